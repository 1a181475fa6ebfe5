/*
 * Shows a departure and an arrival city button and keeps each choice as a CityContent tag on its
 * button, which getDepartCityContent and getArriveCityContent hand to the host. The type value
 * given at construction picks the preference keys. Type 0 uses the flight_* and DEFAULT_* keys,
 * type 1 the TRAIN_* keys, and type 2 the HOTEL_* keys with only the departure button shown.
 * onCreateView fills both buttons from stored or built-in cities before onViewCreated wires the
 * clicks. A click opens CityListActivity, and onActivityResult stores the pick, updates the button
 * and calls the host's refreshTravelStandPrice. The swap icon animates the two texts and exchanges
 * the tags, and the noChange flag records which text now sits where.
 */
package cn.fenritor.vip.common.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.AnimatorUtils;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.flight.inter.CommonFragmentInterface;
import cn.fenritor.vip.flight.ui.FlightActivityManger;
import cn.fenritor.vip.ui.CityListActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.voice.VoiceConditions;
import cn.fenritor.vip.view.BarButton;

import org.apache.commons.lang.StringUtils;

/**
 * 机票标准起飞/抵达城市选择
 *
 */
@SuppressLint("NewApi")
public class StartorArriveCityFragment extends Fragment implements View.OnClickListener{
	private BarButton from_city,to_city;
	/**
	 * True until an odd number of swaps. While false, a name picked for one button is written to
	 * the other button's text, matching the texts that change_person animated across.
	 */
	private boolean noChange = true;
	private ImageView backimgviewline;
	private ImageView change_city;
	/**
	 * 0, 1 or 2, read by initDefaultCity, initView and onActivityResult. It is set only by the
	 * two-argument constructor, so the no-argument one leaves it 0.
	 */
	private int type;
	/**
	 * Host callback run after each city pick; it stays null when the fragment is built with the
	 * no-argument constructor.
	 */
	private CommonFragmentInterface fragmentinterface;
	/** For the system to rebuild it after a restart; the host then replaces it with its own. */
	public StartorArriveCityFragment() {
	}

	public StartorArriveCityFragment(int type, CommonFragmentInterface fragmentinterface) {
		super();
		this.type = type;
		this.fragmentinterface = fragmentinterface;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.startorarrivecityfragment, container, false);
		from_city =(BarButton) view.findViewById(R.id.flight_search_from_city);
		to_city =(BarButton) view.findViewById(R.id.flight_search_to_city);
		backimgviewline =(ImageView) view.findViewById(R.id.flight_search_to_city_line);
		change_city =(ImageView) view.findViewById(R.id.flight_search_change_city);
		// Runs before onViewCreated attaches the listeners, so the tags that clicks read already
		// exist by then.
		initDefaultCity();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		from_city.setOnClickListener(this);
		to_city.setOnClickListener(this);
		change_city.setOnClickListener(this);
		initView();
		super.onViewCreated(view, savedInstanceState);
	}

	private void initView() {
		// Type 2 needs one city only, so the arrival button, its divider line and the swap icon
		// are hidden and the first button is relabelled.
		if(type==2){
			from_city.setTitle("出 发 地");
			from_city.setLeftImage(getActivity().getResources().getDrawable(R.drawable.personal_center_15));
			to_city.setVisibility(View.GONE);
			backimgviewline.setVisibility(View.GONE);
			change_city.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null Intent skips all handling, including the host price refresh.
		if (data != null) {
			switch (requestCode) {
			// Request 100 comes from the departure button. The pick is saved under the keys for
			// the current type, which initDefaultCity or setHistoryCity read first on the next
			// creation.
			case 100: {
				CityContent cc = (CityContent) data.getSerializableExtra("cityContent");
				if(type==0){
					SharedPreferencesUtils.put("flight_fromCode", cc.getCityCode());
					SharedPreferencesUtils.put("flight_fromCity", cc.getCityName());
				}else if(type == 1){
					SharedPreferencesUtils.put("TRAIN_HISTORY_CITYNAME", cc.getCityName());
					SharedPreferencesUtils.put("TRAIN_HISTORY_CITYCODE", cc.getCityCode());
				}else if(type == 2){
					SharedPreferencesUtils.put("HOTEL_CITY_HISTORY_NAME", cc.getCityName());
					SharedPreferencesUtils.put("HOTEL_CITY_HISTORY_CODE", cc.getCityCode());
				}
				
				if (cc != null) {
					from_city.setTag(cc);
					// While noChange is false the departure text has been animated away, so the
					// name goes to the arrival button's text instead.
					if (noChange) {
						from_city.setValue(cc.getCityName());
					} else {
						to_city.setValue(cc.getCityName());
					}
				}
				// Calls the host with DataCache.getEmpId() and false after every departure pick.
				fragmentinterface.refreshTravelStandPrice(DataCache.getEmpId(),false);
			}
				break;
			// Request 101 comes from the arrival button; type 2 stores nothing here because it
			// shows no arrival button.
			case 101: {
				CityContent ccc = (CityContent) data.getSerializableExtra("cityContent");
				if(type == 0){
					SharedPreferencesUtils.put("flight_toCode", ccc.getCityCode());
					SharedPreferencesUtils.put("flight_toCity", ccc.getCityName());
				}else if(type == 1){
					SharedPreferencesUtils.put("TRAIN_ARRIVE_CITYNAME", ccc.getCityName());
					SharedPreferencesUtils.put("TRAIN_ARRIVE_CITYCODE", ccc.getCityCode());
				}
				
				if (ccc != null) {
					to_city.setTag(ccc);
					if (noChange) {
						to_city.setValue(ccc.getCityName());
					} else {
						from_city.setValue(ccc.getCityName());
					}
				}
				fragmentinterface.refreshTravelStandPrice(DataCache.getEmpId(),false);
				// Compares the codes in both tags after the update and only shows a toast; the
				// equal cities stay selected.
				if(((CityContent) to_city.getTag()).getCityCode().equals(((CityContent) from_city.getTag()).getCityCode())){
					ToastUtils.Toast_default(getActivity(), "出发城市不能与到达城市相同");
				}
			}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flight_search_from_city:
			Intent intent = new Intent(v.getContext(), CityListActivity.class);
			// The current tag and the type go to CityListActivity; the request code tells
			// onActivityResult which button to update.
			intent.putExtra("currentCity", (CityContent) from_city.getTag());
			intent.putExtra("type", type);
			startActivityForResult(intent, 100);
			break;
		case R.id.flight_search_to_city:
			Intent intent1 = new Intent(v.getContext(), CityListActivity.class);
			intent1.putExtra("currentCity", (CityContent) to_city.getTag());
			intent1.putExtra("type", type);
			startActivityForResult(intent1, 101);
			break;
		case R.id.flight_search_change_city:
			// Animates first, then swaps the tags, so getDepartCityContent returns the former
			// arrival city; no preferences are written on a swap.
			change_person(from_city, to_city);
			CityContent	temp = (CityContent) from_city.getTag();
			from_city.setTag(to_city.getTag());
			to_city.setTag(temp);
			break;
		default:
			break;
		}
	}

	private void change_person(BarButton fromButton, BarButton toButton) {
		if (noChange) {
			// The animator and direction depend on noChange: translateYCity for a swap from the
			// starting layout, translateYCity2 to move the texts back.
			AnimatorUtils.translateYCity(fromButton.getTextView(), true,fromButton.getHeight());
			AnimatorUtils.translateYCity(toButton.getTextView(), false,toButton.getHeight());
		} else {
			AnimatorUtils.translateYCity2(fromButton.getTextView(), false,fromButton.getHeight());
			AnimatorUtils.translateYCity2(toButton.getTextView(), true,toButton.getHeight());
		}
		if (noChange) {
			// Flipping after the animation calls makes the next swap use the other animator pair.
			noChange = false;
		} else {
			noChange = true;
		}
	}
	private void initDefaultCity() {
		// Adds the host Activity to FlightActivityManger on every view creation, whatever the
		// type.
		FlightActivityManger.getInstance().addActivity(getActivity());
		// Type 0 uses the DEFAULT_* keys, else Wuhan with FlightComms.START_CITY. The arrival is
		// fixed, and setHistoryCity then replaces either side with stored flight_* values.
		if (type == 0) {
			String defaultCityName = SharedPreferencesUtils.get("DEFAULT_CITYNAME");
			String defaultCityCode = SharedPreferencesUtils.get("DEFAULT_CITYCODE");
			if (StringUtils.isNotBlank(defaultCityName) && StringUtils.isNotBlank(defaultCityCode)) {
				from_city.setValue(defaultCityName);
				from_city.setCode(defaultCityCode);
			} else {
				from_city.setValue("武汉");
				from_city.setCode(FlightComms.START_CITY);
			}
			to_city.setCode(FlightComms.TO_CITY);
			to_city.setValue("北京首都");
			setHistoryCity();
		} else if(type == 1){
			//出发城市名称
			String historyCityName = SharedPreferencesUtils.get("TRAIN_HISTORY_CITYNAME");
			String historyCityCode = SharedPreferencesUtils.get("TRAIN_HISTORY_CITYCODE");
			// Type 1 tries TRAIN_HISTORY_*, then TRAIN_DEPAIT_*, then the built-in city; a blank
			// name or code moves on to the next source.
			if(StringUtils.isNotBlank(historyCityName)  && StringUtils.isNotBlank(historyCityCode)){
				from_city.setCode(historyCityCode);
				from_city.setValue(historyCityName);
			}else{
				String cityName = SharedPreferencesUtils.get("TRAIN_DEPAIT_CITYNAME");
				String cityCode = SharedPreferencesUtils.get("TRAIN_DEPAIT_CITYCODE");
				if(StringUtils.isNotBlank(cityName) && StringUtils.isNotBlank(cityCode)){
					from_city.setCode(cityCode);
					from_city.setValue(cityName);
				}else{
					from_city.setValue("武汉");
					from_city.setCode("WHN");
				}
			}

			// The type 1 arrival comes from the TRAIN_ARRIVE_* keys that onActivityResult writes,
			// else from the built-in city.
			String cityName_to = SharedPreferencesUtils.get("TRAIN_ARRIVE_CITYNAME");
			String cityCode_to = SharedPreferencesUtils.get("TRAIN_ARRIVE_CITYCODE");
			if(StringUtils.isNotBlank(cityName_to) && StringUtils.isNotBlank(cityCode_to)){
				to_city.setValue(cityName_to);
				to_city.setCode(cityCode_to);
			}else{
				to_city.setValue("北京");
				to_city.setCode("BJP");
			}
		}else if(type == 2){
			//酒店历史城市
			String checkCityName = SharedPreferencesUtils.get("HOTEL_CITY_HISTORY_NAME");
			String checkCityCode = SharedPreferencesUtils.get("HOTEL_CITY_HISTORY_CODE");
			// Type 2 tries the HOTEL_CITY_HISTORY_* keys written by onActivityResult, then
			// HOTEL_CITY_DEFAULT_*, then the built-in code and name.
			if(StringUtils.isNotBlank(checkCityName) && StringUtils.isNotBlank(checkCityCode)){
				from_city.setCode(checkCityCode);
				from_city.setValue(checkCityName);
			}else{
				//酒店默认城市
				String dafaultCityName = SharedPreferencesUtils.get("HOTEL_CITY_DEFAULT_NAME");
				String dafaultCityCode = SharedPreferencesUtils.get("HOTEL_CITY_DEFAULT_CODE");
				if(StringUtils.isNotBlank(dafaultCityName) && StringUtils.isNotBlank(dafaultCityCode)){
					from_city.setCode(dafaultCityCode);
					from_city.setValue(dafaultCityName);
				}else{
					from_city.setCode("10458");
					from_city.setValue("武汉");
				}
			}
		}

		// Tags are built from each button's final value and code, so they match whichever source
		// won. For type 2 no tag is set on to_city.
		CityContent from = new CityContent();
		from.setCityName(from_city.getValue());
		from.setCityCode(from_city.getCode());
		from_city.setTag(from);
		if(type != 2){//如果是酒店，是没有to_city的
			CityContent to = new CityContent();
			to.setCityName(to_city.getValue());
			to.setCityCode(to_city.getCode());
			to_city.setTag(to);
		}
	}

	public void setHistoryCity() {
		// A side is replaced only when both its code and name are neither empty nor the text
		// "null"; a side that fails keeps the values set before.
		if ("".equals(SharedPreferencesUtils.get("flight_fromCode")) == false
				&& "".equals(SharedPreferencesUtils.get("flight_fromCity")) == false
				&& "null".equals(SharedPreferencesUtils.get("flight_fromCode")) == false
				&& "null".equals(SharedPreferencesUtils.get("flight_fromCity")) == false) {
			from_city.setCode(SharedPreferencesUtils.get("flight_fromCode"));
			from_city.setValue(SharedPreferencesUtils.get("flight_fromCity"));
		}
		if ("".equals(SharedPreferencesUtils.get("flight_toCode")) == false
				&& "".equals(SharedPreferencesUtils.get("flight_toCity")) == false
				&& "null".equals(SharedPreferencesUtils.get("flight_toCode")) == false
				&& "null".equals(SharedPreferencesUtils.get("flight_toCity")) == false) {
			to_city.setCode(SharedPreferencesUtils.get("flight_toCode"));
			to_city.setValue(SharedPreferencesUtils.get("flight_toCity"));
		}
	}
	
	public CityContent getDepartCityContent(){
		// Reads the tag, so the result reflects picks, voice input and swaps made since creation.
		return (CityContent)from_city.getTag();
	}
	
	public CityContent getArriveCityContent(){
		return (CityContent)to_city.getTag();
	}
	/**
	 * 语音识别结果展示
	 * @param conditions
	 */
	public void refreshVoiceViewShow(VoiceConditions conditions) {
		if (conditions != null) {
			// Each side applies only when its recognised code is non-blank, so a result with only
			// a destination leaves the departure untouched.
			if (StringUtils.isNotBlank(conditions.getFromCityCode())) {
				CityContent from = new CityContent();
				from.setCityName(conditions.getFromCity());
				from.setCityCode(conditions.getFromCityCode());
				from_city.setTag(from);
				if (noChange) {
					from_city.setValue(from.getCityName());
				} else {
					to_city.setValue(from.getCityName());
				}
				// The departure is persisted only for type 0.
				if(type == 0){
					SharedPreferencesUtils.put("flight_fromCode", from.getCityCode());
					SharedPreferencesUtils.put("flight_fromCity", from.getCityName());
				}else if(type == 1){
					
				}else if(type == 2){
					
				}
				
			}

			if (StringUtils.isNotBlank(conditions.getToCityCode())) {
				CityContent to = new CityContent();
				to.setCityName(conditions.getToCity());
				to.setCityCode(conditions.getToCityCode());
				to_city.setTag(to);
				if (noChange) {
					to_city.setValue(to.getCityName());
				} else {
					from_city.setValue(to.getCityName());
				}
				// The arrival is written to the flight_to* keys whatever the type.
				SharedPreferencesUtils.put("flight_toCode", to.getCityCode());
				SharedPreferencesUtils.put("flight_toCity", to.getCityName());
			}
		}
	}
}
