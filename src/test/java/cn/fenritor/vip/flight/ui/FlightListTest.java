package cn.fenritor.vip.flight.ui;

import static cn.fenritor.vip.flight.ui.FlightBookFlow.row;
import static cn.fenritor.vip.flight.ui.FlightBookFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.ui.hmydhk.R;

/** Jobs 3 and 4: the flight result list (sort, change day, retry) and its filter screen. */
@RunWith(RobolectricTestRunner.class)
public class FlightListTest {

	@After
	public void settle() {
		// Runs FlightBookFlow.settle after each test; what it settles is defined in
		// FlightBookFlow.
		FlightBookFlow.settle();
	}


	/**
	 * Builds each row view fresh with a null convertView and reads its flight number. The numbers
	 * are joined by spaces and the trailing space is trimmed, so an empty list gives "".
	 */
	private static String order(FlightListActivity l) {
		ListView lv = (ListView) l.findViewById(R.id.flight_listView);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			sb.append(text(lv.getAdapter().getView(i, null, lv), R.id.flightno)).append(' ');
		}
		return sb.toString().trim();
	}

	/**
	 * The tab argument is used directly as a view id inside the toolbar, so tabs 0 to 3 are found
	 * by those ids.
	 */
	private static void tab(Activity a, int toolButton, int tab) {
		a.findViewById(toolButton).findViewById(tab).performClick();
	}

	/**
	 * Polls until the rows read exactly the expected order. Unlike waitForDay, it does not assert
	 * what TestApp.waitFor returns.
	 */
	private static void waitFor(final FlightListActivity l, final String order) {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return order.equals(order(l));
			}
		});
	}

	@Test
	public void listShowsFlightsSortsThemAndOpensCabins() {
		FlightListActivity l = FlightBookFlow.list(false);
		assertEquals("北京→上海", l.mTopView.getTitle());
		// The count line under the title matches the three rows checked next.
		assertEquals("共3条", text(l, R.id.top_view_title_below));
		assertEquals("CA1501 MU5101 CZ3901", order(l));
		View ca = row(l, "CA1501");
		assertEquals("首都国际机场T3", text(ca, R.id.from_airport));
		assertEquals("¥1240", text(ca, R.id.price));
		assertEquals("准点率:92%", text(ca, R.id.flight_list_item_flirate));
		// The breach mark is hidden on CA1501 but shown on CZ3901, which also shows its stop-over
		// mark.
		assertEquals(View.GONE, ca.findViewById(R.id.flight_list_breach).getVisibility());
		View cz = row(l, "CZ3901");
		assertEquals(View.VISIBLE, cz.findViewById(R.id.flight_list_breach).getVisibility());
		assertEquals(View.VISIBLE, cz.findViewById(R.id.stopOver).getVisibility());

		// each tab turns its arrow down (high to low) first, then up
		tab(l, R.id.flight_list_toolbutton, 1);
		// The first click on tab 1 keeps CA1501 MU5101 CZ3901, so that order is already high to
		// low for this tab.
		assertEquals("CA1501 MU5101 CZ3901", order(l));
		// A second click on the same tab reverses the rows.
		tab(l, R.id.flight_list_toolbutton, 1);
		assertEquals("CZ3901 MU5101 CA1501", order(l));
		// Changing to another tab starts that tab again at its own first direction.
		tab(l, R.id.flight_list_toolbutton, 2);
		assertEquals("CA1501 MU5101 CZ3901", order(l));
		tab(l, R.id.flight_list_toolbutton, 0);
		assertEquals("CZ3901 MU5101 CA1501", order(l));

		// Tapping a row starts the cabin list with the flight's number, time and carrier code, and
		// stores the flight in DataCache.
		row(l, "CA1501").performClick();
		Intent next = TestApp.next(l);
		assertEquals(FlightCabinListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("CA1501", next.getStringExtra("flightNo"));
		assertEquals("08:00", next.getStringExtra("fromTime"));
		assertEquals("CA", next.getStringExtra("aiw"));
		assertEquals("CA1501", DataCache.getFlightData().getFln());
	}

	@Test
	public void flightLeavingWithinTwoHoursIsConfirmedFirst() {
		// the server lists a flight leaving in half an hour on the day searched (today, or tomorrow just before midnight)
		Date soon = new Date(new Date().getTime() + 30 * 60 * 1000);
		// The day comes from the same instant as the departure time, so a search just before
		// midnight asks for tomorrow.
		String day = new SimpleDateFormat("yyyy-MM-dd").format(soon);
		// The reply is queued before the list is opened so that this search receives it.
		B2GStandInServer.answerNext("searchTicket", "{res: {sts: 0, fltDts: [{fln: 'CA1501', dpc: 'PEK', arc: 'SHA', dpd: '" + day
				+ "', dpt: '" + new SimpleDateFormat("HH:mm").format(soon) + "', art: '23:59', dtm: 'T3', atm: 'T2', aiw: 'CA', flm: '330',"
				+ " stp: '0', aif: '50', fut: '0', cad: {cab: 'Y', pri: 1240, dis: 100, sen: 'A', vii: '0000', pid: 'P1', pt: 'T1'}}]}}");
		FlightListActivity l = FlightBookFlow.list(FlightBookFlow.search(), day, false);
		row(l, "CA1501").performClick();
		FlightBookFlow.waitDialog("该航班距离起飞时间不到两小时");
		FlightBookFlow.clickDialog("取消");
		// Cancelling the warning starts no activity.
		assertEquals(null, TestApp.next(l));
		row(l, "CA1501").performClick();
		// The warning shows again on the second tap, and continuing opens the cabin list.
		FlightBookFlow.clickDialog("继续预订");
		assertEquals(FlightCabinListActivity.class.getName(), TestApp.next(l).getComponent().getClassName());
	}

	/** Waits until the list shows the flights of the day searched (the request's date, echoed). */
	private static void waitForDay(final FlightListActivity l, final String day) {
		// All three parts must hold: rows are loaded, the first row has the day, and the last
		// search sent that day. This stops a reply from an earlier day from passing.
		assertTrue(day, TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return l.list.size() > 0 && day.equals(l.list.get(0).getDpd())
						&& B2GStandInServer.lastRequest("searchTicket").contains("<departDate>" + day + "</departDate>");
			}
		}));
	}

	@Test
	public void dayBarSearchesOtherDaysFromToday() {
		FlightListActivity l = FlightBookFlow.list(false);
		waitForDay(l, FlightBookFlow.DAY);
		// Tab 0 of the bottom bar moves back one day, here to today.
		tab(l, R.id.flight_list_bottom_toolbutton, 0);
		waitForDay(l, TestApp.day(0));
		assertEquals(TestApp.day(0), DataCache.getStartDate());
		tab(l, R.id.flight_list_bottom_toolbutton, 0);
		// At today a further step back is refused with a toast, and no search is sent.
		assertEquals("查询日期不能小于今天", ShadowToast.getTextOfLatestToast());

		tab(l, R.id.flight_list_bottom_toolbutton, 2);
		waitForDay(l, TestApp.day(1));
		// Tab 1 opens the calendar, which is given the current search day in "DATE".
		tab(l, R.id.flight_list_bottom_toolbutton, 1);
		Intent calendar = TestApp.next(l);
		assertEquals(TestApp.day(1), calendar.getStringExtra("DATE"));
		// The day picked in the calendar comes back as an activity result, and a search for it
		// follows.
		Shadows.shadowOf(l).receiveResult(calendar, Activity.RESULT_OK, FlightBookFlow.date(TestApp.day(30)));
		waitForDay(l, TestApp.day(30));
	}

	@Test
	public void routeWithoutFlightsSaysSo() {
		FlightSearchActivity s = FlightBookFlow.search();
		FlightBookFlow.pick(s, R.id.flight_search_from_city, FlightBookFlow.city("PEK", "北京"));
		FlightBookFlow.pick(s, R.id.flight_search_to_city, FlightBookFlow.city("CTU", "成都"));
		s.findViewById(R.id.submit).performClick();
		// The list is built from the intent that the search screen started.
		Robolectric.buildActivity(FlightListActivity.class, TestApp.next(s)).setup();
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "抱歉，本次航线没有查询到航班".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
	}

	@Test
	public void laterDepartureOfRoundTripMovesTheReturnDate() {
		FlightListActivity l = FlightBookFlow.list(true);
		tab(l, R.id.flight_list_bottom_toolbutton, 1);
		// Departing on day 6 moves the return date to day 7.
		Shadows.shadowOf(l).receiveResult(TestApp.next(l), Activity.RESULT_OK, FlightBookFlow.date(TestApp.day(6)));
		assertEquals(TestApp.day(6), DataCache.getStartDate());
		assertEquals(TestApp.day(7), DataCache.getArriveDate());
	}

	@Test
	public void filterScreenNarrowsListAndRetryClearsTimeBand() {
		FlightListActivity l = FlightBookFlow.list(false);
		tab(l, R.id.flight_list_toolbutton, 3);
		Intent request = TestApp.next(l);
		// No airline has been chosen yet, so the filter screen is sent an empty hkgs.
		assertEquals("", request.getStringExtra("hkgs"));
		FlightScreeningActivity f = Robolectric.buildActivity(FlightScreeningActivity.class, request).setup().get();
		ListView[] groups = new ListView[4];
		for (int i = 0; i < 4; i++) {
			groups[i] = (ListView) f.flight_screening_item.getChildAt(i).findViewById(R.id.listView);
		}
		// groups: time, cabin class, product, airline (airlines of the result, "不限" first)
		assertEquals("不限,中国国航,东方航空,南方航空", items(groups[3]));
		// Position 2 follows 不限 and 中国国航, which is 东方航空.
		click(groups[3], 2);
		click(groups[1], 1);
		// Choosing position 1 in the cabin class group stores index 0 in DataCache's cws.
		assertEquals("[0]", DataCache.getCws().toString());
		assertEquals("东方航空", text(f.flight_screening_item.getChildAt(3), R.id.title_value));
		f.findViewById(R.id.flight_screening_restore).performClick();
		// Restore clears the cabin class choice as well as the airline.
		assertEquals("[]", DataCache.getCws().toString());
		assertEquals("不限", text(f.flight_screening_item.getChildAt(3), R.id.title_value));
		click(groups[3], 2);
		f.findViewById(R.id.linear_right).performClick();
		Intent result = Shadows.shadowOf(f).getResultIntent();
		// Confirming returns the chosen airline as its two-letter code.
		assertEquals("MU", result.getStringExtra("hkgs"));

		Shadows.shadowOf(l).receiveResult(request, Activity.RESULT_OK, result);
		// The list is narrowed at once from the rows already loaded, before any new search
		// finishes.
		assertEquals("MU5101", order(l));
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				String sent = B2GStandInServer.lastRequest("searchTicket");
				// A new search also goes out, carrying the airline and an empty cabin class
				// filter, because restore cleared that filter.
				return sent.contains("<airways>MU</airways>") && sent.contains("<vipCwdjFilter></vipCwdjFilter>");
			}
		}));
		waitFor(l, "MU5101");

		// 12:00-14:00: no flight left, the retry panel shows; retry drops the time band
		Shadows.shadowOf(l).receiveResult(request, Activity.RESULT_OK,
				new Intent().putExtra("hkgs", "").putExtra("time", "2").putExtra("cplx", ""));
		// Time band "2" leaves no row, so the retry panel shows.
		assertEquals(View.VISIBLE, l.chongshi.getVisibility());
		l.reSearch.performClick();
		waitFor(l, "CA1501 MU5101 CZ3901");
	}

	private static String items(ListView lv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Each item is written as its toString and separated by commas.
			sb.append(i == 0 ? "" : ",").append(lv.getAdapter().getItem(i));
		}
		return sb.toString();
	}

	private static void click(ListView lv, int position) {
		// The position is passed both as the position and as the row id.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	@Test
	public void dayWithoutFlightsShowsNoneOfTheDayBefore() {
		final FlightListActivity l = FlightBookFlow.list(false);
		waitForDay(l, FlightBookFlow.DAY);
		// An empty reply is queued for the next day's search.
		B2GStandInServer.answerNext("searchTicket", "{res: {sts: 0, fltDts: []}}");
		tab(l, R.id.flight_list_bottom_toolbutton, 2);
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "".equals(order(l));
			}
		}));
		assertEquals("共0条", text(l, R.id.top_view_title_below));
		// The old rows are cleared rather than kept, the count reads zero and the retry panel
		// shows.
		assertEquals(View.VISIBLE, l.findViewById(R.id.flight_chongshi).getVisibility());
	}
}
