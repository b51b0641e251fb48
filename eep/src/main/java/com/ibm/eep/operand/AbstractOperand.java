/*
 * Base class for typed operands, where an operand is a named variable, a literal value, or a
 * wrapper around another Element. setAsVariable and setAsWrapper refuse to mix the variable and
 * wrapper modes. Subclasses supply setValue, which coerces a raw value into the inherited value
 * field. The inherited updated flag marks the value as stale: setters raise it, isUpdated and
 * setAsUpdated pass it between this operand and the wrapped element, and getValue re-reads the
 * wrapped element only while the flag is set, then clears it.
 */
package com.ibm.eep.operand;

import com.ibm.eep.AbstractElement;
import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.ErrorMessages;

public abstract class AbstractOperand extends AbstractElement implements Operand {

    public static final long serialVersionUID = 0;
    protected String variableName = null;

    /**
     * The element wrapped by this operand.
     */
    protected Element wrapped = null;

    public void setAsVariable(String variableName) throws IncompatibleTypeException {
        if (wrapped != null)
            throw new IncompatibleTypeException(ErrorMessages.OPERAND_WRAPPER_AND_VAR_ERROR());
        this.variableName = variableName;
        updated = true;
    }

    public void setAsWrapper(Element wrapped) throws IncompatibleTypeException {
        if (variableName != null)
            throw new IncompatibleTypeException(ErrorMessages.OPERAND_WRAPPER_AND_VAR_ERROR());
        this.wrapped = wrapped;
        updated = true;
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVarValue(Object newValue) throws IncompatibleTypeException, EepRetriableException {
        // A literal (no variable name) can be set only once, while a variable can be reassigned
        // freely. Null clears the value without calling setValue, so subclasses never see null
        // from this path.
        if ((variableName == null && value != null) || wrapped != null)
            throw new IncompatibleTypeException(ErrorMessages.CHANGE_NON_VAR_VALUE_ERROR());
        if (newValue == null) {
            updated = true;
            value = null;
        }
        else {
            setValue(newValue);
            updated = true;
        }
    }

    protected abstract void setValue(Object newValue) throws IncompatibleTypeException, EepRetriableException;

    public Object getValue() throws IncompatibleTypeException, EepRetriableException {
        // The wrapped element's value goes through setValue so it is coerced to this operand's
        // type. The flag is cleared even when nothing is wrapped.
        if (updated && wrapped != null) {
            setValue(wrapped.getValue());
        }
        updated = false;
        return value;
    }
    
    /*
     * The base implementation accepts a single entry: an Element is wrapped,
     * any other value is set as the variable value.
     * @see com.ibm.eep.operand.Operand#setContents(java.lang.Object[])
     */
    public void setContents(Object[] contents)
    	throws IncompatibleTypeException, EepRetriableException { 
    	// Null contents clear the value through setVarValue, so they fail on a wrapper or on a
    	// literal that already holds a value.
    	if (contents == null) {
    		setVarValue(null);
    		return;
    	}
    	if (contents.length != 1)
    		throw new IncompatibleTypeException(ErrorMessages.CONTENTS_ARRAY_HAS_MULTIPLE_VAL_ERROR()); 
    	if (contents[0] instanceof Element)
    		setAsWrapper((Element) contents[0]);
    	else setVarValue(contents[0]);
    }

    /**
     * Returns null when legal and an error message otherwise. A wrapper's legality is decided
     * entirely by the element it wraps.
     */
    public String checkLegality() {
        if (variableName == null && value == null && wrapped == null)
            return ErrorMessages.EMPTY_OPERAND_ERROR(getName());
        else if (wrapped != null)
            return wrapped.checkLegality();
        return null;
    }

    public boolean isUpdated() {
        // A change in the wrapped element is copied into this operand's flag, so the next getValue
        // re-reads it.
        if (wrapped != null) {
            if (wrapped.isUpdated())
                updated = true;
        }
        return updated;
    }

    public void setAsUpdated() {
        updated = true;
        // The mark is pushed down to the wrapped element as well, forcing the whole chain to
        // re-resolve.
        if (wrapped != null) {
            wrapped.setAsUpdated();
        }
    }

    public String getReturnType() {
        return getName();
    }
}
