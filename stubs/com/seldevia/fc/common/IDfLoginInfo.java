/*
 * Stand-in for the docbase client library (com.seldevia.fc), which cannot be had here.
 * Only the members the driver calls; the work is done on an embedded H2 database.
 */
package com.seldevia.fc.common;

public interface IDfLoginInfo
{
	void setUser(String user);

	void setPassword(String password);

	void setDomain(String domain);

	String getUser();
}
