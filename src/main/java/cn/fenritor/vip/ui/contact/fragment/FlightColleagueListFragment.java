/*
 * Shows employees for picking one as a contact, with a name or number search and paging on
 * pull-up. onViewCreated sets up the footer, adapter and listeners, then loads the first page with
 * an empty filter. Every load goes through getToBookData, which reuses the request field. A fresh
 * load resets the start to 0 and sets the filter, while a page load changes only the start. After
 * each reply, loadmore compares the server total with the loaded row count to switch paging on or
 * off. Tapping a row returns a Contact with result code 100 and closes the activity.
 */
package cn.fenritor.vip.ui.contact.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.ui.adapter.FlightColleagueListAdapter;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.ToBookRequest;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.ui.response.ClkResponse;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class FlightColleagueListFragment extends Fragment {
	private List<ClkMx> emps;
	private PullToRefreshListView xSlideListView;
	private TextView contact_search_btn;
	private ClearEditText contact_search_edit;
	private FlightColleagueListAdapter listadapter;
	private TextView footView;
	/**
	 * Reused for every load, so the start offset and the employee filter persist between calls.
	 */
	ToBookRequest request = new ToBookRequest();
	ToBookRequest screenrequest = new ToBookRequest();
	String deptId = "";
	private boolean loadmoreflag = false;

	public FlightColleagueListFragment() {
	}

	public FlightColleagueListFragment(int type) {
		this.type = type;
	}

	private int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.contact_list_layout, null);
		xSlideListView = (PullToRefreshListView) view.findViewById(R.id.contact_listView);
		contact_search_edit = (ClearEditText) view.findViewById(R.id.contact_search_edit);
		contact_search_edit.setHint("请输入员工的姓名/工号");
		contact_search_btn = (TextView) view.findViewById(R.id.contact_search_btn);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// One footer view is reused; it is always removed before being added, so the list never
		// shows two copies.
		footView = new TextView(getActivity());
		footView.setText("已加载完成");
		footView.setClickable(true);
		footView.setGravity(Gravity.CENTER);
		int dp_15 = ScreenUtils.dip2px(getActivity(), 15);
		footView.setPadding(dp_15, dp_15, dp_15, dp_15);
		footView.setTextColor(Color.parseColor("#666666"));
		listadapter = new FlightColleagueListAdapter(getActivity());
		xSlideListView.setAdapter(listadapter);
		xSlideListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {

			}

			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// The next page starts at the number of rows already loaded; for example, 20 rows
				// loaded means start 20. Load-more keeps the current employee filter.
				request.setStart(listadapter.getCount());
				getToBookData("", false);
			}
		});
		xSlideListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				{
					// The refreshable ListView counts one header row before the adapter rows, so
					// position 1 maps to adapter item 0.
					ClkMx employeeInfo = listadapter.getItem(position - 1);
					Contact contact = new Contact();
					contact.setName(employeeInfo.getEmn());
					contact.setCertType(employeeInfo.getCdt());
					contact.setCertNo(employeeInfo.getCdi());
					contact.setPhone(employeeInfo.getMob());
					Intent intent = new Intent();
					intent.putExtra("contact", contact);
					getActivity().setResult(100, intent);
					getActivity().finish();
				}
			}
		});
		getToBookData("", true);
		contact_search_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The trimmed, lowercased search text becomes the employee filter for a fresh load
				// from the first row.
				String bmnm = contact_search_edit.getText().toString().trim().toLowerCase();
				getToBookData(bmnm, true);
			}
		});
		super.onViewCreated(view, savedInstanceState);
	}

	protected void getToBookData(final String bmbh, final boolean clean) {
		WaitProgressDialog progressDialog = new WaitProgressDialog(getActivity());
		progressDialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			public String onSuccess(String result) {
				ClkResponse response = PraseJson.getPraseResponse(result, ClkResponse.class);
				// Called before any branch so the pull indicator resets whatever the reply
				// contains.
				xSlideListView.onRefreshComplete();
				if (response != null) {
					if (response.getSts() == 0 && response.getEms() != null) {
						List<ClkMx> emps1 = response.getEms().getEmp();
						// A reply with no employee list leaves the rows, the mode and the footer
						// unchanged.
						if (emps1 != null) {
							if (clean) {
								listadapter.cleanAllData();
							}
							listadapter.addAllData(emps1);
							emps = listadapter.getAllemps();
							// With a total of 45 and 20 rows loaded, pull-up paging stays on; once
							// 45 rows are loaded, it is turned off.
							if (response.getTol() > listadapter.getCount()) {
								loadmoreflag = true;
								loadmore();
							} else {
								loadmoreflag = false;
								loadmore();
							}

						}
					} else {
						// A failed or empty reply only changes the footer text; any rows already
						// loaded stay in the list.
						footView.setText("未查询到相关数据");
						((ListView) xSlideListView.getRefreshableView()).removeFooterView(footView);
						((ListView) xSlideListView.getRefreshableView()).addFooterView(footView);
					}
				} else {
					footView.setText("未查询到相关数据");
					((ListView) xSlideListView.getRefreshableView()).removeFooterView(footView);
					((ListView) xSlideListView.getRefreshableView()).addFooterView(footView);
				}
				return null;
			}

			public String onRequest() {
				// A page load skips this step, keeping the start set by onPullUpToRefresh and the
				// last search filter.
				if (clean) {
					request.setStart(0);
					request.setEmpNo(bmbh);
				}
				return new RequestForJson().getBookRange(request.toXML());
			}
		});
	}

	/**
	 * Applies loadmoreflag: when true, pull from the end is allowed and the footer shows the
	 * load-more text; otherwise pulling is disabled and the footer shows the finished text.
	 */
	public void loadmore() {
		if (loadmoreflag) {
			xSlideListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			xSlideListView.getRefreshableView().removeFooterView(footView);
			footView.setText("加载更多");
			xSlideListView.getRefreshableView().addFooterView(footView);
		} else {
			xSlideListView.setMode(PullToRefreshBase.Mode.DISABLED);
			xSlideListView.getRefreshableView().removeFooterView(footView);
			footView.setText("数据加载完成");
			xSlideListView.getRefreshableView().addFooterView(footView);
		}
	}
}
