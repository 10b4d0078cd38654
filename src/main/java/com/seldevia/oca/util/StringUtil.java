package com.seldevia.oca.util;

import java.util.StringTokenizer;

/**
 * This class contains some string utilities used in various places.
 */

public class StringUtil
{
	private StringUtil()
	{
	}

	/**
	 * Pads a String to a given length. Padding the String will ensure that it
	 * contains N characters, and is padded on the right with space. If the
	 * string is already longer than length, it is truncated to length.
	 * 
	 * @param s
	 *            String to pad
	 * @param length
	 *            length to pad to.
	 * 
	 * @return padded String
	 * 
	 */
	public static String pad(String s, int length)
	{
		int slen = s.length();
		if (slen == length)
		{
			return s;
		}
		else if (slen > length)
		{
			// Longer strings are cut, not padded, so the result is always exactly length
			// characters.
			return s.substring(0, length);
		}
		char[] carr = new char[length];
		s.getChars(0, slen, carr, 0);
		int pad = slen;
		while (pad < length)
		{
			carr[pad++] = ' ';
		}
		return new String(carr);
	}

	/**
	 * Truncates a String to a given length. This method is NPE intolerant which
	 * is a desired feature in this case.
	 * 
	 * @param s
	 *            String to truncate
	 * @param length
	 *            length to truncate to.
	 * 
	 * @return truncated String
	 * 
	 */
	public static String truncate(String s, int length)
	{
		// A negative length returns s unchanged instead of throwing.
		if (s.length() > length && length >= 0)
		{
			return s.substring(0, length);
		}
		return s;
	}

	/**
	 * Truncate a String to a specified number of characters, inserting 
	 * ellipses where clipped text is omitted. A clipped length of zero gives
	 * an empty string. A clipped length of 1, 2 or 3 gives 
	 * just the ellipses .  - , .. or ...; -1 returns the input string.
	 * It differs from truncate in that it ends on a word boundary to avoid splitting
	 * words, if at all possible.
	 * 
	 * @param t
	 *            The input string
	 * @param d
	 *            The clipped length to return.
	 * 
	 * @return input string clipped to d characters with ellipses at end
	 */
	public static String truncateNicely(String t, int d)
	{
		if (d < 0) return t;

		// For d of 1 to 3 the input is ignored and d dots are returned, even when t is short
		// enough to fit.
		if (d <= 3)
		{
			String b = "";
			for (int i = 0; i < d; i++)
			{
				b = b.concat(".");
			}
			return b;
		}
		else
		{
			int subl = d - 3;
			StringBuffer b = new StringBuffer();
			StringTokenizer st = new StringTokenizer(t);
			String curword;
			int cliplen;
			while (st.hasMoreTokens())
			{
				curword = st.nextToken();
				cliplen = b.length();

				// The extra 1 counts the separating space even before the first word, so the first
				// word must fit in subl - 1 characters.
				if ((curword.length() + cliplen + 1) > subl)
				{
					if (b.length() == 0)
					{
						// A first word too long to fit is cut mid-word, e.g. t = "abcdefghij", d =
						// 8 gives "abcde...".
						b.append(t.substring(0, subl));
					}
					b.append("...");
					break;
				}
				else
				{
					if (cliplen == 0)
					{
						b.append(curword);
					}
					else
					{
						b.append(" ");
						b.append(curword);
					}
				}
			}
			// When every word fits, no ellipsis is added, and runs of whitespace collapse to
			// single spaces.
			return b.toString();
		}
	}
}
