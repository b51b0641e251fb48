package com.ibm.eep.numericOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.Arrays;

/**
 * This class represents the logic of crosses as operand- the operator returns an integer - the index of an interval in which the operand value appears.<br>
 * the first operand is the location, the second is the resolution and the rest of the operands are the boundary levels.<br>
 * a location lying on a boundary, or within the resolution of it, yields an even number (2 for the lowest boundary, 4 for the next, ...);<br>
 * a location lying strictly between boundaries, or outside them, yields an odd number (1 below the lowest boundary, 3 above it, ...).<br>
 * a location that is not a number yields null.
 **/
public class Crosses extends com.ibm.eep.operator.AbstractNumericOperator
{
	public static final long serialVersionUID = 0;
	
	/** This constant represent the name of crosses operation*/
	public static final String CROSSES = "Crosses";
	
	/**
	 * The array is sized in setOperands, one slot per boundary operand (operands from index 2 on).
	 */
	private double[] boundaries = null;
	/**
	 * This starts true so that the first calculation loads and sorts the boundaries.
	 */
	private boolean updatedBoundaries = true;
	
    /**
     * Checks if this operator can be created properly.
     * @return String formatted error message - null if Ok
     **/
	
	public String checkLegality()
	{
		String errorMsg = super.checkLegality();
		if (errorMsg != null) return errorMsg;
		// At least a location and a resolution are needed. With no boundaries, every number yields
		// 1.
		if (operands.length < 2) return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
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
		double statFuncResult = EepUtil.getDoubleValue(operands[0]);
		double resolutionResult = EepUtil.getDoubleValue(operands[1]);
		
		// The sign of the resolution is ignored, so -1 acts as 1.
		if (resolutionResult < 0)
		    resolutionResult = -resolutionResult;
	    		    	
		// Boundaries are reloaded before the search only when a boundary operand changed.
		getBoundaries();
		Double satusFuncCheck = new Double(statFuncResult);
		// Double.equals is used because NaN == NaN is false for primitives.
		if (satusFuncCheck.equals(new Double(Double.NaN)))
		    value =  null;
		else
		{
		    // binarySearch needs the sorted array that getBoundaries builds. With boundaries
		    // [10,20] and resolution 1: 10 gives 2, 10.5 gives 2, 15 gives 3, 19.5 gives 4, 5
		    // gives 1, and 25 gives 5.
		    int index = Arrays.binarySearch(boundaries, statFuncResult);	//binary search for the location of the statFuncResult in boundaries 
			if (index>=0)	//if the statFunc value exist in one of the boundaries
			    value =  (index*2+2);	//the even number of that boundary
			else
			{
			    // This converts binarySearch's -(insertion point)-1 into the index of the first
			    // boundary above the location.
			    index = -index-1;
			    if ((index != boundaries.length) && ((boundaries[index]-resolutionResult) <= statFuncResult)) 
			            value = (index*2+2);
			        else
			        if ((index !=0) && ((boundaries[index-1]+resolutionResult) >= statFuncResult))
			            value =  (index*2); // within the resolution above the lower boundary
			        else
			            value =  (index*2+1);    //strictly between boundaries or outside them
			}
        }
	}

	/**
	 * place the boundaries from the operands in the boundaries array and sort them
	 * @throws IncompatibleTypeException if the type is incompatible
	 * @throws EepRetriableException if the element this element references is in a DB, 
	 * and the calculation is needs to be retried later as the DB may not be available.
	 * It may not work because the DB needs to be recalculated for ex. in the calculation of "derivative", or because 
	 * an operand is not available for ex. in the calculation of "volume".
	 **/	
	
	private void getBoundaries() throws IncompatibleTypeException, EepRetriableException
	{
	    // The flag keeps unchanged boundaries from being re-read and re-sorted on every
	    // calculation.
	    if (!updatedBoundaries) 
               return;
	    
		for (int i = 0; i < boundaries.length; i++)
		    boundaries[i] = EepUtil.getDoubleValue(operands[i+2]);
		
		Arrays.sort(boundaries);
		updatedBoundaries = false;
	}
	
	/**
	  * @return true if this operator needs its value updated, i.e. if any of its element operands was updated.
	  * If a boundary operand was updated, the boundaries are reloaded on the next calculation.
	  */
	public boolean isUpdated()
	{
		// Here updated is only ever set to true, never cleared.
		if (operands == null) return updated;
	    for (int i = 0; i < operands.length; i++)	//Check for every operand if it's updated
    	{
    		 if (operands[i] instanceof Element)
	    		 if (((Element)operands[i]).isUpdated())
		    	 {
                    updated = true;
                    // Only operands from index 2 on are boundaries. The location and resolution
                    // are read on every calculation anyway.
                    if (i>1)
                        updatedBoundaries = true;
		    	 }
    	}
    	return updated;
	}
	
	/**
     * set operands
     * @param operands Object[] the operands for this operator
     **/
	public void setOperands(Object[] operands)
	{
		super.setOperands(operands);
		// At least two operands are required. With fewer, there are no boundaries, and
		// checkLegality reports the number of operands.
		boundaries = new double[Math.max(operands.length-2, 0)];
	}

	
    /**
     * Returns the name of this Operator.
     * @return String name of this Operator
     */
	public String getName() { return CROSSES; }
      
	/**
	 * Returns the name of the returning type
	 * @return String the returning type
	 */
	public String getReturnType(){ return "integer"; }
}
