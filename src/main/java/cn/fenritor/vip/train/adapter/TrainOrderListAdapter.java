/*
 * Shows train ticket orders as list rows and starts payment for orders whose dzt is "1". getView
 * reuses rows through a ViewHolder tag and fills route, train number, departure time, total price,
 * status and passenger from each TrainOrderBean. Orders with that state get a visible pay button.
 * Its click calls goToPay, which packs the order into a Products object and opens PayListActivity
 * with it. get_Total_Price feeds both the row price and the payment amount, so the two show the
 * same sum.
 */
package cn.fenritor.vip.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.train.response.TrainOrderBean;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class TrainOrderListAdapter extends BaseAdapter {

	private List<TrainOrderBean> list;
	private LayoutInflater layoutInflater;
	private Context context;

	public TrainOrderListAdapter(Context context, List<TrainOrderBean> list) {
		this.context = context;
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TrainOrderBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View contentview, ViewGroup parent) {
		final TrainOrderBean trainorderbean = list.get(position);
		ViewHolder holder;
		if (contentview == null) {
			holder = new ViewHolder();
			contentview = layoutInflater.inflate(
					R.layout.train_tickets_order_item_layout, null);
			holder.route = (TextView) contentview.findViewById(R.id.route);
			holder.trainnum = (TextView) contentview.findViewById(R.id.trainnum);
			holder.train_order_price = (TextView) contentview.findViewById(R.id.train_order_price);
			holder.train_order_status = (TextView) contentview.findViewById(R.id.train_order_status);
			holder.cjry = (TextView) contentview.findViewById(R.id.cjry);
			holder.cf_date = (TextView) contentview.findViewById(R.id.cf_date);
			holder.train_pay = (TextView) contentview.findViewById(R.id.train_pay);
			contentview.setTag(holder);
		} else {
			holder = (ViewHolder) contentview.getTag();
		}
		// The price colour is set on every bind, including recycled rows.
		ResourceUtil.setFontColor(ResourceUtil.getResourceHn(R.color.oranges_),context.getResources(), holder.train_order_price);
		holder.route.setText(trainorderbean.getSfm() + "-" + trainorderbean.getDdm());
		holder.trainnum.setText(trainorderbean.getCch());// 车次
		
		if (StringUtils.isNotBlank(trainorderbean.getSfr())) {
			// Departure date and time are joined with a space before being formatted with the
			// given pattern. A blank date clears the field, so a recycled row shows no stale time.
			holder.cf_date.setText(CommonUtil.getOrderDate(trainorderbean.getSfr() + " " + trainorderbean.getSfs(), "yyyy-MM-dd HH:mm", true));// 出发时间
		} else {
			holder.cf_date.setText("");
		}
		// The price appears only when btm is not blank. A blank btm leaves the field empty even
		// when the price parts are present.
		if (StringUtils.isNotBlank(trainorderbean.getBtm())) {
			holder.train_order_price.setText("¥"+ FormatUtils.formatPrice(get_Total_Price(trainorderbean)));// 总价
		} else {
			holder.train_order_price.setText("");
		}
		
		holder.train_order_status.setText(OrderUtils.getTrainOrderState(trainorderbean.getDzt(), trainorderbean.getSnb()));// 状态

		if (StringUtils.isNotBlank(trainorderbean.getCzr())) {
			holder.cjry.setText(trainorderbean.getCzr());
		} else {
			holder.cjry.setText("");
		}
		
		// A new listener is attached on each bind, so a click pays for the order now shown in this
		// row. Other states hide the button with GONE, so it takes no space.
		if ("1".equals(trainorderbean.getDzt())) {
			holder.train_pay.setVisibility(View.VISIBLE);
			holder.train_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goToPay(trainorderbean);
				}
			});
		}else{
			holder.train_pay.setVisibility(View.GONE);	
		}
		return contentview;
	}

	/**
	 * Builds the payment product from the order. Subject and body share one description, and the
	 * version is copied only when present. The price is the double total turned into text, so
	 * 125.0 becomes "125.0". The passenger name goes into a map under cjrname. Products goes into
	 * the Intent as a Serializable extra under the key "Products".
	 */
	public void goToPay(TrainOrderBean tod) {
		Products p = new Products();
		if (tod != null) {
			String hc = "火车票：" + tod.getSfm() + "至" + tod.getDdm() + " 车次：" + tod.getCch();
			if (StringUtils.isNotBlank(tod.getVs())) {
				p.setVersion(tod.getVs());
			}
			p.setSubject(hc);
			p.setBody(hc);
		}
		p.setYwtype("2");
		p.setYymk("312013409");
		p.setPrice(get_Total_Price(tod) + "");
		p.setCldh(StringUtils.trimToEmpty(tod.getOrd()));
		p.setResId(VeDate.getNo(4));
		Map<String, String> map_pay = new HashMap<String, String>();
		map_pay.put("cjrname", tod.getCzr());
		p.setMap(map_pay);
		// 跳转到支付列表页面
		Intent intent = new Intent();
		intent.setClass(context, PayListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Products", p);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * Adds pj and fee, then bxj when it is not blank. pj "100", fee "5" and bxj "20" give 125.0,
	 * while a blank bxj gives 105.0. pj and fee must parse as doubles; null or non-numeric text
	 * throws.
	 */
	private double get_Total_Price(TrainOrderBean tod) {
		double pj_jy = Double.parseDouble(tod.getPj()) + Double.parseDouble(tod.getFee());
		double totalprice = 0;
		if (StringUtils.isNotBlank(tod.getBxj())) {
			totalprice = pj_jy + Double.parseDouble(tod.getBxj());
		} else {
			totalprice = pj_jy;
		}
		return totalprice;
	}

	public final class ViewHolder {
		public TextView route;
		public TextView trainnum;
		public TextView train_order_price;
		public TextView train_order_status;
		public TextView cjry;
		public TextView cf_date;
		public TextView train_pay;

	}
}
