package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Length operator implements the length calculation (returns the size)
 * of a string. Returns 0 if the length is 0.
 * Accepts one argument of type string.
 * 
 */
public class Length extends AbstractStringOperator
	implements Comparable
{

  public static final long serialVersionUID = 0L;
	/** 
	 * Name of the operator.
	 */
	private static final String LENGTH = "Length";

	/**
	 * Checks the legality of the operator's definition.
	 */
	public String checkLegality()
	{ // checks the legality of the operator's definition.

		if (operands == null)
		{ // if the operands array is NULL, then the operands were not passed. this is illegal. exit now...
			return (ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(this.getName()));

		}
		else
		{ // the operands array is not null
	 	
		  // Exactly one operand, the string to measure, is accepted.
		  if (operands.length != 1)		// verify the expected # of operands.
		  {
			  return (ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName()));
		  }
		}
 	
		// ///////////////////////////////////
		// create common legality checking //
		// ///////////////////////////////////
		for (int i = 0; i < 1; i++)
		{ 
			if (operands[i] == null)		// verify not NULL
			{
				return (ErrorMessages.NULL_OPERAND_ERROR(this.getName(), i));
			}
			if (operands[i] instanceof Element )
			{
				String errorMsg = ((Element )operands[i]).checkLegality();
			        
				if (errorMsg != null)
				{
					return errorMsg;
				}	
                    
				String returnType = ((Element )operands[i]).getReturnType();

				// An element operand must return "string"; an "object" return type is accepted
				// only when object conversion is allowed.
				if (!"string".equals(returnType) && (!returnType.equals("object")  || !isAllowObjectConversion()))
				{
					return (ErrorMessages.OPERAND_NOT_A_STRING_ERROR(this.getName(), returnType, i));
				}         
			}
			else if (!(operands[i] instanceof String))
			{
				return (ErrorMessages.OPERAND_NOT_A_STRING_ERROR(this.getName(), operands[i].getClass().getName(), i));
			}
		}

		return null;
	}
	

	/**
	 * This is where the actual calculation takes place.
   * @throws IncompatibleTypeException  
   * @throws EepRetriableException 
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
	{ 

		String op = EepUtil.getStringValue(operands[0]);
		if (op == null)
			throw new IncompatibleTypeException(ErrorMessages.NULL_OPERAND_ERROR(getName(), 0));

		// length counts UTF-16 char units. A character outside the Basic Multilingual Plane counts
		// as 2, and an empty string gives 0.
		value = new Integer(op.length()); 

	}

	
	/**
	 * Not implemented (cannot compare string operators)
	 * @throws ClassCastException always!
	 * @see Comparable#compareTo(Object)
	 */
	public int compareTo(Object obj)
	{
		// Operators of this kind cannot be ordered, so this method always throws.
		throw new ClassCastException(ErrorMessages.COMPARE_STRING_OPERATORS_ERROR()); 
	}
 
	/**
	 * @see Element#getName()
	 */
	public String getName()
	{
		return LENGTH;
	}

	/**
	 * @see Element#getReturnType()
	 */
	public String getReturnType()
	{
		return "integer";
	}
	
}
