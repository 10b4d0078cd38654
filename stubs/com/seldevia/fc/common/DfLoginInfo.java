/*
 * Stand-in for the docbase client library (com.seldevia.fc), which cannot be had here.
 * Only the members the driver calls; the work is done on an embedded H2 database.
 */
package com.seldevia.fc.common;

public class DfLoginInfo implements IDfLoginInfo
{
	private String m_User;
	private String m_Password;
	private String m_Domain;

	public void setUser(String user)
	{
		m_User = user;
	}

	public void setPassword(String password)
	{
		m_Password = password;
	}

	public void setDomain(String domain)
	{
		m_Domain = domain;
	}

	public String getUser()
	{
		return m_User;
	}
}
