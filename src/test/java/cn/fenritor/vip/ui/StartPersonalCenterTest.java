/*
 * Robolectric tests of PersonalCenterActivity, opened in setUp after TestApp.login with the update
 * list emptied. Row clicks are checked through the next intent the centre starts, and dialogs
 * through dialogWith and dialogText. The update download test swaps in the NoExit security manager
 * only around the install step, so that System.exit raises an exception instead of ending the test
 * run. The history tests fill the flight and train history tables from the search screens first,
 * then count rows in the app's SQLite database to see which tables the ticked boxes cleared.
 */
package cn.fenritor.vip.ui;

import static cn.fenritor.vip.ui.StartScreens.click;
import static cn.fenritor.vip.ui.StartScreens.dialogText;
import static cn.fenritor.vip.ui.StartScreens.dialogWith;
import static cn.fenritor.vip.ui.StartScreens.launch;
import static cn.fenritor.vip.ui.StartScreens.open;
import static cn.fenritor.vip.ui.StartScreens.prefBecomes;
import static cn.fenritor.vip.ui.StartScreens.text;
import static cn.fenritor.vip.ui.StartScreens.toastSays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.vip.checkin.ui.CheckInOrderListActivity;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.UpdateInfo;
import cn.fenritor.vip.flight.ui.FlightOrderListActivity;
import cn.fenritor.vip.flight.ui.FlightSearchActivity;
import cn.fenritor.vip.flightdynamic.ui.FlightScheduleSearchActivity;
import cn.fenritor.vip.hotel.ui.HotelOrderListActivity;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.train.ui.TrainOrderListActivity;
import cn.fenritor.vip.train.ui.TrainSearchActivity;
import cn.fenritor.vip.ui.hmydhk.R;

/** The personal centre: its rows, update check and download, clear history, QR share, log out. */
@RunWith(RobolectricTestRunner.class)
public class StartPersonalCenterTest {

	/**
	 * Replaced in the log-out test by a centre opened after home, so both screens are live.
	 */
	private PersonalCenterActivity centre;

	@Before
	public void setUp() {
		TestApp.login();
		DataCache.setUpdateInfolist(new ArrayList<UpdateInfo>());
		// Opened with a null intent; the centre needs no extras.
		centre = open(PersonalCenterActivity.class, null);
	}

	/**
	 * Clicks a row and returns the class name of the screen it starts.
	 */
	private String opens(int row) {
		click(centre, row);
		return TestApp.next(centre).getComponent().getClassName();
	}

	@Test
	public void personalCentreShowsTheUserAndOpensItsRows() {
		assertEquals("张三", text(centre, R.id.user_name));
		// With the update list empty, the version row shows only the current version.
		assertEquals("当前 1.0", text(centre, R.id.up_version));
		assertEquals(UserInfoActivity.class.getName(), opens(R.id.personalInfo));
		assertEquals(FlightOrderListActivity.class.getName(), opens(R.id.flight_order_list));
		assertEquals(HotelOrderListActivity.class.getName(), opens(R.id.hotel_order_list));
		assertEquals(TrainOrderListActivity.class.getName(), opens(R.id.train_order_list));
		assertEquals(CheckInOrderListActivity.class.getName(), opens(R.id.flight_zj_list));
		assertEquals(TravelMemoryActivity.class.getName(), opens(R.id.travelDiary));
		click(centre, R.id.flight_hb_list);
		Intent schedule = TestApp.next(centre);
		assertEquals(FlightScheduleSearchActivity.class.getName(), schedule.getComponent().getClassName());
		// The schedule row opens the flight schedule screen with tab extra 2.
		assertEquals(2, schedule.getIntExtra("tab", 0));
		click(centre, R.id.personal_icon_dzf_layout);
		Intent unpaid = TestApp.next(centre);
		assertEquals(BatchReviewActivity.class.getName(), unpaid.getComponent().getClassName());
		// The unpaid icon opens the batch review screen with a search value and a title as extras.
		assertEquals("2", unpaid.getStringExtra("SEARCH_VALUE"));
		assertEquals("待付款", unpaid.getStringExtra("TITLE_VALUE"));
		click(centre, R.id.contact_address_layout);
		// openNext builds the screen from the intent the click started; its type extra is 4.
		ContactMangerActivity contacts = StartScreens.openNext(centre, ContactMangerActivity.class);
		assertEquals("常用联系人", text(contacts, R.id.top_view_title));
		assertEquals(4, contacts.getIntent().getIntExtra("type", 0));
	}

	@Test
	public void checkForUpdateWhenCurrent() {
		// Without the update company setting, the check finds nothing newer: a toast, and the
		// new-version badge stays hidden.
		click(centre, R.id.check_update);
		assertTrue(toastSays("已是最新版本"));
		assertEquals(View.GONE, centre.findViewById(R.id.img_new).getVisibility());
	}

	/** Lets System.exit (the app exits after handing the new package to the installer) end nothing. */
	private static class NoExit extends SecurityManager {
		/**
		 * Every permission other than exit is allowed, so the code under test runs as it would
		 * with no manager installed.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		/**
		 * Turns System.exit into a SecurityException, so the exit after handing over the package
		 * does not stop the JVM.
		 */
		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	}

	@Test
	public void checkForUpdateShowsTheNewVersionAndDownloadsIt() {
		// the company's own settings name it for the version check
		StartScreens.companySettings("VDMS_COMPID", "UPD01");
		// prepare runs after companySettings so the version check uses the new setting.
		TestApp.prepare();
		// The download needs mounted external storage to write the package.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(centre, R.id.check_update);
		assertEquals("V2.0 建议立即更新使用", dialogText(R.id.version));
		assertEquals("1.新增火车票改签\n2.修复已知问题", dialogText(R.id.content));
		// The check also updates the version row and shows the badge.
		assertEquals("最新 V2.0", text(centre, R.id.up_version));
		assertEquals(View.VISIBLE, centre.findViewById(R.id.img_new).getVisibility());
		Dialog first = dialogWith(R.id.button1);
		// button2 closes the offer; checking again must build a fresh dialog with the same notes.
		first.findViewById(R.id.button2).performClick();
		click(centre, R.id.check_update);
		final Dialog dialog = dialogWith(R.id.button1);
		assertTrue(dialog != first);
		assertEquals("1.新增火车票改签\n2.修复已知问题", dialogText(R.id.content));
		// The manager is set only around the click and the wait, and the finally block clears it
		// so later tests can exit normally.
		System.setSecurityManager(new NoExit());
		try {
			dialog.findViewById(R.id.button1).performClick();
			assertEquals(View.VISIBLE, dialog.findViewById(R.id.progressbar).getVisibility());
			assertTrue(TestApp.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					// peekNextStartedActivity leaves the intent in place, so TestApp.next below
					// can still read it.
					Intent install = Shadows.shadowOf(centre).peekNextStartedActivity();
					return install != null && Intent.ACTION_VIEW.equals(install.getAction());
				}
			}));
		} finally {
			System.setSecurityManager(null);
		}
		Intent install = TestApp.next(centre);
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// Equal lengths show the whole package was written before the installer was called.
		assertEquals(new File("stubs/server/files/app-update.apk").length(), apk.length());
		NotificationManager notes = (NotificationManager) centre.getSystemService(Context.NOTIFICATION_SERVICE);
		// Gives the download notification time to be posted.
		TestApp.idle(200);
		assertFalse(Shadows.shadowOf(notes).getAllNotifications().isEmpty());
		// After the download the update list is empty, so the offer is not repeated.
		assertTrue(DataCache.getUpdateInfolist().isEmpty());
	}

	@Test
	public void aFailedUpdateDownloadGivesTheUpdateButtonBack() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UpdateInfo info = new UpdateInfo();
		info.setVersion("2.0");
		// a package the server does not have
		info.setUrl("http://phone.app-host.example:89/android/app-gone.apk");
		// setDialog shows the offer for this info directly, without a version check.
		centre.setDialog(info);
		Dialog dialog = dialogWith(R.id.button1);
		dialog.findViewById(R.id.button1).performClick();
		assertTrue(toastSays("下载失败，请重试"));
		// After the failure the update button is visible again and the progress bar is gone, so
		// the user can retry.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.button1).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.progressbar).getVisibility());
	}

	/**
	 * Counts rows in the named table of the app's database.
	 */
	private static long rows(String table) {
		return DatabaseUtils.queryNumEntries(CrashApplication.sqLiteDatabase, table);
	}

	@Test
	public void clearTheTickedSearchHistory() {
		// a departure city picked for flights, and a train search
		FlightSearchActivity flight = open(FlightSearchActivity.class, new Intent());
		click(flight, R.id.flight_search_from_city);
		Intent asked = TestApp.next(flight);
		CityListActivity cities = open(CityListActivity.class, asked);
		ExpandableListView list = (ExpandableListView) cities.findViewById(R.id.city_listView);
		// Clicking the first city in the first group sets the city screen's result.
		list.getExpandableListAdapter().getChildView(0, 0, false, null, list).performClick();
		// Hands that result back to the flight screen with result code 100, which records the
		// departure city and its history.
		Shadows.shadowOf(flight).receiveResult(asked, 100, Shadows.shadowOf(cities).getResultIntent());
		// A train search writes train history.
		click(open(TrainSearchActivity.class, new Intent()), R.id.train_search_submit);
		assertTrue(SharedPreferencesUtils.get("flight_fromCode").length() > 0);
		assertTrue(rows("flight_city_history") > 0 && rows("train_city_history") > 0);
		click(centre, R.id.clear_history);
		Dialog dialog = dialogWith(R.id.flight_cklayout);
		// Only the flight box is ticked before confirming with the left button.
		dialog.findViewById(R.id.flight_cklayout).performClick();
		dialog.findViewById(R.id.left).performClick();
		assertTrue(toastSays("历史查询记录已清除"));
		// The flight table and its departure preference are cleared, while train history and the
		// stored train city stay.
		assertEquals(0, rows("flight_city_history"));
		assertEquals("", SharedPreferencesUtils.get("flight_fromCode"));
		assertTrue(rows("train_city_history") > 0);
		assertEquals("SHH", SharedPreferencesUtils.get("TRAIN_HISTORY_CITYCODE"));
	}

	@Test
	public void aTickLeftInACancelledDialogClearsNothingLater() {
		// Fills train history so there is something a stray tick could clear.
		click(open(TrainSearchActivity.class, new Intent()), R.id.train_search_submit);
		assertTrue(rows("train_city_history") > 0);
		click(centre, R.id.clear_history);
		Dialog cancelled = dialogWith(R.id.train_cklayout);
		cancelled.findViewById(R.id.train_cklayout).performClick();
		// The train box is ticked, then the dialog is cancelled with the right button.
		cancelled.findViewById(R.id.right).performClick();
		click(centre, R.id.clear_history);
		Dialog dialog = dialogWith(R.id.hotel_cklayout);
		dialog.findViewById(R.id.hotel_cklayout).performClick();
		// A new dialog with only the hotel box ticked is confirmed; train rows remain, so the
		// earlier tick was not kept.
		dialog.findViewById(R.id.left).performClick();
		assertTrue(toastSays("历史查询记录已清除"));
		assertTrue(rows("train_city_history") > 0);
	}

	@Test
	public void shareTheQrCode() {
		// the app's start downloads the company's QR code
		launch();
		// Sharing needs the QR file from the launch downloads, so the test waits for it first.
		assertTrue(prefBecomes("APP_SHARE_EWM", "filesqr.png"));
		click(centre, R.id.ewm_share_layout);
		assertEquals("二维码分享", dialogText(R.id.title));
		// Confirming opens a chooser that wraps an ACTION_SEND intent.
		dialogWith(R.id.left).findViewById(R.id.left).performClick();
		Intent chooser = TestApp.next(centre);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
	}

	@Test
	public void logOutForgetsThePasswordAndClosesTheScreens() {
		// Home is opened from the remembered login's intent, so log-out has a second screen to
		// close.
		IndexActivity home = open(IndexActivity.class, StartScreens.logInRemembered());
		centre = open(PersonalCenterActivity.class, null);
		click(centre, R.id.login_out);
		assertEquals("确认注销吗?", dialogText(R.id.message));
		// Confirming log-out opens login, clears the stored password and automatic login, and
		// finishes both screens.
		dialogWith(R.id.left).findViewById(R.id.left).performClick();
		assertEquals(LoginActivity.class.getName(), TestApp.next(centre).getComponent().getClassName());
		assertEquals("", SharedPreferencesUtils.get("PassWord"));
		assertFalse(SharedPreferencesUtils.getBool("isAutoLogin"));
		assertTrue(centre.isFinishing() && home.isFinishing());
	}
}
