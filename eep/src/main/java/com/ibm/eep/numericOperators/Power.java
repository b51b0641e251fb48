package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * This class handles power operator of the type x^y
 */
public class Power extends AbstractNumericOperator {
	
	/**
	 * UID for serialization 
	 */
	public static final long serialVersionUID = 0L;

	public static final String POWER = "Power";
	
	/**
	 * {@inheritDoc}
	 */
	public String checkLegality() {
		
		String errorMsg = super.checkLegality();
		if (errorMsg != null) {
			return errorMsg;
		}
		
		// Two operands: base first, then exponent.
		if (operands.length != 2 ) {
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		}
		return null;
	}

  /**
   * {@inheritDoc}
   */
  protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
  	double result = 0;
  	// A negative base with a non-integer exponent yields NaN, not an exception.
  	result = Math.pow(EepUtil.getDoubleValue(operands[0]),EepUtil.getDoubleValue(operands[1]));
  	value = new Double(result);
  }

  /**
   * {@inheritDoc}
   */
  public String getName () {
  	return POWER;
  }

  /**
   * The value is a Double whatever the operands' types.
   */
  public String getReturnType() { return "double"; }
}
