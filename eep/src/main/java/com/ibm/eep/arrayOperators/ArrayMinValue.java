package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericArrayOperator;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Iterator;

/*
 * The ArrayMinValue operator is used to determine the minimum number value within an array.
 */
public class ArrayMinValue extends AbstractNumericArrayOperator {
	public static final long serialVersionUID = 0L;

	public final static String ARRAY_MIN_VALUE = "ArrayMinValue";

	private static final int ONE_OPERAND = 1;

	public String getName() {
		return ARRAY_MIN_VALUE;
	}

	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try {
			// Only the first slot of the unwrapped operand is searched; if it is not an ArrayList,
			// the result is null.
			Object[] arrayOperand = getArrayValue(operands[0]);
			value = minValue(arrayOperand[0]); // calculate minimum value of an
												// array

		} catch (EepRetriableException ere) {
			// Retriable exceptions pass through unchanged, and every other failure is reported as
			// an IncompatibleTypeException.
			throw ere;
		} catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(
					getName(), e.getMessage()));
		}

	} // calculateValue

	// Determine the MIN value by recursing through the arrays.
	private Number minValue(Object array) {
		// A null here means no number has been seen yet. An empty list, or one with no numbers,
		// therefore yields null.
		Number min = null;

		if (array == null || !(array instanceof ArrayList)) {
			return null;
		}

		Iterator it = ((ArrayList) array).iterator();
		while (it.hasNext()) {
			Object arrayEntry = it.next();
			// Nested lists are searched recursively, so [[3, 1], 2] gives 1, and entries that are
			// neither lists nor numbers are skipped.
			if (arrayEntry instanceof ArrayList) {
				Number entryMin = minValue(arrayEntry);
				min = getMin(min, entryMin);
			} else if (arrayEntry instanceof Number) {
				min = getMin(min, (Number) arrayEntry);
			}
		}
		return min;
	}

	// Return the min of two values
	private Number getMin(Number num1, Number num2) {
		// A null is treated as absent, so the other value wins, and two nulls give null.
		if (num1 == null) {
			return num2;
		}
		if (num2 == null) {
			return num1;
		}

		Number min = num1;
		// Values are compared as doubles, so Integer and Double entries mix; on a tie num1 is
		// kept, e.g. getMin(2, 2.0) returns the Integer 2.
		if (min.doubleValue() > num2.doubleValue()) {
			min = num2;
		}
		return min;
	}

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

			// Object arrays are accepted only while isAllowObjectConversion() is true.
			if (!returnType.equals("native_integer_array")
					&& !returnType.equals("native_double_array")
					&& !returnType.equals("array")
					&& (!returnType.equals("native_object_array") || !isAllowObjectConversion())) {
				return ErrorMessages.NOT_NUMERIC_ARRAY_ERROR(getName(),
						returnType);
			}
		} else if (!(operands[0] instanceof Object[]))
			return ErrorMessages.NOT_NUMERIC_ARRAY_ERROR(getName(), operands[0]
					.getClass().getName());

		return null;
	}

} // ArrayMinValue
