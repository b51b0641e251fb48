package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Floor the round to the floor integer of the expression result
 **/
public class Floor extends com.ibm.eep.operator.AbstractNumericOperator
{
	public static final long serialVersionUID = 0;
	
	/**
	 * the name of this operator
	 */
	public static final String FLOOR = "Floor";

	/**
	 * Checks if this operator can be created properly.
	 * @return String formatted error message - null if Ok
	        **/
	public String checkLegality()
	{
		// The null check comes before super.checkLegality and the length test, so operands.length
		// is never read on null.
		if (operands==null) { return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName()); }
		if (operands.length!=1) return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		return super.checkLegality();
	}

	/**
	 * calculates the value of this Operator
	 * @throws IncompatibleTypeException if the type is incompatible
	 * @throws EepRetriableException if the element is not found in the DB, and the calculation is needs to be retried later as the DB may not be available.
	 **/
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
	{
		// Exceptions from EepUtil propagate unwrapped, unlike in Ceil.
		double floorResult = 0.0;
		floorResult = EepUtil.getDoubleValue(operands[0]);
		// The value is rounded down, then truncated to int. -2.5 gives -3, and values beyond int
		// range clamp to Integer.MAX_VALUE or MIN_VALUE.
		floorResult =(int) Math.floor(floorResult);
		value = new Integer((int)floorResult);
	}

	/**
	 * Returns the name of this Operator.
	 **/
	public String getName() { return FLOOR; }

    /**
     * The result is always "integer", whatever isInteger holds.
     */
    public String getReturnType() { return "integer"; }
}
