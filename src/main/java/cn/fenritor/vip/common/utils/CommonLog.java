/*
 * Writes error logs under a fixed tag, but only while the shared static isDebug flag is true.
 */
package cn.fenritor.vip.common.utils;

import android.util.Log;

/**
 * 日志，isDebug为true时打印并记录接口日志
 */
public class CommonLog {

	public static boolean isDebug = false;

	private String tag = "CommonLog";

	public void e(String msg) {
		if (isDebug) {
			Log.e(tag, msg);
		}
	}
}
