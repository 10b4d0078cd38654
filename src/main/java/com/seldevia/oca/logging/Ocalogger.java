package com.seldevia.oca.logging;

import java.util.Properties;

/** 
 * Implemented by the actual logging classes.
 */

public interface Ocalogger 
{
    /**
	* This method should implement all the logging functionality
	* of the logger.
	*
	* @param message the message to log
	*/ 
	public void log (OcalogMessage message);

	/**
	 * Receives the settings a logger is configured from; implementations read their own keys and
	 * may reject missing ones.
	 */
	public void init (Properties properties);

	public void setName (String name);

	public String getName();
}
