package com.seldevia.oca.jdbc.jdbcbase;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Base result set metadata for the docbase driver: it wraps nothing.
 */
public abstract class DjdbcResultSetMetaDataA implements ResultSetMetaData {

    /**
     * Throws for every interface, this class included, since isWrapperFor always answers false.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return false;
    }
}
