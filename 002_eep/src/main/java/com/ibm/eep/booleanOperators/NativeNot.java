package com.ibm.eep.booleanOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractBooleanOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

public class NativeNot extends AbstractBooleanOperator {

	public static final long serialVersionUID = 0L;

	/**
	 * NOT takes exactly one operand; a null array and a wrong count give different messages.
	 */
	public String checkLegality() {
		if (operands == null) {
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		} else if (operands.length != 1) {
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		}
		return super.checkLegality();
	}

	/**
	 * Calculates EepElement. value and type according to operands values.
	 * 
	 * @throws IncompatibleTypeException
	 *             If the calculation runs into an error while calculating the
	 *             value.
	 */
	protected void calculateValue() throws IncompatibleTypeException {
		// Any exception from the conversion is reported as an IncompatibleTypeException.
		try {
			value = !EepUtil.getBooleanValue(operands[0]);
		} catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages
					.RUNTIME_ERROR(getName(), e.getMessage()));
		}
	}

	// Static methods used by the interpreter

	/**
	 * Calculate the NOT value of the of the given object
	 * 
	 * @param object
	 *            Object to be NOTed
	 * @return Result of object NOT
	 * @throws IncompatibleTypeException
	 */
	public static Boolean not(Object object) throws IncompatibleTypeException,
			EepRetriableException {
		Object value;
		// An Element is unwrapped to its value before conversion.
		value = (object instanceof Element) ? ((Element) object).getValue()
				: object;
		return !EepUtil.getBooleanValue(value);
	}

	/**
	 * Calculates the NOT value of the first object in the array
	 */
	public static Boolean not(Object[] objects)
			throws IncompatibleTypeException, EepRetriableException {
		// Only the first element is negated and the rest are ignored; an empty array throws
		// ArrayIndexOutOfBoundsException.
		return !EepUtil.getBooleanValue(objects[0]);
	}

	public String getName() {
		return "not";
	}
}
