package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;

/**
 * an operator which returns the center of gravity of all parameter entities.
 * this is the central point, its location is the average x&y locations of the entities.
 **/
public class CenterOfGravity extends com.ibm.eep.operator.AbstractNumericOperator
{
	public static final long serialVersionUID = 0;

	/** The name of the operator */
	public static final String CENTEROFGRAVITY = "Center";

	/**
	 * Checks if this operator can be created properly.
	 * @return String formatted error message - null if Ok
	**/
	public String checkLegality()
	{
		String errorMsg = super.checkLegality();
		if (errorMsg != null) return errorMsg;
		// Operands come in x, y pairs, so an odd count is rejected.
		if (operands.length%2!=0)
			return ErrorMessages.NUMBER_OF_OPERANDS_NOT_EVEN_ERROR(getName());
		return null;
	}

	/**
	 * calculates the value of this Operator
	 * @throws IncompatibleTypeException if the type is incompatible
	 * @throws EepRetriableException if the element is not found in the DB
	 **/
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
	{
        int pointCount = 0;
        double sumX = 0;
        double sumY = 0;
        double centerX = 0;
        double centerY = 0;
        // pointCount is the number of points. For (0,0) and (4,2), pointCount=2, so the center is (2,1).
        pointCount = operands.length/2;
    	for (int i = 0; i < 2*pointCount; i+=2)
        {
			// Exceptions from EepUtil propagate unchanged here; they are not wrapped as in
			// Absolute.
			sumX += EepUtil.getDoubleValue(operands[i]);
        }
    	for (int j = 1; j < 2*pointCount; j+=2)
        {
			sumY += EepUtil.getDoubleValue(operands[j]);
		}
    	// With no operands, pointCount is 0 and both coordinates become NaN.
    	centerX = sumX/pointCount;
        centerY = sumY/pointCount;
        // The value is a two-element list: center x first, then center y.
        ArrayList<Double> center = new ArrayList<Double>();
        center.add(new Double(centerX));
        center.add(new Double(centerY));
        value = center;
	}
	/**
	 * Returns the name of this Operator.
	 **/
	public String getName() { return CENTEROFGRAVITY; }

	/**
	 * The value is the list of the center's x and y.
	 **/
	public String getReturnType() { return "array"; }

}
