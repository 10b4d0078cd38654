package com.seldevia.oca.jdbc.webcache;

import com.seldevia.oca.logging.Ocalog;
import com.seldevia.oca.util.DatabaseUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 * Holds one DjdbcConnection, created when this object is constructed; getConnection returns a
 * handle on that same instance every time.
 */
public class DjdbcPooledConnection implements PooledConnection
{
		 private DjdbcConnection		m_Connection = null;
		 private Properties				m_Props      = null;
		 private String						m_driverURL  = null;

    /**
     * Constructor
     */
    public DjdbcPooledConnection(String driverURL, Properties props)
                                                throws SQLException
	{
		m_driverURL = driverURL;
		m_Props     = props;
		init();
	}


    /**
     * Init PooledConnection with the driver URL and properties
     * @throws SQLException
     */	
    public synchronized void init()
							throws SQLException
	{
		// Calling init again replaces the held connection without closing the previous one.
		m_Connection = new DjdbcConnection(m_driverURL, m_Props);
	}


    /**
     * Get the connection held by this pooled connection
     * @return Connection
     * @throws SQLException
     */		
    public synchronized Connection getConnection()
						throws SQLException
	{
		if(Ocalog.canDebug()) Ocalog.debug(this, "Inside getConnection of PooledConnection");

		if(Ocalog.canInfo()) Ocalog.info(this,"Connection = "+m_Connection);

		// Each call hands out a new handle on the same connection; closing the handle leaves the
		// connection open for the other holders.
		return DatabaseUtil.connectionHandle(m_Connection);

	}

    /**
     * Close Connection
     * @throws SQLException
     */	
    public synchronized void close()
				throws SQLException
	{
		if(Ocalog.canDebug()) Ocalog.debug(this, "Inside close of PooledConnection");
		if(m_Connection != null)
			m_Connection.close();
	}


   /* (non-Javadoc)
     * @see javax.sql.PooledConnection#addConnectionEventListener(javax.sql.ConnectionEventListener)
     */
    public synchronized void addConnectionEventListener(ConnectionEventListener listener)
    {
        // Listeners are not stored, so a pool never hears about close or error events.
        Ocalog.error(this, "Method addConnectionEventListener not implemented");
    }

    /* (non-Javadoc)
     * @see javax.sql.PooledConnection#removeConnectionEventListener(javax.sql.ConnectionEventListener)
     */
    public synchronized void removeConnectionEventListener(ConnectionEventListener listener)
    {
        Ocalog.error(this, "Method removeConnectionEventListener not implemented");
    }

    public void addStatementEventListener(StatementEventListener listener)
    {
        Ocalog.error(this, "Method addStatementEventListener not implemented");
    }

    public void removeStatementEventListener(StatementEventListener listener)
    {
        Ocalog.error(this, "Method removeStatementEventListener not implemented");
    }
}
