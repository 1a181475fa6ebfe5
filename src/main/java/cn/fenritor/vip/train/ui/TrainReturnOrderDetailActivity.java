package cn.fenritor.vip.train.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.request.TrainQueryReturnTicketRequest;
import cn.fenritor.vip.train.response.TrainOrderPassengerBean;
import cn.fenritor.vip.train.response.TrainReturnBean;
import cn.fenritor.vip.train.response.TrainReturnDetailResponse;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.apache.commons.lang.StringUtils;

/**
 * 退票单详情：按退票单号（extra "tpdh"）查询 searchTrainReturnTicketDetail，显示退票单号、状态、申请时间、车次行程、
 * 退票乘客、退款金额与手续费，可查看原订单。下拉或右上角刷新重新查询。
 */
public class TrainReturnOrderDetailActivity extends BaseAcitivty {

	private String tpdh;
	private TrainReturnDetailResponse response;
	private PullToRefreshScrollView refreshScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_sub_order_detail_layout);
		tpdh = getIntent().getStringExtra("tpdh");
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle("退票详情");
		topView.setRightButtonBg(R.drawable.flight_btn_titlebar_refresh);
		topView.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				getDetail(true);
			}
		});
		((TextView) findViewById(R.id.train_sub_no_label)).setText("退票单号：");
		((TextView) findViewById(R.id.train_sub_amount_label)).setText("退款金额：");
		((TextView) findViewById(R.id.train_sub_fee_label)).setText("退票手续费：");
		findViewById(R.id.train_sub_order_bottom).setVisibility(View.GONE);
		findViewById(R.id.train_sub_see_order).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (response != null && response.getTrd() != null) {
					Intent intent = new Intent(TrainReturnOrderDetailActivity.this, TrainOrderDetailActivity.class);
					intent.putExtra("ddbh", response.getTrd().getOrd());
					startActivity(intent);
				}
			}
		});
		findViewById(R.id.train_sub_main_layout).setVisibility(View.GONE);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getDetail(false);
			}
		});
		getDetail(true);
	}

	private void getDetail(boolean showDialog) {
		new WaitProgressDialog(this, true).startNetWork(showDialog, new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onRequest() {
				TrainQueryReturnTicketRequest request = new TrainQueryReturnTicketRequest();
				request.setTpdh(tpdh);
				return new RequestForJson().searchTrainReturnTicketDetail(request.toXML());
			}

			@Override
			public String onSuccess(String json) {
				refreshScrollView.onRefreshComplete();
				response = PraseJson.getPraseResponse(json, TrainReturnDetailResponse.class);
				if (response == null) {
					return getString(R.string.network_err);
				}
				if (response.getSts() != 0 || response.getTrd() == null) {
					return StringUtils.defaultIfEmpty(response.getErm(), getString(R.string.network_err));
				}
				showDetail();
				return null;
			}
		}, "1");
	}

	private void showDetail() {
		TrainReturnBean bean = response.getTrd();
		SetViewUtils.setView((TextView) findViewById(R.id.train_sub_no), bean.getRno());
		SetViewUtils.setView((TextView) findViewById(R.id.train_sub_state), OrderUtils.getTrainReturnOrderState(bean.getTpz()));
		SetViewUtils.setView((TextView) findViewById(R.id.train_sub_time), "申请时间：" + StringUtils.trimToEmpty(bean.getSqr()));
		SetViewUtils.setView((TextView) findViewById(R.id.train_sub_train), bean.getCch() + "  " + bean.getSfm() + " - " + bean.getDdm());
		SetViewUtils.setView((TextView) findViewById(R.id.train_sub_date),
				"出发时间：" + CommonUtil.getOrderDate(bean.getSfr() + " " + bean.getSfs(), "yyyy-MM-dd HH:mm", true));
		SetViewUtils.setView((TextView) findViewById(R.id.train_sub_amount), price(bean.getTpe()));
		SetViewUtils.setView((TextView) findViewById(R.id.train_sub_fee), price(bean.getTpf()));
		LinearLayout passengers = (LinearLayout) findViewById(R.id.train_sub_passenger);
		passengers.removeAllViews();
		if (response.getTox() != null) {
			for (TrainOrderPassengerBean model : response.getTox()) {
				passengers.addView(passengerRow(this, model));
			}
		} else if (StringUtils.isNotBlank(bean.getCzr())) {
			TextView names = new TextView(this);
			names.setText(bean.getCzr());
			passengers.addView(names);
		}
		findViewById(R.id.train_sub_main_layout).setVisibility(View.VISIBLE);
	}

	static String price(String value) {
		if (StringUtils.isNotBlank(value) && CommonUtil.isNumeric(value)) {
			return "¥" + FormatUtils.formatPrice(Double.parseDouble(value));
		}
		return "--";
	}

	/**
	 * A passenger row as on the order detail: name, coach and seat, seat type, certificate type
	 * and number, and the child icon for crl "2".
	 */
	static View passengerRow(BaseAcitivty activity, TrainOrderPassengerBean model) {
		View v = activity.getLayoutInflater().inflate(R.layout.trian_order_passanger_layout, null);
		((TextView) v.findViewById(R.id.train_order_passanger_name)).setText(model.getCzr());
		((TextView) v.findViewById(R.id.ticket_seat)).setText(model.getCxi());
		((TextView) v.findViewById(R.id.ticket_seat_type)).setText(FormatUtils.getTrainSeatType(model.getZwl()));
		((TextView) v.findViewById(R.id.tv_passanger_type)).setText(FormatUtils.getTrainCertType(model.getZjl()));
		((TextView) v.findViewById(R.id.tv_passanger_ID)).setText(model.getZjh());
		v.findViewById(R.id.passangerType_imng).setBackgroundResource(
				"2".equals(model.getCrl()) ? R.drawable.passenger_type_b : R.drawable.passenger_type_a);
		return v;
	}
}
