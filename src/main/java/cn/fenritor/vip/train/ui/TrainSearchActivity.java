/*
 * Runs the train ticket search screen. Departure and arrival city buttons are filled from saved
 * preferences or fixed defaults, and past searches are listed from DBTools. City and date pickers
 * return through onActivityResult under request codes 100 to 102. A picked city goes into the
 * button's tag as a CityContent, and its name goes into the button's text. The isChange flag
 * records whether the swap animation has crossed the two text views. Submitting, or a successful
 * voice query, validates the input, copies the tagged cities into the shared TrainQueryRequest,
 * saves preferences and opens TrainListActivity with that request.
 */
package cn.fenritor.vip.train.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.utils.AppInfoUtils;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.AnimatorUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.adapter.TrainHistoryCityAdapter;
import cn.fenritor.vip.train.request.TrainQueryRequest;
import cn.fenritor.vip.train.response.HistoryCity;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.CityListActivity;
import cn.fenritor.vip.ui.TravelApprovalApplyOrderDetailActivityChangs;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.voice.VoiceConditions;
import cn.fenritor.vip.ui.voice.VoiceDialog;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.BarButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class TrainSearchActivity extends BaseAcitivty implements
		View.OnClickListener {
	/**
	 * The city each button stands for is the CityContent in its tag, not its text; while isChange
	 * is false a city's name is shown on the other button.
	 */
	private BarButton from_city;
	private BarButton to_city;
	private BarButton from_date;
	private ImageView trainSearch_city_change;
	TopView topview;
	/**
	 * Created once in initData and then changed in place by the date picker, the travel-type
	 * toggle, submit and voice results; the same instance is put into every TrainListActivity
	 * intent.
	 */
	private TrainQueryRequest trainQueryRequest;
	/**
	 * True while both text views are in their original places; change_person inverts it on each
	 * swap, so it alternates with every tap on the swap icon.
	 */
	public boolean isChange = true;
	private ListView hotel_keyword_history_list;
	private LinearLayout train_historycity_layout;
	private TrainHistoryCityAdapter cityAdapter;
	
	private BarButton h_destination_travel_type_layout;
	private BarButton h_destination_travel_person_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trian_search_layout);
		// initData must run first because initValue writes the date into trainQueryRequest;
		// initHistoryCity needs cityAdapter, which initView creates.
		initData();
		initView();
		initValue();
		initHistoryCity();
	}
	public void myClick(View v){
		startActivity(new Intent(this, TravelApprovalApplyOrderDetailActivityChangs.class));
	}
	private void initData() {
		trainQueryRequest = new TrainQueryRequest();
		// Registers this screen with the TrainActivityManger singleton.
		TrainActivityManger.getInstance().addActivity(this);
	}

	public void initView() {
		from_city = (BarButton) findViewById(R.id.trainSearch_from_city);
		to_city = (BarButton) findViewById(R.id.trainSearch_to_city);
		from_date = (BarButton) findViewById(R.id.trainSearch_date_start);
		trainSearch_city_change = (ImageView) findViewById(R.id.trainSearch_city_change);
		h_destination_travel_type_layout=(BarButton) findViewById(R.id.h_destination_travel_type_layout);
		// The arrow starts with the table_on image, the same image the type toggle shows when it
		// switches to 因公.
		h_destination_travel_type_layout.getArrow().setImageResource(ResourceUtil.getResource(R.drawable.table_on));
		h_destination_travel_person_layout=(BarButton) findViewById(R.id.h_destination_travel_person_layout);
		train_historycity_layout = (LinearLayout) findViewById(R.id.train_historycity_layout);
		ImageButton train_search_voice = (ImageButton)findViewById(R.id.train_search_voice);
		train_search_voice.setImageResource(ResourceUtil.getResource(R.drawable.plane_g_30));
		train_search_voice.setOnClickListener(this);
		
		String compid = SharedPreferencesUtils.get(PropertiesUtil.COMPID);
		// For this one company id from preferences the voice search button is hidden.
		if("SHHBSL".equals(compid)){
			SetViewUtils.setVisible(train_search_voice,false);
		}
		hotel_keyword_history_list = (ListView) findViewById(R.id.train_historycity_list);
		cityAdapter = new TrainHistoryCityAdapter(this);
		hotel_keyword_history_list.setAdapter(cityAdapter);
		topview = (TopView)findViewById(R.id.train_search_topview);
		topview.setRightButtonBg(R.drawable.plane_g_03);
		// The top bar's right button dials the phone number stored under PropertiesUtil.PHONE.
		topview.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				AppInfoUtils.call(SharedPreferencesUtils.get(PropertiesUtil.PHONE), TrainSearchActivity.this);
			}
		});
	}

	private void initValue() {
		initDefaultCity();
		// The same date string goes into the request and, formatted by getHotelDate, into the date
		// button, so what is shown matches what is sent.
		trainQueryRequest.setTrainDate(DateUtils.getYesterdayDate(-1));
		from_date.setValue(CommonUtil.getHotelDate(DateUtils.getYesterdayDate(-1), false));
		h_destination_travel_person_layout.setOnClickListener(this);
		h_destination_travel_type_layout.setOnClickListener(this);

		trainSearch_city_change.setOnClickListener(this);
		findViewById(R.id.travel_public_layout).setVisibility(View.GONE);

	}

	/**
	 * Departure comes from the TRAIN_HISTORY keys written on submit, then from the TRAIN_DEPAIT
	 * keys written by voice search, then from the fixed 武汉 default; a source counts only if both
	 * name and code are non-blank.
	 */
	private void initDefaultCity() {
		String historyCityName = SharedPreferencesUtils
				.get("TRAIN_HISTORY_CITYNAME");
		String historyCityCode = SharedPreferencesUtils
				.get("TRAIN_HISTORY_CITYCODE");
		CityContent fromCity = new CityContent();
		CityContent toCity = new CityContent();
		if (StringUtils.isNotBlank(historyCityName)
				&& StringUtils.isNotBlank(historyCityCode)) {
			fromCity.setCityName(historyCityName);
			fromCity.setCityCode(historyCityCode);
			from_city.setTag(fromCity);
			from_city.setCode(historyCityCode);
			from_city.setValue(historyCityName);
		} else {
			String cityName = SharedPreferencesUtils.get("TRAIN_DEPAIT_CITYNAME");
			String cityCode = SharedPreferencesUtils.get("TRAIN_DEPAIT_CITYCODE");
			if (StringUtils.isNotBlank(cityName)
					&& StringUtils.isNotBlank(cityCode)) {
				fromCity.setCityName(cityName);
				fromCity.setCityCode(cityCode);
				from_city.setTag(fromCity);
				from_city.setCode(cityCode);
				from_city.setValue(cityName);
			} else {
				fromCity.setCityName("武汉");
				fromCity.setCityCode("WHN");
				from_city.setTag(fromCity);
				from_city.setValue("武汉");
				from_city.setCode("WHN");
			}
		}
		// Arrival has a single preference source, written by both submit and voice search, with 北京
		// as the default.
		String cityName_to = SharedPreferencesUtils.get("TRAIN_ARRIVE_CITYNAME");
		String cityCode_to = SharedPreferencesUtils.get("TRAIN_ARRIVE_CITYCODE");
		if (StringUtils.isNotBlank(cityName_to)
				&& StringUtils.isNotBlank(cityCode_to)) {
			toCity.setCityName(cityName_to);
			toCity.setCityCode(cityCode_to);
			to_city.setTag(toCity);
			to_city.setValue(cityName_to);
			to_city.setCode(cityCode_to);
		} else {
			toCity.setCityName("北京");
			toCity.setCityCode("BJP");
			to_city.setTag(toCity);
			to_city.setValue("北京");
			to_city.setCode("BJP");
		}
	}

	public void initHistoryCity() {
		// A blank HistoryCity is passed to DBTools as the query template, and the returned rows
		// are turned into list items.
		factory_history_data(DBTools.select_historycity_List(new HistoryCity()));
	}

	// 把所有本类型数据取出将其对象化
	private void factory_history_data(List<Map<String, Object>> maplist) {
		List<HistoryCity> list = new ArrayList<HistoryCity>();
		// A null or empty result leaves the list empty, so the history layout is hidden instead of
		// showing an empty list.
		if (maplist != null && maplist.size() > 0) {
			for (Map<String, Object> map : maplist) {
				HistoryCity tempcity = DBTools.formact_historycity_list(map);
				list.add(tempcity);
			}
		}

		if (list.size() > 0) {
			SetViewUtils.setVisible(train_historycity_layout, true);
			cityAdapter.refresh(list);
		} else {
			SetViewUtils.setVisible(train_historycity_layout, false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a search saved just before opening the results screen appears
		// when the user comes back.
		initHistoryCity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.trainSearch_from_city: {
			Intent intent1 = new Intent(v.getContext(), CityListActivity.class);
			// The current tag is passed so the picker can show the selected city; the result
			// arrives in onActivityResult under code 100.
			intent1.putExtra("currentCity", (CityContent) from_city.getTag());
			intent1.putExtra("type", 1);
			doActivityForResult(intent1, 100);
			break;
		}
		case R.id.trainSearch_to_city: {
			Intent intent2 = new Intent(v.getContext(), CityListActivity.class);
			intent2.putExtra("currentCity", (CityContent) to_city.getTag());
			intent2.putExtra("type", 1);
			doActivityForResult(intent2, 101);
			break;
		}
		case R.id.trainSearch_city_change: {
			// Example: from 武汉 to 北京 with isChange true. The texts animate across, isChange
			// becomes false and the tags swap, so from_city's tag is now 北京. Picking a new
			// departure then updates from_city's tag, and its name is written to to_city, whose
			// text now sits in the departure slot.
			change_person(from_city, to_city, isChange);
			Object temp = from_city.getTag();
			from_city.setTag(to_city.getTag());
			to_city.setTag(temp);
			break;
		}
		case R.id.trainSearch_date_start: {
			Intent intent3 = new Intent(v.getContext(), CalendarActivity.class);
			Bundle bundle = new Bundle();
			// The upper date limit is computed from today's short date and DataCache's train date
			// count, and the current request date is passed so the calendar opens on it.
			bundle.putString("maxDate", VeDate.getNextDay(
					VeDate.getStringDateShort(),
					(DataCache.getTrainDateCount())));
			bundle.putString("DATE", trainQueryRequest.getTrainDate());
			bundle.putString("TITEL_VALUE", "出发日期");
			intent3.putExtras(bundle);
			doActivityForResult(intent3, 102);
			break;
		}
		case R.id.train_search_submit: {
			if (checkInput()) {
				CityContent from = (CityContent) from_city.getTag();
				trainQueryRequest.setFromCityName(from.getCityName());
				trainQueryRequest.setFromStation(from.getCityCode());
				// These TRAIN_HISTORY keys take precedence in initDefaultCity on the next launch.
				SharedPreferencesUtils.setValue("TRAIN_HISTORY_CITYNAME", from.getCityName());
				SharedPreferencesUtils.setValue("TRAIN_HISTORY_CITYCODE", from.getCityCode());
				CityContent to = (CityContent) to_city.getTag();
				trainQueryRequest.setToCityName(to.getCityName());
				trainQueryRequest.setToStation(to.getCityCode());
				SharedPreferencesUtils.setValue("TRAIN_ARRIVE_CITYNAME", to.getCityName());
				SharedPreferencesUtils.setValue("TRAIN_ARRIVE_CITYCODE", to.getCityCode());

				HistoryCity historyCity = new HistoryCity();
				historyCity.setCityCode(from.getCityCode());
				historyCity.setCityName(from.getCityName());
				historyCity.setDdCityCode(to.getCityCode());
				historyCity.setDdCityName(to.getCityName());
				historyCity.setDeptDate(trainQueryRequest.getTrainDate());
				// Stores the route and date; the next initHistoryCity call shows it in the history
				// list.
				DBTools.save_hitorycity(historyCity);
				Intent i = new Intent(v.getContext(), TrainListActivity.class);
				i.putExtra("trainQueryRequest", trainQueryRequest);
				doActivity(i, false);
			}
			break;
		}
		case R.id.train_search_voice :
			VoiceDialog d = new VoiceDialog(this, 2);
			d.setVoiceResultListener(voiceResultListener);
			d.showVoiceDialog();
			break;
		case R.id.h_destination_travel_type_layout:
			// Toggles between 因公 and 因私 and keeps the request's public flag in step; any value
			// other than 因公 switches to 因公.
			if(h_destination_travel_type_layout.getValue().equals("因公")){
				h_destination_travel_type_layout.setValue("因私");
				h_destination_travel_type_layout.getArrow().setImageResource(R.drawable.table_off);
				trainQueryRequest.setPublic(false);
			}else{
				h_destination_travel_type_layout.setValue("因公");
				h_destination_travel_type_layout.getArrow().setImageResource(ResourceUtil.getResource(R.drawable.table_on));
				trainQueryRequest.setPublic(true);
			}
			break;
		default:
			break;
		}
	}
	VoiceDialog.VoiceResultListener voiceResultListener = new VoiceDialog.VoiceResultListener() {
		
		@Override
		public void onSuccess(VoiceConditions conditions) {
			// A city is applied only when the voice result has a non-blank code; its name follows
			// the same crosswise rule as picker results while isChange is false.
			if(StringUtils.isNotBlank(conditions.getFromCityCode())){
				CityContent fromCity=new CityContent();
				fromCity.setCityCode(conditions.getFromCityCode());
				fromCity.setCityName(conditions.getFromCity());
				from_city.setTag(fromCity);
				if(isChange){
					from_city.setValue(conditions.getFromCity());
				}else{
					to_city.setValue(conditions.getFromCity());
				}
			}
			if(StringUtils.isNotBlank(conditions.getToCityCode())){
				CityContent toCity=new CityContent();
				toCity.setCityCode(conditions.getToCityCode());
				toCity.setCityName(conditions.getToCity());
				to_city.setTag(toCity);
				if(isChange){
					to_city.setValue(conditions.getToCity());
				}else{
					from_city.setValue(conditions.getToCity());
				}
			}
			// The date is applied only when recognised; otherwise the earlier request date stays.
			if(StringUtils.isNotBlank(conditions.getDate())){
				from_date.setText(CommonUtil.getHotelDate(conditions.getDate(),false));
				trainQueryRequest.setTrainDate(conditions.getDate());
			}
			// Voice results go straight to the result list when validation passes; the tag null
			// check guards the casts below.
			if(checkInput()){
				if (from_city.getTag()!= null && to_city.getTag()!= null) {
					CityContent from = (CityContent) from_city.getTag();
					trainQueryRequest.setFromCityName(from.getCityName());
					trainQueryRequest.setFromStation(from.getCityCode());
					// These TRAIN_DEPAIT keys are read by initDefaultCity only when the
					// TRAIN_HISTORY keys are blank.
					SharedPreferencesUtils.setValue("TRAIN_DEPAIT_CITYNAME", from.getCityName());
					SharedPreferencesUtils.setValue("TRAIN_DEPAIT_CITYCODE", from.getCityCode());
					CityContent to = (CityContent) to_city.getTag();
					trainQueryRequest.setToCityName(to.getCityName());
					trainQueryRequest.setToStation(to.getCityCode());
					SharedPreferencesUtils.setValue("TRAIN_ARRIVE_CITYNAME", to.getCityName());
					SharedPreferencesUtils.setValue("TRAIN_ARRIVE_CITYCODE", to.getCityCode());
					Intent i = new Intent(TrainSearchActivity.this, TrainListActivity.class);
					i.putExtra("trainQueryRequest", trainQueryRequest);
					doActivity(i, false);
				}
			}
			
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker that returns no Intent leaves the tags, texts and request unchanged.
		if (data != null) {
			switch (requestCode) {
			case 100:
				CityContent cc = (CityContent) data.getSerializableExtra("cityContent");
				// Only the tag decides which city is searched; isChange only decides which
				// button's text shows the name.
				if (cc != null) {
					from_city.setTag(cc);
					if (isChange){
						from_city.setValue(cc.getCityName());
					} else {
						to_city.setValue(cc.getCityName());
					}
				}
				break;
			case 101:
				CityContent ccc = (CityContent) data.getSerializableExtra("cityContent");
				if (ccc != null) {
					to_city.setTag(ccc);
					if (isChange){
						to_city.setValue(ccc.getCityName());
					} else {
						from_city.setValue(ccc.getCityName());
					}
				}
				break;
			case 102:
				String back_date = data.getStringExtra("BACK_DATE_DEPART");
				// A blank returned date is ignored, keeping the previous date in both the request
				// and the button.
				if(StringUtils.isNotBlank(back_date)) {
					trainQueryRequest.setTrainDate(back_date);
					from_date.setValue(CommonUtil.getHotelDate(back_date,false));
					
				}
				break;

			default:
				break;
			}
		}
	}

	private boolean checkInput() {
		// For business travel the traveller field must no longer show the vip_walk_people prompt
		// text; if it does, that same text is shown as a toast and input is rejected.
		if(trainQueryRequest.isPublic()){
			String value = h_destination_travel_person_layout.getValue();
			if(getString(R.string.vip_walk_people).equals(value)){
				ToastUtils.Toast_default(this, getString(R.string.vip_walk_people));
				return false;
			}
		}
			// Compares the displayed names, not the codes. Example: both buttons read 武汉, so a
			// toast appears and false is returned. A blank departure name skips this check and
			// passes.
			if (StringUtils.isNotBlank(from_city.getValue()) 
					&& from_city.getValue().equals(to_city.getValue())) {
			ToastUtils.Toast_default(this, "出发站和到达站不能相同!");
		} else{

			return true;
		}
		return false;
	}

	public void change_person(BarButton fromButton,
			BarButton toButton, boolean isDown) {
		// isChange always ends up as the opposite of the flag passed in; the onClick caller passes
		// the current isChange.
		isChange = !isDown;
		// When the texts are in place, translateYCity moves both by their button heights; when
		// they are already crossed, translateYCity2 moves them back.
		if (isDown) {
			AnimatorUtils.translateYCity(fromButton.getTextView(), true,
					fromButton.getHeight());
			AnimatorUtils.translateYCity(toButton.getTextView(), false,
					toButton.getHeight());
		} else {
			AnimatorUtils.translateYCity2(toButton.getTextView(), true,
					toButton.getHeight());
			AnimatorUtils.translateYCity2(fromButton.getTextView(), false,
					fromButton.getHeight());
		}
	}

	/**
	 * These accessors only read or replace the fields; a replaced button gets no listeners or tag
	 * from this class.
	 */
	public BarButton getFrom_city() {
		return from_city;
	}

	public void setFrom_city(BarButton from_city) {
		this.from_city = from_city;
	}

	public BarButton getTo_city() {
		return to_city;
	}

	public void setTo_city(BarButton to_city) {
		this.to_city = to_city;
	}

	public TrainQueryRequest getTrainQueryRequest() {
		return trainQueryRequest;
	}

	public BarButton getFrom_date() {
		return from_date;
	}

	public void setFrom_date(BarButton from_date) {
		this.from_date = from_date;
	}

}
