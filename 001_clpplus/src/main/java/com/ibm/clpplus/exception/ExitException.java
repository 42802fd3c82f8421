package com.ibm.clpplus.exception;

/**
 * Ends the input loops and the whole program (EXIT/QUIT, WHENEVER ... EXIT, a failed connect).
 * The exit code becomes the status of System.exit.
 */
public class ExitException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final int exitCode;

    public ExitException(String msg, int exitCode)
    {
        super(msg);
        this.exitCode = exitCode;
    }

    public int getExitCode()
    {
        return exitCode;
    }
}
