package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;

/**
 * This Class is responsible for calculating the average  of many operands.
 * <p> For example,  average(3, 40, 5) = 16.0 
 
 * <p>This operator handles primitive, number and object type inputs.
 * 
 */
public class NativeAverage extends AbstractNumericOperator {
	public static final long serialVersionUID = 000;

    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractOperator#calculateValue()
     */
    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
    
        int operandsLength = operands.length;
    	// With no operands, value is left unchanged rather than set.
    	if (operandsLength == 0) {
    	    return;
    	}
    	double sum = 0;
    	
    	// add 
    	for (int i=0; i<operandsLength; i++)
        {
            sum += EepUtil.getDoubleValue(operands[i]);
        }
    	
    	// The result is always a Double, regardless of isInteger. For example, (3 + 40 + 5) / 3 =
    	// 16.0.
    	value = new Double(sum/operandsLength);
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractNumericOperator#getName()
     */
    public String getName() { 
        return "Average";
    }
    
    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractNumericOperator#getReturnType()
     */
    public String getReturnType() {
        return "double";
    }

} // End of NativeAverage Class
