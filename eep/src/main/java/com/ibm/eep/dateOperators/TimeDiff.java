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
import java.util.Locale;

/**
 * The timeDiff operator returns the different in millisecond between two
 * specific date
 * 
 */
public class TimeDiff extends AbstractNumericOperator {
	/**
	 * Result is a non-negative count of milliseconds, independent of operand order.
	 */
	public static final long serialVersionUID = 0;

	private static final String TIME_DIFF = "timeDiff";

	/**
	 * Checks the legality of this operator. This operator is legal only if both
	 * operands are dates.
	 * 
	 * @return String: null if the Element is legal, message otherwise.
	 * @see TimeDiff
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
					// A String literal is parsed in the UK short format to midnight in the default
					// time zone. Two such literals therefore differ by whole days, give or take a
					// daylight-saving shift.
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
	 * @see TimeDiff
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		// There is no try block, so conversion failures propagate as thrown rather than wrapped.
		Date date1 = EepUtil.getDateValue(operands[0]);
		long givenDate1 = date1.getTime(); // this returns the difference, in
		// milliseconds between a given date and midnight January 1, 1970 GMT.

		Date date2 = EepUtil.getDateValue(operands[1]);
		long givenDate2 = date2.getTime();

		// The absolute value makes operand order irrelevant, so swapped dates give the same
		// result.
		long timeDiff = Math.abs(givenDate2 - givenDate1);

		// The value is stored as a Double to match the "double" return type. Any span under 2^53
		// milliseconds, about 285,000 years, converts exactly.
		value = new Double(timeDiff);
	}

	public String getName() {
		return TIME_DIFF;
	}

	public String getReturnType() {
		return "double";
	}

}
