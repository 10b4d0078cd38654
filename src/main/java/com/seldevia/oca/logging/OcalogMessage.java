package com.seldevia.oca.logging;

/**
 * One log entry as Ocalog hands it to each Ocalogger: its source, message,
 * Throwable (or null), level flags and time.
 */
public class OcalogMessage
{
	private Object m_Source;
	private String m_Message;
	private Throwable m_Throwable;
	private int m_Level;
	/**
	 * Set when the entry is built, not when a logger writes it, in milliseconds since the epoch.
	 */
	private long m_Time = System.currentTimeMillis();

	/**
	 * Package-private, so only code in this package creates entries. Source and throwable are kept
	 * as given and may be null.
	 */
	OcalogMessage(Object source, String message, Throwable throwable, int level)
	{
		m_Source = source;
		m_Message = message;
		m_Throwable = throwable;
		m_Level = level;
	}

	public Object getSource()
	{
		return m_Source;
	}

	public String getMessage()
	{
		return m_Message;
	}

	public Throwable getThrowable()
	{
		return m_Throwable;
	}

	/**
	 * The level as bit flags (Ocalog.DEBUG, INFO, WARNING, ERROR).
	 */
	public int getLevel()
	{
		return m_Level;
	}

	public long getTime()
	{
		return m_Time;
	}
}
