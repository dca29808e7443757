/*
 * Stand-in for the maker's core library's logger, which is not served anywhere: only the member
 * that the app calls.
 */
package com.evrotia.core.util;

import android.util.Log;

public class Loger {

	private static final String TAG = "Loger";

	/** Whether debug output is on. */
	public static boolean isD() {
		return Log.isLoggable(TAG, Log.DEBUG);
	}
}
