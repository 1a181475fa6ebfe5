/*
 * Validates ID card numbers, phone numbers, names and email addresses with regular expressions. ID
 * numbers also get date, area-code and checksum tests, and checkSFZ turns IDCardValidate's message
 * into a boolean. AllCapTransformationMethod maps lower-case letters to upper case for display.
 */
package cn.fenritor.vip.common.utils;

import android.text.method.ReplacementTransformationMethod;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 输入校验：身份证、手机号、姓名、邮箱
 */
public class InputCheck {

	/** 身份证前两位的省级行政区代码 */
	private static final String AREA_CODES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
			+ "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
	/** 18位身份证前17位的加权因子 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/** 校验码：加权和除以11的余数对应的字符 */
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 校验身份证号（15位或18位）
	 * 
	 * @return 通过时为空串，否则为提示文字
	 * @throws ParseException
	 *             （声明供调用处捕获；出生日期无效时返回提示文字）
	 */
	public static String IDCardValidate(String idStr) throws ParseException {
		// Upper-casing lets a lower-case x check digit match the X in CHECK_CODES.
		String id = StringUtils.trimToEmpty(idStr).toUpperCase();
		if (id.length() != 15 && id.length() != 18) {
			return "身份证号码长度应该为15位或18位";
		}
		// A 15-digit number gets "19" inserted after its first six digits. Both lengths then yield
		// a 17-digit body with an eight-digit birth date at positions 6 to 13.
		String body = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6, 15);
		if (!Pattern.matches("\\d+", body)) {
			return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字";
		}
		String birth = body.substring(6, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		Date birthday = format.parse(birth, new ParsePosition(0));
		// Strict parsing plus the round-trip comparison rejects dates such as month 13 or the 30th
		// of February.
		if (birthday == null || !format.format(birthday).equals(birth)) {
			return "身份证生日无效";
		}
		int year = Integer.parseInt(birth.substring(0, 4));
		if (year < 1900 || birthday.after(new Date())) {
			return "身份证生日不在有效范围";
		}
		// The commas around the two digits require an exact entry in the list.
		if (AREA_CODES.indexOf("," + body.substring(0, 2) + ",") < 0) {
			return "身份证地区编码错误";
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (body.charAt(i) - '0') * WEIGHTS[i];
			}
			// The weighted sum modulo 11 indexes CHECK_CODES. A remainder of 2, for example,
			// requires the last character to be X.
			if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "";
	}

	/**
	 * 身份证号是否合法
	 */
	public static boolean checkSFZ(String id) {
		try {
			return "".equals(IDCardValidate(id));
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean checkPhone(String phone) {
		// The second digit must be 3 to 9; surrounding spaces are trimmed before matching.
		return phone != null && Pattern.matches("1[3-9]\\d{9}", phone.trim());
	}

	/**
	 * 姓名：中文或英文字母开头，可含中文、字母、“·”、“/”和空格
	 */
	public static boolean checkName(String name) {
		// Names are trimmed first, so leading or trailing spaces are allowed.
		return name != null && Pattern.matches("[\u4e00-\u9fa5a-zA-Z][\u4e00-\u9fa5a-zA-Z·/ ]*", name.trim());
	}

	/**
	 * 邮箱地址格式
	 */
	public static boolean checkEmail(String email) {
		return email != null
				&& Pattern.matches("[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}", email.trim());
	}

	/**
	 * 输入框显示时小写字母转大写
	 */
	public static class AllCapTransformationMethod extends ReplacementTransformationMethod {

		private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
		private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

		@Override
		protected char[] getOriginal() {
			return LOWER;
		}

		@Override
		protected char[] getReplacement() {
			return UPPER;
		}
	}
}
