package cn.fenritor.vip.flight.ui;

import static cn.fenritor.vip.flight.ui.FlightBookFlow.text;
import static cn.fenritor.vip.flight.ui.FlightOrderDetailTest.openDetail;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.rows;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.start;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForRows;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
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
import cn.fenritor.vip.flight.bean.FlightEndorseInfoResponse;
import cn.fenritor.vip.flight.bean.FlightRefundInfoResponse;
import cn.fenritor.vip.flight.ui.adapter.FlightNormalOrderAdapter;
import cn.fenritor.vip.ui.hmydhk.R;

/** The rules the order jobs rest on: status labels, filter codes, buttons per mode, totals, refund and change checks, paging. */
@RunWith(RobolectricTestRunner.class)
public class FlightOrderRulesTest {

	@Before
	public void login() {
		TestApp.login();
		FlightComms.normalReSet = false;
	}

	@Test
	public void statusLabelsAndTheFilterCodesTheServerReads() {
		assertEquals("申请中", FlightComms.getOrderStatus("A", "0", null));
		assertEquals("未审批", FlightComms.getOrderStatus("0", "x", null));
		assertEquals("已送审", FlightComms.getOrderStatus("0", "2", null));
		assertEquals("审批中", FlightComms.getOrderStatus("1", "0", null));
		assertEquals("已订座", FlightComms.getOrderStatus("2", "0", "0"));
		assertEquals("待出票", FlightComms.getOrderStatus("2", "0", "1"));
		assertEquals("已出票", FlightComms.getOrderStatus("3", "0", "1"));
		assertEquals("已取消", FlightComms.getOrderStatus("4", "0", null));
		assertEquals("", FlightComms.getOrderStatus("9", "0", null));
		assertEquals("办理中", FlightComms.getRefundStatus("2"));
		assertEquals("", FlightComms.getRefundStatus(null));
		assertEquals("3", FlightComms.getFlightOrderMap().get("已出票"));
		assertEquals("审批中", FlightComms.getFlightOrderMap().get("1"));
		assertEquals("", FlightComms.getFlightOrderMap().get("不限"));
		assertEquals("4", FlightComms.getFlightReturnOrderMap().get("已取消"));
		assertEquals("邮寄行程单", FlightComms.getDelivery(FlightComms.getDeliverys("邮寄行程单")));
		assertEquals("", FlightComms.getDeliverys("送到家"));
		assertEquals("2", OrderUtils.getCllxKeyByValue("因私"));
		assertEquals("", OrderUtils.getCllxKeyByValue("不限"));
	}

	@Test
	public void totalsAddFeesInsuranceAndTheAgreedPrice() {
		FlightOrderDetailActivity ticketed = openDetail("FO1002", 0, "已出票");
		View screen = ticketed.getWindow().getDecorView();
		assertEquals("¥30", text(screen, R.id.tv_3));
		assertEquals("￥880", text(screen, R.id.flight_order_detail_total_price));
		assertEquals("市内配送", text(screen, R.id.tv_deliveryType));
		assertEquals("999-1234567890", text(screen, R.id.ticket_no));
		FlightOrderDetailActivity agreed = openDetail("FO1003", 0, "已送审");
		screen = agreed.getWindow().getDecorView();
		assertEquals("(已优惠￥40)", text(screen, R.id.tv_yh));
		assertEquals("￥950", text(screen, R.id.flight_order_detail_total_price));
	}

	@Test
	public void checkAfterBookingHidesCancelAndGoesBackToTheList() {
		FlightOrderDetailActivity check = openDetail("FO1003", 1, "已送审");
		assertEquals("订单核对", check.topView.getTitle());
		assertEquals(View.VISIBLE, check.findViewById(R.id.flight_order_detail_alert).getVisibility());
		assertEquals(View.GONE, check.findViewById(R.id.sub_cancel).getVisibility());
		assertEquals(View.VISIBLE, check.findViewById(R.id.sub_approve).getVisibility());
		check.onKeyUp(KeyEvent.KEYCODE_BACK, null);
		assertEquals(FlightOrderListActivity.class.getName(), TestApp.next(check).getComponent().getClassName());
		assertTrue(FlightComms.normalReSet);

		FlightOrderDetailActivity original = openDetail("FO1002", 3, "已出票");
		assertEquals(View.GONE, original.findViewById(R.id.sub_refund).getVisibility());
		assertEquals(View.GONE, original.findViewById(R.id.sub_endorse).getVisibility());
	}

	@Test
	public void refusedCancelShowsTheServersReasonAndLeavesTheList() {
		FlightOrderDetailActivity detail = openDetail("FO1002", 0, "已出票");
		FlightComms.cancelOrder(detail, "", 1, "FO1002", null, false);
		waitForToast("订单已出票，请申请退票");
		assertFalse(FlightComms.normalReSet);
	}

	@Test
	public void refundChecksPassengerThenRefundableSegmentThenChoice() {
		FlightRefundInfoResponse info = new Gson().fromJson("{sts:0,ses:["
				+ "{sed:'P1',nma:'张三',ptp:'1',gef:[{vel:'S1',tp:'0',fno:'CA1519'},{vel:'S2',tp:'0',fno:'CA1520'}]},"
				+ "{sed:'P2',nma:'李四',ptp:'1',gef:[{vel:'S1',tp:'1',fno:'CA1519'}]}]}", FlightRefundInfoResponse.class);
		FlightRefundActivity refund = start(FlightRefundActivity.class,
				new Intent().putExtra("orderId", "FO1009").putExtra("response", info));
		LinearLayout passengers = (LinearLayout) refund.findViewById(R.id.passenger_layout);
		refund.findViewById(R.id.sure).performClick();
		assertEquals("请选择乘机人", ShadowToast.getTextOfLatestToast());
		passengers.getChildAt(1).performClick();
		assertEquals("不能重复申请退票", ShadowToast.getTextOfLatestToast());
		passengers.getChildAt(0).performClick();
		refund.findViewById(R.id.sure).performClick();
		assertEquals("请选择退票航段", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ((LinearLayout) refund.findViewById(R.id.hd_layout)).getChildCount());
	}

	@Test
	public void changeGreysOutSegmentsTheChosenPassengerDoesNotHold() {
		FlightEndorseInfoResponse info = new Gson().fromJson("{sts:0,"
				+ "gef:[{vel:'S1',fno:'CA1519',air:'PEKSHA'},{vel:'S2',fno:'CA1520',air:'SHAPEK'}],"
				+ "ses:[{sed:'P1',nma:'张三',ptp:'1',ikt:[{hds:'S1'}]},{sed:'P2',nma:'李四',ptp:'1',ikt:[{hds:'S9'}]}]}",
				FlightEndorseInfoResponse.class);
		FlightEndorseActivity change = start(FlightEndorseActivity.class,
				new Intent().putExtra("orderId", "FO1009").putExtra("response", info));
		LinearLayout passengers = (LinearLayout) change.findViewById(R.id.passenger_layout);
		assertEquals(View.INVISIBLE, passengers.getChildAt(1).findViewById(R.id.passenger_check).getVisibility());
		passengers.getChildAt(0).performClick();
		LinearLayout segments = (LinearLayout) change.findViewById(R.id.hd_layout);
		assertEquals(View.GONE, segments.getChildAt(0).findViewById(R.id.tv_unChoose).getVisibility());
		assertEquals(View.VISIBLE, segments.getChildAt(1).findViewById(R.id.tv_unChoose).getVisibility());
		assertFalse(segments.getChildAt(1).isClickable());
		change.findViewById(R.id.sure).performClick();
		assertEquals("没有选择改签航段", ShadowToast.getTextOfLatestToast());
		segments.getChildAt(0).performClick();
		segments = (LinearLayout) change.findViewById(R.id.hd_layout);
		assertEquals("CHECKED", segments.getChildAt(0).findViewById(R.id.check_icon).getTag());
	}

	@Test
	public void pullingUpPastTheTotalEndsPaging() {
		FlightOrderListActivity list = start(FlightOrderListActivity.class, new Intent());
		ListView orders = waitForRows(list, FlightNormalOrderAdapter.class, 3);
		int footers = orders.getFooterViewsCount();
		assertEquals(3, rows(orders));
		((PullToRefreshListView) orders.getParent()).setRefreshing(true);
		waitForToast("已经加载完了");
		assertTrue(B2GStandInServer.lastRequest("queryTicketOrder").contains("<start>3</start>"));
		assertEquals(3, rows(orders));
		assertEquals(footers + 1, orders.getFooterViewsCount());
	}
}
