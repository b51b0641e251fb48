package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericArrayOperator;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Iterator;

/** 
 * Provides standard deviation over an array 
 */
public class ArrayStandardDev extends AbstractNumericArrayOperator
{

	public static final long serialVersionUID = 0L;

    public static final String ARRAY_STANDARD_VALUE = "ArrayStandardDev";

	private static final int ONE_OPERAND = 1;
    

	/**
	 * @return the name of this operator
	 */
    public String getName()
    {
        return ARRAY_STANDARD_VALUE;
    }

    /**
     * @return "double": the deviation is a Double even over an integer array
     */
    public String getReturnType()
    {
        return "double";
    }
    /**
     * Evaluate the bucket element.
     * The result is the standard deviation of the values in the given array.
     * 
     * @exception IncompatibleTypeException
     * @exception EepRetriableException
     */
    protected void calculateValue() throws IncompatibleTypeException,
                EepRetriableException
    {
        try
        {
            Object[] arrayOperand = this.getArrayValue(this.operands[0]);

            // The numbers are taken from the list held as the first entry of the array value.
            this.value = standardDeviation(arrayOperand[0]);
        }
        catch (EepRetriableException ere)
        {
            // Retriable exceptions pass through unchanged, so they stay distinguishable from the
            // IncompatibleTypeException that wraps every other failure. A non-Number element, for
            // example, fails with a ClassCastException and is wrapped.
            throw ere;
        }
        catch (Exception e)
        {
            throw new IncompatibleTypeException( ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()) );
        }
    }



    /**
     * Returns the Standard Deviation, given an array.
     * @param x - must be of type ArrayList
     * @return the population standard deviation, or null if x is not an ArrayList
     */

    private Number standardDeviation(Object x)
    {
        double stdDeviation = 0D;

        // Anything other than an ArrayList, null included, gives a null result instead of a
        // number.
        if(x != null && x instanceof ArrayList)
        {
            stdDeviation = getStdDev((ArrayList) x);
        }
        else
        {
            return null;
        }
        return stdDeviation;
    }



    private double getMean(ArrayList<Number> data)
    {
        Double sum = new Double(0);

        for (Iterator iterator = data.iterator(); iterator.hasNext();)
        {
            Number d = (Number) iterator.next();

            sum += d.doubleValue();
        }

        // An empty list gives 0.0/0, so the mean, the variance and the deviation all come out as
        // NaN.
        return sum/data.size();
    }

    private double getVariance(ArrayList<Number> data)
    {
        double mean = getMean(data);
        double sumOfSquares = 0D;

        for (Iterator iterator = data.iterator(); iterator.hasNext();)
        {
            Number d = (Number) iterator.next();

            sumOfSquares += (mean - d.doubleValue()) * (mean - d.doubleValue());
        }

        // This is the population variance, dividing by n rather than n-1. For {2,4,4,4,5,5,7,9}
        // the mean is 5, the squared deviations sum to 32, and 32/8 = 4, so the deviation is 2.
        return sumOfSquares/data.size();
        
    }



    private double getStdDev(ArrayList<Number> data)
    {
        return Math.sqrt(getVariance(data));
    }
	/**
	 * Check if this operator is valid
	 * 
	 * @return null if the operator is valid, an error message if not
	 */
	public String checkLegality() {
		String errorMsg;

		// if there are no operands
		if (operands == null || (operands.length != ONE_OPERAND)
				|| (operands[0] == null)) {
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName());
		}
		// now check the legality of the first and only operand
		if (operands[0] instanceof Element) {
			// If the operand is an Element, check it's legality
			errorMsg = ((Element) operands[0]).checkLegality();
			if (errorMsg != null) {
				return errorMsg;
			}
			// if the operand return type is different from the required array
			String retType = ((Element) operands[0]).getReturnType();
			// Integer, double and generic arrays are accepted, plus object arrays when object
			// conversion is allowed.
			if (!retType.equals("native_integer_array")
					&&
					!retType.equals("native_double_array")
					&&
					!retType.equals("array")
					&&
					!(retType.equals("native_object_array") && this
							.isAllowObjectConversion()))
				return ErrorMessages.NOT_NUMERIC_ARRAY_ERROR(this.getName(), retType);
		} else { // if this is not an Element or an array then this is an
					// illegal operand
			if (operands[0] instanceof Object[]) {

			} else {
				return ErrorMessages.NOT_NUMERIC_ARRAY_ERROR(this.getName(),
						operands[0].getClass().getName());

			}
		}
		return null;
	}


}
