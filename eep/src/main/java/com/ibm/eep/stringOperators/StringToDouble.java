package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * StringToDouble operator: takes one string operand, parses it into a Double, and reports the
 * return type double.
 */
public class StringToDouble extends AbstractStringOperator {

	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 0;
	
	private static final String STRING_TO_DOUBLE = "StringToDouble";
	
	/**
	 * Constructor.
	 */
	public StringToDouble() {
		super();
		
	}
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
		return super.checkLegality();
	}
	
	/**
	 * Calculate Value. Converts a given string to double.
	 */
	protected void calculateValue() throws IncompatibleTypeException,EepRetriableException {
		try {
            // get string operand context variable
            String op = EepUtil.getStringValue(operands[0]);
            // parseDouble trims surrounding whitespace and accepts forms such as "1e3", "NaN",
            // "Infinity" and a trailing "d" or "f". "1,5" or an empty string throws
            // NumberFormatException, and null throws NullPointerException.
            double result = Double.parseDouble(op);
            
            value = new Double(result);
        } catch (EepRetriableException e) {
            throw e;
        } catch (Exception e) {
            // Every non-retriable failure ends in the same conversion error, whatever the cause.
            throw new IncompatibleTypeException(ErrorMessages.STRING_CONVERT_OPERAND_TO_DOUBLE_ERROR());
        }
	}
	
	/**
	 * Return the name of the operator - StringToDouble.
	 */
	public String getName() {
		return STRING_TO_DOUBLE;
	}
	
	public String getReturnType() {
		return "double";
	}
}
