package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * NumberOfDigits Class.
 * This operator accepts one operand which must be a string.
 * It calculates and returns the number of digits in the string.
 *
 */
public class NumberOfDigits extends AbstractStringOperator implements Comparable {
    /**
     * Constructor.
     */
    public NumberOfDigits() {
        super();
    }
    
    /**
     * Serial version UID.
     */
    public static final long serialVersionUID = 0;
    
    private static final String NUMBER_OF_DIGITS = "NumberOfDigits";
    
    /**
     * Check the operands of this string operator.
     * There must be exactly one operand and it must be a string or number.
     * Return an error string if there is a problem,
     * else return null.
     */
    public  String checkLegality() {
        if (operands == null)
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        if (operands.length != 1)
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        for (int i=0; i<1; i++) {
            if (operands[i] == null)
                return ErrorMessages.NULL_OPERAND_ERROR(getName(),i);
            if (operands[i] instanceof Element) {
                String errorMsg = ((Element)operands[i]).checkLegality();
                if (errorMsg != null)
                    return errorMsg; // error from sub-element
                String returnType = ((Element)operands[i]).getReturnType();
                // Unlike most string operators, number, double and integer results are accepted
                // here as well as string. An object result passes only when object conversion is
                // allowed.
                if (!"string".equals(returnType) && !(returnType.equals("object") && isAllowObjectConversion()) && !("number".equals(returnType)) && !("double".equals(returnType)) && !("integer".equals(returnType)))
                    return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(),returnType,i);
            } else if ((!(operands[i] instanceof String)) && !(operands[i] instanceof Number)) {
                // A literal operand may be a String or any Number. Either one is read through
                // EepUtil.getStringValue before the digits are counted.
                return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(),operands[i].getClass().getName(),i);
            }
        }
        return null;
    }
    
    /**
     * Calculate Value. Counts the digits in the string operand.
     */
    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
        try {
            int numOfDigits = 0;
            // get string operand context variable
            String op = EepUtil.getStringValue(operands[0]);
            // count number of digits in string
            char[] array = op.toCharArray();
            for (int i=0; i<array.length; i++) {
                // Character.isDigit counts any Unicode decimal digit, not only 0-9, and tests one
                // UTF-16 unit at a time. A digit outside the Basic Multilingual Plane is stored as
                // a surrogate pair and is not counted. Example: "a1b22" gives 3, and an empty
                // string gives 0.
                if (Character.isDigit(array[i])) {
                    numOfDigits++;
                }
            }
            value = new Integer(numOfDigits);
        } catch (EepRetriableException e) {
            // Retriable failures pass through unchanged. Any other exception, including one raised
            // while reading the operand, becomes an IncompatibleTypeException carrying the
            // operator name and message.
            throw e;
        } catch (Exception e) {
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
        }
    }
    
    public int compareTo(Object o) {
        // Operators have no ordering, so any attempt to compare or sort them throws.
        throw new ClassCastException(ErrorMessages.COMPARE_STRING_OPERATORS_ERROR());
    }
    
    public String getName() {
        return NUMBER_OF_DIGITS;
    }
    
    /**
     * Return the return type of the operator - integer.
     */
    public String getReturnType() {
        return "integer";
    }
}
