package cn.fenritor.vip.ui.voice;

import android.text.format.Time;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 语音查询的数字与日期校验。日期校验的结果：0有效，1年月日不全，2没有这一天，3超出可预订范围，4已经过去
 */
public class VoiceToolUtils {

	/**
	 * Only non-empty runs of the digits 0-9 count; "12" is a number, "十二", "" and null are not.
	 */
	public static boolean isNumber(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (ch < '0' || ch > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Train (and hotel) dates: today counts as day 1, so maxDays 20 accepts today up to 19 days
	 * ahead.
	 */
	public static int checkTrainDate(String year, String month, String day, int maxDays) {
		Calendar date = toDate(year, month, day);
		if (date == null) {
			return isNumber(year) && isNumber(month) && isNumber(day) ? 2 : 1;
		}
		Calendar today = today();
		if (date.before(today)) {
			return 4;
		}
		long days = (date.getTimeInMillis() - today.getTimeInMillis()) / (24L * 60 * 60 * 1000);
		if (days >= maxDays) {
			return 3;
		}
		return 0;
	}

	/**
	 * Flight dates: from today up to the same day six months ahead.
	 */
	public static int checkFlightDate(String year, String month, String day) {
		Calendar date = toDate(year, month, day);
		if (date == null) {
			return isNumber(year) && isNumber(month) && isNumber(day) ? 2 : 1;
		}
		Calendar today = today();
		if (date.before(today)) {
			return 4;
		}
		Calendar last = today();
		last.add(Calendar.MONTH, 6);
		if (date.after(last)) {
			return 3;
		}
		return 0;
	}

	/**
	 * Pads a one-digit month or day to two digits: "5" gives "05", "12" stays "12".
	 */
	public static String formatTimeForClearZero(String str) {
		if (str == null) {
			return "";
		}
		return str.length() == 1 ? "0" + str : str;
	}

	/**
	 * Today in GMT+8, read from the same clock as VoiceRecognition (android.text.format.Time).
	 */
	private static Calendar today() {
		Time now = new Time("GMT+8");
		now.setToNow();
		Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		today.set(now.year, now.month, now.monthDay);
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		return today;
	}

	/**
	 * Null when a part is missing or the day does not exist (for example 2月30日).
	 */
	private static Calendar toDate(String year, String month, String day) {
		if (!isNumber(year) || !isNumber(month) || !isNumber(day) || year.length() > 4 || month.length() > 2
				|| day.length() > 2) {
			return null;
		}
		int y = Integer.parseInt(year);
		int m = Integer.parseInt(month);
		int d = Integer.parseInt(day);
		Calendar date = today();
		if (m < 1 || m > 12 || d < 1) {
			return null;
		}
		date.set(Calendar.DAY_OF_MONTH, 1);
		date.set(Calendar.YEAR, y);
		date.set(Calendar.MONTH, m - 1);
		if (d > date.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return null;
		}
		date.set(Calendar.DAY_OF_MONTH, d);
		return date;
	}
}
