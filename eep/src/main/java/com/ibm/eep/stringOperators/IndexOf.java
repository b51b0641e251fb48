package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 *
 * Operator that yields the index of a string inside another string.
 * Accepts two String values as arguments, and returns an integer.
 *
 */
public class IndexOf extends AbstractStringOperator
{

  private static final long serialVersionUID = 0L;
	/** Name of the operator.
	*/
	private static final String INDEX_OF = "IndexOf";




	/**
	 * calculateValue
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
	{
    // get the value of the first operand. it must be a string
    // as verified in checkLegality.
    String str1 = EepUtil.getStringValue(operands[0]);

    // get the value of the second oprerand. it must be a string
    // as verified in checkLegality.
    String str2 = EepUtil.getStringValue(operands[1]);      

    // The result is -1 when str2 does not occur in str1. An empty str2 gives 0.
    value = new Integer(str1.indexOf(str2));
	}


  /**
   * @see Element#getName()
   */
  public String getName()
  {
     return INDEX_OF;
  }


	/**
	 *@see Element#getReturnType()
	 */
	@Override
  public String getReturnType() 
	{
      return "integer";
  }

	
  /**
   * checkLegality
   */
  @Override
  public String checkLegality()
  {
    //      checks the legality of the operator's definition.
        
            if (operands == null)
            {
                //   if the operands array is NULL, then the operands were not passed. this is illegal. exit now...
                return (ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(this.getName()));
        
            }
            else
            {
                //   the operands array is not null
                
              //   verify the expected # of operands.
              if (operands.length != 2)
              {
                  // Exactly two operands are needed: the string to search and the string to find.
                  return (ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName()));
              }
            }
        
            //   ///////////////////////////////////
            // create common legality checking //
            //   ///////////////////////////////////
            for (int i = 0; i < 2; i++)
            {
                //   verify not NULL
                if (operands[i] == null)
                {
                    return (ErrorMessages.NULL_OPERAND_ERROR(this.getName(), i));
                }
                // A nested element is validated first, so its own error is reported before its
                // return type is checked.
                if (operands[i] instanceof Element)
                {
                  String errorMsg = ((Element )operands[i]).checkLegality();
                        
                  if (errorMsg != null)
                  {
                    return errorMsg;
                  }	
                         
                  //   operands return type must be string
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
            
            // Unlike the sibling operators, this method ends with the base class check instead of
            // returning null. Any checks the base class makes therefore apply here too.
            return super.checkLegality();
        

  }


}
