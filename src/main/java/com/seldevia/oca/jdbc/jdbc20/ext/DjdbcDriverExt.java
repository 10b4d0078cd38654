package com.seldevia.oca.jdbc.jdbc20.ext;

import com.seldevia.oca.jdbc.common.StaticDefine;
import com.seldevia.oca.jdbc.jdbcbase.DjdbcDriverA;
import com.seldevia.oca.logging.Ocalog;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

public class DjdbcDriverExt extends DjdbcDriverA {

    /**
     * Registers one instance with DriverManager when the class loads. A failure is only printed,
     * so loading still succeeds.
     */
    static 
    {
        try {
                DriverManager.registerDriver(new DjdbcDriverExt());
        } catch (SQLException e) {
            e.printStackTrace();
        }
   }

    private Properties m_Properties = new Properties();
        

    @Override    
    protected String driverName()
    {
        return "com.seldevia.oca.jdbc.jdbc20.ext.DjdbcDriverExt";
    }

    
    @Override    
    public Connection connect(String url, Properties info) throws SQLException {

        DjdbcConnectionExt con = null;

        try {

                // A null return for a foreign URL lets DriverManager try the other registered
                // drivers.
                if (!acceptsURL(url)) {
                        return null;
                }

                // The entries added below go into this connection's own Properties, which reads
                // the caller's as its defaults; neither the caller's object nor this shared
                // driver is written.
                Properties props = new Properties(info);

//              Get user and password informations. This will be either in URL or in propeties info.
                int i = url.indexOf("@");
                if ( i != -1) {
                        String userInfo = url.substring(0, i);

                        String user = props.getProperty("user");
                        // User and password are taken from the URL only when info holds no
                        // non-empty user. They come from the text between the last ':' and the
                        // '@', split at the first '/', when there is one.
                        if (user == null || user.isEmpty()) {
                                String str = userInfo.substring(userInfo.lastIndexOf(":") + 1);
                                int j = str.indexOf("/");
                                if (j != -1) {
                                        props.put("user", str.substring(0, j));
                                        props.put("password", str.substring(j+1));
                                }
                        }

                        // An explicit database property wins. Otherwise everything after the first
                        // '@' is used, e.g. "jdbc:documentum:oca:docbaseext@repo1" gives "repo1".
                        if (props.getProperty("database") == null) {
                                props.put("database", url.substring(i + 1));
                        }
                }

                if (Ocalog.canDebug()) 
                   Ocalog.debug(this, "Initializing Connection..");
                con = new DjdbcConnectionExt();
                if (Ocalog.canDebug()) 
                   Ocalog.debug(this, "Obtained Connection = " + con);
                con.init(props);
                
        } catch (SQLException e) {
            Ocalog.error(this, "Error ...", e); 
            throw e;
        }
        return con; 
    }


    @Override
    public boolean acceptsURL(String url) throws SQLException {

        // Only the part before the first '@' (the whole URL if there is none) is compared,
        // ignoring case.
        int index = url.indexOf("@");
        if (index == -1) {
            index =  url.length();
        }

        String subUrl = url.substring(0, index);
        return subUrl.equalsIgnoreCase("jdbc:documentum:oca:docbaseext");

    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {

        if (!acceptsURL(url)) 
            return null;
        String key = null;
        // Entries from info are merged into a copy of the driver's stored properties, so neither
        // the driver nor a later caller sees them.
        Properties merged = new Properties();
        merged.putAll(m_Properties);

        if (info != null) {

                Enumeration e = info.keys();
                while(e.hasMoreElements()) {
                        key = (String) e.nextElement();
                        merged.setProperty(key, info.getProperty(key));
                }
        }

        int size = merged.size();
        DriverPropertyInfo[] prop = new DriverPropertyInfo[size];
        Enumeration e = merged.keys();
        while(e.hasMoreElements())
        {
            key = (String) e.nextElement();
            // Filled from the end, so the array holds the keys in reverse enumeration order and
            // every slot from 0 is used.
            prop[--size] = new DriverPropertyInfo(key, merged.getProperty(key));
        }
        return prop;
    }


    @Override
    public int getMajorVersion()
        {
                return StaticDefine.MAJOR_VERSION;
        }

    @Override
    public int getMinorVersion()
        {
                return StaticDefine.MINOR_VERSION;
        }

    @Override
    public boolean jdbcCompliant()
        {
                return false;
        }

    public void setProperties(Properties props) {
        m_Properties = props;
    }

    public Properties getProperties() {
        return m_Properties;
    }
    
}
