package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Ceil the round to the ceil integer of the expression result
 **/
public class Ceil extends com.ibm.eep.operator.AbstractNumericOperator
{
	public static final long serialVersionUID = 0;
	
	/**
	 * the name of this operator
	 */
	public static final String CEIL = "Ceil";

	/**
	 * Checks if this operator can be created properly.
	 * @return String formatted error message - null if Ok
	        **/
	public String checkLegality()
	{
		// The null check precedes super.checkLegality and the length test, so operands.length is
		// never read on null.
		if (operands==null) { return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName()); }
		if (operands.length!=1) return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		return super.checkLegality();
	}

	/**
	 * calculates the value of this Operator
	 * @throws IncompatibleTypeException if the type is incompatible
	 * @throws EepRetriableException if the element is not found in the DB
	 **/
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
	{
		try
		{
			double x = 0.0, ceilResult = 0.0;
			x = EepUtil.getDoubleValue(operands[0]);
			// The value is rounded up, then cast to int. 2.1 gives 3, -2.5 gives -2, and values
			// beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE.
			ceilResult = (int) Math.ceil(x);
			value = new Integer((int)ceilResult);
		}
		catch (EepRetriableException e) { throw e; }
		catch (Exception e)
        { throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage())); }
	}

	/**
	* Returns the name of this Operator.
	**/
	public String getName() { return CEIL; }

    /**
     * The result is always "integer", whatever isInteger holds.
     */
    public String getReturnType() { return "integer"; }
}
