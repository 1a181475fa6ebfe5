/*
 * Passes dp/px conversion on to AndroidUtils and reads the screen width and height in pixels from
 * the resources' display metrics. The overloads without a Context use
 * CrashApplication.getinstance().
 */
package cn.fenritor.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.vip.manager.CrashApplication;

/**
 * 屏幕尺寸与 dp/px 换算；不带 Context 的方法用应用的 Context
 */
public class ScreenUtils {

	public static int dip2px(Context context, float dpValue) {
		return AndroidUtils.dip2px(context, dpValue);
	}

	public static int px2dip(Context context, float pxValue) {
		return AndroidUtils.px2dip(context, pxValue);
	}

	/**
	 * dp 值换成当前屏幕的像素数
	 */
	public static int getDimenT(int dp) {
		// At density 3.0, 16 dp gives 48 px.
		return dip2px(CrashApplication.getinstance(), dp);
	}

	public static int getScreenWidth() {
		return getScreenWidth(CrashApplication.getinstance());
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight() {
		return getScreenHeight(CrashApplication.getinstance());
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
