/*
 * Shows flight orders in three swipeable tabs (normal, refund and change orders), each a pull-up
 * paged list with its own request object, result list, adapter and page offset. A tab's first page
 * is rebuilt when the tab is opened, when the slide-down filter panel is submitted, when a title
 * toggle changes cxflag, or when the activity resumes with a FlightComms reset flag set. Pulling
 * up fetches the next page from the stored offset. Each fetch sends the request XML through
 * RequestForJson inside a WaitProgressDialog, parses the JSON reply, appends the rows, advances
 * the offset and rewrites the tab title with the count. The filter panel's date fields are filled
 * from CalendarActivity results.
 */
package cn.fenritor.vip.flight.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.entity.ViewItem;
import cn.fenritor.vip.flight.bean.FlightEndorseOrderListResponse;
import cn.fenritor.vip.flight.bean.FlightOrderListResponse;
import cn.fenritor.vip.flight.bean.FlightReturnOrderListResponse;
import cn.fenritor.vip.flight.request.FlightEndorseOrderListRequest;
import cn.fenritor.vip.flight.request.FlightOrderListRequest;
import cn.fenritor.vip.flight.request.FlightReturnOrderListRequest;
import cn.fenritor.vip.flight.ui.adapter.FlightEndorseOrderAdapter;
import cn.fenritor.vip.flight.ui.adapter.FlightNormalOrderAdapter;
import cn.fenritor.vip.flight.ui.adapter.FlightReturnOrderAdapter;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.adapter.ViewPagerAdapter;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.PagerSlidingTabStrip;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

// 机票订单列表
public class FlightOrderListActivity extends BaseAcitivty implements
		View.OnClickListener {

	private PagerSlidingTabStrip slidingTabStrip;
	private ViewPager viewPager;
	// screening
	LinearLayout screening_layout, flight_screening_choose_value;
	/**
	 * spinner_choose picks which filter field is shown (passenger or a kind of date),
	 * spinner_orderStatus picks the status sent with a filter, and spinner_cllx picks the text
	 * whose key is stored in cllx_key.
	 */
	Spinner spinner_choose, spinner_orderStatus, spinner_cllx;

	private ViewPagerAdapter pagerAdapter;
	/**
	 * Pages for the ViewPager in tab order: 0 normal, 1 refund, 2 change. curOrderIndex,
	 * LoadDataByIndex and the filter submit switch all rely on this order.
	 */
	private List<ViewItem> viewList;

	private PullToRefreshListView normalListView;
	private TextView normalFootView;
	private FlightNormalOrderAdapter normalAdapter;
	/**
	 * Kept so the fetch callbacks can rewrite each tab's title with its loaded row count.
	 */
	private ViewItem returnNormalItem, returnReturnItem, returnEndorseItem;
	private ContentLayout normalLayout;
	List<FlightOrderListResponse.Ord> normalList;
	FlightOrderListRequest normalRequest;

	PullToRefreshListView returnListView;
	private TextView returnFootView;
	FlightReturnOrderAdapter returnAdapter;
	ContentLayout returnLayout;
	List<FlightReturnOrderListResponse.Ord> returnList;
	FlightReturnOrderListRequest returnRequest;

	PullToRefreshListView endorseListView;
	private TextView endorseFootView;
	FlightEndorseOrderAdapter endorseAdapter;
	ContentLayout endorseLayout;
	List<FlightEndorseOrderListResponse.Cod> endorseList;
	FlightEndorseOrderListRequest endorseRequest;

	private TopView topView;

	private RequestForJson requestForJson;

	/**
	 * Index of the selected tab. The tab strip's page listener updates it and LoadDataByIndex
	 * reads it.
	 */
	private int curOrderIndex = 0;

	/**
	 * Paging offsets per tab. Each one equals the number of rows already loaded and is copied into
	 * the request's start, so 0 means the next fetch asks for the first page.
	 */
	int normalStart = 0, returnStart = 0, endorseStart = 0;
	/**
	 * Sent as cxflag with every fetch. Only the two title toggle buttons change it between "0" and
	 * "1".
	 */
	private String cxflag = "0";
	/**
	 * Sent as clyy with every fetch of every tab. It is set only when the filter is submitted,
	 * from the spinner_cllx text.
	 */
	private String cllx_key = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_list_layout);
		// initValue must run before getScreenning and the first fetch, because it creates the
		// pages, request objects and adapters they use.
		initView();
		initValue();
		getScreenning();
		getFlightNormalOrderList(true, false);
		FlightActivityManger.getInstance().addActivity(this);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initView() {

		this.slidingTabStrip = (PagerSlidingTabStrip) this
				.findViewById(R.id.pagerTabs);
		this.viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		this.screening_layout = (LinearLayout) this
				.findViewById(R.id.flight_screening_layout);
		this.spinner_choose = (Spinner) this
				.findViewById(R.id.flight_screening_spinner_choose);
		this.spinner_orderStatus = (Spinner) this
				.findViewById(R.id.spinner_orderStatus);
		this.spinner_cllx = (Spinner) this.findViewById(R.id.spinner_cllx);

		this.flight_screening_choose_value = (LinearLayout) this
				.findViewById(R.id.flight_screening_choose_value);
		this.topView = (TopView) this
				.findViewById(R.id.flight_order_list_topview);

		// Built once, so this spinner keeps its selection across tab changes, unlike
		// spinner_choose and spinner_orderStatus, which setOrderScreeningValue rebuilds for each
		// tab.
		ArrayAdapter<String> cllxAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		cllxAdapter.addAll(OrderUtils.CLLX_VALUE);
		cllxAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		this.spinner_cllx.setAdapter(cllxAdapter);

		// The title toggle appears only when the level from DataCache.getEmp() is non-blank and
		// not "1"; otherwise cxflag stays "0".
		ClkMx model = DataCache.getEmp();
		if (StringUtils.isNotBlank(model.getLev())
				&& !"1".equals(model.getLev())) {
			topView.showTitleCheckLayout();

			// Each button reloads the current tab only when it actually changes cxflag, so tapping
			// the side that is already active does nothing.
			topView.setTitleLeftBtnListener(new TopView.TitleCheckBtnClickListener() {
				@Override
				public void onClick() {
					if ("1".equals(cxflag)) {
						cxflag = "0";
						LoadDataByIndex();
					}
				}
			});
			topView.setTitleRightBtnListener(new TopView.TitleCheckBtnClickListener() {
				@Override
				public void onClick() {
					if ("0".equals(cxflag)) {
						cxflag = "1";
						LoadDataByIndex();
					}
				}
			});
		}

	}

	/**
	 * The last dates chosen in the calendar, passed back to it as its opening date. Both start
	 * from VeDate.getStringDateShort().
	 */
	private String date_start, date_end;

	private void initValue() {

		date_start = VeDate.getStringDateShort();
		date_end = VeDate.getStringDateShort();

		requestForJson = new RequestForJson();
		viewList = new ArrayList<ViewItem>();
		this.pagerAdapter = new ViewPagerAdapter(viewList);
		// Keeps all three pages alive, so switching tabs does not destroy a list that is already
		// loaded.
		this.viewPager.setOffscreenPageLimit(3);

		// Each builder also creates its request and binds its adapter, so all three must run
		// before any fetch.
		returnNormalItem = returnNormalPager();
		returnReturnItem = returnPagerReturn();
		returnEndorseItem = returnPagerEndorse();

		viewList.add(returnNormalItem);
		viewList.add(returnReturnItem);
		viewList.add(returnEndorseItem);

		viewPager.setAdapter(pagerAdapter);

		slidingTabStrip.setViewPager(viewPager);
		// The panel starts INVISIBLE. toggleScreeningLayout treats that visibility as its open or
		// closed state.
		screening_layout.setVisibility(View.INVISIBLE);
		topView.setRightButtonBg(R.drawable.screening);
		// The title bar's right button toggles the panel without the extra slide-up that
		// toggleScreeningLayout(true) adds.
		topView.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				toggleScreeningLayout(false);
			}
		});

		// Selecting a tab reloads it from the first page and rebuilds the filter spinners with
		// that tab's fields and statuses.
		slidingTabStrip
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						curOrderIndex = position;
						LoadDataByIndex();
						setOrderScreeningValue(curOrderIndex);
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});

	}

	/**
	 * Resets the current tab to the first page with a fresh list and fetches it with a dialog.
	 * Because screenning is false and the offset is 0, that fetch also clears the tab's passenger
	 * and status filters but keeps its dates.
	 */
	private void LoadDataByIndex() {
		if (curOrderIndex == 0) {
			normalStart = 0;
			normalRequest.setStart(normalStart);
			normalList = new ArrayList<FlightOrderListResponse.Ord>();
			getFlightNormalOrderList(true, false);
		} else if (curOrderIndex == 1) {
			returnStart = 0;
			returnRequest.setStart(returnStart);
			returnList = new ArrayList<FlightReturnOrderListResponse.Ord>();
			getFlightReturnOrderList(true, false);
		} else if (curOrderIndex == 2) {
			endorseStart = 0;
			endorseRequest.setStart(endorseStart);
			endorseList = new ArrayList<FlightEndorseOrderListResponse.Cod>();
			getFlightEndorseOrderList(true, false);
		}
	}

	TextView screening_passenger, orderDate_start, orderDate_end;
	LinearLayout screening_orderDate_layout;

	/**
	 * Finds the filter panel's fields and wires the submit button. On submit, the panel's values
	 * are copied into the current tab's request and the tab is fetched again from the first page.
	 */
	public void getScreenning() {

		screening_passenger = (TextView) this
				.findViewById(R.id.screening_passenger);// 乘机人
		screening_orderDate_layout = (LinearLayout) this
				.findViewById(R.id.screening_orderDate_layout);

		orderDate_start = (TextView) this.findViewById(R.id.orderDate_start);// 起始选择日期
		orderDate_end = (TextView) this.findViewById(R.id.orderDate_end);// 结束选择日期

		orderDate_start.setOnClickListener(this);
		orderDate_end.setOnClickListener(this);
		SubmitButton screening_sure = (SubmitButton) this
				.findViewById(R.id.screening_sure);
		// Needs screening_passenger and the date views found above, because the spinner listener
		// set up here changes them.
		setOrderScreeningValue(viewPager.getCurrentItem());

		screening_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleScreeningLayout(true);
				String passengerName = screening_passenger.getText().toString();// 乘机人
				String orderDateSta = orderDate_start.getText().toString();
				String orderDateEnd = orderDate_end.getText().toString();
				String spinnerValue = spinner_choose.getSelectedItem()
						.toString();
				String orderStatus = spinner_orderStatus.getSelectedItem()
						.toString();
				String cllx_value = spinner_cllx.getSelectedItem().toString();
				// cllx_key lives in a field, not on one request, so it applies to later fetches of
				// every tab until the next submit.
				cllx_key = OrderUtils.getCllxKeyByValue(cllx_value);
				switch (viewPager.getCurrentItem()) {
				case 0:// 普通订单
					normalStart = 0;
					normalRequest.setStart(normalStart);
					normalRequest.setPassengerName(passengerName);
					normalRequest.setStartDate(orderDateSta);
					normalRequest.setEndDate(orderDateEnd);
					// Booking date maps to dateType "1" and takeoff date to "2". Choosing
					// passenger leaves the previous dateType in place.
					if ("预订日期".equals(spinnerValue)) {
						normalRequest.setDateType("1");
					} else if ("起飞日期".equals(spinnerValue)) {
						normalRequest.setDateType("2");
					}

					// Dates are used only when both are filled. If either is blank, takeoff-date
					// filtering spans START_DATE to END_DATE moved by 365, and every other choice
					// spans START_DATE to END_DATE.
					if (StringUtils.isNotBlank(orderDateSta)
							&& StringUtils.isNotBlank(orderDateEnd)) {
						normalRequest.setStartDate(orderDateSta);
						normalRequest.setEndDate(orderDateEnd);
					} else {
						if ("起飞日期".equals(spinnerValue)) {
							normalRequest
									.setStartDate(FlightComms.START_DATE);
							normalRequest.setEndDate(VeDate.getNextDay(
									FlightComms.END_DATE, 365 + ""));
						} else {
							normalRequest
									.setStartDate(FlightComms.START_DATE);
							normalRequest
									.setEndDate(FlightComms.END_DATE);
						}
					}
					// The shown status text is turned into the request value through FlightComms'
					// normal-order map.
					normalRequest.setOrderStatus(FlightComms
							.getFlightOrderMap().get(orderStatus));
					getFlightNormalOrderList(true, true);
					break;
				case 1:// 退票订单
					returnRequest.setPassengerName(passengerName);
					returnStart = 0;
					returnRequest.setStart(returnStart);
					if (StringUtils.isNotBlank(orderDateSta)
							&& StringUtils.isNotBlank(orderDateEnd)) {

						returnRequest.setApplyStartDate(orderDateSta);
						returnRequest.setApplyEndDate(orderDateEnd);
					} else {
						returnRequest.setApplyStartDate(FlightComms.START_DATE);
						returnRequest.setApplyEndDate(FlightComms.END_DATE);
					}
					// The refund and change tabs both translate the status through the
					// refund-order map, which matches the status list setOrderScreeningValue gives
					// both tabs.
					returnRequest.setReturnFlag(FlightComms
							.getFlightReturnOrderMap().get(orderStatus));
					getFlightReturnOrderList(true, true);
					break;
				case 2:
					endorseRequest.setPassengerName(passengerName);
					endorseStart = 0;
					endorseRequest.setStart(endorseStart);
					if (StringUtils.isNotBlank(orderDateSta)
							&& StringUtils.isNotBlank(orderDateEnd)) {

						endorseRequest.setApplyStartDate(orderDateSta);
						endorseRequest.setApplyEndDate(orderDateEnd);
					} else {
						endorseRequest.setApplyStartDate(FlightComms.START_DATE);
						endorseRequest.setApplyEndDate(FlightComms.END_DATE);
					}
					endorseRequest.setChangeStatus(FlightComms
							.getFlightReturnOrderMap().get(orderStatus));
					getFlightEndorseOrderList(true, true);
					break;

				}
			}
		});

	}

	/**
	 * Rebuilds spinner_choose and spinner_orderStatus for the given tab. Tab 0 offers passenger,
	 * booking date and takeoff date with the normal-order statuses; tabs 1 and 2 offer passenger
	 * and apply date with the refund-order statuses.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setOrderScreeningValue(int index) {
		// {"乘机人","预订日期","起飞日期","申请日期"};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.spinner_text);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter.add("乘机人");
		if (index == 0) {
			adapter.add("预订日期");
			adapter.add("起飞日期");
		} else if (index == 1 || index == 2) {
			adapter.add("申请日期");
		}
		spinner_choose.setAdapter(adapter);
		// Position 0 shows the passenger field and hides the date range; positions 1 and 2 do the
		// reverse. Every selection clears both date texts, so submitting right after a switch
		// sends the default date range.
		spinner_choose
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						Log.v("TAG", "position~" + position);
						switch (position) {
						case 0:// 选择乘机人订单号
							screening_passenger.setVisibility(View.VISIBLE);
							screening_orderDate_layout
									.setVisibility(View.GONE);
							orderDate_start.setText("");
							orderDate_end.setText("");
							break;
						case 1:
							// 选择预订日期
							screening_passenger.setVisibility(View.GONE);
							screening_orderDate_layout
									.setVisibility(View.VISIBLE);
							orderDate_start.setText("");
							orderDate_end.setText("");
							break;
						case 2:
							screening_passenger.setVisibility(View.GONE);
							screening_orderDate_layout
									.setVisibility(View.VISIBLE);
							orderDate_start.setText("");
							orderDate_end.setText("");
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		ArrayAdapter<String> orderStatusAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item);
		if (index == 0) {
			orderStatusAdapter.addAll(FlightComms.FlightOrderValue);
		} else if (index == 1) {
			orderStatusAdapter.addAll(FlightComms.FlightReturnOrderValue);
		} else if (index == 2) {
			orderStatusAdapter.addAll(FlightComms.FlightReturnOrderValue);
		}

		orderStatusAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_orderStatus.setAdapter(orderStatusAdapter);

	}

	// normalOrder request
	public void setFlightNormalOrderRequest() {
		// Replaces the normal tab's request, list and adapter. The new request asks for the first
		// page of FLIGHT_ORDERLIST_COUNT rows, by booking date, from END_DATE offset by "-30"
		// through END_DATE. normalStart is not touched here, so callers reset it themselves.
		normalRequest = new FlightOrderListRequest();
		normalRequest.setStart(0);
		normalRequest.setCount(FlightComms.FLIGHT_ORDERLIST_COUNT);
		normalRequest.setStartDate(VeDate.getNextDay(FlightComms.END_DATE, "-30"));
		normalRequest.setEndDate(FlightComms.END_DATE);
		normalRequest.setDateType("1");// 默认按订单日期查询
		normalList = new ArrayList<FlightOrderListResponse.Ord>();
		normalAdapter = new FlightNormalOrderAdapter(this, normalList);
		normalListView.setAdapter(normalAdapter);
	}

	// returnOrder request
	public void setFlightReturnOrderRequest() {
		// Same reset as for normal orders, applied to the refund tab's apply-date range.
		// returnStart is left unchanged.
		returnRequest = new FlightReturnOrderListRequest();
		returnRequest.setStart(0);
		returnRequest.setCount(FlightComms.FLIGHT_ORDERLIST_COUNT);
		returnRequest.setApplyStartDate(VeDate.getNextDay(FlightComms.END_DATE, "-30"));
		returnRequest.setApplyEndDate(FlightComms.END_DATE);
		returnList = new ArrayList<FlightReturnOrderListResponse.Ord>();
		returnAdapter = new FlightReturnOrderAdapter(this, returnList);
		returnListView.setAdapter(returnAdapter);
	}

	// endorseOrder request
	public void setFlightEndorseOrderRequest() {
		// Same reset for the change tab. endorseStart is left unchanged.
		endorseRequest = new FlightEndorseOrderListRequest();
		endorseRequest.setStart(0);
		endorseRequest.setCount(FlightComms.FLIGHT_ORDERLIST_COUNT);
		endorseRequest.setApplyStartDate(VeDate.getNextDay(FlightComms.END_DATE, "-30"));
		endorseRequest.setApplyEndDate(FlightComms.END_DATE);
		endorseList = new ArrayList<FlightEndorseOrderListResponse.Cod>();
		endorseAdapter = new FlightEndorseOrderAdapter(this, endorseList);
		endorseListView.setAdapter(endorseAdapter);
	}

	public ViewItem returnNormalPager() {
		// PULL_FROM_END makes the refresh gesture a pull at the bottom, which this page uses to
		// load the next page.
		normalListView = new PullToRefreshListView(this, PullToRefreshBase.Mode.PULL_FROM_END);
		// Must come after the list view exists, because it binds the new adapter to that list.
		setFlightNormalOrderRequest();
		normalLayout = new ContentLayout(this, normalListView);

		// A pull-up keeps the stored offset and filters and fetches without a dialog, so the next
		// page is appended.
		normalListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getFlightNormalOrderList(false, false);
					}
				});

		// The clicked view's id selects the action. Id 0 rebuilds the request with its defaults
		// and reloads; id 1 hides the error view and retries with the current request.
		normalLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case 0:// 重新请求机票数据
					setFlightNormalOrderRequest();
					getFlightNormalOrderList(true, false);
					break;
				case 1:// 请求失败的时候刷新
					normalLayout.hideErrorView();
					getFlightNormalOrderList(true, false);
					break;
				}
			}
		});
		normalListView.setOnScrollListener(onScrollListener);
		// The footer is only created here. The fetch callback adds it below the list once all rows
		// are loaded and removes it when more remain.
		normalFootView = new TextView(this);
		normalFootView.setText("已加载完成");
		normalFootView.setClickable(true);
		normalFootView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		normalFootView.setPadding(0, AndroidUtils.dip2px(this, 10), 0,
				AndroidUtils.dip2px(this, 10));
		normalFootView.setGravity(Gravity.CENTER);
		ViewItem item = new ViewItem();
		item.setTitle("普通订单");
		item.setView(normalLayout);
		return item;
	}

	public ViewItem returnPagerReturn() {
		// Built the same way as the normal page, with its own request, adapter, footer and click
		// actions.
		returnListView = new PullToRefreshListView(this, PullToRefreshBase.Mode.PULL_FROM_END);
		setFlightReturnOrderRequest();
		returnLayout = new ContentLayout(this, returnListView);
		ViewItem item = new ViewItem();
		item.setView(returnLayout);
		item.setTitle("退票订单");
		returnListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getFlightReturnOrderList(false, false);
			}
		});
		returnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case 0:
					setFlightReturnOrderRequest();
					getFlightReturnOrderList(true, false);
					break;
				case 1:// 请求失败的时候刷新
					returnLayout.hideErrorView();
					getFlightReturnOrderList(true, false);
					break;
				}
			}
		});
		returnListView.setOnScrollListener(onScrollListener);
		returnFootView = new TextView(this);
		returnFootView.setText("已加载完成");
		returnFootView.setClickable(true);
		returnFootView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		returnFootView.setPadding(0, AndroidUtils.dip2px(this, 10), 0,
				AndroidUtils.dip2px(this, 10));
		returnFootView.setGravity(Gravity.CENTER);
		return item;
	}

	public ViewItem returnPagerEndorse() {
		endorseListView = new PullToRefreshListView(this, PullToRefreshBase.Mode.PULL_FROM_END);
		setFlightEndorseOrderRequest();
		// Flips the list's current setting for scrolling while refreshing. The other two pages
		// keep theirs as created.
		endorseListView
				.setScrollingWhileRefreshingEnabled(!endorseListView
						.isScrollingWhileRefreshingEnabled());
		endorseLayout = new ContentLayout(this, endorseListView);
		ViewItem item = new ViewItem();
		item.setView(endorseLayout);
		item.setTitle("改签订单");

		endorseListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getFlightEndorseOrderList(false, false);

			}
		});

		endorseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case 0:
					setFlightEndorseOrderRequest();
					getFlightEndorseOrderList(true, false);
					break;
				case 1:// 请求失败的时候刷新
					endorseLayout.hideErrorView();
					getFlightEndorseOrderList(true, false);
					break;
				}
			}
		});
		endorseListView.setOnScrollListener(onScrollListener);
		endorseFootView = new TextView(this);
		endorseFootView.setText("已加载完成");
		endorseFootView.setClickable(true);
		endorseFootView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		endorseFootView.setPadding(0, AndroidUtils.dip2px(this, 10), 0,
				AndroidUtils.dip2px(this, 10));
		endorseFootView.setGravity(Gravity.CENTER);
		return item;
	}

	/**
	 * True while a panel animation runs. toggleScreeningLayout ignores calls until the listener
	 * below clears it when an animation ends.
	 */
	private boolean doAnimator = false;
	private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator arg0) {
		}

		@Override
		public void onAnimationRepeat(Animator arg0) {
		}

		@Override
		public void onAnimationEnd(Animator arg0) {
			doAnimator = false;
		}

		@Override
		public void onAnimationCancel(Animator arg0) {
		}
	};
	/**
	 * Shared by all three lists. Starting a finger scroll on any of them closes an open filter
	 * panel.
	 */
	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int state) {
			if (state == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				if (screening_layout.getVisibility() == View.VISIBLE) {
					toggleScreeningLayout(true);
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	/**
	 * 筛选条件布局显示与隐藏
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void toggleScreeningLayout(boolean startAnimator) {
		// Calls that arrive while doAnimator is set are dropped, so quick taps cannot start
		// overlapping animations.
		if (!doAnimator) {
			doAnimator = true;
			if (startAnimator) {
				// With startAnimator true, the panel first starts sliding up from its current y to
				// minus its height, and the three lists move the same way, before the visibility
				// check below runs.
				ObjectAnimator ob = ObjectAnimator
						.ofFloat(screening_layout, "y",
								screening_layout.getY(),
								-screening_layout.getHeight()).setDuration(300);
				ob.addListener(animatorListener);
				ob.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator va) {
						// The last animation frame sets exactly the end value, so this equality
						// test catches the moment the panel is fully off screen and hides it.
						if ((Float) va.getAnimatedValue("y") == -screening_layout
								.getHeight()) {
							screening_layout.setVisibility(View.INVISIBLE);
						}
					}
				});
				ob.start();

				ObjectAnimator.ofFloat(normalListView, "y",
						screening_layout.getY(),
						-screening_layout.getHeight()).setDuration(300)
						.start();
				ObjectAnimator.ofFloat(endorseListView, "y",
						screening_layout.getY(),
						-screening_layout.getHeight()).setDuration(300)
						.start();
				ObjectAnimator.ofFloat(returnListView, "y",
						screening_layout.getY(),
						-screening_layout.getHeight()).setDuration(300)
						.start();
			}
			// INVISIBLE means closed. The panel is made visible and slides from minus its height
			// to 0, while the lists move down by its height so they start below it.
			if (screening_layout.getVisibility() == View.INVISIBLE) {
				screening_layout.setVisibility(View.VISIBLE);
				ObjectAnimator ob = ObjectAnimator
						.ofFloat(screening_layout, "y",
								-screening_layout.getHeight(), 0)
						.setDuration(300);
				ob.addListener(animatorListener);
				ob.start();

				ObjectAnimator.ofFloat(normalListView, "y", 0,
						screening_layout.getHeight()).setDuration(300).start();
				ObjectAnimator.ofFloat(endorseListView, "y", 0,
						screening_layout.getHeight()).setDuration(300).start();
				ObjectAnimator.ofFloat(returnListView, "y", 0,
						screening_layout.getHeight()).setDuration(300).start();
			} else {
				// Closing: the panel slides up and is hidden at the final frame, and the lists
				// move from the panel height back to the panel's y as read at call time.
				ObjectAnimator ob = ObjectAnimator
						.ofFloat(screening_layout, "y",
								screening_layout.getY(),
								-screening_layout.getHeight()).setDuration(300);
				ob.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator va) {
						if ((Float) va.getAnimatedValue("y") == -screening_layout
								.getHeight()) {
							screening_layout.setVisibility(View.INVISIBLE);
						}
					}
				});
				ob.addListener(animatorListener);
				ob.start();
				ObjectAnimator.ofFloat(normalListView, "y",
						screening_layout.getHeight(),
						screening_layout.getY()).setDuration(300).start();
				ObjectAnimator.ofFloat(endorseListView, "y",
						screening_layout.getHeight(),
						screening_layout.getY()).setDuration(300).start();
				ObjectAnimator.ofFloat(returnListView, "y",
						screening_layout.getHeight(),
						screening_layout.getY()).setDuration(300).start();
			}
		}
	}

	/**
	 * 获取机票普通订单列表
	 */
	public void getFlightNormalOrderList(boolean isShowDialog,
			boolean screenning) {
		// Filtering starts again from the first page with an empty list. Every other call from the
		// first page clears the passenger and status filters but keeps the dates and date type; a
		// pull-up for a later page keeps all filters.
		if (screenning) {
			normalStart = 0;
			normalRequest.setStart(normalStart);
			normalList = new ArrayList<FlightOrderListResponse.Ord>();
		} else if (normalStart == 0) {
			normalRequest.setPassengerName("");
			normalRequest.setOrderStatus("");
		}
		// Hides the error view left by an earlier result before requesting again.
		normalLayout.hideErrorView();
		// Pull-ups pass isShowDialog false. Tab loads, retries and filter submits pass true,
		// except the normal-tab reload on resume.
		new WaitProgressDialog(this, false).startNetWork(isShowDialog,
				new WaitProgressDialog.RequestCallBackImpl() {
					@Override
					public String onRequest() {
						// cxflag and cllx_key are read when the request is sent, so a toggle or
						// filter made since the last fetch still applies.
						normalRequest.setCxflag(cxflag);
						normalRequest.setClyy(cllx_key);
						return requestForJson.queryTicketOrder(normalRequest
								.toXML());
					}

					@Override
					public String onSuccess(String json) {
						// Ends the pull indicator first, whatever the result, so the list can be
						// pulled again.
						normalListView.onRefreshComplete();
						FlightOrderListResponse response = PraseJson
								.getPraseResponse(json,
										FlightOrderListResponse.class, "res");
						if (response != null) {
							if (response.getOds() != null
									&& !response.getOds().isEmpty()) {
								// Compares the rows already held with the total from getAct before
								// appending. Example with a total of 25 and pages of 10: loads
								// give 10, 20, then 25 rows, with offsets 10, 20, 25. The next
								// pull finds 25 >= 25, so it adds the footer, disables pulling and
								// shows the toast without appending.
								if (normalList.size() >= response.getAct()) {

									((ListView) normalListView
											.getRefreshableView())
											.addFooterView(normalFootView);
									normalListView.setMode(PullToRefreshBase.Mode.DISABLED);
									ToastUtils.ToastNoRepeat(
											FlightOrderListActivity.this,
											"已经加载完了");
								} else {

									normalListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
									((ListView) normalListView
											.getRefreshableView())
											.removeFooterView(normalFootView);

									normalList.addAll(response.getOds());

									// The new offset is the row count, so the next pull asks for
									// the rows after those already shown.
									normalStart = normalList.size();
									normalAdapter
											.setOrds(normalList);
								}
								normalRequest.setStart(normalStart);
								// The title shows the adapter's row count. notifyDataSetChanged on
								// the strip redraws the tab titles.
								returnNormalItem.setTitle("普通订单("
										+ normalAdapter.getCount()
										+ ")");
								slidingTabStrip.notifyDataSetChanged();
							} else if (normalList.size() < response.getAct()
									|| normalList.size() == 0) {
								// An empty page sets the title count to zero and shows the no-data
								// message when the list is empty or still short of the total. An
								// empty page after the list is complete changes nothing.
								returnNormalItem.setTitle("普通订单("
										+ 0 + ")");
								slidingTabStrip.notifyDataSetChanged();
								normalLayout.showErrorMessage("对不起，未查询到数据!");
							}
						} else {
							// A null parse result is reported as a server timeout and also shows
							// the no-data message.
							showToast("请求服务器超时");
							normalLayout.showErrorMessage("对不起，未查询到数据!");
						}
						return null;
					}
				});
	}

	/**
	 * Fetches the refund tab the same way as the normal tab. On a first page that is not a filter
	 * submit, it clears the return flag and passenger name.
	 */
	public void getFlightReturnOrderList(boolean isShowDialog,
			boolean screenning) {
		if (screenning) {
			returnStart = 0;
			returnRequest.setStart(returnStart);
			returnList = new ArrayList<FlightReturnOrderListResponse.Ord>();
		} else if (returnStart == 0) {
			returnRequest.setReturnFlag("");
			returnRequest.setPassengerName("");
		}
		returnLayout.hideErrorView();
		new WaitProgressDialog(this, false).startNetWork(isShowDialog,
				new WaitProgressDialog.RequestCallBackImpl() {
					@Override
					public String onRequest() {
						returnRequest.setCxflag(cxflag);
						returnRequest.setClyy(cllx_key);
						return requestForJson
								.queryTicketReturnOrder(returnRequest.toXML());
					}

					@Override
					public String onSuccess(String json) {

						returnListView.onRefreshComplete();
						Log.i("TAG", json);
						FlightReturnOrderListResponse response = PraseJson
								.getPraseResponse(json,
										FlightReturnOrderListResponse.class);
						if (response != null) {
							if (response.getOds() != null
									&& !response.getOds().isEmpty()) {
								// Same end-of-data rule as the normal tab: once the held rows
								// reach getAct, the footer is added and pulling is disabled.
								if (returnList.size() >= response.getAct()) {
									returnListView.getRefreshableView()
											.addFooterView(returnFootView);
									ToastUtils.ToastNoRepeat(
											FlightOrderListActivity.this,
											"已经加载完了");
									returnListView.setMode(PullToRefreshBase.Mode.DISABLED);
								} else {

									returnListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
									returnList.addAll(response.getOds());
									returnStart = returnList.size();
									returnListView.getRefreshableView()
											.removeFooterView(returnFootView);
									returnAdapter
											.setReturnList(returnList);
								}
								returnRequest.setStart(returnStart);
								returnReturnItem.setTitle("退票订单("
										+ returnAdapter.getCount()
										+ ")");
								slidingTabStrip.notifyDataSetChanged();
							} else if (returnList.size() < response.getAct()
									|| returnList.size() == 0) {
								returnReturnItem.setTitle("退票订单("
										+ 0 + ")");
								slidingTabStrip.notifyDataSetChanged();
								returnLayout.showErrorMessage("对不起，未查询到数据!");
							}
						} else {
							showToast("请求服务器超时");
							returnLayout.showErrorMessage("对不起，未查询到数据!");
						}
						return null;
					}
				});
	}

	/**
	 * Fetches the change tab the same way. Its rows come from getCos, and a first page that is not
	 * a filter submit clears the change status and passenger name.
	 */
	public void getFlightEndorseOrderList(boolean isShowDialog,
			boolean screenning) {
		if (screenning) {
			endorseStart = 0;
			endorseRequest.setStart(endorseStart);
			endorseList = new ArrayList<FlightEndorseOrderListResponse.Cod>();
		} else if (endorseStart == 0) {
			endorseRequest.setChangeStatus("");
			endorseRequest.setPassengerName("");
		}
		endorseLayout.hideErrorView();
		new WaitProgressDialog(this, false).startNetWork(isShowDialog,
				new WaitProgressDialog.RequestCallBackImpl() {
					@Override
					public String onRequest() {
						endorseRequest.setCxflag(cxflag);
						endorseRequest.setClyy(cllx_key);
						return requestForJson.querychangeOrder(endorseRequest
								.toXML());
					}

					@Override
					public String onSuccess(String json) {

						endorseListView.onRefreshComplete();
						Log.i("TAG", json);
						FlightEndorseOrderListResponse response = PraseJson
								.getPraseResponse(json,
										FlightEndorseOrderListResponse.class);
						if (response != null) {
							// An empty getCos list follows the same zero-count and no-data rules
							// as the other tabs.
							if (response.getCos() != null
									&& !response.getCos().isEmpty()) {
								if (endorseList.size() >= response.getAct()) {
									ToastUtils.ToastNoRepeat(
											FlightOrderListActivity.this,
											"已经加载完了");
									endorseListView.getRefreshableView()
											.addFooterView(endorseFootView);
									endorseListView.setMode(PullToRefreshBase.Mode.DISABLED);
								} else {

									endorseListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
									endorseList.addAll(response.getCos());
									endorseStart = endorseList.size();
									endorseListView.getRefreshableView()
											.removeFooterView(endorseFootView);
									endorseAdapter
											.setList(endorseList);
								}
								endorseRequest.setStart(endorseStart);
								returnEndorseItem.setTitle("改签订单("
										+ endorseAdapter.getCount()
										+ ")");
								slidingTabStrip.notifyDataSetChanged();
							} else if (endorseList.size() < response.getAct()
									|| endorseList.size() == 0) {
								returnEndorseItem.setTitle("改签订单("
										+ 0 + ")");
								slidingTabStrip.notifyDataSetChanged();
								endorseLayout.showErrorMessage("对不起，未查询到数据!");
							}
						} else {
							showToast("请求服务器超时");
							endorseLayout.showErrorMessage("对不起，未查询到数据!");
						}
						return null;
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open filter panel instead of leaving. Only when the panel is closed does
		// the base class handle back.
		boolean isConsumed = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (screening_layout.getVisibility() == View.VISIBLE) {
				toggleScreeningLayout(true);
			} else {
				isConsumed = super.onKeyDown(keyCode, event);
			}
		} else {
			// Keys other than back are reported as unhandled without reaching the base class.
			isConsumed = false;
		}
		return isConsumed;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The reset flags are static fields in FlightComms. At most one tab is reloaded per
		// resume, checked in the order normal, refund, change, and only the handled flag is
		// cleared. Example: with normalReSet and refundReSet both true, normal reloads now and
		// refund on the next resume.
		if (FlightComms.normalReSet) {
			normalStart = 0;
			setFlightNormalOrderRequest();
			viewPager.setCurrentItem(0);
			getFlightNormalOrderList(false, false);
			FlightComms.normalReSet = false;
		} else if (FlightComms.refundReSet) {
			returnStart = 0;
			setFlightReturnOrderRequest();
			viewPager.setCurrentItem(1);
			getFlightReturnOrderList(true, false);
			FlightComms.refundReSet = false;
		} else if (FlightComms.endorseReSet) {
			endorseStart = 0;
			setFlightEndorseOrderRequest();
			viewPager.setCurrentItem(2);
			getFlightEndorseOrderList(true, false);
			FlightComms.endorseReSet = false;
		}
	}

	/**
	 * Request codes for the two calendar launches, used to tell which date field a result fills.
	 */
	public static final int DATESTART = 291, DATEEND = 292;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orderDate_start:
			// The calendar opens at the last chosen start date. It is limited from START_DATE up
			// to END_DATE moved by 365 for takeoff dates, or by 1 otherwise.
			Intent intent = new Intent(v.getContext(), CalendarActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("DATE", date_start);
			String spinnerValue = spinner_choose.getSelectedItem().toString();
			bundle.putString("minDate", FlightComms.START_DATE);
			if ("起飞日期".equals(spinnerValue)) {
				bundle.putString("maxDate", VeDate.getNextDay(FlightComms.END_DATE, 365 + ""));
			} else {
				bundle.putString("maxDate", VeDate.getNextDay(FlightComms.END_DATE, 1 + ""));
			}
			intent.putExtras(bundle);
			doActivityForResult(intent, DATESTART);
			break;
		case R.id.orderDate_end:
			// Same limits as for the start date, opening at the last chosen end date.
			Intent endIntent = new Intent(v.getContext(), CalendarActivity.class);
			Bundle endBundle = new Bundle();
			endBundle.putString("DATE", date_end);
			endBundle.putString("minDate", FlightComms.START_DATE);
			String endSpinnerValue = spinner_choose.getSelectedItem()
					.toString();
			if ("起飞日期".equals(endSpinnerValue)) {
				endBundle.putString("maxDate", VeDate.getNextDay(FlightComms.END_DATE, 365 + ""));
			} else {
				endBundle.putString("maxDate", VeDate.getNextDay(FlightComms.END_DATE, 1 + ""));
			}
			endIntent.putExtras(endBundle);
			doActivityForResult(endIntent, DATEEND);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no returned Intent nothing changes.
		if (data != null) {
			switch (requestCode) {
			case DATESTART:
				// Both pickers return their value under BACK_DATE_DEPART. A blank value leaves the
				// field and stored date unchanged; otherwise the stored date becomes the
				// calendar's opening date next time, and the text is what submit reads.
				String back_date = data.getStringExtra("BACK_DATE_DEPART");
				if (StringUtils.isNotBlank(back_date)) {
					date_start = back_date;
					orderDate_start.setText(back_date);
				}
				break;
			case DATEEND:
				String to_date = data.getStringExtra("BACK_DATE_DEPART");
				if (StringUtils.isNotBlank(to_date)) {
					date_end = to_date;
					orderDate_end.setText(to_date);
				}
				break;
			}
		}
	}
}
