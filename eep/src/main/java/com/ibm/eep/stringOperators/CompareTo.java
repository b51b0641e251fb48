/*
 * Compares two string operands in dictionary order and stores the int from String.compareTo as the
 * operator's value. checkLegality checks the operator: it needs exactly two non-null operands.
 * Each one must be a literal String or an Element that returns "string" ("object" is also accepted
 * when object conversion is allowed). calculateValue reads both operands through
 * EepUtil.getStringValue and writes the result into the inherited value field.
 */
package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

public class CompareTo extends AbstractStringOperator implements Comparable{

  public static final long serialVersionUID = 0L;

  private static final String COMPARE_TO = "CompareTo";

  /**
   * This method checks the element's legality, including the legality of the contained elements. 
   */
	public String checkLegality() {
	  // check cardinality 
		if( operands == null )
      return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());

    if (operands.length!=2)
      return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
    
    // Returns the first problem found. A nested Element is checked before its return type is read,
    // so its own error message takes precedence.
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
	    String str1 = EepUtil.getStringValue(operands[0]);  		
	    String str2 = EepUtil.getStringValue(operands[1]);
	    // The result is negative when str1 sorts first, zero when the strings are equal and
	    // positive otherwise. For example, "abc" against "abd" gives 'c'-'d' = -1, and "ab"
	    // against "abcd" gives the length difference -2.
	    value = new Integer(str1.compareTo(str2));  		
    }
    catch (EepRetriableException e0) 
    {
      throw e0; 
    }
    catch (Exception e1) 
    {
      // Any other failure, such as a conversion error, is wrapped in an IncompatibleTypeException
      // that carries this operator's name and the cause's message.
      throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e1.getMessage()));
    }
	}

  /**
   * Always throws, so instances of this operator can never be ordered against each other.
   */
  public int compareTo(Object o)
  {
    throw new ClassCastException(ErrorMessages.COMPARE_STRING_OPERATORS_ERROR());
  }
  
  public String getName() { return COMPARE_TO; }
  
  public String getReturnType() 
  {
    return "integer";
  }
}
