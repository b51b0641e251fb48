/*
 * Implements an Element whose value and string value are always null and which always passes the
 * legality check; Element.NULL_ELEMENT holds one shared instance.
 */
package com.ibm.eep;

import com.ibm.eep.exceptions.IncompatibleTypeException;

import java.io.Serializable;

public class NullElement implements Element, Serializable {
	
	/**
	 * Enable Java Serialization for this class.
	 */
	public static final long serialVersionUID = 0;

	public Object getValue()
	throws IncompatibleTypeException {
		return null;
	}
	public String getName() {
		return NATIVE_NULL;
	}
	public boolean isUpdated() {
		// Stays false because setAsUpdated below does nothing.
		return false;
	}
	public void setAsUpdated() {
		return;
	}
	public String getStringValue()
	throws IncompatibleTypeException {
		return null;
	}
	public String getReturnType() {
		return Element.OBJECT;
	}
	
	public String checkLegality() {
		return null;
	}
}
