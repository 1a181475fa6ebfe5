/*
 * Formats a bank card number as it is typed into digits in groups of four split by single spaces,
 * keeping the cursor after the same digit. beforeTextChanged empties the shared buffer sb,
 * onTextChanged copies the new text into it and sets colorchange, and afterTextChanged rebuilds
 * the text and cursor from sb.
 */
package cn.fenritor.vip.pay.tool;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import cn.fenritor.android.widget.edittextclear.ClearEditText;

public class PayLogic {
	
	public static void verificationBank(final ClearEditText cet) {
		// 银行卡输入控制：每4位插入一个空格
		cet.addTextChangedListener(new TextWatcher() {
			private char[] temp;
			int onTextLength, beforeTextLength = 0;
			boolean colorchange=false;
			int location = 0;
			private StringBuffer sb=new StringBuffer();
			int kongge=0;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				onTextLength=s.length();//输入后的长度
				sb.append(s.toString());
				if (onTextLength != beforeTextLength) {
					// Toggles rather than sets: the setText in afterTextChanged re-enters this
					// watcher while the flag is still true, so the nested pass clears it and skips
					// reformatting. Text of three characters or fewer, or an edit that keeps the
					// length, is left as typed.
					if (onTextLength>3 && !colorchange) {
						colorchange=true;
					} else {
						colorchange=false;
					}
				} else {
					colorchange=false;
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				beforeTextLength=s.length();//输入前的长度
				if (sb.length() > 0) {
					sb.delete(0, sb.length());
				}
				kongge=0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ') {
						kongge++;
					}
				}
			}
			@Override
			public void afterTextChanged(Editable ets) {
				if (colorchange) {
					location=cet.getSelectionEnd();
					int digitsBefore = 0;
					// Counts digits left of the cursor, so the cursor can be placed by digit count
					// once the spaces have moved.
					for (int i = 0; i < location && i < sb.length(); i++) {
						if (sb.charAt(i) != ' ') {
							digitsBefore++;
						}
					}
					//去空格
					for (int i = 0; i < sb.length(); ) {
						if (sb.charAt(i) == ' ') {
							sb.deleteCharAt(i);
						} else {
							i++;
						}
					}
					//加空格
					int konggeAfter = 0;
					for (int j = 0; j < sb.length(); j++) {
						// Indices are checked on the growing buffer, so each inserted space shifts
						// later digits and every group keeps four: "12345" becomes "1234 5".
						if (j==4 || j==9|| j==14 ||j==19 || j==24 ||j==29) {
	                       sb.insert(j, ' '); 
	                       konggeAfter++;
						}
					}
					// The cursor is placed right after the same number of digits that were before it.
					location = 0;
					// With five digits before the cursor in "1234 5", the walk stops at index 6,
					// just after the 5.
					for (int n = digitsBefore; location < sb.length() && n > 0; location++) {
						if (sb.charAt(location) != ' ') {
							n--;
						}
					}
					temp = new char[sb.length()];
					sb.getChars(0, sb.length(), temp, 0);
					String str = sb.toString();
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}
					cet.setText(str);
					Editable etable = cet.getText();
					Selection.setSelection(etable, location);
					colorchange=false;
				}
			}
		});
	}
}
