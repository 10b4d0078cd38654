/*
 * Exposes the values of one repeating attribute of a Documentum query collection as a JDBC Array.
 * init must run first: it takes the collection from the driver's result set and keeps the
 * attribute name. Every later read goes to that collection at call time. getBaseType turns the DFC
 * data type code into a java.sql.Types constant. getArray and getResultSet use that constant to
 * pick one of the typed private readers, each of which copies a range of repeating values into a
 * Java array. The calls that take a type map, and the ranged getResultSet, throw SQLException.
 */
package com.seldevia.oca.jdbc.jdbc20;

import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfTime;
import com.seldevia.oca.logging.Ocalog;

import java.sql.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Map;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

/** JDBC 2.0, java.sql.Array API
 * This class represents the values of a Documentum repeating attribute
 */

public class DjdbcArray
 implements Array
{
	/**
	 * Set only by init; until then it is null, which getBaseType reports as the unknown type -1.
	 */
	private IDfCollection 		m_Collection = null;
	/**
	 * Kept only to reach its collection; the reads never use it directly.
	 */
	private DjdbcResultSet 		m_ResultSet = null;
	/**
	 * Attribute name passed to every collection read, so one instance covers exactly one repeating
	 * attribute.
	 */
	private String     		    m_AttrName = null;


	
	/**
	 * The object holds nothing usable until init is called.
	 */
	public DjdbcArray()
	{
	
		if (Ocalog.canDebug())
			Ocalog.debug(this,"DjdbcArray initiated");
			
	}	
	
	public void init(ResultSet rs, String attrName)
	{
	
		if (Ocalog.canDebug())
			Ocalog.debug(this,"Inside init of Array");

		// The cast means rs must be this driver's DjdbcResultSet; any other ResultSet fails here
		// with ClassCastException.
		m_ResultSet = (DjdbcResultSet) rs;
		m_Collection = m_ResultSet.getCollection() ;
		m_AttrName = attrName;

		if (Ocalog.canInfo())
		{	
			Ocalog.info(this,"ResultSet = " + m_ResultSet);
			Ocalog.info(this,"Collection= " + m_Collection);
			Ocalog.info(this,"Attribute = " + m_AttrName);
		}
			
	}



   /**
    * The name follows from getBaseType, so it tracks the DFC type code: code 3 maps to Types.OTHER
    * and so to "ID", while the unknown type -1 falls to the default and gives "OTHER".
    */
   public String getBaseTypeName() throws SQLException
   {
		if (Ocalog.canDebug())
			Ocalog.debug(this,"Inside getBaseTypeName of Array");
		

		switch (getBaseType())
		{
		
		case Types.INTEGER :
			return "INTEGER";
		case Types.BIT :
			return "BOOLEAN";
		case Types.VARCHAR :
			return "STRING";
		case Types.DOUBLE :
		   return "DOUBLE";
		case Types.TIME :
		   return "TIME";
		case Types.OTHER :
		   return "ID";
		default : return "OTHER";
			
		}
		
   }



   /**
    * Asks the collection for the attribute's data type on every call rather than caching it, and
    * turns a DfException into SQLException.
    */
   public int  getBaseType() throws SQLException{

   
		if (Ocalog.canDebug())
			Ocalog.debug(this,"Inside getBaseType of Array");
   
   		
   		// -1 means the type is unknown
   		if (m_Collection == null)
			return -1 ;
		
	   try {
		  
		  // With debug on, getAttrDataType is called a second time just for this message.
		  if (Ocalog.canDebug())
			Ocalog.debug(this,"Attr Data Type is " + m_Collection.getAttrDataType(m_AttrName));
		   
		  // DFC attribute data types: 0 boolean, 1 integer, 2 string, 3 id, 4 time, 5 double
		  switch (m_Collection.getAttrDataType(m_AttrName))
		  {
			
			case 0 :
			return Types.BIT; 

			case 1 :
			return Types.INTEGER ;

			case 2 :
			return Types.VARCHAR ;

			case 3 :
			return Types.OTHER ;

			case 4 :
			return Types.TIME ;

			case 5 :
			return Types.DOUBLE ;
		  }  
	
		} catch (DfException e) {
			Ocalog.error(this,"Failed in getBaseType: ", e);
			
		throw new SQLException("Failed in getBaseType: " + e); 
		}	

	// Reached for a type code outside 0 to 5, giving the same -1 as a missing collection.
	return -1 ;
   }


	/**
	 * Reads the repeating values firstValue up to lastValue-1 (0-based) into an array of that
	 * many slots. For example, (2, 5) yields a length-3 array holding values 2, 3 and 4. A
	 * lastValue of 0 returns null instead of an empty array.
	 */
	private Object  getString (int firstValue, int lastValue) throws SQLException 
	{
		
		if (Ocalog.canDebug())
			Ocalog.debug(this,"Inside getString of Array") ;
		
		if (Ocalog.canDebug())
			Ocalog.debug(this,"index is :" + firstValue + " count is " + lastValue);
	
		
		// The test is on lastValue, not on the range length, so getArray with no values gets null,
		// while a range such as (2, 2) yields a zero-length array.
		if (lastValue == 0)
			return null;
    
    try {
    	String arr[] = new String[lastValue - firstValue];
    	 
    for (int i = firstValue ; i < lastValue; i ++)
     	arr[i - firstValue] = m_Collection.getRepeatingString(m_AttrName,i);
    
    	return arr;
    	} catch (DfException e) 
    	{ 
       Ocalog.error(this,"Failed in Array getString: ", e);
       throw new SQLException("Failed in Array getString: " + e); 
       }

	}


	/**
	 * Same indexing as getString.
	 */
	private Object  getBoolean (int firstValue, int lastValue) throws SQLException 
	{
	
			if (Ocalog.canDebug())
				Ocalog.debug(this,"Inside getBoolean of Array") ;
	
		if (lastValue == 0)
			return null;
    
    try {
    	// Primitive slots; getResultSet later boxes each one to Boolean through reflection.
    	boolean arr[] = new boolean[lastValue - firstValue];
    	 
    for (int i = firstValue ; i < lastValue; i ++)
     	arr[i - firstValue] = m_Collection.getRepeatingBoolean(m_AttrName,i);
    
    	return arr;
    } catch (DfException e) { 
       Ocalog.error(this,"Failed in getBoolean from Array: ", e);
       throw new SQLException("Failed in getBoolean from Array: " + e); 
		 }
    	 
	}
	

	/**
	 * Same indexing as getString.
	 */
	private Object  getInteger (int firstValue, int lastValue) throws SQLException 
	{
		
			if (Ocalog.canDebug())
				Ocalog.debug(this,"Inside getinteger of Array") ;
		
	
		if (lastValue == 0)
			return null;
    
    try 
    {
    	int arr[] = new int[lastValue - firstValue];
    	 
    for (int i = firstValue ; i < lastValue; i ++)
     	arr[i - firstValue] = m_Collection.getRepeatingInt(m_AttrName,i);
    
    	return arr;
    } 
    catch (DfException e) 
    { 
       Ocalog.error(this,"Failed in getInteger from Array: ", e);
       throw new SQLException("Failed in getInteger from Array: " + e); 
    }
	}


	/**
	 * Same indexing as getString.
	 */
	private Object  getDouble (int firstValue, int lastValue) throws SQLException 
	{
		
			if (Ocalog.canDebug())
				Ocalog.debug(this,"Inside getDouble of Array") ;
			
		if (lastValue == 0)
			return null;
    
    try {
    	double arr[] = new double[lastValue - firstValue];
    	 
    for (int i = firstValue ; i < lastValue; i ++)
     	arr[i - firstValue] = m_Collection.getRepeatingDouble(m_AttrName,i);
    
    	return arr;
    } catch (DfException e) { 
       Ocalog.error(this,"Failed in getDouble from Array: ", e);
       throw new SQLException("Failed in getDouble from Array: " + e); 
		 }
	}

	/**
	 * Same indexing as getString, but each IDfTime becomes a java.sql.Date built from the
	 * millisecond value of its getDate(). For (2, 5) the work array is sized 5 and filled at slots
	 * 2 to 4, while the result holds 3 dates.
	 */
	private Object  getTime (int firstValue, int lastValue) throws SQLException 
	{
		
			if (Ocalog.canDebug())
				Ocalog.debug(this,"Inside getTime of Array") ;
			
		
		if (lastValue == 0)
			return null;
    
    try {
    	// Indexed by the absolute value position i, so it is sized lastValue rather than the range
    	// length.
    	IDfTime arr[] = new IDfTime[lastValue];
    	java.sql.Date sqlDtArr[]  = new java.sql.Date[lastValue - firstValue];
    	 
    for (int i = firstValue ; i < lastValue; i ++)
    {
    arr[i]  = m_Collection.getRepeatingTime(m_AttrName,i);
		sqlDtArr[i - firstValue] = new java.sql.Date(arr[i].getDate().getTime());
	}
   	return   sqlDtArr;
    } catch (DfException e) { 
       Ocalog.error(this,"Failed in getTime from Array: ", e);
       throw new SQLException("Failed in getTime from Array: " + e); 
		 }
		
	}

	/**
	 * Same indexing as getString; each id is cast to DfId and returned in its toString form, so
	 * the result is a String array.
	 */
	private Object  getID (int firstValue, int lastValue) throws SQLException 
	{
		
			if (Ocalog.canDebug())
				Ocalog.debug(this,"Inside getId of Array") ;
		
	
		if (lastValue == 0)
			return null;
    
    try {
    	// Like getTime's work array, sized lastValue because it is indexed by absolute position.
    	DfId arr[] = new DfId[lastValue];
    	String strArr[] = new String[lastValue - firstValue];
    	 
    for (int i = firstValue ; i < lastValue; i ++)
    	{
     	// The cast needs the collection to return a DfId; any other kind of id object throws
     	// ClassCastException.
     	arr[i] = (DfId )m_Collection.getRepeatingId(m_AttrName,i);
     	strArr[i - firstValue] = arr[i].toString();
    	}
    	return strArr;
    } catch (DfException e) { 
       Ocalog.error(this,"Failed in getID from Array: ", e);
       throw new SQLException("Failed in getID from Array: " + e); 
		 }
		
	}
	


   /**
    * Reads every value: the count comes from getValueCount and the range (0, cnt) goes to the
    * typed reader. An attribute with no values gives null, and so does an unknown type.
    */
   public Object getArray() throws SQLException{


		if (Ocalog.canDebug())
			Ocalog.debug(this,"Inside getArray of Array") ;
			
		
		int cnt = 0;
		
   try 
   {
   		// Needs init to have set the collection; the count is read before the type.
   		cnt = m_Collection.getValueCount(m_AttrName);
   } 
   	catch (DfException e) 
   {
      Ocalog.error(this,"Failed in getValueCount: ", e);
		throw new SQLException("Failed in getValueCount: " + e); 
   }	
   
   switch (getBaseType())
   {
		case Types.BIT :
			return getBoolean(0,cnt);

		case Types.INTEGER :
			return getInteger(0,cnt);

		case Types.VARCHAR :
			return getString(0,cnt);

		case Types.DOUBLE :
			return getDouble(0,cnt);

		case Types.TIME :
			return  getTime(0,cnt);

		case Types.OTHER :
			return  getID(0,cnt);


   }
	
   return null;

   }



   /**
    * Type maps are not supported; the map is only logged.
    */
   public Object getArray(Map map) throws SQLException
   {
	
		if (Ocalog.canDebug())
		{
			Ocalog.debug(this,"Inside getArray of Array") ;
			Ocalog.debug(this,"Map is :" + map );
		}
	
   	throw new SQLException("Driver does not support this function");
   }


   public Object getArray(long index, int count) throws SQLException
   {
   
		if (Ocalog.canDebug())
			Ocalog.debug(this,"Inside getArray of Array") ;
			
   		
   		// index is the 1-based position of the first value and is narrowed to int with no check.
   		// So (1, 3) reads the first three values. An index below 1 makes the collection read
   		// fail, not a range check.
   		int first = (int)index - 1;
   		// (1, 0) becomes the range (0, 0) and so null, while (3, 0) becomes (2, 2) and a
   		// zero-length array. An unknown type returns null.
   		switch (getBaseType())
   		{
   				
   		case Types.BIT :
			return getBoolean(first , first + count);

   		case Types.INTEGER :
			return getInteger(first , first + count);

   		case Types.VARCHAR :
			return getString(first , first + count);

   		case Types.DOUBLE :
			return getDouble(first , first + count);
			
   		case Types.TIME:
			return getTime(first , first + count);

   		case Types.OTHER :
			return getID(first , first + count);
   		}
   		
   		
   	return null;
   }



   public Object getArray(long index, int count, Map map) throws SQLException
   {
   	
		if (Ocalog.canDebug())
		{
			Ocalog.debug(this,"Inside getArray of Array") ;
		Ocalog.debug(this,"index is :" + index + " count is :" + count + " map is :" + map);
		}	
	   throw new SQLException("Driver does not support this function");

   }



	/**
	 * Returns a result set of the element values: a row each, with the value's 1-based index in
	 * column 1 and the value in column 2.
	 */
	public final ResultSet getResultSet() throws SQLException
	{ 
		
		if (Ocalog.canDebug())
			Ocalog.debug(this,"Inside getResultSet of Array") ; 
		Object values = getArray();
		RowSetMetaDataImpl md = new RowSetMetaDataImpl();
		md.setColumnCount(2);
		md.setColumnType(1, Types.INTEGER);
		// The element column takes getBaseType, which is -1 when the type is unknown.
		md.setColumnType(2, getBaseType());
		// An in-memory row set is filled from the array already read, so later reads of the
		// collection do not change it.
		CachedRowSet rs = RowSetProvider.newFactory().createCachedRowSet();
		rs.setMetaData(md);
		// A null array (no values or an unknown type) leaves the row set empty. Reflection handles
		// both primitive and object arrays, boxing an int into an Integer, for example.
		for (int i = 0; values != null && i < java.lang.reflect.Array.getLength(values); i++)
		{
			// Each row is built on the insert row and added with insertRow.
			rs.moveToInsertRow();
			rs.updateInt(1, i + 1);
			rs.updateObject(2, java.lang.reflect.Array.get(values, i));
			rs.insertRow();
		}
		// Leaves the insert row and rewinds, so the caller's first next() lands on element 1.
		rs.moveToCurrentRow();
		rs.beforeFirst();
		return rs; 
	}


   public ResultSet getResultSet(Map map) throws SQLException
   {
   
   		if (Ocalog.canDebug())
   		{
			Ocalog.debug(this,"Inside getResultSet of Array") ;
			Ocalog.debug(this," map is :" + map);
   		}
  
	   throw new SQLException("Driver does not support this function");

   }



   /**
    * Ranged result sets are not supported, even though the ranged getArray is.
    */
   public ResultSet getResultSet(long index, int count) throws SQLException
   {
   		if (Ocalog.canDebug())
   		{
			Ocalog.debug(this,"Inside getResultSet of Array") ;
			Ocalog.debug(this,"index is :" + index + " count is :" + count );
   		}
  
	   throw new SQLException("Driver does not support this function");

   }



   public ResultSet getResultSet(long index, int count, Map map) throws SQLException
   {
   		if (Ocalog.canDebug())
   		{
			Ocalog.debug(this,"Inside getResultSet of Array") ;
			Ocalog.debug(this,"index is :" + index + " count is :" + count + " map is :" + map);
   		}

	   throw new SQLException("Driver does not support this function");

   }

	/**
	 * Does nothing; the collection and result set references stay in place.
	 */
	public void free() throws SQLException
	{
	}
}
