/*
 * Lets the user pick a city for flights, train stations or hotels, chosen by the intent's "type"
 * extra, and returns it to the caller as the "cityContent" extra with result code 100 before
 * finishing. Setup adds header rows to the expandable list: an optional located-city row, search
 * history, hot cities and a divider. It then attaches a CityListAdapter built from the sorted keys
 * of the Initialization city map for that type. Typing in the search box fills a flat result list
 * from the DAO for the current type. Picks made through search, history or hot tiles go through
 * save_history first, which writes nothing for train.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.core.dao.HotelCityDao;
import cn.fenritor.vip.core.dao.TrainCityDao;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.hotel.request.LocateCityRequest;
import cn.fenritor.vip.hotel.response.LocateCityResponse;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.manager.Initialization;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.ScrollViewForGridView;
import cn.fenritor.vip.view.VeSubmitButton;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Fields are filled in onCreate's order: views in initView, data and headers in initData, adapters
 * and listeners in initValue. The location views exist only when initLocationCity adds its header.
 */
@SuppressWarnings("deprecation")
public class CityListActivity  extends BaseAcitivty{
	TopView city_list_topview;
	FrameLayout city_list_search_content;
	ExpandableListView mExpandableListView;
	ListView city_search_list;
	ClearEditText city_search_edit;
	VeSubmitButton city_list_start_location;
	ImageView city_list_location_load;
	/**
	 * Spins the location loader; it is created only in initLocationCity, so onClick and the locate
	 * callback rely on that header having been built.
	 */
	ObjectAnimator ob;
	TextView city_list_current_cityName,current_city_name_tab;
	ScrollViewForGridView hotCityGridView;
	ScrollViewForGridView historyCityGridView;
	ArrayAdapter<String> hotAdapter;
	ArrayAdapter<String> historyAdapter;
	CityContent currentCity;
	CityListAdapter mAdapter;
	/**
	 * Sorted keys of the city map for the current type, handed to CityListAdapter with the map
	 * itself.
	 */
	String[] city_areas;
	/**
	 * Names shown as hot-city tiles; a city with a blank name leaves a null slot at its index.
	 */
	String[] hot_items;
	String[] history_items;
	/**
	 * Maps a displayed name to its full CityContent so a tile click can return the whole record; a
	 * repeated name keeps the last city read.
	 */
	Map<String,CityContent> hotCityDataMap;
	Map<String,CityContent> historyCityDataMap;
	List<CityContent> mCityList;
	/**
	 * Search results; holds a single null entry when a search finds nothing, which the adapter
	 * renders as the no-result row and clicks ignore.
	 */
	List<CityContent> mSearchList;
	ArrayAdapter<CityContent> mSearchAdapter;
	View locationView;
	
	private int type =0;//城市类型 0 飞机、1 火车票 2 酒店 
	/**
	 * City found by the locate request; stays null until a lookup succeeds.
	 */
	CityContent locacity = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list_layout);
		// initView must run first because initData adds headers to the list and may retitle the
		// top view; initValue then needs the adapter that initData builds.
		initView();
		initData();
		initValue();
	}
	private void initData() {
		// Defaults to 0 (flight) when the caller passes no type; only 0, 1 and 2 create mAdapter,
		// which setCurrentCity below uses.
		type = getIntent().getIntExtra("type", 0);
		// May be null; the tile adapters check for null before highlighting a matching name.
		currentCity=(CityContent) getIntent().getSerializableExtra("currentCity");
		mCityList = new ArrayList<CityContent>();
		hotCityDataMap = new HashMap<String, CityContent>();
		historyCityDataMap = new HashMap<String, CityContent>();
		// Each branch adds its header rows before initValue sets the adapter; ListView on older
		// Android versions expects header views to be added before setAdapter.
		switch (type) {
		case 0:{
			initFlightCityData();
			break;
		}
		case 1:{
			city_list_topview.setTitle("站点选择");
			initTrainCityData();
			break;
		}
		case 2:{
			initHotelCityData();
			break;
		}

		}
		mAdapter.setCurrentCity(currentCity);
		mSearchList = new ArrayList<CityContent>();
		// Resource id 0 is never inflated by the base class, because getView is overridden to
		// inflate city_list_item itself.
		mSearchAdapter = new ArrayAdapter<CityContent>(this, 0,mSearchList) {
			@Override
			public View getView(final int position, View convertView,ViewGroup parent) {
				if (convertView == null)
					convertView = LayoutInflater.from(context).inflate(R.layout.city_list_item, null);
				TextView cityName = (TextView)convertView.findViewById(R.id.cityName);
				TextView superCityName = (TextView)convertView.findViewById(R.id.superCityName);
				TextView city_noresult = (TextView)convertView.findViewById(R.id.city_noresult);
				// A null entry is the placeholder added when a search has no hits.
				if (mSearchList.get(position)==null) {
					SetViewUtils.setVisible(cityName, false);
					SetViewUtils.setVisible(superCityName, false);
					SetViewUtils.setVisible(city_noresult, true);
				}else{
					SetViewUtils.setVisible(cityName, true);
					SetViewUtils.setVisible(superCityName, true);
					SetViewUtils.setVisible(city_noresult, false);
					SetViewUtils.setView(cityName, mSearchList.get(position).getCityName());
					SetViewUtils.setView(superCityName, mSearchList.get(position).getSuperCityName());
				}
				convertView.setFocusable(true);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Skips the null placeholder so the no-result row does nothing when
						// tapped.
						if (mSearchList.get(position)!=null) {
							Intent i = new Intent();
							i.putExtra("cityContent", mSearchList.get(position));
							// History is written before setResult and finish; for type 1
							// save_history writes nothing.
							save_history(mSearchList.get(position));
							setResult(100, i);
							CityListActivity.this.finish();
						}
					}
				});
				return convertView;
			}
		};
	}
	private void initFlightCityData() {
		// Sizes the array from the key set, then copies the keys in iteration order; Arrays.sort
		// puts them in natural String order, e.g. {"S","B","C"} becomes {"B","C","S"}.
		city_areas = new String[Initialization.getInstance().getFlightCityData().keySet().size()];
		Iterator<String> iter = Initialization.getInstance().getFlightCityData().keySet().iterator();
		// Headers are added in call order: location, then history, then hot cities followed by the
		// divider.
		initLocationCity();
		factory_history_data(DBTools.select_city_history( new CityContent(), type));
		// Hot cities come from the shared map under "FLIGHT"; a null or empty list adds no hot
		// header.
		factory_hot_data((List) Initialization.getInstance().getHotCityMap().get("FLIGHT"));
		int count = 0;
		while (iter.hasNext()) {
			String temp = iter.next();
			city_areas[count++] = temp;
		}
		Arrays.sort(city_areas);
		mAdapter = new CityListAdapter(this, city_areas, Initialization.getInstance().getFlightCityData());
	}
	
	private void initTrainCityData() {
		city_areas = new String[Initialization.getInstance().getTrainCityData().keySet().size()];
		Iterator<String> iter = Initialization.getInstance().getTrainCityData().keySet().iterator();
		int count = 0;
		while (iter.hasNext()) {
			String temp = iter.next();
			city_areas[count++] = temp;
		}
		Arrays.sort(city_areas);
		mAdapter = new CityListAdapter(this, city_areas, Initialization.getInstance().getTrainCityData());
		// Train history comes from its own query; train has no location header, so history is the
		// first header.
		List<Map<String, Object>> maplist = DBTools.select_traincity_history(new CityContent(), type);
		factory_history_data(maplist);
		// Hot stations are fixed: each zdmcStrs name is paired with the zddmStrs code at the same
		// index.
		List<CityContent> temp = new ArrayList<CityContent>();
		for (int i = 0; i < zdmcStrs.length; i++) {
			CityContent con = new CityContent();
			con.setCityName(zdmcStrs[i]);
			con.setCityCode(zddmStrs[i]);
			temp.add(con);
		}
		factory_hot_data(temp);
	}
	private void initHotelCityData() {
		city_areas = new String[Initialization.getInstance().getHotelCityData().keySet().size()];
		Iterator<String> iter = Initialization.getInstance().getHotelCityData().keySet().iterator();
		int count = 0;
		while (iter.hasNext()) {
			String temp = iter.next();
			city_areas[count++] = temp;
		}
		Arrays.sort(city_areas);
		// Hotel keeps the same header order as flight and reads hot cities under "HOTEL".
		initLocationCity();
		factory_history_data(DBTools.select_city_history( new CityContent(), type));
		factory_hot_data((List) Initialization.getInstance().getHotCityMap().get("HOTEL"));
		mAdapter = new CityListAdapter(this, city_areas, Initialization.getInstance().getHotelCityData());
	}
	
	
	
	private void initView() {
		city_list_topview = (TopView)findViewById(R.id.city_list_topview);
		city_list_search_content = (FrameLayout)findViewById(R.id.city_list_search_content);
		mExpandableListView = (ExpandableListView) findViewById(R.id.city_listView);
		city_search_list = (ListView)findViewById(R.id.city_search_list);
		city_search_edit = (ClearEditText)findViewById(R.id.city_search_edit);
	}

	private void initValue() {
		mExpandableListView.setAdapter(mAdapter);
		mAdapter.setType(type);
		city_search_list.setAdapter(mSearchAdapter);
		// A null indicator removes the default expand arrow from group rows.
		mExpandableListView.setGroupIndicator(null);
		city_search_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
			}
			@Override
			public void afterTextChanged(Editable ed) {
				// Blank or whitespace-only input clears and hides the result list.
				if (StringUtils.isNotBlank(ed.toString())) {
					if(city_search_list.getVisibility()==View.GONE){
						city_search_list.setVisibility(View.VISIBLE);
					}
					// Each change replaces the results with a fresh DAO query for the whole text.
					// For example, typing "南" and then "南京" runs two queries, and the second
					// replaces the first's results.
					switch (type) {
					case 0:{
						mSearchList.clear();
						mSearchList.addAll(FlightCityDao.findCityByWord(ed.toString()));
						break;
					}
					case 1:{
						mSearchList.clear();
						mSearchList.addAll(TrainCityDao.findCityByWord(ed.toString()));
						break;
					}
					case 2:{
						mSearchList.clear();
						mSearchList.addAll(HotelCityDao.findCityByWord(ed.toString()));
						break;
					}
					}
					// An empty result gets one null entry so the list shows a single no-result row
					// instead of nothing.
					if(mSearchList.size()<=0){
						mSearchList.add(null);
					}
				mSearchAdapter.notifyDataSetChanged();
				}else{
					mSearchList.clear();
					mSearchAdapter.notifyDataSetChanged();
					if(city_search_list.getVisibility()==View.VISIBLE){
						city_search_list.setVisibility(View.GONE);
					}
				}
			}
		});
		city_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// Skips the null placeholder row.
				if (mSearchList.get(arg2)!=null) {
					Intent i = new Intent();
					i.putExtra("cityContent", mSearchList.get(arg2));
					save_history(mSearchList.get(arg2));
					setResult(100, i);
					CityListActivity.this.finish();
				}
			}
		});
		
		mExpandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// A header row (location, history, hot cities) is no history entry; its cities
				// take their own clicks.
				if (arg2 < mExpandableListView.getHeaderViewsCount()) {
					return;
				}
				// Positions past the headers are looked up in history_items, and the mapped
				// history city is returned.
				final CityContent c = historyCityDataMap.get(history_items[arg2]);
				Intent i = new Intent();
				i.putExtra("cityContent", c);
				save_history(c);
				setResult(100, i);
				CityListActivity.this.finish();
				
			}
		});
	
	}

	/**
	 * Builds the hot-city header as a grid of name tiles under a titled stub, then adds a "城市列表"
	 * divider row, so the divider directly follows the hot header.
	 */
	private void addHotCityView(final String[] hots){
		View hotCityView = getLayoutInflater().inflate(R.layout.city_grid_layout, null);
		// The ViewStub must be inflated to reach the title TextView; inflating replaces the stub,
		// so this runs once per header view.
		TextView title = (TextView)((ViewStub)hotCityView.findViewById(R.id.city_viewStub)).inflate().findViewById(R.id.city_header);
		title.setTextColor(getResources().getColor(ResourceUtil.getResource(R.color.redorange2)));
		title.setBackgroundColor(0);
		title.setText("热门城市");
		Drawable d =getResources().getDrawable(R.drawable.common_city_07);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so its minimum size
		// is set first.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		title.setCompoundDrawables(null, null, d, null);
		hotCityGridView =(ScrollViewForGridView)hotCityView.findViewById(R.id.city_gridView);
		// Resource id 0 is unused because getView inflates city_grid_item itself; getView reads
		// hot_items, the same array passed in as hots.
		hotAdapter = new ArrayAdapter<String>(this, 0,hots) {

			@Override
			public View getView(int position, View convertView,ViewGroup parent) {
				if (convertView == null) {
					convertView =  getLayoutInflater().inflate(R.layout.city_grid_item, null);
				}
				final TextView tv = (TextView) convertView.findViewById(R.id.city_hot_name);
				tv.setText(hot_items[position]);
				
				// Highlights the tile whose name matches the caller's current city.
				if(currentCity!=null&&currentCity.getCityName().equals(hot_items[position])){
					tv.setBackgroundResource(ResourceUtil.getResource(R.drawable.common_city_11));
				}
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent i = new Intent();
						// Looks up the record by the tile's text, so a name missing from
						// hotCityDataMap sends a null extra.
						i.putExtra("cityContent", hotCityDataMap.get( tv.getText().toString()));
						save_history(hotCityDataMap.get( tv.getText().toString()));
						setResult(100, i);
						CityListActivity.this.finish();
					}
				});
				return convertView;
			}
		};
		hotCityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// This path returns a CityContent holding only the name, unlike the tile listener,
				// which returns the full mapped record.
				CityContent c =new CityContent();
				c.setCityName(hot_items[arg2]);
				Intent i = new Intent();
				i.putExtra("cityContent", c);
				save_history(c);
				setResult(100, i);
				CityListActivity.this.finish();
			}
		});
		hotCityGridView.setAdapter(hotAdapter);
		mExpandableListView.addHeaderView(hotCityView);
		/*****分割线******/
		TextView tv=new TextView(this);
		tv.setText("城市列表");
		tv.setPadding(10, 10, 10, 10);
		title.setTextColor(getResources().getColor(ResourceUtil.getResource(R.color.redorange2)));
		tv.setBackgroundColor(Color.WHITE);
		// Passing false makes the divider row unselectable, so it takes no item clicks.
		mExpandableListView.addHeaderView(tv,null,false);
	}
	
	
	private void addHistoryCityView(){
		// No history header is added when history_items is empty.
		if(history_items.length>0){
		  View historyCityView = getLayoutInflater().inflate(R.layout.city_grid_layout, null);
		TextView title = (TextView)((ViewStub)historyCityView.findViewById(R.id.city_viewStub)).inflate().findViewById(R.id.city_header);
		title.setText("搜索历史");
		title.setTextColor(getResources().getColor(ResourceUtil.getResource(R.color.redorange2)));
		title.setBackgroundColor(0);
		historyCityGridView =(ScrollViewForGridView)historyCityView.findViewById(R.id.city_gridView);
		historyAdapter = new ArrayAdapter<String>(this, 0,history_items) {
			@Override
			public View getView(int position, View convertView,ViewGroup parent) {
				if (convertView == null) {
					convertView =  getLayoutInflater().inflate(R.layout.city_grid_item, null);
				}
				final TextView tv = (TextView) convertView.findViewById(R.id.city_hot_name);
				tv.setText(history_items[position]);
				if(currentCity!=null&&currentCity.getCityName().equals(history_items[position])){
					tv.setBackgroundResource(ResourceUtil.getResource(R.drawable.common_city_11));
				}
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent i = new Intent();
						i.putExtra("cityContent",historyCityDataMap.get( tv.getText().toString()));
						save_history(historyCityDataMap.get( tv.getText().toString()));
						setResult(100, i);
						CityListActivity.this.finish();
					}
				});
				return convertView;
			}
		};
		historyCityGridView.setAdapter(historyAdapter);
		mExpandableListView.addHeaderView(historyCityView);
		}
	}
	
	
	private void initLocationCity() {
		// The location header appears only when both coordinates, turned into strings, read as
		// numbers; otherwise none of the location fields are set.
		if(CommonUtil.isNumeric(CrashApplication.mlatitude+"")&&CommonUtil.isNumeric(CrashApplication.mlontitude+"")){
			locationView = getLayoutInflater().inflate(R.layout.city_list_location_layout, null);
			city_list_current_cityName = (TextView)locationView.findViewById(R.id.city_list_current_cityName);
			city_list_location_load = (ImageView)locationView.findViewById(R.id.city_list_location_load);
			current_city_name_tab= (TextView)locationView.findViewById(R.id.current_city_name_tab);
			current_city_name_tab.setTextColor(getResources().getColor(ResourceUtil.getResource(R.color.redorange)));
			city_list_start_location = (VeSubmitButton)locationView.findViewById(R.id.city_list_start_location);
			city_list_start_location.setTextColor(getResources().getColor(ResourceUtil.getResource(R.color.redorange)));
			city_list_current_cityName.setText("正在定位...");
			city_list_location_load.setVisibility(View.VISIBLE);
			mExpandableListView.addHeaderView(locationView);
			
			// Rotates the loader from 0 to 360 degrees every 500 ms at linear speed; a repeat
			// count of -1 repeats without end until ob.end() in the locate callback.
			ob = ObjectAnimator.ofFloat(city_list_location_load, "rotation",0f, 360f);
			ob.setRepeatCount(-1);
			ob.setInterpolator(new LinearInterpolator());
			ob.setDuration(500);
			ob.start();
			// After 3000 ms the locate request starts, the loader is hidden and the retry button
			// is shown; the callback sets the result text later.
			city_list_location_load.postDelayed(new Runnable() {
				@Override
				public void run() {
					get_loca_city();
					city_list_location_load.setVisibility(View.GONE);
					findViewById(R.id.city_list_start_location).setVisibility(View.VISIBLE);
				}
			}, 3000);
		}
	}

	

	/**
	 * Retry for the location header: hides the button, restarts the spinner and the waiting text,
	 * and sends the locate request again after 3000 ms.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_list_start_location:
			findViewById(R.id.city_list_start_location).setVisibility(View.INVISIBLE);
			city_list_location_load.setVisibility(View.VISIBLE);
			city_list_current_cityName.setText("正在定位...");
			ob.start();
			city_list_location_load.postDelayed(new Runnable() {
				@Override
				public void run() {
					get_loca_city();
					city_list_location_load.setVisibility(View.GONE);
					
				}
			}, 3000);
			break;
		}
	}
	

	/**
	 * Fixed hot-station names; field initializers run before onCreate, so these exist when
	 * initTrainCityData reads them.
	 */
	private String[] zdmcStrs = {"上海", "天津", "汉口", "北京", "成都","长沙", "广州", "合肥", "苏州", "杭州","武昌", "厦门", "南昌", 
			"南京", "沈阳", "太原","武汉", "西安", "重庆", "郑州"};
	/**
	 * Paired by index with zdmcStrs; both arrays hold 20 entries and must keep equal length,
	 * because the loop reads each at the same index.
	 */
	private String[] zddmStrs = { "SHH", "TJP", "HKN", "BJP", "CDW","CSQ", "GZQ", "HFH", "SZH", "HZH", "WCN","XMS", "NCG", "NJH", "SYT", "TYV","WHN", "XAY", "CQW", "ZZF" };

	private void factory_hot_data(List<CityContent> list) {
		// Null or empty input leaves hot_items untouched and adds no header.
		if(list!=null&&list.size()>0){
			hot_items = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				CityContent city = list.get(i);
				if(StringUtils.isNotBlank(city.getCityName())){
					hot_items[i] = city.getCityName();
					hotCityDataMap.put(city.getCityName(), city);
				}
			}
			if(hot_items!=null &&hot_items.length>0){
				addHotCityView(hot_items);	
			}
		}
		
	}
	
	/**
	 * Train picks (type 1) are not written here; flight and hotel picks go to history together
	 * with their type.
	 */
	private void save_history(CityContent city) {
		if(type!=1){
			DBTools.save_city_hitory(city, type);
		}
		
	}

	
	/**
	 * Turns each history row map into a CityContent through DBTools; with no rows, history_items
	 * stays unset and no history header is added.
	 */
	private void factory_history_data(List<Map<String, Object>> maplist) {
		List<CityContent> list = new ArrayList<CityContent>();
		if(maplist!=null && maplist.size()>0){
			for (Map<String, Object> map : maplist) {
				CityContent tempcity = DBTools.formact_citycontent_history(map);
				list.add(tempcity);
			}
		}
		if(list.size()>0){
			history_items = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				CityContent city = list.get(i);
				// A blank name leaves a null slot in history_items at that index.
				if(StringUtils.isNotBlank(city.getCityName())){
					history_items[i] = city.getCityName();
					historyCityDataMap.put(city.getCityName(), city);
				}
			}
			addHistoryCityView();
		}
	}

	private void get_loca_city() {
		// onRequest builds and sends the locate request, and onSuccess receives its JSON text.
		new WaitProgressDialog(this).startNetWorkNoDialog(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				// Stops the spinner whatever the response holds.
				ob.end();
				// Blank JSON changes no text, so the row keeps showing "正在定位...".
				if (StringUtils.isNotBlank(json)) {
					LocateCityResponse response = PraseJson.getPraseResponse(json, LocateCityResponse.class);
					if (response != null) {
						// Status "0" marks success; the lookup then uses the code field that
						// matches the type.
						if ("0".equals(response.getSts())) {
							switch (type) {
							case 0:
								locacity = DBTools.select_flight_city_by_code(response.getSzm(),"common");
								break;
							case 1:
								if(StringUtils.isNotBlank(response.getZdm())) {
									// Uses only the first comma-separated code, e.g. "SHH,HKN"
									// looks up "SHH".
									String[] temp = response.getZdm().split("\\,");
									if(temp!=null && temp.length>0) {
										locacity = DBTools.select_train_city_by_code(temp[0],"2");
									}else {
										locacity = DBTools.select_train_city_by_code(response.getZdm(),"2");
									}
								}
								break;
							case 2:
								locacity = DBTools.select_hotel_city_by_code(response.getCid(),"2");
								break;
							}
							// A lookup that finds no city leaves the text as it was.
							set_loac_view_show(locacity);
						}else {
							city_list_current_cityName.setText("定位失败,请重试!");
						}
					}else {
							city_list_current_cityName.setText("定位失败,请重试!");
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

	/**
	 * Shows the located name and makes the row return that city; this path does not call
	 * save_history.
	 */
	private void set_loac_view_show(final CityContent locacity) {
		if (locacity != null) {
			city_list_current_cityName.setText(locacity.getCityName());
			locationView.findViewById(R.id.city_list_location_layout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					i.putExtra("cityContent", locacity);
					setResult(100, i);
					CityListActivity.this.finish();
				}
			});
		}

	}
}
