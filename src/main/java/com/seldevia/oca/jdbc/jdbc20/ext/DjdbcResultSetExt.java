/*
 * Query result set whose getString flattens repeating attributes into one comma-separated string.
 */
package com.seldevia.oca.jdbc.jdbc20.ext;

import com.seldevia.fc.common.DfException;
import com.seldevia.oca.jdbc.jdbc20.DjdbcResultSet;
import com.seldevia.oca.logging.Ocalog;

import java.sql.SQLException;

public class DjdbcResultSetExt extends DjdbcResultSet {
    
    

    public DjdbcResultSetExt()
    {
    }


    @Override
    public String getString(String columnName)
            throws SQLException
    {
        try
        {
            String result = m_Collection.getString(columnName);
            // The null flag comes from the single-value read, made before any repeating join
            // replaces the result.
            wasNullFlage = (result == null);
            if (m_Collection.isAttrRepeating(columnName))
            {
            	// Example: a repeating attribute with values a and b returns "a,b".
            	result = m_Collection.getAllRepeatingStrings(columnName,",");
            }
            if (Ocalog.canDebug()) 
            	Ocalog.debug (this, "getString(string)" +result);
            return result;
        } 
        catch(DfException de)
        {
            // The flag is set before throwing, so the failed read is also marked as null.
            wasNullFlage = true;
            Ocalog.error(this, "Failed in getString: ", de);
            throw new SQLException("Failed in getString: " + de);
        }

    }


 


}
