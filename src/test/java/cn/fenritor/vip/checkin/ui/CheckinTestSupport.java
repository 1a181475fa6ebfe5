package cn.fenritor.vip.checkin.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

/** Test helpers of the check-in and flight-status tests: screens, dialogs, requests and toasts. */
public class CheckinTestSupport {

	public static Intent intent(Class<? extends Activity> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/** Builds the screen the intent names, as the system starts it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Dialogs shown before the test's own steps (the login's progress dialog stays open as its screen finishes). */
	private static int shownAtStart;

	/** Called after login: forgets the requests and dialogs before, so that a test sees only its own. */
	public static void begin() {
		shownAtStart = dialogs();
		B2GStandInServer.forget(null);
	}

	/** Waits until a request of the operation was sent whose XML holds every given text; returns it. */
	public static String request(final String operation, final String... parts) {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return holds(B2GStandInServer.lastRequest(operation), parts);
			}
		});
		String xml = B2GStandInServer.lastRequest(operation);
		if (!holds(xml, parts)) {
			throw new AssertionError(operation + " not sent with the expected values: " + xml);
		}
		return xml;
	}

	private static boolean holds(String xml, String... parts) {
		if (xml == null) {
			return false;
		}
		for (String p : parts) {
			if (!xml.contains(p)) {
				return false;
			}
		}
		return true;
	}

	/** Waits for the next showing CustomDialog that was opened after the given count of dialogs. */
	public static CustomDialog dialog(final int shownBefore) {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return latest(shownBefore) != null;
			}
		});
		CustomDialog d = latest(shownBefore);
		if (d == null) {
			throw new AssertionError("no dialog opened");
		}
		return d;
	}

	public static int dialogs() {
		return ShadowDialog.getShownDialogs().size();
	}

	private static CustomDialog latest(int shownBefore) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= shownBefore; i--) {
			if (shown.get(i) instanceof CustomDialog && shown.get(i).isShowing()) {
				return (CustomDialog) shown.get(i);
			}
		}
		return null;
	}

	public static void left(Dialog d) {
		d.findViewById(R.id.left).performClick();
	}

	public static void right(Dialog d) {
		d.findViewById(R.id.right).performClick();
	}

	/** Types the hand-written code into the captcha dialog the check-in screens open, and confirms. */
	public static void answerCaptcha(int shownBefore, String code) {
		CustomDialog d = dialog(shownBefore);
		((EditText) d.findViewById(R.id.check_in_yzm_dialog_et)).setText(code);
		left(d);
	}

	/** Waits for the toast with the text. */
	public static void toast(final String text) {
		boolean shown = TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		if (!shown) {
			throw new AssertionError("toast \"" + text + "\" not shown; latest: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** Waits until no progress dialog of a server call is showing: the screens' calls are answered. */
	public static void settled() {
		boolean done = TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				List<Dialog> shown = ShadowDialog.getShownDialogs();
				for (Dialog d : shown.subList(Math.min(shownAtStart, shown.size()), shown.size())) {
					if (d instanceof WaitProgressDialog && d.isShowing()) {
						return false;
					}
				}
				return true;
			}
		});
		if (!done) {
			throw new AssertionError("a server call's progress dialog is still showing");
		}
	}

	/** Whether a TextView under root shows exactly the text. */
	public static boolean shows(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return true;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (shows(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
