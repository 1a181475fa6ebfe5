/*
 * Small replacement written for this project (not the xUtils library): error logging through
 * android.util.Log, tagged with the calling class.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static void e(String msg) {
		Log.e(callerTag(), String.valueOf(msg));
	}

	private static String callerTag() {
		StackTraceElement[] st = new Throwable().getStackTrace();
		if (st.length > 2) {
			String cls = st[2].getClassName();
			return cls.substring(cls.lastIndexOf('.') + 1);
		}
		return "LogUtils";
	}
}
