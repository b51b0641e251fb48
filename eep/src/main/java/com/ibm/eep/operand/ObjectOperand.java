package com.ibm.eep.operand;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;

/**
 * ObjectOperand is the implementation for Operands which do not conform to
 * any of the system types (numeric, boolean, string).  The setValue and 
 * getValue  methods perform no type coercion, but still resolve nested Elements.
 */
public class ObjectOperand extends AbstractOperand {	
	public static final long serialVersionUID = 0;
	
	/* (non-Javadoc)
	 * @see com.ibm.eep.operand.AbstractOperand#setValue(java.lang.Object)
	 */
	protected void setValue(Object newValue) throws IncompatibleTypeException, EepRetriableException {
		// No coercion happens. Nested Elements are resolved until a non-Element value remains, and
		// that value is stored as it is.
		if (newValue instanceof Element)
			setValue(((Element) newValue).getValue());
		else value = newValue;
	}
	public String getName() {
		return "object";
	}
}
