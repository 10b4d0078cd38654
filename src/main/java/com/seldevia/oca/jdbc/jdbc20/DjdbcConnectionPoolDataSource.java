package com.seldevia.oca.jdbc.jdbc20;

import com.seldevia.oca.logging.Ocalog;
import com.seldevia.oca.logging.PrintWriterLog;

import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

/**
 * <em>DjdbcConnectionPoolDataSource </em> is an implementation of a
 * javax.sql.ConnectionPoolDataSource to obatain pooled connections to the DRiver. It
 * acts as a factory for the DjdbcPooledConnection objects and has the standard JavaBeans
 * support.
 */
public class DjdbcConnectionPoolDataSource implements ConnectionPoolDataSource {
	/**
	 * Property bag passed to each pooled connection; setters write through to it so later
	 * connections see the changes.
	 */
	private Properties m_Props = null;
	private PrintWriter m_LogWriter = null;
	/** The logger that setLogWriter added, removed again by setLogWriter(null). */
	private PrintWriterLog m_Log = null;
	private String m_Database = null;
	private String m_URL = null;
	private String m_Domain = null;
	private String m_User = null;
	private String m_Password = null;
	private int m_LoginTimeout = 0;

	// Make sure driver class is loaded
	static {
		try {
			Class.forName("com.seldevia.oca.jdbc.jdbc20.DjdbcDriver");
		} catch (Exception e) {
			Ocalog.error("Could not load JDBC Docbase Driver class", e);
			e.printStackTrace();
		}
	}

	public DjdbcConnectionPoolDataSource() {
		if (Ocalog.canDebug()) Ocalog.debug(this, "inside constructor for connectionpooldatasource");

		m_Props = new Properties();
		// Empty strings rather than null, so getPooledConnection always copies user and password
		// into the properties unless a setter stores null.
		m_User = "";
		m_Password = "";
		m_URL = "jdbc:documentum:oca:docbase";
	}

	public synchronized String getDatabase() {
		return (m_Database);
	}

	public synchronized void setDatabase(String database) {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside set database");
		m_Database = database;
		// Properties.setProperty rejects null, so passing null to this or any other property
		// setter throws NullPointerException.
		m_Props.setProperty("database", m_Database);
	}

	public synchronized String getDomain() {
		return (m_Domain);
	}

	public synchronized void setDomain(String domain) {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside set Domain");
		m_Domain = domain;
		m_Props.setProperty("server", m_Domain);
	}

	public synchronized String getUser() {
		return (m_User);
	}

	public synchronized void setUser(String user) {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside set user");
		m_User = user;
		m_Props.setProperty("user", m_User);
	}

	public synchronized String getPassword() {
		return (m_Password);
	}

	public synchronized void setPassword(String password) {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside set password");
		m_Password = password;
		m_Props.setProperty("password", m_Password);
	}

	public synchronized String getURL() {
		return (m_URL);
	}

	public synchronized void setURL(String url) {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside set URL");
		// Not copied into m_Props; the URL is passed separately to each pooled connection.
		m_URL = url;
	}

	public synchronized PooledConnection getPooledConnection() throws SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside getPooledConnection");

		if (m_Props == null) { throw new SQLException("Missing DataSource properties"); }

		//  If user and password are specified in the DataSource,
		//  reset the user/password properties appropriately.
		if (m_User != null) {
			m_Props.setProperty("user", m_User);
		}

		if (m_Password != null) {
			m_Props.setProperty("password", m_Password);
		}

		//  Create the PooledConnection
		return new DjdbcPooledConnection(m_URL, m_Props);
	}

	public synchronized PooledConnection getPooledConnection(String username, String password) throws SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside get Pooled Connection with username and password");

		if (m_Props == null) { throw new SQLException("Missing DataSource properties"); }

		//  Setup the connection properties -- note that the user name and
		//  password properties are taken from this method's parameters
		m_Props.setProperty("user", username);
		m_Props.setProperty("password", password);

		//  Create the PooledConnection
		return new DjdbcPooledConnection(m_URL, m_Props);
	}

	public synchronized PrintWriter getLogWriter() throws SQLException {
		return (m_LogWriter);
	}

	public synchronized void setLogWriter(PrintWriter logWriter) throws SQLException {
		m_LogWriter = logWriter;
		// A null writer removes the logger that an earlier call added.
		if (logWriter != null) {
			// Replace all current loggers with one writing to the given writer
			Ocalog.removeAllLoggers();
			Ocalog.setLogMask("WARNING");
			m_Log = new PrintWriterLog(logWriter);
			Ocalog.addLogger(m_Log);
		} else {
			if (m_Log != null) {
				Ocalog.removeLogger(m_Log);
				m_Log = null;
			}
		}

	}

	public synchronized int getLoginTimeout() throws SQLException {
		return (m_LoginTimeout);
	}

	public synchronized void setLoginTimeout(int loginTimeout) throws SQLException {
		// Stored and returned only; session creation does not use it.
		m_LoginTimeout = loginTimeout;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
