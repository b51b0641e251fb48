/*
 * Builds a normal distribution from a mean and a standard deviation read from the first two
 * operands, and reports any failure as an IncompatibleTypeException naming the operator.
 */
package com.ibm.eep.distributionalOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.hrl.bo.rand.distributions.continuous.NormalDistribution;

/**
 * N(mu, sigma) returns a normal distribution.
 */
public class N extends AbstractOperator {


	@Override
	public String getReturnType() {

		return  "distribution";
	}


	@Override
	public String getName() {


		return N;
	}
	
	@Override
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try{
			
			// Both parameters may be any number and are narrowed to float, mu first, then sigma.
			float mu = (float) EepUtil.getDoubleValue(operands[0]);
			float sigma = (float) EepUtil.getDoubleValue(operands[1]);
			
			// Narrowing to float keeps about seven significant digits, so a mean of 1234567.89
			// reaches the constructor as 1234567.875.
			value = new NormalDistribution(mu,sigma);
			return;
		}catch(Exception e){
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
		}
	}
	
	private static final long serialVersionUID = 0L;
    
	private static final String N = "N";

}
