/*
 * Stand-in for the docbase client library (com.seldevia.fc), which cannot be had here.
 * Only the members the driver calls; the work is done on an embedded H2 database.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfLoginInfo;

public interface IDfClient
{
	IDfSession newSession(String docbase, IDfLoginInfo loginInfo) throws DfException;

	IDfSession adoptDMCLSession(String dmclSessionId) throws DfException;
}
