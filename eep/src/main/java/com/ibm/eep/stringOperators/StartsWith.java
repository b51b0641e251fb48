package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * StartsWith Class.
 * This operator accepts two operands which must be strings.
 * It returns true if the first string starts with the substring in the second string and false otherwise.
 * If the first string IS the second string this operator returns true.
 */
public class StartsWith extends AbstractStringOperator{
	
	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 0;

	private static final String STARTS_WITH = "StartsWith";

	/**
	 * Calculate Value. Checks whether the first string starts with the second string.
	 */
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try {
            // get string operand context variable
            String source = EepUtil.getStringValue(operands[0]);
            String prefix = EepUtil.getStringValue(operands[1]);            
           	// An empty prefix always yields true, and a prefix longer than the source yields
           	// false. A source equal to the prefix yields true. The primitive result is boxed into
           	// value.
           	value = source.startsWith(prefix);
        } catch (EepRetriableException e) {
            // Retriable failures pass through unchanged; all others become runtime errors.
            throw e;
        } catch (Exception e) {
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
        }
	}

	public String getName() {
		return STARTS_WITH;
	}

	public String getReturnType() {
		return "boolean";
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
