/*
 * Validates user-entered fields and reports which character classes a string contains. Most checks
 * return an empty string when the input passes and a message otherwise, so callers test the result
 * for emptiness. checkPhoneT and checkEmail instead return a boolean and show their message
 * through the shared ToastUtils toast. checkSFZ hands the number to InputCheck.IDCardValidate,
 * while checkChildBySFZ reads the birth date out of an ID number and compares it with today. Both
 * phone checks share isDigit.
 */
package cn.fenritor.common.utils;

import android.util.Log;

import cn.fenritor.vip.common.utils.InputCheck;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 验证类 <br>
 */
public class CheckColumn {
	/**
	 * 验证手机号<br>
	 * 
	 * @param phone
	 *            手机号码
	 * @return String 提示消息
	 */
	public static String checkPhone(String phone) {
		String result = "";
		// The blank test runs on the trimmed value, but the digit test runs on the untrimmed one,
		// so " 13800138000" passes this test and then fails isDigit on the space.
		if (StringUtils.isBlank(StringUtils.trimToEmpty(phone))) {
			result = "不能为空";
		} else if (!isDigit(phone)) {
			result = "格式不对";
		} else if (phone.length() != 11) {
			// Reached only when every character is a digit; "1380013800" (10 digits) gets this
			// message.
			result = "位数不对，必须是11位";
		}
		return result;
	}
	/**
	 *  
	 * @Description: (验证手机号)
	 *
	 * @param phone
	 * @return boolean
	 */
	public static boolean checkPhoneT(String phone) {
		boolean result = false;
		if (StringUtils.isBlank(StringUtils.trimToEmpty(phone))) {
			ToastUtils.Toast_default("号码不能为空");
		} else if (!isDigit(phone)) {
			ToastUtils.Toast_default("号码格式不对");
		} else if (phone.length()<8||phone.length()>11) {
			// Accepts 8 to 11 digits, whereas checkPhone needs exactly 11.
			ToastUtils.Toast_default("号位数不对，必须是8至11位");
		}else{
			result = true;
		}
		return result;
	}
	/**
	 * 验证密码<br>
	 * 
	 * @param pwd
	 * @return String 提示消息
	 */
	public static String checkpwd(String pwd) {
		String result = "";
		// matches() must cover the whole trimmed string with letters, digits or underscore; null
		// or empty becomes "" and fails, because + needs at least one character.
		String filter = "\\w+";
		Pattern pattern = Pattern.compile(filter);
		Matcher matcher = pattern.matcher(StringUtils.trimToEmpty(pwd));
		if (!matcher.matches()) {
			result = "密码由字母和数字组成";
		}
		return result;
	}

	/**
	 * 验证姓名<br>
	 * 
	 * @param name
	 * @return String 提示消息
	 */
	public static String checkName(String name) {
		String result = "";
		
		Log.d("11", name);
		
		// Either a run of CJK ideographs only, or two ASCII letter runs joined by one slash, so
		// "James/Brown" matches but "James Brown" and "James/" do not.
		String filter = "([\u4e00-\u9fa5]+)|([a-zA-Z]+/[a-zA-Z]+)";
		Pattern pattern = Pattern.compile(filter);
		Matcher matcher  = pattern.matcher(StringUtils.trimToEmpty(name));
		
		if (!matcher.matches()) {
			result = "姓名应输入中文名或英文名，英文名格式如：James/Brown";
		}
		return result;
	}

	/**
	 * 验证英文名<br>
	 * 
	 * @param name
	 * @return String 提示消息
	 */
	public static String checkEname(String name) {
		String result = "";
		if(StringUtils.isBlank(name)){
			result = "英文名不能为空";
		}else if(name.indexOf("/")<1||name.indexOf("/")>=name.length()-1){
			// The first slash must be neither at index 0 nor the last character: "A/B" passes,
			// while "/AB", "AB/" and a name with no slash (index -1) all fail.
			result = "英文名输入格式不对";
		}
			
		return result;
	}

	/**
	 * 验证邮箱<br>
	 * 
	 * @param email
	 * @return boolean 格式是否正确
	 */
	public static boolean checkEmail(String email) {
		boolean result = true;
		// A blank email counts as valid, so the field is optional and no toast is shown.
		if (!StringUtils.isBlank(email)) {
			String filter = "([\\w.+-]+)@([\\w-]+)(\\.[\\w-]+)+";
			Pattern pattern = Pattern.compile(filter);
			Matcher matcher = pattern.matcher(StringUtils.trimToEmpty(email));
			if (!matcher.matches()) {
				result = false;
				ToastUtils.Toast_default("邮箱格式不对");
			}
		}

		return result;
	}

	/**
	 * 验证身份证号<br>
	 * 
	 * @param sfz
	 * @return String 提示消息
	 */
	public static String checkSFZ(String sfz) {
		// On ParseException the result is a format message, so the number is not treated as valid.
		String result = "";

		if (StringUtils.isBlank(sfz)) {
			result = "证件号码不能为空";
		} else {
			try {
				result = InputCheck.IDCardValidate(sfz);
			} catch (ParseException e) {
				e.printStackTrace();
				result = "证件号码格式不对";
			}
		}
		return result;
	}

	/**
	 * 判断是否是大于12岁的小孩<br>
	 * 
	 * @param sfz
	 * @return true大于12岁 false 小于12岁或者非小孩的sfz
	 */
	public static boolean checkChildBySFZ(String sfz) {
		String oriDate = "";
		if (sfz.length() == 18) {
			// In the 18-digit layout, offsets 6 to 13 hold the yyyyMMdd birth date that is read
			// below.
			oriDate = sfz.substring(0, 17);
		} else if (sfz.length() == 15) {
			// A 15-digit number carries a two-digit year at offsets 6 and 7. Inserting "19" after
			// the first six digits and prefixing the year gives the 18-digit layout, e.g. year
			// digits "85" become "1985".
			oriDate = sfz.substring(0, 6) + "19" + sfz.substring(6, 15);

		}

		String strYear = oriDate.substring(6, 10);
		String strMonth = oriDate.substring(10, 12);
		String strDay = oriDate.substring(12, 14);

		GregorianCalendar gc = new GregorianCalendar();
		int year = gc.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to compare it with the 01-12 month digits.
		int month = gc.get(Calendar.MONTH) + 1;
		int day = gc.get(Calendar.DATE);

		// 计算年月日
		int year_ = year - Integer.parseInt(strYear);
		int month_ = month - Integer.parseInt(strMonth);
		int day_ = day - Integer.parseInt(strDay);

		/** 满12岁 **/
		if ((year_ < 12) || (year_ == 12 && month_ < 0)
				|| (year_ == 12 && month_ == 0 && day_ < 0)) {
			// The child is under 12 if fewer than 12 years have passed, or exactly 12 with the
			// birthday still ahead this year. For example, born in May and today in March twelve
			// years later gives year_=12 and month_=-2, so the result is false. On the birthday
			// itself the result is true.
			return false;
		}
		return true;
	}

	private static boolean isDigit(String validString) {
		boolean isdigit = false;
		if (validString != null) {
			// Each char index is checked against the default-charset byte at that index. A null
			// string gives false, and an empty string gives true because the loop never runs.
			byte[] tempbyte = validString.getBytes();
			for (int i = 0; i < validString.length(); i++) {
				if (tempbyte[i] < '0' || tempbyte[i] > '9') {
					return isdigit;
				}
			}
			isdigit = true;
		}
		return isdigit;
	}

	/**
	 * 验证密码合法性
	 * 
	 * @return String
	 */
	public static String checkPassWord(String pw) {
		String result = "";
		// Blank or null input skips every check and returns "", the passing value.
		if (StringUtils.isNotBlank(pw)) {
			String reg = "";
			if (pw.length() < 6) {
				result = "密码为6-20位，且不能为纯英文或纯数字";
			} else {

				// 纯数字的密码
				reg = "[0-9]+";
				// matches() anchors the whole string, so "123456" is rejected here, while "abc123"
				// goes on to the letters-only check.
				if (pw.matches(reg)) {
					result = "密码由字母和数字组成";
				} else {
					// 纯字母的密码
					reg = "^[A-Za-z]+$";
					if (pw.matches(reg)) {
						result = "密码由字母和数字组成";
					}

				}
			}
		}
		return result;
	}

	// 密码强度1-3逐渐增强
	public static int checkPassWordLevel(String pw) {
		// Starts at 1, gains 1 for more than 6 characters and 1 for having both an ASCII letter
		// and a digit. "abc123" gives 2, "abc1234" gives 3, and blank stays 1.
		int level = 1;
		if (StringUtils.isNotBlank(pw)) {

			if (pw.length() > 6) {
				level = level + 1;
				Log.e("", "pw.length()" + pw.length());
				Log.e("", "level===" + level);
			}

			Pattern p = Pattern.compile("[a-zA-Z]");
			Matcher m = p.matcher(pw);

			Pattern ps = Pattern.compile("[0-9]");
			Matcher ms = ps.matcher(pw);

			if (m.find() && ms.find()) {
				level = level + 1;
				Log.e("", "level=-=" + level);
			}
		}

		return level;
	}

	/**
	 * Appends a label for each class found, in the fixed order ideographs, letters, digits,
	 * punctuation; a string with none of them gives "".
	 */
	public static String distinguish(String src) {
		String result = "";
		// 汉字
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(src);
		if (m.find()) {

			result += "有汉字  ";
		}

		p = Pattern.compile("[a-zA-Z]");
		m = p.matcher(src);
		if (m.find()) {

			result += "有字母  ";
		}

		p = Pattern.compile("[0-9]");
		m = p.matcher(src);
		if (m.find()) {

			result += "有数字  ";
		}

		// \p{Punct} covers ASCII punctuation only, so full-width punctuation does not set this
		// label.
		p = Pattern.compile("\\p{Punct}");
		m = p.matcher(src);
		if (m.find()) {

			result += "有标点符号  ";
		}

		return result;
	}
}
