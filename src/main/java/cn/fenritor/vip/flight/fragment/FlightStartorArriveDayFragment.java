/*
 * Departure and return date buttons for a flight search. initDay sets default labels: tomorrow, or
 * three days ahead during a Spring Festival window, with return one day after departure. It only
 * sets the local fields, not DataCache. Each button opens CalendarActivity with request code 102
 * or 103. onActivityResult stores the picked date in DataCache, relabels the button and calls
 * upFromAndToDate, which moves the return date to departure plus one when a round trip's dates are
 * out of order. refreshControldayshow hides the return controls when DataCache.rangType is 0.
 */
package cn.fenritor.vip.flight.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.LundarAndSolar;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.BarButton;

import org.apache.commons.lang.StringUtils;

@SuppressLint("NewApi")
public class FlightStartorArriveDayFragment extends Fragment implements
		View.OnClickListener {
	private BarButton from_date, to_date;
	private String startDate, arriveDate;
	private ImageView search_to_date_line;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.flightstartorarrivedayfragment,
				container, false);
		from_date = (BarButton) view.findViewById(R.id.flight_search_from_date);
		to_date = (BarButton) view.findViewById(R.id.flight_search_to_date);
		search_to_date_line = (ImageView) view
				.findViewById(R.id.flight_search_to_date_line);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initDay();
		from_date.setOnClickListener(this);
		to_date.setOnClickListener(this);
		super.onViewCreated(view, savedInstanceState);
	}
	/**
	 * 初始化日期,春节默认出发日期为3天后
	 */
	private void initDay() {
		// The year is read below as the part before the first "-", so the date string is year
		// first.
		startDate = VeDate.getNextDay(VeDate.getStringDateShort(), "1");
		boolean checkSC = check_data_Spring_Festival();
		if (checkSC) {
			startDate = VeDate.getNextDay(VeDate.getStringDateShort(), "3");
		}
		arriveDate = VeDate.getNextDay(startDate, "1");
		from_date.setValue(CommonUtil.getHotelDate(startDate, false));
		to_date.setValue(CommonUtil.getHotelDate(arriveDate, false));
	}
	
	/**
	 * 根据单程或者往返 判断返回日期刷新显示
	 */
	public void refreshControldayshow(){
		if (DataCache.rangType == 0) {
			// rangType 0 hides the return button and its divider; any other value shows them.
			to_date.setVisibility(View.GONE);
			search_to_date_line.setVisibility(View.GONE);
		} else {
			to_date.setVisibility(View.VISIBLE);
			search_to_date_line.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 检查是否处于春节时间段
	 * 
	 * @return
	 */
	private boolean check_data_Spring_Festival() {
		String nowDate = VeDate.getStringDateShort();
		// Converts lunar month 1 day 1 of the current year to a solar date, then checks today
		// against a window from 16 days before it to 24 days after it.
		String solarDate = LundarAndSolar.sCalendarLundarToSolar(
				Integer.parseInt(nowDate.split("-")[0]), 1, 1);
		String fastSolarDate = VeDate.getNextDay(solarDate, "-16");
		String lastSolarDate = VeDate.getNextDay(solarDate, "24");
		boolean checkDateInScope = VeDate.checkDateInScope(fastSolarDate,
				lastSolarDate, nowDate);
		return checkDateInScope;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// resultCode is not checked; any result carrying a non-blank BACK_DATE_DEPART is applied.
		case 102:
			if (data != null) {
				String back_date = data
						.getStringExtra("BACK_DATE_DEPART");// 回调时间
				if (StringUtils.isNotBlank(back_date)) {
					DataCache.setStartDate(back_date);
					from_date.setValue(CommonUtil.getHotelDate(back_date, false));
					// false keeps the toast silent when a new departure date pushes the return
					// date forward.
					upFromAndToDate(false);
				}
			}
			break;
		case 103:
			if (data != null) {
				String back_date = data
						.getStringExtra("BACK_DATE_DEPART");// 回调时间
				if (StringUtils.isNotBlank(back_date)) {
					DataCache.setArriveDate(back_date);
					to_date.setValue(CommonUtil.getHotelDate(back_date, false));
					// true shows the toast, because here the user picked the return date directly.
					upFromAndToDate(true);
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 判断出发和抵达时间是否合理
	 */
	public void upFromAndToDate(boolean show) {
		// Only round trips (rangType 1) are checked; when CheckDates fails, the return date
		// becomes departure plus one day and its label is updated.
		if (DataCache.rangType == 1) {
			if (!DateUtils.CheckDates(DataCache.getStartDate(),
					DataCache.getArriveDate())) {// 如果出发日期大于返回日期，返回日期设为出发日期加一天
				DataCache.setArriveDate(VeDate.getNextDay(DataCache.getStartDate(), "1"));
				to_date.setValue(CommonUtil.getHotelDate(DataCache.getArriveDate(), false));
				if(show)
				ToastUtils.Toast_default("返回日期不能小于出发日期");
			}
		}
	}
	@Override
	public void onClick(View v) {
		Intent i = null;
		Bundle b = null;
		switch (v.getId()) {
		case R.id.flight_search_from_date:// 出发日期
			i = new Intent(v.getContext(), CalendarActivity.class);
			b = new Bundle();
			b.putString("DATE", DataCache.getStartDate());//传递当前的出发日期
			b.putString("TITEL_VALUE", "出发日期");
			i.putExtras(b);
			startActivityForResult(i, 102);
			break;
		case R.id.flight_search_to_date:// 返回日期
			i = new Intent(v.getContext(), CalendarActivity.class);
			b = new Bundle();
			// The return picker receives the departure date as DATE, not the current return date.
			b.putString("DATE", DataCache.getStartDate());//传递出发日期
			b.putString("TITEL_VALUE", "返回日期");
			i.putExtras(b);
			startActivityForResult(i, 103);
			break;

		}
	}
}
