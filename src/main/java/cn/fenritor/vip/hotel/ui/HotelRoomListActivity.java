/*
 * Shows one hotel's header and its bookable room plans for the check-in and check-out dates held
 * in the shared HotelDataCatchManager cache, and starts a booking from a chosen plan. The hotel
 * arrives as a serialized Ht in the intent extras. setCheckDate both renders the dates and calls
 * refresh_hotel_data, so the first render and every date change refetch the room list. The parsed
 * response then drives one view per room and one row per plan. Tapping a bookable plan marks it
 * chosen on that response, fills DataCache.canBookRoom, and opens HotelOrderEditActivity, first
 * passing through ContraryReasonActivity when the plan's ifs is "1".
 */
package cn.fenritor.vip.hotel.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DialogUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.HintWordConstant;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.SharedUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.hotel.adapter.HotelRoomListPriceAdapter;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.request.HotelRoomListRequest;
import cn.fenritor.vip.hotel.response.HotelRoomListResponse;
import cn.fenritor.vip.hotel.response.Ht;
import cn.fenritor.vip.hotel.response.Pli;
import cn.fenritor.vip.hotel.response.Rm;
import cn.fenritor.vip.hotel.response.Rp;
import cn.fenritor.vip.hotel.utils.HotelComUtils;
import cn.fenritor.vip.hotel.utils.HotelStaueUtils;
import cn.fenritor.vip.hotel.utils.SpannableUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.contrary.ContraryReasonActivity;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 酒店房态列表
 *
 */
public class HotelRoomListActivity extends BaseAcitivty{

	private LinearLayout hotel_room_list_item_layout;
	private RelativeLayout hotel_room_list_hotelinfo_layout,hotel_room_list_address_layout;
	
	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to tell a check-in
	 * date, a check-out date or a reason result apart.
	 */
	private final int JUMP_DATE_RE_IN = 1,JUMP_DATE_RE_OUT = 2,JUMP_CONTRARY = 300;
	/**
	 * Hotel from the intent; read by the header, the room request, the detail and map clicks and
	 * gotoBook.
	 */
	private Ht ht;
	private TextView hotel_room_list_redatein_value;
	private TextView hotel_room_list_redateout_value;
	/**
	 * Last parsed room-list response, replaced on each successful refresh; booking taps mark the
	 * chosen room and plan on it, and gotoBook reads the choice back.
	 */
	private HotelRoomListResponse response;
	/**
	 * Only the value "HotelMapActivity" changes goBack; a null from a missing extra still falls
	 * through to finish because the literal is compared first.
	 */
	private String JUMP_CLASS_FLAG = "";
	/**
	 * Reason returned by ContraryReasonActivity, forwarded to the order screen by gotoBook.
	 */
	private Rea rea;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.hotel_room_list_layout);
		// init_widget must run first: init_date_show ends in a network refresh that reads ht and
		// fills hotel_room_list_item_layout, both set here.
		init_widget();
		init_date_show();
	}
	private void init_widget(){
		init_topview();
		if(getIntent().getExtras()!=null){
			ht = (Ht)getIntent().getExtras().getSerializable("Ht");
			JUMP_CLASS_FLAG = getIntent().getExtras().getString("JUMP_CLASS_FLAG");
			// With no Ht extra an empty Ht stands in, so later code has an object, but the header
			// is left as the layout defines it.
			if(ht!=null){
				init_hotel_info_layout(ht,new BitmapUtils(this));
			}else{
				ht = new Ht();
			}
		}
		hotel_room_list_item_layout = (LinearLayout)findViewById(R.id.hotel_room_list_item_layout);
		hotel_room_list_hotelinfo_layout = (RelativeLayout)findViewById(R.id.hotel_room_list_hotelinfo_layout);
		hotel_room_list_address_layout = (RelativeLayout)findViewById(R.id.hotel_room_list_address_layout);
		
		hotel_room_list_hotelinfo_layout.setOnClickListener(btn_ocl);
		hotel_room_list_address_layout.setOnClickListener(btn_ocl);
	}
	private void init_topview() {
		TopView hotel_room_list_topview = (TopView)findViewById(R.id.hotel_room_list_topview);
		hotel_room_list_topview.setTitle("酒店详情");
		hotel_room_list_topview.setRightButtonBg(R.drawable.flight_btn_titlebar_share);
		hotel_room_list_topview.setDobutton(new TopView.Dobutton() {
			
			@Override
			public void execute() {
				SharedUtils.showOnekeyshare(null, false, HotelRoomListActivity.this);
			}
		});
		hotel_room_list_topview.getBackView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				goBack();
			}
		});
	}
	/**
	 * 动态显示房态数据
	 * @param layout
	 * @param list
	 */
	private void init_room_list_view(LinearLayout layout,List<Rm> list){
		// Cleared first so a refetch replaces the rooms rather than appending to them; null rooms
		// are skipped.
		layout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			final Rm rm = list.get(i);
			if(rm!=null){
				LinearLayout roomlayout = new LinearLayout(HotelRoomListActivity.this);
				// The same params object is given to the room layout and to its name view, so the
				// 5-pixel margins apply at both levels.
				LinearLayout.LayoutParams roomparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				roomparams.topMargin = 5;
				roomparams.leftMargin = 5;
				roomparams.rightMargin = 5;
				roomlayout.setLayoutParams(roomparams);
				roomlayout.setOrientation(LinearLayout.VERTICAL);
				TextView roomname = new TextView(HotelRoomListActivity.this);
				
				roomname.setLayoutParams(roomparams);
				SetViewUtils.setView(roomname,rm.getRnm());
				roomname.setTextAppearance(HotelRoomListActivity.this, R.style.hotel_text_16sp);
				// Set after setTextAppearance so 18sp overrides the style's size; swapping the two
				// lines would restore the style's size.
				roomname.setTextSize(18);
				TextView roomService  = new TextView(HotelRoomListActivity.this);
				roomService.setText(rm.getDes());
				roomService.setTextSize(12);
				roomService.setTextColor(Color.parseColor("#99000000"));
				LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
				params.leftMargin = 10;
				roomService.setLayoutParams(params);
				
				roomlayout.addView(roomname);
				roomlayout.addView(roomService);
				roomlayout.setBackgroundResource(R.drawable.item_mid_select);
				getRoomItemView(rm,roomlayout);
				layout.addView(roomlayout);
			}
		}
	}
	//房货具体信息
	private void getRoomItemView(final Rm rm,LinearLayout roomlayout){
		// Each plan becomes one inflated row appended under the room's name and description.
		List<Rp> tempList = rm.getRps();
		for (int j = 0; j < tempList.size(); j++) {
			final Rp rp = tempList.get(j);
			if(rp!=null){
				LinearLayout planlayout = (LinearLayout) LayoutInflater.from(HotelRoomListActivity.this).inflate(R.layout.hotel_room_list_item, null);
				final LinearLayout hotel_room_list_item_roomprice_layout = (LinearLayout) planlayout.findViewById(R.id.hotel_room_list_item_roomprice_layout);
				final ImageView hotel_room_list_item_icon = (ImageView) planlayout.findViewById(R.id.hotel_room_list_item_icon);
				final GridView hotel_room_list_item_price_gv = (GridView) planlayout.findViewById(R.id.hotel_room_list_item_price_gv);
				TextView hotel_room_list_item_roomprice = (TextView) planlayout.findViewById(R.id.hotel_room_list_item_roomprice);
				TextView hotel_room_list_item_paytype = (TextView) planlayout.findViewById(R.id.hotel_room_list_item_paytype);
				TextView submitbut = (TextView) planlayout .findViewById(R.id.hotel_room_list_item_submitbut);
				TextView hotel_room_list_item_rate = (TextView) planlayout.findViewById(R.id.hotel_room_list_item_rate);
				if(StringUtils.isNotBlank(rp.getRpn())){
					// Plan names longer than 11 characters are cut, e.g. a 14-character name shows
					// its first 11.
					hotel_room_list_item_rate.setText(rp.getRpn().length()<11?rp.getRpn():rp.getRpn().substring(0, 11));
				}
				// getFcp must hold numeric text, since parseDouble throws on null or non-numbers;
				// when the formatted price is "-1" the row shows 无 instead of a yen amount.
				double double1 = Double.parseDouble(rp.getFcp());
				String price = FormatUtils.formatPrice(double1);
				if(!"-1".equals(price))
					hotel_room_list_item_roomprice.setText("¥"+price);
				else{
					hotel_room_list_item_roomprice.setText("无");
				}
				// Only pmt "0" is labelled 现付; any other value, blank or null, shows 预付.
				if(StringUtils.isNotBlank(rp.getPmt())&&"0".equals(rp.getPmt()))
					{
					hotel_room_list_item_paytype.setText("现付");
					}
				else{
					hotel_room_list_item_paytype.setText("预付");
				}
				// When the plan carries a non-blank grr.rdc, the pay label turns blue and
				// underlined and tapping it shows that text in a dialog.
				if(rp.getGrr()!=null&&StringUtils.isNotBlank(rp.getGrr().getRdc())){
					hotel_room_list_item_paytype.setTextColor(getResources().getColor(ResourceUtil.getResource(R.color.hotelblue)));
					SpannableString spannableString = new SpannableString(hotel_room_list_item_paytype.getText());
					spannableString.setSpan(new UnderlineSpan(), 0, spannableString .length(), Spanned.SPAN_COMPOSING);
					hotel_room_list_item_paytype.setText(spannableString);
					hotel_room_list_item_paytype.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							DialogUtils.showDbDialog(rp.getGrr().getRdc(), context,"提示");
						}
					});
				}
				
				final  List<Pli> pliList = rp.getPls();
				// fst is checked before ifs: fst "2" blocks booking, fst "3" only picks a button
				// image, and ifs chooses the image only when fst is neither. A plan with fst "3"
				// and ifs "1" thus shows book_s yet still goes through the reason screen, since
				// the click handler checks ifs alone.
				boolean isCanOrder = true;
				if ("2".equals(rp.getFst())) {
					// 不能预订
					submitbut.setBackgroundResource(R.drawable.hotel_unbook);
					isCanOrder = false;
				} else if ("3".equals(rp.getFst())) {
					submitbut.setBackgroundResource(ResourceUtil.getResourceHn(R.drawable.book_s));
				} else if ("1".equals(rp.getIfs())) {
					// 需要违背原因 控标
					submitbut.setBackgroundResource(ResourceUtil
							.getResourceTn(R.drawable.book_15));
				} else {
					// 正常预订
					submitbut.setBackgroundResource(ResourceUtil
							.getResourceHn(R.drawable.book_15_default));
				}
				// The nightly price grid and expand icon appear only for more than one price
				// entry. Any entry of "-1" or "-1.0" marks the plan full, e.g. three nights with
				// the second at "-1" give 满房 and no click listener. With zero or one entry, no
				// full check is made and the icon is invisible.
				if (pliList!=null&&pliList.size() > 1) {
					HotelRoomListPriceAdapter adapter = new HotelRoomListPriceAdapter(this, pliList);
					hotel_room_list_item_price_gv.setAdapter(adapter);
					hotel_room_list_item_icon.setVisibility(View.VISIBLE);					
					for (Pli pli : pliList) {
						if ("-1".equals(pli.getCpr()) || "-1.0".equals(pli.getCpr())) {
							submitbut.setText("满房");
							submitbut.setBackgroundResource(0);
							isCanOrder = false;
						}
					}
					// Tapping the price area toggles the grid and swaps the arrow icon; the
					// starting visibility comes from the inflated layout.
					hotel_room_list_item_roomprice_layout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
										if (pliList.size() > 1) {
											if (hotel_room_list_item_price_gv.getVisibility() == View.GONE) {
												hotel_room_list_item_price_gv.setVisibility(View.VISIBLE);
												hotel_room_list_item_icon.setImageResource(R.drawable.icon_shrink_down);
											} else {
												hotel_room_list_item_price_gv.setVisibility(View.GONE);
												hotel_room_list_item_icon.setImageResource(R.drawable.icon_shrink_up);
											}
										}
								}
							});
					} else {
						hotel_room_list_item_icon.setVisibility(View.INVISIBLE);
					 }
				
				// Every plan is given its room's id, name and capacity (the order screen's room
				// change lists them all). Only bookable plans get a click listener, so full or
				// fst "2" plans do nothing when tapped.
				rp.setRmi(rm.getRmi());
				rp.setRnm(rm.getRnm());
				rp.setCapacity(rm.getCapacity());
				if(isCanOrder){
					submitbut.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Order matters: earlier choices are cleared before this room and plan
							// are marked, and screenCanChoose then reads the rooms' canChoose() as
							// they stand after that marking.
							response.cleanChoose();
							rm.setChoosed(true);
							rp.setChoosed(true);
							screenCanChoose();
							// Clearing here means a plan without ifs "1" is booked with no reason,
							// even if an earlier booking collected one.
							rea = null;
							//控标需要填写违背原因
							if ("1".equals(rp.getIfs())) {
								Intent intent = new Intent(HotelRoomListActivity.this,
										ContraryReasonActivity.class);
								intent.putExtra("JUMP_FLAG", "HotelOrderEditActivity");
								// The reason screen's result is handled under JUMP_CONTRARY in
								// onActivityResult, which calls gotoBook only when a Rea comes
								// back.
								startActivityForResult(intent, JUMP_CONTRARY);
							}else{
								gotoBook();
							}
						}
					});
				  }
				roomlayout.addView(planlayout);
			}
		}
	}
	private void gotoBook(){
		Intent intent = new Intent(HotelRoomListActivity.this,HotelOrderEditActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Ht",ht);
		// The order screen receives the chosen room from the response, not the tapped views; "rea"
		// is added only when a reason exists.
		bundle.putSerializable("Rm",response.getChooseRm());
		if(rea!=null){
			bundle.putSerializable("rea", rea);
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}
	private void init_hotel_info_layout(final Ht ht,BitmapUtils bitmap){
		View include_layout = findViewById(R.id.hotel_room_list_include_layout);
		ImageView hotel_list_item_img = (ImageView)include_layout.findViewById(R.id.hotel_list_item_img);
		TextView hotel_list_item_name = (TextView)include_layout.findViewById(R.id.hotel_list_item_name);
		TextView hotel_list_item_star = (TextView)include_layout.findViewById(R.id.hotel_list_item_star);
		TextView hotel_list_item_price = (TextView)include_layout.findViewById(R.id.hotel_list_item_price);
		TextView hotel_list_item_stand = (TextView)include_layout.findViewById(R.id.hotel_list_item_stand);
		TextView hotel_list_item_address = (TextView)include_layout.findViewById(R.id.hotel_list_item_address);
		RatingBar hotel_list_item_ratingbar = (RatingBar)include_layout.findViewById(R.id.hotel_list_item_ratingbar);
		//设置星级
		ResourceUtil.setFontColor(ResourceUtil.getResourceHn(R.color.light_blue2), getResources(), hotel_list_item_star);
		Drawable nav_up=getResources().getDrawable(ResourceUtil.getResourceHn(R.drawable.icon_phone_blue));
		// setCompoundDrawables draws nothing for a drawable without bounds, so they are set here
		// from its minimum size.
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
		//没电话不显示图标
		if(StringUtils.isNotBlank(ht.getTel())){
			hotel_list_item_address.setCompoundDrawables(nav_up,null, null, null);
			SetViewUtils.setView(hotel_list_item_address,ht.getTel());
			hotel_list_item_address.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					HotelComUtils.showPhoneDialog(HotelRoomListActivity.this, ht.getTel());
				}
			});
		}
		
		//获取星级
		String recomDegree = ht.getRde();
		if(StringUtils.isNotBlank(recomDegree)){
			// rde must be numeric text, since parseFloat throws otherwise; HotelStaueUtils maps it
			// to the rating bar's value, and a blank rde hides the bar.
			float rde = Float.parseFloat(recomDegree);
			hotel_list_item_ratingbar.setRating(HotelStaueUtils.getStarBg(rde));
			SetViewUtils.setVisible(hotel_list_item_ratingbar, true);
		}else{
			
			SetViewUtils.setVisible(hotel_list_item_ratingbar, false);
		}
		hotel_list_item_address.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.barbutton_text_size));
		// The image click goes through btn_ocl, whose hotel_list_item_img case opens
		// HotelDetailActivity.
		hotel_list_item_img.setOnClickListener(btn_ocl);
		bitmap.display(hotel_list_item_img, ht.getIur());
		SetViewUtils.setVisible(hotel_list_item_price,false);
		SetViewUtils.setVisible(hotel_list_item_stand,false);
		SetViewUtils.setView(hotel_list_item_name, ht.getHnm());
		SetViewUtils.setView(hotel_list_item_star, ht.getSnm());
		init_hotel_show_value(ht);
	}
	private void init_hotel_show_value(Ht ht){
		TextView view = (TextView)findViewById(R.id.hotel_room_list_hotelinfo_value);
		TextView hotel_room_list_address_value = (TextView)findViewById(R.id.hotel_room_list_address_value);
		
		String address = ht.getAdd();
		//设置距离
		String des = ht.getDsc();
		// dsc is read as kilometres. 1 or more rounds up to one decimal: 2.34 gives ceil(23.4)=24,
		// shown as 2.4公里. Below 1 it becomes rounded metres: 0.4567 gives 457米. Blank or "0" shows
		// the address alone.
		if(StringUtils.isNotBlank(des)&&!"0".equals(des)){
			if(Double.parseDouble(des)>=1){
			     double dou = Math.ceil(Double.parseDouble(des)*10)/10; 
			     address = "(距离"+dou+"公里)"+address;
			}else {
				address = "(距离"+Math.round(Double.parseDouble(des)*1000)+"米)"+address;
			}
		}
		SetViewUtils.setView(hotel_room_list_address_value, address);
	}
	private void init_date_show(){
		LinearLayout hotel_room_list_redatein_layout = ( LinearLayout)findViewById(R.id.hotel_room_list_redatein_layout);
		hotel_room_list_redatein_value= (TextView)findViewById(R.id.hotel_room_list_redatein_value);
		LinearLayout hotel_room_list_redateout_layout = (LinearLayout) findViewById(R.id.hotel_room_list_redateout_layout);
		hotel_room_list_redateout_value = (TextView)findViewById(R.id.hotel_room_list_redateout_value);
		// Renders the cached dates and, through setCheckDate, starts the first room-list fetch.
		setCheckDate(HotelDataCatchManager.getInstance().getDatacatch().getCheckInDay(),HotelDataCatchManager.getInstance().getDatacatch().getCheckOutDay());
		hotel_room_list_redatein_layout.setOnClickListener(btn_ocl);
		hotel_room_list_redateout_layout.setOnClickListener(btn_ocl);
	}
	/**
	 * One listener for five views, routed by view id; the info row and the header image both open
	 * HotelDetailActivity.
	 */
	private View.OnClickListener btn_ocl = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.hotel_room_list_redatein_layout:
				Intent intent = new Intent(HotelRoomListActivity.this,CalendarActivity.class);
				Bundle bundle = new Bundle();
				// The calendar opens on the cached date; its pick comes back as BACK_DATE_DEPART
				// under the matching request code.
				bundle.putString("DATE", HotelDataCatchManager.getInstance().getDatacatch().getCheckInDay());
				bundle.putString("TITEL_VALUE","入住日期");
				intent.putExtras(bundle);
				startActivityForResult(intent,JUMP_DATE_RE_IN);
				break;
			case R.id.hotel_room_list_redateout_layout:
				Intent intent1 = new Intent(HotelRoomListActivity.this,CalendarActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("DATE", HotelDataCatchManager.getInstance().getDatacatch().getCheckOutDay());
				bundle2.putString("TITEL_VALUE","离店日期");
				intent1.putExtras(bundle2);
				startActivityForResult(intent1,JUMP_DATE_RE_OUT);
				break;
			case R.id.hotel_room_list_hotelinfo_layout:
				Intent intent2 = new Intent(HotelRoomListActivity.this,HotelDetailActivity.class);
				intent2.putExtra("Ht", ht);
				startActivity(intent2);
				break;
			case R.id.hotel_room_list_address_layout:
				Intent intent5 = new Intent(HotelRoomListActivity.this,HotelMapActivity.class);
				Bundle bundle3 = new Bundle();
				bundle3.putString("JUMP_CLASS_NAME", "HotelDetailActivity");
				bundle3.putDouble("BLO", ht.getLon());
				bundle3.putDouble("BLA", ht.getLat());
				bundle3.putString("HotelName", ht.getHnm());
				intent5.putExtras(bundle3);
				startActivity(intent5);
				break;
			case R.id.hotel_list_item_img:
				Intent intent3 = new Intent(HotelRoomListActivity.this,HotelDetailActivity.class);
				intent3.putExtra("Ht", ht);
				startActivity(intent3);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int arg1, Intent data) {
		super.onActivityResult(requestCode, arg1, data);
		// Only the returned data is checked, not the result code.
		if(data!=null&&(requestCode==JUMP_DATE_RE_IN||requestCode==JUMP_DATE_RE_OUT)){
			String back_date = data.getStringExtra("BACK_DATE_DEPART");
			if(requestCode==JUMP_DATE_RE_IN){
				if(StringUtils.isNotBlank(back_date)){
					// The picked date is saved before the other date is adjusted, because
					// check_date_in and check_data_out read the cache.
					HotelDataCatchManager.getInstance().getDatacatch().setCheckInDay(back_date);
						check_date_in(back_date);
				}
			}else if(requestCode==JUMP_DATE_RE_OUT){
				if(StringUtils.isNotBlank(back_date)){
					HotelDataCatchManager.getInstance().getDatacatch().setCheckOutDay(back_date);
					check_data_out(back_date);
				}
			}
			// Runs whenever date data came back, even with a blank date, so both labels are
			// redrawn and the rooms refetched.
			setCheckDate(HotelDataCatchManager.getInstance().getDatacatch().getCheckInDay(),HotelDataCatchManager.getInstance().getDatacatch().getCheckOutDay());
		}else if(data!=null&&requestCode==JUMP_CONTRARY){
			// rea is kept in the field until the next booking tap clears it, so only the booking
			// started here passes it to HotelOrderEditActivity.
			rea = (Rea)data.getSerializableExtra("Rea");
			if(rea!=null){
				gotoBook();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	private void refresh_hotel_data(){
		// WaitProgressDialog calls onRequest for the JSON text and hands it to onSuccess, whose
		// return value is unused here.
		new WaitProgressDialog(this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			
			@Override
			public String onSuccess(String json) {
				if(StringUtils.isNotBlank(json)){
					response = PraseJson.getPraseResponse(json, HotelRoomListResponse.class);
					if(response!=null){
						// Cached rooms and shown rows are cleared before sts is checked, so an
						// error response leaves an empty list.
						DataCache.canBookRoom.clear();
						hotel_room_list_item_layout.removeAllViews();
						if("0".equals(response.getSts())){
							if(response.getRms()!=null&&response.getRms().size()>0){
								init_room_list_view(hotel_room_list_item_layout, response.getRms());
							}else{
								ToastUtils.Toast_default(HotelRoomListActivity.this, "未找到有效的房源数据");
							}
						}else{
							if(StringUtils.isNotBlank(response.getErm())){
								ToastUtils.Toast_default(HotelRoomListActivity.this, response.getErm());
							}else{
								ToastUtils.Toast_default(HotelRoomListActivity.this, "未查到相关酒店的价格计划");
							}
						}
						
					}else{
						// A JSON body that fails to parse gets the network-timeout hint; a blank
						// body changes nothing.
						ToastUtils.Toast_default(HotelRoomListActivity.this, HintWordConstant.ERR_NET_TIMEOUT);
					}
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				HotelRoomListRequest request = new HotelRoomListRequest();
				request.setCheckInDate(HotelDataCatchManager.getInstance().getDatacatch().getCheckInDay());
				request.setCheckOutDate(HotelDataCatchManager.getInstance().getDatacatch().getCheckOutDay());
				request.setHotelId(ht.getHid());
				// cllx is "1" when the cache's isPublic is true, otherwise "2".
				request.setCllx(HotelDataCatchManager.getInstance().getDatacatch().isPublic()?"1":"2");
				request.setEmployeesRank(HotelDataCatchManager.getInstance().getDatacatch().getEmployeesRank());
				return new RequestForJson().getHotelRoomList(request.toXML());
			}
		});
	}
	/**
	 * 设置时间
	 * @param dateIn 入住时间
	 * @param dateOut 离店时间
	 */
	public void setCheckDate(String dateIn,String dateOut){
		String checkin_date = CommonUtil.getHotelDate(dateIn, false);
		String[] temp = checkin_date.split(" ");
		// Dates whose formatted text has more than two space-separated parts get coloured spans;
		// others are set as plain text.
		if(temp.length>2){
			hotel_room_list_redatein_value.setText(SpannableUtils.format_color(checkin_date));
		}else{
			SetViewUtils.setView(hotel_room_list_redatein_value, checkin_date);
		}
		
		
		String checkout_date = CommonUtil.getHotelDate(dateOut, false);
		String[] temp2 = checkout_date.split(" ");
		if(temp2.length>2){
			hotel_room_list_redateout_value.setText(SpannableUtils.format_color(checkout_date));
		}else{
			SetViewUtils.setView( hotel_room_list_redateout_value, checkout_date);
		}
	
		// Every call refetches the room list, so callers need not request it separately.
		refresh_hotel_data();
	}
	//离店跟随入住变化 小于0天 加一天
	private void check_date_in(String dateIn){
		// When the value VeDate.getDays returns for the stored check-out against the new check-in
		// is 0 or less, check-out moves to one day after check-in. At 15 or more it is set to 15
		// days after, with a toast, so exactly 15 also shows the toast.
		float day  =  VeDate.getDays(HotelDataCatchManager.getInstance().getDatacatch().getCheckOutDay(),dateIn);
		if(day<=0f){
			HotelDataCatchManager.getInstance().getDatacatch().setCheckOutDay(VeDate.getNextDay(dateIn, "1"));
		}else if(day>=15f){
			HotelDataCatchManager.getInstance().getDatacatch().setCheckOutDay(VeDate.getNextDay(dateIn, "15"));
			ToastUtils.Toast_default(this, "最多只能入住15晚");
		}
	}
	private void check_data_out(String dateOut){
		// Mirror of check_date_in: check-in moves one day before the new check-out at 0 or less,
		// or 15 days before at 15 or more.
		float day  =   VeDate.getDays(dateOut,HotelDataCatchManager.getInstance().getDatacatch().getCheckInDay());
		if(day<=0f){
			HotelDataCatchManager.getInstance().getDatacatch().setCheckInDay(VeDate.getNextDay(dateOut, "-1"));
		}else if(day>=15f){
			HotelDataCatchManager.getInstance().getDatacatch().setCheckInDay(VeDate.getNextDay(dateOut, "-15"));
			ToastUtils.Toast_default(this, "最多只能入住15晚");
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 boolean result = false;
		// The back key is consumed and routed through goBack, the same path as the toolbar's back
		// view.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	private void goBack() {
		if("HotelMapActivity".equals(JUMP_CLASS_FLAG)){
			Intent intent = new Intent(this, HotelListActivity.class);
			// CLEAR_TOP returns to an existing HotelListActivity in the task and removes the
			// activities above it, this one included.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else {
			finish();
			
		}
	}
	private void screenCanChoose(){
		// Collects the rooms whose canChoose() is true; a null or empty room list leaves
		// DataCache.canBookRoom empty.
		ArrayList<Rm> result = new ArrayList<Rm>();
		List<Rm> rms = response.getRms();
		if(rms!=null&&!rms.isEmpty()){
			for(Rm item : rms){
				if(item.canChoose()){
					result.add(item);
				}
			}
		}
		// The rooms of this booking replace those of an earlier tap.
		DataCache.canBookRoom.clear();
		DataCache.canBookRoom.addAll(result);
	}
}
