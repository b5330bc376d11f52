/*
 * Writes a string to the debug log as consecutive slices of at most 2000 characters.
 */
package com.calsavex.ads.ads.tools;

import android.util.Log;

public class LongLog
{
	public static void d(String TAG, String string)
	{
		int maxLogSize = 2000;
	    // A string of 4500 characters gives the slices 0-2000, 2000-4000 and 4000-4500.
	    for(int i = 0; i <= string.length() / maxLogSize; i++) {
	        int start = i * maxLogSize;
	        int end = (i+1) * maxLogSize;
	        end = end > string.length() ? string.length() : end;
	        Log.d(TAG, string.substring(start, end));
	    }
	}
}
