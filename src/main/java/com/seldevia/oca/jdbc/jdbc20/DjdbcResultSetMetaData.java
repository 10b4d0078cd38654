/*
 * Answers JDBC column questions for a query result from a snapshot of the collection's attributes.
 * init copies each attribute and its name out of the IDfCollection once, and every later call
 * reads only those stores, so init must run before any other method. Column indexes are 1-based
 * and are checked against the attribute count in getColumnName and getColumnType; most other
 * methods go through one of these two and inherit that check. getColumnType turns the attribute's
 * numeric data type into a java.sql.Types value, and the display size, type name, class name and
 * signedness all follow from that value.
 */
package com.seldevia.oca.jdbc.jdbc20;

import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfAttr;
import com.seldevia.oca.jdbc.common.StaticDefine;
import com.seldevia.oca.jdbc.jdbcbase.DjdbcResultSetMetaDataA;
import com.seldevia.oca.logging.Ocalog;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * This class is the Immediate Class which extends
 * DjdbcResultSetMetaDataA
 * <p>
 * Support Interface: ResultSetMetaData.
 * </p>
 * <p>
 * Extends JDBC-spec ResultSetMetaData interface
 * </p>
 */

public class DjdbcResultSetMetaData extends DjdbcResultSetMetaDataA {
    /**
     * Attributes in collection order; slot i holds the attribute of JDBC column i + 1.
     */
    private IDfAttr[] m_Attributes = null;
    /**
     * Names kept in the same order as m_Attributes, held in a list so getColumnNumber can search
     * them with indexOf.
     */
    private ArrayList m_ColumnNames = null;
    /**
     * Number of columns; while it is still 0 before init, every index check fails with "Invalid
     * column index".
     */
    private int m_AttributeCount = 0;


    /**
     * Reads the attribute count first, sizes both stores to it, then pulls each attribute by its
     * 0-based index; a DfException part way through is rethrown as SQLException and leaves the
     * stores only partly filled.
     */
    public void init(IDfCollection coll)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside init of ResultSetMetaData");

        try {
            m_AttributeCount = coll.getAttrCount();
            m_Attributes = new IDfAttr[m_AttributeCount];
            m_ColumnNames = new ArrayList(m_AttributeCount);

            for (int i = 0; i < m_AttributeCount; i++) {
                m_Attributes[i] = coll.getAttr(i);
                m_ColumnNames.add(m_Attributes[i].getName());
            }
        }
        catch (DfException e) {
            Ocalog.error(this, "Failed in init(): " + e);
            throw new SQLException("Failed in init of ResultSetMetaData" + e);
        }
    }


    /**
     * Returns the count captured by init, so it reflects the collection as it was at that moment.
     */
    public int getColumnCount()
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside getColumnCount");
        return m_AttributeCount;
    }


    /**
     * Only a column named r_object_id, compared ignoring case, reports true; getColumnName
     * supplies the index check.
     */
    public boolean isAutoIncrement(int column)
            throws SQLException {
        if (getColumnName(column).equalsIgnoreCase("r_object_id"))
            return true;

        return false;
    }


    /**
     * This and the other fixed answers (searchable, currency, schema, precision, scale, table,
     * catalog) never check the index, so an out-of-range column does not throw in them.
     */
    public boolean isCaseSensitive(int column)
            throws SQLException {
        return false;
    }


    public boolean isSearchable(int column)
            throws SQLException {
        return true;
    }


    public boolean isCurrency(int column)
            throws SQLException {
        return false;
    }


    /**
     * Always throws, so callers must be ready for an SQLException instead of a nullability
     * constant.
     */
    public int isNullable(int column)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "isNullable method not supported");

        throw new SQLException("Driver does not support this function");
    }


    /**
     * True only when getColumnType gives INTEGER; a column whose data type maps to DOUBLE or BIT
     * reports false.
     */
    public boolean isSigned(int column)
            throws SQLException {
        if (getColumnType(column) == java.sql.Types.INTEGER)
            return true;

        return false;
    }


    public int getColumnDisplaySize(int column)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside getColumnDisplaySize()");

        // Every column type returned by getColumnType has its own case, except the -1 for an
        // unknown data type, which falls to the default and throws.
        int colSize = -1;

        // A bad index throws inside getColumnType before the switch. Example: a data type of 1
        // maps to INTEGER, giving StaticDefine.MAX_INTEGER_LEN; a data type of 5 maps to DOUBLE,
        // giving 1024 * 1024 = 1048576.
        switch (getColumnType(column)) {
            case java.sql.Types.BIT:
                colSize = 5;
                break;

            case java.sql.Types.INTEGER:
                colSize = StaticDefine.MAX_INTEGER_LEN;
                break;

            case java.sql.Types.DOUBLE:
                colSize = (1024 * 1024);
                break;

            case java.sql.Types.TIME:
                colSize = StaticDefine.MAX_TIME_LEN;
                break;

            case java.sql.Types.DATE:
                colSize = (1024 * 1024);
                break;

            case java.sql.Types.TIMESTAMP:
                colSize = (1024 * 1024);
                break;

            case java.sql.Types.VARCHAR:
                colSize = StaticDefine.MAX_VARCHAR_LEN;
                break;

            case java.sql.Types.OTHER:
                colSize = StaticDefine.MAX_ID_LEN;
                break;

            default:
                throw new SQLException("Unknown Docbase column type");
        }
        return colSize;
    }


    /**
     * The label is the attribute name itself, with the same index check.
     */
    public String getColumnLabel(int column)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside getColumnLabel ");

        return getColumnName(column);
    }


    public String getColumnName(int column)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside getColumnName ");

        // Valid indexes run from 1 to m_AttributeCount; column 1 reads list slot 0.
        if (column < 1 || column > m_AttributeCount)
            throw new SQLException("Invalid column index");


        String colName = (String) m_ColumnNames.get(column - 1);
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getColumnName :" + colName);
        return colName;
    }


    /**
     * Searches with List.indexOf, which compares with String.equals, so the match is exact and
     * case-sensitive and the first of any duplicate names wins. Example: with names [r_object_id,
     * object_name], object_name is at index 1 and the method returns 2.
     */
    public int getColumnNumber(String column_name)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside getColumnName ");

        int i = m_ColumnNames.indexOf(column_name);
        if (i != -1)
            return i + 1;

        throw new SQLException("Column Name not found in ResulSet");
    }


    public String getSchemaName(int column)
            throws SQLException {
        return "";
    }


    public int getPrecision(int column)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Run getPrecision()");
        return 0;
    }


    public int getScale(int column)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside getScale()");
        return 0;
    }


    public String getTableName(int column)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside getTableName()");
        return "";
    }


    public String getCatalogName(int column)
            throws SQLException {
        return "";
    }


    public int getColumnType(int column)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside getColumnType()");

        if (column < 1 || column > m_AttributeCount)
            throw new SQLException("Invalid column index");

        int type = -1;
        // m_Attributes is 0-based while JDBC columns start at 1.
        int dataType = m_Attributes[column - 1].getDataType();

        // maps the Docbase attribute data type to a java.sql.Types value
        switch (dataType) {
            case 0:
                type = java.sql.Types.BIT;
                break;
            case 1:
                type = java.sql.Types.INTEGER;
                break;
            case 2:
                type = java.sql.Types.VARCHAR;
                break;
            case 3:
                type = java.sql.Types.OTHER;
                break;
            case 4:
                type = java.sql.Types.TIME;
                break;
            case 5:
                type = java.sql.Types.DOUBLE;
                break;
            default:
                // A data type outside 0 to 5 returns -1 at once, skipping the debug log; callers
                // treat -1 as unknown: getColumnDisplaySize throws, while getColumnTypeName and
                // getColumnClassName give OTHER.
                return -1;
        }

        if (Ocalog.canDebug())
            Ocalog.debug(this, "getColumnType() return value : " + type);
        return type;
    }


    public int getColumnType(String column_name)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside getColumnType(String)");

        try {
            // The name is resolved to its 1-based number first; an unknown name's SQLException is
            // logged and rethrown with the first message appended to the new one.
            int column = getColumnNumber(column_name);
            return getColumnType(column);
        }
        catch (SQLException e) {
            Ocalog.error(this, "Error in getColumnType", e);
            throw new SQLException("Error in getColumnType" + e);
        }
    }


    public String getColumnTypeName(int column)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside getColumnTypeName()");

        String type = null;

        // Names follow the mapped type code: VARCHAR reads STRING, OTHER reads ID, and the -1 of
        // an unknown data type falls to OTHER.
        switch (getColumnType(column)) {
            case java.sql.Types.BIT:
                type = "BOOLEAN";
                break;
            case java.sql.Types.INTEGER:
                type = "INTEGER";
                break;
            case java.sql.Types.DOUBLE:
                type = "DOUBLE";
                break;
            case java.sql.Types.TIME:
                type = "TIME";
                break;
            case java.sql.Types.DATE:
                type = "DATE";
                break;
            case java.sql.Types.TIMESTAMP:
                type = "TIME";
                break;
            case java.sql.Types.VARCHAR:
                type = "STRING";
                break;
            case java.sql.Types.OTHER:
                type = "ID";
                break;
            default:
                type = "OTHER";
                break;
        }
        return type;
    }

    /**
     * Set to true for those column names starts with "r_" or "i_"
     */
    public boolean isReadOnly(int column)
            throws SQLException {
        String sAttrName = getColumnName(column);
        sAttrName.trim();

        // The prefix test is case-sensitive: r_object_id is read-only, while R_OBJECT_ID and
        // object_name are writable.
        if (!sAttrName.startsWith("r_") && !sAttrName.startsWith("i_"))
            return false;

        return true;
    }


    /**
     * Exact inverse of isReadOnly, and isDefinitelyWritable returns the same answer, so both
     * inherit its r_/i_ rule and its index check.
     */
    public boolean isWritable(int column)
            throws SQLException {
        if (isReadOnly(column) == false)
            return true;

        return false;
    }


    public boolean isDefinitelyWritable(int column)
            throws SQLException {
        return isWritable(column);
    }


    public String getColumnClassName(int column)
            throws SQLException {
        if (Ocalog.canDebug())
            Ocalog.debug(this, "Inside getColumnClassName()");

        String sName = null;

        // Class names follow the mapped type code; BIT and INTEGER both give java.lang.Integer,
        // and an unknown data type yields the text OTHER instead of throwing.
        switch (getColumnType(column)) {
            case java.sql.Types.BIT:
                sName = "java.lang.Integer";
                break;

            case java.sql.Types.INTEGER:
                sName = "java.lang.Integer";
                break;

            case java.sql.Types.DOUBLE:
                sName = "java.lang.Double";
                break;

            case java.sql.Types.TIME:
                sName = "java.sql.Timestamp";
                break;

            case java.sql.Types.DATE:
            case java.sql.Types.TIMESTAMP:
                sName = "java.sql.Timestamp";
                break;

            case java.sql.Types.VARCHAR:
                sName = "java.lang.String";
                break;

            case java.sql.Types.OTHER:
                sName = "com.seldevia.fc.common.DfId";
                break;

            default:
                sName = "OTHER";
                break;
        }
        if (Ocalog.canDebug())
            Ocalog.debug(this, "getColumnClassName ... " + sName);

        return sName;
    }


}
