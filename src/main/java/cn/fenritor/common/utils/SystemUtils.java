package cn.fenritor.common.utils;

import cn.fenritor.vip.manager.VipStaueUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 系统工具<br>
 */
public class SystemUtils {
	/**
	 * 系统打印LN<br>
	 * 
	 * @param mgs
	 *            打印的内容
	 * @return void
	 */
	public static void systemPrintln(String mgs) {
		// Every method here prints only while DEVELOPER_MODE is on.
		if (VipStaueUtils.DEVELOPER_MODE) {
			System.out.println(StringUtils.trimToEmpty(mgs));
		}
	}

	/**
	 * 系统打印LN<br>
	 * 
	 * @param mgs
	 *            打印的内容
	 * @param flag
	 *            标志性字符串
	 * @return void
	 */
	public static void systemPrintln(String mgs, String flag) {
		if (VipStaueUtils.DEVELOPER_MODE) {
			System.out.println(flag + "=====" + StringUtils.trimToEmpty(mgs));
		}
	}

	/**
	 * 系统打印LN<br>
	 * 
	 * @param mgs
	 *            打印的内容
	 * @param flag
	 *            标志性字符串
	 * @return void
	 */
	public static void systemPrintlnEcological(String mgs, String flag) {
		if (VipStaueUtils.DEVELOPER_MODE) {
			// Unlike systemPrintln(mgs, flag), the message is not trimmed. A null message prints
			// as "null" and surrounding spaces are kept.
			System.out.println(flag + "=====" + mgs);
		}
	}

	/**
	 * 系统打印<br>
	 * 
	 * @param mgs
	 *            打印的内容
	 * @return void
	 */
	public static void systemPrint(String mgs) {
		if (VipStaueUtils.DEVELOPER_MODE) {
			// print adds no line break, so consecutive calls run together on one line.
			System.out.print(StringUtils.trimToEmpty(mgs));
		}
	}

	/**
	 * 系统打印<br>
	 * 
	 * @param mgs
	 *            打印的内容
	 * @param flag
	 *            标志性字符串
	 * @return void
	 */
	public static void systemPrint(String mgs, String flag) {
		if (VipStaueUtils.DEVELOPER_MODE) {
			System.out.print(flag + "=====" + StringUtils.trimToEmpty(mgs));
		}
	}

	/**
	 * 系统打印String数组<br>
	 * 
	 * @param strs
	 *            打印的数组
	 * @return void
	 */
	public static void systemList(String[] strs) {
		if (strs != null && strs.length > 0) {
			for (String str : strs) {
				systemPrintln(str);
			}
		} else {
			systemPrintln("数组为空");
		}
	}

	/**
	 * 系统打印String数组<br>
	 * 
	 * @param strs
	 *            打印的数组
	 * @param flag
	 *            标志性字符串
	 * @return void
	 */
	public static void systemList(String[] strs, String flag) {
		if (strs != null && strs.length > 0) {
			for (String str : strs) {
				systemPrintln(str, flag);
			}
		} else {
			// The empty-array message is printed without the flag.
			systemPrintln("数组为空");
		}
	}

	/**
	 * 系统打印int数组<br>
	 * 
	 * @param ints
	 *            打印的数组
	 * @return void
	 */
	public static void systemList(int[] ints) {
		if (ints != null && ints.length > 0) {
			for (int in : ints) {
				systemPrintln(ConversionUtils.conversionToString(in));
			}
		} else {
			systemPrintln("数组为空");
		}
	}

	/**
	 * 系统打印double数组<br>
	 * 
	 * @param ints
	 *            打印的数组
	 * @return void
	 */
	public static void systemList(double[] ints) {
		if (ints != null && ints.length > 0) {
			for (double in : ints) {
				systemPrintln(ConversionUtils.conversionToString(in));
			}
		} else {
			systemPrintln("数组为空");
		}
	}

	/**
	 * 遍历List，集合为空时打印提示<br>
	 * 
	 * @param list
	 *            集合
	 * @return void
	 */
	public static void systemList(List<Object> list) {
		if (list != null && list.size() > 0) {
			for (Object obj : list) {
				systemPrintln(String.valueOf(obj));
			}
		} else {
			systemPrintln("集合为空");
		}
	}

	/**
	 * 系统打印Map<br>
	 * 
	 * @param map
	 *            打印的集合
	 * @return void
	 */
	public static void systemMap(Map<String, Object> map) {
		if (map != null) {
			// All keys are printed first and then all values, so each key and its value are not
			// printed together. A null value prints as "null".
			Iterator<String> iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				Object s = iterator.next();
				systemPrint(s.toString(), "key");
			}
			Iterator<Object> iterator2 = map.values().iterator();
			while (iterator2.hasNext()) {
				Object s = iterator2.next();
				systemPrint(String.valueOf(s), "value");
			}
		} else {
			systemPrint("集合为空", "map");
		}
	}

	/**
	 * 系统打印
	 * 
	 * @param TAG
	 *            可读性参数，一般是标识性字符串等
	 */
	public static void d(String message, String TAG, Object... args) {
		// message is a String.format pattern, so a literal % must be written as %%. For example,
		// d("id=%d", "T", 5) prints "T=====id=5". The formatting runs even when DEVELOPER_MODE is
		// off.
		String str = String.format(message, args);
		systemPrint(str, TAG);
	}

}
