/*
 * Holds a numeric variable and orders it against other values. setValue unwraps an Element, then
 * stores a Number or null as it is, parses a String, or maps a Boolean to 1.0 or 0.0. compareTo
 * reads both sides as doubles.
 */
package com.ibm.eep.operand;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * This class handles 'number' type variables.
 */
public class NumericOperand extends AbstractOperand implements Comparable {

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
	    if (newValue instanceof Number || newValue == null) {
		value = newValue;
		return;
	    }
	    if (newValue instanceof String) {
		// A string such as "2.5" becomes 2.5. Unparsable text throws, is caught below, and ends in
		// the incompatible-type error.
		value = new Double((String) newValue);
		return;
	    }
	    if (newValue instanceof Boolean) {
		if (((Boolean) newValue).booleanValue()) {
		    value = new Double(1.0);
		} else {
		    value = new Double(0.0);
		}
		return;
	    }
	} catch (EepRetriableException e) {
	    // The variable name and the rejected value are printed before the retriable exception is
	    // rethrown.
	    System.out.println(variableName + ": " + newValue);
	    throw e;
	} catch (Exception e) {
	    System.out.println(variableName + ": " + newValue);
	}
	throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_A_NUMBER_ERROR(newValue.getClass()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
	return "number";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compareTo(Object object) {
	double otherValue,thisValue;
	
	try {
	    // The other side can be any value EepUtil can read as a double, not only another
	    // NumericOperand.
	    otherValue = EepUtil.getDoubleValue(object);
	    thisValue = ((Number)getValue()).doubleValue();
	    // For example, this value 3 against 5 gives -1, and 5 against 3 gives 1.
	    return (thisValue == otherValue ? 0 : (thisValue > otherValue ? 1 : -1));
	} catch (IncompatibleTypeException e) {
	    // Conversion failures are rethrown as ClassCastException, the unchecked exception that the
	    // Comparable contract allows.
	    throw new ClassCastException(e.getMessage());
	} catch (EepRetriableException e) {
	    throw new ClassCastException(e.getMessage());
	}
    }
}
