package com.seldevia.oca.jdbc.pool;

/**
 * Carries the stack trace of the thread that checked a connection out of 
 * the JdbcConnectionPool.
 */
class JdbcCheckoutExceptionTrace extends Exception
{
   public JdbcCheckoutExceptionTrace()
   {
      // Same message as JdbcCheckoutTraceException; the pool connection stores only that type.
      super("JDBC Connection Checkout Trace");
   }
}
