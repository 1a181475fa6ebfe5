/*
 * Starts the launcher through StartScreens.launch and checks where it leads. A fresh start goes to
 * login, a remembered login goes home, and company settings with another company id pick the Auvgo
 * login and index fragments. The server is started before each test with
 * AppTestSupport.startServer. shown() builds the screen named by the returned intent and reads the
 * fragment in a given container after a short idle. Background calls are confirmed by polling
 * B2GStandInServer.lastRequest with TestApp.waitFor.
 */
package cn.fenritor.vip.ui;

import static cn.fenritor.vip.ui.StartScreens.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.stub.AppTestSupport;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.index.AuvgoIndexFragment;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.index.IndexFragment;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.ui.hmydhk.R;

/** The launcher: database, settings, background calls, then the login or (stored login) home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	/**
	 * launch only returns the next intent, so the screen is built and set up here before its
	 * fragment is read.
	 */
	private Fragment shown(Intent intent, int container) {
		FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(intentClass(intent), intent).setup().get();
		TestApp.idle(300);
		return screen.getSupportFragmentManager().findFragmentById(container);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends FragmentActivity> intentClass(Intent intent) {
		try {
			return (Class<? extends FragmentActivity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void launchReadsSettingsAndOpensLogin() {
		// A fresh launch must leave the database open and COMPID set to DEMO01, and a
		// getHomebackground request must reach the server while login is shown.
		Intent next = launch();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(CrashApplication.sqLiteDatabase.isOpen());
		assertEquals("DEMO01", SharedPreferencesUtils.get("COMPID"));
		assertTrue(shown(next, R.id.login_layout_fragment) instanceof LoginFragment);
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return B2GStandInServer.lastRequest("getHomebackground") != null;
			}
		}));
	}

	@Test
	public void storedLoginGoesStraightHome() {
		// With a remembered login the launch goes home and sets loginUserId to E1001; locacity is
		// filled later, hence the polling before its city 北京 is checked.
		StartScreens.logInRemembered();
		Intent next = launch();
		assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("E1001", SharedPreferencesUtils.get("loginUserId"));
		assertTrue(shown(next, R.id.index_layout_fragment) instanceof IndexFragment);
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return CrashApplication.locacity != null;
			}
		}));
		assertEquals("北京", CrashApplication.locacity.getCityName());
		assertNotNull(B2GStandInServer.lastRequest("getMemberAccount"));
	}

	@Test
	public void companySettingsCopyPicksTheOtherSkin() {
		// With COMPID set to BJYLWY, both the login and the index screens must show their Auvgo
		// fragments.
		StartScreens.companySettings("COMPID", "BJYLWY");
		Intent next = launch();
		assertTrue(shown(next, R.id.login_layout_fragment) instanceof AuvgoLoginFragment);
		assertTrue(shown(new Intent(CrashApplication.getinstance(), IndexActivity.class), R.id.index_layout_fragment) instanceof AuvgoIndexFragment);
	}
}
