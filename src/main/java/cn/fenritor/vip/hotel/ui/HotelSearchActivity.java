/*
 * Runs the hotel search screen as three swipeable pages: a destination search by city, keyword,
 * dates and filters, a nearby search around the device's position, and a list of the user's usual
 * hotels loaded in batches. The first two pages share one HotelListRequest and one data cache
 * taken from HotelDataCatchManager, so any change made on either page, or in the filter dialog or
 * a picker screen, is seen by both. Picker screens return through onActivityResult, which writes
 * into the cache and request, and onResume redraws both pages from the cache. Pressing submit
 * copies guest data into the cache and hands the shared request to HotelListActivity.
 * Travel-standard, location, base-data and usual-hotel lookups run through WaitProgressDialog
 * callbacks, and their results are written back into these same views and fields.
 */
package cn.fenritor.vip.hotel.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.android.widget.topview.TopView.Dobutton;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.AppInfoUtils;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.ViewItem;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.hotel.adapter.HotelPermanentAdapter;
import cn.fenritor.vip.hotel.entity.HotelDataCatch;
import cn.fenritor.vip.hotel.entity.HotelPermanentItem;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.request.HotelBaseDataListRequest;
import cn.fenritor.vip.hotel.request.HotelListRequest;
import cn.fenritor.vip.hotel.request.LocateCityRequest;
import cn.fenritor.vip.hotel.request.NearLocationRequest;
import cn.fenritor.vip.hotel.request.UsualHotelRequest;
import cn.fenritor.vip.hotel.response.Bd;
import cn.fenritor.vip.hotel.response.Da;
import cn.fenritor.vip.hotel.response.District;
import cn.fenritor.vip.hotel.response.Fa;
import cn.fenritor.vip.hotel.response.HotelBaseDataListResponse;
import cn.fenritor.vip.hotel.response.Ht;
import cn.fenritor.vip.hotel.response.LocateCityResponse;
import cn.fenritor.vip.hotel.response.NearLocationResponse;
import cn.fenritor.vip.hotel.response.St;
import cn.fenritor.vip.hotel.response.UsualHotelResponse;
import cn.fenritor.vip.hotel.ui.HotelBrandStarDialog.DadaRefreshForSearch;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.train.adapter.ViewPagerAdapter;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.CityListActivity;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.QueryTravelStandardsRequset;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.ui.response.QueryTravelStandardsResponse;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.BarButton;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.PagerSlidingTabStrip;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Search state lives in the singleton data cache rather than in this activity, so goBack, which
 * empties that cache, resets every page for the next visit.
 */
public class HotelSearchActivity extends BaseAcitivty {

	// 页面1
	TextView destination_checkin_value, destination_nights_value, destination_date_value, destination_week_value, h_destination_address_value, destination_keyword_value, destination_screening_value, destination_travel_stand_value;
	RelativeLayout destination_keyword_clean_layout, destination_screening_clean_layout, destination_travel_stand_lyaout;
	BarButton destination_travel_person_layout, destination_travel_type_bar;
	// 页面2
	TextView surround_nights_value, surround_date_value, surround_week_value, surround_checkin_value, surround_screening_value, surround_travel_stand_value;
	/**
	 * Both page layouts reuse the same view ids, so each of these fields must be looked up from
	 * its own page root and never through the activity's findViewById.
	 */
	RelativeLayout surround_screening_clean_layout, surround_travel_stand_layout;
	BarButton surround_travel_person_layout, surround_travel_type_bar;
	/**
	 * These page roots are kept so that synchronous_travel_type and synchronous_person can reach
	 * each page's travel_public_layout, which has the same id on both pages.
	 */
	private View destinationView, surroundView;
	private SeekBar distanct_seekBar1;
	private TextView h_distance_text;
	// 页面3
	PullToRefreshListView permanentView;
	/**
	 * Wraps the usual-hotel list so that error messages with a retry button can be laid over it.
	 */
	ContentLayout permanentLayout;
	// 页面 Part
	private PagerSlidingTabStrip hotel_search_tabstrip;
	private ViewPager hotel_search_viewPager;
	private ViewPagerAdapter pageAdapter;
	// 数据
	private BitmapUtils mapUtils;
	/**
	 * Each adapter item is one city group that holds that city's hotels, and onRefresh totals
	 * those hotels to get the paging offset.
	 */
	private HotelPermanentAdapter permanentadapter;
	/**
	 * Request codes for startActivityForResult, matched one by one in onActivityResult.
	 */
	private final int JUMP_HOTEL_KEY_WORD = 100;
	private final int JUMP_HOTEL_DATE = 200;
	private final int JUMP_HOTEL_CITY = 300;
	private final int JUMP_HOTEL_PERSON = 400;

	/**
	 * Used by synchronous_city only when neither a history city nor a stored default city exists
	 * in preferences.
	 */
	private String defaultCityName = "武汉";
	private String defaultCityCode = "10458";
	/**
	 * Nearby-search radius in kilometres. The starting value 0.5 is the same value the seek bar
	 * gives for any progress below 10.
	 */
	private double range = 0.5;

	/**
	 * Holds only the most recently received batch of usual hotels, not everything the list shows.
	 */
	List<Ht> usualHotelList = new ArrayList<Ht>();
	/**
	 * Guests currently shown on both pages. The list is passed to the contact picker so it can
	 * preselect them, and in business mode with no selection it holds the logged-in employee.
	 */
	ArrayList<Contact> tempContacts = new ArrayList<Contact>();
	/**
	 * The request is the cache's own object, not a copy, so both pages and the filter dialog edit
	 * the same fields. HotelListActivity gets it serialized into the Intent.
	 */
	HotelDataCatch dataCatch = HotelDataCatchManager.getInstance().getDatacatch();
	HotelListRequest request = dataCatch.getHotelListRequest();
	/**
	 * Set once by locad_city after the device position has been resolved to a city. The nearby
	 * submit and the travel-standard lookup for the nearby tab both use it.
	 */
	CityContent locacity;
	/**
	 * Blank star, brand or facilities clear the matching request field to "". Price must look like
	 * "min-max". "200-500" sets min 200 and max 500, and "-500" sets min "" and max 500, "500-"
	 * sets min 500 and max "". The screening text is updated only
	 * when show is non-blank.
	 */
	HotelBrandStarDialog.DadaRefreshForSearch refreshForSearch = new DadaRefreshForSearch() {

		@Override
		public void refresh(String show, String star, String brand, String price, String facilities) {
			if (StringUtils.isNotBlank(show)) {
				dataCatch.setScreeningvalue(show);
				// Redraws the screening text on both pages. Because show is non-blank here, the
				// branch of synchronous_screening that empties the request's screening fields is
				// not reached, and the fields below are then set from the dialog's values.
				synchronous_screening();
			}
			if (StringUtils.isNotBlank(star)) {
				request.setStar(star);
			} else {
				request.setStar("");
			}
			if (StringUtils.isNotBlank(brand)) {
				request.setBrand(brand);
			} else {
				request.setBrand("");
			}
			if (StringUtils.isNotBlank(price)) {
				// The limit -1 keeps a trailing empty part, so "500-" still gives two parts. A
				// price with no dash gives a single part and leaves both price fields as they
				// were.
				String[] tempric = price.split("-", -1);
				if (tempric != null && tempric.length > 1) {
					request.setMinPrice(tempric[0]);
					request.setMaxPrice(tempric[1]);
				}
			} else {
				request.setMinPrice("");
				request.setMaxPrice("");
			}
			if (StringUtils.isNotBlank(facilities)) {
				request.setFacility(facilities);
			} else {
				request.setFacility("");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_search_layout);
		// Must follow setContentView, because every findViewById in init_widget needs the inflated
		// layout.
		init_widget();
	}

	private void init_widget() {
		init_topview();
		hotel_search_tabstrip = (PagerSlidingTabStrip) findViewById(R.id.hotel_search_tabstrip);
		hotel_search_viewPager = (ViewPager) findViewById(R.id.hotel_search_viewPager);

		mapUtils = new BitmapUtils(this);
		permanentadapter = new HotelPermanentAdapter(this, mapUtils);

		// All three pages are inflated here in onCreate, so every page field is set before
		// onResume calls init_show_value, which writes to views on both pages.
		pageAdapter = new ViewPagerAdapter(get_view_page_data());
		hotel_search_viewPager.setAdapter(pageAdapter);
		// There are only three pages, so a limit of 3 keeps every page alive, and their views and
		// field references stay valid while the user swipes.
		hotel_search_viewPager.setOffscreenPageLimit(3);
		hotel_search_tabstrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Only the usual-hotel tab reacts to selection. Each visit hides any error and
				// reloads from offset "0", which replaces the list instead of appending to it.
				switch (position) {
				case 0:
					break;
				case 1:
					break;
				case 2:
					permanentLayout.hideErrorView();
					refresh_usual_hotel("0");
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		hotel_search_tabstrip.setViewPager(hotel_search_viewPager);
	}

	private void init_topview() {
		TopView hotel_search_topview = (TopView) findViewById(R.id.hotel_search_topview);
		hotel_search_topview.setRightButtonBg(R.drawable.plane_g_03);
		// The right-hand button dials the phone number stored in preferences under
		// PropertiesUtil.PHONE.
		hotel_search_topview.setDobutton(new Dobutton() {

			@Override
			public void execute() {
				AppInfoUtils.call(SharedPreferencesUtils.get(PropertiesUtil.PHONE), HotelSearchActivity.this);

			}
		});
		// The on-screen back arrow goes through goBack, the same as the hardware back key in
		// onKeyDown, so both paths clear the cache.
		hotel_search_topview.getBackView().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});
	}

	private void init_show_value() {
		// Called from onResume so that both pages redraw from the cache after any picker returns.
		// synchronous_live_nights also stores the check-out day derived from the check-in day and
		// the night count.
		synchronous_live_nights();
		synchronous_checkin_date();
		synchronous_city();
		synchronous_keyword();
		synchronous_screening();
		synchronous_person();
	}

	private List<ViewItem> get_view_page_data() {
		List<ViewItem> viewPageList = new ArrayList<ViewItem>();
		viewPageList.add(init_destination_widget());
		viewPageList.add(init_surrounding_widget());
		viewPageList.add(init_permanent_widget());
		return viewPageList;
	}

	private ViewItem init_destination_widget() {
		ViewItem item = new ViewItem();
		// Inflated without a parent because the pager adapter attaches each page view itself.
		destinationView = LayoutInflater.from(this).inflate(R.layout.hotel_serach_page_destination, null);
		item.setView(destinationView);
		item.setTitle("目的地酒店");
		SubmitButton hotel_search_submit = (SubmitButton) destinationView.findViewById(R.id.hotel_search_submit);
		destination_travel_type_bar = (BarButton) destinationView.findViewById(R.id.h_destination_travel_type_layout);
		destination_travel_type_bar.getArrow().setImageResource(ResourceUtil.getResource(R.drawable.table_on));
		destination_travel_person_layout = (BarButton) destinationView.findViewById(R.id.h_destination_travel_person_layout);
		// 差标管控
		destination_travel_stand_lyaout = (RelativeLayout) destinationView.findViewById(R.id.h_destination_travel_stand_layout);
		destination_travel_stand_value = (TextView) destinationView.findViewById(R.id.h_destination_travel_stand_view);

		ImageView new_hotel_search_page1_night_plus = (ImageView) destinationView.findViewById(R.id.new_hotel_search_page1_night_plus);
		ImageView new_hotel_search_page1_night_minus = (ImageView) destinationView.findViewById(R.id.new_hotel_search_page1_night_minus);
		new_hotel_search_page1_night_plus.setImageResource(ResourceUtil.getResource((R.drawable.plane_37)));
		new_hotel_search_page1_night_minus.setImageResource(ResourceUtil.getResource((R.drawable.plane_35)));
		destination_nights_value = (TextView) destinationView.findViewById(R.id.h_destination_nights_value);
		destination_date_value = (TextView) destinationView.findViewById(R.id.h_destination_nights_date_value);
		destination_week_value = (TextView) destinationView.findViewById(R.id.h_destination_nights_week_value);
		RelativeLayout h_destination_travel_checkin_layout = (RelativeLayout) destinationView.findViewById(R.id.h_destination_travel_checkin_layout);
		destination_checkin_value = (TextView) destinationView.findViewById(R.id.h_destination_travel_checkin_value);
		RelativeLayout h_destination_screening_layout = (RelativeLayout) destinationView.findViewById(R.id.h_destination_screening_layout);
		destination_screening_clean_layout = (RelativeLayout) destinationView.findViewById(R.id.h_destination_screening_clean_layout);
		destination_screening_value = (TextView) destinationView.findViewById(R.id.h_destination_screening_value);
		RelativeLayout h_destination_travel_keyword_layout = (RelativeLayout) destinationView.findViewById(R.id.h_destination_travel_keyword_layout);
		destination_keyword_clean_layout = (RelativeLayout) destinationView.findViewById(R.id.h_destination_travel_keyword_clean_layout);
		destination_keyword_value = (TextView) destinationView.findViewById(R.id.h_destination_travel_keyword_value);
		RelativeLayout h_destination_address_layout = (RelativeLayout) destinationView.findViewById(R.id.h_destination_address_layout);
		h_destination_address_value = (TextView) destinationView.findViewById(R.id.h_destination_address_value);
		// One listener serves every control on the destination page and dispatches by view id.
		OnClickListener btn_ocl = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.h_destination_address_layout:
					Intent intent = new Intent().setClass(HotelSearchActivity.this, CityListActivity.class);
					// The city list is opened in mode 2 and is given the current city, built from
					// the request's city id and the label's name, so it can mark the current
					// selection.
					intent.putExtra("type", 2);
					CityContent currentCity = new CityContent();
					currentCity.setCityCode(request.getCityId());
					currentCity.setCityName(h_destination_address_value.getText().toString());
					intent.putExtra("currentCity", currentCity);
					startActivityForResult(intent, JUMP_HOTEL_CITY);
					break;
				case R.id.h_destination_travel_type_layout:
					synchronous_travel_type();
					break;
				case R.id.h_destination_travel_person_layout:
					Intent intent2 = new Intent(HotelSearchActivity.this, CommonContactActivity.class);
					intent2.putExtra("type", 9);
					// The contacts extra is added only when guests exist, so the picker starts
					// with nothing chosen otherwise.
					if (tempContacts.size() > 0)
						intent2.putExtra("contacts", tempContacts);
					startActivityForResult(intent2, JUMP_HOTEL_PERSON);
					break;
				case R.id.hotel_search_submit:
					format_passanege();
					Intent submit_intent = new Intent(HotelSearchActivity.this, HotelListActivity.class);
					// A saved history city code takes priority over whatever city id the request
					// currently holds.
					if (StringUtils.isNotBlank(SharedPreferencesUtils.get("HOTEL_CITY_HISTORY_CODE")))
						request.setCityId(SharedPreferencesUtils.get("HOTEL_CITY_HISTORY_CODE"));
					// With no keyword, the coordinates and type are cleared. The request is
					// shared, so without this a type "2" location left by a nearby search or a POI
					// keyword would carry into the destination search.
					if (StringUtils.isBlank(destination_keyword_value.getText().toString())) {
						request.setLatitude("");//位置
						request.setLongitude("");
						request.setType("");
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("HotelListRequest", request);
					submit_intent.putExtra("checkCityName", h_destination_address_value.getText().toString());
					submit_intent.putExtras(bundle);
					startActivity(submit_intent);
					break;
				case R.id.h_destination_travel_keyword_layout:
					Intent keyword_intent = new Intent().setClass(HotelSearchActivity.this, HotelKeyWordActivity.class);
					keyword_intent.putExtra("CityId", request.getCityId());
					keyword_intent.putExtra("type", request.getType());
					keyword_intent.putExtra("id", request.getLocationId());
					keyword_intent.putExtra("keywordValue", dataCatch.getKeyWordValue());
					startActivityForResult(keyword_intent, JUMP_HOTEL_KEY_WORD);
					break;
				case R.id.h_destination_travel_checkin_layout:
					Intent checkin_intent = new Intent().setClass(HotelSearchActivity.this, CalendarActivity.class);
					Bundle bun = new Bundle();
					bun.putString("DATE", dataCatch.getCheckInDay());
					bun.putString("TITEL_VALUE", "入住日期");
					checkin_intent.putExtras(bun);
					startActivityForResult(checkin_intent, JUMP_HOTEL_DATE);
					break;
				case R.id.h_destination_screening_layout:
					// Dialog mode 1 is used. The dialog's choices come back through
					// refreshForSearch, which writes them into the shared request and the
					// screening text.
					HotelBrandStarDialog brandStarDialog = new HotelBrandStarDialog(HotelSearchActivity.this, 1);
					brandStarDialog.showDialog();
					brandStarDialog.setForSearch(refreshForSearch);
					break;
				case R.id.h_destination_screening_clean_layout:
					// Unchecks every filter option and empties the screening text, so that
					// synchronous_screening sees a blank value and clears the request's screening
					// fields. If base data has not loaded yet, the old text stays as it is.
					if (dataCatch.getBaseData() != null) {
						dataCatch.getBaseData().clean_checked();
						dataCatch.setScreeningvalue("");
					}
					synchronous_screening();
					break;
				case R.id.h_destination_travel_keyword_clean_layout:
					// All location-related request fields are reset together, so nothing is left
					// over from any of the three keyword kinds: POI, hotel name or district.
					destination_keyword_value.setText("");
					request.setLongitude("");
					request.setLatitude("");
					request.setRange("");
					request.setHotelName("");
					request.setLocationName("");
					request.setType("");
					request.setLocationId("");
					dataCatch.setKeyWordValue("");
					synchronous_keyword();
					break;
				case R.id.new_hotel_search_page1_night_minus:
					// The night count stays within 1 to 15. Minus does nothing at 1 and plus does
					// nothing at 15, and each accepted change recomputes the check-out date.
					int nightnumber2 = dataCatch.getNightCount();
					if (nightnumber2 > 1) {
						nightnumber2--;
						dataCatch.setNightCount(nightnumber2);
						synchronous_live_nights();
					}
					break;
				case R.id.new_hotel_search_page1_night_plus:
					int nightnumber = dataCatch.getNightCount();
					if (nightnumber < 15) {
						nightnumber++;
						dataCatch.setNightCount(nightnumber);
						synchronous_live_nights();
					}
					break;
				default:
					break;
				}
			}
		};
		destination_travel_type_bar.setOnClickListener(btn_ocl);
		destination_travel_person_layout.setOnClickListener(btn_ocl);
		hotel_search_submit.setOnClickListener(btn_ocl);
		h_destination_screening_layout.setOnClickListener(btn_ocl);
		destination_screening_clean_layout.setOnClickListener(btn_ocl);
		h_destination_travel_keyword_layout.setOnClickListener(btn_ocl);
		destination_keyword_clean_layout.setOnClickListener(btn_ocl);
		h_destination_travel_checkin_layout.setOnClickListener(btn_ocl);
		h_destination_address_layout.setOnClickListener(btn_ocl);
		new_hotel_search_page1_night_plus.setOnClickListener(btn_ocl);
		new_hotel_search_page1_night_minus.setOnClickListener(btn_ocl);
		return item;
	}

	private ViewItem init_surrounding_widget() {
		ViewItem item = new ViewItem();
		surroundView = LayoutInflater.from(this).inflate(R.layout.hotel_serach_page_surrounding, null);
		item.setView(surroundView);
		item.setTitle("周边酒店");
		SubmitButton hotel_search_submit = (SubmitButton) surroundView.findViewById(R.id.hotel_search_submit);
		distanct_seekBar1 = (SeekBar) surroundView.findViewById(R.id.distanct_seekBar1);
		h_distance_text = (TextView) surroundView.findViewById(R.id.h_distance_text);
		// 人数
		surround_travel_type_bar = (BarButton) surroundView.findViewById(R.id.h_destination_travel_type_layout);
		surround_travel_type_bar.getArrow().setImageResource(ResourceUtil.getResource(R.drawable.table_on));
		surround_travel_person_layout = (BarButton) surroundView.findViewById(R.id.h_destination_travel_person_layout);
		// 差标管控
		surround_travel_stand_layout = (RelativeLayout) surroundView.findViewById(R.id.h_destination_travel_stand_layout);
		surround_travel_stand_value = (TextView) surroundView.findViewById(R.id.h_destination_travel_stand_view);
		// 定位
		final TextView h_surrounding_loc_value = (TextView) surroundView.findViewById(R.id.h_surrounding_loc_value);
		RelativeLayout h_surrounding_loc_location_layout = (RelativeLayout) surroundView.findViewById(R.id.h_surrounding_loc_location_layout);
		// A saved address from an earlier lookup is shown without a network call. Only when none
		// is saved is the reverse lookup started.
		String loadaddress = SharedPreferencesUtils.get("load_address");
		if (StringUtils.isNotBlank(loadaddress)) {
			h_surrounding_loc_value.setText(loadaddress);
		} else {
			load_add(h_surrounding_loc_value);
		}
		// Starts resolving the device position to a city as soon as the nearby page is built, so
		// locacity is ready by the time the user submits.
		locad_city();
		// 天数
		RelativeLayout h_surrounding_travel_checkin_layout = (RelativeLayout) surroundView.findViewById(R.id.h_destination_travel_checkin_layout);
		ImageView new_hotel_search_page1_night_plus = (ImageView) surroundView.findViewById(R.id.new_hotel_search_page1_night_plus);
		ImageView new_hotel_search_page1_night_minus = (ImageView) surroundView.findViewById(R.id.new_hotel_search_page1_night_minus);
		new_hotel_search_page1_night_plus.setImageResource(ResourceUtil.getResource((R.drawable.plane_37)));
		new_hotel_search_page1_night_minus.setImageResource(ResourceUtil.getResource((R.drawable.plane_35)));
		surround_nights_value = (TextView) surroundView.findViewById(R.id.h_destination_nights_value);
		surround_date_value = (TextView) surroundView.findViewById(R.id.h_destination_nights_date_value);
		surround_week_value = (TextView) surroundView.findViewById(R.id.h_destination_nights_week_value);
		surround_checkin_value = (TextView) surroundView.findViewById(R.id.h_destination_travel_checkin_value);
		RelativeLayout surround_travel_keyword_layout = (RelativeLayout) surroundView.findViewById(R.id.h_destination_travel_keyword_layout);
		// 只显示定位
		surroundView.findViewById(R.id.h_destination_unless_xian3).setVisibility(View.GONE);
		surround_travel_keyword_layout.setVisibility(View.GONE);
		RelativeLayout surround_screening_layout = (RelativeLayout) surroundView.findViewById(R.id.h_destination_screening_layout);
		surround_screening_clean_layout = (RelativeLayout) surroundView.findViewById(R.id.h_destination_screening_clean_layout);
		surround_screening_value = (TextView) surroundView.findViewById(R.id.h_destination_screening_value);
		//设置进度条对应的距离
		distanct_seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// Integer division groups progress into steps of 10. Progress 0 to 9 shows 500 m,
				// and progress 25 gives 25/10 = 2, so 2*0.5+0.5 = 1.5 km.
				if (progress / 10 == 0)//小于10时为0，防止出现0公里的情况
					h_distance_text.setText(500 + "米");
				else
					//0.5的倍数
					h_distance_text.setText(progress / 10 * 0.5 + 0.5 + "公里");
				// The same formula as the label, so range always matches the shown distance. For
				// example, progress 99 gives 9*0.5+0.5 = 5.0.
				range = (progress / 10) * 0.5 + 0.5;
			}
		});
		// This listener serves the nearby page. It reuses the destination page's ids because the
		// two layouts share them.
		OnClickListener btn_ocl = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.h_destination_travel_type_layout:
					synchronous_travel_type();
					break;
				case R.id.h_destination_travel_person_layout:
					Intent intent2 = new Intent(HotelSearchActivity.this, CommonContactActivity.class);
					intent2.putExtra("type", 9);
					if (tempContacts.size() > 0)
						intent2.putExtra("contacts", tempContacts);
					startActivityForResult(intent2, JUMP_HOTEL_PERSON);
					break;
				case R.id.h_surrounding_loc_location_layout:
					// Shows a locating message at once, and load_add later overwrites it with the
					// new address or an error text.
					h_surrounding_loc_value.setText("正在定位中....");
					load_add(h_surrounding_loc_value);
					break;
				case R.id.h_destination_travel_checkin_layout:
					Intent checkin_intent = new Intent().setClass(HotelSearchActivity.this, CalendarActivity.class);
					Bundle bun = new Bundle();
					bun.putString("DATE", dataCatch.getCheckInDay());
					bun.putString("TITEL_VALUE", "入住日期");
					checkin_intent.putExtras(bun);
					startActivityForResult(checkin_intent, JUMP_HOTEL_DATE);
					break;
				case R.id.h_destination_screening_layout:
					HotelBrandStarDialog brandStarDialog = new HotelBrandStarDialog(HotelSearchActivity.this, 1);
					brandStarDialog.showDialog();
					brandStarDialog.setForSearch(refreshForSearch);
					break;
				case R.id.h_destination_screening_clean_layout:
					if (dataCatch.getBaseData() != null) {
						dataCatch.getBaseData().clean_checked();
						dataCatch.setScreeningvalue("");
					}
					synchronous_screening();
					break;
				case R.id.new_hotel_search_page1_night_plus:
					int nightnumber = dataCatch.getNightCount();
					if (nightnumber < 15) {
						nightnumber++;
						dataCatch.setNightCount(nightnumber);
						synchronous_live_nights();
					}
					break;
				case R.id.new_hotel_search_page1_night_minus:
					int nightnumber2 = dataCatch.getNightCount();
					if (nightnumber2 > 1) {
						nightnumber2--;
						dataCatch.setNightCount(nightnumber2);
						synchronous_live_nights();
					}
					break;
				case R.id.hotel_search_submit:
					format_passanege();
					Intent submit_intent = new Intent(HotelSearchActivity.this, HotelListActivity.class);
					// Device coordinates are copied only when both are non-zero. Otherwise the
					// request keeps whatever latitude and longitude it already held.
					if (0 != CrashApplication.mlatitude && 0 != CrashApplication.mlontitude) {
						request.setLongitude(CrashApplication.mlontitude + "");
						request.setLatitude(CrashApplication.mlatitude + "");
					}
					// When the position has been resolved to a city, that city is searched and
					// named in the list screen. Otherwise the request keeps its current city id
					// and no checkCityName extra is sent.
					if (locacity != null && StringUtils.isNotBlank(locacity.getCityId())) {
						request.setCityId(locacity.getCityId());
						submit_intent.putExtra("checkCityName", locacity.getCityName());
					}
					// Name filters are cleared and the type is set to "2" with the seek-bar
					// radius, which is the same type a POI keyword sets in onActivityResult.
					request.setHotelName("");
					request.setLocationName("");
					request.setType("2");
					request.setRange("" + range);
					Bundle bundle = new Bundle();
					bundle.putSerializable("HotelListRequest", request);
					submit_intent.putExtras(bundle);
					startActivity(submit_intent);
					break;
				default:
					break;
				}
			}
		};
		hotel_search_submit.setOnClickListener(btn_ocl);
		surround_screening_clean_layout.setOnClickListener(btn_ocl);
		surround_travel_type_bar.setOnClickListener(btn_ocl);
		surround_travel_person_layout.setOnClickListener(btn_ocl);
		h_surrounding_loc_location_layout.setOnClickListener(btn_ocl);
		new_hotel_search_page1_night_plus.setOnClickListener(btn_ocl);
		new_hotel_search_page1_night_minus.setOnClickListener(btn_ocl);
		h_surrounding_travel_checkin_layout.setOnClickListener(btn_ocl);
		surround_travel_keyword_layout.setOnClickListener(btn_ocl);
		surround_screening_layout.setOnClickListener(btn_ocl);
		return item;
	}

	private ViewItem init_permanent_widget() {
		ViewItem item = new ViewItem();
		View permane_view = LayoutInflater.from(this).inflate(R.layout.hotel_serach_page_permane, null);
		permanentView = (PullToRefreshListView) permane_view.findViewById(R.id.hotel_search_page_permanent_listview);
		// Pull only from the start. Each pull asks for the next batch, with the offset computed in
		// onRefresh from what is already shown.
		permanentView.setMode(Mode.PULL_FROM_START);
		permanentLayout = new ContentLayout(this, permane_view);
		item.setView(permanentLayout);
		item.setTitle("常住酒店");
		permanentView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The next batch starts after every hotel shown so far (all groups, all batches).
				int start = 0;
				for (int i = 0; i < permanentadapter.getCount(); i++) {
					start += permanentadapter.getItem(i).getHts().size();
				}
				// For example, two city groups holding 3 and 2 hotels give start "5".
				refresh_usual_hotel(start + "");
			}
		});
		permanentLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// refresh_usual_hotel passes id 10 with its retry messages, and this check matches
				// it. setRefreshing(true) fires onRefresh, which computes offset 0 when the list
				// is empty.
				if (10 == v.getId()) {
					permanentLayout.hideErrorView();
					permanentView.setRefreshing(true);
				}
			}
		});

		permanentView.setAdapter(permanentadapter);

		return item;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Base data for the filter dialog is fetched only when it is missing or has no brand
		// entries, so it loads once per cache lifetime.
		if (dataCatch.getBaseData() == null || dataCatch.getBaseData().getBds() == null || dataCatch.getBaseData().getBds().size() == 0) {
			getHotelBaseData();
		}
		// The business flag follows the destination bar's text. Any other text leaves the flag as
		// it was.
		if ("因公".equals(destination_travel_type_bar.getValue())) {
			HotelDataCatchManager.getInstance().getDatacatch().setPublic(true);
		} else if ("因私".equals(destination_travel_type_bar.getValue())){
			HotelDataCatchManager.getInstance().getDatacatch().setPublic(false);
		}

		init_show_value();
	}

	/**
	 * 格式： yyyy-MM-dd 返回 M月d日
	 */
	private String getMonthAndDay(String date) {
		// Expects at least three dash-separated parts whose month and day have two characters. A
		// month "03" becomes "3", and a day "12" stays "12".
		String[] temStr = date.split("-");
		String month = "";
		String day = "";
		if (temStr[1].charAt(0) == '0') {
			month = temStr[1].charAt(1) + "";
		} else {
			month = temStr[1];
		}
		if (temStr[2].charAt(0) == '0') {
			day = temStr[2].charAt(1) + "";
		} else {
			day = temStr[2];
		}
		return month + "月" + day + "日";
	}

	// 计算住宿天数
	/**
	 * 计算入住时长
	 */
	private void synchronous_live_nights() {
		int nightnumber = dataCatch.getNightCount();
		destination_nights_value.setText(nightnumber + "晚");
		// The check-out day is the check-in day plus the night count. It is computed the same way
		// each time and is shown on both pages together with its week flag.
		destination_date_value.setText(getMonthAndDay(VeDate.getNextDay(dataCatch.getCheckInDay(), nightnumber + "")));
		String hotelflag = CommonUtil.getHotelWeekFlag(VeDate.getNextDay(dataCatch.getCheckInDay(), nightnumber + ""));
		destination_week_value.setText(hotelflag);
		surround_nights_value.setText(nightnumber + "晚");
		surround_date_value.setText(getMonthAndDay(VeDate.getNextDay(dataCatch.getCheckInDay(), nightnumber + "")));
		surround_week_value.setText(hotelflag);
		// Stores the check-out day in the cache, so every change of date or night count must go
		// through this method for the cache to stay consistent.
		HotelDataCatchManager.getInstance().getDatacatch().setCheckOutDay(VeDate.getNextDay(dataCatch.getCheckInDay(), nightnumber + ""));
	}

	/**
	 * 显示入住日期
	 */
	private void synchronous_checkin_date() {
		// The same check-in text goes to both pages, so the two pages never show different dates.
		destination_checkin_value.setText(CommonUtil.getHotelDate(dataCatch.getCheckInDay(), false));
		surround_checkin_value.setText(CommonUtil.getHotelDate(dataCatch.getCheckInDay(), false));
	}

	/**
	 * 同步出行类型: true 为 因公 默认
	 */
	private void synchronous_travel_type() {
		// Toggles between business and private and keeps both pages in step. Private hides the
		// guest panel, and business shows it only when the travel switch in check_choose_person is
		// on.
		if (destination_travel_type_bar.getValue().equals("因公")) {
			destination_travel_type_bar.getArrow().setImageResource(R.drawable.table_off);
			destination_travel_type_bar.setValue("因私");
			destinationView.findViewById(R.id.travel_public_layout).setVisibility(View.GONE); //会显示没有人员可入选的 这里隐藏
			surround_travel_type_bar.getArrow().setImageResource(R.drawable.table_off);
			surround_travel_type_bar.setValue("因私");
			surroundView.findViewById(R.id.travel_public_layout).setVisibility(View.GONE);
			HotelDataCatchManager.getInstance().getDatacatch().setPublic(false);
		} else {
			boolean check = check_choose_person();
			destination_travel_type_bar.getArrow().setImageResource(ResourceUtil.getResource(R.drawable.table_on));
			destination_travel_type_bar.setValue("因公");
			SetViewUtils.setVisible(destinationView.findViewById(R.id.travel_public_layout), check);
			surround_travel_type_bar.getArrow().setImageResource(ResourceUtil.getResource(R.drawable.table_on));
			surround_travel_type_bar.setValue("因公");
			SetViewUtils.setVisible(surroundView.findViewById(R.id.travel_public_layout), check);
			HotelDataCatchManager.getInstance().getDatacatch().setPublic(true);
		}
	}

	/**
	 * 同步关键字显示及清除按钮
	 */
	private void synchronous_keyword() {
		// The clear icon and clickability follow the keyword text. The close icon appears and the
		// row becomes clickable only when a keyword is present, and otherwise a plain arrow shows.
		SetViewUtils.setView(destination_keyword_value, dataCatch.getKeyWordValue());
		if (StringUtils.isNotBlank(destination_keyword_value.getText().toString())) {
			arrow_right_bg((TextView) destination_keyword_clean_layout.findViewById(R.id.h_destination_travel_keyword_clean_icon), R.drawable.icon_close_searchhotel);
			destination_keyword_clean_layout.setClickable(true);
		} else {
			arrow_right_bg((TextView) destination_keyword_clean_layout.findViewById(R.id.h_destination_travel_keyword_clean_icon), R.drawable.arrow_more);
			destination_keyword_clean_layout.setClickable(false);
		}
	}

	/**
	 * 格式： 酒店品牌、星级
	 */
	private void synchronous_screening() {
		SetViewUtils.setView(destination_screening_value, dataCatch.getScreeningvalue());
		SetViewUtils.setView(surround_screening_value, dataCatch.getScreeningvalue());// 同时设置周边
		// Both pages show the same value, so the close icons switch together.
		if (StringUtils.isNotBlank(destination_screening_value.getText().toString()) || StringUtils.isNotBlank(surround_screening_value.getText().toString())) {
			arrow_right_bg((TextView) destination_screening_clean_layout.findViewById(R.id.h_destination_screening_clean_icon), R.drawable.icon_close_searchhotel);
			arrow_right_bg((TextView) surround_screening_clean_layout.findViewById(R.id.h_destination_screening_clean_icon), R.drawable.icon_close_searchhotel);
			destination_screening_clean_layout.setClickable(true);
			surround_screening_clean_layout.setClickable(true);
		} else {
			arrow_right_bg((TextView) destination_screening_clean_layout.findViewById(R.id.h_destination_screening_clean_icon), R.drawable.arrow_more);
			arrow_right_bg((TextView) surround_screening_clean_layout.findViewById(R.id.h_destination_screening_clean_icon), R.drawable.arrow_more);
			destination_screening_clean_layout.setClickable(false);
			surround_screening_clean_layout.setClickable(false);
			// When the screening text is blank, the request's star, brand, price and facility
			// filters are also cleared through clean_screening.
			request.clean_screening();
		}
	}

	/** 处理历史记录和默认城市 **/
	private void synchronous_city() {
		// The city is chosen in this order: the history city saved by the city picker, then a
		// stored default city, then the built-in defaultCityName and defaultCityCode. A source
		// counts only when both its name and code are non-blank.
		String checkCityName = SharedPreferencesUtils.get("HOTEL_CITY_HISTORY_NAME");
		String checkCityCode = SharedPreferencesUtils.get("HOTEL_CITY_HISTORY_CODE");
		if (StringUtils.isNotBlank(checkCityName) && StringUtils.isNotBlank(checkCityCode)) {
			SetViewUtils.setView(h_destination_address_value, checkCityName);
			request.setCityId(checkCityCode);
		} else {
			String dafaultCityName = SharedPreferencesUtils.get("HOTEL_CITY_DEFAULT_NAME");
			String dafaultCityCode = SharedPreferencesUtils.get("HOTEL_CITY_DEFAULT_CODE");
			if (StringUtils.isNotBlank(dafaultCityName) && StringUtils.isNotBlank(dafaultCityCode)) {
				SetViewUtils.setView(h_destination_address_value, dafaultCityName);
				request.setCityId(dafaultCityCode);
			} else {
				SetViewUtils.setView(h_destination_address_value, defaultCityName);
				request.setCityId(defaultCityCode);
			}
		}
	}

	/**
	 * 默认个人 无单位
	 */
	private void synchronous_person() {
		boolean check = check_choose_person();
		boolean isPublic = HotelDataCatchManager.getInstance().getDatacatch().isPublic();
		// The guest panel shows only when the travel switch is on and the trip is business.
		if (check && isPublic) {
			SetViewUtils.setVisible(destinationView.findViewById(R.id.travel_public_layout), true);
			SetViewUtils.setVisible(surroundView.findViewById(R.id.travel_public_layout), true);
		} else {
			SetViewUtils.setVisible(destinationView.findViewById(R.id.travel_public_layout), false);
			SetViewUtils.setVisible(surroundView.findViewById(R.id.travel_public_layout), false);
		}
		List<Contact> passList = HotelDataCatchManager.getInstance().getDatacatch().getPerssengerList();
		// A non-empty passenger list in the cache becomes the shown guest names, and tempContacts
		// is refilled from it.
		if (passList.size() > 0) {
			String showValue = format_Contact(passList);
			destination_travel_person_layout.setValue(showValue);
			surround_travel_person_layout.setValue(showValue);
			tempContacts.clear();
			tempContacts.addAll(passList);
		}
		// In business mode with no guest chosen, the logged-in employee from DataCache becomes the
		// default guest, and the travel standard is fetched for the tab that is showing.
		if (tempContacts == null || tempContacts.size() <= 0) {
			// 因公时默认自身
			if (HotelDataCatchManager.getInstance().getDatacatch().isPublic()) {
				ClkMx temp = DataCache.getEmp();
				if (temp != null) {
					HotelDataCatchManager.getInstance().getDatacatch().setEmployeesRank(temp.getErk());
					Contact cont = new Contact();
					destination_travel_person_layout.setValue(temp.getEmn());
					surround_travel_person_layout.setValue(temp.getEmn());
					// 获取差标
					getPersonData(SharedPreferencesUtils.get("loginUserId"), hotel_search_tabstrip.getCurrentPosition());
					cont.setEmpId(temp.getEid());
					cont.setName(temp.getEmn());
					cont.setCct(temp.getCdh());
					cont.setCdh(temp.getCct());
					cont.setCmc(temp.getCnm());
					cont.setRid(temp.getRid());
					cont.setRnm(temp.getRnm());
					cont.setErk(temp.getErk());
					tempContacts.add(cont);
				}
			}
		}

	}

	/**
	 * 差标显示
	 */
	private void synchronous_stand(String show, int type) {
		// Type 0 is the destination page, and any other value is the nearby page, matching the
		// type argument of getPersonData.
		if (type == 0) {
			SetViewUtils.setView(destination_travel_stand_value, show);
		} else {
			SetViewUtils.setView(surround_travel_stand_value, show);
		}
	}

	private void arrow_right_bg(TextView view, int drawable) {
		Drawable right = getResources().getDrawable(drawable);
		// setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
		// set here from its minimum size.
		right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
		view.setCompoundDrawables(null, null, right, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no Intent, such as a picker left with back, changes nothing.
		if (data != null) {
			if (requestCode == JUMP_HOTEL_DATE) {
				String back_date = data.getStringExtra("BACK_DATE_DEPART");// 日历返回的出发时间 如果是往返 也是出发时间
				// A blank date is ignored. Otherwise both the check-out date and the check-in
				// labels are redrawn.
				if (StringUtils.isNotBlank(back_date)) {
					dataCatch.setCheckInDay(back_date);
					synchronous_live_nights();
					synchronous_checkin_date();
				}
			} else if (requestCode == JUMP_HOTEL_CITY) {
				CityContent backcity = (CityContent) data.getSerializableExtra("cityContent");// 城市选择返回
				if (backcity != null) {
					String checkCityName = backcity.getCityName();
					if (StringUtils.isNotBlank(checkCityName)) {
						// The chosen city is saved to preferences before synchronous_city runs,
						// and that method reads the saved history back to set the label and the
						// request's city id.
						SharedPreferencesUtils.setValue("HOTEL_CITY_HISTORY_NAME", checkCityName);
					}
					String cityCode = backcity.getCityCode();
					if (StringUtils.isNotBlank(cityCode)) {
						SharedPreferencesUtils.setValue("HOTEL_CITY_HISTORY_CODE", cityCode);
					}
					synchronous_city();
				}
				// Refreshes the destination page's travel standard for the newly chosen city. This
				// runs even when no city came back.
				getPersonData(HotelDataCatchManager.getInstance().getDatacatch().getEmpId(), 0);
			} else if (requestCode == JUMP_HOTEL_KEY_WORD) {
				String poiName = data.getStringExtra("POINAME");
				String hotelName = data.getStringExtra("HotelName");
				District district = null;
				if (data.getExtras() != null)
					district = (District) data.getExtras().getSerializable("District");
				// Only one keyword kind is applied, in this order: a POI name, then a hotel name,
				// then a district.
				if (StringUtils.isNotBlank(poiName)) {
					destination_keyword_value.setText(poiName);
					request.setHotelName("");
					request.setLocationName("");
					if (StringUtils.isNotBlank(data.getStringExtra("LONGITUDE"))) {
						request.setLongitude(data.getStringExtra("LONGITUDE"));
					}
					if (StringUtils.isNotBlank(data.getStringExtra("LATITUDE")))
						request.setLatitude(data.getStringExtra("LATITUDE"));
					// A POI searches around its coordinates within 5, as type "2". The coordinates
					// are replaced only when the picker returned them.
					request.setRange("5");
					request.setType("2");
					dataCatch.setKeyWordValue(poiName);
				} else if (StringUtils.isNotBlank(hotelName)) {
					request.setLongitude("");
					request.setLatitude("");
					// A hotel name drops the coordinates and the radius and searches by name as
					// type "3".
					request.setType("3");
					request.setRange("");
					request.setHotelName(hotelName);
					request.setLocationName(hotelName);
					dataCatch.setKeyWordValue(hotelName);
				} else if (district != null) {
					// A district supplies its own type and id, and the other request fields are
					// left as they were.
					request.setType(district.getTyp());
					request.setLocationId(district.getId());
					request.setLocationName(district.getNam());
					dataCatch.setKeyWordValue(district.getNam());
				}
				synchronous_keyword();
			} else if (requestCode == JUMP_HOTEL_PERSON) {
				ArrayList<Contact> temp = (ArrayList<Contact>) data.getSerializableExtra("contacts");
				// Only a non-empty result replaces the cached passengers, so an empty result keeps
				// the earlier guests.
				if (temp != null && temp.size() > 0) {
					HotelDataCatchManager.getInstance().getDatacatch().getPerssengerList().clear();
					HotelDataCatchManager.getInstance().getDatacatch().getPerssengerList().addAll(temp);
				}
				Contact minCon = (Contact) data.getSerializableExtra("minCon");
				if (minCon != null) {
					// The returned employee id is stored and used to fetch the travel standard for
					// the tab that is showing, and the rank is stored separately.
					if (StringUtils.isNotBlank(minCon.getEmpId())) {
						HotelDataCatchManager.getInstance().getDatacatch().setEmpId(minCon.getEmpId());
						// 获取差标
						Log.e("当前下标:", hotel_search_tabstrip.getCurrentPosition() + "----------");
						getPersonData(minCon.getEmpId(), hotel_search_tabstrip.getCurrentPosition());
					}
					if (StringUtils.isNotBlank(minCon.getErk()))
						HotelDataCatchManager.getInstance().getDatacatch().setEmployeesRank(minCon.getErk());
				}
			}
		}
	}

	private void refresh_usual_hotel(final String start) {
		// A start of "0" replaces the list and any other value appends a batch. Errors are shown
		// only when the list is still empty, so a failed later batch keeps the hotels already
		// shown.
		new WaitProgressDialog(this).startNetWork(new RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				if (StringUtils.isNotBlank(json)) {
					UsualHotelResponse response = PraseJson.getPraseResponse(json, UsualHotelResponse.class, "res");
					if (response != null) {
						// The pull indicator is stopped only when the response parses. Blank or
						// unparsable JSON leaves it as it is.
						permanentView.onRefreshComplete();
						// The status is turned into text before comparing, so the check does not
						// depend on the status's type.
						if ("0".equals(response.getSts() + "")) {
							usualHotelList = response.getHts();
							if (usualHotelList != null && usualHotelList.size() > 0) {
								if ("0".equals(start)) {
									permanentadapter.setList(get_permanent_data(usualHotelList));
									permanentadapter.notifyDataSetChanged();
								} else {
									permanentadapter.refresh(get_permanent_data(usualHotelList));
								}
							} else {
								if (permanentadapter.getCount() == 0) {
									permanentLayout.showErrorMessage("未查询到数据", 10, "刷  新");
								}
							}
						} else {
							if (permanentadapter.getCount() == 0) {
								permanentLayout.showErrorMessage("未找到相关数据", 10, "刷  新");
							}
						}
					}
				} else {
					if (permanentadapter.getCount() == 0)
						permanentLayout.showErrorMessage("未找到相关数据");
				}
				return null;
			}

			@Override
			public String onRequest() {
				// This local request shadows the activity's HotelListRequest field. It carries
				// only the paging offset, and the offset is set only when non-blank.
				UsualHotelRequest request = new UsualHotelRequest();
				if (StringUtils.isNotBlank(start)) {
					request.setStart(start);
				}
				return new RequestForJson().getUsualhotel(request.toXML());
			}
		});
	}

	/**
	 * Groups hotels by city in the order each city first appears. The map gives lookup and tempStr
	 * keeps that order. For example, hotels in cities X, Y, X give [X: two hotels, Y: one hotel].
	 */
	private List<HotelPermanentItem> get_permanent_data(List<Ht> list) {
		List<HotelPermanentItem> result = new ArrayList<HotelPermanentItem>();
		Map<String, HotelPermanentItem> temp = new HashMap<String, HotelPermanentItem>();
		List<String> tempStr = new ArrayList<String>();
		for (Iterator<Ht> iter = list.iterator(); iter.hasNext();) {
			Ht ht = iter.next();
			if (temp.get(ht.getCit()) == null) {
				HotelPermanentItem item = new HotelPermanentItem();
				item.setCityName(ht.getCit());
				List<Ht> hts = new ArrayList<Ht>();
				hts.add(ht);
				item.setHts(hts);
				tempStr.add(ht.getCit());
				temp.put(ht.getCit(), item);
			} else {
				HotelPermanentItem item = temp.get(ht.getCit());
				item.getHts().add(ht);
			}
		}
		for (Iterator<String> iter = tempStr.iterator(); iter.hasNext();) {
			String str = iter.next();
			if (temp.get(str) != null)
				result.add(temp.get(str));
		}
		return result;
	}

	private void getHotelBaseData() {
		// Runs without a progress dialog. Its result only fills the cache used later by the filter
		// dialog.
		new WaitProgressDialog(this).startNetWorkNoDialog(new RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				if (StringUtils.isNotBlank(json)) {
					HotelBaseDataListResponse response = PraseJson.getPraseResponse(json, HotelBaseDataListResponse.class, "res");
					if (response != null) {
						dataCatch.setBaseData(catcheBaseData(response));
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				return new RequestForJson().getBaseDataList(new HotelBaseDataListRequest().toXML());
			}
		});
	}

	public HotelBaseDataListResponse catcheBaseData(HotelBaseDataListResponse baseData) {
		List<Da> das;
		List<Bd> bds,highbds;
		List<St> str;
		List<Fa> fas;
		// When the list of one kind or the star list is missing, every list starts empty, so the
		// method still returns lists that each hold only the placeholder entry.
		if (baseData == null || baseData.getDas() == null || baseData.getStr() == null) {
			das = new ArrayList<Da>();
			bds = new ArrayList<Bd>();
			highbds = new ArrayList<Bd>();
			str = new ArrayList<St>();
			fas = new ArrayList<Fa>();
		} else {
			das = baseData.getDas();
			// The first entry of the kind list and of the star list is removed, and a local
			// placeholder is put in its place below.
			if (!das.isEmpty()) {
				das.remove(0);
			}
			// Brands are split by two type codes into the simple and high brand lists.
			bds = baseData.getBdsByType("1001402");
			highbds = baseData.getBdsByType("1001404");
			str = baseData.getStr();
			if (!str.isEmpty()) {
				str.remove(0);
			}
			fas = baseData.getFas();
		}

		// Each list gets a "不限" entry at position 0. It is pre-checked only when no real option in
		// that list is checked, so the dialog always shows exactly one default.
		Da da = new Da();
		da.setFun("不限");
		das.add(0, da);
		if (!baseData.get_das_check()) {
			da.setChecked(true);
		}
		Bd bd = new Bd();
		bd.setShn("不限");
		bds.add(0, bd);
		if (!baseData.get_bds_check(bds)) {
			bd.setChecked(true);
		}
		Bd hbd = new Bd();
		hbd.setShn("不限");
		highbds.add(0, hbd);
		if (!baseData.get_bds_check(highbds)) {
			hbd.setChecked(true);
		}
		St st = new St();
		st.setSna("不限");
		str.add(0, st);
		if (!baseData.get_str_check()) {
			st.setChecked(true);
		}
		Fa fa = new Fa();
		fa.setNam("不限");
		fas.add(0, fa);
		if (!baseData.get_fas_check()) {
			fa.setChecked(true);
		}
		// The edited lists are written back into the same response object, which the caller stores
		// in the cache.
		baseData.setSimbds(bds);
		baseData.setHighbds(highbds);
		baseData.setDas(das);
		baseData.setFas(fas);
		baseData.setStr(str);
		return baseData;
	}

	private boolean check_choose_person() {
		// The travel switch value "1" turns on the guest-selection panel for business trips.
		return "1".equals(DataCache.getTravelSwitch());
	}

	private boolean isReservation() {
		if (DataCache.getEmp() != null && StringUtils.isNotBlank(DataCache.getEmp().getIsb()) && !"否".equals(DataCache.getEmp().getIsb()) && StringUtils.isNotBlank(DataCache.getEmp().getBrg())) {
			return true;
		}
		return false;
	}

	/**
	 * 获取差标
	 */
	private void getPersonData(final String memberId, final int type) {
		if (type == 0) {
			// The standard row is hidden and emptied before the request, so a standard from an
			// earlier city or guest is not shown while the lookup runs.
			SetViewUtils.setVisible(destination_travel_stand_lyaout, false);
		} else {
			SetViewUtils.setVisible(surround_travel_stand_layout, false);
		}
		synchronous_stand("", type);
		new WaitProgressDialog(this).startNetWorkNoDialog(new RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				if (StringUtils.isNotBlank(json)) {
					QueryTravelStandardsResponse response = PraseUtils.parseJson(json, QueryTravelStandardsResponse.class, "res");
					if (response != null) {
						// The row is shown only when both fields are non-blank, and it displays
						// the value from getDzh.
						if (StringUtils.isNotBlank(response.getPst()) && StringUtils.isNotBlank(response.getCil())) {
							if (type == 0) {
								SetViewUtils.setVisible(destination_travel_stand_lyaout, true);
							} else {
								SetViewUtils.setVisible(surround_travel_stand_layout, true);
							}
							synchronous_stand(response.getDzh(), type);
						} else {
							if (type == 0) {
								SetViewUtils.setVisible(destination_travel_stand_lyaout, false);
							} else {
								SetViewUtils.setVisible(surround_travel_stand_layout, false);
							}
						}
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				QueryTravelStandardsRequset requestst = new QueryTravelStandardsRequset();
				requestst.setBusinessType("3");
				if (StringUtils.isNotBlank(memberId)) {
					requestst.setLoginUserId(memberId);
				}

				// The nearby tab uses the located city when one exists. Otherwise, and for the
				// destination tab, the request's city id is used.
				if (locacity != null && type == 1) {
					requestst.setArrivalCity(locacity.getCityCode());
				} else {
					requestst.setArrivalCity(request.getCityId());
				}
				return new RequestForJson().queryTravelStandards(requestst.toXML());
			}
		});
	}

	/** 整理提交前的入住人信息 **/
	private void format_passanege() {
		// Rewrites the cache's passenger list in place before submit, and HotelListActivity reads
		// the guests from that list.
		List<Contact> lits = HotelDataCatchManager.getInstance().getDatacatch().getPerssengerList();
		if (HotelDataCatchManager.getInstance().getDatacatch().isPublic()) {
			if (check_choose_person()) {
				// With the switch on, the list is replaced only when the guest bar shows names. An
				// empty bar leaves the cached list unchanged.
				if (StringUtils.isNotBlank(destination_travel_person_layout.getValue())) {
					lits.clear();
					if (tempContacts != null && tempContacts.size() > 0) {
						lits.addAll(tempContacts);
					}
				}

			} else {
				Contact cont = new Contact();
				ClkMx temp = DataCache.getEmp();
				lits.clear();
				if (temp != null) {
					cont.setEmpId(temp.getEid());
					cont.setPhone(temp.getMob());
					cont.setCmc(temp.getCnm());
					cont.setCct(temp.getCct());
					cont.setRid(temp.getRid());
					cont.setName(temp.getEmn());
					cont.setCertType(temp.getCdt());
					// For certificate type "1" or "NI" the number comes from getCdi, and for any
					// other type it comes from getPp.
					if ("1".equals(temp.getCdt()) || "NI".equals(temp.getCdt())) {
						cont.setCertNo(temp.getCdi());
					} else {
						cont.setCertNo(temp.getPp());
					}
				}
				// A contact is added even when no employee is cached, so the list always holds
				// exactly one entry in this branch.
				lits.add(cont);
			}

		} else {
			// 因私 肯定 只有一个人
			Contact cont = new Contact();
			ClkMx temp = DataCache.getEmp();
			lits.clear();
			if (temp != null) {
				cont.setEmpId(temp.getEid());
				cont.setPhone(temp.getMob());
				cont.setCmc(temp.getCnm());
				cont.setCct(temp.getCct());
				cont.setRid(temp.getRid());
				cont.setName(temp.getEmn());
				cont.setCertType(temp.getCdt());
				if ("1".equals(temp.getCdt()) || "NI".equals(temp.getCdt())) {
					cont.setCertNo(temp.getCdi());
				} else {
					cont.setCertNo(temp.getPp());
				}
			}
			lits.add(cont);
		}
	}

	private String format_Contact(List<Contact> list) {
		// Also resets tempContacts to match the list. Names A and B build ",A,B", and the leading
		// comma is cut to give "A,B". An empty list gives "".
		tempContacts.clear();
		String showValue = "";
		for (Contact item : list) {
			showValue = showValue + "," + item.getName();
		}
		tempContacts.addAll(list);
		return showValue.length() > 1 ? showValue.substring(1) : "";
	}

	/**
	 * 获取位置信息
	 */
	private void load_add(final TextView tv) {
		new WaitProgressDialog(this).startNetWorkNoDialog(new RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				if (StringUtils.isNotBlank(json)) {
					NearLocationResponse response = PraseJson.getPraseResponse(json, NearLocationResponse.class, "res");
					if (response != null && "0".equals(response.getSts())) {
						// The address and area text is both shown and saved. Because
						// init_surrounding_widget shows any saved value, later visits skip the
						// lookup until the user taps the location row.
						tv.setText(response.getAdd() + response.getArn());
						SharedPreferencesUtils.setValue("load_address", response.getAdd() + response.getArn());
					} else {
						tv.setText(getString(R.string.hotel_sounding_locaton_error));
						// The error text is saved as well, so it too is shown on later visits
						// without a new lookup.
						SharedPreferencesUtils.setValue("load_address", getString(R.string.hotel_sounding_locaton_error));
					}
				} else {
					// A blank response falls back to the application's stored address, and that
					// address is not saved.
					tv.setText(CrashApplication.address);
				}
				return null;
			}

			@Override
			public String onRequest() {
				NearLocationRequest request = new NearLocationRequest();
				request.setLon(CrashApplication.mlontitude + "");
				request.setLat(CrashApplication.mlatitude + "");
				return new RequestForJson().getNearLocation(request.toXML());
			}
		});
	}

	private void locad_city() {
		// Runs only when the application has non-zero coordinates and no city has been found yet,
		// so a successful lookup is not repeated.
		if (0 != CrashApplication.mlatitude && 0 != CrashApplication.mlontitude && locacity == null) {
			new WaitProgressDialog(this).startNetWorkNoDialog(new RequestCallBackImpl() {

				@Override
				public String onSuccess(String json) {
					if (StringUtils.isNotBlank(json)) {
						LocateCityResponse response = PraseJson.getPraseResponse(json, LocateCityResponse.class, "res");
						if (response != null && "0".equals(response.getSts())) {
							// The returned city id is matched against the local city table with
							// "2". Only a match triggers the travel-standard lookup for the nearby
							// tab.
							locacity = DBTools.select_hotel_city_by_code(response.getCid(), "2");
							if (locacity != null) {
								getPersonData(HotelDataCatchManager.getInstance().getDatacatch().getEmpId(), 1);
							}
						}
					}
					return null;
				}

				@Override
				public String onRequest() {
					return new RequestForJson().locateCity(new LocateCityRequest().toXML());
				}
			});
		}
	}

	/**
	 * 捕捉返回事件按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always goes through goBack and is consumed, so the activity is never simply
		// finished.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void goBack() {
		Intent intent = new Intent(this, IndexActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP returns to an existing IndexActivity and closes the screens
		// above it. The hotel cache is emptied first, so the next search starts from defaults.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		HotelDataCatchManager.getInstance().cleanAll();
		startActivity(intent);
	}
}
