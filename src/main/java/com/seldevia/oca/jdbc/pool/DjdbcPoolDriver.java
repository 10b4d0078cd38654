/*
 * Plugs named connection pools into DriverManager, and loading the class registers one driver
 * instance. connect maps the URL suffix to a pool name, and getPool caches each built pool in one
 * static table shared by all callers.
 */
package com.seldevia.oca.jdbc.pool;

import com.seldevia.oca.jdbc.common.StaticDefine;
import com.seldevia.oca.logging.Ocalog;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The driver for jdbc:documentum:oca:pool:NAME URLs: connect checks a DjdbcPoolConnection out of
 * the pool NAME. A pool is built on first use from the bundle that dmjdbcpool names under
 * com.seldevia.oca.jdbc.pool.NAME.jdbcProperties.
 */
public class DjdbcPoolDriver implements Driver
{
   /**
    * Maps a pool name to its built pool. Only pools whose init succeeded are stored, and nothing
    * here removes them. Hashtable rejects a null key, so getPool(null) throws
    * NullPointerException.
    */
   private static final Hashtable s_Pools = new Hashtable();

   static
   {
      try
      {
         // Runs once, when the class loads; a failure is printed and the class still loads,
         // unregistered.
         DriverManager.registerDriver(new DjdbcPoolDriver());
      }
      catch(SQLException e)
      {
         e.printStackTrace();
      }
   }

   /**
    * The pool of this name, built from its configuration on first use; null for a name that has
    * none.
    */
   public static synchronized JdbcConnectionPool getPool(String name) throws SQLException
   {
      JdbcConnectionPool pool = (JdbcConnectionPool)s_Pools.get(name);
      if(null != pool)
         return pool;
      // The key joins the prefix, the pool name and the suffix; its value names a second property
      // bundle that holds the pool's own settings.
      String bundle = StaticDefine.getDefaultProperties(StaticDefine.JDBCPOOL_PROPERTY_FILE_NAME)
            .getProperty(StaticDefine.POOL_PREFIX + name + StaticDefine.POOL_SUFFIX);
      // Nothing is cached here, so each call for an unconfigured name rereads the configuration.
      if(null == bundle)
         return null;
      pool = new JdbcConnectionPool();
      try
      {
         pool.init(StaticDefine.getDefaultProperties(bundle.trim()));
      }
      catch(Exception x)
      {
         Ocalog.error(DjdbcPoolDriver.class, "Cannot build pool " + name, x);
         // The failed pool is never stored, so the next call for this name tries to build it
         // again.
         throw new PoolSQLException("Cannot build JDBC Connection Pool " + name + ": " + x, x);
      }
      s_Pools.put(name, pool);
      return pool;
   }

   public Connection connect(String url, Properties info) throws SQLException
   {
      // Returns null, not an exception, for a foreign URL, as the Driver contract requires so that
      // DriverManager can try other drivers.
      if(!acceptsURL(url))
         return null;
      // The pool name is everything after the pool URL prefix; a URL equal to the prefix gives the
      // empty name.
      String name = url.substring(StaticDefine.JDBC_POOL_URL.length());
      JdbcConnectionPool pool = getPool(name);
      if(null == pool)
         throw new SQLException("Unknown JDBC Connection Pool: " + name);
      return pool.getConnection();
   }

   public boolean acceptsURL(String url) throws SQLException
   {
      return url.startsWith(StaticDefine.JDBC_POOL_URL);
   }

   public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException
   {
      return new DriverPropertyInfo[0];
   }

   public int getMajorVersion()
   {
      return StaticDefine.MAJOR_VERSION;
   }

   public int getMinorVersion()
   {
      return StaticDefine.MINOR_VERSION;
   }

   public boolean jdbcCompliant()
   {
      return false;
   }

   public Logger getParentLogger() throws SQLFeatureNotSupportedException
   {
      throw new SQLFeatureNotSupportedException();
   }
}
