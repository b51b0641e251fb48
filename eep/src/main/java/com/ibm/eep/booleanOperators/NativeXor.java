/*
 * Computes the exclusive-or of boolean operands: calculateValue folds XOR over the inherited
 * operands array into value, and the static or methods give the same XOR result for the
 * interpreter.
 */
package com.ibm.eep.booleanOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractBooleanOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

public class NativeXor extends AbstractBooleanOperator {
	
	public static final long serialVersionUID = 0L;

	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try {
			boolean xorResult = false;
	
			// No early exit, since every operand flips the parity; for true, true, false this
			// gives false, then false; zero operands give false.
			for (int i = 0; i < operands.length; i++) {
				xorResult ^= EepUtil.getBooleanValue(operands[i]);
			}
			value = xorResult;
		} catch (EepRetriableException e) {
			// Retriable failures pass through unchanged, while any other error is wrapped with the
			// name xor.
			throw e;
		} catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(
					getName(), e.getMessage()));
		}
    }
	
    // Static methods used by the interpreter
	public static Boolean or(Object object1, Object object2)
	throws IncompatibleTypeException, EepRetriableException {
		Object value1;
		Object value2;
		
		// Element arguments are unwrapped to their values before conversion.
		value1 = (object1 instanceof Element) ?
				((Element) object1).getValue() : object1;
		value2 = (object2 instanceof Element) ?
				((Element) object2).getValue() : object2;
		return EepUtil.getBooleanValue(value1)^
		EepUtil.getBooleanValue(value2);
	}


	public static Boolean or(Object[] objects)
			throws IncompatibleTypeException, EepRetriableException {
		boolean xorResult = false;

		for (int i = 0; i < objects.length; i++) {
			xorResult ^= EepUtil.getBooleanValue(objects[i]);
		}
		return xorResult;
	}
	
	public String getName(){
		return "xor";
	}
}
