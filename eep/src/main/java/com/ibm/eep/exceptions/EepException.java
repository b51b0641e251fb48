package com.ibm.eep.exceptions;

/**
 * General exception for Eep use.
 **/
@SuppressWarnings("serial")
public class EepException extends Exception
{
	/**
	 * Default Constructor.
	 * @see Exception
	 **/
	public EepException()
	{
		// This is the common parent of the Eep exceptions, so one catch of EepException covers all
		// of them.
		super();
	}

	/**
	 * Constructor.
	 * @param s an informative String describing this Exception.
	 * @see Exception#Exception(String)
	 **/
	public EepException(String s)
	{
		super(s);
	}

}
