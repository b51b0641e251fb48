/*
 * Finds where a value sits inside an array operand and returns that position as text: a plain
 * index such as "2" for a top-level hit, a dotted path such as "1.0" for a hit inside nested
 * lists, and "-1" otherwise. calculateValue resolves the operands and passes the list from the
 * array's slot 0 to the recursive getIndex. checkLegality requires the value's type to match the
 * array's entry type, which matters because matching is done with equals. Runtime failures other
 * than EepRetriableException surface as IncompatibleTypeException.
 */
package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operand.ArrayOperand;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/*
 * Operator that returns the index of a given value in a given array,
 * as a dotted path for nested arrays, or "-1" if it is not found.
 */
public class ArrayIndexOf extends AbstractArrayOperator {

	public static final long serialVersionUID = 0;

	public static final String ARRAY_INDEX_OF = "ArrayIndexOf";
	
	private static final String NOT_FOUND = "-1";

	private static final int TWO_OPERANDS = 2;

	public String getName() {
		return ARRAY_INDEX_OF;
	}

	public String getReturnType() {
		return "string";
	}
	
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try {
			if (operands[0] == null || operands[1] == null) {
				value = new String(NOT_FOUND);
				return;
			}
			Object[] arrayOperand = getArrayValue(operands[0]);
			Object valueOperand = null;
			// Integer, String and Boolean constants are searched as they are, and other Number
			// constants become Double so they can equal Double entries. Any other constant, a Date
			// included, leaves valueOperand null, and the result is "-1".
			if (operands[1] instanceof Element) {
				valueOperand = ((Element) operands[1]).getValue();
			} else if (operands[1] instanceof Integer ||
					operands[1] instanceof String || operands[1] instanceof Boolean) {
				valueOperand = operands[1];
			} else if (operands[1] instanceof Number) {
				valueOperand = new Double(((Number) operands[1]).doubleValue());
			}
			// Only a non-null ArrayList in slot 0 is searched; anything else, or a null value,
			// gives "-1" without walking.
			if (arrayOperand[0] != null && valueOperand != null && arrayOperand[0] instanceof ArrayList )
				value = getIndex((ArrayList) arrayOperand[0], valueOperand);
			else
				value = NOT_FOUND;
			return;
		} catch (EepRetriableException ere) {
			throw ere;
		} catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(
					getName(), e.getMessage()));
		}
	}

	/**
	 * Tries a top-level equals match first through indexOf, and only then descends into nested
	 * lists in order, prefixing the outer position to the first inner path found. For [[4], 4] and
	 * 4 the result is "1", not "0.0", because the top-level hit wins. For [[1, 2], [3, 4]] and 4,
	 * the first inner search gives "-1" and the second gives "1", so the result is "1.1".
	 */
	private String getIndex(ArrayList array, Object val) {
		int valInd = array.indexOf(val);
		if (valInd != -1) {
			return String.valueOf(valInd);
		}
		Iterator arrayIter = array.iterator();
		valInd = 0;
		while (arrayIter.hasNext()) {
			Object arrEntry = arrayIter.next(); 
			if (arrEntry instanceof ArrayList) {
				String innerIndex = getIndex((ArrayList) arrEntry, val);
				if (!innerIndex.equals(NOT_FOUND)) {
					return new StringBuilder(String.valueOf(valInd)).append(".").append(innerIndex).toString();
				}
			} 
			// The counter advances for every entry, list or not, so the prefix is the entry's real
			// position in this list.
			valInd++;
		}
		return NOT_FOUND;
	}

	public String checkLegality() {
		String arrayEntryType = null;
		String valueType = null;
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
			if (!returnType.equals("native_boolean_array") &&
					!returnType.equals("native_date_array") &&
					!returnType.equals("native_integer_array") &&
					!returnType.equals("native_double_array") &&
					!returnType.equals("native_object_array") &&
					!returnType.equals("native_string_array") &&
					!returnType.equals("array")) {
				return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(getName(), returnType, 0);
			}
			// The entry type of an Element operand is an ArrayOperand's own, or the one
			// named in the array return type, e.g. "integer" from "native_integer_array".
			arrayEntryType = (operands[0] instanceof ArrayOperand) ? ((ArrayOperand) operands[0]).getEntryType()
					: returnType.replaceAll("native_|_array", "");
		} else {
			if (!(operands[0] instanceof Object[])) {
				return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(getName(), operands[0].getClass().getName(), 0);
			}
			// A constant array carries its list in slot 0, typed by its first entry as {..} is; an
			// empty one is typed "object".
			Object list = ((Object[]) operands[0]).length > 0 ? ((Object[]) operands[0])[0] : null;
			arrayEntryType = EepUtil.getTypeOf(list instanceof ArrayList && !((ArrayList) list).isEmpty() ? ((ArrayList) list).get(0) : null);
		}
		
		if (operands[1] instanceof Element) {
			String errorMsg = ((Element) operands[1]).checkLegality();
			if (errorMsg != null) {
				return errorMsg;
			}
			valueType = ((Element) operands[1]).getReturnType();
			// An Element value must have exactly the entry type unless it returns "object" and
			// object conversion is allowed. For example, an "integer" Element against a
			// "native_double_array" is rejected, since an Integer never equals a Double.
			if ( (!valueType.equals("object") || !isAllowObjectConversion()) && 
					!arrayEntryType.equals(valueType)) {
				return ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR(getName(), valueType, 1);
			}
		} else {
			// Each known constant type must match the entry type, or meet an "object" entry type
			// with conversion allowed; constants of other classes pass without a check.
			if (operands[1] instanceof Integer && 
					!arrayEntryType.equals("integer") && 
					(!arrayEntryType.equals("object") || !isAllowObjectConversion())) {
				return ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR(getName(), "Integer", 1);
			} else if (operands[1] instanceof Double && 
					!arrayEntryType.equals("double") && 
					(!arrayEntryType.equals("object") || !isAllowObjectConversion())) {
				return ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR(getName(), "Double", 1);
			} else if (operands[1] instanceof String && 
					!arrayEntryType.equals("string")&& 
					(!arrayEntryType.equals("object") || !isAllowObjectConversion())) {
				return ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR(getName(), "String", 1);
			} else if (operands[1] instanceof Boolean && 
					!arrayEntryType.equals("boolean") &&
					(!arrayEntryType.equals("object") || !isAllowObjectConversion())) {
				return ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR(getName(), "Boolean", 1);
			} else if (operands[1] instanceof Date && 
					!arrayEntryType.equals("date") && 
					(!arrayEntryType.equals("object") || !isAllowObjectConversion())) {
				return ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR(getName(), "Date", 1);
			} 
		}

		return null;
	}

}
