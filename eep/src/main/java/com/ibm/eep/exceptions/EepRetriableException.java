package com.ibm.eep.exceptions;

/**
 * Eep throws this exception to indicate that an Eep template should be retried
 * because it involves resources which are not currently available.
 * The result may change when/if the resources become available.
 **/
@SuppressWarnings("serial")
public class EepRetriableException extends EepException 
{
	/**
	 * Default Constructor.
	 * @see EepException
	 **/
	public EepRetriableException()
	{
		super();
	}
	/**
	 * Constructor.
	 * @param s an informative String describing this Exception.
	 **/
	public EepRetriableException(String s)
	{
		super(s);
	}

}
