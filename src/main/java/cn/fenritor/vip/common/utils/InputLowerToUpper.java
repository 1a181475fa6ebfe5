package cn.fenritor.vip.common.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框显示时小写字母转大写
 */
public class InputLowerToUpper extends ReplacementTransformationMethod {

	@Override
	protected char[] getOriginal() {
		return "abcdefghijklmnopqrstuvwxyz".toCharArray();
	}

	@Override
	protected char[] getReplacement() {
		return "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	}
}
