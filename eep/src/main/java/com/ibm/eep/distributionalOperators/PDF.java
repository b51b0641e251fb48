/*
 * Returns what getPdf of the first operand reports for the second operand. The value is passed as
 * an Object, so it need not be numeric when the first operand is a distribution.
 */
package com.ibm.eep.distributionalOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.hrl.bo.rand.distributions.IDistribution;

public class PDF extends AbstractOperator {

	@Override
	public String getReturnType() {

		return  "number";
	}


	@Override
	public String getName() {
		return PDF;
	}
	
	@Override
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try{
			
			// The value operand is read before the distribution; both reads sit inside the try, so
			// a failure in either becomes an IncompatibleTypeException.
			Object alpha = EepUtil.getValue(operands[1]);
			Object var = EepUtil.getValue(operands[0]);
			if (var instanceof IDistribution) {
				value = ((IDistribution)var).getPdf(alpha);
			}
			else {
				// a plain value is treated as a deterministic distribution
				value = EepUtil.equalsTwo(var, alpha);
			}
			
			return;
		}catch(Exception e){
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
		}
	}

	private static final long serialVersionUID = 0L;
    
	private static final String PDF = "PDF";
}
