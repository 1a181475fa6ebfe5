/*
 * Reports whether the active network is connected, returning false for a null context, a missing
 * ConnectivityManager or no active network. check_Connect runs the same check.
 */
package cn.fenritor.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态
 */
public class NetWorkUtils {

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 检查是否已连上网络
	 */
	public static boolean check_Connect(Context context) {
		return isNetworkAvailable(context);
	}
}
