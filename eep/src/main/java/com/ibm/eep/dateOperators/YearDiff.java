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
 * This class represents the YearDiff operator.
 * The operator receives 2 operands and returns the  number  of years
 * between two operands (the operands are dates).
 */
public class YearDiff extends AbstractNumericOperator 
{
	public static final long serialVersionUID = 0;
  
	/** Operator's name */
	private static final String YEAR_DIFF = "yearDiff";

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
	  	
		if (operands == null)
		  	return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
      
		// Exactly two operands are required, and the null checks come before any indexing.
		if (operands.length != 2)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());

		for (int i=0;i<operands.length;i++)
		{
			if (operands[i] == null)
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i) ;
	  		  
			if (operands[i] instanceof Element)
			{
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
						// The parsed Date replaces the string in the operands array, so later
						// evaluation never parses again. The day comes before the month in the UK
						// short format.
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
					// Apart from Element and String, only Date and Long literals are accepted. Any
					// other type is reported by its class name.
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
	 * @throws  IncompatibleTypeException An error occurred in the execution
	 * 		  of the method.
	 * @throws EepRetriableException
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
	{
		// extract the value of the operands. We already know that they
		// are valid.
		// operand 1
		Date date = EepUtil.getDateValue(operands[0]);
		GregorianCalendar calDate = new GregorianCalendar();
		calDate.setTime(date);
		
	    // operand 2
		Date date2 = EepUtil.getDateValue(operands[1]);
		GregorianCalendar calDate2 = new GregorianCalendar();
		calDate2.setTime(date2);
		
		// Calculate the year difference.
		int year1 = calDate.get(GregorianCalendar.YEAR);
		int year2 = calDate2.get(GregorianCalendar.YEAR);
		
		// The absolute value makes operand order irrelevant, so the result is never negative.
		int yearDiff = Math.abs(year2 - year1);
		
    // An Integer is stored, matching the "integer" return type.
    value = new Integer(yearDiff);
	}

  /** Get the operator's name. 
   * @return String representing the operator's name.
   */
  public String getName()
  {
  	return YEAR_DIFF;
  }

  /** Returns the type of the operator - returns
   *  <code>"integer"</code>
   * @return the type of the operator represented by the node. 
   */
  public String getReturnType()
  {
    return "integer";
  }
}
