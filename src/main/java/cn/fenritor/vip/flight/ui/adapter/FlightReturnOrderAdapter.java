/*
 * Feeds a list of refund orders into the rows of a list view, filling each recycled row from one
 * Ord and opening FlightRefundOrderDetailActivity for that order when the row is tapped. The list
 * can be swapped later through setReturnList, which also redraws the view.
 */
package cn.fenritor.vip.flight.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.FlightReturnOrderListResponse.Ord;
import cn.fenritor.vip.flight.ui.FlightRefundOrderDetailActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;

import java.util.List;

/**
 * 机票退票订单列表 adapter
 *
 */
public class FlightReturnOrderAdapter extends BaseAdapter {
	LayoutInflater mInflater;
	Context context;
	List<Ord> returnList;
	public FlightReturnOrderAdapter(Context activity,
									List<Ord> returnList) {
		mInflater = LayoutInflater.from(activity);
		context=activity;
		this.returnList = returnList;
	}

	/**
	 * Replaces the backing list and calls notifyDataSetChanged so the view asks getCount and
	 * getView again; passing null shows an empty list because getCount returns 0 for it.
	 */
	public void setReturnList(List<Ord> returnList){
		this.returnList =returnList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return returnList == null ? 0 : returnList.size();
	}

	@Override
	public Ord getItem(int position) {
		return returnList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Ord ord = getItem(position);
		ViewHolder viewHolder;
		// Rows are inflated only when the list view has none to reuse; the TextViews found here
		// are kept in a ViewHolder tag so recycled rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.flight_return_order_item,
					null);
			viewHolder.route = (TextView) convertView.findViewById(R.id.route);
			viewHolder.flightNo = (TextView) convertView
					.findViewById(R.id.flightNo);
			viewHolder.cjry = (TextView) convertView.findViewById(R.id.cjry);
			viewHolder.flight_order_status = (TextView) convertView
					.findViewById(R.id.flight_order_status);
			viewHolder.fly_date = (TextView) convertView.findViewById(R.id.fly_date);
			viewHolder.flight_order_price = (TextView) convertView.findViewById(R.id.flight_order_price);
			viewHolder.icon_fei = (TextView) convertView.findViewById(R.id.icon_fei);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is rewritten on each bind, since a recycled row still shows the previous
		// order's text; the date is shaped to the pattern yyyy-MM-dd HH:mm and the price gets a ¥
		// prefix.
		FlightComms.setValueNoEmpty(viewHolder.route, ord.getAir());
		FlightComms.setValueNoEmpty(viewHolder.flightNo, ord.getFln());
		FlightComms.setValueNoEmpty(viewHolder.cjry, ord.getPnm());
		viewHolder.flight_order_status.setText(FlightComms.getRefundStatus(ord.getRfg()));
		viewHolder.fly_date.setText(CommonUtil.getOrderDate(ord.getDpt(), "yyyy-MM-dd HH:mm", true));
		viewHolder.flight_order_price.setText("¥"+FormatUtils.formatPrice(ord.getRep()));

		ResourceUtil.setBgColor(ResourceUtil.getResourceTn(R.color.light_blue2),context.getResources(), viewHolder.icon_fei);
		ResourceUtil.setFontColor(ResourceUtil.getResourceHn(R.color.oranges_), context.getResources(), viewHolder.flight_order_price);
		// A new listener is set on every bind so that a reused row opens the order it now shows,
		// passing its rno as orderId and 0 as fromWhere.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,FlightRefundOrderDetailActivity.class);
				intent.putExtra("orderId",ord.getRno());
				intent.putExtra("fromWhere",0);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView route;
		TextView flightNo;
		TextView cjry;
		TextView flight_order_status;
		TextView fly_date;
		TextView flight_order_price;
		TextView icon_fei;
	}

}
