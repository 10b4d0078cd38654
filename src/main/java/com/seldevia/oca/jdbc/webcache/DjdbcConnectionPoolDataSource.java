package com.seldevia.oca.jdbc.webcache;

import com.seldevia.oca.logging.Ocalog;
import com.seldevia.oca.logging.PrintWriterLog;
import com.seldevia.oca.util.DatabaseUtil;

import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

/**
 * Pool data source whose bean setters fill one shared Properties object that every pooled
 * connection receives.
 */
public class DjdbcConnectionPoolDataSource implements ConnectionPoolDataSource
{
	
     private Properties					m_Props				 = null;	   //App. specified
														// Properties
	 private String						m_Jdbcurl			 = null;
	 private String						m_Jdbcdriver		 = null;	      //RDBMS driver.
	 private String						m_ContentURL		 = null;
	 private String						m_User				  = null;
	 private String						m_Password			  = null;

	 private PrintWriter					m_LogWriter			 = null;
	 /** The logger that setLogWriter added, removed again by setLogWriter(null). */
	 private PrintWriterLog				m_Log				 = null;
	 private int						m_LoginTimeout		 = 0;


     /**
     * Constructor- all settings are done to default
     */
	public DjdbcConnectionPoolDataSource()
	{
		// The user and password start empty, not null, so getPooledConnection() always puts both
		// keys into the properties.
		m_Props			 = new Properties();
		m_User				 = "";
		m_Password			 = "";

	}


    /**
     * Get the JDBC url
     * @return JDBC URL
     */
	public synchronized String getJdbcurl()
	{
		return m_Jdbcurl;
	}

    /**
     * Set JDBC url and allows to specify target database
     * @param URL String containing JDBC driver or DSN URL
     */
	public synchronized void setJdbcurl(String URL)
	{
		if(Ocalog.canDebug()) Ocalog.debug(this, "Inside set jdbc url");

		this.m_Jdbcurl = URL;
	}



	/**
	 * Get JDBC driver to use
	 * @return JDBC driver name
	 */
	public synchronized String getJdbcdriver()
	{
		return m_Jdbcdriver;
	}

   /**
    * Set JDBC driver to use (fully qualified classname)
    * @param driver JDBC driver name
    */
	public synchronized void setJdbcdriver(String driver)
	{
		if(Ocalog.canDebug()) Ocalog.debug(this, "Inside set jdbc driver");

		this.m_Jdbcdriver = driver;
		try
		{
			// A driver that cannot be registered is only logged, and the failure shows up later
			// when a connection is made.
			DatabaseUtil.registerDriver(m_Jdbcdriver);	
		}
		catch (Exception ex)
		{
			Ocalog.error(this, "Could not register third party JDBC Driver", ex);
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Get Content URL (WebCache Content Path)
	 * @return WebCache (DMCL) Content URL to obtain objects content
	 */
	public synchronized String getContentURL()
	{
		return m_ContentURL;
	}

    /**
     * Set the Content URL (WebCache Content Path)
     * @param contenturl WebCache (DMCL) Content URL to obtain objects content
     */
	public synchronized void setContentURL(String contenturl)
	{
		if(Ocalog.canDebug()) Ocalog.debug(this, "Inside set jdbc contentURL");

		this.m_ContentURL = contenturl;
		// Throws NullPointerException on a null URL, since Properties rejects null values.
		m_Props.setProperty("contentURL", this.m_ContentURL);
	}

	/**
	 * Get the user id
	 * @return Userid of user
	 */
	public synchronized String getUser()
	{
		return m_User;
	}

    /**
     * Set the user id (WebCache user id)
     * @param user user id to use while connecting to the repository
     */
	public synchronized void setUser(String user)
	{
		if(Ocalog.canDebug()) Ocalog.debug(this, "Inside set user");

		this.m_User = user;
		m_Props.setProperty("user", this.m_User);
	}


	/**
	 * Get the password of user
	 * @return Password of user
	 */	
	public synchronized String getPassword()
	{
		return m_Password;
	}

	/**
     * Set the password (WebCache password)
     * @param password Password to use while connecting to the repository
     */	
	public synchronized void setPassword(String password)
	{
		if(Ocalog.canDebug()) Ocalog.debug(this, "Inside set password");

		this.m_Password = password;
		m_Props.setProperty("password", this.m_Password);
	}

	/**
	 * Get the pooledconnection
	 * @return Valid pooledconnection
	 * @throws SQLException
	 */	
	public synchronized PooledConnection getPooledConnection()
							throws SQLException
	{

		// Always false here, because the constructor creates m_Props and nothing sets it to null.
		if (m_Props == null)
		{
			throw new SQLException("Missing DataSource properties");
		}
		
		if(Ocalog.canDebug()) Ocalog.debug(this, "Inside getPooledConnection");

		if(this.m_User != null)
			m_Props.setProperty("user", this.m_User);
		if(this.m_Password != null)
			m_Props.setProperty("password", this.m_Password);

		// All pooled connections share the same m_Props object, so later setter calls change what
		// earlier ones hold.
		return new DjdbcPooledConnection(m_Jdbcurl, m_Props);

	}

	/**
	 * Get the pooledconnection for the given user name and password
	 * @param  username user name
	 * @param  password password
	 * @return Valid pooledconnection
	 * @throws SQLException
	 */
	public synchronized PooledConnection getPooledConnection(String username, String password)
							throws SQLException
	{

		if(Ocalog.canDebug()) Ocalog.debug(this, "Inside getPooledConnection with username and password");

		if (m_Props == null)
		{
			throw new SQLException("Missing DataSource properties");
		}
		
		// This overwrites the stored user and password in the shared properties, so a later
		// getPooledConnection() with no arguments reuses these credentials. Null values throw
		// NullPointerException.
		this.m_Props.setProperty("user", username);
		this.m_Props.setProperty("password", password);

		return new DjdbcPooledConnection(m_Jdbcurl, m_Props);

	}

	/* (non-Javadoc)
     * @see javax.sql.ConnectionPoolDataSource#getLogWriter()
     */
    public synchronized PrintWriter getLogWriter()
            throws SQLException
    {
        return this.m_LogWriter;
    }

    /* (non-Javadoc)
     * @see javax.sql.ConnectionPoolDataSource#setLogWriter(java.io.PrintWriter)
     */
    public synchronized void setLogWriter(PrintWriter logWriter)
            throws SQLException
    {
        this.m_LogWriter = logWriter;
        // A null writer removes the logger that an earlier call added.
        if (logWriter != null)
        {
            // Replaces every logger process-wide, not only those of this data source.
            Ocalog.removeAllLoggers();
        	Ocalog.setLogMask("WARNING");        	

    		m_Log = new PrintWriterLog(logWriter);    		
    		Ocalog.addLogger(m_Log);
        }
        else if (m_Log != null)
        {
            Ocalog.removeLogger(m_Log);
            m_Log = null;
        }
       
        
    }

    /* (non-Javadoc)
     * @see javax.sql.ConnectionPoolDataSource#getLoginTimeout()
     */
    public synchronized int getLoginTimeout()
            throws SQLException
    {
        return this.m_LoginTimeout;
    }

    /* (non-Javadoc)
     * @see javax.sql.ConnectionPoolDataSource#setLoginTimeout(int)
     */
    public synchronized void setLoginTimeout(int loginTimeout)
            throws SQLException
    {
        // Stored only; it is not passed to connections.
        this.m_LoginTimeout = loginTimeout;
    }

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
