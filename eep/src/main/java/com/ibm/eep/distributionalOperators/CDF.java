package com.ibm.eep.distributionalOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.hrl.bo.rand.distributions.INumericDistribution;

/**
 * CDF(dis, value) - returns the cumulative probability that the distribution is less than or
 * equal to the value. (Note that CDF(dis, x) = Percentile(dis, y) iff x and y are "consistent",
 * i.e. if we calculate: y=CDF(dis, x) then x=<some value such that>=Percentile(dis,y)) 
 *
 */
public class CDF extends AbstractOperator {

	@Override
	public String getReturnType() {

		return  "number";
	}


	@Override
	public String getName() {
		return CDF;
	}
	
	@Override
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try{
			
			// The second operand may be any number; a null is reported as a runtime error.
			double alpha = EepUtil.getDoubleValue(operands[1]);
			INumericDistribution dist = (INumericDistribution) EepUtil.getValue(operands[0]);
			value = dist.getCdf(alpha);
			
			return;
		}catch(Exception e){
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
		}
	}


	private static final long serialVersionUID = 0L;
    
	private static final String CDF = "CDF";
}
