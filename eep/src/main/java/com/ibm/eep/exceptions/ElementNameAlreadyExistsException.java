package com.ibm.eep.exceptions;

/**
 * Eep throws this exception to indicate that an element with this name already exists.
 * @see EepException
 **/
@SuppressWarnings("serial")
public class ElementNameAlreadyExistsException extends EepException
{
	/**
	 * Default Constructor.
	 * @see EepException
	 **/
	public ElementNameAlreadyExistsException()
	{
		// This is a subclass of EepException, so a catch of EepException also receives it. It
		// keeps only a message.
		super();
	}
	/**
	 * Constructor
	 * @param s an informative String describing this Exception.
	 **/
	public ElementNameAlreadyExistsException(String s)
	{
		super(s);
	}
}
