package com.seldevia.oca.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * Database helpers.
 */
public class DatabaseUtil
{
	private DatabaseUtil()
	{
	}

	/**
	 * Makes the named JDBC driver class known to DriverManager: loading it registers a driver
	 * that registers itself, and one that does not is registered here.
	 * 
	 * @param driverName
	 *            the driver's class name
	 * @throws Exception
	 *             if the class cannot be loaded or is no driver
	 */
	public static void registerDriver(String driverName) throws Exception
	{
		// Loading the class runs its static initialiser, which may already register the driver
		// with DriverManager.
		Class driverClass = Class.forName(driverName);
		// Registering is skipped when an instance of the class is already known, so the same
		// driver is never listed twice.
		for (Enumeration e = DriverManager.getDrivers(); e.hasMoreElements();)
		{
			if (driverClass.isInstance(e.nextElement()))
			{
				return;
			}
		}
		// Needs a no-argument constructor. A class that is no Driver fails here with a
		// ClassCastException.
		DriverManager.registerDriver((Driver) driverClass.getDeclaredConstructor().newInstance());
	}

	/**
	 * A handle on the connection of a PooledConnection: closing the handle ends the handle only,
	 * and the connection stays open for the next one; every other call goes to the connection.
	 * 
	 * @param con
	 *            the connection
	 * @return a new handle on it
	 */
	public static Connection connectionHandle(final Connection con)
	{
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[] { Connection.class },
			new InvocationHandler()
			{
				// Each handle has its own flag, so closing one handle leaves later handles on the
				// same connection usable.
				private boolean m_Closed = false;

				public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
				{
					// Only this handle is marked closed. The connection underneath stays open.
					if (method.getName().equals("close"))
					{
						m_Closed = true;
						return null;
					}
					if (method.getName().equals("isClosed"))
					{
						// Reports closed when either the handle or the connection under it is
						// closed.
						return m_Closed || con.isClosed();
					}
					// Methods declared by Object, such as hashCode and toString, still work on a
					// closed handle.
					if (m_Closed && method.getDeclaringClass() != Object.class)
					{
						throw new SQLException("Connection handle is closed");
					}
					try
					{
						return method.invoke(con, args);
					}
					catch (InvocationTargetException x)
					{
						// Unwraps the reflection wrapper so callers get the connection's own
						// SQLException.
						throw x.getCause();
					}
				}
			});
	}
}
