/*
 * Stand-in for the docbase client library (com.seldevia.fc), which cannot be had here.
 * Only the members the driver calls; the work is done on an embedded H2 database.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

public class DfQuery implements IDfQuery
{
	private String m_DQL;

	public void setDQL(String dql)
	{
		m_DQL = dql;
	}

	/** Rows are read whole, so the batch size changes nothing. */
	public void setBatchSize(int size)
	{
	}

	public IDfCollection execute(IDfSession session, int queryType) throws DfException
	{
		return ((DfSession) session).execute(m_DQL, queryType);
	}
}
