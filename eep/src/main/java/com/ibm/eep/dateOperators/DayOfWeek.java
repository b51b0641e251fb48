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
 * The DayOfWeek operator returns the calendar day of week of a date.
 */
public class DayOfWeek extends AbstractNumericOperator {
	/**
	 * Yields Calendar's DAY_OF_WEEK number for a single date operand.
	 */
	public static final long serialVersionUID = 0;

	private static final String DAY_OF_WEEK = "DayOfWeek";

	/**
	 * Checks the legality of this operator. This operator is legal only if the
	 * single operand is a date.
	 * 
	 * @return String: null if the Element is legal, message otherwise.
	 * @see DayOfWeek
	 */
	public String checkLegality() {
		if (operands == null) {
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		}
		if (operands.length != 1) {
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		}

		// Runs exactly once, since exactly one operand is required.
		for (int i = 0; i < operands.length; i++) {
			if (operands[i] == null) {
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
			}
			if (operands[i] instanceof Element) { // Case 1: operand is a
				// property.
				String errorMsg = ((Element) operands[i]).checkLegality();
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
					// A String literal is parsed in the UK short format, day before month, at
					// midnight in the default time zone. It then replaces the operand, so
					// evaluation sees a Date.
					operands[i] = DateFormat.getDateInstance(DateFormat.SHORT, Locale.UK).parse((String) operands[i]);
				} catch (ParseException e) {
					// The message reports the unparsed String, since the operand is only replaced
					// on success.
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
	 * 
	 * @see DayOfWeek
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {

		try {
			GregorianCalendar date = new GregorianCalendar();
			date.setTime(EepUtil.getDateValue(operands[0]));

			// Numbering follows Calendar: 1 is Sunday through 7 is Saturday. The day is taken in
			// the JVM's default time zone, so one instant can yield different days on servers in
			// different zones.
			int dayOfWeek = date.get(GregorianCalendar.DAY_OF_WEEK); // the
			// calendar's day of week

			value = new Integer(dayOfWeek);

		} catch (EepRetriableException e) {
			// Retriable failures pass through; any other failure is wrapped as
			// IncompatibleTypeException.
			throw e;
		} catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
		}
	}

	public String getName() {
		return DAY_OF_WEEK;
	}

	public String getReturnType() {
		return "integer";
	}

}
