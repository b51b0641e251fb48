/*
 * Finds the largest number anywhere in an array operand, descending into nested lists.
 * calculateValue takes the list from the array's slot 0 and hands it to the recursive maxValue,
 * which folds each entry through getMax. checkLegality admits numeric or generic array types, and
 * object arrays only with object conversion allowed.
 */
package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericArrayOperator;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Iterator;

public class ArrayMaxValue extends AbstractNumericArrayOperator {

	public static final long serialVersionUID = 0;

	public static final String ARRAY_MAX_VALUE = "ArrayMaxValue";
	
	private static final int ONE_OPERAND = 1;	
	public String getName() {
		return ArrayMaxValue.ARRAY_MAX_VALUE;
	}
	
	@Override
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try {
			Object[] arrayOperand = getArrayValue(operands[0]);
			value = maxValue(arrayOperand[0]);
		} catch (EepRetriableException ere) {
			throw ere;
		} catch (Exception e) {
			throw new IncompatibleTypeException(
					ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
		}
	}

	/**
	 * Entries that are neither lists nor numbers are ignored, and a list holding no numbers, or a
	 * slot that is not a list, gives null. For [3, [7.5, 2]] the inner list gives 7.5, which beats
	 * 3, so the result is the Double 7.5.
	 */
	private Number maxValue(Object array) {
		Number max = null;
		if (array == null || !(array instanceof ArrayList) )
			return null;
		Iterator it = ((ArrayList) array).iterator();
		while (it.hasNext()) {
			Object arrayEntry = it.next();
			if (arrayEntry instanceof ArrayList) {
				Number entryMax = maxValue(arrayEntry);
				max = getMax(max, entryMax);
			} else if (arrayEntry instanceof Number) {
				max = getMax(max, (Number) arrayEntry);
			} 
		}
		return max;
	}
	
	/**
	 * A null argument means no value yet, so the other argument wins. The comparison uses
	 * doubleValue but returns the original object, keeping its class, and on a tie the first
	 * argument stays.
	 */
	private Number getMax(Number num1, Number num2) {
		if (num1 == null)
			return num2;
		if (num2 == null)
			return num1;
		Number max = num1;
		if (max.doubleValue() < num2.doubleValue())
			max = num2;
		return max;
	}

	public String checkLegality() {
        if (operands == null || operands.length != ONE_OPERAND || operands[0] == null) {
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        }
        if (operands[0] instanceof Element) {
            String errorMsg = ((Element)operands[0]).checkLegality();
            if (errorMsg != null) {
            	return errorMsg;
            }
            String returnType = ((Element)operands[0]).getReturnType();
            if (!returnType.equals("native_double_array") &&
            		!returnType.equals("native_integer_array") &&
            		!returnType.equals("array") &&
            		!(returnType.equals("native_object_array") && isAllowObjectConversion())) {
                return ErrorMessages.NOT_NUMERIC_ARRAY_ERROR(getName(), returnType);
            }
        } else if (!(operands[0] instanceof Object [])) {
            return ErrorMessages.NOT_NUMERIC_ARRAY_ERROR(
                    getName(), operands[0].getClass().getName());
        }
        return null;
	}

}
