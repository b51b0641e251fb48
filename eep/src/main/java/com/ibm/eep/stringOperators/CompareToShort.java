/*
 * Compares two strings over the length of the shorter one only, so a string and its own prefix
 * count as equal. checkLegality requires exactly two non-null operands. Each one must be a String
 * literal or an Element that returns a string, or an object when object conversion is allowed.
 * calculateValue cuts the longer string down to the shorter length and stores the case-sensitive
 * compareTo result in value.
 */
package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

public class CompareToShort extends AbstractStringOperator implements Comparable {

  public static final long serialVersionUID = 0L;

  private static final String COMPARE_TO_SHORT = "CompareToShort";

  /**
   * This method checks the element's legality, including the legality of the contained elements. 
   */
  public String checkLegality() {
    // check cardinality 
    if( operands == null )
      return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());

    if (operands.length!=2)
      return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
  
    // Stops at the first bad operand. A nested Element is checked before its return type is
    // tested.
    for(int i = 0;i<2;i++)
    {
      if ( operands[i] == null )
        return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);  
   
      if ( operands[i] instanceof Element )
      {
        String errorMsg = ((Element)operands[i]).checkLegality();
        if ( errorMsg != null )
          return errorMsg; 
        String returnType = ((Element)operands[i]).getReturnType();
        if (!"string".equals(returnType) && !(returnType.equals("object") && isAllowObjectConversion()))  
          return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(),returnType,i);
      }
      else if ( !(operands[i] instanceof String) )
          return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(),operands[i].getClass().getName(),i);
    }

    return null; 
  }

  protected void calculateValue() throws IncompatibleTypeException, EepRetriableException 
  {
    try
    {
      String op1 = EepUtil.getStringValue(operands[0]);      
      String op2 = EepUtil.getStringValue(operands[1]);
      // Only the longer operand is cut, and equal lengths skip both branches. For example,
      // "abcdef" against "abc" makes op1 "abc" and gives 0. "abx" against "abcdef" makes op2 "abc"
      // and gives 'x'-'c' = 21. If either operand is empty, the other is cut to "", so the result
      // is always 0.
      if (op1.length() > op2.length())
        op1 = op1.substring(0, op2.length());
      else
        if (op2.length() > op1.length())
              op2 = op2.substring(0, op1.length());

      value = new Integer(op1.compareTo(op2));      
    }
    catch (EepRetriableException e0) 
    {
      // Retriable failures are rethrown unchanged. Only other exceptions become an
      // IncompatibleTypeException.
      throw e0; 
    }
    catch (Exception e1) 
    {
      throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e1.getMessage()));
    }
  }

  /**
   * Always throws a ClassCastException, so instances of this class are never ordered.
   */
  public int compareTo(Object o)
  {
    throw new ClassCastException(ErrorMessages.COMPARE_STRING_OPERATORS_ERROR());
  }
  
  public String getName() { return COMPARE_TO_SHORT; }
  
  public String getReturnType() 
  {
    return "integer";
  }

}
