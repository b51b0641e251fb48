package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * StringToBoolean Class.
 * This operator accepts one operand which must be a string.
 * It calculates and returns the boolean value of the operand as a boolean.
 * If the boolean value could not be obtained from the operand then
 * an IncompatibleTypeException is thrown.
 *
 */
public class StringToBoolean extends AbstractStringOperator{
	
	private static final long serialVersionUID = 0;
	
	private static final String STRING_TO_BOOLEAN = "StringToBoolean";

	/**
	 * Calculate Value. Converts a given string to boolean.
	 */
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try {
            // get string operand context variable
            String op = EepUtil.getStringValue(operands[0]);
            // Boolean.valueOf never rejects its input. Only "true" in any letter case gives true;
            // "yes", "1", an empty string or null all give false. So the conversion error below
            // comes only from a failure while reading the operand.
            boolean result = Boolean.valueOf(op).booleanValue();
            
           value = result;
        } catch (EepRetriableException e) {
            // Retriable failures pass through unchanged.
            throw e;
        } catch (Exception e) {
            throw new IncompatibleTypeException(ErrorMessages.STRING_CONVERT_OPERAND_TO_BOOLEAN_ERROR());
        }
	}

	public String getName() {
		return STRING_TO_BOOLEAN;
	}

	public String getReturnType() {
		return "boolean";
	}

	/**
	 * Check the operands of this string operator.
	 * There must be exactly one operand and it must be a string.
	 * Return an error string if there is a problem,
	 * else return null.
	 */
	public String checkLegality() {
		if (operands == null) {
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		}

		// Validate the number of operands legal
		if (operands.length != 1) {
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		}

		for (int i = 0; i < 1; i++) {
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

		// After the operand checks pass, the base class check has the final say.
		return super.checkLegality();
	}
}
