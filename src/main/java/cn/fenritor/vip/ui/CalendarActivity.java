/*
 * Lets the user pick a single date in a bounded range and returns it to the caller. The range runs
 * from today to the first of the month six months ahead, and either end can be replaced by the
 * minDate or maxDate extras. The preselected day is the DATE extra, or the range start if that is
 * blank. A pick stores the formatted date as BACK_DATE_DEPART on the activity's own intent, sets
 * result code 300 and finishes.
 */
package cn.fenritor.vip.ui;

import android.os.Bundle;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;

import com.fenritor.widget.vip.calendar.CalendarPickerColor;
import com.fenritor.widget.vip.calendar.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CalendarActivity extends BaseAcitivty {
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.calendar_layout);
		init_widget();
	}

	private void init_widget() {
		CalendarPickerView calendar_picker_view = (CalendarPickerView) findViewById(R.id.calendar_picker_view);
		if(SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE).equals(SharedPreferencesUtils.get(PropertiesUtil.COMPID))){
			// defaultColor is a static field, so this colour stays in effect for pickers created
			// later in the same process.
			CalendarPickerColor.defaultColor = "#FFBA00";
		}
		TopView calendar_topview = (TopView) findViewById(R.id.calendar_topview);
		init_top_view_show(calendar_topview);
		Calendar minCal = Calendar.getInstance();
		Calendar maxCal = Calendar.getInstance();
		// Setting the day before adding months gives a month start, e.g. starting on 15 March the
		// maximum becomes 1 September.
		maxCal.set(Calendar.DAY_OF_MONTH, 1);
		maxCal.add(Calendar.MONTH, 6);
		List<Calendar> selected = new ArrayList<Calendar>();
		String date = "";
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			date = bundle.getString("DATE");
			if (StringUtils.isNotBlank(bundle.getString("minDate"))) {
				minCal.setTime(VeDate.strToDate(bundle.getString("minDate")));
			}
			if (StringUtils.isNotBlank(bundle.getString("maxDate"))) {
				maxCal.setTime(VeDate.strToDate(bundle.getString("maxDate")));
			}
		}
		if (StringUtils.isNotBlank(date)) {
			Calendar sec = Calendar.getInstance();
			sec.setTime(VeDate.strToDate(date));
			selected.add(sec);
		} else {
			selected.add(minCal);
		}
		calendar_picker_view.init_data(minCal, maxCal, selected,
				new CalendarPickerView.CallBackDate() {
					@Override
					public void exceut(String year, String month, String day) {
						// The launching intent is reused as the result intent, so the caller's
						// extras come back along with the picked date.
						CalendarActivity.this.getIntent().putExtra(
								"BACK_DATE_DEPART",
								FormatUtils.formatDate(year, month, day));
						CalendarActivity.this.setResult(300,
								CalendarActivity.this.getIntent());
						CalendarActivity.this.finish();
					}

					@Override
					public void exceut(List<Calendar> choosed) {
					}
				});

	}

	private void init_top_view_show(TopView topview) {
		String titlevalue = this.getIntent().getStringExtra("TITEL_VALUE");
		if (StringUtils.isNotBlank(titlevalue)) {
			topview.setTitle(titlevalue);
		}
	}
}
