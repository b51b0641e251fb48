package com.ibm.eep.arrayOperators;

import java.util.Arrays;
import java.util.Collections;

/**
 * The In operator tests whether an atomic value is contained in an array.
 * Its operands are those of ArrayContains in reverse order.
 */
public class In extends ArrayContains {
	public static final long serialVersionUID = 0L;

	public final static String IN = "In";

	public String getName() {
		return IN;
	}

	public void setOperands(Object[] operands) {
		// A reversed copy: the caller's array is set again at each evaluation and stays as it is.
		operands = operands.clone();
		Collections.reverse(Arrays.asList(operands));
		super.setOperands(operands);
	}
}
