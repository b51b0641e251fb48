package com.ibm.eep.operand;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;

/**
 * <p>Class DoubleOperand: The operand class for representing numeric
 * values.  This class coerces all numeric values to double.</p>
 */
public class DoubleOperand extends NumericOperand {

	public static final long serialVersionUID = 0;

	protected void setValue(Object newValue) throws IncompatibleTypeException, EepRetriableException {
		super.setValue(newValue);
		if (super.value == null)
			return;
		// Other numeric types are converted to Double after the base coercion, e.g. Integer 3
		// gives 3.0.
		if (!(super.value instanceof Double))
			super.value =
				new Double(((Number)super.value).doubleValue());
	}

	public String getName() {
		return "double";
	}
}
