/*
 * Lets the user choose a hotel search keyword from three tabs: free-text POI search with stored
 * history, a district grid and a business-area grid. onCreate reads the intent extras, binds the
 * shared views, then init_visapage opens the tab chosen by the "type" extra. Typing in the search
 * box starts a POI request on a worker thread. The reply reaches the main-thread Handler tagged
 * with a random version, so only the newest search updates the list. District data is fetched on a
 * worker thread until a successful response is cached, and any choice goes back to the caller with
 * result code 100 before finish().
 */
package cn.fenritor.vip.hotel.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.hotel.adapter.HotelPOIAdapter;
import cn.fenritor.vip.hotel.entity.Poi;
import cn.fenritor.vip.hotel.request.HotelPoiListRequest;
import cn.fenritor.vip.hotel.request.HotelPoiXzqSqRequest;
import cn.fenritor.vip.hotel.response.District;
import cn.fenritor.vip.hotel.response.HotelPoiListResponse;
import cn.fenritor.vip.hotel.response.HotelXzqSqResponse;
import cn.fenritor.vip.view.ScrollViewForGridView;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.voice.VoiceConditions;
import cn.fenritor.vip.ui.voice.VoiceDialog;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.ToolButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang.StringUtils;

public class HotelKeyWordActivity extends BaseAcitivty {
	private HotelPoiXzqSqRequest xzqsqlRequest;
	/**
	 * Cached district response, written on a worker thread and read on the main thread;
	 * get_xzqsq_data skips the network call while it holds sts "0".
	 */
	private HotelXzqSqResponse hotelXzqSqResponse;
	private ScrollView xzqscrollView;
	private ScrollView sqscrollView;
	private ToolButton hotel_keyword_toolbutton;
	/**
	 * Built only when the matching response list is non-empty; otherwise it stays null and its
	 * grid receives a null adapter.
	 */
	private ArrayAdapter<District> xzqAdapter;
	private ArrayAdapter<District> sqAdapter;
	private ScrollViewForGridView hotel_screening_xzq_gridview;
	private ScrollViewForGridView hotel_screening_sq_gridview;

	private TopView hotel_keyword_topview;
	// 具体定位poi
	private HotelPoiListRequest poiListRequest;
	/**
	 * These four default to "" so later equals and isBlank checks never meet null; init_intentVal
	 * replaces a value only when its extra is non-blank.
	 */
	private String cityId = "";
	private String keywordValue = "";
	/**
	 * "", "2" and "3" open the POI tab, "1" opens tab 1 (districts) and "0" opens tab 2 (business
	 * areas).
	 */
	private String type = "";
	/**
	 * A district or business area whose getId equals this id is drawn highlighted in the grids.
	 */
	private String id = "";
	/**
	 * Bound lazily by init_poi_layout, so it and the other POI-tab views below stay null until the
	 * POI tab is first shown.
	 */
	private ClearEditText hotel_keyword_search_layout_editview;
	private HotelPOIAdapter adapter;
	private ListView hotel_keyword_poi_list;
	private LinearLayout hotel_keyword_poi_layout;
	// 输入提示布局
	private LinearLayout hotel_keyword_poi_search_layout;
	private LinearLayout hotel_keyword_poi_search_nodata_layout;
	private TextView hotel_keyword_poi_layout_names;
	private LinearLayout hotel_keyword_history_list_layout;
	private ListView hotel_keyword_history_list;
	private HotelPOIAdapter hisAdapter;

	/**
	 * Shared listener for the voice button and the row that searches for the typed text as a hotel
	 * name.
	 */
	private OnClickListener btn_ocl = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hotel_keyword_search_layout_voicelayout:
				VoiceDialog vd = new VoiceDialog(HotelKeyWordActivity.this, 4);
				vd.setVoiceResultListener(voiceResultListener);
				vd.showVoiceDialog();
				break;
			case R.id.hotel_keyword_poi_search_nodata_layout:
				// 输入搜索按钮
				Poi poi = new Poi();
                poi.setCid(cityId);
                poi.setPnm(hotel_keyword_search_layout_editview.getText().toString());
                poi.setType("3");
                DBTools.hotel_poi_insert(poi, "3");

				Intent intent = new Intent().setClass(context, HotelSearchActivity.class);
				intent.putExtra("HotelName", hotel_keyword_search_layout_editview.getText().toString());
				setResult(100, intent);
				finish();
				break;

			default:
				break;
			}

		}
	};
	/**
	 * Loading spinner shown inside the search box by get_Poi_data; Handler messages 1 and 2
	 * replace it with the normal search icon.
	 */
	AnimationDrawable animationDrawable;
	/**
	 * Writes the voice result (taken from getErrMsg) into the search box, which fires the
	 * TextWatcher and so starts a search like typed input.
	 */
	VoiceDialog.VoiceResultListener voiceResultListener = new VoiceDialog.VoiceResultListener() {

		@Override
		public void onSuccess(VoiceConditions v) {
			hotel_keyword_search_layout_editview.setText(v.getErrMsg());
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_keyword_layout);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Order matters: init_visapage reads type and cityId from the extras, and it needs the
		// layouts and tool button that init_widget binds.
		init_intentVal();
		init_widget();
		init_visapage();
	}

	private void init_intentVal() {
		if (StringUtils.isNotBlank(getIntent().getStringExtra("CityId"))) {
			cityId = getIntent().getStringExtra("CityId");
		}
		if (StringUtils.isNotBlank(getIntent().getStringExtra("keywordValue"))) {
			keywordValue = getIntent().getStringExtra("keywordValue");
		}
		if (StringUtils.isNotBlank(getIntent().getStringExtra("type"))) {
			type = getIntent().getStringExtra("type");
		}
		if (StringUtils.isNotBlank(getIntent().getStringExtra("id"))) {
			id = getIntent().getStringExtra("id");
		}
	}

	/**
	 * Chooses the first visible tab from the type extra; any other non-blank value shows nothing
	 * until a tab is tapped.
	 */
	private void init_visapage() {
		if (StringUtils.isBlank(type) || "2".equals(type) || "3".equals(type)) {

			get_poi_data(0);

		} else if ("1".equals(type)) {

			get_xzqsq_data(1);

		} else if ("0".equals(type)) {
			get_xzqsq_data(2);

		}
	}

	/**
	 * Binds the views shared by all tabs; views used only by the POI tab are bound later in
	 * init_poi_layout.
	 */
	private void init_widget() {
		hotel_keyword_topview = (TopView) findViewById(R.id.hotel_keyword_topview);
		adapter = new HotelPOIAdapter(this);
		hisAdapter = new HotelPOIAdapter(this);
		hotel_keyword_poi_layout_names = (TextView) findViewById(R.id.hotel_keyword_poi_layout_names);
		init_top_view();
		LinearLayout hotel_keyword_search_layout_voicelayout = (LinearLayout) findViewById(R.id.hotel_keyword_search_layout_voicelayout);
		ImageView hotel_keyword_search_layout_voice = (ImageView) findViewById(R.id.hotel_keyword_search_layout_voice);
		hotel_keyword_search_layout_voice.setImageResource(ResourceUtil.getResource(R.drawable.plane_g_30));
		String compid = SharedPreferencesUtils.get(PropertiesUtil.COMPID);
		// The voice entry is hidden for one specific company id read from shared preferences.
		if ("SHHBSL".equals(compid)) {
			SetViewUtils.setVisible(hotel_keyword_search_layout_voicelayout, false);
		}
		hotel_keyword_search_layout_voicelayout.setOnClickListener(btn_ocl);

		hotel_keyword_poi_layout = (LinearLayout) findViewById(R.id.hotel_keyword_poi_layout);
		xzqscrollView = (ScrollView) findViewById(R.id.xzqscrollView);
		sqscrollView = (ScrollView) findViewById(R.id.sqscrollView);

		hotel_screening_xzq_gridview = (ScrollViewForGridView) findViewById(R.id.hotel_screening_xzq_gridview);
		hotel_screening_sq_gridview = (ScrollViewForGridView) findViewById(R.id.hotel_screening_sq_gridview);

		hotel_keyword_toolbutton = (ToolButton) findViewById(R.id.hotel_keyword_toolbutton);
		init_toolbutton(hotel_keyword_toolbutton);

	}

	/**
	 * Tabs are added in the order POI, districts, business areas, so they take indexes 0, 1 and 2;
	 * the switch treats the clicked view's id as that index.
	 */
	public void init_toolbutton(ToolButton tool) {
		tool.addTextTab(getResources().getString(R.string.vip_keyword_poi));
		tool.addTextTab(getResources().getString(R.string.vip_keyword_xzq));
		tool.addTextTab(getResources().getString(R.string.vip_keyword_sq));
		tool.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case 0:
					get_poi_data(0);
					break;
				case 1:
					get_xzqsq_data(1);
					break;
				case 2:
					get_xzqsq_data(2);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Binds the POI-tab views, attaches both adapters and installs the TextWatcher; get_poi_data
	 * runs it only once, when the list has no adapter yet.
	 */
	public void init_poi_layout()

	{
		hotel_keyword_search_layout_editview = (ClearEditText) findViewById(R.id.hotel_keyword_search_layout_editview);
		hotel_keyword_history_list_layout = (LinearLayout) findViewById(R.id.hotel_keyword_history_list_layout);
		hotel_keyword_history_list = (ListView) hotel_keyword_history_list_layout.findViewById(R.id.hotel_keyword_history_list);
		hotel_keyword_history_list.setAdapter(hisAdapter);
		hotel_keyword_poi_search_layout = (LinearLayout) findViewById(R.id.hotel_keyword_poi_search_layout);
		hotel_keyword_poi_search_nodata_layout = (LinearLayout) hotel_keyword_poi_search_layout.findViewById(R.id.hotel_keyword_poi_search_nodata_layout);
		hotel_keyword_poi_list = (ListView) hotel_keyword_poi_search_layout.findViewById(R.id.hotel_keyword_poi_list);
		hotel_keyword_poi_list.setAdapter(adapter);
		hotel_keyword_search_layout_editview.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Searches only when the untrimmed text has at least two characters: "a" shows
				// history, "ab" searches. " a" has length 2, so it searches for the trimmed "a".
				if (StringUtils.isNotBlank(s.toString())) {
					if (s.length() > 1) {
                        get_Poi_data(s.toString().trim());
                    } else {
                        show_history_pro();
                    }
				} else {
					show_history_pro();
				}
			}

		});

		// Must run after the bindings above, because show_history_pro dereferences these layouts.
		show_history_pro();
		hotel_keyword_poi_search_nodata_layout.setOnClickListener(btn_ocl);
	}

	public void init_setvalue() {
		// Pre-fills the box with the passed keyword, but only for the POI entry types, not when
		// the caller opened a district tab.
		if (StringUtils.isNotBlank(keywordValue) && !"1".equals(type) && !"0".equals(type)) {
			SetViewUtils.setView(hotel_keyword_search_layout_editview, keywordValue);
		}
	}

	private void init_top_view() {
		// The right-hand text clears all stored history; the null check covers the case where the
		// POI tab, and so the history list, was never bound.
		hotel_keyword_topview.setRighttext("清除历史");
		hotel_keyword_topview.setDobutton(new TopView.Dobutton() {

			@Override
			public void execute() {
				delete_keyword_all();
				if (hotel_keyword_history_list_layout != null) {
					show_history_pro();
				}
			}
		});

	}

	// poi
	public void get_poi_data(int type) {
		// The parameter type shadows the field; it is only the tab index used for visibility.
		if (hotel_keyword_poi_list == null || hotel_keyword_poi_list.getAdapter() == null) {
			init_poi_layout();
			init_setvalue();
		}
		setVislayout(type);

	}

	public void get_xzqsq_data(int tab) {
		// Selects the tab and shows its container first, so the grid appears at once even while
		// data is still loading.
		hotel_keyword_toolbutton.setCurrentItem(tab);
		setVislayout(tab);
		// A failed or unparsable reply posts nothing, so the grids stay empty and the next switch
		// to either tab fetches again.
		if (hotelXzqSqResponse == null || !"0".equals(hotelXzqSqResponse.getSts())) {
			new Thread() {
				@Override
				public void run() {
					xzqsqlRequest = new HotelPoiXzqSqRequest();
					xzqsqlRequest.setCityId(cityId);
					xzqsqlRequest.setNeedType("0,1");
					RequestForJson requestForJson = new RequestForJson();
					String returnJson = requestForJson.getDistrict(xzqsqlRequest.toXML());
					hotelXzqSqResponse = PraseUtils.parseJson(returnJson, HotelXzqSqResponse.class);
					if (hotelXzqSqResponse != null && "0".equals(hotelXzqSqResponse.getSts())) {
						Message msg = new Message();
						msg.what = 3;
						msg.obj = hotelXzqSqResponse;
						handler.sendMessage(msg);
					}
				}
			}.start();
		}
	}
	

	/**
	 * Exactly one container is visible: 0 shows the POI layout, 1 the district scroll view, 2 the
	 * business-area scroll view.
	 */
	private void setVislayout(int type) {
		SetViewUtils.setVisible(hotel_keyword_poi_layout, type == 0);
		SetViewUtils.setVisible(xzqscrollView, type == 1);
		SetViewUtils.setVisible(sqscrollView, type == 2);
	}

	/**
	 * Hides history, shows the results area with a "查找包含…的酒店" label for the term, starts the
	 * spinner, then fetches matching POIs on a worker thread.
	 */
	private void get_Poi_data(final String poiname) {
		SetViewUtils.setVisible(hotel_keyword_history_list_layout, false);
		SetViewUtils.setVisible(hotel_keyword_poi_search_nodata_layout, true);
		SetViewUtils.setVisible(hotel_keyword_poi_search_layout, true);
		SetViewUtils.setVisible(findViewById(R.id.tv2), true);

		hotel_keyword_poi_layout_names.setText("查找包含“" + poiname + "”的酒店");
		Drawable drawable = getResources().getDrawable(R.drawable.search_loading_anim);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		hotel_keyword_search_layout_editview.setCompoundDrawables(drawable, null, null, null);
		animationDrawable = (AnimationDrawable) hotel_keyword_search_layout_editview.getCompoundDrawables()[0];
		animationDrawable.start();
        // Each search draws a tag from 0 to 999 and stores it in dateversion, so the Handler
        // ignores replies tagged by an earlier search.
        final int random = new Random().nextInt(1000);
        dateversion = random;

		new Thread() {
			@Override
			public void run() {
				poiListRequest = new HotelPoiListRequest();
				poiListRequest.setCityId(cityId);
				// The query is read from the search box when the thread runs, not taken from
				// poiname.
				poiListRequest.setValue(hotel_keyword_search_layout_editview.getText().toString().trim());
				RequestForJson requestForJson = new RequestForJson();
				String returnJson = requestForJson.poiList(poiListRequest.toXML());
				HotelPoiListResponse poiListResponse = PraseUtils.parseJson(returnJson, HotelPoiListResponse.class);
				// A null response, a status other than "0" or an empty list all post a no-data
				// message with this search's tag, so the spinner is always replaced.
				if (poiListResponse != null) {
					if ("0".equals(poiListResponse.getSts())) {
						List<Poi> list = poiListResponse.getPos();
						if (list != null && list.size() > 0) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = list;
	                        msg.arg1 = random;
							handler.sendMessage(msg);
						} else {
							noData(random);
						}
					} else {
						noData(random);
					}
				} else {
					noData(random);
				}
			}
		}.start();
	}

    /**
     * Tag of the newest POI search; set on the main thread by get_Poi_data and compared in the
     * Handler.
     */
    private int dateversion = 0;
	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread: what 1 carries POI results, 2 means no data, 3 carries districts.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
                // A reply whose arg1 differs from dateversion belongs to an older search and is
                // dropped, spinner included.
                if(msg.arg1 == dateversion) {
                    Drawable drawable = getResources().getDrawable(R.drawable.search_bar_icon_normal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    hotel_keyword_search_layout_editview.setCompoundDrawables(drawable, null, null, null);
                    List<Poi> poislist = (List<Poi>) msg.obj;
                    if (poislist.size() > 0) {
                        adapter.refresh(poislist);
                    } else {
                        noData();
                    }
                }
			} else if (msg.what == 2) {
				if (msg.arg1 == dateversion) {
					Drawable drawable = getResources().getDrawable(R.drawable.search_bar_icon_normal);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					hotel_keyword_search_layout_editview.setCompoundDrawables(drawable, null, null, null);
					// Clears the result list; the no-data row shown by get_Poi_data stays,
					// offering to search for the typed text.
					adapter.refresh(new ArrayList<Poi>());
				}
            } else if (msg.what == 3) {
				HotelXzqSqResponse hotelXzqSqResp = (HotelXzqSqResponse) msg.obj;
				List<District> dis = hotelXzqSqResp.getDis();
				List<District> bus = hotelXzqSqResp.getBus();
				if (dis != null && dis.size() > 0) {
					initXzqAdapter(dis);
				}
				if (bus != null && bus.size() > 0) {
					initSqAdapter(bus);
				}
				// Both grids are assigned even when an adapter was not built, which leaves that
				// grid without an adapter.
				hotel_screening_xzq_gridview.setAdapter(xzqAdapter);
				hotel_screening_sq_gridview.setAdapter(sqAdapter);

			}
		}
	};

	/**
	 * Draws districts as text cells, green when checked or matching id. A click marks only that
	 * entry checked, adds it as the District extra to this activity's own intent and returns it
	 * with code 100.
	 */
	public void initXzqAdapter(final List<District> datas) {
		xzqAdapter = new ArrayAdapter<District>(context, R.layout.hotel_star_price_item, datas) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.hotel_star_price_item, null);
				}
				((TextView) convertView).setText(datas.get(position).getNam());
				((TextView) convertView).setTextColor(Color.BLACK);
				((TextView) convertView).setHeight(getResources().getDimensionPixelSize(R.dimen.dp_40));
				District dt = datas.get(position);
				if (dt.isCheck() || id.equals(dt.getId())) {
					convertView.setBackgroundColor(getResources().getColor(ResourceUtil.getResourceHn(R.color.green_)));
				} else {
					convertView.setBackgroundColor(0xffdedede);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						for (int i = 0; i < datas.size(); i++) {
							if (i == position) {
								if (!datas.get(position).isCheck()) {
									datas.get(position).setCheck(true);
								}
							} else {
								if (datas.get(i).isCheck()) {
									datas.get(i).setCheck(false);
								}
							}
						}
						// getIntent() is the launching intent, so its extras such as CityId and
						// type go back to the caller together with District.
						getIntent().putExtra("District", (Serializable) datas.get(position));
						((Activity) context).setResult(100, getIntent());
						((Activity) context).finish();
						xzqAdapter.notifyDataSetChanged();
					}
				});
				return convertView;
			}
		};
	}

	/**
	 * Same cell drawing and click handling as initXzqAdapter, but for the business-area list and
	 * sqAdapter.
	 */
	public void initSqAdapter(final List<District> datas) {
		sqAdapter = new ArrayAdapter<District>(context, R.layout.hotel_star_price_item, datas) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.hotel_star_price_item, null);
				}
				((TextView) convertView).setText(datas.get(position).getNam());
				((TextView) convertView).setTextColor(Color.BLACK);
				((TextView) convertView).setHeight(getResources().getDimensionPixelSize(R.dimen.dp_40));
				District dt = datas.get(position);
				if (dt.isCheck() || id.equals(dt.getId())) {
					convertView.setBackgroundColor(getResources().getColor(ResourceUtil.getResourceHn(R.color.green_)));
				} else {
					convertView.setBackgroundColor(0xffdedede);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						for (int i = 0; i < datas.size(); i++) {
							if (i == position) {
								if (!datas.get(position).isCheck()) {
									datas.get(position).setCheck(true);
								}
							} else {
								if (datas.get(i).isCheck()) {
									datas.get(i).setCheck(false);
								}
							}
						}
						getIntent().putExtra("District", (Serializable) datas.get(position));
						((Activity) context).setResult(100, getIntent());
						((Activity) context).finish();
						sqAdapter.notifyDataSetChanged();

					}
				});
				return convertView;
			}
		};
	}

	/**
	 * Uses the current dateversion, so the Handler always accepts this no-data message.
	 */
	public void noData() {
		noData(dateversion);
	}

	/**
	 * Posts message 2 tagged with the given search version; the Handler acts on it only if that
	 * version is still current.
	 */
	private void noData(int version) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = "没有查询到数据";
		msg.arg1 = version;
		handler.sendMessage(msg);
	}

	/**
	 * Static, so it needs no activity instance; it delegates to DBTools to delete the stored POI
	 * history.
	 */
	public static void delete_keyword_all() {
		DBTools.delete_Hotel_Poi_History();
	}

	/**
	 * Shows stored history for the current city and shows the clear-history text only if history
	 * exists. With no history, the list is hidden and the row that searches for the typed text is
	 * shown instead.
	 */
	private void show_history_pro() {
		hotel_keyword_poi_search_layout.setVisibility(View.GONE);
		SetViewUtils.setVisible(findViewById(R.id.tv2), false);
		hotel_keyword_poi_search_nodata_layout.setVisibility(View.GONE);
		hotel_keyword_history_list_layout.setVisibility(View.VISIBLE);
		SetViewUtils.setVisible(hotel_keyword_poi_search_nodata_layout, false);
		List<Poi> templist = get_history_data();
		if (templist != null && templist.size() > 0) {
			hotel_keyword_topview.getRightText().setVisibility(View.VISIBLE);
			hisAdapter.refresh(templist);
		} else {
			hotel_keyword_topview.getRightText().setVisibility(View.GONE);
			hotel_keyword_poi_search_nodata_layout.setVisibility(View.VISIBLE);
			hotel_keyword_history_list_layout.setVisibility(View.GONE);
		}

	}

	/**
	 * Converts the city's history rows into Poi objects. name, cityId, city and type are read
	 * without null checks, so each row must contain them. A blank type becomes "2", and
	 * coordinates are set only when present.
	 */
	private List<Poi> get_history_data() {
		List<Poi> poisList = new ArrayList<Poi>();
		List<Map<String, Object>> list = DBTools.select_Hotel_Poi_History(cityId);
		for (Map<String, Object> map : list) {
			Poi poi = new Poi();
			poi.setPnm(map.get("name").toString());
			poi.setCid(map.get("cityId").toString());
			poi.setCnm(map.get("city").toString());
			poi.setType(StringUtils.isNotBlank(map.get("type").toString()) ? map.get("type").toString() : "2");
			if (map.get("longitude") != null) {
				poi.setLon(map.get("longitude").toString());
			}
			if (map.get("latitude") != null) {
				poi.setLat(map.get("latitude").toString());
			}
			poisList.add(poi);
		}
		return poisList;
	}

}
