package com.ibm.eep.operand;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * <p>Class NumericOperand: The base class of the integer and double
 * operand classes.
 * Mostly deals with coercing values to various numeric types.</p>
 */
public class NumericOperand extends AbstractOperand implements Comparable {

	public static final long serialVersionUID = 0;

	protected void setValue(Object newValue) throws IncompatibleTypeException, EepRetriableException {
		try
		{
			if (newValue instanceof Element)
			{
				setValue(((Element) newValue).getValue());
				return;
			}
			else if (newValue instanceof Number)
			{
				value = newValue;
				return;
			}
			else if (newValue instanceof String)
			{
				// A string that is not a number fails here and is reported below as
				// IncompatibleTypeException.
				value = new Double((String)newValue);
				return;
			}
			else if (newValue instanceof Boolean)
			{
				// True maps to 1.0 and false to 0.0.
				if (((Boolean)newValue).booleanValue())
					value = new Double(1.0);
				else value = new Double(0.0);
				return;
			}
		}
		catch (EepRetriableException e) { throw e; }
		catch (Exception e) { /* We throw an IncompatibleTypeException below */ }
		throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_A_NUMBER_ERROR(newValue.getClass()));
	}

	public String getName() {
		return "number";
	}
	
	public int compareTo(Object object) {
		try
		{
			double otherValue = EepUtil.getDoubleValue(object);
			double thisValue = ((Number)getValue()).doubleValue();
			// Values are compared as doubles, so Integer 2 and Double 2.0 are equal.
			return thisValue == otherValue ? 0 : thisValue > otherValue ? 1 : -1;
		}
		catch (IncompatibleTypeException e)
		{
			throw new ClassCastException(e.getMessage());
		}
		catch (EepRetriableException e)
		{
			throw new ClassCastException(e.getMessage());
		}
	}
}
