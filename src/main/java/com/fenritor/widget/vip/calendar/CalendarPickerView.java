/*
 * Builds a scrolling month-by-month day picker: a fixed weekday header row sits above a ListView
 * with one row per month, from the month of the earliest allowed day to the month of the latest.
 * init_data sets the bounds and any preselected days to midnight, fills the month list and scrolls
 * to the month of the first preselected day. buildMonth builds each month view from scratch. A tap
 * on an allowed day replaces the selection with that day, redraws the months and reports the day
 * through both CallBackDate methods.
 */
package com.fenritor.widget.vip.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 按月份逐月排列的日期选择器：顶部是星期行，下面是从最早日期所在月到最晚日期所在月的月历列表。
 * 早于最早日期或晚于最晚日期的日子不可选；今天标为“今天”；选中的日子用 CalendarPickerColor.defaultColor 做底色。
 * 点一个可选的日子即选中它，并回调 exceut(年, 月, 日)（月从 1 起）和 exceut(当前选中的日期)。
 */
public class CalendarPickerView extends LinearLayout {

	/**
	 * Sunday comes first, so indices 0 and 6 are the weekend columns, matching the DAY_OF_WEEK
	 * offset that buildMonth uses.
	 */
	private static final String[] WEEKS = { "日", "一", "二", "三", "四", "五", "六" };

	/**
	 * Both bounds hold midnight of their day once init_data has run, so before/after against
	 * midnight cell dates compares whole days; they are null until then.
	 */
	private Calendar minDate;
	private Calendar maxDate;
	/**
	 * Entries are held at midnight like the bounds, so isSelected can match them with
	 * Calendar.equals; onDayClick keeps this list at one entry.
	 */
	private List<Calendar> selectedDates = new ArrayList<Calendar>();
	private CallBackDate callBack;
	private ListView monthList;
	private MonthAdapter adapter;
	/** 每个月份的第一天 */
	private List<Calendar> months = new ArrayList<Calendar>();

	public CalendarPickerView(Context context) {
		this(context, null);
	}

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		LinearLayout weekRow = new LinearLayout(context);
		weekRow.setOrientation(HORIZONTAL);
		weekRow.setBackgroundColor(Color.parseColor("#F2F2F2"));
		for (int i = 0; i < WEEKS.length; i++) {
			TextView tv = cell(context);
			tv.setText(WEEKS[i]);
			tv.setTextColor(Color.parseColor(i == 0 || i == 6 ? CalendarPickerColor.weekendTextColor
					: CalendarPickerColor.activeTextColor));
			// Width 0 with weight 1 gives seven equal columns, the same split the day rows in
			// buildMonth use.
			weekRow.addView(tv, new LayoutParams(0, dp(32), 1f));
		}
		addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		monthList = new ListView(context);
		monthList.setDivider(null);
		monthList.setCacheColorHint(Color.TRANSPARENT);
		monthList.setSelector(android.R.color.transparent);
		addView(monthList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * @param min
	 *            最早可选日期
	 * @param max
	 *            最晚可选日期
	 * @param selected
	 *            已选中的日期（可为空）
	 */
	public void init_data(Calendar min, Calendar max, List<Calendar> selected, CallBackDate callBack) {
		this.minDate = dayOnly(min);
		this.maxDate = dayOnly(max);
		this.callBack = callBack;
		selectedDates.clear();
		if (selected != null) {
			for (Calendar c : selected) {
				if (c != null) {
					selectedDates.add(dayOnly(c));
				}
			}
		}
		months.clear();
		// The cursor is a clone, so advancing it leaves minDate unchanged.
		Calendar month = (Calendar) minDate.clone();
		month.set(Calendar.DAY_OF_MONTH, 1);
		int selectedMonth = 0;
		// Adds the first day of each month up to and including the month that holds maxDate. A
		// minimum on the 15th and a maximum on the 10th two months later gives three entries,
		// because the next first-of-month is after the maximum. If max is earlier than the first
		// of min's month, the list stays empty.
		while (!month.after(maxDate)) {
			Calendar item = (Calendar) month.clone();
			// Only the first preselected date sets the initial scroll position; with no selection
			// it stays at month 0.
			if (!selectedDates.isEmpty() && sameMonth(item, selectedDates.get(0))) {
				selectedMonth = months.size();
			}
			months.add(item);
			month.add(Calendar.MONTH, 1);
		}
		adapter = new MonthAdapter();
		monthList.setAdapter(adapter);
		monthList.setSelection(selectedMonth);
	}

	/**
	 * Runs only from listeners that buildMonth attaches, so adapter is already set. Clearing first
	 * keeps the picker single-select, and notifyDataSetChanged makes the ListView call getView
	 * again, which rebuilds the visible months with the new highlight.
	 */
	private void onDayClick(Calendar day) {
		selectedDates.clear();
		selectedDates.add(day);
		adapter.notifyDataSetChanged();
		if (callBack != null) {
			callBack.exceut(String.valueOf(day.get(Calendar.YEAR)), String.valueOf(day.get(Calendar.MONTH) + 1),
					String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
			// The listener gets a copy, so changes it makes to its list do not reach
			// selectedDates.
			callBack.exceut(new ArrayList<Calendar>(selectedDates));
		}
	}

	private View buildMonth(Calendar firstDay) {
		Context context = getContext();
		// The colour strings are parsed on every build, so new values in CalendarPickerColor
		// appear the next time a month is rebuilt.
		int selectedColor = Color.parseColor(CalendarPickerColor.defaultColor);
		LinearLayout monthView = new LinearLayout(context);
		monthView.setOrientation(VERTICAL);
		monthView.setPadding(0, dp(8), 0, dp(8));
		TextView title = new TextView(context);
		title.setText(firstDay.get(Calendar.YEAR) + "年" + (firstDay.get(Calendar.MONTH) + 1) + "月");
		title.setGravity(Gravity.CENTER);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		title.setTextColor(selectedColor);
		monthView.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, dp(36)));
		Calendar today = dayOnly(Calendar.getInstance());
		Calendar day = (Calendar) firstDay.clone();
		// Gives the number of blank cells before day 1, with Sunday in column 0. SUNDAY is 1, so a
		// month that starts on a Saturday (7) gets offset 6.
		int offset = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int daysInMonth = day.getActualMaximum(Calendar.DAY_OF_MONTH);
		int cells = offset + daysInMonth;
		// Ceiling division: a Saturday-start month of 31 days needs 6 + 31 = 37 cells, and (37 +
		// 6) / 7 = 6 rows.
		int rows = (cells + 6) / 7;
		for (int r = 0; r < rows; r++) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(HORIZONTAL);
			for (int c = 0; c < 7; c++) {
				int index = r * 7 + c;
				TextView tv = cell(context);
				// Cells before offset or past the last day stay blank and get no listener.
				if (index >= offset && index < cells) {
					final Calendar date = (Calendar) firstDay.clone();
					// In the Saturday example, index 6 maps to day 1.
					date.set(Calendar.DAY_OF_MONTH, index - offset + 1);
					// Inclusive at both ends, because the cell dates and both bounds are all at
					// midnight.
					boolean enabled = !date.before(minDate) && !date.after(maxDate);
					boolean isToday = date.equals(today);
					tv.setText(isToday ? "今天" : String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
					// The checks run in this order: selected, out of range, today, weekend column,
					// ordinary day. A selected day shows white on the highlight even when it is
					// today.
					if (isSelected(date)) {
						tv.setBackgroundColor(selectedColor);
						tv.setTextColor(Color.WHITE);
					} else if (!enabled) {
						tv.setTextColor(Color.parseColor(CalendarPickerColor.disabledTextColor));
					} else if (isToday) {
						tv.setTextColor(selectedColor);
					} else if (c == 0 || c == 6) {
						tv.setTextColor(Color.parseColor(CalendarPickerColor.weekendTextColor));
					} else {
						tv.setTextColor(Color.parseColor(CalendarPickerColor.activeTextColor));
					}
					// Only in-range days get a click listener, and each listener captures its own
					// cell's copy of the date.
					if (enabled) {
						tv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								onDayClick(date);
							}
						});
					}
				}
				row.addView(tv, new LayoutParams(0, dp(44), 1f));
			}
			monthView.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		return monthView;
	}

	private boolean isSelected(Calendar date) {
		for (Calendar c : selectedDates) {
			if (c.equals(date)) {
				return true;
			}
		}
		return false;
	}

	private TextView cell(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		return tv;
	}

	private static boolean sameMonth(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
	}

	/** 同一天的零点 */
	private static Calendar dayOnly(Calendar c) {
		Calendar d = Calendar.getInstance();
		// clear() zeroes every field, milliseconds included, so two days match under
		// Calendar.equals; the time zone is the default one from getInstance.
		d.clear();
		d.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		return d;
	}

	private int dp(int value) {
		// The cast to int drops any fraction of a pixel.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private class MonthAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return months.size();
		}

		@Override
		public Object getItem(int position) {
			return months.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new month view on every call and does not reuse convertView.
			return buildMonth(months.get(position));
		}
	}

	/**
	 * 选中日期的回调
	 */
	public interface CallBackDate {
		/** 选中的日期：年、月（1-12）、日 */
		public void exceut(String year, String month, String day);

		/** 当前选中的全部日期 */
		public void exceut(List<Calendar> choosed);
	}
}
