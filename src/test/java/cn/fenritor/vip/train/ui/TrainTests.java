package cn.fenritor.vip.train.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.ui.hmydhk.R;

/** Small helpers shared by the train tests: starting screens, reading texts, dialogs and results. */
class TrainTests {

	static Intent intent(Class<?> screen) {
		return new Intent(CrashApplication.getinstance(), screen);
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The dialog shown last, or null. */
	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The text of a view in the dialog shown last ("" when it has no such view). */
	static String dialogText(int id) {
		Dialog d = dialog();
		View v = d == null ? null : d.findViewById(id);
		return v instanceof TextView ? ((TextView) v).getText().toString() : "";
	}

	/** Clicks the left ("确定") button of the CustomDialog shown last. */
	static void confirm() {
		dialog().findViewById(R.id.left).performClick();
	}

	/** Waits until the screen shows the text in the view. */
	static boolean waitText(final Activity activity, final int id, final String expected) {
		return TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View v = activity.findViewById(id);
				return v != null && expected.equals(((TextView) v).getText().toString());
			}
		});
	}

	/** Waits until the stand-in server has received a request for the operation that contains the text. */
	static String waitRequest(final String operation, final String contains) {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				String xml = B2GStandInServer.lastRequest(operation);
				return xml != null && xml.contains(contains);
			}
		});
		return B2GStandInServer.lastRequest(operation);
	}

	/** Waits up to 30 s for the next screen (the order submit holds 5 s, the booked-order check some 16 s). */
	static Intent waitLong(Activity activity) {
		Intent next = null;
		for (int i = 0; next == null && i < 3; i++) {
			next = TestApp.waitForNext(activity);
		}
		return next;
	}

	/** Hands a picker's result back to the screen that asked for it with the given intent. */
	static void answer(Activity activity, Intent asked, int resultCode, Intent result) {
		Shadows.shadowOf(activity).receiveResult(asked, resultCode, result);
	}
}
