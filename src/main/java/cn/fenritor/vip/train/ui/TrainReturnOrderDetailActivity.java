/*
 * Detail of one refund slip, built on TrainSubOrderDetailActivity. onCreate reads the slip number,
 * lets init set up the shared layout, and starts the first query. The base class sends query,
 * parses the reply into TrainReturnDetailResponse, checks sts and slip(), and only then calls
 * showDetail, which fills the views from the response's trd.
 */
package cn.fenritor.vip.train.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.train.request.TrainQueryReturnTicketRequest;
import cn.fenritor.vip.train.response.TrainOrderPassengerBean;
import cn.fenritor.vip.train.response.TrainReturnBean;
import cn.fenritor.vip.train.response.TrainReturnDetailResponse;
import cn.fenritor.vip.ui.hmydhk.R;

import org.apache.commons.lang.StringUtils;

/**
 * 退票单详情：按退票单号（extra "tpdh"）查询 searchTrainReturnTicketDetail，显示退票单号、状态、申请时间、车次行程、
 * 退票乘客、退款金额与手续费，可查看原订单。下拉或右上角刷新重新查询。
 */
public class TrainReturnOrderDetailActivity extends TrainSubOrderDetailActivity<TrainReturnDetailResponse> {

	/**
	 * Must be set before getDetail runs, because query builds the request from it.
	 */
	private String tpdh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tpdh = getIntent().getStringExtra("tpdh");
		// init sets the content view, so the fee label can only be found after this call.
		init(TrainReturnDetailResponse.class, "退票详情", "退票单号：", "退款金额：");
		((TextView) findViewById(R.id.train_sub_fee_label)).setText("退票手续费：");
		getDetail(true);
	}

	@Override
	String query() {
		TrainQueryReturnTicketRequest request = new TrainQueryReturnTicketRequest();
		request.setTpdh(tpdh);
		return new RequestForJson().searchTrainReturnTicketDetail(request.toXML());
	}

	@Override
	Object slip() {
		// A null trd makes the base class treat the reply as a failure and show erm.
		return response.getTrd();
	}

	@Override
	Intent orderIntent() {
		// Reached only after the base class has checked that response and slip() are non-null.
		return new Intent(this, TrainOrderDetailActivity.class).putExtra("ddbh", response.getTrd().getOrd());
	}

	@Override
	void showDetail() {
		TrainReturnBean bean = response.getTrd();
		SetViewUtils.setView((TextView) findViewById(R.id.train_sub_no), bean.getRno());
		SetViewUtils.setView((TextView) findViewById(R.id.train_sub_state), OrderUtils.getTrainReturnOrderState(bean.getTpz()));
		SetViewUtils.setView((TextView) findViewById(R.id.train_sub_time), "申请时间：" + StringUtils.trimToEmpty(bean.getSqr()));
		SetViewUtils.setView((TextView) findViewById(R.id.train_sub_train), bean.getCch() + "  " + bean.getSfm() + " - " + bean.getDdm());
		SetViewUtils.setView((TextView) findViewById(R.id.train_sub_date),
				"出发时间：" + CommonUtil.getOrderDate(bean.getSfr() + " " + bean.getSfs(), "yyyy-MM-dd HH:mm", true));
		// price shows "--" for a blank or non-numeric amount, and a formatted value with ¥
		// otherwise.
		SetViewUtils.setView((TextView) findViewById(R.id.train_sub_amount), price(bean.getTpe()));
		SetViewUtils.setView((TextView) findViewById(R.id.train_sub_fee), price(bean.getTpf()));
		LinearLayout passengers = (LinearLayout) findViewById(R.id.train_sub_passenger);
		// Cleared first so a refresh does not add the passengers twice.
		passengers.removeAllViews();
		// The per-passenger rows of tox win. The plain czr text is used only when tox is null, so
		// an empty tox list shows no passengers at all.
		if (response.getTox() != null) {
			for (TrainOrderPassengerBean model : response.getTox()) {
				passengers.addView(passengerRow(model));
			}
		} else if (StringUtils.isNotBlank(bean.getCzr())) {
			TextView names = new TextView(this);
			names.setText(bean.getCzr());
			passengers.addView(names);
		}
	}
}
