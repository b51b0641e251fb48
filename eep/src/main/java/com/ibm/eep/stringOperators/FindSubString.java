package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Operator that returns the index within a string of the first occurrence 
 * of a given substring, beginning the search at a specified index.
 * Accepts the string, the substring and an optional numeric start index.
 * 
 */
public class FindSubString extends AbstractStringOperator
{

  public static final long serialVersionUID = 0L;
	/** Name of the operator.
	*/
	private static final String FIND_SUBSTRING = "FindSubString"; 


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
	 	
		  // The third operand, the start index, is optional.
		  if ((operands.length != 2) && (operands.length != 3))		// verify the expected # of operands.
		  {
			  return (ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName()));
		  }
		}
 	
		// ///////////////////////////////////
		// create common legality checking //
		// ///////////////////////////////////
		for (int i = 0; i < 2; i++)
		{ 
			// Only the string and the substring are checked here. The start index is checked
			// separately below because it must be numeric.
			if (operands[i] == null)		// verify not NULL
			{
				return (ErrorMessages.NULL_OPERAND_ERROR(this.getName(), i));
			}
			if (operands[i] instanceof Element)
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
				    return (ErrorMessages.OPERAND_NOT_A_STRING_ERROR(this.getName(), returnType, i));
				}         
			}
			else if (!(operands[i] instanceof String))
			{
				return (ErrorMessages.OPERAND_NOT_A_STRING_ERROR(this.getName(), operands[i].getClass().getName(), i));
			}
		}
 
		if (operands.length == 3)
		{
			if (operands[2] == null)		// verify not NULL
			{
				return (ErrorMessages.NULL_OPERAND_ERROR(this.getName(), 2));
			}
 
      if (operands[2] instanceof Element)
			{
        String errorMsg = ((Element )operands[2]).checkLegality();
        		        
        if (errorMsg != null)
        {
          return errorMsg;
        }	
              
        String returnType = ((Element )operands[2]).getReturnType();
			
				// The start index may be a number, an integer or a double. A double is truncated in
				// calculateValue.
				if (!"double".equals(returnType) && !"integer".equals(returnType) && !"number".equals(returnType) &&
            (!returnType.equals("object")  || !isAllowObjectConversion()))
				{
				    return (ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(this.getName(), returnType, 2));
				}         
			}
			else if (!(operands[2] instanceof Number))
			{
				return (ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(this.getName(), operands[2].getClass().getName(), 2));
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
	{ // arg1 contains arg2

		// get the first operand (a string).
		String str = EepUtil.getStringValue(operands[0]);
    // A null string or substring gives -1, the same value as "not found".
    if (str == null)
    {
      value = new Integer(-1);
      return;
    }
     
		// get the second operand (a string).
		String subStr = EepUtil.getStringValue(operands[1]);
    if (subStr == null)
    {
      value = new Integer(-1);
      return;
    }

    // get start index
    int startIndex = 0;
    if (operands.length == 3)
    {
		  // The cast truncates toward zero, so 2.9 becomes 2.
		  startIndex = (int)EepUtil.getDoubleValue(operands[2]);
      if (startIndex < 0)
      {
        startIndex = 0;
      }
      // A start index past the end is moved to the length, so for "abc" with start 10 the search
      // begins past the end and finds nothing. A start equal to the length is left unchanged.
      if (startIndex > str.length())
      {
        startIndex = str.length();
      }
    }
  
		// indexOf returns -1 when the substring is not found at or after startIndex.
		int pos = str.indexOf(subStr, startIndex);  
  	value = new Integer(pos);
	}

   /**
    * @see Element#getName()
    */
   public String getName()
   {
    return FIND_SUBSTRING;
   }

	
	/**
	 * @see Element#getReturnType()
	 */
	public String getReturnType()
	{
		return "integer";
	}
}
