/*
 * Tests the keyword picker that the hotel search opens, checking how each kind of pick changes the
 * search request that the list screen is started with. Each test starts a logged-in search screen
 * in setUp, opens the picker with pick, and returns with back, which hands the picker's result to
 * the search and submits it. Because pick stores the starting intent that back needs, each back
 * must follow a pick. A POI pick becomes a radius search kept in a per-city history that the
 * top-right button clears. A district pick becomes a location search, and a typed name with no
 * match becomes a hotel-name search.
 */
package cn.fenritor.vip.hotel.ui;

import static cn.fenritor.vip.hotel.ui.HotelTests.click;
import static cn.fenritor.vip.hotel.ui.HotelTests.next;
import static cn.fenritor.vip.hotel.ui.HotelTests.waitRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.hotel.request.HotelListRequest;
import cn.fenritor.vip.ui.hmydhk.R;

/** The keyword picker of the destination search: POI search with its history, districts, typed names. */
@RunWith(RobolectricTestRunner.class)
public class HotelKeyWordTest {

	/**
	 * The search screen under test, started anew for each test in setUp.
	 */
	private HotelSearchActivity search;
	/**
	 * Intent that started the current picker; pick replaces it and back answers it, so each back
	 * needs a preceding pick.
	 */
	private Intent started;

	@Before
	public void setUp() {
		HotelTests.login();
		search = HotelTests.start(HotelSearchActivity.class, HotelTests.intent(HotelSearchActivity.class));
	}

	/** Opens the picker from the search's keyword row; returns it with the intent it was started by. */
	private HotelKeyWordActivity pick() {
		search.findViewById(R.id.h_destination_travel_keyword_layout).performClick();
		started = next(search, HotelKeyWordActivity.class);
		// The picker is started for the search's current city, and the requests below carry the
		// same id.
		assertEquals("0101", started.getStringExtra("CityId"));
		return HotelTests.open(started);
	}

	/** Hands the picker's result back to the search and submits the search. */
	private HotelListRequest back(HotelKeyWordActivity keyword) {
		// The picker must have finished with result code 100 before its result intent is handed to
		// the search by hand.
		assertTrue(keyword.isFinishing());
		assertEquals(100, Shadows.shadowOf(keyword).getResultCode());
		Shadows.shadowOf(search).receiveResult(started, 100, Shadows.shadowOf(keyword).getResultIntent());
		search.findViewById(R.id.hotel_search_submit).performClick();
		return (HotelListRequest) next(search, HotelListActivity.class).getSerializableExtra("HotelListRequest");
	}

	/**
	 * Waits until the list holds exactly count rows, then asserts it, so a timeout fails with both
	 * counts.
	 */
	private static ListView rows(final ListView list, final int count) {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == count;
			}
		});
		assertEquals(count, list.getAdapter().getCount());
		return list;
	}

	@Test
	public void pickedPoiMakesARadiusSearchAroundItAndStaysInTheHistory() {
		HotelKeyWordActivity keyword = pick();
		((EditText) keyword.findViewById(R.id.hotel_keyword_search_layout_editview)).setText("国贸");
		waitRequest("poiList", "<cityId>0101</cityId>", "<value>国贸</value>");
		ListView list = rows((ListView) keyword.findViewById(R.id.hotel_keyword_poi_list), 2);
		list.getAdapter().getView(0, null, list).performClick();
		HotelListRequest request = back(keyword);
		// A POI pick names the keyword after the POI and makes a type 2 search of range 5 around
		// its coordinates.
		assertEquals("国贸CBD", search.destination_keyword_value.getText().toString());
		assertEquals("2", request.getType());
		assertEquals("5", request.getRange());
		assertEquals("116.4600", request.getLongitude());
		assertEquals("39.9090", request.getLatitude());

		// Reopening shows the last POI prefilled; clearing the text reveals the one-entry history,
		// and the top-right button hides it and empties the city's stored history.
		keyword = pick();
		EditText typed = (EditText) keyword.findViewById(R.id.hotel_keyword_search_layout_editview);
		assertEquals("国贸CBD", typed.getText().toString());
		typed.setText("");
		ListView history = rows((ListView) keyword.findViewById(R.id.hotel_keyword_history_list), 1);
		assertTrue(HotelTests.withText(history.getAdapter().getView(0, null, history), "国贸CBD") != null);
		assertTrue(history.isShown());
		((TopView) keyword.findViewById(R.id.hotel_keyword_topview)).getRightText().performClick();
		assertFalse(history.isShown());
		assertTrue(DBTools.select_Hotel_Poi_History("0101").isEmpty());
	}

	@Test
	public void districtAndTypedHotelNameGiveTheirOwnSearchKinds() {
		HotelKeyWordActivity keyword = pick();
		click(keyword.findViewById(R.id.hotel_keyword_toolbutton), "行政区");
		waitRequest("getDistrict", "<cityId>0101</cityId>", "<needType>0,1</needType>");
		final android.widget.GridView grid = (android.widget.GridView) keyword.findViewById(R.id.hotel_screening_xzq_gridview);
		// The test waits for the grid's adapter to be set before clicking its first cell, which
		// answers the district request.
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null;
			}
		});
		grid.getAdapter().getView(0, null, grid).performClick();
		HotelListRequest request = back(keyword);
		// A district pick makes a type 1 search by its location id.
		assertEquals("朝阳区", search.destination_keyword_value.getText().toString());
		assertEquals("1", request.getType());
		assertEquals("D0105", request.getLocationId());

		keyword = pick();
		click(keyword.findViewById(R.id.hotel_keyword_toolbutton), "地标");
		((EditText) keyword.findViewById(R.id.hotel_keyword_search_layout_editview)).setText("前门");
		// With no POI for the typed text, the no-data row submits the text itself as a hotel name
		// in a type 3 search with empty coordinates.
		keyword.findViewById(R.id.hotel_keyword_poi_search_nodata_layout).performClick();
		request = back(keyword);
		assertEquals("3", request.getType());
		assertEquals("前门", request.getHotelName());
		assertEquals("", request.getLongitude());
	}

	@Test
	public void historyIsClearedFromThePickerReopenedOnItsDistrictTab() {
		HotelKeyWordActivity keyword = pick();
		click(keyword.findViewById(R.id.hotel_keyword_toolbutton), "行政区");
		final android.widget.GridView grid = (android.widget.GridView) keyword.findViewById(R.id.hotel_screening_xzq_gridview);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null;
			}
		});
		grid.getAdapter().getView(0, null, grid).performClick();
		back(keyword);
		keyword = pick();
		// After a district pick the picker is reopened with type 1, and clearing the history from
		// there keeps the picker open.
		assertEquals("1", started.getStringExtra("type"));
		((TopView) keyword.findViewById(R.id.hotel_keyword_topview)).getRightText().performClick();
		assertFalse(keyword.isFinishing());
		assertTrue(DBTools.select_Hotel_Poi_History("0101").isEmpty());
	}
}
