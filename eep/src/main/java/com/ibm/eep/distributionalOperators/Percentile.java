/*
 * Returns what getPercentile of a numeric distribution reports for a level. The distribution is
 * the first operand and the level is the second, the same order CDF uses.
 */
package com.ibm.eep.distributionalOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.hrl.bo.rand.distributions.INumericDistribution;

public class Percentile extends AbstractOperator {

	@Override
	public String getReturnType() {

		return  "number";
	}


	@Override
	public String getName() {
		return PERCENTILE;
	}
	
	@Override
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try{
			
			// The level may be any number; a numeric distribution is required in the first operand.
			double alpha = EepUtil.getDoubleValue(operands[1]);
			INumericDistribution dist = (INumericDistribution) EepUtil.getValue(operands[0]);
			// No range check on the level is made here, so an out-of-range level is left to
			// getPercentile; any exception it throws is wrapped below as
			// IncompatibleTypeException.
			value = dist.getPercentile(alpha);
			
			return;
		}catch(Exception e){
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
		}
	}
	 
	
    
	private static final long serialVersionUID = 0L;

	private static final String PERCENTILE = "Percentile";

}
