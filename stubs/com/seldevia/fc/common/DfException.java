/*
 * Stand-in for the docbase client library (com.seldevia.fc), which cannot be had here.
 * Only the members the driver calls; the work is done on an embedded H2 database.
 */
package com.seldevia.fc.common;

public class DfException extends Exception
{
	public DfException(String message)
	{
		super(message);
	}

	public DfException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
