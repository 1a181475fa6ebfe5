/*
 * Reformats text in a ClearEditText as the user types, putting spaces at fixed places for one of
 * three layouts. beforeTextChanged counts the existing spaces, onTextChanged copies the new text
 * and decides whether to reformat, and afterTextChanged strips every space, reinserts them and
 * writes the result back. The cursor is moved forward by the number of spaces added.
 */
package cn.fenritor.android.widget.edittextclear;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

public class ExtentClearEditText {
	/** 按类型在输入内容中插入分隔空格 */
	public static void verification(final ClearEditText cet,final int type) {
		cet.addTextChangedListener(new TextWatcher() {
			int beforeTextLength = 0;
			int onTextLength = 0;
			boolean isChanged = false;

			int location = 0;// 记录光标的位置

			private char[] tempChar;
			private StringBuffer buffer = new StringBuffer();
			int konggeNumberB = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				onTextLength = s.length();
				buffer.append(s.toString());
				// Reformatting needs a length change and more than 3 characters. The !isChanged
				// test matters because the setText in afterTextChanged re-enters this watcher:
				// that nested call turns the flag off, so the nested afterTextChanged does nothing
				// and cannot loop.
				if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
					isChanged = true;
				} else {
					isChanged = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				beforeTextLength = s.length();
				if (buffer.length() > 0) {
					buffer.delete(0, buffer.length());
				}
				konggeNumberB = 0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ') {
						konggeNumberB++;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (isChanged) {
					location = cet.getSelectionEnd();
					int index = 0;
					while (index < buffer.length()) {
						if (buffer.charAt(index) == ' ') {
							buffer.deleteCharAt(index);
						} else {
							index++;
						}
					}

					index = 0;
					int konggeNumberC = 0;
					// Insert positions are counted in the output, spaces included, so the index
					// moves past each inserted space. Type 3 gives groups of four digits ("12345"
					// becomes "1234 5"). Type 2 gives groups of 3, 4, then the rest, and type 1
					// gives 6, 8, then the rest. Other types add no spaces.
					while (index < buffer.length()) {
						switch (type) {
						case 1:
							if (index == 6 || index == 15) {
								buffer.insert(index, ' ');
								konggeNumberC++;
							}
							break;
						case 2:
							//领导甲证卡号
							if (index == 3 || index == 8 ) {
								buffer.insert(index, ' ');
								konggeNumberC++;
							}
							break;
						case 3:
							//银行卡卡号
							if (index == 4 || index == 9 ||index == 14 ||index == 19
									||index == 24 ||index == 29) {
								buffer.insert(index, ' ');
								konggeNumberC++;
							}
							break;
						default:
							break;
						}
						index++;
					}

					// The cursor is only pushed forward when spaces were added. For example,
					// typing the fifth digit of type 3 adds one space, so the cursor moves one
					// place right.
					if (konggeNumberC > konggeNumberB) {
						location += (konggeNumberC - konggeNumberB);
					}
					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					// Clamped because the cursor may lie past the end of the rewritten text.
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}
					cet.setText(str);
					Editable etable = cet.getText();
					Selection.setSelection(etable, location);
					isChanged = false;
				}
			}
		});
	}
}
