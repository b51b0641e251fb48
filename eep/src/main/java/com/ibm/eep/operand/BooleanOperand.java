/*
 * Stores a variable's value as a Boolean, converting from other types first. An Element is
 * unwrapped through its value; a Boolean or null is stored as it is; a String or Number is
 * converted. Any other type raises an incompatible-type error.
 */
package com.ibm.eep.operand;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.ErrorMessages;

/**
 * This class handles 'boolean' type variables.
 */
public class BooleanOperand extends AbstractOperand {

    /**
     * UID for serialization
     */
    public static final long serialVersionUID = 0L;

    /**
     * {@inheritDoc}
     */
    protected void setValue(Object newValue) throws IncompatibleTypeException, EepRetriableException {
	try {
	    if (newValue instanceof Element) {
		setValue(((Element) newValue).getValue());
		return;
	    }
	    if (newValue instanceof Boolean || newValue == null) {
		value = newValue;
		return;
	    }
	    if (newValue instanceof String) {
		// Boolean.valueOf gives true only for "true" in any letter case, so "yes" or "1" become
		// false.
		value = Boolean.valueOf((String) newValue);
		return;
	    }
	    if (newValue instanceof Number) {
		// -0.0 also equals 0 and gives false; NaN never equals 0, so it gives true.
		if (((Number) newValue).doubleValue() == 0) {
		    value = Boolean.FALSE;
		} else {
		    value = Boolean.TRUE;
		}
		return;
	    }
	} catch (EepRetriableException e) {
	    // Retriable failures pass through unchanged. Other failures fall through to the
	    // incompatible-type error below.
	    throw e;
	} catch (Exception e) {
	    e.printStackTrace();
	}
	throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_A_BOOLEAN_ERROR(newValue.getClass()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
	return "boolean";
    }
}
