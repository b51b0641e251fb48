package com.ibm.eep.dateOperators;

import com.ibm.eep.Eep;
import com.ibm.eep.Element;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.eep.util.calendar.EepCalendar;
import com.ibm.eep.util.calendar.Holidays;
import com.ibm.eep.util.calendar.Vacations;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * This class represents the WorkingDays operator.
 * The operator receives 2 operands and returns the  number  of days
 * between two operands (the operands are dates)- excluding weekends,
 * default holidays and general vacation days of the calendar.
 */
public class WorkingDays  extends AbstractNumericOperator 
{
	public static final long serialVersionUID = 0;
  
	/** Operator's name */
	private static final String WORKING_DAYS = "WorkingDays";

	/** Check the operator's legality. The following things should be
	 *  checked:
	 * 		- operands' array existence and length
	 * 		- existence of operands
	 *		- Legality of each operand
	 *		- type of each legal operand
	 * @return error message if illegal, null otherwise
	 */
	public String checkLegality()
	{
	  	String err = null;
	  	
		// A null array or a wrong count is reported before any operand is inspected, so the loop
		// below can index freely.
		if (operands == null)
	  	return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
      
		if (operands.length != 2)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());

		for (int i=0;i<operands.length;i++)
		{
			if (operands[i] == null)
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i) ;
	  		  
			if (operands[i] instanceof Element)
			{
				// Nested operands are checked first, and the first error found is returned
				// unchanged.
				err=((Element)operands[i]).checkLegality();
				if (err != null) 
					return err;
				else
				{
					String returnType = ((Element)operands[i]).getReturnType();
					if (!"date".equals(returnType) &&
						!(returnType.equals("object") && isAllowObjectConversion()))
					  	return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(),returnType,i);
				}	  
			}
			else
			{
				if (operands[i] instanceof String)
				{
					try
					{
						// The string is replaced in place by the parsed Date, so calculateValue
						// only sees Date, Long or Element operands. The UK short format reads the
						// day before the month.
						operands[i] = DateFormat.getDateInstance(DateFormat.SHORT,Locale.UK)
																				.parse((String)operands[i]);
					}
					catch (ParseException e)
					{
						  return ErrorMessages.VAL_NOT_A_DATE_ERROR(operands[i]);
					}
				}
				else
				{
					if (!(operands[i] instanceof Date) && !(operands[i] instanceof Long))
				  	return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(), 
				  																operands[i].getClass().getName(), i);
				}			
			}		
		}

		return null;
	}

	/**
	 * Calculate the operator's return value, using its inputs. It may be
	 * assumed that the inputs are legal.
	 * @throws IncompatibleTypeException An error occurred in the execution
	 * of the method.
	 */
	protected void calculateValue() throws IncompatibleTypeException
	{
		try
		{
			EepCalendar	calendar = Eep.getCalendar();
			GregorianCalendar operand1 = new GregorianCalendar();
			GregorianCalendar operand2 = new GregorianCalendar();
	    //get date's value
			operand1.setTime(EepUtil.getDateValue(operands[0]));
			operand2.setTime(EepUtil.getDateValue(operands[1]));

      		int minYear = operand1.get(GregorianCalendar.YEAR);
			int maxYear = operand2.get(GregorianCalendar.YEAR);
			int count = 0;
			Holidays holidays = calendar.getDefaultHolidays();
			Vacations vacations = calendar.getGeneralVacationDays();

			//Add the holidays of every year in the range, so that all of
			//them are taken into account.
			for (int i = minYear; i<=maxYear; i++)
		    {
				holidays.addYear(i);
			}
		
			GregorianCalendar calendarDay = new GregorianCalendar();
			// Walking starts at midnight of the first operand's day. If the first date is a later
			// day than the second, the loop never runs and the result is 0.
			calendarDay.setTimeInMillis(operand1.getTimeInMillis());
			calendarDay.set(GregorianCalendar.HOUR_OF_DAY, 0);
			calendarDay.set(GregorianCalendar.MINUTE, 0);
			calendarDay.set(GregorianCalendar.SECOND, 0);
			calendarDay.set(GregorianCalendar.MILLISECOND, 0);
			// Both ends are inclusive: three consecutive days that are all working days give 3.
			// The walk starts at midnight of the first date, so the last day is reached whatever
			// the times of day.
			while(calendarDay.getTimeInMillis() <= operand2.getTimeInMillis()) 
			{
				if 	(! holidays.isOn(calendarDay.getTime()) && 
						 ! vacations.isOn(calendarDay.getTime()) &&
						 !calendar.isWeekend(calendarDay))
	      	count++;
	    	// Adding to DAY_OF_MONTH rolls over month and year ends and keeps the time of day.
	    	calendarDay.add(GregorianCalendar.DAY_OF_MONTH, 1);
	  	}
	
			value = new Double(count);
		}
		catch (Exception e)
	  	{
	  	// Any failure, including one from the calendar, holidays or vacations, is reported as an
	  	// IncompatibleTypeException carrying the original message.
	  	throw new IncompatibleTypeException(
	      ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
	  	}
		  
	}
	
	/** Get the operator's name. 
	 * @return String representing the operator's name.
	 */
	public String getName()
	{
		return WORKING_DAYS;
	}
	
	/** Returns the type of the operator - returns
	 *  <code>"double"</code>
	 * @return the type of the operator represented by the node. 
	 */
	public String getReturnType()
	{
  		return "double";
	}
}
