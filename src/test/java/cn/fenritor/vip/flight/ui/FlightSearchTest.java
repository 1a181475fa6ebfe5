/*
 * Robolectric tests drive the flight search screens through FlightBookFlow helpers. Each test
 * opens a search screen and picks cities, dates, trip type or travellers. It then checks the
 * toast, the intent of the next screen, or the values that a submit or a voice result wrote into
 * DataCache. DataCache is static and shared by the screens, so one test's search can prefill the
 * next screen, and FlightBookFlow.settle runs after each test. The travel standard, the voice
 * search and the standards query finish later, so those checks poll with TestApp.waitFor or give
 * the looper time with idle.
 */
package cn.fenritor.vip.flight.ui;

import static cn.fenritor.vip.flight.ui.FlightBookFlow.city;
import static cn.fenritor.vip.flight.ui.FlightBookFlow.date;
import static cn.fenritor.vip.flight.ui.FlightBookFlow.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.ui.hmydhk.R;

/** Jobs 1 and 2: the flight search screen (one way, round trip, travellers, voice) and the fragment-built form. */
@RunWith(RobolectricTestRunner.class)
public class FlightSearchTest {

	/**
	 * Runs after every test, passed or failed, so the next test does not start from the screens
	 * and cached search this one left behind.
	 */
	@After
	public void settle() {
		FlightBookFlow.settle();
	}


	@Test
	public void oneWaySearchOpensListForPickedRouteAndDate() {
		// Final because the anonymous Callable below reads it.
		final FlightSearchActivity s = FlightBookFlow.search();
		String shown = s.from_city.getValue();
		// pick returns the intent that the city row launched. Its currentCity extra must be the
		// city shown before picking, so the picker opens on the current choice.
		Intent cityRequest = pick(s, R.id.flight_search_from_city, city("PEK", "北京"));
		assertEquals(shown, ((CityContent) cityRequest.getSerializableExtra("currentCity")).getCityName());
		pick(s, R.id.flight_search_to_city, city("SHA", "上海"));
		pick(s, R.id.flight_search_from_date, date(FlightBookFlow.DAY));
		// the travel standard of the picked route is shown
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Polled because the standard of the new route is fetched after the date is
				// picked, not during the pick itself.
				return s.stand_layout.getVisibility() == View.VISIBLE;
			}
		}));
		assertEquals("国内机票经济舱全价以下", s.h_destination_travel_stand_view.getText().toString());
		assertTrue(whole(s.person_layout)); // 出行人员 below the standard is not cut off
		// The type row toggles. The first click gives 因私 and the second brings back 因公, and the
		// row and the traveller row must stay fully on screen after each click.
		s.type_layout.performClick();
		TestApp.idle(1000);
		assertEquals("因私", s.type_layout.getValue());
		assertTrue(whole(s.type_layout)); // 出行类型 stays, so 因公 can be chosen again
		s.type_layout.performClick();
		TestApp.idle(1000);
		assertEquals("因公", s.type_layout.getValue());
		assertTrue(whole(s.person_layout));

		// Submit writes the route and date into DataCache before starting the list, which is why
		// the list check comes first and the cache is read afterwards.
		s.findViewById(R.id.submit).performClick();
		assertEquals(FlightListActivity.class.getName(), TestApp.next(s).getComponent().getClassName());
		assertEquals("PEK", DataCache.getSearchRequest().getDepartCity());
		assertEquals("SHA", DataCache.getSearchRequest().getArrivalCity());
		assertEquals(FlightBookFlow.DAY, DataCache.getStartDate());
		// the next search starts from the route searched last
		FlightSearchActivity again = Robolectric.buildActivity(FlightSearchActivity.class).setup().get();
		assertEquals("北京", again.from_city.getValue());
		assertEquals("上海", again.to_city.getValue());
	}

	/** Whether the whole view is on screen (not clipped by a collapsed parent). */
	private static boolean whole(View v) {
		Rect shown = new Rect();
		// getLocalVisibleRect is false when no part of the view shows. Equal heights catch partial
		// clipping: a 120 px row cut to 40 px gives 40 != 120, so false. The height > 0 check
		// stops a zero-height view from passing with an empty rect.
		return v.getLocalVisibleRect(shown) && shown.height() == v.getHeight() && v.getHeight() > 0;
	}

	@Test
	public void roundTripKeepsReturnAfterDepartureAndSwapsCities() {
		FlightSearchActivity s = FlightBookFlow.search();
		pick(s, R.id.flight_search_from_city, city("PEK", "北京"));
		pick(s, R.id.flight_search_to_city, city("SHA", "上海"));
		pick(s, R.id.flight_search_from_date, date(FlightBookFlow.DAY));
		// The child with id 1 of the toolbar switches the form to round trip. That shows to_date
		// and sets DataCache.rangType to 1.
		s.findViewById(R.id.flight_search_toolbutton).findViewById(1).performClick();
		assertEquals(View.VISIBLE, s.to_date.getVisibility());
		assertEquals(1, DataCache.rangType);

		// A return date of today falls before DAY. It is refused with a toast, and the cached
		// arrive date stays day(2) instead of today.
		pick(s, R.id.flight_search_to_date, date(TestApp.day(0)));
		assertEquals("返回日期不能小于出发日期", ShadowToast.getTextOfLatestToast());
		assertEquals(TestApp.day(2), DataCache.getArriveDate());

		// Swapping before submit must reverse the codes that the submit writes, so SHA becomes the
		// departure city.
		s.findViewById(R.id.flight_search_change_city).performClick();
		s.findViewById(R.id.submit).performClick();
		assertEquals("SHA", DataCache.getSearchRequest().getDepartCity());
		assertEquals("PEK", DataCache.getSearchRequest().getArrivalCity());
	}

	@Test
	public void spokenSearchSubmitsByItself() {
		FlightSearchActivity s = FlightBookFlow.search();
		SystemClock.setCurrentTimeMillis(new Date().getTime()); // the device clock reads the time of the run (the host's starts at 1970)
		s.findViewById(R.id.flight_search_voice).performClick();
		Bundle heard = new Bundle();
		// One recognised phrase naming today, a departure city and an arrival city. The screen
		// parses all three from it.
		heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("今天从北京到上海的机票")));
		// The latest recognizer is the one the voice button just created, so results go to this
		// screen.
		Shadows.shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
		// waitForNext because the list is started by the screen itself once the phrase is handled,
		// not by a click here.
		assertEquals(FlightListActivity.class.getName(), TestApp.waitForNext(s).getComponent().getClassName());
		assertEquals("北京→上海", DataCache.getFromCityName() + "→" + DataCache.getToCityName());
		assertEquals(TestApp.day(0), DataCache.getStartDate());
	}

	@Test
	public void sameCitiesAreNotSearched() {
		FlightSearchActivity s = FlightBookFlow.search();
		pick(s, R.id.flight_search_from_city, city("PEK", "北京"));
		pick(s, R.id.flight_search_to_city, city("PEK", "北京"));
		s.findViewById(R.id.submit).performClick();
		assertEquals("出发城市不能与到达城市相同", ShadowToast.getTextOfLatestToast());
		// next is null here: no screen was started, so the search stopped at the check.
		assertNull(TestApp.next(s));
	}

	@Test
	public void travellersPickedFetchTheirTravelStandard() {
		// wangwu may book for others (isb/brg of his login)
		FlightSearchActivity s = FlightBookFlow.search("wangwu");
		assertTrue(s.person_layout.isClickable());
		// pickTraveller returns the intent of the traveller picker, whose type extra is 0. The row
		// then joins the travellers with 、. The picked traveller's level "2" replaces the cached
		// employee level.
		Intent request = FlightBookFlow.pickTraveller(s, "李四", "E2001", "2");
		assertEquals(0, request.getIntExtra("type", -1));
		assertEquals("王五、李四", s.person_layout.getValue());
		assertEquals("2", DataCache.getEmpLv());
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Polled until the standards query is resent with the picked traveller's id as
				// loginUserId, since the query goes out after the pick returns.
				String xml = B2GStandInServer.lastRequest("queryTravelStandards");
				return xml != null && xml.contains("<loginUserId>E2001</loginUserId>");
			}
		}));
	}

	/** Job 2: the fragment-built search form (opened by no code; its submit has no handler). */
	@Test
	public void fragmentSearchFormShowsStandardCitiesDatesAndCabins() {
		FlightSearchActivity last = FlightBookFlow.search(); // the route searched last: 北京 to 上海
		pick(last, R.id.flight_search_from_city, city("PEK", "北京"));
		pick(last, R.id.flight_search_to_city, city("SHA", "上海"));
		// Built only after the route was picked above, so its city fragment reads that route from
		// the shared cache.
		final FlightTicketSearchActivity s = Robolectric.buildActivity(FlightTicketSearchActivity.class).setup().get();
		assertEquals("北京", s.cityFragment.getDepartCityContent().getCityName());
		assertEquals("SHA", s.cityFragment.getArriveCityContent().getCityCode());
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return FlightBookFlow.text(s, R.id.h_destination_travel_stand_view).equals("国内机票经济舱全价以下");
			}
		}));
		assertEquals(View.VISIBLE, s.findViewById(R.id.h_destination_travel_stand_layout).getVisibility());

		// On this form the type control with id 1 also sets rangType to 1 and shows the return
		// date, while the voice button stays hidden.
		s.findViewById(R.id.dynamicadd_traveltype_lineral).findViewById(1).performClick();
		assertEquals(1, DataCache.rangType);
		assertEquals(View.VISIBLE, s.findViewById(R.id.flight_search_to_date).getVisibility());
		assertEquals(View.GONE, s.findViewById(R.id.flight_search_voice).getVisibility());
		pick(s, R.id.flight_search_from_date, date(FlightBookFlow.DAY));
		// A return date before the departure date is refused here too, leaving the arrive date at
		// day(2).
		pick(s, R.id.flight_search_to_date, date(TestApp.day(0)));
		assertEquals(FlightBookFlow.DAY, DataCache.getStartDate());
		assertEquals(TestApp.day(2), DataCache.getArriveDate());

		View cabin = s.btnSearchFragment.getView().findViewById(R.id.flight_search_cabin);
		cabin.performClick();
		// The dialog item at position 1 is kept as [0] in DataCache.getCws() once 确定 is clicked,
		// and the bar shows 经济舱.
		FlightBookFlow.dialogList().performItemClick(null, 1, 1);
		FlightBookFlow.clickDialog("确定");
		assertEquals("[0]", DataCache.getCws().toString());
		assertEquals("经济舱", ((cn.fenritor.vip.view.BarButton) cabin).getValue());
	}

	/** Job 2: the fragment-built form, rebuilt by the system (a setting changed, the app restored), still shows its parts. */
	@Test
	public void fragmentSearchFormIsRebuiltAfterARestart() throws Exception {
		FlightBookFlow.home("zhangsan");
		// The standards query is sent only with this switch on. The finally block turns it back to
		// "0" so later tests are not affected.
		DataCache.setTravelSwitch("1"); // the company's travel standards are on (its 1010 parameter at login)
		// Cleared so the loop below sees only the query of this screen, not one left by an earlier
		// test.
		B2GStandInServer.forget("queryTravelStandards");
		try {
			ActivityController<FlightTicketSearchActivity> screen = Robolectric.buildActivity(FlightTicketSearchActivity.class).create().start().resume();
			String from = screen.get().cityFragment.getDepartCityContent().getCityName();
			// the screen is rebuilt while its travel standard is on the way: the reply comes to the first one
			while (B2GStandInServer.lastRequest("queryTravelStandards") == null) {
				Thread.sleep(20);
			}
			Thread.sleep(300);
			screen.recreate();
			// Gives the late reply time to arrive at the first instance before the rebuilt one is
			// checked.
			TestApp.idle(1000);
			FlightTicketSearchActivity s = screen.get();
			// The rebuilt screen must keep the same departure city and still show its cabin and
			// date rows despite that stray reply.
			assertEquals(from, s.cityFragment.getDepartCityContent().getCityName());
			assertEquals(View.VISIBLE, s.findViewById(R.id.flight_search_cabin).getVisibility());
			assertEquals(View.VISIBLE, s.findViewById(R.id.flight_search_from_date).getVisibility());
		} finally {
			DataCache.setTravelSwitch("0");
		}
	}
}
