/*
 * Writes formatted entries to a PrintWriter, supplied directly or chosen by init from the "stream"
 * property; log filters with shouldLog, formats, then prints and flushes.
 */
package com.seldevia.oca.logging;

import java.io.PrintWriter;
import java.util.Properties;

/**
* Logger that logs to a PrintWriter
*/
public class PrintWriterLog extends Logger
{
	/**
	 * While null, log still formats entries but drops them.
	 */
	private PrintWriter out = null;

	public PrintWriterLog(PrintWriter writer)
	{
	    out = writer;
	}
	
	public PrintWriterLog()
	{
	}
	
	/**
	 * Requires "stream" and replaces any writer already set; a missing or unknown value throws
	 * after super.init has run.
	 */
	public void init(Properties settings)
	{
	    super.init(settings);
	    
	    String streamName = settings.getProperty("stream");
	    if(streamName != null)
		{
		    if(streamName.equals("System.out"))
			{
			    out = new PrintWriter(System.out);
			}
			else if(streamName.equals("System.err"))
			{
			    out = new PrintWriter(System.err);
			}
			else
			{
			    throw new IllegalArgumentException("The \"stream\" property must be either \"System.out\" or \"System.err\"");
			}
		}
		else
		{
		    throw new IllegalArgumentException("You must specify the \"stream\" property when initializing a PrintWriterLog.");
		}
	}
	
	public void setWriter(PrintWriter writer)
	{
	    out = writer;
	}
	
	public void log (OcalogMessage message)
	{
	    if(!this.shouldLog(message))
	    {
	        return;
	    }
	    
        String s = formatLogEntry(message);

	        if(out != null)
            {
		        out.print(s);
			    // Flushing each entry makes output appear at once.
			    out.flush();
            }
	}
}
