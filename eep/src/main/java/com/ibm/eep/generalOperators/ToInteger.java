package com.ibm.eep.generalOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * a general Eep operator for converting operands type to Integer.
 **/
public class ToInteger extends AbstractOperator
{
	public static final long serialVersionUID = 0;

	/**
	 * the name of this operator
	 */
	public static final String TO_INTEGER = "ToInteger";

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
			if (operands[0] instanceof Element || operands[0] instanceof String)
			{
				Object result = EepUtil.getValue(operands[0]);
				// An Integer value is kept as is. Other Numbers truncate toward zero (3.9 becomes
				// 3, -3.9 becomes -3), and a Double beyond int range clamps to Integer.MAX_VALUE
				// or MIN_VALUE.
				if (!(result instanceof Integer))
				{
					if (result instanceof Number)
					{
						value = new Integer(((Number)result).intValue());
						return;
					}
					else // convert string to double then to int
					{
						// The String is parsed as a double and then truncated, so "7.8" becomes 7.
						// A null value or unparsable text becomes IncompatibleTypeException.
						Double val = new Double((String)result);
						value = new Integer(val.intValue());
						return;
					}
				}
				else value = result;
			}
			// When an Element held an Integer, control falls through here. Because operands[0] is
			// an Element, this branch is skipped.
			if (operands[0] instanceof Number)
			{
				value = new Integer(((Number)operands[0]).intValue());
				return;
			}
		}
		catch (EepRetriableException e) { throw e; }
		catch (Exception e) { throw new IncompatibleTypeException(ErrorMessages.CONVERT_OPERAND_TO_INTEGER_ERROR()); }
	}

	/**
	 * Returns the Return type of this class.
	 * @return returns the String 'integer' 
	 **/
	public String getReturnType()
	{
		return "integer";
	} 
	
	/**
	 * Checks if this operator can be created properly.
	 * @return String formatted error message - null if Ok
	 **/
	public String checkLegality()
	{
		// The operator needs exactly one operand, and the null check must precede the length
		// check.
		if (operands==null) { return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName()); }
		if (operands.length!=1) return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		return super.checkLegality();
	}

	/**
	 * Returns the name of this Operator.
	 **/
	public String getName() { return TO_INTEGER; }
}
