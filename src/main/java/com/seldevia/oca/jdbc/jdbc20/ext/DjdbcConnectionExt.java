/*
 * Connection that swaps in the extension classes: metadata requests get a DjdbcDatabaseMetaDataExt
 * over this connection. Both statement factories return a DjdbcStatementExt that has been
 * initialised with this connection before it is handed out.
 */
package com.seldevia.oca.jdbc.jdbc20.ext;

import com.seldevia.oca.jdbc.jdbc20.DjdbcConnection;
import com.seldevia.oca.logging.Ocalog;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class DjdbcConnectionExt extends DjdbcConnection {

    @Override
    public DatabaseMetaData getMetaData() throws SQLException {
        if (Ocalog.canDebug()) 
            Ocalog.debug(this, "Inside getMetaData()");
        // A new metadata object is built on each call rather than cached.
        return new DjdbcDatabaseMetaDataExt(this);
    }
    
    @Override
    public Statement createStatement() throws SQLException {
        if (Ocalog.canDebug()) 
            Ocalog.debug (this, "Inside createStatement()");        
        // The statement is created with no arguments, and the init call that follows then receives
        // this connection.
        DjdbcStatementExt stmt = new DjdbcStatementExt();
        stmt.init(this);
        return stmt;
    }
    
    @Override
    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
        if (Ocalog.canDebug()) 
            Ocalog.debug (this, "Inside createStatement(int, int)");        
        DjdbcStatementExt stmt = new DjdbcStatementExt();
        if (Ocalog.canInfo())
            Ocalog.info(this, "Created Statement = " + stmt);
        // The requested type and concurrency go to init unchanged, with no check made here.
        stmt.init(this, resultSetType, resultSetConcurrency);
        return stmt;
    }
    


}
