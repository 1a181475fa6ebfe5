/*
 * Binds one cell per Pli entry of a room's per-day price list, showing a date and a price. getView
 * shows the date part of CommonUtil.getHotelDate and a "¥" price when spr is numeric, and
 * overrides the price text when cpr is "-1" or "-1.0". A vertical divider image is hidden at every
 * position that is a multiple of five.
 */
package cn.fenritor.vip.hotel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.hotel.response.Pli;
import cn.fenritor.vip.ui.hmydhk.R;

import java.util.ArrayList;
import java.util.List;

public class HotelRoomListPriceAdapter extends BaseAdapter {

	private Context context;

	private List<Pli> list;

	LinearLayout.LayoutParams params;

	public HotelRoomListPriceAdapter(Context context, List<Pli> list) {
		super();
		this.context = context;
		// Copies the caller's list, so later changes to it don't reach the adapter; a null list
		// makes this constructor throw NullPointerException.
		this.list = new ArrayList<Pli>(list);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Pli getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		final Pli pli = getItem(position);
		final ViewHolder viewHolder;

		if (contentView == null) {
			viewHolder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(R.layout.hotel_room_list_prices_item, null);
			viewHolder.img_vline = (ImageView) contentView.findViewById(R.id.img_vlines);
			viewHolder.more_prices = (TextView) contentView.findViewById(R.id.hotel_room_list_more_prices_item_price);
			viewHolder.more_date = (TextView) contentView.findViewById(R.id.hotel_room_list_more_prices_item_date);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}
		// 截取时间
		String[] temp = CommonUtil.getHotelDate(pli.getDat(), false).split(" ");
		// Keeps only the text before the first space of the formatted date; with no space the
		// whole string is shown.
		viewHolder.more_date.setText(temp[0]);
		if (CommonUtil.isNumeric(pli.getSpr())) {
			SetViewUtils.setView(viewHolder.more_prices, "¥" + pli.getSpr());
		} else {
			viewHolder.more_prices.setText("");
		}
		// Checked after the price so it wins: a cpr of "-1" or "-1.0" shows "无" even when spr is
		// numeric.
		if ("-1".equals(pli.getCpr()) || "-1.0".equals(pli.getCpr())) {
			viewHolder.more_prices.setText("无");
		}
		// Positions 0, 5, 10 and so on hide the divider; every other position shows it.
		if (position % 5 == 0) {
			viewHolder.img_vline.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.img_vline.setVisibility(View.VISIBLE);
		}
		return contentView;
	}

	public static class ViewHolder {
		ImageView img_vline;
		TextView more_prices;
		TextView more_date;
	}

}
