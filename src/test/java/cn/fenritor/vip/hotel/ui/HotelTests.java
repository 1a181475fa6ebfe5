package cn.fenritor.vip.hotel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.ui.CityListActivity;
import cn.fenritor.vip.ui.PersonalCenterActivity;
import cn.fenritor.vip.ui.contrary.ContraryReasonActivity;
import cn.fenritor.vip.ui.hmydhk.R;

/** Steps the hotel tests share: the login, screens built from their callers' intents, waits. */
public class HotelTests {

	/** The real login; the hotel state static across tests starts afresh, as leaving the search does. */
	static Intent login() {
		Intent home = TestApp.login();
		HotelDataCatchManager.getInstance().cleanAll();
		DataCache.canBookRoom.clear();
		return home;
	}

	static Intent intent(Class<?> screen) {
		return new Intent(CrashApplication.getinstance(), screen);
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Builds the screen that the given intent (as a caller built it) names. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) {
		try {
			return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The next started activity, asserting its class. */
	static Intent next(Activity from, Class<?> expected) {
		Intent next = TestApp.waitForNext(from);
		assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
		return next;
	}

	/** The text of the TextView with this id in the screen or view. */
	static String text(Object where, int id) {
		View view = where instanceof Activity ? ((Activity) where).findViewById(id) : ((View) where).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	static void waitText(final TextView view, final String text) {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(view.getText().toString());
			}
		});
		assertEquals(text, view.getText().toString());
	}

	/** Waits until the operation was sent with every given piece in its request XML. */
	static String waitRequest(final String operation, final String... pieces) {
		assertTrue(operation + " " + B2GStandInServer.lastRequest(operation), TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				String xml = B2GStandInServer.lastRequest(operation);
				if (xml == null) {
					return false;
				}
				for (String piece : pieces) {
					if (!xml.contains(piece)) {
						return false;
					}
				}
				return true;
			}
		}));
		return B2GStandInServer.lastRequest(operation);
	}

	/** The view (under root) that shows exactly this text. */
	static TextView withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first view (under root, depth first) of the given type. */
	static <T extends View> T first(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = first(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void click(View root, String text) {
		TextView view = withText(root, text);
		assertTrue("no view shows " + text, view != null);
		view.performClick();
	}

	/** A touch at the view's centre, or a pull of the given length from there. */
	static void touch(View view, float dy) {
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** The hotel reason the screen asked for, picked from the reason list as a user taps it and handed back. */
	static void pickReason(Activity screen, Intent picker, String reason) {
		B2GStandInServer.forget("getReasonOfContrary");
		ContraryReasonActivity reasons = open(picker);
		waitRequest("getReasonOfContrary", "<reasonType>2</reasonType>");
		final ListView list = (ListView) reasons.findViewById(R.id.flight_contrary_listview);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() > 0;
			}
		});
		for (int i = 0; i < list.getCount(); i++) {
			if (reason.equals(list.getItemAtPosition(i))) {
				list.performItemClick(null, i, i);
			}
		}
		assertTrue("no reason " + reason, reasons.isFinishing());
		Shadows.shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Shadows.shadowOf(reasons).getResultIntent());
	}

	/** The tab page (of the hotel search) that holds the view. */
	static View page(View view) {
		while (!(view.getParent() instanceof ViewPager)) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** The personal centre's hotel order list (home -> 个人中心 -> 酒店订单) once it shows its rows. */
	static HotelOrderListActivity orderList(final int rows) {
		PersonalCenterActivity centre = start(PersonalCenterActivity.class, intent(PersonalCenterActivity.class));
		centre.findViewById(R.id.hotel_order_list).performClick();
		HotelOrderListActivity list = open(next(centre, HotelOrderListActivity.class));
		final ListView view = first(list.findViewById(R.id.hotel_order_list_error_layout), ListView.class);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount() == rows;
			}
		});
		assertEquals(rows, view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount());
		return list;
	}

	/** The row (from 0) of the hotel order list as the adapter builds it. */
	static View orderRow(HotelOrderListActivity list, int row) {
		ListView view = first(list.findViewById(R.id.hotel_order_list_error_layout), ListView.class);
		return view.getAdapter().getView(view.getHeaderViewsCount() + row, null, view);
	}

	/** The city picker the row opens: the typed name, its first find tapped and handed back. */
	public static Intent pickCity(Activity screen, View row, String typed) {
		row.performClick();
		Intent pick = next(screen, CityListActivity.class);
		CityListActivity cities = open(pick);
		((TextView) cities.findViewById(R.id.city_search_edit)).setText(typed);
		ListView found = (ListView) cities.findViewById(R.id.city_search_list);
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
		assertTrue("no city " + typed, cities.isFinishing());
		Shadows.shadowOf(screen).receiveResult(pick, Shadows.shadowOf(cities).getResultCode(), Shadows.shadowOf(cities).getResultIntent());
		return pick;
	}

	static void result(Activity screen, Intent request, Intent data) {
		Shadows.shadowOf(screen).receiveResult(request, Activity.RESULT_OK, data);
	}
}
