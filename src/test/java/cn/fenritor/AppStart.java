/*
 * Launches the launcher activity against the test server under Robolectric and runs the main
 * looper until that activity starts another one, or until 15 seconds pass. It then starts the next
 * activity and prints its class and the texts of its visible views. If nothing starts in time, it
 * prints the launcher's class and ends without failing.
 */
package cn.fenritor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import cn.fenritor.stub.AppTestSupport;
import cn.fenritor.vip.ui.VetravelActivity;

/**
 * The start command (README): starts the stand-in server, launches the app's launcher activity under
 * Robolectric, lets it run until it moves on, and prints the screen it reached with its visible texts.
 * Kept out of the normal test run; `mvn -q test -Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		AppTestSupport.startServer();
		// setup() takes the activity through create, start, resume and visible.
		final ActivityController<VetravelActivity> splash = Robolectric.buildActivity(VetravelActivity.class).setup();
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Shadows.shadowOf(splash.get()).peekNextStartedActivity() != null;
			}
		}, 15000);
		// Takes the intent off the queue; it is null when the wait ran out.
		Intent next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
		if (next == null) {
			System.out.println("The app stayed on " + splash.get().getClass().getName());
			return;
		}
		Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
		// The condition never holds, so this only runs posted work for 2 seconds before the screen
		// is read.
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return false;
			}
		}, 2000);
		System.out.println("Screen reached: " + screen.getClass().getName());
		StringBuilder texts = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("Visible texts:" + texts);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void collect(View view, StringBuilder out) {
		// A view that is not VISIBLE is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			// Text takes priority; the hint is printed, in brackets, only when the field is empty.
			if (text != null && text.length() > 0) {
				out.append("\n  ").append(text);
			} else if (hint != null && hint.length() > 0) {
				out.append("\n  [").append(hint).append(']');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
