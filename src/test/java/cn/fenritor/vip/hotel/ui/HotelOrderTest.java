package cn.fenritor.vip.hotel.ui;

import static cn.fenritor.vip.hotel.ui.HotelTests.click;
import static cn.fenritor.vip.hotel.ui.HotelTests.next;
import static cn.fenritor.vip.hotel.ui.HotelTests.text;
import static cn.fenritor.vip.hotel.ui.HotelTests.waitRequest;
import static cn.fenritor.vip.hotel.ui.HotelTests.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.vip.hotel.response.Ord;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.ui.TravelApproveAvtivity;
import cn.fenritor.vip.ui.TravelViews;
import cn.fenritor.vip.ui.hmydhk.R;

/** Hotel orders: the list with its filters, the detail with cancel, approval, payment. */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderTest {

	/**
	 * Each test starts from a fresh login, so the list, detail and approval requests run as the
	 * signed-in user.
	 */
	@Before
	public void setUp() {
		HotelTests.login();
	}

	/** The detail that the row (from 0) of the personal centre's order list opens. */
	private static HotelOrderDetailActivity fromList(int row, String orderNo) {
		// The detail is built from the intent the tapped row starts, then held back by loaded
		// until its order number shows.
		HotelOrderListActivity list = HotelTests.orderList(5);
		HotelTests.orderRow(list, row).performClick();
		return loaded(HotelTests.open(next(list, HotelOrderDetailActivity.class)), orderNo);
	}

	private static HotelOrderDetailActivity loaded(HotelOrderDetailActivity detail, String orderNo) {
		// waitText blocks until the order-number view reads orderNo, which marks the detail's data
		// as arrived; the callers' asserts on the same screen depend on this.
		waitText((TextView) detail.findViewById(R.id.hotel_order_detail_orderid), orderNo);
		return detail;
	}

	private static View dialog() {
		// Idling 200 ms lets a dialog posted by the click be shown before the latest one is taken;
		// without it an earlier dialog, or none, could be returned.
		TestApp.idle(200);
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	private static ListView rows(HotelOrderListActivity list, final int count) {
		final ListView view = HotelTests.first(list.findViewById(R.id.hotel_order_list_error_layout), ListView.class);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Only data rows are counted: the adapter count includes header and footer views,
				// so an adapter of 7 with one header and one footer gives 5.
				return view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount() == count;
			}
		});
		// The wait's result is not checked, so the count is repeated here and fails with the
		// actual number if the rows never arrived.
		assertEquals(count, view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount());
		return view;
	}

	@Test
	public void personalCentreListsTheOrdersFiltersThemAndOpensOne() {
		HotelOrderListActivity list = HotelTests.orderList(5);
		ListView view = rows(list, 5);
		// Position getHeaderViewsCount() is the first order row; the row view is built fresh from
		// the adapter rather than read off the screen.
		View first = view.getAdapter().getView(view.getHeaderViewsCount(), null, view);
		assertEquals("¥1380", text(first, R.id.hotel_order_list_item_price));
		assertEquals("1间/2夜", text(first, R.id.hotel_order_list_item_room_number));
		assertEquals("待确认", text(first, R.id.hotel_order_list_item_room_status));
		View second = view.getAdapter().getView(view.getHeaderViewsCount() + 1, null, view);
		assertEquals("2间/2夜", text(second, R.id.hotel_order_list_item_room_number));
		assertEquals("未审批", text(second, R.id.hotel_order_list_item_room_status));
		// A pull here asks for the next page: the request carries start 5, right after the five
		// rows already shown, and the list must still hold five rows afterwards.
		HotelTests.first(list.findViewById(R.id.hotel_order_list_error_layout), PullToRefreshListView.class).setRefreshing(true);
		waitRequest("getHoteOrderList", "<start>5</start>", "<cxflag>0</cxflag>");
		rows(list, 5);

		((Spinner) list.findViewById(R.id.hotel_order_screening_spinner_choose)).setSelection(1);
		((Spinner) list.findViewById(R.id.hotel_order_screening_spinner_order_status)).setSelection(1);
		// Spinner selections reach their listeners through posted callbacks, so the looper is
		// idled before the name is typed and the filter submitted.
		TestApp.idle(100);
		((EditText) list.findViewById(R.id.hotel_order_screening_edit_hotelname)).setText("前门");
		list.findViewById(R.id.hotel_order_screening_screening_submint).performClick();
		// A filtered search starts again from 0 and carries the typed hotel name, with the status
		// picked at index 1 sent as A.
		waitRequest("getHoteOrderList", "<hotelName>前门</hotelName>", "<orderStatus>A</orderStatus>", "<start>0</start>");
		view = rows(list, 1);
		View only = view.getAdapter().getView(view.getHeaderViewsCount(), null, view);
		assertEquals("已送审", text(only, R.id.hotel_order_list_item_room_status));
		// Tapping the only row hands its order and the list's class name to the detail, as the two
		// extras below confirm.
		only.performClick();
		Intent detail = next(list, HotelOrderDetailActivity.class);
		assertEquals("HT2030031006", ((Ord) detail.getSerializableExtra("Ord")).getOrn());
		assertEquals("HotelOrderListActivity", detail.getStringExtra("JUMP_CLASS_NAME"));
	}

	@Test
	public void detailShowsTheOrderAndItsCancelIsConfirmedFirst() {
		HotelOrderDetailActivity detail = fromList(0, "HT2030031001");
		assertEquals("订单详情", HotelTests.withText(detail.findViewById(R.id.hotel_order_detail_topview), "订单详情").getText().toString());
		assertEquals("待确认|未付", text(detail, R.id.hotel_order_detail_info_orderstatus));
		assertEquals("¥1380", text(detail, R.id.hotel_order_detail_price));
		assertEquals("共2晚", text(detail, R.id.hotel_order_detail_outdate_value_mark));
		assertEquals("18:00之前到店", text(detail, R.id.hotel_order_detail_indate_mark));
		assertEquals("张三", text(detail, R.id.hotel_order_detail_person_value));
		assertEquals("1(间)", text(detail, R.id.hotel_order_edit_rommtype_number));
		assertEquals("(预付)", text(detail, R.id.hotel_order_detail_paytype_value));
		assertEquals("¥680(间/夜)", text(detail, R.id.hotel_order_detail_paytype_price));
		assertEquals("华北市场项目", text(detail, R.id.hotel_order_travel_proj_cent_value));
		assertEquals("研发部", text(detail, R.id.hotel_order_detail_cost_cent_value));
		// The approval line fills in after its own request, so it is waited for rather than read
		// at once.
		waitText((TextView) detail.findViewById(R.id.hotel_order_travel_approval_value), "订单由 王经理→赵总 审批");
		assertEquals("支  付", text(detail, R.id.hotel_order_detail_bottom_submit));
		assertTrue(detail.findViewById(R.id.hotel_order_detail_bottom_cancel).isShown());

		// Cancel first shows a confirmation; orderCancel is sent only after its 确定 is clicked, and
		// the status then turns to 已取消.
		detail.findViewById(R.id.hotel_order_detail_bottom_cancel).performClick();
		View confirm = dialog();
		assertTrue(HotelTests.withText(confirm, "是否确定取消订单") != null);
		click(confirm, "确定");
		waitRequest("orderCancel", "<orderNo>HT2030031001</orderNo>");
		waitText((TextView) detail.findViewById(R.id.hotel_order_detail_info_orderstatus), "已取消");
		assertFalse(TravelViews.centreRows(R.id.personal_icon_dzf_layout, "待付款(2)").contains("酒店")); // it leaves 待付款
	}

	@Test
	public void payHandsTheUnpaidOrderToThePayment() {
		HotelOrderDetailActivity detail = fromList(0, "HT2030031001");
		// For an unpaid order the bottom button reads 支  付 and starts the payment list with a
		// Products extra built from the order's total, number and traveller.
		detail.findViewById(R.id.hotel_order_detail_bottom_submit).performClick();
		Products products = (Products) next(detail, PayListActivity.class).getSerializableExtra("Products");
		assertEquals("1380", products.getPrice());
		assertEquals("HT2030031001", products.getCldh());
		assertEquals("17", products.getYwtype());
		assertEquals("312013405", products.getYymk());
		assertEquals("张三", products.getMap().get("cjrname"));
	}

	@Test
	public void unapprovedOrderIsSentForApprovalAfterTheRuleIsConfirmed() {
		// Row 1 of the list is the unapproved order, whose bottom button reads 送  审 instead of 支
		// 付.
		HotelOrderDetailActivity detail = fromList(1, "HT2030031004");
		assertEquals("未审批", text(detail, R.id.hotel_order_detail_info_orderstatus));
		assertEquals("送  审", text(detail, R.id.hotel_order_detail_bottom_submit));
		waitText((TextView) detail.findViewById(R.id.hotel_order_travel_approval_value), "订单由 王经理→赵总 审批");
		detail.findViewById(R.id.hotel_order_detail_bottom_submit).performClick();
		// The confirmation repeats the approval chain shown on the detail before anything is sent.
		View confirm = dialog();
		assertTrue(HotelTests.withText(confirm, "订单由 王经理→赵总 审批") != null);
		click(confirm, "确定");
		waitRequest("senApprove", "<orderNo>HT2030031004</orderNo>", "<orderType>JD</orderType>");
		// After idling, the success toast is read, and the approver rows then show the first
		// approver with status 待审批.
		TestApp.idle(300);
		assertEquals("送审成功，请耐心等待审核结果 ", ShadowToast.getTextOfLatestToast());
		waitText((TextView) detail.findViewById(R.id.flight_order_detailapprove_name), "王经理");
		assertEquals("待审批", text(detail, R.id.flight_order_detailapprove_status));
	}

	/** H1701's detail, opened by its row of the approval list (home -> 审批) as an approver taps it. */
	private static HotelOrderDetailActivity forApproval() {
		// The approval list is started directly and its third data row (headers + 2) is taken, so
		// the wait needs more than headers + 2 adapter items.
		TravelApproveAvtivity approvals = HotelTests.start(TravelApproveAvtivity.class, HotelTests.intent(TravelApproveAvtivity.class));
		final ListView list = HotelTests.first(approvals.getWindow().getDecorView(), ListView.class);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 2;
			}
		});
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list);
		assertTrue(HotelTests.withText(row, "上海大酒店") != null);
		row.performClick();
		// Opened by an approver, the bottom buttons read 通  过 and 不通过 in place of pay and cancel.
		HotelOrderDetailActivity detail = loaded(HotelTests.open(next(approvals, HotelOrderDetailActivity.class)), "H1701");
		assertEquals("未审批", text(detail, R.id.hotel_order_detail_info_orderstatus));
		assertEquals("通  过", text(detail, R.id.hotel_order_detail_bottom_submit));
		assertEquals("不通过", text(detail, R.id.hotel_order_detail_bottom_cancel));
		return detail;
	}

	@Test
	public void approverRejectsWithAComment() {
		HotelOrderDetailActivity detail = forApproval();
		// Opening for approval fetches the order's approval records before any button is used.
		waitRequest("getOrderApprovalRecords", "<orderNo>H1701</orderNo>", "<orderType>3</orderType>");
		detail.findViewById(R.id.hotel_order_detail_bottom_cancel).performClick();
		// Rejection uses a dialog with a comment box; its text goes out as aprvContent alongside
		// aprvStatus 0.
		View reject = dialog();
		((EditText) reject.findViewById(R.id.eit)).setText("超出预算");
		reject.findViewById(R.id.queding).performClick();
		waitRequest("approveOrder", "<aprvStatus>0</aprvStatus>", "<aprvContent>超出预算</aprvContent>");
		TestApp.idle(300);
		assertEquals("审批不通过", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void approverPasses() {
		HotelOrderDetailActivity detail = forApproval();
		detail.findViewById(R.id.hotel_order_detail_bottom_submit).performClick();
		// Passing needs only a confirmation and is sent with aprvStatus 1.
		click(dialog(), "确定");
		waitRequest("approveOrder", "<aprvStatus>1</aprvStatus>", "<orderType>4</orderType>", "<orderNo>H1701</orderNo>");
		TestApp.idle(300);
		assertEquals("审批通过", ShadowToast.getTextOfLatestToast());
		// After the decision the bottom button bar is no longer shown.
		assertFalse(detail.findViewById(R.id.hotel_order_detail_bottom_submitbutton_layout).isShown());
	}
}
