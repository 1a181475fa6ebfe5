package cn.fenritor;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import cn.fenritor.common.utils.DBTools;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.stub.AppTestSupport;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.manager.Initialization;
import cn.fenritor.vip.ui.LoginActivity;

/**
 * Test session helper: the start-up work the launcher does (database, settings) and the real login
 * through LoginActivity, so that a test starts where a user would.
 */
public class TestApp {

	/** Stand-in server up, database copied and settings read, as VetravelActivity does at start. */
	public static void prepare() {
		AppTestSupport.startServer();
		CrashApplication.sqLiteDatabase = DBTools.initDatabase(CrashApplication.getinstance());
		Initialization.getInstance().initBaseData();
		PropertiesUtil.getinstance().read_system_properties("system.properties");
		PropertiesUtil.getinstance().read_system_properties_no_encry("system_no_encryption.properties");
	}

	/** Logs in as the stand-in user "zhangsan" through the login screen; returns the home screen's intent. */
	public static Intent login() {
		return login("zhangsan", "123456");
	}

	public static Intent login(String userName, String password) {
		prepare();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.getLoginMember(userName, password);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Shadows.shadowOf(login).peekNextStartedActivity() != null;
			}
		});
		return Shadows.shadowOf(login).getNextStartedActivity();
	}

	/** The activity the given one started last (null if none), taken off the queue. */
	public static Intent next(Activity activity) {
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	/** Runs the main looper until the condition holds (10 s at most); returns whether it held. */
	public static boolean waitFor(Callable<Boolean> condition) {
		return AppTestSupport.idleUntil(condition, 10000);
	}

	/** Waits until the activity has started another one, and returns its intent. */
	public static Intent waitForNext(final Activity activity) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Shadows.shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		return next(activity);
	}

	/** Today plus the given days, as the app's calendars give a picked day (yyyy-MM-dd). */
	public static String day(int days) {
		return VeDate.getNextDay(VeDate.getStringDateShort(), days);
	}

	/** Lets pending work (server calls, posted tasks) run for the given time. */
	public static void idle(long millis) {
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return false;
			}
		}, millis);
	}
}
