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
 * The getYear operator returns the year number for the input date
 * 
 * The operator requires one argument A, which must be a date
 * 
 */
public class GetYear extends AbstractNumericOperator {
	/**
	 * Yields the calendar year of a single date operand as an Integer.
	 */
	public static final long serialVersionUID = 0;

	private static final String GET_YEAR = "getYear";

	/**
	 * Checks the legality of this operator. This operator is legal only if the
	 * single operand is a date.
	 * 
	 * @return String: null if the Element is legal, message otherwise.
	 * @see GetYear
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
					// A String literal is parsed in the UK short format, day before month, and
					// replaced by the Date. Later checks and evaluation therefore never see the
					// String.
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
	 * @see GetYear
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		// There is no try block here, so any failure from the conversion propagates as thrown
		// instead of being wrapped in IncompatibleTypeException.
		Date date = EepUtil.getDateValue(operands[0]);
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(date);
		// YEAR is the year within its era, taken in the JVM's default time zone. Near New Year's
		// midnight, the same instant can give different years in different zones.
		value = new Integer(c.get(GregorianCalendar.YEAR));
	}

	public String getName() {
		return GET_YEAR;
	}

	public String getReturnType() {
		return "integer";
	}

}
