/*
 * Upper-cases one string operand. checkLegality accepts exactly one non-null operand: either a
 * String literal, or an Element that passes its own checkLegality and returns "string". It returns
 * the first error message it finds, or null. calculateValue reads that operand through
 * EepUtil.getStringValue and stores the upper-cased text in the inherited value field.
 * EepRetriableException is rethrown unchanged; any other failure is wrapped in
 * IncompatibleTypeException.
 */
package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

public class ToUpperCase extends AbstractStringOperator implements Comparable{

	public static final long serialVersionUID = 0L;

	private static final String TO_UPPER_CASE = "ToUpperCase";

	
	public String checkLegality() {
		if (operands == null)
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		if (operands.length != 1)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());

		for (int i = 0; i < 1; i++) {
			if (operands[i] == null)
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);

			if (operands[i] instanceof Element) {
				String errorMsg = ((Element) operands[i]).checkLegality();
				if (errorMsg != null)
					return errorMsg;

				String returnType = ((Element) operands[i]).getReturnType();
				// A non-string Element type is accepted only as "object", and only while
				// isAllowObjectConversion() is true.
				if (!"string".equals(returnType)) {
					if (!(returnType.equals("object") && isAllowObjectConversion()))
						return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(), returnType, i);
				}	
			}
			else if (!(operands[i] instanceof String))
				return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(), operands[i].getClass().getName(), i);
		}
		return null;
	}

	
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		try {
			String op = EepUtil.getStringValue(operands[0]);
			// This uses the default locale, and the length can grow: "ß" becomes "SS".
			value = op.toUpperCase();
		} catch (EepRetriableException e) {
			throw e;
		} catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
		} 

	}
	
	/**
	 * Always throws ClassCastException, so instances cannot be ordered.
	 */
	public int compareTo(Object o)
	{
		throw new ClassCastException(ErrorMessages.COMPARE_STRING_OPERATORS_ERROR());
	}
	
	public String getName()
	{
		return TO_UPPER_CASE;
	}
	public String getReturnType() {
		return "string";
	}
}
