/*
 * Builds a distribution object from one numeric operand by passing it, as a float, to the
 * ExpDistribution constructor; errors while reading or building are rethrown as
 * IncompatibleTypeException.
 */
package com.ibm.eep.distributionalOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.hrl.bo.rand.distributions.continuous.ExpDistribution;

public class Exp extends AbstractOperator {

	
	@Override
	public String getReturnType() {

		return  "distribution";
	}


	@Override
	public String getName() {

		// The operator is named ExpDist, not Exp, and that name is what appears in error messages.
		return EXP;
	}
	
	@Override
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try{
			
			// The parameter may be any number and is narrowed to float, so it loses precision
			// beyond float range.
			float mu = (float) EepUtil.getDoubleValue(operands[0]);
			
			value = new ExpDistribution(mu);
			return;
		}catch(Exception e){
			// Errors from reading the operand and from the constructor both end up here.
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
		}
	}
	 
    
	private static final long serialVersionUID = 0L;
	private static final String EXP = "ExpDist";
}
