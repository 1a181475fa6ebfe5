package cn.fenritor.vip.flight.ui;

import static cn.fenritor.vip.flight.ui.FlightBookFlow.text;
import static cn.fenritor.vip.flight.ui.FlightOrderRefundTest.appliedAfter;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.start;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.startNext;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForDialog;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForRequest;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForText;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.ui.adapter.FlightEndorseOrderAdapter;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.pay.ui.PayScreens;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.hmydhk.R;

/** Jobs 16 and 17: a change request (date, reason, new flight, compare, submit) and the change order. */
@RunWith(RobolectricTestRunner.class)
public class FlightOrderEndorseTest {

	/** Login, then the search cache cleared as the home screen clears it, on the way to the orders. */
	@Before
	public void login() {
		FlightBookFlow.home("zhangsan");
		FlightComms.endorseReSet = false;
	}

	@After
	public void leaveChangeMode() {
		DataCache.setEndorse(false);
	}

	@Test
	public void changeSearchesTheNewDateAndTheChosenFlightGetsAChangeOrder() {
		FlightOrderDetailActivity detail = FlightOrderDetailTest.openDetail("CA1519", "已出票");
		detail.findViewById(R.id.sub_endorse).performClick();
		FlightEndorseActivity endorse = startNext(detail, FlightEndorseActivity.class);
		endorse.findViewById(R.id.selectDate1).performClick();
		Intent calendar = TestApp.next(endorse);
		assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
		Shadows.shadowOf(endorse).receiveResult(calendar, Activity.RESULT_OK,
				new Intent().putExtra("BACK_DATE_DEPART", TestApp.day(16)));
		FlightOrderRefundTest.chooseReason(endorse);
		endorse.findViewById(R.id.sure).performClick();
		FlightListActivity list = FlightBookFlow.loaded(startNext(endorse, FlightListActivity.class));
		String search = B2GStandInServer.lastRequest("searchTicket");
		assertTrue(search, search.contains("<departDate>" + TestApp.day(16) + "</departDate>") && search.contains("<airways>CA</airways>"));

		// The flight and cabin lists (change mode) open the comparison of the old and the chosen flight.
		FlightCabinListActivity cabins = FlightBookFlow.cabins(list, "CA1501");
		FlightBookFlow.tapCabin(cabins, 1, 0); // B
		FlightEndorseContrastActivity compare = startNext(cabins, FlightEndorseContrastActivity.class);
		LinearLayout legs = (LinearLayout) compare.findViewById(R.id.flight_endorse_contrast_hd_layout);
		assertEquals("|CA1519", text(legs.getChildAt(0), R.id.flightno));
		assertEquals("|CA1501", text(legs.getChildAt(1), R.id.flightno));
		long before = System.currentTimeMillis();
		compare.findViewById(R.id.flight_endorse_contrast_submit).performClick();
		Intent order = TestApp.waitForNext(compare);
		assertEquals(FlightEndorseOrderDetailActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("FOG30300001", order.getStringExtra("orderId"));
		String sent = B2GStandInServer.lastRequest("applyChangeTicket");
		assertTrue(sent, sent.contains("<changeReason>R06</changeReason>") && sent.contains("<cabin>B</cabin>")
				&& sent.contains("<flightDate>" + TestApp.day(16) + " 08:00</flightDate>"));
		// the change order, under its own number, applied for when sent, shows the reason given
		FlightEndorseOrderDetailActivity shown = start(FlightEndorseOrderDetailActivity.class, order);
		waitForText(shown.findViewById(R.id.endorse_status), "已申请");
		appliedAfter(text(shown, R.id.endrose_applyTime), before);
		assertEquals("FOG30300001", text(shown.getWindow().getDecorView(), R.id.endorse_id));
		assertTrue(FlightBookFlow.texts(shown.getWindow().getDecorView()).contains("改签原因：航班延误或取消|"));
		// it costs the fare of the cabin picked
		assertEquals("改签合计：¥990", text(shown.getWindow().getDecorView(), R.id.endorse_price));
		assertFalse(DataCache.endorse);
		assertTrue(FlightComms.endorseReSet);
		opensItsOrder(shown, "B舱8折", "￥1070"); // the fare of B with FO1002's airport fee and insurance
	}

	/** 查看订单详情 opens the change's order: in FOG3001's state (no 取消订单 or 送审), with the change's cabin and fare. */
	private static void opensItsOrder(FlightEndorseOrderDetailActivity shown, String cabin, String total) {
		shown.findViewById(R.id.toOrderDetail).performClick();
		FlightOrderDetailActivity order = startNext(shown, FlightOrderDetailActivity.class);
		waitForText(order.findViewById(R.id.tv_orderStatus), "待出票");
		assertTrue(FlightBookFlow.texts(order.findViewById(R.id.cabin_layout)).contains(cabin));
		assertEquals(total, text(order, R.id.flight_order_detail_total_price));
		assertEquals(View.GONE, order.findViewById(R.id.sub_cancel).getVisibility());
		assertEquals(View.GONE, order.findViewById(R.id.sub_approve).getVisibility());
	}

	/** 未出行's first order changed to CA1501 B; what its row in 机票订单's 改签订单 tab (that many rows, it first) opens. */
	private static Intent changedUntravelled(int rows) {
		FlightOrderDetailActivity detail = FlightOrderRefundTest.untravelled();
		detail.findViewById(R.id.sub_endorse).performClick();
		FlightEndorseActivity endorse = startNext(detail, FlightEndorseActivity.class);
		endorse.findViewById(R.id.selectDate1).performClick();
		Shadows.shadowOf(endorse).receiveResult(TestApp.next(endorse), Activity.RESULT_OK,
				new Intent().putExtra("BACK_DATE_DEPART", TestApp.day(9)));
		FlightOrderRefundTest.chooseReason(endorse);
		endorse.findViewById(R.id.sure).performClick();
		FlightCabinListActivity cabins = FlightBookFlow.cabins(FlightBookFlow.loaded(startNext(endorse, FlightListActivity.class)), "CA1501");
		FlightBookFlow.tapCabin(cabins, 1, 0);
		FlightEndorseContrastActivity compare = startNext(cabins, FlightEndorseContrastActivity.class);
		compare.findViewById(R.id.flight_endorse_contrast_submit).performClick();
		String made = TestApp.waitForNext(compare).getStringExtra("orderId");
		return FlightOrderTestSupport.openedFirstInTab(2, FlightEndorseOrderAdapter.class, made, rows);
	}

	@Test
	public void changeOfAnUntravelledOrderIsListedInItsTabAndReopens() {
		long before = System.currentTimeMillis();
		// 机票订单's 改签订单 tab lists it first, applied for like every new change, and opens it
		Intent open = changedUntravelled(2);
		FlightEndorseOrderDetailActivity shown = start(FlightEndorseOrderDetailActivity.class, open);
		waitForText(shown.findViewById(R.id.endorse_status), "已申请");
		appliedAfter(text(shown, R.id.endrose_applyTime), before);
		opensItsOrder(shown, "B舱8折", "￥1070"); // with FO1002's airport fee and insurance
	}

	@Test
	public void anotherLoginsChangeIsListedAloneInItsTab() {
		FlightBookFlow.home("wangwu");
		// of his own order, none of zhangsan's
		FlightEndorseOrderDetailActivity shown = start(FlightEndorseOrderDetailActivity.class, changedUntravelled(1));
		waitForText(shown.findViewById(R.id.endorse_status), "已申请");
		assertTrue(FlightBookFlow.texts(shown.getWindow().getDecorView()).contains("王五"));
	}

	@Test
	public void changeOfASegmentToAnAirportNotInTheCityTableOpensTheFlightList() {
		FlightOrderDetailActivity detail = FlightOrderDetailTest.openDetail("CA1519", "已出票");
		// its segment flies to 天府 (TFU), an airport the app's city table does not know
		B2GStandInServer.answerNext("mealLeg", "{res: {sts: 0, gef: [{vel: 'S1', fno: 'CA4193', air: 'PEKTFU', dpt: '" + TestApp.day(14)
				+ " 09:00', cab: 'Y'}], ses: [{sed: 'P1', nma: '张三', ptp: '1', ikt: [{hds: 'S1'}]}]}}");
		detail.findViewById(R.id.sub_endorse).performClick();
		FlightEndorseActivity endorse = startNext(detail, FlightEndorseActivity.class);
		endorse.findViewById(R.id.sure).performClick(); // its one passenger and segment are chosen already
		assertEquals(FlightListActivity.class.getName(), TestApp.next(endorse).getComponent().getClassName());
		assertEquals("TFU", DataCache.getSearchRequest().getArrivalCity());
	}

	private FlightEndorseOrderDetailActivity openChangeOrder() {
		Intent intent = new Intent().putExtra("orderId", "FOG3001").putExtra("fromWhere", 0).putExtra("pst", "0");
		FlightEndorseOrderDetailActivity order = start(FlightEndorseOrderDetailActivity.class, intent);
		waitForText(order.findViewById(R.id.endorse_status), "待确认");
		return order;
	}

	@Test
	public void changeOrderShowsOldAndNewFlightsItsTotalAndPays() {
		FlightEndorseOrderDetailActivity order = openChangeOrder();
		View screen = order.getWindow().getDecorView();
		assertEquals("改签合计：¥170", text(screen, R.id.endorse_price));
		assertEquals("改签费：¥150", text(screen, R.id.flight_endorse_price));
		LinearLayout legs = (LinearLayout) order.findViewById(R.id.flight_endorse_cabin_info_layout);
		assertEquals("原航程信息", text(legs.getChildAt(0), R.id.tv_a));
		assertEquals("|CA1501", text(legs.getChildAt(1), R.id.flightno));
		assertEquals("08:00", text(legs.getChildAt(1), R.id.time1));
		order.findViewById(R.id.endorse_pay).performClick();
		Intent pay = Shadows.shadowOf(order).getNextStartedActivityForResult().intent;
		assertEquals(PayListActivity.class.getName(), pay.getComponent().getClassName());
		Products products = (Products) pay.getSerializableExtra("Products");
		assertEquals("170.0", products.getPrice());
		assertEquals("13", products.getYwtype());
		assertEquals("FOG3001", products.getCldh());
		// the pay screen lists the pay subjects of a flight change
		assertEquals("第三方 因公付款 ", PayScreens.tabs(PayScreens.open(pay)));
		// the link names what it opens: this change's order (orn), with the new flight
		assertEquals("查看订单详情", text(screen, R.id.toOrderDetail));
		order.findViewById(R.id.toOrderDetail).performClick();
		assertEquals(3, TestApp.next(order).getIntExtra("fromWhere", 0));
	}

	@Test
	public void changeOrderIsSentForApprovalAndCancelled() {
		FlightEndorseOrderDetailActivity order = openChangeOrder();
		// shown by company parameter 1003 that the login read (getParas)
		assertEquals(View.VISIBLE, order.findViewById(R.id.endorse_approve).getVisibility());
		order.findViewById(R.id.endorse_approve).performClick();
		waitForRequest("senApprove", "<orderType>JPGQ</orderType>");
		order.findViewById(R.id.endorse_candel).performClick();
		waitForDialog("你确定要取消改签申请吗？").getLeft().performClick();
		waitForToast("已取消");
		String sent = B2GStandInServer.lastRequest("cancelTicketOrder");
		assertTrue(sent, sent.contains("<businessType>3</businessType>") && sent.contains("<orderID>FOG3001</orderID>"));
		assertTrue(FlightComms.endorseReSet);
		// its order reads 已取消 as the change does
		order.findViewById(R.id.toOrderDetail).performClick();
		waitForText(startNext(order, FlightOrderDetailActivity.class).findViewById(R.id.tv_orderStatus), "已取消");
	}

	@Test
	public void changeCheaperByLessThanItsFeeIsStillAChangeTotal() {
		FlightEndorseOrderDetailActivity order = openChangeOrder();
		TestApp.idle(1000);
		// reloaded when the new fare is 10 below the old and the service fee 20: 10 to pay
		B2GStandInServer.answerNext("getChangeOrderByNo", "{res: {sts: 0, orn: 'FOG3001', chs: '1', apt: '" + TestApp.day(-1)
				+ " 09:30', chr: '行程变更', fee: 20, chf: -10, ofn: 'CA1519', opt: '09:00:00', oti: '11:10:00', ocf: '" + TestApp.day(14)
				+ "', oda: '" + TestApp.day(14) + "', osc: 'Y', nfn: 'CA1501', dpt: '08:00:00', ati: '10:10:00', fda: '" + TestApp.day(16)
				+ "', ada: '" + TestApp.day(16) + "', nsc: 'Y', tks: [{pnm: '张三', ptp: '1', idn: '110101198001010010', cfe: -10}]}}");
		order.refreshScrollView.setRefreshing(true);
		waitForText(order.findViewById(R.id.endorse_price), "改签合计：¥10");
	}
}
