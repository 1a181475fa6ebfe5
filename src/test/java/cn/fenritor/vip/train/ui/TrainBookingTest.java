/*
 * Drives train booking end to end under Robolectric against the local test server. A helper chain
 * logs in, searches one route three days ahead, clicks a train and a seat row's book button, and
 * starts the order form; each screen is built from the intent the previous one fired. Pickers the
 * form opens are mostly not run: their result intents are fed back through answer with the
 * request's intent and a result code. Tests then check the form's prices and passenger rules, the
 * XML of the trainOrder request the server recorded, and the detail, list or account screen the
 * submit leads to.
 */
package cn.fenritor.vip.train.ui;

import static cn.fenritor.vip.train.ui.TrainTests.answer;
import static cn.fenritor.vip.train.ui.TrainTests.start;
import static cn.fenritor.vip.train.ui.TrainTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.HintWordConstant;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.train.request.TrainQueryRequest;
import cn.fenritor.vip.train.response.BxInfo;
import cn.fenritor.vip.train.response.TrainZw;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.ItineraryInfoActivity;
import cn.fenritor.vip.ui.ToBookRangeActivity;
import cn.fenritor.vip.ui.TravelCostCenterActivity;
import cn.fenritor.vip.ui.TravelViews;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.CostMx;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Seat choice, the order form and its submit, 12306 accounts. */
@RunWith(RobolectricTestRunner.class)
public class TrainBookingTest {

	/** After login: search list (business or private trip) -> the train -> its seat screen. */
	static TrainParticularActivity seats(String train, boolean business) {
		// Logs in first; found does the same search without logging in, for a test that already
		// has a session.
		TestApp.login();
		return found(train, business);
	}

	/** The search list (business or private trip) -> the train -> its seat screen, for the login already made. */
	static TrainParticularActivity found(String train, boolean business) {
		// The travel day is TestApp.day(3), the same day the order test later finds as ddDate in
		// the trainOrder request and as the detail's departure date.
		TrainQueryRequest query = TrainListTest.query("BJP", "北京", "SHH", "上海", TestApp.day(3));
		query.setPublic(business);
		TrainListActivity list = TrainListTest.open(query, 3);
		// Row index is the train code's position in the listed trains; if the code is absent it is
		// -1 and the click would target no valid row, so the train must be in the search result.
		int i = TrainListTest.trains(list).indexOf(train);
		TrainListTest.listView(list).performItemClick(TrainListTest.row(list, i), i, i);
		return start(TrainParticularActivity.class, TestApp.next(list));
	}

	/**
	 * Builds a fresh row view from the adapter with no convertView, so each call returns a new
	 * view whose listeners are the adapter's, not the on-screen row.
	 */
	static View seatRow(TrainParticularActivity seats, int position) {
		ListView lv = (ListView) seats.findViewById(R.id.train_particular_list);
		return lv.getAdapter().getView(position, null, lv);
	}

	/** The order form for the seat, opened by the seat row's book button. */
	static TrainOrderEditActivity form(String train, int seat, int button, boolean business) {
		// The button id picks the booking mode: train_book_default places the order directly,
		// train_book_12306 asks for 12306 accounts on submit.
		TrainParticularActivity seats = seats(train, business);
		seatRow(seats, seat).findViewById(button).performClick();
		TrainOrderEditActivity form = start(TrainOrderEditActivity.class, TestApp.next(seats));
		// Gives the form 300 ms to finish its startup work so prices and the default traveller are
		// shown before the caller reads them.
		TestApp.idle(300);
		return form;
	}

	/**
	 * Cert type is always "1"; ticketType "1" is shown as an adult ticket and "2" counts as a
	 * child, as the passenger count and the at-least-one-adult rule show.
	 */
	static Contact contact(String name, String certNo, String ticketType) {
		Contact c = new Contact();
		c.setName(name);
		c.setCertType("1");
		c.setCertNo(certNo);
		c.setTicketType(ticketType);
		// The employee id is the ID number from index 14 on, so 110101198502020022 gives 0022; a
		// certNo shorter than 14 characters would throw.
		c.setEmpId(certNo.substring(14));
		return c;
	}

	/**
	 * One child view per traveller, in the order they were added.
	 */
	static LinearLayout passengerRows(TrainOrderEditActivity form) {
		return (LinearLayout) form.findViewById(R.id.linear_add_layout);
	}


	private static void submit(TrainOrderEditActivity form) {
		form.findViewById(R.id.tv_submitbtn).performClick();
	}

	@Test
	public void seatRowsExpandAndBookOpensTheOrderForm() {
		TrainParticularActivity seats = seats("G1", true);
		assertEquals("G1", text(seats, R.id.text_cc));
		assertEquals("当日到达", text(seats, R.id.text_ddrq));
		View business = seatRow(seats, 0);
		// The first row's class is sold out: its book button fires no intent, which assertNull
		// checks.
		assertEquals("已售完", text(business, R.id.seatNum));
		business.findViewById(R.id.train_book_default).performClick();
		assertNull(TestApp.next(seats));

		View second = seatRow(seats, 2);
		assertEquals("二等座", text(second, R.id.seatType));
		assertEquals("¥553", text(second, R.id.price));
		assertEquals("票量充足", text(second, R.id.seatNum));
		// Clicking the row body expands it to show type_layout before its book button is pressed.
		second.findViewById(R.id.item_layout).performClick();
		assertEquals(View.VISIBLE, second.findViewById(R.id.type_layout).getVisibility());
		second.findViewById(R.id.train_book_default).performClick();
		Intent form = TestApp.next(seats);
		assertEquals(TrainOrderEditActivity.class.getName(), form.getComponent().getClassName());
		// The form's intent carries the chosen seat as TrainZw, the booking mode as type, and the
		// insurance choices, two here.
		assertEquals("二等座", ((TrainZw) form.getSerializableExtra("TrainZw")).getZlm());
		assertEquals(HintWordConstant.TRAIN_TYPE.DEFAULT, form.getSerializableExtra("type"));
		assertEquals(2, ((ArrayList<?>) form.getSerializableExtra("trainBxl")).size());
	}

	@Test
	public void stopsTapOnTheParticularsShowsTheTrainsStops() {
		TrainParticularActivity seats = seats("K101", true);
		seats.findViewById(R.id.train_particular_stops).performClick();
		// Stops come in a dialog after a getPassStation call; the wait polls until the dialog
		// exists and holds its list.
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TrainTests.dialog() != null && TrainTests.dialog().findViewById(R.id.listview) != null;
			}
		}));
		assertTrue(B2GStandInServer.lastRequest("getPassStation").contains("<trainCode>K101</trainCode>"));
		ListView stops = (ListView) TrainTests.dialog().findViewById(R.id.listview);
		// Three stops; for the second, arrival 05:40 and departure 05:52 give the 12-minute stop
		// shown.
		assertEquals(3, stops.getAdapter().getCount());
		View alight = stops.getAdapter().getView(1, null, stops);
		assertEquals("02.上海", text(alight, R.id.zd_name));
		assertEquals("05:40 05:52 12分钟", text(alight, R.id.zd_ddsj) + " " + text(alight, R.id.zd_cfsj) + " " + text(alight, R.id.zd_tlsj));
	}

	@Test
	public void orderFormSubmitsTheOrderAndOpensItsDetail() {
		TrainOrderEditActivity form = form("G1", 2, R.id.train_book_default, true);
		// Worked total: fare 553 plus insurance B at 20 per head, ticked by default here, plus the
		// fee 5 the request carries gives 578.
		assertEquals("二等座   ¥553", ((Spinner) form.findViewById(R.id.spinner_zxlx)).getSelectedItem().toString());
		assertTrue(((CheckBox) form.findViewById(R.id.linear_check_ins)).isChecked());
		assertEquals("铁路意外险B¥20/人", text(form, R.id.insuranceText));
		assertEquals("¥578", text(form, R.id.totalprice));
		assertEquals("张三", text(form, R.id.editText_llr));
		assertTrue(TrainTests.waitText(form, R.id.train_approval_rule, "订单由 李经理→王总 审批"));

		// a colleague joins the trip: both travellers' approval rule is asked for again
		form.findViewById(R.id.rela_add_layout).performClick();
		// The intent is kept because answer needs it to route the result back to the form.
		Intent asked = TestApp.next(form);
		ToBookRangeActivity range = start(ToBookRangeActivity.class, asked);
		final ListView colleagues = ((PullToRefreshListView) range.findViewById(R.id.to_book_listView)).getRefreshableView();
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return colleagues.getAdapter().getCount() > 3;
			}
		});
		// Clicks position 3 only once the refreshable list holds more than three items;
		// linear_right then confirms and sets the result intent handed to the form.
		colleagues.performItemClick(null, 3, 0);
		range.findViewById(R.id.linear_right).performClick();
		answer(form, asked, 100, Shadows.shadowOf(range).getResultIntent());
		assertEquals("王五(成人票)", text(passengerRows(form).getChildAt(1), R.id.text_name));
		// Adding a colleague asks getApprovalRule again for both employee ids, with ywlx 5.
		assertTrue(TrainTests.waitRequest("getApprovalRule", "E1001,E1003").contains("<ywlx>5</ywlx>"));
		assertTrue(TrainTests.waitText(form, R.id.train_approval_rule, "订单由 李经理→王总 审批"));
		form.findViewById(R.id.cost_layout).performClick(); // a cost centre the picker lists
		Intent costs = TestApp.next(form);
		Activity picker = TravelViews.open(TravelCostCenterActivity.class, costs);
		TravelViews.loaded(picker, R.id.travel_cost_center_content_layout, 2).performItemClick(null, 2, 0);
		answer(form, costs, 100, TravelViews.result(picker, 100));
		assertEquals("销售部客户拜访", text(form, R.id.ed_cost));

		submit(form);
		// waitLong waits for the next intent the form starts, which comes only after the order
		// round trip.
		Intent detail = TrainTests.waitLong(form);
		assertEquals(TrainOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("T30060190001", detail.getStringExtra("ddbh"));
		assertTrue(detail.getBooleanExtra("isBook", false));
		String xml = B2GStandInServer.lastRequest("trainOrder");
		// The request is checked field by field: seat code, fare and fee, insurance, approval rule
		// id, cllx 1 for a business trip (a private one sends 2), travel day, contact phone and
		// the added traveller.
		assertTrue(xml, xml.contains("<zwCode>O</zwCode>") && xml.contains("<price>553</price>") && xml.contains("<fee>5</fee>"));
		assertTrue(xml, xml.contains("<bxfs>1</bxfs>") && xml.contains("<bxlx>TB</bxlx>") && xml.contains("<spgzid>TR1</spgzid>"));
		assertTrue(xml, xml.contains("<cllx>1</cllx>") && xml.contains("<ddDate>" + TestApp.day(3) + "</ddDate>") && xml.contains("<lxrsj>13800138000</lxrsj>"));
		assertTrue(xml, xml.contains("<passportNo>110101198001010010</passportNo>") && xml.contains("<passengerName>王五</passengerName>"));
		final TrainOrderDetailActivity order = start(TrainOrderDetailActivity.class, detail);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return order.findViewById(R.id.train_order_detail_main_layout).getVisibility() == View.VISIBLE;
			}
		});
		// the order carries what was booked: the day picked, both travellers in the seat class chosen, the trip type, the form's total per head
		assertEquals(CommonUtil.getHotelDate(TestApp.day(3), false), text(order, R.id.text_cfrq));
		assertEquals("因公", text(order, R.id.train_order_vip_type));
		assertEquals("销售部客户拜访", text(order, R.id.editText_cbzx)); // as the form showed it
		LinearLayout travellers = (LinearLayout) order.findViewById(R.id.train_order_passenger);
		assertEquals(2, travellers.getChildCount());
		assertEquals("王五", text(travellers.getChildAt(1), R.id.train_order_passanger_name));
		assertEquals("二等座", text(travellers.getChildAt(1), R.id.ticket_seat_type));
		assertFalse(text(travellers.getChildAt(0), R.id.ticket_seat).equals(text(travellers.getChildAt(1), R.id.ticket_seat))); // a seat each
		// Two travellers at 578 each give 1156.
		assertEquals("¥1156", text(order, R.id.totalprice));
	}

	@Test
	public void businessTravellersContactAndCostCentreComeFromThePickers() {
		TrainOrderEditActivity form = form("G1", 2, R.id.train_book_default, true);
		form.findViewById(R.id.rela_add_layout).performClick();
		Intent range = TestApp.next(form);
		assertEquals(ToBookRangeActivity.class.getName(), range.getComponent().getClassName());
		// Business trips add travellers through ToBookRangeActivity with type 1; a private trip
		// opens CommonContactActivity instead.
		assertEquals(1, range.getIntExtra("type", 0));
		ArrayList<Contact> picked = new ArrayList<Contact>();
		picked.add(contact("李四", "110101198502020022", "1"));
		answer(form, range, 100, new Intent().putExtra("contacts", picked));
		// A contacts list replaces the travellers rather than adding to them: the default
		// traveller is gone and one row remains.
		assertEquals(1, passengerRows(form).getChildCount());
		assertEquals("李四(成人票)", text(passengerRows(form).getChildAt(0), R.id.text_name));

		form.findViewById(R.id.contact_item_icon).performClick();
		Intent contacts = TestApp.next(form);
		// The contact icon opens its picker with type 3; the returned contact fills name and
		// phone, and the shown phone's spaces are stripped before comparing.
		assertEquals(3, contacts.getIntExtra("type", 0));
		Contact wang = contact("王五", "110101197505050038", "1");
		wang.setPhone("13900001111");
		answer(form, contacts, 100, new Intent().putExtra("contact", wang));
		assertEquals("王五", text(form, R.id.editText_llr));
		assertEquals("13900001111", text(form, R.id.editText_lldh).replace(" ", ""));

		form.findViewById(R.id.train_order_cost_center_layout).performClick();
		Intent costs = TestApp.next(form);
		assertEquals(TravelCostCenterActivity.class.getName(), costs.getComponent().getClassName());
		CostMx cost = new CostMx();
		cost.setCnm("市场部");
		answer(form, costs, 100, new Intent().putExtra("costMx", cost));
		assertEquals("市场部", text(form, R.id.train_order_cost_value));

		form.findViewById(R.id.insuranceInfo).performClick();
		Intent insurance = TestApp.next(form);
		assertEquals(ItineraryInfoActivity.class.getName(), insurance.getComponent().getClassName());
		assertEquals("铁路意外险B", ((BxInfo) insurance.getSerializableExtra("currentBxInfo")).getBmc());
		// linear_right leaves only after a confirm dialog; confirming starts IndexActivity and
		// finishes the form.
		form.findViewById(R.id.linear_right).performClick();
		assertEquals("返回首页您当前信息将无法保存是否确定返回？", TrainTests.dialogText(R.id.message));
		TrainTests.confirm();
		assertEquals(IndexActivity.class.getName(), TestApp.next(form).getComponent().getClassName());
		assertTrue(form.isFinishing());
	}

	@Test
	public void privateTripAddsAndRemovesPassengersAndSeveralOrdersLeadToTheList() {
		TrainOrderEditActivity form = form("K101", 0, R.id.train_book_default, false);
		// A private trip has no cost centre row.
		assertEquals(View.GONE, form.findViewById(R.id.train_order_cost_center_layout).getVisibility());
		form.findViewById(R.id.rela_add_layout).performClick();
		Intent add = TestApp.next(form);
		assertEquals(CommonContactActivity.class.getName(), add.getComponent().getClassName());
		assertEquals(1, add.getIntExtra("type", 0));
		// With isSingle and one contact, the traveller is added beside the default one: two rows
		// at 182.5 give 365.
		answer(form, add, 100, new Intent().putExtra("isSingle", true).putExtra("contact", contact("李四", "110101198502020022", "1")));
		assertEquals(2, passengerRows(form).getChildCount());
		assertEquals("¥365", text(form, R.id.totalprice));
		// Removing the first row brings the total back to 182.5 and the count to one adult, no
		// child.
		passengerRows(form).getChildAt(0).findViewById(R.id.image_reduce).performClick();
		assertEquals("¥182.5", text(form, R.id.totalprice));
		assertEquals("(成人1人  儿童0人)", text(form, R.id.text_ccrNum));
		form.findViewById(R.id.rela_add_layout).performClick(); // a child rides along: K101 books one order per traveller
		answer(form, TestApp.next(form), 100, new Intent().putExtra("isSingle", true).putExtra("contact", contact("李小四", "110101201501010011", "2")));
		form.findViewById(R.id.rela_add_layout).performClick(); // and a third traveller gets the third order
		answer(form, TestApp.next(form), 100, new Intent().putExtra("isSingle", true).putExtra("contact", contact("赵六", "110101198805210050", "1")));
		form.findViewById(R.id.linear_check_ins_layout).performClick(); // insured

		submit(form);
		// Waits up to three 5-second idles for the result dialog to name the order number, since
		// each traveller's order is placed in turn.
		for (int i = 0; i < 3 && !TrainTests.dialogText(R.id.message).contains("T30060190001"); i++) {
			TestApp.idle(5000);
		}
		assertTrue(TrainTests.dialogText(R.id.message).contains("T30060190001"));
		assertTrue(B2GStandInServer.lastRequest("trainOrder").contains("<cllx>2</cllx>"));
		// The dialog's right button opens the order list with that order number as ddbh.
		TrainTests.dialog().findViewById(R.id.right).performClick();
		Intent orders = TestApp.next(form);
		assertEquals(TrainOrderListActivity.class.getName(), orders.getComponent().getClassName());
		assertEquals("T30060190001", orders.getStringExtra("ddbh"));
		// each order's row agrees with its detail on the amount (insurance included) and the state
		TrainOrderListActivity list = start(TrainOrderListActivity.class, orders);
		ListView normal = TrainOrderListTest.page(list, 0);
		TrainOrderListTest.waitRows(normal, 3);
		for (int i = 0; i < 3; i++) {
			View row = TrainOrderListTest.row(normal, i);
			// Clicks at position i + 1, one past the index used to build the row view.
			normal.performItemClick(row, i + 1, i + 1);
			final TrainOrderDetailActivity detail = start(TrainOrderDetailActivity.class, TestApp.next(list));
			TestApp.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return detail.findViewById(R.id.train_order_detail_main_layout).getVisibility() == View.VISIBLE;
				}
			});
			// Each row must agree with its own detail on price, insurance included, and on status.
			assertEquals(text(detail, R.id.totalprice), text(row, R.id.train_order_price));
			assertEquals(text(detail, R.id.train_order_state), text(row, R.id.train_order_status));
		}
	}

	@Test
	public void insuranceFollowsTheSeatPriceBandAndPassengerRulesHold() {
		TrainOrderEditActivity form = form("K101", 0, R.id.train_book_default, true);
		CheckBox insurance = (CheckBox) form.findViewById(R.id.linear_check_ins);
		// K101's first class gets the cheaper insurance A at 10, off by default; ticking it raises
		// 182.5 to 192.5.
		assertEquals("铁路意外险A¥10/人", text(form, R.id.insuranceText));
		assertFalse(insurance.isChecked());
		assertEquals("¥182.5", text(form, R.id.totalprice));
		form.findViewById(R.id.linear_check_ins_layout).performClick();
		assertEquals("¥192.5", text(form, R.id.totalprice));
		((Spinner) form.findViewById(R.id.spinner_zxlx)).setSelection(1, true);
		TestApp.idle(100);
		assertEquals("铁路意外险B¥20/人", text(form, R.id.insuranceText));
		assertTrue(insurance.isChecked());
		assertFalse(form.findViewById(R.id.linear_check_ins_layout).isClickable());
		// Worked total: fare 325.5 plus insurance 20 plus fee 5 gives 350.5, matching the
		// per-passenger breakdown below.
		assertEquals("¥350.5", text(form, R.id.totalprice));
		form.findViewById(R.id.priceInfo).performClick();
		LinearLayout perPassenger = (LinearLayout) ((LinearLayout) form.findViewById(R.id.more_price_layout)).getChildAt(0);
		assertEquals("张三 ¥325.5 ¥20 ¥5", ((TextView) perPassenger.getChildAt(0)).getText() + " " + ((TextView) perPassenger.getChildAt(1)).getText()
				+ " " + ((TextView) perPassenger.getChildAt(2)).getText() + " " + ((TextView) perPassenger.getChildAt(3)).getText());

		// Six copies of one traveller replace the list, over the cap of five, so submit is refused
		// with a toast.
		ArrayList<Contact> six = new ArrayList<Contact>();
		for (int i = 0; i < 6; i++) {
			six.add(contact("李四", "110101198502020022", "1"));
		}
		form.findViewById(R.id.rela_add_layout).performClick();
		answer(form, TestApp.next(form), 100, new Intent().putExtra("contacts", six));
		submit(form);
		assertEquals("乘车人最多不能超过5个", ShadowToast.getTextOfLatestToast());
		// A list with only a child replaces those six, so submit now fails on the adult-ticket
		// rule instead.
		ArrayList<Contact> child = new ArrayList<Contact>();
		child.add(contact("李小四", "110101201501010011", "2"));
		form.findViewById(R.id.rela_add_layout).performClick();
		answer(form, TestApp.next(form), 100, new Intent().putExtra("contacts", child));
		submit(form);
		assertEquals("至少有一张成人票", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void twelve306AccountsAreEnteredPerPassengerBeforeTheOrder() {
		TrainOrderEditActivity form = form("G1", 2, R.id.train_book_12306, true);
		// the traveller is looked over on the edit screen, which shows the ID with display spaces
		passengerRows(form).getChildAt(0).performClick();
		Intent editing = TestApp.next(form);
		assertEquals(CommonContactActivity.class.getName(), editing.getComponent().getClassName());
		CommonContactActivity edit = start(CommonContactActivity.class, editing);
		assertTrue(TrainTests.waitText(edit, R.id.contact_train_edt_certNo, "110101 19800101 0010"));
		edit.findViewById(R.id.contact_train_submit).performClick();
		answer(form, editing, 100, Shadows.shadowOf(edit).getResultIntent());
		submit(form);
		// In 12306 mode the first submit opens the account screen instead of placing the order.
		Intent asked = TestApp.next(form);
		assertEquals(Train12306AccountInputActivity.class.getName(), asked.getComponent().getClassName());
		final Train12306AccountInputActivity accounts = start(Train12306AccountInputActivity.class, asked);
		assertTrue(TrainTests.waitText(accounts, R.id.username, "zhangsan12306"));
		assertEquals("张三", text(accounts, R.id.person_name));
		((TextView) accounts.findViewById(R.id.password)).setText("new-pass");
		accounts.findViewById(R.id.submit).performClick();
		// The account screen ends with result code 1, not the 100 used for pickers, and that code
		// is passed on to the form.
		assertEquals(1, Shadows.shadowOf(accounts).getResultCode());
		answer(form, asked, 1, Shadows.shadowOf(accounts).getResultIntent());

		Intent detail = TrainTests.waitLong(form);
		assertEquals(TrainOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		String xml = B2GStandInServer.lastRequest("trainOrder");
		// The typed account name and new password travel in the trainOrder request.
		assertTrue(xml, xml.contains("<username>zhangsan12306</username>") && xml.contains("<password>new-pass</password>"));
	}

	@Test
	public void typed12306AccountsStayWhenTheScreenComesBack() {
		TrainOrderEditActivity form = form("G1", 2, R.id.train_book_12306, true);
		passengerRows(form).getChildAt(0).performClick();
		Intent editing = TestApp.next(form);
		CommonContactActivity edit = start(CommonContactActivity.class, editing);
		assertTrue(TrainTests.waitText(edit, R.id.contact_train_edt_certNo, "110101 19800101 0010"));
		edit.findViewById(R.id.contact_train_submit).performClick();
		answer(form, editing, 100, Shadows.shadowOf(edit).getResultIntent());
		submit(form);
		// The controller is kept so the lifecycle can be driven through pause and resume below.
		ActivityController<Train12306AccountInputActivity> screen = Robolectric.buildActivity(Train12306AccountInputActivity.class, TestApp.next(form)).setup();
		final Train12306AccountInputActivity accounts = screen.get();
		assertTrue(TrainTests.waitText(accounts, R.id.password, "old-pass"));
		((TextView) accounts.findViewById(R.id.password)).setText("new-pass");
		// The first account row is held so the wait below can tell, by identity, when the rows are
		// rebuilt.
		final View row = ((LinearLayout) accounts.findViewById(R.id.account_layout)).getChildAt(0);
		// back on screen, the accounts are asked again and the rows rebuilt
		screen.pause().resume();
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((LinearLayout) accounts.findViewById(R.id.account_layout)).getChildAt(0) != row;
			}
		}));
		// The rebuilt rows keep the password typed before the pause, not the saved one.
		assertEquals("new-pass", text(accounts, R.id.password));
	}
}
