package com.seldevia.oca.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Base of the loggers: keeps the name and the initialized state, filters by
 * the global log mask and formats one entry.
 */
public abstract class Logger implements Ocalogger
{
	private String m_Name;
	private boolean m_Initialized = false;

	public Logger()
	{
	}

	/**
	 * Marks the logger initialized; keys owned by subclasses are ignored here.
	 */
	public void init(Properties settings)
	{
		m_Initialized = true;
	}

	public boolean isInitialized()
	{
		return m_Initialized;
	}

	/**
	 * True when the message's level passes the global log mask.
	 */
	public boolean shouldLog(OcalogMessage message)
	{
		// Ocalog.log calls this for each Logger after its own mask check. A subclass can override
		// it to filter further.
		return Ocalog.isLogged(message.getLevel());
	}

	/**
	 * Formats one entry: time, level, source, message and the stack trace of
	 * the Throwable if any, ending in a line separator.
	 */
	public String formatLogEntry(OcalogMessage message)
	{
		StringWriter buf = new StringWriter();
		PrintWriter out = new PrintWriter(buf);
		Object source = message.getSource();
		// A new SimpleDateFormat per entry, since an instance keeps state while formatting and is
		// not meant to be shared between threads.
		out.print(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(message.getTime())));
		out.print(" " + Ocalog.levelName(message.getLevel()));
		if (source != null)
		{
			// A Class source, as static callers pass, prints that class's name rather than
			// java.lang.Class.
			out.print(" [" + (source instanceof Class ? ((Class) source).getName() : source.getClass().getName()) + "]");
		}
		out.println(" " + message.getMessage());
		if (message.getThrowable() != null)
		{
			// The stack trace follows the message line, so one entry can span several lines.
			message.getThrowable().printStackTrace(out);
		}
		out.flush();
		return buf.toString();
	}

	public void setName(String name)
	{
		m_Name = name;
	}

	public String getName()
	{
		return m_Name;
	}
}
