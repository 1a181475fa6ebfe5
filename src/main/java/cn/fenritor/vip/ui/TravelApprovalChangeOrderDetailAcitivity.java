/*
 * Shows one business-trip rebooking order that awaits approval and lets the user approve or reject
 * it. The order number and a flag come from the launching intent. refreshOrderData runs on each
 * onResume, on each pull-to-refresh and after each successful approval: it fetches the detail
 * through a WaitProgressDialog and, when the status is 0, stores apodno, shows or hides the
 * approve/reject bar and rebuilds the header and trip rows. The approve and reject buttons send
 * apodno, so they need at least one load that returned status 0.
 */
package cn.fenritor.vip.ui;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.ChangeOrderDetailRequest;
import cn.fenritor.vip.ui.response.ChangeOrderDetailResponse;
import cn.fenritor.vip.ui.response.Traffice;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 出差订单改签详情
 * 负责做审批改签的动作
 */
public class TravelApprovalChangeOrderDetailAcitivity extends BaseAcitivty implements View.OnClickListener {

	/**
	 * Holds the applicant, reason and price rows that refreshBaseinfoView fills.
	 */
	private LinearLayout baseinfo_layout;

	/**
	 * Order number from the ORDER_NO extra; it is the only input to the detail request.
	 */
	private String orderNo;

	private PullToRefreshScrollView scrollview;

	/**
	 * Gets one inflated row per trip segment and is cleared before each non-empty rebuild.
	 */
	private LinearLayout travel_records_layout;

	/**
	 * Order number returned in the detail response, null until the first load with status 0; both
	 * buttons send this value, not orderNo.
	 */
	private String apodno;

	/**
	 * Read from the currentFlag extra, or -1 when the extra is absent. Only 0 lets the
	 * approve/reject bar show. A successful reject sets it to 1 and an approve sets it to 2, so
	 * the next load hides the bar.
	 */
	private int currentFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_approval_change_order_detail_layout);
		// Intent data is read before the widgets are wired, so orderNo is set before any refresh
		// can run.
		init_intent_data();
		init_wedgit();

	}

	// 注册控件
	private void init_wedgit() {
		Button nopass = (Button) findViewById(R.id.travel_approval_change_order_detail_bottom_nopass);
		Button pass = (Button) findViewById(R.id.travel_approval_change_order_detail_bottom_pass);
		baseinfo_layout = (LinearLayout) findViewById(R.id.travel_approval_change_order_detail_baseinfo_layout);
		scrollview = (PullToRefreshScrollView) findViewById(R.id.travel_approval_change_order_detail_scrollview);
		travel_records_layout = (LinearLayout) findViewById(R.id.travel_approval_change_order_detail_travel_records_layout);
		nopass.setOnClickListener(this);
		pass.setOnClickListener(this);
		scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				refreshOrderData();
			}
		});
	}

	// 接收从上一个acitity传递的数据
	private void init_intent_data() {
		orderNo = getIntent().getStringExtra("ORDER_NO");
		currentFlag = getIntent().getIntExtra("currentFlag", -1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the screen, including the first display after onCreate.
		refreshOrderData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 不同意改签
		case R.id.travel_approval_change_order_detail_bottom_nopass:
			// Rejects with the fixed type "9" and the loaded apodno. On success the list shows its
			// refreshing state and currentFlag becomes 1 before the reload, which then hides the
			// bottom bar.
			FlightComms.approveOrder(context, false, new FlightComms.ResultImpl() {
				public void onResult(boolean result) {
					if (result) {
						scrollview.setRefreshing(true);
						currentFlag = 1;
						refreshOrderData();
					}
				}
			}, "9", apodno);
			break;
		// 同意改签
		case R.id.travel_approval_change_order_detail_bottom_pass:
			// Same call with true for approval; currentFlag 2 likewise hides the bar after the
			// reload.
			FlightComms.approveOrder(context, true, new FlightComms.ResultImpl() {
				public void onResult(boolean result) {
					if (result) {
						scrollview.setRefreshing(true);
						currentFlag = 2;
						refreshOrderData();
					}
				}
			}, "9", apodno);
			break;
		}
	}

	private void refreshOrderData() {
		new WaitProgressDialog(TravelApprovalChangeOrderDetailAcitivity.this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				// Refreshing ends first, so the spinner stops even when the body is blank or fails
				// to parse.
				scrollview.onRefreshComplete();
				if (StringUtils.isNotBlank(json)) {
					ChangeOrderDetailResponse po = PraseUtils.parseJson(json, ChangeOrderDetailResponse.class);
					// sts is compared as text, so only a status that prints as "0" updates the
					// screen; any other result leaves the previous content in place.
					if (po != null && StringUtils.equals("0", String.valueOf(po.getSts()))) {
						// 简易的判断,只有审核中的单子才能操作,审核完后就不能再次审核了
						apodno = po.getApodno();
						// The bar shows only when currentFlag is 0 and cksts is "0" or "1". For
						// example, flag 0 with cksts "2" hides it, and so does flag -1.
						SetViewUtils.setVisible(findViewById(R.id.travel_approval_change_order_detail_bottom_layout), currentFlag == 0 && (StringUtils.equals("0", po.getCksts()) || StringUtils.equals("1", po.getCksts())));
						refreshBaseinfoView(po);
						refreshTravelView(po.getTrfs());
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				ChangeOrderDetailRequest r = new ChangeOrderDetailRequest();
				r.setApplyOrderNo(orderNo);
				// The request carries only orderNo and is sent as XML.
				return new RequestForJson().getChangeOrderDetail(r.toXML());
			}
		});

	}

	private void refreshBaseinfoView(ChangeOrderDetailResponse response) {
		// The order number label is looked up on the whole activity; the other three views are
		// looked up inside baseinfo_layout.
		SetViewUtils.setView((TextView) findViewById(R.id.travel_approval_change_order_detail_orderno), "订单号:" + response.getApodno());
		SetViewUtils.setView((TextView) baseinfo_layout.findViewById(R.id.travel_approval_change_order_detail_baseinfo_applicant), response.getCgunm());
		SetViewUtils.setView((TextView) baseinfo_layout.findViewById(R.id.travel_approval_change_order_detail_baseinfo_matters), response.getTrs());
		SetViewUtils.setView((TextView) baseinfo_layout.findViewById(R.id.travel_approval_change_order_detail_baseinfo_price), "¥" + FormatUtils.formatPrice(response.getApr()));

	}

	@TargetApi(17)
	private void refreshTravelView(ArrayList<Traffice> listData) {
		// A null or empty list returns before removeAllViews, so rows from an earlier load stay on
		// screen.
		if (listData != null && !listData.isEmpty()) {
			// Clearing first keeps repeated refreshes from stacking duplicate rows.
			travel_records_layout.removeAllViews();
			for (int i = 0; i < listData.size(); i++) {
				Traffice trf = listData.get(i);
				// The row is inflated with no parent, so its layout params are set by hand below
				// before it is added.
				View itemView = getLayoutInflater().inflate(R.layout.travel_approval_change_order_detail_travel_item, null);
				RelativeLayout view_pain = (RelativeLayout) itemView.findViewById(R.id.travel_approval_change_order_detail_travel_item_pain_layout);
				TextView view_pain_bg = (TextView) itemView.findViewById(R.id.travel_approval_change_order_detail_travel_item_pain_bg);
				LinearLayout view_change = (LinearLayout) itemView.findViewById(R.id.travel_approval_change_order_detail_travel_item_change_layout);

				// 订单信息部分
				SetViewUtils.setView((TextView) itemView.findViewById(R.id.travel_approval_change_order_detail_travel_item_pain_tra), trf.getTvnm() + CommonUtil.getHotelDate(trf.getOdtd(), true) + trf.getOdtr());
				SetViewUtils.setView((TextView) itemView.findViewById(R.id.travel_approval_change_order_detail_travel_item_pain_price), "¥" + FormatUtils.formatPrice(trf.getOdp()));
				// 改签后信息
				SetViewUtils.setView((TextView) itemView.findViewById(R.id.travel_approval_change_order_detail_travel_item_change_tra), trf.getTvnm() + CommonUtil.getHotelDate(trf.getDpdt(), true) + trf.fromatTravelShwo());
				SetViewUtils.setView((TextView) itemView.findViewById(R.id.travel_approval_change_order_detail_travel_item_change_price), "¥" + FormatUtils.formatPrice(trf.getTrcst()));

				// The reason row is hidden when rmk is null, empty or only whitespace.
				SetViewUtils.setVisible(itemView.findViewById(R.id.travel_approval_change_order_detail_travel_item_change_reason_layout), StringUtils.isNotBlank(trf.getRmk()));
				SetViewUtils.setView((TextView) itemView.findViewById(R.id.travel_approval_change_order_detail_travel_item_change_reason), trf.getRmk()); // 改签原因
				SetViewUtils.setView((TextView) itemView.findViewById(R.id.travel_approval_change_order_detail_travel_item_change_poundage), "¥" + FormatUtils.formatPrice(trf.getRtf())); // 手续费
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// An 8dp top margin, converted to pixels for this screen, separates consecutive
				// rows.
				param.setMargins(0, ScreenUtils.dip2px(this, 8), 0, 0);
				itemView.setLayoutParams(param);
				travel_records_layout.addView(itemView);
			}
		}
	}

}
