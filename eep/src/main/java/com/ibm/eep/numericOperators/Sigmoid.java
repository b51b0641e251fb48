/*
 * Implements a logistic curve over three numeric operands, all read as doubles, and reports a
 * Double between 0 and 1. The inherited legality check runs before the requirement of exactly
 * three operands.
 */
package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * this class handles 'sigmoid' operation.
 */

public class Sigmoid extends AbstractNumericOperator {
	
	/**
	 * UID for serialization 
	 */
	public static final long serialVersionUID = 0L;

	public static final String SIGMOID = "Sigmoid";
	
	/**
	 * {@inheritDoc}
	 */
	public String checkLegality() {
		
		String errorMsg = super.checkLegality();
		if (errorMsg != null) {
			return errorMsg;
		}
		
		if (operands.length != 3 ) {
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		}
		return null;
	}

  /**
   * {@inheritDoc}
   */
  protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
  	double result = 0;
  	// Operand order matters: the first is the steepness a, the second the midpoint b, and the
  	// third the input x.
  	double a = EepUtil.getDoubleValue(operands[0]);
  	double b = EepUtil.getDoubleValue(operands[1]);
  	double x = EepUtil.getDoubleValue(operands[2]);
  	// When x equals b the result is always 0.5. With a=1, b=0 and x=2 it is 1/(1+e^-2), about
  	// 0.881. A very negative a*(x-b) makes exp overflow to Infinity, which gives 0.0.
  	result = 1/(1+Math.exp(-a*(x-b)));
  	value = new Double(result);
  }

  /**
   * {@inheritDoc}
   */
  public String getName () {
  	return SIGMOID;
  }

  /**
   * The value is a Double whatever the operands' types.
   */
  public String getReturnType() { return "double"; }
}
