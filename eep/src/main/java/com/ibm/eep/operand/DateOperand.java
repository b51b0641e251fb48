/*
 * Date operand that stores its value as a number of milliseconds. Date and String inputs become
 * Double milliseconds, with Strings parsed by ExpressionParser.parseDate. Numbers are kept as
 * given, and Elements are resolved recursively. Any other input ends in IncompatibleTypeException.
 * compareTo orders this value against a Date argument.
 */
package com.ibm.eep.operand;

import com.ibm.eep.Element;
import com.ibm.eep.ExpressionParser;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.ErrorMessages;

import java.util.Date;

/**
 * <p>Class DateOperand: The operand class for representing Date
 * values, held as milliseconds since the epoch.
 */
public class DateOperand extends AbstractOperand implements Comparable
{

    public static final long serialVersionUID = 0;

    protected void setValue(Object newValue) throws IncompatibleTypeException, EepRetriableException
    {
        // EepRetriableException passes through unchanged. Any other exception, such as a failed
        // date parse, falls through to the IncompatibleTypeException below.
        try
        {
            if (newValue instanceof Element)
            {
                setValue(((Element) newValue).getValue());
                return;
            }
            else if (newValue instanceof Date)
            {
                value = new Double(((Date) newValue).getTime());
                return;
            }
            else if (newValue instanceof Number)
            {
                value = newValue;
                return;
            }
            else if (newValue instanceof String)
            {
                value = new Double(ExpressionParser.parseDate((String)newValue).getTime());
                return;
            }
        }
        catch (EepRetriableException e) { throw e; }
        catch (Exception e) { /* We throw an IncompatibleTypeException below */
        }
        throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_A_DATE_ERROR(newValue.getClass()));
    }

    public String getName()
    {
        return "date";
    }

    /**
     * The argument must be a Date, or the cast throws ClassCastException.
     */
    public int compareTo(Object object)
    {
        long otherValue = ((Date) object).getTime();

        try
        {
            // the value is normally held as a number of milliseconds
            Object thisObject = getValue();
            // Numbers are truncated to whole milliseconds; a held value of 1500.7 compares as
            // 1500.
            long thisValue = thisObject instanceof Date
                ? ((Date) thisObject).getTime()
                : ((Number) thisObject).longValue();

            // With 1000 ms held and a Date at 500 ms, the result is 1.
            return thisValue == otherValue ? 0 : thisValue > otherValue ? 1 : -1;
        }
        catch (IncompatibleTypeException e)
        {
            // compareTo cannot declare checked exceptions, so value errors are rethrown as
            // ClassCastException.
            throw new ClassCastException(e.getMessage());
        }
        catch (EepRetriableException e)
        {
            throw new ClassCastException(e.getMessage());
        }
    }
    
    public String getReturnType(){
    	return "date";
    }
}
