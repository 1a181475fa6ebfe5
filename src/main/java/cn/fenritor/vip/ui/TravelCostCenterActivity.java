/*
 * Lets the user pick a cost center (type 0) or a project (any other type) from a paged, searchable
 * list and hands the choice back to the calling screen. onCreate reads the intent extras, builds
 * the views and listeners, then loads the first page. Search, taps on the content layout and
 * pull-up paging all funnel into getTravelCostCenterData or getTravelProjectData, which fetch 20
 * rows at an offset through WaitProgressDialog and fill the matching adapter. The fields start and
 * total are shared between the paging listener and the response handlers. Tapping a row returns
 * result code 100 with the chosen entry and finishes.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.BaseSoapRequestImp;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.HintWordConstant;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.request.AddProjectRequest;
import cn.fenritor.vip.ui.adapter.CostCenterAdapter;
import cn.fenritor.vip.ui.adapter.ProjectCenterAdapter;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.CostRequest;
import cn.fenritor.vip.ui.request.ProjectRequest;
import cn.fenritor.vip.ui.response.CostMx;
import cn.fenritor.vip.ui.response.CostResponse;
import cn.fenritor.vip.ui.response.ProjectMx;
import cn.fenritor.vip.ui.response.ProjectResponse;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class TravelCostCenterActivity extends BaseAcitivty {
	/**
	 * Selection passed in by the caller; its cti marks the current row in cost-center mode, and it
	 * is null when the extra is absent.
	 */
	private CostMx currentCostMx;
	private TopView cost_center_topView;
	private ClearEditText travel_cost_center_search_edit;
	private ContentLayout travel_cost_center_content_layout;
	private PullToRefreshListView travel_cost_center_listview;
	private TextView travel_cost_center_search_btn;
	/**
	 * Row count reported by the latest response (getTol); the pull-up listener compares it with
	 * start to decide whether another page exists.
	 */
	private int total;
	private CostCenterAdapter mAdapter;
	private ProjectCenterAdapter mProjectCenterAdapter;
	private RequestForJson request;
	CostResponse response;
	ProjectResponse projectResponse;
	/**
	 * Offset of the last requested page: it grows by 20 per pull-up and is reset to 0 by a search,
	 * a content-layout tap or a successful project add.
	 */
	private int start = 0;
	/**
	 * Zero selects cost-center mode and any other value selects project mode; the add button is
	 * shown only when the value is exactly 1.
	 */
	private int currentType;
	private TextView add_project_btn;
	private ProjectMx currentProjectMx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_cost_center_layout);
		// Order matters: initData must set currentType and the adapters before initView reads
		// currentType for the add button, and initValue needs the views that initView finds.
		initData();
		initView();
		initValue();
	}

	private void initData() {
		request = new RequestForJson();
		mAdapter = new CostCenterAdapter(this);
		mProjectCenterAdapter = new ProjectCenterAdapter(this);

		currentCostMx = (CostMx) getIntent().getSerializableExtra("costMx");
		currentProjectMx = (ProjectMx) getIntent().getSerializableExtra(
				"projectMx");
		// With no "type" extra this defaults to 0, so the screen opens in cost-center mode.
		currentType = getIntent().getIntExtra("type", 0);
	}

	private void initView() {
		cost_center_topView = (TopView) findViewById(R.id.cost_center_topView);

		travel_cost_center_search_edit = (ClearEditText) findViewById(R.id.travel_cost_center_search_edit);

		// The list is built in code rather than found in the layout and is then passed to the
		// content layout. PULL_FROM_END means only a pull from the bottom fires onRefresh, which
		// is used here for paging.
		travel_cost_center_listview = new PullToRefreshListView(this,
				PullToRefreshBase.Mode.PULL_FROM_END);
		travel_cost_center_listview
				.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		travel_cost_center_content_layout = (ContentLayout) findViewById(R.id.travel_cost_center_content_layout);
		travel_cost_center_content_layout.init(travel_cost_center_listview);

		add_project_btn = (TextView) findViewById(R.id.add_project_btn);
		SetViewUtils.setVisible(add_project_btn, 1 == currentType);
		add_project_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAddProjectDialog();
			}
		});

		travel_cost_center_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Example with total 45: the first pull gives start 20 and loads rows
						// 20–39, the second gives 40 and loads the rest, and the third gives 60,
						// which is not below 45, so it only toasts.
						start += 20;
						if (total > start) {
							// 还有数据可以加载
							if (currentType == 0) {
								getTravelCostCenterData(start, true);
							} else {
								getTravelProjectData(start, true);
							}
						} else {
							// No request is sent in this branch, so nothing else would end the
							// refresh; the indicator is closed after a 500 ms delay.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									travel_cost_center_listview
											.onRefreshComplete();
								}
							}, 500);
							ToastUtils.Toast_default("数据已加载完成");
						}
					}
				});
		travel_cost_center_search_btn = (TextView) findViewById(R.id.travel_cost_center_search_btn);
		travel_cost_center_search_btn
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// A search restarts at offset 0 with isAdd false, so the result replaces
						// the current rows instead of being appended.
						start = 0;
						if (currentType == 0) {
							getTravelCostCenterData(start, false);
						} else {
							getTravelProjectData(start, false);
						}
					}
				});
		travel_cost_center_content_layout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Acts only when the clicked view's id is 0; it then clears the search
						// text and reloads the first page unfiltered.
						if (arg0.getId() == 0) {
							travel_cost_center_search_edit.setText("");
							start = 0;
							if (currentType == 0) {
								getTravelCostCenterData(start, false);
							} else {
								getTravelProjectData(start, false);
							}

						}
					}
				});

	}

	/**
	 * A blank name only shows a toast and leaves the dialog open. Otherwise the dialog closes and
	 * the name is sent as an AddProjectRequest. onSuccess returns null when sts is 0 and reloads
	 * projects from offset 0. It returns the server's erm for a nonzero sts, or the timeout hint
	 * when the reply can't be parsed.
	 */
	private void showAddProjectDialog() {
		final CustomDialog dialog = new CustomDialog(context);
		View view = dialog.setCustomView(R.layout.add_project_dialog);
		final ClearEditText xmmc = (ClearEditText) view
				.findViewById(R.id.xmmc);
		dialog.setType(CustomDialog.TYPE_WRAP);
		dialog.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle("新增项目");
		dialog.setTitleColor(Color.parseColor("#000000"));
		dialog.setLeftButton("确定", new View.OnClickListener() {

			public void onClick(View v) {
				if (StringUtils.isNotBlank(xmmc.getText().toString())) {
					dialog.dismiss();
					new WaitProgressDialog(context)
							.startNetWork(
									true,
									new WaitProgressDialog.RequestCallBackImpl() {

										@Override
										public String onSuccess(String time) {
											Response response = PraseJson
													.getPraseResponse(time,
															Response.class,
															"res");
											String erm = null;
											if (response == null) {
												erm = HintWordConstant.ERR_NET_TIMEOUT;
											} else if (response.getSts() == 0) {
												start = 0;
												getTravelProjectData(start, false);
											} else {
												erm = response.getErm();
											}
											return erm;
										}

										@Override
										public String onRequest() {
											// Uses its own RequestForJson instance rather than the
											// activity's request field.
											BaseSoapRequestImp soapRequest = new RequestForJson();
											AddProjectRequest request = new AddProjectRequest();
											request.setXmmc(xmmc.getText()
													.toString());
											return soapRequest
													.addProject(request.toXML());
										}
									}, "1");
				} else {
					ToastUtils.Toast_default("请输入项目名称！");
				}
			}
		});

		dialog.setRightButton("取消", new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.showDialog();
	}

	private void initValue() {

		if (currentType == 0) {
			cost_center_topView.setTitle("成本中心");
			travel_cost_center_search_edit.setHint("请输入成本中心编号/名称");
		} else {
			cost_center_topView.setTitle("项目中心");
			travel_cost_center_search_edit.setHint("请输入项目编号/名称");
		}
		// 设置列表item选择监听
		travel_cost_center_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Item lookups subtract one from the clicked position, so the row at
						// position 1 maps to adapter item 0.
						Intent intent = new Intent();
						if (currentType == 0) {
							intent.putExtra("costMx",
									(Serializable) mAdapter.getItem(arg2 - 1));
						} else {
							intent.putExtra("projectMx",
									(Serializable) mProjectCenterAdapter.getItem(arg2 - 1));
						}

						// The caller reads the chosen entry under "costMx" or "projectMx",
						// matching the keys initData reads.
						setResult(100, intent);
						finish();
					}
				});

		if (currentType == 0) {
			// 设置适配器
			travel_cost_center_listview.setAdapter(mAdapter);
			// 请求网络获取成本中心数据
			getTravelCostCenterData(start, false);
		} else {
			// 设置适配器
			travel_cost_center_listview.setAdapter(mProjectCenterAdapter);
			// 请求网络获取项目数据
			getTravelProjectData(start, false);
		}

	}

	/**
	 * Clears any error view and fetches one page of cost centers. On reply it ends the pull-up
	 * indicator and updates total. A non-empty list is appended when isAdd is true and replaces
	 * the rows otherwise. An empty reply shows either a no-match message (when search text exists)
	 * or the server's erm, and an unparsable reply shows the timeout hint. It always returns null.
	 */
	private void getTravelCostCenterData(final int start, final boolean isAdd) {
		travel_cost_center_content_layout.hideErrorView();
		new WaitProgressDialog(this)
				.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

					@Override
					public String onSuccess(String time) {
						// 隐藏底部加载圆圈
						travel_cost_center_listview.onRefreshComplete();
						response = PraseJson.getPraseResponse(time,
								CostResponse.class);
						if (response != null) {
							total = response.getTol();
							if (response.getCos() != null
									&& response.getCos().getCost() != null
									&& response.getCos().getCost().size() > 0) {
								mAdapter.addAll(response.getCos().getCost(),
										isAdd);
								// Re-marks the caller's preselected cost center after each load,
								// because the newly added rows may contain it.
								if (currentCostMx != null) {
									mAdapter.setCurrentCost(currentCostMx
											.getCti());
								}
								mAdapter.notifyDataSetChanged();
							} else {
								// Passing an empty list with isAdd false empties the adapter, so
								// rows from an earlier search do not linger under the error
								// message.
								mAdapter.addAll(new ArrayList(), isAdd);
								mAdapter.notifyDataSetChanged();
								if (StringUtils
										.isNotBlank(travel_cost_center_search_edit
												.getText().toString())) {
									travel_cost_center_content_layout
											.showErrorMessage("未搜索到符合条件的数据");
								} else {
									travel_cost_center_content_layout
											.showErrorMessage(response.getErm());
								}
							}
						} else {
							travel_cost_center_content_layout
									.showErrorMessage(HintWordConstant.ERR_NET_TIMEOUT);
						}
						return null;
					}

					@Override
					public String onRequest() {
						// 拼接成本中心请求报文参数
						CostRequest cr = new CostRequest();
						// This page size must match the step of 20 in the pull-up listener, or
						// pages would overlap or skip rows.
						cr.setCount(20);
						// trimToEmpty turns a whitespace-only query into an empty name.
						cr.setCostName(StringUtils
								.trimToEmpty(travel_cost_center_search_edit
										.getText().toString()));
						// This start is the final parameter captured when the call was made, not
						// the field, so later changes to the field do not affect this request.
						cr.setStart(start);
						String xml = cr.toXML();
						return request.getCostCenter(xml);
					}
				}, "1");

	}

	/**
	 * Mirrors getTravelCostCenterData for projects: it fills mProjectCenterAdapter, marks the row
	 * matching the caller's pid and fetches through getProject.
	 */
	private void getTravelProjectData(final int start, final boolean isAdd) {
		travel_cost_center_content_layout.hideErrorView();
		new WaitProgressDialog(this)
				.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

					@Override
					public String onSuccess(String time) {
						// 隐藏底部加载圆圈
						travel_cost_center_listview.onRefreshComplete();
						projectResponse = PraseJson.getPraseResponse(time,
								ProjectResponse.class);
						if (projectResponse != null) {
							total = projectResponse.getTol();
							if (projectResponse.getPjs() != null
									&& projectResponse.getPjs().getPj() != null
									&& projectResponse.getPjs().getPj().size() > 0) {
								mProjectCenterAdapter.addAll(projectResponse.getPjs().getPj(),
										isAdd);
								if (currentProjectMx != null) {
									mProjectCenterAdapter
											.setCurrentProject(currentProjectMx
													.getPid());
								}
								mProjectCenterAdapter.notifyDataSetChanged();
							} else {
								// With isAdd false this clears stale project rows before the
								// empty-result message is shown.
								mProjectCenterAdapter.addAll(new ArrayList(),
										isAdd);
								mProjectCenterAdapter.notifyDataSetChanged();
								if (StringUtils
										.isNotBlank(travel_cost_center_search_edit
												.getText().toString())) {
									travel_cost_center_content_layout
											.showErrorMessage("未搜索到符合条件的数据");
								} else {
									travel_cost_center_content_layout
											.showErrorMessage(projectResponse.getErm());
								}
							}
						} else {
							travel_cost_center_content_layout
									.showErrorMessage(HintWordConstant.ERR_NET_TIMEOUT);
						}
						return null;
					}

					@Override
					public String onRequest() {
						// 拼接项目请求报文参数
						ProjectRequest cr = new ProjectRequest();
						// Kept at 20 to stay in step with the pull-up listener's offset increment.
						cr.setCount(20);
						cr.setProName(StringUtils
								.trimToEmpty(travel_cost_center_search_edit
										.getText().toString()));
						cr.setStart(start);
						String xml = cr.toXML();
						return request.getProject(xml);
					}
				}, "1");

	}

}
