package com.ibm.eep.exceptions;

/**
 * Eep throws this exception to indicate that an Eep element references 
 * another element with an incompatible type.
 **/
@SuppressWarnings("serial")
public class IncompatibleTypeException extends EepException
{
	/**
	 * Default Constructor.
	 * @see EepException
	 **/
	public IncompatibleTypeException()
	{
		super();
	}
	/**
	 * Constructor.
	 * @param s an informative String describing this Exception.
	 **/
	public IncompatibleTypeException(String s)
	{
		// Operators wrap their non-retriable failures in this type by message only, so the
		// original exception is not attached as a cause.
		super(s);
	}
}
