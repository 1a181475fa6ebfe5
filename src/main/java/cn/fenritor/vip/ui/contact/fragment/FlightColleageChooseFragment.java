/*
 * Lets the user pick colleagues to book for from a department hierarchy loaded from the server,
 * and returns the picks to the hosting activity. onViewCreated runs four steps in order. initData
 * seeds the shared choosedEmp list from the intent. initView builds the chip grid and the search
 * button. initValue wires the list and requests departments. getData2 adds the user's own
 * department as the first tab and clicks it. Tabs load employees; the next button loads a lower
 * level and pushes the current one onto a stack that the back button pops. choosedEmp, the list
 * adapter and the chip views are kept in step on every pick or removal, and finish() returns the
 * adapter's cached picks with result code 100.
 */
package cn.fenritor.vip.ui.contact.fragment;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.libary.FormatTextWatcher;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.CheckColumn;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.AnimatorUtils;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.entity.SpinnerContent;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.adapter.ToBookRangeAdapter;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.ModifyEmployeeRequest;
import cn.fenritor.vip.ui.request.SearchDeptRequset;
import cn.fenritor.vip.ui.request.ToBookRequest;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.ui.response.ClkResponse;
import cn.fenritor.vip.ui.response.SearchDeptResponse;
import cn.fenritor.vip.ui.response.SearchDeptResponse.BookSection;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.ScrollViewForGridView;
import cn.fenritor.vip.view.VeSubmitButton;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.apache.commons.lang.StringUtils;

@SuppressLint("ValidFragment")
public class FlightColleageChooseFragment extends Fragment {

	/**
	 * Holds one tab view per entry of bookSections, rebuilt by initHorizontalScrollView.
	 */
	private LinearLayout horizontal_layout;
	// 编辑checkbox列表
	private PullToRefreshListView mListView;
	private HorizontalScrollView horizontal_scrollview;
	// 无数据时显示
	private LinearLayout none_layout;
	// 验证框选择的已有代订员工部分整个layout
	private LinearLayout choose_layout;
	// 验证框选择的已有代订员工
	private ScrollViewForGridView to_book_choosed_grd;
	// 新增的部分
	private LinearLayout add_layout;
	// 上层
	private VeSubmitButton back_button;
	// 下层
	private VeSubmitButton next_button;
	/**
	 * Search text; a non-blank value switches the list from department browsing to employee
	 * search.
	 */
	private ClearEditText contact_search_edit;
	private TextView contact_search_btn;
	// 点击搜索之后的整个部分
	private LinearLayout search_layout_lineral;
	/**
	 * Department navigation area, hidden while a search is active.
	 */
	private LinearLayout search_dept_layout;
	/**
	 * Backed directly by choosedEmp, so notifyDataSetChanged is enough to show additions or
	 * removals.
	 */
	private ArrayAdapter<Contact> choosedAdapter;
	/**
	 * Shared query state: the department number, search text and paging start set here decide what
	 * getToBookData fetches.
	 */
	private ToBookRequest request;
	/**
	 * Set by the first successful department load so the placeholder chip is removed only once.
	 */
	private boolean isfirst;
	// 入口参数
	private String classname;
	private TextView none_data_tv;
	
	/**
	 * Employee list adapter; its cached contacts, not choosedEmp, are what finish() returns.
	 */
	private ToBookRangeAdapter mAdapter;
	// 根据type来区分每个不同的type这个值得大小来做用途,每个不同界面的type有不同的用途
	private int type;
	/**
	 * Current picks, shared by the list click handler, both chip views and the adapter cache;
	 * created in initData, so that must run before initView.
	 */
	private ArrayList<Contact> choosedEmp;
	/**
	 * Built only when the SDK reported by the host activity is above 11; otherwise null.
	 */
	private LayoutTransition mTransition;
	/**
	 * Replaces the chip GridView on API 14 and up; when null, addPersonView and removePersonView
	 * do nothing.
	 */
	private GridLayout mGridLayout;
	/**
	 * Footer saying there is no more data; it is removed before each result is handled and added
	 * back only when the last page is reached, so it never appears twice.
	 */
	private TextView footView;

	public FlightColleageChooseFragment(int type) {
		this.type = type;
	}

	public FlightColleageChooseFragment() {
	}

	/**
	 * Restores type from saved state because a recreated fragment goes through the no-argument
	 * constructor, which leaves type at 0.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt("type", type);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type", type);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View l = inflater.inflate(R.layout.flightcolleagechoosefragment_layout,
				container, false);
		horizontal_layout = (LinearLayout) l
				.findViewById(R.id.horizontal_layout);
		horizontal_scrollview = (HorizontalScrollView) l
				.findViewById(R.id.horizontal_scrollview);
		none_layout = (LinearLayout) l.findViewById(R.id.none_layout);
		choose_layout = (LinearLayout) l.findViewById(R.id.choose_layout);
		to_book_choosed_grd = (ScrollViewForGridView) l
				.findViewById(R.id.to_book_choosed_grd);
		mListView = (PullToRefreshListView) l
				.findViewById(R.id.to_book_listView);
		add_layout = (LinearLayout) l.findViewById(R.id.add_layout);
		contact_search_edit = (ClearEditText) l
				.findViewById(R.id.contact_search_edit);
		contact_search_btn = (TextView) l.findViewById(R.id.contact_search_btn);
		back_button = (VeSubmitButton) l.findViewById(R.id.back_button);
		next_button = (VeSubmitButton) l.findViewById(R.id.next_button);
		search_layout_lineral = (LinearLayout) l
				.findViewById(R.id.search_layout_lineral);
		search_dept_layout = (LinearLayout) l
				.findViewById(R.id.search_dept_layout);
		none_data_tv = (TextView) l.findViewById(R.id.none_data_tv);
		return l;
	}

	/**
	 * Order matters: initData creates choosedEmp and the adapter used by initView and initValue,
	 * and getData2 adds the top section that getDeptData's first load later merges into.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initData();
		initView();
		initValue();
		getData2();
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Builds a placeholder top tab for the user's own department. Its subSection starts as "1",
	 * which initOneView treats as having no sub-departments, and its code starts empty until the
	 * first department response fills both in.
	 */
	private void getData2() {
		ClkMx emp = DataCache.getEmp();
		// 创建一个top的部门
		BookSection bookSection = new SearchDeptResponse().new BookSection();
		bookSection.setBmbh(emp.getDpn());
		bookSection.setSectionName(emp.getCmc());
		bookSection.setSubSection("1");
		bookSection.setSectionCode("");
		bookSections.add(bookSection);
		initHorizontalScrollView(bookSections);
		clickFirst();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initValue() {
		init_choosed_view();
		footView.setText(getString(R.string.no_more_data));
		footView.setHeight(ScreenUtils.dip2px(getActivity(), 50));
		footView.setGravity(Gravity.CENTER);
		footView.setTextColor(Color.parseColor("#666666"));
		footView.setTextSize(16);
		footView.setClickable(false);
		mListView.setMode(Mode.PULL_FROM_END);
		mListView.setAdapter(mAdapter);
		// Handles a tap on an employee row, enforcing a per-type pick limit before toggling the
		// row. The position is mapped to an adapter item with index - 1. Each limit check only
		// blocks adding: an already checked row may always be unchecked. Type 9 caps at 9, and
		// only when the caller is FlightOrderEditActivity. Type 1 caps at 5 and type 2 at 10. Type
		// 8 is a single pick that returns the tapped contact at once.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {
				if (index > mAdapter.getCount()) {
					return;
				}
				// 机票订单填写最多9个
				if (type == 9 && choosedEmp.size() >= 9
						&& !mAdapter.getItem(index - 1).isCheck()) {
					if ("FlightOrderEditActivity".equals(classname)) {
						ToastUtils.Toast_default(getActivity(), "代订员工不能超过9个");
						return;
					}
				}
				if (type == 1 && choosedEmp.size() >= 5
						&& !mAdapter.getItem(index - 1).isCheck()) {
					ToastUtils.Toast_default(getActivity(), "代订员工不能超过5个");
					return;
				}
				if (2 == type) {
					if (choosedEmp.size() >= 10
							&& !mAdapter.getItem(index - 1).isCheck()) {
						ToastUtils.Toast_default(getActivity(), "代订员工不能超过10个");
						return;
					}
				}
				if (8 == type) {
					Contact temp = mAdapter.getItem(index - 1);
					Intent intent = new Intent();
					intent.putExtra("contact", temp);
					getActivity().setResult(100, intent);
					getActivity().finish();
					return;
				}
				// Toggles the row, then mirrors the new state into choosedEmp and the chip views.
				// For example, checking a row when 4 chips exist adds a fifth, which grows the
				// grid from one row to two.
				if (index <= mAdapter.getCount()) {
					mAdapter.setCheckForIndex(index - 1);
					Contact temp = mAdapter.getItem(index - 1);
					if (temp.isCheck()) {
						choosedEmp.add(temp);
						addPersonView(temp, false, false);
					} else {
						boolean b = choosedEmp.remove(temp);
						removePersonView(temp);
						System.out.println(b);
					}
					choosedAdapter.notifyDataSetChanged();
					// Keeps the adapter's cache in step with choosedEmp so finish() returns the
					// current picks.
					mAdapter.setCacheContacts(choosedEmp);
				}
			}

		});
		// Pull-up paging: starting from the current item count, for example 20, fetches the next
		// page of the same department and appends it because isadd is true.
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				request.setStart(mAdapter.getCount());
				getToBookData(true, request.getDeptNo());
			}
		});
		if ("1".equals(DataCache.getIfBookOut())) {

		}
		getDeptData(true, "");
	}

	/**
	 * Fetches employees of deptid into the list, appending when isadd is true and replacing
	 * otherwise. The department is written into request in onRequest, so a later tab redraw
	 * highlights it. When the item count reaches the server total, pulling is disabled and the
	 * footer is shown. A failed status, a missing employee block or an empty page shows the empty
	 * layout instead of the list.
	 */
	private void getToBookData(final boolean isadd, final String deptid) {
		new WaitProgressDialog(getActivity()).startNetWork(!isadd,
				new RequestCallBackImpl() {
					private ClkResponse response;

					@Override
					public String onSuccess(String json) {
						// 刷新部门的选中状态
						initHorizontalScrollView(bookSections);
						mListView.onRefreshComplete();
						((ListView) mListView.getRefreshableView())
								.removeFooterView(footView);
						response = PraseJson.getPraseResponse(json,
								ClkResponse.class);
						if (response != null) {
							if (response.getSts() == 0) {
								if (response.getEms() != null) {
									List<ClkMx> emps = response.getEms()
											.getEmp();
									if (emps != null) {
										if (emps.size() > 0) {
											mAdapter.addAll(response.getEms()
													.getEmp(), type, isadd);
											if (mAdapter.getCount() >= response
													.getTol()) {
												mListView
														.setMode(Mode.DISABLED);
												((ListView) mListView
														.getRefreshableView())
														.addFooterView(footView);
											} else {
												mListView
														.setMode(Mode.PULL_FROM_END);
												((ListView) mListView
														.getRefreshableView())
														.removeFooterView(footView);
											}
											none_layout.setVisibility(View.GONE);
											mListView
													.setVisibility(View.VISIBLE);
											mAdapter.notifyDataSetChanged();
										} else {
											none_layout
													.setVisibility(View.VISIBLE);
											mListView
													.setVisibility(View.GONE);
											return "";
										}
									}
								} else {
									none_layout.setVisibility(View.VISIBLE);
									mListView.setVisibility(View.GONE);
									return "";
								}
							} else {
								none_layout.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);
								return "";
							}
						}
						return null;
					}

					@Override
					public String onRequest() {
						request.setDeptNo(deptid);
						RequestForJson rww = new RequestForJson();
						return rww.getBookRange(request.toXML());
					}
				});
	}

	// 创建已选择的gridview的选项
	private void init_choosed_view() {
		// Chip adapter for the older GridView path; tapping a chip removes that contact and
		// refreshes the list's check marks.
		choosedAdapter = new ArrayAdapter<Contact>(getActivity(),
				R.layout.hotel_star_price_item, choosedEmp) {
			@Override
			public View getView(int position, View convertView,
					android.view.ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.hotel_star_price_item, null);
				}
				final TextView tv = (TextView) convertView;
				final Contact con = choosedEmp.get(position);
				if (con != null) {
					SetViewUtils.setView(tv, con.getName());
					Drawable d = getResources().getDrawable(
							R.drawable.icon_close_grai);
					d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
					tv.setCompoundDrawables(null, null, d, null);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						choosedEmp.remove(con);
						mAdapter.refresh_choosed(choosedEmp);
						choosedAdapter.notifyDataSetChanged();
					}
				});
				return convertView;
			}
		};
		to_book_choosed_grd.setAdapter(choosedAdapter);
	}

	/**
	 * The footer view is created before initTransition and initValue, which both rely on views
	 * built here.
	 */
	private void initView() {
		footView = new TextView(getActivity());
		initTransition();
		// With empty text, the department view is restored and the last browsed department is
		// reloaded. With text, the search runs across all departments with an empty department
		// number. Because that search clears request's department in onRequest, lastdeptNo keeps
		// the previous one for the return. Both branches restart paging at 0.
		contact_search_btn.setOnClickListener(new OnClickListener() {
			private String lastdeptNo;

			@Override
			public void onClick(View v) {
				// 判断编辑框里有没有内容
				String editstring = contact_search_edit.getText().toString()
						.trim();
				final String deptNo = request.getDeptNo();
				if (!TextUtils.isEmpty(deptNo)) {
					lastdeptNo = deptNo;
				}
				request.setEmpNo(editstring);
				request.setStart(0);
				if (TextUtils.isEmpty(editstring)) {
					search_layout_lineral.setVisibility(View.GONE);
					search_dept_layout.setVisibility(View.VISIBLE);
					horizontal_scrollview.setVisibility(View.VISIBLE);
					searchall = false;
					getToBookData(false, lastdeptNo == null ? "" : lastdeptNo);
				} else {
					search_layout_lineral.setVisibility(View.VISIBLE);
					search_dept_layout.setVisibility(View.GONE);
					horizontal_scrollview.setVisibility(View.GONE);
					searchall = true;
					getToBookData(false, "");
				}
			}
		});
	}

	/**
	 * Sets up appear and disappear animations for chips, then on API 14 and up swaps the GridView
	 * for a four-column GridLayout. Existing picks are drawn without animation. With no picks, an
	 * empty-named placeholder contact is added and initfirst is set, so the grid has a row to
	 * measure; the first department load clicks it away.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void initTransition() {
		int sdk = ((CommonContactActivity) getActivity())
				.getAndroidSDKVersion();
		if (sdk > 11) {
			// 初始化设置的动画类型
			mTransition = new LayoutTransition();
			// 定义从0绽放到1
			PropertyValuesHolder propertyValues1 = PropertyValuesHolder
					.ofFloat("scaleX", 0f, 1f);
			PropertyValuesHolder propertyValues2 = PropertyValuesHolder
					.ofFloat("alpha", 0.1f, 1f);
			ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
					this, propertyValues1, propertyValues2);
			animator.setDuration(mTransition.getDuration(LayoutTransition.APPEARING));
			mTransition.setAnimator(LayoutTransition.APPEARING, animator);
			// 上面都是创建对象的时候的动画
			// 下面添加的remove动画
			ObjectAnimator disAnima = ObjectAnimator.ofFloat(this, "scaleY",
					1f, 0f);

			mTransition.setAnimator(LayoutTransition.DISAPPEARING, disAnima);
			mTransition.setStagger(LayoutTransition.CHANGE_APPEARING, 20);
			mTransition.setStagger(LayoutTransition.CHANGE_DISAPPEARING, 20);
			to_book_choosed_grd.setLayoutTransition(mTransition);

			int api = ((CommonContactActivity) getActivity())
					.getAndroidSDKVersion();
			if (api >= 14) {
				choose_layout.removeView(to_book_choosed_grd);
				mGridLayout = new GridLayout(getActivity());
				// 初始化的布局
				mGridLayout.setColumnCount(COUNT);// 设置列数
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				mGridLayout.setLayoutParams(params);

				if (choosedEmp != null && choosedEmp.size() > 0) {
					for (int i = 0; i < choosedEmp.size(); i++) {
						addPersonView(choosedEmp.get(i), true, false);
					}
				} else {
					initfirst = true;
					Contact contact = new Contact();
					contact.setName("");
					choosedEmp.add(contact);
					addPersonView(contact, true, true);
				}
				// Fallback row height in pixels, used until the pre-draw pass measures the real
				// grid.
				tvHeight = 67;
				// Measures once, before the first draw, and unregisters itself. The row height is
				// the grid height minus 10dp, divided by the rows of views, with rows rounded up
				// to a minimum of 1. For example, a 200px grid with 10dp as 30px and 5 views gives
				// 170 / 2 = 85. views is non-empty here because either the picks or the
				// placeholder were added.
				mGridLayout.getViewTreeObserver().addOnPreDrawListener(
						new ViewTreeObserver.OnPreDrawListener() {

							@Override
							public boolean onPreDraw() {
								try {
									mGridLayout.getViewTreeObserver()
											.removeOnPreDrawListener(this);
								} catch (Exception e) {
								}
								gridLayoutHeight = mGridLayout.getHeight();
								tvHeight = gridLayoutHeight
										- ScreenUtils.dip2px(
												mGridLayout.getContext(), 10);
								int row = 0;
								if (views.size() > 0) {
									row = views.size() / COUNT;
									if (row > 0) {
										if (views.size() % COUNT > 0) {
											row++;
										}
									} else {
										row = 1;
									}
									gridLayoutHeight = tvHeight * row
											+ ScreenUtils.getDimenT(10);
								}

								if (tvHeight > 0) {
									tvHeight = tvHeight / row;
								}
								return false;
							}
						});
				mGridLayout.setLayoutTransition(mTransition);
				// 把GridLayout放入choose_layout中
				choose_layout.addView(mGridLayout);
			}
		}
	}

	// 执行数据的初始化
	private void initData() {
		// Fresh list on each view creation; formact_choosed_data fills it with the intent's
		// contacts, skipping null or blank-named entries.
		choosedEmp = new ArrayList<Contact>();
		@SuppressWarnings("unchecked")
		ArrayList<Contact> contacts = (ArrayList<Contact>) this.getActivity()
				.getIntent().getSerializableExtra("contacts");
		mAdapter = new ToBookRangeAdapter(getActivity(),
				formact_choosed_data(contacts));
		request = new ToBookRequest();
		classname = this.getActivity().getIntent().getStringExtra("ClassName");
	}

	// 将传入的已选联系人存入choosedEmp
	private List<Contact> formact_choosed_data(List<Contact> list) {
		if (list != null && list.size() > 0) {
			choosedEmp.clear();
			for (int i = 0; i < list.size(); i++) {
				Contact con = list.get(i);
				if (con != null && !StringUtils.isBlank(con.getName())) {
					choosedEmp.add(con);
				}
			}
		}
		return choosedEmp;
	}

	/**
	 * True while the placeholder chip from initTransition is shown.
	 */
	private boolean initfirst;

	/**
	 * Chip columns; also the divisor for chip width and row counts.
	 */
	private static final int COUNT = 4;

	/**
	 * Height of one chip row in pixels, used for every animated grid height.
	 */
	int tvHeight = 0;

	/**
	 * Grid height before a change, recorded by getGridHeight.
	 */
	int gridLayoutHeight = 0;
	/**
	 * Grid height after a change, computed by setGridHeight.
	 */
	int gridLayoutHeights = 0;

	/**
	 * Adds a chip one quarter of the screen wide, tagged with its contact so removePersonView can
	 * find it. When not initialising, the old height is taken before the view is added to views
	 * and the new height after, so the grid animates between them. Tapping the chip removes it
	 * from views, choosedEmp and the grid, and unchecks the contact in the list.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void addPersonView(final Contact con, boolean isInit,
			final boolean isFirstItem) {
		if (mGridLayout != null) {
			final View convertView = LayoutInflater.from(getActivity()).inflate(
					R.layout.people_ly, null);
			convertView.setTag(con);
			TextView tv_names = (TextView) convertView.findViewById(R.id.tv_names);
			// 计算每个人员视图的宽度
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ScreenUtils.getScreenWidth() / COUNT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(lp);

			SetViewUtils.setView(tv_names, con.getName());
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					getGridHeight();
					views.remove(convertView);
					setGridHeight();
					choosedEmp.remove(con);
					mGridLayout.removeView(convertView);
					mAdapter.refresh_choosed(choosedEmp);
				}
			});
			if (!isInit) {
				getGridHeight();
			}
			views.add(convertView);
			if (!isInit) {
				setGridHeight();
			}
			mGridLayout.addView(convertView);
		}
	}

	/**
	 * Removes the first chip whose tagged contact has the same empId, animating the height change,
	 * then refreshes the list's check marks. Callers remove the contact from choosedEmp
	 * themselves.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void removePersonView(Contact con) {
		if (mGridLayout != null) {
			for (int i = 0; i < views.size(); i++) {
				if (((Contact) views.get(i).getTag()).getEmpId().equals(
						con.getEmpId())) {
					View view = views.get(i);
					getGridHeight();
					views.remove(i);
					setGridHeight();
					mGridLayout.removeView(view);
					break;
				}
			}
			mAdapter.refresh_choosed(choosedEmp);
		}

	}

	/**
	 * Rows are views.size() / COUNT rounded up, at least 1: 3 views give 1 row, 8 give 2 and 9
	 * give 3. The height is that row count times tvHeight plus a 10 padding dimension, or 0 with
	 * no views. It must be called before views changes so it captures the old height.
	 */
	public void getGridHeight() {
		int row = 0;
		if (views.size() > 0) {
			row = views.size() / COUNT;
			if (row > 0) {
				if (views.size() % COUNT > 0) {
					row++;
				}
			} else {
				row = 1;
			}
			gridLayoutHeight = tvHeight * row
					+ ScreenUtils.getDimenT(10);
		} else {
			gridLayoutHeight = 0;
		}
	}

	/**
	 * Same row formula applied after views has changed; it then animates the grid from
	 * gridLayoutHeight to this new height.
	 */
	public void setGridHeight() {
		int rows = 0;
		if (views.size() > 0) {
			rows = views.size() / COUNT;
			if (rows > 0) {
				if (views.size() % COUNT > 0) {
					rows++;
				}
			} else {
				rows = 1;
			}
			gridLayoutHeights = tvHeight * rows
					+ ScreenUtils.getDimenT(10);
		} else {
			gridLayoutHeights = 0;

		}
		AnimatorUtils.setViewHeightChangeAnimate(mGridLayout, gridLayoutHeight,
				gridLayoutHeights, null);
	}

	// 已添加的人员视图
	List<View> views = new ArrayList<View>();
	// 当前显示的部门列表
	private List<BookSection> bookSections = new ArrayList<BookSection>();

	/*
	 * 初始化水平滑动中的view的内容
	 */
	private void initHorizontalScrollView(List<BookSection> bookSections) {
		// Rebuilds every tab from scratch so the highlight follows request's current department
		// number.
		horizontal_layout.removeAllViews();
		if (bookSections != null) {
			for (BookSection bookSection : bookSections) {
				horizontal_layout.addView(initOneView(bookSection));
			}
		}
	}

	/*
	 * 初始化水平滑动中的一个view的内容的方法
	 */
	private View initOneView(final BookSection bookSection) {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.to_book_dept_range_h_item, null);
		TextView dept_name = (TextView) view.findViewById(R.id.dept_name);
		View bottom_line = view.findViewById(R.id.bottom_line);
		dept_name.setText(bookSection.getSectionName());
		if (bookSection.getBmbh().equals(request.getDeptNo())) {
			bottom_line.setBackgroundColor(Color.RED);
			dept_name.setTextColor(Color.RED);
		}
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getToBookData(false, bookSection.getBmbh());
				if (stack.isEmpty()) {
					back_button.setBackgroundColor(Color.GRAY);
					back_button.setOnClickListener(null);
				} else {
					back_button.setBackgroundColor(Color.parseColor("#FFFF6600"));
					back_button.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							bookSections = stack.pop();
							initHorizontalScrollView(bookSections);
							clickFirst();
						}
					});
				}
				if ("1".equals(bookSection.getSubSection())) {
					next_button.setBackgroundColor(Color.GRAY);
					next_button.setText("无可代订下属部门");
					next_button.setOnClickListener(null);
				} else {
					next_button.setBackgroundColor(Color
							.parseColor("#FFFF6600"));
					next_button.setText(bookSection.getSectionName() + "下属部门");
					next_button.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							getDeptData(false, bookSection.getSectionCode());
						}
					});
				}
			}
		});
		return view;
	}

	@SuppressLint("NewApi")
	private void clickFirst() {
		if (horizontal_layout != null
				&& horizontal_layout.getChildCount() > 0) {
			View view = horizontal_layout.getChildAt(0);
			view.callOnClick();
		}
	}

	/**
	 * Previous department levels; getDeptData pushes a copy of the current list, and the back
	 * button pops one.
	 */
	private Stack<List<BookSection>> stack = new Stack<List<BookSection>>();

	// 获取可代订的部门
	private void getDeptData(final boolean isFirst, final String deptId) {
		new WaitProgressDialog(getActivity()).startNetWork(
				new RequestCallBackImpl() {
					@Override
					public String onSuccess(String json) {
						if (StringUtils.isNotBlank(json)) {
							SearchDeptResponse response = PraseJson
									.getPraseResponse(json,
											SearchDeptResponse.class);
							// 首次加载时移除占位的空联系人
							if (initfirst && !isfirst) {
								isfirst = true;
								initfirst = false;
								views.get(0).performClick();
							}
							if (response != null && response.getSts() == 0) {
								if (response.getBookSection() != null
										&& response.getBookSection().size() > 0) {
									horizontal_scrollview.scrollTo(0, 0);
									if (isFirst) {
										BookSection bookSection = bookSections
												.get(0);
										List<BookSection> temp_bookSection = response
												.getBookSection();
										for (int i = 0; i < temp_bookSection
												.size(); i++) {
											BookSection bookSection2 = temp_bookSection
													.get(i);
											if (bookSection2.getBmbh().equals(
													bookSection.getBmbh())
													&& bookSection2
															.getSectionName()
															.equals(bookSection
																	.getSectionName())) {
												bookSection
														.setSectionCode(bookSection2
																.getSectionCode());
												bookSection
														.setSubSection(bookSection2
																.getSubSection());
												temp_bookSection
														.remove(bookSection2);
												i--;
											}
										}
										bookSections.addAll(temp_bookSection);
										initHorizontalScrollView(bookSections);
										clickFirst();
									} else {
										stack.push(new ArrayList<BookSection>(
												bookSections));
										bookSections = response
												.getBookSection();
										initHorizontalScrollView(bookSections);
										clickFirst();
									}
								}
							}
						}
						return "";
					}

					@Override
					public String onRequest() {
						SearchDeptRequset request = new SearchDeptRequset();
						request.setBookerId(request.getLoginUserId());
						request.setDeptId(deptId);
						RequestForJson rww = new RequestForJson();
						return rww.getBookRangeDept(request.toXML());
					}
				});

	}

	// 搜索的布尔值
	private boolean searchall;
	/**
	 * Formatter attached to the ID field only while the certificate type is NI.
	 */
	FormatTextWatcher formatTextWatcher;

	/*
	 * 新增代订员工对话框
	 */
	public void addDialog() {
		final CustomDialog dialog = new CustomDialog(getActivity());
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.add_tobookrange_layout, null);
		final EditText ed_id = (EditText) view.findViewById(R.id.ed_id);
		final EditText ed_name = (EditText) view.findViewById(R.id.ed_name);
		final EditText ed_phone = (EditText) view.findViewById(R.id.ed_phone);
		final Spinner spinner_ids = (Spinner) view
				.findViewById(R.id.spinner_ids);
		ed_id.setBackgroundResource(ResourceUtil
				.getResource(R.drawable.input_select));
		ed_name.setBackgroundResource(ResourceUtil
				.getResource(R.drawable.input_select));
		ed_phone.setBackgroundResource(ResourceUtil
				.getResource(R.drawable.input_select));

		final List<SpinnerContent> certItems = new ArrayList<SpinnerContent>();
		certItems.add(new SpinnerContent("NI", "身份证"));
		certItems.add(new SpinnerContent("PP", "护照"));
		certItems.add(new SpinnerContent("ID", "其他"));
		ArrayAdapter<SpinnerContent> myaAdapter = new ArrayAdapter<SpinnerContent>(
				getActivity(), android.R.layout.simple_spinner_item, certItems);
		myaAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_ids.setAdapter(myaAdapter);
		spinner_ids.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				SpinnerContent sc = certItems.get(position);
				idType = sc.getCode();
				if ("NI".equals(sc.getCode())) {
					ed_id.setTransformationMethod(new InputCheck.AllCapTransformationMethod());
					ed_id.removeTextChangedListener(formatTextWatcher);
					ed_id.addTextChangedListener(formatTextWatcher);
				} else {
					ed_id.setTransformationMethod(null);
					ed_id.removeTextChangedListener(formatTextWatcher);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		formatTextWatcher = new FormatTextWatcher(ed_id, 6, 15);
		ed_id.addTextChangedListener(formatTextWatcher);
		dialog.setCustomView(view);
		dialog.setType(CustomDialog.TYPE_WRAP);
		dialog.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle("新增代订员工");
		dialog.setLeftButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				addEmployee(ed_name.getText().toString(), ed_id.getText()
						.toString().replaceAll(" ", "").toUpperCase(),
						ed_phone.getText().toString(), dialog);
			}
		});
		dialog.setRightButton("取消", null);
		dialog.showDialog();
	}

	/*
	 * 新增员工，代订员工
	 */
	public void addEmployee(final String name, final String id,
			final String phone, final CustomDialog dialog) {
		if (StringUtils.isBlank(name)) {
			ToastUtils.ToastNoRepeat(getActivity(), "请输入姓名");
			return;
		}

		if (StringUtils.isBlank(phone)) {
			ToastUtils.ToastNoRepeat(getActivity(), "请输入联系电话");
			return;
		}
		if (phone.length() != 11) {
			ToastUtils.ToastNoRepeat(getActivity(), "手机号码必须为11为数字");
			return;
		}

		if ("NI".equals(idType)) {
			String temp = CheckColumn.checkSFZ(id.replace(" ", ""));
			if (!"".equals(temp)) {
				ToastUtils.ToastNoRepeat(getActivity(), temp);
				return;
			}

		} else {
			if (StringUtils.isBlank(id)) {
				ToastUtils.ToastNoRepeat(getActivity(), "请填写证件号码");
				return;
			}
		}
		dialog.dismiss();
		new WaitProgressDialog(getActivity()).startNetWork(
				new RequestCallBackImpl() {

					@Override
					public String onSuccess(String json) {
						if (StringUtils.isNotBlank(json)) {
							Response response = PraseJson.getPraseResponse(
									json, Response.class);
							if (response != null) {
								if (response.getSts() == 0) {
									request.setEmpNo("");
									request.setStart(0);
									getToBookData(false, request.getDeptNo());
								} else {
									ToastUtils
											.Toast_default("新增失败" + response.getSts());
								}
							} else {
								ToastUtils.Toast_default("服务器未响应");
							}
						}
						return null;
					}

					@Override
					public String onRequest() {
						ModifyEmployeeRequest request = new ModifyEmployeeRequest();
						request.setModifyType("I");
						request.setEmpName(name);
						request.setCardType(idType);
						request.setCardId(id);
						request.setMobile(phone);
						request.setDeptNo(DataCache.getEmp().getDpn());
						request.setLevel("1");
						request.setEmpRank("1");
						RequestForJson rww = new RequestForJson();
						return rww.modifyEmployee(request.toXML());
					}
				});
	}

	/**
	 * Shared by the dialog's spinner and addEmployee; starts as NI to match the first spinner
	 * item.
	 */
	String idType = "NI";

	/*
	 * 选中完成之后的的回调函数
	 */
	public void finish() {
		Intent intent = new Intent();
		String showName = "";
		@SuppressWarnings("unchecked")
		ArrayList<Contact> tempContacts = (ArrayList<Contact>) mAdapter
				.getCacheContacts();
		intent.putExtra("contacts", tempContacts);
		if (tempContacts != null && tempContacts.size() > 0) {

			if (StringUtils.isBlank(tempContacts.get(0).getErk())) {
				getActivity().setResult(100, intent);
				getActivity().finish();
				return;
			}
			int index = Integer.parseInt(tempContacts.get(0).getErk());
			Contact min = tempContacts.get(0);
			for (int j = 0; j < tempContacts.size(); j++) {
				if (StringUtils.isBlank(tempContacts.get(j).getErk())) {
					break;
				}
				if (Integer.parseInt(tempContacts.get(j).getErk()) < index) {
					index = Integer.parseInt(tempContacts.get(j).getErk());
					min = tempContacts.get(j);
				}
				if (StringUtils.isNotBlank(tempContacts.get(j).getName())) {
					showName += "," + tempContacts.get(j).getName();
				}
			}
			if (min != null) {
				intent.putExtra("minCon", min);
			}
		} else if (tempContacts != null && tempContacts.size() == 0) {
			ToastUtils.ToastNoRepeat(getActivity(), "请至少选择一个人");
			return;
		}
		if (showName.length() > 1) {
			showName = showName.substring(1);
			intent.putExtra("showName", showName);
		}
		getActivity().setResult(100, intent);
		getActivity().finish();
	}
}
