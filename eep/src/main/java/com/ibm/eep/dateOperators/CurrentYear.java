package com.ibm.eep.dateOperators;

import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.ErrorMessages;

import java.util.GregorianCalendar;

/**
 * Takes no operands and yields the current calendar year as an Integer.
 */
public class CurrentYear extends AbstractNumericOperator {
	public static final long serialVersionUID = 0;

	private static final String CURRENT_YEAR = "currentYear";

	/**
	 * Checks the legality of this Element
	 * 
	 * @return String: null if the Element is legal, message otherwise.
	 */
	public String checkLegality() {
		// A missing operand array is legal; only a non-empty one is rejected.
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
		long currentDate = System.currentTimeMillis();
		// The year is taken in the JVM's default time zone. Around New Year's midnight it can
		// differ from the UTC year.
		GregorianCalendar date = new GregorianCalendar();
		date.setTimeInMillis(currentDate);
		value = new Integer(date.get(GregorianCalendar.YEAR));
	}

	public String getName() {
		return CURRENT_YEAR;
	}

	public String getReturnType() {
		return "integer";
	}

}
