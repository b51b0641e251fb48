/*
 * Extracts the seconds field of one date operand as an integer. checkLegality requires exactly one
 * operand and accepts an Element returning "date" (or "object" when object conversion is allowed),
 * a Date, a Long, or a String, which it parses with the UK short date pattern and writes back into
 * operands as a Date. calculateValue converts operands[0] through EepUtil.getDateValue, sets it on
 * a GregorianCalendar and stores Calendar.SECOND in the inherited value field.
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
 * This object represents the seconds extractor operator (date -> integer).
 *
 * GetSeconds(DATE)
 */
public class GetSeconds extends AbstractNumericOperator
{
    public static final long serialVersionUID   = 0;
    /**
     * Operator name, reported by getName and used in each error message below.
     */
    private static final String GET_SECONDS     = "getSeconds";
     
    public GetSeconds()
    {
        super();
    }
    
    /**
     * Returns null for a legal operand, otherwise the first error found; the operand array, its
     * length of one and each entry are checked in that order.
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
                    // A nested Element must pass its own check before its return type is looked
                    // at.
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
                            // The message carries the Element's actual return type and the operand
                            // index.
                            return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(), returnType, i);
                        }
                    }
                    
                }
                else if (operands[i] instanceof String)
                {
                    try
                    {
                        // The short date pattern holds no time of day, so a parsed String becomes
                        // midnight and calculateValue yields 0 for it.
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

        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Calendar.SECOND is the seconds within the minute, so a time of 10:15:42 gives 42.
        value = new Integer(calendar.get(Calendar.SECOND));
    }
    
    public String getName()
    {
        return GET_SECONDS;
    }
    
    public String getReturnType()
    {
        return "integer";
    }
}
