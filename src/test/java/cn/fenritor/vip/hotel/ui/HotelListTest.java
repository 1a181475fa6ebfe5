/*
 * Tests the hotel result list reached from the hotel search, using the canned server answers to
 * check the rows, the map, paging, sorting, filtering and a refused search. The open helper starts
 * a search, picks the city only when it differs from the one shown, and opens the list that submit
 * starts. The rows helper waits for an exact count of hotel rows, leaving out list headers and
 * footers, and row reads a row at that offset. A ListView taken once is read again after reloads,
 * as in the paging and filter tests.
 */
package cn.fenritor.vip.hotel.ui;

import static cn.fenritor.vip.hotel.ui.HotelTests.click;
import static cn.fenritor.vip.hotel.ui.HotelTests.next;
import static cn.fenritor.vip.hotel.ui.HotelTests.text;
import static cn.fenritor.vip.hotel.ui.HotelTests.waitRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.hotel.response.Ht;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.ui.hmydhk.R;

/** The hotel result list: rows of the searched city, paging, sorting, the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class HotelListTest {

	@Before
	public void setUp() {
		HotelTests.login();
	}

	/** The list that the hotel search opens for its city (Beijing as it starts, or the picked one). */
	private HotelListActivity open(String city) {
		HotelSearchActivity search = HotelTests.start(HotelSearchActivity.class, HotelTests.intent(HotelSearchActivity.class));
		View destination = HotelTests.page(search.h_destination_address_value);
		// The city row is only used when the shown city differs, so a Beijing search skips the
		// picker.
		if (!city.equals(search.h_destination_address_value.getText().toString())) {
			HotelTests.pickCity(search, destination.findViewById(R.id.h_destination_address_layout), city);
		}
		destination.findViewById(R.id.hotel_search_submit).performClick();
		return HotelTests.open(next(search, HotelListActivity.class));
	}

	private static ListView rows(HotelListActivity list, final int count) {
		// The adapter counts the pull-to-refresh list's header and footer views too, so they are
		// subtracted: an adapter count of 4 with one header and one footer means 2 hotel rows.
		final ListView view = HotelTests.first(list.findViewById(R.id.hotel_list_content), ListView.class);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount() == count;
			}
		});
		assertEquals(count, view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount());
		return view;
	}

	private static View row(ListView view, int index) {
		// Adds the header count so that index 0 is the first hotel row.
		return view.getAdapter().getView(view.getHeaderViewsCount() + index, null, view);
	}

	@Test
	public void searchedCityListsItsHotelsAndARowOpensItsRooms() {
		HotelListActivity list = open("北京");
		// The first search goes out for the city id with sort 4.
		waitRequest("getHotelList", "<cityId>0101</cityId>", "<sort>4</sort>");
		ListView view = rows(list, 2);
		View first = row(view, 0);
		assertEquals("北京国贸示例酒店", text(first, R.id.hotel_list_item_name));
		assertEquals("¥680", text(first, R.id.hotel_list_item_price));
		assertEquals("距离800米 朝阳区建国门外大街1号", text(first, R.id.hotel_list_item_address));
		assertEquals("距离2.4公里 东城区前门大街2号", text(row(view, 1), R.id.hotel_list_item_address));
		// Clicking the second row opens that hotel's rooms, H1002.
		row(view, 1).performClick();
		Intent opened = next(list, HotelRoomListActivity.class);
		assertEquals("H1002", ((Ht) opened.getSerializableExtra("Ht")).getHid());
		// its room is booked, and the order (with the form's contact) is among the user's hotel orders
		HotelRoomListActivity rooms = HotelTests.open(opened);
		final LinearLayout blocks = (LinearLayout) rooms.findViewById(R.id.hotel_room_list_item_layout);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for the room list's single block before picking its first plan.
				return blocks.getChildCount() == 1;
			}
		});
		HotelRoomListTest.plan(rooms, 0, 0).findViewById(R.id.hotel_room_list_item_submitbut).performClick();
		HotelOrderEditActivity edit = HotelTests.open(next(rooms, HotelOrderEditActivity.class));
		HotelTests.waitText((TextView) edit.findViewById(R.id.hotel_order_edit_arrivetime_value), "18点之前");
		edit.findViewById(R.id.hotel_order_edit_bottom_submit).performClick();
		HotelOrderDetailActivity order = HotelTests.open(next(edit, HotelOrderDetailActivity.class));
		HotelTests.waitText((TextView) order.findViewById(R.id.hotel_order_detail_orderid), "HT20300319001");
		assertEquals("张三", text(order, R.id.hotel_order_detail_contact_name));
		HotelTests.waitText((TextView) order.findViewById(R.id.hotel_order_travel_approval_value), "订单由 王经理→赵总 审批"); // the booker's rule, at any hotel
		// The new order is the first row of the order list, named after the second hotel.
		View booked = HotelTests.orderRow(HotelTests.orderList(6), 0);
		assertEquals("北京前门经济酒店", text(booked, R.id.hotel_order_list_item_name));
	}

	@Test
	public void mapOfTheListLeadsToAHotelsRoomsAndBackToTheList() {
		HotelListActivity list = open("北京");
		rows(list, 2);
		assertEquals("地图", HotelTests.first(((TopView) list.findViewById(R.id.hotel_list_topview)).getRightText(), TextView.class).getText().toString());
		((TopView) list.findViewById(R.id.hotel_list_topview)).getRightText().performClick();
		HotelMapActivity map = HotelTests.open(next(list, HotelMapActivity.class));
		assertEquals("共2家酒店", text(map, R.id.hotel_map_name));
		ListView hotels = (ListView) map.findViewById(R.id.hotel_map_list);
		// Position 1 of the map's list is the second hotel, H1002.
		hotels.performItemClick(null, 1, 1);
		Intent rooms = next(map, HotelRoomListActivity.class);
		assertEquals("H1002", ((Ht) rooms.getSerializableExtra("Ht")).getHid());
		HotelRoomListActivity room = HotelTests.open(rooms);
		room.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		Intent back = next(room, HotelListActivity.class);
		// Back from the rooms restarts the list with FLAG_ACTIVITY_CLEAR_TOP, so screens above an
		// existing list are cleared.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void pullUpAppendsTheNextPageUntilNoneIsLeftAndSortingReloads() {
		HotelListActivity list = open("北京");
		ListView view = rows(list, 2);
		PullToRefreshListView pull = HotelTests.first(list.findViewById(R.id.hotel_list_content), PullToRefreshListView.class);
		// The upward drag asks for the next page from start 2, the number of rows already shown,
		// and one more hotel is appended.
		HotelTests.touch(pull, -300);
		waitRequest("getHotelList", "<start>2</start>");
		rows(list, 3);
		assertEquals("¥450", text(row(view, 2), R.id.hotel_list_item_price)); // its lowest room's price
		// The page from start 3 is empty: a toast reports it and the row count stays 3.
		HotelTests.touch(pull, -300);
		waitRequest("getHotelList", "<start>3</start>");
		TestApp.idle(300);
		assertEquals("没有更多酒店了", ShadowToast.getTextOfLatestToast());
		rows(list, 3);
		list.findViewById(R.id.hotel_list_sort_layout).performClick();
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 价格 低→高
		// Sorting reloads from start 0, so the list drops back to a first page of two rows.
		waitRequest("getHotelList", "<sort>0</sort>", "<start>0</start>");
		// sorted from all the city's hotels, then paged: ¥220, then ¥450
		assertEquals("北京前门经济酒店", text(row(rows(list, 2), 0), R.id.hotel_list_item_name));
		assertEquals("北京望京示例酒店", text(row(view, 1), R.id.hotel_list_item_name));
	}

	@Test
	public void filterOfStarAndPriceKeepsTheHotelsThatHaveThem() {
		HotelListActivity list = open("北京");
		rows(list, 2);
		// The filter dialog needs the cached base data, so the test waits for it before opening
		// the dialog.
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return HotelDataCatchManager.getInstance().getDatacatch().getBaseData() != null;
			}
		});
		list.findViewById(R.id.hotel_list_screening_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		click(dialog.findViewById(R.id.hotel_brand_star_content), "四星/高档");
		click(dialog.findViewById(R.id.hotel_brand_star_content), "300-600元");
		dialog.findViewById(R.id.hotel_brand_star_submit).performClick();
		// The chosen star and price band are sent as a fresh search from start 0.
		waitRequest("getHotelList", "<star>四星/高档</star>", "<minPrice>300</minPrice>", "<maxPrice>600</maxPrice>", "<start>0</start>");
		assertEquals("北京望京示例酒店", text(row(rows(list, 1), 0), R.id.hotel_list_item_name)); // a hotel of the second page is found

		list.findViewById(R.id.hotel_list_screening_layout).performClick();
		dialog = ShadowDialog.getLatestDialog();
		// The second filter clicks the four-star option again, then five-star and the top band;
		// the request must carry the five-star value and a minimum of 600.
		click(dialog.findViewById(R.id.hotel_brand_star_content), "四星/高档");
		click(dialog.findViewById(R.id.hotel_brand_star_content), "五星/豪华");
		click(dialog.findViewById(R.id.hotel_brand_star_content), "600元以上");
		dialog.findViewById(R.id.hotel_brand_star_submit).performClick();
		waitRequest("getHotelList", "<star>五星/豪华</star>", "<minPrice>600</minPrice>");
		final ListView view = rows(list, 1);
		TestApp.waitFor(new Callable<Boolean>() { // the list shows the previous filter's one row until this answer
			public Boolean call() {
				return "北京国贸示例酒店".equals(text(row(view, 0), R.id.hotel_list_item_name));
			}
		});
		assertEquals("北京国贸示例酒店", text(row(view, 0), R.id.hotel_list_item_name));
	}

	@Test
	public void refusedSearchShowsTheServersReasonAndOffersARetry() {
		HotelListActivity list = open("上海");
		View content = list.findViewById(R.id.hotel_list_content);
		// The search for the second city is refused: its content shows the server's message and a
		// retry entry.
		waitRequest("getHotelList", "<cityId>0201</cityId>");
		TestApp.idle(300);
		assertTrue(HotelTests.withText(content, "上海暂无可订酒店").isShown());
		assertTrue(HotelTests.withText(content, "重新查询").isShown());
	}
}
