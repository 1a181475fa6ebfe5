/*
 * Robolectric tests, one per flight-status job, plus the static helpers that FlightStatusRulesTest
 * reuses. search opens the search screen and waits out its tab switch. route, byNumber and
 * detailFromList chain a search with picks and a submit, and each returns the intent of the next
 * screen, which the tests start with CheckinTestSupport.start. rows settles a list screen and
 * unwraps its pull-to-refresh ListView. Most tests first check the request sent to the server with
 * request(...), then the rows, cards, dialogs and extras built from its reply. Following and
 * unfollowing change what later followed-tab searches list, so those tests call begin again before
 * searching.
 */
package cn.fenritor.vip.flightdynamic.ui;

import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.dialog;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.dialogs;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.intent;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.left;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.request;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.settled;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.start;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.checkin.ui.CheckinTestSupport;
import cn.fenritor.vip.flightdynamic.request.FlightScheduleRequest;
import cn.fenritor.vip.hotel.ui.HotelTests;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.CustomDialog;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Flight status, one test a job: route, number and voice search, list, filter, detail, follow, unfollow, followed list. */
@RunWith(RobolectricTestRunner.class)
public class FlightStatusTest {

	@Before
	public void setUp() {
		TestApp.login();
		CheckinTestSupport.begin();
	}

	/**
	 * The search screen as its callers open it; it turns to its tab after 500 ms, and the pager's
	 * scroll ends on the next frames (drawn here, as a device does).
	 */
	static FlightScheduleSearchActivity search(Intent intent) {
		FlightScheduleSearchActivity screen = start(intent);
		TestApp.idle(1500);
		// Each computeScroll advances the pager's scroller once, as one frame would. Two calls are
		// what it takes here to land on the page.
		screen.mViewPager.computeScroll();
		screen.mViewPager.computeScroll();
		return screen;
	}

	static View page(FlightScheduleSearchActivity screen, int tab) {
		// viewList holds one fragment per tab. Lookups go through a page's root because the tabs
		// reuse ids such as submitbtn.
		return screen.viewList.get(tab).getView();
	}

	static String text(View v, int id) {
		// Throws ClassCastException if the id is not a TextView, and NullPointerException if the
		// view has no such id.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static FlightScheduleRequest sent(Intent intent) {
		// Returns null when the intent carries no request.
		return (FlightScheduleRequest) intent.getSerializableExtra("FlightScheduleRequest");
	}

	/** Route search 北京 -> 上海 (or the two cities typed in the pickers) on tomorrow picked in the calendar; returns the list's intent. */
	static Intent route(String... cities) {
		FlightScheduleSearchActivity screen = search(intent(FlightScheduleSearchActivity.class));
		// Only exactly two names replace the route, so any other count searches 北京→上海.
		if (cities.length == 2) {
			HotelTests.pickCity(screen, page(screen, 0).findViewById(R.id.temp_from_city), cities[0]);
			HotelTests.pickCity(screen, page(screen, 0).findViewById(R.id.temp_to_city), cities[1]);
		}
		page(screen, 0).findViewById(R.id.temp_date).performClick();
		// The date row opens a calendar. Its result is fed back as tomorrow under BACK_DATE_DEPART
		// instead of running the calendar.
		Intent calendar = TestApp.next(screen);
		Shadows.shadowOf(screen).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("BACK_DATE_DEPART", TestApp.day(1)));
		page(screen, 0).findViewById(R.id.submitbtn).performClick();
		return TestApp.next(screen);
	}

	static ListView rows(Activity screen) {
		ViewGroup content = (ViewGroup) screen.findViewById(R.id.contentLayout);
		// The list is added under contentLayout once loaded, so it is read only after settling.
		settled();
		return ((PullToRefreshListView) content.getChildAt(0)).getRefreshableView();
	}

	/** The route's list, then its row (header row counted) tapped; returns the detail's intent. */
	static Intent detailFromList(int position) {
		FlightScheduleListActivity list = start(route());
		// Position 0 is the header, so position 1 is the first flight.
		rows(list).performItemClick(null, position, position);
		return TestApp.next(list);
	}

	@Test
	public void routeSearchOpensTheDaysFlightList() {
		Intent list = route();
		assertEquals(FlightScheduleListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("北京→上海", list.getStringExtra("city_value"));
		assertEquals("PEKSHA", sent(list).getTravelRange());
		assertEquals(TestApp.day(1), sent(list).getFlightDate());
		// another route: the data's flights of that route and day
		ListView rows = rows(start(route("广州", "北京")));
		// The adapter holds two rows besides the flights, so one flight of that route remains.
		assertEquals(1, rows.getAdapter().getCount() - 2);
		assertEquals("南方航空|CZ3101", text(rows.getAdapter().getView(1, null, rows), R.id.flight_info));
	}

	/** Flight number search with the number typed; returns the detail's intent. */
	static Intent byNumber(String number) {
		FlightScheduleSearchActivity screen = search(intent(FlightScheduleSearchActivity.class));
		screen.mViewPager.setCurrentItem(1);
		((EditText) page(screen, 1).findViewById(R.id.ed_flight_number)).setText(number);
		page(screen, 1).findViewById(R.id.submitbtn).performClick();
		return TestApp.next(screen);
	}

	@Test
	public void flightNumberSearchOpensTheFlightsDetail() {
		// Typed in lower case, sent upper-cased, for today, and marked as not followed with
		// isFoucs "0".
		Intent detail = byNumber("mu5101");
		assertEquals(FlightScheduleDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("MU5101", sent(detail).getFlightNo());
		assertEquals(TestApp.day(0), sent(detail).getFlightDate());
		assertEquals("0", detail.getStringExtra("isFoucs"));
		// other cities' flights: the route of their cities, each city's weather
		FlightScheduleDetailActivity cz = start(byNumber("CZ3101"));
		settled();
		final View card = ((LinearLayout) cz.findViewById(R.id.hb_layout)).getChildAt(0);
		// Weather arrives after the detail, so the card's two weather texts are polled until both
		// are filled.
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(card, R.id.from_weather).length() > 0 && text(card, R.id.to_weather).length() > 0;
			}
		});
		assertEquals("广州:31℃ 北京:25℃", text(card, R.id.from_weather) + " " + text(card, R.id.to_weather));
		FlightScheduleDetailActivity hu = start(byNumber("HU7606"));
		settled();
		// The title comes from the flight's own cities, not from anything typed.
		assertEquals("上海 → 北京", text(hu.getWindow().getDecorView(), R.id.top_title));
	}

	@Test
	public void voiceSearchFillsBothCitiesAndSearches() {
		FlightScheduleSearchActivity screen = search(intent(FlightScheduleSearchActivity.class));
		page(screen, 0).findViewById(R.id.dynamics_search_voice).performClick();
		Bundle heard = new Bundle();
		heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("上海到广州")));
		// Shadow.extract reaches the same shadow that Shadows.shadowOf gives in FlightSearchTest.
		ShadowSpeechRecognizer recognizer = Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
		recognizer.triggerOnResults(heard);
		Intent list = TestApp.next(screen);
		assertEquals("上海→广州", list.getStringExtra("city_value"));
		assertEquals("SHACAN", sent(list).getTravelRange());
	}

	@Test
	public void followedTabListsTheMembersFlightsAndOpensOne() {
		FlightScheduleSearchActivity screen = search(intent(FlightScheduleSearchActivity.class).putExtra("tab", 2));
		// The followed tab asks for the member's followed flights by the member's phone.
		request("attentionB2GFlightSchedule", "<phoneNumber>13800138000</phoneNumber>");
		settled();
		assertEquals(2, screen.focusList.size());
		ListView rows = screen.focusListView.getRefreshableView();
		screen.focusAdapter.getView(0, null, rows).performClick();
		Intent detail = TestApp.next(screen);
		assertEquals("HU7601", sent(detail).getFlightNo());
		// Rows from the followed tab open the detail with isFoucs "1", so the detail offers
		// unfollow instead of follow.
		assertEquals("1", detail.getStringExtra("isFoucs"));
		FlightScheduleDetailActivity today = start(detail);
		request("getB2GFlightSchedule", "<flightNo>HU7601</flightNo>", "<flightDate>" + TestApp.day(0) + "</flightDate>");
		settled();
		TextView unfollow = (TextView) today.findViewById(R.id.submitbtn);
		assertEquals(View.VISIBLE, unfollow.getVisibility());
		assertEquals("取消关注航班", unfollow.getText().toString());
	}

	@Test
	public void followedTabShowsATodaysFlightOfAnUnnamedStatus() {
		// a followed flight of today, on time, whose status is none the app names
		B2GStandInServer.answerNext("attentionB2GFlightSchedule", "{res: {sts: '0', fsd: [{gzbh: 'G01', fno: 'HU7601', fda: '"
				+ TestApp.day(0) + "', fst: '5', dst: '0', pts: '09:00', pt: '11:30', dpc: 'PEK', arc: 'CTU', isFoucs: '1'}]}}");
		FlightScheduleSearchActivity screen = search(intent(FlightScheduleSearchActivity.class).putExtra("tab", 2));
		settled();
		View row = screen.focusAdapter.getView(0, null, screen.focusListView.getRefreshableView());
		assertEquals("预计起飞 预计到达", text(row, R.id.title_left_top) + " " + text(row, R.id.title_right_top));
	}

	@Test
	public void flightListShowsTheRoutesFlightsAndOpensOne() {
		FlightScheduleListActivity list = start(route());
		request("getB2GFlightSchedule", "<travelRange>PEKSHA</travelRange>", "<flightDate>" + TestApp.day(1) + "</flightDate>");
		ListView rows = rows(list);
		// Five flights plus two other rows. The header line ends with the same count.
		assertEquals(5, rows.getAdapter().getCount() - 2);
		View screen = list.getWindow().getDecorView();
		assertEquals("北京→上海", text(screen, R.id.top_view_title));
		assertTrue(text(screen, R.id.top_view_title_below).endsWith("(共5个结果)"));
		// Position 2 is the second flight, MU5101. The detail keeps the route and names the list
		// in JUMP_CLASS_FLAG.
		rows.performItemClick(null, 2, 2);
		Intent detail = TestApp.next(list);
		assertEquals("MU5101", sent(detail).getFlightNo());
		assertEquals("PEKSHA", sent(detail).getTravelRange());
		assertEquals("FlightScheduleListActivity", detail.getStringExtra("JUMP_CLASS_FLAG"));
	}

	@Test
	public void filterScreenNarrowsTheListToOneAirline() {
		FlightScheduleListActivity list = start(route());
		rows(list);
		list.findViewById(R.id.linear_right).performClick();
		Intent open = TestApp.next(list);
		FlightScheduleScreenActivity filter = start(open);
		// Opens the airline list of the filter. Row 3 chooses FM, which the result carries as
		// hkgs_no with result code 2.
		filter.findViewById(R.id.temp_hkgs_value).performClick();
		ListView airlines = (ListView) filter.findViewById(R.id.hkgsListView);
		assertEquals(View.VISIBLE, airlines.getVisibility());
		assertEquals(5, airlines.getAdapter().getCount());
		airlines.performItemClick(null, 3, 3);
		filter.findViewById(R.id.linear_right).performClick();
		assertEquals(2, Shadows.shadowOf(filter).getResultCode());
		Intent chosen = Shadows.shadowOf(filter).getResultIntent();
		assertEquals("FM", chosen.getStringExtra("hkgs_no"));

		// Handed back as the list would receive it, so only the one FM flight stays.
		Shadows.shadowOf(list).receiveResult(open, 2, chosen);
		assertEquals(1, rows(list).getAdapter().getCount() - 2);
		assertTrue(text(list.getWindow().getDecorView(), R.id.top_view_title_below).endsWith("(共1个结果)"));
	}

	@Test
	public void detailShowsEachSegmentsStatusTimesAndWeather() {
		// Row 2 is MU5101. Its detail has one card per segment: two here.
		FlightScheduleDetailActivity detail = start(detailFromList(2));
		request("getB2GFlightSchedule", "<flightNo>MU5101</flightNo>", "<flightDate>" + TestApp.day(1) + "</flightDate>");
		settled();
		LinearLayout cards = (LinearLayout) detail.findViewById(R.id.hb_layout);
		assertEquals(2, cards.getChildCount());
		final View first = cards.getChildAt(0);
		final View second = cards.getChildAt(1);
		assertEquals("已到达(准点)", text(first, R.id.flight_status) + text(first, R.id.flight_status_yw));
		// A finished segment's status is drawn grey and a flying one blue, as the two colour
		// checks show.
		assertEquals(Color.parseColor("#666666"), ((TextView) first.findViewById(R.id.flight_status)).getCurrentTextColor());
		assertEquals("实际起飞 13:05 计划起飞 13:00", text(first, R.id.title_left_top) + " " + text(first, R.id.title_left_top_time)
				+ " " + text(first, R.id.title_left_bottom) + " " + text(first, R.id.title_left_bottom_time));
		assertEquals("实际到达 15:02 计划到达 15:10", text(first, R.id.title_right_top) + " " + text(first, R.id.title_right_top_time)
				+ " " + text(first, R.id.title_right_bottom) + " " + text(first, R.id.title_right_bottom_time));
		assertEquals("准点率:85.0%", text(first, R.id.punctuality_rate));
		assertEquals("飞行中(延误)", text(second, R.id.flight_status) + text(second, R.id.flight_status_yw));
		assertEquals(Color.parseColor("#3076D4"), ((TextView) second.findViewById(R.id.flight_status)).getCurrentTextColor());
		// Both to-weather texts are polled, since weather is fetched after the cards are drawn.
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(second, R.id.to_weather).length() > 0 && text(first, R.id.to_weather).length() > 0;
			}
		});
		assertEquals("北京:25℃", text(first, R.id.from_weather));
		assertEquals("西安:30℃", text(first, R.id.to_weather));
		assertEquals("上海:28℃", text(second, R.id.to_weather));
	}

	@Test
	public void followFlightSendsNamePhoneAndTheFlightsDate() {
		FlightScheduleDetailActivity detail = start(detailFromList(1));
		request("getB2GFlightSchedule", "<flightNo>CA1501</flightNo>");
		settled();
		TextView follow = (TextView) detail.findViewById(R.id.submitbtn);
		assertEquals("关注该航班", follow.getText().toString());
		int before = dialogs();
		follow.performClick();
		// dialog(before) takes the dialog opened since the count was taken. The phone comes
		// prefilled and is compared without spaces.
		CustomDialog confirm = dialog(before);
		assertEquals("13800138000", text(confirm.getWindow().getDecorView(), R.id.ed_phone_number).replace(" ", ""));
		((EditText) confirm.findViewById(R.id.ed_name)).setText("张三");
		left(confirm);
		// The date sent joins the flight date with its departure time, 08:00, and the name and
		// phone come from the dialog.
		request("customB2GFlightSchedule", "<flightNo>CA1501</flightNo>", "<travelRange>PEKSHA</travelRange>",
				"<flightDate>" + TestApp.day(1) + " 08:00</flightDate>", "<xm>张三</xm>", "<lxrTel>13800138000</lxrTel>");
		// After the follow, the detail itself opens the search screen with type 1, so waitForNext
		// is used.
		Intent next = TestApp.waitForNext(detail);
		assertEquals(FlightScheduleSearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("type", 0));
		// begin again before the new search.
		CheckinTestSupport.begin();
		FlightScheduleSearchActivity followed = search(next);
		settled();
		// The followed list now starts with the flight just followed.
		assertEquals("CA1501 " + TestApp.day(1), followed.focusList.get(0).getFno() + " " + followed.focusList.get(0).getFda());
		// A second member follows another flight with their own phone. Their followed list holds
		// only that flight, so the followed lists are kept per member.
		TestApp.login("zhaoliu", "123456");
		CheckinTestSupport.begin();
		FlightScheduleDetailActivity other = start(detailFromList(2));
		settled();
		before = dialogs();
		other.findViewById(R.id.submitbtn).performClick();
		confirm = dialog(before);
		((EditText) confirm.findViewById(R.id.ed_name)).setText("赵六");
		left(confirm);
		request("customB2GFlightSchedule", "<flightNo>MU5101</flightNo>", "<lxrTel>13600136004</lxrTel>");
		CheckinTestSupport.begin();
		followed = search(TestApp.waitForNext(other));
		settled();
		assertEquals(1, followed.focusList.size());
		assertEquals("MU5101 " + TestApp.day(1), followed.focusList.get(0).getFno() + " " + followed.focusList.get(0).getFda());
	}

	@Test
	public void unfollowFromThePlannedFlightCard() {
		FlightScheduleSearchActivity screen = search(intent(FlightScheduleSearchActivity.class).putExtra("tab", 2));
		settled();
		// Row 1 is the planned flight: its card shows only planned departure, still with unfollow.
		screen.focusAdapter.getView(1, null, screen.focusListView.getRefreshableView()).performClick();
		FlightScheduleDetailActivity detail = start(TestApp.next(screen));
		settled();
		View card = ((LinearLayout) detail.findViewById(R.id.hb_layout)).getChildAt(0);
		assertEquals("计划起飞 08:00", text(card, R.id.title_left_top) + " " + text(card, R.id.title_left_top_time));
		TextView unfollow = (TextView) detail.findViewById(R.id.submitbtn);
		assertEquals(View.VISIBLE, unfollow.getVisibility());
		assertEquals("取消关注航班", unfollow.getText().toString());
		int before = dialogs();
		unfollow.performClick();
		// Confirming sends the cancel request by flight and phone, shows the success toast and
		// finishes the detail.
		left(dialog(before));
		request("cancelB2GFlightSchedule", "<flightNo>CA1501</flightNo>", "<phoneNumber>13800138000</phoneNumber>");
		toast("取消关注成功");
		assertTrue(detail.isFinishing());
		CheckinTestSupport.begin();
		FlightScheduleSearchActivity again = search(intent(FlightScheduleSearchActivity.class).putExtra("tab", 2));
		settled();
		// Searching again lists one followed flight, the other one.
		assertEquals(1, again.focusList.size());
		assertEquals("HU7601", again.focusList.get(0).getFno());
	}

	@Test
	public void followedFlightsScreenListsTheMembersFlights() {
		// The separate followed-flights screen asks for the same list and shows both flights, plus
		// two other rows.
		FlightScheduleFocusListActivity screen = start(intent(FlightScheduleFocusListActivity.class));
		request("attentionB2GFlightSchedule", "<phoneNumber>13800138000</phoneNumber>");
		ListView rows = rows(screen);
		assertEquals(2, rows.getAdapter().getCount() - 2);
		assertEquals("已关注航班", text(screen.getWindow().getDecorView(), R.id.top_view_title));
	}
}
