/*
 * Lets the user choose passengers and flight segments from a refund-info response passed in the
 * launching intent, then submits a refund application for that order. initView reads the extras,
 * getHd copies the first passenger's segments into cabinList, initHd draws one checkable row per
 * segment, and initPassenger draws passenger rows and redraws the segments with the non-refundable
 * ones locked. Checked passenger ids collect in passengerId and checked segment ids in flgihtid.
 * The confirm button runs check() and then applyRefund(), which joins both lists with commas and
 * sends them through a WaitProgressDialog. A refund reason can be picked in ContraryReasonActivity
 * under request code 553.
 */
package cn.fenritor.vip.flight.ui;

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
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DialogUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.ApplyResponse;
import cn.fenritor.vip.flight.bean.FlightRefundInfoResponse;
import cn.fenritor.vip.flight.bean.Gef;
import cn.fenritor.vip.flight.request.FlightApplyRefundRequest;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.contrary.ContraryReasonActivity;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FlightRefundActivity extends BaseAcitivty implements View.OnClickListener{
	private LinearLayout hd_layout;
	private LinearLayout passenger_layout;
	/**
	 * Holds the vel of each checked segment row; initHd clears it on every rebuild, so it only
	 * reflects rows drawn by the latest call.
	 */
	private List<String> flgihtid = new ArrayList<String>();
	/**
	 * Holds the sed of each checked passenger, in the order they were checked; removal is by
	 * value.
	 */
	private List<String> passengerId = new ArrayList<String>();
	FlightRefundInfoResponse response;
	private TextView tv_rule;
	private TextView sure;
	private TextView cancel;
	LayoutInflater inflater;
	/**
	 * Segment list of the first passenger only, used as the row template for every segment row.
	 */
	List<Gef> cabinList=new ArrayList<Gef>();
	private List<HBbool> HBbools;
	Rea rea;
	String orderId;
	private TextView tv_reason;
	/**
	 * Measured height of a segment's info block, shared by all rows; 0 means it has not been
	 * measured yet, and it is used to size the "unchoosable" overlay.
	 */
	int height=0;
	/**
	 * cabinList size minus hds size. Example: 3 segments and hds ["x"] gives 2. Because hds keeps
	 * duplicates, two passengers sharing one locked segment subtract 2.
	 */
	int canRefund=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_refund_layout);
		initView();
	}
	private void initView() {
		// Both extras are read here; when "response" is null the lists are never built and only
		// the buttons work.
		response=(FlightRefundInfoResponse) getIntent().getExtras().get("response");
		orderId=getIntent().getExtras().getString("orderId");
		tv_reason=(TextView) findViewById(R.id.tv_reason);
		passenger_layout=(LinearLayout) findViewById(R.id.passenger_layout);
		hd_layout=(LinearLayout) findViewById(R.id.hd_layout);
		tv_rule = (TextView) findViewById(R.id.tv_rule);
		sure=(TextView) findViewById(R.id.sure);
		cancel=(TextView) findViewById(R.id.cancel);
		TextView textView1 = (TextView) findViewById(R.id.textView1);
		TextView textView2 = (TextView) findViewById(R.id.textView2);
		ResourceUtil.setFontColor(ResourceUtil.getResourceTn(R.color.light_blue4), getResources(),textView1,textView2);
		sure.setOnClickListener(this);
		cancel.setOnClickListener(this);
		inflater=LayoutInflater.from(this);
		// getHd must run first because initHd draws nothing while cabinList is empty;
		// initPassenger then redraws the segments with the locked ones applied.
		if (response!=null) {
			getHd();
			initHd(null,null,false);
			initPassenger();
		}
		FlightActivityManger.getInstance().addActivity(this);
	}
	private void getHd() {
		// Segment rows come from the first passenger's gef list; other passengers' lists are only
		// read through getHds.
		if (response.getSes()!=null&&!response.getSes().isEmpty()
				&& response.getSes().get(0).getGef()!=null&&!response.getSes().get(0).getGef().isEmpty()){
			for (int i = 0; i < response.getSes().get(0).getGef().size(); i++) {
				cabinList.add(response.getSes().get(0).getGef().get(i));
			}
		}
	}
	/*
         * 加载乘机人。
         */
	private void initPassenger() {
		// With no passengers nothing is drawn and passengerId stays empty, so check() later blocks
		// submission.
		if (response.getSes()==null||(response.getSes()!=null&&response.getSes().isEmpty())) {
		}else {
			passengerId.clear();
			passenger_layout.removeAllViews();
			for (int i = 0; i < response.getSes().size(); i++) {
				final FlightRefundInfoResponse.Sen sen = response.getSes().get(i);
				View v = inflater.inflate(R.layout.flight_refund_endorse_passenger_layout, null);
				final ImageView passenger_check = (ImageView) v.findViewById(R.id.passenger_check);
				TextView passenger_name = (TextView) v.findViewById(R.id.passenger_name);
				TextView passenger_type = (TextView) v.findViewById(R.id.passenger_type);
				TextView passenger_id = (TextView) v.findViewById(R.id.passenger_id);
				setValueNoEmpty(passenger_id, sen.getNum());
				ResourceUtil.setBgColor(ResourceUtil.getResourceTn(R.color.deep_green), getResources(), passenger_type);
				setValueNoEmpty(passenger_type, FlightComms.setPassengerType(sen.getPtp()));
				setValueNoEmpty(passenger_name, sen.getNma());
				// A passenger is selectable only when none of their segments has tp "1"; otherwise
				// the check icon is hidden and a tap shows a toast.
				if (getHds(sen.getSed())) {//判断是否可以申请退票
					passenger_check.setTag("UNCHECK");
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The tag on the icon is the selection state. Toggling only edits
							// passengerId and does not redraw the segment rows.
							if ("UNCHECK".equals(passenger_check.getTag())) {
								passenger_check.setTag("CHECKED");
								passenger_check.setImageResource(ResourceUtil.getResourceTn(R.drawable.checked));
								passengerId.add(sen.getSed());
							}else {
								passenger_check.setTag("UNCHECK");
								passenger_check.setImageResource(R.drawable.unchecked);
								passengerId.remove(sen.getSed());
							}
						}
					});
				}else {
					passenger_check.setVisibility(View.INVISIBLE);
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ToastUtils.Toast_default(FlightRefundActivity.this, "不能重复申请退票");
						}
					});
				}
				passenger_layout.addView(v);
				boolean ischoosed = false;
				// With exactly one passenger and one segment, the passenger is preselected, and
				// ischoosed asks initHd to preselect the segment if exactly one stays refundable.
				if (1==response.getSes().size()&&(cabinList!=null&&1==cabinList.size())) {
					passenger_check.setTag("CHECKED");
					passenger_check.setImageResource(ResourceUtil.getResourceTn(R.drawable.checked));
					passengerId.add(sen.getSed());
					ischoosed = true;
				}
				// Runs once per passenger. Each call clears flgihtid and rebuilds every segment
				// row, so only the last call's rows remain, locked by the passengers selected so
				// far.
				initHd(null, getHds(passengerId),ischoosed);
			}
		}
	}
	//计算不可退的航班
	public List<String> getHds(List<String> passengerId){
		// Collects the vel of every tp "1" segment of each selected passenger. Duplicates are
		// kept, e.g. two passengers locked on segment "7" give ["7","7"].
		List<String> HD = new ArrayList<String>();
		for (int i = 0; i < passengerId.size(); i++) {
			for (int j = 0; j < response.getSes().size(); j++) {
				if (passengerId.get(i).equals(response.getSes().get(j).getSed())) {
					for (int k = 0; k < response.getSes().get(j).getGef().size(); k++) {
						if ("1".equals(response.getSes().get(j).getGef().get(k).getTp())) {
							HD.add(response.getSes().get(j).getGef().get(k).getVel());
						}
					}
				}
			}
		}
		return HD;
		
	}
	//乘机人没有不可退的航段时返回true
	public boolean getHds(String passengerId){
		for (int j = 0; j < response.getSes().size(); j++) {
			if (passengerId.equals(response.getSes().get(j).getSed())) {
				for (int k = 0; k < response.getSes().get(j).getGef().size(); k++) {
					if ("1".equals(response.getSes().get(j).getGef().get(k).getTp())) {
						return false;
					}
				}
			}
		}
		return true;
		
	}
	/*
	 * 初始化航段信息.
	 * no存放当前被选中的checkbox.
	 * hds存放所有的不予退票的航段.
	 * isDefaultChoose是布尔变量,用来判断是否可以加入flgihtid.
	 */
	public void initHd(final String no,final List<String> hds,boolean isDefaultChoose) {
		if (!cabinList.isEmpty()) {
			canRefund = cabinList.size();
			if(hds != null && !hds.isEmpty()){
				canRefund -= hds.size();
			}
			// Rebuilding from scratch is what keeps one segment checked at a time: tapping an
			// unchecked row calls initHd with that row's index, which unchecks all the others.
			flgihtid.clear();
			hd_layout.removeAllViews();
			for (int i = 0; i < cabinList.size(); i++) {
				final int finalI = i;
				final Gef gef=cabinList.get(i);
				View view = inflater.inflate(R.layout.flight_cabin_info_layout, null);
				final ImageView check_icon = (ImageView) view.findViewById(R.id.check_icon);
				TextView hkgsname = (TextView) view.findViewById(R.id.hkgsname);//航空公司名称
				TextView flightno = (TextView) view.findViewById(R.id.flightno);//航班号
				ImageView flight_icon = (ImageView) view.findViewById(R.id.flight_icon);//航空公司icon
				TextView airport1 = (TextView) view.findViewById(R.id.airport1);//出发机场
				TextView airport2 = (TextView) view.findViewById(R.id.airport2);//到达机场
				TextView time1 = (TextView) view.findViewById(R.id.time1);//起飞时间
				TextView time2 = (TextView) view.findViewById(R.id.time2);//降落时间
				TextView cabin_info_date1 = (TextView) view.findViewById(R.id.cabin_info_date1);//起飞日期
				TextView cabin_info_date2 = (TextView) view.findViewById(R.id.cabin_info_date2);//降落日期
				TextView view1 =  (TextView) view.findViewById(R.id.jjry);
				TextView cabin = (TextView) view.findViewById(R.id.cabin);//舱位
				TextView view2 = (TextView) view.findViewById(R.id.price);
				TextView tgq = (TextView) view.findViewById(R.id.tgq);//退改签按钮
				LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.linearLayout3);
				linearLayout3.setVisibility(View.GONE);
				check_icon.setVisibility(View.VISIBLE);
				
				check_icon.setTag("UNCHECK");
				// no is a row index as a string (from String.valueOf(finalI)); it is parsed only
				// when not blank, and null means no row is checked.
				if (StringUtils.isNotBlank(no)&&Integer.parseInt(no)==i) {
					check_icon.setTag("CHECKED");
					check_icon.setImageResource(ResourceUtil.getResourceTn(R.drawable.jpcx_29));
					flgihtid.add(gef.getVel());
				}else {
					check_icon.setTag("UNCHECK");
					check_icon.setImageResource(ResourceUtil.getResourceTn(R.drawable.jpcx_11));
				}
				ImageView imageView1 =  (ImageView) view.findViewById(R.id.imageView1);
				imageView1.setImageResource(ResourceUtil.getResourceTn(R.drawable.plane_18));
				ResourceUtil.setFontColor(ResourceUtil.getResourceTn(R.color.light_green2), getResources(), time1,time2);
				ResourceUtil.setFontColor(ResourceUtil.getResourceTn(R.color.deep_blue), getResources(), tgq);
				final TextView tv_unChoose = (TextView) view.findViewById(R.id.tv_unChoose);
				final RelativeLayout planeInfo_layout= (RelativeLayout) view.findViewById(R.id.planeInfo_layout);
				
				// Measured only once, since height is shared. The pre-draw listener reads the
				// measured height, sizes the overlay, removes itself and returns false to skip
				// that frame so the new height takes effect.
				if (0==height) {
					ViewTreeObserver viewTreeObserver = planeInfo_layout.getViewTreeObserver();
					viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
						@Override
						public boolean onPreDraw() {
							height=planeInfo_layout.getMeasuredHeight();
							if (tv_unChoose.getLayoutParams()!=null) {
								tv_unChoose.getLayoutParams().height=height;
							}
							planeInfo_layout.getViewTreeObserver().removeOnPreDrawListener( this); 
							return false;
						}
					});
				}
				
				if (StringUtils.isNotBlank(gef.getFno())&&gef.getFno().length()>1) {
					// The first two characters of fno form the airline code. For example, "CA1234"
					// looks up drawable "air_line_CA" and the logo info for "CA"; an id of 0 means
					// no drawable, so the icon is cleared.
					int imgId = CommonUtil.getResourceName("air_line_"+gef.getFno().substring(0, 2));
					if (0 != imgId) {
						Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
						flight_icon.setImageBitmap(bitmap);
					}else {
						flight_icon.setImageBitmap(null);
					}
					//设置航空公司全称。
					if(FlightCityDao.queryLogoInfo(gef.getFno().substring(0, 2)).size() > 0){
						 FlightLogoInfo startInfo = new FlightLogoInfo();
						 startInfo =   FlightCityDao.queryLogoInfo(gef.getFno().substring(0, 2)).get(0);
						 setValueNoEmpty(hkgsname, startInfo.getName());
					}
					flightno.setText("|"+gef.getFno());
				}
				String air =gef.getAir();
				// air carries the departure code in chars 0–3 and the arrival code in chars 3–6.
				// For example, "PEKSHA" gives "PEK" and "SHA", with the terminal (fte/tte)
				// appended to the name.
				if (StringUtils.isNotBlank(air)&&air.length()>2) {
					AirPort airPort = null;
					if(FlightCityDao.queryAirport(air.substring(0, 3)).size() > 0){
						 airPort = new AirPort();
						 airPort =   FlightCityDao.queryAirport(air.substring(0, 3)).get(0);
						 if (StringUtils.isNotBlank(gef.getFte())) {
							 setValueNoEmpty(airport1, airPort.getName()+gef.getFte());
						}else {
							setValueNoEmpty(airport1, airPort.getName());
						}
					}
					if (StringUtils.isNotBlank(air)&&air.length()>5) {
						airPort  = new AirPort();
						List<AirPort> airport = FlightCityDao.queryAirport(air.substring(3, 6));
						if(airport != null && airport.size() != 0){
							airPort = 	airport.get(0);
						 }else {
							 // An unknown arrival airport gets an empty name, so only the
							 // terminal, if any, is shown.
							 airPort.setName("");
						}
						if (StringUtils.isNotBlank(gef.getTte())) {
							setValueNoEmpty(airport2, airPort.getName()+gef.getTte());
						}else {
							setValueNoEmpty(airport2, airPort.getName());
						}
					}
				}
				if (StringUtils.isNotBlank(gef.getDpt())) {
					// Split on a space: the first part is a date reformatted by getHotelDate, and
					// the second part is shown unchanged as the time.
					String[] times = gef.getDpt().split(" ");
					if (times.length>0) {
						setValueNoEmpty(cabin_info_date1, CommonUtil.getHotelDate(times[0], false));
					}
					if (times.length>1) {
						setValueNoEmpty(time1, times[1]);
					}
				}
				if (StringUtils.isNotBlank(gef.getTdt())) {
					String[] times = gef.getTdt().split(" ");
					if (times.length>0) {
						setValueNoEmpty(cabin_info_date2, CommonUtil.getHotelDate(times[0], false));
					}
					if (times.length>1) {
						setValueNoEmpty(time2, times[1]);
					}
				}
				if (StringUtils.isNotBlank(gef.getCab())) {
					cabin.setText(gef.getCab()+"舱");
				}
				tgq.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtils.showTGQDialog(gef.getQre(),FlightRefundActivity.this);
					}
				});
				hd_layout.addView(view);
				// Tapping an unchecked row rebuilds all rows with this index and the same hds;
				// tapping a checked row only unchecks it locally.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if ("UNCHECK".equals(check_icon.getTag())) {
							initHd(String.valueOf(finalI), hds,false);
						}else {
							check_icon.setTag("UNCHECK");
							check_icon.setImageResource(R.drawable.jpcx_11);
							flgihtid.remove(gef.getVel());
						}
					}
				});
				// setClickable(false) must come after setOnClickListener above, because
				// registering a click listener makes a view clickable again; locked rows show the
				// overlay at the cached height.
				if (hds!=null&&!hds.isEmpty()) {
					for (int j = 0; j < hds.size(); j++) {
						if (gef.getVel().equals(hds.get(j))) {
							tv_unChoose.setVisibility(View.VISIBLE);
							tv_unChoose.getLayoutParams().height=height;
							view.setClickable(false);
						}
					}
				}
				// The flag is cleared after first use, so at most one row is preselected when
				// exactly one segment remains refundable.
				if (isDefaultChoose&&1==canRefund) {
					isDefaultChoose = false;
					
					check_icon.setTag("CHECKED");
					check_icon.setImageResource(R.drawable.jpcx_29);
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
			// Logs the selected ids before validation, whatever its outcome.
			for (int i = 0; i < flgihtid.size(); i++) {
				Log.wtf("", flgihtid.get(i));
			}
			for (int i = 0; i < passengerId.size(); i++) {
				Log.d("", passengerId.get(i));
			}
			if (check()) {
				applyRefund();
			}
			break;
		// Opens the reason picker; the result arrives in onActivityResult under the same code 553.
		case R.id.reason_layout:
			Intent intent = new Intent(this, ContraryReasonActivity.class);
			intent.putExtra("JUMP_FLAG", "refundOrEndorse");
			startActivityForResult(intent, 553);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent is ignored and resultCode is not checked; any returned Rea replaces the
		// previous reason.
		if(data != null && requestCode == 553){
			rea = (Rea)data.getSerializableExtra("Rea");
			setValueNoEmpty(tv_reason, rea.getRna());
		}
	}
	/*
	 * 整体验证未通过则不允许退票.
	 * 目前验证了 ：1.至少选中一个乘机人。2.航段不能全是无法退票。3.必须选择航段。
	 */
	private boolean check() {
		boolean result = false;
		// The checks run in a fixed order, and only the first failing condition's toast is shown.
		if (passengerId.size() < 1) {
			Toast.makeText(this, "请选择乘机人", Toast.LENGTH_SHORT).show();
		} else if(canRefund <= 0){
			Toast.makeText(this, "抱歉，该订单没有可退航段", Toast.LENGTH_SHORT).show();
		} else if(flgihtid.size() < 1){
			Toast.makeText(this, "请选择退票航段", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}
	public void applyRefund() {
		// onRequest builds and sends the request; onSuccess receives the JSON reply.
		new WaitProgressDialog(this).startNetWork(true, new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				// This local variable shadows the response field.
				ApplyResponse response = PraseJson.getPraseResponse(json, ApplyResponse.class);
				if (response!=null) {
					// Status 0 opens the refund detail screen with the returned rid and fromWhere
					// 1. Otherwise erm is shown in a dialog, or a generic toast appears when erm
					// is blank.
					if (response.getSts() == 0) {
						Intent intent=new Intent(FlightRefundActivity.this,FlightRefundOrderDetailActivity.class);
						intent.putExtra("orderId", response.getRid());
						intent.putExtra("fromWhere", 1);
						startActivity(intent);
					}else {
						if (StringUtils.isNotBlank(response.getErm())) {
							CustomDialog candelDialog = new CustomDialog(context);
							candelDialog.setMessage(response.getErm()).setLeftButton("确定", null).show();
						}else {
							showToast("抱歉暂时无法申请退票");
						}
					}
				}else {
					showToast("服务器未响应");
				}
				return null;
			}
			@Override
			public String onRequest() {
				FlightApplyRefundRequest request = new FlightApplyRefundRequest();
				// The reason is optional; without one, the request carries no reason fields.
				if(rea != null){
				request.setRefundReason(rea.getNo());
				request.setReasonName(rea.getRna());
				}String passengeridss = "";
				String flightidss = "";
				// Ids are joined with a trailing comma that is then cut at the last comma, e.g.
				// ["a","b"] gives "a,b,", then "a,b". check() has ensured both lists are
				// non-empty, so a comma always exists.
				for (String s : passengerId) {
					passengeridss = passengeridss+s+",";
				}
				passengeridss = passengeridss.substring(0, passengeridss.lastIndexOf(","));
				for (String s : flgihtid) {
					flightidss = flightidss+s +",";
				}
				flightidss = flightidss.substring(0, flightidss.lastIndexOf(","));
				request.setOrderNo(orderId);
				request.setPassengerId(passengeridss);
				request.setFlightId(flightidss);
				Log.v("TAG", request.toXML());
				// The request is serialized to XML and sent through
				// RequestForJson.applyTicketRefund, whose result is returned to the dialog.
				return new RequestForJson().applyTicketRefund(request.toXML());
			}
		});
	}
	
}
