package com.seldevia.oca.jdbc.jdbc20;

import com.seldevia.oca.jdbc.common.StaticDefine;
import com.seldevia.oca.jdbc.jdbcbase.DjdbcDataSourceA;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

public class DocumentumDataSource
        extends DjdbcDataSourceA {
    /**
     * Uses the given properties, or the default "dmjdbc" properties when none are given
     */
    public void init(Properties props)
            throws SQLException {
        // The caller's Properties object is stored as it is, not copied, so later changes to it
        // reach the next getConnection().
        if (props != null) m_Props = props;
        else {
            try {
                m_Props = StaticDefine.getDefaultProperties("dmjdbc");
            }
            catch (Exception e) {
                throw new SQLException("Missing DataSource Properties: " + e.getMessage());
            }
        }
    }

    /**
     * Create a Connection using the stored properties
     */
    public synchronized Connection getConnection()
            throws SQLException {
        // Fails if init has not been called or did not store any properties.
        if (m_Props == null)
            throw new SQLException("Missing DataSource properties");

        DjdbcConnection con = new DjdbcConnection();
        con.init(m_Props);
        return con;
    }

    /**
     * Create a Connection from username/password
     */
    public synchronized Connection getConnection(String username, String password)
            throws SQLException {
        if (m_Props == null)
            throw new SQLException("Missing DataSource properties");

        // The credentials go into this connection's own properties, which read the stored ones
        // as defaults, so a later getConnection() still logs in with the stored user.
        Properties props = new Properties(m_Props);
        props.setProperty("user", username);
        props.setProperty("password", password);

        DjdbcConnection con = new DjdbcConnection();
        con.init(props);
        return con;
    }
}
