/*
 * Extracts the calendar month of one date operand as a zero-based integer. checkLegality requires
 * exactly one operand and accepts an Element returning "date" (or "object" when object conversion
 * is allowed), a Date, a Long, or a String, which it parses with the UK short date pattern and
 * stores back into operands as a Date. calculateValue converts operands[0] with
 * EepUtil.getDateValue, reads Calendar.MONTH from a GregorianCalendar and stores it in the
 * inherited value field.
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 *  This object represents the month extractor operator (date -> integer).
 *
 *  It works like this:
 *  GetMonth(DATE)
 *
 *  e.g.
 *  GetMonth(\"01\/12\/2003\") should be 11.
 */
public class GetMonth extends AbstractNumericOperator
{
    public static final long serialVersionUID                      = 0;
    /**
     * Operator name, reported by getName and placed in every error message from checkLegality.
     */
    private static final String GET_MONTH                          = "getMonth";
     
    public GetMonth()
    {
        super();
    }
    
    /**
     * Returns null when the operand is acceptable, otherwise the first error found, checking in
     * order the null array, the operand count, a null entry, then the type.
     */
    public String checkLegality()
    {
        if (operands == null)
        {
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        }
        else
        {
            if (operands.length != 1)
            {
                return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
            }
            for (int i = 0; i < operands.length; i++)
            {
                if (operands[i] ==  null)
                {
                    return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
                }
                else if (operands[i] instanceof com.ibm.eep.Element)
                {
                    // A nested Element is validated first, so its own error is returned before its
                    // return type is examined.
                    String errorMsg = ((Element) operands[i]).checkLegality();
                    if (errorMsg != null)
                    {
                        return errorMsg;
                    }
                    else
                    {
                        String returnType = ((Element) operands[i]).getReturnType();
                        if("date".equals(returnType) || (returnType.equals("object") && isAllowObjectConversion()))
                        {
                            // ok
                        }
                        else
                        {
                            return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(), returnType, i);
                        }
                    }
                    
                }
                else if (operands[i] instanceof String)
                {
                    try
                    {
                        // The UK short pattern reads the day before the month, so "05/03/2004"
                        // becomes 5 March 2004; writing it back means later steps see a Date, not
                        // the text.
                        operands[i] = DateFormat.getDateInstance(DateFormat.SHORT, Locale.UK).parse((String) operands[i]);
                    }
                    catch (ParseException e)
                    {
                        return ErrorMessages.VAL_NOT_A_DATE_ERROR(operands[i]);
                    }
                }
                else if ((operands[i] instanceof Date) || (operands[i] instanceof Long))
                {
                    // ok
                }
                else
                {
                    return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(), operands[i].getClass().getName(), i);
                }
            }
        }
        return null;
    }
    
    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
    {
        Date date = EepUtil.getDateValue(operands[0]);

        // The calendar uses the default time zone, so the month comes from the local wall-clock
        // date.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, so 5 March 2004 gives 2.
        value = new Integer(calendar.get(Calendar.MONTH));
    }
    
    public String getName()
    {
        return GET_MONTH;
    }
    
    public String getReturnType()
    {
        return "integer";
    }
}
