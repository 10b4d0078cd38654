/*
 * Stand-in for the docbase client library (com.seldevia.fc), which cannot be had here.
 * A collection holds the rows of one query, read whole from H2; a repeating attribute's value
 * is an Object[] of its values.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfTime;
import com.seldevia.fc.common.IDfAttr;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfTime;
import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.List;

public class DfCollection implements IDfCollection
{
	private final IDfSession m_Session;
	private final String[] m_Names;
	private final int[] m_Types;
	private final boolean[] m_Repeating;
	private final List<Object[]> m_Rows;
	private int m_Row = -1;
	private boolean m_Closed = false;

	DfCollection(IDfSession session, String[] names, int[] types, boolean[] repeating, List<Object[]> rows)
	{
		m_Session = session;
		m_Names = names;
		m_Types = types;
		m_Repeating = repeating;
		m_Rows = rows;
	}

	public boolean next() throws DfException
	{
		if (m_Closed)
		{
			throw new DfException("The collection is closed");
		}
		if (m_Row < m_Rows.size())
		{
			m_Row++;
		}
		return m_Row < m_Rows.size();
	}

	public void close() throws DfException
	{
		m_Closed = true;
	}

	public IDfSession getSession()
	{
		return m_Session;
	}

	private int index(String attr) throws DfException
	{
		for (int i = 0; i < m_Names.length; i++)
		{
			if (m_Names[i].equalsIgnoreCase(attr))
			{
				return i;
			}
		}
		throw new DfException("Attribute " + attr + " is not in the collection");
	}

	/** The current row's value, the first one for a repeating attribute. */
	private Object value(String attr) throws DfException
	{
		Object v = values(attr);
		return m_Repeating[index(attr)] ? (((Object[]) v).length == 0 ? null : ((Object[]) v)[0]) : v;
	}

	private Object values(String attr) throws DfException
	{
		int i = index(attr);
		if (m_Row < 0 || m_Row >= m_Rows.size())
		{
			throw new DfException("No current row");
		}
		return m_Rows.get(m_Row)[i];
	}

	private Object repeating(String attr, int index) throws DfException
	{
		Object v = values(attr);
		Object[] all = m_Repeating[index(attr)] ? (Object[]) v : new Object[] { v };
		if (index < 0 || index >= all.length)
		{
			throw new DfException("No value " + index + " of " + attr);
		}
		return all[index];
	}

	static String asString(Object v)
	{
		if (v == null)
		{
			return "";
		}
		if (v instanceof Date)
		{
			return new DfTime((Date) v).toString();
		}
		return v.toString();
	}

	static double asDouble(Object v) throws DfException
	{
		if (v instanceof Number)
		{
			return ((Number) v).doubleValue();
		}
		if (v instanceof Boolean)
		{
			return ((Boolean) v).booleanValue() ? 1 : 0;
		}
		try
		{
			String s = asString(v).trim();
			return s.length() == 0 ? 0 : Double.parseDouble(s);
		}
		catch (NumberFormatException x)
		{
			throw new DfException("Not a number: " + v);
		}
	}

	static boolean asBoolean(Object v) throws DfException
	{
		if (v instanceof Boolean)
		{
			return ((Boolean) v).booleanValue();
		}
		if (v instanceof String)
		{
			return "T".equalsIgnoreCase((String) v) || "true".equalsIgnoreCase((String) v);
		}
		return asDouble(v) != 0;
	}

	static IDfTime asTime(Object v)
	{
		return new DfTime(v instanceof Date ? (Date) v : null);
	}

	public int getInt(String attr) throws DfException
	{
		return (int) asDouble(value(attr));
	}

	public String getString(String attr) throws DfException
	{
		return asString(value(attr));
	}

	public boolean getBoolean(String attr) throws DfException
	{
		return asBoolean(value(attr));
	}

	public IDfTime getTime(String attr) throws DfException
	{
		return asTime(value(attr));
	}

	public double getDouble(String attr) throws DfException
	{
		return asDouble(value(attr));
	}

	public IDfId getId(String attr) throws DfException
	{
		return new DfId(asString(value(attr)));
	}

	public boolean hasAttr(String attr) throws DfException
	{
		for (int i = 0; i < m_Names.length; i++)
		{
			if (m_Names[i].equalsIgnoreCase(attr))
			{
				return true;
			}
		}
		return false;
	}

	public int getAttrCount() throws DfException
	{
		return m_Names.length;
	}

	public IDfAttr getAttr(final int index) throws DfException
	{
		if (index < 0 || index >= m_Names.length)
		{
			throw new DfException("No attribute " + index);
		}
		return new IDfAttr()
		{
			public String getName()
			{
				return m_Names[index];
			}

			public int getDataType()
			{
				return m_Types[index];
			}
		};
	}

	public int getAttrDataType(String attr) throws DfException
	{
		return m_Types[index(attr)];
	}

	public boolean isAttrRepeating(String attr) throws DfException
	{
		return m_Repeating[index(attr)];
	}

	public int getValueCount(String attr) throws DfException
	{
		Object v = values(attr);
		return m_Repeating[index(attr)] ? ((Object[]) v).length : 1;
	}

	public String getRepeatingString(String attr, int index) throws DfException
	{
		return asString(repeating(attr, index));
	}

	public boolean getRepeatingBoolean(String attr, int index) throws DfException
	{
		return asBoolean(repeating(attr, index));
	}

	public int getRepeatingInt(String attr, int index) throws DfException
	{
		return (int) asDouble(repeating(attr, index));
	}

	public double getRepeatingDouble(String attr, int index) throws DfException
	{
		return asDouble(repeating(attr, index));
	}

	public IDfTime getRepeatingTime(String attr, int index) throws DfException
	{
		return asTime(repeating(attr, index));
	}

	public IDfId getRepeatingId(String attr, int index) throws DfException
	{
		return new DfId(asString(repeating(attr, index)));
	}

	public String getAllRepeatingStrings(String attr, String separator) throws DfException
	{
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < getValueCount(attr); i++)
		{
			all.append(i == 0 ? "" : separator).append(getRepeatingString(attr, i));
		}
		return all.toString();
	}

	/** The current row's bytes of bufferAttr, as many as lengthAttr gives. */
	public ByteArrayInputStream getBytesBuffer(String command, String bufferAttr, String lengthAttr, int size) throws DfException
	{
		return new ByteArrayInputStream((byte[]) value(bufferAttr), 0, getInt(lengthAttr));
	}
}
