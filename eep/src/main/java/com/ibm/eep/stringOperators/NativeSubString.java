package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Operator that implements the java substring method.
 * Accepts the string, a numeric begin index and an optional numeric end index.
 * 
 */
public class NativeSubString extends AbstractStringOperator
                      implements Comparable
{

  public static final long serialVersionUID = 0L;
  /**
   * Checks the legality of the operator's definition.
   */
  public String checkLegality()
  { 
    //    checks the legality of the operator's definition.
    
        if (operands == null)
        {
            //  if the operands array is NULL, then the operands were not passed. this is illegal. exit now...
            return (ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(this.getName()));
    
        }
        else
        {
            //  the operands array is not null
            
          //  verify the expected # of operands.
          if ((operands.length != 3) && (operands.length != 2))
          {
              return (ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName()));
          }
        }
    
        //  ///////////////////////////////////
        // create common legality checking //
        //  ///////////////////////////////////
        
        // check first operand - it is the string
        // the substring is applied on.
        if (operands[0] == null)  
        {
            return (ErrorMessages.NULL_OPERAND_ERROR(this.getName(), 0));
        }

        // Only the legality of the string operand is checked, not its return type.
        if (operands[0] instanceof Element)
        {
          String errorMsg = ((Element )operands[0]).checkLegality();
                
          if (errorMsg != null)
          {
            return errorMsg;
          } 
        }
        
        // Every operand after the string, meaning the begin index and the optional end index, must
        // be numeric.
        for (int i = 1; i < operands.length; i++)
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
                           
              String returnType = ((Element )operands[i]).getReturnType();
            
              if (!"double".equals(returnType) && !"integer".equals(returnType) && !"number".equals(returnType) &&
                    (!returnType.equals("object")  || !isAllowObjectConversion()))
              {
                  return (ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(this.getName(), returnType, i));
              }         
            }
            else if (!(operands[i] instanceof Number))
            {
                return (ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(this.getName(), operands[i].getClass().getName(), i));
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
    // catch all exceptions from JAVA substring method
    // as all its exceptions are runtime exceptions
    // we want to throw IncompatibleTypeException
    // instead.
    try
    {
      // get operand #1 - it is the String.
      String str = EepUtil.getStringValue(operands[0]);
      
      // if the operands value string is null, return null.
      if (str == null)
      {
        // A null string gives a null result instead of an error.
        value = null;
        return;
      }
      
      String result = new String(str);
      
      // if the operands value string is empty, return it right back,
      // that's its substring...
      if (result.length() == 0)
      {
        // An empty string is returned before either index is read, so the index operands are never
        // evaluated for it.
        value = result;
        return;
      }
  
      // get operand #2 - it is integer (substring beginning index).
      int startIndex = (int)EepUtil.getDoubleValue(operands[1]);
      
      // correct negative indices to begin at index 0
      if (startIndex < 0)
      {
        // Indexes are truncated and then clamped into the range 0 to length. For "abc" with begin
        // 5, begin becomes 3 and the result is "".
        startIndex = 0;
      }
      
      // correct bad indices to end at last index.
      if (startIndex > result.length())
      {
        startIndex = result.length();
      }
      
      // if there are two operands, then we use the "beginIndex" only.
      if (operands.length == 2)
      {
        value = result.substring(startIndex);
      }
      else if (operands.length == 3)
      {
        // operands[2] = endIndex
        int endIndex = (int)EepUtil.getDoubleValue(operands[2]);
        
        // correct bad indices to end at last index.
        if (endIndex > result.length())
        {
          // For "abcdef", begin 2 and end 4 give "cd", and an end of 99 is clamped to 6.
          endIndex = result.length();
        }
        
        // Because begin is at least 0 here, raising end to begin keeps it valid. Begin 4 with end
        // 2 gives "".
        if (endIndex < startIndex) // if end index is smaller than begin return empty string...
        {
          endIndex = startIndex;
        }
        
        value = result.substring(startIndex, endIndex);
      }
      return;
    }
    catch (EepRetriableException re1)
    {
      // A retriable exception passes through unchanged, so it keeps its retriable type.
      throw re1;
    }
    catch (Exception e1)
    {
      // Any other exception, including runtime exceptions from substring, is reported as an
      // IncompatibleTypeException.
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
     return "Substring";
  }

  /**
   * @see Element#getReturnType()
   */
  public String getReturnType()
  {
    return "string";
  }
  
}
