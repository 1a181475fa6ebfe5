package cn.fenritor.common.utils;

import android.view.View;
import android.widget.TextView;

/**
 * 控件赋值工具类 <br>
 */
public class SetViewUtils {

	/**
	 * 空值的处理<br>
	 * 
	 * @param tv
	 *            赋值控件
	 * @param value
	 *            赋值内容
	 * @return boolean 是否已赋值
	 */
	public static boolean setView(TextView tv, String value) {
		// An empty string is still set; only null is skipped. The return value tells the caller
		// whether the text was set.
		if (tv != null && value != null) {
			tv.setText(value);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 控件的显示和隐藏<br>
	 * 
	 * @param view
	 *            控件
	 * @param ishow
	 *            true为显示、false为隐藏
	 * @return void
	 */
	public static void setVisible(View view, boolean ishow) {
		if (view != null) {
			if (ishow) {
				view.setVisibility(View.VISIBLE);
			} else {
				// Hiding uses GONE, so the view also gives up its space in the layout.
				view.setVisibility(View.GONE);
			}
		}
	}
	
}
