/*
 * Lets the user pick passengers and flight segments of an existing order to rebook, then hands the
 * choice to the flight list search. It reads the order data and order id from the intent, draws
 * one row per passenger and one per segment, and keeps the chosen passenger ids and segment ids in
 * two lists. Each passenger click recomputes which segments those passengers may not change
 * (getHd) and redraws the segment rows through initHd, which also recomputes canChange. The
 * confirm button checks the two lists and canChange, then toList stores the request in DataCache
 * and opens FlightListActivity. The new departure date and the reason come back through
 * onActivityResult.
 */
package cn.fenritor.vip.flight.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.common.entity.AirPort;
import cn.fenritor.common.entity.FlightLogoInfo;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DialogUtils;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.entity.Citys;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.FlightEndorseContrast;
import cn.fenritor.vip.flight.bean.FlightEndorseInfoResponse;
import cn.fenritor.vip.flight.bean.Gef;
import cn.fenritor.vip.flight.request.FlightSearchRequest;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.contrary.ContraryReasonActivity;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/** 
 * 
 * 机票改签
 * 
 */
@SuppressLint("NewApi")
public class FlightEndorseActivity extends BaseAcitivty implements View.OnClickListener{
	private LinearLayout hd_layout ,reason_layout,passenger_layout;
	private TextView tv_rule,tv_reason,tv_fromDate;
	LayoutInflater inflater;
	private TextView sure, cancel;
	FlightEndorseInfoResponse response;
	boolean isSingel = false;
	Rea rea;
	private String orderId;
	RelativeLayout selectDate1;
	
	/**
	 * New departure date string; starts as VeDate's short date for today and is replaced only by a
	 * non-blank calendar result.
	 */
	private String date1 ;
	/**
	 * Chosen segment ids (Gef.getVel). initHd clears it on every redraw, so a segment choice never
	 * survives a redraw.
	 */
	private List<String> flgihtid = new ArrayList<String>();
	/**
	 * Chosen passenger ids (Sen.getSed), in click order; toList builds the passenger entries in
	 * this order.
	 */
	private List<String> passengerId= new ArrayList<String>();
	/**
	 * Measured height of a segment's info block. 0 means not yet measured; it is used to size the
	 * "unavailable" overlay.
	 */
	int height = 0;
	/**
	 * Number of segments minus the distinct blocked ones at the last initHd call; check() refuses
	 * to go on when it is 0 or less.
	 */
	int canChange = 0; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_endorse_layout);
		initView(); 
	}

	private void initView() {
		FlightActivityManger.getInstance().addActivity(this);
		reason_layout = (LinearLayout) findViewById(R.id.reason_layout);
		selectDate1 = (RelativeLayout) findViewById(R.id.selectDate1);
		passenger_layout = (LinearLayout)findViewById(R.id.passenger_layout);
		hd_layout = (LinearLayout)findViewById(R.id.hd_layout);
		tv_reason = (TextView)findViewById(R.id.tv_reason);
		tv_rule = (TextView)findViewById(R.id.tv_rule);
		sure = (TextView)findViewById(R.id.sure);
		
		cancel = (TextView)findViewById(R.id.cancel);
		tv_fromDate = (TextView) findViewById(R.id.tv_fromDate);
		
		TextView tv1 = (TextView)findViewById(R.id.textView1);
		TextView tv2 = (TextView)findViewById(R.id.textView2);
		TextView tv3 = (TextView)findViewById(R.id.textView3);
		ResourceUtil.setFontColor(ResourceUtil.getResourceTn(R.color.light_blue4), getResources(), tv1,tv2,tv3);
		findViewById(R.id.sure_layout).setBackgroundResource(ResourceUtil.getResource(R.color.vip_book_right));
		
		inflater = LayoutInflater.from(this);
		sure.setOnClickListener(this);
		cancel.setOnClickListener(this);
		
		selectDate1.setOnClickListener(this);
		date1 =  VeDate.getStringDateShort();
		tv_fromDate.setText(CommonUtil.getHotelDate(date1,false));
		
		// The starting intent must carry extras; getExtras() returns null without them and this
		// line would throw.
		response = (FlightEndorseInfoResponse) getIntent().getExtras().get("response");
		orderId = getIntent().getExtras().getString("orderId");
		if (response!=null) {
			// First draw of the segments, with nothing blocked and nothing checked, before any
			// passenger is chosen.
			initHd(null,null,false);
			initPassenger();
		}
		
	}
	private void initPassenger() {
		// With no passengers the list stays empty and passengerId is left as it was.
		if (response.getSes() == null || (response.getSes()!=null&&response.getSes().isEmpty())) {
			return;
		}
		passengerId.clear();
		passenger_layout.removeAllViews();
		for (int i = 0; i < response.getSes().size(); i++) {
			final FlightEndorseInfoResponse.Sen sen = response.getSes().get(i);
			View v = inflater.inflate(R.layout.flight_refund_endorse_passenger_layout, null);
			final ImageView passenger_check = (ImageView) v.findViewById(R.id.passenger_check);
			TextView passenger_name = (TextView) v.findViewById(R.id.passenger_name);
			TextView passenger_type = (TextView)v.findViewById(R.id.passenger_type);
			TextView passenger_id = (TextView)v.findViewById(R.id.passenger_id);
			// The view tag is the only record of the checked state; clicks compare against
			// "UNCHECK" to decide whether to add or remove.
			passenger_check.setTag("UNCHECK");
			setValueNoEmpty(passenger_id, (sen.getNum()));
			ResourceUtil.setBgColor(ResourceUtil.getResourceTn(R.color.deep_green), getResources(), passenger_type);
			setValueNoEmpty(passenger_type, FlightComms.setPassengerType(sen.getPtp()));
			setValueNoEmpty(passenger_name, (sen.getNma()));
			// Only passengers whose itinerary names at least one of the order's segments get a
			// checkbox and a click handler; the others are drawn but cannot be chosen.
			if (canChoose(sen.getIkt())) {
				passenger_check.setVisibility(View.VISIBLE);
				v.setOnClickListener (new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						if ("UNCHECK".equals(passenger_check.getTag())) {
							passenger_check.setTag("CHECKED");
							passenger_check.setImageResource(ResourceUtil.getResourceTn(R.drawable.checked));
							passengerId.add(sen.getSed());
						}else {
							passenger_check.setTag("UNCHECK");
							passenger_check.setImageResource(R.drawable.unchecked);
							passengerId.remove(sen.getSed());
						}
						// Redraws every segment with the blocked ids for the current passenger set
						// and no index checked, which also empties flgihtid.
						initHd(null,getHd(passengerId),false);
						for (int j = 0; j < getHd(passengerId).size(); j++) {
							System.err.println("不能改签的航段"+getHd(passengerId).get(j));
						}
					}
				});
				// With exactly one passenger and one segment, the passenger is pre-checked and the
				// redraw is asked to pre-check the one changeable segment.
				if (1==response.getSes().size()&&response.getGef()!=null&&1==response.getGef().size()) {
					passenger_check.setTag("CHECKED");
					passenger_check.setImageResource(ResourceUtil.getResourceTn(R.drawable.checked));
					passengerId.add(sen.getSed());
					initHd(null,getHd(passengerId),true);
				}
			}else {
				passenger_check.setVisibility(View.INVISIBLE);
			}
			passenger_layout.addView(v);
		}
	}
	/**
	 * Collects the ids of all segments in response order. Both canChoose and getHd start from this
	 * list.
	 */
	public List<String> getAllHdId() {
		List<String> list = new ArrayList<String>();
		for (int j = 0; j < response.getGef().size(); j++) {
			list.add(response.getGef().get(j).getVel());
		}
		return list;
	}
	/**
	 * Returns the ids of segments that the given passengers may not change, built from the comma
	 * list in each passenger's first Ikt. Example: segments A, B and C, and a passenger with hds
	 * "A,C", adds B. Two passengers can add the same id twice, which is why initHd counts through
	 * a HashSet. A blank hds replaces the whole result with every segment id instead of appending.
	 */
	public List<String> getHd(List<String> id) {
		List<String> unHD  = new ArrayList<String>();
		for (int j = 0; j < response.getSes().size(); j++) {
			for (int r = 0; r < id.size(); r++) {
				if (id.get(r).equals(response.getSes().get(j).getSed())) {
					List<FlightEndorseInfoResponse.Ikt> itks = response.getSes().get(j).getIkt();
					FlightEndorseInfoResponse.Ikt itks2 = itks.get(0);
					if (StringUtils.isNotBlank(itks2.getHds())) {
						List<String> list = new ArrayList<String>(getAllHdId());
						if (itks2.getHds().contains(",")) {
							String[] st = itks2.getHds().split(",");
							for (int k = 0; k < list.size(); k++) {
								for (int m = 0; m < st.length; m++) {
									if (list.get(k).equals(st[m])) {
										// Removing shifts the next item into slot k, so k is
										// stepped back to test that slot again.
										list.remove(k);
										k -= 1;
										break;
									}
								}
							}
						}else {
							// A single id with no comma is removed by value, dropping its first
							// match only.
							list.remove(itks2.getHds());
						}
						unHD.addAll(list);
					}else {
						unHD = new ArrayList<String>(getAllHdId());
					}
				}
			}
		}
		return unHD;
	}
	/**
	 * 乘机人的行程中包含任一航段时可选择
	 * @param passlist
	 * @return
	 */
	public boolean canChoose(List<FlightEndorseInfoResponse.Ikt> passlist) {
		List<String> list = new ArrayList<String>(getAllHdId());
		// Returns false when the passenger has no itinerary entries or the order has no segments.
		if (passlist==null||passlist.isEmpty()||list==null||list.isEmpty()) {
			return false;
		}
		for (FlightEndorseInfoResponse.Ikt item:passlist) {
			for (String hd:list) {
				// Example: hds "A,B" matches when A or B is one of the order's segment ids.
				if (StringUtils.isNotBlank(item.getHds())&&Arrays.asList(item.getHds().split(",")).contains(hd)) {
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Rebuilds all segment rows. no is the index, as a string, of the one row to show as checked;
	 * null or blank checks none. hds lists blocked segment ids. isDefaultChoosed checks the first
	 * clickable row, but only when exactly one segment is changeable. Example: 3 segments and hds
	 * [B, B] give canChange 3 − 1 = 2, so nothing is pre-checked.
	 */
	public void initHd(String no,List<String>hds,boolean isDefaultChoosed) {
		
		if (response.getGef() == null || (response.getGef()!=null&&response.getGef().isEmpty())) {
			
			return;
		}
		canChange = response.getGef().size();
		if(hds!=null&&!hds.isEmpty()){
			canChange -= new HashSet<String>(hds).size();
		}
		flgihtid.clear();
		hd_layout.removeAllViews();
		for (int i = 0; i < response.getGef().size(); i++) {
			
			final int index = i;
			final Gef gef = response.getGef().get(i);
			View view = inflater.inflate(ResourceUtil.getResourceTn(R.layout.flight_cabin_info_layout), null);
			final ImageView check_icon = (ImageView)view.findViewById(R.id.check_icon);
			TextView hkgsname = (TextView)view.findViewById(R.id.hkgsname);
			TextView flightno =(TextView)view.findViewById(R.id.flightno);
			ImageView flight_icon = (ImageView)view.findViewById(R.id.flight_icon);
			TextView airport1 = (TextView)view.findViewById(R.id.airport1);
			TextView airport2 = (TextView)view.findViewById(R.id.airport2);
			TextView time1 = (TextView)view.findViewById(R.id.time1);
			TextView time2 = (TextView)view.findViewById(R.id.time2);
			TextView cabin_info_date1 = (TextView)view.findViewById(R.id.cabin_info_date1);
			TextView cabin_info_date2 = (TextView)view.findViewById(R.id.cabin_info_date2);
			TextView cabin = (TextView)view.findViewById(R.id.cabin);
			TextView price = (TextView)view.findViewById(R.id.price);
			TextView tgq = (TextView)view.findViewById(R.id.tgq);
			LinearLayout linearLayout3 = (LinearLayout)view.findViewById(R.id.linearLayout3);
			linearLayout3.setVisibility(View.GONE);
			check_icon.setVisibility(View.VISIBLE);
			check_icon.setTag("UNCHECK");
			// no must parse as an int when it is not blank. Clicking an unchecked row passes its
			// own index, so at most one row is checked after that redraw.
			if (StringUtils.isNotBlank(no)&&Integer.parseInt(no)==i) {
				check_icon.setTag("CHECKED");
				check_icon.setImageResource(ResourceUtil.getResourceTn(R.drawable.jpcx_29));
				flgihtid.add(gef.getVel());
			}else {
				check_icon.setTag("UNCHECK");
				check_icon.setImageResource(ResourceUtil.getResourceTn(R.drawable.jpcx_11));
			}
			
			final TextView tv_unChoose = (TextView)view.findViewById(R.id.tv_unChoose);
			final RelativeLayout planeInfo_layout = (RelativeLayout)view.findViewById(R.id.planeInfo_layout) ;
			// Measures height once from the first drawn row, on its first pre-draw pass. Returning
			// false skips that frame so it is redrawn with the overlay height applied.
			if (height == 0) {
				ViewTreeObserver vto2 = planeInfo_layout.getViewTreeObserver(); 
		        vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { 
		            @Override 
		            public boolean onPreDraw() { 
		                height = planeInfo_layout.getMeasuredHeight(); 
		                if (tv_unChoose.getLayoutParams()!=null) {
		                	tv_unChoose.getLayoutParams().height = height;
						}
		                planeInfo_layout.getViewTreeObserver().removeOnPreDrawListener(this); 
		                return false; 
		            } 
		        }); 
			}
			if (StringUtils.isNotBlank(gef.getFno())&& gef.getFno().length() > 1) {
				// Looks up a drawable named "air_line_" plus the first two characters of the
				// flight number. A result of 0 means there is no such drawable, so the icon is
				// cleared.
				int id = CommonUtil.getResourceName("air_line_" + gef.getFno().substring(0, 2));
				if (id != 0) {
					Bitmap bm = BitmapFactory.decodeResource(context.getResources(), id);
					flight_icon.setImageBitmap(bm);
				} else {
					flight_icon.setImageBitmap(null);
				}
			
				if (FlightCityDao.queryLogoInfo(gef.getFno().substring(0, 2)).size()>0) {
					FlightLogoInfo startInfo = new FlightLogoInfo();
					startInfo = FlightCityDao.queryLogoInfo(gef.getFno().substring(0, 2)).get(0);
					setValueNoEmpty(hkgsname, startInfo.getName());
				}
				flightno.setText("|"+gef.getFno());
			}
			
			String air = gef.getAir();
			// air holds two 3-letter airport codes joined together: characters 0–3 are departure
			// and 3–6 arrival. Terminal text is appended when present.
			if (StringUtils.isNotBlank(air)&&air.length() > 2) {
				if (FlightCityDao.queryAirport(air.substring(0, 3)).size()>0) {
					AirPort startInfo = new AirPort();
					startInfo = FlightCityDao.queryAirport(air.substring(0, 3)).get(0);
					if (StringUtils.isNotBlank(gef.getFte())) {
						setValueNoEmpty(airport1,startInfo.getName()+gef.getFte());
					}else {
						setValueNoEmpty(airport1,startInfo.getName());
					}
				}
				if (StringUtils.isNotBlank(air)&&air.length() > 5) {
					AirPort startInfo = new AirPort();
					List<AirPort> airport = FlightCityDao.queryAirport(air.substring(3, 6));
					if (airport != null && airport.size() != 0) {
						startInfo = airport.get(0);
					} else {
						// An arrival code that is not in the table still shows the terminal, with
						// an empty airport name.
						startInfo.setName("");
					}
					if (StringUtils.isNotBlank(gef.getTte())) {
						setValueNoEmpty(airport2, startInfo.getName()+gef.getTte());
					}else {
						setValueNoEmpty(airport2, startInfo.getName());
					}
					
				}
			}
			if (StringUtils.isNotBlank(gef.getDpt())) {
				// The departure value is split on a space into a date part and a time part; either
				// is shown only if present.
				String [] times =gef.getDpt().split(" ");
				if (times.length>0) {
					setValueNoEmpty(cabin_info_date1,CommonUtil.getHotelDate(times[0],false));
				}
				if (times.length>1) {
					setValueNoEmpty(time1,times[1]);
				}
			}
			
			if (StringUtils.isNotBlank(gef.getTdt())) {
				String [] times =gef.getTdt().split(" ");
				if (times.length>0) {
					setValueNoEmpty(cabin_info_date2,CommonUtil.getHotelDate(times[0],false));
				}
				if (times.length>1) {
					setValueNoEmpty(time2,times[1]);
				}
			}
			if (StringUtils.isNotBlank(gef.getCab())) {
				cabin.setText(gef.getCab()+"舱");
			}
			tgq.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtils.showTGQDialog(gef.getQre(),FlightEndorseActivity.this);

				}
			});
			tv_unChoose.setVisibility(View.GONE);
			view.setClickable(true);
			// A blocked segment gets the overlay sized to the measured height and is made not
			// clickable, so no click listener is attached below.
			if (hds!=null&&!hds.isEmpty()) {
				for (int j = 0; j < hds.size(); j++) {
					if (gef.getVel().equals(hds.get(j))) {
						tv_unChoose.setVisibility(View.VISIBLE);
						tv_unChoose.getLayoutParams().height = height;
						view.setClickable(false);
					}
				}
			}
			hd_layout.addView(view);
			if (view.isClickable()) {
				view.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						if ("UNCHECK".equals (check_icon.getTag())) {
							initHd(String.valueOf(index),hds,false);
						}else {
							check_icon.setTag("UNCHECK");
							check_icon.setImageResource(ResourceUtil.getResourceTn(R.drawable.jpcx_11));
							flgihtid.remove(gef.getVel());
						}
					}
				});
				// Resetting the flag keeps the default choice to the first clickable row.
				if (isDefaultChoosed&&1==canChange) {
					isDefaultChoosed = false;
					check_icon.setTag("CHECKED");
					check_icon.setImageResource(ResourceUtil.getResourceTn(R.drawable.jpcx_29));
					flgihtid.add(gef.getVel());
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.sure:
			for (int i = 0; i < flgihtid.size(); i++) {
				Log.wtf("", flgihtid.get(i));
			}
			for (int i = 0; i < passengerId.size(); i++) {
				Log.d("", passengerId.get(i));
			}
			// Only runs toList when check() reports a passenger, a changeable segment and a chosen
			// segment.
			if (check()) {
				toList();
			} 
			break;
		case R.id.reason_layout:
			Intent intent_reason = new Intent(this, ContraryReasonActivity.class);
			intent_reason.putExtra("JUMP_FLAG","refundOrEndorse");
			startActivityForResult(intent_reason,553);
			break;
		case R.id.selectDate1:
			Intent i = new Intent(v.getContext(), CalendarActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("DATE", date1);
			i.putExtras(bundle);
			doActivityForResult(i, 102);
			break;
		default:
			break;
		}
	}
	/**
	 * Tests the conditions in order and shows only the first failing message: no passenger, then
	 * nothing changeable, then no segment chosen.
	 */
	private boolean check() {
		boolean flag = false;
		if (passengerId.size() < 1) {
			Toast.makeText(this, "请选择乘机人", Toast.LENGTH_SHORT).show();
		} 
		else if (canChange <= 0) {
			Toast.makeText(this, "抱歉，该订单没有可改签的航段", Toast.LENGTH_SHORT).show();
		} 
		else if (flgihtid.size()<1) {
			Toast.makeText(this, "没有选择改签航段", Toast.LENGTH_SHORT).show();
		} 
		else{
			flag = true;
		}
		return flag;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no data Intent, such as going back, leaves the date and reason unchanged.
		if (data!=null) {
			switch (requestCode) {
			case 102:
				String back_date = data.getStringExtra("BACK_DATE_DEPART");
				Log.w("TAG", "back_date======="+back_date);
				if(StringUtils.isNotBlank(back_date)){
					date1 = back_date;
					tv_fromDate.setText(CommonUtil.getHotelDate(date1,false));
				}
				break;
			case 553:
				rea = (Rea) data.getSerializableExtra("Rea");
				// Stores the chosen reason; toList sends its number as the reason code.
				setValueNoEmpty(tv_reason, rea.getRna());
				break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Builds the rebooking request from the chosen passengers and segments, puts it and the search
	 * inputs in DataCache with the rebooking flag set, and opens the flight list.
	 */
	public void toList() {
		String fromCode = "";
		String toCode = "";
		FlightEndorseContrast contrast = new FlightEndorseContrast();
		contrast.setOrderId(orderId);
		if (rea!=null) {
			contrast.setRefundReason(rea.getNo());
		}
		List<FlightEndorseContrast.Peoples> peoples = new ArrayList<FlightEndorseContrast.Peoples>();
		for (int i = 0; i < passengerId.size(); i++) {
			for (FlightEndorseInfoResponse.Sen sen : response.getSes()) {
				if (passengerId.get(i).equals(sen.getSed())) {
					FlightEndorseContrast.Peoples people = new FlightEndorseContrast.Peoples();
					people.setId(sen.getNum());
					people.setName(sen.getNma());
					people.setType(sen.getPtp());
					people.setNameId(sen.getSed());
					peoples.add(people);
				}
			}
		}
		contrast.setPeoples(peoples);
		// 航段
		List<FlightEndorseContrast.FlightHD> flightHDs = new ArrayList<FlightEndorseContrast.FlightHD>();
		String hkgs_gq = "";
		for (int i = 0; i < flgihtid.size(); i++) {
			for (Gef gef : response.getGef()) {
				if (flgihtid.get(i).equals(gef.getVel())) {
					// When several segments are chosen, the route codes come from the last
					// matching one with a full 6-character air value. A shorter value keeps the
					// earlier codes, or empty strings.
					if (gef.getAir().length() > 5) {
						fromCode = gef.getAir().substring(0, 3);
						toCode = gef.getAir().substring(3, 6);
					}
					FlightEndorseContrast.FlightHD flightHD = new FlightEndorseContrast.FlightHD();
					flightHD.setCab(gef.getCab());
					flightHD.setFno(gef.getFno());
					flightHD.setFromCity(fromCode);
					flightHD.setFromDatetime(gef.getDpt());
					flightHD.setFte(gef.getFte());
					flightHD.setTte(gef.getTte());
					flightHD.setHcId(gef.getVel());
					flightHD.setQre(gef.getQre());
					flightHD.setToCity(toCode);
					flightHD.setToDatetime(gef.getTdt());
					flightHDs.add(flightHD);
					hkgs_gq = gef.getFno();
					// The airline filter is the first two characters of the last chosen flight
					// number. A number of two characters or fewer is kept whole.
					if (StringUtils.isNotBlank(hkgs_gq)&&hkgs_gq.length()>2) {
						hkgs_gq = hkgs_gq.substring(0, 2);
					}
				}
			}
		}
		contrast.setFlightHDs(flightHDs);
		DataCache.setPassengerId(passengerId);
		DataCache.setFlgihtid(flgihtid);
		DataCache.setEndorseContact(contrast);
		Log.v("TAG", "DataCache.getEndorseContact().getOrderId():"
				+ DataCache.getEndorseContact().getOrderId());
		FlightSearchRequest flightSearchRequest = new FlightSearchRequest();
		Citys city = new Citys();
		// A code that is empty or not in the city table finds no city, and the name is not set.
		List<Citys> fromCitys = FlightCityDao.getCityName(fromCode);
		city = fromCitys.isEmpty() ? new Citys() : fromCitys.get(0);
		if (StringUtils.isNotBlank(city.getName())) {
			DataCache.setFromCityName(city.getName());
		}
		List<Citys> toCitys = FlightCityDao.getCityName(toCode);
		city = toCitys.isEmpty() ? new Citys() : toCitys.get(0);
		if (StringUtils.isNotBlank(city.getName())) {
			DataCache.setToCityName(city.getName());
		}
		flightSearchRequest.setDepartCity(fromCode);
		flightSearchRequest.setArrivalCity(toCode);
		DataCache.setStartDate(date1);
		// The airline filter is set only when a flight number was found, so the search otherwise
		// is not limited to one airline.
		if (StringUtils.isNotBlank(hkgs_gq)) {
			flightSearchRequest.setAirways(hkgs_gq);
		}
		DataCache.setEndorse(true);
		DataCache.setSearchRequest(flightSearchRequest);
		Intent is = new Intent(FlightEndorseActivity.this,FlightListActivity.class);
		// DataCache has to be filled before this call, since the list screen is given no extras.
		doActivity(is, false);
	}
	
}
