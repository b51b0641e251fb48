/*
 * Builds a triangular distribution from three numeric operands, each narrowed from double to float
 * before use; any error while reading or building is rethrown as IncompatibleTypeException.
 */
package com.ibm.eep.distributionalOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.hrl.bo.rand.distributions.continuous.TriangularDistribution;

public class Tri extends AbstractOperator {

	@Override
	public String getReturnType() {

		return  "distribution";
	}


	@Override
	public String getName() {


		return TRI;
	}
	
	@Override
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try{
			
			float lower = (float) EepUtil.getDoubleValue(operands[0]);
			float upper = (float) EepUtil.getDoubleValue(operands[1]);
			float middle = (float) EepUtil.getDoubleValue(operands[2]);
			
			// Operands arrive as lower, upper, middle, but the constructor takes lower, middle,
			// upper, so Tri(0, 10, 4) builds TriangularDistribution(0, 4, 10); no ordering check
			// is done here.
			value = new TriangularDistribution(lower,middle,upper);
			return;
		}catch(Exception e){
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
		}
	}

	private static final long serialVersionUID = 0L;
    
	private static final String TRI = "Tri";

}
