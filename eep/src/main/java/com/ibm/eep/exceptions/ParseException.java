package com.ibm.eep.exceptions;

/**
 * Eep throws this exception to indicate that a text (an expression or an array string) 
 * could not be parsed.
 **/
@SuppressWarnings("serial")
public class ParseException extends EepException
{
	/**
	 * Constructor.
	 * @param s an informative String describing this Exception.
	 **/
	public ParseException(String s)
	{
		super(s);
	}
}
