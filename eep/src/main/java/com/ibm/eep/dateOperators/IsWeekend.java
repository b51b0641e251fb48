/*
 * Evaluates to a Boolean telling whether its single date operand falls on a weekend, as decided by
 * the shared calendar from Eep.getCalendar(). checkLegality accepts one operand: an Element
 * returning a date (or an object when object conversion is allowed), a Date, a Long, or a String.
 * A String is parsed and the resulting Date replaces it in operands, so later evaluation sees a
 * Date. calculateValue then turns the operand into a GregorianCalendar and asks the calendar about
 * it.
 */
package com.ibm.eep.dateOperators;

import com.ibm.eep.Eep;
import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractDateOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.eep.util.calendar.EepCalendar;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/** This Date operator receives
 *  one Date Operand and determines
 *  if it falls on the weekend.
 */
public class IsWeekend extends AbstractDateOperator {

	/**
	 * Constant of <code>"IsWeekend"</code>.
	 */
	private static final String IS_WEEKEND = "IsWeekend";


	/**
	 * Check the legality of operands
	 * @return a String with an error message if the operands are illegal, or <code>null</code> otherwise.
	 */
	public String checkLegality() {
		if (operands == null) {
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(this.getName());
		} else {
			if (operands.length != 1) {
				return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName());
			} else {
				// The length check above means this loop runs once, with i = 0 used as the operand
				// index in error messages.
				for (int i = 0; i < operands.length; i++) {
					if (operands[i] == null) {
						return ErrorMessages.NULL_OPERAND_ERROR(this.getName(), i);
					} else if (operands[i] instanceof Element) {
						String errorMsg = ((Element) operands[i]).checkLegality();
						if (errorMsg != null) {
							return errorMsg;
						}
						String opType = ((Element) operands[i]).getReturnType();
						if( !"date".equals(opType) && (!opType.equals("object") || !isAllowObjectConversion())) {
								return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(this.getName(), opType, i);
						}
					} else if (operands[i] instanceof String) {
						try {
							// The UK short format puts the day before the month, so "01/02/2020"
							// parses as 1 February. Text that does not parse is rejected as not a
							// date.
							operands[i] = DateFormat.getDateInstance(DateFormat.SHORT, Locale.UK).parse((String)operands[i]);
						} catch (ParseException e) {
							return ErrorMessages.VAL_NOT_A_DATE_ERROR(operands[i]);
						}
					} else {
						if (!(operands[i] instanceof Date) && !(operands[i] instanceof Long)){
							return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(this.getName(), operands[i].getClass().getName(), i);
						}
					}
				}
			}
			return null;
		}
	}



	/** Determines whether the date operand 
	 *  falls on a weekend of the Eep calendar 
	 */
	protected void calculateValue()throws IncompatibleTypeException,
	EepRetriableException {

		EepCalendar calendar = Eep.getCalendar();
		GregorianCalendar date = new GregorianCalendar();
		// The no-argument GregorianCalendar uses the JVM's default time zone, so the weekday seen
		// by isWeekend follows that zone.
		date.setTime(EepUtil.getDateValue(this.operands[0]));

		if(calendar.isWeekend(date)) {
			this.value = new Boolean(true);
		}
		else
		{
			this.value = new Boolean(false);
		}
	}

	public String getName() {
		return IS_WEEKEND;
	}

	public String getReturnType() {
		return "boolean";
	}

}
