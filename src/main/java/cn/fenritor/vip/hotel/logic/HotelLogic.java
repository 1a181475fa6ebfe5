/*
 * Static helpers for the hotel booking screens: a date check for refreshing the room list, arrival
 * time options, a per-night price popup and three network calls. Each network call goes through
 * WaitProgressDialog.startNetWork with a callback. Its onRequest turns a request object into XML
 * with toXML and sends it through RequestForJson, and its onSuccess parses the reply.
 * getPriceInfoPopupWindow builds and shows the popup, then fills it through
 * initPriceInfoPopupWindowView, and shwoPriceInfoPopupWindow shows an already built popup again.
 * Results reach the caller only through the callback interfaces below, or by opening the order
 * detail screen.
 */
package cn.fenritor.vip.hotel.logic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.flight.bean.AgainStandardTravelTicketResponse;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.request.AgainStandardHotelRequest;
import cn.fenritor.vip.hotel.request.HotelOrderCreateRequest;
import cn.fenritor.vip.hotel.request.ValideVouchRequest;
import cn.fenritor.vip.hotel.response.HotelOrderCreateResponse;
import cn.fenritor.vip.hotel.response.Pli;
import cn.fenritor.vip.hotel.response.Rp;
import cn.fenritor.vip.hotel.response.Tim;
import cn.fenritor.vip.hotel.response.ValideVouchResponse;
import cn.fenritor.vip.hotel.ui.HotelOrderDetailActivity;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class HotelLogic {

	/**
	 * 是否改变房间列表数据
	 * 
	 * @param inDate
	 * @param outDate
	 * @return
	 */
	public static boolean isRoomListRefreshData(String inDate, String outDate) {

		// A blank date on either side returns false, so missing dates count as no change.
		if ( StringUtils.isBlank(inDate) || StringUtils.isBlank(outDate)) {
			return false;
		}
		// The string from VeDate.getTwoDay is parsed as a number, and only a negative value gives
		// true. For example "-1" gives true, while "0", a positive value or a blank result falls
		// through to false.
		String result = VeDate.getTwoDay(inDate, outDate);
		if(StringUtils.isNotBlank(result)){
			if (Double.parseDouble(result)<0) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * For hours 0 to 23, exactly one of the first three same-day windows is added: before 18, from
	 * 18 to 19, or from 20 on. The overnight window is added whenever today differs from the
	 * cached check-out day. At hour 19 with check-out tomorrow, the list holds the 18:00–20:00 and
	 * 24:00–6:00 entries; at hour 10 with check-out today, it holds only 12:00–18:00.
	 */
	public static ArrayList<Tim> getTimeScope() {
		ArrayList<Tim> tms = new ArrayList<Tim>();
		Tim item = null;
		int nowTime = Integer.parseInt(VeDate.getHour());
		if (nowTime < 18) {
			item = new Tim();
			item.setDpl("18点之前");
			item.setElt("12:00");
			item.setLte("18:00");
			tms.add(item);
		}
		if (nowTime >= 18 && nowTime < 20) {
			item = new Tim();
			item.setDpl("20点之前");
			item.setElt("18:00");
			item.setLte("20:00");
			tms.add(item);
		}
		if (nowTime >= 20 && nowTime <= 24) {
			item = new Tim();
			item.setDpl("24点之前");
			item.setElt("20:00");
			item.setLte("24:00");
			tms.add(item);
		}
		// This is plain string equality, so the overnight option is dropped only when both dates
		// use exactly the same text format.
		if (!VeDate.getStringDateShort().equals(
				HotelDataCatchManager.getInstance().getDatacatch().getCheckOutDay())) {
			item = new Tim();
			item.setDpl("次日6点之前");
			item.setElt("24:00");
			item.setLte("6:00");
			tms.add(item);
		}
		return tms;
	}
	/**
	 * 价格详情列表
	 */
	public  static PopupWindow getPriceInfoPopupWindow(final Activity context,int heightRes,HashMap<String,Rp> roomMaps,View.OnClickListener ocl ) {
		View view = context.getLayoutInflater().inflate(R.layout.hotel_price_info_popupwindow, null);

		final LinearLayout layout = (LinearLayout) view.findViewById(R.id.hotel_price_info_pop_data_layout);
		ImageView pop_close = (ImageView) view.findViewById(R.id.hotel_price_info_pop_close);

		// The height is the screen height minus the heightRes dimension, and the window is raised
		// from the bottom by that same dimension. For example, a 1920 px screen and a 120 px
		// dimension give a 1800 px window whose bottom edge sits 120 px above the screen bottom.
		PopupWindow mPopWin = new PopupWindow(view, LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenHeight(context)- context.getResources().getDimension(heightRes)));
		mPopWin.setAnimationStyle(R.style.dialogWindowAnim);

		// The window is shown before the focus, touch and background settings below, and before
		// the rows are filled into the already visible layout.
		mPopWin.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0,(int) context.getResources().getDimension(heightRes)); 

		mPopWin.setClippingEnabled(true);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		// The empty BitmapDrawable background goes with setOutsideTouchable, so touches outside
		// the window can dismiss it.
		mPopWin.setBackgroundDrawable(new BitmapDrawable());
		initPriceInfoPopupWindowView(mPopWin,layout, roomMaps, context);
		// The close image and the hotel_price_info_pop_out view share the caller's listener, so
		// the caller decides how the popup closes.
		pop_close.setOnClickListener(ocl);
		view.findViewById(R.id.hotel_price_info_pop_out).setOnClickListener(ocl);
		return mPopWin;
	}
	/**
	 * 价格详情列表
	 * @param mPopWin
	 * @param context
	 * @param heightRes
	 */
	public  static void shwoPriceInfoPopupWindow(PopupWindow mPopWin,final Activity context,int heightRes ) {
		// heightRes should match the value used in getPriceInfoPopupWindow, so the window lines up
		// with its computed height.
		mPopWin.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0,(int) context.getResources().getDimension(heightRes)); 
	}
	/**
	 * 填充每日价格列表
	 */
	public static void initPriceInfoPopupWindowView(PopupWindow mPopWin,LinearLayout layout,HashMap<String,Rp> roomMaps,Activity context) {
		// A null or empty map does nothing and leaves any old rows in place. Otherwise the layout
		// is cleared and one row is added per Pli of every Rp, with groups ordered by HashMap
		// iteration rather than insertion.
		if(roomMaps!=null && !roomMaps.isEmpty()){
			layout.removeAllViews();

			Set<String> keys = roomMaps.keySet();
			for (Iterator<String> iterator = keys.iterator(); iterator.hasNext();) {
				String key = iterator.next();
				Rp rp = roomMaps.get(key);
				List<Pli> pls = rp.getPls();
				for (Pli item : pls) {
					View view = LayoutInflater.from(context).inflate(R.layout.hotel_price_info_pop_item,null);
					SetViewUtils.setView((TextView)view.findViewById(R.id.hotel_price_info_pop_item_date), FormatUtils.formatDateShwo(item.getDat(),true,false));
					// For example, a formatted price of "300" with two getChoosePassager entries
					// gives "¥300x2间".
					SetViewUtils.setView((TextView)view.findViewById(R.id.hotel_price_info_pop_item_price), "¥" + FormatUtils.formatPrice(item.getSpr()) + "x" + rp.getChoosePassager().size()+"间");
					layout.addView(view);
				}
			}
		}
		
	}
	public static void orderCreate(Activity context,HotelOrderCreateRequest request ){
		// The detail screen opens only when sts is "0". The parsed response and the
		// "HotelOrderEditActivity" marker are passed under JUMP_CLASS_NAME.
		new WaitProgressDialog(context).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				if (StringUtils.isNotBlank(json)) {
					HotelOrderCreateResponse response = PraseUtils.parseJson(json, HotelOrderCreateResponse.class);
					if (response != null) {
						if("0".equals(response.getSts())){
						Intent i = new Intent(context, HotelOrderDetailActivity.class);
						i.putExtra("HotelOrderCreateResponse", response);
						i.putExtra("JUMP_CLASS_NAME","HotelOrderEditActivity");
						context.startActivity(i);
						}else if(StringUtils.isNotBlank(response.getErm())){
							return response.getErm();
						}
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				return new RequestForJson().orderCreate(request.toXML());
			}
		});
	}
	public static void getOrderDetail(Activity context,HotelOrderCreateRequest request ){
	}
	public static void valideVouch(Activity context,ValideVouchRequest request,final HotelVailCallBack callback ){
		new WaitProgressDialog(context).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				if (StringUtils.isNotBlank(json)) {
					ValideVouchResponse response = PraseUtils.parseJson(json, ValideVouchResponse.class);
					if (response != null) {
						if("0".equals(response.getSts())){
						// isVail is true only when isv equals "0". The callback runs only for sts
						// "0" and is never invoked on failure.
						callback.execut("0".equals(response.getIsv()), response);	
						}else if(StringUtils.isNotBlank(response.getErm())){
							return response.getErm();
						}
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				return new RequestForJson().valideVouch(request.toXML());
			}
		},"1");
	}
	
	/**
	 * 重新校验差旅标准
	 */
	public static void refreshTravelStand(final Activity context, final Rea oldRea,AgainStandardHotelRequest request,final HotelLogicCallBack callback){
		new WaitProgressDialog(context).startNetWork(false,new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				AgainStandardTravelTicketResponse responseone = PraseJson
				.getPraseResponse(json, AgainStandardTravelTicketResponse.class, "res");
				// sts is compared as a number here. Any non-zero value leaves the callback
				// uncalled and passes no message back.
				if(responseone.getSts()==0){
					// An existing oldRea or an ifv of "0" passes straight through with true.
					// Otherwise vic is shown in a dialog, and the callback fires later with false
					// only if the right-hand button is pressed.
					if("0".equals(responseone.getIfv()) || oldRea!=null){
						callback.execut(true);	
					}else{
						doTravelBusinessDialog(context, responseone.getVic(), callback);
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				return new RequestForJson().AgainStandardHotelTicket(request.toXML());
			}
		});
	}
	
	private static void doTravelBusinessDialog(final Activity context,String rea,final HotelLogicCallBack callback) {
		final CustomDialog customDialog = new CustomDialog(context);
		customDialog.setTitle("提示");
		customDialog.setMessage(rea);
		// Cancel only dismisses, so the callback never runs on this path.
		customDialog.setLeftButton(" 取 消 ", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		customDialog.setRightButton("选择违背原因", new View.OnClickListener() {// 选择违背原因
			@Override
			public void onClick(View v) {
				// The callback runs before the dialog is dismissed.
				callback.execut(false);
				customDialog.dismiss();
			}
		});
		customDialog.show();
	}
	/**
	 * isVail carries the isv check from valideVouch, alongside the full response.
	 */
	public static interface HotelVailCallBack{
		public void execut(boolean isVail,ValideVouchResponse response );
	}
	/**
	 * Receives true when refreshTravelStand lets booking proceed, and false when the user chose to
	 * pick a reason.
	 */
	public static interface HotelLogicCallBack{
		public void execut(boolean isVail );
	}

}
