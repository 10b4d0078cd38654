/*
 * Stand-in for the docbase client library (com.seldevia.fc), which cannot be had here.
 * Only the members the driver calls; the work is done on an embedded H2 database.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

public interface IDfQuery
{
	int DF_READ_QUERY = 0;

	void setDQL(String dql);

	void setBatchSize(int size);

	/** 0 reads, 1 runs INSERT/UPDATE/DELETE/DROP, 1002 reads the content of the object id in the DQL text. */
	IDfCollection execute(IDfSession session, int queryType) throws DfException;
}
