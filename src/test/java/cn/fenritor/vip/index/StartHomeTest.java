/*
 * Robolectric tests of the home screen, IndexActivity. setUp logs in through TestApp.login and
 * keeps the returned intent, and each test builds a fresh IndexActivity from it with
 * StartScreens.open. tiles() finds the tile group inside mainLayout. tap() sends a down/up touch
 * pair to a tile's centre and reports which activity TestApp.next saw started. Tests that need
 * other server answers queue them with B2GStandInServer.answerNext before the login or launch that
 * reads them, so the order is: queue the answer, log in or launch, then build the home screen.
 */
package cn.fenritor.vip.index;

import static cn.fenritor.vip.ui.StartScreens.launch;
import static cn.fenritor.vip.ui.StartScreens.open;
import static cn.fenritor.vip.ui.StartScreens.prefBecomes;
import static cn.fenritor.vip.ui.StartScreens.toastSays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.stub.AppTestSupport;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.checkin.ui.CheckInQueryActivity;
import cn.fenritor.vip.checkin.ui.CheckInSelectRangeActivity;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flight.ui.FlightSearchActivity;
import cn.fenritor.vip.flightdynamic.ui.FlightScheduleSearchActivity;
import cn.fenritor.vip.hotel.ui.HotelSearchActivity;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.train.ui.TrainSearchActivity;
import cn.fenritor.vip.ui.PersonalCenterActivity;
import cn.fenritor.vip.ui.StartScreens;
import cn.fenritor.vip.ui.TravelApproveAvtivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.Viewpagers;

/** The home screen: tiles and their stored layout, the picture carousel, the caches, double back. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeTest {

	/**
	 * Holds the intent from the latest login; closedTrainTileOnlySaysSo replaces it after a second
	 * login so that home() opens the screen for that login.
	 */
	private Intent homeIntent;

	@Before
	public void setUp() {
		// Every test starts from a fresh login, and the intent it returns is what home() opens.
		homeIntent = TestApp.login();
	}

	private IndexActivity home() {
		// Builds a new activity on every call. tilesComeFromTheStoredLayout relies on this to make
		// the screen read its stored layout again.
		return open(IndexActivity.class, homeIntent);
	}

	/**
	 * Only the direct children of mainLayout are searched, and the first SexangleViewGroup among
	 * them is returned; if there is none, the test fails with an AssertionError.
	 */
	private static ViewGroup tiles(IndexActivity home) {
		ViewGroup main = (ViewGroup) home.findViewById(R.id.mainLayout);
		for (int i = 0; i < main.getChildCount(); i++) {
			if (main.getChildAt(i) instanceof SexangleViewGroup) {
				return (ViewGroup) main.getChildAt(i);
			}
		}
		throw new AssertionError("no tiles");
	}

	/** Taps the centre of the tile with this tag; returns the screen it started, or null. */
	private static String tap(IndexActivity home, String tag) {
		// findViewWithTag searches only the tile group, so an unknown tag gives null and the next
		// line fails.
		View tile = tiles(home).findViewWithTag(tag);
		float x = tile.getWidth() / 2f;
		float y = tile.getHeight() / 2f;
		// Both events share the down time t and the up event comes 50 ms later, so the tile
		// receives them as one short gesture.
		long t = SystemClock.uptimeMillis();
		tile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		tile.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// TestApp.next gives null when the tap started nothing; the method passes that on as a
		// null class name.
		Intent next = TestApp.next(home);
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void homeTilesOpenTheirScreens() {
		IndexActivity home = home();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.index_layout_fragment) instanceof IndexFragment);
		// The stored layout yields 13 tiles in the tile group on a first start.
		assertEquals(13, tiles(home).getChildCount());
		assertEquals(FlightSearchActivity.class.getName(), tap(home, "plane"));
		assertEquals(TrainSearchActivity.class.getName(), tap(home, "train"));
		assertEquals(HotelSearchActivity.class.getName(), tap(home, "hotel"));
		assertEquals(FlightScheduleSearchActivity.class.getName(), tap(home, "flight"));
		assertEquals(CheckInQueryActivity.class.getName(), tap(home, "online"));
		assertEquals(PersonalCenterActivity.class.getName(), tap(home, "person"));
		assertEquals(TravelApproveAvtivity.class.getName(), tap(home, "manage"));
		// The notice tile starts no activity, so tap returns null.
		assertNull(tap(home, "notice"));
	}

	@Test
	public void closedTrainTileOnlySaysSo() {
		// the company's parameters at login close train tickets (1052)
		B2GStandInServer.answerNext("getParas", "{\"res\": {\"sts\": \"0\", \"pms\": {\"pme\": [{\"prn\": \"1052\", \"prv\": \"0\"}]}}}");
		// Logging in again after queuing the answer lets this login read the closed parameter; the
		// new intent replaces the one from setUp.
		homeIntent = TestApp.login();
		assertNull(tap(home(), "train"));
		// Instead of opening a screen, the closed tile only shows a toast.
		assertTrue(toastSays("此功能暂未开放"));
	}

	@Test
	public void tilesComeFromTheStoredLayout() {
		// The home screen is built first, so the count below sees the rows it stored.
		home();
		// The helper is opened on the application context to read the same sexangle table that the
		// home screen used.
		DBHelper store = new DBHelper(CrashApplication.getinstance());
		assertEquals(13, DatabaseUtils.queryNumEntries(store.getReadableDatabase(), "sexangle"));
		// Deletes the row tagged notice; the next home() call reads the shortened table, and the
		// assertion expects 7 tiles there.
		store.getWritableDatabase().delete("sexangle", "tag=?", new String[] { "notice" });
		IndexActivity again = home();
		assertEquals(7, tiles(again).getChildCount());
		assertEquals(PersonalCenterActivity.class.getName(), tap(again, "person"));
	}

	@Test
	public void carouselShowsTheDownloadedPicturesInTurn() {
		// the app's start downloads the company's two home pictures
		B2GStandInServer.answerNext("getHomebackground", "{\"res\": {\"sts\": \"0\", \"pct\": [{\"pur\": \"/files/banner1.png|1\"}, {\"pur\": \"/files/banner2.png|2\"}]}}");
		// The launch consumes the queued getHomebackground answer.
		launch();
		// The stored picture names are the paths with the slash and the part after the bar
		// removed, e.g. "/files/banner1.png|1" becomes "filesbanner1.png".
		assertTrue(prefBecomes("HOME_PAGE_BG0", "filesbanner1.png") && prefBecomes("HOME_PAGE_BG1", "filesbanner2.png"));
		IndexActivity home = home();
		final Viewpagers pager = (Viewpagers) home.findViewById(R.id.mViewPager);
		// There is one carousel page and one indicator child in the bottom layout per downloaded
		// picture, two here.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, ((LinearLayout) home.findViewById(R.id.bottom)).getChildCount());
		assertEquals(0, pager.getCurrentItem());
		// the carousel turns every 5 s, longer than TestApp.waitFor waits
		assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The wait passes once the pager moves from page 0 to page 1; idleUntil is given
				// 8000 ms.
				return pager.getCurrentItem() == 1;
			}
		}, 8000));
	}

	@Test
	public void backTwiceExits() {
		IndexActivity home = home();
		// The same ACTION_DOWN event is sent for both presses.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press is consumed (onKeyDown returns true) and only shows the toast; the
		// process is still alive afterwards.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(toastSays("再按一次退出程序"));
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// The second press kills the process, which ShadowProcess records for the pid.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void homeLoadsTheMemberAccountAndClearsTheSearchCache() {
		// Tapping the plane tile and submitting the flight search fills DataCache.searchRequest
		// and startDate, so the home screen below has something to clear.
		assertEquals(FlightSearchActivity.class.getName(), tap(home(), "plane"));
		open(FlightSearchActivity.class, new Intent()).findViewById(R.id.submit).performClick();
		assertNotNull(DataCache.searchRequest);
		assertFalse("".equals(DataCache.startDate));
		// Clears the recorded getMemberAccount request, so the wait below only passes on a request
		// sent by the new home screen.
		B2GStandInServer.forget("getMemberAccount");
		home();
		assertNull(DataCache.searchRequest);
		// Opening home resets the search cache: searchRequest becomes null and startDate the empty
		// string.
		assertEquals("", DataCache.startDate);
		assertEquals("3", DataCache.empLv);
		// getMemberAccount is sent asynchronously; the test waits until it has gone out and the
		// price type reads "2".
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return B2GStandInServer.lastRequest("getMemberAccount") != null && "2".equals(DataCache.getPriType());
			}
		}));
	}

	@Test
	public void otherSkinHomeOpensItsEntries() {
		// Switches the company setting, and TestApp.prepare then applies it, so the home screen
		// below builds the arc layout instead of the tiles.
		StartScreens.companySettings("COMPID", "BJYLWY");
		TestApp.prepare();
		IndexActivity home = home();
		ViewGroup arc = (ViewGroup) home.findViewById(R.id.index_layout_fragment);
		// Descends through each first child until it reaches AuvgoIndexLayout; a child that is not
		// a ViewGroup would fail the cast first.
		while (!(arc instanceof AuvgoIndexLayout)) {
			arc = (ViewGroup) arc.getChildAt(0);
		}
		// The order matches the arc's child order: entry i must start expected[i].
		String[] expected = { HotelSearchActivity.class.getName(), TrainSearchActivity.class.getName(),
				FlightSearchActivity.class.getName(), FlightScheduleSearchActivity.class.getName(),
				CheckInSelectRangeActivity.class.getName(), PersonalCenterActivity.class.getName(),
				TravelApproveAvtivity.class.getName() };
		assertEquals(expected.length, arc.getChildCount());
		for (int i = 0; i < expected.length; i++) {
			arc.getChildAt(i).performClick();
			Intent next = TestApp.next(home);
			// The assertion message is the entry's label, its second child's text, so a failure
			// names the entry that opened the wrong screen.
			assertEquals(((TextView) ((ViewGroup) arc.getChildAt(i)).getChildAt(1)).getText().toString(),
					expected[i], next.getComponent().getClassName());
		}
	}
}
