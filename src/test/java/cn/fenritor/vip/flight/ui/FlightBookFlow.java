package cn.fenritor.vip.flight.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.ui.hmydhk.R;

/**
 * Test helper of the flight booking tests: the user's way from the search screen (opened as the home tile
 * opens it, after login) through the result list to the cabin list, pickers answered as they answer, and
 * lookups of what a screen shows. Stand-in data: stubs/server/data/flightbook.
 */
class FlightBookFlow {

	/** Days the search calendars offer on the day of the run: departure, return. */
	static final String DAY = TestApp.day(1);
	static final String BACK = TestApp.day(4);

	/** Login, then the search screen with the intent the home screen's tile builds. */
	static FlightSearchActivity search() {
		return search("zhangsan");
	}

	static FlightSearchActivity search(String user) {
		home(user);
		final FlightSearchActivity s = Robolectric.buildActivity(FlightSearchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FlightSearchActivity.class)).setup().get();
		// the screen's first travel-standard fetch (at its first draw) has come back
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return s.i >= 2;
			}
		});
		return s;
	}

	/**
	 * Login as the user; the search cache cleared as the home screen's onResume clears it, and the cabin
	 * filter and airline list that earlier tests of the JVM may have left emptied.
	 */
	static void home(String user) {
		TestApp.login(user, "123456");
		DataCache.clearCache();
		DataCache.setCws(new ArrayList<String>());
		DataCache.setFlightStr(new ArrayList<cn.fenritor.vip.entity.FlightN>());
	}

	/** Search PEK-SHA on DAY (round trip back on BACK when roundTrip), submit; the list once loaded. */
	static FlightListActivity list(boolean roundTrip) {
		return list(search(), DAY, roundTrip);
	}

	/** On the search screen: PEK-SHA on the day (round trip back on BACK when roundTrip), submit; the list once loaded. */
	static FlightListActivity list(FlightSearchActivity s, String day, boolean roundTrip) {
		pick(s, R.id.flight_search_from_city, city("PEK", "北京"));
		pick(s, R.id.flight_search_to_city, city("SHA", "上海"));
		pick(s, R.id.flight_search_from_date, date(day));
		if (roundTrip) {
			s.findViewById(R.id.flight_search_toolbutton).findViewById(1).performClick();
			pick(s, R.id.flight_search_to_date, date(BACK));
		}
		return submit(s);
	}

	/** Submits the search; the list once loaded. */
	static FlightListActivity submit(FlightSearchActivity s) {
		s.findViewById(R.id.submit).performClick();
		return loaded(Robolectric.buildActivity(FlightListActivity.class, TestApp.next(s)).setup().get());
	}

	/** Waits until the list shows flights with their on-time rates. */
	static FlightListActivity loaded(final FlightListActivity l) {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return l.list.size() > 0 && l.list.get(0).getZdl() > 0;
			}
		});
		return l;
	}

	/** Clicks the picker field, answers the picker's request with data; returns the request. */
	static Intent pick(Activity a, int field, Intent data) {
		a.findViewById(field).performClick();
		Intent request = TestApp.next(a);
		Shadows.shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
		return request;
	}

	/**
	 * Picks a colleague the traveller picker lists (wangwu's range: 行政部, 市场部) as a further traveller: the
	 * picker answers with all travellers and the one of the lowest rank (minCon), whose travel standard the
	 * search screen then fetches. Returns the picker's request.
	 */
	static Intent pickTraveller(FlightSearchActivity s, String name, String empId, String erk) {
		Contact c = new Contact();
		c.setName(name);
		c.setEmpId(empId);
		c.setErk(erk);
		ArrayList<Contact> contacts = new ArrayList<Contact>(DataCache.getFlightContacts());
		contacts.add(c);
		return pick(s, R.id.h_destination_travel_person_layout, new Intent().putExtra("contacts", contacts).putExtra("minCon", c));
	}

	static Intent city(String code, String name) {
		CityContent c = new CityContent();
		c.setCityCode(code);
		c.setCityName(name);
		return new Intent().putExtra("cityContent", c);
	}

	static Intent date(String day) {
		return new Intent().putExtra("BACK_DATE_DEPART", day);
	}

	/** The row view the list's adapter shows for a flight. */
	static View row(FlightListActivity l, String flightNo) {
		ListView lv = (ListView) l.findViewById(R.id.flight_listView);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			if (flightNo.equals(text(v, R.id.flightno))) {
				return v;
			}
		}
		throw new AssertionError(flightNo + " not listed");
	}

	/** Taps the flight in the list and opens its cabin list, once loaded. */
	static FlightCabinListActivity cabins(FlightListActivity l, String flightNo) {
		row(l, flightNo).performClick();
		final FlightCabinListActivity c = Robolectric.buildActivity(FlightCabinListActivity.class, TestApp.next(l))
				.setup().get();
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cabinList(c).getExpandableListAdapter().getGroupCount() > 0;
			}
		});
		return c;
	}

	static ExpandableListView cabinList(Activity c) {
		return (ExpandableListView) c.findViewById(R.id.cabin_listView);
	}

	/** Group (child -1) or child row of the cabin list as its adapter builds it. */
	static View cabinRow(Activity c, int group, int child) {
		ExpandableListView lv = cabinList(c);
		return child < 0 ? lv.getExpandableListAdapter().getGroupView(group, false, null, lv)
				: lv.getExpandableListAdapter().getChildView(group, child, false, null, lv);
	}

	/** Books the cabin row: taps its price/book area. */
	static void tapCabin(Activity c, int group, int child) {
		cabinRow(c, group, child).findViewById(R.id.normal_price_layout).performClick();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** All texts under a view, joined by "|". */
	static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
			ListView lv = (ListView) v;
			for (int i = 0; i < lv.getAdapter().getCount(); i++) {
				sb.append(texts(lv.getAdapter().getView(i, null, lv)));
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/**
	 * Lets the server calls a test leaves running end in that test: their replies dismiss wait dialogs,
	 * which must not happen in the next test's windows. Run after each test.
	 */
	static void settle() {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					if (d instanceof cn.fenritor.vip.view.WaitProgressDialog && d.isShowing() && !ownerFinishing(d)) {
						return false;
					}
				}
				return true;
			}
		});
	}

	private static boolean ownerFinishing(Dialog d) {
		Context c = d.getContext();
		while (c instanceof ContextWrapper && !(c instanceof Activity)) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		return c instanceof Activity && ((Activity) c).isFinishing();
	}

	/** The dialog shown last and still showing, other than a wait dialog; null if none. */
	static Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (d.isShowing() && !(d instanceof cn.fenritor.vip.view.WaitProgressDialog)) {
				return d;
			}
		}
		return null;
	}

	/** Waits for a dialog whose texts contain the given text; returns its texts. */
	static String waitDialog(final String contains) {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return dialog() != null && texts(dialog().getWindow().getDecorView()).contains(contains);
			}
		});
		return dialog() == null ? "" : texts(dialog().getWindow().getDecorView());
	}

	/** Clicks the view with that text in the current dialog. */
	static void clickDialog(String label) {
		View v = find(dialog().getWindow().getDecorView(), label);
		if (v == null) {
			throw new AssertionError("no " + label + " in dialog");
		}
		v.performClick();
	}

	/** The list shown in the current dialog. */
	static ListView dialogList() {
		return list(dialog().getWindow().getDecorView());
	}

	private static ListView list(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView found = list(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static View find(View v, String label) {
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString()) && v.isShown()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), label);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
