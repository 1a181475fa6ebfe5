package cn.fenritor.vip.flight.ui;

import static cn.fenritor.vip.flight.ui.FlightBookFlow.text;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.dialog;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.listOf;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.orders;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.row;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.rows;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.start;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.startNext;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForDialog;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForRequest;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForRows;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForText;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.adapter.TravelApprovalPendingAdapter;
import cn.fenritor.vip.approve.ui.ApproveDetailPersonActivity;
import cn.fenritor.vip.checkin.ui.CheckInSelectRangeActivity;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.ui.adapter.FlightNormalOrderAdapter;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.ui.TravelApproveAvtivity;
import cn.fenritor.vip.ui.TravelViews;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.CustomDialog;

/** Jobs 10-13 and 19-21: an order's detail, approval, cancel, pay, flight status, check-in and approval flow. */
@RunWith(RobolectricTestRunner.class)
public class FlightOrderDetailTest {

	@Before
	public void login() {
		TestApp.login();
		// Cleared so that asserting true afterwards proves that this test's action set it.
		FlightComms.normalReSet = false;
	}

	/** Taps the order of the flight and status in the order list, as a user does; the detail once it shows the status. */
	static FlightOrderDetailActivity openDetail(String flightNo, String status) {
		FlightOrderListActivity list = orders();
		// The list is found by its adapter class, since the screen may hold more than one
		// ListView.
		ListView rows = listOf(list.getWindow().getDecorView(), FlightNormalOrderAdapter.class);
		for (int i = 0; i < rows(rows); i++) {
			// Both the flight number and the status must match, because the same flight is listed
			// under several statuses, for example CA1501 as 已订座 and 未审批.
			if (flightNo.equals(text(row(rows, i), R.id.flightNo)) && status.equals(text(row(rows, i), R.id.flight_order_status))) {
				row(rows, i).performClick();
				FlightOrderDetailActivity detail = startNext(list, FlightOrderDetailActivity.class);
				// The detail loads after it opens, so this waits until the status text shows.
				waitForText(detail.findViewById(R.id.tv_orderStatus), status);
				return detail;
			}
		}
		// If no row matches, the test fails and the message names the flight.
		throw new AssertionError(flightNo + " not in the order list");
	}

	private static int shown(FlightOrderDetailActivity detail, int id) {
		return detail.findViewById(id).getVisibility();
	}

	@Test
	public void detailShowsTheOrderItsPricesAndTheButtonsItsStatusAllows() {
		FlightOrderDetailActivity detail = openDetail("CA1501", "已订座");
		View screen = detail.getWindow().getDecorView();
		assertEquals("订单详情", detail.topView.getTitle());
		assertEquals("订单号：FO1001", text(screen, R.id.tv_orderId));
		assertEquals("|因公", text(screen, R.id.tv_travelStatus));
		// The detail shows the amounts from the reply; 1060 here is also the price handed to
		// payment.
		assertEquals("¥1000", text(screen, R.id.tv_1));
		assertEquals("¥50/¥0", text(screen, R.id.tv_2));
		assertEquals("￥1060", text(screen, R.id.flight_order_detail_total_price));
		assertEquals("研发中心", text(screen, R.id.tv_costName));
		assertEquals(View.GONE, shown(detail, R.id.project_layout));
		assertEquals("会议时间紧", text(screen, R.id.tv_wbReason));
		assertEquals(View.GONE, shown(detail, R.id.delivery_layout));
		assertEquals(1, ((LinearLayout) detail.findViewById(R.id.cabin_layout)).getChildCount());
		assertEquals("|CA1501", text(detail.findViewById(R.id.cabin_layout), R.id.flightno));
		assertEquals("张三", text(detail.findViewById(R.id.passenger_layout), R.id.passenger_name));
		assertEquals(View.VISIBLE, shown(detail, R.id.sub_pay));
		assertEquals(View.VISIBLE, shown(detail, R.id.sub_cancel));
		assertEquals(View.GONE, shown(detail, R.id.sub_approve));
		assertEquals(View.GONE, shown(detail, R.id.sub_refund));
		assertEquals(View.GONE, shown(detail, R.id.flight_order_price_detail));
		// The price breakdown stays hidden until openPriceComposition is called; a null view is
		// passed as the click source.
		detail.openPriceComposition(null);
		assertEquals(View.VISIBLE, shown(detail, R.id.flight_order_price_detail));
	}

	@Test
	public void sendForApprovalShowsTheRuleThenSendsAndLeaves() {
		FlightOrderDetailActivity detail = openDetail("CA1501", "未审批");
		assertEquals(View.VISIBLE, shown(detail, R.id.sub_approve));
		detail.findViewById(R.id.sub_approve).performClick();
		// getLeft is the dialog's confirm button. The first dialog names the approver before
		// anything is sent.
		waitForDialog("订单由 王经理 审批").getLeft().performClick();
		waitForDialog("送审成功,请耐心等待审核通过。").getLeft().performClick();
		String sent = B2GStandInServer.lastRequest("senApprove");
		assertTrue(sent, sent.contains("<orderNo>F1711</orderNo>") && sent.contains("<orderType>JP</orderType>")
				&& sent.contains("<approveWay>ALL</approveWay>"));
		// After sending, the detail finishes and flags the normal order list for reload.
		assertTrue(detail.isFinishing());
		assertTrue(FlightComms.normalReSet);
		// sent once, it is not sent again
		openDetail("CA1501", "已送审").findViewById(R.id.sub_approve).performClick();
		waitForDialog("订单由 王经理 审批").getLeft().performClick();
		waitForToast("订单已送审，请等待审批");
	}

	@Test
	public void approverPassesAnOrderAndRejectsItWithAComment() {
		// the approver's list (home tile 审批管理): its flight row, F1701, opens the detail in approver mode
		TravelApproveAvtivity approvals = start(TravelApproveAvtivity.class, new Intent());
		row(waitForRows(approvals, TravelApprovalPendingAdapter.class, 4), 0).performClick();
		FlightOrderDetailActivity detail = startNext(approvals, FlightOrderDetailActivity.class);
		waitForText(detail.findViewById(R.id.tv_orderStatus), "审批中");
		// In approver mode the approve buttons show and cancel is hidden.
		assertEquals(View.VISIBLE, shown(detail, R.id.approve_layouts));
		assertEquals(View.GONE, shown(detail, R.id.sub_cancel));
		detail.findViewById(R.id.tv_pass).performClick();
		waitForDialog("您的审批结果是【通过】").getLeft().performClick();
		waitForToast("审批通过");
		// Passing sends aprvStatus 1.
		assertTrue(B2GStandInServer.lastRequest("approveOrder").contains("<aprvStatus>1</aprvStatus>"));

		detail.findViewById(R.id.tv_nopass).performClick();
		CustomDialog reject = dialog();
		((EditText) reject.findViewById(R.id.eit)).setText("行程取消");
		// Rejecting takes a comment typed into the dialog, and queding sends it with aprvStatus 0.
		reject.findViewById(R.id.queding).performClick();
		waitForToast("审批不通过");
		String sent = B2GStandInServer.lastRequest("approveOrder");
		assertTrue(sent, sent.contains("<aprvStatus>0</aprvStatus>") && sent.contains("<aprvContent>行程取消</aprvContent>")
				&& sent.contains("<orderNo>F1701</orderNo>"));
	}

	@Test
	public void cancelAsksFirstThenCancelsAndAsksTheListToReload() {
		FlightOrderDetailActivity detail = openDetail("CA1501", "已订座");
		detail.findViewById(R.id.sub_cancel).performClick();
		waitForDialog("你确定要取消订单吗？").getLeft().performClick();
		waitForToast("已取消");
		String sent = B2GStandInServer.lastRequest("cancelTicketOrder");
		// A normal order is cancelled with businessType 1 and its order id.
		assertTrue(sent, sent.contains("<businessType>1</businessType>") && sent.contains("<orderID>FO1001</orderID>"));
		assertTrue(FlightComms.normalReSet);
		openDetail("CA1501", "已取消"); // the reloaded list and the order show it cancelled
		assertFalse(TravelViews.centreRows(R.id.personal_icon_dzf_layout, "待付款(2)").contains("机票")); // it leaves 待付款
	}

	@Test
	public void payHandsTheShownTotalToThePaymentList() {
		FlightOrderDetailActivity detail = openDetail("CA1501", "已订座");
		detail.findViewById(R.id.sub_pay).performClick();
		// Payment is started for a result, so the intent is read from the next activity started
		// for result.
		Intent pay = Shadows.shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(PayListActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(1, pay.getIntExtra("where", 0));
		Products products = (Products) pay.getSerializableExtra("Products");
		// The price is the shown total of 1060, written as a double.
		assertEquals("1060.0", products.getPrice());
		assertEquals("FO1001", products.getCldh());
		assertEquals("PNR101", products.getPnr());
		assertEquals("张三", products.getMap().get("cjrname"));
	}

	@Test
	public void followFlightStatusOfAFutureSegment() {
		FlightOrderDetailActivity detail = openDetail("CA1519", "已出票");
		assertEquals(View.VISIBLE, shown(detail, R.id.hangbandongtai_btn));
		detail.findViewById(R.id.hangbandongtai_btn).performClick();
		// Following the flight status first opens a dialog listing the order's segments, here
		// CA1519.
		CustomDialog segments = dialog();
		assertEquals("CA1519", text(segments.getWindow().getDecorView(), R.id.hbh));
		segments.getLeft().performClick();
		waitForToast("航班CA1519关注成功");
		String sent = B2GStandInServer.lastRequest("customB2GFlightSchedule");
		// The request carries the passenger's name and contact phone.
		assertTrue(sent, sent.contains("<xm>张三</xm>") && sent.contains("<lxrTel>13800138000</lxrTel>"));
	}

	@Test
	public void checkInHandsTheOrderToOnlineCheckIn() {
		FlightOrderDetailActivity detail = openDetail("CA1519", "已出票");
		assertEquals(View.VISIBLE, shown(detail, R.id.wangshangzhiji_btn));
		detail.findViewById(R.id.wangshangzhiji_btn).performClick();
		Intent checkIn = TestApp.next(detail);
		assertEquals(CheckInSelectRangeActivity.class.getName(), checkIn.getComponent().getClassName());
		assertEquals("2", checkIn.getStringExtra("type"));
		// Check-in receives type "2" and the order number of CA1519's order, FO1002.
		assertEquals("FO1002", checkIn.getStringExtra("orderNo"));
	}

	@Test
	public void approvalPanelShowsTheFirstOpenStepAndOpensAnApprover() {
		FlightOrderDetailActivity detail = openDetail("CZ3101", "已送审");
		final View panel = detail.findViewById(R.id.approve_lineral);
		// The panel waits until it names the first open step's approver, 赵总.
		waitForText(panel.findViewById(R.id.flight_order_detailapprove_name), "赵总");
		assertEquals("待审批", text(panel, R.id.flight_order_detailapprove_status));
		panel.findViewById(R.id.flight_order_detailapprovedetail_tv).performClick();
		// Tapping the detail link expands the list of approval steps.
		assertEquals(View.VISIBLE, panel.findViewById(R.id.flight_order_price_detail_lineral).getVisibility());
		View first = row((ListView) panel.findViewById(R.id.flight_order_detailapprove_listview), 0);
		assertEquals("王经理", text(first, R.id.approvename));
		first.performClick();
		ApproveDetailPersonActivity approver = startNext(detail, ApproveDetailPersonActivity.class);
		// The first step opens the approver's detail, showing level 1 and its passed status.
		assertEquals("第1级审批", text(approver.getWindow().getDecorView(), R.id.flight_approve_detail_level));
		assertEquals("审批状态：通过", text(approver.getWindow().getDecorView(), R.id.flight_approve_detail_status));
		assertEquals("审批类型：逐级审批（同意）", text(approver.getWindow().getDecorView(), R.id.flight_approve_detail_type));
	}
}
