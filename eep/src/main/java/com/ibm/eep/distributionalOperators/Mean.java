/*
 * Reads the mean of one numeric distribution operand through getMean, and the result is declared
 * as a number.
 */
package com.ibm.eep.distributionalOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.hrl.bo.rand.distributions.INumericDistribution;

public class Mean extends AbstractOperator {

	@Override
	public String getReturnType() {

		return  "number";
	}


	@Override
	public String getName() {


		return MEAN;
	}
	
	@Override
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try{
			
			// An operand that is not an INumericDistribution, such as a plain Double, fails this
			// cast; the exception is caught below and rethrown as IncompatibleTypeException.
			INumericDistribution dist = (INumericDistribution) EepUtil.getValue(operands[0]);
			value = dist.getMean();
			return;
		}catch(Exception e){
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
		}
	}


	private static final long serialVersionUID = 0L;
    
	private static final String MEAN = "Mean";

}
