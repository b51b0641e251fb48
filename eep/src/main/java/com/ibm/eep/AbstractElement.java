package com.ibm.eep;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;

import java.io.Serializable;

/**
 * Base of operators and operands: holds the element's value and its updated flag.
 */
public abstract class AbstractElement implements Element, Serializable {

	public static final long serialVersionUID = 0;

	/**
	 * The last value this element calculated or was given.
	 */
	protected Object value = null;

	/**
	 * Whether the value has changed since the last getValue.
	 */
	protected boolean updated = true;

	/**
	 * The string form of the value; null when there is no value.
	 */
	public String getStringValue() throws IncompatibleTypeException, EepRetriableException {
		Object current = getValue();
		return (current == null) ? null : current.toString();
	}
}
