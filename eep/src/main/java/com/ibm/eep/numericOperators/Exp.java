/*
 * Implements a one-operand numeric operator that raises e to the operand's value and reports a
 * Double. The inherited legality check runs first, so its error takes precedence over the
 * operand-count check.
 */
package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * this class handles 'exponent' operation.
 */

public class Exp extends AbstractNumericOperator {
	
	/**
	 * UID for serialization 
	 */
	public static final long serialVersionUID = 0L;

	public static final String EXPONENT = "Exp";
	
	/**
	 * {@inheritDoc}
	 */
	public String checkLegality() {
		
		String errorMsg = super.checkLegality();
		if (errorMsg != null) {
			return errorMsg;
		}
		
		// A call with two operands gets the operand-count error instead of a value.
		if (operands.length != 1 ) {
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		}
		return null;
	}

  /**
   * {@inheritDoc}
   */
  protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
  	double result = 0;
  	// Math.exp(0) gives 1.0. Large inputs overflow to Infinity: exp(710) exceeds the largest
  	// double.
  	result = Math.exp(EepUtil.getDoubleValue(operands[0]));
  	value = new Double(result);
  }

  /**
   * {@inheritDoc}
   */
  public String getName () {
  	return EXPONENT;
  }

  /**
   * The value is a Double whatever the operands' types.
   */
  public String getReturnType() { return "double"; }
}
