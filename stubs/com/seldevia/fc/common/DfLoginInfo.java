/*
 * Stand-in for the docbase client library (com.seldevia.fc), which cannot be had here.
 * Only the members the driver calls; the work is done on an embedded H2 database.
 */
package com.seldevia.fc.common;

public class DfLoginInfo implements IDfLoginInfo
{
	private String m_User;

	public void setUser(String user)
	{
		m_User = user;
	}

	/** Sign-in is not rebuilt, so the password and domain are not kept. */
	public void setPassword(String password)
	{
	}

	public void setDomain(String domain)
	{
	}

	public String getUser()
	{
		return m_User;
	}
}
