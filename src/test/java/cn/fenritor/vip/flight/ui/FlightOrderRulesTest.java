package cn.fenritor.vip.flight.ui;

import static cn.fenritor.vip.flight.ui.FlightBookFlow.text;
import static cn.fenritor.vip.flight.ui.FlightOrderDetailTest.openDetail;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.rows;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.orders;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.startNext;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForDialog;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForRows;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.flight.ui.adapter.FlightNormalOrderAdapter;
import cn.fenritor.vip.ui.hmydhk.R;

/** The rules the order jobs rest on: status labels, filter codes, totals, refund and change checks, paging. */
@RunWith(RobolectricTestRunner.class)
public class FlightOrderRulesTest {

	@Before
	public void login() {
		TestApp.login();
		// Cleared here so that the refused-cancel test can prove the flag stays false.
		FlightComms.normalReSet = false;
	}

	@Test
	public void statusLabelsAndTheFilterCodesTheServerReads() {
		// getOrderStatus takes the order status, a second status and a third value; "A" gives 申请中.
		assertEquals("申请中", FlightComms.getOrderStatus("A", "0", null));
		// With status 0, the second value decides: 2 gives 已送审, and other values such as "x" give
		// 未审批.
		assertEquals("未审批", FlightComms.getOrderStatus("0", "x", null));
		assertEquals("已送审", FlightComms.getOrderStatus("0", "2", null));
		assertEquals("审批中", FlightComms.getOrderStatus("1", "0", null));
		// With status 2, the third value decides: 0 gives 已订座 and 1 gives 待出票.
		assertEquals("已订座", FlightComms.getOrderStatus("2", "0", "0"));
		assertEquals("待出票", FlightComms.getOrderStatus("2", "0", "1"));
		assertEquals("已出票", FlightComms.getOrderStatus("3", "0", "1"));
		assertEquals("已取消", FlightComms.getOrderStatus("4", "0", null));
		// An unknown status such as 9 gives "", not null.
		assertEquals("", FlightComms.getOrderStatus("9", "0", null));
		assertEquals("办理中", FlightComms.getRefundStatus("2"));
		assertEquals("", FlightComms.getRefundStatus(null));
		// The map works both ways: label 已出票 gives code 3, code 1 gives label 审批中, and 不限 gives
		// the empty code.
		assertEquals("3", FlightComms.getFlightOrderMap().get("已出票"));
		assertEquals("审批中", FlightComms.getFlightOrderMap().get("1"));
		assertEquals("", FlightComms.getFlightOrderMap().get("不限"));
		assertEquals("4", FlightComms.getFlightReturnOrderMap().get("已取消"));
		// getDeliverys and getDelivery round-trip 邮寄行程单, while an unknown label gives "".
		assertEquals("邮寄行程单", FlightComms.getDelivery(FlightComms.getDeliverys("邮寄行程单")));
		assertEquals("", FlightComms.getDeliverys("送到家"));
		// Reason label 因私 maps to code 2, and 不限 maps to "".
		assertEquals("2", OrderUtils.getCllxKeyByValue("因私"));
		assertEquals("", OrderUtils.getCllxKeyByValue("不限"));
	}

	@Test
	public void totalsAddFeesInsuranceAndTheAgreedPrice() {
		FlightOrderDetailActivity ticketed = openDetail("CA1519", "已出票");
		View screen = ticketed.getWindow().getDecorView();
		// The fee line uses the half-width ¥ and the total the full-width ￥, so each expected
		// string must use the sign its view shows.
		assertEquals("¥30", text(screen, R.id.tv_3));
		assertEquals("￥880", text(screen, R.id.flight_order_detail_total_price));
		assertEquals("市内配送", text(screen, R.id.tv_deliveryType));
		assertEquals("999-1234567890", text(screen, R.id.ticket_no));
		// The CZ3101 order has an agreed price; its detail shows a saving of ￥40 and a total of
		// ￥950.
		FlightOrderDetailActivity agreed = openDetail("CZ3101", "已送审");
		screen = agreed.getWindow().getDecorView();
		assertEquals("(已优惠￥40)", text(screen, R.id.tv_yh));
		assertEquals("￥950", text(screen, R.id.flight_order_detail_total_price));
	}

	@Test
	public void refusedCancelShowsTheServersReasonAndLeavesTheList() {
		FlightOrderDetailActivity detail = openDetail("CA1501", "已订座");
		// The queued reply has sts 1 and an erm text, which the screen shows as a toast.
		B2GStandInServer.answerNext("cancelTicketOrder", "{res: {sts: 1, erm: '订单已出票，请申请退票'}}"); // ticketed meanwhile
		detail.findViewById(R.id.sub_cancel).performClick();
		waitForDialog("你确定要取消订单吗？").getLeft().performClick();
		waitForToast("订单已出票，请申请退票");
		// A refused cancel leaves normalReSet unset.
		assertFalse(FlightComms.normalReSet);
	}

	@Test
	public void refundChecksPassengerThenRefundableSegmentThenChoice() {
		FlightOrderDetailActivity detail = openDetail("CA1519", "已出票");
		// Queued refundLeg reply: P1 张三 has two segments with tp 0, and P2 李四 has one segment with
		// tp 1.
		B2GStandInServer.answerNext("refundLeg", "{res: {sts: 0, ses: ["
				+ "{sed:'P1',nma:'张三',ptp:'1',gef:[{vel:'S1',tp:'0',fno:'CA1519'},{vel:'S2',tp:'0',fno:'CA1520'}]},"
				+ "{sed:'P2',nma:'李四',ptp:'1',gef:[{vel:'S1',tp:'1',fno:'CA1519'}]}]}}");
		detail.findViewById(R.id.sub_refund).performClick();
		FlightRefundActivity refund = startNext(detail, FlightRefundActivity.class);
		LinearLayout passengers = (LinearLayout) refund.findViewById(R.id.passenger_layout);
		// Pressing sure before any passenger is chosen gives 请选择乘机人.
		refund.findViewById(R.id.sure).performClick();
		assertEquals("请选择乘机人", ShadowToast.getTextOfLatestToast());
		// Tapping 李四, whose only segment has tp 1, is refused with 不能重复申请退票.
		passengers.getChildAt(1).performClick();
		assertEquals("不能重复申请退票", ShadowToast.getTextOfLatestToast());
		passengers.getChildAt(0).performClick();
		// With 张三 chosen but no segment, sure gives 请选择退票航段; both of his segments are listed.
		refund.findViewById(R.id.sure).performClick();
		assertEquals("请选择退票航段", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ((LinearLayout) refund.findViewById(R.id.hd_layout)).getChildCount());
	}

	@Test
	public void changeGreysOutSegmentsTheChosenPassengerDoesNotHold() {
		FlightOrderDetailActivity detail = openDetail("CA1519", "已出票");
		// mealLeg reply: the order has segments S1 and S2; 张三 holds S1, and 李四 holds only S9,
		// which is not among them.
		B2GStandInServer.answerNext("mealLeg", "{res: {sts: 0, "
				+ "gef:[{vel:'S1',fno:'CA1519',air:'PEKSHA'},{vel:'S2',fno:'CA1520',air:'SHAPEK'}],"
				+ "ses:[{sed:'P1',nma:'张三',ptp:'1',ikt:[{hds:'S1'}]},{sed:'P2',nma:'李四',ptp:'1',ikt:[{hds:'S9'}]}]}}");
		detail.findViewById(R.id.sub_endorse).performClick();
		FlightEndorseActivity change = startNext(detail, FlightEndorseActivity.class);
		LinearLayout passengers = (LinearLayout) change.findViewById(R.id.passenger_layout);
		// 李四, holding no segment of the order, has no visible check mark.
		assertEquals(View.INVISIBLE, passengers.getChildAt(1).findViewById(R.id.passenger_check).getVisibility());
		passengers.getChildAt(0).performClick();
		LinearLayout segments = (LinearLayout) change.findViewById(R.id.hd_layout);
		// With 张三 chosen, S1 stays open, while S2 shows its tv_unChoose mark and cannot be
		// clicked.
		assertEquals(View.GONE, segments.getChildAt(0).findViewById(R.id.tv_unChoose).getVisibility());
		assertEquals(View.VISIBLE, segments.getChildAt(1).findViewById(R.id.tv_unChoose).getVisibility());
		assertFalse(segments.getChildAt(1).isClickable());
		change.findViewById(R.id.sure).performClick();
		// Pressing sure with no segment chosen gives 没有选择改签航段.
		assertEquals("没有选择改签航段", ShadowToast.getTextOfLatestToast());
		segments.getChildAt(0).performClick();
		// The segment layout is looked up again before its check icon's tag, "CHECKED", is read.
		segments = (LinearLayout) change.findViewById(R.id.hd_layout);
		assertEquals("CHECKED", segments.getChildAt(0).findViewById(R.id.check_icon).getTag());
	}

	@Test
	public void pullingUpPastTheTotalEndsPaging() {
		// orders() opens the list with the 4 normal orders, which here make up the whole total.
		ListView orders = waitForRows(orders(), FlightNormalOrderAdapter.class, 4);
		// The footer count is taken before the pull, for comparison afterwards.
		int footers = orders.getFooterViewsCount();
		assertEquals(4, rows(orders));
		((PullToRefreshListView) orders.getParent()).setRefreshing(true);
		// Pulling past the total gives the toast 已经加载完了.
		waitForToast("已经加载完了");
		// The pull asks for the page starting at offset 4, right after the 4 rows already held.
		assertTrue(B2GStandInServer.lastRequest("queryTicketOrder").contains("<start>4</start>"));
		assertEquals(4, rows(orders));
		// No rows are added, but the list gains one footer view.
		assertEquals(footers + 1, orders.getFooterViewsCount());
	}
}
