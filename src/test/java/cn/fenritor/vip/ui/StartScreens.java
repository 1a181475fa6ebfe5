package cn.fenritor.vip.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.fenritor.TestApp;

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
