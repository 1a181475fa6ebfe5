/*
 * Screen that lists travel application records in a pull-to-refresh list. initView reads the
 * intent extras and picks the mode. With a contact, the screen shows the search bar, runs a first
 * query filtered by that contact's name, and allows searching and pull-up paging. Without one, it
 * never queries and only shows a hint footer. initVaule sends the shared request and appends the
 * parsed rows to the adapter. loadmore then uses loadmoreflag to switch the list between pull-up
 * paging and a finished footer.
 */
package cn.fenritor.vip.flight.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.flight.request.GetTravelListRequest;
import cn.fenritor.vip.flight.ui.adapter.EnterpriseExamineNumbersAdapter;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.GetTravelListResponse;
import cn.fenritor.vip.ui.response.TravelListInfo;
import cn.fenritor.vip.view.VeTextView;
import cn.fenritor.vip.view.VeTopView;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 机票预订-出差单号
 * 
 */
public class EnterpriseExamineNumbersActivity extends BaseAcitivty {
	/**
	 * Refreshed from the adapter after each non-empty response.
	 */
	protected List<TravelListInfo> tlfs;
	private VeTopView topview;
	private ClearEditText search_edit;
	private VeTextView travel_cost_center_search_btn;
	private PullToRefreshListView cost_center_listview;
	private TextView footView;
	private EnterpriseExamineNumbersAdapter numbersadpater;
	private TravelListInfo haschoosedlistinfo;
	/**
	 * This one request object is reused for every query. Its start and travelPerson are changed in
	 * place before each call, so a later page keeps the last search name.
	 */
	private GetTravelListRequest getTravelListRequest = new GetTravelListRequest();
	private boolean showdatainactivity;// 是否显示数据在该界面
	private LinearLayout search_layout;
	private String firstsousuoname;
	/**
	 * True while the server total differs from the number of rows shown; loadmore reads it to
	 * choose the list mode and footer text.
	 */
	boolean loadmoreflag;
	/**
	 * Counts every response, including empty ones; the first response decides which empty-result
	 * message is shown.
	 */
	private int requestcount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterpriseexaminenumbersactivity_layout);
		this.initView();

		// Only search mode runs a first query, using the contact's name as both the search box
		// text and the filter.
		if (showdatainactivity) {
			search_edit.setText(firstsousuoname);
			getTravelListRequest.setTravelPerson(firstsousuoname);
			this.initVaule(false);
		}
	}

	/**
	 * Passing clean as true empties the adapter before the new rows are added, which a fresh
	 * search needs. Paging passes false so pages accumulate.
	 */
	private void initVaule(final boolean clean) {
		new WaitProgressDialog(this).startNetWork(true,
				new WaitProgressDialog.RequestCallBackImpl() {
					@Override
					public String onRequest() {
						return new RequestForJson()
								.getTravelList(getTravelListRequest.toXML());
					}

					@Override
					public String onSuccess(String result) {
						GetTravelListResponse resp = PraseJson.getPraseResponse(result,GetTravelListResponse.class,"res");
						requestcount++;
						// The pull indicator is released whatever the outcome, before the data is
						// checked.
						cost_center_listview
						.onRefreshComplete();
						// Clearing waits for the response, so the old rows stay visible while the
						// request runs.
						if (clean) {
							numbersadpater.cleanAllData();
						}
						if (resp != null) {
							if (resp.getSts() == 0
									&& resp.getTlf() != null
									&& resp.getTlf().size() > 0) {
								List<TravelListInfo> list = resp.getTlf();
								if (list != null) {
									numbersadpater.updateData(list);
									tlfs = numbersadpater.getAlltlfs();

									// Paging stops once the server total equals the row count. For
									// example, with tol 25 and 20 rows shown, pull-up stays on;
									// the next page starts at 20, brings the count to 25 and turns
									// paging off.
									if (resp.getTol() == numbersadpater
											.getCount()) {
										loadmoreflag = false;
										loadmore();
									} else {
										loadmoreflag = true;
										loadmore();
									}
								}
							} else {
								loadmoreflag = false;
								loadmore();
								// A requestcount of 1 means the first, name-based query, so the
								// message refers to the current passenger; later searches get the
								// generic text.
								if (showdatainactivity && requestcount == 1) {
									footView.setText("未查询到当与前乘机人匹配的出差申请单");
								} else {
									footView.setText("未查询到相关数据");
								}
							}
						} else {
							loadmoreflag = false;
							loadmore();
							if (showdatainactivity && requestcount == 1) {
								footView.setText("未查询到当与前乘机人匹配的出差申请单");
							} else {
								footView.setText("未查询到相关数据");
							}
						}

						return null;
					}

				});
	}

	protected void refreshViewShow() {
	}

	private void initView() {
		topview = (VeTopView) this.findViewById(R.id.cost_center_topView);
		search_edit = (ClearEditText) this
				.findViewById(R.id.travel_cost_center_search_edit);
		search_layout = (LinearLayout) this
				.findViewById(R.id.travel_cost_center_search_layout);
		cost_center_listview = (PullToRefreshListView) this
				.findViewById(R.id.travel_cost_center_listview);
		travel_cost_center_search_btn = (VeTextView) this
				.findViewById(R.id.travel_cost_center_search_btn);
		numbersadpater = new EnterpriseExamineNumbersAdapter(
				EnterpriseExamineNumbersActivity.this);
		cost_center_listview.setAdapter(numbersadpater);
		// A contact extra switches the screen into search mode. Without it, the search bar stays
		// hidden and nothing is queried.
		Contact sousuocontact = (Contact) getIntent().getSerializableExtra(
				"sousuocontact");
		if (sousuocontact == null) {
			showdatainactivity = false;
			search_layout.setVisibility(View.GONE);
		} else {
			showdatainactivity = true;
			search_layout.setVisibility(View.VISIBLE);
			firstsousuoname = sousuocontact.getName();
		}
		// This record is handed to the adapter as the previously chosen entry; it is null when the
		// extra is absent.
		haschoosedlistinfo = (TravelListInfo) getIntent()
				.getSerializableExtra("travelinfo");
		numbersadpater.setHasChoosedlistinfo(haschoosedlistinfo);

		search_edit.setHint("请输入姓名");
		footView = new TextView(this);
		footView.setText("已加载完成");
		footView.setClickable(true);
		footView.setGravity(Gravity.CENTER);
		int dp_15 = ScreenUtils.dip2px(this, 15.0f);
		footView.setPadding(dp_15, dp_15, dp_15, dp_15);
		footView.setTextColor(Color.parseColor("#666666"));
		if (showdatainactivity) {
			cost_center_listview
			.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase refreshView) {

				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase refreshView) {
					// The next page starts at the number of rows already shown, so 20 rows gives a
					// start of 20.
					getTravelListRequest.setStart(numbersadpater
							.getCount());
					initVaule(false);
				}
			});
		}
		if (showdatainactivity) {
			travel_cost_center_search_btn
			.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The input is trimmed and lower-cased before it becomes the filter. An empty
					// box still sends an empty name.
					String search_str = search_edit.getText().toString()
							.trim().toLowerCase();
					// Paging resets to the first page, and initVaule(true) drops the old rows when
					// the reply arrives.
					getTravelListRequest.setStart(0);
					getTravelListRequest.setTravelPerson(search_str);
					initVaule(true);
				}
			});
		}

		// In this mode loadmore never runs, so the hint footer is added exactly once here.
		if (!showdatainactivity) {
			footView.setText("暂未查询到相关数据,请添加相应联系人");
			cost_center_listview.getRefreshableView().addFooterView(footView);
		}

	}

	/**
	 * The footer is removed before it is re-added, so it appears only once whichever branch ran
	 * last. PULL_FROM_END allows only pull-up paging, while DISABLED turns pulling off.
	 */
	public void loadmore() {
		if (loadmoreflag) {
			cost_center_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			cost_center_listview.getRefreshableView().removeFooterView(footView);
			footView.setText("加载更多");
			cost_center_listview.getRefreshableView().addFooterView(footView);
		} else {
			cost_center_listview.setMode(PullToRefreshBase.Mode.DISABLED);
			cost_center_listview.getRefreshableView().removeFooterView(footView);
			footView.setText("数据加载完成");

			cost_center_listview.getRefreshableView().addFooterView(footView);
		}
	}

}
