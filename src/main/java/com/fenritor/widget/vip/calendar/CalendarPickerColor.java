package com.fenritor.widget.vip.calendar;

/**
 * 日历选择器的颜色（"#RRGGBB"）
 */
public class CalendarPickerColor {
	/** 选中日期的底色、今天和月份标题的文字颜色；换肤时由调用方改掉 */
	public static String defaultColor = "#1E6FD9";
	/** 可选日期的文字颜色 */
	public static String activeTextColor = "#333333";
	/** 不可选日期的文字颜色 */
	public static String disabledTextColor = "#BBBBBB";
	/** 周末可选日期的文字颜色 */
	public static String weekendTextColor = "#E65100";
}
