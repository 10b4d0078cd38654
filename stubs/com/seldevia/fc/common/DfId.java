/*
 * Stand-in for the docbase client library (com.seldevia.fc), which cannot be had here.
 * Only the members the driver calls; the work is done on an embedded H2 database.
 */
package com.seldevia.fc.common;

public class DfId implements IDfId
{
	private final String m_Id;

	public DfId(String id)
	{
		m_Id = id;
	}

	public String getId()
	{
		return m_Id;
	}

	public String toString()
	{
		return m_Id;
	}
}
