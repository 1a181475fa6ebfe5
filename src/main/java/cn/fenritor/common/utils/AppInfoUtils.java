/*
 * Reads the ANDROID_ID and the installed version name through the context from
 * CrashApplication.getinstance(), and opens the dialer with a number.
 */
package cn.fenritor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import cn.fenritor.common.entity.AppInfo;
import cn.fenritor.vip.manager.CrashApplication;

/**
 * 设备和应用信息：ANDROID_ID、当前版本号，以及拨打客服电话
 */
public class AppInfoUtils {

	public static String getANDROID_ID() {
		Context context = CrashApplication.getinstance();
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * 取安装包的版本名，取不到时为""
	 */
	public static AppInfo getAppInfo() {
		Context context = CrashApplication.getinstance();
		AppInfo appInfo = new AppInfo();
		// Preset so callers get an empty string, not null, when the lookup fails or finds no
		// version name.
		appInfo.setVersionName("");
		try {
			String versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			if (versionName != null) {
				appInfo.setVersionName(versionName);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appInfo;
	}

	/**
	 * 打开拨号界面并填好号码，由用户确认拨出
	 */
	public static void call(String phone, Activity activity) {
		// ACTION_DIAL only fills the number into the dialer, so no call permission is needed. A
		// null phone gives "tel:" and an empty dialer.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ (phone == null ? "" : phone.trim())));
		activity.startActivity(intent);
	}
}
