/*
 * Holds the build version string read from the Version key of the dmjdbcVersion resource bundle.
 * It is loaded once in a static block and looked up again on demand if that load found no bundle.
 */
package com.seldevia.oca.jdbc.common;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class DjdbcVersion
{

	private static String m_Version_String = null;

	static {

 		try {
                 ResourceBundle rb = ResourceBundle.getBundle( "dmjdbcVersion");
				// If the bundle loads but lacks the Version key, the value stays not_defined; if
				// the bundle itself is missing, it stays null.
				m_Version_String = "not_defined";
				m_Version_String = rb.getString("Version");
		}
		catch (MissingResourceException mre) {
		    mre.printStackTrace();
		}
	}

	public static String getDjdbcVersion () {
        // Null means the static lookup found no bundle, so the lookup is tried again.
        if (m_Version_String == null){
            try {
                ResourceBundle rb = ResourceBundle.getBundle( "dmjdbcVersion");
			            m_Version_String = "not_defined";
			            m_Version_String = rb.getString("Version");
            }
            catch (MissingResourceException mre) {
               mre.printStackTrace();
            }
        }
        return m_Version_String;
	}


	/**
	* To get the current Build Version
	*/
    public static void main (String args []){
         // Reads the field directly, without the retry that getDjdbcVersion performs.
         System.out.println("The dmjdbc Version is " + m_Version_String);
	}

}
