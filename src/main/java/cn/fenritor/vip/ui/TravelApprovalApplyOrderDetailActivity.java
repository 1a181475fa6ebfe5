/*
 * Shows one travel application order for approval. The order number comes from the launching
 * Intent. Each resume or pull-down refresh fetches the order detail and fills a base-info section,
 * plus one inflated row per traffic segment and per hotel. The pass and reject buttons call
 * FlightComms.approveOrder; on success they set currentFlag to 1 or 2, drop the cached
 * approval-log dialog and refetch, which hides the button bar because it shows only while
 * currentFlag is 0. Approval logs are fetched on demand and kept as a CustomDialog in
 * approveLogsDialog, and the change-record link forwards the order number and currentFlag to the
 * change-order screen.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.FlightComms.ResultImpl;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.ApplyOrderDetailRequest;
import cn.fenritor.vip.ui.request.QueryApproveLogRequest;
import cn.fenritor.vip.ui.response.ApplyOrderDetailResponse;
import cn.fenritor.vip.ui.response.ApplyOrderDetailResponse.Hotel;
import cn.fenritor.vip.ui.response.QueryApproveLogResponse;
import cn.fenritor.vip.ui.response.QueryApproveLogResponse.Approvelog;
import cn.fenritor.vip.ui.response.Traffice;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 差旅申请单审批(显示-出差-详细规则不取)
 * 
 */
public class TravelApprovalApplyOrderDetailActivity extends BaseAcitivty
		implements OnClickListener {
	/**
	 * Order number from the "ORDER_NO" extra; it is sent in both requests and the approval call,
	 * and forwarded to the change screen.
	 */
	private String invoicesNo;
	private PullToRefreshScrollView scrollview;
	private LinearLayout baseinfo_layout, travle_layout;
	/**
	 * Shown only when the response's ifcg is "1"; its text carries the change count.
	 */
	private TextView changerecord;
	/** 跳转进页面时的页面功能 **/
	private int currentFlag;

	private Button bottom_nopass, bottom_pass;
	/** 审批跟踪记录 **/
	CustomDialog approveLogsDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_approval_apply_order_detail_layout);
		// Intent data is read before the widgets are wired, and the first fetch happens in
		// onResume, which runs after onCreate, so invoicesNo is already set when the request is
		// built.
		init_intent_data();
		init_widget();
	}

	private void init_widget() {
		TextView approval_records = (TextView) findViewById(R.id.travle_approval_apply_orer_detail_approval_records);
		changerecord = (TextView) findViewById(R.id.travel_approval_apply_order_detail_changerecord);
		bottom_nopass = (Button) findViewById(R.id.travel_approval_apply_order_detail_bottom_nopass);
		bottom_pass = (Button) findViewById(R.id.travel_approval_apply_order_detail_bottom_pass);
		baseinfo_layout = (LinearLayout) findViewById(R.id.travel_approval_apply_order_detail_baseinfo_layout);
		travle_layout = (LinearLayout) findViewById(R.id.travle_approval_apply_orer_detail_travle_layout);
		scrollview = (PullToRefreshScrollView) findViewById(R.id.travel_approval_apply_order_detail_scrollview);
		// Only a downward pull from the top triggers the listener, and that reloads the whole
		// order.
		scrollview.setMode(Mode.PULL_FROM_START);
		approval_records.setOnClickListener(this);
		changerecord.setOnClickListener(this);
		bottom_nopass.setOnClickListener(this);
		bottom_pass.setOnClickListener(this);
		scrollview.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getOrderData();
			}
		});
	}

	private void init_intent_data() {
		invoicesNo = getIntent().getStringExtra("ORDER_NO");
		// A missing extra gives -1, which keeps the approval buttons hidden because they need
		// currentFlag to be 0.
		currentFlag = getIntent().getIntExtra("currentFlag", -1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching on every resume also reloads the order after returning from the change screen.
		getOrderData();
	}

	/**
	 * Copies response fields into the order-number header and the base-info rows; the total price
	 * gets a ¥ prefix after FormatUtils.formatPrice.
	 */
	private void refresh_travel_baseinfo(ApplyOrderDetailResponse object) {
		SetViewUtils.setView(
				((TextView) findViewById(R.id.travel_approval_apply_order_detail_orderno)),
				"订单号:" + object.getOdn());
		SetViewUtils.setView(
				((TextView) baseinfo_layout
						.findViewById(R.id.travel_approval_apply_order_detail_baseinfo_applicant)),
				object.getApun() + "(" + object.getApdptn() + ")");
		SetViewUtils.setView(
				((TextView) baseinfo_layout
						.findViewById(R.id.travel_approval_apply_order_detail_baseinfo_calen)),
				object.formatShwoDate());
		SetViewUtils.setView(
				((TextView) baseinfo_layout
						.findViewById(R.id.travel_approval_apply_order_detail_baseinfo_entourage)),
				object.getTrs());
		// The destination row is hidden when getTmn() is blank, but its text is still set below.
		SetViewUtils.setVisible(
				baseinfo_layout
						.findViewById(R.id.travel_approval_apply_order_detail_baseinfo_destination_layout),
				StringUtils.isNotBlank(object.getTmn()));
		SetViewUtils.setView(
				((TextView) baseinfo_layout
						.findViewById(R.id.travel_approval_apply_order_detail_baseinfo_destination)),
				object.getTmn());
		SetViewUtils.setView(
				((TextView) baseinfo_layout
						.findViewById(R.id.travel_approval_apply_order_detail_baseinfo_matters)),
				object.getTrn());
		SetViewUtils.setView(
				((TextView) baseinfo_layout
						.findViewById(R.id.travel_approval_apply_order_detail_baseinfo_costcenter)),
				object.getCtnm());
		SetViewUtils.setView(
				((TextView) baseinfo_layout
						.findViewById(R.id.travel_approval_apply_order_detail_baseinfo_project)),
				object.getObjn());
		SetViewUtils.setView(
				((TextView) baseinfo_layout
						.findViewById(R.id.travel_approval_apply_order_detail_baseinfo_price)),
				"¥" + FormatUtils.formatPrice(object.getTct()));
	}

	private void refresh_travel_recore(ArrayList<Traffice> fts,
			ArrayList<Hotel> hos) {
		// Clearing first keeps repeated fetches from stacking rows; traffic rows are then added
		// before hotel rows, and null or empty lists add nothing.
		travle_layout.removeAllViews();
		if (fts != null && !fts.isEmpty()) {
			for (int i = 0; i < fts.size(); i++) {
				Traffice data = fts.get(i);
				View view = getLayoutInflater()
						.inflate(
								R.layout.travel_approval_apply_order_detial_travelrecords_item,
								null);
				ImageView travle_approval_apply_order_detail_travelrecord_icon = (ImageView) view
						.findViewById(R.id.travle_approval_apply_order_detail_travelrecord_icon);
				SetViewUtils.setView(
						((TextView) view
								.findViewById(R.id.travle_approval_apply_order_detail_travelrecord_price)),
						"¥" + FormatUtils.formatPrice(data.getTrcst()));
				// Route text is departure name, dash, arrival name, a space, then the date from
				// CommonUtil.getHotelDateF with false.
				SetViewUtils.setView(
						((TextView) view
								.findViewById(R.id.travle_approval_apply_order_detail_travelrecord_value)),
						data.getDpctnm() + "-" + data.getArctnm() + " "
								+ CommonUtil.getHotelDateF(data.getDpdt(), false));
				// Icon chosen by tftp: "1" gets the flight icon and "3" the train icon; any other
				// value, "2" included, leaves the layout's default background.
				if ("1".equals(data.getTftp())) {// 飞机
					travle_approval_apply_order_detail_travelrecord_icon
							.setBackgroundResource(R.drawable.icon_flight_green);
				} else if ("2".equals(data.getTftp())) {

				} else if ("3".equals(data.getTftp())) {// 火车
					travle_approval_apply_order_detail_travelrecord_icon
							.setBackgroundResource(R.drawable.icon_train_greem);
				}
				travle_layout.addView(view);
			}
		}
		if (hos != null && !hos.isEmpty()) {
			for (int i = 0; i < hos.size(); i++) {
				Hotel data = hos.get(i);
				View view = getLayoutInflater()
						.inflate(
								R.layout.travel_approval_apply_order_detial_travelrecords_item,
								null);
				ImageView travle_approval_apply_order_detail_travelrecord_icon = (ImageView) view
						.findViewById(R.id.travle_approval_apply_order_detail_travelrecord_icon);
				// Hotel price is pcst times ntct via Arith.mul, so "300" and "2" give 600.0 before
				// formatting. If either string fails to parse, the exception is swallowed and the
				// price view keeps whatever the layout holds.
				try {
					SetViewUtils
							.setView(
									((TextView) view
											.findViewById(R.id.travle_approval_apply_order_detail_travelrecord_price)),
									"¥"
											+ FormatUtils
													.formatPrice(Arith.mul(
															Double.parseDouble(data.getPcst()),
															Double.parseDouble(data.getNtct()))));
				} catch (Exception e) {
				}
				SetViewUtils.setView(
						((TextView) view
								.findViewById(R.id.travle_approval_apply_order_detail_travelrecord_value)),
						data.formatShwoDate());
				// Every hotel row gets the hotel icon regardless of its data.
				travle_approval_apply_order_detail_travelrecord_icon
						.setBackgroundResource(R.drawable.icon_hotel_greem);
				travle_layout.addView(view);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.travel_approval_apply_order_detail_bottom_nopass:
			// Reject call (false). On success the spinner is shown and currentFlag becomes 2, so
			// the button bar stays hidden after the refetch. Clearing approveLogsDialog makes the
			// next records tap fetch again and include the new entry.
			FlightComms.approveOrder(context, false, new ResultImpl() {
				@Override
				public void onResult(boolean state) {
					if (state) {
						scrollview.setRefreshing(true);
						currentFlag = 2;
						approveLogsDialog = null;
						getOrderData();
					}
				}
			}, "7", invoicesNo);
			break;
		case R.id.travel_approval_apply_order_detail_bottom_pass:
			// Pass call (true); same success path as reject, but it sets currentFlag to 1.
			FlightComms.approveOrder(context, true, new ResultImpl() {
				@Override
				public void onResult(boolean state) {
					if (state) {
						scrollview.setRefreshing(true);
						currentFlag = 1;
						approveLogsDialog = null;
						getOrderData();
					}
				}
			}, "7", invoicesNo);
			break;
		case R.id.travel_approval_apply_order_detail_changerecord:
			Intent intent = new Intent(TravelApprovalApplyOrderDetailActivity.this,
					TravelApprovalChangeOrderDetailAcitivity.class);
			intent.putExtra("ORDER_NO", invoicesNo);
			// The current flag is forwarded, so after an approval the change screen receives 1 or
			// 2 rather than the entry value.
			intent.putExtra("currentFlag", currentFlag);
			startActivity(intent);
			break;
		case R.id.travle_approval_apply_orer_detail_approval_records:
			// The dialog is built only after a fetch that returns at least one log. Later taps
			// reuse it without fetching again until the order is approved or rejected. An empty
			// or failed fetch leaves it null, so every tap fetches again.
			if (approveLogsDialog != null) {
				approveLogsDialog.showDialog();
			} else {
				getApprovalRecords();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取申请单详情
	 */
	private void getOrderData() {
		// WaitProgressDialog drives the request: onRequest builds the XML request from invoicesNo
		// and returns the raw result of getApplyOrderDetail, and onSuccess receives that string.
		new WaitProgressDialog(TravelApprovalApplyOrderDetailActivity.this).startNetWork(new RequestCallBackImpl() {

			@Override
			public String onSuccess(String result) {
				// Called before any check so the pull indicator stops even when the result is
				// blank or unparsable. In those cases the screen keeps its previous content.
				scrollview.onRefreshComplete();
				if (StringUtils.isNotBlank(result)) {
					ApplyOrderDetailResponse response = PraseUtils
							.parseJson(result,
									ApplyOrderDetailResponse.class);
					// String.valueOf lets "0" match whatever type getSts returns; any other status
					// leaves the views untouched.
					if (response != null
							&& "0".equals(String.valueOf(response.getSts()))) {
						// currentFlag为0且ckst为0或1时显示审批按钮
						SetViewUtils.setVisible(findViewById(R.id.travel_approval_apply_order_detail_bottom_layout),currentFlag == 0 && ("0".equals(response.getCkst()) || "1".equals(response.getCkst())));
						// Rows are rebuilt from the fresh traffic and hotel lists before the base
						// info is rewritten.
						refresh_travel_recore(response.getTraffics(),response.getHts());
						refresh_travel_baseinfo(response);
						// Visibility follows ifcg, while the text is set either way; a cgnm of 2
						// reads 已变更2次.
						SetViewUtils.setVisible(changerecord, "1".equals(response.getIfcg()));
						SetViewUtils.setView(changerecord, "已变更" + response.getCgnm() + "次");
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				ApplyOrderDetailRequest request = new ApplyOrderDetailRequest();
				request.setApplyOrderNo(invoicesNo);
				return new RequestForJson().getApplyOrderDetail(request.toXML());
			}
		});
	}

	private void getApprovalRecords(){
		// Unlike getOrderData, this never touches the pull-to-refresh state. A successful status
		// hands the log list to refreshApproveLogView, which builds and shows the dialog.
		new WaitProgressDialog(TravelApprovalApplyOrderDetailActivity.this).startNetWork(new RequestCallBackImpl() {
			
			@Override
			public String onSuccess(String result) {
				if(StringUtils.isNotBlank(result)){
					QueryApproveLogResponse response = PraseUtils.parseJson(result, QueryApproveLogResponse.class);
					if(response != null && "0".equals(String.valueOf(response.getSts()))){
						refreshApproveLogView(response.getApplogs());
					}
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				QueryApproveLogRequest request = new QueryApproveLogRequest();
				request.setInvoicesType("1");
				// The request carries invoice type "1" together with this order's number.
				request.setInvoicesNo(invoicesNo);
				return new RequestForJson().queryApproveLog(request.toXML());
			}
		});
	}
	
	/**
	 * 展示审批记录
	 */
	private void refreshApproveLogView(ArrayList<Approvelog> logs){
		// Null or empty logs show nothing and leave approveLogsDialog unchanged, so it stays null
		// and the next tap fetches again. Each non-empty call builds a new dialog and replaces the
		// field.
		if (logs != null && !logs.isEmpty()) {
			approveLogsDialog = new CustomDialog(this);
			approveLogsDialog.setTitle("审批跟踪记录");
			approveLogsDialog.setRightButton("确  定", new OnClickListener() {

				@Override
				public void onClick(View v) {
					approveLogsDialog.dismiss();
				}
			});
			// Vertical container that stacks one inflated item per log, in list order.
			LinearLayout view = new LinearLayout(this);
			view.setOrientation(LinearLayout.VERTICAL);
			for (int i = 0; i < logs.size(); i++) {
				QueryApproveLogResponse.Approvelog log = logs.get(i);
				View item_view = getLayoutInflater().inflate(
						R.layout.travel_approve_log_item, null);
				// Result and opinion rows are hidden when opsta or opres is blank.
				SetViewUtils.setVisible(item_view.findViewById(R.id.travel_approve_log_item_result_layout),StringUtils.isNotBlank(log.getOpsta()));
				SetViewUtils.setVisible(item_view.findViewById(R.id.travel_approve_log_item_opinion_layout),StringUtils.isNotBlank(log.getOpres()));
				// Opsta "1" reads 通过 and any other value reads 不通过; a blank opsta gets 不通过 too,
				// but its row is hidden.
				SetViewUtils.setView(((TextView) item_view .findViewById(R.id.travel_approve_log_item_result)),"1".equals(log.getOpsta()) ? "通过" : "不通过");
				SetViewUtils.setView(((TextView) item_view .findViewById(R.id.travel_approve_log_item_opinion)),StringUtils.isNotBlank(log.getOpres()) ? log .getOpres() : "");
				// formatShowMsg receives a 1-based position, so the first log gets 1.
				SetViewUtils.setView(((TextView) item_view.findViewById(R.id.travel_approve_log_item_msg)),log.formatShowMsg(i + 1));
				// Only the last item hides its travel_approve_log_item_xian view; with three logs
				// that is i == 2.
				if (i == logs.size() - 1) {
					SetViewUtils.setVisible(item_view.findViewById(R.id.travel_approve_log_item_xian),false);

				}
				view.addView(item_view);
			}
			approveLogsDialog.setCustomView(view);
			// Shown as soon as it is built; later taps reuse this instance through showDialog.
			approveLogsDialog.showDialog();
		}
	}
}
