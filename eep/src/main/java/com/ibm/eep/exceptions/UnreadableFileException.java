package com.ibm.eep.exceptions;

/**
 * Eep throws this exception to indicate that a file input to eep is corrupted in some way.
 **/
@SuppressWarnings("serial")
public class UnreadableFileException extends EepException
{
    /**
     * Default Constructor.
     * @see EepException
     **/
    public UnreadableFileException()
    {
        // This is a subclass of EepException with message-only constructors, so it carries no
        // underlying cause.
        super();
    }

    /**
     * Constructor.
     * @param s an informative String describing this Exception.
     **/
    public UnreadableFileException(String s)
    {
        super(s);
    }
}
