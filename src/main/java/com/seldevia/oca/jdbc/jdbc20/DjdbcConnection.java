package com.seldevia.oca.jdbc.jdbc20;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.IDfClient;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLoginInfo;
import com.seldevia.fc.common.IDfLoginInfo;
import com.seldevia.oca.jdbc.jdbcbase.DjdbcConnectionA;
import com.seldevia.oca.logging.Ocalog;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.Properties;

/**
 * DjdbcConnection represents a connection (session) with a specific Documentum
 * docbase. The login information is taken from the connection properties; an
 * existing DMCL session is adopted when its id is passed in, otherwise a new
 * session is created.
 * <p>
 * Transactions, savepoints and the JDBC 3.0 statement variants are not
 * supported.
 * </p>
 * 
 * @see java.sql.Connection
 * @see java.sql.DriverManager
 **/

public class DjdbcConnection extends DjdbcConnectionA {
	private boolean m_AutoCommit = true;
	private boolean m_ReadOnly = false;
	private int m_TransactionLevel = TRANSACTION_NONE;

	private String m_User = null;
	private String m_Password = null;
	private String m_DocbaseName = "docbase";
	private String m_Domain = "";
	private IDfLoginInfo m_LoginInfo = null;
	private IDfSession m_Session = null;

	/**
	 * Reads the user, password, docbase and domain from the connection
	 * properties and creates the session.
	 * <p>
	 * 
	 * @throws java.sql.SQLException
	 *             Thrown when the session cannot be created
	 */
	public void init(Properties info) throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Run init in DjdbcConnection");

		m_User = info.getProperty("user");
		m_Password = info.getProperty("password");
		// Replaces the "docbase" default; when the "database" property is absent this becomes null
		// and that null is what newSession receives.
		m_DocbaseName = info.getProperty("database");
		// The "server" property feeds the login domain, not a host name; when it is absent the
		// domain becomes null in place of the "" default.
		m_Domain = info.getProperty("server");

		// Guarded by canDebug although the calls log at info level, so these lines appear only
		// when debug logging is enabled. The password is never written out.
		if (Ocalog.canDebug()) {
			Ocalog.info(this, "User = " + m_User);
			Ocalog.info(this, "Docbase = " + m_DocbaseName);
			Ocalog.info(this, "Domain = " + m_Domain);
		}

		// Login info must be complete before createSession, because newSession reads m_LoginInfo;
		// an adopted session ignores it.
		m_LoginInfo = new DfLoginInfo();
		m_LoginInfo.setUser(m_User);
		m_LoginInfo.setPassword(m_Password);
		m_LoginInfo.setDomain(m_Domain);
		createSession(info);
	}

	/**
	 * returns a connection userName.
	 * <p>
	 * 
	 * @return String
	 **/
	public final String getUserName() {
		return m_User;
	}

	/**
	 * returns a connection database name.
	 * <p>
	 * 
	 * @return String
	 **/
	public final String getDatabaseName() {
		return m_DocbaseName;
	}

	/**
	 * returns a connection Driver name.
	 * <p>
	 * 
	 * @return String
	 **/
	public final String getDriverName() {
		return "com.seldevia.oca.jdbc.jdbc20.DjdbcDriver";
	}

	/**
	 * returns a native Session object
	 * <p>
	 * 
	 * @return IDfSession
	 **/
	public final IDfSession getSession() {
		return m_Session;
	}

	/**
	 * creates a session. It adopts the DMCL session if its id is passed in
	 * the connection properties or creates a new session.
	 * 
	 * @throws java.sql.SQLException
	 *             Thrown when the client cannot be loaded or the server
	 *             refuses the session
	 **/
	public void createSession(Properties props) throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Run createSession");

		// Cleared first so that a failure below leaves the connection reporting isClosed() as
		// true, not holding an older session.
		m_Session = null;
		IDfClient client = null;

		try {
			// Failure to obtain the local client is reported as an SQLException naming the native
			// DMCL library, not as a server error.
			client = DfClient.getLocalClient();
		} catch (DfException e) {
			Ocalog.error(this, "Error in getLocalClient: ", e);
			throw new java.sql.SQLException("DMCL40.dll cannot be loaded: " + e.getMessage());
		}

		try {
			// When getLocalClient returns null no session is made and no exception is thrown;
			// m_Session stays null and isClosed() reports true.
			if (client != null) {
				String dmclSessionId = props.getProperty("dmcl.session.id");
				// A non-null "dmcl.session.id" takes precedence: the existing DMCL session is
				// adopted and user, password, docbase and domain are not used to log in.
				if (dmclSessionId != null) {
					m_Session = client.adoptDMCLSession(dmclSessionId);
				} else {
					m_Session = client.newSession(m_DocbaseName, m_LoginInfo);
				}
			}
		} catch (DfException de) {
			Ocalog.error(this, "Error in createSession: ", de);
			throw new java.sql.SQLException("Server error: " + de.getMessage());
		}

		if (Ocalog.canDebug()) Ocalog.info(this, "Docbase = " + m_DocbaseName + " Obtained Session = " + m_Session);
	}

	/**
	 * Creates a DjdbcStatement object for sending SQL statements to the
	 * database. SQL statements without parameters are normally executed using
	 * Statement objects.
	 * <p>
	 * 
	 * @return The new DjdbcStatement
	 * @throws java.sql.SQLException
	 *             Thrown when any SQL database access error occurs
	 */
	public java.sql.Statement createStatement() throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside createStatement()");
		// The statement is logged before init, so the logged state is the one before it is bound
		// to this connection.
		DjdbcStatement stmt = new DjdbcStatement();
		if (Ocalog.canInfo()) Ocalog.info(this, "Created Statement = " + stmt);
		stmt.init(this);
		return stmt;
	}

	/**
	 * Creates a DjdbcStatement object that will generate ResultSet objects with
	 * the given type and concurrency.
	 * 
	 * @param resultSetType
	 *            one of TYPE_FORWARD_ONLY,TYPE_SCROLL_INSENSITIVE, or
	 *            TYPE_SCROLL_SENSITIVE
	 * @param resultSetConcurrency
	 *            one of the CONCUR_READ_ONLY or CONCUR_UPDATABLE type
	 * @return The new DjdbcStatement
	 * @throws java.sql.SQLException
	 *             Thrown when any SQL database access error occurs
	 */
	public java.sql.Statement createStatement(int resultSetType, int resultSetConcurrency) throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside createStatement(int, int)");
		DjdbcStatement stmt = new DjdbcStatement();
		if (Ocalog.canInfo()) Ocalog.info(this, "Created Statement = " + stmt);
		stmt.init(this, resultSetType, resultSetConcurrency);
		return stmt;
	}

	/**
	 * Creates a DjdbcPreparedStatement object for sending parameterized SQL
	 * statements to the database.
	 * <p>
	 * 
	 * @return The new DjdbcPreparedStatement
	 * @throws java.sql.SQLException
	 *             Thrown when any SQL database access error occurs
	 */
	public java.sql.PreparedStatement prepareStatement(String sql) throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside prepareStatement()");
		DjdbcPreparedStatement stmt = new DjdbcPreparedStatement();

		if (Ocalog.canInfo()) {
			Ocalog.info(this, "DQL Statement = " + sql);
			Ocalog.info(this, "Created Prepared Statement = " + stmt);
		}

		stmt.init(this, sql);
		return stmt;
	}

	/**
	 * Creates a DjdbcCallableStatement object for sending parameterized SQL
	 * statements to the database.
	 * <p>
	 * 
	 * @return The new DjdbcCallableStatement
	 * @throws java.sql.SQLException
	 *             Thrown when any SQL database access error occurs
	 */
	public java.sql.CallableStatement prepareCall(String sql) throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside prepareCall()");
		DjdbcCallableStatement stmt = new DjdbcCallableStatement();

		if (Ocalog.canInfo()) {
			Ocalog.info(this, "DQL Statement = " + sql);
			Ocalog.info(this, "Created Callable Statement = " + stmt);
		}

		stmt.init(this, sql);
		return stmt;
	}

	/**
	 * @see java.sql.Connection#prepareStatement
	 * @param sql
	 * @param resultSetType
	 * @param resultSetConcurrency
	 * @throws java.sql.SQLException
	 * @returns PreparedStatement
	 */
	public java.sql.PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside prepareStatement(str, int, int)");
		// Logged unconditionally, so the DQL text appears even when info logging is off, and twice
		// when it is on.
		Ocalog.info(this, "DQL Statement = " + sql);
		DjdbcPreparedStatement stmt = new DjdbcPreparedStatement();

		if (Ocalog.canInfo()) {
			Ocalog.info(this, "DQL Statement = " + sql);
			Ocalog.info(this, "Created Prepared Statement = " + stmt);
		}

		stmt.init(this, sql, resultSetType, resultSetConcurrency);
		return stmt;
	}

	/**
	 * @see java.sql.Connection#prepareCall
	 * @param sql
	 * @param resultSetType
	 * @param resultSetConcurrency
	 * @throws java.sql.SQLException
	 * @returns Callable Statement
	 */
	public java.sql.CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside prepareCall(str, int, int)");
		DjdbcCallableStatement stmt = new DjdbcCallableStatement();

		if (Ocalog.canInfo()) {
			Ocalog.info(this, "DQL Statement = " + sql);
			Ocalog.info(this, "Created Callable Statement = " + stmt);
		}

		stmt.init(this, sql, resultSetType, resultSetConcurrency);
		return stmt;
	}

	/**
	 * Returns the docbase name.
	 * <p>
	 * 
	 * @return The Name
	 * @throws java.sql.SQLException if there is a db access err
	 * 
	 */
	public String getCatalog() throws java.sql.SQLException {
		// The docbase name doubles as the JDBC catalog; it is null when no "database" property was
		// given.
		return m_DocbaseName;
	}

	/**
	 * Creates a Database MetaData object for all the information
	 * on the database.
	 * <p>
	 * 
	 * @return A DjdbcDatabaseMetaData object
	 * @throws java.sql.SQLException
	 *             Thrown when any SQL database access error occurs
	 *             <p>
	 * @see java.sql.DatabaseMetaData
	 */
	public java.sql.DatabaseMetaData getMetaData() throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside getMetaData()");
		return new DjdbcDatabaseMetaData(this);
	}

	/**
	 * Stores the auto commit flag only.
	 * <p>
	 * 
	 * @param autoCommit
	 *            true if you want to autoCommit
	 * @throws java.sql.SQLException
	 *             if there is a db access err
	 * 
	 */
	public void setAutoCommit(boolean autoCommit) throws java.sql.SQLException {
		// Nothing is sent to the server; the flag only decides whether commit and rollback return
		// early, and both do nothing in either case.
		m_AutoCommit = autoCommit;
	}

	/**
	 * returns auto commit value boolean.
	 * <p>
	 * 
	 * @return boolean
	 * @throws java.sql.SQLException
	 *             if there is a db access err
	 * 
	 */
	public boolean getAutoCommit() throws java.sql.SQLException {
		return m_AutoCommit;
	}

	/**
	 * no-op: transactions are not supported.
	 * <p>
	 * 
	 * @throws java.sql.SQLException
	 *             if there is a db access err
	 * 
	 */
	public void commit() throws java.sql.SQLException {
		// Returns with no effect whether auto commit is on or off; no work is ever made durable or
		// undone here.
		if (m_AutoCommit) { return; }
	}

	/**
	 * does  not rollback changes.
	 * <p>
	 * 
	 * @throws java.sql.SQLException
	 *             if there is a db access err
	 * 
	 */
	public void rollback() throws java.sql.SQLException {
		if (m_AutoCommit) { return; }
	}

	/**
	 * Disconnects the Session object and drops the reference to it.
	 * <p>
	 * 
	 * @throws java.sql.SQLException
	 *             if the session is adopted or already disconnected
	 */
	public void close() throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside close of Connection");

		try {
			// A connection with no session is closed again without error, so close() may be called
			// more than once.
			if (m_Session != null) m_Session.disconnect();
		} catch (DfException de) {
			Ocalog.error(this, "Error in disconnect session: ", de);
			throw new java.sql.SQLException("This is an adopted session or this session is already diconnected");
		} finally {
			// Runs even when disconnect throws, so after any close() the connection reports
			// isClosed() and getSession() returns null.
			m_Session = null;
		}
	}

	/**
	 * true when there is no session.
	 * <p>
	 * 
	 * @return boolean
	 * @throws java.sql.SQLException
	 *             if there is a db access err
	 * 
	 */
	public boolean isClosed() throws java.sql.SQLException {
		// Closed state depends only on the session reference, not on whether the server still
		// holds the session.
		if (m_Session == null) {
			return (true);
		} else {
			return (false);
		}
	}

	/**
	 * Stores the read only flag only.
	 * <p>
	 * 
	 * @throws java.sql.SQLException
	 *             if there is a db access err
	 * 
	 */
	public void setReadOnly(boolean readOnly) throws java.sql.SQLException {
		// While set, a statement refuses to run INSERT, UPDATE, DELETE or DROP.
		m_ReadOnly = readOnly;
	}

	/**
	 * returns the read only flag.
	 * <p>
	 * 
	 * @return boolean
	 * @throws java.sql.SQLException if there is a db access err
	 * 
	 */
	public boolean isReadOnly() throws java.sql.SQLException {
		return (m_ReadOnly);
	}

	/**
	 * Only TRANSACTION_NONE (no transactions) is accepted; other levels are logged
	 * and ignored.
	 * <p>
	 * 
	 * @throws java.sql.SQLException if there is a db access err
	 * 
	 */
	public void setTransactionIsolation(int level) throws java.sql.SQLException {
		// Any level other than TRANSACTION_NONE is logged as an error and dropped without
		// throwing, so getTransactionIsolation keeps returning the previous value, which starts at
		// TRANSACTION_NONE.
		if (level != TRANSACTION_NONE) {
			Ocalog.error(this, "Driver does not support Transaction");
			return;
		}
		m_TransactionLevel = level;
	}

	/**
	 * Not supported; always throws.
	 * <p>
	 * 
	 * @throws java.sql.SQLException always
	 * 
	 */
	public void setHoldability(int holdability) throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside setHoldability in DjdbcConnection");
		// The JDBC 3.0 methods below all throw the same message, so callers can't tell one
		// unsupported feature from another by the exception.
		throw new java.sql.SQLException("Driver does not support JDBC 3.0 functionality");
	}

	/**
	 * Not supported; always throws.
	 * <p>
	 * 
	 * @return int
	 * @throws java.sql.SQLException always
	 * 
	 */
	public int getHoldability() throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside getHoldability in DjdbcConnection");
		throw new java.sql.SQLException("Driver does not support JDBC 3.0 functionality");
	}

	/**
	 * Not supported; always throws.
	 * <p>
	 * 
	 * @return Savepoint
	 * @throws java.sql.SQLException always
	 * 
	 */
	public Savepoint setSavepoint() throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside setSavepoint in DjdbcConnection");
		throw new java.sql.SQLException("Driver does not support JDBC 3.0 functionality");

	}

	/**
	 * Not supported; always throws.
	 * <p>
	 * 
	 * @return Savepoint
	 * @throws java.sql.SQLException always
	 * 
	 */
	public Savepoint setSavepoint(String name) throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside setSavepoint(name) in DjdbcConnection");
		throw new java.sql.SQLException("Driver does not support JDBC 3.0 functionality");

	}

	/**
	 * Not supported; always throws.
	 * <p>
	 * 
	 * @throws java.sql.SQLException always
	 * 
	 */
	public void rollback(Savepoint savepoint) throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside rollback(savepoint) in DjdbcConnection");
		throw new java.sql.SQLException("Driver does not support JDBC 3.0 functionality");

	}

	/**
	 * Not supported; always throws.
	 * <p>
	 * 
	 * @throws java.sql.SQLException always
	 * 
	 */
	public void releaseSavepoint(Savepoint savepoint) throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside releaseSavepoint(savepoint) in DjdbcConnection");
		throw new java.sql.SQLException("Driver does not support JDBC 3.0 functionality");

	}

	/**
	 * Not supported; always throws.
	 * <p>
	 * 
	 * @return Statement
	 * @throws java.sql.SQLException always
	 * 
	 */
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside createStatement(resultSetType,resultSetConcurrency,resultSetHoldability) in DjdbcConnection");
		throw new java.sql.SQLException("Driver does not support JDBC 3.0 functionality");

	}

	/**
	 * Not supported; always throws.
	 * <p>
	 * 
	 * @return PreparedStatement
	 * @throws java.sql.SQLException always
	 * 
	 */
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside prepareStatement(sql,resultSetConcurrency,resultSetType,resultSetHoldability) in DjdbcConnection");
		throw new java.sql.SQLException("Driver does not support JDBC 3.0 functionality");

	}

	/**
	 * Not supported; always throws.
	 * <p>
	 * 
	 * @return CallableStatement
	 * @throws java.sql.SQLException always
	 * 
	 */
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside prepareCall(sql,resultSetType,resultSetConcurrency,resultSetHoldability) in DjdbcConnection");
		throw new java.sql.SQLException("Driver does not support JDBC 3.0 functionality");

	}

	/**
	 * Not supported; always throws.
	 * <p>
	 * 
	 * @return PreparedStatement
	 * @throws java.sql.SQLException always
	 * 
	 */
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside prepareStatement(sql,autoGeneratedKeys) in DjdbcConnection");
		throw new java.sql.SQLException("Driver does not support JDBC 3.0 functionality");

	}

	/**
	 * Not supported; always throws.
	 * <p>
	 * 
	 * @return PreparedStatement
	 * @throws java.sql.SQLException always
	 * 
	 */
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside prepareStatement(sql,columnIndexes[]) in DjdbcConnection");
		throw new java.sql.SQLException("Driver does not support JDBC 3.0 functionality");

	}

	/**
	 * Not supported; always throws.
	 * <p>
	 * 
	 * @return PreparedStatement
	 * @throws java.sql.SQLException always
	 * 
	 */
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws java.sql.SQLException {
		if (Ocalog.canDebug()) Ocalog.debug(this, "Inside prepareStatement(sql,columnNames[]) in DjdbcConnection");
		throw new java.sql.SQLException("Driver does not support JDBC 3.0 functionality");

	}

	/**
	 * Returns the stored transaction isolation level.
	 * <p>
	 * 
	 * @return m_TransactionLevel
	 * @throws java.sql.SQLException if there is a db access err
	 * 
	 */
	public int getTransactionIsolation() throws java.sql.SQLException {
		return (m_TransactionLevel);
	}

}
