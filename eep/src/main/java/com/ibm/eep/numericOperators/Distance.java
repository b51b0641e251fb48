package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * an operator which returns the distance in space between two pares of operands.
 **/
public class Distance extends com.ibm.eep.operator.AbstractNumericOperator
{
	public static final long serialVersionUID = 0;

	/** The name of the operator */
	public static final String DISTANCE = "Distance";

	/**
	 * Checks if this operator can be created properly.
	 * @return String formatted error message - null if Ok
	**/
	public String checkLegality()
	{
		String errorMsg = super.checkLegality();
	        if (errorMsg != null) return errorMsg;
		// The operands are x1, y1, x2, y2 for the two points.
		if (operands.length!=4) return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		return null;
	}

	/**
	 * calculates the value of this Operator
	 * @throws IncompatibleTypeException if the type is incompatible
	 * @throws EepRetriableException if the element is not found in the DB
	 **/
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
	{
		double result = 0.0;
		// This is the Euclidean distance between (op0,op1) and (op2,op3), so (0,0) to (3,4) gives
		// 5.0. The result is always a Double.
		result = Math.sqrt(Math.pow(EepUtil.getDoubleValue(operands[0]) - EepUtil.getDoubleValue(operands[2]), 2) + Math.pow(EepUtil.getDoubleValue(operands[1]) - EepUtil.getDoubleValue(operands[3]), 2));
		value = new Double(result);
	} 

	/**
	 * Returns the name of this Operator.
	 **/
	public String getName() { return DISTANCE; }

	/**
	 * The value is a Double whatever the operands' types.
	 **/
	public String getReturnType() { return "double"; }

}
