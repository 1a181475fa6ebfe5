/*
 * Loads one refund order with getRefundInfoByNo and fills the page from the result: status, fees,
 * flight and one row per ticket. The response is kept in a field that the original order link and
 * the cancel button later read. Cancelling goes through FlightComms.cancelFlightOrder and reloads
 * the detail on success. Leaving by the title back button or the back key always goes through
 * toOrderList.
 */
package cn.fenritor.vip.flight.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.FlightRefundDetailResponse;
import cn.fenritor.vip.flight.request.RefundOrderDetailRequest;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import org.apache.commons.lang.StringUtils;

/**
 * 退票单详情（getRefundInfoByNo）。extras：orderId 退票单号；fromWhere 0 从退票单列表进入（返回即关闭），
 * 其他值为刚申请退票后进入（返回时关闭预订流程页面并打开订单列表）。
 * 状态为已申请/待确认时可取消退票申请。
 */
public class FlightRefundOrderDetailActivity extends BaseAcitivty implements View.OnClickListener {
	private String orderId;
	private int fromWhere;
	private FlightRefundDetailResponse response;
	private TextView refund_id, refund_status, refund_apply_time, refund_reason, refund_flight;
	private TextView refund_fee, refund_service_fee, refund_total, toOrderDetail;
	private LinearLayout passenger_layout;
	private SubmitButton refund_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_refund_order_detail_layout);
		// Registered so that, when the page is entered after a refund application, toOrderList can
		// close it together with the rest of the booking flow.
		FlightActivityManger.getInstance().addActivity(this);
		orderId = getIntent().getStringExtra("orderId");
		// A missing extra gives 0, the list entry case, so leaving only closes this page.
		fromWhere = getIntent().getIntExtra("fromWhere", 0);
		TopView topView = (TopView) findViewById(R.id.flight_refund_detail_topview);
		topView.setTitle("退票单详情");
		topView.getBackButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toOrderList();
			}
		});
		refund_id = (TextView) findViewById(R.id.flight_refund_detail_id);
		refund_status = (TextView) findViewById(R.id.flight_refund_detail_status);
		refund_apply_time = (TextView) findViewById(R.id.flight_refund_detail_apply_time);
		refund_reason = (TextView) findViewById(R.id.flight_refund_detail_reason);
		refund_flight = (TextView) findViewById(R.id.flight_refund_detail_flight);
		refund_fee = (TextView) findViewById(R.id.flight_refund_detail_fee);
		refund_service_fee = (TextView) findViewById(R.id.flight_refund_detail_service_fee);
		refund_total = (TextView) findViewById(R.id.flight_refund_detail_total);
		toOrderDetail = (TextView) findViewById(R.id.flight_refund_detail_to_order);
		passenger_layout = (LinearLayout) findViewById(R.id.flight_refund_detail_passenger_layout);
		refund_cancel = (SubmitButton) findViewById(R.id.flight_refund_detail_cancel);
		toOrderDetail.setOnClickListener(this);
		refund_cancel.setOnClickListener(this);
		getRefundDetail();
	}

	private void getRefundDetail() {
		new WaitProgressDialog(this).startNetWork(true, new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onRequest() {
				RefundOrderDetailRequest request = new RefundOrderDetailRequest();
				// Only the refund number is set; changeOrderNo stays null and is left out of the
				// XML.
				request.setRefundOrderNo(orderId);
				return new RequestForJson().getRefundInfoByNo(request.toXML());
			}

			@Override
			public String onSuccess(String json) {
				FlightRefundDetailResponse resp = PraseJson.getPraseResponse(json, FlightRefundDetailResponse.class);
				if (resp == null) {
					// null is treated as a timeout; sts 0 stores the response and fills the page,
					// and any other status shows the server message or a fallback text.
					showToast("请求服务器超时");
				} else if (resp.getSts() == 0) {
					// response stays null until the first successful load, and a failed reload
					// keeps the earlier value.
					response = resp;
					setValue();
				} else {
					showToast(StringUtils.isNotBlank(resp.getErm()) ? resp.getErm() : "请求服务器异常");
				}
				return null;
			}
		});
	}

	private void setValue() {
		// The number sent back by the server is preferred; a blank rno falls back to the number
		// the page was opened with.
		setValueNoEmpty(refund_id, StringUtils.isNotBlank(response.getRno()) ? response.getRno() : orderId);
		refund_status.setText(FlightComms.getRefundStatus(response.getRfs()));
		refund_apply_time.setText("申请时间：" + StringUtils.trimToEmpty(response.getApt()));
		refund_reason.setText("退票原因：" + StringUtils.trimToEmpty(response.getRfr()));
		// Builds two lines: the flight number, two spaces, and the departure and arrival names
		// joined by →, then the departure time followed by the cabin with 舱 if one is set, for
		// example "X1  A→B" on the first line.
		refund_flight.setText(StringUtils.trimToEmpty(response.getFln()) + "  " + getAirportName(response.getDpc()) + "→"
				+ getAirportName(response.getArc()) + "\n" + StringUtils.trimToEmpty(response.getDpt())
				+ (StringUtils.isNotBlank(response.getCab()) ? "  " + response.getCab() + "舱" : ""));
		refund_fee.setText("退票手续费：¥" + FormatUtils.formatPrice(response.getRfe()));
		refund_service_fee.setText("服务费：¥" + FormatUtils.formatPrice(response.getFee()));
		refund_total.setText("应退合计：¥" + FormatUtils.formatPrice(response.getRep()));
		// The link to the original order appears only when the response names one, and onClick
		// reads getOrn() for it.
		toOrderDetail.setVisibility(StringUtils.isNotBlank(response.getOrn()) ? View.VISIBLE : View.GONE);
		passenger_layout.removeAllViews();
		if (response.getTks() != null) {
			for (FlightRefundDetailResponse.Tk tk : response.getTks()) {
				View v = getLayoutInflater().inflate(R.layout.flight_endorse_order_passenger_layout, null);
				setValueNoEmpty((TextView) v.findViewById(R.id.flight_endorse_passenger_title), tk.getPnm());
				setValueNoEmpty((TextView) v.findViewById(R.id.flight_endorse_card_number), tk.getIdn());
				setValueNoEmpty((TextView) v.findViewById(R.id.passenger_type), FlightComms.setPassengerType(tk.getPtp()));
				((TextView) v.findViewById(R.id.flight_endorse_price)).setText("应退：¥" + FormatUtils.formatPrice(tk.getRep()));
				passenger_layout.addView(v);
			}
		}
		// Cancelling is offered only for status 0 or 1; any other status, null included, hides the
		// button.
		refund_cancel.setVisibility("0".equals(response.getRfs()) || "1".equals(response.getRfs()) ? View.VISIBLE : View.GONE);
	}

	private String getAirportName(String code) {
		String name = StringUtils.isNotBlank(code) ? CommonUtil.getAirPortName(code) : "";
		return StringUtils.isNotBlank(name) ? name : StringUtils.trimToEmpty(code);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flight_refund_detail_to_order:
			Intent intent = new Intent(this, FlightOrderDetailActivity.class);
			intent.putExtra("orderId", response.getOrn());
			// fromWhere 3 is passed to the order detail page as its entry marker.
			intent.putExtra("fromWhere", 3);
			startActivity(intent);
			break;
		case R.id.flight_refund_detail_cancel:
			// Passes type 2, the value that FlightOrderCancelRequest's businessType comment gives
			// for a refund order. On success the detail is fetched again, so the status and the
			// cancel button reflect the cancellation.
			FlightComms.cancelFlightOrder(this, "你确定要取消退票申请吗？", 2, orderId, new FlightComms.ResultImpl() {
				@Override
				public void onResult(boolean isSuccess) {
					if (isSuccess) {
						getRefundDetail();
					}
				}
			}, true);
			break;
		default:
			break;
		}
	}

	/**
	 * 列表进入的直接关闭；刚申请退票进入的关闭预订流程页面并打开订单列表。两种情况都让列表刷新退票单。
	 */
	private void toOrderList() {
		FlightComms.refundReSet = true;
		if (fromWhere == 0) {
			finish();
		} else {
			// The flow's page list includes this activity, registered in onCreate, so this call
			// closes it as well before the order list opens.
			FlightActivityManger.getInstance().removeAllActivity();
			doActivity(FlightOrderListActivity.class, true);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Handling back on key up and returning true skips the base class's onKeyUp, so the
		// default back behaviour does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toOrderList();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
