package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Pad operator with three operands: the original string, the pad string and the target length. It
 * returns the original string extended to exactly that length with repeats of the pad string.
 */
public class Pad extends AbstractStringOperator implements Comparable {
    /**
     * Constructor.
     */
    public Pad() {
        super();
    }
    
    /**
     * Serial version UID.
     */
    public static final long serialVersionUID = 0;
    
    private static final String PAD = "Pad";
    
    /**
     * Check the operands of this string operator.
     * There must be exactly three operands; the first two must be strings
     * and the third must be a number.
     * Return an error string if there is a problem,
     * else return null.
     */
    public String checkLegality() {
        if (operands == null)
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        if (operands.length != 3)
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        for (int i=0; i<3; i++) {
            if (operands[i] == null)
                return ErrorMessages.NULL_OPERAND_ERROR(getName(),i);
            if (operands[i] instanceof Element) {
                String errorMsg = ((Element)operands[i]).checkLegality();
                if (errorMsg != null)
                    return errorMsg; // error from sub-element
                // Index 2 is the target length and must be numeric; number and integer results are
                // accepted, double is not. Indices 0 and 1 must be strings.
                if (i == 2){
                    String returnType = ((Element)operands[i]).getReturnType();                    
                    if (!"number".equals(returnType) && !"integer".equals(returnType) && !(returnType.equals("object") && isAllowObjectConversion()))
                        return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(),returnType,i);
                }
                else{
                    String returnType = ((Element)operands[i]).getReturnType();
                    if (!"string".equals(returnType) && !(returnType.equals("object") && isAllowObjectConversion()))
                        return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(),returnType,i);
                }
            } else if (i == 2){
                if(!(operands[i] instanceof Number))
                	return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(),operands[i].getClass().getName(),i);
            } else {
                if (!(operands[i] instanceof String))
                    return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(),operands[i].getClass().getName(),i);
            }
        }
        
        return null;
    }
    
    /**
     * Calculate Value. Appends repetitions of the pad string to the
     * original string until the result reaches the given length.
     */
    protected void calculateValue()
    throws IncompatibleTypeException, EepRetriableException {
        try {
            // get string operand context variable
            String orgString = EepUtil.getStringValue(operands[0]);
            
            String padString = EepUtil.getStringValue(operands[1]);
            int num = EepUtil.getIntegerValue(operands[2]);
            StringBuffer pad = new StringBuffer();
            // Builds at least num characters of repeated pad text. The empty-pad check stops the
            // loop from running forever.
            while(pad.length() < num && padString.length() > 0)
            	pad.append(padString);
            // Only num minus the original length characters are kept. Example: "ab", pad "xy",
            // length 5: the buffer grows to "xyxyxy", "xyx" is kept and the result is "abxyx". If
            // the original is longer than num, or the pad is empty while padding is needed,
            // substring throws and the catch below reports a runtime error.
            String paddingString = pad.toString().substring(0,num-orgString.length());
            value = orgString.concat(paddingString);
        } catch (EepRetriableException e) {
            // Retriable failures pass through unchanged; all others are reported as runtime
            // errors.
            throw e;
        } catch (Exception e) {
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
        }
    }
    
    public int compareTo(Object o) {
        throw new ClassCastException(ErrorMessages.COMPARE_STRING_OPERATORS_ERROR());
    }
    
    /**
     * Return the name of the operator - Pad.
     */
    public String getName() {
        return PAD;
    }
    
    public String getReturnType() {
        return "string";
    }
}
