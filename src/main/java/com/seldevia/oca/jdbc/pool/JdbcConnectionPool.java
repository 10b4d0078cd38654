package com.seldevia.oca.jdbc.pool;

import com.seldevia.oca.jdbc.common.StaticDefine;
import com.seldevia.oca.logging.Ocalog;
import com.seldevia.oca.util.DefaultObjectPool;
import com.seldevia.oca.util.ObjectPoolObject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * A named pool of DjdbcPoolConnections to the URL of an underlying JDBC driver. It opens
 * pool.initialSize connections at start and up to pool.maxSize in all; a checkout when all are in
 * use waits until one is checked back in.
 */
public class JdbcConnectionPool extends DefaultObjectPool
{
   /**
    * Optional pool setting: a query that refresh() runs to check a connection.
    */
   public static final String VALIDITY_CHECK_STATEMENT = "pool.validityCheckStatement";

   private String m_URL = null;
   private Properties m_Props = null;
   private int m_InitialSize = 1;
   private int m_MaxSize = 1;
   /** Every connection of the pool; those not checked out are idle. */
   private Vector m_Connections = new Vector();

   /**
    * Reads the pool's settings (jdbc.driver, jdbc.url, pool.initialSize, pool.maxSize and the
    * connection's own keys), loads the driver and opens the initial connections.
    */
   public synchronized void init(Hashtable props) throws Exception
   {
      // Copied into a Properties so that getProperty works and later changes to props do not reach
      // the pool.
      m_Props = new Properties();
      m_Props.putAll(props);
      m_URL = m_Props.getProperty(StaticDefine.URL);
      String driver = m_Props.getProperty(StaticDefine.DRIVER);
      // With no jdbc.driver key, no driver class is loaded here.
      if(null != driver)
         Class.forName(driver);
      // A non-numeric size throws NumberFormatException out of init.
      m_InitialSize = Integer.parseInt(m_Props.getProperty(StaticDefine.INIT_POOL_SIZE, "1").trim());
      // maxSize never falls below initialSize and defaults to it. For example, initialSize 5 with
      // maxSize 3 gives 5.
      m_MaxSize = Math.max(m_InitialSize, Integer.parseInt(m_Props.getProperty(StaticDefine.MAX_POOL_SIZE, "" + m_InitialSize).trim()));
      reInitializeObjectPool();
   }

   /**
    * Closes the idle connections and opens new ones up to pool.initialSize in all.
    */
   public synchronized void reInitializeObjectPool() throws Exception
   {
      // Runs backwards so that a removal does not shift the entries still to visit. Checked-out
      // connections stay in the list.
      for(int i = m_Connections.size() - 1; i >= 0; i--)
      {
         ObjectPoolObject opo = (ObjectPoolObject)m_Connections.elementAt(i);
         if(!getCheckedOutObjects().contains(opo))
         {
            m_Connections.removeElementAt(i);
            opo.deleteObjectPoolObject();
         }
      }
      // Checked-out connections count toward initialSize, so fewer new ones may be opened.
      while(m_Connections.size() < m_InitialSize)
      {
         m_Connections.addElement(createObjectPoolObject());
      }
      if(Ocalog.canInfo())
         Ocalog.info(this, "Pool for " + m_URL + " holds " + m_Connections.size() + " connections, at most " + m_MaxSize);
   }

   /**
    * The statement refresh() runs to check a connection, or null when none is set; refresh then
    * always rebuilds the connection.
    */
   public String getValidityCheckStatement()
   {
      return m_Props.getProperty(VALIDITY_CHECK_STATEMENT);
   }

   /**
    * Checks a connection out, waiting while all are in use, and returns the DjdbcPoolConnection
    * itself; close() checks it back in.
    */
   public Connection getConnection() throws SQLException
   {
      try
      {
         DjdbcPoolConnection con = (DjdbcPoolConnection)checkout();
         con.resetLastTimeUsed();
         return con;
      }
      catch(Exception x)
      {
         throw new PoolSQLException("Cannot check a connection out of the pool: " + x, x);
      }
   }

   /**
    * An idle connection, else a new one while fewer than pool.maxSize exist, else null. It stays
    * in the pool's list and counts as checked out once the checkout takes it, so a waiter that is
    * not next in line leaves it for the one that is. Connections the checkin found invalid, and
    * so deleted, are dropped here.
    */
   protected ObjectPoolObject getNextPoolObject() throws Exception
   {
      // Runs backwards for the same reason as in reInitializeObjectPool. Invalid connections that
      // are still checked out stay until their checkin.
      for(int i = m_Connections.size() - 1; i >= 0; i--)
      {
         ObjectPoolObject opo = (ObjectPoolObject)m_Connections.elementAt(i);
         if(!opo.isObjectPoolObjectValid() && !getCheckedOutObjects().contains(opo))
            m_Connections.removeElementAt(i);
      }
      // Scans from the front, so the earliest added idle connection is handed out first.
      for(int i = 0; i < m_Connections.size(); i++)
      {
         if(!getCheckedOutObjects().contains(m_Connections.elementAt(i)))
            return (ObjectPoolObject)m_Connections.elementAt(i);
      }
      // New connections are made only up to maxSize. Null makes the checkout wait.
      if(m_Connections.size() < m_MaxSize)
      {
         ObjectPoolObject opo = createObjectPoolObject();
         m_Connections.addElement(opo);
         return opo;
      }
      return null;
   }

   /**
    * The connection stays in the pool's list, idle once the checkin drops it from the checked-out
    * ones.
    */
   protected void checkinPoolObject(ObjectPoolObject opo) throws Exception
   {
   }

   protected ObjectPoolObject createObjectPoolObject() throws Exception
   {
      // Each connection gets the pool itself, its URL and all its settings, the pool keys
      // included.
      return new DjdbcPoolConnection(this, m_URL, m_Props);
   }
}
