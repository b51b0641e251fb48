package com.ibm.eep.operator;

/**
 * Only nulls and nested legality are checked here. Operand types are not restricted.
 */
public abstract class AbstractStringOperator extends AbstractOperator {

	public static final long serialVersionUID = 0L;

    // checkLegality() is inherited from AbstractOperator

	/*
	 * Abstract methods
	 */
	public String getReturnType() {
		return "string";
	}
}
