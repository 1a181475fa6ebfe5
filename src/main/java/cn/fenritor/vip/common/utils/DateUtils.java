/*
 * Date and time helpers. Most calls pass straight to VeDate, while getTwoHourInt, getTwoMil and
 * getDaysCheckIn parse their strings locally with the private minutes and toTime helpers.
 */
package cn.fenritor.vip.common.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.fenritor.common.utils.VeDate;

/**
 * 日期工具（日期为 "yyyy-MM-dd"）。两个日期或时间之差一律为“第一个减第二个”。
 */
public class DateUtils {

	/**
	 * 当前日期 yyyy-MM-dd
	 */
	public static String getStringDateShort() {
		return VeDate.getStringDateShort();
	}

	/**
	 * 当前时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String getStringDate() {
		return VeDate.getStringDate();
	}

	/**
	 * 按给定格式取当前时间，如 "HH:mm"
	 */
	public static String getUserDate(String sformat) {
		// Building a new formatter per call avoids sharing a SimpleDateFormat, which is not
		// thread-safe.
		return new SimpleDateFormat(sformat).format(new Date());
	}

	/**
	 * 当前小时 HH（00-23）
	 */
	public static String getHour() {
		return VeDate.getHour();
	}

	/**
	 * 日期加减天数，delay 可为负数
	 */
	public static String getNextDay(String nowdate, String delay) {
		return VeDate.getNextDay(nowdate, delay);
	}

	/**
	 * 今天往前 n 天的日期（n 为负数时往后）
	 */
	public static String getYesterdayDate(int n) {
		return VeDate.getNextDay(getStringDateShort(), -n);
	}

	/**
	 * date 往前 n 天的日期（n 为负数时往后）
	 */
	public static String getYesterdayDate(String date, int n) {
		return VeDate.getNextDay(date, -n);
	}

	/**
	 * 两个日期相差的天数 date1 - date2
	 */
	public static long getDays(String date1, String date2) {
		return VeDate.getDays(date1, date2);
	}

	/**
	 * 两个日期相差的天数 date1 - date2
	 */
	public static long getTwoDay1(String date1, String date2) {
		return VeDate.getDays(date1, date2);
	}

	/**
	 * 返回日期不早于出发日期时为 true
	 */
	public static boolean CheckDates(String startDate, String endDate) {
		// Equal dates count as valid, since a zero difference passes the check.
		return VeDate.getDays(endDate, startDate) >= 0;
	}

	/**
	 * 星期，如 "周一"
	 */
	public static String getWeekz(String sdate) {
		return VeDate.getWeekz(sdate);
	}

	/**
	 * 两个钟点（HH:mm，可带日期前缀）相差的分钟数 st1 - st2，可为负数
	 */
	public static int getTwoHourInt(String st1, String st2) {
		// Example: "08:30" minus "07:45" is 510 - 465 = 45. Any date prefix is dropped, so times
		// on either side of midnight give a negative value.
		return minutes(st1) - minutes(st2);
	}

	/**
	 * 两个时间（yyyy-MM-dd HH:mm[:ss]）相差的毫秒数 st1 - st2；不能识别时为 0
	 */
	public static long getTwoMil(String st1, String st2) {
		Date d1 = toTime(st1);
		Date d2 = toTime(st2);
		if (d1 == null || d2 == null) {
			return 0;
		}
		return d1.getTime() - d2.getTime();
	}

	/**
	 * 毫秒数写成 "小时:分钟"，如 9300000 写成 "2:35"
	 */
	public static String getTimes(long mil) {
		long min = mil / 60000;
		long h = min / 60;
		long m = min % 60;
		// Minutes are zero-padded but hours are not: 3660000 ms is 61 minutes, giving "1:01".
		return h + ":" + (m < 10 ? "0" + m : "" + m);
	}

	/**
	 * 值机订单：航班时间 flightTime 仍晚于当前时间 now 时为 true
	 */
	public static boolean getDaysCheckIn(String now, String flightTime) {
		Date n = toTime(now);
		Date f = toTime(flightTime);
		if (n == null || f == null) {
			return false;
		}
		// Equal times give false; an unparseable string on either side also gives false.
		return f.after(n);
	}

	private static Date toTime(String s) {
		if (s == null) {
			return null;
		}
		String t = s.trim();
		// Longer patterns are tried first. The full-length check below rejects a string with
		// trailing text instead of accepting its parsed prefix.
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		for (String p : patterns) {
			ParsePosition pos = new ParsePosition(0);
			Date d = new SimpleDateFormat(p).parse(t, pos);
			if (d != null && pos.getIndex() == t.length()) {
				return d;
			}
		}
		return null;
	}

	private static int minutes(String time) {
		String t = time.trim();
		// Keeps only the part after the last space, so a leading date is ignored.
		if (t.indexOf(' ') >= 0) {
			t = t.substring(t.lastIndexOf(' ') + 1);
		}
		String[] hm = t.split(":");
		int h = Integer.parseInt(hm[0].trim());
		// A value with no colon is read as whole hours; non-numeric parts throw
		// NumberFormatException.
		int m = hm.length > 1 ? Integer.parseInt(hm[1].trim()) : 0;
		return h * 60 + m;
	}
}
