/*
 * A checked exception for database errors, whose constructors pass any message and underlying
 * cause straight to Exception.
 */
package com.ibm.eep.exceptions;

@SuppressWarnings("serial")
public class EEPDBException extends Exception
{
    public EEPDBException()
    {
        super();
    }

    public EEPDBException(String s)
    {
        super(s);
    }

    /**
     * Keeps the triggering failure as the cause, so its stack trace is reported too.
     */
    public EEPDBException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public EEPDBException(Throwable cause)
    {
        super(cause);
    }
}
