/*
 * Drives a flight search form covering departure and arrival city, departure and return dates, one
 * way or round trip, cabin classes, business or private trip and travelers. On submit it stores a
 * FlightSearchRequest in the static DataCache and opens FlightListActivity. City, calendar and
 * traveler screens are started for result with codes 100 to 103 and REQUEST, and onActivityResult
 * writes their answers into the buttons' tags, their text and DataCache. The CityContent held in
 * each city button's tag is what gets searched, while the displayed text can be visually swapped.
 * initView must run before initDefaultCity, which reads the dates initView puts in DataCache.
 */
package cn.fenritor.vip.flight.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.utils.AppInfoUtils;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.SimpleFileReadAndWrite;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.AnimatorUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.LundarAndSolar;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.flight.request.FlightSearchRequest;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.CityListActivity;
import cn.fenritor.vip.ui.ToBookRangeActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.voice.VoiceConditions;
import cn.fenritor.vip.ui.voice.VoiceDialog;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.BarButton;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.ToolButton;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class FlightSearchActivity extends BaseAcitivty implements View.OnClickListener{

	/**
	 * Request code for the traveler picker; it has to differ from the city and date codes 100 to
	 * 103 handled in onActivityResult.
	 */
	public static final int REQUEST=35;
	
	TopView mTopView;
	ToolButton mToolButton;
	/**
	 * Container of the traveler row and the travel-policy panel; its height is set by setHeight
	 * and animated by the business/private toggle.
	 */
	LinearLayout travel_public_layout;
	/**
	 * The city buttons keep the CityContent to search in their tag, set in initDefaultCity and on
	 * every city result; their displayed value may belong to the other slot while noChange is
	 * false.
	 */
	BarButton from_city;
	BarButton to_city;
	BarButton from_date;
	BarButton to_date;
	ImageView change_city;
	SubmitButton submit;
	BarButton person_layout;
	BarButton type_layout;
	BarButton flight_search_cabin;
	ImageButton flight_search_voice;
	/**
	 * Travel-policy panel inside travel_public_layout; its measured height feeds setHeight.
	 */
	RelativeLayout stand_layout;
	TextView h_destination_travel_stand_view;
	
	/**
	 * 温馨提示控件
	 */
	LinearLayout flight_wxts_layout;
	/**
	 * 温馨提示内容
	 */
	TextView flight_wxts_val; 
	/**
	 * 舱位控件下坐标轴
	 */
	private Set<Integer> currentIndexs = new HashSet<Integer>();
	
	/**
	 * Default departure and return dates computed in initView and copied into DataCache, which
	 * holds the live values from then on.
	 */
	String startDate = null;
	String arriveDate = null;
	/**
	 * When true, onResume rewrites both date labels from DataCache and clears it. onClick clears
	 * it so a return from a picker keeps the labels, and SubmitClick sets it so a return from the
	 * results redraws them.
	 */
	boolean flag = true;
	/**
	 * Created once in initView and reused by every submit, which overwrites its cities and cabin
	 * filter.
	 */
	FlightSearchRequest flightSearchRequest;
	/**
	 * Last policy value read from the travel-policy response, restored into
	 * DataCache.recommentType when the trip type is toggled back to business.
	 */
	int recommentTypes = 0;
	
	/**
	 * Flipped by each swap. While false, the two city text views sit in each other's slot, so a
	 * departure result is written into to_city's text and an arrival result into from_city's.
	 */
	private boolean noChange=true;//未主动交换城市
	
	/**
	 * Height in pixels of the travel-policy panel, measured once in the pre-draw listener set up
	 * in initView.
	 */
	int heights=0;
	/**
	 * Current target height of travel_public_layout; it starts at the dp_50 dimension and is
	 * recomputed by setHeight.
	 */
	int travel_height = 0;
	boolean canChange = true;
	
	
	/**
	 * The cabin selection starts as index 0, the all-classes entry, which matches the label
	 * onResume shows when no cabin codes are cached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_search_layout);
		initView();
		initDefaultCity();
		initValue();
		currentIndexs.add(0);
	}
	
	private void initView(){
		travel_public_layout = (LinearLayout)findViewById(R.id.travel_public_layout);
		mTopView = (TopView)findViewById(R.id.flight_screening_topview);
		mToolButton = (ToolButton)findViewById(R.id.flight_search_toolbutton);
		type_layout = (BarButton)findViewById(R.id.h_destination_travel_type_layout);
		flight_search_cabin = (BarButton)findViewById(R.id.flight_search_cabin);
		stand_layout = (RelativeLayout)findViewById(R.id.h_destination_travel_stand_layout);
		h_destination_travel_stand_view = (TextView)findViewById(R.id.h_destination_travel_stand_view);
		person_layout = (BarButton)findViewById(R.id.h_destination_travel_person_layout);
		from_city = (BarButton)findViewById(R.id.flight_search_from_city);
		to_city = (BarButton)findViewById(R.id.flight_search_to_city);
		from_date = (BarButton)findViewById(R.id.flight_search_from_date);
		to_date = (BarButton)findViewById(R.id.flight_search_to_date);
		change_city = (ImageView)findViewById(R.id.flight_search_change_city);
		submit = (SubmitButton)findViewById(R.id.submit);
		flight_search_voice=(ImageButton) findViewById(R.id.flight_search_voice);
		flight_search_voice.setImageResource(ResourceUtil.getResource(R.drawable.plane_g_30));
		/**
		 * 温馨提示控件
		 */
		flight_wxts_layout=(LinearLayout) findViewById(R.id.flight_wxts_layout);
		flight_wxts_val=(TextView) findViewById(R.id.flight_wxts_val);
		
		ImageView h_destination_travel_stand_icon = (ImageView)findViewById(R.id.h_destination_travel_stand_icon);
		h_destination_travel_stand_icon.setBackgroundResource(ResourceUtil.getResource(R.drawable.hotel_03));
		/**
		 * 指定企业时隐藏机票语音按钮  添加订机票温馨提示
		 */
		String compid=SharedPreferencesUtils.get(PropertiesUtil.COMPID);
		// For the company id SHHBSL the voice search button is hidden and the notice panel is
		// shown, with the stored customer phone added to the notice only when it is not blank.
		if("SHHBSL".equals(compid)){
			SetViewUtils.setVisible(flight_search_voice,false);
			String phone=SharedPreferencesUtils.get(PropertiesUtil.PHONE);
			if(StringUtils.isNotBlank(phone)){
				flight_wxts_val.setText("温馨提示:\n预订国际机票请拨打客服热线"+phone);
			}
			SetViewUtils.setVisible(flight_wxts_layout, true);
		}
		
		
		flight_search_voice.setOnClickListener(this);

		
		person_layout.setOnClickListener(this);
		type_layout.setOnClickListener(this);
		from_city.setOnClickListener(this);
		to_city.setOnClickListener(this);
		from_date.setOnClickListener(this);
		to_date.setOnClickListener(this);

		type_layout.getArrow().setImageResource(ResourceUtil.getResource(R.drawable.table_on));
		// The traveler row shows its arrow and responds to taps only when
		// FlightComms.isReservation() is true.
		SetViewUtils.setVisible(person_layout.getArrow(), FlightComms.isReservation());
		person_layout.setClickable(FlightComms.isReservation());
		flightSearchRequest = new FlightSearchRequest();
		// Departure defaults to tomorrow, or to three days ahead when today falls in the Spring
		// Festival window; the return date is set to one day after departure.
		startDate = VeDate.getNextDay(VeDate.getStringDateShort(), "1");
		if(check_data_Spring_Festival()){
			startDate = VeDate.getNextDay(VeDate.getStringDateShort(), "3");
		}
		arriveDate = VeDate.getNextDay(startDate, "1");
		DataCache.setStartDate(startDate);
		DataCache.setArriveDate(arriveDate);
		travel_height = getResources().getDimensionPixelOffset(R.dimen.dp_50);
		stand_layout.setVisibility(View.VISIBLE);
		// The panel is made visible so it gets laid out. On its first pre-draw the listener
		// removes itself, records the height, hides the panel again and starts the policy lookup
		// for the logged-in user. Returning false cancels that frame's drawing.
		stand_layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){

			@Override
			public boolean onPreDraw() {
				stand_layout.getViewTreeObserver().removeOnPreDrawListener(this);   
				heights = stand_layout.getHeight();
				stand_layout.setVisibility(View.GONE);
				getTravelPassenger(SharedPreferencesUtils.get("loginUserId"),false);
				return false;
			}});
	}

	private void initValue(){
		mTopView.setRightButtonBg(R.drawable.plane_g_03);
		// The top bar's right button dials the stored customer phone.
		mTopView.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				//right
				AppInfoUtils.call(SharedPreferencesUtils.get(PropertiesUtil.PHONE),FlightSearchActivity.this);
			}
		});
		mToolButton.addTextTab(getResources().getString(R.string.flight_search_one_way));
		mToolButton.addTextTab(getResources().getString(R.string.flight_search_go_back));
		mToolButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A clicked tab with id 0 is handled as one way: the return row and its divider
				// are hidden, and the voice button comes back unless the company id is SHHBSL.
				if(v.getId()==0){
					to_date.setVisibility(View.GONE);
					findViewById(R.id.flight_search_to_date_line).setVisibility(View.GONE);
					DataCache.setRangType(0);
					SetViewUtils.setVisible(flight_search_voice, !"SHHBSL".equals(SharedPreferencesUtils.get(PropertiesUtil.COMPID)));
					
				}else{
					// Any other tab is round trip. It hides voice search and, without a toast,
					// moves the return date to the day after departure when the current pair fails
					// DateUtils.CheckDates.
					to_date.setVisibility(View.VISIBLE);
					findViewById(R.id.flight_search_to_date_line).setVisibility(View.VISIBLE);
					DataCache.setRangType(1);
					flight_search_voice.setVisibility(View.GONE);
					upFromAndToDate(false);
				}
				
			}
		});
		
		// When a logged-in employee is cached, they become the single default traveler, and their
		// id and rank become the values used for policy lookups.
		if(DataCache.getEmp()!=null){
			Contact contact = new Contact();
			contact.setName(DataCache.getEmp().getEmn());
			contact.setCertType(DataCache.getEmp().getCdt());
			contact.setCertNo(DataCache.getEmp().getCdi());
			contact.setEmpId(DataCache.getEmp().getEid());
			contact.setPhone(DataCache.getEmp().getMob());
			contact.setCct(DataCache.getEmp().getCdh());
			contact.setCmc(DataCache.getEmp().getCnm());
			contact.setRid(DataCache.getEmp().getRid());
			contact.setRnm(DataCache.getEmp().getRnm());
			contact.setErk(DataCache.getEmp().getErk());
			
			List<Contact> cons = new ArrayList<Contact>();
			cons.add(contact);
			DataCache.setFlightContacts(cons);
			
			DataCache.setEmpId(DataCache.getEmp().getEid());
			DataCache.setEmpLv(DataCache.getEmp().getErk());
		}
		
		// The traveler and policy area stays visible only for a business search with the travel
		// switch set to "1" and an employee present; otherwise it is hidden.
		if(DataCache.getEmp()!=null&&"1".equals(DataCache.travelSwitch)&&DataCache.searchType==0){
			person_layout.setValue(DataCache.getEmp().getEmn());
		}else{
			travel_public_layout.setVisibility(View.GONE);
		}
		Log.v("", "DataCache.travelSwitch="+DataCache.travelSwitch+" DataCache.travelStandard="+DataCache.travelStandard);
		
		SimpleFileReadAndWrite.delFile("/VETRIP/FLIGHT_LOG.txt",20,this);
	}

	/**
	 * Runs again after each return from a child screen. It refreshes the date labels only when
	 * flag allows and rebuilds the cabin label from DataCache.getCws().
	 */
	@Override
	protected void onResume() {
		super.onResume();
		DataCache.setTypes(0);
		if(flag){
			from_date.setValue(CommonUtil.getHotelDate(DataCache.getStartDate(), false));
			to_date.setValue(CommonUtil.getHotelDate(DataCache.getArriveDate(), false));
			flag = false;
		}
		//舱位
		if(!DataCache.getCws().isEmpty()){
			// Each cached code is looked up in cabinItems_key, and its label is taken from
			// cabinItems at the same index. For indices 1 and 2 the text is cabinItems[1] plus ","
			// plus cabinItems[2] plus ",", and the last comma is cut. The order follows the
			// HashSet, not the tap order.
			Set<Integer> set = new HashSet<Integer>();
			StringBuffer sb = new StringBuffer();
			for(String code : DataCache.getCws()){//重置缓存时
				int index = ArrayUtils.indexOf(OrderUtils.cabinItems_key, code);
				set.add(index);
				sb.append(OrderUtils.cabinItems[index]).append(",");
			}
			// The dialog opens with these indices checked.
			currentIndexs = set;
			String str = sb.toString();
			str = str.substring(0, str.length()-1);
			flight_search_cabin.setValue(str);
		}else{
			// With no cached codes the label shows the all-classes entry at index 0.
			flight_search_cabin.setValue(OrderUtils.cabinItems[0]);
		}
	}
	
	/**
	 * 设置初始城市
	 */
	private void initDefaultCity() {
		// Picks the departure city from the stored default when both its name and code are
		// non-blank, otherwise from a built-in name and FlightComms.START_CITY. setHistoryCity may
		// then override both cities with the last searched ones.
		FlightActivityManger.getInstance().addActivity(this);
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
		// Reads the dates initView stored in DataCache, so initView has to run first.
		from_date.setValue(CommonUtil.getHotelDate(DataCache.getStartDate(), false));
		to_date.setValue(CommonUtil.getHotelDate(DataCache.getArriveDate(), false));
		// The tags are built from the final displayed name and code; from here on, searches and
		// swaps use the tags, not the text.
		CityContent from = new CityContent();
		from.setCityName(from_city.getValue());
		from.setCityCode(from_city.getCode());
		from_city.setTag(from);
		CityContent to = new CityContent();
		to.setCityName(to_city.getValue());
		to.setCityCode(to_city.getCode());
		to_city.setTag(to);
	}
	
	/**
	 * The two text views are animated into each other's slot and the tags are exchanged, while the
	 * text values stay unchanged. A second swap animates them back and exchanges the tags again.
	 */
	public void onClick_changeCity(View v){
		change_person(from_city, to_city);
		CityContent temp = (CityContent) from_city.getTag();
		from_city.setTag(to_city.getTag());
		to_city.setTag(temp);
	}
	
	private void upFromAndToDate(boolean b){
		// Only in round-trip mode: when DateUtils.CheckDates rejects the pair, the return date
		// becomes departure plus one day and its label is updated. The toast appears only when b
		// is true, which happens after a return date is picked.
		if(DataCache.rangType == 1){
			if(!DateUtils.CheckDates(DataCache.getStartDate(), DataCache.getArriveDate())){
				DataCache.setArriveDate(VeDate.getNextDay(DataCache.getStartDate(), "1"));
				to_date.setValue(CommonUtil.getHotelDate(DataCache.getArriveDate(), false));
				if(b)showToast("返回日期不能小于出发日期");
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent means the child screen sent nothing back, so the result is ignored.
		if(data == null){
			return ;
		}
		switch (requestCode) {
		case REQUEST:
			// The picked travelers replace DataCache.flightContacts, and their names are joined
			// with "、", so two travelers show as "A、B". An empty list shows the vip_walk_people
			// string, which check() treats as no traveler chosen.
			DataCache.flightContacts=(List<Contact>) data.getSerializableExtra("contacts");//差旅选择的人
			StringBuffer buffer =new StringBuffer();
			for (int i = 0; i < DataCache.flightContacts.size(); i++) {
				buffer.append(DataCache.flightContacts.get(i).getName());
				if(i!=DataCache.flightContacts.size()-1){
					buffer.append("、");
				}
			}
			if(StringUtils.isNotBlank(buffer.toString())){
				person_layout.setValue(buffer.toString());
			}else{
				person_layout.setValue(getString(R.string.vip_walk_people));
			}
			
			// minCon updates the employee rank and id only with non-blank values; the policy is
			// then fetched again for the resulting employee id.
			Contact contact = (Contact) data.getExtras().get("minCon");
			if(contact!=null){
				if(StringUtils.isNotBlank(contact.getErk())){
					DataCache.setEmpLv(contact.getErk());
				}
				if(StringUtils.isNotBlank(contact.getEmpId())){
					DataCache.setEmpId(contact.getEmpId());
				}
			}
			getTravelPassenger(DataCache.getEmpId(),false);
			break;
		case 100:
			CityContent cc = (CityContent) data.getSerializableExtra("cityContent");
			// Unless the company id is SHHBSL, the substrings BBB and SSS in the code are
			// rewritten as PEK and SHA before the city is saved as the last departure.
			if(!"SHHBSL".equals(SharedPreferencesUtils.get(PropertiesUtil.COMPID))){
				cc.setCityCode(cc.getCityCode().replaceAll("BBB", "PEK").replaceAll("SSS", "SHA"));
			}
			
			SharedPreferencesUtils.put("flight_fromCode", cc.getCityCode());
			SharedPreferencesUtils.put("flight_fromCity", cc.getCityName());
			// The tag gets the new city, while the text goes to whichever view currently sits in
			// the departure slot, as chosen by noChange.
			if (cc != null) {
				from_city.setTag(cc);
				if (noChange) {
					from_city.setValue(cc.getCityName());
				} else {
					to_city.setValue(cc.getCityName());
				}
			}
			getTravelPassenger(DataCache.getEmpId(),false);
			break;
		case 101:
			CityContent ccc = (CityContent) data.getSerializableExtra("cityContent");
			// Arrival mirrors the departure case: the same code rewrite, history keys for the
			// arrival side, and the text placed by noChange.
			if(!"SHHBSL".equals(SharedPreferencesUtils.get(PropertiesUtil.COMPID))){
				ccc.setCityCode(ccc.getCityCode().replaceAll("BBB", "PEK").replaceAll("SSS", "SHA"));
			}
			
			SharedPreferencesUtils.put("flight_toCode", ccc.getCityCode());
			SharedPreferencesUtils.put("flight_toCity", ccc.getCityName());
			if (ccc != null) {
				to_city.setTag(ccc);
				if (noChange) {
					to_city.setValue(ccc.getCityName());
				} else {
					from_city.setValue(ccc.getCityName());
				}
			}
			getTravelPassenger(DataCache.getEmpId(),false);
			// The comparison uses tags, so the warning fires when both slots hold the same code.
			// The choice is kept, and check() blocks the submit.
			if(((CityContent) to_city.getTag()).getCityCode().equals(((CityContent) from_city.getTag()).getCityCode())){
				ToastUtils.ToastNoRepeat(FlightSearchActivity.this, "出发城市不能与到达城市相同");
			}
			break;
		case 102:
			String back_date = data.getStringExtra("BACK_DATE_DEPART");
			Log.w("TAG", "to_date=======" + back_date);
			// A non-blank departure date is stored, then the return date is moved without a toast
			// if the pair is no longer valid.
			if (StringUtils.isNotBlank(back_date)) {
				DataCache.setStartDate(back_date);
				from_date.setValue(CommonUtil.getHotelDate(back_date, false));
				upFromAndToDate(false);
			}
			break;
		case 103:
			String backDate = data.getStringExtra("BACK_DATE_DEPART");
			// A picked return date is stored and checked with the toast enabled, so an invalid
			// pick is replaced and reported.
			if(StringUtils.isNotBlank(backDate)){
				DataCache.setArriveDate(backDate);
				to_date.setValue(CommonUtil.getHotelDate(backDate, false));
				Log.w("TAG", "back_date=======" + backDate);	
				//去返都选择后先行提示
				upFromAndToDate(true);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 单击事件
	 */
	@Override
	public void onClick(View v) {
		// Cleared on every click so that onResume, after the opened screen returns, does not
		// rewrite the date labels.
		flag = false;
		switch (v.getId()) {
		case R.id.flight_search_voice:
			MobclickAgent.onEvent(v.getContext(), "voice_flight", "机票语音识别");
	        VoiceDialog vd = new VoiceDialog(this,1);
	        // Voice results arrive in voiceResultListener.
	        vd.setVoiceResultListener(voiceResultListener);
	        vd.showVoiceDialog();
			break;
		case R.id.flight_search_from_city://出发城市
			Intent intent = new Intent(v.getContext(), CityListActivity.class);
			// Each picker gets its own button's tag, which matches the city shown in that row even
			// after a swap.
			intent.putExtra("currentCity", (CityContent)from_city.getTag());
			doActivityForResult(intent, 100);
			break;
		case R.id.flight_search_to_city://到达城市
			Intent intent2 = new Intent(v.getContext(), CityListActivity.class);
			intent2.putExtra("currentCity",(CityContent)to_city.getTag());
			doActivityForResult(intent2, 101);
			break;
		case R.id.flight_search_from_date:
			Intent i = new Intent(v.getContext(),CalendarActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("DATE", DataCache.getStartDate());
			bundle.putString("TITEL_VALUE", "出发日期");
			i.putExtras(bundle);
			doActivityForResult(i, 102);
			
			break;
		case R.id.flight_search_to_date:
			Intent iii = new Intent(v.getContext(),CalendarActivity.class);
			Bundle b = new Bundle();
			// The return-date calendar is also seeded with the departure date.
			b.putString("DATE", DataCache.getStartDate());
			b.putString("TITEL_VALUE", "返回日期");
			iii.putExtras(b);
			doActivityForResult(iii, 103);
			
			break;
		case R.id.flight_search_cabin://舱位单击事件
			// The dialog edits a copy of currentIndexs, so cancelling discards changes. cws and sb
			// hold the codes and the label for the copy and are rebuilt after each tap.
			final CustomDialog c = new CustomDialog(v.getContext());
			c.setTitle("舱位选择");
			final Set<Integer> tempCurrentIndexs = new HashSet<Integer>(currentIndexs);
			final List<String> cws = new ArrayList<String>();
			final StringBuffer sb = new StringBuffer();
			for(Integer integer : tempCurrentIndexs){
				sb.append(OrderUtils.cabinItems[integer]).append(",");
				cws.add(OrderUtils.cabinItems_key[integer]);
			}
			final ListView listview = c.setSingleItems(OrderUtils.cabinItems, tempCurrentIndexs, null);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
					// Tapping the all entry (index 0) selects only it. Tapping a selected item
					// removes it when more than one is selected; any other tap adds the item, so
					// the set never becomes empty. Adding a specific class drops the all entry,
					// and any four selected indices collapse to all, so {1,2,3} plus a tap on 4
					// becomes {0}.
					if(position == 0 && !tempCurrentIndexs.contains(position)){//点击全部并还没选择全部
						tempCurrentIndexs.clear();
						tempCurrentIndexs.add(position);
					}else if(tempCurrentIndexs.contains(position) && tempCurrentIndexs.size()>1){
						tempCurrentIndexs.remove(position);
					}else{
						tempCurrentIndexs.add(position);
					}
					if(position != 0 && tempCurrentIndexs.contains(new Integer(0))){//已经选中全部，想选择别的清除全部并添加当前选中项。
						tempCurrentIndexs.remove(new Integer(0));
					}
					if(tempCurrentIndexs.size() == 4){//全部选中
						tempCurrentIndexs.clear();
						tempCurrentIndexs.add(new Integer(0));
					}
					
					cws.clear();
					sb.delete(0, sb.length());
					for(Integer integer : tempCurrentIndexs){
						sb.append(OrderUtils.cabinItems[integer]).append(",");
						cws.add(OrderUtils.cabinItems_key[integer]);
					}
					((ArrayAdapter<?>)listview.getAdapter()).notifyDataSetChanged();
				}
			});
			c.setLeftButton("确定", new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Confirm commits the copy, caches the codes and shows the label without its
					// trailing comma. sb is not empty here because the set holds at least one
					// index.
					currentIndexs = tempCurrentIndexs;
					DataCache.setCws(cws);
					String showItems = sb.toString();
					showItems = showItems.substring(0, showItems.length()-1);
					flight_search_cabin.setValue(showItems);
					c.dismiss();
				}
			});
			c.setRightButton("取消", new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					c.dismiss();
				}
			});
			c.showDialog();
			break;
		case R.id.h_destination_travel_type_layout://差旅单击事件
			
			// The row toggles between the business and private labels. Private sets search type 1
			// and drops the policy value; business sets type 0 and restores the last fetched value
			// from recommentTypes.
			if(type_layout.getValue().equals("因公")){
				type_layout.getArrow().setImageResource(R.drawable.table_off);
				type_layout.setValue("因私");
				DataCache.setSearchType(1);
				DataCache.recommentType=0;
			}else{
				type_layout.getArrow().setImageResource(ResourceUtil.getResource(R.drawable.table_on));
				type_layout.setValue("因公");
				DataCache.setSearchType(0);
				DataCache.recommentType=recommentTypes;
				if("2".equals(DataCache.travelStandard)){
					if("1".equals(DataCache.travelSwitch)){
						
					}
				}
			}
			// The traveler and policy area grows from 0 to travel_height for a business search and
			// shrinks back to 0 for a private one.
			if(DataCache.searchType == 0){
				AnimatorUtils.setViewHeightChangeAnimate(travel_public_layout, 0, travel_height, null);
			}else{
				AnimatorUtils.setViewHeightChangeAnimate(travel_public_layout, travel_height, 0, null);
			}
			break;
		case R.id.h_destination_travel_person_layout:
			
			// Opens the traveler picker with the current travelers; its answer is handled under
			// REQUEST.
			Intent ii = new Intent(v.getContext(),ToBookRangeActivity.class);
			ii.putExtra("type", 0);
			ii.putExtra("contacts", (ArrayList<Contact>) DataCache.getFlightContacts());
			doActivityForResult(ii, REQUEST);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 查询按钮单击事件
	 * @param vs
	 */
	public void SubmitClick(View vs){
		// The search runs only when check() passes. flag is set so the dates are redrawn when the
		// user comes back from the results.
		if(check()){	
			flag = true;
			// Cities come from the tags, not the displayed text, and are saved below as the
			// history that setHistoryCity restores next time.
			CityContent from = (CityContent) from_city.getTag();
			DataCache.setFromCityName(from.getCityName());
			flightSearchRequest.setDepartCity(from.getCityCode());
			
			CityContent to = (CityContent) to_city.getTag();
			DataCache.setToCityName(to.getCityName());
			flightSearchRequest.setArrivalCity(to.getCityCode());
			// The cabin codes in DataCache are joined by OrderUtils.arrayToString into the request
			// filter.
			flightSearchRequest.setVipCwdjFilter(OrderUtils.arrayToString(DataCache.getCws()));
			
			
			Log.d("TAG", "出发城市:" + from.getCityName());
			Log.d("TAG", "出发code:" + from.getCityCode());
			Log.d("TAG", "到达城市:" + to.getCityName());
			Log.d("TAG", "到达code:" + to.getCityCode());

			SharedPreferencesUtils.put("flight_toCode", to.getCityCode());
			SharedPreferencesUtils.put("flight_toCity", to.getCityName());
			SharedPreferencesUtils.put("flight_fromCode", from.getCityCode());
			SharedPreferencesUtils.put("flight_fromCity", from.getCityName());
			
			DataCache.setFromFlightCode(from.getCityCode());
			DataCache.setToFlightCode(to.getCityCode());
			
			// The results screen receives the request through DataCache rather than through the
			// intent.
			DataCache.setSearchRequest(flightSearchRequest);
			Intent is = new Intent(this, FlightListActivity.class);
			doActivity(is, false);
		}
		
	}
	
	/**
	 * Returns false with a toast for three cases: a round trip whose dates fail
	 * DateUtils.CheckDates, a business search whose traveler row still shows vip_walk_people, and
	 * identical departure and arrival codes. Otherwise it returns true.
	 */
	public boolean check(){
		
		boolean bools = false;
		if(DataCache.rangType == 1){
			if(!DateUtils.CheckDates(DataCache.getStartDate(), DataCache.getArriveDate())){
				ToastUtils.ToastNoRepeat(this, "返回日期不能小于出发日期");
				return bools;
			}
		}
		if(DataCache.searchType == 0 && getString(R.string.vip_walk_people).equals(person_layout.getValue())){
			ToastUtils.ToastNoRepeat(this, getString(R.string.vip_walk_people));
		}else{
			CityContent from = (CityContent) from_city.getTag();
			CityContent to = (CityContent) to_city.getTag();
			if(from.getCityCode().equals(to.getCityCode())){
				ToastUtils.ToastNoRepeat(FlightSearchActivity.this, "出发城市不能与到达城市相同");
			}else {
				bools = true;
			}
		}
		return bools;
	}
	
	/**
	 * 设置历史城市（最后一次输入的）
	 * 
	 */
	public void setHistoryCity() {
		// Restores the last searched cities saved by the pickers, voice search and submit. Each
		// side is restored only when neither its code nor its name is empty or the text "null",
		// and the two sides are handled separately.
		Log.i("TAG", "flight_fromCode====" + SharedPreferencesUtils.get("flight_fromCode"));
		Log.i("TAG", "flight_fromCity====" + SharedPreferencesUtils.get("flight_fromCity"));
		Log.i("TAG", "flight_toCode====" + SharedPreferencesUtils.get("flight_toCode"));
		Log.i("TAG", "flight_toCity====" + SharedPreferencesUtils.get("flight_toCity"));
		if (!StringUtils.equals(SharedPreferencesUtils.get("flight_fromCode"), "") && !StringUtils.equals(SharedPreferencesUtils.get("flight_fromCity"), "") 
				&& !StringUtils.equals(SharedPreferencesUtils.get("flight_fromCode"),"null") && !StringUtils.equals(SharedPreferencesUtils.get("flight_fromCity"),"null")) {
			from_city.setCode(SharedPreferencesUtils.get("flight_fromCode"));
			from_city.setValue(SharedPreferencesUtils.get("flight_fromCity"));
		}
		if (!StringUtils.equals(SharedPreferencesUtils.get("flight_toCode"), "") && !StringUtils.equals(SharedPreferencesUtils.get("flight_toCity"), "")
				&& !StringUtils.equals(SharedPreferencesUtils.get("flight_toCode"),"null") && !StringUtils.equals(SharedPreferencesUtils.get("flight_toCity"),"null")) {
			to_city.setCode(SharedPreferencesUtils.get("flight_toCode"));
			to_city.setValue(SharedPreferencesUtils.get("flight_toCity"));
		}
	}
	/**
	 * Converts lunar month 1 day 1 of the current year, taken from the text before the first "-"
	 * of today's date, to a solar date D. It then asks VeDate.checkDateInScope whether today lies
	 * between D minus 16 days and D plus 24 days.
	 */
	private boolean check_data_Spring_Festival(){
		String solarDate,fastSolarDate,lastSolarDate;
		String nowDate = VeDate.getStringDateShort();
		solarDate = LundarAndSolar.sCalendarLundarToSolar(Integer.parseInt(nowDate.split("-")[0]), 1, 1);
		fastSolarDate=VeDate.getNextDay(solarDate, "-16");
		lastSolarDate=VeDate.getNextDay(solarDate, "24");
		return VeDate.checkDateInScope(fastSolarDate, lastSolarDate, nowDate);
	}
	
	/**
	 * 获取差旅标准
	 * @param empId
	 * @param isRtab
	 */
	public void getTravelPassenger(String empId,final boolean isRtab){
		// Both policy values are reset first, so a search without a fetched policy uses 0 for
		// each. The lookup runs only for a non-blank employee id on a business search with the
		// travel switch set to "1"; otherwise the panel is hidden.
		DataCache.HOUR = 0;
		DataCache.recommentType = 0;
		if(StringUtils.isNotBlank(empId)&&DataCache.searchType==0&&"1".equals(DataCache.travelSwitch)){
			FlightComms.getPersonData(FlightSearchActivity.this,empId,1,new FlightComms.ResultImpl() {
				
				@Override
				public void onResult(boolean bl) {
					// On success the panel shows the dzh text, flp becomes the recommend type
					// (also kept in recommentTypes), and hor becomes DataCache.HOUR. A blank dzh
					// hides the panel.
					if(bl){
						stand_layout.setVisibility(View.VISIBLE);
						if(StringUtils.isNotBlank(FlightComms.response.getFlp())){
							DataCache.recommentType=Integer.parseInt(FlightComms.response.getFlp());
							recommentTypes = DataCache.recommentType;
						}
						if(StringUtils.isNotBlank(FlightComms.response.getHor())){
							DataCache.HOUR = Integer.parseInt(FlightComms.response.getHor());
						}
						if(StringUtils.isNotBlank(FlightComms.response.getDzh())){
							h_destination_travel_stand_view.setText(FlightComms.response.getDzh());
						}else{
							stand_layout.setVisibility(View.GONE);
						}
					}else{
						stand_layout.setVisibility(View.GONE);
					}
					// The fixed message saying flying is not allowed forces the recommend type
					// back to 0.
					if("不可乘坐飞机！".equals(FlightComms.response.getDzh())){
						DataCache.recommentType=0;
					}
					// isRtab is true only for voice search, which submits as soon as the policy
					// arrives; when no lookup runs, no submit happens.
					if(isRtab){
						SubmitClick(submit);
					}
					setHeight(stand_layout);
				}
			});
		}else{
			stand_layout.setVisibility(View.GONE);
		}
		
		// Runs at once with the panel state at call time; the callback calls setHeight again when
		// the answer arrives.
		setHeight(stand_layout);
	}
	
	
	/**
	 * Holds 1 when the panel was visible at the last setHeight call and 0 otherwise, so the
	 * subtraction happens only on a change from visible to hidden.
	 */
	int i=0;//控制差旅标准高度
	/**
	 * 设置控件高度结合动画使控件高度变化自适应
	 * @param view
	 */
	public void setHeight(View view){
	
		// With the panel visible the height becomes heights plus dp_50 plus 2 pixels, so a
		// measured 60 px and a dp_50 of 150 px give 212. Hidden after being visible, it loses
		// dp_50 plus 1 pixel; hidden twice in a row, it stays as it is. The result is applied as
		// new full-width layout params.
		System.err.println("stand_layout.getVisibility()5="+view.getVisibility());
		if(view.getVisibility()==View.VISIBLE){
			travel_height = heights+getResources().getDimensionPixelOffset(R.dimen.dp_50);//因私减－
			
			travel_height = travel_height+2;//如果是0时增加2个像素使tab分割线与内容分割线重合
		}else if(i>0){
			travel_height = travel_height-getResources().getDimensionPixelOffset(R.dimen.dp_50);
			travel_height = travel_height-1;//如果是0时隐藏减1个像素使tab分割线与内容分割线重合
		}
		Log.e("TAG", "travel_height=="+travel_height);
		i = view.getVisibility()==View.VISIBLE ? 1 : 0;
		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,travel_height);
		travel_public_layout.setLayoutParams(l);
		travel_public_layout.invalidate();
	}
	
	
	
	/**
	 * 更换出发城市到达城市之间的动画效果
	 * @param from
	 * @param to
	 */
	private void change_person(BarButton from, BarButton to){
		// When not yet swapped, each text view moves by its own button's height through
		// translateYCity. When already swapped, translateYCity2 moves them back. noChange then
		// flips.
		if (noChange) {
			AnimatorUtils.translateYCity(from.getTextView(), true, from.getHeight());
			AnimatorUtils.translateYCity(to.getTextView(), false, to.getHeight());
		} else {
			AnimatorUtils.translateYCity2(from.getTextView(), false, from.getHeight());
			AnimatorUtils.translateYCity2(to.getTextView(), true, to.getHeight());
		}
		if (noChange) {
			noChange = false;
		} else {
			noChange = true;
		}
	}
	
	/**
	 * Applies a voice result like the pickers do: each side with a non-blank code replaces the
	 * tag, updates the text in the matching slot and is saved as history, and a non-blank date
	 * becomes the departure date. It then fetches the policy with isRtab true, which submits the
	 * search once the policy arrives.
	 */
	VoiceDialog.VoiceResultListener voiceResultListener=new VoiceDialog.VoiceResultListener() {
		
		@Override
		public void onSuccess(VoiceConditions conditions) {
			if(StringUtils.isNotBlank(conditions.getFromCityCode())){
				CityContent cityContent=new CityContent();
				cityContent.setCityName(conditions.getFromCity());
				cityContent.setCityCode(conditions.getFromCityCode());
				from_city.setTag(cityContent);
				if (noChange) {
					from_city.setValue(cityContent.getCityName());
				} else {
					to_city.setValue(cityContent.getCityName());
				}
				SharedPreferencesUtils.put("flight_fromCode", cityContent.getCityCode());
				SharedPreferencesUtils.put("flight_fromCity", cityContent.getCityName());
			}
			if(StringUtils.isNotBlank(conditions.getToCityCode())){
				CityContent cityContent=new CityContent();
				cityContent.setCityName(conditions.getToCity());
				cityContent.setCityCode(conditions.getToCityCode());
				to_city.setTag(cityContent);
				if (noChange) {
					to_city.setValue(cityContent.getCityName());
				} else {
					from_city.setValue(cityContent.getCityName());
				}
				SharedPreferencesUtils.put("flight_toCode", cityContent.getCityCode());
				SharedPreferencesUtils.put("flight_toCity", cityContent.getCityName());
			}
			if(StringUtils.isNotBlank(conditions.getDate())){
				from_date.setText(CommonUtil.getHotelDate(conditions.getDate(), false));
				DataCache.setStartDate(conditions.getDate());
			}
			getTravelPassenger(DataCache.getEmpId(),true);
		}
	};
}
