package cn.fenritor.vip.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.ui.hmydhk.R;

/** Test helper of the start area: opens screens, types, clicks and waits for what the app shows. */
public class StartScreens {

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		TestApp.idle(100);
		return activity;
	}

	/** Opens the screen that the given one started last, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T openNext(Activity from, Class<T> expected) {
		Intent intent = TestApp.waitForNext(from);
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + intent);
		}
		return open(expected, intent);
	}

	/** Starts the app from its launcher; returns the screen it moves on to. */
	public static Intent launch() {
		return TestApp.waitForNext(Robolectric.buildActivity(VetravelActivity.class).setup().get());
	}

	/** Logs in as zhangsan through the login screen with 自动登录 ticked; returns the home screen's intent. */
	public static Intent logInRemembered() {
		TestApp.prepare();
		LoginActivity login = open(LoginActivity.class, null);
		type(login, R.id.ed_username, "zhangsan");
		type(login, R.id.ed_password, "123456");
		click(login, R.id.auto_login);
		click(login, R.id.submit);
		return TestApp.waitForNext(login);
	}

	/**
	 * The company's own settings file: a copy of the shipped system.properties with one setting
	 * changed, where the DATABASE_PATH preference points (read before the asset at the next start).
	 */
	public static void companySettings(String key, String value) {
		File dir = new File(CrashApplication.getinstance().getFilesDir(), "conf");
		dir.mkdirs();
		SharedPreferencesUtils.put("DATABASE_PATH", dir.getPath() + "/");
		try {
			Properties settings = new Properties();
			settings.load(CrashApplication.getinstance().getAssets().open("system.properties"));
			settings.setProperty(key, value);
			FileOutputStream out = new FileOutputStream(new File(dir, "system.properties"));
			settings.store(out, null);
			out.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits until the stored preference holds this value; returns whether it did. */
	public static boolean prefBecomes(final String key, final String value) {
		return TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return value.equals(SharedPreferencesUtils.get(key));
			}
		});
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits until the latest toast says this; returns whether it did. */
	public static boolean toastSays(final String message) {
		return TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return message.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** The latest dialog once it holds a view with this id. */
	public static Dialog dialogWith(final int id) {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.findViewById(id) != null;
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	public static String dialogText(int id) {
		return ((TextView) dialogWith(id).findViewById(id)).getText().toString();
	}

	public static boolean finishes(final Activity a) {
		return TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
	}
}
