package com.ibm.eep.exceptions;

/**
 * Eep throws this exception to indicate that a type is not defined in Eep TypeManager.
 **/
@SuppressWarnings("serial")
public class UndefinedTypeException extends EepException
{
    /**
     * Default Constructor.
     * @see EepException
     **/
    public UndefinedTypeException()
    {
        // This extends EepException and keeps only a message string. It has no constructor for a
        // cause.
        super();
    }
    /**
     * Constructor.
     * @param s an informative String describing this Exception.
     **/
    public UndefinedTypeException(String s)
    {
        super(s);
    }
}
