package cn.fenritor.vip.flight.ui;

import static cn.fenritor.vip.flight.ui.FlightBookFlow.text;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.row;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForRows;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.start;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.ui.adapter.FlightEndorseOrderAdapter;
import cn.fenritor.vip.flight.ui.adapter.FlightNormalOrderAdapter;
import cn.fenritor.vip.flight.ui.adapter.FlightReturnOrderAdapter;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.ui.PersonalCenterActivity;
import cn.fenritor.vip.ui.hmydhk.R;

/** Job 9: the flight order list from the personal centre, its three tabs and its filter. */
@RunWith(RobolectricTestRunner.class)
public class FlightOrderListTest {

	/**
	 * The list screen under test, built fresh in each setup; pager() and every test find views
	 * through it.
	 */
	private FlightOrderListActivity screen;

	@Before
	public void openList() {
		TestApp.login();
		// These flags are static, so a value left true by an earlier test would carry over; the
		// refund tests expect refundReSet to turn true after a cancel.
		FlightComms.normalReSet = false;
		FlightComms.refundReSet = false;
		FlightComms.endorseReSet = false;
		PersonalCenterActivity centre = start(PersonalCenterActivity.class, new Intent());
		centre.findViewById(R.id.flight_order_list).performClick();
		// startNext fails unless the centre's tap started the list screen, and then builds it from
		// that intent.
		screen = startNext(centre, FlightOrderListActivity.class);
	}

	private ViewPager pager() {
		return (ViewPager) screen.findViewById(R.id.viewPager);
	}

	@Test
	public void tabsListOrdersAndRowsOpenTheirDetail() {
		// Waits for the 4 normal orders of the default login; the first tab's title repeats that
		// count in brackets.
		ListView normal = waitForRows(screen, FlightNormalOrderAdapter.class, 4);
		assertEquals("普通订单(4)", pager().getAdapter().getPageTitle(0));
		View booked = row(normal, 0);
		assertEquals("北京-上海", text(booked, R.id.route));
		assertEquals("已订座", text(booked, R.id.flight_order_status));
		assertEquals("¥1060", text(booked, R.id.flight_order_price));
		// The pay button is VISIBLE on the booked row (已订座) and INVISIBLE, not GONE, on the second
		// row.
		assertEquals(View.VISIBLE, booked.findViewById(R.id.flight_pay).getVisibility());
		assertEquals(View.INVISIBLE, row(normal, 1).findViewById(R.id.flight_pay).getVisibility());
		assertEquals("已送审", text(row(normal, 2), R.id.flight_order_status));
		booked.findViewById(R.id.flight_pay).performClick();
		Intent pay = TestApp.next(screen);
		assertEquals(PayListActivity.class.getName(), pay.getComponent().getClassName());
		// The pay screen receives a serialized Products whose cldh is the row's order number.
		assertEquals("FO1001", ((Products) pay.getSerializableExtra("Products")).getCldh());
		booked.performClick();
		Intent detail = TestApp.next(screen);
		assertEquals(FlightOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("FO1001", detail.getStringExtra("orderId"));
		// The normal list opens the detail with fromWhere 0; the itinerary screen opens the same
		// detail with 1.
		assertEquals(0, detail.getIntExtra("fromWhere", -1));

		// Tab 1 holds the refund orders, listed through FlightReturnOrderAdapter and waited for
		// separately because they load after the switch.
		pager().setCurrentItem(1);
		View refund = row(waitForRows(screen, FlightReturnOrderAdapter.class, 1), 0);
		assertEquals("待确认", text(refund, R.id.flight_order_status));
		refund.performClick();
		Intent refundDetail = TestApp.next(screen);
		assertEquals(FlightRefundOrderDetailActivity.class.getName(), refundDetail.getComponent().getClassName());
		assertEquals("FOT2001", refundDetail.getStringExtra("orderId"));

		pager().setCurrentItem(2);
		View change = row(waitForRows(screen, FlightEndorseOrderAdapter.class, 1), 0);
		assertEquals("¥150", text(change, R.id.flight_order_price));
		change.performClick();
		Intent changeDetail = TestApp.next(screen);
		assertEquals(FlightEndorseOrderDetailActivity.class.getName(), changeDetail.getComponent().getClassName());
		assertEquals("FOG3001", changeDetail.getStringExtra("orderId"));
		// Besides the order ID, the change detail receives the order's pst as the string "0".
		assertEquals("0", changeDetail.getStringExtra("pst"));
	}

	@Test
	public void payButtonPaysThePriceTheRowShows() {
		waitForRows(screen, FlightNormalOrderAdapter.class, 4);
		// The old priType is kept so the finally block can restore it, because the static value
		// would otherwise reach later tests.
		String was = DataCache.priType;
		DataCache.setPriType("1"); // the company now gives the rebate at once (现返)
		try {
			// an order booked without it (ret 0), though its fare carries a rebate of 50
			B2GStandInServer.answerNext("queryTicketOrder", "{res: {sts: 0, act: 1, ods: [{eid: 'E1001', orn: 'FO1001', air: '北京-上海', fln: 'CA1501', pnm: '张三',"
					+ " ost: '2', snb: '0', pst: '0', dpt: '" + TestApp.day(10) + " 08:00', ret: '0', pav: 1060, rwm: 50, pnr: 'PNR101'}]}}");
			screen.findViewById(R.id.screening_sure).performClick();
			View booked = row(waitForRows(screen, FlightNormalOrderAdapter.class, 1), 0);
			// The order was booked with ret 0, so although priType is now 1 and the fare has rwm
			// 50, the row shows pav 1060 with nothing taken off.
			assertEquals("¥1060", text(booked, R.id.flight_order_price));
			booked.findViewById(R.id.flight_pay).performClick();
			// The pay screen gets the same amount as a string, "1060.0", not 1010.
			assertEquals("1060.0", ((Products) TestApp.next(screen).getSerializableExtra("Products")).getPrice());
		} finally {
			DataCache.setPriType(was);
		}
	}

	@Test
	public void filterByPassengerAndStatusAsksForThoseOrders() {
		// Waiting for the first load first ensures that lastRequest later returns the filtered
		// query, not the initial one.
		waitForRows(screen, FlightNormalOrderAdapter.class, 4);
		((TextView) screen.findViewById(R.id.screening_passenger)).setText("李四");
		((Spinner) screen.findViewById(R.id.spinner_orderStatus)).setSelection(2);
		((Spinner) screen.findViewById(R.id.spinner_cllx)).setSelection(1);
		// Spinner positions become codes: status position 2 is sent as orderStatus 0, and reason
		// position 1 is sent as clyy 1.
		screen.findViewById(R.id.screening_sure).performClick();
		ListView normal = waitForRows(screen, FlightNormalOrderAdapter.class, 1);
		assertEquals("李四", text(row(normal, 0), R.id.cjry));
		String sent = B2GStandInServer.lastRequest("queryTicketOrder");
		assertTrue(sent, sent.contains("<orderStatus>0</orderStatus>") && sent.contains("<clyy>1</clyy>"));

		// by takeoff day, both days tapped on the calendars: only the order that departs in them
		((TextView) screen.findViewById(R.id.screening_passenger)).setText("");
		((Spinner) screen.findViewById(R.id.spinner_orderStatus)).setSelection(0);
		((Spinner) screen.findViewById(R.id.flight_screening_spinner_choose)).setSelection(2);
		// Idles the main looper so the pending selection of date type 2 is delivered before the
		// calendars are used.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// Picks a takeoff range from 12 to 16 days ahead, start date first.
		FlightBookFlow.pick(screen, R.id.orderDate_start, FlightBookFlow.date(TestApp.day(12)));
		FlightBookFlow.pick(screen, R.id.orderDate_end, FlightBookFlow.date(TestApp.day(16)));
		screen.findViewById(R.id.screening_sure).performClick();
		// A final copy is needed because the anonymous Callable can only capture final locals.
		final ListView shown = normal;
		// Polls until the first row's flight number differs from CZ3101, which shows that the list
		// has been refilled by the dated query.
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !"CZ3101".equals(text(row(shown, 0), R.id.flightNo));
			}
		});
		// Position 2 of the date type spinner is sent as dateType 2.
		assertTrue(B2GStandInServer.lastRequest("queryTicketOrder").contains("<dateType>2</dateType>"));
		normal = waitForRows(screen, FlightNormalOrderAdapter.class, 1);
		// Of the login's orders, only CA1519 departs inside the picked range.
		assertEquals("CA1519", text(row(normal, 0), R.id.flightNo));
	}

	@Test
	public void pullingUpAFilteredListKeepsTheFilter() {
		waitForRows(screen, FlightNormalOrderAdapter.class, 4);
		((TextView) screen.findViewById(R.id.screening_passenger)).setText("李四");
		screen.findViewById(R.id.screening_sure).performClick();
		ListView normal = waitForRows(screen, FlightNormalOrderAdapter.class, 1);
		// Clears the recorded query, so the wait below can only succeed on a request sent by the
		// pull.
		B2GStandInServer.forget("queryTicketOrder");
		// Walks up the parents to the PullToRefreshBase that wraps the list; the list must sit
		// inside one for the loop to end.
		ViewParent pull = normal.getParent();
		while (!(pull instanceof PullToRefreshBase)) {
			pull = pull.getParent();
		}
		((PullToRefreshBase<?>) pull).setRefreshing(true);
		// The next page's request must still carry the passenger filter.
		FlightOrderTestSupport.waitForRequest("queryTicketOrder", "<passengerName>李四</passengerName>");
	}
}
