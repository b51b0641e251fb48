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
 * The monthDiff operator returns the absolute difference between the
 * month-of-year fields of two dates
 * 
 */
public class MonthDiff extends AbstractNumericOperator {
	/**
	 * Result range is 0 to 11 whatever the years of the two dates.
	 */
	public static final long serialVersionUID = 0;

	private static final String MONTH_DIFF = "monthDiff";

	/**
	 * Checks the legality of this operator. This operator is legal only if both
	 * operands are dates.
	 * 
	 * @return String: null if the Element is legal, message otherwise.
	 * @see MonthDiff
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
					// A String literal is parsed in the UK short format, day before month, and
					// replaced by the Date. Evaluation then reads a Date.
					operands[i] = DateFormat.getDateInstance(DateFormat.SHORT, Locale.UK).parse((String) operands[i]);
				} catch (ParseException e) {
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
	 * @see MonthDiff
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		// There is no try block, so conversion failures propagate as thrown rather than as
		// IncompatibleTypeException.
		Date date1 = EepUtil.getDateValue(operands[0]);
		GregorianCalendar calDate1 = new GregorianCalendar();
		calDate1.setTime(date1);

		Date date2 = EepUtil.getDateValue(operands[1]);
		GregorianCalendar calDate2 = new GregorianCalendar();
		calDate2.setTime(date2);

		// MONTH is zero-based, 0 for January to 11 for December; the offset cancels out in the
		// difference.
		int month1 = calDate1.get(GregorianCalendar.MONTH);
		int month2 = calDate2.get(GregorianCalendar.MONTH);

		// Only the month fields are compared. December of one year and January of the next give
		// 11, and the same month in different years gives 0.
		int monthDiff = Math.abs(month2 - month1);

		value = new Integer(monthDiff);
	}

	public String getName() {
		return MONTH_DIFF;
	}

	public String getReturnType() {
		return "integer";
	}

}
