/*
 * Stand-in for the docbase client library (com.seldevia.fc), which cannot be had here.
 * A session on a docbase hands the DQL text to an embedded H2 database, one per docbase name,
 * kept in files under the directory named by the system property docbase.dir (default
 * target/docbase). Sign-in is not rebuilt: a login that names a user opens a session.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfTime;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.common.IDfLoginInfo;
import java.io.File;
import java.sql.Array;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

public class DfSession implements IDfSession
{
	/** Bytes of content in one row of a content collection. */
	static final int BUFFER_SIZE = 16384;

	private static final String[] SCHEMA = {
		"CREATE SEQUENCE IF NOT EXISTS dm_object_seq",
		"CREATE TABLE IF NOT EXISTS dm_type (name VARCHAR(64) PRIMARY KEY, attr_name VARCHAR(64) ARRAY,"
			+ " attr_type INT ARRAY, attr_repeating BOOLEAN ARRAY, attr_length INT ARRAY)",
		"CREATE TABLE IF NOT EXISTS dm_registered (object_name VARCHAR(64) PRIMARY KEY, column_name VARCHAR(64) ARRAY,"
			+ " column_datatype VARCHAR(32) ARRAY, column_length INT ARRAY)",
		"CREATE TABLE IF NOT EXISTS dm_document (r_object_id VARCHAR(16) DEFAULT ('09' || LPAD(TO_CHAR(NEXT VALUE FOR"
			+ " dm_object_seq, 'FMXXXXXXXXXXXXXX'), 14, '0')) PRIMARY KEY, object_name VARCHAR(255), title VARCHAR(400),"
			+ " keywords VARCHAR(48) ARRAY, r_creation_date TIMESTAMP DEFAULT CURRENT_TIMESTAMP, world_permit INT DEFAULT 3,"
			+ " a_content_type VARCHAR(32))",
		"CREATE TABLE IF NOT EXISTS dmr_content (parent_id VARCHAR(16), full_format VARCHAR(64), page INT DEFAULT 0,"
			+ " content VARBINARY)",
		"CREATE ALIAS IF NOT EXISTS DATE FOR 'com.seldevia.fc.client.DfSession.date'" };

	/** The API commands the session knows, with their kind: 0 get, 1 set, 2 exec. */
	private static final Map<String, Integer> API_COMMANDS = new HashMap<String, Integer>();
	static
	{
		API_COMMANDS.put("get", 0);
		API_COMMANDS.put("set", 1);
		API_COMMANDS.put("destroy", 2);
	}

	private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
	private static final Pattern UNION = Pattern.compile("\\s+union\\s+", Pattern.CASE_INSENSITIVE);

	private static final Map<String, DfSession> s_Sessions = new HashMap<String, DfSession>();
	private static int s_NextId = 0;

	private final Connection m_Connection;
	private final String m_Docbase;
	private final String m_Id;
	private final boolean m_Adopted;
	private final ReentrantLock m_Lock;
	private boolean m_Connected = true;

	private DfSession(Connection conn, String docbase, String id, boolean adopted, ReentrantLock lock)
	{
		m_Connection = conn;
		m_Docbase = docbase;
		m_Id = id;
		m_Adopted = adopted;
		m_Lock = lock;
	}

	static synchronized DfSession open(String docbase, IDfLoginInfo loginInfo) throws DfException
	{
		if (loginInfo == null || loginInfo.getUser() == null || loginInfo.getUser().length() == 0)
		{
			throw new DfException("Login refused: no user name given");
		}
		if (docbase == null || !NAME.matcher(docbase).matches())
		{
			throw new DfException("Unknown docbase " + docbase);
		}
		try
		{
			File dir = new File(System.getProperty("docbase.dir", "target/docbase"));
			// the database stays open at JVM exit, when the class loader that holds H2 may already be closed
			Connection conn = DriverManager.getConnection("jdbc:h2:" + new File(dir, docbase).getAbsolutePath()
				+ ";DB_CLOSE_ON_EXIT=FALSE");
			Statement stmt = conn.createStatement();
			for (String sql : SCHEMA)
			{
				stmt.execute(sql);
			}
			describeType(conn, "dm_document");
			stmt.execute("CHECKPOINT");
			DfSession session = new DfSession(conn, docbase, "s" + s_NextId++, false, new ReentrantLock());
			s_Sessions.put(session.m_Id, session);
			return session;
		}
		catch (SQLException x)
		{
			throw new DfException("Cannot open docbase " + docbase + ": " + x.getMessage(), x);
		}
	}

	/** Writes the dm_type row of a table from its columns; r_object_id, which every object has, is left out. */
	private static void describeType(Connection conn, String type) throws SQLException
	{
		ResultSetMetaData md = conn.createStatement().executeQuery("SELECT * FROM " + type + " WHERE 1 = 0").getMetaData();
		int n = md.getColumnCount() - 1;
		Object[] names = new Object[n], types = new Object[n], repeating = new Object[n], lengths = new Object[n];
		for (int i = 0; i < n; i++)
		{
			names[i] = md.getColumnLabel(i + 2).toLowerCase();
			types[i] = typeOf((String) names[i], md.getColumnTypeName(i + 2));
			repeating[i] = md.getColumnType(i + 2) == java.sql.Types.ARRAY;
			lengths[i] = md.getPrecision(i + 2);
		}
		PreparedStatement stmt = conn.prepareStatement("MERGE INTO dm_type KEY (name) VALUES (?, ?, ?, ?, ?)");
		stmt.setString(1, type);
		stmt.setObject(2, names);
		stmt.setObject(3, types);
		stmt.setObject(4, repeating);
		stmt.setObject(5, lengths);
		stmt.executeUpdate();
	}

	static synchronized DfSession adopt(String id) throws DfException
	{
		DfSession owner = s_Sessions.get(id);
		if (owner == null)
		{
			throw new DfException("No DMCL session " + id);
		}
		return new DfSession(owner.m_Connection, owner.m_Docbase, id, true, owner.m_Lock);
	}

	/** The attribute type of a column: 0 boolean, 1 integer, 2 string, 3 id, 4 time, 5 double. */
	static int typeOf(String name, String sqlTypeName)
	{
		String t = sqlTypeName.toUpperCase();
		if (name.endsWith("_id"))
			return 3;
		if (t.startsWith("BOOLEAN"))
			return 0;
		if (t.startsWith("TIME") || t.startsWith("DATE"))
			return 4;
		if (t.startsWith("INT") || t.startsWith("BIGINT") || t.startsWith("SMALLINT") || t.startsWith("TINYINT"))
			return 1;
		if (t.startsWith("DOUBLE") || t.startsWith("REAL") || t.startsWith("FLOAT") || t.startsWith("NUMERIC")
			|| t.startsWith("DECIMAL") || t.startsWith("DECFLOAT"))
			return 5;
		return 2;
	}

	/** DQL's DATE(value, format) function, format in DQL's pattern letters. */
	public static Timestamp date(String value, String format) throws ParseException
	{
		return new Timestamp(new SimpleDateFormat(DfTime.javaPattern(format)).parse(value).getTime());
	}

	private void checkConnected() throws DfException
	{
		if (!m_Connected || (m_Adopted && !s_Sessions.containsKey(m_Id)))
		{
			throw new DfException("The session is disconnected");
		}
	}

	IDfCollection execute(String dql, int queryType) throws DfException
	{
		checkConnected();
		try
		{
			if (queryType == 1002)
			{
				return content(dql.trim(), null, 0);
			}
			if (queryType == 1)
			{
				int n = m_Connection.createStatement().executeUpdate(dql);
				checkpoint();
				String word = dql.trim().toUpperCase();
				String name = word.startsWith("INSERT") ? "rows_inserted" : word.startsWith("DELETE") ? "rows_deleted" : "rows_updated";
				List<Object[]> rows = new ArrayList<Object[]>();
				rows.add(new Object[] { n });
				return new DfCollection(this, new String[] { name }, new int[] { 1 }, new boolean[] { false }, rows);
			}
			return query(dql);
		}
		catch (SQLException x)
		{
			throw new DfException("[DM_QUERY_E_SYNTAX] " + x.getMessage(), x);
		}
	}

	/** Writes what is committed to the database file before the call returns, as a server keeps it after its client ends. */
	private void checkpoint() throws SQLException
	{
		m_Connection.createStatement().execute("CHECKPOINT");
	}

	/**
	 * Runs a read query. The parts of a union run one by one and their rows are joined. A
	 * repeating attribute selected without r_object_id gives a row for each of its values.
	 */
	private DfCollection query(String dql) throws SQLException
	{
		String[] names = null;
		int[] types = null;
		boolean[] repeating = null;
		List<Object[]> rows = new ArrayList<Object[]>();
		for (String part : UNION.split(dql))
		{
			ResultSet rs = m_Connection.createStatement().executeQuery(part);
			ResultSetMetaData md = rs.getMetaData();
			int n = md.getColumnCount();
			boolean[] partRepeating = new boolean[n];
			for (int i = 0; i < n; i++)
			{
				partRepeating[i] = md.getColumnType(i + 1) == java.sql.Types.ARRAY;
			}
			if (names == null)
			{
				names = new String[n];
				types = new int[n];
				repeating = partRepeating;
				for (int i = 0; i < n; i++)
				{
					names[i] = md.getColumnLabel(i + 1).toLowerCase();
					types[i] = typeOf(names[i], md.getColumnTypeName(i + 1));
				}
			}
			boolean expand = !Arrays.asList(names).contains("r_object_id");
			while (rs.next())
			{
				Object[] row = new Object[n];
				int count = 1;
				for (int i = 0; i < n; i++)
				{
					Object v = rs.getObject(i + 1);
					row[i] = v instanceof Array ? ((Array) v).getArray() : v instanceof java.util.Date ? rs.getTimestamp(i + 1) : v;
					if (partRepeating[i])
					{
						row[i] = row[i] == null ? new Object[0] : row[i];
						count = Math.max(count, ((Object[]) row[i]).length);
					}
				}
				for (int k = 0; k < (expand ? count : 1); k++)
				{
					// a part of a union may differ from the first part in which attributes repeat
					Object[] one = new Object[n];
					for (int i = 0; i < n; i++)
					{
						Object v = row[i];
						if (partRepeating[i] && (expand || !repeating[i]))
						{
							Object[] all = (Object[]) v;
							int at = expand ? k : 0;
							v = at < all.length ? all[at] : null;
						}
						one[i] = repeating[i] && !(v instanceof Object[]) ? (v == null ? new Object[0] : new Object[] { v }) : v;
					}
					if (!contains(rows, one))
					{
						rows.add(one);
					}
				}
			}
			rs.close();
		}
		return new DfCollection(this, names, types, repeating, rows);
	}

	private static boolean contains(List<Object[]> rows, Object[] row)
	{
		for (Object[] r : rows)
		{
			if (Arrays.deepEquals(r, row))
			{
				return true;
			}
		}
		return false;
	}

	/** The content of an object as rows of buffer_size, current_length and _content_buffer. */
	IDfCollection content(String objectId, String format, int page) throws DfException, SQLException
	{
		checkConnected();
		PreparedStatement stmt = m_Connection.prepareStatement("SELECT c.content FROM dmr_content c LEFT JOIN dm_document d"
			+ " ON d.r_object_id = c.parent_id WHERE c.parent_id = ? AND c.page = ? AND (? IS NULL OR c.full_format = ?)"
			+ " ORDER BY CASE WHEN c.full_format = d.a_content_type THEN 0 ELSE 1 END");
		stmt.setString(1, objectId);
		stmt.setInt(2, page);
		stmt.setString(3, format);
		stmt.setString(4, format);
		ResultSet rs = stmt.executeQuery();
		if (!rs.next())
		{
			throw new DfException("No content of " + objectId + " in format " + format + ", page " + page);
		}
		byte[] bytes = rs.getBytes(1);
		List<Object[]> rows = new ArrayList<Object[]>();
		for (int off = 0; off < bytes.length; off += BUFFER_SIZE)
		{
			int len = Math.min(BUFFER_SIZE, bytes.length - off);
			rows.add(new Object[] { BUFFER_SIZE, len, Arrays.copyOfRange(bytes, off, off + len) });
		}
		return new DfCollection(this, new String[] { "buffer_size", "current_length", "_content_buffer" },
			new int[] { 1, 1, 2 }, new boolean[3], rows);
	}

	public void disconnect() throws DfException
	{
		synchronized (DfSession.class)
		{
			if (m_Adopted || !m_Connected)
			{
				throw new DfException("An adopted or disconnected session cannot be disconnected");
			}
			m_Connected = false;
			s_Sessions.remove(m_Id);
		}
		try
		{
			m_Connection.close();
		}
		catch (SQLException x)
		{
			throw new DfException(x.getMessage(), x);
		}
	}

	public String getDocbaseName() throws DfException
	{
		return m_Docbase;
	}

	public IDfType getType(String typeName) throws DfException
	{
		checkConnected();
		try
		{
			PreparedStatement stmt = m_Connection.prepareStatement("SELECT name FROM dm_type WHERE name = ?");
			stmt.setString(1, typeName);
			return stmt.executeQuery().next() ? new IDfType() {} : null;
		}
		catch (SQLException x)
		{
			throw new DfException(x.getMessage(), x);
		}
	}

	/** Splits "id,attr" and checks that attr is a plain name. */
	private static String[] objectAttr(String args) throws DfException
	{
		String[] parts = args.split(",");
		if (parts.length != 2 || !NAME.matcher(parts[1].trim()).matches())
		{
			throw new DfException("Bad API arguments: " + args);
		}
		return new String[] { parts[0].trim(), parts[1].trim().toLowerCase() };
	}

	/**
	 * The command argument is not read: the value always comes from a dm_document column, or from
	 * the content length for r_content_size. The library's apiGet runs the named server API
	 * command.
	 */
	public String apiGet(String command, String args) throws DfException
	{
		checkConnected();
		String[] oa = objectAttr(args);
		try
		{
			if (oa[1].equals("r_content_size"))
			{
				IDfCollection c = content(oa[0], null, 0);
				int size = 0;
				while (c.next())
				{
					size += c.getInt("current_length");
				}
				return String.valueOf(size);
			}
			PreparedStatement stmt = m_Connection.prepareStatement("SELECT " + oa[1] + " FROM dm_document WHERE r_object_id = ?");
			stmt.setString(1, oa[0]);
			ResultSet rs = stmt.executeQuery();
			if (!rs.next())
			{
				throw new DfException("No object " + oa[0]);
			}
			return DfCollection.asString(rs.getObject(1) instanceof Array ? ((Object[]) rs.getArray(1).getArray())[0] : rs.getObject(1));
		}
		catch (SQLException x)
		{
			throw new DfException(x.getMessage(), x);
		}
	}

	public boolean apiSet(String command, String args, String value) throws DfException
	{
		checkConnected();
		String[] oa = objectAttr(args);
		try
		{
			// The command argument is ignored, and any attribute name given is written on the
			// dm_document row. The library's apiSet runs the named API command.
			PreparedStatement stmt = m_Connection.prepareStatement("UPDATE dm_document SET " + oa[1] + " = ? WHERE r_object_id = ?");
			stmt.setString(1, value);
			stmt.setString(2, oa[0]);
			if (stmt.executeUpdate() == 0)
			{
				throw new DfException("No object " + oa[0]);
			}
			checkpoint();
			return true;
		}
		catch (SQLException x)
		{
			throw new DfException(x.getMessage(), x);
		}
	}

	/** The one exec command known here is destroy. */
	public boolean apiExec(String command, String args) throws DfException
	{
		checkConnected();
		try
		{
			// The command argument is not read, so any exec deletes the object and its content.
			// The library's apiExec runs the command it is given.
			PreparedStatement stmt = m_Connection.prepareStatement("DELETE FROM dm_document WHERE r_object_id = ?");
			stmt.setString(1, args.trim());
			if (stmt.executeUpdate() == 0)
			{
				throw new DfException("No object " + args);
			}
			stmt = m_Connection.prepareStatement("DELETE FROM dmr_content WHERE parent_id = ?");
			stmt.setString(1, args.trim());
			stmt.executeUpdate();
			checkpoint();
			return true;
		}
		catch (SQLException x)
		{
			throw new DfException(x.getMessage(), x);
		}
	}

	/** For "command,session": a list whose element 2 is the command's kind. */
	public IDfList apiDesc(String description) throws DfException
	{
		final Integer kind = API_COMMANDS.get(description.split(",")[0].trim().toLowerCase());
		if (kind == null)
		{
			throw new DfException("[DM_API_E_NOTFOUND] Unknown API command: " + description);
		}
		return new IDfList()
		{
			public int getInt(int index) throws DfException
			{
				if (index != 2)
				{
					throw new DfException("No element " + index);
				}
				return kind.intValue();
			}
		};
	}

	public String getDMCLSessionId() throws DfException
	{
		return m_Id;
	}

	public Object getObject(final IDfId id) throws DfException
	{
		// No lookup is made, so any id gives an object, and a missing one fails only when its
		// content is asked for. The library's getObject fails at once for an id that has no
		// object.
		return new IDfSysObject()
		{
			public IDfCollection getCollectionForContent(String format, int page) throws DfException
			{
				try
				{
					return content(id.getId(), format, page);
				}
				catch (SQLException x)
				{
					throw new DfException(x.getMessage(), x);
				}
			}
		};
	}

	public String getDocbaseScope() throws DfException
	{
		return m_Docbase;
	}

	public boolean lock(int timeoutMillis) throws DfException
	{
		try
		{
			return m_Lock.tryLock(timeoutMillis, TimeUnit.MILLISECONDS);
		}
		catch (InterruptedException x)
		{
			throw new DfException("Interrupted while locking the session", x);
		}
	}

	/** One docbase only, so the scope stays on it. */
	public void setDocbaseScopeById(IDfId id) throws DfException
	{
	}

	/**
	 * The name given is ignored: the scope stays on this session's docbase, and that name is
	 * returned. The library moves the scope to the named docbase and returns the previous one.
	 */
	public String setDocbaseScope(String docbaseName) throws DfException
	{
		return m_Docbase;
	}

	public void unlock()
	{
		m_Lock.unlock();
	}

	public String toString()
	{
		return m_Id;
	}
}
