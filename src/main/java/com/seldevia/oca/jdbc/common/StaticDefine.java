/*
 * Holds the driver's shared constants. These are URL prefixes, property keys for connection, pool,
 * test and log settings, class names, size limits, query keywords, error texts, and two lookup
 * tables from type name strings to SQL types. The two Hashtables are filled by static initializers
 * when the class is first loaded, so they are complete before any caller can read them.
 * getDefaultProperties copies every entry of a resource bundle into a Properties object. urlEncode
 * percent-escapes a fixed set of characters. Neither method keeps any state between calls.
 */
package com.seldevia.oca.jdbc.common;

import com.seldevia.oca.logging.Ocalog;

import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Has only static members and no declared constructor, so callers never need an instance. The only
 * mutable state is the two tables, and the static blocks below write to them during class
 * initialization.
 */
public class StaticDefine
{

    /**
     * Compile-time constants like these are inlined into every class that reads them, so a changed
     * value takes effect there only after those classes are recompiled too.
     */
    public static final int MAJOR_VERSION = 5;
    public static final int MINOR_VERSION = 2;

    // jdbc protocol
    public static final String PROTOCOL = "jdbc"; //$NON-NLS-1$
    /**
     * PROTOCOL, a colon and SUBPROTOCOL form the common leading part of JDBCURL, JDBCURLEXT,
     * JDBC_POOL_URL and JDBC_WEBCACHE_URL.
     */
    public static final String SUBPROTOCOL = "documentum:oca"; //$NON-NLS-1$
    public static final String JDBCURL = "jdbc:documentum:oca:docbase"; //$NON-NLS-1$
    /**
     * JDBCURL is itself a prefix of JDBCURLEXT, so a startsWith test against JDBCURL also accepts
     * the extended URL; only an exact comparison, or testing JDBCURLEXT first, tells them apart.
     */
    public static final String JDBCURLEXT = "jdbc:documentum:oca:docbaseext"; //$NON-NLS-1$
    /**
     * Unlike the other URL constants, this one ends with a colon.
     */
    public static final String JDBC_POOL_URL = "jdbc:documentum:oca:pool:"; //$NON-NLS-1$

    public static final String JDBC_WEBCACHE_URL = "jdbc:documentum:oca:webcache"; //$NON-NLS-1$
    public static final String CONTENT_URL = "a_webc_url"; //$NON-NLS-1$
    public static final String CONTENT_PATH = "a_webc_path"; //$NON-NLS-1$

    // jdbc path
    public static final String JDBC_PATH = "com.seldevia.oca.jdbc"; //$NON-NLS-1$
    // jdbc driver manager
    public static final String DATASOURCE = "jdbc.DataSource"; //$NON-NLS-1$
    public static final String DRIVER = "jdbc.driver"; //$NON-NLS-1$
    public static final String URL = "jdbc.url"; //$NON-NLS-1$
    public static final String JDBC_POOL = "jdbc.pool"; //$NON-NLS-1$

    /**
     * Property File
     */
    public static final String JDBC_PROPERTY_FILE_NAME = "dmjdbc"; //$NON-NLS-1$
    /**
     * Both this and JDBC_PROPERTY_FILE_NAME are bare base names with no extension, the form
     * ResourceBundle.getBundle in getDefaultProperties takes.
     */
    public static final String JDBCPOOL_PROPERTY_FILE_NAME = "dmjdbcpool"; //$NON-NLS-1$
    /**
     * This one carries a .properties extension. Passed to ResourceBundle.getBundle, it would not
     * find a file of that name, because getBundle reads the dot as a package separator.
     */
    public static final String JDBC_PROPERTY = "jdbc.properties"; //$NON-NLS-1$
    public static final String DATABASE = "database"; //$NON-NLS-1$
    public static final String LOGIN_DELAY_TIME = "documentum.jdbc.loginDelaySecs"; //$NON-NLS-1$
    public static final String PASSWORD = "password"; //$NON-NLS-1$
    public static final String SERVER = "server"; //$NON-NLS-1$
    public static final String USER = "user"; //$NON-NLS-1$
    /**
     * Property for Pool File
     */
    public static final String POOL_PREFIX = "com.seldevia.oca.jdbc.pool."; //$NON-NLS-1$
    /**
     * POOL_PREFIX ends with a dot and this suffix begins with one, so a key built as prefix, name,
     * suffix needs no separator added between the parts.
     */
    public static final String POOL_SUFFIX = ".jdbcProperties"; //$NON-NLS-1$
    public static final String INIT_POOL_SIZE = "pool.initialSize"; //$NON-NLS-1$
    public static final String MAX_POOL_SIZE = "pool.maxSize"; //$NON-NLS-1$
    public static final String MIN_POOL_SIZE = "pool.minSize"; //$NON-NLS-1$
    public static final String POOL_NAME = "POOLNAME"; //$NON-NLS-1$
    public static final String POOL_GROW_BLOCK_SIZE = "pool.growBlock"; //$NON-NLS-1$
    public static final String POOL_CREATE_WAIT_TIME = "pool.createWaitTime"; //$NON-NLS-1$
    public static final String POOL_MAX_CONNECTION_IDLE_TIME = "pool.maxConnectionIdleTime"; //$NON-NLS-1$
    public static final String POOL_REFRESH_THREAD_INTERVAL = "pool.refreshThreadCheckInterval"; //$NON-NLS-1$
    public static final String POOL_MAIN_THREAD_INTERVAL = "pool.maidThreadCheckInterval"; //$NON-NLS-1$

    /**
     * Property for Testing
     */
    public static final String TEST_MIN_TIME = "test.minSleepTime"; //$NON-NLS-1$
    public static final String TEST_MAX_TIME = "test.maxSleepTime"; //$NON-NLS-1$
    public static final String TEST_THREAD_NUMBER = "test.numThreads"; //$NON-NLS-1$
    public static final String TEST_RUNS_NUMBER = "test.numRuns"; //$NON-NLS-1$
    public static final String TEST_STATEMENT = "test.statement"; //$NON-NLS-1$
    public static final String TEST_STATEMENT_TYPE = "test.statement.type"; //$NON-NLS-1$

    // driver name
    public static final String DRIVER_NAME = "com.seldevia.oca.jdbc.jdbc20.DjdbcDriver"; //$NON-NLS-1$
    public static final String DRIVER_NAME_EXT = "com.seldevia.oca.jdbc.jdbc20.ext.DjdbcDriverExt"; //$NON-NLS-1$
    public static final String DRIVER_NAME_WEBCACHE = "com.seldevia.oca.jdbc.webcache.DjdbcDriver"; //$NON-NLS-1$

    public static final String DMCL_SESSION_ID = "dmcl.session.id"; //$NON-NLS-1$

    // data source name
    public static final String DRIVER_JNDI_NAME = "jdbc/documentum"; //$NON-NLS-1$
    public static final String DRIVER_DATA_SOURCE = "com.seldevia.oca.jdbc.jdbc20.DjdbcDataSource"; //$NON-NLS-1$
    public static final String DESCRIPTION = "documentum.jdbc.datasource.description"; //$NON-NLS-1$
    public static final String PORT_NUMBER = "documentum.jdbc.datasource.portNumber"; //$NON-NLS-1$
    public static final String ROLE_NAME = "documentum.jdbc.datasource.roleName"; //$NON-NLS-1$
    public static final String NETWORK_PROTOCOL = "documentum.jdbc.datasource.networkProtocol"; //$NON-NLS-1$

    // pooled data source name

    public static final String POOL_DATASOURCE_NAME = "com.seldevia.oca.jdbc.pool.DocumentumDataSource"; //$NON-NLS-1$
    public static final String OBJECT_FACTORY = "com.seldevia.oca.jdbc.pool.DjdbcObjectFactory"; //$NON-NLS-1$
    public static final String DRIVER_NAME_POOL = "com.seldevia.oca.jdbc.pool.DjdbcPoolDriver"; //$NON-NLS-1$

    // LOG properties names
    public static final String OCALOG_LOGGER_ENABLE = "documentum.jdbc.logEnable"; //$NON-NLS-1$
    public static final String OCALOG_LOGGER_FORMAT = "documentum.jdbc.logFormat"; //$NON-NLS-1$

    public static final String OCALOG_LOGGER_FILEDIR = "documentum.jdbc.logFileDir"; //$NON-NLS-1$
    public static final String OCALOG_LOGGER_FILENAME = "documentum.jdbc.logFileName"; //$NON-NLS-1$
    public static final String OCALOG_LOGGER_FILEEXTENSION = "documentum.jdbc.logFileExtension"; //$NON-NLS-1$

    public static final String OCALOG_LOGGER_LEVEL = "documentum.jdbc.logLevel"; //$NON-NLS-1$
    public static final String OCALOG_TIMEROLLOVER_TYPE = "documentum.jdbc.logRollover.type"; //$NON-NLS-1$
    public static final String OCALOG_LENGTHROLLOVER_SIZE = "documentum.jdbc.logRollover.size"; //$NON-NLS-1$
    public static final String  OCALOG_TIMEROLLOVER_DATE_FORMAT = "documentum.jdbc.logRollover.date.format"; //$NON-NLS-1$

    /**
     * The default log extension is stored without a leading dot, unlike DATA_FILE_EXT and
     * BINARY_FILE_EXT further down.
     */
    public static final String OCALOG_OUTPUT_FILENAME = "dctmJDBC"; //$NON-NLS-1$
    public static final String OCALOG_OUTPUT_FILEEXTENSION = "log"; //$NON-NLS-1$

    public static final String OCALOG_OUTPUT_FILE = "file"; //$NON-NLS-1$
    public static final String OCALOG_OUTPUT_TIME = "time"; //$NON-NLS-1$
    public static final String OCALOG_OUTPUT_SIZE = "size"; //$NON-NLS-1$
    public static final String OCALOG_OUTPUT_TIME_FORMAT = "yyyy_MM_dd"; //$NON-NLS-1$
    /**
     * Evaluates to 5242880 (5 x 1024 x 1024). It is folded at compile time and is well inside the
     * int range.
     */
    public static final int OCALOG_DEFAULT_SIZE = 5 * 1024 * 1024;

    /**
     * These limits are plain values; nothing in this class checks input against them.
     */
    public final static int MAX_COLUMN_NAME_LEN = 18;
    public final static int MAX_COLUMNS_IN_TABLE = 80;
    public final static int MAX_TABLE_NAME_LEN = 40;
    public final static int MAX_VARCHAR_LEN = 5120;
    public final static int MAX_INTEGER_LEN = 9;
    public final static int MAX_VARBINARY_LEN = 1048576;
    public final static int MAX_ID_LEN = 16;
    public final static int MAX_TIME_LEN = 8;

    /**
     * The six statement kinds take the distinct values 1 to 6, so 0 or any other number matches
     * none of them.
     */
    public static final int DQL_SELECT = 1;
    public static final int DQL_INSERT = 2;
    public static final int DQL_CREATE = 3;
    public static final int DQL_DELETE = 4;
    public static final int DQL_UPDATE = 5;
    public static final int DQL_DROP = 6;

    /**
     * One comma-separated string with no spaces. Every literal piece except the last ends with a
     * comma, so the concatenated parts never fuse two words, and splitting on commas yields bare
     * uppercase words with no empty entries.
     */
    public static final String DQL_KEYWORD = "ABORT,BOOL,CONTENT_ID,DOCUMENT,ACL," + //$NON-NLS-1$
            "BOOLEAN,COUNT,DOUBLE,ADD,BROWSE,CREATE,DROP,ADD_FTINDEX," + //$NON-NLS-1$
            "BUSINESS,CURRENT,DROP_FTINDEX,ADDRESS,BY,DATE,ELSE,ALL," + //$NON-NLS-1$
            "CABINET,DATEADD,ELSEIF,ALLOW,CACHING,DATEDIFF,ENABLE,ALTER," + //$NON-NLS-1$
            "CHANGE,DATEFLOOR,ENFORCE,AND,CHARACTER,DATETOSTRING,ESCAPE,ANY," + //$NON-NLS-1$
            "CHARACTERS,DAY,ESTIMATE,APPEND,CHAR,DEFAULT,EXEC,APPLICATION," + //$NON-NLS-1$
            "CHECK,DELETE,EXECUTE,AS,COMMENT,DELETED,EXISTS,ASC," + //$NON-NLS-1$
            "COMMIT,DEPENDENCY,FALSE,ASSEMBLIES,COMPLETE,DEPTH,FIRST,ASSEMBLY," + //$NON-NLS-1$
            "COMPONENTS,DESC,FLOAT,ASSISTANCE,COMPOSITE,DESCEND,FOLDER,ATTR," + //$NON-NLS-1$
            "COMPUTED,DISABLE,FTINDEX,AVG,CONTAIN_ID,DISPLAY,FUNCTION,BEGIN," + //$NON-NLS-1$
            "CONTAINS,DISTINCT,GRANT,BETWEEN,CONTENT_FORMAT,DOCBASIC,GROUP,DQL,FOR," + //$NON-NLS-1$
            "LOWER,ON,SCORE,FOREIGN,MAPPING,ONLY,SEARCH,FROM," + //$NON-NLS-1$
            "MAX,OR,SELECT,FT_OPTIMIZER,MCONTENTID,ORDER,SEPARATOR,HAVING," + //$NON-NLS-1$
            "MEMBERS,OWNER,SERVER,HITS,MHITS,PAGE_NO,SET,ID," + //$NON-NLS-1$
            "MIN,PARENT,SETFILE,IF,MODIFY,PERMIT,SMALLINT,IN," + //$NON-NLS-1$
            "MONTH,POLICY,SOME,INSERT,MOVE,POSITION,STATE,INT," + //$NON-NLS-1$
            "MSCORE,PRIMARY,STORAGE,INTEGER,MSG,PRIVATE,STRING,INTERNAL," + //$NON-NLS-1$
            "NODE,PRIVILEGES,SUBSTR,INTO,NODESORT,PUBLIC,SUBSTRING,IS," + //$NON-NLS-1$
            "NONE,QRY,SUM,ISCURRENT,NOT,RDBMS,SUMMARY,ISPUBLIC," + //$NON-NLS-1$
            "NOTE,READ,SUPERTYPE,ISREPLICA,NOW,REFERENCES,SUPERUSER,KEY," + //$NON-NLS-1$
            "NULL,REGISTER,SYNONYM,LANGUAGE,NULLDATE,RELATE,SYSADMIN,LAST," + //$NON-NLS-1$
            "NULLINT,REMOVE,SYSOBJ_ID,LATEST,NULLSTRING,REPEATING,SYSTEM,LIST," + //$NON-NLS-1$
            "OBJECT,REPLACEIF,TABLE,LIKE,OBJECTS,REPORT,TAG,LINK," + //$NON-NLS-1$
            "OF,REVOKE,TEXT,TIME,TRUNCATE,USER,WHERE,TO," + //$NON-NLS-1$
            "TYPE,USING,WITH,TODAY,UNION,VALUE,WITHIN,TOMORROW," + //$NON-NLS-1$
            "UNIQUE,VALUES,WITHOUT,TOPIC,UNLINK,VERSION,WORLD,TRAN," + //$NON-NLS-1$
            "UNREGISTER,VERITY,WRITE,TRANSACTION,UPDATE,VIOLATION,YEAR,TRUE," + //$NON-NLS-1$
            "UPPER,WEEK,YESTERDAY";//$NON-NLS-1$
    /**
     * Every name in these four function lists also appears in DQL_KEYWORD, for example SUBSTR,
     * DATEFLOOR and ID.
     */
    public static final String DQL_STRING_FUNCTIONS = "UPPER,LOWER,SUBSTR"; //$NON-NLS-1$
    public static final String DQL_MATH_FUNCTIONS = "COUNT,MIN,MAX,AVG,SUM"; //$NON-NLS-1$
    public static final String DQL_DATETIME_FUNCTIONS = "DATEDIFF,DATEADD,DATEFLOOR,DATETOSTRING"; //$NON-NLS-1$
    public static final String DQL_SYSTEM_FUNCTIONS = "ID"; //$NON-NLS-1$

    public static final String COL_TYPE_NUMBER = "#"; //$NON-NLS-1$
    public static final String COL_TYPE_BINARY = "@"; //$NON-NLS-1$
    public static final String BLOB_CONTENT = "_content"; //$NON-NLS-1$
    public static final String BASE_CONTENT_URL = "contentURL"; //$NON-NLS-1$

    /**
     * Unlike OCALOG_OUTPUT_FILEEXTENSION, both data file extensions include the leading dot.
     */
    public static final String DATA_FILE_EXT = ".SDF"; //$NON-NLS-1$
    public static final String BINARY_FILE_EXT = ".SBF"; //$NON-NLS-1$

    /**
     * Error
     */
    public static final String JDBC30_FUNCTIONALITY_NOT_SUPPORTED = "Driver does not support JDBC 3.0 functionality"; //$NON-NLS-1$
    public static final String FUNCTION_NOT_SUPPORTED = "Driver does not support this function"; //$NON-NLS-1$
    public static final String FUNCTION_DEPRECATED = "Function was deprecated"; //$NON-NLS-1$
    public static final String INVALID_METHOD = "Method is not valid"; //$NON-NLS-1$
    public static final String LOAD_DMCL40_DLL_ERROR = "DMCL40.dll cannot be loaded"; //$NON-NLS-1$
    public static final String SERVER_ERROR = "Server error"; //$NON-NLS-1$
    public static final String SESSION_DISCONNECT_ERROR = "This is an adopted session or this session is already diconnected"; //$NON-NLS-1$
    public static final String LOGIN_ERROR = "Bad login user name or password"; //$NON-NLS-1$
    
    /**
     * SQL Struct value
     */

    //This is a type that is not supported by the driver
    public static final String DCTM_ARRAY = "AARAY";

    // Documentum boolean
    public static final String DCTM_BOOLEAN = "BOOLEAN";

    // Documentum double
    public static final String DCTM_DOUBLE = "DOUBLE";

    // Documentum id
    public static final String DCTM_ID = "ID";

    // Documentum integer
    public static final String DCTM_INTEGER = "INTEGER";

    // Documentum string
    public static final String DCTM_STRING = "STRING";

    // Documentum time
    public static final String DCTM_TIME = "TIME";

    // Documentum undefined
    public static final String DCTM_UNDEFINED = "OTHER";
    /**
     * DCTM_UNKNOWN is the only int among the type constants; the others are name strings, and most
     * of them serve as keys in the two tables below.
     */
    public static final int DCTM_UNKNOWN = -1;
    public static final String DCTM_FLOAT = "FLOAT";
    public static final String DCTM_INT = "INT";
    public static final String DCTM_CHAR = "CHAR";
    public static final String DCTM_CHARACTER= "CHARACTER";
    public static final String DCTM_DATE= "DATE";

    // DQL
    public static final String DQL_OPERATORS[] = { ">=", "<=", "!=", "=", "<>", ">", "<",//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        "NOT BETWEEN", "BETWEEN", "NOT LIKE", "LIKE", "NOT IN(", "NOT IN ", " IN(", " IN " };

    // Documentum type name -> java.sql.Types code
    public static final java.util.Hashtable DCTM_INTTYPE = new java.util.Hashtable();
    /**
     * Runs once during class initialization, before any caller can read the table. Values are
     * java.sql.Types codes boxed as Integer. Synonyms share a code: DCTM_INTEGER and DCTM_INT both
     * give Types.INTEGER, and DCTM_CHAR and DCTM_CHARACTER both give Types.CHAR. DCTM_BOOLEAN,
     * DCTM_ID and DCTM_ARRAY are never put, so get on them returns null, as it does for any
     * unlisted name. Hashtable rejects null keys, so get(null) throws NullPointerException.
     */
    static
    {
        // .123
        DCTM_INTTYPE.put(DCTM_FLOAT, new Integer(Types.FLOAT));

        // .123456789
        DCTM_INTTYPE.put(DCTM_DOUBLE, new Integer(Types.DOUBLE));
        
        DCTM_INTTYPE.put(DCTM_INTEGER, new Integer(Types.INTEGER));

        DCTM_INTTYPE.put(DCTM_INT, new Integer(Types.INTEGER));

        DCTM_INTTYPE.put(DCTM_CHAR, new Integer(Types.CHAR));

        DCTM_INTTYPE.put(DCTM_CHARACTER, new Integer(Types.CHAR));

        DCTM_INTTYPE.put(DCTM_STRING, new Integer(Types.VARCHAR));

        DCTM_INTTYPE.put(DCTM_DATE, new Integer(Types.DATE));

        DCTM_INTTYPE.put(DCTM_TIME, new Integer(Types.TIME));

        DCTM_INTTYPE.put(DCTM_FLOAT, new Integer(Types.FLOAT));

        // DCTM_UNDEFINED holds the string OTHER, so a lookup of the name OTHER returns
        // Types.OTHER.
        DCTM_INTTYPE.put(DCTM_UNDEFINED, new Integer(Types.OTHER));
    }

    /**
     * Takes the same keys as DCTM_INTTYPE and maps each to the SQL type name matching the Types
     * code stored there. For example, DCTM_STRING gives VARCHAR here and Types.VARCHAR there, and
     * DCTM_INT gives INTEGER in both. An entry added to one table needs its counterpart in the
     * other.
     */
    public static final java.util.Hashtable DCTM_TYPNAME = new Hashtable();
    static
    {
        // .123
        DCTM_TYPNAME.put(DCTM_FLOAT, "FLOAT");

        // .123456789
        DCTM_TYPNAME.put(DCTM_DOUBLE, "DOUBLE");

        DCTM_TYPNAME.put(DCTM_INTEGER, "INTEGER");

        DCTM_TYPNAME.put(DCTM_INT, "INTEGER");

        DCTM_TYPNAME.put(DCTM_CHAR, "CHAR");

        DCTM_TYPNAME.put(DCTM_CHARACTER, "CHAR");

        DCTM_TYPNAME.put(DCTM_STRING, "VARCHAR");

        DCTM_TYPNAME.put(DCTM_DATE, "DATE");
 

        DCTM_TYPNAME.put(DCTM_TIME, "TIME");

        DCTM_TYPNAME.put(DCTM_FLOAT, "FLOAT");

        DCTM_TYPNAME.put(DCTM_UNDEFINED, "OTHER");
    }

    /**
     * Get Properties from a properties file
     * 
     * @param filename name of the resource bundle to load
     * @return the properties read from the bundle
     * @throws SQLException if the bundle cannot be found
     */
    public static Properties getDefaultProperties(String filename) throws SQLException
    {
        // Created before the try and returned after it, so on success it holds every key the
        // bundle reports, and an empty bundle gives an empty Properties.
        Properties props = new Properties();
        try
        {
            String key;
            String value;
            // Looks the bundle up for the default locale. A missing bundle throws
            // MissingResourceException, which is caught below. A null name throws
            // NullPointerException, which is not caught here.
            ResourceBundle mybundle = ResourceBundle.getBundle(filename);
            // getKeys also returns keys inherited from parent bundles, so base and locale-specific
            // entries are merged, and getString returns the most specific value for each key.
            Enumeration e = mybundle.getKeys();
            while (e.hasMoreElements())
            {
                key = (String) e.nextElement();
                // getString casts the stored value to String; bundles loaded from a properties
                // file hold only strings.
                value = mybundle.getString(key);
                // A key reported twice would simply overwrite the same entry, so the result has
                // one value per key.
                props.put(key, value);
            }
        }
        catch (MissingResourceException e)
        {
            // Logs the exception through Ocalog, then rethrows as SQLException so callers handle
            // only the JDBC exception type. The fixed text and the exception message are joined
            // with no separator, and the original exception is not attached as the cause.
            Ocalog.error("Cannot find Properties File", e);//$NON-NLS-1$
            throw new SQLException("Canot Find Properties File" + e.getMessage());
        }
        return (props);
    }

    /**
     * URL encode a string.
     *
     * @param s String to url encode.
     * @param colon_encoded
     *            true to encode colons in the string, false to leave them
     *            unchanged.
     * @return URL encoded string.
     */
    public static String urlEncode(String s, boolean colon_encoded)
    {
        StringBuffer buf = new StringBuffer();
        char each_char;
        
        // A null input returns null rather than an empty string. An empty string returns an empty
        // string, because the loop never runs.
        if (s == null)
        	return null;
        
        int length = s.length();

        // Processes one char at a time. Any character without a case below, including letters,
        // digits, '/', ',', '$' and every non-ASCII char, is copied unchanged, so multi-byte
        // characters are never turned into UTF-8 escapes.
        for (int i = 0; i < length; i++)
        {
            each_char = s.charAt(i);
            switch (each_char)
            {
            case '?':
                buf.append("%3F");
                break;
            case '&':
                buf.append("%26");
                break;
            case '#':
                buf.append("%23");
                break;
            // '%' is itself escaped, so input that is already encoded gets encoded again; for
            // example, %20 becomes %2520.
            case '%':
                buf.append("%25");
                break;
            case '{':
                buf.append("%7B");
                break;
            case '}':
                buf.append("%7D");
                break;
            case '"':
                buf.append("%22");
                break;
            case ' ':
                buf.append("%20");
                break;
            case '+':
                buf.append("%2B");
                break;
            case '`':
                buf.append("%60");
                break;
            case '@':
                buf.append("%40");
                break;
            case '=':
                buf.append("%3D");
                break;
            case ';':
                buf.append("%3B");
                break;
            case '<':
                buf.append("%3C");
                break;
            case '>':
                buf.append("%3E");
                break;
            case '|':
                buf.append("%7C");
                break;
            case '^':
                buf.append("%5E");
                break;
            case '~':
                buf.append("%7E");
                break;
            case '[':
                buf.append("%5B");
                break;
            case ']':
                buf.append("%5D");
                break;
            // The colon is the only character whose handling depends on the flag. With
            // colon_encoded false, a b:c? becomes a%20b:c%3F; with true it becomes a%20b%3Ac%3F.
            case ':':
                if (colon_encoded)
                {
                    buf.append("%3A");
                }
                else
                {
                    buf.append(each_char);
                }
                break;
            default:
                buf.append(each_char);
            }
        }
        // Each input char yields either itself or one three-char escape with uppercase hex digits,
        // so the output is at most three times the input length.
        return (buf.toString());
    }

}
