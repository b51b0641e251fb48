package com.ibm.eep.operator;

public abstract class AbstractDateOperator extends AbstractOperator {

	public static final long serialVersionUID = 0L;

    // checkLegality() is inherited from AbstractOperator


	/*
	 * Abstract methods
	 */
	public String getReturnType() {
		// Date operators report their result as "integer".
		return "integer";
	}
}
