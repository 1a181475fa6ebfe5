/*
 * Drives the personal centre's batch screen in three modes, chosen by SEARCH_VALUE: 1 for orders
 * awaiting send-for-approval, 2 for orders to pay, 3 for orders not yet travelled. It also covers
 * the order lists and details that show sent orders, a flight refund started from an untravelled
 * order, and the travel memory screen for different logins. batch opens the screen as the centre
 * would and returns its loaded rows. tick selects a row, and listed walks from the centre to an
 * order list and taps the row showing a given order and state. The send-for-approval test sends
 * orders step by step and reads each new count back.
 */
package cn.fenritor.vip.ui;

import static cn.fenritor.vip.ui.TravelViews.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.vip.checkin.ui.CheckinTestSupport;
import cn.fenritor.vip.flight.ui.FlightOrderDetailActivity;
import cn.fenritor.vip.flight.ui.FlightOrderListActivity;
import cn.fenritor.vip.flight.ui.FlightRefundActivity;
import cn.fenritor.vip.flight.ui.FlightRefundOrderDetailActivity;
import cn.fenritor.vip.hotel.response.Ord;
import cn.fenritor.vip.hotel.ui.HotelOrderDetailActivity;
import cn.fenritor.vip.hotel.ui.HotelOrderListActivity;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.train.ui.TrainOrderDetailActivity;
import cn.fenritor.vip.train.ui.TrainOrderListActivity;
import cn.fenritor.vip.ui.contrary.ContraryReasonActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.CustomDialog;

/** Personal centre: 待授权 (batch send for approval), 待付款 (batch pay), 未出行, and 行走记忆. */
@RunWith(RobolectricTestRunner.class)
public class TravelBatchTest {

	@Before
	public void setUp() {
		// Each test starts logged in with the default account. Two tests switch to other logins.
		TestApp.login();
	}

	/** The screen as PersonalCenterActivity opens it, with its rows once loaded. */
	private static List<View> batch(String title, String range, int count) {
		// The title extra becomes the screen title. With the row count appended, that title is
		// what the wait below matches.
		Activity a = open(BatchReviewActivity.class, new Intent().putExtra("TITLE_VALUE", title).putExtra("SEARCH_VALUE", range));
		waitShown(a, title + "(" + count + ")");
		return rows(all(a.getWindow().getDecorView(), ListView.class).get(0));
	}

	private static void tick(View row) {
		// Taps the row's selection area rather than its body, because the body opens the order's
		// detail.
		row.findViewById(R.id.person_centen_batch_tab).performClick();
	}

	@Test
	public void sendForApprovalBatchesOrdersOfOneRule() {
		// Mode 1 loads five orders, and none of them has been sent yet.
		List<View> rows = batch("待授权", "1", 5); // each 未审批 order of his lists, none sent yet
		Activity a = (Activity) rows.get(0).getContext();
		rows.get(0).findViewById(R.id.person_centen_body).performClick();
		Intent flight = TestApp.next(a);
		assertEquals("F1711", flight.getStringExtra("orderId"));
		rows.get(1).findViewById(R.id.person_centen_body).performClick();
		Intent train = TestApp.next(a);
		// Train details take their number under ddbh, while flights take orderId.
		assertEquals("T1711", train.getStringExtra("ddbh"));
		tick(rows.get(0));
		tick(rows.get(2));
		// Rows 0 and 2 have different approval rules, so the second tick is refused with this
		// toast. Row 1 shares row 0's rule, which leaves rows 0 and 1 selected.
		assertEquals("审批规则不一致，不能一起送审！", ShadowToast.getTextOfLatestToast());
		tick(rows.get(1));
		a.findViewById(R.id.linear_right).performClick();
		CustomDialog d = dialog(CustomDialog.class);
		// The confirm dialog names the approver of the selected orders' rule.
		assertTrue(shown(d.getWindow().getDecorView()).contains("订单由王经理审批"));
		forget("senApproveList");
		d.findViewById(R.id.left).performClick();
		// Whitespace is stripped so the adjacent tags compare regardless of formatting.
		String xml = sent("senApproveList").replaceAll("\\s", "");
		assertTrue(xml, xml.contains("<orderNo>F1711</orderNo><orderType>机票</orderType>"));
		assertTrue(xml, xml.contains("<orderNo>T1711</orderNo><orderType>火车票</orderType>"));
		// The refused hotel tick must not have added H1711.
		assertFalse(xml.contains("H1711"));
		CheckinTestSupport.toast("送审成功，请耐心等待审核结果 ");
		// the reloaded list no longer offers the sent orders; they read as sent
		waitShown(a, "待授权(3)");
		rows = rows(all(a.getWindow().getDecorView(), ListView.class).get(0));
		// the hotel HT2030031004 names the travellers its order names
		assertTrue(shown(rows.get(0)).contains("上海大酒店") && shown(rows.get(1)).contains("北京国贸示例酒店") && shown(rows.get(1)).contains("张三,王五")
				&& shown(rows.get(2)).contains("一等座"));
		// each sent order is in its booker's order list, read as sent there and in the detail it opens
		flight = listed(R.id.flight_order_list, FlightOrderListActivity.class, "CA1501", "已送审");
		assertEquals("F1711", flight.getStringExtra("orderId"));
		FlightOrderDetailActivity sentFlight = open(FlightOrderDetailActivity.class, flight);
		waitShown(sentFlight.findViewById(R.id.tv_orderStatus), "已送审");
		// The flight's approval panel shows the rule's approver with the step still pending.
		waitShown(sentFlight.findViewById(R.id.approve_lineral), "王经理\n待审批"); // its rule's step, not yet decided
		train = listed(R.id.train_order_list, TrainOrderListActivity.class, "北京南-上海虹桥", "已送审");
		assertEquals("T1711", train.getStringExtra("ddbh"));
		waitShown(open(TrainOrderDetailActivity.class, train).findViewById(R.id.train_order_state), "已送审");
		// After the reload, the hotel moved to row 0.
		tick(rows.get(0)); // the hotel, of the other rule, sent on its own
		a.findViewById(R.id.linear_right).performClick();
		dialog(CustomDialog.class).findViewById(R.id.left).performClick();
		// Sending the hotel leaves 3 − 1 = 2.
		waitShown(a, "待授权(2)");
		Intent hotel = listed(R.id.hotel_order_list, HotelOrderListActivity.class, "上海大酒店", "已送审");
		assertEquals("H1711", ((Ord) hotel.getSerializableExtra("Ord")).getOrn());
		waitShown(open(HotelOrderDetailActivity.class, hotel), "已送审");
		// Each send removes one row, so the count goes 2, then 1, then 0.
		for (int left = 1; left >= 0; left--) { // the last ones, one by one: the emptied tab counts none
			tick(rows(all(a.getWindow().getDecorView(), ListView.class).get(0)).get(0));
			a.findViewById(R.id.linear_right).performClick();
			dialog(CustomDialog.class).findViewById(R.id.left).performClick();
			waitShown(a, "待授权(" + left + ")");
		}
		// With no rows left, the screen shows its empty-list text.
		waitShown(a, "未查询到相关记录");
	}

	/** What the row showing the order and state opens, in the order list that the personal centre's row opens. */
	private static Intent listed(int centreRow, Class<? extends Activity> screen, final String order, final String state) {
		// A fresh personal centre is opened on each call, so the order list reloads.
		Activity centre = open(PersonalCenterActivity.class, new Intent());
		centre.findViewById(centreRow).performClick();
		final Activity list = open(screen, TestApp.next(centre));
		// Rows appear only after the list loads, so every ListView is scanned on each poll until a
		// match is found.
		assertTrue(order + " " + state + " not listed", TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (ListView l : all(list.getWindow().getDecorView(), ListView.class)) {
					List<View> rows = rows(l);
					for (int i = 0; i < rows.size(); i++) {
						String s = shown(rows.get(i));
						if (s.contains(order) && s.contains(state)) {
							if (!rows.get(i).performClick()) {
								// If the row does not handle the click itself, the list's item
								// click is used. Its position adds the header count, since
								// ListView positions include headers while the rows index only
								// items.
								l.performItemClick(rows.get(i), i + l.getHeaderViewsCount(), i);
							}
							return true;
						}
					}
				}
				return false;
			}
		}));
		// Returns the intent started by the tapped row.
		return TestApp.next(list);
	}

	@Test
	public void payHandsOrdersOfOneKindToPayment() {
		List<View> rows = batch("待付款", "2", 3);
		Activity a = (Activity) rows.get(0).getContext();
		// A row not marked 不可选 can be ticked for payment.
		assertFalse(shown(rows.get(0)).contains("不可选")); // offered to pay
		tick(rows.get(0));
		tick(rows.get(1));
		// Row 1 is a different order kind, so its tick is refused and only row 0 is handed to
		// payment.
		assertEquals("订单类型不一致，不能一起支付！", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.linear_right).performClick();
		Intent pay = TestApp.next(a);
		assertEquals(PayListActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(1, pay.getIntExtra("where", 0));
		// Products carries the selected order's number, price and booking details, with the
		// traveller's name in its map.
		Products p = (Products) pay.getSerializableExtra("Products");
		assertEquals("FO1001", p.getCldh());
		assertEquals("1060", p.getPrice());
		assertEquals("312013404", p.getYymk());
		assertEquals("张三", p.getMap().get("cjrname"));
	}

	@Test
	public void untravelledOrdersOpenTheirDetails() {
		List<View> rows = batch("未出行", "3", 3);
		Activity a = (Activity) rows.get(0).getContext();
		// Mode 3 offers no batch action, so both the action button and the row checkboxes are
		// hidden.
		assertEquals(View.GONE, a.findViewById(R.id.linear_right).getVisibility());
		assertEquals(View.GONE, rows.get(0).findViewById(R.id.person_centen_batch_item_check).getVisibility());
		assertTrue(shown(rows.get(1)).contains("1间/2.0夜") && shown(rows.get(2)).contains("K101") && shown(rows.get(2)).contains("张三,李四"));
		rows.get(0).findViewById(R.id.person_centen_body).performClick();
		Intent flight = TestApp.next(a);
		assertEquals(FlightOrderDetailActivity.class.getName(), flight.getComponent().getClassName());
		assertEquals("FO1002", flight.getStringExtra("orderId")); // his 已出票 order of 机票订单
		assertEquals("1", flight.getStringExtra("pst"));
		rows.get(1).findViewById(R.id.person_centen_body).performClick();
		Intent hotel = TestApp.next(a);
		assertEquals(HotelOrderDetailActivity.class.getName(), hotel.getComponent().getClassName());
		// Opened from here, the hotel detail gets the order number as a String under Ord, whereas
		// the hotel order list passes an Ord object under the same key. JUMP_CLASS_NAME names the
		// opener.
		assertEquals("HT2030031002", hotel.getStringExtra("Ord"));
		assertEquals("BatchReviewActivity", hotel.getStringExtra("JUMP_CLASS_NAME"));

		// the flight refunded for a reason picked from the app's list: a new refund order, applied for, with that reason
		FlightOrderDetailActivity detail = open(FlightOrderDetailActivity.class, flight);
		waitShown(detail.findViewById(R.id.tv_orderStatus), "已出票");
		detail.findViewById(R.id.sub_refund).performClick();
		// Waits for the screen that the refund tap starts once the detail has loaded.
		FlightRefundActivity refund = open(FlightRefundActivity.class, TestApp.waitForNext(detail));
		waitShown(refund, "张三");
		refund.findViewById(R.id.reason_layout).performClick();
		Intent ask = TestApp.next(refund);
		ContraryReasonActivity reasons = open(ContraryReasonActivity.class, ask);
		final ListView list = all(reasons.getWindow().getDecorView(), ListView.class).get(0);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Row 0 is not the chosen reason, so the wait needs at least two rows.
				return rows(list).size() > 1;
			}
		});
		assertTrue(shown(rows(list).get(1)).contains("航班延误或取消"));
		list.performItemClick(rows(list).get(1), 1, 1);
		// The refund and reason screens were built separately, so the picker's result intent is
		// handed to the refund screen by hand, the way onActivityResult would receive it.
		Shadows.shadowOf(refund).receiveResult(ask, Activity.RESULT_OK, Shadows.shadowOf(reasons).getResultIntent());
		refund.findViewById(R.id.sure).performClick();
		Intent made = TestApp.waitForNext(refund);
		// A new refund order number is FOT20300 followed by three digits.
		assertTrue(made.getStringExtra("orderId"), made.getStringExtra("orderId").matches("FOT20300\\d{3}"));
		FlightRefundOrderDetailActivity order = open(FlightRefundOrderDetailActivity.class, made);
		waitShown(order.findViewById(R.id.flight_refund_detail_status), "已申请");
		String s = shown(order);
		assertTrue(s, s.contains(made.getStringExtra("orderId")) && s.contains("退票原因：航班延误或取消") && s.contains("CA1519"));
	}

	@Test
	public void anotherLoginSeesItsOwnOrdersOnly() {
		TestApp.login("wangwu", "123456");
		// This login has no orders to send or pay, and one untravelled order that names only its
		// own traveller.
		centreTab(R.id.personal_icon_ss_layout, "未查询到相关记录");
		centreTab(R.id.personal_icon_dzf_layout, "未查询到相关记录");
		String s = centreRows(R.id.personal_icon_wcx_layout, "未出行(1)");
		assertTrue(s, s.contains("王五") && !s.contains("张三"));
	}

	@Test
	public void travelMemoryIsEachLogins() {
		TestApp.login("wangwu", "123456");
		Activity a = open(TravelMemoryActivity.class, new Intent());
		waitShown(a, "5次");
		assertTrue(shown(a).contains("6200公里") && shown(a).contains("东航"));
		// A login with no trips shows zero counts and 无 in place of an airline.
		TestApp.login("sunqi", "123456"); // no trips yet
		a = open(TravelMemoryActivity.class, new Intent());
		waitShown(a, "0次");
		assertTrue(shown(a).contains("0公里") && shown(a).contains("0间夜") && shown(a).contains("无"));
	}

	@Test
	public void travelMemoryShowsTheYearAndShares() {
		Activity a = open(TravelMemoryActivity.class, new Intent());
		waitShown(a, "12次");
		String s = shown(a);
		assertTrue(s.contains("15800公里") && s.contains("18间夜") && s.contains("国航"));
		a.findViewById(R.id.memory_show).performClick();
		// Sharing the memory opens the system chooser rather than a particular app.
		assertEquals(Intent.ACTION_CHOOSER, TestApp.next(a).getAction());
	}
}
