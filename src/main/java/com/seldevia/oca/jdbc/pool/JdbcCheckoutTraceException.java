package com.seldevia.oca.jdbc.pool;

/**
 * Carries the stack trace of the thread that checked a connection out of 
 * the JdbcConnectionPool.
 */
public class JdbcCheckoutTraceException extends Exception
{   
   public JdbcCheckoutTraceException()
   {
      // Created at checkout only for its stack trace, which points at the code that checked the
      // connection out.
      super("JDBC Connection Checkout Trace");
   }
}
