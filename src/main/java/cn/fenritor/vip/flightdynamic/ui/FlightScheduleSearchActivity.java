/*
 * Shows a three-tab flight status search screen: a route page (departure and arrival city plus
 * date), a flight-number page (number plus date), and a list of followed flights loaded from a web
 * service. City and date pickers return through onActivityResult into the name, code and date
 * fields. Chosen route cities are kept in shared preferences, so they reappear on the next launch.
 * The submit buttons, the voice dialogs and taps on followed flights all fill the shared request
 * field, then call doActivity, which picks the target screen from the current tab index. The
 * followed list reloads on pull-to-refresh, when the pager settles on that tab, and on resume.
 */
package cn.fenritor.vip.flightdynamic.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.train.adapter.ViewPagerAdapter;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.ViewItem;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.flightdynamic.adapter.FlightScheduleFocusListAdapter;
import cn.fenritor.vip.flightdynamic.request.FlightScheduleFoucsListRequest;
import cn.fenritor.vip.flightdynamic.request.FlightScheduleRequest;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleFocusListResponse;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleResponse;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.CityListActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.ui.voice.VoiceConditions;
import cn.fenritor.vip.ui.voice.VoiceDialog;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.PagerSlidingTabStrip;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FlightScheduleSearchActivity extends BaseAcitivty {
	private TopView			topView;

	PagerSlidingTabStrip	tabStrip;
	ViewPager				mViewPager;
	ViewPagerAdapter		mAdapter;
	List<ViewItem>			viewList;

	// 城市 页面
	TextView				from_city;
	TextView				to_city;
	TextView				date;
	ImageView				city_change;
	@ViewInject(R.id.temp_date)
	TextView				temp_date;
	ImageButton				dynamics_search_voice;

	// 航班号 页面
	EditText				ed_number;
	TextView				number_date;
	@ViewInject(R.id.nomer_temp_date)
	TextView				nomer_temp_date;

	// 关注 页面
	PullToRefreshListView	focusListView;
	ContentLayout			contentLayout;
	List<FlightScheduleResponse.FlightScheduleBean>		focusList;
	FlightScheduleFocusListAdapter	focusAdapter;
	int						lastItem;

	/**
	 * Route defaults, used until a stored choice or a picker result replaces them. Names and codes
	 * must stay paired, because checkCity compares names while the request is built from codes.
	 */
	String					from_city_name	= "北京";
	String					from_city_code	= "PEK";
	String					to_city_name	= "上海";
	String					to_city_code	= "SHA";
	String					date_value;
	String					number_date_value;

	ObjectAnimator			oa;

	Handler					handler			= new Handler();
	/**
	 * Launch mode read from the "type" extra. Value 1 opens the followed tab and makes both the
	 * top back button and the back key call CrashApplication.clean_acitivitys before finishing.
	 */
	private int	type;
	private RequestForJson requestForJson=new RequestForJson();
	/**
	 * Shared by the submit, voice and list-tap handlers. Each builds a fresh instance right before
	 * doActivity reads it, so values from an earlier search are not carried over.
	 */
	FlightScheduleRequest	request;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run before initValue, which appends pages to viewList and hands mAdapter
		// to the pager; both would still be null otherwise.
		setContentView(R.layout.flight_schedule_search_layout);
		initData();
		initView();
		initValue();
	}

	private void initData() {
		type = getIntent().getIntExtra("type", 0);
		viewList = new ArrayList<ViewItem>();
		mAdapter = new ViewPagerAdapter(viewList);
		focusList = new ArrayList<FlightScheduleResponse.FlightScheduleBean>();
		oa = new ObjectAnimator();
	}

	private void initView() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerTabs);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		topView = (TopView) findViewById(R.id.topview);
	}

	private void initValue() {
		if (1==type) {
    		topView.getBackView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					CrashApplication.clean_acitivitys(FlightScheduleSearchActivity.this);
					finish();
				}
			});
    	}
		topView.setTitle("航班动态查询");
		// With only three pages, this limit keeps every page's view alive, so the fields bound in
		// the initPager methods stay attached to live views.
		mViewPager.setOffscreenPageLimit(3);
		// This order fixes the page indexes used throughout: 0 is the route page, 1 the
		// flight-number page and 2 the followed flights.
		viewList.add(initPagerCity());
		viewList.add(initPagerFlightNumber());
		viewList.add(initPagerFocus());
		mViewPager.setAdapter(mAdapter);
		tabStrip.setViewPager(mViewPager);
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// State 0 is the idle state. Once a swipe settles on the followed tab, a refresh
				// starts unless one is already running, and that reaches
				// getFlightScheduleFoucsList through the refresh listener set in initPagerFocus.
				if (state == 0) {
					if (mViewPager.getCurrentItem() == 2 && !focusListView.isRefreshing()) {
						focusListView.setRefreshing(true);
					}
				}
			}
		});

		// Tab selection is posted 500 ms later rather than done here. Type 1 forces the followed
		// tab; otherwise the "tab" extra chooses, defaulting to the route page.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(1 == type) {
					mViewPager.setCurrentItem(2);
				} else {
					mViewPager.setCurrentItem(getIntent().getIntExtra("tab", 0));
				}
			}
		}, 500);
	}

	private ViewItem initPagerCity() {
		ViewItem item = new ViewItem();

		View v = getLayoutInflater().inflate(R.layout.flight_schedule_city_layout, null);
		from_city = (TextView) v.findViewById(R.id.from_city);
		to_city = (TextView) v.findViewById(R.id.to_city);
		date = (TextView) v.findViewById(R.id.date);
		city_change = (ImageView) v.findViewById(R.id.city_change);
		temp_date = (TextView) v.findViewById(R.id.temp_date);
		temp_date.setOnClickListener(onClickListener);
		city_change.setOnClickListener(onClickListener);

		// The texts are first set from the defaults, then overwritten below once the stored
		// preferences are read.
		from_city.setText(from_city_name);
		to_city.setText(to_city_name);
		// Both date fields start at today's date string and change only through a calendar result
		// for requestCode 3.
		date_value = DateUtils.getStringDateShort();
		date.setText(CommonUtil.getHotelDate(date_value, false));

		dynamics_search_voice = (ImageButton) v.findViewById(R.id.dynamics_search_voice);
		dynamics_search_voice.setImageResource(ResourceUtil.getResource(R.drawable.plane_g_30));
		dynamics_search_voice.setOnClickListener(onClickListener);

		// Only the stored name is checked, and the code is taken as stored, so name and code are
		// expected to be saved together, as onActivityResult does.
		if (StringUtils.isNotBlank(SharedPreferencesUtils.get("flight_Schedule_from_city"))) {
			from_city_name = SharedPreferencesUtils.get("flight_Schedule_from_city");
			from_city_code = SharedPreferencesUtils.get("flight_Schedule_from_city_code");
		}
		if (StringUtils.isNotBlank(SharedPreferencesUtils.get("flight_Schedule_to_city"))) {
			to_city_name = SharedPreferencesUtils.get("flight_Schedule_to_city");
			to_city_code = SharedPreferencesUtils.get("flight_Schedule_to_city_code");
		}
		from_city.setText(from_city_name);
		to_city.setText(to_city_name);

		v.findViewById(R.id.temp_from_city).setOnClickListener(onClickListener);
		v.findViewById(R.id.temp_to_city).setOnClickListener(onClickListener);
		v.findViewById(R.id.submitbtn).setOnClickListener(onClickListener);
		String compid = SharedPreferencesUtils.get(PropertiesUtil.COMPID);
		
		// For this company id the voice button is hidden; for any other id it keeps its click
		// listener.
		if ("SHHBSL".equals(compid)) {
			SetViewUtils.setVisible(v.findViewById(R.id.dynamics_search_voice), false);
		} else {
			v.findViewById(R.id.dynamics_search_voice).setOnClickListener(onClickListener);
		}

		item.setView(v);
		item.setTitle("起降地查询");
		return item;
	}

	private ViewItem initPagerFlightNumber() {
		ViewItem item = new ViewItem();
		View v = getLayoutInflater().inflate(R.layout.flight_schedule_number, null);
		ed_number = (EditText) v.findViewById(R.id.ed_flight_number);
		number_date_value = DateUtils.getStringDateShort();
		number_date = (TextView) v.findViewById(R.id.number_date);
		number_date.setText(CommonUtil.getHotelDate(number_date_value, false));

		// A transformation method only changes what is displayed, so getText still returns the
		// case as typed; the submit and voice paths call toUpperCase before sending.
		ed_number.setTransformationMethod(new InputCheck.AllCapTransformationMethod());

		v.findViewById(R.id.submitbtn).setOnClickListener(onClickListener);
		v.findViewById(R.id.flight_search_voice).setOnClickListener(onClickListener);
		v.findViewById(R.id.nomer_temp_date).setOnClickListener(onClickListener);
		
		item.setView(v);
		item.setTitle("航班号查询");
		return item;
	}

	private ViewItem initPagerFocus() {
		ViewItem item = new ViewItem();
		// Built in code rather than inflated. ContentLayout wraps it so error and info messages
		// can cover the list.
		focusListView = new PullToRefreshListView(this, PullToRefreshBase.Mode.PULL_FROM_START);
		focusListView.setBackgroundColor(Color.parseColor("#e6e7e9"));
		// Inverts whatever the library's current setting is instead of setting a fixed value.
		focusListView.setScrollingWhileRefreshingEnabled(!focusListView.isScrollingWhileRefreshingEnabled());
		contentLayout = new ContentLayout(this, focusListView);
		contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Id 2 matches the code passed to showErrorMessage in getFlightScheduleFoucsList,
				// so its retry button hides the error and starts a new refresh.
				switch (v.getId()) {
					case 2:
						contentLayout.hideErrorView();
						focusListView.setRefreshing(true);
						break;
					default:
						break;
				}
			}
		});
		focusAdapter = new FlightScheduleFocusListAdapter(this, focusList);
		focusListView.setAdapter(focusAdapter);

		focusListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getFlightScheduleFoucsList();
			}
		});
		focusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				request = new FlightScheduleRequest();
				// The list position also counts the pull-to-refresh header row, so position 1 maps
				// to focusList index 0.
				request.setFlightDate(focusList.get(position - 1).getFda());
				request.setFlightNo(focusList.get(position - 1).getFno());
				// The current tab is the followed tab here, so doActivity opens the detail screen
				// with isFoucs set to "1".
				doActivity(true);
			}
		});

		item.setView(contentLayout);
		item.setTitle("已关注航班");
		return item;
	}

	String	result;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data change nothing. Codes 1 and 2 are the departure and arrival city
		// pickers and 3 is the calendar, matching the codes used in onClickListener.
		if (data != null) {
			if (requestCode == 1) {
				CityContent city = (CityContent) data.getSerializableExtra("cityContent");
				if (city != null) {
					from_city_name = city.getCityName();
					from_city_code = city.getCityCode();
					from_city.setText(from_city_name);
					// Persisted so that initPagerCity restores this city on the next launch.
					SharedPreferencesUtils.put("flight_Schedule_from_city", from_city_name);
					SharedPreferencesUtils.put("flight_Schedule_from_city_code", from_city_code);
				}
			} else if (requestCode == 2) {
				CityContent city = (CityContent) data.getSerializableExtra("cityContent");
				if (city != null) {
					to_city_name = city.getCityName();
					to_city_code = city.getCityCode();
					to_city.setText(to_city_name);
					SharedPreferencesUtils.put("flight_Schedule_to_city", to_city_name);
					SharedPreferencesUtils.put("flight_Schedule_to_city_code", to_city_code);
				}
			} else if (requestCode == 3) {
				// The calendar can be opened from either date field, so the current tab decides
				// which date the result updates.
				if (mViewPager.getCurrentItem() == 0) {
					date_value = data.getStringExtra("BACK_DATE_DEPART");
					date.setText(CommonUtil.getHotelDate(date_value, false));
				} else {
					number_date_value = data.getStringExtra("BACK_DATE_DEPART");
					number_date.setText(CommonUtil.getHotelDate(number_date_value, false));
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("NewApi")
	public void changeCity() {
		// oa is reused across taps, so further taps are ignored while it runs. Otherwise a second
		// swap would start and read positions while the views are still moving.
		if (!oa.isRunning()) {
			final float from_Y = from_city.getY();
			final float to_Y = to_city.getY();
			ObjectAnimator oa2 = ObjectAnimator.ofFloat(to_city, "y", new float[] { to_city.getY(), from_Y });
			oa2.start();// 启动动画
			oa.setTarget(from_city);
			oa.setFloatValues(from_city.getY(), to_Y);
			oa.setPropertyName("y");
			oa.start();
			// Names and codes swap at once, but the texts only change in onAnimationEnd. For
			// example, 北京/PEK → 上海/SHA becomes 上海/SHA → 北京/PEK, and a submit during the animation
			// already uses the swapped codes.
			String temp = to_city_name;
			to_city_name = from_city_name;
			from_city_name = temp;
			temp = to_city_code;
			to_city_code = from_city_code;
			from_city_code = temp;
			// Clears the listener added by the previous swap, so only one end handler runs per
			// animation.
			oa.removeAllListeners();
			oa.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator arg0) {

				}

				@Override
				public void onAnimationRepeat(Animator arg0) {

				}

				@Override
				public void onAnimationEnd(Animator arg0) {
					from_city.setText(from_city_name);
					to_city.setText(to_city_name);
					// 这段代码必须放在这里 因为动画内部会控制视图位置 目的是是动画结束后 还原到动画前的位置
					ViewHelper.setY(from_city, from_Y);
					ViewHelper.setY(to_city, to_Y);
				}

				@Override
				public void onAnimationCancel(Animator arg0) {

				}
			});
		}
	}

	View.OnClickListener	onClickListener	= new View.OnClickListener() {

										@Override
										public void onClick(View view) {
											Intent intent;
											switch (view.getId()) {
																		case R.id.temp_date:
																		case R.id.nomer_temp_date:
																			intent = new Intent(view.getContext(), CalendarActivity.class);
																			Bundle b = new Bundle();
																			// The calendar receives the date of whichever page
																			// is showing, bounded by offsets of -30 and 30 days
																			// from today's date string.
																			b.putString("DATE", mViewPager.getCurrentItem() == 0 ? date_value : number_date_value);
																			b.putInt("munthNum", 1);
																			b.putString("minDate", DateUtils.getNextDay(DateUtils.getStringDateShort(), "-30"));
																			b.putString("maxDate", DateUtils.getNextDay(DateUtils.getStringDateShort(), "30"));
																			intent.putExtras(b);
																			startActivityForResult(intent, 3);
																			break;
																		case R.id.temp_from_city:
																			intent = new Intent(view.getContext(), CityListActivity.class);
																			intent.putExtra("CityCode", from_city_code);
																			startActivityForResult(intent, 1);
																			break;
																		case R.id.temp_to_city:
																			intent = new Intent(view.getContext(), CityListActivity.class);
																			intent.putExtra("CityCode", to_city_code);
																			startActivityForResult(intent, 2);
																			break;
																		case R.id.city_change:
																			changeCity();
																			break;
											case R.id.dynamics_search_voice:
												VoiceDialog d = new VoiceDialog(view.getContext(), 8);
												d.setVoiceResultListener(voiceResultListener);
												d.showVoiceDialog();
												break;
											case R.id.flight_search_voice:
												VoiceDialog vd = new VoiceDialog(view.getContext(), 9);
												vd.setVoiceResultListener(voiceResultListener);
												vd.showVoiceDialog();
												break;
											// A fresh request is built for each submit. Tab 0
											// fills the route fields and tab 1 the flight-number
											// fields; on any other tab the request is built but
											// nothing is launched.
											case R.id.submitbtn:
												request = new FlightScheduleRequest();
												if (mViewPager.getCurrentItem() == 0) {
													if (checkCity()) {
														MobclickAgent.onEvent(FlightScheduleSearchActivity.this, "flightScheduleSearch_submit_qjd", "航班动态起降地查询");
														// The travel range is the two codes joined, e.g.
														// "PEK" + "SHA" gives "PEKSHA".
														request.setTravelRange(from_city_code + to_city_code);
														request.setFlightDate(date_value);
														doActivity(false);
													}
												} else if (mViewPager.getCurrentItem() == 1) {
													if (checkInput()) {
														MobclickAgent.onEvent(FlightScheduleSearchActivity.this, "flightScheduleSearch_submit_hbh", "航班动态航班号查询");
														request.setFlightDate(number_date_value);
														request.setFlightNo(ed_number.getText().toString().toUpperCase());
														doActivity(false);
													}
												}
												break;

											}
										}
									};

	VoiceDialog.VoiceResultListener	voiceResultListener	= new VoiceDialog.VoiceResultListener() {

												@Override
												public void onSuccess(VoiceConditions v) {
													// Voice results fill the page that is showing. On
													// the route page they replace both cities without
													// running checkCity or saving to preferences, and
													// the search starts only if both codes are
													// non-blank.
													request = new FlightScheduleRequest();
													if (mViewPager.getCurrentItem() == 0) {
														from_city_name = v.getFromCity();
														from_city_code = v.getFromCityCode();
														to_city_name = v.getToCity();
														to_city_code = v.getToCityCode();
														from_city.setText(from_city_name);
														to_city.setText(to_city_name);

														if (StringUtils.isNotBlank(from_city_code) && StringUtils.isNotBlank(to_city_code)) {
															request.setTravelRange(from_city_code + to_city_code);
															request.setFlightDate(date_value);
															doActivity(false);
														}
													} else {
														// On the other page, the recognized text arrives
														// through getErrMsg and is placed in the number
														// field. Any non-blank value is searched without
														// checkInput's length rule.
														ed_number.setText(v.getErrMsg());
														if (StringUtils.isNotBlank(ed_number.getText().toString())) {
															request.setFlightDate(number_date_value);
															request.setFlightNo(ed_number.getText().toString().toUpperCase());
															doActivity(false);
														}

													}
												}
											};

	/**
	 * Compares names, not codes, and shows a toast when they match.
	 */
	public boolean checkCity() {
		boolean isCan = false;
		if (from_city_name.equals(to_city_name)) {
			Toast.makeText(this, "出发城市和到达城市不能相同", Toast.LENGTH_SHORT).show();
		} else {
			isCan = true;
		}
		return isCan;
	}

	public boolean checkInput() {
		boolean isCan = false;
		if (StringUtils.isBlank(ed_number.getText().toString())) {
			Toast.makeText(this, "请输入航班号", Toast.LENGTH_SHORT).show();
		} else if (ed_number.getText().toString().length() < 4) {
			Toast.makeText(this, "输入的航班号有误", Toast.LENGTH_SHORT).show();
		} else {
			isCan = true;
		}
		return isCan;
	}

	private void doActivity(boolean isFoucs) {
		// Tab 0 opens the result list with a route label such as "北京→上海". Every other tab opens
		// the single-flight detail, tagged with isFoucs "1" or "0" and the caller's class name.
		if (mViewPager.getCurrentItem() == 0) {
			Intent intent = new Intent(this, FlightScheduleListActivity.class);
			intent.putExtra("FlightScheduleRequest", request);
			if (mViewPager.getCurrentItem() == 0) {
				intent.putExtra("city_value", from_city_name + "→" + to_city_name);
			}
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, FlightScheduleDetailActivity.class);
			intent.putExtra("isFoucs", isFoucs ? "1" : "0");
			intent.putExtra("FlightScheduleRequest", request);
			intent.putExtra("JUMP_CLASS_FLAG", "FlightScheduleSearchActivity");
			startActivity(intent);
		}
	}

	public void getFlightScheduleFoucsList() {
		new WaitProgressDialog(this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String result) {
				// A blank reply shows the full error view. A reply that fails to parse keeps any
				// flights already loaded and shows only a brief message over them, or the full
				// error view when nothing is loaded. Every branch ends the refresh so the pull
				// indicator stops.
				if (StringUtils.isNotBlank(result)) {
					FlightScheduleFocusListResponse foucsResponse = PraseJson.getPraseResponse(result, FlightScheduleFocusListResponse.class);
					if (foucsResponse != null) {
						// A parsed reply replaces the whole list. An empty one leaves the list
						// cleared and shows "暂无记录" with retry code 2.
						focusList.clear();
						List<FlightScheduleResponse.FlightScheduleBean> fsd = foucsResponse.getFsd();
						if (fsd != null && fsd.size() > 0) {
							focusList.addAll(fsd);
						} else {
							contentLayout.showErrorMessage("暂无记录", 2, "刷新");
						}
						focusAdapter.notifyDataSetChanged();
					} else {
						if (focusList.size() <= 0) {
							contentLayout.showErrorMessage("网络连接超时!", 2, "刷新");
						} else {
							contentLayout.showInfoMessage("网络连接超时!");
						}
					}
					focusListView.onRefreshComplete();
				} else {
					contentLayout.showErrorMessage("网络连接超时!", 2, "刷新");
					focusListView.onRefreshComplete();
				}
				return null;
			}

			@Override
			public String onRequest() {
				FlightScheduleFoucsListRequest foucsRequest = new FlightScheduleFoucsListRequest();
				// The phone number is added only when a cached employee with a non-blank mobile
				// exists; otherwise the request is sent without it.
				ClkMx clk = DataCache.getEmp();
				if (clk != null && StringUtils.isNotBlank(clk.getMob())) {
					foucsRequest.setPhoneNumber(clk.getMob());
				}
				return requestForJson.attentionB2GFlightSchedule(foucsRequest.toXml());
			}
		});
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the first touch of a gesture is checked. If an EditText has focus and the touch
		// lands outside it, the keyboard is hidden, and the event is still delivered normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			
			View v = getCurrentFocus();
			
			if (isShouldHideInput(v, ev)) {
				
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}

		// Later events in the gesture skip the keyboard check and follow the usual path: window
		// first, then onTouchEvent.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	//是否需要隐藏键盘
	public boolean isShouldHideInput(View v, MotionEvent event) {
		// The bounds are strict, so a touch on the exact edge counts as outside. For example, a
		// field at left 100 with width 200 keeps the keyboard for x 150 and hides it for x 300.
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Takes the stored default city as departure, with 上海 as arrival when that city is 北京 and 北京
	 * otherwise. Without both stored values it falls back to 北京→上海.
	 */
	private void read_loaction_sys() {
		if (StringUtils.isNotBlank(SharedPreferencesUtils.get("DEFAULT_CITYNAME"))
				&& StringUtils.isNotBlank(SharedPreferencesUtils.get("DEFAULT_CITYCODE"))) {
			from_city_code = StringUtils.trimToEmpty(SharedPreferencesUtils.get("DEFAULT_CITYCODE"));
			from_city_name = StringUtils.trimToEmpty(SharedPreferencesUtils.get("DEFAULT_CITYNAME"));
			if ("北京".equals(StringUtils.trimToEmpty(SharedPreferencesUtils.get("DEFAULT_CITYNAME")))) {
				to_city_code = "SHA";
				to_city_name = "上海";
			} else {
				to_city_code = "PEK";
				to_city_name = "北京";
			}
		} else {
			from_city_code = "PEK";
			from_city_name = "北京";
			to_city_code = "SHA";
			to_city_name = "上海";
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Whenever the screen returns while on the followed tab, it clears any error view, unlocks
		// the content and starts a refresh.
		if (contentLayout != null) {
			if (mViewPager.getCurrentItem() == 2) {
				contentLayout.hideErrorView();
				contentLayout.unLockContentView();
				focusListView.setRefreshing(true);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKey=true;
		// Back is always consumed: the method returns true and finishes, after calling
		// clean_acitivitys when type is 1. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (1 == type) {
				CrashApplication.clean_acitivitys(this);
			} 
			finish();
		} else {
			isKey=super.onKeyDown(keyCode, event);
		}
		return isKey;
	}
}
