/*
 * Sums the numbers in the first operand's array, descending into nested lists. calculateValue
 * takes entry 0 of the value from getArrayValue as the list, getSum walks it recursively, and
 * getTotal adds each number as a double. A retriable exception passes through unchanged; any other
 * failure becomes an IncompatibleTypeException carrying the operator name. checkLegality validates
 * the operands before evaluation.
 */
package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericArrayOperator;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Iterator;

/*
 * The ArraySum operator returns the sum of all the numbers in the array.
 */
public class ArraySum extends AbstractNumericArrayOperator {
	public static final long serialVersionUID = 0L;

	public final static String ARRAY_SUM = "ArraySum";

	public String getName() {
		return ARRAY_SUM;
	}

	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try {
			Object[] arrayOperand = getArrayValue(operands[0]);

			// Entry 0 must be an ArrayList; any other value makes the result null.
			value = getSum(arrayOperand[0]);

		} catch (EepRetriableException ere) {
			throw ere;
		} catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(
					getName(), e.getMessage()));
		}

	} // calculateValue

	private Number getSum(Object array) {
		double totalSum = 0;
		// The result is an Integer only when every entry at this level is one (or a nested list
		// whose sum is one), e.g. [2, 1] gives 3 and [2.5, 1] gives 3.5.
		boolean isInt = false;
		boolean isDouble = false;

		if (array == null || !(array instanceof ArrayList)) {
			// A null or non-list value yields null rather than zero, while an empty list falls
			// through and yields Double 0.0 because isInt stays false.
			return null;
		}

		Iterator it = ((ArrayList) array).iterator();
		while (it.hasNext()) {
			Object arrayEntry = it.next();
			if (arrayEntry instanceof ArrayList) {
				Number sum = getSum(arrayEntry);
				// A nested list whose sum came back as a Double, including an empty one giving
				// 0.0, forces this whole level to Double.
				isDouble |= !(sum instanceof Integer);
				totalSum += sum.doubleValue();
			} else if (arrayEntry instanceof Number) {
				if (arrayEntry instanceof Integer) {
					isInt = true;
					totalSum = getTotal(new Double(totalSum), new Integer(
							(((Integer) arrayEntry).intValue()))).doubleValue();

				} else {
					isDouble = true;
					totalSum = getTotal(new Double(totalSum), new Double(
							((Double) arrayEntry).doubleValue()))
							.doubleValue();
				}
			}
		}

		if (isInt && !isDouble) {
			// For example, [2, [3, 4]] gives Integer 9, but [2, []] gives Double 2.0 because the
			// empty nested list returns a Double.
			return new Integer(new Double(totalSum).intValue());
		} else {
			return new Double(totalSum);
		}
	}

	// Return the sum of two values
	private Number getTotal(Number num1, Number num2) {
		if (num1 == null) {
			return num2;
		}
		if (num2 == null) {
			return num1;
		}

		// Both values are added as doubles; getSum narrows the final total back to Integer only
		// when its flags allow it.
		double doubleSum = num1.doubleValue() + num2.doubleValue();

		return new Double(doubleSum);
	}

	// ------------------------ legality checking ---------------------

	public String checkLegality() {

		// validate operands:
		if (operands == null || operands.length == 0)
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		int i;

		// Every operand is checked for null and element legality first, so the first error found
		// is the one returned.
		for (i = 0; i < operands.length; i++) {
			if (operands[i] == null)
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
			if (operands[i] instanceof Element) {
				String errorMsg = ((Element) operands[i]).checkLegality();
				if (errorMsg != null)
					return errorMsg; // return error msg from element
			}
		}

		// Check that operand is allowed
		if (operands[0] instanceof Element) {
			String returnType = ((Element) (operands[0])).getReturnType();
			// Only the first operand's type is checked: integer, double and generic arrays pass,
			// and object arrays pass only when object conversion is allowed.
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

		// Null means the operands are legal.
		return null;
	}// checkLegality
}
