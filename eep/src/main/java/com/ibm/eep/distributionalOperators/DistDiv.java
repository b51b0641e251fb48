/*
 * Builds the distribution of a quotient from a row of operands, each a numeric distribution or a
 * plain number. It divides a running result by each later operand in turn with Convolution.divide.
 * The last result is stored as the operator's value, and any failure in reading operands or
 * dividing is reported as an IncompatibleTypeException naming the operator.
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
 * DistDiv(d1,d2,...dN) returns the distribution of d1/d2/.../dN; plain numbers are treated as
 * deterministic distributions.
 */
public class DistDiv extends AbstractOperator {

	@Override
	public String getReturnType() {
		return  "distribution";
	}

	@Override
	public String getName() {
		return DIST_DIV;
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
			// The fold is left to right, so DistDiv(a,b,c) is (a/b)/c and the operand order
			// matters.
			for(int i=1; i < operands.length; i++){
				operand = EepUtil.getValue(operands[i]);
				// A number divisor is wrapped as a DetNumDistribution, so DistDiv(d, 4) divides d
				// by a distribution whose only value is 4.0.
				if(operand instanceof INumericDistribution)
					next = operand;
				else if(operand instanceof Number)
					next = new DetNumDistribution(((Number) operand).doubleValue());
				result = Convolution.divide((INumericDistribution)result,(INumericDistribution)next);
			}
			
			value = result;
			return;
		}catch(Exception e){
			// Exceptions raised inside Convolution.divide land here too, so they surface as
			// runtime errors of DistDiv rather than as their own type.
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
		}
	}
    
	private static final long serialVersionUID = 0L;
	private static final String DIST_DIV = "DistDiv";
}
