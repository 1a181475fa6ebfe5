/*
 * Opens or hides the soft keyboard for an input field or for the current window.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的打开与关闭
 */
public class InputSystemUtils {

	/**
	 * status 为 "open" 时让输入框获得焦点并弹出软键盘（等界面显示后），其他值收起软键盘
	 */
	public static void KeyBoard(final EditText editText, String status) {
		final InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if ("open".equals(status)) {
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();
			// Showing is delayed 300 ms so the field already has focus and sits in a shown window;
			// SHOW_IMPLICIT marks the request as not explicitly made by the user.
			editText.postDelayed(new Runnable() {
				@Override
				public void run() {
					imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
				}
			}, 300);
		} else {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * 软键盘开着时把它收起（v 为当前窗口里的任一视图）
	 */
	public static void ShowKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides only when the input method manager reports that it is active, using the
		// application window token of v.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}
}
