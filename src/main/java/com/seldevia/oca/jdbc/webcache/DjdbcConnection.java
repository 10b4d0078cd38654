/*
 * Wraps a JDBC connection that DriverManager opens from the given URL and properties, and forwards
 * nearly every Connection call to it. Each forwarding method first calls checkValid, which throws
 * once init has marked the wrapper invalid; the two setClientInfo methods skip that check. The
 * no-argument createStatement is the only method that returns a DjdbcStatement, passing it this
 * wrapper, the wrapped connection and the "contentURL" property. Every other statement factory,
 * and getMetaData, returns the wrapped connection's own objects. The closed flag is kept here and
 * is set only after the wrapped connection closes without error.
 */
package com.seldevia.oca.jdbc.webcache;

import com.seldevia.oca.logging.Ocalog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.Map;
import java.util.Properties;
import java.sql.NClob;
import java.sql.SQLXML;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Array;
import java.sql.Struct;
import java.sql.SQLClientInfoException;
import java.util.concurrent.Executor;

public class DjdbcConnection implements Connection
{

	/**
	 * The wrapped connection, assigned once in init; every forwarding method uses it, so it must
	 * be non-null before any of them runs.
	 */
	protected Connection m_Connection 		= null;
	/**
	 * Only init changes this flag: it is set to true on success and to false when
	 * DriverManager.getConnection or the metadata logging throws.
	 */
	private boolean      m_IsValid          	= true;
	/**
	 * Set only by close, and only after the wrapped connection's close has returned; isClosed
	 * reports this flag instead of asking the wrapped connection.
	 */
	private boolean		m_IsClosed 			= false;
	private String						m_URL					= null;
	/**
	 * Passed whole to DriverManager.getConnection, so user, password and any other keys reach the
	 * database driver; "contentURL" is read again by createStatement.
	 */
	private Properties					m_Props					= null;

	
	
	
	  /**
	   * The constructor runs init, so a failed connection attempt propagates as the SQLException
	   * init rethrows and no wrapper is returned.
	   */
	  DjdbcConnection(String url, Properties props)throws SQLException
	{
		m_URL = url; 
		m_Props = props;
		init();
	}

	
	
	/**
	 * Opens the wrapped connection and records the outcome in m_IsValid; the caught exception is
	 * logged and rethrown unchanged.
	 */
	private void init() throws SQLException{
		try
		{
			if (Ocalog.canDebug())
			{
				Ocalog.debug(this, "Getting WebCache connection");
				Ocalog.debug(this, "  URL   = " + m_URL);
			}
			if	(Ocalog.canInfo())
			{
				Ocalog.info(this, "  ContentURL = "+m_Props.getProperty("contentURL"));
				Ocalog.info(this, "  jdbc.driver = "+m_Props.getProperty("jdbc.driver"));
				Ocalog.info(this, "  jdbc.url = "+m_Props.getProperty("jdbc.url"));
				Ocalog.info(this,"  URL = " + m_URL);
			}


			// DriverManager picks a registered driver that accepts m_URL; if none does, it throws
			// SQLException and the catch block below marks this wrapper invalid.
			m_Connection = DriverManager.getConnection(m_URL, m_Props);

		 	// The metadata calls run only when info logging is enabled, but a failure in them
		 	// still lands in the catch block and fails init.
		 	if (Ocalog.canInfo())
			{
				Ocalog.info(this," Database Product Name= "+m_Connection.getMetaData().getDatabaseProductName());
				Ocalog.info(this," JDBC Driver Version = "+m_Connection.getMetaData().getDriverVersion());
			}
			m_IsValid = true;			
		}
		catch (SQLException x)
		{
			Ocalog.error(this, "Connection Init failed", x);
			m_IsValid = false;
			throw x;
		}
	}
	

	/**
	 * Only this overload wraps the statement. The overloads that take result set type, concurrency
	 * or holdability return the wrapped connection's Statement directly.
	 */
	public Statement createStatement()
                throws SQLException
	{
		checkValid();
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside createStatement");
		
		// Reads "contentURL" on each call, so a change to the shared properties object is seen by
		// later statements; the value is null if the key is absent.
		return new DjdbcStatement(this,m_Connection,m_Props.getProperty("contentURL") );
		 		
	}


	/**
	 * The wrapped connection's PreparedStatement is returned as is; it does not get the content
	 * URL that createStatement passes on.
	 */
	public PreparedStatement prepareStatement(String sql)
                throws SQLException
	{
	   if (Ocalog.canDebug()) Ocalog.debug(this, "Inside prepareStatement");
	   checkValid();
	   return m_Connection.prepareStatement(sql);
	}

	public CallableStatement prepareCall(String sql)
           throws SQLException
	{
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside prepareCall");
		checkValid();
		return m_Connection.prepareCall(sql);
	}

	
	public void setAutoCommit(boolean autoCommit)
                throws SQLException
	{
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside setAutoCommit");
		checkValid();
		m_Connection.setAutoCommit(autoCommit);
	}
	

    public boolean getAutoCommit() 
    			throws SQLException
	{
	   if (Ocalog.canDebug()) Ocalog.debug(this, "Inside getAutoCommit");
	   checkValid();
		return m_Connection.getAutoCommit();
	}
	
	/**
    	 Makes all changes made in the current transaction permanent
    	 on the underlying connection.  This method should be used only
    	 when auto-commit mode is disabled.
	 *
	 * @exception SQLException Thrown if something is wrong
	**/
	public void commit()
		throws SQLException
	{
		checkValid();
		m_Connection.commit();
	}

	/**
    	 Undo all changes made in the current transaction and
    	 releases any database locks currently held by this
    	 Connection object.  This method should be used only
    	 when auto-commit mode is disabled.
	 *
	 * @exception SQLException Thrown if something is wrong
	**/
	public void rollback()
		throws SQLException
	{
		checkValid();
		m_Connection.rollback();
	}



	/**
    	 Closes the underlying connection and marks this
    	 Connection object as closed.
	 *
	 * @exception SQLException Thrown if something is wrong
	**/
	public void close()
		throws SQLException
	{
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside close of Connection");
		// Because checkValid runs first, close on an invalid wrapper throws and leaves m_IsClosed
		// false.
		checkValid();
		m_Connection.close();
		// Reached only if the wrapped close did not throw; if it does throw, isClosed keeps
		// returning false.
		m_IsClosed = true;
	}

	/**
	 * Returns this wrapper's own flag, so a wrapped connection closed by the database or by other
	 * means still reports false here.
	 */
	public boolean isClosed()
			throws SQLException
	{
		checkValid();
		return m_IsClosed;
	}
	/**
    	 Returns the metadata of the underlying connection.
	 *
	 * @exception SQLException Thrown if something is wrong
	**/
	public DatabaseMetaData getMetaData()
		throws SQLException
	{
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside getMetaData");
		checkValid();
		return m_Connection.getMetaData();
	}


	 public void	setReadOnly(boolean readOnly)
									throws SQLException
	 {
		checkValid();
		m_Connection.setReadOnly(readOnly);
	 } 

	 public boolean isReadOnly()
											throws SQLException
	 {
		checkValid();
		return m_Connection.isReadOnly(); 
	 } 

	 public void setCatalog(String catalog)
									throws SQLException
	 {
		checkValid();
		m_Connection.setCatalog(catalog);
	 } 

	 public String  getCatalog()
										 throws SQLException
	 {
		checkValid();
		 return m_Connection.getCatalog();
	 } 


	 public void setTransactionIsolation(int level)
													 throws SQLException
	 {
		checkValid();
		 m_Connection.setTransactionIsolation(level);
	 } 

	 public int  getTransactionIsolation()
													 throws SQLException
	 {
		checkValid();
		 return m_Connection.getTransactionIsolation();
	 } 

	 public SQLWarning  getWarnings()
													 throws SQLException
	 {
		 checkValid();
		 return m_Connection.getWarnings();
	 }

	 public void clearWarnings()
		 throws SQLException
	 {
		 checkValid();
		 m_Connection.clearWarnings();
	 }		

	 /**
	  * Unlike the no-argument createStatement, this returns the wrapped connection's Statement
	  * without a DjdbcStatement around it.
	  */
	 public Statement createStatement(int resultSetType, int resultSetConcurrency)
                throws SQLException
	 {
		 if (Ocalog.canDebug()) Ocalog.debug(this, "Inside createStatement(resultSetType,resultSetConcurrency)");
		 checkValid();
		 return m_Connection.createStatement(resultSetType, resultSetConcurrency);
	 }

	 public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
		 throws SQLException
	 {
		 if (Ocalog.canDebug()) Ocalog.debug(this, "Inside prepareStatement(sql,resultSetType,resultSetConcurrency)");
		 checkValid();
		 return m_Connection.prepareStatement(sql, resultSetType, resultSetConcurrency);
	 }

	 public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency)
		 throws SQLException
	 {
		 if (Ocalog.canDebug()) Ocalog.debug(this, "Inside prepareCall(sql,resultSetType,resultSetConcurrency)");
		 checkValid();
		 return m_Connection.prepareCall(sql, resultSetType, resultSetConcurrency);
	 }

	/**
	 * Builds a new empty HashMap on every call, without checkValid and without reading the wrapped
	 * connection, so a map passed to setTypeMap is not returned here.
	 */
	public Map getTypeMap()
		throws SQLException
	{
		return new java.util.HashMap();
	}

	public void setTypeMap(Map map) 
		throws SQLException
	{
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside setTypeMap(map)");
		checkValid();
		m_Connection.setTypeMap(map);
	}

	 public void setHoldability(int holdability)
		 									throws SQLException
	 {
		 checkValid();
		 m_Connection.setHoldability(holdability);
	 } 

	
	 public int getHoldability()
		 									throws SQLException
	 {
		 checkValid();
		 return m_Connection.getHoldability();
	 } 


	 
	 public Savepoint setSavepoint()
									throws SQLException
	 {
		 checkValid();
		 return m_Connection.setSavepoint();
	 } 
		 

	 public Savepoint setSavepoint(String name)
		 									throws SQLException
	 {
		 checkValid();
		 return m_Connection.setSavepoint(name);
	 } 
		 
	 public void rollback(Savepoint savepoint)
		 									throws SQLException
	 {
		 checkValid();
		 // A null savepoint is turned into a full rollback of the current transaction rather than
		 // being passed to the wrapped connection's rollback(Savepoint).
		 if (savepoint == null)
			 m_Connection.rollback();
		 else
			 m_Connection.rollback(savepoint);
	 } 
		 

	 public void releaseSavepoint(Savepoint savepoint)
		 									throws SQLException
	 {
		 checkValid();
		 m_Connection.releaseSavepoint(savepoint);
	 } 
		 

	 public Statement createStatement(int resultSetType,
		 									int resultSetConcurrency,
		 									int resultSetHoldability)
		 									throws SQLException
	 {
		 if (Ocalog.canDebug()) Ocalog.debug(this, "Inside createStatement(resultSetType,resultSetConcurrency, resultSetHoldability)");
		 checkValid();
		 return m_Connection.createStatement(resultSetType, resultSetConcurrency,
		 											resultSetHoldability);
	 } 
		 

	 public PreparedStatement prepareStatement(String sql,
		 										int resultSetType,
		 										int resultSetConcurrency,
		 										int resultSetHoldability)
		 									throws SQLException
	 {
		checkValid();
         return m_Connection.prepareStatement(sql, resultSetType, resultSetConcurrency,
		 											resultSetHoldability);
	 } 
		 

	 public CallableStatement prepareCall(String sql,
		 											int resultSetType,
		 											int resultSetConcurrency,
		 											int resultSetHoldability)
		 											throws SQLException
	{
		checkValid();
	    return m_Connection.prepareCall(sql, resultSetType, resultSetConcurrency,
		 											resultSetHoldability);
	} 

	 
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
											throws SQLException
	{
		 if (Ocalog.canDebug()) Ocalog.debug(this, "Inside prepareStatement(sql,autoGeneratedKeys)");
		checkValid();
	    return m_Connection.prepareStatement(sql, autoGeneratedKeys);
	} 

	public PreparedStatement prepareStatement(String sql, int[] columnIndexes)
											throws SQLException
	{
		 if (Ocalog.canDebug()) Ocalog.debug(this, "Inside prepareStatement(sql,columnIndexes[])");
		checkValid();
	    return m_Connection.prepareStatement(sql, columnIndexes);
	} 

	public PreparedStatement prepareStatement(String sql, String[] columnNames)
										throws SQLException
	{
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside prepareStatement(sql,columnNames)");
		checkValid();
	    return m_Connection.prepareStatement(sql, columnNames);
	} 
	
	
	public String nativeSQL(String sql)
		 								throws SQLException
	{
		checkValid();
	    return m_Connection.nativeSQL(sql);
	} 

	 
	/**
    	* @brief Checks if this connection is still valid. Connection is valid
	 * if no error occurred so far. 
	 *
	 * @exception SQLException thrown if connection is not valid
	**/
	private final void checkValid()
		throws SQLException
	{
		// m_IsValid is true unless init failed, so this throws only in that case; closing does not
		// affect it.
		if (!m_IsValid)
			throw new SQLException("DB Connection is not valid.");
	}

	

	/**
	 * Returns the wrapped connection's answer, whose timeout is in seconds as the JDBC Connection
	 * interface defines; an invalid wrapper throws instead of returning false.
	 */
	public boolean isValid(int timeout) throws SQLException
	{
		checkValid();
		return m_Connection.isValid(timeout);
	}

	public void abort(Executor executor) throws SQLException
	{
		checkValid();
		m_Connection.abort(executor);
	}

	public Clob createClob() throws SQLException
	{
		checkValid();
		return m_Connection.createClob();
	}

	public Blob createBlob() throws SQLException
	{
		checkValid();
		return m_Connection.createBlob();
	}

	public NClob createNClob() throws SQLException
	{
		checkValid();
		return m_Connection.createNClob();
	}

	public SQLXML createSQLXML() throws SQLException
	{
		checkValid();
		return m_Connection.createSQLXML();
	}

	/**
	 * checkValid is not called here because it throws a plain SQLException, which this signature
	 * does not allow; SQLClientInfoException is a subclass of SQLException, not the reverse.
	 */
	public void setClientInfo(Properties properties) throws SQLClientInfoException
	{
		m_Connection.setClientInfo(properties);
	}

	public void setClientInfo(String name, String value) throws SQLClientInfoException
	{
		m_Connection.setClientInfo(name, value);
	}

	public Properties getClientInfo() throws SQLException
	{
		checkValid();
		return m_Connection.getClientInfo();
	}

	public String getClientInfo(String name) throws SQLException
	{
		checkValid();
		return m_Connection.getClientInfo(name);
	}

	public Array createArrayOf(String typeName, Object[] elements) throws SQLException
	{
		checkValid();
		return m_Connection.createArrayOf(typeName, elements);
	}

	public Struct createStruct(String typeName, Object[] elements) throws SQLException
	{
		checkValid();
		return m_Connection.createStruct(typeName, elements);
	}

	public void setSchema(String schema) throws SQLException
	{
		checkValid();
		m_Connection.setSchema(schema);
	}

	public String getSchema() throws SQLException
	{
		checkValid();
		return m_Connection.getSchema();
	}

	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException
	{
		checkValid();
		m_Connection.setNetworkTimeout(executor, milliseconds);
	}

	public int getNetworkTimeout() throws SQLException
	{
		checkValid();
		return m_Connection.getNetworkTimeout();
	}

	/**
	 * Both unwrap and isWrapperFor go straight to the wrapped connection, so they answer for the
	 * wrapped connection's types, not for DjdbcConnection itself.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		checkValid();
		return m_Connection.unwrap(iface);
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		checkValid();
		return m_Connection.isWrapperFor(iface);
	}
}
