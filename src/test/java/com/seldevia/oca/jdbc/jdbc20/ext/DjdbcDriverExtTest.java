/*
 * Tests the ext driver, which is reached through the URL jdbc:documentum:oca:docbaseext@extbase;
 * the base driver class is loaded first. The @BeforeClass step sets a new docbase.dir, loads both
 * driver classes and opens one shared connection, s_Con, as tuser1. It then inserts two
 * dm_document rows, one created in 2001 with two keywords and one created in 1999, plus a
 * dm_registered row that describes reg_table. Every test reads those rows through s_Con, and no
 * test closes it.
 */
package com.seldevia.oca.jdbc.jdbc20.ext;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import org.junit.BeforeClass;
import org.junit.Test;

/** The ext driver on the stand-in docbase, with the base driver registered first. */
public class DjdbcDriverExtTest
{
	/**
	 * Shared by every test in the class. Its rows are written once, in docbase().
	 */
	private static Connection s_Con;

	@BeforeClass
	public static void docbase() throws Exception
	{
		System.setProperty("docbase.dir", Files.createTempDirectory("docbase").toString());
		Class.forName("com.seldevia.oca.jdbc.jdbc20.DjdbcDriver");
		Class.forName("com.seldevia.oca.jdbc.jdbc20.ext.DjdbcDriverExt");
		Properties props = new Properties();
		props.put("user", "tuser1");
		props.put("password", "secret");
		s_Con = DriverManager.getConnection("jdbc:documentum:oca:docbaseext@extbase", props);
		Statement stmt = s_Con.createStatement();
		stmt.executeUpdate("insert into dm_document (object_name, keywords, r_creation_date)"
			+ " values ('ext one', ARRAY['red', 'green'], TIMESTAMP '2001-02-03 10:00:00')");
		stmt.executeUpdate("insert into dm_document (object_name, r_creation_date) values ('ext two', TIMESTAMP '1999-01-01 00:00:00')");
		// The three arrays are read in parallel by position. code is a STRING column of length 8,
		// and amount is an INTEGER column of length 0.
		stmt.executeUpdate("insert into dm_registered (object_name, column_name, column_datatype, column_length)"
			+ " values ('reg_table', ARRAY['code', 'amount'], ARRAY['STRING', 'INTEGER'], ARRAY[8, 0])");
	}

	/**
	 * Runs the query on s_Con and collects object_name from each row, in result order.
	 */
	private static List<String> names(String sql) throws Exception
	{
		ResultSet rs = s_Con.createStatement().executeQuery(sql);
		List<String> names = new ArrayList<String>();
		while (rs.next())
		{
			names.add(rs.getString("object_name"));
		}
		return names;
	}

	@Test
	public void connectsAsExtConnection() throws Exception
	{
		assertTrue(s_Con instanceof DjdbcConnectionExt);
		try
		{
			// Without a user, the ext driver also refuses to connect.
			DriverManager.getConnection("jdbc:documentum:oca:docbaseext@extbase", new Properties());
			fail("a login without a user is refused");
		}
		catch (SQLException expected)
		{
		}
	}

	/**
	 * The first query uses the DQL DATE function and finds exactly one row, ext one, the only row
	 * created after 2000-01-01. Each following query must give that same list while writing the
	 * filter in a form the driver is expected to rewrite: a quoted database prefix, an N'...'
	 * literal, {d} and {ts} escapes in lower and upper case, and an {oj} outer-join escape. 'ext
	 * oneN' checks that an N at the end of a literal's text is left alone.
	 */
	@Test(timeout = 20000)
	public void rewritesSqlToDql() throws Exception
	{
		List<String> expected = names("select object_name from dm_document where r_creation_date > DATE('2000-01-01','yyyy-mm-dd')");
		assertEquals(1, expected.size());
		assertEquals(expected, names("select object_name from \"extbase\".dm_document where object_name = N'ext one'"));
		assertEquals(0, names("select object_name from dm_document where object_name = 'ext oneN'").size());
		assertEquals(expected, names("select object_name from dm_document where r_creation_date > {d '2000-01-01'}"));
		assertEquals(expected, names("select object_name from dm_document where r_creation_date > {D '2000-01-01'}"));
		assertEquals(expected, names("select object_name from dm_document where r_creation_date > {ts '2000-01-01 00:00:00'}"));
		assertEquals(expected, names("select object_name from dm_document where r_creation_date > {TS '2000-01-01 00:00:00'}"));
		assertEquals(expected, names("select d.object_name from {oj dm_document d left outer join dm_registered r"
			+ " on d.object_name = r.object_name} where d.object_name = 'ext one'"));
	}

	@Test
	public void getStringJoinsRepeatingValues() throws Exception
	{
		// Read with getString, a repeating attribute gives its values joined by commas with no
		// spaces.
		ResultSet rs = s_Con.createStatement().executeQuery("select r_object_id, keywords from dm_document where object_name = 'ext one'");
		assertTrue(rs.next());
		assertEquals("red,green", rs.getString("keywords"));
	}

	/**
	 * getTables must list both ordinary types and registered tables. Here dm_document has 7
	 * columns, one more than DocbaseJobsTest expects from the base driver, and r_object_id is one
	 * of them.
	 */
	@Test
	public void metaDataListsTypesAndRegisteredTables() throws Exception
	{
		DatabaseMetaData md = s_Con.getMetaData();
		List<String> tables = new ArrayList<String>();
		ResultSet rs = md.getTables(null, null, null, null);
		while (rs.next())
		{
			tables.add(rs.getString("TABLE_NAME"));
		}
		assertTrue(tables.toString(), tables.contains("dm_document") && tables.contains("reg_table"));

		List<String> columns = new ArrayList<String>();
		rs = md.getColumns(null, null, "dm_document", null);
		while (rs.next())
		{
			columns.add(rs.getString("COLUMN_NAME"));
		}
		assertEquals(7, columns.size());
		assertTrue(columns.contains("r_object_id"));
		rs = md.getColumns(null, null, "dm_document", null);
		while (rs.next())
		{
			// For every column, DATA_TYPE must read the same as int and as short.
			assertEquals(rs.getInt("DATA_TYPE"), rs.getShort("DATA_TYPE"));
		}

		// The columns of the registered table come from the dm_registered row, in order: code,
		// with STRING mapped to VARCHAR, then amount as INTEGER, and no third column.
		rs = md.getColumns(null, null, "reg_table", null);
		assertTrue(rs.next());
		assertEquals("code", rs.getString("COLUMN_NAME"));
		assertEquals(Types.VARCHAR, rs.getInt("DATA_TYPE"));
		assertEquals(Types.VARCHAR, rs.getShort("DATA_TYPE"));
		assertTrue(rs.next());
		assertEquals(Types.INTEGER, rs.getInt("DATA_TYPE"));
		assertFalse(rs.next());
	}
}
