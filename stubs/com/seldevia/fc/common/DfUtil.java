/*
 * Stand-in for the docbase client library (com.seldevia.fc), which cannot be had here.
 * Only the members the driver calls; the work is done on an embedded H2 database.
 */
package com.seldevia.fc.common;

public final class DfUtil
{
	private DfUtil()
	{
	}

	public static IDfId toId(String id)
	{
		return new DfId(id);
	}
}
