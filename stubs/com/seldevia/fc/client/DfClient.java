/*
 * Stand-in for the docbase client library (com.seldevia.fc), which cannot be had here.
 * Only the members the driver calls; the work is done on an embedded H2 database.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfLoginInfo;

public class DfClient implements IDfClient
{
	private static final DfClient s_LocalClient = new DfClient();

	public static IDfClient getLocalClient() throws DfException
	{
		return s_LocalClient;
	}

	public IDfSession newSession(String docbase, IDfLoginInfo loginInfo) throws DfException
	{
		return DfSession.open(docbase, loginInfo);
	}

	public IDfSession adoptDMCLSession(String dmclSessionId) throws DfException
	{
		return DfSession.adopt(dmclSessionId);
	}
}
