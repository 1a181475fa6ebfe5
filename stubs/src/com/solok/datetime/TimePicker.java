/*
 * Small replacement written for this project (not the com.solok date-time library): date and
 * time pickers built from Android's DatePicker, TimePicker and NumberPicker. Results are
 * "yyyy-MM-dd", "HH:mm" or "yyyy-MM-dd HH:mm" (showDateTimePicker) and "yyyy-MM" or
 * "yyyy-MM-dd" (the card validity pickers, ...YZM).
 */
package com.solok.datetime;

import java.util.Calendar;
import java.util.Locale;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.fenritor.vip.view.CustomDialog;

public class TimePicker {

	public interface TimePickerResult {
		void onResult(String date);
	}

	/**
	 * A dialog with a date picker (withDate) and/or a time picker (withTime), set to now.
	 * "确定" hands the pick to the result; "取消" hands nothing.
	 */
	public static void showDateTimePicker(Activity activity, final TimePickerResult result, final boolean withDate,
			final boolean withTime) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		final DatePicker datePicker = new DatePicker(activity);
		final android.widget.TimePicker timePicker = new android.widget.TimePicker(activity);
		timePicker.setIs24HourView(true);
		if (withDate || !withTime) {
			layout.addView(datePicker);
		}
		if (withTime) {
			layout.addView(timePicker);
		}
		new AlertDialog.Builder(activity).setTitle(withDate || !withTime ? "选择日期" : "选择时间").setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String date = String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
								datePicker.getMonth() + 1, datePicker.getDayOfMonth());
						String time = String.format(Locale.US, "%02d:%02d", timePicker.getCurrentHour(),
								timePicker.getCurrentMinute());
						if (withTime && withDate) {
							result.onResult(date + " " + time);
						} else if (withTime) {
							result.onResult(time);
						} else {
							result.onResult(date);
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * A dialog picking a card validity: year and month (and day when withDay), from the current
	 * month on when fromNow. "确定" hands "yyyy-MM" (or "yyyy-MM-dd") to the result.
	 */
	public static void showDateTimePickerYZM(Activity activity, final TimePickerResult result, boolean withDay,
			boolean fromNow) {
		final Pickers pickers = new Pickers(activity, withDay, fromNow);
		new AlertDialog.Builder(activity).setTitle("选择有效期").setView(pickers.row)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.onResult(pickers.value());
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * The validity picker as a view for the caller's dialog: the year/month (/day) pickers over
	 * "取消" (closes the dialog) and "确定" (hands the pick to the result, and closes the dialog
	 * when closeOnPick; otherwise the caller closes it once it accepts the pick).
	 */
	public static View initView_Control_YZM(Context context, final CustomDialog dialog, final TimePickerResult result,
			boolean withDay, boolean fromNow, final boolean closeOnPick) {
		final Pickers pickers = new Pickers(context, withDay, fromNow);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(pickers.row);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				result.onResult(pickers.value());
				if (closeOnPick) {
					dialog.dismiss();
				}
			}
		});
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(buttons);
		return layout;
	}

	/** Year, month and optional day number pickers in a row, set to today. */
	private static class Pickers {
		final LinearLayout row;
		final NumberPicker year;
		final NumberPicker month;
		final NumberPicker day;
		private final int nowYear;
		private final int nowMonth;
		private final boolean fromNow;

		Pickers(Context context, boolean withDay, boolean fromNow) {
			this.fromNow = fromNow;
			Calendar now = Calendar.getInstance();
			nowYear = now.get(Calendar.YEAR);
			nowMonth = now.get(Calendar.MONTH) + 1;
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER);
			year = new NumberPicker(context);
			year.setMinValue(fromNow ? nowYear : nowYear - 20);
			year.setMaxValue(nowYear + 20);
			year.setValue(nowYear);
			month = new NumberPicker(context);
			month.setMinValue(1);
			month.setMaxValue(12);
			month.setValue(nowMonth);
			row.addView(year);
			row.addView(month);
			if (withDay) {
				day = new NumberPicker(context);
				day.setMinValue(1);
				day.setMaxValue(31);
				day.setValue(now.get(Calendar.DAY_OF_MONTH));
				row.addView(day);
			} else {
				day = null;
			}
			NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					limits();
				}
			};
			year.setOnValueChangedListener(change);
			month.setOnValueChangedListener(change);
			limits();
		}

		/** Months before now are not offered in the current year when fromNow; days fit the month. */
		void limits() {
			month.setMinValue(fromNow && year.getValue() == nowYear ? nowMonth : 1);
			if (day != null) {
				Calendar c = Calendar.getInstance();
				c.clear();
				c.set(year.getValue(), month.getValue() - 1, 1);
				day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
		}

		String value() {
			String v = String.format(Locale.US, "%04d-%02d", year.getValue(), month.getValue());
			return day == null ? v : v + String.format(Locale.US, "-%02d", day.getValue());
		}
	}
}
