/*
 * Truncates a single date operand to the start of its day in the local time zone. checkLegality
 * checks the operand and, as a side effect, replaces a String literal in the operands array with
 * the Date parsed from it. calculateValue reads operand 0 through EepUtil, clears the time of day
 * and stores the result in the inherited value field.
 */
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
 * Returns the date representation of a given date,
 * we define date to be day + month + yeare.
 */
public class GetDate extends AbstractNumericOperator
{
	public static final long serialVersionUID = 0L;

	private static final String GET_DATE = "getDate";


        /**
         * Checks that it's operand is of type date.
         *
         * @return an error message, or null if the operand is legal.
         */
	public String checkLegality()
	{
		if (operands == null)
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());

		if(operands.length != 1)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());

		String errorMsg;
		String returnType;

		for(int i = 0; i < operands.length; i++)
		{
			if (operands[i] == null)
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);

			// A nested Element must check as legal itself and report "date", or "object" when
			// object conversion is allowed.
			if (operands[i] instanceof Element)
			{
				errorMsg = ((Element) operands[i]).checkLegality();

				if (errorMsg != null)
					return errorMsg;

				returnType = ((Element)operands[i]).getReturnType();

				if(!"date".equals(returnType) &&
					!(returnType.equals("object") && isAllowObjectConversion()))
					return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(), returnType, i);
			}
			else
			if (operands[i] instanceof String)
			{
				// The text is parsed in the UK short date style, and the Date is written back into
				// operands, so this check changes the operator's input. A parse failure becomes an
				// error message, not an exception.
				try
				{
					DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.UK);
					operands[i] = df.parse((String) operands[i]);
				}
				catch (ParseException pe)
				{
					return ErrorMessages.VAL_NOT_A_DATE_ERROR(operands[i]);
				}
			}
			else
			if (!(operands[i] instanceof Date) &&
					!(operands[i] instanceof Long))
				return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(), operands[i].getClass().getName(), i);
		}

		return null;
	}


	/**
	 * @see com.ibm.eep.operator.AbstractNumericOperator#calculateValue()
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
	{
		Date date = EepUtil.getDateValue(operands[0]);
		// These setters work in the local time zone and change the Date object that getDateValue
		// returned.
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(0);

		// Milliseconds survive the setters, so their remainder modulo 1000 is subtracted. floorMod
		// keeps this right before 1970: -1500 gives remainder 500 and becomes -2000.
		value = new Date(date.getTime() - Math.floorMod(date.getTime(), 1000L));
	}


	/**
	 * @see com.ibm.eep.operator.Operator#getName()
	 */
	public String getName()
	{
		return GET_DATE;
	}


	/**
	 * @see com.ibm.eep.Element#getReturnType()
	 */
	public String getReturnType()
	{
		return "date";
	}
}
