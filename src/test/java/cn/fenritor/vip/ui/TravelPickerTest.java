/*
 * Covers the city picker (flight, train-station and hotel variants), the calendar date picker, the
 * train insurance description and the region list under Robolectric. Each test opens the screen
 * with the Intent extras a booking screen would pass, clicks cells or rows, and reads the picked
 * value from the returned Intent or from a static field. The hot-city and search-history headers
 * are found by the grid helper, which renders the adapter rows and matches the start of their
 * text. Picks made on one screen can affect the next: a flight city pick shows up in the history
 * of a later list.
 */
package cn.fenritor.vip.ui;

import static cn.fenritor.vip.ui.TravelViews.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.manager.Initialization;
import cn.fenritor.vip.train.response.BxInfo;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.service.CityDataService;

/** City and date pickers, the insurance description and the region list, as the booking screens open them. */
@RunWith(RobolectricTestRunner.class)
public class TravelPickerTest {

	@Before
	public void setUp() {
		// Only TestApp.prepare runs before each test. None of these screens is opened after a
		// login.
		TestApp.prepare();
	}

	private static CityContent city(String name, String code) {
		CityContent c = new CityContent();
		c.setCityName(name);
		c.setCityCode(code);
		return c;
	}

	private static CityListActivity cities(int type, CityContent current) {
		return open(CityListActivity.class, new Intent().putExtra("type", type).putExtra("currentCity", current));
	}

	/** The grid of the list header whose title is given ("热门城市", "搜索历史"). */
	private static GridView grid(CityListActivity a, String title) {
		// Renders each adapter row on its own and returns the first GridView of the first row
		// whose text starts with the title. It returns null when no header matches, and the
		// train-station test relies on that null.
		ListView list = (ListView) a.findViewById(R.id.city_listView);
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, list);
			if (shown(row).startsWith(title)) {
				return all(row, GridView.class).get(0);
			}
		}
		return null;
	}

	private static CityContent picked(Activity a) {
		return (CityContent) result(a, 100).getSerializableExtra("cityContent");
	}

	@Test
	public void flightCityPickFromHotCitiesGoesIntoHistory() {
		// Starts CityDataService directly and polls until the FLIGHT entry of the hot-city map
		// exists, because the hot-city grid is built from it.
		Robolectric.buildService(CityDataService.class).create().startCommand(0, 1);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Initialization.getInstance().getHotCityMap().get("FLIGHT") != null;
			}
		});
		CityListActivity a = cities(0, city("北京", "PEK"));
		List<View> hot = rows(grid(a, "热门城市"));
		// Cell 1 is 上海, and clicking it returns code SHA.
		assertEquals("上海", shown(hot.get(1)).trim());
		hot.get(1).performClick();
		assertEquals("SHA", picked(a).getCityCode());
		// A fresh list with no current city must show 上海 in its history, so the earlier pick was
		// stored.
		CityListActivity again = cities(0, null);
		String history = "";
		for (View cell : rows(grid(again, "搜索历史"))) {
			history += shown(cell);
		}
		assertTrue(history.contains("上海"));
	}

	@Test
	public void cityLetterGroupsMarkTheCurrentCity() {
		CityListActivity a = cities(0, city("北京", "PEK"));
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.city_listView);
		ExpandableListAdapter groups = list.getExpandableListAdapter();
		String letters = "";
		for (int g = 0; g < groups.getGroupCount(); g++) {
			letters += groups.getGroup(g);
		}
		// Group titles joined in order give one letter per group.
		assertEquals("BCGHSX", letters);
		// Child (0, 0) is 北京, the current city passed in, so its check image is visible. The first
		// city under C is not current and keeps the image invisible but still takes a click.
		View beijing = groups.getChildView(0, 0, false, null, list);
		assertEquals(View.VISIBLE, beijing.findViewById(R.id.flight_city_list_check_img).getVisibility());
		View chengdu = groups.getChildView(1, 0, false, null, list);
		assertEquals(View.INVISIBLE, chengdu.findViewById(R.id.flight_city_list_check_img).getVisibility());
		chengdu.performClick();
		assertEquals("CTU", picked(a).getCityCode());
	}

	@Test
	public void citySearchByPinyinAndNoResult() {
		CityListActivity a = cities(0, null);
		ListView found = (ListView) a.findViewById(R.id.city_search_list);
		((TextView) a.findViewById(R.id.city_search_edit)).setText("hz");
		assertEquals(View.VISIBLE, found.getVisibility());
		List<View> rows = rows(found);
		assertEquals(1, rows.size());
		assertTrue(shown(rows.get(0)).contains("杭州"));
		((TextView) a.findViewById(R.id.city_search_edit)).setText("xyz");
		// An unmatched query shows a single no-result row. Clicking it neither picks anything nor
		// closes the screen.
		View none = rows(found).get(0);
		assertEquals(View.VISIBLE, none.findViewById(R.id.city_noresult).getVisibility());
		none.performClick();
		assertFalse(a.isFinishing());
		((TextView) a.findViewById(R.id.city_search_edit)).setText(" ");
		assertEquals(View.GONE, found.getVisibility());
	}

	@Test
	public void trainStationPickIsNotKeptInHistory() {
		CityListActivity a = cities(1, null);
		assertTrue(shown(a).contains("站点选择"));
		// Type 1 is the station picker with 20 hot cells. A full-pinyin search finds the station,
		// which returns code AOH.
		assertEquals(20, rows(grid(a, "热门城市")).size());
		((TextView) a.findViewById(R.id.city_search_edit)).setText("hongqiao");
		rows((ListView) a.findViewById(R.id.city_search_list)).get(0).performClick();
		assertEquals("AOH", picked(a).getCityCode());
		// After a station pick, a fresh station list has no history header at all, so grid returns
		// null.
		assertNull(grid(cities(1, null), "搜索历史"));
	}

	@Test
	public void tapOnTheHotCityHeaderPicksNoCity() {
		CityListActivity a = cities(1, null);
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.city_listView);
		// the 热门城市 header row itself, not one of its cities
		View header = list.getAdapter().getView(0, null, list);
		assertTrue(shown(header).startsWith("热门城市"));
		// Clicking the header row neither closes the screen nor sets a result.
		list.performItemClick(header, 0, list.getAdapter().getItemId(0));
		assertFalse(a.isFinishing());
		assertNull(Shadows.shadowOf(a).getResultIntent());
	}

	@Test
	public void hotelCityPickOffersTheLocatedCity() {
		CityListActivity a = cities(2, null);
		final TextView located = (TextView) a.findViewById(R.id.city_list_current_cityName);
		// Type 2 fills the located city asynchronously, so the test polls until the name reads 北京.
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "北京".equals(located.getText().toString());
			}
		});
		a.findViewById(R.id.city_list_location_layout).performClick();
		// Tapping the location row returns that city by its id rather than by a code.
		assertEquals("0101", picked(a).getCityId());
	}

	@Test
	public void calendarPicksADayWithinItsLimits() {
		// as the flight status search opens it: 30 days before to 30 days after today
		Activity a = open(CalendarActivity.class, new Intent().putExtra("DATE", TestApp.day(0)).putExtra("munthNum", 1)
				.putExtra("minDate", TestApp.day(-30)).putExtra("maxDate", TestApp.day(30)));
		// Collects every day cell that has a click listener. Only days inside the allowed range
		// get one.
		ListView months = all(a.findViewById(R.id.calendar_picker_view), ListView.class).get(0);
		List<TextView> open = new ArrayList<TextView>();
		for (View month : rows(months)) {
			for (TextView t : all(month, TextView.class)) {
				if (t.hasOnClickListeners()) {
					open.add(t);
				}
			}
		}
		// 30 days before today, today itself and 30 days after give 61 open days. The last one,
		// index 60, is today plus 30.
		assertEquals(61, open.size());
		open.get(60).performClick();
		assertEquals(TestApp.day(30), result(a, 300).getStringExtra("BACK_DATE_DEPART"));
	}

	@Test
	public void calendarWithoutLimitsRunsFromTodayForSixMonths() {
		// With no limits, the calendar shows seven month rows: the current month and six more.
		Activity a = open(CalendarActivity.class, new Intent().putExtra("TITEL_VALUE", "出发日期"));
		List<View> months = rows(all(a.findViewById(R.id.calendar_picker_view), ListView.class).get(0));
		assertEquals(7, months.size());
		Calendar c = Calendar.getInstance();
		assertTrue(shown(months.get(0)).startsWith(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月"));
		// Today's cell is labelled 今天 instead of its number and is open.
		assertTrue(day(months.get(0), "今天").hasOnClickListeners());
		// In the seventh month only day 1 is open and day 2 is not, so the range ends on day 1 of
		// the sixth month ahead.
		assertTrue(day(months.get(6), "1").hasOnClickListeners());
		assertFalse(day(months.get(6), "2").hasOnClickListeners());
	}

	/**
	 * Finds a day cell by its exact text. If the text is missing it throws an AssertionError
	 * naming it, so the test fails instead of getting a null.
	 */
	private static TextView day(View month, String text) {
		for (TextView t : all(month, TextView.class)) {
			if (text.equals(t.getText().toString())) {
				return t;
			}
		}
		throw new AssertionError("no day " + text);
	}

	@Test
	public void insuranceDescriptionOfTheTrainOrder() {
		ArrayList<BxInfo> list = new ArrayList<BxInfo>();
		for (String name : new String[] { "意外险", "延误险" }) {
			BxInfo bx = new BxInfo();
			bx.setBmc(name);
			// Each description is given with HTML tags. The screen must show it as plain text, for
			// example "延误险说明".
			bx.setBsm("<p>" + name + "说明</p>");
			list.add(bx);
		}
		Intent intent = new Intent();
		intent.putExtra("trainBxl", list);
		// The current insurance is list item 1, so the spinner opens on position 1 with that
		// description.
		intent.putExtra("currentBxInfo", list.get(1));
		Activity a = open(ItineraryInfoActivity.class, intent);
		TestApp.idle(100);
		Spinner names = (Spinner) a.findViewById(R.id.itinerary_info_name);
		assertEquals(1, names.getSelectedItemPosition());
		assertEquals("延误险说明", ((TextView) a.findViewById(R.id.flight_itinerary_introduce)).getText().toString());
		// Changing the spinner replaces the description after an idle.
		names.setSelection(0);
		TestApp.idle(100);
		assertEquals("意外险说明", ((TextView) a.findViewById(R.id.flight_itinerary_introduce)).getText().toString());
	}

	@Test
	public void regionListGoesDownToTheDistrict() {
		Activity a = open(TravelItineraryActivity.class, new Intent());
		ListView list = (ListView) a.findViewById(R.id.travel_itinerary_list);
		// 北京市 appears twice because the province and the city share a name. Each pass clicks the
		// first row starting with the text, then idles so the next level loads.
		String[] picks = { "北京市", "北京市", "朝阳区" };
		for (String pick : picks) {
			for (View row : rows(list)) {
				if (shown(row).startsWith(pick)) {
					row.performClick();
					break;
				}
			}
			TestApp.idle(50);
		}
		Intent result = Shadows.shadowOf(a).getResultIntent();
		assertEquals("北京市/北京市/朝阳区", result.getStringExtra("province") + "/" + result.getStringExtra("city") + "/" + result.getStringExtra("area"));
		// The district code is read from a static field of the activity, not from the result
		// Intent.
		assertEquals("110105", TravelItineraryActivity.areas_code);
	}
}
