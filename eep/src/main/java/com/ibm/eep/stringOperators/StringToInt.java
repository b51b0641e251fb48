package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * StringToInt Class.
 * This operator accepts one operand which must be a string.
 * It calculates and returns the integer value of the operand as an Integer object.
 * If the integer value could not be obtained from the operand then
 * an IncompatibleTypeException is thrown.
 *
 */
public class StringToInt extends AbstractStringOperator {
    /**
     * Constructor.
     */
    public StringToInt() {
        super();
    }
    
    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = 0;
    
    private static final String STRING_TO_INT = "StringToInt";
    
    /**
     * Check the operands of this string operator.
     * There must be exactly one operand and it must be a string.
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
                if (!"string".equals(returnType) && !(returnType.equals("object") && isAllowObjectConversion()))
                    return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(),returnType,i);
            } else if (!(operands[i] instanceof String)) {
                return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(),operands[i].getClass().getName(),i);
            }
        }
        // After the operand checks pass, the base class check has the final say.
        return super.checkLegality();
    }
    
    /**
     * Calculate Value. Converts a given string to int.
     */
    protected void calculateValue()
    throws IncompatibleTypeException, EepRetriableException {
        try {
            // get string operand context variable
            String op = EepUtil.getStringValue(operands[0]);
            // parseInt accepts only an optional sign followed by decimal digits. " 5", "1.0" and
            // "1e3" fail, while "+5" gives 5. Values outside -2147483648..2147483647, such as
            // "2147483648", fail as overflow.
            int result = Integer.parseInt(op);
            
            value = new Integer(result);
        } catch (EepRetriableException e) {
            // Retriable failures pass through unchanged.
            throw e;
        } catch (Exception e) {
            // Parse failures, null text and every other non-retriable error all end in this same
            // conversion error.
            throw new IncompatibleTypeException(ErrorMessages.STRING_CONVERT_OPERAND_TO_INTEGER_ERROR());
        }
    }
    
    /**
     * Return the name of the operator - StringToInt.
     */
    public String getName() {
        return STRING_TO_INT;
    }
    
    public String getReturnType() {
        return "integer";
    }
}
