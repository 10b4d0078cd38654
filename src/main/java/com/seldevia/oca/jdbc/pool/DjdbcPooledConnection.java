package com.seldevia.oca.jdbc.pool;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 * A PooledConnection around a connection that is already checked out of a connection pool.
 */
public class DjdbcPooledConnection implements PooledConnection
{

	// *-------------------------------*
	// | Members                       |
	// *-------------------------------*

	private DjdbcPoolConnection    m_Connection = null;


	// *-------------------------------*
	// | Constructor                   |
	// *-------------------------------*

	DjdbcPooledConnection(DjdbcPoolConnection con)
	{
		// The pool connection is expected to be already checked out; this wrapper does not check
		// it in or out.
		m_Connection = con;
	}


	// *-------------------------------*
	// | Operations                    |
	// *-------------------------------*

	public void addConnectionEventListener(ConnectionEventListener listener) 
	{
		// Connection events are not supported.
	}


	/**
	 * Really closes the underlying connection if it is still valid.
	 */
   public void close() throws java.sql.SQLException 
   {
   	// Really closes rather than checking in, so the pool's object becomes invalid and needs
   	// refresh before reuse.
   	if(m_Connection.isObjectPoolObjectValid())
   	   m_Connection.reallyClose();
   }

	
	public Connection getConnection() throws java.sql.SQLException 
	{
    	// Hands out the same wrapper every time, so all callers share one checked-out connection.
    	if(m_Connection.isObjectPoolObjectValid())
    		return m_Connection;
    	throw new SQLException("The connection pool connection is no longer valid");
    } 

	
   public void removeConnectionEventListener(ConnectionEventListener listener)
   {
   	// Connection events are not supported.
   }


   public void addStatementEventListener(StatementEventListener listener)
   {
   	// Statement events are not supported.
   }


   public void removeStatementEventListener(StatementEventListener listener)
   {
   	// Statement events are not supported.
   }

}
