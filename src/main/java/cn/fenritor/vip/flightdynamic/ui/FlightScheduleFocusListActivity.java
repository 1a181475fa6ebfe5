/*
 * Shows the flights the current employee follows. Each refresh, from a pull, onResume or the "刷新"
 * button, calls getFlightScheduleFoucsList, which sends the employee's mobile through
 * WaitProgressDialog and loads the returned fsd. focusList is shared by reference with
 * FlightScheduleFocusListAdapter, so it is cleared and refilled in place and the adapter is only
 * notified. A failed parse keeps the old rows and shows a timeout message, or a retry button when
 * the list is empty.
 */
package cn.fenritor.vip.flightdynamic.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flightdynamic.adapter.FlightScheduleFocusListAdapter;
import cn.fenritor.vip.flightdynamic.request.FlightScheduleFoucsListRequest;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleFocusListResponse;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleResponse;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 已关注的航班：按当前员工的手机号取关注列表（attentionB2GFlightSchedule），下拉或回到本页时刷新；
 * 点一行由 FlightScheduleFocusListAdapter 打开航班详情。
 */
public class FlightScheduleFocusListActivity extends BaseAcitivty {

	private PullToRefreshListView focusListView;
	private ContentLayout contentLayout;
	/**
	 * This is the same instance the adapter holds; reassigning it would detach the adapter, so
	 * only clear and addAll are used on it.
	 */
	private List<FlightScheduleResponse.FlightScheduleBean> focusList = new ArrayList<FlightScheduleResponse.FlightScheduleBean>();
	private FlightScheduleFocusListAdapter focusAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_schedule_list_layout);
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle("已关注航班");
		contentLayout = (ContentLayout) findViewById(R.id.contentLayout);
		// Built in code and placed by ContentLayout.init. PULL_FROM_START allows only pulling from
		// the top, so there is no load-more.
		focusListView = new PullToRefreshListView(this, PullToRefreshBase.Mode.PULL_FROM_START);
		focusAdapter = new FlightScheduleFocusListAdapter(this, focusList);
		focusListView.setAdapter(focusAdapter);
		focusListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getFlightScheduleFoucsList();
			}
		});
		contentLayout.init(focusListView);
		contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// id 2 是"暂无记录"/"网络连接超时"时的"刷新"
				if (v.getId() == 2) {
					contentLayout.hideErrorView();
					focusListView.setRefreshing(true);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从详情页取消关注回来时列表要更新
		contentLayout.hideErrorView();
		// Skipped while a refresh is already running, so coming back to the page during a load
		// doesn't start a second request.
		if (!focusListView.isRefreshing()) {
			focusListView.setRefreshing(true);
		}
	}

	private void getFlightScheduleFoucsList() {
		new WaitProgressDialog(this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onRequest() {
				FlightScheduleFoucsListRequest request = new FlightScheduleFoucsListRequest();
				ClkMx clk = DataCache.getEmp();
				// With no cached employee or a blank mobile, phoneNumber stays null and the
				// request is sent without it.
				if (clk != null && StringUtils.isNotBlank(clk.getMob())) {
					request.setPhoneNumber(clk.getMob());
				}
				return new RequestForJson().attentionB2GFlightSchedule(request.toXml());
			}

			@Override
			public String onSuccess(String result) {
				// Called first so the refresh indicator stops whether or not parsing succeeds.
				focusListView.onRefreshComplete();
				FlightScheduleFocusListResponse response = PraseJson.getPraseResponse(result, FlightScheduleFocusListResponse.class);
				// Null means the reply could not be parsed into a response, and the current rows
				// are kept.
				if (response == null) {
					if (focusList.isEmpty()) {
						contentLayout.showErrorMessage("网络连接超时!", 2, "刷新");
					} else {
						contentLayout.showInfoMessage("网络连接超时!");
					}
					return null;
				}
				// Cleared only after a successful parse, so a reply with an empty or null fsd
				// empties the page and shows "暂无记录".
				focusList.clear();
				if (response.getFsd() != null) {
					focusList.addAll(response.getFsd());
				}
				if (focusList.isEmpty()) {
					contentLayout.showErrorMessage("暂无记录", 2, "刷新");
				}
				focusAdapter.notifyDataSetChanged();
				return null;
			}
		});
	}
}
