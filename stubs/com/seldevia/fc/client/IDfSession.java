/*
 * Stand-in for the docbase client library (com.seldevia.fc), which cannot be had here.
 * Only the members the driver calls; the work is done on an embedded H2 database.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;

public interface IDfSession
{
	void disconnect() throws DfException;

	String getDocbaseName() throws DfException;

	IDfType getType(String typeName) throws DfException;

	String apiGet(String command, String args) throws DfException;

	boolean apiSet(String command, String args, String value) throws DfException;

	boolean apiExec(String command, String args) throws DfException;

	IDfList apiDesc(String description) throws DfException;

	String getDMCLSessionId() throws DfException;

	Object getObject(IDfId id) throws DfException;

	String getDocbaseScope() throws DfException;

	boolean lock(int timeoutMillis) throws DfException;

	void setDocbaseScopeById(IDfId id) throws DfException;

	String setDocbaseScope(String docbaseName) throws DfException;

	void unlock();
}
