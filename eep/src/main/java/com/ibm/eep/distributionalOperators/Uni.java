/*
 * Builds a uniform distribution from two numeric operands, with the lower bound first and the
 * upper bound second.
 */
package com.ibm.eep.distributionalOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.hrl.bo.rand.distributions.continuous.UniformDistribution;

public class Uni extends AbstractOperator {

	@Override
	public String getReturnType() {

		return  "distribution";
	}


	@Override
	public String getName() {
		return UNI;
	}
	
	@Override
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try{
			// Both bounds may be any number and are narrowed to float before the distribution is
			// built.
			float l = (float) EepUtil.getDoubleValue(operands[0]);
			float u = (float) EepUtil.getDoubleValue(operands[1]);
			
			// The bounds are not compared here, so whether l greater than u is accepted depends on
			// the UniformDistribution constructor; anything it throws is caught below and rethrown
			// as IncompatibleTypeException under the name Uni.
			value = new UniformDistribution(l,u);
			return;
		}catch(Exception e){
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
		}
	}
	 
		
    
	private static final long serialVersionUID = 0L;
	private static final String UNI = "Uni";
}
