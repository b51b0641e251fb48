package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

public class Sigmoid extends AbstractNumericOperator {

	public static final long serialVersionUID = 0L;
	
	public static final String SIGMOID = "Sigmoid";
	
    public Sigmoid() {
        super();
    }

    public String checkLegality()
    {
    	String errorMsg = super.checkLegality();
    	if (errorMsg != null)
			return errorMsg;
    	// The base checks run first. The operand count must then be 3 (a, b, x) or 7 (a, b1..b3,
    	// x1..x3).
    	if(operands.length != 3 && operands.length != 7)
    		return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName());
    	return null;
    }
    
    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
    	double result = 0;
    	if(operands.length == 3) {
    		double a = EepUtil.getDoubleValue(operands[0]);
    		double b = EepUtil.getDoubleValue(operands[1]);
    		double x = EepUtil.getDoubleValue(operands[2]);
   			// This is the logistic 1/(1+e^-(a+bx)). For a=0, b=1, x=0 the result is 0.5. A very
   			// large exponent drives the result to 0.0, and a very negative one drives it to 1.0.
   			result = 1.0 / (1.0 + Math.exp(-a - (b*x)));
    	} else if (operands.length == 7) {
    		double a = EepUtil.getDoubleValue(operands[0]);
    		double b1 = EepUtil.getDoubleValue(operands[1]);
    		double b2 = EepUtil.getDoubleValue(operands[2]);
    		double b3 = EepUtil.getDoubleValue(operands[3]);
    		double x1 = EepUtil.getDoubleValue(operands[4]);
    		double x2 = EepUtil.getDoubleValue(operands[5]);
    		double x3 = EepUtil.getDoubleValue(operands[6]);
   			// The three coefficients come before the three inputs, and each bN pairs with the
   			// matching xN.
   			result = 1.0 / (1.0 + Math.exp(-a - (b1*x1) - (b2*x2) - (b3*x3)));
   		}
   		this.value = new Double(result);
    }
    
    public String getName() {
        return SIGMOID;
    }
}
