/*
 * Tests the train order list, its three pager pages (orders, refunds, changes) and the refund and
 * change detail screens. page builds a page through the pager's adapter and unwraps the
 * pull-to-refresh list inside it. rows then unwraps the header adapter so row positions count data
 * rows only, and waitRows blocks until a page holds an exact count. Tests log in, open each next
 * screen from the intent the previous one recorded, and check extras, row texts and requests. The
 * change tests alter the change order and re-read its state through both the detail and the list.
 */
package cn.fenritor.vip.train.ui;

import static cn.fenritor.vip.train.ui.TrainTests.confirm;
import static cn.fenritor.vip.train.ui.TrainTests.dialogText;
import static cn.fenritor.vip.train.ui.TrainTests.intent;
import static cn.fenritor.vip.train.ui.TrainTests.start;
import static cn.fenritor.vip.train.ui.TrainTests.text;
import static cn.fenritor.vip.train.ui.TrainTests.waitRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.pay.ui.PayScreens;
import cn.fenritor.vip.train.adapter.ViewPagerAdapter;
import cn.fenritor.vip.ui.PersonalCenterActivity;
import cn.fenritor.vip.ui.TravelViews;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.ContentLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Order lists (orders, refunds, changes) and the refund and change details. */
@RunWith(RobolectricTestRunner.class)
public class TrainOrderListTest {

	static ListView page(TrainOrderListActivity orders, int position) {
		ViewPager pager = (ViewPager) orders.findViewById(R.id.viewPager);
		// Asking the adapter for the item directly yields the page's content layout without
		// depending on the pager having laid it out.
		ContentLayout page = (ContentLayout) ((ViewPagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
		// The page's first child is the pull-to-refresh widget; the ListView inside it holds the
		// rows.
		return ((PullToRefreshListView) page.getChildAt(0)).getRefreshableView();
	}

	private static ListAdapter rows(ListView list) {
		// The cast assumes the list carries a header or footer, so its adapter is the wrapping
		// HeaderViewListAdapter.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static void waitRows(final ListView list, final int count) {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Counts data rows only, so a header never inflates the count being waited for.
				return rows(list).getCount() == count;
			}
		});
	}

	static View row(ListView list, int position) {
		// Positions index the unwrapped adapter, so 0 is the first data row; performItemClick
		// positions include the header and are one higher.
		return rows(list).getView(position, null, list);
	}

	@Test
	public void personalCentreListsOrdersRefundsAndChanges() {
		TestApp.login();
		PersonalCenterActivity centre = start(PersonalCenterActivity.class, intent(PersonalCenterActivity.class));
		centre.findViewById(R.id.train_order_list).performClick();
		TrainOrderListActivity orders = start(TrainOrderListActivity.class, TestApp.next(centre));
		ListView normal = page(orders, 0);
		// The default login has six orders on the first page.
		waitRows(normal, 6);
		assertEquals("等待订座", text(row(normal, 3), R.id.train_order_status));
		View paid = row(normal, 0);
		assertEquals("北京-上海", text(paid, R.id.route));
		assertEquals("¥578", text(paid, R.id.train_order_price));
		assertEquals("已订座", text(paid, R.id.train_order_status));
		// The pay button inside a row starts payment for that row's order directly, without
		// opening the detail.
		paid.findViewById(R.id.train_pay).performClick();
		Intent pay = TestApp.next(orders);
		assertEquals(PayListActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("T300601001", ((Products) pay.getSerializableExtra("Products")).getCldh());
		// Data row 1 is clicked as item position 2 because of the header.
		normal.performItemClick(row(normal, 1), 2, 2);
		assertEquals("T300601030", TestApp.next(orders).getStringExtra("ddbh"));

		((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(1);
		// One completed refund is listed, and clicking it passes its number under "tpdh".
		ListView refunds = page(orders, 1);
		waitRows(refunds, 1);
		assertEquals("已完成", text(row(refunds, 0), R.id.train_order_status));
		row(refunds, 0).performClick();
		Intent refund = TestApp.next(orders);
		assertEquals(TrainReturnOrderDetailActivity.class.getName(), refund.getComponent().getClassName());
		assertEquals("R300601030", refund.getStringExtra("tpdh"));

		((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(2);
		ListView changes = page(orders, 2);
		waitRows(changes, 1);
		// A change row shows the new train followed by the original one in parentheses.
		assertEquals("D5(原K101)", text(row(changes, 0), R.id.trainnum));
		row(changes, 0).performClick();
		Intent change = TestApp.next(orders);
		assertEquals(TrainEndorseOrderDetailActivity.class.getName(), change.getComponent().getClassName());
		assertEquals("G300601030", change.getStringExtra("gqdh"));
	}

	@Test
	public void anotherLoginListsNoneThenTheOrderItBooks() {
		TestApp.login("wangwu", "123456");
		// A login with no orders: each page should show the no-data title in its empty view.
		final TrainOrderListActivity empty = start(TrainOrderListActivity.class, intent(TrainOrderListActivity.class));
		for (int i = 0; i < 3; i++) { // orders, refunds, changes: none of its own yet
			((ViewPager) empty.findViewById(R.id.viewPager)).setCurrentItem(i);
			// Two levels above the ListView is the view that holds the page's empty-result title.
			final View tab = (View) page(empty, i).getParent().getParent();
			assertTrue(TestApp.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return "对不起，未查询到数据!".equals(text(tab, R.id.network_error_title));
				}
			}));
		}
		// Books a ticket through the booking tests' helpers: find G1, take seat row 2's default
		// button and submit the order form.
		TrainParticularActivity seats = TrainBookingTest.found("G1", false);
		TrainBookingTest.seatRow(seats, 2).findViewById(R.id.train_book_default).performClick();
		TrainOrderEditActivity form = start(TrainOrderEditActivity.class, TestApp.next(seats));
		TestApp.idle(300);
		form.findViewById(R.id.tv_submitbtn).performClick();
		// The order number of the new booking arrives in the "ddbh" extra of the screen opened
		// after submission.
		assertEquals("T30060190001", TrainTests.waitLong(form).getStringExtra("ddbh"));
		TrainOrderListActivity orders = start(TrainOrderListActivity.class, intent(TrainOrderListActivity.class));
		waitRows(page(orders, 0), 1);
		assertEquals("王五", text(row(page(orders, 0), 0), R.id.cjry));
		// and his 待付款 (个人中心) it, unpaid
		String unpaid = TravelViews.centreRows(R.id.personal_icon_dzf_layout, "待付款(1)");
		assertTrue(unpaid, unpaid.contains("王五") && unpaid.contains("G1"));
	}

	@Test
	public void severalBookedOrdersAreListedByTheBookingsNumber() {
		TestApp.login();
		// Opened after booking, the list shows the orders of that booking; here there are two.
		TrainOrderListActivity orders = start(TrainOrderListActivity.class,
				intent(TrainOrderListActivity.class).putExtra("isBook", true).putExtra("ddbh", "T300601002"));
		ListView normal = page(orders, 0);
		waitRows(normal, 2);
		assertEquals("李小四", text(row(normal, 1), R.id.cjry));
	}

	@Test
	public void refundDetailShowsTheRefund() {
		TestApp.login();
		TrainReturnOrderDetailActivity refund = start(TrainReturnOrderDetailActivity.class,
				intent(TrainReturnOrderDetailActivity.class).putExtra("tpdh", "R300601030"));
		// The refund detail loads asynchronously, so the test waits for its number before reading
		// the other fields.
		assertTrue(TrainTests.waitText(refund, R.id.train_sub_no, "R300601030"));
		assertEquals("已完成", text(refund, R.id.train_sub_state));
		assertEquals("¥172.5", text(refund, R.id.train_sub_amount));
		assertEquals("¥5", text(refund, R.id.train_sub_fee));
		View passenger = ((LinearLayout) refund.findViewById(R.id.train_sub_passenger)).getChildAt(0);
		assertEquals("李四", text(passenger, R.id.train_order_passanger_name));
		refund.findViewById(R.id.train_sub_see_order).performClick();
		// The see-order button opens the original order's detail under "ddbh".
		assertEquals("T300601030", TestApp.next(refund).getStringExtra("ddbh"));
	}

	/**
	 * Shared start for both change tests; it asserts the waiting state so each test begins from an
	 * unconfirmed change.
	 */
	private static TrainEndorseOrderDetailActivity openChange() {
		TestApp.login();
		TrainEndorseOrderDetailActivity change = start(TrainEndorseOrderDetailActivity.class,
				intent(TrainEndorseOrderDetailActivity.class).putExtra("gqdh", "G300601030"));
		assertTrue(TrainTests.waitText(change, R.id.train_sub_no, "G300601030"));
		assertEquals("等待确认", text(change, R.id.train_sub_state));
		return change;
	}

	@Test
	public void changeDetailConfirmsTheChangeWhichThenWaitsForPayment() {
		TrainEndorseOrderDetailActivity change = openChange();
		assertEquals("¥232", text(change, R.id.train_sub_amount));
		change.findViewById(R.id.train_sub_see_order).performClick();
		Intent original = TestApp.next(change);
		assertEquals("T300601030", original.getStringExtra("ddbh"));
		// The "action" extra names the change detail as the screen that opened the original order.
		assertEquals("TrainEndorseOrderDetailActivity", original.getStringExtra("action"));

		// In the change bar, id 1 confirms, id 2 pays and id 0 cancels.
		change.findViewById(R.id.train_sub_order_bottom).findViewById(1).performClick();
		assertEquals("确认改签?", dialogText(R.id.message));
		confirm();
		assertTrue(waitRequest("trainChangeConfirm", "G300601030").contains("<gqdh>G300601030</gqdh>"));
		// confirmed, it waits for payment in its detail and its row, and 支付 lists a train change's pay subjects
		assertTrue(TrainTests.waitText(change, R.id.train_sub_state, "已确认待支付"));
		TrainOrderListActivity orders = start(TrainOrderListActivity.class, intent(TrainOrderListActivity.class));
		((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(2);
		waitRows(page(orders, 2), 1);
		assertEquals("已确认待支付", text(row(page(orders, 2), 0), R.id.train_order_status));
		change.findViewById(R.id.train_sub_order_bottom).findViewById(2).performClick();
		// The pay screen for a train change lists these tabs; the joined text ends with a space.
		assertEquals("第三方 储蓄卡 ", PayScreens.tabs(PayScreens.open(TestApp.next(change))));
	}

	@Test
	public void changeDetailCancelsTheChange() {
		TrainEndorseOrderDetailActivity change = openChange();
		change.findViewById(R.id.train_sub_order_bottom).findViewById(0).performClick();
		assertEquals("确定要取消改签吗?", dialogText(R.id.message));
		confirm();
		assertTrue(waitRequest("trainCancelChange", "G300601030").contains("<gqdh>G300601030</gqdh>"));
		// cancelled in its detail, which offers neither 取消改签 nor 确认改签, and in its row
		assertTrue(TrainTests.waitText(change, R.id.train_sub_state, "已取消"));
		// After cancelling, the bar has no children, so neither cancel nor confirm can be pressed
		// again.
		assertEquals(0, ((LinearLayout) change.findViewById(R.id.train_sub_order_bottom)).getChildCount());
		TrainOrderListActivity orders = start(TrainOrderListActivity.class, intent(TrainOrderListActivity.class));
		((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(2);
		waitRows(page(orders, 2), 1);
		assertEquals("已取消", text(row(page(orders, 2), 0), R.id.train_order_status));
	}
}
