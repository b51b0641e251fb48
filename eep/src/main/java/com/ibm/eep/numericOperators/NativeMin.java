package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;

/**
 * This Class is responsible for finding one operand with Min vale of two or more operands.
 * <p> For example, Min(40, 30, 20, 50) = 20 
 
 * <p>This operator handles primitive, number and object type inputs.

 */
public class NativeMin extends AbstractNumericOperator {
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
    	
    	double min = EepUtil.getDoubleValue(operands[0]); 
    	for (int i=1; i<operandsLength; i++)
        {
            // If any operand is NaN, Math.min makes the result NaN.
            min = Math.min(min, EepUtil.getDoubleValue(operands[i]));
        }
        
    	// The (int) cast truncates toward zero. Min(-3.7, 5) gives -3 when isInteger is set.
    	if (isInteger) {
    	    value = new Integer((int) min);
    	} else {
    	    value = new Double(min);
    	}
    }
    
    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractNumericOperator#getName()
     */
    public String getName() { 
        return "Min";
    }
    
} // End of NativeMin Class
