/*
 * Stand-in for the docbase client library (com.seldevia.fc), which cannot be had here.
 * Only the members the driver calls; the work is done on an embedded H2 database.
 */
package com.seldevia.fc.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DfTime implements IDfTime
{
	private final Date m_Date;

	/** A null date gives the null time. */
	public DfTime(Date date)
	{
		m_Date = date;
	}

	public boolean isNullDate()
	{
		return m_Date == null;
	}

	public Date getDate()
	{
		return m_Date;
	}

	public String asString(String pattern)
	{
		return m_Date == null ? "" : new SimpleDateFormat(javaPattern(pattern)).format(m_Date);
	}

	/** The SimpleDateFormat pattern of a DQL date pattern. */
	public static String javaPattern(String pattern)
	{
		return pattern.replace("mm", "MM").replace("mi", "mm").replace("hh", "HH");
	}

	public String toString()
	{
		return asString("yyyy/mm/dd hh:mi:ss");
	}
}
