package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Replace Class.
 * This operator accepts three operands which must be strings.
 * It calculates and returns the result of replacing all strings in string 0 which are equal to string 1
 * by string 2. String 1 and string 2 must be strings of length 1.
 */
public class Replace extends AbstractStringOperator {
	
	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 0;

	private static final String REPLACE = "Replace";
	
	/**
	 * Calculate Value. Replaces all of a first string by the given string.
	 */
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try {
			// get string operand context variable
			String source = EepUtil.getStringValue(operands[0]);
			// Operands 1 and 2 must each hold exactly one character. A longer one is rejected
			// below with ILLEGAL_OPERAND_ERROR. An empty one passes the length checks, but then
			// charAt(0) throws, and that is reported as a runtime error.
			String targetString = EepUtil.getStringValue(operands[1]);
			String replacementString = EepUtil.getStringValue(operands[2]);
			// validate target string length
			if (targetString.length() > 1) {
				// This length rule is enforced only at evaluation time; checkLegality checks only
				// that the operands are strings.
				throw new IncompatibleTypeException(
						ErrorMessages.ILLEGAL_OPERAND_ERROR(REPLACE,
								operands[1]));
			}
			// validate replacement string length
			if (replacementString.length() > 1) {
				throw new IncompatibleTypeException(
						ErrorMessages.ILLEGAL_OPERAND_ERROR(REPLACE,
								operands[2]));
			}
			// cast to char
			char targetChar = targetString.charAt(0);
			char replacementChar = replacementString.charAt(0);
			// String.replace with chars swaps every occurrence and uses no regular expressions.
			// Example: "a-b-c" with "-" and "+" gives "a+b+c".
			value = new String (source.replace(targetChar, replacementChar));
		} catch (EepRetriableException e) {
			// Retriable failures pass through unchanged; all others become runtime errors.
			throw e;
		} catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(
					getName(), e.getMessage()));
		}
	}

	public String getName() {
		return REPLACE;
	}

	/**
	 * Return the return type of the operator - string.
	 */
	public String getReturnType() {
		return "string";
	}

	
	/**
	 * Check the operands of this string operator.
	 * There must be exactly three operands and they must be strings.
	 * Return an error string if there is a problem,
	 * else return null.
	 */
	public String checkLegality() {
		if (operands == null) {
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		}
		// validate number of operands legal
        if (operands.length != 3) {
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        }
        
        for (int i=0; i<3; i++) {
            if (operands[i] == null) {
            	 return ErrorMessages.NULL_OPERAND_ERROR(getName(),i);
        	}
            // if operand is element
            if (operands[i] instanceof Element) {
                String errorMsg = ((Element)operands[i]).checkLegality();
                // check if operand is a legal element
                if (errorMsg != null) {
                    return errorMsg; // error from sub-element
                }
                String returnType = ((Element)operands[i]).getReturnType();
                // check if operand is a string 
                if (!"string".equals(returnType) && !(returnType.equals("object") && isAllowObjectConversion())) {
                    return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(),returnType,i);
                }
            } 
            // if operand is string 
            else if (!(operands[i] instanceof String)) {
                return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(),operands[i].getClass().getName(),i);
            }
        }
        
        // After the operand checks pass, the base class check has the final say.
        return super.checkLegality();
	}

}
