/*
 * Answers table and column listings with DQL queries against the repository rather than SQL
 * catalogs. getTables lists every dm_type name together with every dm_registered object name, and
 * getColumns reads the attributes of one type or the columns of one registered table. Both wrap
 * the result in a DjdbcMetadataResultSetExt tagged "Table" or "Column" and stamp it with the
 * session's docbase name. Any DfException becomes an SQLException carrying its text.
 */
package com.seldevia.oca.jdbc.jdbc20.ext;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.client.IDfType;
import com.seldevia.fc.common.DfException;
import com.seldevia.oca.jdbc.jdbc20.DjdbcDatabaseMetaData;
import com.seldevia.oca.logging.Ocalog;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DjdbcDatabaseMetaDataExt extends DjdbcDatabaseMetaData {


    public DjdbcDatabaseMetaDataExt(DjdbcConnectionExt conn)
    {
        super(conn);
    }

    @Override
    public ResultSet getTables (String catalog, String schemaPattern, String tableNamePattern,
                                String[] types)
    throws SQLException
    {
        if (Ocalog.canDebug()) 
            Ocalog.debug(this, "Inside getTables() "+tableNamePattern);                
        DjdbcMetadataResultSetExt resultSet = null;

        try
        {
            // catalog, schemaPattern and types are ignored, and tableNamePattern does not filter
            // this query; the union's first select names the output column name, which the result
            // set reads as TABLE_NAME.
            String sql = "Select name from dm_type union select object_name from dm_registered";
            IDfQuery q = new DfQuery();
            // The name Command, in any case, short-circuits: no query runs and init is not called
            // on the result set.
            if (tableNamePattern!=null && tableNamePattern.equalsIgnoreCase("Command"))
            {
                resultSet = new DjdbcMetadataResultSetExt("Table"); 
            }
            else
            {
                    q.setDQL(sql);
                    q.setBatchSize(0);
                    final IDfCollection coll =  q.execute(getDjdbcConnection().getSession(), IDfQuery.DF_READ_QUERY);
                    resultSet = new DjdbcMetadataResultSetExt("Table");
                    resultSet.init (coll);
            }
            resultSet.setDocbaseName(getDjdbcConnection().getSession().getDocbaseName());
            return resultSet;
        }
        catch (DfException de)
        {
                Ocalog.error(this,"Error in getTables: ", de);
                throw new SQLException ("Error in getTables: " + de);
        }
    }


    @Override
    public ResultSet getColumns (String catalog, String schemaPattern, String tableNamePattern,
                                 String columnNamePattern)
    throws SQLException
    {
        boolean isRegTab = false; 
        if (Ocalog.canDebug()) 
            Ocalog.debug(this, "Inside getColumns()");           
        // A null name becomes empty, so the replace and the getType lookup below never see null.
        if (tableNamePattern == null) 
        {
            tableNamePattern = "";
        }
        if (Ocalog.canDebug()) 
           Ocalog.debug(this, "tableNamePattern "+tableNamePattern);          
        DjdbcMetadataResultSetExt resultSet = null;
        try 
        {
            String sql = null; 
            // quotes doubled so the name stays inside the DQL string literal
            String escapedName = tableNamePattern.replace("'", "''");
            // For a type, a constant r_object_id row (attr_type 2, not repeating, length 32) is
            // unioned with the type's own attributes; the name is matched exactly with '=', not as
            // a pattern.
            String sql_objectType = "select distinct 'r_object_id' as attr_name," +
            "2 as attr_type, 0 as attr_repeating, 32 as attr_length from dm_type where name='"+escapedName+"'"+
            " union Select attr_name, attr_type, attr_repeating,attr_length "+
            "from dm_type where name='"+escapedName+"'";
            // Registered tables expose column_datatype as attr_type, a type name string rather
            // than a numeric code, and this query returns no attr_repeating column.
            String sql_registerType = "Select column_name as attr_name,column_datatype as attr_type,"+
            "column_length as attr_length from dm_registered where object_name='"+escapedName+"'";
            IDfQuery q = new DfQuery();
            // The unescaped name decides the branch: a name the session resolves to a type uses
            // the dm_type query, and anything else is treated as a registered table, even when no
            // such table exists.
            IDfType typeObj = m_Connection.getSession().getType(tableNamePattern); 
            if (typeObj != null) 
            {
                isRegTab = false; 
                if (Ocalog.canDebug()) 
                   Ocalog.debug(this,"dm_type "+ sql_objectType);   
                sql = sql_objectType;                
            }
            else
            {
                isRegTab = true; 
                if (Ocalog.canDebug()) 
                   Ocalog.debug(this,"dm_registered "+sql_registerType);            
               sql = sql_registerType;                
            } 
            q.setDQL(sql);
            q.setBatchSize(0);
            final IDfCollection coll =  q.execute(m_Connection.getSession(), IDfQuery.DF_READ_QUERY);
            resultSet = new DjdbcMetadataResultSetExt("Column");  
            resultSet.init (coll);
            resultSet.setDocbaseName(m_Connection.getSession().getDocbaseName());
            // This flag tells the result set whether attr_type holds a type name to look up or a
            // numeric code to switch on.
            resultSet.setIsRegisterTab(isRegTab);
            return resultSet;
        }
        catch (DfException de)
        {
            Ocalog.error(this, "Error in getColumns: ", de);
            throw new SQLException ("Error in getColumns: " + de);
        }
     }



}
