package com.ibm.hrl.bo.rand.exceptions;

/**
 * thrown when the given parameters do not make a distribution
 *
 */
public class ParamsNoMatchDistException extends Exception {
	private static final long serialVersionUID = 1L;

	public ParamsNoMatchDistException(String message) {
		super(message);
	}
}
