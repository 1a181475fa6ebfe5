/*
 * Robolectric tests check the rules under the flight-status screens, reusing FlightStatusTest's
 * static helpers and CheckinTestSupport's starters and checks. They cover searches the screen
 * refuses, the list's local filters, how a followed flight's row sets actual times against planned
 * ones, and the messages shown when the server finds no flight or no route. Each test logs in and
 * calls CheckinTestSupport.begin before it opens a screen.
 */
package cn.fenritor.vip.flightdynamic.ui;

import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.intent;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.request;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.settled;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.start;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.toast;
import static cn.fenritor.vip.flightdynamic.ui.FlightStatusTest.page;
import static cn.fenritor.vip.flightdynamic.ui.FlightStatusTest.route;
import static cn.fenritor.vip.flightdynamic.ui.FlightStatusTest.rows;
import static cn.fenritor.vip.flightdynamic.ui.FlightStatusTest.search;
import static cn.fenritor.vip.flightdynamic.ui.FlightStatusTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.fenritor.TestApp;
import cn.fenritor.vip.checkin.ui.CheckinTestSupport;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.flightdynamic.request.FlightScheduleRequest;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleResponse.FlightScheduleBean;
import cn.fenritor.vip.ui.hmydhk.R;

/** Rules the flight-status jobs rest on: search checks, local filters, planned against actual times, failures. */
@RunWith(RobolectricTestRunner.class)
public class FlightStatusRulesTest {

	@Before
	public void setUp() {
		TestApp.login();
		CheckinTestSupport.begin();
	}

	@Test
	public void searchNeedsTwoCitiesAndAFlightNumberOfFourCharacters() {
		FlightScheduleSearchActivity screen = search(intent(FlightScheduleSearchActivity.class));
		// The arrival picker is the only one used, and its result is handed straight back instead
		// of running the city screen.
		page(screen, 0).findViewById(R.id.temp_to_city).performClick();
		Intent cities = TestApp.next(screen);
		CityContent beijing = new CityContent();
		beijing.setCityCode("PEK");
		beijing.setCityName("北京");
		// -1 is Activity.RESULT_OK. The departure already shows 北京, which is why the submit below
		// is refused as a same-city search.
		Shadows.shadowOf(screen).receiveResult(cities, -1, new Intent().putExtra("cityContent", beijing));
		assertEquals("北京", text(page(screen, 0), R.id.to_city));
		page(screen, 0).findViewById(R.id.submitbtn).performClick();
		toast("出发城市和到达城市不能相同");

		// The second tab searches by flight number. An empty number and the three-character "MU5"
		// each get their own toast.
		screen.mViewPager.setCurrentItem(1);
		page(screen, 1).findViewById(R.id.submitbtn).performClick();
		toast("请输入航班号");
		((EditText) page(screen, 1).findViewById(R.id.ed_flight_number)).setText("MU5");
		page(screen, 1).findViewById(R.id.submitbtn).performClick();
		toast("输入的航班号有误");
		// None of the three refused submits started a screen.
		assertEquals(null, TestApp.next(screen));
	}

	/**
	 * Opens the filter screen from the list, taps one row, confirms, and hands the filter's result
	 * back to the list with code 2. It returns the opening intent so a caller can check the extras
	 * the filter was given.
	 */
	private static Intent filter(FlightScheduleListActivity list, int listId, int row) {
		list.findViewById(R.id.linear_right).performClick();
		Intent open = TestApp.next(list);
		FlightScheduleScreenActivity filter = start(open);
		((ListView) filter.findViewById(listId)).performItemClick(null, row, row);
		filter.findViewById(R.id.linear_right).performClick();
		Shadows.shadowOf(list).receiveResult(open, 2, Shadows.shadowOf(filter).getResultIntent());
		return open;
	}

	@Test
	public void listFiltersByDepartureTimeAndStateAndShowsAllAgain() {
		FlightScheduleListActivity list = start(route());
		// Settles the first load, so the list has its flights before the filter is applied.
		rows(list);
		Intent open = filter(list, R.id.stateListView, 2);
		// The state choices the filter was opened with. The row at position 2 matches none of the
		// five flights, so the list becomes empty.
		assertEquals("[不限, 1, 2, 4, 0]", open.getStringArrayListExtra("flightStateList").toString());
		assertEquals(0, rows(list).getAdapter().getCount() - 2);
		// The view with id 2 is the 显示全部 link. Tapping it brings back all five flights without a
		// new search.
		TextView showAll = (TextView) list.findViewById(2);
		assertEquals("显示全部", showAll.getText().toString());
		showAll.performClick();
		assertEquals(5, rows(list).getAdapter().getCount() - 2);

		// The time row at position 4 keeps two flights, and the first of them reads *FM9101.
		filter(list, R.id.timeListView, 4);
		ListView rows = rows(list);
		assertEquals(2, rows.getAdapter().getCount() - 2);
		assertEquals("*FM9101", ((FlightScheduleBean) rows.getAdapter().getItem(1)).getFno());
	}

	@Test
	public void todaysFollowedFlightShowsActualAgainstPlannedTimes() {
		FlightScheduleSearchActivity screen = search(intent(FlightScheduleSearchActivity.class).putExtra("tab", 2));
		settled();
		// A null convertView makes the adapter build row 0 afresh. Row 0 is today's arrived
		// flight, shown with actual against planned times, and row 1 has only planned times.
		View today = screen.focusAdapter.getView(0, null, screen.focusListView.getRefreshableView());
		assertEquals("已到达(准点)", text(today, R.id.flight_status) + text(today, R.id.flight_status_yw));
		assertEquals("实际起飞 09:10 计划起飞:09:00", text(today, R.id.title_left_top) + " " + text(today, R.id.title_left_top_time)
				+ " " + text(today, R.id.title_left_bottom_time));
		assertEquals("实际到达 11:20 计划到达:11:30", text(today, R.id.title_right_top) + " " + text(today, R.id.title_right_top_time)
				+ " " + text(today, R.id.title_right_bottom_time));
		View planned = screen.focusAdapter.getView(1, null, screen.focusListView.getRefreshableView());
		assertEquals("计划 计划起飞 08:00 计划到达 10:10", text(planned, R.id.flight_status) + " " + text(planned, R.id.title_left_top)
				+ " " + text(planned, R.id.title_left_top_time) + " " + text(planned, R.id.title_right_top) + " "
				+ text(planned, R.id.title_right_top_time));
	}

	@Test
	public void unknownFlightOrRouteShowsTheFailure() {
		FlightScheduleRequest unknown = new FlightScheduleRequest();
		unknown.setFlightNo("ZZ9999");
		unknown.setFlightDate(TestApp.day(0));
		// The flight number is unknown to the server. The detail sends its query and shows the
		// failure toast.
		start(intent(FlightScheduleDetailActivity.class).putExtra("FlightScheduleRequest", unknown).putExtra("isFoucs", "0")
				.putExtra("JUMP_CLASS_FLAG", "FlightScheduleSearchActivity"));
		request("getB2GFlightSchedule", "<flightNo>ZZ9999</flightNo>");
		toast("获取航班动态失败，请重试");

		FlightScheduleRequest noRoute = new FlightScheduleRequest();
		// The route has no flights on that day, so the list shows the empty-result title instead
		// of rows.
		noRoute.setTravelRange("PEKHGH");
		noRoute.setFlightDate(TestApp.day(1));
		FlightScheduleListActivity list = start(intent(FlightScheduleListActivity.class).putExtra("FlightScheduleRequest", noRoute)
				.putExtra("city_value", "北京→杭州"));
		rows(list);
		assertEquals("没有找到符合条件的航班动态数据,请重新查询", text(list.getWindow().getDecorView(), R.id.network_error_title));
	}
}
