/*
 * Multiplies a list of operands into one product distribution, working left to right. Each operand
 * is evaluated, and a plain number is wrapped as a deterministic distribution. The running result
 * is then combined with the next operand by Convolution.multiply. Any exception raised on the way,
 * including a failed cast, is rethrown as an IncompatibleTypeException carrying the operator name.
 */
package com.ibm.eep.distributionalOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.hrl.bo.rand.distributions.INumericDistribution;
import com.ibm.hrl.bo.rand.distributions.arithmetic.Convolution;
import com.ibm.hrl.bo.rand.distributions.discrete.DetNumDistribution;

/**
 * DistMul(d1,d2,...dN) returns the distribution of the product d1*d2*...*dN;
 * plain numbers are treated as deterministic distributions.
 *
 */
public class DistMul extends AbstractOperator {

	@Override
	public String getReturnType() {
		return  "distribution";
	}

	@Override
	public String getName() {
		return DIST_MUL;
	}
	
	@Override
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try{
			
			Object operand = EepUtil.getValue(operands[0]);
			Object result = null;
			Object next = null;
			if(operand instanceof INumericDistribution)
				result = operand;
			else if(operand instanceof Number)
				result = new DetNumDistribution(((Number) operand).doubleValue());
			// With a single operand the loop does not run, and the result is the first operand
			// itself or its deterministic wrapper; DistMul(2, d) becomes
			// multiply(DetNumDistribution(2.0), d).
			for(int i=1; i < operands.length; i++){
				operand = EepUtil.getValue(operands[i]);
				if(operand instanceof INumericDistribution)
					next = operand;
				else if(operand instanceof Number)
					next = new DetNumDistribution(((Number) operand).doubleValue());
				result = Convolution.multiply((INumericDistribution)result,(INumericDistribution)next);
			}
			
			value = result;
			return;
		}catch(Exception e){
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
		}
	}
    
	private static final long serialVersionUID = 0L;
	private static final String DIST_MUL = "DistMul";
}
