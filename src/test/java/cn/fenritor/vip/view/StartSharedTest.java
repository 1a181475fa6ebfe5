/*
 * Tests shared start pieces: the city database and its lists, WaitProgressDialog's retry and
 * no-network paths, and ResourceUtil's company skin lookups. Each test starts from
 * TestApp.prepare. The skin test calls prepare again after writing company settings, so the app
 * reads them as at a new start.
 */
package cn.fenritor.vip.view;

import static cn.fenritor.vip.ui.StartScreens.dialogText;
import static cn.fenritor.vip.ui.StartScreens.dialogWith;
import static cn.fenritor.vip.ui.StartScreens.open;
import static cn.fenritor.vip.ui.StartScreens.toastSays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.manager.Initialization;
import cn.fenritor.vip.ui.LoginActivity;
import cn.fenritor.vip.ui.StartScreens;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.ParasRequest;
import cn.fenritor.vip.utils.ResourceUtil;

/** Shared parts the start jobs rest on: the city database, the progress dialog's retry, skins. */
@RunWith(RobolectricTestRunner.class)
public class StartSharedTest {

	@Before
	public void setUp() {
		TestApp.prepare();
	}

	@Test
	public void databaseIsCopiedOnceAndFeedsTheCityLists() {
		CityContent city = new CityContent();
		city.setCityCode("CTU");
		city.setCityName("成都");
		// A history row saved before reinitializing would be gone, and the count zero, if
		// initDatabase replaced the existing database.
		DBTools.save_city_hitory(city, 0);
		CrashApplication.sqLiteDatabase = DBTools.initDatabase(CrashApplication.getinstance());
		assertTrue(DatabaseUtils.queryNumEntries(CrashApplication.sqLiteDatabase, "flight_city_history",
				"cityCode='CTU'") > 0);
		List<CityContent> s = Initialization.getInstance().getFlightCityData().get("S");
		// The flight city list for "S" and the train city list for "S" each hold two entries.
		assertEquals(2, s.size());
		assertEquals("上海", DBTools.select_flight_city_by_code("SHA", "common").getCityName());
		assertEquals(2, Initialization.getInstance().getTrainCityData().get("S").size());
	}

	/** Asks the server; the first answer is taken as a failure, the second as success. */
	private static class FailsOnce implements WaitProgressDialog.RequestCallBackImpl {
		/**
		 * Counts onRequest calls; onSuccess reads the count to fail only the first answer.
		 */
		int calls;

		public String onRequest() {
			calls++;
			return new RequestForJson().getParas(new ParasRequest().toXML());
		}

		public String onSuccess(String response) {
			// A non-null return is shown as the failure message, and null means success.
			return calls == 1 ? "网络连接超时!" : null;
		}
	}

	@Test
	public void failedCallOffersARetryThatAsksAgain() {
		LoginActivity screen = open(LoginActivity.class, null);
		final WaitProgressDialog dialog = new WaitProgressDialog(screen);
		FailsOnce callback = new FailsOnce();
		dialog.startNetWork(callback);
		// After the first answer, the dialog shows the returned failure text and a retry button.
		assertEquals("网络连接超时!", dialogText(R.id.fail_title));
		assertEquals("重  试", dialogText(R.id.fail_submit));
		// Retry calls onRequest a second time; that answer succeeds, so the dialog closes and the
		// count reaches 2.
		dialogWith(R.id.fail_submit).findViewById(R.id.fail_submit).performClick();
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !dialog.isShowing();
			}
		}));
		assertEquals(2, callback.calls);
	}

	@Test
	public void withoutNetworkNothingIsAsked() {
		LoginActivity screen = open(LoginActivity.class, null);
		ConnectivityManager cm = (ConnectivityManager) CrashApplication.getinstance().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// With no active network the shadow reports no connection, so startNetWork stops before
		// onRequest: it shows a toast and never shows the dialog.
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		FailsOnce callback = new FailsOnce();
		WaitProgressDialog dialog = new WaitProgressDialog(screen);
		dialog.startNetWork(callback);
		assertTrue(toastSays("网络连接异常，请检查网络!"));
		assertFalse(dialog.isShowing());
		assertEquals(0, callback.calls);
	}

	@Test
	public void skinSwapsResourcesOnlyForItsCompany() {
		// Under the default company the lookup returns the id unchanged.
		assertEquals(R.drawable.input_select, ResourceUtil.getResource(R.drawable.input_select));
		// Writes COMPID=BJYLWY to the company settings file; prepare then reads it as at a new
		// start.
		StartScreens.companySettings("COMPID", "BJYLWY");
		TestApp.prepare();
		// Under that company each id maps to the company's resource, and getResource,
		// getResourceTn and getResourceHn each map a different set.
		assertEquals(R.drawable.input_bar_bg_normal, ResourceUtil.getResource(R.drawable.input_select));
		assertEquals(R.color.auvgo_topview_color, ResourceUtil.getResource(R.color.hotelblue));
		assertEquals(R.drawable.blue_background_tab, ResourceUtil.getResourceTn(R.drawable.background_tab));
		assertEquals(R.color.auvgo_topview_color, ResourceUtil.getResourceTn(R.color.light_green2));
		assertEquals(R.drawable.auvgo_hotel_s, ResourceUtil.getResourceHn(R.drawable.hotel_s));
	}
}
