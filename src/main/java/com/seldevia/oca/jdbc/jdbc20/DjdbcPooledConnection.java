package com.seldevia.oca.jdbc.jdbc20;

import com.seldevia.oca.logging.Ocalog;
import com.seldevia.oca.util.DatabaseUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 *
 * <p>Implementation of the pooled connection object </p>
 *
 */

public class DjdbcPooledConnection implements PooledConnection {

	// Current jdbc Connection associated with the pool connection
	private DjdbcConnection m_Connection = null;
	private Properties m_Props = null;
	private String m_DocbaseURL = null;

	/**
	 * DjdbcPooledConnection constructor
	 */
	public DjdbcPooledConnection(String url, Properties props)
			throws SQLException {
		super();
		m_DocbaseURL = url;
		m_Props = props;
		init();
	}

	/**
	 * public synchronized void init()
	 * 
	 * @throws SQLException
	 */
	public synchronized void init() throws SQLException {
		if (Ocalog.canDebug())
			Ocalog.debug(this, "Inside init()");
		if (Ocalog.canInfo())
			Ocalog.info(this, "URL = " + m_DocbaseURL);
		// The cast assumes DriverManager resolves the URL to this package's driver; a different
		// driver's Connection throws ClassCastException. The URL and properties come from the
		// constructor, so init() runs with the same settings each time.
		m_Connection = (DjdbcConnection) DriverManager.getConnection(
				m_DocbaseURL, m_Props);
	}

	/**
	 * public synchronized Connection getConnection()
	 * 
	 * @return Connection: jdbc connection from the pool connection
	 * @throws SQLException
	 */
	public synchronized Connection getConnection() throws SQLException {
		if (Ocalog.canDebug())
			Ocalog.debug(this, "Inside getConnection of PooledConnection");
		if (Ocalog.canInfo())
			Ocalog.info(this, "Connection = " + m_Connection);
		// Each call hands out a new handle on the same connection; closing the handle leaves the
		// connection open for the next one.
		return DatabaseUtil.connectionHandle(m_Connection);
	}

	/**
	 * public synchronized void close()
	 * 
	 * @throws SQLException
	 */
	public synchronized void close() throws SQLException {
		if (Ocalog.canDebug())
			Ocalog.debug(this, "Inside close of PooledConnection");
		// Send close to underlying jdbc connection
		if (m_Connection != null) {
			// The reference is not cleared after close, so a later getConnection hands out a handle
			// on the closed connection unless init() is called again.
			m_Connection.close();
		}
	}

	/**
	 * public synchronized void addConnectionEventListener(X)
	 * 
	 * @param listener
	 *            : event listener object
	 */
	public synchronized void addConnectionEventListener(
			ConnectionEventListener listener) {
		
		// No listener is kept, so a pool manager never gets close or error events from this
		// connection.
		Ocalog.error(this, "Method addConnectionEventListener not implemented");
	}

	/**
	 * public synchronized void removeConnectionEventListener(X)
	 * 
	 * @param listener
	 *            : event listener object
	 */
	public synchronized void removeConnectionEventListener(
			ConnectionEventListener listener) {
		
		Ocalog.error(this,"Method removeConnectionEventListener not implemented");
	}

	public void addStatementEventListener(StatementEventListener listener) {
		Ocalog.error(this,"Method addStatementEventListener not implemented");
		
	}

	public void removeStatementEventListener(StatementEventListener listener) {
		Ocalog.error(this, "Method removeStatementEventListener not implemented");
		
	}

}
