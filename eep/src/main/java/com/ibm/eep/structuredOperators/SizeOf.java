/*
 * Reads the operand through EepUtil.getValue, which evaluates Elements until a plain value comes
 * out, and counts that value's entries as a Map. checkLegality accepts exactly one non-null
 * operand: either a legal Element typed structure (or object, when object conversion is allowed)
 * or a plain Map.
 */
package com.ibm.eep.structuredOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.Map;

/*
 * The SizeOf operator returns the number of entries of its one operand, a structure (a Map).
 */
public class SizeOf extends AbstractOperator {
	public static final long serialVersionUID = 0L;

	public final static String SIZE_OF = "SizeOf";

	private static final int ONE_OPERAND = 1;

	public String getName() {
		return SIZE_OF;
	}

	public String getReturnType() {
		return "integer";
	}

	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try {
			// A null value or one that is not a Map fails here, and the catch below reports it as
			// an IncompatibleTypeException.
			value = new Integer(((Map) EepUtil.getValue(operands[0])).size());
		} catch (EepRetriableException ere) {
			// Rethrown unchanged so that the general catch does not turn it into a type error.
			throw ere;
		} catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(
					getName(), e.getMessage()));
		}
	}

	public String checkLegality() {
		if (operands == null)
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		if (operands.length != ONE_OPERAND)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		if (operands[0] == null)
			return ErrorMessages.NULL_OPERAND_ERROR(getName(), 0);

		// The operand's own legality is checked first, so its error is reported before any type
		// mismatch.
		if (operands[0] instanceof Element) {
			String errorMsg = ((Element) operands[0]).checkLegality();
			if (errorMsg != null) {
				return errorMsg;
			}
			String returnType = ((Element) operands[0]).getReturnType();
			// A structure, or an object when object conversion is allowed
			if (!"structure".equals(returnType)
					&& (!"object".equals(returnType) || !isAllowObjectConversion()))
				return ErrorMessages.OPERAND_NOT_A_STRUCTURE_ERROR(getName(),
						returnType, 0);
		} else if (!(operands[0] instanceof Map))
			return ErrorMessages.SIZE_OF_OPERAND_ERROR();

		return null;
	}

} // SizeOf
