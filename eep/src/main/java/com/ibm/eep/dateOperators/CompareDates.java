package com.ibm.eep.dateOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractDateOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Compares two dates by instant and yields an Integer: 0 if equal, -1 if the first is earlier, 1
 * if it is later. Comparing these operators with each other is not supported.
 */
public class CompareDates extends AbstractDateOperator implements Comparable {
	public static final long serialVersionUID = 0;

	private static final String COMPARE_DATES = "CompareDates";

	/**
	 * Checks the legality of this operator. Both operands must be dates.
	 * 
	 * @return String: null if the Element is legal, message otherwise.
	 */
	public String checkLegality() {
		if (operands == null) {
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		}
		if (operands.length != 2) {
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		}
		for (int i = 0; i < 2; i++) {
			if (operands[i] == null) {
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
			}
			// A property operand is judged by its declared return type, not by its value. "date"
			// always passes, and "object" passes only when object conversion is allowed.
			if (operands[i] instanceof Element) { // Case 1: operand is a
				// property.
				String errorMsg = ((Element) operands[i]).checkLegality(); // Check
				// if the property is legal.
				if (errorMsg != null) {
					return errorMsg;
				}
				String returnType = ((Element) operands[i]).getReturnType(); // check
				// the property's return type.
				if (!"date".equals(returnType)
						&& (!returnType.equals("object") || !isAllowObjectConversion())) {
					return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(), returnType, i);
				}

			} else {

				// A literal must already be a Date or a Long. A String literal is rejected here
				// rather than parsed.
				if ((!(operands[i] instanceof Date)) && (!(operands[i] instanceof Long))) {
					return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(), operands[i].getClass().getName(), i);

				}
			}
		}

		return null; // if we get here, no errors occurred.
	}

	/**
	 * Evaluates the value of this operator: 0 if the dates are equal, -1 if
	 * the first is before the second, 1 otherwise.
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {

		try {
			GregorianCalendar date1 = new GregorianCalendar();
			GregorianCalendar date2 = new GregorianCalendar();
			date1.setTime(EepUtil.getDateValue(operands[0]));
			date2.setTime(EepUtil.getDateValue(operands[1]));

			// Equality is tested on epoch milliseconds, so the same day at two different times
			// compares as unequal.
			if (date1.getTimeInMillis() == date2.getTimeInMillis()) {
				value = new Integer(0);
			} else if (date1.before(date2)) {
				value = new Integer(-1);
			} else {
				value = new Integer(1);
			}
		} catch (EepRetriableException e) {
			// Retriable failures are rethrown unchanged so the caller can retry. Any other
			// failure, including a conversion error, becomes an IncompatibleTypeException.
			throw e;
		} catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
		}
	}

	/**
	 * not implemented for date operators
	 * 
	 * @throws ClassCastException
	 *             always
	 */
	public int compareTo(Object o) {
		throw new ClassCastException(ErrorMessages.COMPARE_DATE_OPERATORS_ERROR());
	}

	public String getName() {
		return COMPARE_DATES;
	}

	public String getReturnType() {
		return "integer";
	}

}
