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
 * Tests whether a date falls on a given day of the month. The result is 0 on a match and -1
 * otherwise, never 1.
 */
public class CompareDayOfMonth extends AbstractDateOperator implements Comparable {
	public static final long serialVersionUID = 0;

	private static final String COMPARE_DAY = "CompareDay";

	/**
	 * Checks the legality of this operator. The first operand must be a date,
	 * the second an integer.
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
		// All nulls are rejected before any type is checked. A null second operand is therefore
		// reported even when the first operand has the wrong type.
		for (int i = 0; i < 2; i++) {
			if (operands[i] == null) {
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
			}
		}

		/* for operand 0 */
		if (operands[0] instanceof Element) { // Case 1: operand is a property.
			String errorMsg = ((Element) operands[0]).checkLegality(); // Check
																		// if the property is legal.
			if (errorMsg != null) {
				return errorMsg;
			}
			String returnType = ((Element) operands[0]).getReturnType(); // check
																			// the property's return type.
			if (!"date".equals(returnType)
					&& (!returnType.equals("object") || !isAllowObjectConversion())) {
				return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(), returnType, 0);
			}

		} else {

			if ((!(operands[0] instanceof Date)) && (!(operands[0] instanceof Long))) {
				return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(), operands[0].getClass().getName(), 0);

			}
		}

		/* for operand 1 */
		if (operands[1] instanceof Element) { // Case 1: operand is a property.
			String errorMsg = ((Element) operands[1]).checkLegality(); // Check
																		// if the property is legal.
			if (errorMsg != null) {
				return errorMsg;
			}
			// The second operand must be an "integer" property, or an "object" property when
			// object conversion is allowed.
			String returnType = ((Element) operands[1]).getReturnType(); // check
																			// the property's return type.
			if (!"integer".equals(returnType)
					&& (!returnType.equals("object") || !isAllowObjectConversion())) {
				return ErrorMessages.OPERAND_NOT_AN_INTEGER_ERROR(getName(), returnType, 1);
			}

		} else {

			// Any Number literal passes here, a Double included. Turning it into an int is left to
			// EepUtil.getIntegerValue at evaluation time.
			if ((!(operands[1] instanceof Number))) {
				return ErrorMessages.OPERAND_NOT_AN_INTEGER_ERROR(getName(), operands[1].getClass().getName(), 1);

			}
		}

		return null; // if we get here, no errors occurred.
	}

	/**
	 * Evaluates the value of this operator: 0 if the date's day of month
	 * equals the given day, -1 otherwise.
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {

		try {
			GregorianCalendar date1 = new GregorianCalendar();
			date1.setTime(EepUtil.getDateValue(operands[0]));
			int dayOfMonth = EepUtil.getIntegerValue(operands[1]);

			// DAY_OF_MONTH starts at 1 and is read in the JVM's default time zone. A requested day
			// of 31 never matches in a 30-day month.
			if (date1.get(GregorianCalendar.DAY_OF_MONTH) == dayOfMonth) {
				value = new Integer(0);
			} else {
				value = new Integer(-1);
			}
		} catch (EepRetriableException e) {
			// Retriable failures pass through unchanged; everything else is wrapped as an
			// IncompatibleTypeException.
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
		return COMPARE_DAY;
	}

	public String getReturnType() {
		return "integer";
	}

}
