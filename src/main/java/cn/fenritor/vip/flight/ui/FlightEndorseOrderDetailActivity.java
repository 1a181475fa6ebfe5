/*
 * Shows one flight change order and lets the user act on it. Shortly after creation, and on each
 * pull-down, getFlightEndorse fetches the order by the orderId taken from the intent and stores
 * the parsed reply in response. setValue then fills the header texts, the original and new
 * itinerary cards, the passenger rows and the action buttons. Rendering also sets the fields fee
 * and passengerName, which get_produc later reads to build the payment product. The back arrow and
 * back key both go through toOrderList. Successful cancel or approval and returning from payment
 * all trigger a fresh fetch.
 */
package cn.fenritor.vip.flight.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.topview.BackArrowView;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.entity.FlightLogoInfo;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.FlightEndorseDetailResponse;
import cn.fenritor.vip.flight.request.RefundOrderDetailRequest;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 改签订单详情
 */
public class FlightEndorseOrderDetailActivity extends BaseAcitivty implements
		View.OnClickListener {
	TopView topview;
	BackArrowView arrowView;
	private String orderId;
	/**
	 * Overwritten by every fetch, even when parsing yields null, so it reflects the latest reply
	 * only; the toOrderDetail click checks it for null.
	 */
	private FlightEndorseDetailResponse response;
	private TextView endorse_id, endorse_status, endrose_applyTime,
			endrose_reason, endorse_price, toOrderDetail, endorse_fee;
	SubmitButton endorse_cancel, endorse_pay,endorse_approve;
	LinearLayout cabin_info_layout, passenger_layout;
	PullToRefreshScrollView refreshScrollView;
	/**
	 * Read from the "fromWhere" extra; 0 makes back simply finish, any other value clears the
	 * flight activity stack and opens the order list.
	 */
	int fromWhere = 0;
	/**
	 * Comma-joined passenger names built by initPassengerView and sent to payment as "cjrname";
	 * stays null until a reply with tickets arrives.
	 */
	String passengerName;
	/**
	 * Change total (chf plus fee) computed in setValue and sent as the payment price, so it is 0
	 * until an order has been rendered.
	 */
	double fee = 0;
	/**
	 * Taken from the "pst" extra; the value "0" is what lets setbtn show the pay button.
	 */
	String pst;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.flight_endorse_order_detail_layout);
		initView();
		 // The first load runs 500 ms later on the UI thread, with the pull-to-refresh header as
		 // the loading indicator and no progress dialog (showDialog false).
		 refreshScrollView.postDelayed(new Runnable() {
			 
	            @Override
	            public void run() {
	            	refreshScrollView.setRefreshing(true);
	                getFlightEndorse(false);
	            }
	        }, 500);
	}

	private void initView() {
		// Registering here lets FlightActivityManger.removeAllActivity in toOrderList close this
		// screen along with the other flight screens.
		FlightActivityManger.getInstance().addActivity(this);
		// orderId is the change order number later sent in the detail request and in the cancel
		// and approve calls.
		orderId = getIntent().getExtras().getString("orderId");
		topview = (TopView) findViewById(R.id.topview);
		endorse_price = (TextView) findViewById(R.id.endorse_price);
		toOrderDetail = (TextView) findViewById(R.id.toOrderDetail);
		endorse_id = (TextView) findViewById(R.id.endorse_id);
		endorse_status = (TextView) findViewById(R.id.endorse_status);
		endrose_applyTime = (TextView) findViewById(R.id.endrose_applyTime);
		endrose_reason = (TextView) findViewById(R.id.endrose_reason);
		endorse_fee = (TextView) findViewById(R.id.endorse_fee);
		cabin_info_layout = (LinearLayout) findViewById(R.id.flight_endorse_cabin_info_layout);
		passenger_layout = (LinearLayout) findViewById(R.id.flight_endorse_passenger_layout);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		TextView endorse_id_lint=(TextView)findViewById(R.id.endorse_id_lint);
		ResourceUtil.setFontColor(ResourceUtil.getResourceTn(R.color.deep_yello), getResources(), endorse_id,endorse_id_lint,endorse_status,endorse_fee,toOrderDetail);
		findViewById(R.id.hotel_bm_layout).setBackgroundResource(ResourceUtil.getResource(R.color.oranges_));
		endorse_cancel = (SubmitButton) findViewById(R.id.endorse_candel);
		endorse_pay = (SubmitButton) findViewById(R.id.endorse_pay);
		endorse_approve=(SubmitButton) findViewById(R.id.endorse_approve);
		toOrderDetail.setOnClickListener(this);
		// A pull-down refetches without a dialog; onSuccess ends the refresh animation whatever
		// the reply holds.
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getFlightEndorse(false);
			}
		});
		// The top back arrow takes the same route as the hardware back key.
		arrowView = topview.getBackButton();
		arrowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				toOrderList();
			}
		});
		// Without the "fromWhere" extra, fromWhere keeps its default 0.
		if (getIntent().getExtras() != null) {
			fromWhere = getIntent().getIntExtra("fromWhere", 0);
			pst=getIntent().getExtras().getString("pst");
		
		}
	}

	/**
	 * Requires response to be non-null with sts 0, which getFlightEndorse checks before calling.
	 */
	private void setValue() {
		setValueNoEmpty(endorse_id, response.getOrn());
		endorse_status.setText(FlightComms.getRefundStatus(response.getChs()));
		// One StringBuffer is reused for each label; setLength(0) clears it so texts do not pile
		// up.
		StringBuffer sb = new StringBuffer();
		sb.append("申请时间：").append(response.getApt());
		endrose_applyTime.setText(sb);
		sb.setLength(0);
		sb.append("改签原因：").append(response.getChr());
		endrose_reason.setText(sb);
		sb.setLength(0);
		sb.append("服务费：").append("¥")
				.append(FormatUtils.formatPrice(response.getFee()));
		endorse_fee.setText(sb);
		sb.setLength(0);
		// The label follows the sign of the total. Example: chf -10 with fee 20
		// shows "改签合计" over a total of 10.
		if (Arith.add(response.getChf(), response.getFee()) >= 0)
			sb.append("改签合计：").append("¥");
		else
			sb.append("应退合计：").append("¥");
		// The same sum decides the label above and is stored in fee for the payment product.
		fee=Arith.add(response.getChf(),response.getFee());
		sb.append(FormatUtils.formatPrice(fee));
		endorse_price.setText(sb);
		// Order matters: initPassengerView fills passengerName before any payment, and setbtn
		// reads response and pst last.
		initFlightRangeView();
		initPassengerView();
		setbtn();
	}

	public void toOrderList() {
		// fromWhere 0 returns to the previous screen; otherwise the flight stack is cleared and
		// the order list is opened fresh.
		if (fromWhere == 0)
			finish();
		else {
			FlightActivityManger.getInstance().removeAllActivity();
			doActivity(FlightOrderListActivity.class);
		}
		// Set on both paths, so whatever reads FlightComms.endorseReSet sees that this screen was
		// left.
		FlightComms.endorseReSet = true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning true without calling super stops the default back handling from also running
		// after toOrderList.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toOrderList();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	private void initFlightRangeView() {
		// Clearing first keeps refreshes from stacking extra copies of the two cards.
		cabin_info_layout.removeAllViews();
		View view = getLayoutInflater().inflate(
				ResourceUtil.getResourceTn(R.layout.flight_cabin_info_layout),
				null);
		TextView hkgsname = (TextView) view.findViewById(R.id.hkgsname);// 航空公司名称
		TextView flightno = (TextView) view.findViewById(R.id.flightno);// 航空公司号
		TextView flighttype = (TextView) view.findViewById(R.id.flighttype);// 航空公司型号
		ImageView flight_icon = (ImageView) view.findViewById(R.id.flight_icon);
		TextView airport1 = (TextView) view.findViewById(R.id.airport1);// 起飞城市名称
		TextView airport2 = (TextView) view.findViewById(R.id.airport2);// 降落城市名称
		TextView time1 = (TextView) view.findViewById(R.id.time1);// 起飞时间
		TextView time2 = (TextView) view.findViewById(R.id.time2);// 降落时间
		TextView cabin_info_date1 = (TextView) view
				.findViewById(R.id.cabin_info_date1);
		TextView cabin_info_date2 = (TextView) view
				.findViewById(R.id.cabin_info_date2);
		TextView flyTime = (TextView) view.findViewById(R.id.flyTime);
		LinearLayout layoutbottom = (LinearLayout) view
				.findViewById(R.id.layoutbottom);
		// The bottom row of the shared cabin layout is hidden for both cards.
		layoutbottom.setVisibility(View.GONE);
		TextView tv_a = (TextView) view.findViewById(R.id.tv_a);
		tv_a.setText("原航程信息");
		tv_a.setVisibility(View.VISIBLE);
		// The airline code is the flight number with "*" removed, first two characters: "*CA1234"
		// gives "CA" and the drawable name "air_line_CA". The number must keep at least two
		// characters after stripping.
		if (StringUtils.isNotBlank(response.getOfn())) {
			int imgId = CommonUtil.getResourceName("air_line_"
					+ response.getOfn().replace("*", "").substring(0, 2));
			// An id of 0 clears the icon instead of leaving an old bitmap.
			if (imgId != 0) {
				Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(), imgId);
				flight_icon.setImageBitmap(bitmap);
			} else {
				flight_icon.setImageBitmap(null);
			}
			List<FlightLogoInfo> s = FlightCityDao.queryLogoInfo(response
					.getOfn().replace("*", "").substring(0, 2));
			// The first matching row names the airline; with no match the name view is left
			// untouched.
			if (s.size() > 0) {
				FlightLogoInfo startInfo = new FlightLogoInfo();
				startInfo = s.get(0);
				setValueNoEmpty(hkgsname, startInfo.getName());
			}
			// "|" separates the airline name from the flight number.
			flightno.setText("|" + response.getOfn());
		}
		flighttype.setText("");
		setValueNoEmpty(airport1, response.getOea());
		setValueNoEmpty(airport2, response.getOra());
		// Only the first five characters are shown, e.g. "08:30:00" becomes "08:30"; a value of
		// exactly five characters fails the length check and is not shown.
		if (StringUtils.isNotBlank(response.getOpt())
				&& response.getOpt().length() > 5) {
			setValueNoEmpty(time1, response.getOpt().substring(0, 5));
		}
		if (StringUtils.isNotBlank(response.getOti())
				&& response.getOti().length() > 5) {
			setValueNoEmpty(time2, response.getOti().substring(0, 5));
		}
		// Both dates go through CommonUtil.getHotelDate with false.
		setValueNoEmpty(cabin_info_date1,
				CommonUtil.getHotelDate(response.getOcf(), false));
		setValueNoEmpty(cabin_info_date2,
				CommonUtil.getHotelDate(response.getOda(), false));
		// The cabin code plus "舱" goes into the flyTime view.
		if (StringUtils.isNotBlank(response.getOsc())) {
			flyTime.setText(response.getOsc() + "舱");
		}
		cabin_info_layout.addView(view);
		// The second card repeats the first for the new flight, using nfn, dea, ara, dpt, ati,
		// fda, ada and nsc.
		View view1 = getLayoutInflater().inflate(
				ResourceUtil.getResourceTn(R.layout.flight_cabin_info_layout),
				null);
		TextView hkgsname1 = (TextView) view1.findViewById(R.id.hkgsname);// 航空公司名称
		TextView flightno1 = (TextView) view1.findViewById(R.id.flightno);// 航空公司号
		TextView flighttype1 = (TextView) view1.findViewById(R.id.flighttype);// 航空公司型号
		ImageView flight_icon1 = (ImageView) view1
				.findViewById(R.id.flight_icon);
		TextView airporta = (TextView) view1.findViewById(R.id.airport1);// 起飞城市名称
		TextView airportb = (TextView) view1.findViewById(R.id.airport2);// 降落城市名称
		TextView timea = (TextView) view1.findViewById(R.id.time1);// 起飞时间
		TextView timeb = (TextView) view1.findViewById(R.id.time2);// 降落时间
		TextView cabin_info_datea = (TextView) view1
				.findViewById(R.id.cabin_info_date1);
		TextView cabin_info_dateb = (TextView) view1
				.findViewById(R.id.cabin_info_date2);
		TextView flyTime1 = (TextView) view1.findViewById(R.id.flyTime);
		LinearLayout layoutbottom1 = (LinearLayout) view1
				.findViewById(R.id.layoutbottom);
		layoutbottom1.setVisibility(View.GONE);
		TextView tv_a1 = (TextView) view1.findViewById(R.id.tv_a);
		tv_a1.setText("新航程信息");
		tv_a1.setVisibility(View.VISIBLE);
		if (StringUtils.isNotBlank(response.getNfn())) {
			int imgId = CommonUtil.getResourceName("air_line_"
					+ response.getNfn().replace("*", "").substring(0, 2));
			if (imgId != 0) {
				Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(), imgId);
				flight_icon1.setImageBitmap(bitmap);
			} else {
				flight_icon1.setImageBitmap(null);
			}
			List<FlightLogoInfo> s = FlightCityDao.queryLogoInfo(response
					.getNfn().replace("*", "").substring(0, 2));
			if (s.size() > 0) {
				FlightLogoInfo startInfo = new FlightLogoInfo();
				startInfo = s.get(0);
				setValueNoEmpty(hkgsname1, startInfo.getName());
			}
			flightno1.setText("|" + response.getNfn());
		}
		flighttype1.setText("");
		setValueNoEmpty(airporta, response.getDea());
		setValueNoEmpty(airportb, response.getAra());
		if (StringUtils.isNotBlank(response.getDpt())
				&& response.getDpt().length() > 5) {
			setValueNoEmpty(timea, response.getDpt().substring(0, 5));
		}
		if (StringUtils.isNotBlank(response.getAti())
				&& response.getAti().length() > 5) {
			setValueNoEmpty(timeb, response.getAti().substring(0, 5));
		}
		setValueNoEmpty(cabin_info_datea,
				CommonUtil.getHotelDate(response.getFda(), false));
		setValueNoEmpty(cabin_info_dateb,
				CommonUtil.getHotelDate(response.getAda(), false));
		if (StringUtils.isNotBlank(response.getNsc())) {
			flyTime1.setText(response.getNsc() + "舱");
		}
		cabin_info_layout.addView(view1);
	}

	private void initPassengerView() {
		// With no tickets, passengerName and the existing passenger rows are left as they were.
		if (response.getTks()!=null&& !response.getTks().isEmpty()) {
			passengerName="";
			passenger_layout.removeAllViews();
			// One pass builds the name list and the rows: names A, B, C give "A,B,C", with no
			// comma after the last.
			for (int i = 0; i < response.getTks().size(); i++) {
				if(i!=response.getTks().size()-1){
					passengerName=passengerName+response.getTks().get(i).getPnm()+",";
				}else{
					passengerName=passengerName+response.getTks().get(i).getPnm();
				}
				View v = getLayoutInflater().inflate(
						R.layout.flight_endorse_order_passenger_layout, null);
				TextView flight_endorse_passenger_title = (TextView) v
						.findViewById(R.id.flight_endorse_passenger_title);// 乘机人姓名
				TextView flight_endorse_card_number = (TextView) v
						.findViewById(R.id.flight_endorse_card_number);// 身份证号码
				TextView flight_endorse_price = (TextView) v
						.findViewById(R.id.flight_endorse_price);// 改签费
				TextView passenger_type = (TextView) v
						.findViewById(R.id.passenger_type);
				passenger_type.setText(FlightComms.setPassengerType(response
						.getTks().get(i).getPtp()));
				flight_endorse_card_number
						.setText(response.getTks().get(i).getIdn());
				flight_endorse_passenger_title.setText(response.getTks().get(i)
						.getPnm());
				StringBuffer sb=new StringBuffer();
				// Each row shows that passenger's own change fee (cfe), separate from the order
				// total.
				sb.append("改签费：").append("¥")
				.append(FormatUtils.formatPrice(response.getTks().get(i).getCfe()));
				flight_endorse_price.setText(sb);
				passenger_type.setBackgroundResource(ResourceUtil.getResourceTn(R.color.deep_green));
				flight_endorse_price.setTextColor(getResources().getColor(ResourceUtil.getResourceTn(R.color.deep_yello)));
				passenger_layout.addView(v);
			}
		}
	}

	public void getFlightEndorse(boolean showDialog) {
		// showDialog is passed to startNetWork; refresh paths pass false, the cancel and approve
		// callbacks pass true.
		new WaitProgressDialog(FlightEndorseOrderDetailActivity.this, false)
				.startNetWork(showDialog,
						new WaitProgressDialog.RequestCallBackImpl() {

							@Override
							public String onRequest() {
								RefundOrderDetailRequest request = new RefundOrderDetailRequest();
								// The change order number goes into the request, whose XML is
								// posted through getchangeOrderByNo; the raw JSON is handed on to
								// onSuccess.
								request.setChangeOrderNo(orderId);
								return new RequestForJson()
										.getchangeOrderByNo(request.toXML());
							}

							@Override
							public String onSuccess(String json) {
								// The refresh animation is ended before parsing, so it stops on
								// errors too.
								refreshScrollView.onRefreshComplete();
								response = PraseJson
										.getPraseResponse(json,
												FlightEndorseDetailResponse.class);
								// A null parse shows the timeout toast, a non-zero sts the server
								// error toast; only sts 0 renders.
								if (response != null) {
									if (response.getSts() == 0) {
										setValue();
									} else {
										showToast("请求服务器异常");
									}
								} else {
									showToast("请求服务器超时");
								}
								return null;
							}
						});
	}

	public void setbtn() {
		// All three buttons are hidden first so a refresh after a status change drops stale
		// buttons.
		endorse_cancel.setVisibility(View.GONE);
		endorse_approve.setVisibility(View.GONE);
		endorse_pay.setVisibility(View.GONE);
		// Traced by chs: "0" shows cancel; "1" shows cancel, approve when
		// DataCache.getFlightApprove3() is "1", and pay when pst is "0"; "2" shows pay only when
		// pst is "0"; any other value shows none.
		if ("0".equals(response.getChs())
				|| "1".equals(response.getChs()))  {
			endorse_cancel.setVisibility(View.VISIBLE);
			if("1".equals(response.getChs()) && "1".equals(DataCache.getFlightApprove3())){
				endorse_approve.setVisibility(View.VISIBLE);
			}
			if("0".equals(pst)){
				endorse_cancel.setVisibility(View.VISIBLE);
			}
		}
		if (("1".equals(response.getChs())||"2".equals(response.getChs())) &&"0".equals(pst)) {
			endorse_pay.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the linked flight order with its number and fromWhere 3.
		case R.id.toOrderDetail:
			if (response == null)
				break;
			Intent intent = new Intent(this, FlightOrderDetailActivity.class);
			intent.putExtra("orderId", response.getOrn());
			intent.putExtra("fromWhere", 3);
			startActivity(intent);
			break;
		// The Products from get_produc go to the payment list with where 1; request code 768 is
		// matched in onActivityResult.
		case R.id.endorse_pay:
			Intent intent1 = new Intent(this,PayListActivity.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("Products", get_produc());						
			intent1.putExtra("where", 1);
			intent1.putExtras(bundle);
			startActivityForResult(intent1, 768);
			break;
		case R.id.endorse_candel:
			// Cancels the change request with type 3 after the confirm prompt; a successful cancel
			// refetches with the dialog shown.
			FlightComms.cancelFlightOrder(v.getContext(), "你确定要取消改签申请吗？", 3, orderId, new FlightComms.ResultImpl() {
				
				@Override
				public void onResult(boolean success) {
					if(success){
						getFlightEndorse(true);
					} 
				}
			},true);
			break;
		case R.id.endorse_approve:
			// Sends orderId for approval with business code "JPGQ"; success refetches the order so
			// the buttons follow the new status.
			FlightComms.sendApporve(orderId, "JPGQ",v.getContext(), new FlightComms.ResultImpl() {
				
				@Override
				public void onResult(boolean success) {
					if(success){
						getFlightEndorse(true);
					}
				}
			});
			break;
		}
	}

	/**
	 * Reads response, fee and passengerName, so it depends on setValue having run for the current
	 * order.
	 */
	private Products get_produc() {
		Products p = new Products();
		p.setSubject("机票订单支付");
		p.setBody("机票订单支付");
		// ****订单号****
		p.setCldh(StringUtils.trimToEmpty(response.getOrn()));
		// The price is the total stored in fee, e.g. chf 30 plus fee 20 gives "50.0".
		p.setPrice(String.valueOf(fee));
		// ****支付业务类型****
		p.setYwtype("13");
		// A fresh value from VeDate.getNo(4) on each call.
		p.setResId(VeDate.getNo(4));
		Map<String, String> map_pay = new HashMap<String, String>();
		// ******乘机人姓名*****
		map_pay.put("cjrname", passengerName);
		// ****联系人手机号码****
		map_pay.put("callno", "");
		p.setMap(map_pay);
		p.setPnr(response.getPnr());
		return p;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any result code for request 768, including a cancelled payment, triggers a reload.
		if (requestCode == 768) {
			// 支付页面返回后刷新页面数据
			refreshScrollView.setRefreshing(true);
			getFlightEndorse(false);
		}
	}
}
