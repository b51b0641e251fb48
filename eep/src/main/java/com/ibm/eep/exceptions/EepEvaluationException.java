package com.ibm.eep.exceptions;

/**
 * Eep throws this exception in an attempt to evaluate a template / operator with illegal number of operands.
 **/
@SuppressWarnings("serial")
public class EepEvaluationException extends EepException
{
	/**
	 * Default Constructor.
	 * @see EepException
	 **/
	public EepEvaluationException()
	{
		// The message stays null. Handlers for EepException also catch this subclass.
		super();
	}
	/**
	 * Constructor.
	 * @param s an informative String describing this Exception.
	 **/
	public EepEvaluationException(String s)
	{
		super(s);
	}
}
