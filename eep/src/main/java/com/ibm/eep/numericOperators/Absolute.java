package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * an operator which returns returning the absolute value of a number.
 **/
public class Absolute extends com.ibm.eep.operator.AbstractNumericOperator
{
	public static final long serialVersionUID = 0;

	/** The name of the operator */
	public static final String ABSOLUTE = "Abs";

	/**
	 * Checks if this operator can be created properly.
	 * @return String formatted error message - null if Ok
	**/
	public String checkLegality()
	{
		String errorMsg = super.checkLegality();
        if (errorMsg != null) return errorMsg;
		// The superclass checks run first. This check then requires exactly one operand.
		if (operands.length!=1) return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		return null;
	}

	/**
	 * calculates the value of this Operator
	 * @throws IncompatibleTypeException if the type is incompatible
	 * @throws EepRetriableException if the element this element references is in a DB, 
	 * and the calculation is needs to be retried later as the DB may not be available.
	 * It may not work because the DB needs to be recalculated for ex. in the calculation of "derivative", or because 
	 * an operand is not available for ex. in the calculation of "volume".
	 **/
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
	{
		try
		{
			// isInteger, from the numeric superclass, selects the int path or the double path. The
			// result type follows that choice.
			if (!isInteger)
            {
	            double x = 0.0;
	        	double result = 0.0;
           		x = EepUtil.getDoubleValue(operands[0]);
            	result = Math.abs(x);
            	value = new Double(result);
			}
			else
			{
			    int x = 0;
                int result = 0;
                x = EepUtil.getIntegerValue(operands[0]);
                // Math.abs(Integer.MIN_VALUE) stays negative, because its positive counterpart
                // does not fit in an int.
                result = Math.abs(x);
                value = new Integer(result);
			}
		}
		catch (EepRetriableException e) { throw e; }
		catch (Exception e) 
        { throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage())); }

	}

	/**
	 * Returns the name of this Operator.
	 * @return String - the name of this Operator
	**/
	public String getName() { return ABSOLUTE; }
    
}
