package com.ibm.eep.dateOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The dayDiff operator calculate the different in day unit between two specific
 * date
 * 
 * There must be two operands are passed to this operator.
 * 
 * The values returned by the operands must be dates (java.util.Date, Long or
 * a short UK date string).
 * 
 * The <code>calculateValue</code> operator will return a Instance of the object
 * Integer counting the days from the earlier to the later date, both included
 * 
 */
public class DayDiff extends AbstractNumericOperator {
	/**
	 * Counts calendar days between two dates, both ends included, regardless of operand order.
	 */
	public static final long serialVersionUID = 0;

	private static final String DAY_DIFF = "dayDiff";

	/**
	 * Checks the legality of this operator. This operator is legal only with
	 * date type operands.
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

		for (int i = 0; i < operands.length; i++) {
			if (operands[i] == null) {
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
			}
			if (operands[i] instanceof Element) { // Case 1: operand is a
				// property.
				String errorMsg = ((Element) operands[i]).checkLegality(); // Check if the property is legal.
				if (errorMsg != null) {
					return errorMsg;
				}
				String returnType = ((Element) operands[i]).getReturnType(); // check the property's return type.
				if (!"date".equals(returnType)
						&& (!returnType.equals("object") || !isAllowObjectConversion())) {
					return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(), returnType, i);
				}
			} else if (operands[i] instanceof String) {
				// try to parse as a date. if not then return error message.
				try {
					// A String literal is parsed in the UK short format, day before month, so
					// "03/04/2010" is 3 April. The operand is then replaced by the parsed Date, so
					// evaluation and any later check see a Date rather than the String.
					operands[i] = DateFormat.getDateInstance(DateFormat.SHORT, Locale.UK).parse((String) operands[i]);
				} catch (ParseException e) {
					// On failure the operand is still the raw String, which is what the message
					// reports.
					return ErrorMessages.VAL_NOT_A_DATE_ERROR(operands[i]);
				}
			} else {
				if ((!(operands[i] instanceof Date)) && (!(operands[i] instanceof Long))) {
					return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(), operands[i].getClass().getName(), i);
				}
			}
		}

		return null; // if we get here, no errors occurred.
	}

	/**
	 * Evaluates the value of this operator
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {

		try {
			GregorianCalendar startDate = new GregorianCalendar();
			GregorianCalendar endDate = new GregorianCalendar();
			startDate.setTime(EepUtil.getDateValue(operands[0]));
			endDate.setTime(EepUtil.getDateValue(operands[1]));
			int days = 0;

			// Swapping makes the count the same whichever operand comes first.
			if (startDate.getTimeInMillis() > endDate.getTimeInMillis()) {
				GregorianCalendar temp = startDate;
				startDate = endDate;
				endDate = temp;
			}

			GregorianCalendar day = new GregorianCalendar();
			day.setTimeInMillis(startDate.getTimeInMillis());
			day.set(GregorianCalendar.HOUR_OF_DAY, 0);
			day.set(GregorianCalendar.MINUTE, 0);
			day.set(GregorianCalendar.SECOND, 0);
			day.set(GregorianCalendar.MILLISECOND, 0);

			// Both ends are counted: equal instants give 1, and exactly one day apart gives 2. The
			// walk starts at midnight of the start date, so the time of day does not matter and
			// 10:00 to 09:00 the next day gives 2. The loop runs once per calendar day spanned.
			// Adding DAY_OF_MONTH keeps the wall-clock time across daylight-saving changes.
			while (day.getTimeInMillis() <= endDate.getTimeInMillis()) {
				days++;
				day.add(GregorianCalendar.DAY_OF_MONTH, 1);
			}

			value = new Integer(days);
		} catch (EepRetriableException e) {
			throw e;
		} catch (Exception e) {
			// Non-retriable failures, including conversion errors, are wrapped as
			// IncompatibleTypeException.
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
		}
	}

	public String getName() {
		return DAY_DIFF;
	}

	public String getReturnType() {
		return "integer";
	}

}
