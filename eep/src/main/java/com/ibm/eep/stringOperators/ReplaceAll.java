package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * ReplaceAll Class.
 * This operator accepts three operands which must be strings.
 * It calculates and returns the result of replacing all substrings in string 0 which match string 1
 * by string 2. String 1 and string 2 are regular expressions as explained in the java.lang.String documentation.
 */
public class ReplaceAll extends AbstractStringOperator{
	
	private static final long serialVersionUID = 0;

	private static final String REPLACE_ALL = "ReplaceAll";
	
	/**
	 * Calculate Value. Replaces all of a first string by the given string.
	 * The occurrences can be regular expressions as explained in the java.lang.String documentation (matches).
	 */
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try {
            // get string operand context variable
            String source = EepUtil.getStringValue(operands[0]);
            String target = EepUtil.getStringValue(operands[1]);
            String replacement = EepUtil.getStringValue(operands[2]);
            
            // Operand 1 is a regular expression. In operand 2, $ and backslash are special, so
            // "$1" inserts the first captured group. Example: "a.b" with "." and "x" gives "xxx",
            // since "." matches any character.
            value = new String(source.replaceAll(target, replacement));
        } catch (EepRetriableException e) {
            throw e;
        } catch (Exception e) {
            // A malformed pattern, or a bad group reference in the replacement, throws here and is
            // reported as a runtime error.
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
        }
	}
	
	/**
	 * Return the name of the operator - ReplaceAll.
	 */
	public String getName() {
		return REPLACE_ALL;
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

		// Validate the number of operands legal
		if (operands.length != 3) {
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		}

		for (int i = 0; i < 3; i++) {
			if (operands[i] == null) {
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
			}
			// if operand is element
			if (operands[i] instanceof Element) {
				String errorMsg = ((Element) operands[i]).checkLegality();
				// check if operand is a legal element
				if (errorMsg != null) {
					return errorMsg; // error from sub-element
				}
				String returnType = ((Element) operands[i]).getReturnType();
				// check if operand is a string
				if (!"string".equals(returnType) && !(returnType.equals("object") && isAllowObjectConversion())) {
					return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(),
							returnType, i);
				}
			}

			// if operand is string
			else if (!(operands[i] instanceof String)) {
				return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(),
						operands[i].getClass().getName(), i);
			}
		}

		// After the operand checks pass, the base class check has the final say.
		return super.checkLegality();
	}
}
