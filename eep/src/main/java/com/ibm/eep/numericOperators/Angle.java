package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * an operator which returns the counter clock-wise angle in degrees
 * of the segment from the first point (first two operands) to the second point (last two operands).
 * NOTE: will return a number between 0 and 360 degrees
 **/
public class Angle extends com.ibm.eep.operator.AbstractNumericOperator
{
	public static final long serialVersionUID = 0;

	/** The name of the operator */
	public static final String ANGLE = "Angle";

	/**
	 * Checks if this operator can be created properly.
	 * @return String formatted error message - null if Ok
	**/
	public String checkLegality()
	{
		String errorMsg = super.checkLegality();
		if (errorMsg != null) return errorMsg;
		// The operands are x1, y1, x2, y2: the segment runs from the first point to the second.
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
		try
		{
			double y = 0, x = 0, tanXY = 0, result = 0, pie = 0;
			y = EepUtil.getDoubleValue(operands[3]) - EepUtil.getDoubleValue(operands[1]);
			x = EepUtil.getDoubleValue(operands[2]) - EepUtil.getDoubleValue(operands[0]);
			// Math.atan covers only -90..90, so a quadrant offset is added. From (0,0) to (-1,-1),
			// atan(1)=45 gives 225. From (0,0) to (1,-1), atan(-1)=-45 gives 315.
			if (y > 0) { if (x < 0) { pie = 180.0; } }
			else if (x < 0) { pie = 180.0; }
			else { pie = 360.0; }
			// When x is 0, double division gives plus or minus infinity rather than an exception,
			// so atan yields 90 or -90. Identical points give 0/0, which is NaN.
			tanXY = y / x;
			result = Math.atan(tanXY);
			result = Math.toDegrees(result) + pie;
			value = new Double(result);
		}
		catch (EepRetriableException e) { throw e; }
		catch (Exception e) 
        { throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage())); }
	}

	/**
	 * Returns the name of this Operator.
	 **/
	public String getName() { return ANGLE; }

	/**
	 * The value is a Double whatever the operands' types.
	 **/
	public String getReturnType() { return "double"; }

}
