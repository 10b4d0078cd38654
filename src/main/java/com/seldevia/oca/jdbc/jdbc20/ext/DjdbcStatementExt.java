/*
 * Turns JDBC-style SQL into DQL text and runs it as a read query on the connection's session.
 * executeQuery calls convertSQLToDQL, which removes outer-join escape braces, splits the text on
 * UNION, and hands each part to convertUnionPartToDQL. Each part then loses a schema prefix and N
 * string prefixes, has its date and timestamp escapes rewritten as DATE(...) calls, and has its
 * WHERE conditions scanned by processRepeatingAttrs. That scan asks the repository's type
 * catalogue, through isRepeatingAttr, whether an attribute is repeating, and if so puts "any"
 * before it. Any exception during conversion makes executeQuery run the untouched SQL instead.
 */
package com.seldevia.oca.jdbc.jdbc20.ext;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.common.DfException;
import com.seldevia.oca.jdbc.common.StaticDefine;
import com.seldevia.oca.jdbc.jdbc20.DjdbcStatement;
import com.seldevia.oca.logging.Ocalog;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Pattern;

/**
 * Overrides only executeQuery from DjdbcStatement and relies on the inherited m_Connection session
 * and the m_ResultSet, m_ResultSetType and m_ResultConCur fields.
 */
public class DjdbcStatementExt extends DjdbcStatement {

	/**
	 * Regex form of the outer-join opener: replaceFirst treats "{" as a quantifier, so it has to
	 * be escaped there.
	 */
	private String OUTER_JOIN_SPECIAL_KEY_WITH_ESCAPE_BEGIN =  "\\{oj";
	
	/**
	 * Plain form of the same opener, used with contains and indexOf, which take literal text.
	 */
	private String OUTER_JOIN_SPECIAL_KEY_BEGIN = "{oj";

	/**
	 * The spaces around FROM mean that a word merely containing FROM is not matched; it is
	 * searched for in the upper-cased statement.
	 */
	private String FROM_STR = " FROM ";

	@Override
	public ResultSet executeQuery( String sql ) throws SQLException
	{
		if ( Ocalog.canDebug() ) {
			Ocalog.debug( this, " Inside executeQuery(sql) " );
			Ocalog.debug( this, "sql :" + sql );
		}
		
		String dql = sql;
		try {
			dql = convertSQLToDQL(sql);
			
		} catch (Exception e) {
			// Catching Exception also covers runtime errors thrown by the string handling, such as
			// an index error from an unclosed join brace.
			Ocalog.error(this, "Error in convertSQLToDQL() method: ", e);
			//In case of error use the same sql as dql
			Ocalog.error(this, "Using the SQL as DQL : " + sql);
			dql = sql;
		}
		
		if ( Ocalog.canDebug() ) {
			Ocalog.debug( this, "dql after convertSQLToDQL method call :" + dql );
		}

		// The type check runs on the converted text, so a statement that only becomes a SELECT
		// after conversion is still accepted.
		if ( getStatementType( dql ) != StaticDefine.DQL_SELECT )
		{
			Ocalog.error(this, "This is not a SELECT statement");
			throw new SQLException( "This is not a SELECT statement" );
		}

		// The previous result set is closed before the field is overwritten, so only one open
		// collection stays tied to this statement.
		closeCurrentResultSet();

		try
		{
			IDfQuery	query = new DfQuery();

			query.setDQL( dql );

			IDfCollection coll = query.execute( m_Connection.getSession(),
												IDfQuery.DF_READ_QUERY );

			// The new result set is kept in the inherited field so that later statement calls can
			// reach and close it.
			m_ResultSet = new DjdbcResultSetExt();
			m_ResultSet.init( coll, this, m_ResultSetType, m_ResultConCur );

			return ( m_ResultSet );
		}
		catch ( DfException de )
		{
			// The field is cleared so that a failed query leaves no stale result set to be closed
			// again.
			m_ResultSet = null;
			Ocalog.error(this, "Error in executeQuery: ", de);
			throw new SQLException( "Error in executeQuery" + de );
		}
	}

	/**
	 * Only one form is removed: if the quoted name followed by a dot is found, the form with a
	 * leading dot is not checked. For a docbase named db, select * from "db".dm_document becomes
	 * select * from dm_document; the test uses > 0, so a prefix at index 0 stays.
	 */
	private String removeSchema(String sql) throws DfException
	{
		String schemaName = m_Connection.getSession().getDocbaseName();
		String schemaNameFirst = "\"" + schemaName + "\".";
		String schemaNameLast = ".\"" + schemaName + "\"";

		if(sql.indexOf(schemaNameFirst) > 0)
		{
			return sql.replaceAll(schemaNameFirst, "");
		}else if(sql.indexOf(schemaNameLast) > 0)
		{
			return sql.replaceAll(schemaNameLast, "");
		}
		else {
			return sql;
			
		}
	}

	private String removeDateConstant(String sql) throws DfException
	{

		// Found in any case, as hasDateConstant finds it.
		int dateBeginIndex = sql.toUpperCase().indexOf("{D ");
		if (dateBeginIndex < 0)
		{
			return sql;
		}
		
		// Both halves are trimmed and then joined with no space, so x = {d 'v'} becomes x
		// =DATE('v','yyyy-mm-dd').
		String sql1 = sql.substring(0, dateBeginIndex).trim();
		String sql2 = sql.substring(dateBeginIndex, sql.length()).trim();

		sql2 = sql2.replaceFirst("(?i)\\{d ", "DATE(");
		// Only the first closing brace after the escape is replaced, so the escape must close
		// before any other brace.
		sql2 = sql2.replaceFirst("\\}", ",'yyyy-mm-dd')");

		sql = sql1 + sql2;
		if ( Ocalog.canDebug() ) {
			Ocalog.debug( this, " removeDateConstant sql : " + sql );
		}
		
		return sql;
	}
	
	
	private String removeTimestampConstant(String sql) throws DfException
	{

		// Works like removeDateConstant, but the timestamp escape gets a format that includes
		// hours, minutes and seconds.
		int dateBeginIndex = sql.toUpperCase().indexOf("{TS ");
		if (dateBeginIndex < 0)
		{
			return sql;
		}
		
		String sql1 = sql.substring(0, dateBeginIndex).trim();
		String sql2 = sql.substring(dateBeginIndex, sql.length()).trim();

		sql2 = sql2.replaceFirst("(?i)\\{ts ", "DATE(");
		sql2 = sql2.replaceFirst("\\}", ", 'yyyy-mm-dd hh:mi:ss')");

		sql = sql1 + sql2;
		if ( Ocalog.canDebug() ) {
			Ocalog.debug( this, " removeTimestampConstant sql : " + sql );
		}
		
		return sql;
	}
	
	
	private boolean hasDateConstant(String sql){

		String sqlUpperCase = sql.toUpperCase();
		int dateIndex = sqlUpperCase.indexOf("{D ");

		// The test requires an index above 0, while removeDateConstant accepts 0, so an escape at
		// the very start of the text is never converted by the loop.
		if(dateIndex > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	
	private boolean hasTimestampConstant(String sql){
	
		String sqlUpperCase = sql.toUpperCase();
		int dateIndex = sqlUpperCase.indexOf("{TS ");
	
		// The same index > 0 rule applies as in hasDateConstant.
		if(dateIndex > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	
	/**
	 * converts the given sql to a DQL
	 * 
	 * @param sql
	 * @return
	 * @throws DfException
	 */
	private String convertSQLToDQL(String sql) throws DfException
	{
		
		// Null or blank input is returned as it is, so executeQuery receives the same value back.
		if(sql == null || sql.trim().length() == 0)
		{
			return sql;
		}
		
		String dql = "";
		sql = processJoinSpecialKeys(sql);
		//Split it on union just to get easier processing
		Pattern pattern = Pattern.compile(" union ", Pattern.CASE_INSENSITIVE);
		
		// The split is case-insensitive, and the parts are joined again with lower-case " union ",
		// so UNION ends up written in lower case.
		String[] sqls = pattern.split(sql);
		dql = convertUnionPartToDQL(sqls[0]);
		if ( Ocalog.canDebug() ) {
			Ocalog.debug( this, "dql " + dql );
		}
		
		for(int i = 1; i < sqls.length; i++) {
			dql = dql + " union " + convertUnionPartToDQL(sqls[i]);
		}
		return dql;
	}
	
	
	/**
	 * processes join escape syntax in the given sql
	 * @param sql - normal sql
	 * @return sql with new join syntax [no escape syntax]
	 */
	private String processJoinSpecialKeys(String sql)
	{
		boolean hasMoreOuterJoins =false;
		// The search is case-sensitive, so only a lower-case {oj opener is handled; the loop runs
		// until none is left.
		for(hasMoreOuterJoins = sql.contains(OUTER_JOIN_SPECIAL_KEY_BEGIN);
		hasMoreOuterJoins;
		hasMoreOuterJoins = sql.contains(OUTER_JOIN_SPECIAL_KEY_BEGIN))
		{
			int outerJoinBeginIndex = sql.indexOf(OUTER_JOIN_SPECIAL_KEY_BEGIN);
			// The first opener is removed, then the first "}" at or after its old index is cut
			// out. For example, a {oj b left join c on b.x=c.x} where becomes a  b left join c on
			// b.x=c.x where.
			sql = sql.replaceFirst(OUTER_JOIN_SPECIAL_KEY_WITH_ESCAPE_BEGIN, "");
			int joinEndIndex = sql.indexOf("}", outerJoinBeginIndex);
			
			sql = sql.substring(0, joinEndIndex) + sql.substring(joinEndIndex + 1, sql.length());
		}
		
		if ( Ocalog.canDebug() ) {
			Ocalog.debug( this, "processJoinSpecialKeys return sql : " + sql );
		}
		return sql;

	}

	private String convertUnionPartToDQL(String sql) throws DfException
	{
		if ( Ocalog.canDebug() ) {
			Ocalog.debug( this, "convertUnionPartToDQL : " + sql );
		}
		
		if(sql == null || sql.trim().length() == 0)
		{
			if ( Ocalog.canDebug() ) {
				Ocalog.debug( this, "convertUnionPartToDQL sql is null" );
			}
			return sql;
		}
		
		String dql = sql;
		// The schema is removed before the other rewrites, so the prefix cannot get in the way of
		// finding tables and attributes later on.
		dql = removeSchema(dql);
		
		// The prefix is only removed when "N'" appears after index 0. Each literal is matched
		// whole, so an N that starts a literal outside the others is dropped, while the text
		// inside literals (such as a value ending in N) is kept as it is.
		if(dql.indexOf("N'") > 0)
		{
			dql = dql.replaceAll("(?<![\\w'])N('(?:[^']|'')*')|('(?:[^']|'')*')", "$1$2");
		}

		
		// Each pass converts one escape, so the loop ends once none are left after index 0.
		while(hasDateConstant(dql))
		{
			dql = removeDateConstant(dql);
		}
		
		while(hasTimestampConstant(dql))
		{
			dql = removeTimestampConstant(dql);
		}
		
		// Repeating-attribute handling comes last, so it sees the DATE(...) calls and not the
		// brace escapes.
		dql = processRepeatingAttrs(dql);
		
		return dql;
	}
	
	private String processRepeatingAttrs(String sql) throws DfException
	{
		if ( Ocalog.canDebug() ) {
			Ocalog.debug( this, "sql :" + sql );
		}

		// Line breaks become spaces so that a FROM on its own line is still matched by " FROM ",
		// and so that the space-based token splitting below works.
		sql = sql.replaceAll("\n", " ");
		sql = sql.replaceAll("\r", " ");
				
		if ( Ocalog.canDebug() ) {
			Ocalog.debug( this, "After removing newline and tab characters sql :" + sql );
		}
				
		
		String sqlUpperCase = sql.toUpperCase();
		int fromIndex = sqlUpperCase.indexOf(FROM_STR);
		
		String sqlAfterFromPart = sql.substring(fromIndex + FROM_STR.length(), sql.length()).trim();
		String sqlBeforeFromPart = sql.substring(0, fromIndex + FROM_STR.length()).trim();
		
		sqlAfterFromPart = removeBracketsInJoinPart(sqlAfterFromPart);
		sql = new StringBuffer(sqlBeforeFromPart).append(" ").append(sqlAfterFromPart).toString();

		// The first table is taken from the text after brackets were removed, up to its first
		// space. For dm_document d WHERE ..., it is dm_document, which serves as the table for
		// attributes written without a prefix.
		int endOfFirstTableIndex = sqlAfterFromPart.indexOf(" ");
		if(endOfFirstTableIndex == -1)
		{
			return sql;
		}

		String defFromTable = sqlAfterFromPart.substring(0, endOfFirstTableIndex).trim();
		
		// The search covers the whole rebuilt statement, not only the WHERE clause; -1 means no
		// operator, so the statement goes back unchanged.
		int firstOperatorIndex = getWhereClauseFirstOperatorIndex(sql);

		if(firstOperatorIndex == -1)
		{
			if ( Ocalog.canDebug() ) {
				Ocalog.debug( this, "processRepeatingAttrs() no condition found, returning sql : " + sql );
			}
			return sql;
		}
		
		// Going back to the space before the operator puts the operand word just before it into
		// wherePart, so that word is also checked for being repeating.
		int prevSpaceIndex = sql.lastIndexOf(" ", firstOperatorIndex);

		StringBuffer sqlFinalSB = new StringBuffer(sql.substring(0, prevSpaceIndex));

		String wherePart = sql.substring(prevSpaceIndex, sql.length());
		String remainingWherePart = wherePart;
				
		// The loop stops once no operator is left or once one sits at index 0 of the remaining
		// text.
		while((firstOperatorIndex = getWhereClauseFirstOperatorIndex(remainingWherePart)) > 0)
		{
			String leftSideCondition = remainingWherePart.substring(0, firstOperatorIndex).trim();

			remainingWherePart = remainingWherePart.substring(firstOperatorIndex, remainingWherePart.length());
			
			if ( Ocalog.canDebug() ) {
				Ocalog.debug( this, "Condition left part : " + leftSideCondition );
			}

			leftSideCondition  = processCondition(leftSideCondition, defFromTable);
			
			sqlFinalSB.append(leftSideCondition) ;
			
			remainingWherePart = remainingWherePart.trim();
			//get the operator [should be first]
			String operator = "";
			// The operator is matched with startsWith on the original-case text, in array order;
			// if none matches, the operator stays empty and only two spaces are added.
			for(int i = 0; i < StaticDefine.DQL_OPERATORS.length; i++)
			{
				if(remainingWherePart.startsWith(StaticDefine.DQL_OPERATORS[i]))
				{
					operator = StaticDefine.DQL_OPERATORS[i];
					remainingWherePart = 
						remainingWherePart.substring(operator.length(), remainingWherePart.length()).trim();
					break;
				}
				
			}
			
			operator = " " + operator + " ";
			
			sqlFinalSB.append(operator);
			
			
			// The right operand ends at the first space, else at the first "(", else at the end of
			// the text. For 'x' AND y, it is 'x'.
			int rightSideConditionIndex = remainingWherePart.indexOf(" ");
			
			if(rightSideConditionIndex < 0)
			{
				rightSideConditionIndex = remainingWherePart.indexOf("(");
			}

			if(rightSideConditionIndex < 0)
			{
				rightSideConditionIndex = remainingWherePart.length();
			}

			
			String rightSideCondition = remainingWherePart.substring(0, rightSideConditionIndex).trim();
			
			if ( Ocalog.canDebug() ) {
				Ocalog.debug( this, "conditionRightPart ...: " +  rightSideCondition);
			}
			
			rightSideCondition  = processCondition(rightSideCondition, defFromTable);
			
			sqlFinalSB.append(rightSideCondition);
			
			
			remainingWherePart = remainingWherePart.substring(rightSideConditionIndex, remainingWherePart.length()).trim();
	
			if ( Ocalog.canDebug() ) {
				Ocalog.debug( this, "remainingWherePart " + remainingWherePart );
			}
			
		}
		
		
		
		// Whatever follows the last handled condition is added unchanged.
		sqlFinalSB.append(remainingWherePart);
		
		
		String finalSql = sqlFinalSB.toString();
		
		if ( Ocalog.canDebug() ) {
			Ocalog.debug( this, "processRepeatingAttrs() returning sql : " + finalSql );
		}
		
		return finalSql;
		
	}
	
	/**
	 * Method removeBracketsInJoinPart.
	 * Removes parantheses () that come in the join section of the query
	 * Eg. "FROM TH_CHART AS TH_CHART LEFT OUTER JOIN (STATEMET_DATA_DRIVER AS DRV) ON ..."
	 * @param sqlAfterFromPart
	 * @return
	 */
	private String removeBracketsInJoinPart(String sqlAfterFromPart)
	{
		String sqlBeforeWherePart = sqlAfterFromPart,
			   sqlAfterWherePart  = "";
		// An index of 0 is not treated as a match, so text starting with WHERE is not split.
		int whereIndex = sqlAfterFromPart.toUpperCase().indexOf("WHERE");
		if(whereIndex > 0)
		{
			sqlBeforeWherePart = sqlAfterFromPart.substring(0, whereIndex);
			sqlAfterWherePart  = sqlAfterFromPart.substring(whereIndex, sqlAfterFromPart.length());
		}


		
		String joinPart = "";
		String fromPart = sqlBeforeWherePart;
		int joinIndex = sqlBeforeWherePart.toUpperCase().indexOf("JOIN");
		if(joinIndex > 0)
		{
			fromPart = sqlBeforeWherePart.substring(0, joinIndex);
			joinPart = sqlBeforeWherePart.substring(joinIndex, sqlBeforeWherePart.length());
			
			//now remove the parantheses
			joinPart = joinPart.replaceAll("\\(", " ");
			joinPart = joinPart.replaceAll("\\)", " ");
		}

		sqlAfterFromPart = new StringBuffer(fromPart).append(joinPart).append(sqlAfterWherePart).toString();
		
		return sqlAfterFromPart;
		
	}
	
	/**
	 * processes a given where clause condition [e.g (SELECT COUNT(DISTINCT(r_object_id)) FROM test]
	 * @param condition - a where clause condition in the sql
	 * @return processed condition [e.g <condition-left-part> > any (SELECT COUNT(DISTINCT(r_object_id)) FROM test)]
	 */
	private String processCondition(String condition, String defFromTable)
	{
		// For WHERE d.keywords, the text becomes " WHERE d.keywords", the dot is at index 8, and
		// the last space before it is at index 6. That gives table d, attribute keywords, leading
		// text WHERE and condition d.keywords.
		condition = " " + condition; //add a space incase there is a attr before the condition [this wont affect our condition]
		
		/*
		 * if there are more than 1 "." or no "." in the condition
		 * either it will not conatin an attr name or there may be a attr name w/o table name before it
		 * eg. C.A_APPLICATION_TYPE <some operator> 123456
		 * eg. < attribute_name >
		 */
		
		int attributeStartIndex = condition.indexOf(".");
		if ( Ocalog.canDebug() ) {
			Ocalog.debug( this, "attributeStartIndex : " + attributeStartIndex );
		}
		
		boolean tableNamePresent = false;
		if(attributeStartIndex > 0)
		{
			tableNamePresent = true;
		}
		else
		{
			// With no dot, for " AND keywords", the last space is at index 4. The table stays
			// defFromTable, the attribute is keywords and the leading text is AND.
			attributeStartIndex = condition.lastIndexOf(" ");
			if ( Ocalog.canDebug() ) {
				Ocalog.debug( this, "attributeStartIndex ..: " + attributeStartIndex );
			}
		}
		
		
		String fromPart = defFromTable; 
		String attrName = condition;
		
		String conditionLeftPart = "";
		// An index of 0 or 1 means the condition is a single token, such as a quoted value. The
		// whole token is then used as the attribute name, and there is no leading text.
		if(attributeStartIndex > 1)
		{
			int tableStartIndex = attributeStartIndex;
			if(tableNamePresent)
			{
				tableStartIndex = condition.lastIndexOf(" ", attributeStartIndex);
				fromPart = condition.substring(tableStartIndex, attributeStartIndex).trim();
			}
			
			if(tableStartIndex < 0)
			{
				tableStartIndex = 0;
			}
			attrName = condition.substring(attributeStartIndex + 1, condition.length()).trim();
			conditionLeftPart = condition.substring(0, tableStartIndex).trim();
			condition = condition.substring(tableStartIndex, condition.length()).trim();
			if ( Ocalog.canDebug() ) {
				Ocalog.debug( this, "processCondition() condition .: " + condition );
			}
		}
		
		fromPart = removeTableNameSpecialChars(fromPart.trim());
		
		attrName = removeAttrNameSpecialChars(attrName.trim());
		
		if ( Ocalog.canDebug() ) {
			Ocalog.debug( this, "fromPart : " + fromPart + ", attrName : " + attrName );
		}
		
		
		// Padding with spaces keeps the rebuilt text apart from what comes before and after it; a
		// single token gets just two spaces.
		conditionLeftPart = " " + conditionLeftPart.trim() + " ";
		if ( Ocalog.canDebug() ) {
			Ocalog.debug( this, "processCondition() previousWhereClauseStr ...: " + conditionLeftPart);
		}
		
		//Get the repeating attribute detaila nd also enclose it within 'ANY' as necessary
		try 
		{
			// An operand that already follows ANY is not wrapped again, and in that case the type
			// lookup is skipped.
			if(!conditionLeftPart.toUpperCase().endsWith("ANY ") && isRepeatingAttr(fromPart, attrName))
			{
				if(condition.startsWith("("))
				{
					// For (keywords, the last "(" before the attribute name is at index 0, which
					// gives ( any keywords.
					int bracketIndex = condition.lastIndexOf("(", condition.indexOf(attrName));
					condition = condition.substring(0, bracketIndex + 1) + " any " + condition.substring(bracketIndex + 1, condition.length());
				}
				else
				{
					condition = " any " + condition;
				}
			}
		} 
		catch (DfException dfe) 
		{
			// A failed lookup is only logged, and the condition is returned without "any".
			Ocalog.error(this, dfe.getMessage());
		}
		
		
		condition = conditionLeftPart + condition;
		if ( Ocalog.canDebug() ) {
			Ocalog.debug( this, "processCondition() returns: " + condition );
		}
		
		return condition;
		
		
	}
	
	
	/**
	 * Method to remove special symbols present before or after the table name
	 * (
	 * )
	 * "
	 * @param tableName
	 * @return
	 */
	private String removeTableNameSpecialChars(String tableName)
	{
		
			// At most one bracket is removed from each end, and then at most one double quote. For
			// ("t", this gives "t", then "t, then t.
			if(tableName.endsWith("(") || tableName.endsWith(")"))
			{
				tableName = tableName.substring(0, tableName.length() - 1).trim();
			}
			if(tableName.startsWith("(") || tableName.startsWith(")"))
			{
				tableName = tableName.substring(1, tableName.length()).trim();
			}

			if ( tableName.endsWith( "\"" ) )
			{
				tableName = tableName.substring( 0, tableName.length() - 1 ).trim();
			}
			if ( tableName.startsWith( "\"" ) )
			{
				tableName = tableName.substring( 1, tableName.length() ).trim();
			}
			
			return tableName;
	}	

	/**
	 * Method to remove special symbols present before or after the attribute name
	 * (
	 * )
	 * "
	 * '
	 * @param attrName
	 * @return
	 */
	private String removeAttrNameSpecialChars(String attrName)
	{
		
			// Same trimming order as for table names, with single quotes removed last, so a quoted
			// literal such as 'x' is checked under the name x.
			if(attrName.endsWith("(") || attrName.endsWith(")"))
			{
				attrName = attrName.substring(0, attrName.length() - 1).trim();
			}
			if(attrName.startsWith("(") || attrName.startsWith(")"))
			{
				attrName = attrName.substring(1, attrName.length()).trim();
			}

			if ( attrName.endsWith( "\"" ) )
			{
				attrName = attrName.substring( 0, attrName.length() - 1 ).trim();
			}
			if ( attrName.startsWith( "\"" ) )
			{
				attrName = attrName.substring( 1, attrName.length() ).trim();
			}
			
			if ( attrName.endsWith( "'" ) )
			{
				attrName = attrName.substring( 0, attrName.length() - 1 ).trim();
			}
			if ( attrName.startsWith( "'" ) )
			{
				attrName = attrName.substring( 1, attrName.length() ).trim();
			}
			
			return attrName;
	}
		
	/**
	 * Method getWhereClauseFirstOperatorIndex.
	 * 
	 * @param sql
	 * @return
	 */
	private int getWhereClauseFirstOperatorIndex(String sql)
	{
		// Upper-casing lets operators written in lower case be found; callers treat -1 as "no
		// condition".
		sql = sql.toUpperCase();
		int firstOperatorIndex = -1;
		for(int i = 0; i < StaticDefine.DQL_OPERATORS.length; i++)
		{
			int nextOperatorIndex = sql.indexOf(StaticDefine.DQL_OPERATORS[i]);
			if(firstOperatorIndex == -1 && nextOperatorIndex >= 0)
			{
				firstOperatorIndex = nextOperatorIndex;
			}
			else
			{
				firstOperatorIndex = nextOperatorIndex < firstOperatorIndex ? nextOperatorIndex : firstOperatorIndex;
			}
		}

		if ( Ocalog.canDebug() ) {
			Ocalog.debug( this, "getWhereClauseFirstOperatorIndex first operatorIndex :" + firstOperatorIndex );
		}
		
		return firstOperatorIndex;
	}


	private boolean isRepeatingAttr(String objectName, String attrName) throws DfException
	{
		if ( Ocalog.canDebug() ) {
			Ocalog.debug( this, "isRepeatingAttr objectName :" + objectName + ", attrName " + attrName );
		}
		// single quotes are doubled so the names stay inside the DQL literals
		String dql = "select name from dm_type where name = '"
						+ objectName.replace("'", "''") + "' AND ANY (attr_name = '"
						+ attrName.replace("'", "''") + "' AND attr_repeating = 1)";

		IDfQuery	query = new DfQuery();
		query.setDQL( dql );
		if ( Ocalog.canDebug() ) {
			Ocalog.debug( this, "isRepeatingAttr dql " + dql );
		}
		
		IDfCollection coll = query.execute( m_Connection.getSession(),
											IDfQuery.DF_READ_QUERY );
		boolean isRepeating = false;
		// Only whether a first row exists matters, and the collection is closed right after that
		// check.
		isRepeating = coll.next();
		coll.close();
		
		return isRepeating;
		
	}

}
