package com.seldevia.oca.jdbc.pool;

import com.seldevia.oca.logging.Ocalog;
import com.seldevia.oca.logging.PrintWriterLog;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.ConnectionPoolDataSource;
import javax.sql.DataSource;
import javax.sql.PooledConnection;

/**
 * <P>This class implements the javax.sql.DataSource and javax.sql.ConnectionPoolDataSource interfaces on top of 
 * a named JDBC connection pool, so that an instance can be registered in a JNDI tree and hand out pooled 
 * connections (see the getConnection() method).  Calling close() on a returned connection checks it back into 
 * the pool.</P>
 * 
 * <P>If a login timeout greater than zero is set, the connection is checked out on a separate thread and a 
 * SQLException is thrown when no connection arrives within that time.</P>
 * 
 *@see Connection
 */
public class DocumentumDataSource implements DataSource,
                                             ConnectionPoolDataSource 
{
 
   // *---------------------------------------------------------------*
   // | Members                                                         |
   // *---------------------------------------------------------------*
   
   /**
    * Just a reference to the pool we are to check out connections from.
    */
   private String m_PoolName = null;

   /**
    * The log writer set by the caller.
    */
   private java.io.PrintWriter m_LogWriter = null;

   /**
    * The logger that setLogWriter added, removed again by setLogWriter(null).
    */
   private PrintWriterLog m_Log = null;
   
   
   /**
    * It is up to me to control the timeout of the connection retrieval.  That is if the 
    * connection takes too much time, I need to send a SQLException down and say so.  This
    * number specifies that in seconds and the value of zero means no timeout (that is 
    * whatever default behavior is exhibited is allowed even if it does not finish.
    */
   private int m_LoginTimeout = 0;

   
   // *---------------------------------------------------------------*
   // | Constructor                                                         |
   // *---------------------------------------------------------------*
  
  /**
   * Builds a data source that checks connections in and out of the named connection pool.
   * @param poolName A String name of the pool name to check connections in and out of.
   * @throws SQLException if there is no pool with that name.
   */
  public  DocumentumDataSource(String poolName) throws SQLException
  {
    // The pool is only looked up to validate the name; just the name is kept and the lookup is
    // repeated on each checkout.
    JdbcConnectionPool pool = DjdbcPoolDriver.getPool(poolName);
    if(null == pool) 
     throw new SQLException("Unknown JDBC Connection Pool: " + poolName);
    else
     m_PoolName = poolName;
  }
  
  
  /**
   *   Just go get me a connection. Now.
   */
  public java.sql.Connection  getConnection() throws java.sql.SQLException
  {
     DjdbcPoolConnection con = null;
      
     // Zero or negative means no timeout, and the call runs on the caller's thread.
     if(m_LoginTimeout > 0)
     {
        // Check out the connection on a separate thread so that the login timeout can be enforced.
        GetConnectionSlaveThread conThread = new GetConnectionSlaveThread(m_PoolName);
        conThread.start();
        int timeout = m_LoginTimeout;        
        long end = System.currentTimeMillis();
        // The seconds are multiplied as a long, e.g. 30 s gives an end 30000 ms after now without
        // int overflow.
        end += (m_LoginTimeout * 1000L);
        
        // Give them a chance to let the connection grab happen. An interrupt is kept for the
        // wait below, which it ends.
        try{Thread.sleep(1L);}
        catch(InterruptedException x){Thread.currentThread().interrupt();}
        
        // Stops polling once a connection arrives, the slave dies from a failure, the deadline
        // passes or the calling thread is interrupted; the interrupt status is kept.
        while(null == conThread.getConnection() && conThread.isAlive() && System.currentTimeMillis() < end) 
        {
           try{Thread.sleep(10L);}
           catch(InterruptedException x){Thread.currentThread().interrupt(); break;}
            Thread.yield();
        }
        
        // A connection arriving just after the deadline is still used, because this re-reads the
        // slave; one arriving later still goes back to the pool.
        if(null == (con = (DjdbcPoolConnection)conThread.takeConnection()))
        {
           // A pool failure reported before the deadline is rethrown in preference to the timeout
           // message; it is read before the interrupt, whose own failure is not one.
           SQLException failure = conThread.getException();
           if(conThread.isAlive())
            conThread.interrupt();
           
           if(null != failure)
            throw failure;
           
           throw new SQLException("Can't get connection within " + timeout + " seconds.");
        }
     }
     else
      con = (DjdbcPoolConnection)DriverManager.getConnection("jdbc:documentum:oca:pool:" + m_PoolName);
    
     return con;
  }
  
  
  /**
   *   Just go get me a connection. Now.  User and password are ignored.
   */
  public java.sql.Connection  getConnection(String user,
                                            String password) throws java.sql.SQLException
  {
      return getConnection();
  }
  
   
   /**
    * Returns the log writer that was set with setLogWriter, or null.
    */
  public PrintWriter 	getLogWriter()
                            throws SQLException 
  {
   return m_LogWriter;
  }
  
  
  /**
   * Sets the log writer.  A non-null writer replaces all current Ocalog loggers with a 
   * logger writing to it.
   */
  public void 	setLogWriter(PrintWriter out)
                            throws SQLException 
  {
    m_LogWriter = out;

    // Set up Ocalog to log to the set writer; a null writer removes the logger that an earlier
    // call added.
    if(null != out)
    {
      // First remove all of the current loggers so that we don't get throttled by 
      // console loggers and then add this one
      Ocalog.removeAllLoggers();

      // Set the standard log to almost everything!
      Ocalog.setLogMask("INFO");

      // Now add the new logger to the server
      m_Log = new PrintWriterLog(out);
      Ocalog.addLogger(m_Log);
    }
    else if(null != m_Log)
    {
      Ocalog.removeLogger(m_Log);
      m_Log = null;
    }

  }


  /**
   * Sets the timeout in seconds for getConnection(); zero means no timeout.
   */
  public void 	setLoginTimeout(int seconds)
                             throws SQLException 
  {
      // Not checked; negative values act like zero.
      m_LoginTimeout = seconds;
  }
  
   

  public int 	getLoginTimeout()
                            throws SQLException 
  {
   return m_LoginTimeout;
  }

  
  /**
   * Returns a pooled connection; user and password are ignored.
   */
  public PooledConnection 	getPooledConnection(java.lang.String user, 
                                               java.lang.String password)
                                                 throws SQLException
  {
     // All connections come from the same pool.
     return getPooledConnection();
  }


  public PooledConnection 	getPooledConnection()
                                               throws SQLException 
  {
   // This always returns an already checked out connection from a connection pool
    return new DjdbcPooledConnection((DjdbcPoolConnection)getConnection());
  }


  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }


  public <T> T unwrap(Class<T> iface) throws SQLException
  {
    throw new SQLException("Not a wrapper for " + iface);
  }


  public boolean isWrapperFor(Class<?> iface) throws SQLException
  {
    return false;
  }

  
  // *---------------------------------------------------------------*
  // | Private Slave Class                                           |
  // *---------------------------------------------------------------*
  
  /**
   * Gets a connection from the pool on a spawned daemon thread.
   */
  private class GetConnectionSlaveThread extends Thread
  {
    private String m_PoolName = null;
    private DjdbcPoolConnection m_Connection = null;
    private SQLException m_Exception = null;
    // Set when the caller has given up waiting, so a connection that arrives later is checked in.
    private boolean m_GivenUp = false;
     
    public GetConnectionSlaveThread(String poolName)
    {
       super();
       // Daemon so a stuck checkout left behind by a timeout does not hold up JVM shutdown.
       setDaemon(true);
       m_PoolName = poolName;
    }

    public void run() 
    {
       try
       {
          // The field is written by this thread and polled by the caller without synchronisation;
          // takeConnection decides under this lock whether the caller gets it.
          DjdbcPoolConnection con = (DjdbcPoolConnection)DriverManager.getConnection("jdbc:documentum:oca:pool:" + m_PoolName);
          synchronized(this)
          {
             m_Connection = con;
             if(m_GivenUp)
                close();
          }
       }
       catch(SQLException sqlx)
       {
          m_Exception = sqlx;
          // m_Connection is null here when getConnection threw, so close does nothing unless a
          // connection was already set.
          close();
       }
       catch(Exception x)
       {
          // Non-SQL failures reach the caller as an SQLException with the cause.
          m_Exception = new SQLException("Can't get connection: " + x, x);
          close();
       }
    }

    // Closes a connection that was obtained before a failure.
    private void close()
    {
      if(null != m_Connection)
      {
         try
         {
            m_Connection.close();
         }
         catch(Exception x)
         {
            x.printStackTrace();
         }
      }
    }

    public Connection getConnection(){return m_Connection;}

    // The connection, if there is one yet; else the caller gives up on it.
    public synchronized Connection takeConnection()
    {
       m_GivenUp = (null == m_Connection);
       return m_Connection;
    }

    public SQLException getException(){return m_Exception;}    
  }

}
