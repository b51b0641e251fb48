/*
 * Reads the variance of one numeric distribution operand via getVariance and returns it as a
 * number.
 */
package com.ibm.eep.distributionalOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.hrl.bo.rand.distributions.INumericDistribution;

public class Var extends AbstractOperator {

	@Override
	public String getReturnType() {

		return  "number";
	}


	@Override
	public String getName() {


		return VAR;
	}
	
	@Override
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try{
			
			// A plain Double fails this cast, and a null operand fails with a NullPointerException
			// on the next line; both are caught and rethrown as IncompatibleTypeException.
			INumericDistribution dist = (INumericDistribution) EepUtil.getValue(operands[0]);
			value = dist.getVariance();
			return;
		}catch(Exception e){
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
		}
	}
	
    
	private static final long serialVersionUID = 0L;
	private static final String VAR = "Var";
}
