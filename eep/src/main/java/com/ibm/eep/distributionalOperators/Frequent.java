/*
 * Reduces one operand to a single value: a distribution is replaced by what its getFrequent method
 * returns, and anything else is passed through unchanged.
 */
package com.ibm.eep.distributionalOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.hrl.bo.rand.distributions.IDistribution;

public class Frequent extends AbstractOperator {

	@Override
	public String getReturnType() {

		return  "number";
	}

	@Override
	public String getName() {
		return FREQUENT;
	}
	
	@Override
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try{
                        Object val = EepUtil.getValue(operands[0]);
                        // A non-distribution value, such as the number 5, is returned as is, so
                        // Freq(5) evaluates to 5; a null also takes this branch because instanceof
                        // is false for null.
                        if(!(val instanceof IDistribution))
                            value = val;
                        else{
                            IDistribution dist = (IDistribution) val;
                            value = dist.getFrequent();
                        }
			return;
		}catch(Exception e){
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
		}
	}
    
	private static final long serialVersionUID = 0L;
    
	private static final String FREQUENT = "Freq";
}
