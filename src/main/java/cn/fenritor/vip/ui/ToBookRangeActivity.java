/*
 * Lets the user pick employees to book for, browsing them department by department or by a search,
 * and returns the picks to the caller. onCreate reads the preselected contacts and the booking
 * type from the intent, wires the views, asks the server for departments, and seeds a root
 * department tab from the cached employee. Clicking a tab loads that department's employees page
 * by page into mAdapter. The next button drills into sub-departments, pushing the current tab list
 * onto stack, and the back button pops it. The choosedEmp list is shared by mAdapter, the chip
 * grid and choosedAdapter, and finish_ returns it with result code 100.
 */
package cn.fenritor.vip.ui;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import cn.fenritor.android.widget.topview.TopView;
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
import cn.fenritor.vip.manager.BaseAcitivty;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.apache.commons.lang.StringUtils;

/**
 * Keeps several views in step with choosedEmp: list check marks, name chips in mGridLayout, and
 * the animated grid height.
 */
public class ToBookRangeActivity extends BaseAcitivty {
	/**
	 * 已选择员工布局
	 */
	LinearLayout choose_layout;

	PullToRefreshListView mListView;
	LinearLayout img_search;
	/**
	 * 员工搜索框
	 */
	ClearEditText to_book_search_edit;

	TextView footView;
	FormatTextWatcher formatTextWatcher;
	/**
	 * 已选择的通讯录数据
	 */
	private List<Contact> choosedEmp;
	private LinearLayout search_layout_lineral;
	private LinearLayout search_dept_layout;
	private LinearLayout horizontal_layout;
	private LinearLayout none_layout;
	private VeSubmitButton back_button, next_button;
	private TextView none_data_tv;
	/** 添加按钮控制 **/
	private LinearLayout add_layout;
	/**
	 * Booking type read from the intent extra "type" (default 0); picks which selection limit
	 * applies in the list click handler.
	 */
	int type;
	/**
	 * Caller name from the "ClassName" extra; the limit of 9 for type 0 only applies when it
	 * equals "FlightOrderEditActivity".
	 */
	private String classname;

	/** 标题栏 */
	TopView train_book_topView;

	/**
	 * Request shared by every employee query; its deptNo, empNo and start values carry over
	 * between calls and decide which tab is highlighted.
	 */
	ToBookRequest request;
	/**
	 * Set true while a search text is present and false when it is cleared.
	 */
	private boolean searchall;
	/**
	 * 已选择员工adapter
	 */
	private ArrayAdapter<Contact> choosedAdapter;
	/**
	 * 已选择GridView
	 */
	private ScrollViewForGridView to_book_choosed_grd;
	/**
	 * 数据适配器
	 */
	ToBookRangeAdapter mAdapter;
	GridLayout mGridLayout;
	LayoutTransition mTransition;
	/**
	 * Height of one chip row in pixels; starts at 67 and is replaced once the grid is measured in
	 * onPreDraw.
	 */
	int tvHeight = 0;
	/**
	 * Grid height before the latest add or remove, filled by getGridHeight and used as the start
	 * of the height animation.
	 */
	int gridLayoutHeight = 0;
	/**
	 * Grid height after the latest add or remove, filled by setGridHeight and used as the end of
	 * the height animation.
	 */
	int gridLayoutHeights = 0;
	/**
	 * Chip views currently in mGridLayout, in insertion order; each one is tagged with its Contact
	 * so removePersonView can find it by empId.
	 */
	List<View> views = new ArrayList<View>();
	private HorizontalScrollView horizontal_scrollview;
	ClkResponse response;
	/**
	 * Department that was shown before a search began, restored when the search text is cleared.
	 */
	private String lastdeptNo;
	/**
	 * Certificate type chosen in the add-employee dialog; defaults to "NI" to match the spinner's
	 * first entry.
	 */
	String idType = "NI";
	/**
	 * Department tabs currently shown in horizontal_layout; index 0 is the root entry built by
	 * getData2.
	 */
	private List<BookSection> bookSections = new ArrayList<BookSection>();

	// 将返回的部门信息保存起来
	private Stack<List<BookSection>> stack = new Stack<List<BookSection>>();
	/**
	 * Chips per row in mGridLayout, also the divisor in every row-count calculation.
	 */
	private boolean isfirst;
	private final static int COUNT = 4;

	/**
	 * initData must run before initView, because initTransition fills the chip grid from
	 * choosedEmp. initValue then starts the department request, and getData2 adds the root tab and
	 * clicks it to load the first page.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.to_book_range_layout);
		initData();
		initView();
		initValue();
		getData2();
	}

	/**
	 * @文件名: ToBookRangeActivity.java
	 * @包路径 ：cn.fenritor.vip.ui
	 * @描述: 初始化数据
	 * @返回类型 ：void
	 */
	private void initData() {
		// choosedEmp is created before formact_choosed_data fills it. The same list instance is
		// passed to ToBookRangeAdapter, so the adapter and this activity share one selection list.
		choosedEmp = new ArrayList<Contact>();
		@SuppressWarnings("unchecked")
		List<Contact> contacts = (ArrayList<Contact>) getIntent()
				.getSerializableExtra("contacts");
		mAdapter = new ToBookRangeAdapter(this, formact_choosed_data(contacts));
		type = getIntent().getIntExtra("type", 0);
		classname = getIntent().getStringExtra("ClassName");
		request = new ToBookRequest();
	}

	/**
	 * Builds the root tab from DataCache.getEmp(). Its subsection is "1" and its section code is
	 * empty until getDeptData's first response copies the real values over from the matching
	 * server entry.
	 */
	private void getData2() {
		ClkMx emp = DataCache.getEmp();
		BookSection bookSection = new SearchDeptResponse().new BookSection();
		bookSection.setBmbh(emp.getDpn());
		bookSection.setSectionName(emp.getCmc());
		bookSection.setSubSection("1");
		bookSection.setSectionCode("");
		bookSections.add(bookSection);
		initHorizontalScrollView(bookSections);
		clickFirst();

	}

	/**
	 * The search field switches between two modes. Non-empty text searches every department
	 * (deptNo ""), while empty text hides the search bar and reloads the department that was
	 * active before.
	 */
	private void initView() {
		horizontal_layout = (LinearLayout) findViewById(R.id.horizontal_layout);
		horizontal_scrollview = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview);
		none_layout = (LinearLayout) findViewById(R.id.none_layout);
		choose_layout = (LinearLayout) findViewById(R.id.choose_layout);
		to_book_choosed_grd = (ScrollViewForGridView) findViewById(R.id.to_book_choosed_grd);
		mListView = (PullToRefreshListView) findViewById(R.id.to_book_listView);
		train_book_topView = (TopView) findViewById(R.id.train_book_topView);
		add_layout = (LinearLayout) findViewById(R.id.add_layout);
		to_book_search_edit = (ClearEditText) findViewById(R.id.to_book_search_edit);
		img_search = (LinearLayout) findViewById(R.id.img_search);
		back_button = (VeSubmitButton) findViewById(R.id.back_button);
		next_button = (VeSubmitButton) findViewById(R.id.next_button);
		search_layout_lineral = (LinearLayout) findViewById(R.id.search_layout_lineral);
		search_dept_layout = (LinearLayout) findViewById(R.id.search_dept_layout);
		none_data_tv = (TextView) findViewById(R.id.none_data_tv);
		next_button.setBackgroundColor(Color.GRAY);
		back_button.setBackgroundColor(Color.GRAY);
		footView = new TextView(ToBookRangeActivity.this);
		initTransition();
		to_book_search_edit
				.setOnFocusChangeListenerAndTextWatcher(new ClearEditText.OnFocusChangeListenerAndTextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						String searchtext = s.toString();
						request.setEmpNo(s.toString());
						request.setStart(0);
						// Saves the current department before the search query overwrites deptNo
						// with "", so clearing the text can go back to it.
						String currentDeptNo = request.getDeptNo();
						if (!TextUtils.isEmpty(currentDeptNo))
							lastdeptNo = currentDeptNo;
						if (TextUtils.isEmpty(searchtext)) {
							search_layout_lineral.setVisibility(View.GONE);
							search_dept_layout.setVisibility(View.VISIBLE);
							horizontal_scrollview.setVisibility(View.VISIBLE);
							searchall = false;
							getToBookData(
									false,
									lastdeptNo == null ? "" : lastdeptNo);
						} else {
							
							search_layout_lineral.setVisibility(View.VISIBLE);
							search_dept_layout.setVisibility(View.GONE);
							horizontal_scrollview.setVisibility(View.GONE);
							searchall = true;
							getToBookData(false, "");
						}

					}

					@Override
					public void onFocusChange(View v, boolean hasFocus) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
	}

	/**
	 * 添加员工的动画
	 */
	@TargetApi(14)
	public void initTransition() {
		// LayoutTransition needs API 11 and GridLayout needs API 14. On 12 or 13 the original grid
		// view stays in place and mGridLayout stays null, so addPersonView and removePersonView do
		// nothing.
		if (getAndroidSDKVersion() > 11) {
			mTransition = new LayoutTransition();
			PropertyValuesHolder propertyValues1 = PropertyValuesHolder.ofFloat(
					"scaleX", 0, 1);
			PropertyValuesHolder propertyValues2 = PropertyValuesHolder
					.ofFloat("alpha", 0.1f, 1);
			ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
					this, propertyValues1, propertyValues2);
			animator.setDuration(mTransition.getDuration(2));
			// Index 2 is LayoutTransition.APPEARING and index 3 is DISAPPEARING; indices 0 and 1
			// are the CHANGE_ types whose stagger is set to 20 ms below.
			mTransition.setAnimator(2, animator);

			// LayoutTransition.DISAPPEARING
			Animator disAppearingAnimator = ObjectAnimator.ofFloat(this,
					"scaleY", new float[] { 1, 0 });
			mTransition.setAnimator(3, disAppearingAnimator);

			mTransition.setStagger(0, 20L);
			mTransition.setStagger(1, 20L);

			to_book_choosed_grd.setLayoutTransition(mTransition);
			if (getAndroidSDKVersion() >= 14) {
				// Swaps the XML grid for a GridLayout with COUNT columns. The preselected contacts
				// are added with initialLoad true, so no height animation runs for them.
				choose_layout.removeView(to_book_choosed_grd);
				mGridLayout = new GridLayout(this);
				mGridLayout.setColumnCount(COUNT);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				mGridLayout.setLayoutParams(params);

				if (null != choosedEmp) {
					for (int i = 0; i < choosedEmp.size(); i++) {
						addPersonView(choosedEmp.get(i), true);
					}
					tvHeight = 67;
					// Runs once before the first draw to turn the measured grid height into a
					// per-row height. Example: 5 chips, height 200 px, and 10 dp equal to 30 px
					// give tvHeight 170 and 2 rows, so gridLayoutHeight becomes 340 plus
					// getDimenT(10) and tvHeight becomes 85.
					mGridLayout.getViewTreeObserver().addOnPreDrawListener(
							new ViewTreeObserver.OnPreDrawListener() {

								@Override
								public boolean onPreDraw() {
									// The listener removes itself so the measurement happens only
									// on the first pre-draw. Returning false cancels that one
									// drawing pass.
									mGridLayout.getViewTreeObserver()
											.removeOnPreDrawListener(this);
									gridLayoutHeight = mGridLayout.getHeight();
									if (views.size() > 0)
										tvHeight = gridLayoutHeight
											- ScreenUtils.dip2px(
													mGridLayout.getContext(),
													10);
									Log.e("TAG",
											"tvHeight===~~~~~~~~~~===="
													+ tvHeight);
									int i = 0;
									if (views.size() > 0) {
										i = views.size() / COUNT;
										if (i > 0) {
											if (views.size() % COUNT > 0)
												i += 1;
										} else
											i = 1;
										gridLayoutHeight = tvHeight
												* i
												+ ScreenUtils.getDimenT(10);
									}
									if (tvHeight > 0 && i > 0)
										tvHeight = tvHeight / i;
									return false;
								}
							});
				}
				mGridLayout.setLayoutTransition(mTransition);
				choose_layout.addView(mGridLayout);
			}
		}
	}

	/**
	 * Rows are ceil(size/COUNT) with a minimum of 1. Sizes 3, 4 and 5 give 1, 1 and 2 rows, and
	 * the height is tvHeight per row plus getDimenT(10), or 0 when the grid is empty. Call this
	 * before changing views so it records the old height.
	 */
	public void getGridHeight() {
		int i = 0;
		if (views.size() > 0) {
			i = views.size() / COUNT;
			if (i > 0) {
				if (views.size() % COUNT > 0)
					i += 1;
			} else
				i = 1;
			gridLayoutHeight = tvHeight * i + ScreenUtils.getDimenT(10);
		}else{
			gridLayoutHeight = 0;
		}
	}

	/**
	 * Computes the new height with the same row rule as getGridHeight, then animates mGridLayout
	 * from gridLayoutHeight to that value. It must run after views has been changed and after
	 * getGridHeight.
	 */
	public void setGridHeight() {
		int i = 0;
		if (views.size() > 0) {
			i = views.size() / COUNT;
			if (i > 0) {
				if (views.size() % COUNT > 0)
					i += 1;
			} else
				i = 1;
			gridLayoutHeights = tvHeight * i + ScreenUtils.getDimenT(10);
		}else{
			gridLayoutHeights = 0;
		}
		AnimatorUtils.setViewHeightChangeAnimate(mGridLayout, gridLayoutHeight,
				gridLayoutHeights, null);
	}

	@TargetApi(14)
	/**
	 * 添加人员显示视图
	 */
	public void addPersonView(final Contact con, boolean initialLoad) {

		if (null != mGridLayout) {
			final View convertView = LayoutInflater.from(context).inflate(
					R.layout.people_ly, null);
			convertView.setTag(con);
			TextView tv = (TextView) convertView.findViewById(R.id.tv_names);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ScreenUtils.getScreenWidth() / 4,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(lp);
			SetViewUtils.setView(tv, con.getName());
			convertView.setOnClickListener(new View.OnClickListener() {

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
			

			// During initial load the grid is not yet measured, so the old-height, add, new-height
			// animation sequence is skipped.
			if (!initialLoad) {
				getGridHeight();
			}

			views.add(convertView);
			if (!initialLoad) {
				setGridHeight();
			}
			mGridLayout.addView(convertView);
		}
	}

	@TargetApi(14)
	/**
	 * 删除人员显示
	 */
	public void removePersonView(final Contact con) {

		if (null != mGridLayout) {
			View view = null;
			for (int i = 0; i < views.size(); i++) {

				// Every entry in views carries a Contact tag set in addPersonView, which makes
				// this cast hold.
				if (((Contact) views.get(i).getTag()).getEmpId().equals(
						con.getEmpId())) {
					view = views.get(i);
					
					getGridHeight();

					views.remove(i);// 删除原有的人员tag
					setGridHeight();
					
					mGridLayout.removeView(view);
					break;
				}
			}
			mAdapter.refresh_choosed(choosedEmp);
		}
	}

	/**
	 * @文件名: ToBookRangeActivity.java
	 * @包路径 ：cn.fenritor.vip.ui
	 * @描述: 初始化显示内容
	 * @返回类型 ：void
	 */
	private void initValue() {
		init_choosed_view();
		footView.setText(getString(R.string.no_more_data));
		footView.setHeight(ScreenUtils.dip2px(this, (float) 50.0));
		footView.setGravity(Gravity.CENTER);
		footView.setTextColor(Color.parseColor("#666666"));
		footView.setTextSize(16);
		footView.setClickable(false);
		// Starts in pull-up-for-more mode; getToBookData switches to DISABLED once every record
		// has been loaded.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		train_book_topView.setRightButtontext("确定");
		train_book_topView.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				finish_();

			}
		});
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {
				// Click positions are one higher than adapter positions, so every item lookup uses
				// index - 1. Positions above the adapter count (such as the footer) are ignored.
				if (index > mAdapter.getCount())
					return;
				// 判断所选员工是否已经大于9人
				if (type == 0
						&& choosedEmp.size() >= 9
						&& !mAdapter.getItem(index - 1).isCheck()
						&& "FlightOrderEditActivity".equals(classname)) {
					ToastUtils.Toast_default(context, "代订员工不能超过9个");
				}
				// 判断所选员工是否已经大于5人
				else if (type == 1 && choosedEmp.size() >= 5
						&& !mAdapter.getItem(index - 1).isCheck()) {
					ToastUtils.Toast_default(context, "代订员工不能超过5个");
				}
				// 判断所选员工是否已经大于10人
				else if (2 == type && choosedEmp.size() >= 10
						&& !mAdapter.getItem(index - 1).isCheck()) {
					ToastUtils.Toast_default(context, "代订员工不能超过10个");
				}
				else if (index <= mAdapter.getCount()) {
					// Toggles the item's check first, then mirrors the new state into choosedEmp
					// and the chip grid.
					mAdapter.setCheckForIndex(index - 1);
					Contact temp = mAdapter.getItem(index - 1);
					if (temp.isCheck()) {
						choosedEmp.add(temp);
						addPersonView(temp, false);
					} else {
						boolean removed = choosedEmp.remove(temp);
						 removePersonView(temp);
						System.out.println(removed);
					}

					choosedAdapter.notifyDataSetChanged();
					// Stores the selection in the adapter, which finish_ reads back through
					// getCacheContacts.
					mAdapter.setCacheContacts(choosedEmp);
				}
			}
		});
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Uses the number of rows already loaded as the next page's offset, for the
				// current department.
				request.setStart(mAdapter.getCount());
				getToBookData(true, request.getDeptNo());

			}
		});
		// The add-employee entry is shown only when DataCache.getIfBookOut() is "1".
		if ("1".equals(DataCache.getIfBookOut())) {
			add_layout.setVisibility(View.VISIBLE);
		} 
		add_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addDialog();

			}
		});
		
		// Passing true makes the response merge into the root tab built by getData2, instead of
		// pushing a new level.
		getDeptData(true,"");
	}

	/**
	 * @文件名: ToBookRangeActivity.java
	 * @包路径 ：cn.fenritor.vip.ui
	 * @描述: 获取代订员工数据
	 * @返回类型 ：void
	 */
	private void getToBookData(final boolean isadd, final String deptid) {
		new WaitProgressDialog(ToBookRangeActivity.this).startNetWork(
				!isadd, new WaitProgressDialog.RequestCallBackImpl() {

					@Override
					public String onSuccess(String json) {
						// Tabs are rebuilt so the red highlight follows the deptNo this request
						// just set.
						initHorizontalScrollView(bookSections);
						mListView.onRefreshComplete();
						// The footer is removed first so it is never attached twice when this page
						// turns out to be the last.
						mListView.getRefreshableView().removeFooterView(
								footView);
						response = PraseJson.getPraseResponse(json,
								ClkResponse.class);
						if (response != null) {
							// A non-zero status, a null employee block, or an empty employee list
							// all show none_layout in place of the list.
							if (response.getSts() != 0
									|| response.getEms() == null) {
								none_layout.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);
								return "";
							}
							List<ClkMx> emps = response.getEms()
									.getEmp();
							if (emps != null) {
								if (emps.size() > 0) {
									mAdapter.addAll(response.getEms()
											.getEmp(), type, isadd);
								} else {
									none_layout.setVisibility(View.VISIBLE);
									mListView.setVisibility(View.GONE);
									return "";
								}
								// Once the loaded count reaches the server total (for example 40
								// of 40), pulling is disabled and the "no more data" footer is
								// shown.
								if (mAdapter.getCount() >= response.getTol()) {
									mListView
											.setMode(PullToRefreshBase.Mode.DISABLED);
									mListView.getRefreshableView()
											.addFooterView(footView);
								} else {
									mListView
											.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
									mListView
											.getRefreshableView()
											.removeFooterView(footView);
								}
								none_layout.setVisibility(View.GONE);
								mListView.setVisibility(View.VISIBLE);
								mAdapter.notifyDataSetChanged();
							}

						}

						return null;
					}

					@Override
					public String onRequest() {
						request.setDeptNo(deptid);
						return new RequestForJson().getBookRange(request
								.toXML());
					}
				});
	}

	/**
	 * Returns the selection with result code 100 and refuses to close on an empty selection. If
	 * the first contact's erk is blank it closes at once, with no minCon or showName. Otherwise it
	 * picks the contact with the smallest numeric erk as minCon and joins the names. Example: erks
	 * "3","1","2" for A, B, C give minCon B and showName "A,B,C".
	 */
	public void finish_() {
		Intent intent = getIntent();
		String showName = "";
		List<Contact> tempContacts = mAdapter.getCacheContacts();
		intent.putExtra("contacts", (ArrayList<Contact>) tempContacts);
		if (tempContacts != null && tempContacts.size() > 0) {
			if (StringUtils.isBlank(tempContacts.get(0).getErk())){
				Log.e("TAG", "登录人默认的员工职级erk为空！！");
				setResult(100, intent);
				this.finish();
				return;
			}
			int index = Integer.parseInt(tempContacts.get(0).getErk());
			Contact min = tempContacts.get(0);
			// 找出最小的职级
			for (int j = 0; j < tempContacts.size(); j++) {
				Log.d("TAG","选择的多个员工职级：" + tempContacts.get(j).getErk());
				if (StringUtils.isBlank(tempContacts.get(j).getErk()))
					break;
				if (Integer.parseInt(tempContacts.get(j).getErk()) < index) {
					index = Integer.parseInt(tempContacts.get(j).getErk());
					min = tempContacts.get(j);
				}

				if (StringUtils.isNotBlank(tempContacts.get(j).getName()))
					showName += ("," + tempContacts.get(j).getName());

			}
			Log.v("TAG", "循环取的最低员工职级：" + min.getErk()+"  "+min.getName());
			if (min != null)
				intent.putExtra("minCon", min);

		} else if (tempContacts != null && tempContacts.size() == 0) {
			ToastUtils.ToastNoRepeat(this, "请至少选择一个人");
			return;
		}
		// Each name is added with a leading comma, so substring(1) drops the first one.
		if (showName.length() > 1)
			intent.putExtra("showName", showName.substring(1));
		setResult(100, intent);
		this.finish();
	}

	/**
	 * Adapter for the XML grid used when GridLayout is unavailable. Each cell shows a name with a
	 * close icon, and a tap removes that contact from the shared choosedEmp.
	 */
	private void init_choosed_view() {
		choosedAdapter = new ArrayAdapter<Contact>(context,
				R.layout.hotel_star_price_item, choosedEmp) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (null == convertView) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.hotel_star_price_item, null);
				}

				TextView tv = (TextView) convertView;
				final Contact con = choosedEmp.get(position);
				if (null != con) {
					SetViewUtils.setView(tv, con.getName());
					Drawable d = getResources().getDrawable(
							R.drawable.icon_close_grai);
					d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
					tv.setCompoundDrawables(null, null, d, null);
				}
				convertView.setOnClickListener(new View.OnClickListener() {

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
	 * 格式化已选择数据
	 * 
	 * @param list
	 * @return
	 */
	private List<Contact> formact_choosed_data(List<Contact> list) {
		if (null != list && list.size() > 0) {
			choosedEmp.clear();
			for (int i = 0; i < list.size(); i++) {
				Contact con = list.get(i);
				if (null != con && StringUtils.isNotBlank(con.getName()))
					choosedEmp.add(con);

			}
		}
		return choosedEmp;
	}

	/**
	 * Shows a dialog for creating a new employee. Phone input is formatted by FormatTextWatcher(3,
	 * 7), and ID input by FormatTextWatcher(6, 15) while "NI" is selected. The values are sent to
	 * addEmployee with spaces removed and the ID upper-cased.
	 */
	public void addDialog() {
		final CustomDialog dialog = new CustomDialog(this);
		View view = LayoutInflater.from(this).inflate(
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
		ed_phone.addTextChangedListener(new cn.fenritor.android.widget.libary.FormatTextWatcher(
				ed_phone, 3, 7));
		final List<SpinnerContent> certItems = new ArrayList<SpinnerContent>();
		certItems.add(new SpinnerContent("NI", "身份证"));
		certItems.add(new SpinnerContent("PP", "护照"));
		certItems.add(new SpinnerContent("ID", "其他"));
		ArrayAdapter<SpinnerContent> myaAdapter = new ArrayAdapter<SpinnerContent>(
				this, android.R.layout.simple_spinner_item, certItems);
		myaAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_ids.setAdapter(myaAdapter);
		spinner_ids.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				SpinnerContent sc = certItems.get(position);
				idType = sc.getCode();
				// The watcher is removed before being added, so selecting "NI" again never
				// attaches it twice. Other certificate types drop both the upper-case display and
				// the formatting.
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
		dialog.setLeftButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addEmployee(ed_name.getText().toString(), ed_id.getText()
						.toString().replaceAll(" ", "").toUpperCase(), ed_phone
						.getText().toString().replaceAll(" ", ""), dialog);
			}
		});
		dialog.setRightButton("取消", null);
		dialog.showDialog();
	}

	/**
	 * Checks run in this order: name, then phone presence, then phone length 11, then the ID. For
	 * "NI", CheckColumn.checkSFZ returns "" when the ID is valid and an error message otherwise;
	 * other types only need a non-blank ID. On status 0 the search is cleared and the current
	 * department's first page is reloaded.
	 */
	public void addEmployee(final String name, final String id,
			final String phone, final CustomDialog dialog) {
		if (StringUtils.isBlank(name)) {
			ToastUtils.ToastNoRepeat(this, "请输入姓名");
			return;
		} else if (StringUtils.isBlank(phone)) {
			ToastUtils.ToastNoRepeat(this, "请输入联系电话");
			return;
		} else if (phone.length() != 11) {
			ToastUtils.ToastNoRepeat(this, "手机号码必须为11为数字");
			return;
		}

		if ("NI".equals(idType)) {
			String temp = CheckColumn.checkSFZ(id.replace(" ", ""));
			if (!"".equals(temp)) {
				ToastUtils.ToastNoRepeat(this, temp);
				return;
			}
		} else {
			if (StringUtils.isBlank(id)) {
				ToastUtils.ToastNoRepeat(this, "请填写证件号码");
				return;
			}
		}
		dialog.dismiss();
		new WaitProgressDialog(this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				if (StringUtils.isNotBlank(json)) {
					Response rs = PraseJson.getPraseResponse(json,
							Response.class);
					if (rs != null) {
						if (rs.getSts() == 0) {
							request.setEmpNo("");
							request.setStart(0);
							getToBookData(false, request.getDeptNo());
						} else {
							showToast("新增失败" + rs.getSts());
						}
					} else {
						showToast("服务器未响应");
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				// This local request hides the field of the same name; it always creates the
				// employee under the logged-in employee's department with level and rank "1".
				ModifyEmployeeRequest request = new ModifyEmployeeRequest();
				request.setModifyType("I");
				request.setEmpName(name);
				request.setCardType(idType);
				request.setCardId(id);
				request.setMobile(phone);
				request.setDeptNo(DataCache.getEmp().getDpn());
				request.setLevel("1");
				request.setEmpRank("1");
				return new RequestForJson().modifyEmployee(request.toXML());
			}
		});
	}
	
	/**
	 * @Title: getDeptData
	 * @Description: 获取部门信息
	 */
	
	private void getDeptData(final boolean isFirst, final String deptId) {

		new WaitProgressDialog(this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				if (StringUtils.isNotBlank(json)) {
					SearchDeptResponse response = PraseJson.getPraseResponse(
							json, SearchDeptResponse.class);
					if (response != null && response.getSts() == 0
							&& response.getBookSection() != null
							&& response.getBookSection().size() > 0) {
						horizontal_scrollview.scrollTo(0, 0);
						if (isFirst) {
							// 第一次进来请求部门信息在首列添加
							BookSection bookSection = bookSections.get(0);
							List<BookSection> temp_bookSection = response
									.getBookSection();
							for (int i = 0; i < temp_bookSection.size(); i++) {
								BookSection bookSection2 = temp_bookSection
										.get(i);
								if (bookSection2.getBmbh().equals(
										bookSection.getBmbh())
										&& bookSection2.getSectionName()
												.equals(bookSection
														.getSectionName())) {
									bookSection.setSectionCode(bookSection2
											.getSectionCode());
									bookSection.setSubSection(bookSection2
											.getSubSection());
									temp_bookSection.remove(bookSection2);
									// Steps the index back after removal so the element that
									// shifted into this slot is still checked.
									i--;
								}
							}
							bookSections.addAll(temp_bookSection);
							initHorizontalScrollView(bookSections);
							clickFirst();
						} else {
							// A copy is pushed so later changes to bookSections cannot alter the
							// saved level that back restores.
							stack.push(new ArrayList<BookSection>(bookSections));
							bookSections = response.getBookSection();
							initHorizontalScrollView(bookSections);
							clickFirst();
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
				return new RequestForJson().getBookRangeDept(request.toXML());
			}
		});
	}
	
	/**
	 * @Title: clickFirst 
	 * @Description: 点击第一个按钮
	 */
	@SuppressLint("NewApi")
	private void clickFirst() {
		if (horizontal_layout != null && horizontal_layout.getChildCount() > 0) {
			View view = horizontal_layout.getChildAt(0);
			view.callOnClick();
		}
	}

	/**
	 * @Title: initHorizontalScrollView
	 * @Description: 初始化部门名称
	 */
	private void initHorizontalScrollView(List<BookSection> bookSections) {
		horizontal_layout.removeAllViews();
		if (bookSections != null) {
			for (BookSection bookSection : bookSections) {
				horizontal_layout.addView(initOneView(bookSection));
			}
		}
	}

	/**
	 * Builds one department tab and highlights it in red when its getBmbh equals request's current
	 * deptNo. Clicking loads page 0 for that department. Back is enabled only if stack has a saved
	 * level, and next is enabled unless the section's subsection is "1"; next drills down by the
	 * section code.
	 */
	private View initOneView(final BookSection bookSection) {
		View view = getLayoutInflater().inflate(
				R.layout.to_book_dept_range_h_item, null);
		TextView dept_name = (TextView) view.findViewById(R.id.dept_name);
		View bottom_line = view.findViewById(R.id.bottom_line);
		dept_name.setText(bookSection.getSectionName());
		if (bookSection.getBmbh().equals(request.getDeptNo())) {
			bottom_line.setBackgroundColor(Color.RED);
			dept_name.setTextColor(Color.RED);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				request.setStart(0);
				getToBookData(false, bookSection.getBmbh());

				if (stack.isEmpty()) {
					back_button.setBackgroundColor(Color.GRAY);
					back_button.setOnClickListener(null);
				} else {
					back_button
							.setBackgroundColor(Color.parseColor("#FFFF6600"));
					back_button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Restores the previous level of tabs and clicks its first tab; the
							// stack shrinks by one level per press.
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
					next_button.setOnClickListener(new View.OnClickListener() {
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
}
