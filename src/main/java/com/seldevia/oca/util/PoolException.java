package com.seldevia.oca.util;

/**
 * Class <code>PoolException</code> is thrown in several circumstances during the
 * use of any <code>ObjectPool</code>.
 */
public class PoolException extends Exception
{
	/**
	 * Constructs an instance using the specified string as its error message.
	 */
	public PoolException(String message)
	{
		// The message is kept as the exception detail message.
		super(message);
	}

}
