/*
 * Robolectric tests for the hotel search screen and its three pages: destination, nearby and usual
 * hotels. Tests open the screen through open, or from the home tile, then work one page's views.
 * submit returns the HotelListRequest carried by the intent the search starts. Values shared by
 * the pages and the next screen live in HotelDataCatch, which several tests read to check nights,
 * dates, trip type and travellers. The nearby test feeds device fixes through the shadow
 * LocationManager before the screen reads them.
 */
package cn.fenritor.vip.hotel.ui;

import static cn.fenritor.vip.hotel.ui.HotelTests.click;
import static cn.fenritor.vip.hotel.ui.HotelTests.next;
import static cn.fenritor.vip.hotel.ui.HotelTests.page;
import static cn.fenritor.vip.hotel.ui.HotelTests.waitRequest;
import static cn.fenritor.vip.hotel.ui.HotelTests.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.vip.hotel.entity.HotelDataCatch;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.request.HotelListRequest;
import cn.fenritor.vip.hotel.response.Ht;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.hmydhk.R;

/** The hotel search: destination, nearby and usual-hotel tabs, nights, filters. */
@RunWith(RobolectricTestRunner.class)
public class HotelSearchTest {

	/**
	 * The intent login returns; the first test starts the home screen with it.
	 */
	private Intent home;

	@Before
	public void setUp() {
		home = HotelTests.login();
	}

	private HotelSearchActivity open() {
		// Starts the search directly, without going through the home tile.
		return HotelTests.start(HotelSearchActivity.class, HotelTests.intent(HotelSearchActivity.class));
	}

	private static HotelListRequest submit(HotelSearchActivity search, View page) {
		// Clicks submit on the given page and returns the request handed to the hotel list as its
		// HotelListRequest extra.
		page.findViewById(R.id.hotel_search_submit).performClick();
		return (HotelListRequest) next(search, HotelListActivity.class).getSerializableExtra("HotelListRequest");
	}

	@Test
	public void homeTileOpensTheSearchAndAPickedCityIsSearched() {
		FragmentActivity index = HotelTests.start(IndexActivity.class, home);
		TestApp.idle(300);
		// The hotel tile is found by its tag and touched, after idling lets the home screen lay
		// out.
		HotelTests.touch(index.getWindow().getDecorView().findViewWithTag("hotel"), 0);
		HotelSearchActivity search = HotelTests.open(next(index, HotelSearchActivity.class));
		// The travel standard line follows the city and changes when another city is picked.
		waitText(search.destination_travel_stand_value, "北京住宿标准：每晚500元以内");
		assertEquals("北京", search.h_destination_address_value.getText().toString());
		View destination = page(search.h_destination_address_value);
		Intent pick = HotelTests.pickCity(search, destination.findViewById(R.id.h_destination_address_layout), "上海");
		// The city picker is opened with type 2.
		assertEquals(2, pick.getIntExtra("type", 0));
		waitText(search.destination_travel_stand_value, "上海住宿标准：每晚600元以内");
		HotelListRequest request = submit(search, destination);
		assertEquals("0201", request.getCityId());
		// A destination search sends an empty type, while the nearby search sends 2.
		assertEquals("", request.getType());
	}

	@Test
	public void nearbySearchUsesTheLocatedCityAndTheChosenRadius() {
		Location here = new Location(LocationManager.GPS_PROVIDER); // the device's fix, as its location service gives it
		here.setLatitude(39.9087);
		here.setLongitude(116.4597);
		// The fix is simulated before the search opens, so its nearby page has a location to turn
		// into an address.
		Shadows.shadowOf((LocationManager) CrashApplication.getinstance().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		TestApp.idle(100);
		HotelSearchActivity search = open();
		View nearby = page(search.surround_checkin_value);
		waitText((TextView) nearby.findViewById(R.id.h_surrounding_loc_value), "北京市朝阳区建国门外大街（国贸附近）");
		waitText(search.surround_travel_stand_value, "北京住宿标准：每晚500元以内");
		((SeekBar) nearby.findViewById(R.id.distanct_seekBar1)).setProgress(25);
		assertEquals("1.5公里", HotelTests.text(nearby, R.id.h_distance_text));
		HotelListRequest request = submit(search, nearby);
		assertEquals("2", request.getType());
		assertEquals("1.5", request.getRange());
		assertEquals("0101", request.getCityId());
		// Latitude and longitude go into the request as the fix's decimal values, written as
		// strings.
		assertEquals("39.9087", request.getLatitude());
		assertEquals("116.4597", request.getLongitude());
		Location later = new Location(LocationManager.GPS_PROVIDER); // a fix a minute later near 望京, none of the data's points
		later.setLatitude(39.9925);
		later.setLongitude(116.4735);
		// 60000000000 ns is 60 seconds, so the second fix is newer than the first.
		later.setElapsedRealtimeNanos(here.getElapsedRealtimeNanos() + 60000000000L);
		Shadows.shadowOf((LocationManager) CrashApplication.getinstance().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(later);
		TestApp.idle(100);
		nearby.findViewById(R.id.h_surrounding_loc_location_layout).performClick(); // 重新定位: the address of the nearest known place
		waitText((TextView) nearby.findViewById(R.id.h_surrounding_loc_value), "北京市朝阳区望京街（望京附近）");
	}

	@Test
	public void usualHotelsAreGroupedByCityAndPagedOnPull() {
		HotelSearchActivity search = open();
		((ViewPager) search.findViewById(R.id.hotel_search_viewPager)).setCurrentItem(2);
		final ListView list = search.permanentView.getRefreshableView();
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
			}
		});
		View beijing = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertTrue(HotelTests.withText(beijing, "北京") != null);
		// Each city row holds its hotels in a nested layout; the second is tapped and its hotel
		// reaches the room list.
		ViewGroup hotels = (ViewGroup) beijing.findViewById(R.id.hotel_permanent_list_item_more_layout);
		assertEquals(2, hotels.getChildCount());
		assertTrue(HotelTests.withText(hotels.getChildAt(1), "北京前门经济酒店") != null);
		hotels.getChildAt(1).performClick();
		assertEquals("H1002", ((Ht) next(search, HotelRoomListActivity.class).getSerializableExtra("Ht")).getHid());
		// Each pull asks for the next page, start 3 and then start 4; idling between them lets the
		// first refresh finish.
		search.permanentView.setRefreshing(true);
		waitRequest("getUsualhotel", "<start>3</start>");
		TestApp.idle(200);
		search.permanentView.setRefreshing(true);
		waitRequest("getUsualhotel", "<start>4</start>");
	}

	@Test
	public void privateTripHidesTheTravellersAndSearchesForTheUserAlone() {
		HotelSearchActivity search = open();
		HotelDataCatch state = HotelDataCatchManager.getInstance().getDatacatch();
		View destination = page(search.destination_checkin_value);
		assertTrue(destination.findViewById(R.id.travel_public_layout).isShown());
		assertEquals("张三", search.destination_travel_person_layout.getValue());
		// The trip type is shared by the pages, so switching it on the destination page also shows
		// 因私 on the nearby page and hides the traveller section.
		search.destination_travel_type_bar.performClick();
		assertEquals("因私", search.surround_travel_type_bar.getValue());
		assertFalse(destination.findViewById(R.id.travel_public_layout).isShown());
		assertFalse(state.isPublic());
		// A private search keeps only the user as traveller, identified here by the certificate
		// number.
		submit(search, destination);
		assertEquals(1, state.getPerssengerList().size());
		assertEquals("110101198001010010", state.getPerssengerList().get(0).getCertNo());
	}

	@Test
	public void nightsStayWithinOneToFifteenAndMoveTheCheckOut() {
		HotelSearchActivity search = open();
		HotelDataCatch state = HotelDataCatchManager.getInstance().getDatacatch();
		View destination = page(search.destination_checkin_value);
		// Minus cannot go below one night, and sixteen plus taps stop at fifteen, which the nearby
		// page shows as well.
		destination.findViewById(R.id.new_hotel_search_page1_night_minus).performClick();
		assertEquals("1晚", search.destination_nights_value.getText().toString());
		for (int i = 0; i < 16; i++) {
			destination.findViewById(R.id.new_hotel_search_page1_night_plus).performClick();
		}
		assertEquals("15晚", search.surround_nights_value.getText().toString());
		destination.findViewById(R.id.h_destination_travel_checkin_layout).performClick();
		Intent calendar = next(search, CalendarActivity.class);
		// With fifteen nights, a check-in on day 10 moves check-out to day 25.
		HotelTests.result(search, calendar, new Intent().putExtra("BACK_DATE_DEPART", TestApp.day(10)));
		String out = TestApp.day(25);
		assertEquals(out, state.getCheckOutDay());
		// The date text is month and day without leading zeros, cut from characters 5–6 and 8
		// onward of the day string.
		assertEquals(Integer.parseInt(out.substring(5, 7)) + "月" + Integer.parseInt(out.substring(8)) + "日", search.destination_date_value.getText().toString());
		// Going back to the home screen resets the stored nights to one.
		search.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		next(search, IndexActivity.class);
		assertEquals(1, HotelDataCatchManager.getInstance().getDatacatch().getNightCount());
	}

	@Test
	public void filterDialogChoicesGoIntoTheSearchAndCleanClearsThem() {
		HotelSearchActivity search = open();
		// The filter dialog is opened only after the base data is cached.
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return HotelDataCatchManager.getInstance().getDatacatch().getBaseData() != null;
			}
		});
		View destination = page(search.destination_checkin_value);
		destination.findViewById(R.id.h_destination_screening_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View content = dialog.findViewById(R.id.hotel_brand_star_content);
		click(content, "600元以上");
		click(content, "五星/豪华");
		click(content, "如家");
		click(content, "希尔顿");
		dialog.findViewById(R.id.hotel_brand_star_submit).performClick();
		// The chosen items are joined by commas into the screening summary.
		assertEquals("600元以上,五星/豪华,如家,希尔顿", search.surround_screening_value.getText().toString());
		HotelListRequest request = submit(search, destination);
		// 600元以上 sends a minimum of 600 and an empty maximum, and the two brands are sent joined
		// by a comma.
		assertEquals("600", request.getMinPrice());
		assertEquals("", request.getMaxPrice());
		assertEquals("五星/豪华", request.getStar());
		assertEquals("如家,希尔顿", request.getBrand());
		// Clean empties the summary, and the next search sends no star.
		destination.findViewById(R.id.h_destination_screening_clean_layout).performClick();
		assertEquals("", search.destination_screening_value.getText().toString());
		assertEquals("", submit(search, destination).getStar());
	}
}
