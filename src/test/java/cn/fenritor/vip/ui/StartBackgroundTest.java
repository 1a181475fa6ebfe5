/*
 * Robolectric tests for work the app starts by itself, each driving the real launch, login or
 * service and then polling static state (DataCache, the Initialization singleton's hot-city map,
 * shared preferences) with TestApp.waitFor, because the server replies arrive after the triggering
 * call returns. setUp starts the server and empties the update list, so the version test can count
 * exactly one offered update. forgetParameters and assertParametersCached are used as a pair: the
 * first resets cached values and the second waits until they are filled again.
 */
package cn.fenritor.vip.ui;

import static cn.fenritor.vip.ui.StartScreens.dialogText;
import static cn.fenritor.vip.ui.StartScreens.dialogWith;
import static cn.fenritor.vip.ui.StartScreens.launch;
import static cn.fenritor.vip.ui.StartScreens.open;
import static cn.fenritor.vip.ui.StartScreens.prefBecomes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.stub.AppTestSupport;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.UpdateInfo;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.Initialization;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.service.CityDataService;

/** Work the app does on its own: version offer, branding downloads, hot cities, parameter caches. */
@RunWith(RobolectricTestRunner.class)
public class StartBackgroundTest {

	@Before
	public void setUp() {
		// Started before every test, because launch, the downloads and the city service all call
		// it.
		AppTestSupport.startServer();
		// The update list is static and would otherwise carry an offer over from an earlier test.
		DataCache.setUpdateInfolist(new ArrayList<UpdateInfo>());
	}

	@Test
	public void launchOffersTheNewVersionOnceOnTheFirstScreen() {
		// With this company setting the server's version reply holds one update, which the wait
		// below counts.
		StartScreens.companySettings("VDMS_COMPID", "UPD01");
		Intent next = launch();
		// the version reply may come after the launcher has moved on
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return DataCache.getUpdateInfolist().size() == 1;
			}
		}));
		// The offer appears on the screen that the launcher's next intent names, not on the
		// launcher itself.
		open(LoginActivity.class, next);
		assertEquals("V2.0 建议立即更新使用", dialogText(R.id.version));
		Dialog offer = dialogWith(R.id.button2);
		// Opening home after the offer must not raise a second dialog: the latest dialog is still
		// the same offer.
		open(IndexActivity.class, null);
		assertEquals(offer, ShadowDialog.getLatestDialog());
		// Closing with button2 also empties the update list, so no later screen offers the version
		// again.
		offer.findViewById(R.id.button2).performClick();
		assertFalse(offer.isShowing());
		assertTrue(DataCache.getUpdateInfolist().isEmpty());
	}

	@Test
	public void launchDownloadsTheBranding() {
		launch();
		// The stored names take a "files" prefix from the server path; prefBecomes waits because
		// the downloads run on their own.
		assertTrue(prefBecomes("APP_SHARE_EWM", "filesqr.png"));
		assertTrue(prefBecomes("HOME_PAGE_BG0", "filesbanner1.png"));
		File dir = new File(Environment.getExternalStorageDirectory(), "VETRIP");
		// Equal byte lengths show the whole file reached the VETRIP folder on external storage,
		// not just a name in the preferences.
		assertEquals(new File("stubs/server/files/qr.png").length(), new File(dir, "filesqr.png").length());
		assertEquals(new File("stubs/server/files/banner1.png").length(), new File(dir, "filesbanner1.png").length());
		assertTrue(SharedPreferencesUtils.getBool("filesbanner1.png"));
		assertEquals("400-000-0000", SharedPreferencesUtils.get("PHONE"));
	}

	@Test
	public void cityServiceLoadsTheHotCities() {
		TestApp.prepare();
		// The singleton outlives tests, so a map left filled would make the wait below pass before
		// the service has run.
		Initialization.getInstance().getHotCityMap().clear();
		// Flags 0 and start id 1, as for a single start.
		Robolectric.buildService(CityDataService.class).create().startCommand(0, 1);
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Initialization.getInstance().getHotCityMap().containsKey("HOTEL");
			}
		}));
		// FLIGHT is read only after HOTEL appears; the assertions rely on the flight list being
		// filled by then.
		List<CityContent> flight = Initialization.getInstance().getHotCityMap().get("FLIGHT");
		assertEquals(3, flight.size());
		assertEquals("PEK", flight.get(0).getCityCode());
		assertEquals("上海", Initialization.getInstance().getHotCityMap().get("HOTEL").get(1).getCityName());
	}

	/**
	 * Each value is set to something other than what assertParametersCached expects, so a pass
	 * proves the reply refilled it.
	 */
	private static void forgetParameters() {
		DataCache.setIsOpenHotel("0");
		DataCache.setTravelSwitch(null);
		DataCache.setTrainDateCount(null);
		DataCache.setFlightpossInsCount(0);
		DataCache.setIfBookOut(null);
		DataCache.setInsuranceInfos(null);
	}

	private static void assertParametersCached() {
		// The train date count and the insurance list serve as the signal that the reply was
		// handled; the other values are checked after that.
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "30".equals(DataCache.getTrainDateCount()) && DataCache.getInsuranceInfos() != null;
			}
		}));
		assertEquals(2, DataCache.getInsuranceInfos().size());
		assertEquals("1", DataCache.getIsOpenHotel());
		assertEquals("1", DataCache.getTravelSwitch());
		assertEquals(2, DataCache.getFlightpossInsCount());
		assertEquals(1, DataCache.getFlightdefautInsCount());
		assertEquals("火车票订票说明", SharedPreferencesUtils.get("TRAIN_BOOK_INFO"));
		assertEquals("1", DataCache.getIfBookOut());
	}

	@Test
	public void loginAndAutoLoginAtTheNextStartFillTheParameterCaches() {
		forgetParameters();
		StartScreens.logInRemembered();
		assertParametersCached();
		// A login asks getParas for 100 entries, while the automatic login at the next start asks
		// for 1000.
		assertTrue(B2GStandInServer.lastRequest("getParas").contains("<count>100</count>"));
		forgetParameters();
		// The remembered login sends the launcher straight to home instead of to the login screen.
		assertEquals(IndexActivity.class.getName(), launch().getComponent().getClassName());
		assertParametersCached();
		assertTrue(B2GStandInServer.lastRequest("getParas").contains("<count>1000</count>"));
	}
}
