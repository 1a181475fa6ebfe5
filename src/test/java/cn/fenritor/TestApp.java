package cn.fenritor;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import cn.fenritor.common.utils.DBTools;
import cn.fenritor.common.utils.ExecutorServiceUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.stub.AppTestSupport;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.manager.Initialization;
import cn.fenritor.vip.ui.LoginActivity;

/**
 * Test session helper: the start-up work the launcher does (database, settings) and the real login
 * through LoginActivity, so that a test starts where a user would.
 * It is also the application of the test runs (robolectric.properties): the app's own CrashApplication,
 * told by Robolectric when each test ends, so that no test's background work reaches the next one.
 */
public class TestApp extends CrashApplication implements TestLifecycleApplication {

	private static final long SETTLE_MILLIS = 10000;

	/**
	 * DBTools keeps the database folder of the first test's app in a static; a fresh start works it out
	 * from its own app, so each test gets its own copy of the database (no city history of another test).
	 */
	public void beforeTest(Method method) {
		try {
			Field path = DBTools.class.getDeclaredField("DATABASE_PATH");
			path.setAccessible(true);
			path.set(null, getDir("database", MODE_PRIVATE).getPath());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void prepareTest(Object test) {
	}

	/**
	 * Robolectric keeps the main looper and the app's static fields from one test to the next, and
	 * threads go on running. So at each test's end the app's queued server calls finish and its
	 * sleeping or waiting threads (countdowns, carousel, download queue) are interrupted, with the
	 * main looper left alone: what they post is dropped with its queue when Robolectric resets it
	 * next. The state CrashApplication keeps goes back to a fresh start's.
	 */
	public void afterTest(Method method) {
		Future<?> queue = ExecutorServiceUtils.getInstance().submit(new Runnable() {
			public void run() {
			}
		});
		long end = System.currentTimeMillis() + SETTLE_MILLIS;
		String busy;
		while ((busy = busy(queue)) != null && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}
		if (busy != null) {
			System.err.println("TestApp: " + busy + " still runs after " + method.getName());
		}
		CrashApplication.clean_acitivitys(null);
		CrashApplication.sqLiteDatabase = null;
		CrashApplication.locacity = null;
		CrashApplication.mlatitude = 0;
		CrashApplication.mlontitude = 0;
		CrashApplication.address = "";
		AppTestSupport.forgetOrders();
	}

	/** What of the app still runs (its request queue, or a thread in its code), or null. */
	private static String busy(Future<?> queue) {
		if (!queue.isDone()) {
			return "the app's request queue";
		}
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				String name = frame.getClassName();
				boolean app = name.startsWith("cn.fenritor.") && !name.startsWith("cn.fenritor.stub.") || name.startsWith("com.lidroid.");
				if (app && thread.getKey() != Thread.currentThread()) {
					if (thread.getKey().getState() != Thread.State.RUNNABLE) {
						thread.getKey().interrupt();
					}
					return thread.getKey().getName() + " at " + frame;
				}
			}
		}
		return null;
	}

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
