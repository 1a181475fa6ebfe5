/*
 * Shows a paged list of hotel orders with a slide-down filter panel. Each load goes through
 * refresh_data. It copies the paging offset, cxflag and clyy_key into the shared request, sends
 * its XML, and passes the parsed orders to the adapter or the error layout. The panel's spinners
 * and fields only record choices until submit, when set_screeing_rqeust copies them into request
 * and a fresh load follows. toggleScreeningLayout slides the panel and the list together, guarded
 * by doAnimator, which animatorListener clears when the panel's animation ends.
 */
package cn.fenritor.vip.hotel.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.AnimatorUtils;
import cn.fenritor.vip.common.utils.HintWordConstant;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.hotel.adapter.HotelOrderListAdapter;
import cn.fenritor.vip.hotel.request.HotelOrderListRequest;
import cn.fenritor.vip.hotel.response.HotelOrderListResponse;
import cn.fenritor.vip.hotel.response.Ord;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.CityListActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.solok.datetime.TimePicker;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * One HotelOrderListRequest is kept for the activity's lifetime; filters, paging and the own/all
 * switch all change that object rather than building new requests.
 */
public class HotelOrderListActivity extends BaseAcitivty {
	private TopView hotel_order_list_topview;
	PullToRefreshListView hotel_order_list_listview;
	HotelOrderListRequest request;
	private HotelOrderListAdapter adapter;
	private ContentLayout hotel_order_list_error_layout;
	TextView hotel_order_screening_city_value,hotel_order_screening_edit_day_start,hotel_order_screening_edit_day_end;
	Spinner hotel_order_screening_spinner_choose;
	private LinearLayout hotel_order_screening_edit_day_layout;
	private ClearEditText hotel_order_screening_edit,hotel_order_screening_edit_hotelname;
	/**
	 * Code of the city returned by CityListActivity; it is sent only if the city field is the
	 * visible filter when submit is pressed.
	 */
	private String cityCode;
	HotelOrderListResponse response;
	private final int JUMP_START_DATE = 100;
	private final int JUMP_END_DATE = 200;
	/**
	 * Request code for the city picker, matched in onActivityResult.
	 */
	private final int JUMP_CITY = 300;
	private String cxflag = "0";//0查询自己的，1是查询全部的
	/**
	 * Key chosen in spinner_cllx, read from OrderUtils.CLLX_KEY at the selected position; it is
	 * copied into request on every load, not only on submit.
	 */
	private String clyy_key = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_list_layout);
		init_widget();
	}
	/**
	 * The top bar and filter panel are built first, then the request with its default dates, then
	 * the list. The list is created with pull-from-end only, so pulling up loads the next page and
	 * there is no pull-down refresh.
	 */
	private void init_widget() {
		init_topview();
		init_request();
		hotel_order_list_listview = new PullToRefreshListView(HotelOrderListActivity.this, PullToRefreshBase.Mode.PULL_FROM_END);
		adapter = new HotelOrderListAdapter(HotelOrderListActivity.this);
		hotel_order_list_error_layout = (ContentLayout) findViewById(R.id.hotel_order_list_error_layout);
		hotel_order_list_error_layout.init(hotel_order_list_listview);
		hotel_order_list_listview.setAdapter(adapter);
		hotel_order_list_error_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The error layout reports its action through the clicked view's id: ids 0 and 2
				// reload from the first row, id 1 calls clean_seccing on the request before
				// reloading, and other ids do nothing.
				if(v.getId() == 0 || v.getId() == 2){
					refresh_data(true);
				}else if(v.getId() == 1){
					request.clean_seccing();
					refresh_data(true);
				} 
			}
		});
		hotel_order_list_listview.setOnScrollListener(onScrollListener);
		hotel_order_list_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Loads the next page; refresh_data(false) offsets by the rows already in the
				// adapter.
				refresh_data(false);
			}
		});
	}
	private void init_topview() {
		hotel_order_list_topview = (TopView) findViewById(R.id.hotel_order_list_topview);
		// init_screening must run before the right button is wired, because the button's toggle
		// reads screening_layout.
		init_screening();
		hotel_order_list_topview.setRightButtonBg(R.drawable.screening);
		hotel_order_list_topview.setDobutton(new TopView.Dobutton() {
			
			@Override
			public void execute() {
				// Passing false does not force a show: if the panel is already visible,
				// toggleScreeningLayout takes its last branch and hides it, so the button works as
				// a toggle.
				toggleScreeningLayout(false);
			}
		});
		ClkMx model = DataCache.getEmp();
		// The own/all title switch appears only when the cached employee's lev is non-blank and
		// not "1"; otherwise cxflag stays "0".
		if(StringUtils.isNotBlank(model.getLev()) && !"1".equals(model.getLev())) {
			hotel_order_list_topview.showTitleCheckLayout();
			hotel_order_list_topview.setTitleLeftBtnListener(new TopView.TitleCheckBtnClickListener() {
				
				@Override
				public void onClick() {
					// Each side reloads only when it actually changes cxflag, so tapping the side
					// that is already active sends no request.
					if("1".equals(cxflag)) {
						cxflag = "0";
						refresh_data(true);
					}
				}
			});
			
			hotel_order_list_topview.setTitleRightBtnListener(new TopView.TitleCheckBtnClickListener() {
				
				@Override
				public void onClick() {
					if("0".equals(cxflag)) {
						cxflag = "1";
						refresh_data(true);
					}
				}
			});
		}
	}

	/**
	 * 筛选页面动画是否正在执行
	 */
	private boolean doAnimator = false;
	/**
	 * Slides the filter panel over 300 ms and moves the list with it. Calls made while doAnimator
	 * is set are ignored. Only the panel animator carries animatorListener, so its end, not the
	 * list animator's, allows the next toggle.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void toggleScreeningLayout(boolean isHide){
		if(!doAnimator){
			doAnimator = true;
			if(isHide){
				// Hide: the panel moves from its current y to minus its height, while the list
				// moves back from that height to the panel's starting y. For example, with height
				// 400 the panel goes from 0 to -400 and the list from 400 to 0.
				ObjectAnimator c = ObjectAnimator.ofFloat(screening_layout, "y", new float[]{screening_layout.getY(),-screening_layout.getHeight()}).setDuration(300);
				c.addListener(animatorListener);
				c.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float y = (Float) animation.getAnimatedValue("y");
						// The panel becomes INVISIBLE only when the animated y equals minus its
						// height exactly; toggleScreeningLayout and onKeyDown then treat it as
						// hidden.
						if(y==(-screening_layout.getHeight())){
							screening_layout.setVisibility(View.INVISIBLE);
						}
					}
				});
				c.start();
				ObjectAnimator.ofFloat(hotel_order_list_listview, "y", new float[]{screening_layout.getHeight(),screening_layout.getY()}).setDuration(300).start();
			}else if(screening_layout.getVisibility() == View.INVISIBLE){
				screening_layout.setVisibility(View.VISIBLE);
	
				ObjectAnimator c = ObjectAnimator.ofFloat(screening_layout, "y", new float[]{-screening_layout.getHeight(),0}).setDuration(300);
				c.addListener(animatorListener);
				c.start();
				ObjectAnimator.ofFloat(hotel_order_list_listview, "y", new float[]{0,screening_layout.getHeight()}).setDuration(300).start();
			}else{
				ObjectAnimator c = ObjectAnimator.ofFloat(screening_layout, "y", new float[]{screening_layout.getY(),-screening_layout.getHeight()}).setDuration(300);
				c.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float y = (Float) animation.getAnimatedValue("y");
						if(y==(-screening_layout.getHeight())){
							screening_layout.setVisibility(View.INVISIBLE);
						}
					}
				});
				c.addListener(animatorListener);
				c.start();
				ObjectAnimator.ofFloat(hotel_order_list_listview, "y", new float[]{screening_layout.getHeight(),screening_layout.getY()}).setDuration(300).start();
			}
		}
	}
	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Starting a finger scroll on the list while the panel is visible hides the panel.
			if(scrollState == SCROLL_STATE_TOUCH_SCROLL && screening_layout.getVisibility() == View.VISIBLE){
				toggleScreeningLayout(true);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the first row on every resume, including after the city picker returns.
		// Because onActivityResult runs before onResume, the new city is stored but is not yet in
		// the request, so this reload still uses the previous filters.
		refresh_data(true);
	}
	/**
	 * hotel_order_list_screening_layout
	 * @param view
	 */
	private void screening_show(final View view){
		// The view is made visible first so it gets laid out. The pre-draw listener then has a
		// real height to translate by, removes itself so it runs once, and returns false to skip
		// that one frame.
		view.setVisibility(View.VISIBLE);
		view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				AnimatorUtils.translateY(view, true, view.getHeight());
				view.getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});
	}
	
	private void init_request(){
		request = new HotelOrderListRequest();
		// Default window: the end date is today's short date string, and the start date is derived
		// from it by VeDate.getNextDay with the offset "-30".
		request.setStartDate(VeDate.getNextDay(VeDate.getStringDateShort(), "-30"));
		request.setEndDate(VeDate.getStringDateShort());
	}
	
	View screening_layout;
	/**
	 * 初始话筛选按钮
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private View init_screening() {
		String[] map_key = {"城市","酒店名称","入住人","预订时间"};
		screening_layout = findViewById(R.id.hotel_order_list_include_screeing_layout);
		// The panel starts INVISIBLE, which is the state toggleScreeningLayout checks to pick its
		// show branch.
		screening_layout.setVisibility(View.INVISIBLE);
		SubmitButton hotel_order_screening_screening_submint = (SubmitButton) screening_layout.findViewById(R.id.hotel_order_screening_screening_submint);
		final Spinner hotel_order_screening_spinner_order_status = (Spinner) screening_layout.findViewById(R.id.hotel_order_screening_spinner_order_status);
		Spinner spinner_cllx = (Spinner) screening_layout.findViewById(R.id.spinner_cllx);
		hotel_order_screening_spinner_choose = (Spinner) screening_layout.findViewById(R.id.hotel_order_screening_spinner_choose);
		hotel_order_screening_edit = (ClearEditText) screening_layout.findViewById(R.id.hotel_order_screening_edit);
		hotel_order_screening_edit_hotelname = (ClearEditText) screening_layout.findViewById(R.id.hotel_order_screening_edit_hotelname);
		hotel_order_screening_edit_day_layout = (LinearLayout) screening_layout.findViewById(R.id.hotel_order_screening_edit_day_layout);
		hotel_order_screening_edit_day_start = (TextView) screening_layout.findViewById(R.id.hotel_order_screening_edit_day_start);
		hotel_order_screening_edit_day_end = (TextView) screening_layout.findViewById(R.id.hotel_order_screening_edit_day_end);
		hotel_order_screening_city_value = (TextView) screening_layout.findViewById(R.id.hotel_order_screening_city_value);
		hotel_order_screening_spinner_choose.setAdapter(get_spinner_adatper(map_key));
		// The default label is not in map_key, so set_spinner_selection falls back to index 0 and
		// the city field shows first. For the status spinner the same label is at index 0 of
		// orderValueStr.
		set_spinner_selection("不限", map_key, hotel_order_screening_spinner_choose);
		hotel_order_screening_spinner_order_status.setAdapter(get_spinner_adatper(orderValueStr));
		set_spinner_selection("不限", orderValueStr, hotel_order_screening_spinner_order_status);
		ArrayAdapter<String> cllxAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		// Labels come from OrderUtils.CLLX_VALUE and keys from OrderUtils.CLLX_KEY at the same
		// position, so the two arrays must stay aligned.
		cllxAdapter.addAll(OrderUtils.CLLX_VALUE);
		cllxAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_cllx.setAdapter(cllxAdapter);
		spinner_cllx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				clyy_key = OrderUtils.CLLX_KEY[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		hotel_order_screening_spinner_order_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Only records the key; it reaches the request in set_screeing_rqeust on submit.
				checkeOrder = orderKeyStr[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		hotel_order_screening_spinner_choose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each choice leaves exactly one input visible. set_screeing_rqeust reads a filter
				// only from a visible input, so this visibility decides which filter is sent.
				if(position == 3){//选定预定时间
					hotel_order_screening_city_value.setVisibility(View.GONE);
					hotel_order_screening_edit.setVisibility(View.GONE);
					hotel_order_screening_edit_day_layout.setVisibility(View.VISIBLE);
					hotel_order_screening_edit_hotelname.setVisibility(View.GONE);
				}else if(position == 0){//选择城市
					hotel_order_screening_city_value.setVisibility(View.VISIBLE);
					hotel_order_screening_edit.setVisibility(View.GONE);
					hotel_order_screening_edit_day_layout.setVisibility(View.GONE);
					hotel_order_screening_edit_hotelname.setVisibility(View.GONE);
				}else if(position == 1) {
					hotel_order_screening_edit_hotelname.setVisibility(View.VISIBLE);
					hotel_order_screening_edit.setVisibility(View.GONE);
					hotel_order_screening_edit_day_layout.setVisibility(View.GONE);
					hotel_order_screening_city_value.setVisibility(View.GONE);
					hotel_order_screening_edit.setHint(map_key[position]);
				}else{
					hotel_order_screening_edit.setVisibility(View.VISIBLE);
					hotel_order_screening_edit_day_layout.setVisibility(View.GONE);
					hotel_order_screening_city_value.setVisibility(View.GONE);
					hotel_order_screening_edit_hotelname.setVisibility(View.GONE);
					hotel_order_screening_edit.setHint(map_key[position]);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		hotel_order_screening_screening_submint.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the panel, copies the chosen filters into request, then reloads from the
				// first row.
				toggleScreeningLayout(true);
				set_screeing_rqeust();
				refresh_data(true);
			}
			
		});
		hotel_order_screening_city_value.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HotelOrderListActivity.this,CityListActivity.class);
				intent.putExtra("type", 2);
		        // The picked city comes back through onActivityResult under JUMP_CITY.
		        startActivityForResult(intent, JUMP_CITY);
			}
		});
		
		hotel_order_screening_edit_day_start.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TimePicker.showDateTimePicker(HotelOrderListActivity.this, new TimePicker.TimePickerResult() {
					
					@Override
					public void onResult(String date) {
						// A blank result keeps the previous date text.
						if(StringUtils.isNotBlank(date)){
							hotel_order_screening_edit_day_start.setText(date);
						}
					}
				}, true, false);
			}
		});
		hotel_order_screening_edit_day_end.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TimePicker.showDateTimePicker(HotelOrderListActivity.this, new TimePicker.TimePickerResult() {
					
					@Override
					public void onResult(String date) {
						if(StringUtils.isNotBlank(date)){
							hotel_order_screening_edit_day_end.setText(date);
						}
					}
				}, true, false);
			}
		});
		return screening_layout;
	}

	
	
	/**
	 * Status keys and labels are parallel arrays: the spinner shows orderValueStr, and the same
	 * position selects the key in orderKeyStr. For example, position 3 sends "1", and position 0
	 * sends an empty key.
	 */
	String[] orderKeyStr = new String[]{"","A","B","1","2","3","4","5","6"};
	String[] orderValueStr = new String[]{"不限","未审批","审批中","待确认","已确认","入住中","已离店","已取消","NOSHOW"};
	
	private ArrayAdapter<String> get_spinner_adatper(String[] spinnerItem){
		ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(HotelOrderListActivity.this,
				android.R.layout.simple_spinner_item,
				spinnerItem);
		myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return myAdapter;
	}
	
	/**
	 * Selects the first index whose label equals value, animating the change; a blank value, an
	 * empty array or no match selects index 0.
	 */
	private void set_spinner_selection(String value,String[] spinnerItem,Spinner spinner){
		if(StringUtils.isNotBlank(value) && spinnerItem != null && spinnerItem.length > 0){
			for (int i = 0; i < spinnerItem.length; i++) {
				if(value.equals(spinnerItem[i])){
					spinner.setSelection(i, true);
					return;
				}
			}
			
		}
		spinner.setSelection(0);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the filter panel if it is visible and otherwise finishes; in both cases the
		// key is reported as handled. Other keys go to the base class.
		boolean handler = true;
		if(keyCode == android.view.KeyEvent.KEYCODE_BACK){
			if(screening_layout != null && screening_layout.getVisibility() == View.VISIBLE){
				toggleScreeningLayout(true);
			}else{
				finish();
			}
		}else{
			handler = super.onKeyDown(keyCode, event);
		}
		return handler;
	}
	/**
	 * 刷新订单列表
	 * @param isFush
	 */
	private void refresh_data(final boolean isFush){
		// Any earlier error message is hidden before the request starts.
		hotel_order_list_error_layout.hideErrorView();
		new WaitProgressDialog(HotelOrderListActivity.this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onRequest() {
				// The offset is set when the request is sent: a full refresh starts at "0", and a
				// page load starts at the adapter's current row count, so 20 rows shown gives
				// start "20". cxflag and clyy_key are copied on every load, so a title switch or
				// type choice applies without submit.
				if(isFush){
					request.setStart("0");
				}else{
					request.setStart(adapter.getCount() + "");
				}
				request.setCxflag(cxflag);
				request.setClyy(clyy_key);
				return new RequestForJson().getHoteOrderList(request.toXML());
			}

			@Override
			public String onSuccess(String result) {
				// Stops the pull-up indicator in onSuccess before any result handling.
				hotel_order_list_listview.onRefreshComplete();
				if(StringUtils.isNotBlank(result)){
					response = PraseUtils.parseJson(result, HotelOrderListResponse.class);
					if(response != null){
						if("0".equals(response.getSts())){
							List<Ord> temp = response.getOrs();
							if(temp != null && temp.size()>0){
								adapter.refresh(temp,isFush);
							}else{
								// An empty page after a pull-up is silent and keeps the rows
								// shown; only an empty full refresh shows the no-data message.
								if(isFush){
									hotel_order_list_error_layout.showErrorMessage("对不起，未查询到数据!");
								}
							}
						}else{
							// A status other than "0" empties the list and shows the server's
							// message; a response that fails to parse leaves both the list and the
							// error view unchanged.
							adapter.refresh(null,true);
							hotel_order_list_error_layout.showErrorMessage(response.getErm());
						}
					}
				}else{
					hotel_order_list_error_layout.showErrorMessage(HintWordConstant.ERR_NET_TIMEOUT);
				}
				return null;
			}
			
		});

	}
	/**
	 * Status key from the status spinner, empty for the first entry; sent only on submit.
	 */
	private String checkeOrder = "";
	/**
	 * Each filter is copied only when its input is visible and non-blank; otherwise request keeps
	 * whatever value it already had, so earlier filters stay in effect until replaced or cleared
	 * by clean_seccing.
	 */
	private void set_screeing_rqeust(){
		request.setOrderStatus(checkeOrder);
		if(hotel_order_screening_city_value.getVisibility() == View.VISIBLE && StringUtils.isNotBlank(cityCode)){
			request.setCityId(cityCode);
		}
		if(hotel_order_screening_edit_day_layout.getVisibility() == View.VISIBLE){
			if(StringUtils.isNotBlank(hotel_order_screening_edit_day_start.getText().toString())){
				request.setStartDate(hotel_order_screening_edit_day_start.getText().toString());
			}
			if(StringUtils.isNotBlank(hotel_order_screening_edit_day_end.getText().toString())){
				request.setEndDate(hotel_order_screening_edit_day_end.getText().toString());
			}
		}
		if(hotel_order_screening_edit.getVisibility() == View.VISIBLE && StringUtils.isNotBlank(hotel_order_screening_edit.getText().toString())){
			request.setGuest(hotel_order_screening_edit.getText().toString());
		}
		if(hotel_order_screening_edit_hotelname.getVisibility() == View.VISIBLE
				&& StringUtils.isNotBlank(hotel_order_screening_edit_hotelname.getText().toString())) {
			request.setHotelName(hotel_order_screening_edit_hotelname.getText().toString());
		}
	}
	
	/**
	 * Shared by every panel animator; clearing doAnimator when an animation ends lets
	 * toggleScreeningLayout run again.
	 */
	private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
		
		@Override
		public void onAnimationStart(Animator animation) {
		}
		
		@Override
		public void onAnimationRepeat(Animator animation) {
		}
		
		@Override
		public void onAnimationEnd(Animator animation) {
			doAnimator = false;
		}
		
		@Override
		public void onAnimationCancel(Animator animation) {
		}
	};
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the city picker result is handled; its CityContent fills the label and cityCode,
		// and the code is sent only after submit.
		if(data != null && JUMP_CITY == requestCode){
			CityContent backcity = (CityContent) data.getSerializableExtra("cityContent");
			if(backcity != null){
				hotel_order_screening_city_value.setText(backcity.getCityName());
				cityCode = backcity.getCityCode();
			}
		}
	}
	
}
