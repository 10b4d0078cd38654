/*
 * An abstract implementation of java.sql.DatabaseMetaData that answers nearly every capability
 * question with a fixed constant. Each answer is built into the code and reads no connection or
 * server state, so it does not change from call to call. Subclasses supply the eight abstract
 * methods: user name, read-only flag, product name, driver name, the table, catalog and column
 * listings, and the owning Connection. Most concrete methods first check Ocalog.canDebug() and log
 * the method name, then return. The JDBC 4.0 methods near the end skip that logging, and several
 * of them throw SQLException.
 */
package com.seldevia.oca.jdbc.jdbcbase;

import com.seldevia.oca.jdbc.common.StaticDefine;
import com.seldevia.oca.logging.Ocalog;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.RowIdLifetime;

/**
 * The class declares no fields, so every concrete answer is the same for all instances. Only the
 * abstract methods can differ between subclasses or connections.
 */
public abstract class DjdbcDatabaseMetaDataA implements DatabaseMetaData {

  /**
   * Always returns false, so generic tools should not assume that every procedure reported by
   * getProcedures can be invoked by the current user.
   */
  public boolean allProceduresAreCallable() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "allProceduresAreCallable()");
    }
    return false;
  }

  /**
   * Returns true, which tells clients that every table getTables lists may be used in a SELECT.
   * This fits getMaxTablesInSelect, which allows one table per query.
   */
  public boolean allTablesAreSelectable() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "Inside allTablesAreSelectable");
    }
    return true;
  }

  /**
   * Returns one fixed URL string for every instance, not the URL that opened the connection, so
   * two connections to different catalogs report the same value.
   */
  public String getURL() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "Inside getURL");
    }
    return "jdbc:documentum:oca:docbase";
  }

  /**
   * Subclasses must supply the name of the user the connection belongs to.
   */
  public abstract String getUserName() throws SQLException;

  /**
   * Subclasses decide whether the connection is read-only. Nothing in this class depends on that
   * answer.
   */
  public abstract boolean isReadOnly() throws SQLException;

  /**
   * These four null-ordering methods all return false, so a client cannot tell from them where
   * nulls fall in sorted results.
   */
  public boolean nullsAreSortedHigh() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "nullsAreSortedHigh()");
    }
    return false;
  }

  public boolean nullsAreSortedLow() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "nullsAreSortedLow");
    }
    return false;
  }

  public boolean nullsAreSortedAtStart() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "nullsAreSortedAtStart()");
    }
    return false;
  }

  public boolean nullsAreSortedAtEnd() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "nullsAreSortedAtEnd()");
    }
    return false;
  }

  /**
   * Subclasses supply the product name. The product version is fixed below, so changing one does
   * not change the other.
   */
  public abstract String getDatabaseProductName() throws SQLException;

  public String getDatabaseProductVersion() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getDatabaseProductVersion()");
    }
    return "5.2";
  }

  public abstract String getDriverName() throws SQLException;

  /**
   * Returns the same fixed string as getDatabaseProductVersion. The integer parts reported by
   * getDriverMajorVersion and getDriverMinorVersion come from StaticDefine instead, so these
   * values must be kept in step by hand.
   */
  public String getDriverVersion() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "Inside getDriverVersion()");
    }
    return "5.2";
  }

  /**
   * Unlike most methods here, this one does not declare SQLException, matching the interface
   * signature. It reads its value from a shared constant.
   */
  public int getDriverMajorVersion() {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getDriverMajorVersion()");
    }
    return StaticDefine.MAJOR_VERSION;
  }

  /**
   * Like getDriverMajorVersion, this does not throw and returns a constant from StaticDefine.
   */
  public int getDriverMinorVersion() {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getDriverMinorVersion()");
    }
    return StaticDefine.MINOR_VERSION;
  }

  public boolean usesLocalFiles() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "usesLocalFiles()");
    }
    return false;
  }

  public boolean usesLocalFilePerTable() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "usesLocalFilePerTable()");
    }
    return false;
  }

  /**
   * All eight identifier-case methods from here to storesMixedCaseQuotedIdentifiers return false.
   * A client therefore learns neither how unquoted nor how quoted identifiers are case-folded, and
   * should match names exactly as this driver reports them.
   */
  public boolean supportsMixedCaseIdentifiers() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsMixedCaseIdentifiers()");
    }
    return false;
  }

  public boolean storesUpperCaseIdentifiers() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "storesUpperCaseIdentifiers()");
    }
    return false;
  }

  public boolean storesLowerCaseIdentifiers() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "storesLowerCaseIdentifiers()");
    }
    return false;
  }

  public boolean storesMixedCaseIdentifiers() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "storesMixedCaseIdentifiers()");
    }
    return false;
  }

  public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsMixedCaseQuotedIdentifiers()");
    }
    return false;
  }

  public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "storesUpperCaseQuotedIdentifiers()");
    }
    return false;
  }

  public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "storesLowerCaseQuotedIdentifiers()");
    }
    return false;
  }

  public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "storesMixedCaseQuotedIdentifiers()");
    }
    return false;
  }

  /**
   * Returns a double quote, so clients that quote names wrap them as "name". A single space would
   * have told them that quoting is not supported.
   */
  public String getIdentifierQuoteString() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getIdentifierQuoteString()");
    }
    return "\"";
  }

  /**
   * Returns one comma-separated string with no spaces between entries, so tools that split on
   * commas get clean keyword tokens. Every name returned by the four function-list methods below
   * also appears somewhere in this list.
   */
  public String getSQLKeywords() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "Inside getSQLKeywords");
    }
    // The list is built from concatenated literals. New keywords must be joined with a comma and
    // no trailing comma left at the end, otherwise a split produces an empty token.
    return "ABORT,BOOL,CONTENT_ID,DOCUMENT,ACL,BOOLEAN,COUNT,DOUBLE,ADD,BROWSE,CREATE,DROP,ADD_FTINDEX,BUSINESS,"
            + "CURRENT,DROP_FTINDEX,ADDRESS,BY,DATE,ELSE,ALL,CABINET,DATEADD,ELSEIF,ALLOW,CACHING,DATEDIFF,"
            + "ENABLE,ALTER,CHANGE,DATEFLOOR,ENFORCE,AND,CHARACTER,DATETOSTRING,ESCAPE,ANY,CHARACTERS,DAY,ESTIMATE,"
            + "APPEND,CHAR,DEFAULT,EXEC,APPLICATION,CHECK,DELETE,EXECUTE,AS,COMMENT,DELETED,EXISTS,ASC,COMMIT,"
            + "DEPENDENCY,FALSE,ASSEMBLIES,COMPLETE,DEPTH,FIRST,ASSEMBLY,COMPONENTS,DESC,FLOAT,ASSISTANCE,COMPOSITE,"
            + "DESCEND,FOLDER,ATTR,COMPUTED,DISABLE,FTINDEX,AVG,CONTAIN_ID,DISPLAY,FUNCTION,BEGIN,CONTAINS,DISTINCT,"
            + "GRANT,BETWEEN,CONTENT_FORMAT,DOCBASIC,GROUP,DQL,FOR,LOWER,ON,SCORE,FOREIGN,MAPPING,ONLY,SEARCH,FROM,"
            + "MAX,OR,SELECT,FT_OPTIMIZER,MCONTENTID,ORDER,SEPARATOR,HAVING,MEMBERS,OWNER,SERVER,HITS,MHITS,PAGE_NO,"
            + "SET,ID,MIN,PARENT,SETFILE,IF,MODIFY,PERMIT,SMALLINT,IN,MONTH,POLICY,SOME,INSERT,MOVE,POSITION,STATE,"
            + "INT,MSCORE,PRIMARY,STORAGE,INTEGER,MSG,PRIVATE,STRING,INTERNAL,NODE,PRIVILEGES,SUBSTR,INTO,NODESORT,"
            + "PUBLIC,SUBSTRING,IS,NONE,QRY,SUM,ISCURRENT,NOT,RDBMS,SUMMARY,ISPUBLIC,NOTE,READ,SUPERTYPE,ISREPLICA,"
            + "NOW,REFERENCES,SUPERUSER,KEY,NULL,REGISTER,SYNONYM,LANGUAGE,NULLDATE,RELATE,SYSADMIN,LAST,NULLINT,"
            + "REMOVE,SYSOBJ_ID,LATEST,NULLSTRING,REPEATING,SYSTEM,LIST,OBJECT,REPLACEIF,TABLE,LIKE,OBJECTS,REPORT,"
            + "TAG,LINK,OF,REVOKE,TEXT,TIME,TRUNCATE,USER,WHERE,TO,TYPE,USING,WITH,TODAY,UNION,VALUE,WITHIN,TOMORROW,"
            + "UNIQUE,VALUES,WITHOUT,TOPIC,UNLINK,VERSION,WORLD,TRAN,UNREGISTER,VERITY,WRITE,TRANSACTION,UPDATE,"
            + "VIOLATION,YEAR,TRUE,UPPER,WEEK,YESTERDAY";
  }

  /**
   * Reports only aggregate names. A client asking which numeric functions exist will see just
   * these five.
   */
  public String getNumericFunctions() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "Inside getNumericFunctions");
    }
    return "COUNT,MIN,MAX,AVG,SUM";
  }

  /**
   * Three entries. SUBSTR is listed, although SUBSTRING appears only in the keyword list and not
   * here.
   */
  public String getStringFunctions() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "Inside getStringFunctions");
    }
    return "UPPER,LOWER,SUBSTR";
  }

  /**
   * A single entry, so there is no comma.
   */
  public String getSystemFunctions() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "Inside getSystemFunctions");
    }
    return "ID";

  }

  /**
   * Four date functions, each also present in the keyword list.
   */
  public String getTimeDateFunctions() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getTimeDateFunctions()");
    }
    return "DATEDIFF,DATEADD,DATEFLOOR,DATETOSTRING";
  }

  /**
   * Returns null rather than an escape string. Callers that escape '_' or '%' before passing
   * patterns to the metadata methods must handle a null value.
   */
  public String getSearchStringEscape() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getSearchStringEscape()");
    }
    return null;
  }

  /**
   * An empty string reports that no characters beyond letters, digits and underscore are allowed
   * in unquoted names.
   */
  public String getExtraNameCharacters() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getExtraNameCharacters()");
    }
    return "";
  }

  public boolean supportsAlterTableWithAddColumn() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsAlterTableWithAddColumn()");
    }
    return false;
  }

  public boolean supportsAlterTableWithDropColumn() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsAlterTableWithDropColumn()");
    }
    return false;
  }

  public boolean supportsColumnAliasing() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsColumnAliasing()");
    }
    return false;
  }

  /**
   * Returns false, so clients should not rely on an expression such as NULL + 1 evaluating to
   * NULL.
   */
  public boolean nullPlusNonNullIsNull() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "nullPlusNonNullIsNull()");
    }
    return false;
  }

  /**
   * Both supportsConvert overloads return false. The two-argument form ignores fromType and
   * toType, so every pair, such as INTEGER to VARCHAR, gets false.
   */
  public boolean supportsConvert() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsConvert()");
    }
    return false;
  }

  public boolean supportsConvert(int fromType, int toType) throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsConvert()");
    }
    return false;
  }

  public boolean supportsTableCorrelationNames() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsTableCorrelationNames()");
    }
    return false;
  }

  public boolean supportsDifferentTableCorrelationNames() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsDifferentTableCorrelationNames()");
    }
    return false;
  }

  public boolean supportsExpressionsInOrderBy() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsExpressionsInOrderBy()");
    }
    return false;
  }

  public boolean supportsOrderByUnrelated() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsOrderByUnrelated()");
    }
    return false;
  }

  /**
   * Plain GROUP BY is reported as supported. The two narrower GROUP BY forms that follow are
   * reported as unsupported, so a client should group only by columns that are also selected.
   */
  public boolean supportsGroupBy() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsGroupBy()");
    }
    return true;
  }

  public boolean supportsGroupByUnrelated() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsGroupByUnrelated()");
    }
    return false;
  }

  public boolean supportsGroupByBeyondSelect() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsGroupByBeyondSelect()");
    }
    return false;
  }

  /**
   * Reports that LIKE accepts an ESCAPE clause. getSearchStringEscape returns null, so this answer
   * covers query text and not metadata patterns.
   */
  public boolean supportsLikeEscapeClause() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsLikeEscapeClause()");
    }
    return true;
  }

  public boolean supportsMultipleResultSets() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsMultipleResultSets()");
    }
    return false;
  }

  public boolean supportsMultipleTransactions() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsMultipleTransactions()");
    }
    return false;
  }

  public boolean supportsNonNullableColumns() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsNonNullableColumns()");
    }
    return false;
  }

  /**
   * From here through supportsANSI92FullSQL every grammar level returns false, including the
   * minimum grammar. Tools that gate features on these levels will treat the driver as below every
   * level.
   */
  public boolean supportsMinimumSQLGrammar() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsMinimumSQLGrammar()");
    }
    return false;
  }

  public boolean supportsCoreSQLGrammar() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsCoreSQLGrammar()");
    }
    return false;
  }

  public boolean supportsExtendedSQLGrammar() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsExtendedSQLGrammar()");
    }
    return false;
  }

  public boolean supportsANSI92EntryLevelSQL() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsANSI92EntryLevelSQL()");
    }
    return false;
  }

  public boolean supportsANSI92IntermediateSQL() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsANSI92IntermediateSQL()");
    }
    return false;
  }

  public boolean supportsANSI92FullSQL() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsANSI92FullSQL()");
    }
    return false;
  }

  public boolean supportsIntegrityEnhancementFacility() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsIntegrityEnhancementFacility()");
    }
    return false;
  }

  /**
   * All three outer-join methods return false, which fits getMaxTablesInSelect allowing only one
   * table per query.
   */
  public boolean supportsOuterJoins() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsOuterJoins()");
    }
    return false;
  }

  public boolean supportsFullOuterJoins() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsFullOuterJoins()");
    }
    return false;
  }

  public boolean supportsLimitedOuterJoins() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsLimitedOuterJoins()");
    }
    return false;
  }

  /**
   * An empty schema term, together with every supportsSchemasIn method returning false, tells
   * clients that no schema level exists.
   */
  public String getSchemaTerm() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getSchemaTerm()");
    }
    return "";
  }

  /**
   * Returns an empty term, in line with supportsStoredProcedures returning false.
   */
  public String getProcedureTerm() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getProcedureTerm()");
    }
    return "";
  }

  /**
   * The catalog term is "docbase". It appears at the front of a qualified name, joined by the
   * separator returned by getCatalogSeparator.
   */
  public String getCatalogTerm() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "Inside getCatalogTerm");
    }
    return "docbase";
  }

  /**
   * True means a qualified name reads catalog, then ".", then the table name. Catalog names
   * themselves come from the subclass getCatalogs.
   */
  public boolean isCatalogAtStart() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "isCatalogAtStart()");
    }
    return true;
  }

  /**
   * The separator placed between the catalog and the rest of a qualified name.
   */
  public String getCatalogSeparator() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getCatalogSeparator()");
    }
    return ".";
  }

  /**
   * All five schema-placement methods return false, matching the empty schema term.
   */
  public boolean supportsSchemasInDataManipulation() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsSchemasInDataManipulation()");
    }
    return false;
  }

  public boolean supportsSchemasInProcedureCalls() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsSchemasInProcedureCalls()");
    }
    return false;
  }

  public boolean supportsSchemasInTableDefinitions() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsSchemasInTableDefinitions()");
    }
    return false;
  }

  public boolean supportsSchemasInIndexDefinitions() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsSchemasInIndexDefinitions()");
    }
    return false;
  }

  public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsSchemasInPrivilegeDefinitions()");
    }
    return false;
  }

  /**
   * All five catalog-placement methods return false. Although catalogs are named and listed, the
   * driver does not report them as usable inside statements, so clients should not qualify table
   * names with the catalog in SQL text.
   */
  public boolean supportsCatalogsInDataManipulation() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsCatalogsInDataManipulation()");
    }
    return false;
  }

  public boolean supportsCatalogsInProcedureCalls() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsCatalogsInProcedureCalls()");
    }
    return false;
  }

  public boolean supportsCatalogsInTableDefinitions() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsCatalogsInTableDefinitions()");
    }
    return false;
  }

  public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsCatalogsInIndexDefinitions()");
    }
    return false;
  }

  public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsCatalogsInPrivilegeDefinitions()");
    }
    return false;
  }

  public boolean supportsPositionedDelete() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsPositionedDelete()");
    }
    return false;
  }

  public boolean supportsPositionedUpdate() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsPositionedUpdate()");
    }
    return false;
  }

  public boolean supportsSelectForUpdate() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsSelectForUpdate()");
    }
    return false;
  }

  /**
   * Returns false, which matches getProcedures and getProcedureColumns returning null.
   */
  public boolean supportsStoredProcedures() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsStoredProcedures()");
    }
    return false;
  }

  public boolean supportsSubqueriesInComparisons() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsSubqueriesInComparisons()");
    }
    return false;
  }

  /**
   * Of the subquery forms, EXISTS and IN report true. Comparison, quantified and correlated
   * subqueries report false, so a client should rewrite such a query as EXISTS or IN.
   */
  public boolean supportsSubqueriesInExists() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsSubqueriesInExists()");
    }
    return true;
  }

  public boolean supportsSubqueriesInIns() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsSubqueriesInIns()");
    }
    return true;
  }

  public boolean supportsSubqueriesInQuantifieds() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsSubqueriesInQuantifieds()");
    }
    return false;
  }

  public boolean supportsCorrelatedSubqueries() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsCorrelatedSubqueries()");
    }
    return false;
  }

  /**
   * UNION reports true while UNION ALL reports false, so a client that needs duplicates kept
   * cannot rely on UNION ALL.
   */
  public boolean supportsUnion() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsUnion()");
    }
    return true;
  }

  public boolean supportsUnionAll() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsUnionAll()");
    }
    return false;
  }

  /**
   * These four methods return false, so a client must assume that cursors and statements close on
   * commit or rollback and should reopen them.
   */
  public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsOpenCursorsAcrossCommit()");
    }
    return false;
  }

  public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsOpenCursorsAcrossRollback()");
    }
    return false;
  }

  public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsOpenStatementsAcrossCommit()");
    }
    return false;
  }

  public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsOpenStatementsAcrossRollback()");
    }
    return false;
  }

  /**
   * Every getMax method from here on returns 0 except getMaxTablesInSelect. In JDBC, 0 means the
   * limit is unknown or there is none, so clients apply no length or count checks.
   */
  public int getMaxBinaryLiteralLength() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getMaxBinaryLiteralLength()");
    }
    return 0;
  }

  public int getMaxCharLiteralLength() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getMaxCharLiteralLength()");
    }
    return 0;
  }

  public int getMaxColumnNameLength() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getMaxColumnNameLength()");
    }
    return 0;
  }

  public int getMaxColumnsInGroupBy() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getMaxColumnsInGroupBy()");
    }
    return 0;
  }

  public int getMaxColumnsInIndex() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getMaxColumnsInIndex()");
    }
    return 0;
  }

  public int getMaxColumnsInOrderBy() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getMaxColumnsInOrderBy()");
    }
    return 0;
  }

  public int getMaxColumnsInSelect() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getMaxColumnsInSelect()");
    }
    return 0;
  }

  public int getMaxColumnsInTable() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getMaxColumnsInTable()");
    }
    return 0;
  }

  /**
   * Zero connections here means the limit is unknown or there is none, not that no connection is
   * allowed.
   */
  public int getMaxConnections() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getMaxConnections()");
    }
    return 0;
  }

  public int getMaxCursorNameLength() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getMaxCursorNameLength()");
    }
    return 0;
  }

  public int getMaxIndexLength() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getMaxIndexLength()");
    }
    return 0;
  }

  public int getMaxSchemaNameLength() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getMaxSchemaNameLength()");
    }
    return 0;
  }

  public int getMaxProcedureNameLength() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getMaxProcedureNameLength()");
    }
    return 0;
  }

  public int getMaxCatalogNameLength() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getMaxCatalogNameLength()");
    }
    return 0;
  }

  /**
   * Zero, as with the other limits. doesMaxRowSizeIncludeBlobs below returns false to match.
   */
  public int getMaxRowSize() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getMaxRowSize()");
    }
    return 0;
  }

  public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "doesMaxRowSizeIncludeBlobs()");
    }
    return false;
  }

  public int getMaxStatementLength() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getMaxStatementLength()");
    }
    return 0;
  }

  public int getMaxStatements() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getMaxStatements()");
    }
    return 0;
  }

  public int getMaxTableNameLength() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getMaxTableNameLength()");
    }
    return 0;
  }

  /**
   * The only limit above zero. A client that respects it builds each SELECT over one table, which
   * fits the joins and correlation names being reported as unsupported.
   */
  public int getMaxTablesInSelect() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getMaxTablesInSelect()");
    }
    return 1;
  }

  public int getMaxUserNameLength() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getMaxUserNameLength()");
    }
    return 0;
  }

  /**
   * TRANSACTION_NONE is the constant 0 in java.sql.Connection.
   */
  public int getDefaultTransactionIsolation() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getDefaultTransactionIsolation()");
    }
    // Clients see no default isolation. supportsTransactionIsolationLevel reports
    // TRANSACTION_NONE as supported so the two answers agree.
    return Connection.TRANSACTION_NONE;
  }

  /**
   * Returns false. The four methods after supportsTransactionIsolationLevel also return false, so
   * no kind of transaction, DDL or DML, is reported.
   */
  public boolean supportsTransactions() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsTransactions()");
    }
    return false;
  }

  public boolean supportsTransactionIsolationLevel(int level)
      throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsTransactionIsolationLevel()");
    }
    // This returns true for TRANSACTION_NONE only. Any real isolation level, such as
    // TRANSACTION_READ_COMMITTED, gets false. This matches getDefaultTransactionIsolation returning
    // TRANSACTION_NONE and supportsTransactions returning false, so these three must be changed
    // together.
    if (level == Connection.TRANSACTION_NONE) {
      return true;
    }
    return false;
  }

  /**
   * With transactions unsupported, this and supportsDataManipulationTransactionsOnly both return
   * false, so neither transaction mode is claimed.
   */
  public boolean supportsDataDefinitionAndDataManipulationTransactions()
      throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsDataDefinitionAndDataManipulationTransactions()");
    }
    return false;
  }

  public boolean supportsDataManipulationTransactionsOnly()
      throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsDataManipulationTransactionsOnly()");
    }
    return false;
  }

  public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "dataDefinitionCausesTransactionCommit()");
    }
    return false;
  }

  public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "dataDefinitionIgnoredInTransactions()");
    }
    return false;
  }

  /**
   * Returns null rather than an empty ResultSet. Callers must check for null before calling
   * next(). The same holds for every other ResultSet method here that is not abstract and does not
   * throw.
   */
  public ResultSet getProcedures(String catalog, String schemaPattern,
                                 String procedureNamePattern) throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getProcedures(string,string,string)");
    }
    return null;
  }

  public ResultSet getProcedureColumns(String catalog, String schemaPattern,
                                       String procedureNamePattern, String columnNamePattern) throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getProcedureColumns(string,string,string,string)");
    }
    return null;
  }

  /**
   * Subclasses must produce the table listing. The type filter is passed through unchanged to
   * them, and getTableTypes in this class returns null, so valid type names cannot be found
   * through this class.
   */
  public abstract ResultSet getTables(String catalog, String schemaPattern,
                                      String tableNamePattern, String[] types) throws SQLException;

  /**
   * The no-argument form returns null. The two-argument form further down throws SQLException, so
   * the two overloads fail in different ways.
   */
  public ResultSet getSchemas() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getSchemas()");
    }
    return null;
  }

  /**
   * Subclasses list the catalogs. Their names are the prefixes described by getCatalogTerm and
   * getCatalogSeparator.
   */
  public abstract ResultSet getCatalogs() throws SQLException;

  /**
   * Returns null, so clients cannot look up table types to pass to getTables.
   */
  public ResultSet getTableTypes() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "Inside getTableTypes");
    }
    return null;
  }

  /**
   * Subclasses must supply the column listing for the matched tables.
   */
  public abstract ResultSet getColumns(String catalog, String schemaPattern,
                                       String tableNamePattern, String columnNamePattern) throws SQLException;

  public ResultSet getColumnPrivileges(String catalog, String schema,
                                       String table, String columnNamePattern) throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "Inside getColumnPrivileges");
    }
    return null;
  }

  public ResultSet getTablePrivileges(String catalog, String schemaPattern,
                                      String tableNamePattern) throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getTablePrivileges()");
    }
    return null;
  }


  public ResultSet getBestRowIdentifier(String catalog, String schema,
                                        String table, int scope, boolean nullable)
      throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getBestRowIdentifier()");
    }
    return null;
  }

  public ResultSet getVersionColumns(String catalog, String schema,
                                     String table) throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getVersionColumns()");
    }
    return null;
  }

  public ResultSet getPrimaryKeys(String catalog, String schema, String table)
      throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getPrimaryKeys()");
    }
    return null;
  }

  public ResultSet getImportedKeys(String catalog, String schema, String table)
      throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getImportedKeys(string,string,string)");
    }
    return null;
  }

  public ResultSet getExportedKeys(String catalog, String schema, String table)
      throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getExportedKeys(string,string,string)");
    }
    return null;
  }

  public ResultSet getCrossReference(String primaryCatalog,
                                     String primarySchema, String primaryTable, String foreignCatalog,
                                     String foreignSchema, String foreignTable) throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getCrossReference(string,string,string,string,string,string)");
    }
    return null;
  }

  /**
   * Returns null, so clients cannot learn the supported SQL types from this method.
   */
  public ResultSet getTypeInfo() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getTypeInfo()");
    }
    return null;
  }

  public ResultSet getIndexInfo(String catalog, String schema, String table,
                                boolean unique, boolean approximate) throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "getIndexInfo(string,string,string,boolean,boolean)");
    }
    return null;
  }

  /**
   * Only TYPE_FORWARD_ONLY gets true. For example, TYPE_SCROLL_INSENSITIVE reaches the final
   * return and gets false.
   */
  public boolean supportsResultSetType(int type) throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsResultSetType()");
    }
    if (type == ResultSet.TYPE_FORWARD_ONLY) {
      return true;
    }
    return false;
  }

  /**
   * The supported pairs come from nested checks. For example, FORWARD_ONLY with CONCUR_READ_ONLY
   * returns true. FORWARD_ONLY with CONCUR_UPDATABLE returns false inside the inner block, and any
   * scrollable type returns false at the outer return whatever the concurrency.
   */
  public boolean supportsResultSetConcurrency(int type, int concurrency)
      throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsResultSetConcurrency()");
    }
    if (type == ResultSet.TYPE_FORWARD_ONLY) {
      if (concurrency == ResultSet.CONCUR_READ_ONLY) {
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * These six visibility methods ignore the type argument and return false. With read-only,
   * forward-only result sets, a client sees no changes made after a ResultSet was opened.
   */
  public boolean ownUpdatesAreVisible(int type) throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "ownUpdatesAreVisible()");
    }
    return false;
  }

  public boolean ownDeletesAreVisible(int type) throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "ownDeletesAreVisible()");
    }
    return false;
  }

  public boolean ownInsertsAreVisible(int type) throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "ownInsertsAreVisible()");
    }
    return false;
  }

  public boolean othersUpdatesAreVisible(int type) throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "othersUpdatesAreVisible()");
    }
    return false;
  }

  public boolean othersDeletesAreVisible(int type) throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "othersDeletesAreVisible()");
    }
    return false;
  }

  public boolean othersInsertsAreVisible(int type) throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "othersInsertsAreVisible()");
    }
    return false;
  }

  /**
   * The three detection methods return false for every type, so rowUpdated, rowDeleted and
   * rowInserted cannot be relied on.
   */
  public boolean updatesAreDetected(int type) throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "updatesAreDetected()");
    }
    return false;
  }

  public boolean deletesAreDetected(int type) throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "deletesAreDetected()");
    }
    return false;
  }

  public boolean insertsAreDetected(int type) throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "insertsAreDetected()");
    }
    return false;
  }

  /**
   * Returns false, so clients such as tools that batch inserts should fall back to executing
   * statements one at a time.
   */
  public boolean supportsBatchUpdates() throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "supportsBatchUpdates()");
    }
    return false;
  }

  /**
   * Returns null for any arguments, including a null types array.
   */
  public ResultSet getUDTs(String catalog, String schemaPattern,
                           String typeNamePattern, int[] types) throws SQLException {
    if (Ocalog.canDebug()) {
      Ocalog.debug(this, "DjdbcDatabaseMetaDataA.getUDTs(string,string,string,int)..");
    }
    return null;
  }

  /**
   * Subclasses must return the connection that produced this metadata object.
   */
  public abstract Connection getConnection() throws SQLException;

  /**
   * From here to the end, methods do not log. Those that cannot answer throw SQLException with the
   * same fixed message, so callers must catch it rather than test for null.
   */
  public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
    throw new SQLException("Driver does not support JDBC 4.0 functionality");
  }

  /**
   * Reports that ROWID values are not supported, which is consistent with getBestRowIdentifier
   * returning null.
   */
  public RowIdLifetime getRowIdLifetime() throws SQLException {
    return RowIdLifetime.ROWID_UNSUPPORTED;
  }

  public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
    return false;
  }

  public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
    return false;
  }

  /**
   * Throws instead of returning an empty ResultSet, so tools that call this during connection
   * setup must catch SQLException.
   */
  public ResultSet getClientInfoProperties() throws SQLException {
    throw new SQLException("Driver does not support JDBC 4.0 functionality");
  }

  public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
    throw new SQLException("Driver does not support JDBC 4.0 functionality");
  }

  public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
    throw new SQLException("Driver does not support JDBC 4.0 functionality");
  }

  public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
    throw new SQLException("Driver does not support JDBC 4.0 functionality");
  }

  /**
   * Returns false, so clients must not expect generated keys after an insert.
   */
  public boolean generatedKeyAlwaysReturned() throws SQLException {
    return false;
  }

  /**
   * Throws for every interface, even DatabaseMetaData itself. Callers should check isWrapperFor
   * first, which returns false for every class, so a caller that checks first never reaches this
   * throw.
   */
  public <T> T unwrap(Class<T> iface) throws SQLException {
    throw new SQLException("Driver does not support JDBC 4.0 functionality");
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return false;
  }
}
