package com.seldevia.oca.jdbc.jdbc20;

import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.common.DfException;
import com.seldevia.oca.logging.Ocalog;

import java.sql.SQLException;
import java.sql.Types;

/**
 *
 * <p>Title: DjdbcMetadataResultSet </p>
 */
public class DjdbcMetadataResultSet extends DjdbcResultSet
{

    // Type can be Table or Column
    // Default is null
    protected String m_ResultSetType = null;

    // Docbase name : need this to return schema name
    protected String docbaseName = null;

    protected boolean registerTab = false;

    /**
     * public DjdbcMetadataResultSet()
     */
    public DjdbcMetadataResultSet()
    {
        super();
    }

    /**
     * public DjdbcMetadataResultSet(String)
     */
    public DjdbcMetadataResultSet(String type)
    {
        super();
        if (type != null)
            m_ResultSetType = type;
    }

    /**
     * public void init(IDfCollection)
     * Init stores the collection backing this ResultSet; no statement is associated
     * @param coll : Documentum collection
     * @throws SQLException
     */
    public void init(IDfCollection coll) throws SQLException
    {
        if (coll == null)
            throw new SQLException("null Collection object");
        m_Collection = coll;
        m_Statement = null;
    }

    /**
     * public void setDocbaseName(String)
     * @param name : name of the docbase
     */
    public void setDocbaseName(String name)
    {
        docbaseName = name;
    }

    /**
     * public void setIsRegisterTab(boolean)
     * @param reg : value of the isRegisterTab
     */
    public void setIsRegisterTab(boolean reg)
    {
        registerTab = reg;
    }

    /**
     * public String getString(String)
     * @param columnName : name of the column for which the value is desired
     * @return String: String equivalent of the column name
     */
    public String getString(String columnName) throws SQLException
    {
        try
        {
            String str = null;
            // m_ResultSetType is only set by the String constructor when its argument is non-null;
            // after the no-argument constructor it stays null and this call throws
            // NullPointerException. A type other than Table or Column makes every lookup return
            // null.
            if (m_ResultSetType.equalsIgnoreCase("Table"))
            {
                // Column names match case-insensitively, so "table_name" and "TABLE_NAME" give the
                // same value.
                if (columnName.equalsIgnoreCase("TABLE_CAT"))
                    str = null;
                else if (columnName.equalsIgnoreCase("TABLE_SCHEM"))
                    str = docbaseName;
                else if (columnName.equalsIgnoreCase("TABLE_NAME"))
                    str = m_Collection.getString("name");
                else if (columnName.equalsIgnoreCase("TABLE_TYPE"))
                    str = "TABLE";
                else if (columnName.equalsIgnoreCase("REMARKS"))
                    str = "Docbase table";
                else
                    str = null;
            }
            else if (m_ResultSetType.equalsIgnoreCase("Column"))
            {
                if (columnName.equalsIgnoreCase("TABLE_CAT"))
                    str = null;
                else if (columnName.equalsIgnoreCase("TABLE_SCHEM"))
                    str = docbaseName;
                else if (columnName.equalsIgnoreCase("TABLE_NAME"))
                    str = null;
                else if (columnName.equalsIgnoreCase("COLUMN_NAME"))
                    str = m_Collection.getString("attr_name");
                else if (columnName.equalsIgnoreCase("DATA_TYPE"))
                    str = m_Collection.getString("attr_type");
                else if (columnName.equalsIgnoreCase("TYPE_NAME"))
                    str = typeName();
                else if (columnName.equalsIgnoreCase("IS_NULLABLE"))
                    str = "";
            }
            return str;
        }
        catch (DfException de)
        {
            Ocalog.debug(this, "DfException: ", de);
            throw new SQLException("Failed in getString from ResultSetMetadata: " + de);
        }
    }

    /**
     * public int getInt(String)
     * @param columnName : name of the column for which the value is desired
     * @return int : integer value of the column name
     */
    public int getInt(String columnName) throws SQLException
    {
        try
        {
            // A repeating attribute is reported as ARRAY whatever its base type, so this test must
            // come before the attr_type switch.
            if (columnName.equalsIgnoreCase("DATA_TYPE"))
                if (m_Collection.getBoolean("attr_repeating") == true) {
                    return (Types.ARRAY);
                }
                else
                    switch (m_Collection.getInt("attr_type")) {
                    case 0: // boolean
                        return (Types.BOOLEAN);
                    case 1: // integer
                        return (Types.INTEGER);
                    case 2: // string
                        return (Types.VARCHAR);
                    case 3: // id
                        return (Types.VARCHAR);
                    case 4: // date
                        return (Types.TIMESTAMP);
                    case 5: // double
                        return (Types.DOUBLE);
                    default: // no mapping
                        return (Types.OTHER);
                }
            else if (columnName.equalsIgnoreCase("COLUMN_SIZE"))
                return (m_Collection.getInt("attr_length"));
            else
                return (0);
        }
        catch (DfException de)
        {
            Ocalog.debug(this, "DfException: ", de);
            throw new SQLException("Failed in getInt: " + de);
        }
    }

    /**
     * public short getShort(String)
     * @param columnName : name of the column for which the value is desired
     * @return short : short equivalent of the column name
     */
    public short getShort(String columnName) throws SQLException
    {
        try
        {
            if (columnName.equalsIgnoreCase("DATA_TYPE"))
                if (m_Collection.getBoolean("attr_repeating") == true) {
                    return (Types.ARRAY);
                }
                else
                    switch (m_Collection.getInt("attr_type")) {
                    case 0: //  boolean
                        return (Types.BOOLEAN);
                    case 1: // integer
                        return (Types.INTEGER);
                    case 2: // string
                        return (Types.VARCHAR);
                    case 3: // id
                        return (Types.VARCHAR);
                    case 4: // date
                        return (Types.TIMESTAMP);
                    case 5: // double
                        return (Types.DOUBLE);
                    default: // no mapping
                        return (Types.OTHER);
                }
            else
                return (0);
        }
        catch (DfException de)
        {
            Ocalog.error(this, "DfException: ", de);
            throw new SQLException("Failed in getShort: " + de);
        }

    }

    /**
     * public String getString(int)
     * @param columnIndex : column number (int) for which the value is desired
     * @return String: String equivalent of the column name
     */
    public String getString(int columnIndex) throws SQLException
    {
        String rs = null;
        if (m_ResultSetType.equalsIgnoreCase("Table")) {
            switch (columnIndex) {
            case 1: // TABLE_CAT
                rs = getString("TABLE_CAT");
                break;
            case 2: // docbase
                rs = getString("TABLE_SCHEM");
                break;
            case 3:
                rs = getString("TABLE_NAME");
                break;
            case 4: // Table
                rs = getString("TABLE_TYPE");
                break;
            case 5:
                rs = getString("REMARKS");
                break;
            default:
                rs = null;
                break;
            }
        }
        else if (m_ResultSetType.equalsIgnoreCase("Column")) {
            switch (columnIndex) {
            case 1: // TABLE_CAT
                rs = getString("TABLE_CAT");
                break;
            case 2: // docbase
                rs = getString("TABLE_SCHEM");
                break;
            case 3:
                rs = getString("TABLE_NAME");
                break;
            case 4: // column name
                rs = getString("COLUMN_NAME");
                break;
            case 5:
                // In a Column result, index 5 returns the raw attr_type code as a string, while
                // getObject(5) returns the mapped short type.
                rs = getString("DATA_TYPE");
                break;
            default:
                rs = null;
                break;
            }
        }

        return (rs);
    }

    /**
     * public Object getObject(int)
     * @param columnIndex : column number for which the value is desired
     * @return Object : Object equivalent of the column name
     */
    public Object getObject(int columnIndex) throws SQLException
    {
        Object data = null;
        if (m_ResultSetType.equalsIgnoreCase("Table")) {
            switch (columnIndex) {
            case 1: // TABLE_CAT
                data = getString("TABLE_CAT");
                break;
            case 2: // docbase
                data = getString("TABLE_SCHEM");
                break;
            case 3:
                data = getString("TABLE_NAME");
                break;
            case 4: // Table
                data = getString("TABLE_TYPE");
                break;
            case 5:
                data = getString("REMARKS");
                break;
            default:
                data = null;
                break;
            }
        }
        else if (m_ResultSetType.equalsIgnoreCase("Column")) {
            switch (columnIndex) {
            case 1: // TABLE_CAT
                data = getString("TABLE_CAT");
                break;
            case 2: // docbase
                data = getString("TABLE_SCHEM");
                break;
            case 3:
                data = getString("TABLE_NAME");
                break;
            case 4: // column name
                data = getString("COLUMN_NAME");
                break;
            case 5:
                // DATA_TYPE comes back as a Short holding a java.sql.Types code, taken from
                // getShort's mapping, the same as getInt("DATA_TYPE") gives.
                data = new Short(getShort("DATA_TYPE"));
                break;
            default:
                data = null;
                break;
            }
        }

        return (data);
    }

    /**
     * public Object getObject(String)
     * @param columnName : name of the column for which the value is desired
     * @return Object : Object equivalent of the column name
     */
    public Object getObject(String columnName) throws SQLException
    {
        // Every named column comes back as a String, so DATA_TYPE yields the raw attr_type text
        // and not a Short.
        return (getString(columnName));
    }

    /**
     * private String typeName()
     * @return typeName : returns string equivalent of type name
     * @throws DfException
     */
    private String typeName() throws DfException
    {
        // A repeating attribute is named VARCHAR2 whatever its element type, while getInt reports
        // it as ARRAY.
        if (m_Collection.getBoolean("attr_repeating") == true) {
            return ("VARCHAR2");
        }
        else
            switch (m_Collection.getInt("attr_type")) {
            case 0: // Bool
                return ("BOOLEAN");
            case 1: // int
                return ("NUMBER");
            case 2: // string
                return ("VARCHAR2");
            case 3: // id
                return ("VARCHAR2");
            case 4: // date
                return ("DATE");
            case 5: // double
                return ("FLOAT");
            default: // no mapping
                return ("OTHER");
        }

    }

    // Return the collection returned
    public IDfCollection getCollection()
    {
        return (m_Collection);
    }

}
