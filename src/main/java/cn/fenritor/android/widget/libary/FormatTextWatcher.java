/*
 * Reformats an EditText after every edit by stripping all spaces and reinserting them at the fixed
 * indices in positions, keeping the cursor after the same number of non-space characters.
 * beforeTextChanged detects a backspace that removed only a separator. afterTextChanged then also
 * removes the character before it, so the reformatting does not simply put the space back. The
 * formatting flag marks the watcher's own replace call, so the callbacks that call triggers are
 * ignored.
 */
package cn.fenritor.android.widget.libary;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入时按位置插入分隔空格，如手机号 (3, 8) 显示为 "138 1234 5678"，身份证号 (6, 15) 显示为
 * "110101 19900101 1234"。位置是格式化后文字中空格的下标；取值时去掉空格即可。
 */
public class FormatTextWatcher implements TextWatcher {

	private final EditText editText;
	private final int[] positions;
	private boolean formatting;
	/** 删掉的正好是一个分隔空格时，记下它的位置，连同它前面的字符一起删 */
	private int deletedSpaceAt = -1;

	public FormatTextWatcher(EditText editText, int... positions) {
		this.editText = editText;
		this.positions = positions;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		deletedSpaceAt = -1;
		if (!formatting && count == 1 && after == 0 && s.charAt(start) == ' ') {
			deletedSpaceAt = start;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (formatting) {
			return;
		}
		String text = s.toString();
		int cursor = Selection.getSelectionEnd(s);
		if (cursor < 0) {
			cursor = text.length();
		}
		// Example with positions (3, 8): backspacing the space in "138 1234" leaves "1381234" and
		// deletedSpaceAt 3. Index 2 is then removed, giving "131234" with the cursor at 2, which
		// formats to "131 234".
		if (deletedSpaceAt > 0 && deletedSpaceAt <= text.length()) {
			text = text.substring(0, deletedSpaceAt - 1) + text.substring(deletedSpaceAt);
			cursor = deletedSpaceAt - 1;
		}
		deletedSpaceAt = -1;
		// 光标前的非空格字符数，格式化后光标仍放在同样多的字符之后
		int before = 0;
		for (int i = 0; i < cursor && i < text.length(); i++) {
			if (text.charAt(i) != ' ') {
				before++;
			}
		}
		String raw = text.replace(" ", "");
		StringBuilder sb = new StringBuilder();
		int newCursor = -1;
		for (int i = 0; i < raw.length(); i++) {
			if (before == i) {
				newCursor = sb.length();
			}
			for (int p : positions) {
				// A space is appended whenever the built text's length equals a position, so
				// positions are indices in the formatted string.
				if (sb.length() == p) {
					sb.append(' ');
				}
			}
			sb.append(raw.charAt(i));
		}
		// If every character came before the cursor, no step matched and the cursor goes to the
		// end.
		if (newCursor < 0) {
			newCursor = sb.length();
		}
		String formatted = sb.toString();
		if (!formatted.equals(s.toString())) {
			// replace calls this watcher again, and the flag turns that call into a no-op.
			formatting = true;
			s.replace(0, s.length(), formatted);
			formatting = false;
		}
		Selection.setSelection(editText.getText(), Math.min(newCursor, editText.getText().length()));
	}
}
