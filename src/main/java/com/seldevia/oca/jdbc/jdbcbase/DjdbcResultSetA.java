/*
 * Supplies the ResultSet methods that subclasses need not write, and leaves column access,
 * navigation and the remaining updates to them. Every method here except isWrapperFor throws
 * SQLException. Three distinct messages let a caller tell an unsupported JDBC 4.0 call from
 * holdability and from the deprecated stream.
 */
package com.seldevia.oca.jdbc.jdbcbase;

import java.io.InputStream;
import java.io.Reader;
import java.sql.NClob;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;

/**
 * Base result set for the docbase driver: the JDBC 4.0 functions, which the driver does not
 * support, and the deprecated getUnicodeStream. Subclasses supply the rest.
 */
public abstract class DjdbcResultSetA implements ResultSet {

    /**
     * Typed reads throw in both the index and the label form. Callers must use the untyped
     * getObject or a typed getter such as getString, and convert the value themselves.
     */
    public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * Throws instead of reporting the state, so code that checks a result set before use must
     * catch SQLException or track closing itself.
     */
    public boolean isClosed() throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * The only method here with the JDBC 3.0 message; a caller cannot learn from this class
     * whether cursors stay open across a commit.
     */
    public int getHoldability() throws SQLException {
        throw new SQLException("Driver does not support JDBC 3.0 functionality");
    }

    /**
     * Row ids cannot be read by index or by label, and updateRowId below throws too, so no row can
     * be addressed by RowId.
     */
    public RowId getRowId(int columnIndex) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public RowId getRowId(String columnLabel) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * NClob values cannot be read in either form, so such a column must be fetched through the
     * subclass's non-national getters.
     */
    public NClob getNClob(String columnLabel) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public NClob getNClob(int columnIndex) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * SQLXML reads throw in both forms, so XML content can only arrive through other getters.
     */
    public SQLXML getSQLXML(String columnLabel) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public SQLXML getSQLXML(int columnIndex) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * National-character strings are not returned, so getString is the route for reading character
     * columns.
     */
    public String getNString(int columnIndex) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public String getNString(String columnLabel) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * National-character readers throw too, by label or by index; getCharacterStream from the
     * subclass is the other route.
     */
    public Reader getNCharacterStream(String columnLabel) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public Reader getNCharacterStream(int columnIndex) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * Refused with a message of its own, distinct from the unsupported-4.0 one, for the
     * column-index form; the label form is left to the subclass.
     */
    public InputStream getUnicodeStream(int columnIndex) throws SQLException {
        throw new SQLException("Function was deprecated");
    }

    /**
     * Only the stream updates added in JDBC 4.0 throw here, the ones with no length or with a long
     * length. The forms that take an int length belong to the subclass.
     */
    public void updateAsciiStream(String columnLabel, InputStream inputStream) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateAsciiStream(String columnLabel, InputStream inputStream, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateAsciiStream(int columnIndex, InputStream inputStream, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateAsciiStream(int columnIndex, InputStream inputStream) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * Binary stream updates follow the same split: the no-length and long-length forms throw, and
     * the int-length forms belong to subclasses.
     */
    public void updateBinaryStream(String columnLabel, InputStream inputStream) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateBinaryStream(int columnIndex, InputStream inputStream) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateBinaryStream(String columnLabel, InputStream inputStream, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateBinaryStream(int columnIndex, InputStream inputStream, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * Character stream updates likewise throw for their no-length and long-length forms.
     */
    public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateCharacterStream(int columnIndex, Reader reader) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateCharacterStream(int columnIndex, Reader reader, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * Blob updates from a stream throw whether or not a length is given. Updating with a Blob
     * object is not covered here and stays with subclasses.
     */
    public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * Clob follows the same split: updates from a Reader throw, and the form that takes a Clob
     * object stays with subclasses.
     */
    public void updateClob(int columnIndex, Reader reader) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateClob(String columnLabel, Reader reader) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateClob(int columnIndex, Reader reader, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateClob(String columnLabel, Reader reader, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * Both forms throw, matching getRowId above.
     */
    public void updateRowId(int columnIndex, RowId rowId) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateRowId(String columnLabel, RowId rowId) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * National-character updates all throw, whether from a string, an NClob, a reader or a
     * character stream. Only the non-national update methods can change such columns.
     */
    public void updateNString(int columnIndex, String value) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateNString(String columnLabel, String value) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateNClob(String columnLabel, NClob nClob) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateNClob(int columnIndex, Reader reader) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateNClob(String columnLabel, Reader reader) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * XML values cannot be written back, which matches getSQLXML above.
     */
    public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * All four NCharacterStream update overloads throw as well, sized or not.
     */
    public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateNCharacterStream(int columnIndex, Reader reader) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public void updateNCharacterStream(int columnIndex, Reader reader, long length) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    /**
     * unwrap throws for every interface and isWrapperFor always answers false, so no
     * driver-specific class can be reached through the standard wrapper calls.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw new SQLException("Driver does not support JDBC 4.0 functionality");
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return false;
    }
}
