package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.StringTokenizer;

/**
 * Operator that implements the tokenizing of a given string,
 * by a given set of delimiters, and returning the n-th token.
 * Accepts the string, the delimiters and the numeric token index.
 * 
 */
public class NthToken extends AbstractStringOperator
  implements Comparable
{

  public static final long serialVersionUID = 0L;
  /** Name of the operator.
  */
  private static final String TOKENIZE = "GetNthToken";


  /**
   * Checks the legality of the operator's definition.
   */
  public String checkLegality()
  { 
    //  checks the legality of the operator's definition.
    
        if (operands == null)
        {
            //  if the operands array is NULL, then the operands were not passed. this is illegal. exit now...
            return (ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(this.getName()));
    
        }
        else
        {
            //  the operands array is not null
            
          //  verify the expected # of operands.
          if ((operands.length != 3))
          {
              // Exactly three operands are needed: the string, the delimiter characters and the
              // token index.
              return (ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName()));
          }
        }
    
        //  ///////////////////////////////////
        // create common legality checking //
        //  ///////////////////////////////////
        for (int i = 0; i < 3; i++)
        {
            // verify not NULL
            if (operands[i] == null)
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
                           
              // last operand is the nth number
              if (i == 2)
              {
                String returnType = ((Element )operands[i]).getReturnType();
                
                // The index element must return "number" or "integer"; "object" is accepted only
                // when object conversion is allowed. A "double" return type is not accepted here.
                if (!"number".equals(returnType) && !"integer".equals(returnType) && (!returnType.equals("object")  || !isAllowObjectConversion()))
                {
                    return (ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(this.getName(), returnType, i));
                } 
              }
              else
              {
                // must be a string.
                String returnType = ((Element )operands[i]).getReturnType();
              
                if (!"string".equals(returnType) && (!returnType.equals("object")  || !isAllowObjectConversion()))
                {
                    return (ErrorMessages.OPERAND_NOT_A_STRING_ERROR(this.getName(), returnType, i));
                }         
              }
            }
            else if (i == 2)
            {
              // A literal index must be a Number.
              if (!(operands[i] instanceof Number))
              {
                return (ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(this.getName(), operands[i].getClass().getName(), i));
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
    // wrap unexpected exceptions as IncompatibleTypeException.
    try
    {
      // get operand #1 - it is the String.
      String str = EepUtil.getStringValue(operands[0]);
  
      // get operand #2 - it is the String (used as delimeters).
      String delimiters = EepUtil.getStringValue(operands[1]);
  
      // split the string into its tokens.
      StringTokenizer tokenizer = new StringTokenizer(str, delimiters);
      // Each delimiter character separates tokens, and consecutive delimiters produce no empty
      // tokens. For example, "a,,b;c" with delimiters ",;" gives a, b and c.
      int count = tokenizer.countTokens();
      int i = 0;
      // The array is sized from countTokens, so the loop below fills it exactly.
      String [] array = new String[count];
      while (tokenizer.hasMoreTokens())
      {
        String token = tokenizer.nextToken();
        array[i] = token;
        i++;
      }
      
      // get operand #3 - the n'th index. 
      int index = EepUtil.getIntegerValue(operands[2]);
    
      // The index is zero-based, and an index at or past the token count gives null. With three
      // tokens, index 3 gives null. A negative index raises an out-of-bounds exception, which the
      // catch below reports as IncompatibleTypeException.
      if (index >= array.length)
      {
        value = null;
        return;
      }
          
      value = array[index];
      
      return;
    }
    catch (EepRetriableException re1)
    {
      // A retriable exception passes through unchanged, so it keeps its retriable type.
      throw re1;
    }
    catch (Exception e1)
    {
      // Any other exception is reported as an IncompatibleTypeException.
      throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e1.getMessage()));
    }
  }
  
  
  /**
   * Not implemented (cannot compare string operators)
   * @throws ClassCastException always!
   * @see Comparable#compareTo(Object)
   */
  public int compareTo(Object obj)
  {
    throw new ClassCastException(ErrorMessages.COMPARE_STRING_OPERATORS_ERROR()); 
  }
 
  /**
   * @see Element#getName()
   */
  public String getName()
  {
     // The operator name is "GetNthToken", not the class name.
     return TOKENIZE;
  }
  
  /**
   * @see Element#getReturnType()
   */
  public String getReturnType()
  {
    return "string";
  }
  
}
