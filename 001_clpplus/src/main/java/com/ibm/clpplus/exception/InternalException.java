package com.ibm.clpplus.exception;

/**
 * An error found by CLPPlus itself; the message is already the text to show and the code is
 * printed as CLPPlus-nnnn.
 */
public class InternalException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public InternalException(String msg, int errorCode)
    {
        super(msg);
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
