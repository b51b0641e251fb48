package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Split Class.
 * This operator accepts two operands which must be strings.
 * It calculates and returns an array of strings which are the elements of string 0 separated by the given delimiter string.
 * The delimiter string is a regular expression as explained in the java.lang.String documentation.
 */
public class Split extends AbstractStringOperator {
	
	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 0;

	private static final String SPLIT = "Split";
	
	/**
	 * Calculate Value. Splits a string into string array with given delimiter.
	 */
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try {
            // get string operand context variable
            String source = EepUtil.getStringValue(operands[0]);
            String delimiter = EepUtil.getStringValue(operands[1]);            
           // The delimiter is a regular expression, and trailing empty strings are dropped.
           // Example: "a,b,," split on "," gives {"a","b"}. "a.b" split on "." gives an empty
           // array, because every character matches. An empty source gives one empty string.
           value = new ArrayList<String>(Arrays.asList(source.split(delimiter)));
        } catch (EepRetriableException e) {
            throw e;
        } catch (Exception e) {
            // An invalid delimiter pattern throws and is reported as a runtime error.
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
        }
	}

	public String getName() {
		return SPLIT;
	}

	public String getReturnType() {
		// The value is a list of strings, read by the array operators, rather than a string.
		return "array";
	}

	/**
	 * Check the operands of this string operator.
	 * There must be exactly two operands and they must be strings.
	 * Return an error string if there is a problem,
	 * else return null.
	 */
	public String checkLegality() {
		if (operands == null) {
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		}

		// Validate the number of operands legal
		if (operands.length != 2) {
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		}

		for (int i = 0; i < 2; i++) {
			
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
				if (!"string".equals(returnType) && !(returnType.equals("object") && isAllowObjectConversion()) ) {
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

		return super.checkLegality();
	}
}
