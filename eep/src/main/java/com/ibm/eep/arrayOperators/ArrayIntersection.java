package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This operator gets two or several arrays and returns an array which contains 
 * all the simple values which appear in all the arrays. In case arrays contain
 * arrays only the input arrays are compared simple value by simple value, and 
 * each array element is treated as a simple value 
 */
public class ArrayIntersection extends AbstractArrayOperator {
	
	public static final long serialVersionUID = 0L ;

	public static final String ARRAY_INTERSECTION = "ArrayIntersection";
	
	/**
	 * Order and duplicates follow the first array. Each of its entries is kept if it equals a
	 * top-level entry of every other operand. Example: [1,2,2,3] with [2,3] gives [2,2,3].
	 */
	protected void calculateValue() throws IncompatibleTypeException {
		try {
			ArrayList newValue = new ArrayList();
			// No operands, or a first array that is not a list, gives an empty Object[] rather
			// than an ArrayList.
			if (operands.length == 0) {
				value = new Object[0];
				return;
			}
			Object[] firstArray = getArrayValue(operands[0]);
			if (firstArray[0] == null || !(firstArray[0] instanceof ArrayList)) {
				value = new Object[0];
				return;
			}
			Iterator it = ((ArrayList) firstArray[0]).iterator();
			while (it.hasNext()) {
				Object current = it.next();
				boolean include = true;
				// Checking stops at the first array that lacks the entry.
				for (int j=1; include && j<operands.length; j++) {
					if (!existsInArray(current, operands[j]))
						include = false;
				}
				if (include) {
					newValue.add(current);
				}
			}
			// The result is always a new ArrayList, even with a single operand.
			Object[] newVal = newValue.toArray();
			ArrayList finalVal = new ArrayList();
			for (int i=0; i< newVal.length; i++)
				finalVal.add(i, newVal[i]);
			value = finalVal;
		} catch (Exception e) {
			throw new IncompatibleTypeException(
					ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
		}

	}
	
    /*
     * Checks if a given object is equal to at least one of the top-level values in the array.
     */
    private static boolean existsInArray(Object object, Object array) 
    	throws IncompatibleTypeException, EepRetriableException {
    	
    	if (array == null)
    		return false;
    	
    	Object[] arrayArray = getArrayValue(array);
    	Iterator it = ((ArrayList)arrayArray[0]).iterator();
    	while (it.hasNext()) {
    		Object comparible = it.next();
    		if  (comparible.equals(object))
    			return true;
    	}
    	return false;
 
    }
     
    /*
     * Returns the operator name
     */
    public String getName() {
        return ArrayIntersection.ARRAY_INTERSECTION;
    }
    
    /*
     * Checks the legality of the expression according to the parser definition.
     * Return an error message if the expression is not legal or null otherwise. 
     */
    public String checkLegality() {
        if (operands == null) {
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        }
        
        // Any number of operands is accepted, including none. Each must be non-null and
        // array-typed.
        for (int i=0; i < operands.length ;i++) {
            if (operands[i] == null) {
                return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
            }
            
            if (operands[i] instanceof Element) {
                String errorMsg = ((Element)operands[i]).checkLegality();
                if (errorMsg != null) {
                    return errorMsg;
                }
                String returnType = ((Element)operands[i]).getReturnType();
                if (!returnType.equals("native_boolean_array") &&
                        !returnType.equals("native_date_array") &&
                        !returnType.equals("native_integer_array") &&
                        !returnType.equals("native_double_array") &&
                        !returnType.equals("native_object_array") &&
                        !returnType.equals("native_string_array") &&
                        !returnType.equals("array")) {
                    return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(getName(), returnType, i);
                }
            } else {
                if (!(operands[i] instanceof Object[])) {
                    return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(getName(), 
                            operands[i].getClass().getName(), i);
                }
            }
        }        
                
        return null;
    }
}
