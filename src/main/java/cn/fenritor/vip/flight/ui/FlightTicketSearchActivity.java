/*
 * Flight ticket search screen assembled from five fragments, each placed into its own container in
 * a single transaction during onCreate. The top bar's right button dials the phone number stored
 * in shared preferences. The back arrow and the back key both go through goBack, which clears
 * DataCache before finishing. The travel and city fragments receive fragmentinterface, through
 * which they ask the activity to reload the travel standard via getTravelPassenger; onResume also
 * makes that request once, for the logged-in user.
 */
package cn.fenritor.vip.flight.ui;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.utils.AppInfoUtils;
import cn.fenritor.vip.common.fragment.StartorArriveCityFragment;
import cn.fenritor.vip.common.fragment.VipTravelFragment;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.fragment.FightTravelTypeFragment;
import cn.fenritor.vip.flight.fragment.FlightBtnSearchFragment;
import cn.fenritor.vip.flight.fragment.FlightStartorArriveDayFragment;
import cn.fenritor.vip.flight.inter.CommonFragmentInterface;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.VeTopView;

import org.apache.commons.lang.StringUtils;

public class FlightTicketSearchActivity extends BaseAcitivty {

	private LinearLayout traveltype_lineral;
	private LinearLayout dynamicadd_viptravel_lineral;
	private LinearLayout startorarrivecity_lineral;
	private LinearLayout startorarriveday;
	private LinearLayout btnsearch_lineral;

	private VeTopView topview;
	/**
	 * Handed to the travel and city fragments; their boolean is passed straight through to
	 * getTravelPassenger.
	 */
	CommonFragmentInterface fragmentinterface=new CommonFragmentInterface() {
		@Override
		public void refreshTravelStandPrice(String user,boolean isrefresh) {
			getTravelPassenger(user, isrefresh);
		}
	};
	FightTravelTypeFragment travelTypeFragment = new FightTravelTypeFragment();
	public VipTravelFragment travelFragment = new VipTravelFragment(0,fragmentinterface);
	public StartorArriveCityFragment cityFragment = new StartorArriveCityFragment(0,fragmentinterface);
	public FlightStartorArriveDayFragment dayfragment = new FlightStartorArriveDayFragment();
	public FlightBtnSearchFragment btnSearchFragment = new FlightBtnSearchFragment();
	private FragmentManager fragmentManager;
	private boolean isfirst=true;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flightticketsearchactivity_layout);
		topview = (VeTopView) findViewById(R.id.flight_screening_topview);
		traveltype_lineral = (LinearLayout) findViewById(R.id.dynamicadd_traveltype_lineral);
		dynamicadd_viptravel_lineral = (LinearLayout) findViewById(R.id.dynamicadd_viptravel_lineral);
		startorarrivecity_lineral = (LinearLayout) findViewById(R.id.dynamicadd_startorarrivecity_lineral);
		startorarriveday = (LinearLayout) findViewById(R.id.dynamicadd_startorarriveday_lineral);
		btnsearch_lineral = (LinearLayout) findViewById(R.id.dynamicadd_btnsearch_lineral);
		fragmentManager = getFragmentManager();
		FragmentTransaction beginTransaction = fragmentManager
				.beginTransaction();
		if (!travelTypeFragment.isAdded()) {
			// replace only swaps fragments, so plain child views already in the container are
			// removed first; otherwise they would stay beside the fragment's view.
			if (traveltype_lineral.getChildCount() > 0) {
				traveltype_lineral.removeAllViews();
			}
			beginTransaction.replace(R.id.dynamicadd_traveltype_lineral,
					travelTypeFragment);
		}
		if (!travelFragment.isAdded()) {
			if (dynamicadd_viptravel_lineral.getChildCount() > 0) {
				dynamicadd_viptravel_lineral.removeAllViews();
			}
			beginTransaction.replace(R.id.dynamicadd_viptravel_lineral,
					travelFragment);
		}
		if (!cityFragment.isAdded()) {
			if (startorarrivecity_lineral.getChildCount() > 0) {
				startorarrivecity_lineral.removeAllViews();
			}
			beginTransaction.replace(R.id.dynamicadd_startorarrivecity_lineral,
					cityFragment);
		}
		if (!dayfragment.isAdded()) {
			if (startorarriveday.getChildCount() > 0) {
				startorarriveday.removeAllViews();
			}
			beginTransaction.replace(R.id.dynamicadd_startorarriveday_lineral,
					dayfragment);
		}
		if (!btnSearchFragment.isAdded()) {
			if (btnsearch_lineral.getChildCount() > 0) {
				btnsearch_lineral.removeAllViews();
			}
			beginTransaction.replace(R.id.dynamicadd_btnsearch_lineral,
					btnSearchFragment);
		}
		// One commit covers all five fragments; initView only configures the top bar.
		beginTransaction.commit();
		initView();

	}

	private void initView() {
		topview.setTitle("机票查询");
		topview.setRightButtonBg(R.drawable.plane_g_03);
		topview.setDobutton(new TopView.Dobutton() {

			@Override
			public void execute() {
				AppInfoUtils.call(SharedPreferencesUtils.get(PropertiesUtil.PHONE), FlightTicketSearchActivity.this);
			}
		});
		topview.getBackView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so that leaving this way also clears the cache, the same as the
		// back arrow.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	protected void goBack() {
		DataCache.clearCache();
		finish();
	}
	
	
	/**
	 *在用户第一次进入机票查询的时候请求一次出差标准
	 */
	@Override
	protected void onResume() {
		// isfirst limits this request to the first onResume of this instance; later refreshes come
		// from the fragments through fragmentinterface.
		if(isfirst){
			getTravelPassenger(SharedPreferencesUtils.get("loginUserId"),false);
			isfirst=false;
		}
		super.onResume();
	}
	
/**
 * 
 * 查询出差标准
 * @param memberId  会员id
 */
	public void getTravelPassenger(String memberId, final boolean bool) {
		// Both values are reset on every call, even when no request follows. The standard is
		// fetched only for a non-blank member id with searchType 0 and travelSwitch equal to "1";
		// otherwise the travel fragment is refreshed with null.
		DataCache.HOUR = 0;
		DataCache.recommentType = 0;
		if(StringUtils.isNotBlank(memberId)&&DataCache.searchType == 0&&"1".equals(DataCache.travelSwitch)){
			FlightComms.getPersonData(this, memberId, 1, new FlightComms.ResultImpl() {
				@Override
				public void onResult(boolean ok) {
					// Runs whatever ok is and reads the shared FlightComms.response; when its dzh
					// text says flying is not allowed, recommentType is set to 0.
					travelFragment.refreshViewShow(FlightComms.response);
					// 乘坐飞机信息
					if ("不可乘坐飞机！".equals(FlightComms.response.getDzh())) {
						DataCache.recommentType = 0;
					}
					if(bool){
					}
				}
			});
		}else{
			travelFragment.refreshViewShow(null);
		}
	}
}
