/*
 * Drives the hotel booking screens under Robolectric from a room list through the order form, the
 * optional reason and card-guarantee screens, to the order detail and order lists. Each test
 * checks both what each screen shows and which fields the captured service requests carry. The
 * book helper is the shared entry: it submits a rate plan, passes through the reason picker when
 * that screen comes next, and waits for the arrival-time lookup before handing back the order
 * form. The guarantee test goes through the card form, whose choose and checked helpers drive its
 * picker and read back its check marks. The legacy-form tests start the older form class with the
 * extras of the intent that the room list started.
 */
package cn.fenritor.vip.hotel.ui;

import static cn.fenritor.vip.hotel.ui.HotelTests.next;
import static cn.fenritor.vip.hotel.ui.HotelTests.text;
import static cn.fenritor.vip.hotel.ui.HotelTests.waitRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.vip.hotel.response.HotelOrderCreateResponse;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.TravelCostCenterActivity;
import cn.fenritor.vip.ui.TravelViews;
import cn.fenritor.vip.ui.contrary.ContraryReasonActivity;
import cn.fenritor.vip.ui.hmydhk.R;

/** Booking: the order form, the travel-standard and guarantee decisions, the card form and its pickers, the legacy form. */
@RunWith(RobolectricTestRunner.class)
public class HotelBookingTest {

	/**
	 * JUnit runs this before each test, so each test begins logged in; a test that needs another
	 * user logs in again on top of it.
	 */
	@Before
	public void setUp() {
		HotelTests.login();
	}

	/** Books the plan; a plan that needs a reason gets one first. Returns the order form. */
	private static HotelOrderEditActivity book(HotelRoomListActivity rooms, int room, int plan) {
		// The room and plan indexes are handed to HotelRoomListTest.plan, and the submit button of
		// that plan row starts the next screen.
		HotelRoomListTest.plan(rooms, room, plan).findViewById(R.id.hotel_room_list_item_submitbut).performClick();
		Intent next = TestApp.waitForNext(rooms);
		// When the first started screen is the reason picker, a reason is picked there and the
		// order form's intent is taken from the room list's next start instead; otherwise the
		// first intent is already the order form.
		if (next.getComponent().getClassName().equals(ContraryReasonActivity.class.getName())) {
			HotelTests.pickReason(rooms, next, "会议酒店指定");
			next = next(rooms, HotelOrderEditActivity.class);
		}
		HotelOrderEditActivity edit = HotelTests.open(next);
		// The form asks for arrival times for the check-in date, day 3; waiting for that request
		// and for the 18点之前 label keeps callers from reading or clicking a form that is still
		// filling.
		waitRequest("getArriveTime", "<checkInDate>" + TestApp.day(3) + "</checkInDate>");
		HotelTests.waitText((TextView) edit.findViewById(R.id.hotel_order_edit_arrivetime_value), "18点之前");
		return edit;
	}

	/**
	 * Reads the order number from the serialized create response that the detail screen is started
	 * with; if the extra is absent, the cast yields null and getOrn throws a NullPointerException.
	 */
	private static String orderOf(Intent detail) {
		return ((HotelOrderCreateResponse) detail.getSerializableExtra("HotelOrderCreateResponse")).getOrn();
	}

	@Test
	public void prepaidRoomIsOrderedForTheTravellerAndTheOrderShown() {
		HotelRoomListActivity rooms = HotelRoomListTest.openRooms();
		rooms.findViewById(R.id.hotel_room_list_redateout_layout).performClick(); // a third night, from the rooms' own calendar
		// The calendar's answer moves check-out to day 6, so the stay runs from day 3 to day 6,
		// three nights, and the reloaded room list must ask for that date.
		HotelTests.result(rooms, next(rooms, CalendarActivity.class), new Intent().putExtra("BACK_DATE_DEPART", TestApp.day(6)));
		waitRequest("getRoomList", "<checkOutDate>" + TestApp.day(6) + "</checkOutDate>");
		// Gives the reloaded rows time to be rebuilt before a plan row is looked up in book.
		TestApp.idle(300);
		HotelOrderEditActivity edit = book(rooms, 0, 0);
		assertEquals("北京国贸示例酒店", text(edit, R.id.hotel_order_edit_hotelinfo_name));
		assertEquals("3晚", text(edit, R.id.hotel_order_edit_hotelinfo_nightcount));
		assertEquals("高级大床房含早预付", text(edit, R.id.hotel_order_edit_room_type));
		// The spinner text keeps its padding spaces, so the expected string includes them.
		assertEquals(" 1  间", text(edit, R.id.hotel_order_edit_room_num_spinner));
		assertEquals("张三", text(edit, R.id.hotel_order_edit_person_item_et));
		assertEquals("研发部", text(edit, R.id.ed_cost));
		assertEquals("¥2060", text(edit, R.id.hotel_order_edit_bottom_price));
		edit.findViewById(R.id.hotel_order_edit_bottom_submit).performClick();
		// Submitting re-checks the travel standard with the nightly price 680 and the traveller's
		// id before the detail screen is looked for.
		waitRequest("againStandardHotelTicket", "<nowPrice>680</nowPrice>", "<travelpersonId>E1001</travelpersonId>");
		Intent detail = next(edit, HotelOrderDetailActivity.class);
		assertEquals("HT20300319001", orderOf(detail));
		// JUMP_CLASS_NAME names the order form as the screen the detail was reached from; the
		// guarantee test expects its own class here instead.
		assertEquals("HotelOrderEditActivity", detail.getStringExtra("JUMP_CLASS_NAME"));
		String order = waitRequest("orderCreate", "<roomId>R11</roomId>", "<payment>1</payment>", "<checkOutDate>" + TestApp.day(6) + "</checkOutDate>",
				"<roomNum>1</roomNum>", "<earliestArrTime>12:00</earliestArrTime>", "<linkman>张三</linkman>", "<mobile>13800138000</mobile>",
				"<name>张三</name>", "<clkid>E1001</clkid>", "<tripType>1</tripType>", "<costCenter>D0001</costCenter>");
		// A plan booked without a reason must send no violation element at all; the request XML is
		// the assertion message, so a failure shows it.
		assertTrue(order, !order.contains("<violation>"));
		// the order: its nights' own prices (680 + 700 + 680), the form's cost centre and contact, no project or application number
		HotelOrderDetailActivity booked = HotelTests.open(detail);
		HotelTests.waitText((TextView) booked.findViewById(R.id.hotel_order_detail_orderid), "HT20300319001");
		assertEquals("¥2060", text(booked, R.id.hotel_order_detail_price));
		assertEquals("研发部", text(booked, R.id.hotel_order_detail_cost_cent_value));
		assertFalse(booked.findViewById(R.id.hotel_order_travel_proj_cent_layout).isShown());
		assertFalse(booked.findViewById(R.id.hotel_order_detail_company_approve_layout).isShown());
		assertEquals("张三", text(booked, R.id.hotel_order_detail_contact_name));
		// The same order is also the first row of the order list, with one room over the three
		// nights picked above.
		View row = HotelTests.orderRow(HotelTests.orderList(6), 0);
		assertEquals("¥2060", text(row, R.id.hotel_order_list_item_price));
		assertEquals("1间/3夜", text(row, R.id.hotel_order_list_item_room_number));
	}

	@Test
	public void anotherLoginsOrdersListHisOwnOnly() {
		// A second user logs in over the setUp login, so his order list must start empty before he
		// books.
		TestApp.login("wangwu", "123456");
		final HotelOrderListActivity none = HotelTests.orderList(0);
		// Waits for the no-data text and then asserts it, so a timeout still ends in a plain
		// assertion failure.
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return HotelTests.withText(none.getWindow().getDecorView(), "对不起，未查询到数据!") != null;
			}
		});
		assertTrue(HotelTests.withText(none.getWindow().getDecorView(), "对不起，未查询到数据!") != null);
		HotelOrderEditActivity edit = book(HotelRoomListTest.openRooms(), 0, 0);
		edit.findViewById(R.id.hotel_order_edit_bottom_submit).performClick();
		next(edit, HotelOrderDetailActivity.class);
		// After his single booking his list holds that order, with his name as the contact.
		View row = HotelTests.orderRow(HotelTests.orderList(1), 0);
		assertEquals("北京国贸示例酒店", text(row, R.id.hotel_order_list_item_name));
		assertEquals("王五", text(row, R.id.hotel_order_list_item_contact));
		// and his 待付款 (个人中心) it, unpaid
		assertTrue(TravelViews.centreRows(R.id.personal_icon_dzf_layout, "待付款(1)").contains("王五"));
	}

	@Test
	public void costCentrePickedIsNamedByTheOrder() {
		HotelOrderEditActivity edit = book(HotelRoomListTest.openRooms(), 0, 0);
		// The cost row starts the cost-centre picker; the picker is opened from that intent, an
		// item clicked, and its result handed back through receiveResult on the form's shadow,
		// since the test delivers it by hand.
		edit.findViewById(R.id.cost_layout).performClick();
		Intent pick = TestApp.next(edit);
		Activity picker = TravelViews.open(TravelCostCenterActivity.class, pick);
		TravelViews.loaded(picker, R.id.travel_cost_center_content_layout, 2).performItemClick(null, 2, 0);
		Shadows.shadowOf(edit).receiveResult(pick, 100, TravelViews.result(picker, 100));
		assertEquals("销售部客户拜访", text(edit, R.id.ed_cost));
		edit.findViewById(R.id.hotel_order_edit_bottom_submit).performClick();
		Intent detail = next(edit, HotelOrderDetailActivity.class);
		// The request carries the picked centre's own value, which differs from the name that the
		// form and the order display.
		waitRequest("orderCreate", "<costCenter>销售成本中心</costCenter>");
		HotelOrderDetailActivity booked = HotelTests.open(detail);
		HotelTests.waitText((TextView) booked.findViewById(R.id.hotel_order_detail_orderid), orderOf(detail));
		assertEquals("销售部客户拜访", text(booked, R.id.hotel_order_detail_cost_cent_value));
	}

	@Test
	public void payAtHotelPlanIsGuaranteedByACardWhosePickersRememberTheChoiceAndTheOrderIsShownForChecking() {
		HotelOrderEditActivity edit = book(HotelRoomListTest.openRooms(), 0, 1);
		edit.findViewById(R.id.hotel_order_edit_bottom_submit).performClick();
		// A pay-at-hotel plan first sends the guarantee check with its plan id, room count and
		// latest arrival time, and only after that is the card form looked for.
		waitRequest("valideVouch", "<ratePlanId>P112</ratePlanId>", "<roomNum>1</roomNum>", "<latestArrTime>18:00</latestArrTime>");
		Intent guarantee = next(edit, HotelGuaranteeActivity.class);
		assertEquals("31200801", guarantee.getStringExtra("Fpf"));
		HotelGuaranteeActivity card = HotelTests.open(guarantee);
		assertEquals("现付房需信用卡担保，未入住将扣除首晚房费", text(card, R.id.hotel_guarantee_instructions_value));
		assertEquals("¥1260", text(card, R.id.hotel_order_edit_bottom_price));
		assertEquals("张三", text(card, R.id.hotel_gurantee_persion));

		// A bank and an ID type are picked; reopening the ID-type picker afterwards must show the
		// earlier choice checked, which is what the reopened picker verifies.
		choose(card, R.id.hotel_guarantee_bank_layout, "招商银行");
		choose(card, R.id.hotel_guarantee_id_card_type_layout, "护照");
		card.findViewById(R.id.hotel_guarantee_id_card_type_layout).performClick();
		HotelGuaranteeChooseActivity again = HotelTests.open(next(card, HotelGuaranteeChooseActivity.class));
		assertTrue(checked(again, "护照"));

		((EditText) card.findViewById(R.id.hotel_guarantee_credit_card)).setText("6225880012345678");
		// Typed digits are shown in groups of four, 6225880012345678 reading 6225 8800 1234 5678,
		// while the bank history below stores the unformatted digits.
		assertEquals("6225 8800 1234 5678", text(card, R.id.hotel_guarantee_credit_card));
		card.findViewById(R.id.hotel_gurantee_credit_period_validity_layout).performClick();
		// Accepts the expiry dialog as it opens; only the four-digit, dash, two-digit shape of the
		// value is checked, not a fixed date.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle(100);
		assertTrue(text(card, R.id.hotel_gurantee_credit_period_validity_value).matches("\\d{4}-\\d{2}"));
		card.findViewById(R.id.hotel_gurantee_submit).performClick();
		// Validation checks the verification code before the phone: the first submit has no code,
		// the second has a code but a ten-digit phone.
		assertEquals("请检查您的验证码是否填写正确！", ShadowToast.getTextOfLatestToast());
		((EditText) card.findViewById(R.id.hotel_gurantee_verification_code)).setText("123");
		((EditText) card.findViewById(R.id.hotel_gurantee_phone)).setText("1380013800");
		card.findViewById(R.id.hotel_gurantee_submit).performClick();
		assertEquals("联系人电话位数不对，必须是11位！", ShadowToast.getTextOfLatestToast());
		// After the refused submit, time passes and still no screen is started.
		TestApp.idle(300);
		assertEquals(null, TestApp.next(card));
		((EditText) card.findViewById(R.id.hotel_gurantee_phone)).setText("13800138000");
		card.findViewById(R.id.hotel_gurantee_submit).performClick();
		// The valid form creates the order straight from the card screen, which JUMP_CLASS_NAME
		// names as the caller.
		Intent detail = next(card, HotelOrderDetailActivity.class);
		assertEquals("HT20300319001", orderOf(detail));
		assertEquals("HotelGuaranteeActivity", detail.getStringExtra("JUMP_CLASS_NAME"));
		// The order carries the guarantee flag, the bank and ID type as codes, the reason picked
		// in book, and the card owner.
		waitRequest("orderCreate", "<ifGuarantee>Y</ifGuarantee>", "<issuingBank>1</issuingBank>", "<idType>1</idType>",
				"<violationReason>会议酒店指定</violationReason>", "<owner>张三</owner>");
		// The local bank history's first row holds the bank name and the unformatted number just
		// used.
		List<Map<String, Object>> cards = DBTools.select_bank_history("DB");
		assertEquals("招商银行", cards.get(0).get("yhmc"));
		assertEquals("6225880012345678", cards.get(0).get("cardnum"));

		HotelOrderDetailActivity order = HotelTests.open(detail);
		HotelTests.waitText((TextView) order.findViewById(R.id.hotel_order_detail_orderid), "HT20300319001");
		assertTrue(HotelTests.withText(order.findViewById(R.id.hotel_order_detail_topview), "订单核对") != null);
		assertEquals("已确认", text(order, R.id.hotel_order_detail_info_orderstatus));
		assertEquals("张三", text(order, R.id.hotel_order_detail_card_owner));
		assertEquals("超出住宿标准", text(order, R.id.hotel_order_detail_contrary_hint));
		assertEquals("会议酒店指定", text(order, R.id.hotel_order_detail_contrary_value));
		// booked 因公: the order reads so, with the form's cost centre and the booker's hotel approval rule
		assertEquals("研发部", text(order, R.id.hotel_order_detail_cost_cent_value));
		HotelTests.waitText((TextView) order.findViewById(R.id.hotel_order_travel_approval_value), "订单由 王经理→赵总 审批");
		// Neither bottom button is shown for this confirmed order.
		assertFalse(order.findViewById(R.id.hotel_order_detail_bottom_cancel).isShown());
		assertFalse(order.findViewById(R.id.hotel_order_detail_bottom_submit).isShown());
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) order.findViewById(R.id.hotel_order_detail_scroll);
		// A pull to refresh reloads the order, and the refresh must have ended by itself within
		// the idle time.
		scroll.setRefreshing(true);
		TestApp.idle(500);
		assertFalse(scroll.isRefreshing());
		// Back from the detail leads to the order list rather than to the card form.
		order.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		next(order, HotelOrderListActivity.class);
	}

	/** Opens the card form's picker from the row, picks the value and hands it back. */
	private static void choose(HotelGuaranteeActivity card, int row, String value) {
		card.findViewById(row).performClick();
		Intent pick = next(card, HotelGuaranteeChooseActivity.class);
		HotelGuaranteeChooseActivity chooser = HotelTests.open(pick);
		ListView list = HotelTests.first(chooser.findViewById(R.id.hotel_guarantee_choose_listview), ListView.class);
		// Each row whose text matches is clicked, not only the first; the click is expected to
		// close the picker with the value in its result intent.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View item = list.getAdapter().getView(i, null, list);
			if (HotelTests.withText(item, value) != null) {
				item.performClick();
			}
		}
		// Picking must close the picker; its result intent is then handed to the card form as the
		// answer to the intent that started it.
		assertTrue(chooser.isFinishing());
		Shadows.shadowOf(card).receiveResult(pick, 100, Shadows.shadowOf(chooser).getResultIntent());
	}

	/**
	 * Reports whether the row holding the value shows its check mark; a value with no row gives
	 * false, so a missing option also fails the caller's assertion.
	 */
	private static boolean checked(HotelGuaranteeChooseActivity chooser, String value) {
		ListView list = HotelTests.first(chooser.findViewById(R.id.hotel_guarantee_choose_listview), ListView.class);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View item = list.getAdapter().getView(i, null, list);
			if (HotelTests.withText(item, value) != null) {
				return item.findViewById(R.id.hotel_guarantee_choose_item_itemcheck).getVisibility() == View.VISIBLE;
			}
		}
		return false;
	}

	@Test
	public void travellersAreRoomedBySexAndCapacityAndRegroupedOnARoomChange() {
		// Four travellers are split two to a room: the booker with one traveller, the other two
		// together.
		HotelOrderEditActivity edit = book(HotelRoomListTest.openRooms("王五", "市场部", "李丽", "赵敏"), 0, 0);
		assertEquals(" 2  间", text(edit, R.id.hotel_order_edit_room_num_spinner));
		ViewGroup guests = (ViewGroup) edit.findViewById(R.id.hotel_order_edit_room_item_person_layout);
		assertEquals("张三,王五", text(guests.getChildAt(0), R.id.hotel_order_edit_person_item_et));
		assertEquals("李丽,赵敏", text(guests.getChildAt(1), R.id.hotel_order_edit_person_item_et));

		edit.findViewById(R.id.hotel_order_edit_room_type).performClick();
		ExpandableListView types = HotelTests.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ExpandableListView.class);
		// Choosing the first child of the dialog's second group changes the room type; the
		// travellers are regrouped one to a room, so rooms rise from 2 to 4 and the total becomes
		// 880 × 4 rooms × 2 nights = 7040.
		types.getExpandableListAdapter().getChildView(1, 0, true, null, types).performClick();
		assertEquals("豪华双床房含双早", text(edit, R.id.hotel_order_edit_room_type));
		assertEquals(" 4  间", text(edit, R.id.hotel_order_edit_room_num_spinner));
		assertEquals("¥7040", text(edit, R.id.hotel_order_edit_bottom_price));

		edit.findViewById(R.id.hotel_order_edit_bottom_submit).performClick();
		// The standard re-check now sends the new price and all four traveller ids; its answer
		// opens a dialog whose reason button leads to the reason picker before the order is
		// created.
		waitRequest("againStandardHotelTicket", "<nowPrice>880</nowPrice>", "<travelpersonId>E1001,E1003,E1005,E1006</travelpersonId>");
		TestApp.idle(300);
		HotelTests.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择违背原因");
		HotelTests.pickReason(edit, next(edit, ContraryReasonActivity.class), "会议酒店指定");
		Intent detail = next(edit, HotelOrderDetailActivity.class);
		assertEquals("HT20300319001", orderOf(detail));
		HotelOrderDetailActivity order = HotelTests.open(detail);
		HotelTests.waitText((TextView) order.findViewById(R.id.hotel_order_detail_orderid), "HT20300319001");
		// the order carries what was booked: the room type changed to, its four rooms for the four travellers, the form's total
		assertEquals("豪华双床房", text(order, R.id.hotel_order_edit_rommtype_value));
		assertEquals("4(间)", text(order, R.id.hotel_order_edit_rommtype_number));
		assertEquals("张三,王五,李丽,赵敏", text(order, R.id.hotel_order_detail_person_value));
		assertEquals("¥7040", text(order, R.id.hotel_order_detail_price));
		assertEquals("¥880(间/夜)", text(order, R.id.hotel_order_detail_paytype_price));
		// The reason chosen after the re-check is sent by its code together with the new plan and
		// the room count.
		waitRequest("orderCreate", "<ratePlanId>P121</ratePlanId>", "<roomNum>4</roomNum>", "<violationReasonCode>H01</violationReasonCode>");
	}

	@Test
	public void legacyOrderFormStartedWithItsIntentOrdersTheFirstPlan() {
		HotelRoomListActivity rooms = HotelRoomListTest.openRooms();
		// The order form's intent is used only for its extras; the older form class is started
		// with them directly.
		HotelRoomListTest.plan(rooms, 0, 0).findViewById(R.id.hotel_room_list_item_submitbut).performClick();
		Intent booking = next(rooms, HotelOrderEditActivity.class);
		Intent intent = HotelTests.intent(HotelOrderEdit.class).putExtras(booking.getExtras());
		HotelOrderEdit legacy = HotelTests.start(HotelOrderEdit.class, intent);
		assertEquals("高级大床房(预付)", text(legacy, R.id.hotel_order_edit_rommtype_value));
		assertEquals("张三", text(legacy, R.id.hotel_order_edit_default_passanger_value));
		assertEquals("¥680", text(legacy, R.id.hotel_order_edit_room_type_prices));
		legacy.findViewById(R.id.hotel_order_bottom_submitbutton).performClick();
		assertEquals("HT20300319001", orderOf(next(legacy, HotelOrderDetailActivity.class)));
		// The older form orders the first plan for one room, with the traveller as contact.
		waitRequest("orderCreate", "<ratePlanId>P111</ratePlanId>", "<roomNum>1</roomNum>", "<linkman>张三</linkman>", "<email>zhangsan@example.com</email>");
	}

	@Test
	public void legacyOrderFormWithoutAContactNameSendsNoOrder() {
		HotelRoomListActivity rooms = HotelRoomListTest.openRooms();
		HotelRoomListTest.plan(rooms, 0, 0).findViewById(R.id.hotel_room_list_item_submitbut).performClick();
		Intent booking = next(rooms, HotelOrderEditActivity.class);
		HotelOrderEdit legacy = HotelTests.start(HotelOrderEdit.class, HotelTests.intent(HotelOrderEdit.class).putExtras(booking.getExtras()));
		((EditText) legacy.findViewById(R.id.contact_item_name_edit)).setText("");
		// With the contact name cleared, submit stops with a toast, and after waiting no screen is
		// started.
		legacy.findViewById(R.id.hotel_order_bottom_submitbutton).performClick();
		assertEquals("请填写联系人姓名！", ShadowToast.getTextOfLatestToast());
		TestApp.idle(300);
		assertEquals(null, TestApp.next(legacy));
	}

	@Test
	public void reasonGivenForOnePlanIsNotSentWithTheNextPlanBooked() {
		HotelRoomListActivity rooms = HotelRoomListTest.openRooms();
		// Booking plan 1 picks a reason inside book; plan 0 is then booked from the same room
		// list.
		book(rooms, 0, 1);
		HotelOrderEditActivity edit = book(rooms, 0, 0);
		edit.findViewById(R.id.hotel_order_edit_bottom_submit).performClick();
		next(edit, HotelOrderDetailActivity.class);
		String order = waitRequest("orderCreate", "<ratePlanId>P111</ratePlanId>");
		// The reason given for the earlier plan must not carry over into this order's request.
		assertFalse(order, order.contains("<violationReason>"));
	}
}
