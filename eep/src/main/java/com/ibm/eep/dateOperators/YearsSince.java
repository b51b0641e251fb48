package com.ibm.eep.dateOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * This class represents the YearsSince operator.
 * The operator receives 1 operand and returns the decimal number  of years
 * between the current system time and operand (the operand is date type).
 */
public class YearsSince extends AbstractNumericOperator 
{
	public static final long serialVersionUID = 0;
  
	/** Operator's name */
	private static final String YEARS_SINCE = "YearsSince";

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
      
		// Exactly one operand is accepted.
		if (operands.length != 1)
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
						// The parsed Date replaces the string, so calculateValue gets a Date and
						// not text. The day comes before the month.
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
	 * @throws EepRetriableException
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
	{
		try 
		{
			int decimalPlace = 2;

		  	// The clock is read on every evaluation, so the result drifts with time. An operand in
		  	// the future gives a negative value.
		  	double today = System.currentTimeMillis();
			Date date = EepUtil.getDateValue(operands[0]);
			
			double inputTime = date.getTime();
	
		    // Every year is taken as 365 days, ignoring leap days. An operand exactly 730 days ago
		    // gives 2.0, and one 1461 days ago gives about 4.0027 before rounding.
		    double yearsSince = ((today - inputTime) / 1000 / 3600 / 24 / 365);

		    //scaling
		  	BigDecimal bd = new BigDecimal(yearsSince);
		  	// The value is rounded half up to two decimals: 4.0027 becomes 4.00 and 0.4567 becomes
		  	// 0.46.
		  	bd = bd.setScale(decimalPlace,BigDecimal.ROUND_HALF_UP);
	
			value = new Double(bd.doubleValue());
		}
		catch(EepRetriableException e)
		{
			// Retriable failures pass through unchanged, while every other failure becomes an
			// IncompatibleTypeException.
			throw e;
		}
		catch (Exception e)
		{
			throw new IncompatibleTypeException(
	  		ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
		}
	}

  /** Get the operator's name. 
   * @return String representing the operator's name.
   */
  public String getName()
  {
  	return YEARS_SINCE;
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
