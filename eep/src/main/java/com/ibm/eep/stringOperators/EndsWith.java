/*
 * Tests whether the first string operand ends with the second one and stores the boolean answer as
 * the operator's value. checkLegality requires exactly two non-null operands. Each one must be a
 * literal String or an Element that returns a string, or an object when object conversion is
 * allowed. After that, the superclass check decides the final result. Unlike the sibling
 * comparison operators, this class does not implement Comparable.
 */
package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

public class EndsWith extends AbstractStringOperator {
  private static final long serialVersionUID = 0L;
  private static final String ENDS_WITH = "EndsWith";

  protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
    try {
      String source = EepUtil.getStringValue(operands[0]);
      String suffix = EepUtil.getStringValue(operands[1]);
      // Autoboxed to Boolean. For example, "report.csv" with ".csv" gives true, an empty suffix
      // always gives true, and a suffix longer than the source gives false.
      value = source.endsWith(suffix);
    }
    catch (EepRetriableException e0) {
      // Retriable exceptions pass through unchanged. Any other exception is wrapped with this
      // operator's name and the cause's message.
      throw e0;
    } catch (Exception e1) {
      throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e1.getMessage()));
    }
  }

  public String getName() { return ENDS_WITH; }
  
  public String getReturnType() {
    return "boolean";
  }
  
  public String checkLegality() {
    // check operands 
    if( operands == null )
      return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName()); 
    // checks operands number   
    if ( operands.length!=2  ) 
      return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName()); 

    // Returns at the first operand that is null, illegal or not a string.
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

    // Once both operands pass, the result is whatever the superclass check returns, not a plain
    // null.
    return super.checkLegality();
  }
}
