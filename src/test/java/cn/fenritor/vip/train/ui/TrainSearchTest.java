/*
 * Exercises TrainSearchActivity with Robolectric. Stations and a date are picked through
 * CityListActivity and CalendarActivity results, then the form is submitted and the
 * TrainQueryRequest passed on to TrainListActivity is read. A picker is answered by taking the
 * intent it started with TestApp.next and feeding a result back through answer, so each click must
 * come before its answer. One test follows the query through the list, the seat screen and the
 * order form. Others cover the recent route list, the voice result listener, the same-station
 * check, the station swap and travel type, and the service phone.
 */
package cn.fenritor.vip.train.ui;

import static cn.fenritor.vip.train.ui.TrainTests.answer;
import static cn.fenritor.vip.train.ui.TrainTests.intent;
import static cn.fenritor.vip.train.ui.TrainTests.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.train.request.TrainQueryRequest;
import cn.fenritor.vip.train.response.HistoryCity;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.CityListActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.voice.VoiceConditions;

/** The search form: stations, date, swap, recent routes, voice search and the hotline. */
@RunWith(RobolectricTestRunner.class)
public class TrainSearchTest {

	/**
	 * Sets only the name and code that a picker's cityContent result needs.
	 */
	private static CityContent city(String name, String code) {
		CityContent c = new CityContent();
		c.setCityName(name);
		c.setCityCode(code);
		return c;
	}

	/**
	 * Clicks a picker button and answers the intent it started with result code 0 and the given
	 * data; the tests then expect those extras to be applied.
	 */
	private static void pick(TrainSearchActivity search, int button, Intent result) {
		search.findViewById(button).performClick();
		answer(search, TestApp.next(search), 0, result);
	}

	/**
	 * The departure picker must be CityListActivity with type 1; the arrival is then answered
	 * through pick.
	 */
	private static void route(TrainSearchActivity search, CityContent from, CityContent to) {
		search.findViewById(R.id.trainSearch_from_city).performClick();
		Intent picker = TestApp.next(search);
		assertEquals(CityListActivity.class.getName(), picker.getComponent().getClassName());
		assertEquals(1, picker.getIntExtra("type", 0));
		answer(search, picker, 0, new Intent().putExtra("cityContent", from));
		pick(search, R.id.trainSearch_to_city, new Intent().putExtra("cityContent", to));
	}

	/**
	 * Submits and returns the request carried to the next screen, failing unless that screen is
	 * TrainListActivity.
	 */
	private static TrainQueryRequest submit(TrainSearchActivity search) {
		search.findViewById(R.id.train_search_submit).performClick();
		Intent list = TestApp.next(search);
		assertEquals(TrainListActivity.class.getName(), list.getComponent().getClassName());
		return (TrainQueryRequest) list.getSerializableExtra("trainQueryRequest");
	}

	private static TrainSearchActivity fresh() {
		TestApp.prepare();
		return start(TrainSearchActivity.class, intent(TrainSearchActivity.class));
	}

	/** Home -> 火车票 -> the search screen, as the user reaches it. */
	private TrainSearchActivity openFromHome() {
		// A down and an up at the centre of the view tagged "train" make the tap; the centre is
		// half the laid-out width and height, so layout must have run during the idle before it.
		IndexActivity home = start(IndexActivity.class, TestApp.login());
		TestApp.idle(300);
		View tile = home.getWindow().getDecorView().findViewWithTag("train");
		float x = tile.getWidth() / 2f, y = tile.getHeight() / 2f;
		tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		tile.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		Intent search = TestApp.next(home);
		assertEquals(TrainSearchActivity.class.getName(), search.getComponent().getClassName());
		return start(TrainSearchActivity.class, search);
	}

	@Test
	public void defaultRouteOnACalendarDayReachesTheOrderForm() {
		TrainSearchActivity search = openFromHome();
		// Without any picking the form opens on 上海 to 北京, which the query sends as SHH and BJP.
		assertEquals("上海", search.getFrom_city().getValue());
		assertEquals("北京", search.getTo_city().getValue());
		search.findViewById(R.id.trainSearch_date_start).performClick();
		Intent calendar = TestApp.next(search);
		assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
		// the latest date is today plus the booking period (getParaComps 1001: 30 days)
		assertEquals(TestApp.day(30), calendar.getStringExtra("maxDate"));
		answer(search, calendar, 0, new Intent().putExtra("BACK_DATE_DEPART", TestApp.day(30)));

		// The query carries the calendar's date and, with the form untouched, isPublic true.
		search.findViewById(R.id.train_search_submit).performClick();
		Intent asked = TestApp.next(search);
		TrainQueryRequest query = (TrainQueryRequest) asked.getSerializableExtra("trainQueryRequest");
		assertEquals("SHH", query.getFromStation());
		assertEquals("BJP", query.getToStation());
		assertEquals(TestApp.day(30), query.getTrainDate());
		assertTrue(query.isPublic());
		final TrainListActivity list = start(TrainListActivity.class, asked);
		// The list fills asynchronously, so the test polls until one row is shown, G2.
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TrainListTest.listView(list).getAdapter().getCount() == 1;
			}
		});
		assertEquals("[G2]", TrainListTest.trains(list).toString());
		TrainListTest.listView(list).performItemClick(TrainListTest.row(list, 0), 0, 0);
		TrainParticularActivity seats = start(TrainParticularActivity.class, TestApp.next(list));
		// Booking from row 1 of the seat screen opens the order form on 二等座 at 553, with 张三 in the
		// contact field.
		TrainBookingTest.seatRow(seats, 1).findViewById(R.id.train_book_default).performClick();
		TrainOrderEditActivity form = start(TrainOrderEditActivity.class, TestApp.next(seats));
		assertEquals("二等座   ¥553", ((Spinner) form.findViewById(R.id.spinner_zxlx)).getSelectedItem().toString());
		assertEquals("张三", TrainTests.text(form, R.id.editText_llr));
	}

	@Test
	public void recentRouteTapFillsTheFormAndItsDate() {
		TrainSearchActivity first = fresh();
		// History is cleared first so the only recent route is the one searched on this screen.
		DBTools.delete_traincity_history();
		route(first, city("北京", "BJP"), city("上海", "SHH"));
		pick(first, R.id.trainSearch_date_start, new Intent().putExtra("BACK_DATE_DEPART", TestApp.day(2)));
		submit(first);

		TrainSearchActivity search = start(TrainSearchActivity.class, intent(TrainSearchActivity.class));
		route(search, city("广州", "GZQ"), city("杭州", "HZH"));
		// A second screen with a different route still shows exactly one recent route, 北京 - 上海.
		assertEquals(View.VISIBLE, search.findViewById(R.id.train_historycity_layout).getVisibility());
		ListView history = (ListView) search.findViewById(R.id.train_historycity_list);
		assertEquals(1, history.getAdapter().getCount());
		View row = history.getAdapter().getView(0, null, history);
		assertTrue(TrainTests.text(row, R.id.train_historycity_list_item_nm).startsWith("北京 - 上海"));
		// Tapping the route replaces both stations and also restores the day 2 date picked for it.
		row.performClick();
		assertEquals("北京", search.getFrom_city().getValue());
		TrainQueryRequest query = submit(search);
		assertEquals("BJP", query.getFromStation());
		assertEquals("SHH", query.getToStation());
		assertEquals(TestApp.day(2), query.getTrainDate());
	}

	@Test
	public void voiceResultSearchesAtOnceWithoutHistory() {
		TrainSearchActivity search = fresh();
		// Counted before the voice result, so the test can show the result adds no recent route.
		int routes = DBTools.select_historycity_List(new HistoryCity()).size();
		search.findViewById(R.id.train_search_voice).performClick();
		VoiceConditions said = new VoiceConditions(2);
		said.setFromCity("南京");
		said.setFromCityCode("NJH");
		said.setToCity("杭州");
		said.setToCityCode("HZH");
		said.setDate(TestApp.day(5));
		// A successful voice result alone starts the list screen with the spoken stations and
		// date, and stores the departure name under TRAIN_DEPAIT_CITYNAME.
		search.voiceResultListener.onSuccess(said);
		Intent list = TestApp.next(search);
		TrainQueryRequest query = (TrainQueryRequest) list.getSerializableExtra("trainQueryRequest");
		assertEquals("NJH", query.getFromStation());
		assertEquals("HZH", query.getToStation());
		assertEquals(TestApp.day(5), query.getTrainDate());
		assertEquals("南京", SharedPreferencesUtils.get("TRAIN_DEPAIT_CITYNAME"));
		assertEquals(routes, DBTools.select_historycity_List(new HistoryCity()).size());
	}

	@Test
	public void sameStationsAreRefusedSwapAndTravelTypeFollowTheForm() {
		TrainSearchActivity search = fresh();
		// The same station at both ends gives a toast and starts nothing, so TestApp.next returns
		// null.
		route(search, city("北京", "BJP"), city("北京", "BJP"));
		search.findViewById(R.id.train_search_submit).performClick();
		assertEquals("出发站和到达站不能相同!", ShadowToast.getTextOfLatestToast());
		assertNull(TestApp.next(search));

		pick(search, R.id.trainSearch_to_city, new Intent().putExtra("cityContent", city("上海", "SHH")));
		// After the swap the query runs 上海 to 北京, and the travel type tap turns isPublic to false.
		search.findViewById(R.id.trainSearch_city_change).performClick();
		search.findViewById(R.id.h_destination_travel_type_layout).performClick();
		TrainQueryRequest query = submit(search);
		assertEquals("SHH", query.getFromStation());
		assertEquals("BJP", query.getToStation());
		assertFalse(query.isPublic());
	}

	@Test
	public void hotlineDialsTheServicePhone() {
		TrainSearchActivity search = fresh();
		// The top right view dials the number stored under PHONE with ACTION_DIAL, which opens the
		// dialer rather than calling.
		search.findViewById(R.id.linear_right).performClick();
		Intent call = TestApp.next(search);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals(Uri.parse("tel:" + SharedPreferencesUtils.get("PHONE")), call.getData());
	}
}
