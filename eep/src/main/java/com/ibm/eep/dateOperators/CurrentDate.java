package com.ibm.eep.dateOperators;

import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.ErrorMessages;

/**
 * Takes no operands and yields the current time as epoch milliseconds.
 */
public class CurrentDate extends AbstractNumericOperator {
	public static final long serialVersionUID = 0;
	
	private static final String CURRENT_DATE = "currentDate";

	/**
	 * Checks the legality of this Element
	 * 
	 * @return String: null if the Element is legal, message otherwise.
	 */
	public String checkLegality() {
		// A missing operand array is legal because the operator takes no operands. Only a
		// non-empty array is an error.
		if (operands == null) {
			return null;
		}
		if (operands.length != 0) {
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		}
		return null; // if we get here, no errors occurred.
	}

	/**
	 * Evaluates the current value of the operator
	 */
	protected void calculateValue() throws IncompatibleTypeException {
		
		// The clock is read on every evaluation, so each call sees a fresh time.
		long currentDate = System.currentTimeMillis();
		value = new Double(currentDate);

	}

	public String getName() {
		return CURRENT_DATE;
	}

	public String getReturnType() {
		return "date";
	}

}
