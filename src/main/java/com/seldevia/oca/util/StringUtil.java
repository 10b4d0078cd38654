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
	 * @param text
	 *            The input string
	 * @param clippedLength
	 *            The clipped length to return.
	 * 
	 * @return input string clipped to clippedLength characters with ellipses at end
	 */
	public static String truncateNicely(String text, int clippedLength)
	{
		if (clippedLength < 0) return text;

		// For clippedLength of 1 to 3 the input is ignored and clippedLength dots are returned,
		// even when text is short enough to fit.
		if (clippedLength <= 3)
		{
			String b = "";
			for (int i = 0; i < clippedLength; i++)
			{
				b = b.concat(".");
			}
			return b;
		}
		else
		{
			int subl = clippedLength - 3;
			StringBuffer b = new StringBuffer();
			StringTokenizer st = new StringTokenizer(text);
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
						// A first word too long to fit is cut mid-word, e.g. text = "abcdefghij",
						// clippedLength = 8 gives "abcde...".
						b.append(text.substring(0, subl));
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
