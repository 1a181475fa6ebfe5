/*
 * Hosts the home screen. onCreate starts two background requests through WaitProgressDialog, one
 * for the member account and one for the located city, whose results land in static fields of
 * DataCache and CrashApplication. It then picks one of two home fragments by comparing two stored
 * preferences. onResume clears DataCache and TrainDataCache every time the activity comes back to
 * the front. The back key exits the app only on two presses within three seconds.
 */
package cn.fenritor.vip.index;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.hotel.request.LocateCityRequest;
import cn.fenritor.vip.hotel.response.LocateCityResponse;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.train.ui.TrainDataCache;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.MemberAccountRequest;
import cn.fenritor.vip.ui.response.MemberAccountResponse;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang.StringUtils;

public class IndexActivity extends BaseAcitivty {
	private IndexBaseFragment baseFragment;

	/**
	 * Time of the last back press in milliseconds. It starts at 0, so the first press always gets
	 * the toast, since the current time minus 0 is far above 3000.
	 */
	private double exitnum = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_parent);
		getMemberInfo();
		getLocatCity();
		// AuvgoIndexFragment is used when the SKIN_TYPE preference equals the COMPID preference,
		// and IndexFragment in every other case.
		if (SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE).equals(
				SharedPreferencesUtils.get(PropertiesUtil.COMPID))) {
			baseFragment = new AuvgoIndexFragment();

		} else {
			baseFragment = new IndexFragment();
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction widgetTransaction = fm.beginTransaction();
		widgetTransaction.replace(R.id.index_layout_fragment, baseFragment);
		widgetTransaction.commit();

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("account", "=====onResume()=====");
		DataCache.clearCache();
		TrainDataCache.to_clean();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a press at t=10000 shows the toast and stores 10000, and a press at 12500
			// (2500 ms later) kills the process. A press at 14000 instead (4000 ms later) only
			// shows the toast again, because each press resets exitnum and restarts the window.
			if (System.currentTimeMillis() - exitnum < 3000) {
				// This lets the analytics SDK save its session data before the process is killed
				// on the next line.
				MobclickAgent.onKillProcess(this);
				int pid = android.os.Process.myPid();
				android.os.Process.killProcess(pid);
			} else {
				ToastUtils.Toast_default(this, "再按一次退出程序");
			}
			exitnum = System.currentTimeMillis();
			// Returning true consumes the back key, so the activity is never finished by the
			// default back handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * onRequest sends the XML-built account request. onSuccess maps the rbr text to a priType
	 * code: 不返 gives "0", 现返 or 现反 gives "1", and 后返 gives "2". Any other text leaves priType
	 * unchanged. onSuccess returns null whatever the outcome.
	 */
	private void getMemberInfo() {
		new WaitProgressDialog(context).startNetWork(false,
				new WaitProgressDialog.RequestCallBackImpl() {

					@Override
					public String onSuccess(String content) {
						if (StringUtils.isNotBlank(content)) {
							MemberAccountResponse response = PraseUtils
									.parseJson(content,
											MemberAccountResponse.class);
							// Blank content, a response that fails to parse, or a missing coa or
							// rbr is ignored, so the priType stays as it was.
							if (null == response
									|| null == response.getCoa()
									|| !StringUtils.isNotBlank(response
											.getCoa().getRbr())) {
							} else {
								if ("不返".equals(response.getCoa().getRbr())) {
									DataCache.setPriType("0");
								} else if ("现返".equals(response.getCoa()
										.getRbr())
										|| "现反".equals(response.getCoa()
												.getRbr())) {
									DataCache.setPriType("1");
								} else if ("后返".equals(response.getCoa()
										.getRbr())) {
									DataCache.setPriType("2");
								}
							}
						}
						return null;
					}

					@Override
					public String onRequest() {
						MemberAccountRequest request = new MemberAccountRequest();
						return new RequestForJson().getMemberAccount(request
								.toXML());

					}
				});

	}

	/**
	 * Asks the server for the located city. On an sts of "0", it looks up the returned szm code in
	 * the local flight-city table and stores the row in CrashApplication.locacity. Any other
	 * status, or blank content, leaves locacity unchanged.
	 */
	private void getLocatCity() {
		new WaitProgressDialog(context).startNetWork(false,
				new WaitProgressDialog.RequestCallBackImpl() {

					@Override
					public String onSuccess(String content) {
						if (StringUtils.isNotBlank(content)) {
							@SuppressWarnings("static-access")
							LocateCityResponse response = PraseJson
									.getPraseResponse(content,
											LocateCityResponse.class);
							if (null != response
									&& "0".equals(response.getSts())) {
								// 对定位城市的增加
								CrashApplication.locacity = DBTools
										.select_flight_city_by_code(
												response.getSzm(), "common");
							}
						}
						return null;
					}

					@Override
					public String onRequest() {
						LocateCityRequest request = new LocateCityRequest();
						return new RequestForJson().locateCity(request.toXML());

					}
				});
	}

}
