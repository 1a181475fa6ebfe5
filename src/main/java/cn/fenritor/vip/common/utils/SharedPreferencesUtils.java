/*
 * Reads and writes settings in one private preferences file. Methods without a Context use the
 * application instance from CrashApplication. Missing strings read as an empty string, and missing
 * booleans read as false.
 */
package cn.fenritor.vip.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.fenritor.vip.manager.CrashApplication;

/**
 * 应用配置的读写，所有设置保存在同一个SharedPreferences文件中
 */
public class SharedPreferencesUtils {

	public static final String FILE_NAME = "vetrip_config";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	private static SharedPreferences getSp() {
		// Needs CrashApplication's instance to exist, so these overloads rely on the application
		// having started.
		return getSp(CrashApplication.getinstance());
	}

	/**
	 * 读取字符串，未保存时返回""
	 */
	public static String get(String key) {
		return getSp().getString(key, "");
	}

	public static String get(String key, Context context) {
		return getSp(context).getString(key, "");
	}

	public static boolean getBool(String key) {
		return getSp().getBoolean(key, false);
	}

	public static void put(String key, String value) {
		// commit writes synchronously, so the value is on disk when the call returns.
		getSp().edit().putString(key, value).commit();
	}

	public static void put(String key, boolean value) {
		getSp().edit().putBoolean(key, value).commit();
	}

	public static void setValue(String key, String value) {
		put(key, value);
	}

	public static void remove(String key) {
		getSp().edit().remove(key).commit();
	}
}
