/*
 * Static date helpers that create a new SimpleDateFormat in the default time zone on each call.
 * Parsing goes through strToDate and strToDateLong, which return null instead of throwing. The
 * other methods turn that null into an empty string, 0 or false. Day differences use dayNumber, so
 * they count calendar days.
 */
package cn.fenritor.common.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import cn.fenritor.vip.common.utils.FormatUtils;

/**
 * 日期工具：日期为 "yyyy-MM-dd"，时间为 "yyyy-MM-dd HH:mm:ss"，钟点为 "HH:mm"。
 * 两个日期之差一律为“第一个减第二个”。
 */
public class VeDate {

	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	/**
	 * 当前时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String getStringDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 当前日期 yyyy-MM-dd
	 */
	public static String getStringDateShort() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * 当前钟点 HH:mm
	 */
	public static String getTimeHourMin() {
		return new SimpleDateFormat("HH:mm").format(new Date());
	}

	/**
	 * 当前小时 HH（00-23）
	 */
	public static String getHour() {
		return new SimpleDateFormat("HH").format(new Date());
	}

	/**
	 * yyyy-MM-dd（其后的内容忽略）转成日期，不能识别时为 null
	 */
	public static Date strToDate(String strDate) {
		if (strDate == null) {
			return null;
		}
		// Parsing with a ParsePosition returns null instead of throwing and stops after the
		// pattern, so "2024-03-05 10:00:00" gives 2024-03-05 at midnight.
		return new SimpleDateFormat("yyyy-MM-dd").parse(strDate.trim(), new ParsePosition(0));
	}

	/**
	 * yyyy-MM-dd HH:mm:ss 转成时间，不能识别时为 null
	 */
	public static Date strToDateLong(String strDate) {
		if (strDate == null) {
			return null;
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strDate.trim(), new ParsePosition(0));
	}

	/**
	 * 日期加减天数，delay 可为负数（如 "-365"）；日期不能识别时返回空串
	 */
	public static String getNextDay(String nowdate, String delay) {
		try {
			// A null or non-numeric delay ends in the catch and gives an empty string.
			return getNextDay(nowdate, Integer.parseInt(delay.trim()));
		} catch (Exception e) {
			return "";
		}
	}

	public static String getNextDay(String nowdate, int delay) {
		Date d = strToDate(nowdate);
		if (d == null) {
			return "";
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Calendar carries over months and leap days: "2024-02-28" plus 1 is "2024-02-29", and
		// "2024-03-01" minus 1 is also "2024-02-29".
		c.add(Calendar.DATE, delay);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/**
	 * 两个日期相差的天数 date1 - date2；任一不能识别时为 0
	 */
	public static long getDays(String date1, String date2) {
		Date d1 = strToDate(date1);
		Date d2 = strToDate(date2);
		if (d1 == null || d2 == null) {
			return 0;
		}
		// Example: getDays("2024-03-05", "2024-03-02") is 3, and swapping the arguments gives -3.
		return dayNumber(d1) - dayNumber(d2);
	}

	/**
	 * 两个日期相差的天数 sj1 - sj2 的文字（如 "3"、"-1"）；不能识别时为空串
	 */
	public static String getTwoDay(String sj1, String sj2) {
		Date d1 = strToDate(sj1);
		Date d2 = strToDate(sj2);
		if (d1 == null || d2 == null) {
			return "";
		}
		return String.valueOf(dayNumber(d1) - dayNumber(d2));
	}

	/**
	 * 两个钟点（HH:mm）相差的小时数 st1 - st2，st1 不晚于 st2 时为 0
	 */
	public static double getTwoHourD(String st1, String st2) {
		try {
			double h1 = hours(st1);
			double h2 = hours(st2);
			// "14:30" minus "12:00" gives 2.5. Unparsable input, including null, ends in the catch
			// and gives 0.
			return h1 > h2 ? h1 - h2 : 0;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 两个时间（yyyy-MM-dd HH:mm:ss）相差的毫秒数 st1 - st2；不能识别时为 0
	 */
	public static long getTwoMil_long(String st1, String st2) {
		Date d1 = strToDateLong(st1);
		Date d2 = strToDateLong(st2);
		if (d1 == null || d2 == null) {
			return 0;
		}
		return d1.getTime() - d2.getTime();
	}

	/**
	 * date 是否在 start 与 end 之间（含两端）
	 */
	public static boolean checkDateInScope(String start, String end, String date) {
		Date s = strToDate(start);
		Date e = strToDate(end);
		Date d = strToDate(date);
		if (s == null || e == null || d == null) {
			return false;
		}
		// Both ends count because an equal date is neither before nor after.
		return !d.before(s) && !d.after(e);
	}

	/**
	 * 日期的星期，如 "周一"
	 */
	public static String getWeekz(String sdate) {
		Date d = strToDate(sdate);
		if (d == null) {
			return "";
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Calendar numbers weekdays from 1 for Sunday to 7 for Saturday; FormatUtils.format_week
		// turns that number into text.
		return FormatUtils.format_week(c.get(Calendar.DAY_OF_WEEK));
	}

	/**
	 * yyyy-MM-dd 写成 yyyy年MM月dd日；不能识别时原样返回
	 */
	public static String FramatInDate(String sdate) {
		Date d = strToDate(sdate);
		if (d == null) {
			return sdate;
		}
		return new SimpleDateFormat("yyyy年MM月dd日").format(d);
	}

	/**
	 * 流水号：当前时间 yyyyMMddHHmmss 加 k 位随机数字
	 */
	public static String getNo(int k) {
		// The result is 14 time digits plus k random digits, so getNo(4) has 18 characters.
		// Numbers made in the same second differ only in the random part.
		StringBuilder sb = new StringBuilder(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		Random random = new Random();
		for (int i = 0; i < k; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	/** 本地日历日序号，用于按日历天相减（不受夏令时影响） */
	private static long dayNumber(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Adding the zone and daylight offsets turns UTC milliseconds into local wall-clock
		// milliseconds, so dividing by a day counts local midnights. floor keeps dates before 1970
		// on the right day.
		long local = d.getTime() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
		return (long) Math.floor(local / (double) DAY_MS);
	}

	/** "HH:mm"（或带日期的 "yyyy-MM-dd HH:mm"）换成小时数 */
	private static double hours(String time) {
		String t = time.trim();
		if (t.indexOf(' ') >= 0) {
			// Only the text after the last space is used, so "2024-01-01 08:15" becomes "08:15",
			// which gives 8.25.
			t = t.substring(t.lastIndexOf(' ') + 1);
		}
		String[] hm = t.split(":");
		double h = Double.parseDouble(hm[0]);
		double m = hm.length > 1 ? Double.parseDouble(hm[1]) : 0;
		return h + m / 60;
	}
}
