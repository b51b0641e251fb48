package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;

/**
 * This Class is responsible for finding one operand with Max vale of two or more operands.
 * <p> For example, Max(40, 30, 20, 50) = 50
 * <p> Max(40.1, 50, 20) = 50 
 * 
 * <p>This operator handles primitive, number and object type inputs.
 
 */

public class NativeMax extends AbstractNumericOperator {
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
        
    	double max = EepUtil.getDoubleValue(operands[0]); 
    	for (int i=1; i<operandsLength; i++)
        {
            // If any operand is NaN, Math.max makes the result NaN.
            max = Math.max(max, EepUtil.getDoubleValue(operands[i]));
        }
        
    	// The (int) cast truncates toward zero. Max(40.9, 20) gives 40 when isInteger is set.
    	if (isInteger) {
    	    value = new Integer((int) max);
    	} else {
    	    value = new Double(max);
    	}
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractNumericOperator#getName()
     */
    public String getName() { 
        return "Max";
    }
    
} // End of NativeMax Class
