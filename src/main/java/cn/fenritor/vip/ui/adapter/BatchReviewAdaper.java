/*
 * Backs a list of travel orders in which the user picks several rows to act on together. The otp
 * value "1" is a flight, "2" a train and "3" a hotel. getView binds each recycled row and takes
 * its checked state from the choose list. It also wires two click targets: the tab toggles
 * selection through isCanChecked, and the body opens the matching order detail activity. stand is
 * taken from the first selected order and decides which later orders may join. The caller feeds
 * rows through refresh and reads the result through getChoose and getStand.
 */
package cn.fenritor.vip.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.flight.ui.FlightOrderDetailActivity;
import cn.fenritor.vip.hotel.ui.HotelOrderDetailActivity;
import cn.fenritor.vip.train.ui.TrainOrderDetailActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.QueryOrdersResponse.Order;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BatchReviewAdaper extends BaseAdapter {
	private List<Order> ods = new ArrayList<Order>();//适配器数据
	private List<Order> choose = new ArrayList<Order>();//选中的item
	private String stand;//选中的第一个item的审批规则或订单类型
	
	private Context context;
	private String searchType;//查询的订单类型
	
	/**
	 * searchType is compared with "1", "2" and "3": it picks the selection rule in isCanChecked,
	 * whether the check icon shows ("3" hides it) and whether rows with a non-"0" isa turn grey
	 * ("1").
	 */
	public BatchReviewAdaper(Context context,String searchType) {
		this.context = context;
		this.searchType = searchType;
	}
	public String getStand() {
		return stand;
	}
	@Override public int getCount() { return ods.size(); }
	@Override public Order getItem(int position) { return ods.get(position); }
	public List<Order> getChoose(){return choose;}
	@Override public long getItemId(int position) { return position; }
	/**
	 * Rows are recycled, so the code below resets visibility, check tag, background and listeners
	 * for each order instead of relying on the inflated defaults.
	 */
	@Override public View getView(int position, View convertView, ViewGroup parent) {
		HodleView holder = null;
		if (convertView == null) {
			holder = new HodleView(); 
			convertView = LayoutInflater.from(context).inflate(R.layout.personal_center_batch_item, null);
			holder.person_centen_batch_tab					= (RelativeLayout) convertView.findViewById(R.id.person_centen_batch_tab);
			holder.person_centen_body						= (LinearLayout) convertView.findViewById(R.id.person_centen_body);
			// The layout's own background is captured once per inflated row, so it can be restored
			// after an earlier bind painted the row grey with setBackgroundColor.
			holder.bodyBackground = holder.person_centen_body.getBackground();
			holder.person_centen_batch_item_check			= (ImageView) convertView.findViewById(R.id.person_centen_batch_item_check);
			holder.person_centen_batch_item_type			= (TextView) convertView.findViewById(R.id.person_centen_batch_item_type);
			holder.person_centen_batch_item_price			= (TextView) convertView.findViewById(R.id.person_centen_batch_item_price);
			holder.person_centen_batch_item_title			= (TextView) convertView.findViewById(R.id.person_centen_batch_item_title);
			holder.person_centen_batch_item_number			= (TextView) convertView.findViewById(R.id.person_centen_batch_item_number);
			holder.person_centen_batch_item_seat 			= (TextView) convertView.findViewById(R.id.person_centen_batch_item_seat);
			holder.person_centen_batch_item_roomtype		= (TextView) convertView.findViewById(R.id.person_centen_batch_item_roomtype);
			holder.person_centen_batch_item_isa				= (TextView) convertView.findViewById(R.id.person_centen_batch_item_isa);
			holder.person_centen_batch_item_passage			= (TextView) convertView.findViewById(R.id.person_centen_batch_item_passage);
			holder.person_centen_batch_item_flight_layout	= (LinearLayout) convertView.findViewById(R.id.person_centen_batch_item_flight_layout);
			holder.person_centen_batch_item_flight_date		= (TextView) convertView.findViewById(R.id.person_centen_batch_item_flight_date);
			holder.person_centen_batch_item_train_layout	= (LinearLayout) convertView.findViewById(R.id.person_centen_batch_item_train_layout);
			holder.person_centen_batch_item_train_date		= (TextView) convertView.findViewById(R.id.person_centen_batch_item_train_date);
			holder.person_centen_batch_item_hotel_layout	= (RelativeLayout) convertView.findViewById(R.id.person_centen_batch_item_hotel_layout);
			holder.person_centen_batch_item_hotel_night		= (TextView) convertView.findViewById(R.id.person_centen_batch_item_hotel_night);
			holder.person_centen_batch_item_hotel_date		= (TextView) convertView.findViewById(R.id.person_centen_batch_item_hotel_date);
			convertView.setTag(holder);
		} else holder = (HodleView)convertView.getTag();
		Order od = getItem(position);
		//控制不同订单类型可见控件
		String otp = od.getOtp();
		// Only the layout for the order's own type stays visible; hotels show the room type in
		// place of the number and seat fields.
		SetViewUtils.setVisible(holder.person_centen_batch_item_flight_layout,"1".equals(otp));
		SetViewUtils.setVisible(holder.person_centen_batch_item_train_layout,"2".equals(otp));
		SetViewUtils.setVisible(holder.person_centen_batch_item_hotel_layout,"3".equals(otp));
		SetViewUtils.setVisible(holder.person_centen_batch_item_roomtype, "3".equals(otp));
		SetViewUtils.setVisible(holder.person_centen_batch_item_number, !"3".equals(otp));
		SetViewUtils.setVisible(holder.person_centen_batch_item_seat, !"3".equals(otp));
		SetViewUtils.setVisible(holder.person_centen_batch_item_check,!"3".equals(searchType));
		SetViewUtils.setView(holder.person_centen_batch_item_price, "¥"+od.getPav());
		SetViewUtils.setView(holder.person_centen_batch_item_passage, od.getPnm());
		SetViewUtils.setView(holder.person_centen_batch_item_title, od.getAir());
		if(("3".equals(otp))){//酒店
			holder.person_centen_batch_item_type.setText("酒店");
			SetViewUtils.setView(holder.person_centen_batch_item_roomtype, od.getCab());
			// A blank art becomes "", which splits into one element, so the date and night count
			// are skipped and the text is only the room count, such as "2间".
			String art = StringUtils.isNotBlank(od.getArt())?od.getArt():"";
			String[] arr = art.split("/");
			StringBuilder jys=new StringBuilder(od.getRnr()+"间");
			if (arr.length==3) {
				CommonUtil.setCheckDate(od.getDpt(), arr[1], holder.person_centen_batch_item_hotel_date);
				// The day count between arr[1] and dpt is made a double and passed through
				// Arith.div by 1.0 with scale argument 1; with rnr 2 the text reads "2间/", then
				// that value, then "夜".
				double jy = Double.parseDouble(""+VeDate.getDays(arr[1], od.getDpt()));
				jys.append("/"+Arith.div(jy, 1.0, 1)+"夜");
			}
			SetViewUtils.setView(holder.person_centen_batch_item_hotel_night, jys.toString());
		}else{
			SetViewUtils.setView(holder.person_centen_batch_item_number, od.getFln());
			SetViewUtils.setView(holder.person_centen_batch_item_seat, od.getCab());
			if("1".equals(otp)){//机票
				holder.person_centen_batch_item_type.setText("机票");
				SetViewUtils.setView(holder.person_centen_batch_item_flight_date, CommonUtil.getOrderDate(od.getDpt(), "yyyy-MM-dd HH:mm",true));
			}else if("2".equals(otp)){//火车
				holder.person_centen_batch_item_type.setText("火车票");
				SetViewUtils.setView(holder.person_centen_batch_item_train_date, CommonUtil.getOrderDate(od.getDpt(), "yyyy-MM-dd HH:mm",true));
			}
		}
		// The checked state comes from choose, not from the recycled view's tag, so a row scrolled
		// away and back keeps its selection; the tag written here is what the tab click handler
		// reads next.
		boolean bln = isChooes(od.getOrn());
		if(bln){//选中
			holder.person_centen_batch_item_check.setTag("CHECKED");
			holder.person_centen_batch_item_check.setImageResource(R.drawable.checked);
		}else{//未选中
			holder.person_centen_batch_item_check.setTag("UNCHECK");
			holder.person_centen_batch_item_check.setImageResource(R.drawable.unchecked);
		}
		
		// isa "0" marks a selectable order: the isa label is hidden and the original background
		// restored; any other value shows the label and greys the row only for searchType "1".
		if("0".equals(od.getIsa())){//是否可选
			SetViewUtils.setVisible(holder.person_centen_batch_item_isa, false);
			holder.person_centen_body.setBackgroundDrawable(holder.bodyBackground);
		}else{
			SetViewUtils.setVisible(holder.person_centen_batch_item_isa, true);
			if("1".equals(searchType)){//待审批
				holder.person_centen_body.setBackgroundColor(Color.parseColor("#EEE9E9"));
			}else{
				holder.person_centen_body.setBackgroundDrawable(holder.bodyBackground);
			}
		}
		// Toggling is enabled for selectable orders, and for searchType "2" whatever isa holds;
		// otherwise the listener is cleared so a recycled row cannot keep a previous order's
		// handler.
		if(("0".equals(od.getIsa()))||"2".equals(searchType)){
			final HodleView itemHolder = holder;
			holder.person_centen_batch_tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null tag counts as unchecked; isCanChecked may refuse the order with a
					// toast, leaving the icon unchanged.
					if(itemHolder.person_centen_batch_item_check.getTag()==null||"UNCHECK".equals(itemHolder.person_centen_batch_item_check.getTag())){
						if(isCanChecked(od)){
							itemHolder.person_centen_batch_item_check.setTag("CHECKED");
							itemHolder.person_centen_batch_item_check.setImageResource(R.drawable.checked);
							choose.add(od);
						}
					}else if("CHECKED".equals(itemHolder.person_centen_batch_item_check.getTag())){
						itemHolder.person_centen_batch_item_check.setTag("UNCHECK");
						itemHolder.person_centen_batch_item_check.setImageResource(R.drawable.unchecked);
						// Removal matches by order number over the whole list through the
						// iterator, so every entry with that orn is dropped without a
						// ConcurrentModificationException; stand is kept and only reassigned on
						// the next pick made while choose is empty.
						for(Iterator<Order> it = choose.iterator(); it.hasNext();){
							if(it.next().getOrn().equals(od.getOrn())){
								it.remove();
							}
						}
					}
				}
			});
		}else{
			holder.person_centen_batch_tab.setOnClickListener(null);
		}
		holder.person_centen_body.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//选中item跳转详情
				gotoReviewDetail(od);
			}
		});
		return convertView;
	}
	/**
	 * 
	 * @category 查询列表 跳转详情页面
	 * @param od
	 */
	private void gotoReviewDetail(Order od){
		Intent intent = null;
		Bundle buldel = new Bundle();
		if("1".equals(od.getOtp())){//机票
			intent = new Intent(context,FlightOrderDetailActivity.class);
			buldel.putString("orderId", od.getOrn());
			buldel.putString("pst",od.getPst());
		}else if("2".equals(od.getOtp())){//火车
			intent = new Intent(context,TrainOrderDetailActivity.class);
			intent.putExtra("ddbh", od.getOrn());
		}else if("3".equals(od.getOtp())){//酒店
			intent = new Intent(context,HotelOrderDetailActivity.class);
			intent.putExtra("Ord", od.getOrn());
			intent.putExtra("JUMP_CLASS_NAME", "BatchReviewActivity");
		}
		// For trains and hotels the bundle is empty, so merging it adds nothing.
		intent.putExtras(buldel);
		context.startActivity(intent);
	}

	/**
	 * isF true replaces the rows and false appends them; a null list still clears when isF is
	 * true, and a redraw always follows.
	 */
	public void refresh(final List<Order> list,final boolean isF){
		if(isF){
			ods.clear();
		}
		if(list!=null){
			ods.addAll(list);
		}
		notifyDataSetChanged();
	}
	//刷新适配器数据
	public void refresh(final int flag){
		notifyDataSetChanged();
	}
	/**
	 * 点击时，判读是否可选
	 * @param od
	 * @return
	 */
	private boolean isCanChecked(Order od){
		boolean bln = false;
		if(od!=null){
			if("1".equals(searchType)&&choose.size()>0&&od!=null){//审批
				String rli = od.getRli();
				if(StringUtils.equals(rli, stand)){
					bln = true;
				}else{
					ToastUtils.Toast_default(context,"审批规则不一致，不能一起送审！");
				}
			}else if("2".equals(searchType)&&choose.size()>0){//支付
				String opt = od.getOtp();
				if(opt.equals(stand)){
					bln = true;
				}else{
					ToastUtils.Toast_default(context,"订单类型不一致，不能一起支付！");
				}
			}else{
				stand = "1".equals(searchType)?od.getRli():od.getOtp();
				bln = true;
			}
		}
		return bln;
	}
	/**
	 * Returns true only when something is selected, stand is not blank, and a selected order has
	 * this orn.
	 */
	private boolean isChooes(String orn){
		boolean bln = false;
		if(choose.size()==0){
			return bln;
		}else{
			if(!StringUtils.isBlank(stand)){
				for(Order od : choose){
					if(orn.equals(od.getOrn())){
						bln = true;
						break;
					}
				}
			}
		}
		return bln;
	}

	private static class HodleView {
		RelativeLayout person_centen_batch_tab;		     //点击区域
		ImageView person_centen_batch_item_check;        //复选框
		TextView person_centen_batch_item_type;			 //订单类型
		TextView person_centen_batch_item_price;		 //订单金额
		TextView person_centen_batch_item_title;		 //订单标题
		TextView person_centen_batch_item_number;		 //机票or火车/酒店订单 航班or火车车次/酒店房数量
		TextView person_centen_batch_item_seat;     	 //机票 席位
		TextView person_centen_batch_item_roomtype;		 //酒店 房型
		TextView person_centen_batch_item_isa;			 //机票or火车/酒店此 是否可审批 或者 是否可支付 (0为不可选)
		TextView person_centen_batch_item_passage;       //首位乘机人
		LinearLayout person_centen_body;
		Drawable bodyBackground;
		
		LinearLayout person_centen_batch_item_flight_layout;  //机票控件
		TextView person_centen_batch_item_flight_date;        //机票起飞时间
		
		LinearLayout person_centen_batch_item_train_layout;   //火车控件
		TextView person_centen_batch_item_train_date;         //火车出发时间
		RelativeLayout person_centen_batch_item_hotel_layout; //酒店控件
		TextView person_centen_batch_item_hotel_night;        //住宿间数、夜数
		TextView person_centen_batch_item_hotel_date;         //入住时间
	}
}
