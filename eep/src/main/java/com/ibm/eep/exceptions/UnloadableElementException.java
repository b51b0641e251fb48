package com.ibm.eep.exceptions;

/**
 * Eep throws this exception to indicate that an Eep element creation has failed.
 **/
@SuppressWarnings("serial")
public class UnloadableElementException extends EepException
{
    /**
     * Default Constructor.
     * @see EepException
     **/
    public UnloadableElementException()
    {
        // This extends EepException, so it is caught wherever EepException is handled. Only a
        // message can be supplied.
        super();
    }
    /**
     * Constructor
     * @param s an informative String describing this Exception.
     **/
    public UnloadableElementException(String s)
    {
        super(s);
    }
}
