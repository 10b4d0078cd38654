package com.seldevia.oca.jdbc.webcache;

import com.seldevia.oca.jdbc.common.StaticDefine;
import com.seldevia.oca.logging.Ocalog;
import com.seldevia.oca.util.DatabaseUtil;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

/**
 * Driver for URLs starting with jdbc:documentum:oca:webcache that loads the RDBMS driver named in
 * the URL or in properties and wraps its connection.
 */
public class DjdbcDriver implements Driver
{
	
	private Properties 					m_Properties 		   = null;
	private static Properties			s_DefaultProperties 				   = new Properties();

	/** Hold the third party JDBC driver */
	private Driver 						m_Driver			   = null;
	
	
	
	static
	{
		
		//Register this driver
		
		try {
			// Registration happens as the class loads, so loading the class is enough to make
			// DriverManager use it.
			DriverManager.registerDriver(new DjdbcDriver());
		} catch (SQLException x) {
			x.printStackTrace(); 
		}
		

		try
		{
			// Defaults that the caller's properties override key by key; if loading fails, the
			// empty defaults stay in place.
			s_DefaultProperties = StaticDefine.getDefaultProperties("dmjdbc");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
		}
	}
	
	
	
	/**
	 * Create Connection of WebCache
	 * @param url WebCache JDBC URL string. The syntax is
	 * <code>jdbc:documentum:oca:webcache@<rdbms driver>/<rdbms driver url></code>
	 * @param info Properties to work on
	 * @return DjdbcConnection on success and null if the URL is not accepted
	 */
	public Connection connect(String url, Properties info)
							    throws SQLException
	{
		if(Ocalog.canDebug()) Ocalog.debug(this, "Inside create connect Connection of WebCache");

		if(!acceptsURL(url))
			return null;
		
		// The put calls below change a copy, so the caller's properties keep their content URL
		// as given, and a second connect with them does not encode it again.
		Properties properties = new Properties();
		properties.putAll(info);
		m_Properties = properties;

		String driverName = null;
		String driverURL = null;
	
		//Get content URL
		String baseContentURL = s_DefaultProperties.getProperty("contentURL");
			
		String tempBaseContentURL = info.getProperty("contentURL");
		if (tempBaseContentURL != null)
			baseContentURL = tempBaseContentURL;
		String baseContentURLEncoded = null;
			
		if (baseContentURL != null)
			baseContentURLEncoded = StaticDefine.urlEncode(baseContentURL, false); //No need to encode anchor
		
			
		if (baseContentURLEncoded != null)
			properties.put("contentURL", baseContentURLEncoded);
			
		
		driverName = s_DefaultProperties.getProperty("jdbc.driver");
		driverURL = s_DefaultProperties.getProperty("jdbc.url");
			
		String tempDriverName = info.getProperty("jdbc.driver");
		if (tempDriverName != null)
			driverName = tempDriverName;
		String tempDriverURL = info.getProperty("jdbc.url");
		if (tempDriverURL != null)
			driverURL = tempDriverURL;
		
		if ((driverName == null) || (driverURL == null))
		{
			int i = url.indexOf("@");
			if (i == -1)
				throw new SQLException("Missing RDBMS JDBC driver infomation");
			String dbInfo = url.substring(i);
			int j = dbInfo.indexOf("/");
			if (j == -1)
				throw new SQLException("Bad Webcache driver URL");
			driverName = dbInfo.substring(1, j);
			driverURL = dbInfo.substring(j+1);
		}
		
		
		properties.put("jdbc.driver", driverName);
		properties.put("jdbc.url", driverURL);			
		
		
		try
		{
			if (Ocalog.canInfo())
				Ocalog.info(this, "Registering driver: "+ driverName);

				DatabaseUtil.registerDriver(driverName);
		}
		catch (Exception x)
		{
		   Ocalog.error(this, x);
		   throw new SQLException("Cannot load driver: "+driverName);
		}
	    
		
		
		//Create connection		
		m_Driver = DriverManager.getDriver(driverURL);
		// The connection sees the encoded content URL and the resolved driver keys.
		return new DjdbcConnection(driverURL,properties);		
	}
		
	
/**
 * 
 * @param url
 * @return boolean true if supported
 * @throws SQLException if any error
 */
	public boolean acceptsURL(String url)
                    throws SQLException
	{
		// Throws NullPointerException for a null URL.
		return url.startsWith("jdbc:documentum:oca:webcache");
	}



	/**
	 * 
	 * @param url WebCache JDBC URL. The syntax is
	 * <code>jdbc:documentum:oca:webcache@<rdbms driver>/<rdbms driver url></code>
	 * @param info Properties to work on
	 * @return array of driver property info
	 * @throws SQLException if any error
	 */
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
                                        throws SQLException
	{

		if(m_Driver != null)
			return m_Driver.getPropertyInfo(url, info);
		
		if(!acceptsURL(url))
			return null;

		String key = null;
		int i;
		// Entries from info are merged into a copy of the properties of the last connect, if
		// there was one, so neither this driver nor a later caller sees them.
		Properties merged = new Properties();
		if(m_Properties != null)
			merged.putAll(m_Properties);
		if(info != null)
		{
			for(Enumeration e = info.keys(); e.hasMoreElements(); )
			{
				key = (String)e.nextElement();
				merged.setProperty(key, info.getProperty(key));
			}
		}


		i = merged.size();
		DriverPropertyInfo[] prop = new DriverPropertyInfo[i];

		i = 0;
		for(Enumeration  e = merged.keys(); e.hasMoreElements(); )
		{
			key = (String)e.nextElement();
			prop[i++] = new DriverPropertyInfo(key, merged.getProperty(key));
		}
		return prop;
	}







	/**
	 * Get the major version of this driver
	 * @return integer major version
	 */
	public int getMajorVersion()
	{
	   if (m_Driver != null)
	   		return m_Driver.getMajorVersion();
	   	// Fallback versions used until connect has loaded an underlying driver.
	   	return StaticDefine.MAJOR_VERSION;
	}




	/**
	 * Gets the minor version of this driver
	 * @return integer minor version
	 */
	public int getMinorVersion()
	{
	   if (m_Driver != null)
	   		return m_Driver.getMinorVersion();
	   return StaticDefine.MINOR_VERSION;
	}



	/**
	 * 
	 * @return boolean true if JDBC compliant
	 */
	public boolean jdbcCompliant()
	{
		if (m_Driver != null)
			return m_Driver.jdbcCompliant();
		return false;
	}
	

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		if (m_Driver != null)
			return m_Driver.getParentLogger();
		throw new SQLFeatureNotSupportedException();
	}
}
