package com.ibm.eep.operand;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.ErrorMessages;

/**
 * <p>Class BooleanOperand: The operand class for representing boolean
 * values.  This class coerces all values to boolean.</p>
 */
public class BooleanOperand extends AbstractOperand {

	public static final long serialVersionUID = 0;

	protected void setValue(Object newValue) throws IncompatibleTypeException, EepRetriableException {
		try
		{
			if (newValue instanceof Element)
			{
				setValue(((Element) newValue).getValue());
				return;
			}
			else if (newValue instanceof Boolean)
			{
				value = newValue;
				return;
			}
			else if (newValue instanceof String)
			{
				// Only "true", in any letter case, gives true; every other string gives false.
				value = Boolean.valueOf(((String) newValue));
				return;
			}
			else if (newValue instanceof Number)
			{ 
				double dvalue = ((Number) newValue).doubleValue();
				// Zero maps to false and any other number to true, e.g. 2.5 gives true.
				if (dvalue == 0.0) value = Boolean.FALSE;
				else value = Boolean.TRUE;
				return;
			}
		}
		catch (EepRetriableException e) { throw e; }
		catch (Exception e) { /* We throw an IncompatibleTypeException below */ }
		// Any other type, or a failed conversion, ends here. Retriable errors were rethrown
		// unchanged above.
		throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_A_BOOLEAN_ERROR(newValue.getClass()));
	}
	
	public String getName() {
		return "boolean";
	}
}
