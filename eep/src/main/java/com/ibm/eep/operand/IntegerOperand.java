package com.ibm.eep.operand;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;

/**
 * <p>Class IntegerOperand: The operand class for representing integer
 * values.  This class coerces all values to integer.</p>
 */
public class IntegerOperand extends NumericOperand {

	public static final long serialVersionUID = 0;

	protected void setValue(Object newValue) throws IncompatibleTypeException, EepRetriableException {
		super.setValue(newValue);
		if (super.value == null)
			return;
		// intValue truncates toward zero, e.g. 2.7 gives 2 and -2.7 gives -2. The string "3.9" is
		// first parsed as a double, so it gives 3.
		if (!(super.value instanceof Integer))
			super.value = 
				new Integer(((Number)super.value).intValue());
	}
	
	public String getName() {
		return "integer";
	}
}
