package com.seldevia.oca.logging;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * Static logging facade. Each message goes to every added Ocalogger whose
 * level passes the global log mask. The mask is set by setLogMask(name), and
 * first from the system property Ocalog.level; a mask lets its level and
 * those above it through. Levels are bit flags.
 */
public final class Ocalog
{
	public static final int DEBUG = 1;
	public static final int INFO = 2;
	public static final int WARNING = 4;
	public static final int ERROR = 8;

	private static final String[] LEVEL_NAMES = { "DEBUG", "INFO", "WARNING", "ERROR" };

	/**
	 * Set before the static block runs, so INFO stays when Ocalog.level is unset or unknown.
	 */
	private static int s_Mask = maskOf("INFO");
	private static Vector s_Loggers = new Vector();

	static
	{
		setLogMask(System.getProperty("Ocalog.level"));
		// Every message that passes the mask goes to standard output until removeAllLoggers drops
		// this logger.
		s_Loggers.addElement(new PrintWriterLog(new PrintWriter(System.out)));
	}

	private Ocalog()
	{
	}

	private static int maskOf(String name)
	{
		// For example, WARNING at index 2 gives ~3 & 15 = 12, which is WARNING and ERROR. DEBUG
		// gives 15 and ERROR gives 8.
		for (int i = 0; i < LEVEL_NAMES.length; i++)
		{
			if (LEVEL_NAMES[i].equalsIgnoreCase(name))
			{
				// this level and every higher bit
				return ~((1 << i) - 1) & 15;
			}
		}
		// -1 for an unknown or null name, which setLogMask treats as no change.
		return -1;
	}

	/**
	 * Sets the global mask by level name; an unknown name leaves it as it is.
	 */
	public static synchronized void setLogMask(String name)
	{
		int mask = maskOf(name);
		if (mask != -1)
		{
			s_Mask = mask;
		}
	}

	static synchronized boolean isLogged(int level)
	{
		// A level with several bits passes if any one of them is in the mask.
		return (level & s_Mask) != 0;
	}

	static String levelName(int level)
	{
		// Goes from the highest bit down, so a combined level is named by its highest bit. A level
		// with none of the four bits prints as its number.
		for (int i = LEVEL_NAMES.length - 1; i >= 0; i--)
		{
			if ((level & (1 << i)) != 0)
			{
				return LEVEL_NAMES[i];
			}
		}
		return String.valueOf(level);
	}

	public static boolean canDebug()
	{
		return isLogged(DEBUG);
	}

	public static boolean canInfo()
	{
		return isLogged(INFO);
	}

	public static synchronized void addLogger(Ocalogger logger)
	{
		s_Loggers.addElement(logger);
	}

	public static synchronized void removeLogger(Ocalogger logger)
	{
		s_Loggers.removeElement(logger);
	}

	public static synchronized void removeAllLoggers()
	{
		s_Loggers.removeAllElements();
	}

	public static synchronized void log(Object source, String message, Throwable t, int level)
	{
		// Checked once here, and again for each Logger through shouldLog. Other Ocaloggers get
		// every message that passes here.
		if (!isLogged(level))
		{
			return;
		}
		OcalogMessage msg = new OcalogMessage(source, message, t, level);
		// Loggers run while the class lock is held, so a slow logger delays every thread that
		// logs.
		for (int i = 0; i < s_Loggers.size(); i++)
		{
			Ocalogger logger = (Ocalogger) s_Loggers.elementAt(i);
			if (!(logger instanceof Logger) || ((Logger) logger).shouldLog(msg))
			{
				logger.log(msg);
			}
		}
	}

	public static synchronized void log(Object source, Throwable t)
	{
		error(source, t);
	}

	public static synchronized void debug(Object source, String message)
	{
		log(source, message, null, DEBUG);
	}

	public static synchronized void debug(Object source, String message, Throwable t)
	{
		log(source, message, t, DEBUG);
	}

	public static synchronized void info(Object source, String message)
	{
		log(source, message, null, INFO);
	}

	public static synchronized void error(Object source, String message)
	{
		log(source, message, null, ERROR);
	}

	public static synchronized void error(Object source, String message, Throwable t)
	{
		log(source, message, t, ERROR);
	}

	public static synchronized void error(Object source, Throwable t)
	{
		// The Throwable's toString becomes the message text.
		log(source, String.valueOf(t), t, ERROR);
	}

	public static synchronized void error(String message, Throwable t)
	{
		log(null, message, t, ERROR);
	}
}
