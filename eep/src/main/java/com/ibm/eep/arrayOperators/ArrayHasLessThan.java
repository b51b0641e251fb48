/*
 * Decides whether any number inside an array operand, at any nesting depth, is smaller than a
 * numeric operand, and yields the answer as a Boolean. checkLegality accepts numeric or generic
 * array types for operand 0 and a numeric type for operand 1. calculateValue resolves both
 * operands and hands the list in the array's slot 0 to the recursive hasLessThan search, which
 * stops at the first hit. Runtime failures other than EepRetriableException are rethrown as
 * IncompatibleTypeException.
 */
package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Iterator;

/*
 * Operator that checks if a given array contains 
 * a value that is less than a given value.
 */
public class ArrayHasLessThan extends AbstractArrayOperator {

	public static final long serialVersionUID = 0;

	public static final String ARRAY_HAS_LESS_THAN = "ArrayHasLessThan";

	private static final int TWO_OPERANDS = 2;

	public String getName() {
		return ARRAY_HAS_LESS_THAN;
	}

	public String getReturnType() {
		return "boolean";
	}
	
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try {
			// A missing operand gives false rather than an error.
			if (operands[0] == null || operands[1] == null) {
				value = Boolean.FALSE;
				return;
			}
			Object[] arrayOperand = getArrayValue(operands[0]);
			Object valueOperand = null;
			// An Element contributes its evaluated value, and a Number constant is widened to
			// Double; any other constant leaves valueOperand null, which hasLessThan answers with
			// false.
			if (operands[1] instanceof Element) {
				valueOperand = ((Element) operands[1]).getValue();
			} else if (operands[1] instanceof Number) {
				valueOperand = new Double(
						EepUtil.getDoubleValue(operands[1]));
			}
			value = hasLessThan(arrayOperand[0], valueOperand);
			return;
		} catch (EepRetriableException ere) {
			throw ere;
		} catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(
					getName(), e.getMessage()));
		}
	}

	/**
	 * Walks the list depth first, recursing into nested lists and skipping entries that are
	 * neither lists nor numbers; the loop ends at the first smaller entry. For [[5, 3], 9] and 4,
	 * the inner list yields true at 3, so 9 is never read. Comparison is by doubleValue, so a val
	 * that is not a Number makes the cast throw, which calculateValue reports as
	 * IncompatibleTypeException.
	 */
	private boolean hasLessThan(Object array, Object val) {
		boolean hasLess = false;
		if (array == null || val == null )
			return false;
		if (!(array instanceof ArrayList)) { 
			return false;
		}
		Iterator it = ((ArrayList) array).iterator();
		while (it.hasNext() && !hasLess) {
			Object arrayEntry = it.next();
			if (arrayEntry instanceof ArrayList) 
				hasLess = hasLessThan(arrayEntry, val);
			else if (arrayEntry instanceof Number && ((Number)arrayEntry).doubleValue() < ((Number) val).doubleValue())
				hasLess = true;
		}
		return hasLess;
	}

	public String checkLegality() {
		if (operands == null || (operands.length != TWO_OPERANDS) || 
				(operands[0] == null || operands[1] == null)) {
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		}
		if (operands[0] instanceof Element) {
			String errorMsg = ((Element) operands[0]).checkLegality();
			if (errorMsg != null) {
				return errorMsg;
			}
			String returnType = ((Element) operands[0]).getReturnType();
			// A native_object_array is accepted only when object conversion is allowed.
			if (!returnType.equals("native_integer_array") &&
					!returnType.equals("native_double_array") &&
					!returnType.equals("array") &&
					!(returnType.equals("native_object_array") &&
							isAllowObjectConversion())) {
				return ErrorMessages.NOT_NUMERIC_ARRAY_ERROR(getName(), returnType);
			}
		} else {
			if (!(operands[0] instanceof Object[])) {
				return ErrorMessages.NOT_NUMERIC_ARRAY_ERROR(getName(), operands[0].getClass().getName());
			}
		}

		
		if (operands[1] instanceof Element) {
			String errorMsg = ((Element) operands[1]).checkLegality();
			if (errorMsg != null) {
				return errorMsg;
			}
			String returnType = ((Element) operands[1]).getReturnType();
			if (!returnType.equals("double") &&  
					!returnType.equals("integer") &&
					!(returnType.equals("object") && isAllowObjectConversion())) {
				return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(), returnType, 1);
			}
		} else if (!(operands[1] instanceof Number)) {
			return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(), operands[1].getClass().getName(), 1);
		}
		return null;
	}

}
