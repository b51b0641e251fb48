package com.ibm.eep.generalOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * a general Eep operator for converting operands type to Double.
 **/
public class ToDouble extends AbstractOperator
{
	public static final long serialVersionUID = 0;

	/** the name of this operator */
	public static final String TO_DOUBLE = "ToDouble"; 
	
	/**
	 * Checks if this operator can be created properly.
	 * @return String formatted error message - null if Ok
	 **/
	public String checkLegality()
	{
		// The null check comes before the length check so that operands.length is never read on
		// null.
		if (operands==null) { return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName()); }
		if (operands.length!=1) return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		return super.checkLegality();
	}
	
	/**
	 * calculates the value of this Operator
	 * @throws IncompatibleTypeException
	 * @throws EepRetriableException if the element this element references is in a DB, 
	 * 	and the calculation is needs to be retried later as the DB may not be available.
	 * It may not work because the DB needs to be recalculated for ex. in the calculation of "derivative", or because 
	 * an operand is not available for ex. in the calculation of "volume".
	 **/
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
	{
		try
		{
			// For an Element or a String, a Number value is widened to double. Any other value is
			// cast to String and parsed, so a null value, a non-String value or unparsable text
			// ends in IncompatibleTypeException.
			if (operands[0] instanceof Element || operands[0] instanceof String)
			{
				value = EepUtil.getValue(operands[0]);
				if (value instanceof Number)
				{
					value = new Double(((Number)value).doubleValue());
					return;
				}
				value = new Double((String)value);
				return;
			}
			// A constant operand that is neither Element, String nor Number leaves value as it was.
			if (operands[0] instanceof Number)
			{
				value = new Double(((Number)operands[0]).doubleValue());
				return;
			}
		}
		catch (EepRetriableException e) { throw e; }
		catch (Exception e) { throw new IncompatibleTypeException(ErrorMessages.CONVERT_OPERAND_TO_DOUBLE_ERROR()); }
	}

    /**
     * Returns the name of this Operator.
     * @return String name of this Operator
     */
	public String getName() { return TO_DOUBLE; }
	
	/**
	 * Returns the Return type of this class.
	 * @return String double.
	 */
	public String getReturnType()
	{
		return "double";
	}

}
