package cn.fenritor.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.fenritor.vip.manager.CrashApplication;

/**
 * Toast统一管理类<br>
 */
public class ToastUtils {

	/**
	 * Every Toast_* method except Toast_custom shares this one instance, created with the first context passed to
	 * getInstence.
	 */
	public static Toast toast = null;

	/**
	 * 获得一个实例化Toast<br>
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            显示字符串
	 * @param length
	 *            显示时间
	 * @return Toast
	 */
	private static Toast getInstence(Context context, String msg, int length) {
		// msg and length take effect only when the toast is first created; later calls return the
		// existing toast unchanged.
		if (toast == null) {
			toast = Toast.makeText(context, msg, length);
		}
		return toast;
	}

	private static Toast mToast = null;

	/**
	 * Toast 不重复显示<br>
	 * 
	 * @param context
	 * @param text
	 *            显示字符串
	 * 
	 * @return void
	 */
	public static void ToastNoRepeat(Context context, String text) {
		// mToast is kept apart from toast. Reusing one instance and only changing its text stops
		// repeated calls from queueing separate toasts.
		if (mToast == null) {
			// 上下文,内容,显示的时间
			mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
		}

		mToast.show();
	}

	/**
	 * Toast默认显示时间为短时间、默认位置<br>
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            显示字符串
	 * @return void
	 */
	public static void Toast_default(Context context, String msg) {
		getInstence(context, msg, Toast.LENGTH_SHORT);
		// setText is needed because getInstence ignores msg once the toast already exists.
		toast.setText(msg);
		toast.show();
	}

	/**
	 * Toast默认显示时间为短时间、默认位置<br>
	 * 
	 * @param msg
	 *            显示字符串
	 * @return void
	 */
	public static void Toast_default(String msg) {
		// Uses the application instance as the context, so this can be called without an Activity.
		getInstence(CrashApplication.getinstance(), msg, Toast.LENGTH_SHORT);
		toast.setText(msg);
		toast.show();
	}

	/**
	 * 自定义Toast位置<br>
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            显示字符串
	 * @param gravity
	 *            位置
	 * @param xOffset
	 *            X轴的变化量
	 * @param yOffset
	 *            Y轴的变化量
	 * @return void
	 */
	public static void Toast_define(Context context, String msg, int gravity,
			int xOffset, int yOffset) {
		Toast toast = getInstence(context, msg, Toast.LENGTH_SHORT);
		// The gravity stays set on the shared toast for later calls.
		toast.setText(msg);
		toast.setGravity(gravity, xOffset, yOffset);
		toast.show();
	}

	/**
	 * 带图片的Toast<br>
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            显示字符串
	 * @param drawable
	 *            图片资源
	 * @return void
	 */
	public static void Toast_image(Context context, String msg, int drawable) {
		Toast toast = getInstence(context, msg, Toast.LENGTH_SHORT);
		// Turning the default view horizontal places the image beside the text.
		toast.setText(msg);
		LinearLayout toastView = (LinearLayout) toast.getView();
		while (toastView.getChildCount() > 1) {
			toastView.removeViewAt(1);
		}
		toastView.setOrientation(LinearLayout.HORIZONTAL);
		// 实例化ImageView
		ImageView image = new ImageView(context);
		image.setImageResource(drawable);
		toastView.addView(image);
		toast.show();
	}

	/**
	 * Toast自定义View<br>
	 * 
	 * @param context
	 *            上下文
	 * @param view
	 *            要显示的View
	 * @return void
	 */
	public static void Toast_custom(Context context, View view) {
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		// The view is set on a separate toast so the shared toast keeps its default view.
		toast.setView(view);
		toast.show();
	}

}
