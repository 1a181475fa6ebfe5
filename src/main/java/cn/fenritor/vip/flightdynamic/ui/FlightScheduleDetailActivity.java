/*
 * Shows the live status of one or more flight legs, lets the user follow a flight with a contact
 * phone number, and lets them cancel a follow. onCreate runs initView, which binds the views and
 * then calls initData; initData reads the launching intent into scheduleRequest, list and isFoucs,
 * then calls initValue. When no single flight bean was passed, onResume and pull-to-refresh call
 * getFlightScheduleData, which replaces list and rebuilds one card per leg through initValue and
 * flightScheduleView. The follow and cancel dialogs, checkInput, setFoucsRequest and the network
 * callbacks share list, curFlightIndex, dialog, rootV and the dialog's edit fields. Each network
 * call goes through a WaitProgressDialog with an onRequest/onSuccess callback pair.
 */
package cn.fenritor.vip.flightdynamic.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.entity.FlightLogoInfo;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.android.widget.libary.FormatTextWatcher;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.common.utils.SharedUtils;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.flightdynamic.request.FlightScheduleCancelFoucsRequest;
import cn.fenritor.vip.flightdynamic.request.FlightScheduleFoucsRequest;
import cn.fenritor.vip.flightdynamic.request.FlightScheduleRequest;
import cn.fenritor.vip.flightdynamic.request.MobileValideCodeRequest;
import cn.fenritor.vip.flightdynamic.response.AuthCodeResponse;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleFoucsResponse;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleResponse;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleResponse.FlightScheduleBean;
import cn.fenritor.vip.flightdynamic.response.WeatherInfoResponse;
import cn.fenritor.vip.flightdynamic.tool.FlightdynamicKLogic;
import cn.fenritor.vip.hotel.request.CityWeatheRequest;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.UserInfoActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Runs in one of two modes. Live mode is used when flightScheduleBean is null; data comes from the
 * server and each leg gets a status card. Planned mode uses a bean passed in from the
 * followed-flight list and shows a single static card that is never refreshed.
 */
public class FlightScheduleDetailActivity extends BaseAcitivty {
	private TextView top_title;
	private TextView top_bellow;
	LinearLayout hb_layout;
	private PullToRefreshScrollView refreshScrollView;
	SubmitButton submitbtn;
	private String city_value;
	/**
	 * Follow flag from the intent. When it is non-blank it is copied onto the first fetched
	 * flight, so initValue can decide whether to show the cancel button.
	 */
	private String isFoucs = "";
	/**
	 * Flights currently on screen. In live mode it is replaced by each successful fetch; in
	 * planned mode it holds only the passed bean. The follow and cancel requests read the entry at
	 * curFlightIndex.
	 */
	List<FlightScheduleBean> list;// 航班列表
	/**
	 * Index into list of the leg to follow or cancel. It is changed only by the dialog spinner and
	 * reset to 0 on each successful fetch.
	 */
	private int curFlightIndex = 0;
	private View rootV;
	private FlightScheduleRequest scheduleRequest;//航班动态请求bean
	FlightScheduleBean flightScheduleBean;//从关注航班列表页传过来的实体类
	FlightScheduleFoucsRequest foucsRequest;//关注请求bean
	/**
	 * Last parsed schedule response. It is stored even when parsing gives null, so onResume
	 * fetches again until a response object exists.
	 */
	FlightScheduleResponse response;
	private CustomDialog dialog;
	private Spinner spinner;
	EditText ed_phone_number, ed_yzm, ed_name;
	TextView btn_yzm;
	/**
	 * Six-digit code made in getAuthCode. foucsFlight compares the typed code against it, and only
	 * when called with true.
	 */
	private String randomStr = "";// 随机生成的验证码
	/**
	 * Name of the launching screen. It selects which intent extras initData reads.
	 */
	private String JUMP_CLASS_FLAG = "";// 跳转的页面
	private final int JUMP_TO_USERINFO = 100;// 跳转到用户信息页面
	/**
	 * Shared helper through which every network call in this class is sent.
	 */
	RequestForJson r;
	AuthCodeResponse authResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run after setContentView, because it looks up views from this layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_schedule_detail_layout);
		initView();
	}
	
	/**
	 * Must run after initView, because it writes to top_title and hb_layout through initValue. An
	 * unknown or missing JUMP_CLASS_FLAG leaves scheduleRequest null, and getFlightScheduleData
	 * then has no request to send.
	 */
	private void initData() {
		list = new ArrayList<>();
		JUMP_CLASS_FLAG = getIntent().getStringExtra("JUMP_CLASS_FLAG");
		// From the schedule list screen, the title is first set from the request's travel range.
		// initValue replaces it once flights arrive.
		if ("FlightScheduleListActivity".equals(JUMP_CLASS_FLAG)) {
			scheduleRequest = (FlightScheduleRequest) getIntent().getSerializableExtra("FlightScheduleRequest");
			top_title.setText(FormatUtils.route(scheduleRequest.getTravelRange()));
		} else if ("FlightScheduleFocusListActivity".equals(JUMP_CLASS_FLAG)) {
			flightScheduleBean = (FlightScheduleBean) getIntent().getSerializableExtra("FlightScheduleBean");
			scheduleRequest = (FlightScheduleRequest) getIntent().getSerializableExtra("FlightScheduleRequest");
			isFoucs = getIntent().getStringExtra("isFoucs");
			// From the followed list, list gets the passed bean so cancel can use list.get(0).
			// Because flightScheduleBean is non-null, initValue builds the planned card, and
			// onResume skips fetching.
			if (flightScheduleBean != null) {
				list.add(flightScheduleBean);
			}
		} else if ("FlightScheduleSearchActivity".equals(JUMP_CLASS_FLAG)) {
			scheduleRequest = (FlightScheduleRequest) getIntent().getSerializableExtra("FlightScheduleRequest");
			isFoucs = getIntent().getStringExtra("isFoucs");
		}
		// Created once per screen and filled again by setFoucsRequest on every follow attempt.
		foucsRequest = new FlightScheduleFoucsRequest();
		r = new RequestForJson();
		initValue();
	}

	/**
	 * Besides binding views, it registers pull-to-refresh and the submit button listener, then
	 * loads intent data last so that every view it touches already exists.
	 */
	private void initView() {
		submitbtn = (SubmitButton) this.findViewById(R.id.submitbtn);
		top_title = (TextView) this.findViewById(R.id.top_title);
		top_bellow = (TextView) this.findViewById(R.id.top_bellow);
		hb_layout = (LinearLayout) this.findViewById(R.id.hb_layout);
		((RelativeLayout)findViewById(R.id.title_relayout)).setBackgroundResource(ResourceUtil.getResource(R.color.light_green));
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
		// A pull gesture refetches in every mode. planFlightScheduleView turns the pull mode off,
		// so in planned mode this is not triggered by pulling.
		refreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getFlightScheduleData();
			}
		});
		submitbtn.setOnClickListener(onClickListener);
		initData();
	}

	/**
	 * In live mode it clears hb_layout and adds one card per leg. The title is built from the
	 * first leg's departure code and the last leg's arrival code. For two legs A→B and B→C, it is
	 * built from A's dpc and C's arc.
	 */
	private void initValue() {
		// When list is empty, nothing is drawn and the button is left as flightScheduleView or the
		// layout left it.
		if (flightScheduleBean == null) {
			if (list != null && list.size() > 0) {
				FlightScheduleResponse.FlightScheduleBean model = list.get(0);
				// 根据list循环创建航班view
				hb_layout.removeAllViews();
				// Each flightScheduleView call also sets submitbtn's visibility, so the last leg's
				// status decides it.
				for (int i = 0; i < list.size(); i++) {
					hb_layout.addView(flightScheduleView(list.get(i)));
					// 设置顶部出发到达
					if (i == list.size() - 1) {
						top_title.setText(FormatUtils.route(model.getDpc() + list.get(i).getArc()));
					}
				}
				// 航班日期未过且已关注时,显示取消关注按钮
				if (DateUtils.getDays(DateUtils.getStringDateShort(), model.getFda()) <= 0 && "1".equals(model.getIsFoucs())) {
					// Reached only when DateUtils.getDays between today's short date and the first
					// leg's fda is zero or less, and that leg's isFoucs is "1". This relabels the
					// button to cancel the follow, which the click handler then treats as cancel.
					submitbtn.setVisibility(View.VISIBLE);
					submitbtn.setText("取消关注航班");
				}
			}
		} else {
			// Planned mode appends without clearing. That is enough because this branch runs only
			// once, from initData.
			hb_layout.addView(planFlightScheduleView());
		}
	}
	
	/**
	 * A fetch happens on every resume until a response has been parsed, but never in planned mode.
	 */
	@Override
    protected void onResume() {
        super.onResume();
        // The planned card from the focus list comes without a request and is not fetched.
        if(response == null && flightScheduleBean == null){
        	getFlightScheduleData();
        }
    }
	
	/**
	 * Also registered on btn_yzm inside the follow dialog, so one listener handles both buttons by
	 * view id.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.submitbtn:
				// The button's text decides the action. "关注该航班" (follow) opens the follow dialog,
				// and any other text, such as the cancel label set by initValue or
				// planFlightScheduleView, opens the cancel dialog.
				if ("关注该航班".equals(submitbtn.getText())) {
					MobclickAgent.onEvent(FlightScheduleDetailActivity.this, "flightSchedule_toDetail", "航班动态关注航班");
					showFoucsDialog();
				} else {
					// The analytics event and the dialog are chosen by the same text test, so
					// renaming a label changes both.
					MobclickAgent.onEvent(FlightScheduleDetailActivity.this, "flightSchedule_cancel", "航班动态取消关注");
					showCancelFoucsDialog();
				}
				break;
			case R.id.btn_yzm://获取验证码
				getAuthCode();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Sends scheduleRequest as XML and, on a usable reply, replaces list and redraws the cards.
	 * scheduleRequest must be non-null before this is called.
	 */
	public void getFlightScheduleData() {
		new WaitProgressDialog(this, true).startNetWork(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				// Stops the pull-to-refresh indicator first, so it ends whether the reply parses,
				// fails or is empty.
				refreshScrollView.onRefreshComplete();
				// Assigned to the field so that onResume stops refetching once a response object
				// exists.
				response = PraseUtils.parseJson(json, FlightScheduleResponse.class);
				if (response == null) {
					ToastUtils.Toast_default(getApplicationContext(), "网络连接超时!");
				} else if ("0".equals(response.getSts()) && response.getFsd() != null) {
					SetViewUtils.setVisible(findViewById(R.id.flight_schedule_promotos), true);
					if (response.getFsd().size() > 0) {
						// The old list and the spinner index are reset together, so curFlightIndex
						// cannot point past the new list.
						list.clear();
						curFlightIndex = 0;
						// The flag from the intent is stamped onto the first leg only, because
						// initValue's cancel check reads only list.get(0).
						if(StringUtils.isNotBlank(isFoucs)){
							response.getFsd().get(0).setIsFoucs(isFoucs);
						}
						list.addAll(response.getFsd());
						initValue();// 处理数据绑定
					} else {
						showToast("没有符合条件的航班,请重新查询");
					}
				} else {
					// The 0 passed here is Toast.LENGTH_SHORT.
					Toast.makeText(getApplicationContext(), "获取航班动态失败，请重试", 0).show();
				}
				return null;
			}

			@Override
			public String onRequest() {
				// Builds the request body at call time, so changes to scheduleRequest before a
				// refresh are sent.
				return r.getB2GFlightSchedule(scheduleRequest.toXml());
			}
		});
	}
	
	/**
	 * Planned-mode card built from flightScheduleBean, which must be non-null. It shows only
	 * planned departure and arrival times, with "--:--" when blank, and hides the status, delay,
	 * bottom time rows and punctuality.
	 */
	private View  planFlightScheduleView(){
		View v = getLayoutInflater().inflate(R.layout.flight_schedule_layout_item, null);
		// When the stored skin type equals the stored company id, the card title gets the
		// alternate background color.
		if(SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE).equals(SharedPreferencesUtils.get(PropertiesUtil.COMPID))){
			((LinearLayout)v.findViewById(R.id.flight_item_tiltle)).setBackgroundResource(R.color.auvgo_topview_bg_color);
		}
		// The bottom time rows and the status views are hidden because a planned card has no
		// estimated or actual times to show.
		v.findViewById(R.id.title_left_bottom).setVisibility(View.GONE);
		v.findViewById(R.id.title_left_bottom_time).setVisibility(View.GONE);
		v.findViewById(R.id.title_right_bottom_time).setVisibility(View.GONE);
		v.findViewById(R.id.title_right_bottom).setVisibility(View.GONE);
		v.findViewById(R.id.flight_status).setVisibility(View.GONE);
		v.findViewById(R.id.flight_status_yw).setVisibility(View.GONE);
		v.findViewById(R.id.line).setVisibility(View.GONE);
		TextView from_city_name = (TextView) v.findViewById(R.id.from_city_name);
		TextView to_city_name = (TextView) v.findViewById(R.id.to_city_name);
		from_city_name.setText(flightScheduleBean.getDepart_name());
		to_city_name.setText(flightScheduleBean.getArr_name());
		TextView title_left_top = (TextView) v.findViewById(R.id.title_left_top);
		TextView title_left_top_time = (TextView) v.findViewById(R.id.title_left_top_time);
		TextView title_right_top = (TextView) v.findViewById(R.id.title_right_top);
		TextView title_right_top_time = (TextView) v.findViewById(R.id.title_right_top_time);
		TextView flight_info = (TextView) v.findViewById(R.id.flight_info);
		TextView flight_date = (TextView) v.findViewById(R.id.flight_date);
		ImageView icon = (ImageView) v.findViewById(R.id.icon);
		v.findViewById(R.id.punctuality_rate).setVisibility(View.GONE);
		title_left_top.setText("计划起飞");
		if(StringUtils.isNotBlank(flightScheduleBean.getPts())){
			title_left_top_time.setText(flightScheduleBean.getPts());
		}else{
			title_left_top_time.setText("--:--");
		}
		
		title_right_top.setText("计划到达");
		if(StringUtils.isNotBlank(flightScheduleBean.getPt())){
			title_right_top_time.setText(flightScheduleBean.getPt());
		}else{
			title_right_top_time.setText("--:--");
		}
		flight_date.setText(CommonUtil.getHotelDate(flightScheduleBean.getFda(), false));
		String temp = flightScheduleBean.getFno();
		if(StringUtils.isNotBlank(temp)){
			// The airline code is the first two characters after '*' is removed, for example
			// "MU5101*" gives "MU". The flight number therefore needs at least two such
			// characters. Here the name comes from CommonUtil, while live cards look it up through
			// FlightCityDao.
			flight_info.setText(CommonUtil.getAirCompanyName(temp.replace("*","").substring(0, 2))+"|"+flightScheduleBean.getFno());
			// 加载飞机 航班图片logo
			final int imgId = CommonUtil.getResourceName("air_line_"+temp.replace("*","").substring(0, 2));
			// A resource id of 0 means no logo resource was found, so the image is cleared instead
			// of decoding.
			if (imgId != 0) {
				icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), imgId));
			} else {
				icon.setImageBitmap(null);
			}
		}
		// Looked up on the activity, not on the card. It hides the screen's refresh button and
		// disables pull-to-refresh, so a planned card is never replaced by fetched data.
		findViewById(R.id.refresh).setVisibility(View.GONE);
		// The button is always labelled for cancelling, because a planned card is reached from the
		// followed list.
		refreshScrollView.setMode(Mode.DISABLED);
		submitbtn.setVisibility(View.VISIBLE);
		submitbtn.setText("取消关注航班");
		return v;
	}

	/**
	 * Builds one live status card for a leg. It also starts two weather requests and sets
	 * submitbtn's visibility from this leg's status.
	 */
	public View flightScheduleView(FlightScheduleBean model) {
		View v = getLayoutInflater().inflate(R.layout.flight_schedule_layout_item, null);
		if(SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE).equals(SharedPreferencesUtils.get(PropertiesUtil.COMPID))){
			((LinearLayout)v.findViewById(R.id.flight_item_tiltle)).setBackgroundResource(R.color.auvgo_topview_bg_color);
		}
		TextView from_city_name = (TextView) v.findViewById(R.id.from_city_name);
		TextView to_city_name = (TextView) v.findViewById(R.id.to_city_name);
		TextView flight_status_yw = (TextView) v.findViewById(R.id.flight_status_yw);
		TextView title_left_top_time = (TextView) v.findViewById(R.id.title_left_top_time);
		TextView title_left_bottom_time = (TextView) v.findViewById(R.id.title_left_bottom_time);
		TextView title_right_top_time = (TextView) v.findViewById(R.id.title_right_top_time);
		TextView title_right_bottom_time = (TextView) v.findViewById(R.id.title_right_bottom_time);
		TextView punctuality_rate = (TextView) v.findViewById(R.id.punctuality_rate);
		TextView flight_status = (TextView) v.findViewById(R.id.flight_status);
		TextView title_left_top = (TextView) v.findViewById(R.id.title_left_top);
		TextView title_left_bottom = (TextView) v.findViewById(R.id.title_left_bottom);
		TextView title_right_top = (TextView) v.findViewById(R.id.title_right_top);
		TextView title_right_bottom = (TextView) v.findViewById(R.id.title_right_bottom);
		TextView flight_info = (TextView) v.findViewById(R.id.flight_info);
		TextView flight_date = (TextView) v.findViewById(R.id.flight_date);
		ImageView icon = (ImageView) v.findViewById(R.id.icon);
		// 天气模块
		TextView city1 = (TextView) v.findViewById(R.id.from_weather);
		TextView city2 = (TextView) v.findViewById(R.id.to_weather);
		ImageView icon1 = (ImageView) v.findViewById(R.id.from_weather_icon);
		ImageView icon2 = (ImageView) v.findViewById(R.id.to_weather_icon);
		String citys = FormatUtils.route(model.getDpc() + model.getArc());
		// Starts the weather lookups for both ends of the leg. The text views are filled later,
		// when each reply arrives.
		getWeatherInfo(citys, city1, city2, icon1, icon2);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.linear_reason);
		// 获取机场名
		String depart_airport = CommonUtil.getAirPortName(model.getDpc());
		// The airport name is preferred, and the bean's city name is the fallback when the lookup
		// is blank.
		if (StringUtils.isNotBlank(depart_airport)) {
			from_city_name.setText(depart_airport);
		} else {
			from_city_name.setText(model.getDepart_name());
		}
		String arr_airport = CommonUtil.getAirPortName(model.getArc());
		if (StringUtils.isNotBlank(arr_airport)) {
			to_city_name.setText(arr_airport);
		} else {
			to_city_name.setText(model.getArr_name());
		}
		flight_date.setText(CommonUtil.getHotelDate(model.getFda(), false));
		String flight_status_ = model.getFst();
		// The state string must contain '#'. The text before it is the status label, and the part
		// from '#' onward is passed to Color.parseColor, which needs a form such as "#RRGGBB".
		// Without '#', indexOf returns -1 and substring(0, -1) throws.
		String state = OrderUtils.getFlightScheduleState(flight_status_, model.getDst());
		int index = state.indexOf('#');
		String isYw = "";
		// A dst of "1" marks the leg delayed, and any other value marks it on time. A status of
		// "0" or "4" then clears the tag entirely.
		if ("1".equals(model.getDst())) {
			isYw = "(延误)";
		}else{
			isYw = "(准点)";
		}
		if("0".equals(model.getFst())||"4".equals(model.getFst())){
			isYw = "";
		}
		flight_status_yw.setText(isYw);
		flight_status.setText(state.substring(0, index));
		// The same color is applied to the status label and the delay tag.
		flight_status.setTextColor(Color.parseColor(state.substring(index)));
		flight_status_yw.setTextColor(Color.parseColor(state.substring(index)));
		String temp = "";
		// The first two characters of the flight number, taken after removing '*', are the
		// lookup key. If nothing is found, the airline name is left empty before the '|'.
		List<FlightLogoInfo> aircompanyList = FlightCityDao.queryLogoInfo(model.getFno().replace("*","").substring(0, 2));
		if (aircompanyList != null && aircompanyList.size() > 0) {
			temp = aircompanyList.get(0).getName();
		}
		flight_info.setText(temp + "|" + model.getFno());
		// The rate pr is scaled by 100 with Arith.mul and passed to Arith.round with 0 decimal
		// places, then shown with a percent sign.
		punctuality_rate.setText("准点率:" + Arith.round(Arith.mul(model.getPr(), 100), 0) + "%");
		// 加载飞机 航班图片logo
		final int imgId = CommonUtil.getResourceName("air_line_"+model.getFno().replace("*","").substring(0, 2));
		// As in the planned card, a resource id of 0 means no logo is shown.
		if (imgId != 0) {
			icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), imgId));
		} else {
			icon.setImageBitmap(null);
		}
		String[] temp_title1;
		String[] temp_title2;
		// A status outside the branches below keeps these titles, so each has its '/'.
		String temp_ltime_title = "预计起飞/实际起飞";
		String temp_rtime_title = "预计到达/实际到达";
		String temp1 = "";
		String temp2 = "";
		String temp3 = "";
		String temp4 = "";
		// The delay flag is checked before the status code, so a delayed leg always uses estimated
		// times (cts and ct) on top, whatever fst says.
		if ("1".equals(model.getDst())) {// 延误
			temp_ltime_title = "预计起飞/实际起飞";
			temp_rtime_title = "预计到达/实际到达";
			// A blank top time is left as "". Only the planned times in the bottom row fall back
			// to "--:--".
			if (StringUtils.isBlank(model.getCts())) {

			} else {
				temp1 = model.getCts();
			}
			if (StringUtils.isBlank(model.getPts())) {
				temp2 = "--:--";
			} else {
				temp2 = model.getPts();
			}
			if (StringUtils.isBlank(model.getCt())) {

			} else {
				temp3 = model.getCt();
			}
			if (StringUtils.isBlank(model.getPt())) {
				temp4 = "--:--";
			} else {
				temp4 = model.getPt();
			}
		} else if("0".equals(flight_status_)||"1".equals(flight_status_)){//计划、准点
			// Planned or on-time legs show estimated departure and arrival on top and planned
			// times below.
			temp_ltime_title = "预计起飞/实际起飞";
			temp_rtime_title = "预计到达/实际到达";
			if (StringUtils.isBlank(model.getCts())) {

			} else {
				temp1 = model.getCts();
			}
			if (StringUtils.isBlank(model.getPts())) {
				temp2 = "--:--";
			} else {
				temp2 = model.getPts();
			}
			if (StringUtils.isBlank(model.getCt())) {

			} else {
				temp3 = model.getCt();
			}
			if (StringUtils.isBlank(model.getPt())) {
				temp4 = "--:--";
			} else {
				temp4 = model.getPt();
			}
		}else if("2".equals(flight_status_)){//起飞
			// After takeoff, the top-left slot shows actual departure (rts) and the titles swap so
			// the bottom label reads as planned. Arrival is still estimated (ct).
			temp_ltime_title = "实际起飞/计划起飞";
			temp_rtime_title = "预计到达/实际到达";
			if (StringUtils.isBlank(model.getRts())) {

			} else {
				temp1 = model.getRts();
			}
			if (StringUtils.isBlank(model.getPts())) {
				temp2 = "--:--";
			} else {
				temp2 = model.getPts();
			}
			if (StringUtils.isBlank(model.getCt())) {

			} else {
				temp3 = model.getCt();
			}
			if (StringUtils.isBlank(model.getPt())) {
				temp4 = "--:--";
			} else {
				temp4 = model.getPt();
			}
		}else if("3".equals(flight_status_)){//到达
			// After arrival, both top slots show actual times (rts and rt), with planned times
			// beneath.
			temp_ltime_title = "实际起飞/计划起飞";
			temp_rtime_title = "实际到达/计划到达";
			if (StringUtils.isBlank(model.getRts())) {

			} else {
				temp1 = model.getRts();
			}
			if (StringUtils.isBlank(model.getPts())) {
				temp2 = "--:--";
			} else {
				temp2 = model.getPts();
			}
			if (StringUtils.isBlank(model.getRt())) {

			} else {
				temp3 = model.getRt();
			}
			if (StringUtils.isBlank(model.getPt())) {
				temp4 = "--:--";
			} else {
				temp4 = model.getPt();
			}
		}else if("4".equals(flight_status_)){//取消
			// A cancelled leg shows the same fields as the planned and on-time branch. The delay
			// tag was already cleared above.
			temp_ltime_title = "预计起飞/实际起飞";
			temp_rtime_title = "预计到达/实际到达";
			if (StringUtils.isBlank(model.getCts())) {

			} else {
				temp1 = model.getCts();
			}
			if (StringUtils.isBlank(model.getPts())) {
				temp2 = "--:--";
			} else {
				temp2 = model.getPts();
			}
			if (StringUtils.isBlank(model.getCt())) {
			} else {
				temp3 = model.getCt();
			}
			if (StringUtils.isBlank(model.getPt())) {
				temp4 = "--:--";
			} else {
				temp4 = model.getPt();
			}
		}
		// Each title is split into a top label and a bottom label, so "预计起飞/实际起飞" gives "预计起飞" and
		// "实际起飞". Every title, the initial one included, contains '/', so index 1 exists.
		temp_title1 = temp_ltime_title.split("/");
		temp_title2 = temp_rtime_title.split("/");
		title_left_top.setText(temp_title1[0]);
		title_right_top.setText(temp_title2[0]);
		title_left_bottom.setText(temp_title1[1]);
		title_right_bottom.setText(temp_title2[1]);
		// The top row gets the status-dependent time and the bottom row the planned time, which
		// matches the title order chosen in each branch.
		title_left_top_time.setText(temp1);
		title_right_top_time.setText(temp3);
		title_left_bottom_time.setText(temp2);
		title_right_bottom_time.setText(temp4);
		//已经取消和达到的航班不显示关注按钮
		if (flight_status_.equals("3")||flight_status_.equals("4")) {
			// Arrived ("3") and cancelled ("4") legs hide the follow button. Other statuses show
			// it, and because every card sets this, the last card built wins.
			submitbtn.setVisibility(View.GONE);
		}else{
			submitbtn.setVisibility(View.VISIBLE);
		}
		return v;
	}

	/**
	 * Handles the title bar buttons by view id. Ids not listed do nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_arrow:
			finish();
			break;
		case R.id.refresh:
			// Puts the pull view into its refreshing state. In this pull-to-refresh library, that
			// invokes the onRefresh listener from initView, which fetches again.
			refreshScrollView.setRefreshing(true);
			break;
		case R.id.share:
            // Opens the share panel with the context of the clicked view.
            SharedUtils.showOnekeyshare(null, false, v.getContext());
            break;
		}
	}

	/**
	 * The route is expected as two names joined by "→", as FormatUtils.route is used to build it
	 * here; the spaces around the arrow are dropped. A side that is blank is not requested, and
	 * without a second part nothing is requested.
	 */
	public void getWeatherInfo(String cityValue, TextView tv1, TextView tv2, ImageView icon1, ImageView icon2) {
		// For example, "A → B" splits into "A" and "B". Each non-blank side is trimmed by
		// FlightdynamicKLogic.interceptCity and gets its own request.
		String[] citys = cityValue.split("\\s*→\\s*");
		if (citys != null && citys.length > 1) {
			if (StringUtils.isNotBlank(citys[0])) {
				get_Weather_data(FlightdynamicKLogic.interceptCity(citys[0]), tv1, icon1);
			}
			if (StringUtils.isNotBlank(citys[1])) {
				get_Weather_data(FlightdynamicKLogic.interceptCity(citys[1]), tv2, icon2);
			}
		}
	}

	/**
	 * Fetches weather for one city and writes it into the given views. Each call is an independent
	 * request with its own progress dialog.
	 */
	private void get_Weather_data(final String cityName, final TextView tv, final ImageView icon) {
		new WaitProgressDialog(this, true).startNetWork(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				WeatherInfoResponse weatherResponse = PraseUtils.parseJson(json, WeatherInfoResponse.class);
				BitmapUtils bitmapManager = new BitmapUtils(FlightScheduleDetailActivity.this);
				// The text view is shown in both outcomes. The icon is shown only when data
				// arrives.
				tv.setVisibility(View.VISIBLE);
				// An error code of 0 is the only success case. The first result's first
				// weather_data entry supplies the temperature and the day picture URL.
				if (weatherResponse != null && weatherResponse.getError() == 0) {
					tv.setText(cityName + ":" + weatherResponse.getResults().get(0).getWeather_data().get(0).getTemperature());
					icon.setVisibility(View.VISIBLE);
					bitmapManager.display(icon, weatherResponse.getResults().get(0).getWeather_data().get(0).getDayPictureUrl());
				} else {
					// The failure text has no colon, for example "CityX--℃".
					tv.setText(cityName + "--℃");
				}
				return null;
			}

			@Override
			public String onRequest() {
				CityWeatheRequest request = new CityWeatheRequest();
				request.setCitymc(cityName);
				return r.getCityWeathe(request.toXML());
			}
		});
	}

	/**
	 * The name typed in the dialog is used only when no cached employee name exists, because the
	 * cached name is applied after it and wins. The date is the flight's fda followed by the
	 * planned departure time.
	 */
	private void setFoucsRequest(FlightScheduleBean model) {
		// The travel range joins the departure and arrival codes with no separator, the same way
		// the route title is built.
		foucsRequest.setFlightNo(model.getFno());
		foucsRequest.setTravelRange(model.getDpc() + model.getArc());
		foucsRequest.setFlightDate(model.getFda() + " " + model.getPts());
		if(StringUtils.isNotBlank(ed_name.getText().toString())){
			foucsRequest.setXm(ed_name.getText().toString());
		}
		
		// 查询本地是否有保存个人信息,有则直接设置上传
		ClkMx clk = DataCache.getEmp();
		if (clk != null && StringUtils.isNotBlank(clk.getEmn())) {
			foucsRequest.setXm(clk.getEmn());
		}
		// The phone field has a FormatTextWatcher attached and may contain spaces, so every space
		// is removed before sending. getAuthCode and checkInput strip spaces the same way.
		foucsRequest.setLxrTel(ed_phone_number.getText().toString().replaceAll(" ", ""));
	}

	/**
	 * Builds a new follow dialog each time. rootV and the three edit fields are reassigned here,
	 * so checkInput, setFoucsRequest and getAuthCode read this latest dialog; they must not run
	 * before it has been shown once.
	 */
	public void showFoucsDialog() {
		dialog = new CustomDialog(FlightScheduleDetailActivity.this);
		dialog.setTitle("信息确认");
		rootV = dialog.setCustomView(R.layout.flight_schedule_foucs_check_layout);
		btn_yzm = (TextView) rootV.findViewById(R.id.btn_yzm);
		btn_yzm.setOnClickListener(onClickListener);
		ed_phone_number = (EditText) rootV.findViewById(R.id.ed_phone_number);
		ed_yzm = (EditText) rootV.findViewById(R.id.ed_yzm);
		ed_name = (EditText) rootV.findViewById(R.id.ed_name);
		ed_phone_number.setBackgroundResource(ResourceUtil.getResource(R.drawable.input_select));
		ed_phone_number.addTextChangedListener(new FormatTextWatcher(ed_phone_number,3,8));
		// The spinner appears only when there is more than one leg. With a single leg,
		// curFlightIndex stays at its current value, which is 0 after a fetch.
		if (list.size() > 1) {
			rootV.findViewById(R.id.flight_layout).setVisibility(View.VISIBLE);
			spinner = (Spinner) rootV.findViewById(R.id.spinner);
			String[] items = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				// Each item reads "departure airport → arrival airport". Its position matches the
				// list index stored in curFlightIndex.
				items[i] = CommonUtil.getAirPortName(list.get(i).getDpc()) + "→" + CommonUtil.getAirPortName(list.get(i).getArc());
			}
			ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(FlightScheduleDetailActivity.this, android.R.layout.simple_spinner_item, items);
			mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(mAdapter);
			spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
					curFlightIndex = position;
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		}
		// The code row is hidden, so checkInput skips both code checks. That matches the confirm
		// button calling foucsFlight(false), which skips comparing codes.
		ClkMx emp = DataCache.getEmp();
		rootV.findViewById(R.id.yzm_layout).setVisibility(View.GONE);
		ed_phone_number.setEnabled(true);
		if (emp != null && StringUtils.isNotBlank(emp.getMob())) {
			ed_phone_number.setText(emp.getMob());
		}
		dialog.setLeftButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before validation. If validation fails, only a toast is shown
				// and the user must reopen the dialog.
				dialog.dismiss();
				// 检查输入
				if (checkInput()) {
					foucsFlight(false);
				}
			}
		});
		dialog.setRightButton("取消", null);
		dialog.showDialog();
	}

	/**
	 * After confirmation, cancels the follow for the leg at curFlightIndex. Success closes the
	 * screen.
	 */
	private void showCancelFoucsDialog(){
		dialog = new CustomDialog(this);
		dialog.setTitle("取消关注");
		dialog.setMessage("是否取消关注该航班?");
		dialog.setLeftButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				cancelFoucsFlight();
			}
		});
		dialog.setRightButton("取消", null);
		dialog.showDialog();
	}
	
	/**
	 * Explains that following needs contact details, then opens the user info screen with request
	 * code JUMP_TO_USERINFO. onActivityResult reopens the follow dialog when that screen returns
	 * data.
	 */
	private void promot_Dialog(){
		dialog = new CustomDialog(FlightScheduleDetailActivity.this);
		dialog.setTitle("提示");
		dialog.setMessage("关注航班需要填写联系方式，关注后将会短信形式发送该航班的实况信息！");
		dialog.setLeftButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(FlightScheduleDetailActivity.this, UserInfoActivity.class);
				intent.putExtra("JUMP_CLASS_FLAG", "FlightScheduleDetailActivity");
				startActivityForResult(intent, JUMP_TO_USERINFO);
			}
		});
		dialog.setRightButton("取消", null);
		dialog.showDialog();
	}

	/**
	 * The phone must pass InputCheck.checkPhone after spaces are removed. Only then is the
	 * dialog's progress shown and a new code generated.
	 */
	public void getAuthCode() {// 发送验证码
		if (!InputCheck.checkPhone(ed_phone_number.getText().toString().replaceAll(" ", ""))) {
			showToast("请检查手机号码长度和格式");
		} else {
			dialog.showProgress();
			new WaitProgressDialog(this, true).startNetWork(new RequestCallBackImpl() {
				@Override
				public String onSuccess(String json) {
					showToast("验证码已成功发送至手机" + ed_phone_number.getText().toString().replaceAll(" ", "") + ",请注意查收！");
					dialog.closeProgerss();
					return null;
				}

				@Override
				public String onRequest() {
					// nextDouble is in [0, 1), so the value runs from 100000 up to 999999, always
					// six digits. For example, 0.5 gives (4.5 + 1) * 100000 = 550000. This matches
					// the six-digit check in checkInput.
					randomStr = "" + (int) ((new SecureRandom().nextDouble() * 9 + 1) * 100000);
					MobileValideCodeRequest request = new MobileValideCodeRequest();
					request.setMobilePhone(ed_phone_number.getText().toString().replaceAll(" ", ""));
					request.setMobileValideCode(randomStr);
					request.setInfo();
					return "";
				}
			});
		}
	}

	/**
	 * Checks run in order and the first failure shows its toast and returns false. Name checks
	 * apply only when name_layout is visible, and code checks only when yzm_layout is visible. The
	 * phone check always applies.
	 */
	public boolean checkInput() {
		if ((rootV.findViewById(R.id.name_layout).getVisibility() == View.VISIBLE) && StringUtils.isBlank(ed_name.getText().toString())) {
			showToast("请输入姓名");
		} else if ((rootV.findViewById(R.id.name_layout).getVisibility() == View.VISIBLE) && !InputCheck.checkName(ed_name.getText().toString())) {
			showToast("姓名格式不对");
		} else if ((rootV.findViewById(R.id.name_layout).getVisibility() == View.VISIBLE) && ed_name.getText().toString().length() < 2) {
			showToast("姓名最少两个字");
		} else if (!InputCheck.checkPhone(ed_phone_number.getText().toString().replaceAll(" ", ""))) {
			showToast("请检查您的手机号是否正确");
		} else if ((rootV.findViewById(R.id.yzm_layout).getVisibility() == View.VISIBLE) && StringUtils.isBlank(ed_yzm.getText().toString())) {
			showToast("请输入验证码");
		} else if ((rootV.findViewById(R.id.yzm_layout).getVisibility() == View.VISIBLE) && ed_yzm.getText().toString().length() != 6) {
			showToast("验证码为6位数");
		}  else {
			return true;
		}
		return false;
	}

	/**
	 * Set in foucsFlight's onRequest and read in its onSuccess. It starts true and is consulted
	 * only when foucsFlight gets true.
	 */
	boolean authCodeSuccess = true;

	/**
	 * Sends the follow request for list.get(curFlightIndex). The request is filled from the dialog
	 * fields inside onRequest, so the dialog's views must still be valid at that point.
	 */
	public void foucsFlight(final boolean isAuthCode) {
		dialog.showProgress();
		new WaitProgressDialog(this, true).startNetWork(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				dialog.closeProgerss();
				// On a code mismatch, the error text is returned to the callback and the reply is
				// not parsed.
				if (isAuthCode && !authCodeSuccess) {
					return "关注失败,验证码错误!";
				}
				FlightScheduleFoucsResponse response = PraseUtils.parseJson(json, FlightScheduleFoucsResponse.class);
				if (response != null) {
					if ("0".equals(response.getSts())) {
						// 跳转到航班动态搜索页
						Intent in = new Intent(FlightScheduleDetailActivity.this,FlightScheduleSearchActivity.class);
						// On success, the search screen opens with type 1 and this screen
						// finishes.
						in.putExtra("type", 1);
						startActivity(in);
						finish();
						dialog.dismiss();
					} else {
						String s = "关注航班动态失败";
						if (StringUtils.isNotBlank(response.getErm())) {
							s = response.getErm();
						}
						ToastUtils.Toast_default(FlightScheduleDetailActivity.this, s);
					}
				} else {
					ToastUtils.Toast_default(FlightScheduleDetailActivity.this, "网络连接超时!");
				}
				return null;
			}

			@Override
			public String onRequest() {
				// The code comparison happens before the request is sent, and its result is stored
				// for onSuccess to read.
				if (isAuthCode) {
					if (randomStr.equals(ed_yzm.getText().toString())) {
						authCodeSuccess = true;
					} else {
						authCodeSuccess = false;
					}
				}
				// The follow request is refilled for the selected leg on every attempt, because
				// foucsRequest is shared.
				setFoucsRequest(list.get(curFlightIndex));
				return r.customB2GFlightSchedule(foucsRequest.toXml());
			}
		});
	}

	private void cancelFoucsFlight() {
		final FlightScheduleCancelFoucsRequest request = new FlightScheduleCancelFoucsRequest();
		// The flight number is read when the dialog is confirmed, not when the request runs. The
		// phone is sent only if a cached employee mobile exists.
		request.setFlightNo(list.get(curFlightIndex).getFno());
		ClkMx clk = DataCache.getEmp();
		if (clk != null && StringUtils.isNotBlank(clk.getMob())) {
			request.setPhoneNumber(clk.getMob());
		}
		new WaitProgressDialog(this, true).startNetWork(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				FlightScheduleFoucsResponse response = PraseUtils.parseJson(json, FlightScheduleFoucsResponse.class);
				if (response != null) {
					if ("0".equals(response.getSts())) {
						ToastUtils.Toast_default(FlightScheduleDetailActivity.this, "取消关注成功");
						// After a successful cancel the screen closes, returning to whatever
						// launched it.
						finish();
					} else {
						ToastUtils.Toast_default(FlightScheduleDetailActivity.this, "取消关注失败");
					}
				} else {
					Toast.makeText(FlightScheduleDetailActivity.this, "网络连接超时!", Toast.LENGTH_SHORT).show();
				}
				return null;
			}

			@Override
			public String onRequest() {
				return r.cancelB2GFlightSchedule(request.toXml());
			}
		});
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Reopens the follow dialog only when the user info screen returns a data intent for
		// request code JUMP_TO_USERINFO.
		if(arg2!=null){
			if(JUMP_TO_USERINFO==arg0){
				showFoucsDialog();
			}
		}
	}
	
	// 验证码按钮倒计时显示
		Handler handler = new Handler() {
			// Drives the code button countdown. It touches btn_yzm, so messages must arrive only
			// after showFoucsDialog has bound it.
			@Override
			public void handleMessage(Message msg) {
				// arg1 of 1 disables the button and shows arg2 seconds remaining, and 2 re-enables
				// it with its original label. Other values are ignored.
				switch (msg.arg1) {
					case 1:
						btn_yzm.setClickable(false);
						btn_yzm.setText(msg.arg2+"秒后重试");
						break;
					case 2:
						btn_yzm.setClickable(true);
						btn_yzm.setText("获取验证码");
						break;
				}
			}
		};
}
