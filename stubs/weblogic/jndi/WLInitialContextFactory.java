/*
 * Stand-in for the application server's JNDI (its initial context factory), which is not
 * rebuilt here. Its context's lookup(name) gives the project's pool DocumentumDataSource for the
 * pool of that name; nothing else is bound or looked up.
 */
package weblogic.jndi;

import com.seldevia.oca.jdbc.pool.DocumentumDataSource;
import java.sql.SQLException;
import java.util.Hashtable;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class WLInitialContextFactory implements InitialContextFactory
{
	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException
	{
		return new InitialContext(true)
		{
			public Object lookup(String name) throws NamingException
			{
				try
				{
					// Each lookup builds a new pool, unlike WebLogic's bound objects.
					return new DocumentumDataSource(name);
				}
				catch (SQLException x)
				{
					NameNotFoundException nx = new NameNotFoundException(name);
					nx.setRootCause(x);
					throw nx;
				}
			}

			public void close()
			{
			}
		};
	}
}
