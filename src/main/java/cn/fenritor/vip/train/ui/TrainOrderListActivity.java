/*
 * Shows the user's train orders of the last 30 days on three tabs: normal orders, refund orders
 * and change orders. Each tab is an OrderPage. The page owns its rows, its adapter, a pull-up list
 * and its request. Each subclass supplies the adapter, the server call and the response field that
 * holds its rows. A tab loads the first time it is selected. Pulling up appends the next page,
 * while returning to the activity or pressing the error button reloads from the first page. Both
 * back paths go through goBack, which closes the whole train flow when isBook is set.
 */
package cn.fenritor.vip.train.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Request;
import cn.fenritor.vip.entity.ViewItem;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.adapter.TrainEndorseOrderListAdapter;
import cn.fenritor.vip.train.adapter.TrainOrderListAdapter;
import cn.fenritor.vip.train.adapter.TrainReturnOrderListAdapter;
import cn.fenritor.vip.train.adapter.ViewPagerAdapter;
import cn.fenritor.vip.train.request.TrainQueryOrderRequest;
import cn.fenritor.vip.train.request.TrainQueryReturnTicketRequest;
import cn.fenritor.vip.train.response.TrainChangeSearchBean;
import cn.fenritor.vip.train.response.TrainOrderBean;
import cn.fenritor.vip.train.response.TrainOrderListResponse;
import cn.fenritor.vip.train.response.TrainReturnBean;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.PagerSlidingTabStrip;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 火车票订单列表：普通订单、退票订单、改签订单三页，各页按申请日期查询最近30天，上拉加载下一页。
 * Opened after booking several orders with isBook and ddbh: the normal list then asks for that
 * order number, and back closes the whole train flow.
 */
public class TrainOrderListActivity extends BaseAcitivty {

	private TopView topView;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private List<ViewItem> viewList;
	/**
	 * Read once from the launching intent. When true, goBack closes every activity registered with
	 * TrainActivityManger before finishing this one.
	 */
	private boolean isBook;
	private OrderPage<TrainOrderBean> normalPage;
	private OrderPage<TrainReturnBean> returnPage;
	private OrderPage<TrainChangeSearchBean> endorsePage;
	/**
	 * Normal and change tabs share a request type, but each page sends it through a different
	 * server call.
	 */
	private TrainQueryOrderRequest normalRequest, endorseRequest;
	private TrainQueryReturnTicketRequest returnRequest;
	/**
	 * One instance serves the query calls of all three pages.
	 */
	private RequestForJson requestForJson = new RequestForJson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_order_list_layout);
		isBook = getIntent().getBooleanExtra("isBook", false);
		// Both ends are short date strings from VeDate, today minus 30 days and today, and all
		// three requests use the same range.
		String startDate = VeDate.getNextDay(VeDate.getStringDateShort(), "-30");
		String endDate = VeDate.getStringDateShort();

		normalRequest = new TrainQueryOrderRequest();
		normalRequest.setKsrq(startDate);
		normalRequest.setJsrq(endDate);
		// The order-number filter applies only when the screen was opened after booking and a
		// non-blank ddbh was passed; otherwise the normal list is not narrowed to one order.
		if (isBook && StringUtils.isNotBlank(getIntent().getStringExtra("ddbh"))) {
			normalRequest.setOrderNo(getIntent().getStringExtra("ddbh"));
		}
		returnRequest = new TrainQueryReturnTicketRequest();
		returnRequest.setRqtj("1");
		returnRequest.setKsrq(startDate);
		returnRequest.setJsrq(endDate);
		endorseRequest = new TrainQueryOrderRequest();
		endorseRequest.setKsrq(startDate);
		endorseRequest.setJsrq(endDate);

		topView = (TopView) findViewById(R.id.topview);
		topView.setTitle("火车票订单");
		topView.getBackView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerTabs);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		// The OrderPage constructor calls createAdapter, so each adapter is built around the
		// page's own list, the same list that load later fills.
		normalPage = new OrderPage<TrainOrderBean>("普通订单", normalRequest) {
			@Override
			BaseAdapter createAdapter(List<TrainOrderBean> list) {
				return new TrainOrderListAdapter(TrainOrderListActivity.this, list);
			}

			@Override
			String query(String xml) {
				return requestForJson.searchTrainOrder(xml);
			}

			@Override
			List<TrainOrderBean> rows(TrainOrderListResponse response) {
				return response.getTos();
			}
		};
		// Refund and change rows open their own details from the adapters; an order row opens the
		// order detail here.
		normalPage.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Any position whose item is not a TrainOrderBean is ignored rather than cast.
				Object order = parent.getItemAtPosition(position);
				if (order instanceof TrainOrderBean) {
					Intent intent = new Intent(TrainOrderListActivity.this, TrainOrderDetailActivity.class);
					intent.putExtra("ddbh", ((TrainOrderBean) order).getOrd());
					startActivity(intent);
				}
			}
		});
		returnPage = new OrderPage<TrainReturnBean>("退票订单", returnRequest) {
			@Override
			BaseAdapter createAdapter(List<TrainReturnBean> list) {
				return new TrainReturnOrderListAdapter(TrainOrderListActivity.this, list);
			}

			@Override
			String query(String xml) {
				return requestForJson.searchtrainReturnTicket(xml);
			}

			@Override
			List<TrainReturnBean> rows(TrainOrderListResponse response) {
				return response.getTrs();
			}
		};
		endorsePage = new OrderPage<TrainChangeSearchBean>("改签订单", endorseRequest) {
			@Override
			BaseAdapter createAdapter(List<TrainChangeSearchBean> list) {
				return new TrainEndorseOrderListAdapter(TrainOrderListActivity.this, list);
			}

			@Override
			String query(String xml) {
				return requestForJson.searchTrainOrderGq(xml);
			}

			@Override
			List<TrainChangeSearchBean> rows(TrainOrderListResponse response) {
				return response.getTgs();
			}
		};
		// Page order 0 normal, 1 refund, 2 change matches the switch in onPageSelected.
		viewList = new ArrayList<ViewItem>();
		viewList.add(normalPage.item);
		viewList.add(returnPage.item);
		viewList.add(endorsePage.item);
		// A limit of 3 keeps all three pages alive, so switching tabs does not drop their rows or
		// scroll state.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new ViewPagerAdapter(viewList));
		// The tab strip is bound to the pager first; page changes then reach the listener through
		// the strip.
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Each tab loads the first time it is shown; later visits keep their rows.
				pageAt(position).loadOnce();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Only the first tab is loaded at creation; the other two wait until they are selected.
		normalPage.loadOnce();
	}

	/**
	 * Maps a pager position to its page: 1 is refund, 2 is change, and any other value, including
	 * 0, falls back to normal.
	 */
	private OrderPage<?> pageAt(int position) {
		return position == 1 ? returnPage : position == 2 ? endorsePage : normalPage;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back from a detail (cancel, refund, pay): the shown tab reloads from its first page.
		pageAt(viewPager.getCurrentItem()).reload(false);
	}

	/**
	 * Shared by the top back button and the hardware back key, so both close the flow in the same
	 * way.
	 */
	private void goBack() {
		if (isBook) {
			TrainActivityManger.getInstance().removeAllActivity();
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so the default handling cannot finish the activity without
		// going through goBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One tab: a pull-up list in a ContentLayout, its rows, and the request whose start is the
	 * number of rows held. The server's act is the total, so paging stops once that many are held.
	 */
	abstract class OrderPage<T> {
		final String title;
		/**
		 * The request's start is the paging offset. reload resets it to 0, and each successful
		 * page sets it to the number of rows held.
		 */
		final Request request;
		final List<T> list = new ArrayList<T>();
		final BaseAdapter adapter;
		final PullToRefreshListView listView;
		final ContentLayout layout;
		final ViewItem item = new ViewItem();
		/**
		 * Set at the start of reload, before any answer arrives, so loadOnce fires only once even
		 * if that first query fails; later retries come from the error button or onRestart.
		 */
		boolean loaded = false;

		OrderPage(String title, Request request) {
			this.title = title;
			this.request = request;
			// PULL_FROM_END means only a pull at the bottom triggers onRefresh, and that appends a
			// page rather than reloading.
			listView = new PullToRefreshListView(TrainOrderListActivity.this, PullToRefreshBase.Mode.PULL_FROM_END);
			adapter = createAdapter(list);
			listView.setAdapter(adapter);
			((ListView) listView.getRefreshableView()).setDivider(getResources().getDrawable(R.drawable.line_gray));
			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					// Fetches the next page from the current start, without a dialog.
					load(false);
				}
			});
			layout = new ContentLayout(TrainOrderListActivity.this, listView);
			// Button 1 on the error view retries from the first page.
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reload(true);
				}
			});
			item.setTitle(title);
			item.setView(layout);
		}

		abstract BaseAdapter createAdapter(List<T> list);

		abstract String query(String xml);

		abstract List<T> rows(TrainOrderListResponse response);

		/**
		 * Used by tab selection and onCreate so that revisiting a tab keeps its rows.
		 */
		void loadOnce() {
			if (!loaded) {
				reload(true);
			}
		}

		/**
		 * Clears the rows and redraws before resetting start to 0. It also turns pull-up back on,
		 * because a tab that reached its last page was left DISABLED and could otherwise never
		 * page again.
		 */
		void reload(boolean showDialog) {
			loaded = true;
			list.clear();
			adapter.notifyDataSetChanged();
			request.setStart(0);
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			load(showDialog);
		}

		void load(boolean showDialog) {
			// Hides any earlier error so it does not cover the new result.
			layout.hideErrorView();
			new WaitProgressDialog(TrainOrderListActivity.this, false).startNetWork(showDialog,
					new WaitProgressDialog.RequestCallBackImpl() {
						@Override
						public String onRequest() {
							return query(request.toXML());
						}

						@Override
						public String onSuccess(String json) {
							// Stops the pull indicator first, so it ends on every outcome, errors
							// included.
							listView.onRefreshComplete();
							TrainOrderListResponse response = PraseJson.getPraseResponse(json, TrainOrderListResponse.class);
							// On an unreadable reply the rows and start stay as they were, so a
							// later pull-up asks for the same page again.
							if (response == null) {
								layout.showErrorMessage(getString(R.string.network_err), 1, "重新加载");
								return null;
							}
							// A nonzero sts shows the server's erm, or a default text when erm is
							// empty, with the same retry button (id 1).
							if (response.getSts() != 0) {
								layout.showErrorMessage(StringUtils.defaultIfEmpty(response.getErm(), "对不起，未查询到数据!"), 1, "重新加载");
								return null;
							}
							List<T> page = rows(response);
							if (page != null) {
								list.addAll(page);
							}
							// Example: a first page of 10 rows sets start to 10, so the next
							// request asks from row 10.
							request.setStart(list.size());
							adapter.notifyDataSetChanged();
							// Paging ends on a null or empty page or once the rows held reach act.
							// Example: with act 25 and pages of 10, the third page brings the list
							// to 25, which is at least 25, so pull-up is disabled.
							if (page == null || page.isEmpty() || list.size() >= response.getAct()) {
								listView.setMode(PullToRefreshBase.Mode.DISABLED);
							}
							// An empty result shows the message without a retry button.
							if (list.isEmpty()) {
								layout.showErrorMessage("对不起，未查询到数据!");
							}
							// The count goes into the tab title, for example 普通订单(25). The strip
							// is told to redraw its titles.
							item.setTitle(title + "(" + list.size() + ")");
							tabStrip.notifyDataSetChanged();
							return null;
						}
					});
		}
	}
}
