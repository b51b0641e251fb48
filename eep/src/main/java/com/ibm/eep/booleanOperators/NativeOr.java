package com.ibm.eep.booleanOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractBooleanOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

public class NativeOr extends AbstractBooleanOperator {

	public static final long serialVersionUID = 0L;

	/**
	 * Calculates EepElement. value and type according to operands values.
	 * 
	 * @throws IncompatibleTypeException
	 *             If the calculation runs into an error while calculating the
	 *             value.
	 */
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try {
			boolean existsNull = false;
			boolean orResult = false;
			boolean current;

			// Stops at the first true operand; later operands are not read.
			for (int i = 0; !orResult && i < operands.length; i++) {
				current = false;

				// A null or non-boolean operand counts as false here, so one true operand
				// elsewhere still gives true.
				try {
					current = EepUtil.getBooleanValue(operands[i]);
				} catch (IncompatibleTypeException e) {
					existsNull = true;
					current = false;
				} catch (NullPointerException e) {
					existsNull = true;
					current = false;
				}

				orResult |= current;
			}
			// Unreadable operands matter only when nothing was true; this NullPointerException is
			// wrapped below as a runtime error. With no operands the value is false.
			if (!orResult && existsNull) {
				throw new NullPointerException();
			}
			value = orResult;
		} catch (EepRetriableException e) {
			throw e;
		} catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages
					.RUNTIME_ERROR(getName(), e.getMessage()));
		}
	}

	// Static methods used by the interpreter

	/**
	 * Calculates the OR value of two objects
	 * 
	 * @param object1
	 *            First object
	 * @param object2
	 *            Second object
	 * @return A Boolean object with the OR result of object1 and object2
	 * @throws IncompatibleTypeException
	 *             If the operands cannot be interpreted as a Boolean
	 */
	public static Boolean or(Object object1, Object object2)
			throws IncompatibleTypeException, EepRetriableException {
		Object value1;
		Object value2;

		value1 = (object1 instanceof Element) ? ((Element) object1).getValue()
				: object1;
		value2 = (object2 instanceof Element) ? ((Element) object2).getValue()
				: object2;
		// || short-circuits: object2 is not converted when object1 is true, so its errors are not
		// raised then.
		return EepUtil.getBooleanValue(value1)
				|| EepUtil.getBooleanValue(value2);
	}

	/**
	 * Calculates the OR value of an array of objects
	 * 
	 * @param objects
	 *            Array of objects
	 * @return A Boolean object with the OR result of the objects in the array
	 * @throws IncompatibleTypeException
	 *             If the operands cannot be interpreted as a Boolean
	 */
	public static Boolean or(Object[] objects)
			throws IncompatibleTypeException, EepRetriableException {
		boolean orResult = false;

		// A bad operand throws here rather than counting as false. An empty array gives false.
		for (int i = 0; !orResult && i < objects.length; i++) {
			orResult |= EepUtil.getBooleanValue(objects[i]);
		}
		return orResult;
	}

	public String getName() {
		return "or";
	}
}
