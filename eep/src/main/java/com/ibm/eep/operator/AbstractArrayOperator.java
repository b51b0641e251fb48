package com.ibm.eep.operator;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.List;

/**
 * Base for operators whose operands must all be arrays. The result type is always reported as
 * "array".
 */
public abstract class AbstractArrayOperator extends AbstractOperator {

	public static final long serialVersionUID = 0L;
	
	/**
	 * This method checks that the operands which were set are all legal array operands.
	 * @return An error string if one of the operands is illegal, otherwise null
	 */
	@SuppressWarnings("unchecked")
	public String checkLegality() {
		
		if (operands == null) {
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		}
		
		for (int i=0; i<operands.length; i++) {
			if (operands[i] == null) {
				return ErrorMessages.NULL_OPERAND_ERROR(getName(),i);
			}
			
			// An Element operand must be legal itself and must return one of the native array
			// types or plain "array". Any other return type is rejected.
			if (operands[i] instanceof Element) {
				String errorMsg = ((Element)operands[i]).checkLegality();
				if (errorMsg != null) {
					return errorMsg;
				}
				
				String returnType = ((Element)operands[i]).getReturnType();
				if (!returnType.equals("native_boolean_array")  &&
					!returnType.equals("native_date_array")     &&
					!returnType.equals("native_integer_array")  &&
					!returnType.equals("native_double_array")   &&
					!returnType.equals("native_object_array")   && 
					!returnType.equals("native_string_array")   &&
					!returnType.equals("array")
					) {
					return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(getName(), returnType ,i);
				}
			} else if (!(operands[i] instanceof Object[])) {
				return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(getName(), operands[i].getClass().getName(),i);
			}
		}
		return null;
	}
	
	/**
	 * This method makes sure the given operand is an array and returns it as such.
	 * @param operand - the input operand
	 * @return The original array, or an array of size 1 containing the original value
	 * @throws IncompatibleTypeException if the operand cannot be read as an array
	 */
	@SuppressWarnings("unchecked")
	protected static Object[] getArrayValue(Object operand) throws IncompatibleTypeException, EepRetriableException {
		// A null operand gives null, not an exception.
		if (operand == null)
			return null;
		try {
			if (operand instanceof Element) {
				
				Object operandValue = ((Element)operand).getValue();
				
				if (operandValue instanceof Object[]) {
					return (Object[])operandValue;
			
				} else {
					// A non-array value is wrapped, so a value of 5 becomes the one-element array
					// [5].
					Object[] arrayValue = new Object[1];
					arrayValue[0] = operandValue;
					return arrayValue;
				}
				
			} else if (operand instanceof Object[]) {
				return (Object[])operand;
			}
		
		} catch (EepRetriableException e) {
			// Retriable failures pass through unchanged so the caller can retry. Any other failure
			// ends in IncompatibleTypeException below.
			throw e;
		} catch (Exception e) {
		}
		// Also reached when the operand is neither an Element nor an Object[].
		throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_AN_ARRAY_ERROR(operand));

	}
	
	/*
	 * Abstract methods
	 */
	public String getReturnType() {
		return "array";
	}
	
	/**
	 * Entries are joined with single spaces, so [1, "a", 3] gives "1 a 3". Element entries add
	 * their own string value. Entries must not be null.
	 * A value that is no array (ArrayGet's entry, ArraySize's count) gives its own string.
	 */
	public String getStringValue() throws IncompatibleTypeException, EepRetriableException {
		Object current = getValue();
		if (!(current instanceof List) && !(current instanceof Object[]))
			return EepUtil.getStringValue(current);
		Object[] array = (current instanceof List) ? ((List) current).toArray() : (Object[]) current;
		if (array == null)
			return null;
		StringBuffer arrayString = new StringBuffer("");
		for (int i=0; i<array.length; i++) {
			if (i!=0)
				arrayString.append(' ');
			if (array[i] instanceof Element) {
				arrayString.append(((Element)array[i]).getStringValue());
			} else {
				arrayString.append(array[i].toString());
			}
		}
		return arrayString.toString();
	}
}
