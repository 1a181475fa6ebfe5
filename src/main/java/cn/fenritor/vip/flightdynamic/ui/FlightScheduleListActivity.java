/*
 * Shows one day's flight-status list for a request passed in the intent, loads it over the network
 * and filters it locally. onCreate builds the views, then initData reads the request and city
 * title, and initValue derives airline and state options from the loaded list and wires the
 * listeners. onResume starts the first load while no response is held, and a successful load
 * replaces list, fills the adapter and reruns initValue. The screen activity returns the chosen
 * filters to onActivityResult, which rebuilds tempSortList from list through the airline, state
 * and time filters, in that order, and shows it.
 */
package cn.fenritor.vip.flightdynamic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.flightdynamic.adapter.FlightScheduleListAdapter;
import cn.fenritor.vip.flightdynamic.request.FlightScheduleRequest;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleResponse;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 一天航班信息列表界面
 */
public class FlightScheduleListActivity extends BaseAcitivty {

	private PullToRefreshListView mListView;
	private FlightScheduleListAdapter mAdapter;
	private TopView topView;
	private ContentLayout contentLayout;
	private FlightScheduleRequest request;
	private FlightScheduleResponse response;
	/**
	 * Full result of the last successful load; the filters never change it, so 显示全部 can show it
	 * again.
	 */
	private List<FlightScheduleResponse.FlightScheduleBean> list;
	/**
	 * Airline options for the screen activity: 不限 at index 0, then distinct two-letter prefixes in
	 * first-seen order.
	 */
	private ArrayList<String> flightModelList;
	/**
	 * 不限 followed by the distinct non-blank Fst values from list.
	 */
	private ArrayList<String> flightStateList;
	// 航空公司、状态、时间筛选的选中位置
	private int hkgs_no_index, flight_state_index, flight_time_index;
	private List<FlightScheduleResponse.FlightScheduleBean> tempSortList;// 筛选结果的临时List

	private String title;
	/**
	 * Message 0 is sent when the button on the failed-load error view is pressed.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mListView.demo();
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_schedule_list_layout);
		initView();
	}

	/**
	 * Must run before initValue, because the option builders and the title lookup read these lists
	 * and the request.
	 */
	private void initData() {
		list = new ArrayList<FlightScheduleResponse.FlightScheduleBean>();
		flightStateList = new ArrayList<String>();
		flightModelList = new ArrayList<String>();
		tempSortList = new ArrayList<FlightScheduleResponse.FlightScheduleBean>();

		// Without a serialized request the activity queries with an empty FlightScheduleRequest.
		if (getIntent().getSerializableExtra("FlightScheduleRequest") != null) {

			request = (FlightScheduleRequest) getIntent()
					.getSerializableExtra("FlightScheduleRequest");
		} else {
			request = new FlightScheduleRequest();
		}
		if (getIntent().getStringExtra("city_value") != null) {
			title = getIntent().getStringExtra("city_value");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads only while no response has been parsed, so returning from the detail or screen
		// activity keeps the current list and filters.
		if (response == null)
			refresh_view();
	}

	public void getFlightModelList() {

		flightModelList.clear();
		flightModelList.add("不限");
		for (int i = 0; i < list.size(); i++) {
			String flight_no = list.get(i).getFno();
			if (StringUtils.isNotBlank(flight_no)) {
				// Strips asterisks and keeps the first two characters, e.g. "*MU5101" gives "MU";
				// a repeated code is skipped, so each airline appears once.
				String temp = flight_no.replace("*", "").substring(0, 2);
				if (StringUtils.isNotBlank(temp)) {
					if (!flightModelList.contains(temp)) {
						flightModelList.add(temp);
					}
				}
			}
		}
	}

	public void getFlightStateList() {
		flightStateList.clear();
		flightStateList.add("不限");
		for (int i = 0; i < list.size(); i++) {
			String flight_state = list.get(i).getFst();
			if (StringUtils.isNotBlank(flight_state)) {
				if (!flightStateList.contains(flight_state)) {
					flightStateList.add(flight_state);
				}
			}
		}
	}

	private void initView() {
		contentLayout = (ContentLayout) this.findViewById(R.id.contentLayout);
		// Built in code rather than taken from the layout, then handed to contentLayout.init
		// below.
		mListView = new PullToRefreshListView(this, PullToRefreshBase.Mode.PULL_FROM_START);
		topView = (TopView) findViewById(R.id.topview);
		mAdapter = new FlightScheduleListAdapter(this);
		mListView.setAdapter(mAdapter);
		initData();
		initValue();
	}

	private void initValue() {
		getFlightModelList();
		getFlightStateList();
		// Only a city title turns on the 筛选 button text.
		if (StringUtils.isBlank(title)) {
			// 没有城市标题时用航班号作标题，数据未加载时跳过
			if (!list.isEmpty()) {
				title = list.get(0).getFno().toUpperCase();
			}
		} else {
			topView.setRightButtontext("筛选");
		}

		topView.setTitle(title);
		// The button passes the option lists and current indexes so the screen can preselect them;
		// request code 1 routes its result to onActivityResult.
		topView.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				Intent intent = new Intent(FlightScheduleListActivity.this,
						FlightScheduleScreenActivity.class);
				intent.putStringArrayListExtra("flightModelList",
						flightModelList);
				intent.putStringArrayListExtra("flightStateList",
						flightStateList);
				intent.putExtra("hkgs_no_index", hkgs_no_index);
				intent.putExtra("flight_state_index", flight_state_index);
				intent.putExtra("flight_time_index", flight_time_index);
				startActivityForResult(intent, 1);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {
				// position is offset by one against the adapter items, matching the refreshable
				// list's header row.
				if (mAdapter.getCurrentItem(position - 1) != null) {
					String flightno = mAdapter.getCurrentItem(position - 1)
							.getFno();
					if (StringUtils.isNotBlank(flightno)) {
						Intent intent = new Intent(
								FlightScheduleListActivity.this,
								FlightScheduleDetailActivity.class);
						// The detail query reuses the date and travel range but narrows it to the
						// tapped flight number.
						FlightScheduleRequest temp = new FlightScheduleRequest();
						temp.setFlightDate(request.getFlightDate());// 日期
						temp.setTravelRange(request.getTravelRange());// 行程范围
						temp.setFlightNo(flightno);// 航班号
						intent.putExtra("FlightScheduleRequest", temp);
						intent.putExtra("city_value",
								getIntent().getStringExtra("city_value"));
						intent.putExtra("JUMP_CLASS_FLAG",
								"FlightScheduleListActivity");
						FlightScheduleListActivity.this.startActivity(intent);
					}
				}
			}
		});
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refresh_view();
					}
				});
		// 初始化
		contentLayout.init(mListView);
		contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// View ids 1 and 2 match the codes passed to showErrorMessage: 1 for a failed
				// load, 2 for an empty filter result.
				if (v.getId() == 1) {
					contentLayout.hideErrorView();
					handler.sendEmptyMessage(0);

				} else if (v.getId() == 2) {
					// 恢复筛选的选项
					hkgs_no_index = 0;
					// With the indexes at zero, the screen activity reopens at 不限, matching the
					// full list shown here.
					flight_state_index = 0;
					flight_time_index = 0;
					contentLayout.hideErrorView();
					mAdapter.addAll(list);
				}
			}
		});
	}

	/**
	 * 刷新界面
	 */
	public void refresh_view() {
		// Unlocked inside onSuccess once a non-blank reply arrives.
		contentLayout.lockContentView();// 锁定
		new WaitProgressDialog(this, true)
				.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

					@Override
					public String onSuccess(String json) {
						if (StringUtils.isNotBlank(json)) {
							// A null parse and an Sts other than "0" both show the error with code
							// 1 and a 刷新 button.
							response = PraseUtils.parseJson(json,
									FlightScheduleResponse.class);
							contentLayout.unLockContentView();
							mListView.onRefreshComplete();
							if (response == null) {
								contentLayout
										.showErrorMessage(
												"没有找到符合条件的航班动态数据,请重新查询",
												1, "刷新");
							} else {
								if ("0".equals(response.getSts())) {
									List<FlightScheduleResponse.FlightScheduleBean> temp = response
											.getFsd();
									// An empty Fsd keeps the previous list and only shows an info
									// message.
									if (temp != null && temp.size() > 0) {
										list.clear();
										list.addAll(temp);
										mAdapter.addAll(list);
										// Rebuilds the filter options and the title from the new
										// data.
										initValue();
									} else {
										contentLayout
												.showInfoMessage("没有找到符合条件的航班动态数据,请重新查询");
									}
									if (StringUtils
											.isNotBlank(request.getFlightDate())) {
										// The count comes from list, so it is the unfiltered
										// total, e.g. "(共12个结果)".
										topView.setTitleBelowText(CommonUtil
												.getHotelDate(
														request.getFlightDate(),
														false)
												+ "(共"
												+ list.size() + "个结果)");
									}
								} else {
									contentLayout
											.showErrorMessage(
													"没有找到符合条件的航班动态数据,请重新查询",
													1, "刷新");
								}
							}
						}
						return null;
					}

					@Override
					public String onRequest() {
						// The request is serialized to XML for the B2G flight-schedule call.
						return new RequestForJson()
								.getB2GFlightSchedule(request.toXml());
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && requestCode == 1) {
			String hkgs_no = data.getStringExtra("hkgs_no");// 航空公司
			String flight_state = data.getStringExtra("flight_state");// 状态
			hkgs_no_index = data.getIntExtra("hkgs_no_index", 0);
			flight_state_index = data.getIntExtra("flight_state_index", 0);
			flight_time_index = data.getIntExtra("flight_time_index", 0);
			String flight_time = data.getStringExtra("flight_time");// 时间

			// Each result recomputes from the full list, so earlier filter choices do not pile up.
			tempSortList.clear(); // 清空数据之前筛选的结果
			// Must run first: it is the only step that adds to tempSortList, while the state and
			// time steps only remove from it.
			sortHkgsNo(hkgs_no); // 航空公司筛选结果
			if (StringUtils.isNotBlank(flight_state)) {
				sortFlightState(flight_state);
			}
			if (StringUtils.isNotBlank(flight_time)) {
				sortFlightTime(flight_time);
			}

			// Code 2 gives the 显示全部 button, which the contentLayout click listener handles.
			if (tempSortList.size() <= 0) {
				contentLayout.showErrorMessage("没有符合筛选条件的结果", 2, "显示全部");
			} else {
				contentLayout.hideErrorView();
			}

			topView.setTitleBelowText(CommonUtil.getHotelDate(
					request.getFlightDate(), false) + "(共" + tempSortList.size()
					+ "个结果)");
			mAdapter.addAll(tempSortList);
		}
	}

	/**
	 * 航空公司筛选
	 */
	public void sortHkgsNo(String hkgs_no) {
		if (StringUtils.isBlank(hkgs_no)) {
			// A blank airline means 不限 and copies every loaded flight.
			tempSortList.addAll(list);
		} else {
			for (int i = 0; i < list.size(); i++) {
				String flight_no = list.get(i).getFno();
				if (StringUtils.isNotBlank(flight_no)) {
					// Compares the first two characters left after asterisks are stripped, as the
					// airline options are built.
					String temp = flight_no.replace("*", "").substring(0, 2);
					if (temp.equals(hkgs_no)) {
						tempSortList.add(list.get(i));
					}
				}
			}
		}
	}

	/**
	 * 状态筛选
	 */

	public void sortFlightState(String flight_state) {
		for (int i = 0; i < tempSortList.size(); i++) {
			// State "A" keeps only flights whose Dst is "1"; any other state keeps flights with
			// that Fst whose Dst is not "1".
			if (flight_state.equals("A")) {// 预定
				if (!tempSortList.get(i).getDst().equals("1")) {
					// Decrementing i after remove makes the next pass read the element that
					// shifted into this slot.
					tempSortList.remove(i);
					i--;
				}
			} else {
				if (!tempSortList.get(i).getFst().equals(flight_state)
						|| tempSortList.get(i).getDst().equals("1")) {
					tempSortList.remove(i);
					i--;
				}
			}
		}
	}

	/**
	 * 时间筛选
	 */
	public void sortFlightTime(String times) {
		// 取括号中的 开始-结束 时间段
		String startTime = times.substring(times.lastIndexOf("(") + 1,
				times.lastIndexOf("-"));
		// For "上午(06:00-12:00)", the last '(', '-' and ')' give startTime "06:00" and endTime
		// "12:00".
		String endTime = times.substring(times.lastIndexOf("-") + 1,
				times.lastIndexOf(")"));
		for (int i = 0; i < tempSortList.size(); i++) {
			FlightScheduleResponse.FlightScheduleBean model = tempSortList.get(i);
			if (StringUtils.isNotBlank(model.getPts())) {
				// Keeps a flight only when getTwoHourInt of Pts against startTime is not negative
				// and against endTime is negative.
				if (DateUtils.getTwoHourInt(model.getPts(), startTime) < 0
						|| DateUtils.getTwoHourInt(model.getPts(), endTime) >= 0) {
					tempSortList.remove(i);
					i--;
				}
			} else {
				// A flight without a Pts value cannot be placed in a time period, so it is
				// dropped.
				tempSortList.remove(i);
				i--;
			}
		}
	}
}
