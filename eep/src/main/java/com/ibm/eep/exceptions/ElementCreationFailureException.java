package com.ibm.eep.exceptions;

/**
 * Eep throws this exception to indicate that an Eep element creation has failed.
 **/
@SuppressWarnings("serial")
public class ElementCreationFailureException extends EepException
{
	/**
	 * Default Constructor.
	 * @see EepException
	 **/
	public ElementCreationFailureException()
	{
		// Only a message can be given. No constructor accepts a cause, unlike EEPDBException.
		super();
	}

	/**
	 * Constructor.
	 * @param s an informative String describing this Exception.
	 **/
	
	public  ElementCreationFailureException(String s)
	{
		super(s);
	}
}
