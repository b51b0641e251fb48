/*
 * Builds a date whose calendar day comes from the first operand and whose time of day comes from
 * the other three operands, read as hours, minutes and seconds. checkLegality checks the operand
 * count and types, checks nested Element operands first, and returns an error message instead of
 * throwing. calculateValue converts the operands through EepUtil and stores the new Date in the
 * inherited value field. getReturnType reports "date" so that enclosing operators can type-check
 * this one.
 */
package com.ibm.eep.dateOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.Date;

/**
 * Creates a date from an existing date by assigning it time
 * (the year, month and day parts will not be changed).
 */
public class CreateDate extends AbstractNumericOperator
{
	public static final long serialVersionUID = 0L;

	/**
	 * Operator name returned by getName and embedded in the error messages this class builds.
	 */
	private static final String CREATE_DATE = "createDate";


    /**
     * Checks that the first operand is of date type and the hours, minutes and
     * seconds operands are integers.
     *
     * @return an error message, or null if the operands are legal.
     */
	public String checkLegality()
	{
		// The checks stop at the first failure, in this order: no operand array, a count other
		// than four, any null slot, the date operand, then the three time operands.
		if (operands == null)
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());

		if(operands.length != 4)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());

		String errorMsg;
		String returnType;

		for(int i = 0; i < operands.length; i++)
		{
			if (operands[i] == null)
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
		}

		// A nested Element is checked first and must report "date", or "object" when object
		// conversion is allowed. A literal must be a Date or a Long, and a String is rejected here
		// rather than parsed.
		if (operands[0] instanceof Element)
		{
			errorMsg = ((Element) operands[0]).checkLegality();

			if (errorMsg != null)
				return errorMsg;

			returnType = ((Element)operands[0]).getReturnType();

			if(!"date".equals(returnType) &&
				!(returnType.equals("object") && isAllowObjectConversion()))
				return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(), returnType, 0);
		}
		else
			if (!(operands[0] instanceof Date) && !(operands[0] instanceof Long))
				return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(), operands[0].getClass().getName(), 0);

		// Operands 1 to 3 are hours, minutes and seconds. Any Number literal passes, including a
		// non-integral one such as 2.5.
		for(int j = 1; j < operands.length; ++j)
		{
			if (operands[j] instanceof Element)
			{
				errorMsg = ((Element) operands[j]).checkLegality();

				if (errorMsg != null)
					return errorMsg;

				returnType = ((Element)operands[j]).getReturnType();

				if(!"integer".equals(returnType)&&
				!(returnType.equals("object") && isAllowObjectConversion()))
					return ErrorMessages.OPERAND_NOT_AN_INTEGER_ERROR(getName(), returnType, j);
			}
			else
				if (!(operands[j] instanceof Number))
					return ErrorMessages.OPERAND_NOT_AN_INTEGER_ERROR(getName(), operands[j].getClass().getName(), j);
		}

		return null;
	}


	/**
	 * @see com.ibm.eep.operator.AbstractNumericOperator#calculateValue()
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
	{
		Date date = EepUtil.getDateValue(operands[0]);
		Integer hours = EepUtil.getIntegerValue(operands[1]);
		Integer minutes = EepUtil.getIntegerValue(operands[2]);
		Integer seconds = EepUtil.getIntegerValue(operands[3]);

		// The deprecated constructor works in the local time zone and takes the year with its 1900
		// offset, just as getYear returns it. Milliseconds come out as zero, and out-of-range
		// parts roll over: hours 25 gives 01:00 on the next day.
		value = new Date(date.getYear(), date.getMonth(), date.getDate(), hours.intValue(),
							minutes.intValue(), seconds.intValue());
	}


	/**
	 * @see com.ibm.eep.operator.Operator#getName()
	 */
	public String getName()
	{
		return CREATE_DATE;
	}


	/**
	 * @see com.ibm.eep.Element#getReturnType()
	 */
	public String getReturnType()
	{
		return "date";
	}
}
