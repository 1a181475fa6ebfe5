/*
 * Robolectric tests of refunds. They cover asking for a refund from a ticketed order's detail,
 * finding the new refund order first in the order list's refund tab, and the refund order's own
 * detail with its fees, its link back to the original order and its cancellation. chooseReason
 * walks the reason picker and hands its result back to the calling screen. untravelled reaches an
 * order through the personal centre's 未出行 tab. refundedUntravelled chains these steps into a
 * submitted refund and opens that refund from the list. Each test checks the requests
 * B2GStandInServer recorded and builds the screens from the intents that were started.
 */
package cn.fenritor.vip.flight.ui;

import static cn.fenritor.vip.flight.ui.FlightBookFlow.text;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.row;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.start;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.startNext;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForDialog;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForRows;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForText;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.ui.adapter.FlightReturnOrderAdapter;
import cn.fenritor.vip.ui.BatchReviewActivity;
import cn.fenritor.vip.ui.TravelViews;
import cn.fenritor.vip.ui.contrary.ContraryReasonActivity;
import cn.fenritor.vip.ui.hmydhk.R;

/** Jobs 14 and 15: asking for a refund from the order detail, and the refund order's detail. */
@RunWith(RobolectricTestRunner.class)
public class FlightOrderRefundTest {

	/**
	 * Logs in and clears the static refundReSet flag, which the cancel test expects to become
	 * true.
	 */
	@Before
	public void login() {
		TestApp.login();
		FlightComms.refundReSet = false;
	}

	/** Picks "航班延误或取消" from the refund and change reasons (type 3) that the reason screen lists. */
	static void chooseReason(Activity screen) {
		// Tapping the reason row starts the reason screen; the test builds that screen itself from
		// the started intent.
		screen.findViewById(R.id.reason_layout).performClick();
		Intent request = TestApp.next(screen);
		ContraryReasonActivity reasons = start(ContraryReasonActivity.class, request);
		// Waits for the two reasons loaded with reasonType 3; row 1 is 航班延误或取消.
		ListView list = waitForRows(reasons, ArrayAdapter.class, 2);
		assertTrue(B2GStandInServer.lastRequest("getReasonOfContrary").contains("<reasonType>3</reasonType>"));
		// Clicking a reason makes the picker set its result and finish. The result intent is then
		// passed back through receiveResult, standing in for the system's return to the caller.
		list.performItemClick(row(list, 1), 1, 1);
		assertTrue(reasons.isFinishing());
		Shadows.shadowOf(screen).receiveResult(request, Activity.RESULT_OK, Shadows.shadowOf(reasons).getResultIntent());
		assertEquals("航班延误或取消", ((TextView) screen.findViewById(R.id.tv_reason)).getText().toString());
	}

	/** 个人中心 → 未出行 → its first order (zhangsan's FO1002, wangwu's F1732), once its detail is read. */
	static FlightOrderDetailActivity untravelled() {
		// centreTab opens the personal centre tab whose title starts "未出行(", followed by a count.
		// The first row of the first ListView found in it is tapped.
		BatchReviewActivity batch = TravelViews.centreTab(R.id.personal_icon_wcx_layout, "未出行(");
		TravelViews.rows(TravelViews.all(batch.getWindow().getDecorView(), ListView.class).get(0)).get(0)
				.findViewById(R.id.person_centen_body).performClick();
		FlightOrderDetailActivity detail = startNext(batch, FlightOrderDetailActivity.class);
		// Returns only once the detail shows 已出票, so callers start from a loaded ticketed order.
		waitForText(detail.findViewById(R.id.tv_orderStatus), "已出票");
		return detail;
	}

	/** The 申请时间 shown ("申请时间：yyyy-MM-dd HH:mm") is the minute of a request sent after the given time. */
	public static void appliedAfter(String shown, long before) {
		try {
			// Takes the last 16 characters, the "yyyy-MM-dd HH:mm" after the label, and parses
			// them in the default time zone.
			long at = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(shown.substring(shown.length() - 16)).getTime();
			// The shown time keeps only the minute, so it can be up to 59 s before the click. For
			// example, a click at 10:05:30 is shown as 10:05, 30 s earlier; the lower bound
			// therefore allows a full minute back, and the upper bound rejects a future time.
			assertTrue(shown, at > before - 60000 && at <= System.currentTimeMillis());
		} catch (java.text.ParseException e) {
			// Text that does not parse fails as an assertion naming the text, instead of a checked
			// exception.
			throw new AssertionError(shown);
		}
	}

	@Test
	public void refundOfTheOnlyPassengerAndSegmentOpensTheRefundOrder() {
		// Opens the detail of the ticketed CA1519 order, whose one passenger and one Y-cabin
		// segment are shown on the refund screen.
		FlightOrderDetailActivity detail = FlightOrderDetailTest.openDetail("CA1519", "已出票");
		detail.findViewById(R.id.sub_refund).performClick();
		FlightRefundActivity refund = startNext(detail, FlightRefundActivity.class);
		assertEquals("张三", ((TextView) refund.findViewById(R.id.passenger_name)).getText().toString());
		LinearLayout segments = (LinearLayout) refund.findViewById(R.id.hd_layout);
		assertEquals(1, segments.getChildCount());
		assertEquals("Y舱", ((TextView) segments.getChildAt(0).findViewById(R.id.cabin)).getText().toString());
		// Sure is pressed without tapping the passenger or the segment, yet the refund goes out;
		// the rules test shows the prompts that appear when there are two passengers.
		chooseReason(refund);
		// Taken just before submitting, as the lower bound for the shown apply time.
		long before = System.currentTimeMillis();
		refund.findViewById(R.id.sure).performClick();
		// waitForNext polls because the next screen starts only after the refund request is
		// answered.
		Intent order = TestApp.waitForNext(refund);
		assertEquals(FlightRefundOrderDetailActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("FOT20300001", order.getStringExtra("orderId"));
		assertEquals(1, order.getIntExtra("fromWhere", 0));
		String sent = B2GStandInServer.lastRequest("applyTicketRefund");
		// Reason code R06 is sent along with the name picked.
		assertTrue(sent, sent.contains("<refundReason>R06</refundReason>") && sent.contains("<reasonName>航班延误或取消</reasonName>"));
		// the refund order shows the reason given
		FlightRefundOrderDetailActivity shown = start(FlightRefundOrderDetailActivity.class, order);
		waitForText(shown.findViewById(R.id.flight_refund_detail_status), "已申请");
		assertEquals("退票原因：航班延误或取消", ((TextView) shown.findViewById(R.id.flight_refund_detail_reason)).getText().toString());
		appliedAfter(text(shown, R.id.flight_refund_detail_apply_time), before);
	}

	/** 未出行's first order refunded; what its row in 机票订单's 退票订单 tab (that many rows, it first) opens. */
	private static Intent refundedUntravelled(int rows) {
		// Same path as the single-ticket test, except that the order is reached through the
		// personal centre.
		FlightOrderDetailActivity detail = untravelled();
		detail.findViewById(R.id.sub_refund).performClick();
		FlightRefundActivity refund = startNext(detail, FlightRefundActivity.class);
		chooseReason(refund);
		refund.findViewById(R.id.sure).performClick();
		String made = TestApp.waitForNext(refund).getStringExtra("orderId");
		// Opens the list on tab 1, checks that its first row is this refund, and returns what the
		// row starts. rows is 2 for the default login (an existing refund plus this one) and 1 for
		// another login.
		return FlightOrderTestSupport.openedFirstInTab(1, FlightReturnOrderAdapter.class, made, rows);
	}

	@Test
	public void refundOfAnUntravelledOrderIsListedInItsTabAndReopens() {
		// Taken before the refund is made, as the bound that appliedAfter checks.
		long before = System.currentTimeMillis();
		// 机票订单's 退票订单 tab lists it first, for its flight, and opens it
		Intent open = refundedUntravelled(2);
		FlightRefundOrderDetailActivity shown = start(FlightRefundOrderDetailActivity.class, open);
		waitForText(shown.findViewById(R.id.flight_refund_detail_status), "已申请");
		appliedAfter(text(shown, R.id.flight_refund_detail_apply_time), before);
	}

	@Test
	public void anotherLoginsRefundIsListedAloneInItsTab() {
		// The second login refunds his own first untravelled order, so his refund tab holds one
		// row.
		TestApp.login("wangwu", "123456");
		// of his own order, none of zhangsan's
		FlightRefundOrderDetailActivity shown = start(FlightRefundOrderDetailActivity.class, refundedUntravelled(1));
		waitForText(shown.findViewById(R.id.flight_refund_detail_status), "已申请");
		// Somewhere on the detail, the passenger 王五 is shown.
		assertTrue(FlightBookFlow.texts(shown.getWindow().getDecorView()).contains("王五"));
	}

	@Test
	public void refundOrderShowsItsFeesCancelsAndReturnsToTheList() {
		// Opens an existing refund order, FOT2001, directly, as the list does, with fromWhere 1.
		Intent intent = new Intent().putExtra("orderId", "FOT2001").putExtra("fromWhere", 1);
		FlightRefundOrderDetailActivity order = start(FlightRefundOrderDetailActivity.class, intent);
		View screen = order.getWindow().getDecorView();
		waitForText(screen.findViewById(R.id.flight_refund_detail_status), "待确认");
		assertEquals("退票手续费：¥40", ((TextView) screen.findViewById(R.id.flight_refund_detail_fee)).getText().toString());
		assertEquals("应退合计：¥700", ((TextView) screen.findViewById(R.id.flight_refund_detail_total)).getText().toString());
		assertEquals("应退：¥700", ((TextView) screen.findViewById(R.id.flight_endorse_price)).getText().toString());
		order.findViewById(R.id.flight_refund_detail_to_order).performClick();
		// The link to the original order starts the order detail with fromWhere 3.
		Intent original = TestApp.next(order);
		assertEquals(3, original.getIntExtra("fromWhere", 0));
		// the original order, opened from here, offers no second refund or change
		FlightOrderDetailActivity detail = start(FlightOrderDetailActivity.class, original);
		waitForText(detail.findViewById(R.id.tv_orderStatus), "已出票");
		assertEquals("订单号：FO1002", FlightBookFlow.text(detail, R.id.tv_orderId));
		// Opened with fromWhere 3, the detail hides both the refund and change buttons.
		assertEquals(View.GONE, detail.findViewById(R.id.sub_refund).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.sub_endorse).getVisibility());

		order.findViewById(R.id.flight_refund_detail_cancel).performClick();
		// The left button confirms the cancel dialog.
		waitForDialog("你确定要取消退票申请吗？").getLeft().performClick();
		waitForToast("已取消");
		// Cancelling a refund order sends businessType 2 and sets the static refundReSet.
		assertTrue(B2GStandInServer.lastRequest("cancelTicketOrder").contains("<businessType>2</businessType>"));
		assertTrue(FlightComms.refundReSet);
		// The back key, with a null event, makes the screen start the order list and finish.
		order.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, null);
		assertEquals(FlightOrderListActivity.class.getName(), TestApp.next(order).getComponent().getClassName());
		assertTrue(order.isFinishing());
	}
}
