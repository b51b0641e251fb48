package com.ibm.eep.exceptions;

/**
 * Eep throws this exception to indicate that an Eep element was not found in the Eep Manager.
 * @see EepException
 **/
@SuppressWarnings("serial")
public class ElementNotFoundException extends EepException
{
	/**
	 * Default Constructor.
	 * @see EepException
	 **/
	public ElementNotFoundException()
	{
		// Only a message string is kept. Because it extends EepException, a generic EepException
		// handler also catches it.
		super();
	}

	/**
	 * Constructor.
	 * @param s an informative String describing this Exception.
	 **/
	
	public  ElementNotFoundException(String s)
	{
		super(s);
	}
}
