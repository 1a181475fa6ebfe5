/*
 * Static helpers for a travel-booking Android app. They turn date strings into display text for
 * flight, hotel and order screens, set TextViews while dropping "null" text, read device state
 * (storage, network, screen size), look up a phone contact, and build a view of change rules. They
 * also find drawable ids by name and map codes to names through FlightCityDao. Most date helpers
 * take "yyyy-MM-dd" strings and compare them with DateUtils' today, today+1 and today+2 to add a
 * today, tomorrow or day-after label. setCheckDate and travelApprovalFormatDate build on
 * getHotelDate; the other methods stand alone and keep no shared state.
 */
package cn.fenritor.vip.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.common.entity.AirPort;
import cn.fenritor.common.entity.FlightLogoInfo;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.hotel.utils.SpannableUtils;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.ui.hmydhk.R;

import java.lang.reflect.Field;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang.StringUtils;

public class CommonUtil {
	private static final CommonLog log = LogFactory.createLog();

	/**
	 * 判断是否有存储卡
	 * 
	 * @return true 有 false 无
	 */
	public static boolean hasSDCard() {
		// A card mounted read-only gives a state other than MEDIA_MOUNTED, so it counts as no
		// card.
		return Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * 取手机号码的后11位
	 * 
	 * @return 处理后的号码
	 */
	public static String checkPhone(String phone) {
		String mobile = null;
		// Null, blank or short input is returned unchanged, null included; for example
		// "+8613812345678" (14 chars) yields its last 11 chars, "13812345678".
		if (StringUtils.isNotBlank(phone) && phone.length() > 11) {
			mobile = phone.substring(phone.length() - 11);
		} else {
			mobile = phone;
		}
		return mobile;
	}

	/**
	 * 判断订单日期是否已过期
	 * 
	 * @param date
	 *            yyyy-MM-dd HH:mm
	 * @return
	 */
	public static boolean checkOrderDate(String date) {
		boolean flag = false;
		int dealHour = 1;
		if (StringUtils.isBlank(date)) {
			return false;
		} else {
			// Compares only the date part (before the first space) with today; a negative day
			// count returns true at once, with no time check.
			long outdate = DateUtils.getDays(date.split(" ")[0],
					DateUtils.getStringDateShort());
			if (outdate < 0) {
				return true;
			} else if (DateUtils.getDays(date,
					DateUtils.getStringDateShort()) == 0) {
				// On the same day the hour difference decides; dealHour starts at 1, so if it is
				// never computed the order still counts as not expired.
				if (date.split(" ")[1] != null) {
					dealHour = DateUtils.getTwoHourInt(date.split(" ")[1],
							DateUtils.getUserDate("HH:mm"));
				}
				if (dealHour <= 0) {
					return true;
				}
			}
		}
		// flag is never changed, so every path that reaches here returns false.
		return flag;
	}

	/**
	 * 取安装在手机上本程序的路径
	 * 
	 * @return 有SD卡时："/mnt/sdcard/"; 无SD卡时:"/data/data"
	 */
	public static String getRootFilePath() {
		// With external storage the path ends in "/"; without it, "/data/" is appended to the
		// system data directory.
		if (hasSDCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/";
		} else {
			return Environment.getDataDirectory().getAbsolutePath() + "/data/";
		}

	}

	/**
	 * 判断网络是否可用
	 * 
	 * @param aContext
	 *            上下文对象
	 * @return true 可用 flase 不可用
	 */
	public static boolean checkNetState(Context aContext) {
		boolean netstate = false;
		ConnectivityManager connectivity = (ConnectivityManager) aContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null manager or a null network array leaves the result false; otherwise the first
		// network in CONNECTED state makes it true.
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						netstate = true;
						break;
					}
				}
			}
		}
		return netstate;
	}

	/*
	 * 弹出提示消息
	 */
	public static void showToask(Context aContext, String aToaskemessage) {
		Toast.makeText(aContext, aToaskemessage, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 获取屏幕宽度单位：象素
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Returns raw pixels of the default display, with no adjustment for density.
		return display.getWidth();
	}

	/**
	 * 获取屏幕高度单位：象素
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return display.getHeight();
	}

	// 机票日期处理
	public static String getDate(String in_date_value) {
		// Text already holding 天 (day) or 周 (week) is taken as formatted and returned as is, so
		// calling this twice on one value is harmless.
		if (!in_date_value.contains("天") && !in_date_value.contains("周")) {// 已处理过的日期不再处理
			StringBuffer sb = new StringBuffer();
			// The space is appended before the delete, so removing five chars drops "yyyy-" and
			// leaves "MM-dd "; for example "2014-02-08" becomes "02-08 " followed by the label and
			// the weekday.
			sb.append(in_date_value + " ");
			sb.delete(0, 5);
			// The comparisons use the untouched input, not the buffer; a date that is neither
			// today, tomorrow nor the day after gets the weekday alone.
			if (in_date_value.equals(DateUtils.getStringDateShort())) {
				sb.append("今天 " + DateUtils.getWeekz(in_date_value));
			} else if (in_date_value.equals(DateUtils.getNextDay(
					DateUtils.getStringDateShort(), "1"))) {
				sb.append("明天 " + DateUtils.getWeekz(in_date_value));
			} else if (in_date_value.equals(DateUtils.getNextDay(
					DateUtils.getStringDateShort(), "2"))) {

				sb.append("后天 " + DateUtils.getWeekz(in_date_value));
			} else {
				sb.append(DateUtils.getWeekz(in_date_value));
			}
			in_date_value = sb.toString();
		}

		return in_date_value;
	}

	/**
	 * Same rules as getDate, but the output keeps no date text: only a relative label and the
	 * weekday, or the weekday alone.
	 */
	public static String getDateFlight(String in_date_value) {
		if (!in_date_value.contains("天") && !in_date_value.contains("周")) {// 已处理过的日期不再处理
			StringBuffer sb = new StringBuffer();
			if (in_date_value.equals(DateUtils.getStringDateShort())) {
				sb.append("今天 " + DateUtils.getWeekz(in_date_value));
			} else if (in_date_value.equals(DateUtils.getNextDay(
					DateUtils.getStringDateShort(), "1"))) {
				sb.append("明天 " + DateUtils.getWeekz(in_date_value));
			} else if (in_date_value.equals(DateUtils.getNextDay(
					DateUtils.getStringDateShort(), "2"))) {

				sb.append("后天 " + DateUtils.getWeekz(in_date_value));
			} else {
				sb.append(DateUtils.getWeekz(in_date_value));
			}
			in_date_value = sb.toString();
		}

		return in_date_value;
	}

	/**
	 * Blank input gives "". Otherwise each of the three dash-separated parts must be present and
	 * non-empty, or charAt throws. Leading zeros are cut, so "2014-02-08" with isyear false gives
	 * "2月8日 " + weekday + " ", then 今天/明天/后天 if the date is today, tomorrow or the day after.
	 */
	public static String getHotelDate(String in_date_value, boolean isyear) {
		StringBuffer sb = new StringBuffer();
		if (StringUtils.isNotBlank(in_date_value)) {
			String[] temp = in_date_value.split("-");
			String yeary = "";
			String month = "";
			String day = "";
			if (temp[0].charAt(0) == '0') {
				yeary = "" + temp[0].charAt(1);
			} else {
				yeary = temp[0];
			}
			if (temp[1].charAt(0) == '0') {
				month = "" + temp[1].charAt(1);
			} else {
				month = temp[1];
			}

			if (temp[2].charAt(0) == '0') {
				day = "" + temp[2].charAt(1);
			} else {
				day = temp[2];
			}
			if (isyear) {
				sb.append(yeary + "年" + month + "月" + day + "日 ");
			} else {
				sb.append(month + "月" + day + "日 ");
			}
			sb.append(DateUtils.getWeekz(in_date_value) + " ");
			if (in_date_value.equals(DateUtils.getStringDateShort())) {
				sb.append("今天");
			} else if (in_date_value.equals(DateUtils.getNextDay(
					DateUtils.getStringDateShort(), "1"))) {
				sb.append("明天");
			} else if (in_date_value.equals(DateUtils.getNextDay(
					DateUtils.getStringDateShort(), "2"))) {
				sb.append("后天");
			}
		}
		return sb.toString();
	}

	/**
	 * 日期标识：今天、明天、后天，否则为周几
	 * 
	 * @param date_value
	 * @return
	 */
	public static String getHotelWeekFlag(String date_value) {
		// Unlike getHotelDate, the weekday appears only when no relative label applies.
		return DateUtils.getStringDateShort().equals(date_value) ? "今天"
				: DateUtils.getNextDay(DateUtils.getStringDateShort(), "1")
						.equals(date_value) ? "明天" : DateUtils.getNextDay(
						DateUtils.getStringDateShort(), "2")
						.equals(date_value) ? "后天" : DateUtils
						.getWeekz(date_value);
	}

	/**
	 * The first ten chars must be "yyyy-MM-dd". Everything after them (for example " 14:00") is
	 * appended last, so "2014-02-08 14:00" gives "2月8日 " + weekday + " " + optional label + "
	 * 14:00".
	 */
	public static String getCheckinDate(String date) {
		String in_date_value = date.substring(0, 10);
		StringBuffer sb = new StringBuffer();

		String[] temp = in_date_value.split("-");
		String yeary = "";
		String month = "";
		String day = "";
		if (temp[0].charAt(0) == '0') {
			yeary = "" + temp[0].charAt(1);
		} else {
			yeary = temp[0];
		}
		if (temp[1].charAt(0) == '0') {
			month = "" + temp[1].charAt(1);
		} else {
			month = temp[1];
		}

		if (temp[2].charAt(0) == '0') {
			day = "" + temp[2].charAt(1);
		} else {
			day = temp[2];
		}
		sb.append(month + "月" + day + "日 ");
		sb.append(DateUtils.getWeekz(in_date_value) + " ");
		if (in_date_value.equals(DateUtils.getStringDateShort())) {
			sb.append("今天");
		} else if (in_date_value.equals(DateUtils.getNextDay(
				DateUtils.getStringDateShort(), "1"))) {
			sb.append("明天");
		} else if (in_date_value.equals(DateUtils.getNextDay(
				DateUtils.getStringDateShort(), "2"))) {
			sb.append("后天");
		}
		sb.append(date.substring(10, date.length()));
		return sb.toString();
	}

	// 机票详情日期处理 格式 10月18日 周四
	public static String getFlightDate(String value, boolean isyear,
			boolean isweek) {
		StringBuffer sb = new StringBuffer();
		String yeary = "";
		String month = "";
		String day = "";
		// Same zero stripping as getHotelDate. isweek turns on both the weekday and the relative
		// label; with it false only the date text is returned.
		String[] temp = value.split("-");
		if (temp[0].charAt(0) == '0') {
			yeary = "" + temp[0].charAt(1);
		} else {
			yeary = temp[0];
		}
		if (temp[1].charAt(0) == '0') {
			month = "" + temp[1].charAt(1);
		} else {
			month = temp[1];
		}

		if (temp[2].charAt(0) == '0') {
			day = "" + temp[2].charAt(1);
		} else {
			day = temp[2];
		}
		if (isyear) {
			sb.append(yeary + "年" + month + "月" + day + "日 ");
		} else {
			sb.append(month + "月" + day + "日 ");
		}
		if (isweek) {
			sb.append(DateUtils.getWeekz(value) + " ");
			if (value.equals(DateUtils.getStringDateShort())) {// 今天
				sb.append("今天");
			} else if (value.equals(DateUtils.getNextDay(
					DateUtils.getStringDateShort(), "1"))) {// 明天
				sb.append("明天");
			} else if (value.equals(DateUtils.getNextDay(
					DateUtils.getStringDateShort(), "2"))) {// 后天
				sb.append("后天");
			}
		}
		return sb.toString();
	}

	/**
	 * 格式化日期：x月x日 时:分 周几
	 */
	public static String getOrderListDate(String in_date_value) {
		// Expects "yyyy-MM-dd HH:mm:ss". Cutting the year and the last three chars, then swapping
		// the first dash and the space, turns "2014-02-08 09:30:00" into "02月08日  09:30". The
		// weekday is then added.
		String str = in_date_value.substring(5, in_date_value.length() - 3)
				.replaceFirst("-", "月").replace(" ", "日  ");
		str += "  " + DateUtils.getWeekz(in_date_value);
		// A leading month zero is removed first, which moves the day to index 2. "02月08日" becomes
		// "2月08日", and then replaceFirst removes the day's zero to give "2月8日". For two-digit
		// months the day's zero sits at index 3 and is cut by substring.
		if (str.charAt(0) == '0') {
			str = str.replaceFirst("0", "");
			if (str.charAt(2) == '0') {
				str = str.replaceFirst("0", "");
			}
		} else {
			if (str.charAt(3) == '0') {
				str = str.substring(0, 3) + str.substring(4);
			}
		}
		return str;
	}

	// 酒店日期处理 格式 10月18日 周四
	public static String getOrderEditeDate(String in_date_value,
			String lateDay) {
		// A non-null lateDay shifts the date first through DateUtils.getNextDay, so "2014-02-08"
		// with "1" is shown as the next day.
		if (lateDay != null) {
			in_date_value = DateUtils.getNextDay(in_date_value, lateDay);
		}
		// Same month and day zero stripping as getOrderListDate, applied to "MM-dd" + "日", with no
		// time part.
		String str = in_date_value.substring(5, in_date_value.length())
				.replaceFirst("-", "月") + "日";
		str += "  " + DateUtils.getWeekz(in_date_value);
		if (str.charAt(0) == '0') {
			str = str.replaceFirst("0", "");
			if (str.charAt(2) == '0') {
				str = str.replaceFirst("0", "");
			}
		} else {
			if (str.charAt(3) == '0') {
				str = str.substring(0, 3) + str.substring(4);
			}
		}
		return str;
	}

	public static String getDateHms(String in_date_value) {
		if (!in_date_value.contains("天") && !in_date_value.contains("周")) {// 已处理过的日期不再处理
			StringBuffer sb = new StringBuffer();
			sb.append(in_date_value + " ");
			// Compares the whole input with DateUtils.getStringDate rather than the short date,
			// and keeps the full input in front of the label or weekday.
			if (in_date_value.equals(DateUtils.getStringDate())) {
				sb.append("今天");
			} else if (in_date_value.equals(DateUtils.getNextDay(
					DateUtils.getStringDate(), "1"))) {
				sb.append("明天");
			} else if (in_date_value.equals(DateUtils.getNextDay(
					DateUtils.getStringDate(), "2"))) {
				sb.append("后天");
			} else {
				sb.append(DateUtils.getWeekz(in_date_value));
			}
			in_date_value = sb.toString();
		}
		return in_date_value;
	}

	public static String dealWithPrice(String str) {
		String strPrice = str;
		// Only a trailing ".0" is cut: "120.0" gives "120", while "120.50" and the bare string
		// ".0" stay unchanged.
		if (StringUtils.isNotBlank(strPrice) && strPrice.length() > 2
				&& strPrice.substring(strPrice.length() - 2, strPrice.length())
						.equals(".0")) {
			strPrice = strPrice.substring(0, strPrice.length() - 2);
		}
		return strPrice;
	}

	/**
	 * 处理18位身份证号码
	 */
	public static String dearl18IdCard(String str) {
		String strIdCard = str;
		// Only 18-char values are regrouped 6-8-4 with spaces; null or any other length is
		// returned as is.
		if (strIdCard != null && strIdCard.length() == 18) {
			String str1 = strIdCard.substring(0, 6);
			String str2 = strIdCard.substring(6, 14);
			String str3 = strIdCard.substring(14, 18);

			strIdCard = str1 + " " + str2 + " " + str3;
		}
		return strIdCard;
	}

	// 订单日期处理 格式 yyyy年MM月dd日 周几 HH:mm
	public static String format_order_date(String dateStr, String format,
			boolean isShowWeek) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		ParsePosition pos = new ParsePosition(0);
		// format must match dateStr from the start. The parsed Date is read with local-time
		// getters, and the year is rebuilt as getYear() + 1900.
		Date strtodate = formatter.parse(dateStr, pos);
		formatter = new SimpleDateFormat("yyyy-MM-dd");
		dateStr = formatter.format(strtodate);
		int hour = strtodate.getHours();
		int min = strtodate.getMinutes();
		String week = " " + DateUtils.getWeekz(dateStr);
		if (DateUtils.getStringDateShort().equals(dateStr)) {// 今天
		} else if (DateUtils.getNextDay(DateUtils.getStringDateShort(), "1")
				.equals(dateStr)) {// 明天
		} else if (DateUtils.getNextDay(DateUtils.getStringDateShort(), "2")
				.equals(dateStr)) {// 后天
		}

		int year = strtodate.getYear() + 1900;
		String month = "";
		// Month, day, hour and minute are zero-padded to two digits. For example "2014-02-08
		// 09:05" with pattern "yyyy-MM-dd HH:mm" and no week gives "2014年02月08日 09:05", keeping
		// the zeros that other helpers strip.
		if ((strtodate.getMonth() + 1) > 9) {
			month = (strtodate.getMonth() + 1) + "";
		} else {
			month = "0" + (strtodate.getMonth() + 1);
		}
		String day = "";
		if (strtodate.getDate() > 9) {
			day = strtodate.getDate() + "";
		} else {
			day = "0" + strtodate.getDate();
		}
		StringBuffer sb = new StringBuffer();
		sb.append(year + "年" + month + "月" + day + "日");
		if (isShowWeek) {
			sb.append(week);
		}
		sb.append(" "
				+ (hour >= 10 ? (hour + "") : ("0" + hour)) + ":"
				+ (min >= 10 ? (min + "") : ("0" + min)));
		return sb.toString();
	}

	// 酒店日期处理 格式 MM月dd日 周几 HH:mm
	public static String getOrderDate(String dateStr, String format,
			boolean isShowWeek) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		ParsePosition pos = new ParsePosition(0);
		Date strtodate = formatter.parse(dateStr, pos);
		// A failed parse returns "" here, before any field is read.
		if (strtodate == null) {
			return "";
		}
		formatter = new SimpleDateFormat("yyyy-MM-dd");
		dateStr = formatter.format(strtodate);
		int hour = strtodate.getHours();
		int min = strtodate.getMinutes();
		String week = " " + DateUtils.getWeekz(dateStr);
		if (DateUtils.getStringDateShort().equals(dateStr)) {// 今天
		} else if (DateUtils.getNextDay(DateUtils.getStringDateShort(), "1")
				.equals(dateStr)) {// 明天
		} else if (DateUtils.getNextDay(DateUtils.getStringDateShort(), "2")
				.equals(dateStr)) {// 后天
		}

		String month = "";
		if ((strtodate.getMonth() + 1) > 9) {
			month = (strtodate.getMonth() + 1) + "";
		} else {
			month = "0" + (strtodate.getMonth() + 1);
		}
		String day = "";
		if (strtodate.getDate() > 9) {
			day = strtodate.getDate() + "";
		} else {
			day = "0" + strtodate.getDate();
		}
		StringBuffer sb = new StringBuffer();
		// Same padding as format_order_date without the year, so "2014-02-08 09:05" gives "02月08日
		// 09:05", or "02月08日 " + weekday + " 09:05" when isShowWeek is true.
		sb.append(month + "月" + day + "日");
		if (isShowWeek) {
			sb.append(week);
		}
		sb.append(" "
				+ (hour >= 10 ? (hour + "") : ("0" + hour)) + ":"
				+ (min >= 10 ? (min + "") : ("0" + min)));
		return sb.toString();
	}

	public static void set_flight_air_icon(Context context, ImageView airlogo,
			String airways) {
	}

	public static void set_textview_show(TextView textview, String content) {
		// Blank content, a null view, or content that trims to the word "null" leaves the current
		// text untouched. Otherwise every "null" substring is removed and the result trimmed, so
		// "Beijing null" shows "Beijing".
		if (StringUtils.isNotBlank(content) && textview != null
				&& !"null".equals(StringUtils.trim(content))) {// null值的处理
			textview.setText(StringUtils.trim(content.replaceAll("null", "")));
		}
	}

	/**
	 * 设置textview的值过滤null
	 */
	public static void setTextValue(TextView textview, String content) {
		if (StringUtils.isNotBlank(content) && textview != null
				&& !"null".equals(StringUtils.trim(content))) {// null值的处理
			textview.setText(StringUtils.trim(content.replaceAll("null", "")));
		} else if (textview != null) {
			textview.setText("");
		}
	}

	/**
	 * 改签规则的数据
	 * 
	 * @param tgq
	 * @return
	 */
	public static View createTGQ(String tgq, Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		// The block is the screen width minus 20 dimen units wide, with a padding of 5 dimen units
		// on every side.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ScreenUtils.getScreenWidth() - ScreenUtils.getDimenT(20),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(params);
		linearLayout.setPadding(ScreenUtils.getDimenT(5),
				ScreenUtils.getDimenT(5), ScreenUtils.getDimenT(5),
				ScreenUtils.getDimenT(5));
		try {

			HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
			HashMap<Integer, String> hashMaps = new HashMap<Integer, String>();
			// Input is ";"-separated "title:text" entries. Both maps are keyed 0..n-1, which lets
			// the second loop read them by index; an entry with no colon makes substring throw and
			// falls into the catch.
			String[] str = tgq.split(";");
			for (int i = 0; i < str.length; i++) {
				if (str.length > 0) {
					int index = str[i].indexOf(":");
					hashMap.put(i, str[i].substring(index + 1));
					hashMaps.put(i, str[i].substring(0, index));
				}
			}

			linearLayout.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			for (int j = 0; j < hashMap.size(); j++) {
				TextView tv = new TextView(context);
				tv.setTextColor(context.getResources().getColor(
						R.color.royalblue));
				tv.setLayoutParams(layoutParams);

				tv.setTextSize(12);
				tv.setText(hashMaps.get(j));

				TextView tvs = new TextView(context);
				tvs.setTextColor(Color.BLACK);
				tvs.setText(hashMap.get(j));
				tvs.setTextSize(10);
				tvs.setLines(3);
				tvs.setEllipsize(TextUtils.TruncateAt.END);
				// Entries whose title contains "EI" are left out of the layout; each other entry
				// adds a blue 12sp title and a black 10sp body capped at three lines with an
				// ellipsis.
				if (!hashMaps.get(j).contains("EI")) {
					linearLayout.addView(tv, layoutParams);
					linearLayout.addView(tvs, layoutParams);
				}
			}
		} catch (Exception e) {
			// Any failure while parsing shows the whole raw text in a single three-line view; no
			// entry views have been added by then, since the throw comes before the second loop.
			TextView tvs = new TextView(context);
			tvs.setTextColor(Color.BLACK);
			tvs.setText(tgq);
			tvs.setLines(3);
			tvs.setEllipsize(TextUtils.TruncateAt.END);
			tvs.setTextSize(10);
			linearLayout.addView(tvs);
		}
		return linearLayout;
	}

	/*
	 * 获取手机联系人（姓名，电话）
	 */
	public static String[] getPhoneContacts(Context aContext,
			String contactId) {
		Cursor cursor = null;
		String phone = "";
		String name = "";
		try {
			Uri uri = ContactsContract.Contacts.CONTENT_URI;
			// Looks up the contact row by _id, reads the display name and the has-phone flag, then
			// queries the phone table by the same contact id.
			cursor = aContext.getContentResolver().query(uri, null, "_id=?",
					new String[] { contactId }, null);
			if (cursor.moveToFirst()) {
				name = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				int phoneCount = cursor
						.getInt(cursor
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

				if (phoneCount > 0) {
					Cursor phones = aContext
							.getContentResolver()
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ " = ?", new String[] { contactId }, null);

					if (phones.moveToFirst()) {
						int phoneIndex = phones
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
						// All numbers are joined with commas and only the first is kept; when
						// there are none, "" splits to [""] and phone stays "".
						do {
							phone += phones.getString(phoneIndex) + ",";
						} while (phones.moveToNext());

					}
					phones.close();
				}
				phone = phone.split(",")[0];
			} else {
				// Shown only when no contact row matches the id.
				Toast.makeText(aContext, "该联系人未设置手机号码", Toast.LENGTH_SHORT)
						.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Exceptions are printed and swallowed, so the caller always gets [name, phone], with ""
		// for any missing value; spaces and dashes are removed from the number.
		String[] tempdata = new String[] {
				name,
				phone.replaceAll(" ", "").replaceAll("-","") };
		return tempdata;
	}

	/**
	 * 判断订单填写时间与当前时间
	 * 
	 * @param day
	 * @param time
	 * @return
	 */
	public static boolean check_order_time(String day, String time) {
		// Starts valid. A blank day, an empty difference, a negative day difference, or the same
		// day with a time not later than now makes it false. An exception is printed and leaves
		// the value it had.
		boolean isfirst = true;
		if (StringUtils.isNotBlank(day)) {
			try {
				String on_day_str = VeDate.getTwoDay(day,
						VeDate.getStringDateShort());
				if (StringUtils.isNotBlank(on_day_str)) {
					double on_day_int = Double.parseDouble(StringUtils
							.trimToEmpty(on_day_str));
					// 如果填写时间大于当前时间
					if (on_day_int > 0) {
					} else if (on_day_int == 0) {
						// 同一天则比较时间，未填写时间视为有效
						if (!StringUtils.isNotBlank(time)) {
						} else {
							double on_hour_int = VeDate.getTwoHourD(time,
									VeDate.getTimeHourMin());
							// 如果填写时间不晚于当前时间
							if (on_hour_int > 0) {
							} else {
								isfirst = false;
							}
						}
					} else {
						isfirst = false;
					}
				} else {
					isfirst = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			isfirst = false;
		}
		return isfirst;
	}

	// 由大写字母和数字随机组成、且不全为数字的字符串
	public static String getRandomStr(int len) {
		// len表示生成字符串的长度
		String result = "";
		String base = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		String reg = "[0-9]+";
		Random random = new Random();
		do {
			result = "";
			for (int i = 0; i < len; i++) {
				String rand = "";
				// An odd draw (about half the time) gives a digit and an even one an uppercase
				// letter.
				if ((random.nextInt(100) % 2) > 0) {
					rand = String.valueOf(random.nextInt(10));
				} else {
					int t_num = random.nextInt(26);
					rand = base.charAt(t_num) + "";
				}
				result += rand;
			}
		} while (result.length() != len || result.matches(reg));
		return result;
	}

	public static SpannableString getSpanString(String text, final int color,
			int start, int end) {
		SpannableString s = new SpannableString(text);
		// The anonymous style colors chars from start up to, but not including, end.
		// Exclusive-exclusive flags keep text later inserted at either edge uncolored, and both
		// indexes must lie within text.
		s.setSpan(new CharacterStyle() {

			@Override
			public void updateDrawState(TextPaint tp) {
				tp.setColor(color);

			}
		}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return s;

	}

	/**
	 * 根据资源文件名称获取R文件中对应的id
	 * 
	 * @param imageName
	 *            1234_r.png
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static int getResourceNameByReflect(String imageName) {
		int r_id = R.drawable.icon;
		Class drawable = R.drawable.class;
		Field field = null;
		try {
			// Reads the public static field of that lowercased name in R.drawable; for a static
			// field the argument to getInt is ignored.
			field = drawable.getField(imageName.toLowerCase());
			r_id = field.getInt(field.getName());
		} catch (Exception e) {
		}
		// Any failure, including an unknown name, leaves the default R.drawable.icon.
		return r_id;
	}

	/**
	 * 根据资源文件名称获取R文件中对应的id
	 * 
	 * @param imageName
	 *            1234_r.png
	 * @return
	 */
	public static int getResourceName(String imageName) {
		int resId = 0;
		try {
			// getIdentifier returns 0 for a name with no drawable; exceptions are printed and also
			// give 0.
			resId = CrashApplication
					.getinstance()
					.getResources()
					.getIdentifier(imageName.toLowerCase(), "drawable",
							CrashApplication.getinstance().getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resId;
	}

	/**
	 * 根据航空公司二字码获取航空公司名称
	 * 
	 * @param code
	 * @return
	 */
	public static String getAirCompanyName(String code) {
		String result = "";
		List<FlightLogoInfo> aircompanyList = FlightCityDao.queryLogoInfo(code);
		// The first row from the DAO wins, and an empty or null list gives "".
		if (null != aircompanyList && aircompanyList.size() > 0) {
			result = aircompanyList.get(0).getName();
		}
		return result;
	}

	/**
	 * 根据机场三字码获取机场名称
	 * 
	 * @param code
	 * @return
	 */
	public static String getAirPortName(String code) {
		String result = "";
		List<AirPort> departairList = FlightCityDao.queryAirport(code);
		// A missing airport or a blank name both give "".
		if (null != departairList && departairList.size() > 0) {
			String depart_airport = departairList.get(0).getName();
			if (StringUtils.isNotBlank(depart_airport)) {
				result = depart_airport;
			}
		}
		return result;
	}

	/**
	 * 根据城市三字码获取城市名称
	 * 
	 * @param code
	 * @return
	 */
	public static String getCityName(String code) {
		String result = "";
		List<CityContent> departairList = FlightCityDao.findCityByWord(code);
		// Same first-match rule as getAirPortName, using the city list from findCityByWord.
		if (null != departairList && departairList.size() > 0) {
			String depart_airport = departairList.get(0).getCityName();
			if (StringUtils.isNotBlank(depart_airport)) {
				result = depart_airport;
			}
		}
		return result;
	}

	/**
	 * 
	 * 检测字符串是否为数字（可带一个小数点）
	 * @param number
	 * @return true 是,false 不是
	 */
	public static boolean isNumeric(String number) {
		boolean result = false;
		// Null input throws here. No sign is accepted, and a second dot fails because '.' is not a
		// digit.
		int pointIndex = number.indexOf(".");
		if (pointIndex < 0) {// .not exist
			result = StringUtils.isNumeric(number);
		} else {
			String num1 = number.substring(0, pointIndex);
			String num2 = number.substring(pointIndex + 1);
			// Commons-lang 2 isNumeric is true for "", so "12.", ".5", "." and an empty string all
			// count as numeric.
			if (StringUtils.isNumeric(num1) && StringUtils.isNumeric(num2)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 设置入住-离店日期
	 * 
	 * @param indate
	 * @param outdate
	 * @param view
	 */
	public static void setCheckDate(String indate, String outdate,
			TextView view) {
		// 入住时间
		String checkin_date;
		// 离店时间
		String checkout_date;
		// 无年份
		checkin_date = getHotelDate(indate, false);
		// Without a year, each part reads "M月d日 weekday [label]".
		checkout_date = getHotelDate(outdate, false);
		String[] tempin = checkin_date.split(" ");
		String[] tempout = checkout_date.split(" ");
		SpannableString in;
		SpannableString out;
		// Splitting drops the trailing empty piece, so only a date with a relative label has more
		// than two parts and gets SpannableUtils.format_color; plain dates are shown unstyled, and
		// the two are joined by "/".
		if (tempin.length > 2) {
			in = SpannableUtils.format_color(checkin_date);
		} else {
			in = new SpannableString(checkin_date);
		}
		if (tempout.length > 2) {
			out = SpannableUtils.format_color(checkout_date);
		} else {
			out = new SpannableString(checkout_date);
		}
		view.setText(TextUtils.concat(in, "/", out));
	}

	/**
	 * 格式化月份日期 2013年5月5日 或者 5月5日
	 * 
	 * @param dayvalue
	 * @param isyear
	 * @return 5月1日 （前面不带0）
	 */
	public static String formact_month_and_day(String dayvalue, boolean isyear) {
		// Same zero stripping as getHotelDate, with no weekday or label: "2013-05-05" gives
		// "2013年5月5日 " or "5月5日 ", and blank input gives "".
		StringBuffer sb = new StringBuffer();
		if (StringUtils.isNotBlank(dayvalue)) {
			String[] temp = dayvalue.split("-");
			String yeary = "";
			String month = "";
			String day = "";
			if (temp[0].charAt(0) == '0') {
				yeary = "" + temp[0].charAt(1);
			} else {
				yeary = temp[0];
			}
			if (temp[1].charAt(0) == '0') {
				month = "" + temp[1].charAt(1);
			} else {
				month = temp[1];
			}

			if (temp[2].charAt(0) == '0') {
				day = "" + temp[2].charAt(1);
			} else {
				day = temp[2];
			}
			if (isyear) {
				sb.append(yeary + "年" + month + "月" + day + "日 ");
			} else {
				sb.append(month + "月" + day + "日 ");
			}
		}
		return sb.toString();
	}

	/**
	 * 格式化日期（格式为2014-02-08）：多少月多少日 周几 今天明天后天
	 * @param ntdt
	 * @return
	 */
	public static String getHotelDateF(String ntdt, boolean year) {
		// Parsing and reformatting turns input such as "2014-2-8" or "2014-02-08 12:00" into a
		// plain "yyyy-MM-dd" before getHotelDate splits it.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(formatter.parse(ntdt,
				new ParsePosition(0)));
		return CommonUtil.getHotelDate(dateString, year);
	}

	/**
	 * 格式化入离日期
	 * @param ntdt入
	 * @param lvdt离
	 * @return
	 */
	public static Object travelApprovalFormatDate(String ntdt, String lvdt) {
		// Returns a String typed as Object: two yearless hotel dates joined by 至 (to).
		return getHotelDateF(ntdt, false) + "至"
				+ CommonUtil.getHotelDateF(lvdt, false);
	}
}
