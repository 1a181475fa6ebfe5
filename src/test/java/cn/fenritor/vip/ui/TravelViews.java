package cn.fenritor.vip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.manager.CrashApplication;

/** Test helper of the travel area: what a screen shows, its rows, its dialogs. */
public class TravelViews {

	/** The screen built with the intent its caller builds. */
	public static <T extends Activity> T open(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent.setClass(CrashApplication.getinstance(), c)).setup().get();
	}

	/** The list once it shows the given number of rows. */
	public static ListView loaded(Activity a, int id, final int rows) {
		View v = a.findViewById(id);
		final ListView list = v instanceof ListView ? (ListView) v : all(v, ListView.class).get(0);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list).size() == rows;
			}
		});
		assertEquals(rows, rows(list).size());
		return list;
	}

	public static Intent result(Activity a, int code) {
		assertEquals(code, Shadows.shadowOf(a).getResultCode());
		return Shadows.shadowOf(a).getResultIntent();
	}

	/** Texts of the visible TextViews under root, one a line. */
	public static String shown(View root) {
		StringBuilder sb = new StringBuilder();
		collect(root, sb);
		return sb.toString();
	}

	public static String shown(Activity a) {
		return shown(a.getWindow().getDecorView());
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}

	/** Waits until the view shows the text; fails with what it shows otherwise. */
	public static void waitShown(final View root, final String text) {
		boolean ok = TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shown(root).contains(text);
			}
		});
		assertTrue("'" + text + "' not in:\n" + shown(root), ok);
	}

	public static void waitShown(Activity a, String text) {
		waitShown(a.getWindow().getDecorView(), text);
	}

	/** The personal centre's 待授权, 待付款 or 未出行 as its row opens it, once it shows the text. */
	public static BatchReviewActivity centreTab(int row, String text) {
		PersonalCenterActivity centre = open(PersonalCenterActivity.class, new Intent());
		centre.findViewById(row).performClick();
		BatchReviewActivity batch = open(BatchReviewActivity.class, TestApp.next(centre));
		waitShown(batch, text);
		return batch;
	}

	/** What the rows of the personal centre's 待授权, 待付款 or 未出行 show, once it shows the text. */
	public static String centreRows(int row, String text) {
		StringBuilder sb = new StringBuilder();
		for (View r : rows(all(centreTab(row, text).getWindow().getDecorView(), ListView.class).get(0))) {
			sb.append(shown(r));
		}
		return sb.toString();
	}

	/** All views of the class under root, in layout order. */
	@SuppressWarnings("unchecked")
	public static <T extends View> List<T> all(View root, Class<T> c) {
		List<T> found = new ArrayList<T>();
		if (c.isInstance(root)) {
			found.add((T) root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				found.addAll(all(g.getChildAt(i), c));
			}
		}
		return found;
	}

	/** The rows of a list as its adapter builds them (header and footer rows left out). */
	public static List<View> rows(AdapterView<?> list) {
		Adapter a = list.getAdapter();
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < a.getCount(); i++) {
			rows.add(a.getView(i, null, list));
		}
		return rows;
	}

	/** The dialog shown last that is of the class. */
	@SuppressWarnings("unchecked")
	public static <T extends Dialog> T dialog(Class<T> c) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (c.isInstance(shown.get(i))) {
				return (T) shown.get(i);
			}
		}
		return null;
	}

	/** Waits for a dialog of the class to show and returns it. */
	public static <T extends Dialog> T waitDialog(final Class<T> c) {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return dialog(c) != null && dialog(c).isShowing();
			}
		});
		return dialog(c);
	}

	/** Forgets what was sent for the operation, so that sent() waits for a new request. */
	public static void forget(String op) {
		B2GStandInServer.forget(op);
	}

	/** Waits for a request of the operation (after forget) and returns its XML. */
	public static String sent(final String op) {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return B2GStandInServer.lastRequest(op) != null;
			}
		});
		return B2GStandInServer.lastRequest(op);
	}
}
