package com.seldevia.oca.jdbc.pool;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;

/**
 * A SQLException thrown by the connection pool that can carry the exception 
 * that caused it.  The masked exception is printed along with the stack trace.
 */
public class PoolSQLException extends SQLException
{
  // *-------------------------------*
  // | Members                       |
  // *-------------------------------*
  
   private Exception m_Exception = null;

  // *-------------------------------*
  // | Constructor                   |
  // *-------------------------------*
   
   public PoolSQLException()
   {
      super();
   }
   
   public PoolSQLException(String msg)
   {
      super(msg);
   }


   /**
    * Creates the exception with the exception it masks.
    */
   public PoolSQLException(String msg, Exception x)
   {
      // The cause is kept in its own field, not passed to SQLException, so getCause does not
      // return it.
      super(msg);  
      m_Exception = x;
   }
   

   public Exception getException(){return m_Exception;}


   /**
    * Prints the stack trace, including the masked exception, to System.err.
    */
   public void printStackTrace()
   {
      StringWriter  sw = new StringWriter();
      java.io.PrintWriter pw = new PrintWriter(sw);
      // Goes through the PrintWriter overload so the masked exception is included, then writes
      // everything to System.err in one println.
      printStackTrace(pw);
      pw.close();
      System.err.println(sw.toString());
   }


   public void printStackTrace(PrintWriter pw)
   {
      super.printStackTrace(pw);
      // Without a masked exception only the normal stack trace is printed.
      if(null != m_Exception)
      {
         pw.print("Masks exception: ");
         pw.println(m_Exception.toString());
         m_Exception.printStackTrace(pw);
      }
   }

}
