package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Operator that implements IsAlpha method that returns a value 
 * that specifies whether the specified text contains no digits.
 * Accepts one argument of type string.
 * 
 */
public class IsAlpha extends AbstractStringOperator
implements Comparable {


	/**
	 * The class implements Comparable only so that compareTo can refuse comparison.
	 */
	public static final long serialVersionUID = 0L;
	/** Name of the operator.
	*/
	private static final String IS_ALPHA = "IsAlpha"; 
	
	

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
	 	
		  // Exactly one operand, the text to test, is accepted.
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
                     
				// Get the return type
				String returnType = ((Element )operands[i]).getReturnType();
           
        
				// the operand must be a string
				if (!"string".equals(returnType) && (!returnType.equals("object")  || !isAllowObjectConversion()))
				{
				    // An element operand must return "string"; an "object" return type is accepted
				    // only when object conversion is allowed.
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
	{ // arg1 contains no digits

		// The flag starts true, so an empty string counts as alpha.
		boolean isAlpha = true;

		// get the first operand (a string).
		String op = EepUtil.getStringValue(operands[0]);
        
                
                // ///////////////////////////////////////////
                // check if any of the characters are digits 
                // if any one is then break (return false)  
                // ///////////////////////////////////////////
		char [] array = op.toCharArray();
                for (int i = 0; i < array.length; i ++)
                {
                	// Only digits fail the test. Letters, spaces and punctuation all pass, so "a
                	// b!" is true and "a1" is false. Character.isDigit also matches non-ASCII
                	// digits.
                	if (Character.isDigit(array[i]))
                	{
                		isAlpha = false; 
                		// The first digit decides the result, so the remaining characters are not
                		// examined.
                		break;
                	}
                }

		value = isAlpha; 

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
     return IS_ALPHA;
  }

	/**
	 * @see Element#getReturnType()
	 */
	public String getReturnType()
	{
		return "boolean";
	}
	
}
