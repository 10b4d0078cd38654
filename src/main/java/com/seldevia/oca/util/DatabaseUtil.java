package com.seldevia.oca.util;

import java.sql.Driver;
import java.sql.DriverManager;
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
		Class driverClass = Class.forName(driverName);
		for (Enumeration e = DriverManager.getDrivers(); e.hasMoreElements();)
		{
			if (driverClass.isInstance(e.nextElement()))
			{
				return;
			}
		}
		DriverManager.registerDriver((Driver) driverClass.getDeclaredConstructor().newInstance());
	}
}
