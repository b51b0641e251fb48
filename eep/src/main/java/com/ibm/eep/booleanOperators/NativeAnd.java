package com.ibm.eep.booleanOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractBooleanOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

public class NativeAnd extends AbstractBooleanOperator {

	public static final long serialVersionUID = 0L;

	/**
	 * Calculates EepElement. value and type according to operands values.
	 * 
	 * @throws IncompatibleTypeException
	 *             If the calculation runs into an error while calculating the
	 *             value.
	 */
	protected void calculateValue() throws IncompatibleTypeException {
		try {
			boolean existsNull = false;
			boolean andResult = true;
			boolean current;

			// Stops at the first false operand, so later operands are not read once the result is
			// known.
			for (int i = 0; andResult && i < operands.length; i++) {
				current = true;

				// A null or non-boolean operand counts as true here, so one false operand
				// elsewhere still yields false.
				try {
					current = EepUtil.getBooleanValue(operands[i]);
				} catch (IncompatibleTypeException e) {
					existsNull = true;
					current = true;
				} catch (NullPointerException e) {
					existsNull = true;
					current = true;
				}

				andResult &= current;
			}

			// Unreadable operands matter only when no operand was false; this NullPointerException
			// is wrapped below as a runtime error. With no operands the value is true.
			if (andResult && existsNull) {
				throw new NullPointerException();
			}

			value = andResult;
		} catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages
					.RUNTIME_ERROR(getName(), e.getMessage()));
		}
	}

	// Static methods used by the interpreter

	/**
	 * Calculates the AND value of two objects
	 * 
	 * @param object1
	 *            First object
	 * @param object2
	 *            Second object
	 * @return A Boolean object with the AND result of object1 and object2
	 * @throws IncompatibleTypeException
	 *             If the operands cannot be interpreted as a Boolean
	 */
	public static Boolean and(Object object1, Object object2)
			throws IncompatibleTypeException, EepRetriableException {
		Object value1;
		Object value2;

		value1 = (object1 instanceof Element) ? ((Element) object1).getValue()
				: object1;
		value2 = (object2 instanceof Element) ? ((Element) object2).getValue()
				: object2;
		// && short-circuits: object2 is not converted when object1 is false, so its errors are not
		// raised then.
		return EepUtil.getBooleanValue(value1)
				&& EepUtil.getBooleanValue(value2);
	}

	/**
	 * Calculates the AND value of an array of objects
	 * 
	 * @param objects
	 *            Array of objects
	 * @return A Boolean object with the AND result of the objects in the array
	 * @throws IncompatibleTypeException
	 *             If the operands cannot be interpreted as a Boolean
	 */
	public static Boolean and(Object[] objects)
			throws IncompatibleTypeException, EepRetriableException {
		boolean andResult = true;

		// Unlike calculateValue, a bad operand throws here instead of counting as true. An empty
		// array yields true.
		for (int i = 0; andResult && i < objects.length; i++) {
			andResult &= EepUtil.getBooleanValue(objects[i]);
		}
		return andResult;
	}

	public String getName() {
		return "and";
	}
}
