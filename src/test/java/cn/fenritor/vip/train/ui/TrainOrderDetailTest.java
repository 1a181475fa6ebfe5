/*
 * Drives the train order detail screen. open logs in, starts the activity (with an order number
 * under "ddbh", or with a full intent for the approval and post-booking cases) and waits until the
 * main layout becomes visible. buttons reads the bottom bar's labels in order, and press clicks a
 * bar child by id. The dialogs and requests in the tests show these ids: 0 cancel, 1 submit for
 * approval, 2 refund, 3 change, 4 pay, 5 pass, 6 reject. Outgoing calls are read back with
 * waitRequest by method name and a key in the body. State changes are then checked on the reloaded
 * detail, the order list and the personal centre, and these checks rely on the changed order state
 * persisting within the test.
 */
package cn.fenritor.vip.train.ui;

import static cn.fenritor.vip.train.ui.TrainTests.confirm;
import static cn.fenritor.vip.train.ui.TrainTests.dialogText;
import static cn.fenritor.vip.train.ui.TrainTests.intent;
import static cn.fenritor.vip.train.ui.TrainTests.start;
import static cn.fenritor.vip.train.ui.TrainTests.text;
import static cn.fenritor.vip.train.ui.TrainTests.waitRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.flight.ui.FlightOrderRefundTest;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.ui.PersonalCenterActivity;
import cn.fenritor.vip.ui.TravelViews;
import cn.fenritor.vip.ui.hmydhk.R;

/** The order detail: what it shows, its state buttons (cancel, approval, refund, change, pay) and the failure note. */
@RunWith(RobolectricTestRunner.class)
public class TrainOrderDetailTest {

	/** The detail of an order as a list row or an approval list opens it, once it has loaded. */
	static TrainOrderDetailActivity open(Intent intent) {
		// Login comes first because the detail loads the order for the logged-in user.
		TestApp.login();
		final TrainOrderDetailActivity detail = start(TrainOrderDetailActivity.class, intent);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The main layout only turns visible once the order data has arrived, so this
				// serves as the load signal.
				return detail.findViewById(R.id.train_order_detail_main_layout).getVisibility() == View.VISIBLE;
			}
		});
		return detail;
	}

	static TrainOrderDetailActivity open(String orderNo) {
		return open(intent(TrainOrderDetailActivity.class).putExtra("ddbh", orderNo));
	}

	static List<String> buttons(TrainOrderDetailActivity detail) {
		LinearLayout bar = (LinearLayout) detail.findViewById(R.id.train_order_detail_bottom);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < bar.getChildCount(); i++) {
			// Children of the bar that are not TextViews are skipped, so the list holds only
			// button labels.
			if (bar.getChildAt(i) instanceof TextView) {
				texts.add(((TextView) bar.getChildAt(i)).getText().toString());
			}
		}
		return texts;
	}

	static void press(TrainOrderDetailActivity detail, int button) {
		// The search is confined to the bottom bar so the small numeric ids resolve to bar buttons
		// and not to some other view with the same id.
		detail.findViewById(R.id.train_order_detail_bottom).findViewById(button).performClick();
	}

	@Test
	public void detailShowsTheOrderItsPriceBreakdownAndPassengers() {
		TrainOrderDetailActivity detail = open("T300601001");
		assertEquals("G1", text(detail, R.id.text_cc));
		assertEquals("T300601001", text(detail, R.id.train_order_no));
		assertEquals("已订座", text(detail, R.id.train_order_state));
		assertEquals("因私", text(detail, R.id.train_order_vip_type));
		// The total is 578 = 553 ticket + 20 + 5, matching the three price-breakdown cells checked
		// below.
		assertEquals("¥578", text(detail, R.id.totalprice));
		View passenger = ((LinearLayout) detail.findViewById(R.id.train_order_passenger)).getChildAt(0);
		assertEquals("张三", text(passenger, R.id.train_order_passanger_name));
		assertEquals("二等座", text(passenger, R.id.ticket_seat_type));
		detail.findViewById(R.id.priceInfo).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.more_layout).getVisibility());
		View price = ((LinearLayout) detail.findViewById(R.id.price_layout)).getChildAt(0);
		assertEquals("¥553 ¥20 ¥5", text(price, R.id.tv_1) + " " + text(price, R.id.tv_2) + " " + text(price, R.id.tv_3));
		// A booked, unpaid private order offers cancel and pay; the cancel label contains two
		// spaces.
		assertEquals("[取  消, 支付]", buttons(detail).toString());

		detail.findViewById(R.id.linear_back).performClick();
		// Back sets result code 100 before finishing, which is how a caller learns the detail
		// closed.
		assertEquals(100, Shadows.shadowOf(detail).getResultCode());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void cancelAsksThenCancelsTheOrder() {
		TrainOrderDetailActivity detail = open("T300601001");
		press(detail, 0);
		assertEquals("确定要取消订单吗?", dialogText(R.id.message));
		confirm();
		// The cancel request is matched by order number and must carry it as orderNo.
		assertTrue(waitRequest("trainCancel", "T300601001").contains("<orderNo>T300601001</orderNo>"));
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "取消订单成功".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		assertFalse(TravelViews.centreRows(R.id.personal_icon_dzf_layout, "待付款(2)").contains("火车票")); // it leaves 待付款
	}

	@Test
	public void businessOrderGoesForApprovalWithItsRelatedOrders() {
		TrainOrderDetailActivity detail = open("T300601020");
		assertEquals("因公", text(detail, R.id.train_order_vip_type));
		assertEquals("研发部", text(detail, R.id.editText_cbzx));
		assertEquals("企业审批号:SP2030001", text(detail, R.id.tvqysph));
		assertEquals("[取  消, 送  审]", buttons(detail).toString());
		// The approval status arrives after the main layout, hence the wait rather than a direct
		// read.
		assertTrue(TrainTests.waitText(detail, R.id.flight_order_detailapprove_status, "待审批"));
		assertEquals("王总", text(detail, R.id.flight_order_detailapprove_name));

		press(detail, 1);
		// The right-hand button opts to submit the related orders too, and confirm then sends the
		// submission.
		assertEquals("与本次行程还存在其他关联的订单，是否一起送审", dialogText(R.id.message));
		TrainTests.dialog().findViewById(R.id.right).performClick();
		confirm();
		// The request is keyed by the related order, and both numbers go comma-joined in one
		// orderNo with order type HCP.
		String xml = waitRequest("senApprove", "T300601021");
		assertTrue(xml, xml.contains("<orderNo>T300601020,T300601021</orderNo>") && xml.contains("<orderType>HCP</orderType>"));
		// sent, it reads so in the reloaded detail and in its row of the order list
		assertTrue(TrainTests.waitText(detail, R.id.train_order_state, "已送审"));
		press(detail, 1); // sent together, they are not sent again
		TrainTests.dialog().findViewById(R.id.right).performClick();
		confirm();
		// A repeated submission answers with the already-submitted toast instead of sending again.
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "订单已送审，请等待审批".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		// Opens the order list through the personal centre, the same path a user takes.
		PersonalCenterActivity centre = start(PersonalCenterActivity.class, intent(PersonalCenterActivity.class));
		centre.findViewById(R.id.train_order_list).performClick();
		TrainOrderListActivity orders = start(TrainOrderListActivity.class, TestApp.next(centre));
		ListView normal = TrainOrderListTest.page(orders, 0);
		TrainOrderListTest.waitRows(normal, 6);
		assertEquals("已送审", text(TrainOrderListTest.row(normal, 2), R.id.train_order_status));
		// Item positions count the list's header, so data row 2 is clicked as position 3.
		normal.performItemClick(TrainOrderListTest.row(normal, 2), 3, 3);
		assertEquals("T300601020", TestApp.next(orders).getStringExtra("ddbh"));
	}

	@Test
	public void refundDialogSendsTheTickedPassengersTickets() {
		TrainOrderDetailActivity detail = open("T300601030");
		// This order offers only refund and change, and its second passenger row is checked for
		// name and ID number.
		assertEquals("[申请退票, 申请改签]", buttons(detail).toString());
		View li = ((LinearLayout) detail.findViewById(R.id.train_order_passenger)).getChildAt(1);
		assertEquals("李四 110101199108150034", text(li, R.id.train_order_passanger_name) + " " + text(li, R.id.tv_passanger_ID)); // his 李四 (E1002)
		press(detail, 2);
		ListView passengers = (ListView) TrainTests.dialog().findViewById(R.id.listView1);
		// The refund dialog offers only one of the order's passengers.
		assertEquals(1, passengers.getAdapter().getCount());
		View row = passengers.getAdapter().getView(0, null, passengers);
		assertEquals("张三", text(row, R.id.text_name_returnticket));
		// Clicking the row ticks that passenger; confirm then sends the refund for the ticked
		// tickets only.
		passengers.performItemClick(row, 0, 0);
		// Taken before confirming, so the refund's application time can be checked to be no
		// earlier than this.
		long before = System.currentTimeMillis();
		confirm();
		// The refund request is matched by the ticket key and must carry the ticked passenger's
		// name and ID number.
		String xml = waitRequest("trainReturnTicket", "E300601030A");
		assertTrue(xml, xml.contains("<passengername>张三</passengername>") && xml.contains("<passportseno>110101198001010010</passportseno>"));
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "申请退票成功!".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		// the refund is kept: the reopened order has no live ticket left to refund, and the refunds tab lists it first
		detail = open("T300601030");
		assertEquals("[申请改签]", buttons(detail).toString());
		View refunded = ((LinearLayout) detail.findViewById(R.id.train_order_passenger)).getChildAt(0);
		assertEquals("张三", text(refunded, R.id.train_order_passanger_name));
		assertEquals(View.VISIBLE, refunded.findViewById(R.id.istuipiao).getVisibility());
		PersonalCenterActivity centre = start(PersonalCenterActivity.class, intent(PersonalCenterActivity.class));
		centre.findViewById(R.id.train_order_list).performClick();
		TrainOrderListActivity orders = start(TrainOrderListActivity.class, TestApp.next(centre));
		((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(1);
		// The refunds page now has two rows where TrainOrderListTest sees one, and the new,
		// pending refund is row 0.
		ListView refunds = TrainOrderListTest.page(orders, 1);
		TrainOrderListTest.waitRows(refunds, 2);
		View listed = TrainOrderListTest.row(refunds, 0);
		assertEquals("张三", text(listed, R.id.czr));
		assertEquals("申请中", text(listed, R.id.train_order_status));
		listed.performClick();
		Intent opened = TestApp.next(orders);
		TrainReturnOrderDetailActivity refund = start(TrainReturnOrderDetailActivity.class, opened);
		// The refund detail loads its own data, so the test waits until the number from the "tpdh"
		// extra appears.
		assertTrue(TrainTests.waitText(refund, R.id.train_sub_no, opened.getStringExtra("tpdh")));
		assertEquals("¥172.5", text(refund, R.id.train_sub_amount));
		FlightOrderRefundTest.appliedAfter(text(refund, R.id.train_sub_time), before); // the time applied
		View passenger = ((LinearLayout) refund.findViewById(R.id.train_sub_passenger)).getChildAt(0);
		assertEquals("张三", text(passenger, R.id.train_order_passanger_name));
	}

	@Test
	public void changeButtonPointsToTheHotline() {
		TrainOrderDetailActivity detail = open("T300601030");
		press(detail, 3);
		// The hotline number in the message is read from the preference stored under "PHONE".
		assertEquals("线上改签功能无法使用，请拨打客服电话：" + SharedPreferencesUtils.get("PHONE") + " 进行线下改签", dialogText(R.id.message));
	}

	@Test
	public void payHandsTheOrderToPayment() {
		TrainOrderDetailActivity detail = open("T300601001");
		press(detail, 4);
		Intent pay = TestApp.next(detail);
		assertEquals(PayListActivity.class.getName(), pay.getComponent().getClassName());
		// The payment screen receives business type "2", the total formatted as a double string
		// ("578.0"), the order number under cldh and the passenger name in the map; "where" is 1.
		Products p = (Products) pay.getSerializableExtra("Products");
		assertEquals("2", p.getYwtype());
		assertEquals("578.0", p.getPrice());
		assertEquals("T300601001", p.getCldh());
		assertEquals("张三", p.getMap().get("cjrname"));
		assertEquals(1, pay.getIntExtra("where", 0));
	}

	@Test
	public void approverPassesTheOrderFromTheApprovalList() {
		// The extras mark the approval-list entry point, which makes the bar offer reject and pass
		// instead of the owner's actions.
		TrainOrderDetailActivity detail = open(intent(TrainOrderDetailActivity.class).putExtra("isBook", false).putExtra("ddbh", "T1701")
				.putExtra("JUMP_CLASS_NAME", "TravelApproveAvtivity").putExtra("currentFlag", 0));
		View wang = ((LinearLayout) detail.findViewById(R.id.train_order_passenger)).getChildAt(0);
		assertEquals("王五 110101197505050054", text(wang, R.id.train_order_passanger_name) + " " + text(wang, R.id.tv_passanger_ID)); // 研发部's 王五 (E1003)
		assertEquals("[不通过, 通  过]", buttons(detail).toString());
		B2GStandInServer.forget("approveOrder"); // none of an earlier test's
		press(detail, 5);
		assertEquals("您的审批结果是【通过】", dialogText(R.id.message));
		confirm();
		String xml = waitRequest("approveOrder", "T1701");
		// A pass is sent as aprvStatus 1 with order type 5, unlike the HCP type used when
		// submitting.
		assertTrue(xml, xml.contains("<aprvStatus>1</aprvStatus>") && xml.contains("<orderType>5</orderType>"));
	}

	@Test
	public void approverRejectsTheOrderWhichThenReadsUnapprovedAsARejectedFlightOrder() {
		TrainOrderDetailActivity detail = open(intent(TrainOrderDetailActivity.class).putExtra("ddbh", "T1701")
				.putExtra("JUMP_CLASS_NAME", "TravelApproveAvtivity").putExtra("currentFlag", 0));
		assertEquals("已送审", text(detail, R.id.train_order_state));
		B2GStandInServer.forget("approveOrder");
		// Reject (id 6) asks through a dialog whose confirm button is queding; the request carries
		// aprvStatus 0 and the reloaded state reads unapproved.
		press(detail, 6);
		TrainTests.dialog().findViewById(R.id.queding).performClick();
		assertTrue(waitRequest("approveOrder", "T1701").contains("<aprvStatus>0</aprvStatus>"));
		assertTrue(TrainTests.waitText(detail, R.id.train_order_state, "未审批"));
	}

	@Test
	public void failureReasonLeadsToTheCommonProblems() {
		TrainOrderDetailActivity detail = open("T300601040");
		// the login's company parameters, stored in the background
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The error-code text must be stored before the failure-message screen can map the
				// reason to advice.
				return SharedPreferencesUtils.get("TRAIN_ORDER_ERROR_CODE").length() > 0;
			}
		});
		// A failed order offers no buttons and shows its failure reason in the prompt area.
		assertEquals("[]", buttons(detail).toString());
		assertEquals("乘客身份信息未核验", text(detail, R.id.train_order_detail_promort_sm));
		// The prompt opens the failure-message screen, which shows advice for the stored reason.
		detail.findViewById(R.id.train_order_detail_promort_info).performClick();
		Intent help = TestApp.next(detail);
		assertEquals(TrainOrderFailMsgActivity.class.getName(), help.getComponent().getClassName());
		TrainOrderFailMsgActivity screen = start(TrainOrderFailMsgActivity.class, help);
		assertEquals("12306账号未通过核验时请到车站办理", text(screen, R.id.train_order_error_mgs_value));
	}

	@Test
	public void afterBookingTheQueuedOrderGoesToPaymentAndBackOpensTheOrders() {
		// With "isBook" true the detail opens with the queue-notice dialog and a pay-only bar.
		TrainOrderDetailActivity detail = open(intent(TrainOrderDetailActivity.class).putExtra("ddbh", "T300601001").putExtra("isBook", true));
		assertEquals("订单提交成功，已进入12306售票排队系统，您可以点击确定查询订单详情！", dialogText(R.id.message));
		assertEquals("[支付]", buttons(detail).toString());
		confirm();
		// the booked order is read again after the queue messages (some 16 s), then payment opens
		Intent pay = TrainTests.waitLong(detail);
		assertEquals(PayListActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(1, pay.getIntExtra("where", 0));
		// After booking, back opens the order list instead of finishing with a result code as at
		// the top of this class.
		detail.findViewById(R.id.linear_back).performClick();
		assertEquals(TrainOrderListActivity.class.getName(), TestApp.next(detail).getComponent().getClassName());
	}

	@Test
	public void pastDepartureOffersNoActions() {
		// An order whose departure has passed still loads but offers no bar buttons.
		TrainOrderDetailActivity detail = open("T200101010");
		assertEquals("G1", text(detail, R.id.text_cc));
		assertEquals("[]", buttons(detail).toString());
	}

	@Test
	public void bookingNoticeShowsTheStoredRuleSectionsOrTheGivenText() {
		TrainOrderDetailActivity detail = open("T300601001");
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The endorse rule text is stored in the background, and the rules screen
				// assembles its sections from stored texts.
				return SharedPreferencesUtils.get("TRAIN_TICKET_ENDORSE").length() > 0;
			}
		});
		detail.findViewById(R.id.train_order_qptpxz).performClick();
		TrainRulesRemindActivity rules = start(TrainRulesRemindActivity.class, TestApp.next(detail));
		String shown = text(rules, R.id.train_rules_remind_show);
		// Without extras the screen joins the stored sections under their headings, with a blank
		// line between each heading and its text.
		assertTrue(shown, shown.startsWith("火车票预订须知\n火车票订票说明"));
		assertTrue(shown, shown.contains("儿童票预订规则\n\n儿童票说明") && shown.contains("改签规则\n\n火车票改签说明"));

		// With "showContent" the screen renders the given HTML as text with the tags dropped; trim
		// removes the line breaks the paragraph tag leaves.
		rules = start(TrainRulesRemindActivity.class, intent(TrainRulesRemindActivity.class)
				.putExtra("showContent", "<p>注册即表示同意<b>服务条款</b></p>").putExtra("TITLE_VALUE", "服务条款"));
		assertEquals("注册即表示同意服务条款", text(rules, R.id.train_rules_remind_show).trim());
		assertEquals("服务条款", text(rules, R.id.top_view_title));
	}
}
