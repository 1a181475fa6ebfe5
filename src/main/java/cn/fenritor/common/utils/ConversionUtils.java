/*
 * Converts between strings and numbers. The int, double and string converters catch parse errors,
 * print them through SystemUtils.systemPrintln and return 0 or "" instead of throwing.
 * conversionToInt goes through conversionToDouble, so decimal text truncates. The two ×100 helpers
 * scale decimal text with Arith.mul. conversionToMap pairs two arrays into a map and prints the
 * arrays when they cannot be paired.
 */
package cn.fenritor.common.utils;

import cn.fenritor.common.entity.Arith;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 转换工具类 <br>
 */
public class ConversionUtils {

	/**
	 * 字符串转int<br>
	 * 
	 * @param num
	 * @return 转化后数值
	 */
	public static int conversionToInt(String num) {
		int i = 0;
		try {
			// conversionToDouble already yields 0 on bad input, so "3.9" gives 3, "-3.9" gives -3
			// and "abc" gives 0. Values beyond the int range saturate in the cast.
			i = (int) conversionToDouble(StringUtils.trimToEmpty(num));
		} catch (Exception e) {
			SystemUtils.systemPrintln("String转Int失败");
		}
		return i;
	}

	/**
	 * 字符串转Double<br>
	 * 
	 * @param num
	 * @return 转化后数值
	 */
	public static double conversionToDouble(String num) {
		double d = 0;
		try {
			d = Double.parseDouble(StringUtils.trimToEmpty(num));
		} catch (Exception e) {
			SystemUtils.systemPrintln("String转Double失败");
		}
		return d;
	}

	/**
	 * int转字符串<br>
	 * 
	 * @param num
	 * @return 转化后字符串
	 */
	public static String conversionToString(int num) {
		String s = "";
		try {
			s = StringUtils.trimToEmpty(String.valueOf(num));
		} catch (Exception e) {
			SystemUtils.systemPrintln("Int转String失败");
		}
		return s;
	}

	/**
	 * Double转字符串<br>
	 * 
	 * @param num
	 * @return 转化后字符串
	 */
	public static String conversionToString(double num) {
		String s = "";
		try {
			s = StringUtils.trimToEmpty(String.valueOf(num));
		} catch (Exception e) {
			SystemUtils.systemPrintln("Double转String失败");
		}
		return s;
	}

	/**
	 * 将折扣乘以100后转为整数字符串<br>
	 * 
	 * @param value
	 * @return 转化后数值 number
	 */
	public static String conversionToDiscount(String value) {
		String number = "0";
		if (StringUtils.isNotBlank(value)) {
			// Here Double.parseDouble has no catch, so non-numeric, non-blank text throws to the
			// caller; the int cast truncates the product toward zero.
			number = "" + (int) Arith.mul(Double.parseDouble(value), 100);
		}
		return number;
	}

	/**
	 * 将数值乘以100后转为整数字符串<br>
	 * 
	 * @param value
	 * @return 转化后数值 number
	 */
	public static String conversionToNumber(String value) {
		String number = "0";
		if (StringUtils.isNotBlank(value)) {
			number = "" + (int) Arith.mul(Double.parseDouble(value), 100);
		}
		return number;
	}

	/**
	 * 字符串转Map<br>
	 * 
	 * @param key数组
	 * @param value数组
	 * @return map
	 */
	public static Map<String, String> conversionToMap(String[] key,
			String[] value) {
		Map<String, String> map = new HashMap<String, String>();
		// Needs non-empty arrays of equal length, otherwise the map stays empty; a null array
		// throws on .length, and a duplicate trimmed key keeps its last value.
		if (key.length > 0 && key.length == value.length) {
			for (int i = 0; i < key.length; i++) {
				map.put(StringUtils.trimToEmpty(key[i]),
						StringUtils.trimToEmpty(value[i]));
			}
		} else {
			SystemUtils.systemPrintln("key与value不能为空且长度要一致");
			SystemUtils.systemList(key, "key数组");
			SystemUtils.systemList(value, "value数组");
		}
		SystemUtils.systemPrint(map.size() + "", "map的长度");
		return map;
	}

}
