package com.seldevia.oca.jdbc.jdbc20;

import com.seldevia.oca.jdbc.common.StaticDefine;
import com.seldevia.oca.jdbc.jdbcbase.DjdbcDriverA;
import com.seldevia.oca.logging.Ocalog;

import java.sql.Connection;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

public class DjdbcDriver extends DjdbcDriverA 
{
	private Properties m_Properties;
	
	/**
	 * Loading this class registers one instance with DriverManager. A registration failure is only
	 * printed, so the class still loads but DriverManager will not offer this driver.
	 */
	static
	{
		try
		{
			/*
			 * register itself with the Driver Manager
			 */
			java.sql.DriverManager.registerDriver(new DjdbcDriver());
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}

	public DjdbcDriver()
	{
		super();
		m_Properties = new Properties();
	}	
	
	protected String driverName() 
	{
		return "com.seldevia.oca.jdbc.jdbc20.DjdbcDriver";
	}

	/**
	 * From JDBC API Doc of Driver.connect(String url, Properties info): 
	 * Attempts to make a database connection to the given URL. 
	 * The driver should return "null" if it realizes it is the wrong kind of driver to 
	 * connect to the given URL. This will be common, as when the JDBC driver manager 
	 * is asked to connect to a given URL it passes the URL to each loaded driver in turn.
	 * 
	 * The driver should raise a SQLException if it is the right driver to connect to the 
	 * given URL, but has trouble connecting to the database.
	 * 
	 * The java.util.Properties argument can be used to pass arbitrary string tag/value 
	 * pairs as connection arguments. 
	 * Normally at least "user" and "password" properties should be included in the 
	 * Properties object.
	 * @see java.sql.Driver#connect(String, Properties)
	 */
	public Connection connect(String url, Properties info) throws SQLException 
	{
		// Returning null, not throwing, lets DriverManager go on to try the next registered driver
		// for a foreign URL.
		if(! acceptsURL(url))
		{
			return null;
		}
		// The entries added below go into this connection's own Properties, which reads the
		// caller's as its defaults; neither the caller's object nor this shared driver is written.
		Properties props = new Properties(info);
		// Credentials may be written into the URL, e.g.
		// "jdbc:documentum:oca:docbase:alice/secret@repo1" gives user "alice", password "secret"
		// and database "repo1".
		int i = url.indexOf("@");
		if(i != -1)
		{
			String userInfo = url.substring(0, i);
			String user = props.getProperty("user");
			// URL credentials are used only when no non-empty user property was given, and only
			// when the part after the last ':' holds a '/'.
			if(user == null || user.length() == 0)
			{
				String str = userInfo.substring(userInfo.lastIndexOf(":")+1);
				int j = str.indexOf("/");
				if(j != -1)
				{
					props.put("user", str.substring(0, j));
					props.put("password", str.substring(j+1)); 
				}
			}
			// An explicit database property wins over the name after '@'.
			if(props.getProperty("database") == null)
				props.put("database", url.substring(i+1)); 
		}
		
		if(Ocalog.canDebug())
		{
			Ocalog.debug(this, "Initializing Connection");
		}
		DjdbcConnection con = new DjdbcConnection();
		if(Ocalog.canInfo())
		{
			Ocalog.info(this, "Obtained Connection = " + con);
		}
		con.init(props);
		return con;
	}

	/**
	 * From JavaDoc for acceptsURL(String url):
	 * Returns true if the driver thinks that it can open a connection to the given URL. 
	 * Typically drivers will return true if they understand the subprotocol specified 
	 * in the URL and false if they don't.
	 * @see java.sql.Driver#acceptsURL(String)
	 */
	public boolean acceptsURL(String url) throws SQLException 
	{
        // Throws NullPointerException for a null URL. The match is by prefix, so credentials and
        // the docbase may follow, except for the ext driver's jdbc:documentum:oca:docbaseext URLs,
        // which are left to it.
        return url.startsWith("jdbc:documentum:oca:docbase")
                && !url.startsWith("jdbc:documentum:oca:docbaseext");
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, 
			Properties info)throws SQLException 
	{
		if(! acceptsURL(url))
		{
			return null;
		}
		String key = null;
		// Entries from info are merged into a copy of the properties held by this driver, so
		// neither the driver nor a later caller sees them.
		Properties merged = new Properties();
		merged.putAll(m_Properties);
		if(info != null)
		{			
			for(Enumeration e = info.keys(); e.hasMoreElements();)
			{
				key = (String)e.nextElement();
				merged.setProperty(key, info.getProperty(key));
			}
		}
		
		int size = merged.size();
		DriverPropertyInfo[] prop = new DriverPropertyInfo[size];
		
		for(Enumeration e = merged.keys(); e.hasMoreElements();)
		{
			key = (String)e.nextElement();
			// The array is filled from its last slot backwards; size counts down and reaches 0
			// after the last key.
			prop[--size] = 
				new DriverPropertyInfo(key, merged.getProperty(key));
		}
		return prop;
	}

	/**
	 * Gets the driver's major version number. 
	 * @see java.sql.Driver#getMajorVersion()
	 * @return java.sql.Driver.getMajorVersion()	
	 */
	public int getMajorVersion() 
	{
		return StaticDefine.MAJOR_VERSION;
	}

	/**
	 * Gets the driver's minor version number. 
	 * @see java.sql.Driver#getMinorVersion()
	 * @return java.sql.Driver.getMinorVersion()
	 */
	public int getMinorVersion() 
	{
		return StaticDefine.MINOR_VERSION;
	}

	/**
	 * Reports whether this driver is a genuine JDBC COMPLIANT driver. 
	 * A driver may only report  true here if it passes the JDBC compliance tests;
	 * otherwise it is required to return false. JDBC compliance requires full support for 
	 * the JDBC API and full support for SQL 92 Entry Level. 
	 * It is expected that JDBC compliant drivers will be available for all the major
	 * commercial databases. 
	 * @return java.sql.Driver.jdbcCompliant() is false, for DjdbcDriver.
	 * @see java.sql.Driver#jdbcCompliant()
	 */
	public boolean jdbcCompliant() 
	{
		return false;
	}

	public void setProperties(Properties props) 
	{
		m_Properties = props;
	}
	
	public Properties getProperties() 
	{
		return m_Properties;
	}
}
