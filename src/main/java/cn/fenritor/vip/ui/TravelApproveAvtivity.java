/*
 * Lists the user's trip approvals on three swipeable tabs: pending, approved and rejected. Their
 * positions 0, 1 and 2 double as the approvalStatu value sent to the server. Each tab pairs a
 * pull-up list, a ContentLayout for error text and an adapter. getApproveData picks the right set
 * by that index, fills the single shared request, and routes the parsed response to the tab's
 * update method. The first page loads on onStart, when a swipe settles and on search; pulling up
 * appends the next page, using the adapter's current count as the offset.
 */
package cn.fenritor.vip.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.adapter.TravelApprovalPendingAdapter;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.ViewItem;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.adapter.ViewPagerAdapter;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.ApprovalListRequest;
import cn.fenritor.vip.ui.response.ApprovalListResponse;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.PagerSlidingTabStrip;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 我的审批列表: 未审批、已审批、已拒绝
 */
public class TravelApproveAvtivity extends BaseAcitivty implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private PagerSlidingTabStrip slidingTabStrip;
	/**
	 * The order of this list fixes the tab positions, which must match the state values used
	 * everywhere else.
	 */
	private List<ViewItem> viewList;
	private ViewPagerAdapter pagerAdapter;
	private PullToRefreshListView normalListView1;
	private ContentLayout normalLayout1;
	private TextView normalFootView1;
	private PullToRefreshListView normalListView2;
	private ContentLayout normalLayout2;
	private TextView normalFootView2;
	private PullToRefreshListView normalListView3;
	private ContentLayout normalLayout3;
	private TextView normalFootView3;
	private TopView topView;
	/**
	 * Index of the visible tab, set by onPageSelected; onStart, search and the idle scroll state
	 * load this tab.
	 */
	private int curOrderIndex = 0;
	private TravelApprovalPendingAdapter approveAdapter1;
	private TravelApprovalPendingAdapter approveAdapter2;
	private TravelApprovalPendingAdapter approveAdapter3;
	/**
	 * Last parsed reply, read directly by the three update methods right after getApproveData
	 * assigns it.
	 */
	private ApprovalListResponse response;
	/**
	 * One request object is reused for every tab and page; its start value tells the update
	 * methods whether to replace rows or append them.
	 */
	private ApprovalListRequest request;
	private TextView search;
	/**
	 * Its trimmed text goes into every request, so a typed keyword also filters pull-up loads and
	 * tab-switch loads.
	 */
	private EditText search_edit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_approve_list_layout);
		// The request must exist before initView, since later loads fill it in place.
		initData();
		initView();
	}
	private void initData() {
		request = new ApprovalListRequest();
	}
	private void initView() {
		topView = (TopView) findViewById(R.id.topview);
		search = (TextView) findViewById(R.id.search);
		search_edit = (EditText) findViewById(R.id.search_edit);
		topView.setTitle("我的审批");
		slidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerTabs);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewList = new ArrayList<ViewItem>();
		pagerAdapter = new ViewPagerAdapter(viewList);
		// Added in order 0, 1, 2: pending, approved, rejected.
		viewList.add(pager1());
		viewList.add(pager2());
		viewList.add(pager3());
		viewPager.setAdapter(pagerAdapter);
		// Page callbacks are registered on the tab strip, which is then bound to the ViewPager.
		slidingTabStrip.setOnPageChangeListener(this);
		slidingTabStrip.setViewPager(viewPager);
		
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Search reloads the current tab from offset 0 with the keyword, replacing its
				// rows.
				getApproveData(true,curOrderIndex ,false);
			}
		});
	}
	private ViewItem pager2() {
		// PULL_FROM_END enables only the pull-up gesture, so the pull-down callback below stays
		// empty and pull-up fetches the next page.
		normalListView2 = new PullToRefreshListView(this, PullToRefreshBase.Mode.PULL_FROM_END);
		normalLayout2 = new ContentLayout(this, normalListView2);
		// The adapter gets 1, the same index this tab uses for its requests.
		approveAdapter2 = new TravelApprovalPendingAdapter(this,1);
		normalListView2.setAdapter(approveAdapter2);
		normalListView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With isAdd true, the offset becomes approveAdapter2's row count, so the results
				// are appended.
				getApproveData(true, 1, true);
			}
		});
		// Tapping the content area clears the error text and puts the list into its refreshing
		// state.
		normalLayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				normalLayout2.hideErrorView();
				normalListView2.setRefreshing(true);
			}
		});
		// 修改底部
		normalFootView2 = new TextView(this);
		normalFootView2.setText("已加载完成");
		normalFootView2.setClickable(true);
		normalFootView2.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		normalFootView2.setPadding(0, AndroidUtils.dip2px(this, 10), 0, AndroidUtils.dip2px(this, 10));
		normalFootView2.setGravity(Gravity.CENTER);

		ViewItem viewItem2 = new ViewItem();
		viewItem2.setTitle("已审批");
		viewItem2.setView(normalLayout2);
		return viewItem2;
	}
	private ViewItem pager1() {
		normalListView1 = new PullToRefreshListView(this, PullToRefreshBase.Mode.PULL_FROM_END);
		normalLayout1 = new ContentLayout(this, normalListView1);
		// Index 0 ties this adapter to the pending tab's requests.
		approveAdapter1 = new TravelApprovalPendingAdapter(this,0);
		normalListView1.setAdapter(approveAdapter1);
		normalListView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getApproveData(true, 0, true);
			}
		});
		normalLayout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				normalLayout1.hideErrorView();
				normalListView1.setRefreshing(true);
			}
		});
		// 修改底部
		normalFootView1 = new TextView(this);
		normalFootView1.setText("已加载完成");
		normalFootView1.setClickable(true);
		normalFootView1.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		normalFootView1.setPadding(0, AndroidUtils.dip2px(this, 10), 0, AndroidUtils.dip2px(this, 10));
		normalFootView1.setGravity(Gravity.CENTER);

		ViewItem viewItem1 = new ViewItem();
		viewItem1.setTitle("未审批");
		viewItem1.setView(normalLayout1);
		return viewItem1;
	}

	private ViewItem pager3() {
		normalListView3 = new PullToRefreshListView(this, PullToRefreshBase.Mode.PULL_FROM_END);
		normalLayout3 = new ContentLayout(this, normalListView3);
		// Index 2 ties this adapter to the rejected tab's requests.
		approveAdapter3 = new TravelApprovalPendingAdapter(this,2);
		normalListView3.setAdapter(approveAdapter3);
		normalListView3.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getApproveData(true, 2, true);
			}
		});
		normalLayout3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				normalLayout3.hideErrorView();
				normalListView3.setRefreshing(true);
			}
		});
		// 修改底部
		normalFootView3 = new TextView(this);
		normalFootView3.setText("已加载完成");
		normalFootView3.setClickable(true);
		normalFootView3.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		normalFootView3.setPadding(0, AndroidUtils.dip2px(this, 10), 0, AndroidUtils.dip2px(this, 10));
		normalFootView3.setGravity(Gravity.CENTER);

		ViewItem viewItem3 = new ViewItem();
		viewItem3.setTitle("已拒绝");
		viewItem3.setView(normalLayout3);
		return viewItem3;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start and reloads the visible tab from the first page, showing a dialog.
		getApproveData(true, curOrderIndex ,false);
	}

	/**
	 * 负责从服务器请求数据
	 * normalListView1,normalLayout1
	 * normalListView2,normalLayout2
	 * normalListView3,normalLayout3
	 */
	private void getApproveData(boolean isDialog, final int state, final boolean isAdd) {
		// Any state other than 0 or 1 goes to the third tab, here and in the callback.
		if (state == 0) {
			normalLayout1.hideErrorView();
		} else if (state == 1) {
			normalLayout2.hideErrorView();
		} else {
			normalLayout3.hideErrorView();
		}
		new WaitProgressDialog(TravelApproveAvtivity.this).startNetWork(isDialog, new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				if (state == 0) {
					// Refreshing ends before parsing, so the pull spinner stops on every reply.
					normalListView1.onRefreshComplete();
				} else if (state == 1) {
					normalListView2.onRefreshComplete();
				} else {
					normalListView3.onRefreshComplete();
				}

				// Stored in the field because the update methods take no argument and read
				// response directly.
				response = PraseJson.getPraseResponse(json, ApprovalListResponse.class);
				if (response != null) {
					// sts 0 means success; any other value shows the server's erm text in that
					// tab's ContentLayout.
					if (response.getSts() == 0) {
						if (state == 0) {
							upNoApprovalListView();
						} else if (state == 1) {
							upApprovalListView();
						} else {
							upCancelApprovalListView();
						}
					} else {
						if (state == 0) {
							normalLayout1.showErrorMessage(response.getErm());
						} else if (state == 1) {
							normalLayout2.showErrorMessage(response.getErm());
						} else {
							normalLayout3.showErrorMessage(response.getErm());
						}
					}
				} else {
					// A null parse result shows the network_err string instead.
					if (state == 0) {
						normalLayout1.showErrorMessage(getString(R.string.network_err));
					} else if (state == 1) {
						normalLayout2.showErrorMessage(getString(R.string.network_err));
					} else {
						normalLayout3.showErrorMessage(getString(R.string.network_err));
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				// Request fields are filled inside onRequest, just before sending, so the offset
				// uses the adapter count at that moment.
				setApprovalListRequest(state, isAdd);
				return new RequestForJson().approvalList(request.toXML());
			}
		}, "1");
	}

	/**
	 * 初始化 request
	 */
	private void setApprovalListRequest(int state, boolean isAdd) {
		// The status is the tab index as text, for example "1" for the approved tab.
		request.setApprovalStatu("" + state);
		// The date window and date type "1" are the same for every tab and page.
		request.setStartDate(DateUtils.getYesterdayDate(365));
		request.setEndDate(DateUtils.getStringDateShort());
		request.setDateType("1");
		// Paging example: with 20 rows already in the pending adapter, a pull-up sends start 20; a
		// fresh load sends 0.
		if (isAdd) {
			if (state == 0) {
				request.setStart(approveAdapter1.getCount());
			} else if (state == 1) {
				request.setStart(approveAdapter2.getCount());
			} else if (state == 2) {
				request.setStart(approveAdapter3.getCount());
			}
		} else {
			request.setStart(0);
		}
		// trimToEmpty sends "" for a blank field, never null.
		request.setCxygxm(StringUtils.trimToEmpty(search_edit.getText().toString()));
	}

	public void upApprovalListView() {
		// Rows are replaced only when start was 0; a later page is appended to the existing rows.
		if (response.getOds() != null && response.getOds().size() > 0) {
			if (request.getStart() == 0) {
				approveAdapter2.clear();
			}
			approveAdapter2.addAll(response.getOds());
			approveAdapter2.notifyDataSetChanged();
		} else {
			// An empty page compares the adapter count with act. With 20 rows and act 20, the
			// toast shows and the rows stay. With 5 old rows after a new search and act 0, the
			// rows are cleared and the no-data message shows. An empty adapter with act 0 also
			// matches, so it toasts instead of showing that message.
			if (approveAdapter2.getCount() == response.getAct()) {
				ToastUtils.Toast_default(context, "数据已加载完了");
			} else {
				approveAdapter2.clear();
				approveAdapter2.notifyDataSetChanged();
				normalLayout2.showErrorMessage("对不起，未查询到数据!");
			}
		}
		// The tab title shows the loaded row count, for example 已审批(20).
		slidingTabStrip.setTitle(1, "已审批" + "(" + approveAdapter2.getCount() + ")");
	}

	public void upNoApprovalListView() {
		if (response.getOds() != null && response.getOds().size() > 0) {
			if (request.getStart() == 0) {
				approveAdapter1.clear();
			}
			approveAdapter1.addAll(response.getOds());
			approveAdapter1.notifyDataSetChanged();
		} else {
			if (approveAdapter1.getCount() == response.getAct()) {
				ToastUtils.Toast_default(context, "数据已加载完了");
			} else {
				approveAdapter1.clear();
				approveAdapter1.notifyDataSetChanged();
				normalLayout1.showErrorMessage("对不起，未查询到数据!");
			}
		}
		slidingTabStrip.setTitle(0, "未审批" + "(" + approveAdapter1.getCount() + ")");
	}

	public void upCancelApprovalListView() {
		if (response.getOds() != null && response.getOds().size() > 0) {
			if (request.getStart() == 0) {
				approveAdapter3.clear();
			}
			approveAdapter3.addAll(response.getOds());
			approveAdapter3.notifyDataSetChanged();
		} else {
			if (approveAdapter3.getCount() == response.getAct()) {
				ToastUtils.Toast_default(context, "数据已加载完了");
			} else {
				approveAdapter3.clear();
				approveAdapter3.notifyDataSetChanged();
				normalLayout3.showErrorMessage("对不起，未查询到数据!");
			}
		}
		slidingTabStrip.setTitle(2, "已拒绝" + "(" + approveAdapter3.getCount() + ")");
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		// State 0 is the idle scroll state. onPageSelected runs before it, so the reload targets
		// the newly chosen tab; a drag that settles back on the same tab also reloads it.
		if (state == 0) {
			getApproveData(true, curOrderIndex ,false);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		// Only records the index; loading waits for the idle state above.
		curOrderIndex = index;
	}
}
