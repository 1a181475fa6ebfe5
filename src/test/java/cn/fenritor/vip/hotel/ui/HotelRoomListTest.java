/*
 * Robolectric tests for a hotel's room list, reached the way a user gets there: search, hotel
 * list, first hotel. openRooms drives that whole path (a calendar result, one extra night,
 * optional traveller picks through colleagues) and returns once both room blocks are laid out.
 * plan picks a rate-plan row out of a room block, and row finds a name in either a department
 * strip or a list. state is the shared search data the room list reads and changes, so the date
 * test checks it directly after each calendar result. When a test needs an error answer, it queues
 * one with B2GStandInServer.answerNext before the request is made.
 */
package cn.fenritor.vip.hotel.ui;

import static cn.fenritor.vip.hotel.ui.HotelTests.next;
import static cn.fenritor.vip.hotel.ui.HotelTests.text;
import static cn.fenritor.vip.hotel.ui.HotelTests.waitRequest;
import static cn.fenritor.vip.hotel.ui.HotelTests.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.hotel.entity.HotelDataCatch;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.response.Rm;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.contrary.ContraryReasonActivity;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.ToolButton;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** A hotel's rooms and rate plans for the searched dates, its detail, its place and its phone. */
@RunWith(RobolectricTestRunner.class)
public class HotelRoomListTest {

	/**
	 * Shared search data from HotelDataCatchManager; the room list writes changed dates into it,
	 * so tests can read check-in and check-out without the screen.
	 */
	private HotelDataCatch state;

	@Before
	public void setUp() {
		HotelTests.login();
		state = HotelDataCatchManager.getInstance().getDatacatch();
	}

	/**
	 * A search for the day three days on (as its calendar gives it), two nights (and the travellers
	 * picked in its traveller picker), the hotel list it opens and the rooms of its first row (the
	 * Beijing hotel).
	 */
	static HotelRoomListActivity openRooms(String... picks) {
		// setup() takes the search through create, start and resume; the controller is kept so the
		// search can be paused around the picker.
		ActivityController<HotelSearchActivity> controller = Robolectric.buildActivity(HotelSearchActivity.class,
				HotelTests.intent(HotelSearchActivity.class)).setup();
		HotelSearchActivity search = controller.get();
		search.findViewById(R.id.h_destination_travel_checkin_layout).performClick();
		// The calendar answers with the check-in date under BACK_DATE_DEPART, here the day three
		// days on.
		HotelTests.result(search, next(search, CalendarActivity.class), new Intent().putExtra("BACK_DATE_DEPART", TestApp.day(3)));
		// One tap on plus makes the stay two nights, as the search described above it needs.
		search.findViewById(R.id.new_hotel_search_page1_night_plus).performClick();
		if (picks.length > 0) {
			search.findViewById(R.id.h_destination_travel_person_layout).performClick();
			Intent pick = next(search, CommonContactActivity.class);
			// The picker must be opened with type 9; any other type fails here before a name is
			// picked.
			assertEquals(9, pick.getIntExtra("type", 0));
			// The search is paused while the picker runs and resumed after its result is
			// delivered, the order an activity sees when another covers it and returns a result.
			controller.pause();
			CommonContactActivity picker = colleagues(pick, picks);
			// The picker's result code and intent are fed back to the search as if the system
			// returned them.
			Shadows.shadowOf(search).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
			controller.resume();
		}
		search.findViewById(R.id.hotel_search_submit).performClick();
		HotelListActivity list = HotelTests.open(next(search, HotelListActivity.class));
		final ListView hotels = HotelTests.first(list.findViewById(R.id.hotel_list_content), ListView.class);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for at least one data row beyond headers and footers before the first
				// hotel is tapped.
				return hotels.getAdapter().getCount() > hotels.getHeaderViewsCount() + hotels.getFooterViewsCount();
			}
		});
		hotels.getAdapter().getView(hotels.getHeaderViewsCount(), null, hotels).performClick();
		HotelRoomListActivity rooms = HotelTests.open(next(list, HotelRoomListActivity.class));
		final LinearLayout blocks = (LinearLayout) rooms.findViewById(R.id.hotel_room_list_item_layout);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Two children in the room layout means both room blocks are built; the tests use
				// room 0 and room 1.
				return blocks.getChildCount() == 2;
			}
		});
		assertEquals(2, blocks.getChildCount());
		return rooms;
	}

	/**
	 * The traveller picker: on its colleague tab, once it has loaded, taps each name (a department in
	 * its strip or a colleague its list shows) and confirms.
	 */
	private static CommonContactActivity colleagues(Intent pick, String... names) {
		// Dialogs shown before the picker opens are counted, so only the picker's own dialogs are
		// waited on below.
		final int shown = ShadowDialog.getShownDialogs().size();
		CommonContactActivity picker = HotelTests.open(pick);
		((ToolButton) picker.findViewById(R.id.common_toolButton)).getCurrentItemTextView(1).performClick();
		TestApp.idle(100);
		final ViewGroup departments = (ViewGroup) picker.findViewById(R.id.horizontal_layout);
		final ListView list = ((PullToRefreshListView) picker.findViewById(R.id.to_book_listView)).getRefreshableView();
		for (final String name : names) {
			assertTrue("the picker shows no " + name, TestApp.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					List<Dialog> dialogs = ShadowDialog.getShownDialogs();
					// Any dialog the picker opened that is still showing counts as loading, so the
					// name is not searched for until it is gone.
					for (Dialog loading : dialogs.subList(shown, dialogs.size())) {
						if (loading.isShowing()) {
							return false;
						}
					}
					// A name may be a department in the horizontal strip or a person in the list;
					// either one ends the wait.
					return row(departments, name) >= 0 || row(list, name) >= 0;
				}
			}));
			// Departments are checked first, so a name found in both places is taken as a
			// department.
			if (row(departments, name) >= 0) {
				departments.getChildAt(row(departments, name)).performClick();
			} else {
				// performItemClick gets the adapter position that row returned, which counts
				// header rows, matching what the list reports for a real tap.
				list.performItemClick(null, row(list, name), 0);
			}
		}
		picker.findViewById(R.id.linear_right).performClick();
		// Confirming must finish the picker; openRooms then reads its result.
		assertTrue(picker.isFinishing());
		return picker;
	}

	/** The position of the first department (strip child) or list row that shows the name, or -1. */
	private static int row(ViewGroup group, String name) {
		// A ListView is searched through its adapter, so rows not on screen are found too; any
		// other group is searched through its children.
		int count = group instanceof ListView ? ((ListView) group).getAdapter().getCount() : group.getChildCount();
		for (int i = 0; i < count; i++) {
			// getView with a null convert view builds a fresh row for each position.
			View item = group instanceof ListView ? ((ListView) group).getAdapter().getView(i, null, group) : group.getChildAt(i);
			if (HotelTests.withText(item, name) != null) {
				return i;
			}
		}
		return -1;
	}

	/** The row of the rate plan (room block, plan index). */
	static View plan(HotelRoomListActivity rooms, int room, int plan) {
		// The first two children of a room block are not plan rows, so plan 0 is child 2 and plan
		// 1 is child 3.
		return ((ViewGroup) ((ViewGroup) rooms.findViewById(R.id.hotel_room_list_item_layout)).getChildAt(room)).getChildAt(2 + plan);
	}


	@Test
	public void roomsOfTheDatesAreListedAndAPlanIsBookedWithItsReason() {
		HotelRoomListActivity rooms = openRooms();
		// The room request carries the first hotel's id and the check-in date the calendar gave.
		waitRequest("getRoomList", "<hotelId>H1001</hotelId>", "<cllx>1</cllx>", "<checkInDate>" + TestApp.day(3) + "</checkInDate>");
		assertEquals("(距离800米)朝阳区建国门外大街1号", text(rooms, R.id.hotel_room_list_address_value));
		View prepaid = plan(rooms, 0, 0);
		assertEquals("含早预付", text(prepaid, R.id.hotel_room_list_item_rate));
		assertEquals("¥680", text(prepaid, R.id.hotel_room_list_item_roomprice));
		assertEquals("预付", text(prepaid, R.id.hotel_room_list_item_paytype));
		assertEquals("现付", text(plan(rooms, 0, 1), R.id.hotel_room_list_item_paytype));
		assertEquals("满房", text(plan(rooms, 1, 0), R.id.hotel_room_list_item_submitbut));
		// A full room's button reads 满房 and its click starts nothing, shown by TestApp.next
		// returning null.
		plan(rooms, 1, 0).findViewById(R.id.hotel_room_list_item_submitbut).performClick();
		assertEquals(null, TestApp.next(rooms));

		// Tapping the price area opens that plan's price grid.
		prepaid.findViewById(R.id.hotel_room_list_item_roomprice_layout).performClick();
		assertTrue(prepaid.findViewById(R.id.hotel_room_list_item_price_gv).isShown());
		// The prepaid plan books directly: the edit screen gets the chosen plan and no reason.
		prepaid.findViewById(R.id.hotel_room_list_item_submitbut).performClick();
		Intent book = next(rooms, HotelOrderEditActivity.class);
		assertEquals("P111", ((Rm) book.getSerializableExtra("Rm")).getChooseRp().getRpi());
		assertEquals(null, book.getSerializableExtra("rea"));

		// The 现付 plan first opens the reason screen; once 会议酒店指定 is picked, the edit screen gets
		// both the plan and the reason.
		plan(rooms, 0, 1).findViewById(R.id.hotel_room_list_item_submitbut).performClick();
		Intent reason = next(rooms, ContraryReasonActivity.class);
		assertEquals("HotelOrderEditActivity", reason.getStringExtra("JUMP_FLAG"));
		HotelTests.pickReason(rooms, reason, "会议酒店指定");
		book = next(rooms, HotelOrderEditActivity.class);
		assertEquals("P112", ((Rm) book.getSerializableExtra("Rm")).getChooseRp().getRpi());
		assertEquals("会议酒店指定", ((Rea) book.getSerializableExtra("rea")).getRna());
		// DataCache.canBookRoom must hold two entries once both plans have been booked.
		assertEquals(2, DataCache.canBookRoom.size());
	}

	@Test
	public void changedDatesKeepAtMostFifteenNightsAndReloadTheRooms() {
		HotelRoomListActivity rooms = openRooms();
		rooms.findViewById(R.id.hotel_room_list_redatein_layout).performClick();
		// The next getRoomList is answered with status 1 and a message, which the screen shows as
		// a toast.
		B2GStandInServer.answerNext("getRoomList", "{\"res\": {\"sts\": \"1\", \"erm\": \"所选日期暂无可订房间\"}}");
		HotelTests.result(rooms, next(rooms, CalendarActivity.class), new Intent().putExtra("BACK_DATE_DEPART", TestApp.day(20)));
		// A check-in on day 20 sets check-out to day 21, one night later.
		assertEquals(TestApp.day(21), state.getCheckOutDay());
		waitRequest("getRoomList", "<checkInDate>" + TestApp.day(20) + "</checkInDate>", "<checkOutDate>" + TestApp.day(21) + "</checkOutDate>");
		TestApp.idle(300);
		assertEquals("所选日期暂无可订房间", ShadowToast.getTextOfLatestToast());

		rooms.findViewById(R.id.hotel_room_list_redateout_layout).performClick();
		Intent calendar = next(rooms, CalendarActivity.class);
		assertEquals("离店日期", calendar.getStringExtra("TITEL_VALUE"));
		// A check-out on day 41 with check-in on day 20 would be 21 nights; the screen toasts the
		// limit and moves check-in to day 26 (41 minus 15) before reloading.
		HotelTests.result(rooms, calendar, new Intent().putExtra("BACK_DATE_DEPART", TestApp.day(41)));
		assertEquals("最多只能入住15晚", ShadowToast.getTextOfLatestToast());
		assertEquals(TestApp.day(26), state.getCheckInDay());
		waitRequest("getRoomList", "<checkInDate>" + TestApp.day(26) + "</checkInDate>", "<checkOutDate>" + TestApp.day(41) + "</checkOutDate>");
	}

	@Test
	public void detailShowsTheFacilitiesAndAtMostEightImages() {
		HotelRoomListActivity rooms = openRooms();
		rooms.findViewById(R.id.hotel_room_list_hotelinfo_layout).performClick();
		HotelDetailActivity detail = HotelTests.open(next(rooms, HotelDetailActivity.class));
		// The English name comes from the hotel info request, so it is waited for before that
		// request is checked.
		waitText((TextView) detail.findViewById(R.id.hotel_detail_engname), "Guomao Sample Hotel Beijing");
		waitRequest("getHotelInfo", "<hotelId>H1001</hotelId>");
		assertEquals("五星/豪华", text(detail, R.id.hotel_detail_star));
		assertEquals("朝阳区建国门外大街1号", text(detail, R.id.hotel_detail_address));
		ViewGroup items = (ViewGroup) detail.findViewById(R.id.hotel_detail_list);
		assertEquals(5, items.getChildCount());
		assertEquals("周边交通", text(items.getChildAt(0), R.id.hotel_detail_item_title));
		assertEquals("酒店简介", text(items.getChildAt(4), R.id.hotel_detail_item_title));
		assertEquals("2010年开业，共320间客房", text(items.getChildAt(4), R.id.hotel_detail_item_value));
		// One gallery point is shown per image, and the data stops at eight.
		assertEquals(8, ((ViewGroup) detail.findViewById(R.id.hotel_detail_gallery_point_linear)).getChildCount());
	}

	@Test
	public void addressShowsTheHotelsPlaceAndTheTelephoneTheNumbersToCall() {
		HotelRoomListActivity rooms = openRooms();
		rooms.findViewById(R.id.hotel_room_list_address_layout).performClick();
		HotelMapActivity map = HotelTests.open(next(rooms, HotelMapActivity.class));
		assertEquals("北京国贸示例酒店", text(map, R.id.hotel_map_name));
		// The coordinates are shown to six decimals with three spaces between them.
		assertEquals("经度 116.459700   纬度 39.908700", text(map, R.id.hotel_map_location));
		waitText((TextView) map.findViewById(R.id.hotel_map_address), "地址：北京市朝阳区建国门外大街（国贸附近）");

		// The address item inside the included hotel row opens a phone dialog with two numbers,
		// and the room list stays open.
		rooms.findViewById(R.id.hotel_room_list_include_layout).findViewById(R.id.hotel_list_item_address).performClick();
		Dialog phone = ShadowDialog.getLatestDialog();
		assertEquals("400-000-0000", text(phone.getWindow().getDecorView(), R.id.hotel_phone_dialog_com_phone_value));
		assertEquals("010-65050000", text(phone.getWindow().getDecorView(), R.id.hotel_phone_dialog_htl_phone_value));
		assertFalse(rooms.isFinishing());
	}
}
