/*
 * Shows a paged list of orders for one query range taken from the launching intent, and lets the
 * user act on the ticked rows as a batch. Every resume reloads from the first row, and pulling up
 * past the end fetches the next page starting at the current row count. For range "1" the
 * top-right button asks for confirmation and then submits the ticked orders for approval. For
 * range "2" it packs them into a Products bundle and opens PayListActivity. The single request
 * object is shared by all loads, so its query range, set once at creation, carries over to every
 * page.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.HintWordConstant;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.ui.adapter.BatchReviewAdaper;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.Order;
import cn.fenritor.vip.ui.request.QueryOrdersRequset;
import cn.fenritor.vip.ui.request.SenApproveListRequest;
import cn.fenritor.vip.ui.response.QueryOrdersResponse;
import cn.fenritor.vip.ui.response.SenApproveListResponse;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class BatchReviewActivity extends BaseAcitivty {
	private TopView personal_center_batch_list_topview;
	private PullToRefreshListView listview;
	private BatchReviewAdaper adapter;
	private ContentLayout content_layout;
	/**
	 * Created before init_topview_show sets its query range; each page load reuses it and changes
	 * only the start offset.
	 */
	private QueryOrdersRequset request;
	/**
	 * Filled from the SEARCH_VALUE extra; it selects the button action and is handed to the
	 * adapter.
	 */
	private String searchType;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.personal_center_batch_list_layout);
		init_widget();
	}

	private void init_widget() {
		request = new QueryOrdersRequset();
		personal_center_batch_list_topview = (TopView) findViewById(R.id.personal_center_batch_list_topview);
		// Must run before the adapter is built two lines down, because it fills searchType and the
		// request's query range.
		init_topview_show();
		// Only pull-from-end is enabled, so a gesture only ever loads more rows; full reloads come
		// from onResume.
		listview = new PullToRefreshListView(this, PullToRefreshBase.Mode.PULL_FROM_END);
		adapter = new BatchReviewAdaper(this, searchType);
		content_layout = (ContentLayout) findViewById(R.id.personal_center_batch_content_layout);
		content_layout.init(listview);
		listview.setAdapter(adapter);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh_data(false);
			}
		});
	}

	private void init_topview_show() {
		String titelValue = getIntent().getExtras().getString("TITLE_VALUE");
		searchType = getIntent().getExtras().getString("SEARCH_VALUE");
		// A blank range is sent as "0".
		request.setQueryRange(StringUtils.isNotBlank(searchType) ? searchType
				: "0");
		personal_center_batch_list_topview
				.setTitle(StringUtils.isNotBlank(titelValue) ? titelValue : "");

		// Range "3" gets no right-hand button, so its rows cannot be acted on as a batch.
		if (!"3".equals(searchType)) {
			personal_center_batch_list_topview
					.setRightButtontext(getBatchAction());
			personal_center_batch_list_topview
					.setDobutton(new TopView.Dobutton() {
						@Override
						public void execute() {
							if ("1".equals(searchType)) {
								List<cn.fenritor.vip.ui.response.QueryOrdersResponse.Order> choose = adapter
										.getChoose();
								if (choose != null && choose.size() != 0) {
									 // The confirmation names the approver of the first ticked
									 // order only.
									 final cn.fenritor.vip.ui.response.QueryOrdersResponse.Order or=choose.get(0);
									final CustomDialog cs = new CustomDialog(BatchReviewActivity.this);
									cs.setMessage("订单由"+or.getApr()+"审批");
									cs.setLeftButton("确定",
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													 cs.dismiss(); 
													senApproveList();
												}
											});

									cs.setRightButton("取消", null);
									cs.showDialog();
								} else {
									ToastUtils.Toast_default(
											BatchReviewActivity.this, "请选择需要送审的订单");
								}
							} else if ("2".equals(searchType)) {
								senApprovePay();
							}
						}
					});
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume covers the first display and also a return from the payment
		// screen, so the list reflects the server again.
		refresh_data(true);
	}

	/**
	 * isRef true replaces the list starting from row 0; false appends the next page after the rows
	 * already shown.
	 */
	private void refresh_data(final boolean isRef) {
		content_layout.hideErrorView();
		WaitProgressDialog dialog = new WaitProgressDialog(this);
		dialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				// The pull indicator is stopped before any branch runs, so it stops on error
				// replies as well.
				listview.onRefreshComplete();
				if (StringUtils.isNotBlank(json)) {

					QueryOrdersResponse response = PraseUtils.parseJson(json,
							QueryOrdersResponse.class);
					if (response != null) {
						// The status is compared as text, so a numeric 0 and a string "0" both
						// count as success.
						if ("0".equals(response.getSts() + "")) {
							List<QueryOrdersResponse.Order> temp = response.getOds();
							if (temp != null) {
								// An empty page on a reload empties the list and shows the
								// empty-list message; on load-more it only means no further rows exist.
								if (temp.size() == 0) {
									if (isRef) {
										adapter.refresh(null, true);
										content_layout
												.showErrorMessage("未查询到相关记录");
									} else {
										ToastUtils.Toast_default(context,
												"订单记录已加载完了");
									}
								} else {

									adapter.refresh(temp, isRef);
								}
								// The title becomes the original title plus the adapter's row
								// count, e.g. "Orders" with 25 rows gives "Orders(25)".
								StringBuilder sb = new StringBuilder(
										getIntent().getExtras().getString(
												"TITLE_VALUE"));
								sb.append("(" + adapter.getCount() + ")");
								personal_center_batch_list_topview
										.setTitle(sb.toString());
							}

						} else {
							// A non-zero status clears the list and shows the server's message
							// together with a retry action.
							adapter.refresh(null, true);
							content_layout.showErrorMessage(
									response.getErm(), 0, "重  试");
						}
					}
				} else {
					content_layout
							.showErrorMessage(HintWordConstant.ERR_NET_TIMEOUT);
				}
				return null;
			}

			@Override
			public String onRequest() {
				if (isRef) {
					request.setStart(0);
				} else {
					// The offset is the number of rows already held, e.g. 20 loaded rows make the
					// next request start at 20.
					request.setStart(adapter.getCount());
				}
				String json = new RequestForJson().queryOrders(request.toXML());
				return json;
			}
		});
	}

	/**
	 * 将勾选订单过滤出来
	 * 
	 * @return
	 */
	private List<Order> formartOrd() {
		// Each ticked response order becomes a request Order holding its number and a type label
		// from getType, in the adapter's selection order.
		List<Order> list = new ArrayList<Order>();
		List<cn.fenritor.vip.ui.response.QueryOrdersResponse.Order> choose = adapter
				.getChoose();
		for (Iterator it = choose.iterator(); it.hasNext();) {
			Order ord = new Order();
			cn.fenritor.vip.ui.response.QueryOrdersResponse.Order item = (cn.fenritor.vip.ui.response.QueryOrdersResponse.Order) it
					.next();
			ord.setOrderNo(item.getOrn());
			ord.setOrderType(getType(item.getOtp()));

			list.add(ord);
		}
		return list;
	}

	/**
	 * Codes "1", "2" and "3" map to their labels; any other code, null included, gets the same
	 * label as "1".
	 */
	private String getType(String type) {
		StringBuilder result = new StringBuilder();
		if ("1".equals(type)) {
			result.append("机票");
		} else if ("2".equals(type)) {
			result.append("火车票");
		} else if ("3".equals(type)) {
			result.append("酒店");
		} else {
			result.append("机票");
		}
		return result.toString();
	}

	// ---------------------------送审------------------------------------
	public void senApproveList() {
		WaitProgressDialog dialog = new WaitProgressDialog(context);
		dialog.startNetWork(true, new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				SenApproveListResponse response = PraseJson.getPraseResponse(
						json, SenApproveListResponse.class);
				if ("0".equals(response.getSts() + "")) {
					// The ticks are cleared before the reload so that no selection survives into
					// the refreshed rows.
					adapter.getChoose().clear();
					refresh_data(true);
					ToastUtils.ToastNoRepeat(context, "送审成功，请耐心等待审核结果 ");

				}
				return null;
			}

			@Override
			public String onRequest() {
				SenApproveListRequest request = new SenApproveListRequest();
				// The order list is built inside onRequest, so it uses the selection as it stands
				// when the request is sent.
				request.setOrderList(formartOrd());
				return new RequestForJson().senApproveList(request.toXML());
			}
		});

	}

	// ----------------------------------支付-------------------------------
	public void senApprovePay() {

		List<QueryOrdersResponse.Order> choose = adapter
				.getChoose();
		// A null or empty selection only shows a toast, and no screen is opened.
		if (choose != null && choose.size() != 0) {
			Intent intent = new Intent(this, PayListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("Products", get_produc(choose));
			// The payment screen receives "where" = 1 together with the serialized Products.
			intent.putExtra("where", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			ToastUtils.Toast_default(this, "请选择需要支付的订单");
		}

	}

	/**
	 * Subject, body, module code and business type come only from the first ticked order's type; a
	 * type other than 1, 2 or 3 leaves them unset.
	 */
	private Products get_produc(List<QueryOrdersResponse.Order> choose) {
		Products p = new Products();

		QueryOrdersResponse.Order order = choose
				.get(0);

		if ("1".equals(order.getOtp())) {
			p.setSubject("机票订单支付");
			p.setBody("机票订单支付");
			p.setYymk("312013404");
			p.setYwtype("1");
		} else if ("2".equals(order.getOtp())) {
			p.setSubject("火车票订单支付");
			p.setBody("火车票订单支付");
			p.setYymk("312013409");
			p.setYwtype("2");

		} else if ("3".equals(order.getOtp())) {
			p.setSubject("酒店订单支付");
			p.setBody("酒店订单支付");
			p.setYymk("312013405");
			p.setYwtype("17");
		}

		// Each value is prefixed with a comma and the first character is cut off afterwards, e.g.
		// orders A and B give ",A,B" and then "A,B"; amounts and passenger names are joined the
		// same way.
		String cldh = "";
		String all = "";
		String passengerName = "";
		Iterator iter = choose.iterator();

		while (iter.hasNext()) {
			QueryOrdersResponse.Order orderItem = (QueryOrdersResponse.Order) iter
					.next();
			cldh += "," + orderItem.getOrn();
			all += "," + orderItem.getPav();
			passengerName += "," + orderItem.getPnm();
		}
		cldh = cldh.substring(1, cldh.length());
		passengerName = passengerName.substring(1, passengerName.length());
		all = all.substring(1, all.length());
		p.setCldh(StringUtils.trimToEmpty(cldh));
		p.setPrice(all);

		p.setResId(VeDate.getNo(4));
		Map<String, String> map_pay = new HashMap<String, String>();
		map_pay.put("cjrname", passengerName);
		map_pay.put("callno", "");
		p.setMap(map_pay);
		p.setVersion("1");
		p.setPnr("");
		return p;

	}

	/**
	 * Returns the button label for ranges "1" and "2"; any other range gets an empty label.
	 */
	private String getBatchAction() {
		String action = "";
		if ("1".equals(searchType))
			action = "送审";
		else if ("2".equals(searchType))
			action = "支付";
		return action;
	}
}
