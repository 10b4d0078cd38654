package com.seldevia.oca.logging;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Properties;

/**
*   Logger that logs to a file, opening it for each entry.
*/
public class OpenFileLog extends Logger
{
	private DateFormat datefmt;
	private Date last_date;
	private String last_date_str;
	private boolean append = true;
	private File file;
	
	/**
	*	Constructor for the OpenFileLog.
	*
	*	@param f File to attach to
	*/
	public OpenFileLog(File f)
	{
	    this();
	    Properties settings = new Properties();
	    settings.put("fileName", f.getPath());
	    this.init(settings);
	}

    public OpenFileLog()
    {
    }
    
    public void init(Properties settings)
    {
	    // A second init is ignored, so the file and append mode set by the first call stay in
	    // place.
	    if(this.isInitialized())
		{
		    return;
		}
			    
	    super.init(settings);
	    
	    String ap = settings.getProperty("append");
	    if(ap != null)
	    {
		    // Any value other than true or false, in any case, leaves append at its default of
		    // true.
		    if(ap.equalsIgnoreCase("true"))
			{
			    append = true;
			}
			else if(ap.equalsIgnoreCase("false"))
			{
			    append = false;
			}
	    }
	    
	    String fname = settings.getProperty("fileName");
	    if(fname != null)
		{
		    this.setFile(new File(fname));
		}
		else
		{
	        // Thrown after super.init has already run, so the base settings are applied even
	        // though no file is set.
	        throw new IllegalArgumentException("You must specify the \"fileName\" property when initializing the OpenFile logger");
	    }
	}

	/**
	*	Sets the file
	*
	*	@param f The file to log to
	*/
	public void setFile(File f)
	{
		file = f;
	}

	/**
	*   Writes the formatted message to the file.
	*/
	public final void log(OcalogMessage message)
	{
	    if(!this.shouldLog(message))
	    {
	        return;
	    }
	    
		java.io.PrintWriter writer;

        String s = formatLogEntry(message);
        try 
		{
    	    // The file is reopened and closed for every entry, so other writers can interleave and
    	    // nothing stays open between calls.
    	    writer = new java.io.PrintWriter(new java.io.FileWriter(file.getCanonicalPath(), append));
    		writer.print(s);
    		writer.flush();
    		writer.close();
    	}
    	catch(java.io.IOException x)
    	{
    		// An open failure drops the entry and only reports to System.err; nothing reaches the
    		// caller.
    		System.err.println("Cannot open file for logging: " + x);
    	}
	}
}
