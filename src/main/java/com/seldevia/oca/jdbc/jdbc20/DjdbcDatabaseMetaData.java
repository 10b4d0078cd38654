/*
 * Implements JDBC database metadata over a Documentum session reached through a held
 * DjdbcConnection. Identity and property queries (user name, read-only flag, driver name, product
 * name) are passed straight to that connection. getTables and getColumns run read-only DQL against
 * dm_type on the connection's session, then wrap the returned collection in a
 * DjdbcMetadataResultSet tagged "Table" or "Column" together with the docbase name. getCatalogs
 * always answers with an empty result set, and the JDBC 3.0 methods log an error and throw
 * SQLException.
 */
package com.seldevia.oca.jdbc.jdbc20;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.common.DfException;
import com.seldevia.oca.jdbc.jdbcbase.DjdbcDatabaseMetaDataA;
import com.seldevia.oca.logging.Ocalog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DjdbcDatabaseMetaData extends DjdbcDatabaseMetaDataA
{
	/**
	 * Set only by the one-argument constructor; every delegating method and both queries read it,
	 * so it must be non-null before they are called.
	 */
	protected DjdbcConnection m_Connection = null;
	
	/**
	 * Leaves m_Connection null, so getUserName, isReadOnly, getDriverName, getDatabaseProductName,
	 * getTables and getColumns throw NullPointerException, while getConnection returns null.
	 */
	public DjdbcDatabaseMetaData() 
	{
		super();
	}

	public DjdbcDatabaseMetaData(DjdbcConnection conn) 
	{
		super();
		if(Ocalog.canDebug())
		{
			Ocalog.debug(this, "Inside constructor of DjdbcDatabaseMetaData");
		}
		m_Connection = conn;
	}
	
	public Connection getConnection()throws SQLException
	{
		if(Ocalog.canDebug())
		{
			Ocalog.debug(this, "Inside getConnection()");
		}
		// Hands back the very object given to the constructor, not a new connection.
		return m_Connection;
	}
	
	public String getUserName() throws SQLException
	{
		if(Ocalog.canDebug())
		{
			Ocalog.debug(this, "Inside getUserName()");
		}
		return m_Connection.getUserName();
	}
	
	public boolean isReadOnly()throws SQLException
	{
		if(Ocalog.canDebug())
		{
			Ocalog.debug(this, "Inside isReadOnly()");
		}
		return m_Connection.isReadOnly();
	}
	
	public String getDriverName() throws SQLException
	{
		if(Ocalog.canDebug())
		{
			Ocalog.debug(this, "Inside getDriverName()");
		}
		return m_Connection.getDriverName();
	}
	
	public String getDatabaseProductName()throws SQLException
	{
		if(Ocalog.canDebug())
		{
			Ocalog.debug(this, "Inside getDatabaseProductName() : " + m_Connection.getDatabaseName());
		}
		// The product name reported to callers is whatever the connection gives as its database
		// name; it is fetched a second time here when debug logging already asked for it.
		return m_Connection.getDatabaseName();
	}
	
	public ResultSet getCatalogs()throws SQLException
	{
		if(Ocalog.canDebug())
		{
			Ocalog.debug(this, "Inside getCatalogs()");
		}
		//No catalogs exist, so an empty ResultSet is returned.
		return new DjdbcEmptyResultSet();
	}
	
	/**
	 * Returns the names of all types; the arguments are ignored.
	 * @param catalog - ignored
	 * @param schemaPattern - ignored
	 * @param tableNamePattern - ignored
	 * @param types - ignored
	 * @throws SQLException
	 */
	public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException
	{
		if(Ocalog.canDebug())
		{
			Ocalog.debug(this, "Inside getTables()");
		}
		
		// Only returned after init and setDocbaseName succeed; on a DfException the method throws
		// instead, so callers never receive null from this path.
		DjdbcMetadataResultSet resultSet = null;
		IDfCollection coll=null;
		try
		{
			String sql = "Select name from dm_type";
			// The pattern is ignored and all the types are fetched.
			if(Ocalog.canDebug())
			{
				Ocalog.debug(this, "Inside getTables() " + sql);
			}
			IDfQuery q = new DfQuery();
	    	q.setDQL(sql);
	    	q.setBatchSize(0);
	    	// The returned collection is passed to init below, which becomes the result set's
	    	// source of rows.
	    	coll = q.execute(m_Connection.getSession(), IDfQuery.DF_READ_QUERY);
	        // The label string is the only difference from the result set built in getColumns.
	        resultSet = new DjdbcMetadataResultSet("Table");
	    	resultSet.init(coll);
            // getSession is called again here rather than reusing the session the query ran on.
            resultSet.setDocbaseName(m_Connection.getSession().getDocbaseName());
		}
		catch(DfException de)
		{
			// The SQLException carries only the DfException's text in its message; the exception
			// is logged with its stack first, so that is where the full detail is kept.
			Ocalog.error(this, "Error in getTables: ", de);
			throw new SQLException("Error in getTables: " + de);
		}
		return resultSet;
	}
	
	public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern)throws SQLException
	{
           
		if(Ocalog.canDebug())
		{
			Ocalog.debug(this, "Inside getColumns()");
		}
		//Only tableNamePattern is used, as an exact type name.
		if(tableNamePattern == null)
		{
			tableNamePattern = "";
		}
		if(Ocalog.canDebug())
		{
			Ocalog.debug(this, "catalog ..." + catalog);
			Ocalog.debug(this, "schemaPattern ..." + schemaPattern);
			Ocalog.debug(this, "tableNamePattern ..." + tableNamePattern);
			Ocalog.debug(this, "columnNamePattern ..." + columnNamePattern);
		}
		DjdbcMetadataResultSet resultSet = null;
		IDfCollection coll=null;
		try
		{
			// single quotes are doubled so the name stays inside the DQL string literal
			String sql = "Select attr_name, attr_type, attr_repeating from dm_type where name='" + tableNamePattern.replace("'", "''") + "'";
                         
        		// For tableNamePattern o'x the DQL ends in where name='o''x'; since the test is
        		// '=', JDBC wildcards such as % or _ are matched literally, not as patterns.
        		IDfQuery q = new DfQuery();
	    	q.setDQL(sql);
	    	q.setBatchSize(0);
	    	if(Ocalog.canDebug())
	    	{
	    		Ocalog.debug(this, "query ..." + sql);
	    	}
                // Any DfException from execute, init or setDocbaseName jumps to the catch below
                // and is rethrown as SQLException.
                coll = q.execute(m_Connection.getSession(), IDfQuery.DF_READ_QUERY);
	    	
	    	// The "Column" label distinguishes this result set from the "Table" one built in
	    	// getTables; the query here selects attr_name, attr_type and attr_repeating.
	    	resultSet = new DjdbcMetadataResultSet("Column");
	    	resultSet.init(coll);
                resultSet.setDocbaseName(m_Connection.getSession().getDocbaseName());
                                
		}
		catch(DfException de)
		{
			Ocalog.error(this, "Error in getColumns: ", de);
			throw new SQLException("Error in getColumns: " + de);
		}
		return resultSet;
	}
        
    /**
     * From here through supportsStatementPooling, each JDBC 3.0 method logs at error level and
     * throws SQLException instead of returning a value, so a caller probing a capability gets an
     * exception, not false.
     */
    public boolean supportsSavepoints() throws SQLException{
        Ocalog.error(this, "Method supportsSavepoints is not supported");
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public boolean supportsNamedParameters() throws SQLException{
        Ocalog.error(this, "Method supportsNamedParameters is not supported");
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public boolean supportsMultipleOpenResults() throws SQLException{
        Ocalog.error(this, "Method supportsMultipleOpenResults is not supported");
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public boolean supportsGetGeneratedKeys() throws SQLException{
        Ocalog.error(this, "Method supportsGetGeneratedKeys is not supported");
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException{
        Ocalog.error(this, "Method getSuperTypes is not supported");
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException{
        Ocalog.error(this, "Method getSuperTables is not supported");
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException{
        Ocalog.error(this, "Method getAttributes is not supported");
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    /**
     * The holdability argument is never examined; every value throws.
     */
    public boolean supportsResultSetHoldability(int holdability) throws SQLException{
        Ocalog.error(this, "Method supportsResultSetHoldability is not supported");
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public int getResultSetHoldability() throws SQLException{
        Ocalog.error(this, "Method getResultSetHoldability is not supported");
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public int getDatabaseMajorVersion() throws SQLException{
        Ocalog.error(this, "Method getDatabaseMajorVersion is not supported");
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public int getDatabaseMinorVersion() throws SQLException{
        Ocalog.error(this, "Method getDatabaseMinorVersion is not supported");
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public int getJDBCMajorVersion() throws SQLException{
        Ocalog.error(this, "Method getJDBCMajorVersion is not supported");
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public int getJDBCMinorVersion() throws SQLException{
        Ocalog.error(this, "Method getJDBCMinorVersion is not supported");
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public int getSQLStateType() throws SQLException{
        Ocalog.error(this, "Method getSQLStateType is not supported");
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public boolean locatorsUpdateCopy() throws SQLException{
        Ocalog.error(this, "Method locatorsUpdateCopy is not supported");
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    public boolean supportsStatementPooling() throws SQLException{
        Ocalog.error(this, "Method supportsStatementPooling is not supported");
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }
	
    /**
     * Same object as getConnection returns, typed as DjdbcConnection so callers can reach methods
     * such as getSession without a cast.
     */
    public DjdbcConnection getDjdbcConnection()
    {
        return m_Connection;
    }
}
