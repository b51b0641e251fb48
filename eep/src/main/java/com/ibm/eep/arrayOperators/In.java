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
		// Arrays.asList writes through to the array, so the caller's array is reversed in place
		// before ArrayContains sees it.
		Collections.reverse(Arrays.asList(operands));
		super.setOperands(operands);
	}
}
