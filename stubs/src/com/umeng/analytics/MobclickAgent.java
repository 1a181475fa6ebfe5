/*
 * Stand-in written for this project (not the Umeng SDK): the analytics calls the app makes.
 * It records nothing and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void setDebugMode(boolean debug) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void onKillProcess(Context context) {
	}
}
