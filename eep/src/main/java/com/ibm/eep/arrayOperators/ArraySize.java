package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;

/*
 * The ArraySize operator is used to return the size of array. ArraySize(NULL) is defined to return 0. 
 * When array is defined but contains NULL it returns null.
 */
public class ArraySize extends AbstractArrayOperator {
	public static final long serialVersionUID = 0L;

	public final static String ARRAY_SIZE = "ArraySize";

	private static final int ONE_OPERAND = 1;

	private static final int ZERO_ENTRIES = 0;

	public String getName() {
		return ARRAY_SIZE;
	}

	public String getReturnType() {
		return "integer";
	}

	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try {
			// A null operand counts as an empty array and gives 0, not null.
			if (operands[0] == null) {
				value = new Integer(ZERO_ENTRIES);
				return;
			}

			Object[] arrayOperand = getArrayValue(operands[0]);

			// An empty unwrapped array gives 0. An ArrayList in the first slot gives its size,
			// with each nested list counting as one entry. Anything else gives null.
			if (arrayOperand.length == ZERO_ENTRIES)
				value = new Integer(ZERO_ENTRIES);
			else if (arrayOperand[0] instanceof ArrayList)
				value = new Integer(((ArrayList) arrayOperand[0]).size());
			else
				value = null;

		} catch (EepRetriableException ere) {
			// Retriable exceptions pass through unchanged, and every other failure is reported as
			// an IncompatibleTypeException.
			throw ere;
		} catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(
					getName(), e.getMessage()));
		}

	} // calculateValue

	public String checkLegality() {

		// Check number of operands

		if ((operands == null) || (operands.length != ONE_OPERAND)
				|| (operands[0] == null)) {
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());

		}

		// Check that operand is allowed
		if (operands[0] instanceof Element) {
			// check the element to see if it's legal
			String errorMsg = ((Element) operands[0]).checkLegality();
			if (errorMsg != null) {
				return errorMsg; // return error msg from element
			}
			String returnType = ((Element) (operands[0])).getReturnType();

			// Any array return type is accepted, including plain "array", since only the size is
			// read and never the element values.
			if (!returnType.equals("native_boolean_array")
					&& !returnType.equals("native_date_array")
					&& !returnType.equals("native_integer_array")
					&& !returnType.equals("native_double_array")
					&& !returnType.equals("native_object_array")
					&& !returnType.equals("native_string_array")
					&& !returnType.equals("array"))
				return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(getName(),
						returnType, 0);
		} else if (!(operands[0] instanceof Object[]))
			return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(getName(), operands[0]
					.getClass().getName(), 0);

		return null;
	}

} // ArraySize
