package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Operator that implements case insensitive equals on Strings. If the strings are of different lengths the 
 * longer one is cut to the length of the shorter one for the comparison.
 * Accepts two String values as arguments, and returns a boolean.
 *
 */
public class EqualsShortIgnoreCase extends AbstractStringOperator
implements Comparable {

  /**
   * The class defines a serialVersionUID of 0 and implements Comparable only so that compareTo can
   * refuse comparison.
   */
  public static final long serialVersionUID = 0L;
	/** Name of the operator.
	*/
	private static final String EQUALS_SHORT_IGNORE_CASE = "EqualsShortIgnoreCase"; 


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
 	
		  if (operands.length != 2)		// verify the expected # of operands.
		  {
			  return (ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName()));
		  }
		}
 	
		// ///////////////////////////////////
		// create common legality checking //
		// ///////////////////////////////////
		for (int i = 0; i < 2; i++)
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
				if (!"string".equals(returnType) && (!returnType.equals("object") || !isAllowObjectConversion()))
				{
				    return (ErrorMessages.OPERAND_NOT_A_STRING_ERROR(this.getName(), returnType, i));
				}         
			}
			else if (!(operands[i] instanceof String))
			{
				return (ErrorMessages.OPERAND_NOT_A_STRING_ERROR(this.getName(), operands[i].getClass().getName(), i));
			}
		}

		// A null result means the definition is legal.
		return null;
	}
	

	/**
	 * This is where the actual calculation takes place.
   * @throws IncompatibleTypeException  
   * @throws EepRetriableException 
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
	{ // arg1 equalsIgnoreCase(arg2)

		String op1 = EepUtil.getStringValue(operands[0]);
		String op2 = EepUtil.getStringValue(operands[1]);
		if (op1 == null || op2 == null)
			throw new IncompatibleTypeException(ErrorMessages.NULL_OPERAND_ERROR(getName(), op1 == null ? 0 : 1));
   
    // Cut the longer string to the shorter one's length, so only the common prefix is compared.
    // For example, "Hello" against "HELLOWORLD" compares "Hello" with "HELLO" and yields true. If
    // either string is empty, both become empty and the result is true.
    if (op1.length() > op2.length())
    {
      op1 = op1.substring(0, op2.length());
    }
    else if (op2.length() > op1.length())
    {
      op2 = op2.substring(0, op1.length());
    }
    
		boolean result= op1.equalsIgnoreCase(op2);
	
		value = result;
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
    return EQUALS_SHORT_IGNORE_CASE;
  }

	/**
	 * @see Element#getReturnType()
	 */
	public String getReturnType()
	{
		return "boolean";
	}

}
