/*
 * Exercises the train list screen under Robolectric. Each test first calls open, which starts the
 * list with a query under the "trainQueryRequest" extra and blocks until the adapter holds the
 * expected number of rows. The test then drives sort tabs, filter results, the day buttons and row
 * clicks, and checks row texts, the count title, toasts and the next intent the list recorded. The
 * helpers listView, row and trains read rows from the adapter itself, so they see the current sort
 * or filter order rather than what happens to be laid out. The tests rely on the query answers the
 * test app gives for each station pair: three trains between the first pair and one between the
 * second.
 */
package cn.fenritor.vip.train.ui;

import static cn.fenritor.vip.train.ui.TrainTests.answer;
import static cn.fenritor.vip.train.ui.TrainTests.intent;
import static cn.fenritor.vip.train.ui.TrainTests.start;
import static cn.fenritor.vip.train.ui.TrainTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.vip.train.request.TrainFliterContent;
import cn.fenritor.vip.train.request.TrainQueryRequest;
import cn.fenritor.vip.train.response.TrainQueryData;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.ToolButton;

/** The train list: rows, sorting tabs, the filter screen, day paging and the sale notice. */
@RunWith(RobolectricTestRunner.class)
public class TrainListTest {

	/**
	 * Builds the request that open passes to the list; only the five fields the tests vary are
	 * set.
	 */
	static TrainQueryRequest query(String from, String fromName, String to, String toName, String date) {
		TrainQueryRequest q = new TrainQueryRequest();
		q.setFromStation(from);
		q.setFromCityName(fromName);
		q.setToStation(to);
		q.setToCityName(toName);
		q.setTrainDate(date);
		return q;
	}

	/** The list for the query, as the search screen opens it, once its rows have loaded. */
	static TrainListActivity open(TrainQueryRequest q, final int rows) {
		// Called before start, so the preparation is in place by the time the activity issues its
		// first query.
		TestApp.prepare();
		final TrainListActivity list = start(TrainListActivity.class, intent(TrainListActivity.class).putExtra("trainQueryRequest", q));
		// Waiting for the exact row count keeps the position-based checks in the callers from
		// racing a partial load; the boolean waitFor returns is not checked here, so a short list
		// only shows up in the callers' assertions.
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return listView(list).getAdapter().getCount() == rows;
			}
		});
		return list;
	}

	static ListView listView(Activity list) {
		// The list sits as the first child of the content layout; the cast assumes that child is
		// the ListView while rows are shown.
		return (ListView) ((ContentLayout) list.findViewById(R.id.train_list_content_layout)).getChildAt(0);
	}

	static View row(Activity list, int position) {
		ListView lv = listView(list);
		// A null convertView makes the adapter build a fresh row from its current data, with no
		// layout or scrolling needed.
		return lv.getAdapter().getView(position, null, lv);
	}

	/**
	 * Collects the train name of every adapter row in adapter order, which is how the tests read
	 * the current sort or filter result.
	 */
	static List<String> trains(Activity list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < listView(list).getAdapter().getCount(); i++) {
			names.add(text(row(list, i), R.id.train_name));
		}
		return names;
	}

	/**
	 * Tabs 0 to 2 sort the rows in place, while tab 3 opens the filter screen, as the tests below
	 * show.
	 */
	private static void tab(Activity list, int position) {
		((ToolButton) list.findViewById(R.id.train_list_toolbutton)).getCurrentItemTextView(position).performClick();
	}

	@Test
	public void trainsShowSortByTabsAndOpenATrain() {
		TrainListActivity list = open(query("BJP", "北京", "SHH", "上海", TestApp.day(1)), 3);
		assertEquals("共3条", text(list, R.id.top_view_title_below));
		// As loaded, the rows are D5, K101, G1; row 2 is therefore G1, whose price, seat, duration
		// and availability texts are checked next.
		assertEquals("[D5, K101, G1]", trains(list).toString());
		View g1 = row(list, 2);
		assertEquals("¥933", text(g1, R.id.train_price));
		assertEquals("一等座", text(g1, R.id.train_seat));
		assertEquals("4小时48分钟", text(g1, R.id.train_time_consuming));
		assertEquals("票量紧张", text(g1, R.id.train_seat_no));
		assertEquals("次日到达", text(row(list, 0), R.id.ard));

		// Tab 0 gives K101, G1, D5 and tab 1 gives G1, D5, K101. The first press of tab 2 gives
		// G1, D5, K101, and pressing it again reverses that to K101, D5, G1, so a repeated press
		// flips the direction.
		tab(list, 0);
		assertEquals("[K101, G1, D5]", trains(list).toString());
		tab(list, 1);
		assertEquals("[G1, D5, K101]", trains(list).toString());
		tab(list, 2);
		assertEquals("[G1, D5, K101]", trains(list).toString());
		tab(list, 2);
		assertEquals("[K101, D5, G1]", trains(list).toString());

		// The click uses the sorted order: after the last reversal position 2 is G1, which is why
		// the detail intent carries G1.
		listView(list).performItemClick(row(list, 2), 2, 2);
		Intent detail = TestApp.next(list);
		assertEquals(TrainParticularActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("G1", ((TrainQueryData) detail.getSerializableExtra("trainQueryData")).getTrc());
		assertEquals(2, ((ArrayList<?>) detail.getSerializableExtra("trainBxl")).size());

		list.findViewById(R.id.linear_right).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void filterScreenReturnsAFilterTheListApplies() {
		TrainListActivity list = open(query("BJP", "北京", "SHH", "上海", TestApp.day(1)), 3);
		// The tab records an intent instead of sorting; the test starts the filter activity from
		// that intent itself, because Robolectric only records started activities.
		tab(list, 3);
		Intent asked = TestApp.next(list);
		assertEquals(TrainFliterActivity.class.getName(), asked.getComponent().getClassName());
		TrainFliterActivity filter = start(TrainFliterActivity.class, asked);
		((Spinner) filter.findViewById(R.id.train_fliter_traintype)).setSelection(1);
		Spinner seats = (Spinner) filter.findViewById(R.id.train_fliter_seattype);
		seats.setSelection(1);
		assertEquals("二等座", seats.getSelectedItem());
		filter.findViewById(R.id.train_fliter_submit).performClick();
		// Hands the filter screen's result intent back to the list as an OK result for the intent
		// it asked with.
		answer(list, asked, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(filter).getResultIntent());

		// The filter leaves D5 and G1. G1's price now reads 553 for the chosen second-class seat
		// instead of the 933 first-class price it showed unfiltered.
		assertEquals("[D5, G1]", trains(list).toString());
		assertEquals("共2条", text(list, R.id.top_view_title_below));
		assertEquals("¥553", text(row(list, 1), R.id.train_price));
	}

	@Test
	public void dayPagingStaysWithinTheBookingPeriod() {
		// A reload counts as finished once the progress dialog from TrainTests is no longer
		// showing.
		Callable<Boolean> loaded = new Callable<Boolean>() {
			public Boolean call() {
				return !TrainTests.dialog().isShowing();
			}
		};
		TrainListActivity list = open(query("BJP", "北京", "SHH", "上海", TestApp.day(1)), 3);
		// Day 1 minus one is day 0, and the query is sent again with the new date and the same
		// departure station.
		list.findViewById(R.id.train_list_pre_day).performClick();
		TestApp.waitFor(loaded);
		assertEquals(TestApp.day(0), text(list, R.id.train_list_date_value));
		assertTrue(TrainTests.waitRequest("trainQuery", "<trainDate>" + TestApp.day(0)).contains("<fromStation>BJP</fromStation>"));
		// Going below today is refused with a toast and the date stays, so there is no reload to
		// wait for.
		list.findViewById(R.id.train_list_pre_day).performClick();
		assertEquals("日期不能小于今天", ShadowToast.getTextOfLatestToast());
		assertEquals(TestApp.day(0), text(list, R.id.train_list_date_value));

		list.findViewById(R.id.train_list_date).performClick();
		Intent calendar = TestApp.next(list);
		assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
		// Simulates the calendar returning day 30 under "BACK_DATE_DEPART".
		answer(list, calendar, Activity.RESULT_OK, new Intent().putExtra("BACK_DATE_DEPART", TestApp.day(30)));
		TestApp.waitFor(loaded);
		// from the calendar's last day, the next-day button goes on up to 59 days ahead
		for (int day = 31; day <= 59; day++) {
			// The loop makes 29 presses, from day 31 to day 59, and waits for each reload so that
			// clicks do not overlap a running query.
			list.findViewById(R.id.train_list_last_day).performClick();
			TestApp.waitFor(loaded);
		}
		assertEquals(TestApp.day(59), text(list, R.id.train_list_date_value));
		// Pressing next-day once more from day 59 is refused with a toast and the date does not
		// move.
		list.findViewById(R.id.train_list_last_day).performClick();
		assertEquals("日期不能超过预售期", ShadowToast.getTextOfLatestToast());
		assertEquals(TestApp.day(59), text(list, R.id.train_list_date_value));
	}

	@Test
	public void saleNoticeBlocksBooking() {
		// This pair returns a single train whose click shows the suspended-sales dialog; a null
		// next intent proves no detail screen was started.
		TrainListActivity list = open(query("SHH", "上海", "HZH", "杭州", TestApp.day(1)), 1);
		listView(list).performItemClick(row(list, 0), 0, 0);
		assertEquals("该线路暂停网上售票", TrainTests.dialogText(R.id.message));
		assertNull(TestApp.next(list));
	}

	@Test
	public void filterMatchingNothingOffersAllTrainsAgain() {
		TrainListActivity list = open(query("BJP", "北京", "SHH", "上海", TestApp.day(1)), 3);
		tab(list, 3);
		// Skips the filter screen and returns a filter directly; high-speed trains departing
		// between 00:00 and 06:00 match none of the three trains.
		TrainFliterContent none = new TrainFliterContent();
		none.setTraintype("高铁/动车");
		none.setDeptime("00:00-06:00");
		answer(list, TestApp.next(list), Activity.RESULT_OK, new Intent().putExtra("trainFliterContent", none));
		assertEquals("未找到满足条件的车次", text(list, R.id.network_error_title));
		assertEquals("共0条", text(list, R.id.top_view_title_below));
		// Clicking the view with id 1 in the empty state brings the full list of three back.
		list.findViewById(1).performClick();
		assertTrue(TrainTests.waitText(list, R.id.top_view_title_below, "共3条"));
	}
}
