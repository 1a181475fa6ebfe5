/*
 * Binds a list of TrainReturnBean records to the rows of a list view and opens a detail screen
 * when a row is tapped. The constructor keeps the caller's list and an inflater built from the
 * context. getView inflates a row only when no recycled view is given, and caches its TextViews in
 * a ViewHolder stored as the view's tag. On each call it refills those views from the bean at that
 * position. The click handler starts TrainReturnOrderDetailActivity only when the network check
 * passes.
 */
package cn.fenritor.vip.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.common.utils.NetWorkUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.train.response.TrainReturnBean;
import cn.fenritor.vip.train.ui.TrainReturnOrderDetailActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;

import java.util.List;

/**
 * 
 * 火车票退票 列表
 *
 */
public class TrainReturnOrderListAdapter extends BaseAdapter {

	/**
	 * Built once in the constructor and used by getView each time a new row must be inflated.
	 */
	private LayoutInflater layoutInflater; // 动态布局映射

	private Context context;

	private List<TrainReturnBean> list;

	/**
	 * The list must not be null, because getCount, getItem and getView call it directly.
	 */
	public TrainReturnOrderListAdapter(Context context,
			List<TrainReturnBean> list) {
		this.context = context;
		this.list = list;
		this.layoutInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so it changes when the list is reordered or items are
		// removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final TrainReturnBean t = list.get(position);

		// Every row view must carry a ViewHolder tag, because the else branch casts the tag of a
		// recycled view.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.train_return_order_list_layout, null);
			holder = new ViewHolder();

			holder.route = (TextView) convertView.findViewById(R.id.route);
			holder.czr = (TextView) convertView.findViewById(R.id.czr);
			holder.st_date = (TextView) convertView.findViewById(R.id.st_date);
			holder.train_order_price = (TextView) convertView
					.findViewById(R.id.train_order_price);
			holder.train_order_status = (TextView) convertView
					.findViewById(R.id.train_order_status);

			holder.trainnum = (TextView) convertView.findViewById(R.id.trainnum);
			holder.zwlx = (TextView) convertView.findViewById(R.id.zwlx);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The price color is set again on every bind, so a recycled row never keeps a color set
		// elsewhere.
		ResourceUtil.setFontColor(ResourceUtil.getResourceHn(
				R.color.oranges_), context.getResources(), holder.train_order_price);
		holder.czr.setText(t.getCzr());
		holder.route.setText(t.getSfm() + " - " + t.getDdm());
		holder.trainnum.setText(t.getCch());
		// sfr and sfs are joined with one space and read with the pattern yyyy-MM-dd HH:mm, so
		// they must match that date part and time part.
		holder.st_date.setText(CommonUtil.getOrderDate(
				t.getSfr() + " " + t.getSfs(), "yyyy-MM-dd HH:mm", true));
		holder.train_order_price.setText("¥" + t.getTpe());
		holder.train_order_status.setText(OrderUtils.getTrainReturnOrderState(t.getTpz()));
		// This is hidden on every bind because every row comes from the same layout, recycled ones
		// included.
		holder.zwlx.setVisibility(View.GONE);// 退票不显示舱位类型

		// A new listener is set on each bind so that it captures this position's bean t. A
		// recycled row would otherwise open the record of the row it last showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isconnection = NetWorkUtils.check_Connect(context);
				// With no connection the click does nothing and shows no message.
				if (isconnection) {
					Intent intent = new Intent();
					intent.putExtra("tpdh", t.getRno());
					intent.setClass(context, TrainReturnOrderDetailActivity.class);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	public final class ViewHolder {

		public TextView route;

		public TextView czr;

		public TextView st_date;

		public TextView train_order_price;

		public TextView train_order_status;

		public TextView trainnum;

		public TextView zwlx;

	}

}
