package com.ibm.eep.stringOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Operator that implements the concatenation of two or more strings.
 * Accepts any number of elements as values, and converts each of them
 * to a string before appending it.
 */
public class NativeConcat extends AbstractStringOperator
  implements Comparable
{

  public static final long serialVersionUID = 0L;



  /**
   * This is where the actual calculation takes place.
   * @throws IncompatibleTypeException  
   * @throws EepRetriableException 
   */
  protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
  {
    // This class does not override checkLegality, so the operand count and types are checked only
    // by the base class.
    StringBuffer result = new StringBuffer("");

    // //////////////////////////////////////////////////////////////////
    // iterate over all operands to concat - convert each to a String //
    // and append it to the result.                                   //
    // //////////////////////////////////////////////////////////////////
    for (int i = 0; i<operands.length; i++)
    {
      // append each operand, 1 by 1, and continue...
      result.append(EepUtil.getStringValue(operands[i]));

    }

    // Operands are appended in order. If the operands array is empty, the result is the empty
    // string.
    value = result.toString();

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
   * Returns the operator's name.
   */
  public String getName()
  {
    // The operator name is "Concat", not the class name.
    return "Concat";
  }

  /**
   * Returns the operator's return type.
   */
  public String getReturnType()
  {
    return "string";
  }
}
