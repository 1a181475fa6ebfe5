/*
 * Binds train search results to list rows, one TrainQueryData per row. getView inflates the row
 * layout only when no recycled view is passed in, and keeps its TextViews in a ViewHolder stored
 * as the view's tag, so later calls reuse them without searching the view tree again. Every bind
 * rewrites text, style, colour, icons and price visibility, because a reused row still carries the
 * previous train's settings.
 */
package cn.fenritor.vip.train.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.train.response.TrainQueryData;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TrainListAdapter extends BaseAdapter {
	private List<TrainQueryData> trainList;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The list is kept by reference, not copied, and getCount and getItem read it on each call, so
	 * the caller's later changes to it show up on the next refresh.
	 */
	public TrainListAdapter(Context context,List<TrainQueryData> trainList){
		this.context=context;
		this.trainList=trainList;
		inflater=LayoutInflater.from(context);
	}
	public int getCount() {
		return trainList.size();
	}

	public Object getItem(int position) {
		return trainList.get(position);
	}

	public long getItemId(int position) {
		// The position serves as the id, so an id stays tied to a train only while the list order
		// is unchanged.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final TrainQueryData train = (TrainQueryData)getItem(position);
		ViewHolder viewHolder=null;
		if(convertView == null){
			/*
			 * 1.如果是第一次加载convertView，为了节约资源，把ViewHolder放在converView
			 */
			convertView = inflater.inflate(R.layout.train_list_item,null);
			viewHolder = new ViewHolder();
			viewHolder.train_name = (TextView) convertView.findViewById(R.id.train_name);
			viewHolder.train_arr_time = (TextView) convertView.findViewById(R.id.train_arr_time);
			viewHolder.train_dep_time = (TextView) convertView.findViewById(R.id.train_dep_time);
			viewHolder.train_dep_city = (TextView) convertView.findViewById(R.id.train_dep_city);
			viewHolder.train_arr_city = (TextView) convertView.findViewById(R.id.train_arr_city);
			viewHolder.train_price = (TextView) convertView.findViewById(R.id.train_price);
			viewHolder.train_seat = (TextView) convertView.findViewById(R.id.train_seat);
			viewHolder.train_time_consuming= (TextView) convertView.findViewById(R.id.train_time_consuming);
			viewHolder.train_seat_num= (TextView) convertView.findViewById(R.id.train_seat_no);
			viewHolder.train_start_station=(TextView) convertView.findViewById(R.id.train_start_station);
			viewHolder.train_end_station=(TextView) convertView.findViewById(R.id.train_end_station);
			viewHolder.ard = (TextView) convertView.findViewById(R.id.ard);
			viewHolder.train_seat_no = (TextView) convertView.findViewById(R.id.train_seat_no);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.train_name.setText(StringUtils.trimToEmpty(train.getTrc()));
		// Underline is added to the paint's existing flags, which are kept.
		viewHolder.train_name.getPaint().setFlags(viewHolder.train_name.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// ard picks the day label. "1" and "0" use fixed strings. Any other value must parse as an
		// int and is shown one higher, ahead of the train_day text: "2" gives 3 followed by that
		// text, because the int addition runs before the string concatenation. A null or
		// non-numeric value throws NumberFormatException.
		if("1".equals(train.getArd())){
			viewHolder.ard.setText(context.getResources().getString(R.string.train_day2));
		}else{
			if(!"0".equals(train.getArd())){
				viewHolder.ard.setText(Integer.parseInt(train.getArd())+1+context.getResources().getString(R.string.train_day));
			}else{
				viewHolder.ard.setText(context.getResources().getString(R.string.train_day1));
			}
		}
		viewHolder.train_arr_time.setText(train.getArt());
		viewHolder.train_dep_time.setText(train.getStt());
		viewHolder.train_dep_city.setText(train.getFsn());
		// Style and price colour are set again on each bind, so a recycled row never keeps another
		// appearance.
		viewHolder.train_dep_time.setTextAppearance(context, ResourceUtil.getResource(R.style.BlueBigText_14));
		viewHolder.train_dep_city.setTextAppearance(context, ResourceUtil.getResource(R.style.BlueBigText_14));
		viewHolder.train_price.setTextColor(context.getResources().getColor(ResourceUtil.getResource(R.color.oranges_)));
		// Both names are trimmed to empty, so null and blank compare equal. A departure name that
		// matches the start name gets the start icon, and any other gets the pass-through icon.
		// The arrival side below does the same against the end name.
		if(StringUtils.trimToEmpty(train.getFsn()).equals(StringUtils.trimToEmpty(train.getSsn()))){
			viewHolder.train_start_station.setBackgroundResource(ResourceUtil.getResource(R.drawable.icon_train_start));
		}else{
			viewHolder.train_start_station.setBackgroundResource(ResourceUtil.getResource(R.drawable.icon_train_pass));
		}
		viewHolder.train_arr_city.setText(train.getTsn());
		if(StringUtils.trimToEmpty(train.getTsn()).equals(StringUtils.trimToEmpty(train.getEsn()))){
			viewHolder.train_end_station.setBackgroundResource(ResourceUtil.getResource(R.drawable.icon_train_end));
		}else{
			viewHolder.train_end_station.setBackgroundResource(ResourceUtil.getResource(R.drawable.icon_train_pass));
		}
		viewHolder.train_time_consuming.setText(FormatUtils.chekc_time_consuming(train.getRt()));
		viewHolder.train_seat.setText(train.getSeatTypeName());
		String price = FormatUtils.formatPrice(train.getPrice());
		viewHolder.train_price.setText("¥"+price);
		// Seat number text is expected as text#colour. The part before the first # is shown and
		// the part after it becomes the hex colour, so "12#FF0000" shows 12 in #FF0000. Text
		// without a # leaves temp with one element, and temp[1] then throws. A colour that is not
		// valid hex also throws.
		String [] temp = train.getSeatNum().split("#");
		viewHolder.train_seat_no.setText(temp[0]);
		// The price is hidden only when cbn is "N" and the formatted price is exactly "0". Every
		// other case shows it again, which undoes a hide left on a recycled row.
		if("N".equals(train.getCbn())&&"0".equals(price)){
			SetViewUtils.setVisible(viewHolder.train_price, false);
		}else{
			SetViewUtils.setVisible(viewHolder.train_price, true);
		}
		viewHolder.train_seat_no.setTextColor(Color.parseColor("#"+temp[1]));
		return convertView;
	}
	/**
	 * A static holder, so it keeps no reference to the adapter. Its fields are filled once when
	 * the row is inflated.
	 */
	public final static class ViewHolder {
		public TextView train_name;
		public TextView train_arr_time;
		public TextView train_dep_time;
		public TextView train_dep_city;
		public TextView train_arr_city;
		public TextView train_price;
		public TextView train_seat;
		public TextView train_time_consuming;
		public TextView train_seat_num;
		public TextView train_start_station;
		public TextView train_end_station;
		public TextView ard;
		public TextView train_seat_no;
		
		
	}
}
