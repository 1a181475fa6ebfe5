/*
 * Shows train ticket change orders, one row per TrainChangeSearchBean, with route, passenger,
 * departure time, state and new and original train numbers. Tapping a row opens
 * TrainEndorseOrderDetailActivity with the bean's gid as the gqdh extra, only while a network
 * connection is present. The list is held by reference, so changes to it need
 * notifyDataSetChanged.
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
import cn.fenritor.vip.train.response.TrainChangeSearchBean;
import cn.fenritor.vip.train.ui.TrainEndorseOrderDetailActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;

import java.util.List;

public class TrainEndorseOrderListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	List<TrainChangeSearchBean> list;
	Context context;
	
	public TrainEndorseOrderListAdapter(Context context,List<TrainChangeSearchBean> list){
		this.inflater = LayoutInflater.from(context);
		this.list=list;
		this.context=context;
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
		// Read before the view is prepared so the click listener can capture it as final.
		final TrainChangeSearchBean t = list.get(position);
		if(convertView==null){
			convertView = inflater.inflate(R.layout.train_endorse_order_list_layout, null);
			ViewHolder holder = new ViewHolder();
			holder.route = (TextView) convertView.findViewById(R.id.route);// 路线
			holder.cjry = (TextView) convertView.findViewById(R.id.cjry);// 乘车人
			holder.new_date = (TextView) convertView.findViewById(R.id.new_date);// 出发时间
			holder.train_order_status = (TextView) convertView.findViewById(R.id.train_order_status);// 订单状态
			holder.trainnum =  (TextView) convertView.findViewById(R.id.trainnum);// 班次
			holder.train_order_price = (TextView) convertView.findViewById(R.id.train_order_price);
			convertView.setTag(holder);
		}
		// Read back in both paths, so new and recycled rows are filled the same way.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		ResourceUtil.setFontColor(ResourceUtil.getResourceHn(R.color.oranges_),context.getResources(),holder.train_order_price);
		holder.cjry.setText(t.getLxr());
		holder.route.setText(t.getSfm() + " - " + t.getDdm());
		// Joins nsr and nsj with a space and passes the pattern yyyy-MM-dd HH:mm for CommonUtil to
		// format.
		holder.new_date.setText(CommonUtil.getOrderDate(t.getNsr() + " " + t.getNsj(), "yyyy-MM-dd HH:mm", true));
		holder.train_order_status.setText(OrderUtils.getTrainEndorseOrderState(t.getGzt()));
		// New train number with the original in brackets, e.g. "G2(原G1)" when the new one is G2
		// and the original G1.
		holder.trainnum.setText(t.getNcc()+"(原"+t.getOcc()+")");
		
		// The listener is replaced on every bind so a recycled row opens its current order.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View endorse_order_search_order_layout) {
				// With no connection the tap does nothing.
				boolean isconnection = NetWorkUtils.check_Connect(context);
				if (isconnection) {
					Intent i = new Intent(context,
							TrainEndorseOrderDetailActivity.class);
					i.putExtra("gqdh", t.getGid());
					context.startActivity(i);
				}
			}
		});
		return convertView;
	}
	class ViewHolder {
		TextView cjry;
		TextView route;
		TextView new_date;
		TextView train_order_status;
		TextView trainnum;
		TextView train_order_price;
	}
}
