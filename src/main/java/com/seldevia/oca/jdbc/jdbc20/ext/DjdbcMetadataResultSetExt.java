/*
 * Turns the rows of the DQL queries behind getTables and getColumns into the values JDBC callers
 * ask for by standard metadata column label. The type string given at construction, "Table" or
 * "Column", chooses which set of labels applies. The registered-table flag chooses how attr_type
 * is read: as a numeric code mapped through fixed switches, or as a type name looked up in the
 * StaticDefine maps. getString, getInt and getShort each read the current row of the wrapped
 * collection and turn any DfException into an SQLException.
 */
package com.seldevia.oca.jdbc.jdbc20.ext;

import com.seldevia.fc.common.DfException;
import com.seldevia.oca.jdbc.common.StaticDefine;
import com.seldevia.oca.jdbc.jdbc20.DjdbcMetadataResultSet;
import com.seldevia.oca.logging.Ocalog;

import java.sql.SQLException;
import java.sql.Types;

public class DjdbcMetadataResultSetExt extends DjdbcMetadataResultSet {
      
        public DjdbcMetadataResultSetExt()
        {
        }
        
        public DjdbcMetadataResultSetExt(String type)
        {
                super(type);
        }

        

        public String getString(String columnName)
                throws SQLException
        {
                try {
                        String str = null;
                        // Labels are matched ignoring case; a label not listed, or a result set
                        // type that is neither Table nor Column, yields null.
                        if (m_ResultSetType.equalsIgnoreCase("Table"))
                        {
                                if (columnName.equalsIgnoreCase("TABLE_CAT"))
                                {
                                        str = null ;
                                } else 
                                if (columnName.equalsIgnoreCase("TABLE_SCHEM"))
                                {
                                     // TABLE_CAT is null in both layouts, while TABLE_SCHEM
                                     // carries the docbase name that the metadata class set after
                                     // running its query.
                                     str = docbaseName;
                                } else 
                                if (columnName.equalsIgnoreCase("TABLE_NAME"))
                                {
                                        // name is the output column of the union in getTables, so
                                        // it holds both type names and registered object names.
                                        str = m_Collection.getString("name");
                                } else
                                if (columnName.equalsIgnoreCase("TABLE_TYPE"))
                                {
                                        // Every row reports the type TABLE and the same remark,
                                        // whether it came from dm_type or dm_registered.
                                        str = "TABLE";
                                } else
                                if (columnName.equalsIgnoreCase("REMARKS"))
                                {
                                        str = "Docbase table";
                                } else
                                {
                                        str = null;
                                }
                        } 
                        else if (m_ResultSetType.equalsIgnoreCase("Column"))
                        {
                                if (columnName.equalsIgnoreCase("TABLE_CAT"))
                                {
                                        str = null;
                                }
                                else if (columnName.equalsIgnoreCase("TABLE_SCHEM"))
                                {
                                     str = docbaseName;
                                }
                                else if (columnName.equalsIgnoreCase("TABLE_NAME"))
                                {
                                      // Neither column query selects a table name, so this is
                                      // always null.
                                      str = null;  
                                }
                                else if (columnName.equalsIgnoreCase("COLUMN_NAME"))
                                {
                                        str = m_Collection.getString("attr_name");
                                }
                                else if (columnName.equalsIgnoreCase("DATA_TYPE"))
                                {
                                        // Unlike getInt, this returns attr_type as stored: for the
                                        // r_object_id row of a type it is "2", where getInt gives
                                        // Types.VARCHAR (12).
                                        str = m_Collection.getString("attr_type");
                                }
                                else if (columnName.equalsIgnoreCase("TYPE_NAME"))
                                {
                                        str = typeName();
                                }
                                else if (columnName.equalsIgnoreCase("IS_NULLABLE"))
                                {
                                        // Nullability is reported as an empty string, which JDBC
                                        // reads as unknown.
                                        str = "";
                                }
                                else
                                {
                                        str = null;
                                }
                        }
                        return str;
                } catch (DfException de) {
                        Ocalog.error(this, "DfException: ", de); 
                        throw new SQLException ("Failed in getString from ResultSetMetadata: " + de);
                }
        }

        public int getInt(String columnName)
                throws SQLException
        {
                try {
                   // Only DATA_TYPE and COLUMN_SIZE carry values; any other label gives 0, which
                   // cannot be told apart from a real zero.
                   if (columnName.equalsIgnoreCase("DATA_TYPE") )
                   {
                           if (!registerTab)
                           {
                                // Results are java.sql.Types codes, and a code not listed falls
                                // back to Types.OTHER. The cases follow the order used in
                                // typeName.
                                switch (m_Collection.getInt("attr_type"))
                                {
                                // Example: attr_type 4 gives Types.TIMESTAMP (93), while 7, not
                                // listed, gives Types.OTHER (1111); codes 2 and 3 both map to
                                // VARCHAR.
                                case 0:
                                        return Types.BOOLEAN;

                                case 1:
                                        return Types.INTEGER;

                                case 2:
                                        return Types.VARCHAR;

                                case 3:
                                        return Types.VARCHAR;

                                case 4:
                                        return Types.TIMESTAMP;

                                case 5:
                                        return Types.DOUBLE;
                                }
                                return Types.OTHER;
                            }
                            else
                            {
                                // Registered columns hold a type name, which typeInt looks up
                                // after upper-casing it.
                                return typeInt(m_Collection.getString("attr_type")); 
                            }
                    } else
                    if (columnName.equalsIgnoreCase("COLUMN_SIZE") )
                    {
                        // attr_length is selected by both column queries, so sizes are reported
                        // for types and registered tables alike; for the r_object_id row it is 32.
                        return ( getCollection().getInt("attr_length"));
                    } else
                    {
                        return 0;
                    }
                } catch (DfException de) {
                        Ocalog.error(this, "DfException: ", de); 
                        throw new SQLException ("Failed in getInt: " + de);
                }
            }
        
        /**
         * Gives TYPE_NAME with the same code order as getInt, so code 1 reads NUMBER beside
         * Types.INTEGER and code 5 reads FLOAT beside Types.DOUBLE; a registered column's name is
         * upper-cased and looked up in DCTM_TYPNAME, returning null when it is absent.
         */
        private String typeName()
                throws DfException
        {
                if (!registerTab)
                {
                     switch (m_Collection.getInt("attr_type"))
                    {
                    case 0:
                        return "BOOLEAN";

                    case 1:
                        return "NUMBER";
                        
                    case 2:
                        return "VARCHAR2";

                    case 3:
                        return "VARCHAR2";

                    case 4:
                        return "DATE";

                    case 5:
                        return "FLOAT";
                    }
                    return "OTHER";
                }
                else
                {
                   String typeName = m_Collection.getString("attr_type");
                   String typeVal = null;
                   if (StaticDefine.DCTM_TYPNAME.containsKey(typeName.toUpperCase()))
                   {
                        typeVal=(String)StaticDefine.DCTM_TYPNAME.get(typeName.toUpperCase());
                   }
                   return typeVal;                   
                } 

            }   

        /**
         * DATA_TYPE as a short, using the same mapping as getInt; every Types constant returned,
         * up to OTHER at 1111, fits in a short, and other labels give 0.
         */
        public short getShort(String columnName)
                throws SQLException
        {
                try {
                        if (!columnName.equalsIgnoreCase("DATA_TYPE"))
                                return 0;
                        // Registered rows hold a type name string, which typeInt maps, as in getInt.
                        if (registerTab)
                                return (short) typeInt(getCollection().getString("attr_type"));
                        switch (getCollection().getInt("attr_type"))
                        {
                        case 0:
                                return Types.BOOLEAN;

                        case 1:
                                return Types.INTEGER;

                        case 2:
                                return Types.VARCHAR;

                        case 3:
                                return Types.VARCHAR;

                        case 4:
                                return Types.TIMESTAMP;

                        case 5:
                                return Types.DOUBLE;
                        }
                        return Types.OTHER;
                } catch (DfException de) {
                        Ocalog.error(this, "DfException: ", de); 
                        throw new SQLException ("Failed in getShort: " + de);
                }
        }
            
        /**
         * Upper-casing before the DCTM_INTTYPE lookup makes the match ignore the case of the
         * stored name.
         */
        private int typeInt(String typeName)
                throws DfException
        {
            // A type name not in DCTM_INTTYPE falls back to Types.OTHER, the same fallback as the
            // numeric mapping.
            if (StaticDefine.DCTM_INTTYPE.containsKey(typeName.toUpperCase()))
            {
                Integer intType=(Integer)StaticDefine.DCTM_INTTYPE.get(typeName.toUpperCase());
                    // The map value is an Integer, unboxed on return.
                    return intType;
            }
            return Types.OTHER;
        }

        
        

}
