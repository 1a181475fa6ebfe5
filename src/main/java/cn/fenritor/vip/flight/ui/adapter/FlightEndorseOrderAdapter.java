/*
 * Shows endorsement orders in the same row layout as refund orders, marking each row with a "改"
 * badge on a light blue background and an orange price. The list is kept by reference from the
 * constructor and setList, so the caller owns it and changes to it show after the next notify.
 * Tapping a row opens FlightEndorseOrderDetailActivity with the order's cno as "orderId", its pst,
 * and fromWhere set to 0.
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
import cn.fenritor.vip.flight.bean.FlightEndorseOrderListResponse.Cod;
import cn.fenritor.vip.flight.ui.FlightEndorseOrderDetailActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;

import java.util.List;

/**
 * 机票改签单列表 adapter，行与退票单列表相同（flight_return_order_item），点击打开改签单详情
 */
public class FlightEndorseOrderAdapter extends BaseAdapter {
	LayoutInflater mInflater;
	Context context;
	/**
	 * May be null, in which case getCount reports zero and the list shows empty.
	 */
	List<Cod> endorseList;

	public FlightEndorseOrderAdapter(Context activity, List<Cod> endorseList) {
		mInflater = LayoutInflater.from(activity);
		context = activity;
		this.endorseList = endorseList;
	}

	public void setList(List<Cod> endorseList) {
		this.endorseList = endorseList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return endorseList == null ? 0 : endorseList.size();
	}

	@Override
	public Cod getItem(int position) {
		return endorseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Cod cod = getItem(position);
		ViewHolder viewHolder;
		// Views are found once per inflated row and cached in the tag. Recycled rows reuse the
		// holder, so every field below must be set on each bind, or values from an earlier order
		// would stay on screen.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.flight_return_order_item, null);
			viewHolder.route = (TextView) convertView.findViewById(R.id.route);
			viewHolder.flightNo = (TextView) convertView.findViewById(R.id.flightNo);
			viewHolder.cjry = (TextView) convertView.findViewById(R.id.cjry);
			viewHolder.flight_order_status = (TextView) convertView.findViewById(R.id.flight_order_status);
			viewHolder.fly_date = (TextView) convertView.findViewById(R.id.fly_date);
			viewHolder.flight_order_price = (TextView) convertView.findViewById(R.id.flight_order_price);
			viewHolder.icon_fei = (TextView) convertView.findViewById(R.id.icon_fei);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// setValueNoEmpty fills route, flight number and passenger, while status, date and price
		// are set directly.
		FlightComms.setValueNoEmpty(viewHolder.route, cod.getAir());
		FlightComms.setValueNoEmpty(viewHolder.flightNo, cod.getFln());
		FlightComms.setValueNoEmpty(viewHolder.cjry, cod.getPnm());
		viewHolder.flight_order_status.setText(FlightComms.getRefundStatus(cod.getChs()));
		// Departure time dpt is shown in the yyyy-MM-dd HH:mm pattern through
		// CommonUtil.getOrderDate.
		viewHolder.fly_date.setText(CommonUtil.getOrderDate(cod.getDpt(), "yyyy-MM-dd HH:mm", true));
		viewHolder.flight_order_price.setText("¥" + FormatUtils.formatPrice(cod.getChf()));
		viewHolder.icon_fei.setText("改");
		// Badge background and price colour are resolved through ResourceUtil's getResourceTn and
		// getResourceHn lookups and applied on every bind.
		ResourceUtil.setBgColor(ResourceUtil.getResourceTn(R.color.light_blue2), context.getResources(), viewHolder.icon_fei);
		ResourceUtil.setFontColor(ResourceUtil.getResourceHn(R.color.oranges_), context.getResources(), viewHolder.flight_order_price);
		// A new listener is attached on each bind, capturing the final cod, so a recycled row
		// opens the order it now shows rather than the one it was built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FlightEndorseOrderDetailActivity.class);
				intent.putExtra("orderId", cod.getCno());
				intent.putExtra("fromWhere", 0);
				intent.putExtra("pst", cod.getPst());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's seven text views so findViewById runs only when a row is inflated.
	 */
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
