/*
 * Binds one day's flight dynamics for a route. addAll swaps in a fresh copy of the data, and
 * getView fills each row from a FlightScheduleBean. A row shows the airline logo and name derived
 * from the first two characters of the flight number, the date, the airport names and the planned
 * times. Below those come a line from setBottomTime preferring actual over estimated time, a
 * coloured status with a delay or on-time tag, the punctuality rate, and a followed marker.
 */
package cn.fenritor.vip.flightdynamic.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleResponse.FlightScheduleBean;
import cn.fenritor.vip.ui.hmydhk.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 某航线某天的航班动态列表：每行航司、航班号、起降机场、计划时间，已起飞/到达的显示实际时间，
 * 否则有预计时间时显示预计时间；状态和延误/准点、准点率。
 */
public class FlightScheduleListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Replaced rather than cleared by addAll, so a list a caller passed in earlier is never
	 * modified here.
	 */
	private List<FlightScheduleBean> list = new ArrayList<FlightScheduleBean>();

	public FlightScheduleListAdapter(Context context) {
		this.context = context;
	}

	/** 用给出的航班替换当前列表并刷新 */
	public void addAll(List<FlightScheduleBean> data) {
		// A new list is built each time, so later changes to the caller's list don't reach the
		// adapter; null data leaves the list empty.
		list = new ArrayList<FlightScheduleBean>();
		if (data != null) {
			list.addAll(data);
		}
		notifyDataSetChanged();
	}

	/** 该位置的航班，越界时为 null */
	public FlightScheduleBean getCurrentItem(int position) {
		// Out-of-range positions such as -1 or size() return null instead of throwing.
		if (position < 0 || position >= list.size()) {
			return null;
		}
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.flight_schedule_focus_list_item, null);
			holder.flight_date = (TextView) convertView.findViewById(R.id.flight_date);
			holder.flight_info = (TextView) convertView.findViewById(R.id.flight_info);
			holder.depart_name = (TextView) convertView.findViewById(R.id.depart_name);
			holder.arr_name = (TextView) convertView.findViewById(R.id.arr_name);
			holder.title_left_top = (TextView) convertView.findViewById(R.id.title_left_top);
			holder.title_left_top_time = (TextView) convertView.findViewById(R.id.title_left_top_time);
			holder.title_left_bottom_time = (TextView) convertView.findViewById(R.id.title_left_bottom_time);
			holder.title_right_top = (TextView) convertView.findViewById(R.id.title_right_top);
			holder.title_right_top_time = (TextView) convertView.findViewById(R.id.title_right_top_time);
			holder.title_right_bottom_time = (TextView) convertView.findViewById(R.id.title_right_bottom_time);
			holder.flight_status = (TextView) convertView.findViewById(R.id.flight_status);
			holder.flight_status_yw = (TextView) convertView.findViewById(R.id.flight_status_yw);
			holder.punctuality_rate = (TextView) convertView.findViewById(R.id.punctuality_rate);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.flight_looked = convertView.findViewById(R.id.flight_looked);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FlightScheduleBean model = list.get(position);
		// trimToEmpty turns a null number into an empty string, so the steps below never work on
		// null.
		String fno = StringUtils.trimToEmpty(model.getFno());
		// Stars are removed before the airline code is taken: "*AB1234" becomes "AB1234" and then
		// code "AB". A number shorter than two characters is used whole.
		String code = fno.replace("*", "");
		code = code.length() >= 2 ? code.substring(0, 2) : code;
		// The logo is looked up by the resource name air_line_<code>, where 0 means no such
		// drawable. The icon is then cleared so a recycled row doesn't keep another airline's
		// logo.
		int imgId = CommonUtil.getResourceName("air_line_" + code);
		if (imgId != 0) {
			holder.icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), imgId));
		} else {
			holder.icon.setImageBitmap(null);
		}
		holder.flight_info.setText(CommonUtil.getAirCompanyName(code) + "|" + fno);
		// A blank date shows empty text instead of being passed to getHotelDate.
		holder.flight_date.setText(StringUtils.isNotBlank(model.getFda()) ? CommonUtil.getHotelDate(model.getFda(), false) : "");
		// Airport names come from the local lookup by three-letter code first, and the name
		// carried in the bean is used only when that lookup is blank.
		String depart = CommonUtil.getAirPortName(model.getDpc());
		holder.depart_name.setText(StringUtils.isNotBlank(depart) ? depart : model.getDepart_name());
		String arr = CommonUtil.getAirPortName(model.getArc());
		holder.arr_name.setText(StringUtils.isNotBlank(arr) ? arr : model.getArr_name());

		holder.title_left_top.setText("计划起飞");
		// Missing planned times show "--:--".
		holder.title_left_top_time.setText(timeOrBlank(model.getPts()));
		holder.title_right_top.setText("计划到达");
		holder.title_right_top_time.setText(timeOrBlank(model.getPt()));
		setBottomTime(holder.title_left_bottom_time, "实际起飞", model.getRts(), "预计起飞", model.getCts());
		setBottomTime(holder.title_right_bottom_time, "实际到达", model.getRt(), "预计到达", model.getCt());

		// The state string holds a label followed by a colour starting at '#': for example
		// "X#FF0000" splits into label "X" and the colour parsed from "#FF0000". Both the status
		// and the delay tag use that colour.
		String state = OrderUtils.getFlightScheduleState(model.getFst(), model.getDst());
		int index = state.indexOf('#');
		int color = Color.parseColor(state.substring(index));
		// dst "1" tags the flight as delayed and any other value as on time. The tag is dropped
		// for fst "0" (not departed) and "4" (cancelled).
		String isYw = "1".equals(model.getDst()) ? "(延误)" : "(准点)";
		if ("0".equals(model.getFst()) || "4".equals(model.getFst())) {
			isYw = "";
		}
		holder.flight_status.setText(state.substring(0, index));
		holder.flight_status.setTextColor(color);
		holder.flight_status_yw.setText(isYw);
		holder.flight_status_yw.setTextColor(color);
		// pr is a 0..1 fraction rounded to a whole percent: 0.856 gives 85.6, rounded to 86, shown
		// as "准点率:86%".
		holder.punctuality_rate.setText("准点率:" + Math.round(model.getPr() * 100) + "%");
		// The marker shows only when isFoucs equals "1", so null or any other value hides it.
		holder.flight_looked.setVisibility("1".equals(model.getIsFoucs()) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private String timeOrBlank(String time) {
		return StringUtils.isBlank(time) ? "--:--" : time;
	}

	/** 有实际时间显示实际时间，否则有预计时间显示预计时间，都没有时隐藏 */
	private void setBottomTime(TextView tv, String realTitle, String real, String planTitle, String plan) {
		// Visibility is set in every branch because rows are recycled, so a row that hid this line
		// must show it again. With rts "08:05" the line is "实际起飞:08:05" even if cts is set; with
		// blank rts and cts "08:20" it is "预计起飞:08:20".
		if (StringUtils.isNotBlank(real)) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(realTitle + ":" + real);
		} else if (StringUtils.isNotBlank(plan)) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(planTitle + ":" + plan);
		} else {
			tv.setVisibility(View.GONE);
		}
	}

	/**
	 * Static, so it keeps no reference to the adapter; it holds the row's views found at
	 * inflation.
	 */
	static class ViewHolder {
		TextView flight_date;
		TextView flight_info;
		TextView depart_name;
		TextView arr_name;
		TextView title_left_top;
		TextView title_left_top_time;
		TextView title_left_bottom_time;
		TextView title_right_top;
		TextView title_right_top_time;
		TextView title_right_bottom_time;
		TextView flight_status;
		TextView flight_status_yw;
		TextView punctuality_rate;
		ImageView icon;
		View flight_looked;
	}
}
