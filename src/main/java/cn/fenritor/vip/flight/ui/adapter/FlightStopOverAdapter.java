/*
 * Shows each stop of a flight as a row with its number and city name, two times and the minutes
 * between them. Times may arrive as four digits without a colon and are reshaped to HH:mm before
 * they are shown and subtracted.
 */
package cn.fenritor.vip.flight.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.entity.Citys;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.FlightStopOverResponse;
import cn.fenritor.vip.flight.bean.FlightStopOverResponse.Stp;
import cn.fenritor.vip.ui.hmydhk.R;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 航班经停地
 * 
 */
public class FlightStopOverAdapter extends BaseAdapter {

	Context context;
	List<FlightStopOverResponse.Stp> list;
	LayoutInflater layoutInflater;

	public FlightStopOverAdapter(Context context,
			List<Stp> list) {
		super();
		this.context = context;
		this.list = list;
		layoutInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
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
	public View getView(int position, View view, ViewGroup viewGroup) {
		Stp stp = (Stp) getItem(position);
		ViewHolder viewHolder;
		if (view == null) {
			// Each new row is inflated without a parent, and its four TextViews are cached in the
			// tag.
			view = LayoutInflater.from(context).inflate(
					R.layout.flight_jingting_item, null);
			viewHolder = new ViewHolder();
			viewHolder.stp_name = (TextView) view.findViewById(R.id.stp_name);
			viewHolder.stp_start = (TextView) view.findViewById(R.id.stp_start);
			viewHolder.stp_end = (TextView) view.findViewById(R.id.stp_end);
			viewHolder.stp_tlsj = (TextView) view.findViewById(R.id.stp_tlsj);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// Times are shown only when both are present; otherwise all three fields are cleared so a
		// recycled row drops the last stop's values.
		if (StringUtils.isNotBlank(stp.getJcf()) && StringUtils.isNotBlank(stp.getJtd())) {
			if (!stp.getJcf().contains(":") || !stp.getJtd().contains(":")) {
				// 如果时间不含（:）则表示是按照格式为：0000的四位数字则转化需展示的时间格式为00:00
				String stpJcf=stp.getJcf().substring(0, 2) + ":" + stp.getJcf().substring(2, 4);
				String stpJtd=stp.getJtd().substring(0, 2) + ":" + stp.getJtd().substring(2, 4);
				viewHolder.stp_start.setText(stpJcf);
				viewHolder.stp_end.setText(stpJtd);
				viewHolder.stp_tlsj.setText(Math.abs(FlightComms.getMinutes(stpJtd,stpJcf)) + "分钟");
			}else{
				viewHolder.stp_start.setText(stp.getJcf());
				viewHolder.stp_end.setText(stp.getJtd());
				viewHolder.stp_tlsj.setText( FlightComms.getMinutes(stp.getJtd(), stp.getJcf())+"分钟");//时间
			}
		} else {
			viewHolder.stp_start.setText("");
			viewHolder.stp_end.setText("");
			viewHolder.stp_tlsj.setText("");
		}
		// The city comes from the first match FlightCityDao returns for the stop's jcy; the label
		// numbers stops from one, so position 0 shows as 1. followed by the name, and no match
		// leaves the label blank.
		if (FlightCityDao.getCityName(stp.getJcy()).size()>0) {
			Citys city=new Citys();
			city=FlightCityDao.getCityName(stp.getJcy()).get(0);
			viewHolder.stp_name.setText((getItemId(position)+1)+"." + city.getName());
		} else {
			viewHolder.stp_name.setText("");
		}

		return view;
	}

	private static class ViewHolder {
		TextView stp_name;
		TextView stp_start;
		TextView stp_end;
		TextView stp_tlsj;
	}
}
