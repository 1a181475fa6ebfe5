/*
 * Drives the approval list (未审批, 已审批 and 已拒绝 tabs) and the flight, train, hotel, application and
 * change-order detail screens with Robolectric. Each test asserts on shown text, on the intents
 * that taps start, and on the XML that approve, reject and list actions send. openRow, button,
 * decided, records and waitDecision are shared steps: tap a row and open its screen, find a
 * visible label, reopen the list on a later tab, read the records dialog, and wait for the
 * approval panel. Decisions made earlier in a test change the counts and rows its later steps read
 * back.
 */
package cn.fenritor.vip.ui;

import static cn.fenritor.vip.ui.TravelViews.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.approve.ui.ApproveDetailPersonActivity;
import cn.fenritor.vip.flight.ui.FlightOrderDetailActivity;
import cn.fenritor.vip.hotel.ui.HotelOrderDetailActivity;
import cn.fenritor.vip.train.ui.TrainOrderDetailActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.ShnpiliuchenActivity;

/** 我的审批: the list with its tabs, the travel application details, approve / reject, approval records. */
@RunWith(RobolectricTestRunner.class)
public class TravelApprovalTest {

	@Before
	public void setUp() {
		// Each test starts from a logged-in session, because every list and detail below requests
		// data for that login.
		TestApp.login();
	}

	@Test
	public void approvalListShowsKnownKindsAndOpensTheirDetails() {
		// The list needs no extras. An empty Intent opens it on the pending tab.
		TravelApproveAvtivity a = open(TravelApproveAvtivity.class, new Intent());
		// The tab title carries its row count, so this waits until the first page has loaded all
		// four pending rows.
		waitShown(a, "未审批(4)");
		// The first ListView in the window is the pending tab's list. Later tabs' pages come after
		// it.
		List<View> rows = rows(all(a.getWindow().getDecorView(), ListView.class).get(0));
		assertEquals(4, rows.size());
		assertTrue(shown(rows.get(2)).contains("上海大酒店"));
		// The four pending rows are a flight, a train, a hotel order and an application, in that
		// order. Each kind opens its own screen and passes its number under its own extra key, so
		// the three arrays line up by index. Row 2, for example, must start
		// HotelOrderDetailActivity with Ord set to H1701.
		Class<?>[] screens = { FlightOrderDetailActivity.class, TrainOrderDetailActivity.class,
				HotelOrderDetailActivity.class, TravelApprovalApplyOrderDetailActivityChangs.class };
		String[] keys = { "orderId", "ddbh", "Ord", "orderID" };
		String[] orders = { "F1701", "T1701", "H1701", "SQ1701" };
		for (int i = 0; i < 4; i++) {
			rows.get(i).performClick();
			Intent next = TestApp.next(a);
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(orders[i], next.getStringExtra(keys[i]));
			// A currentFlag of 0 marks an item opened from the pending tab.
			assertEquals(0, next.getIntExtra("currentFlag", -1));
		}
		// Clearing the recorded list request first means the check below reads only the load-more
		// request.
		forget("approvalList");
		// Four rows are already loaded, so the next page is asked for from start 4.
		all(a.getWindow().getDecorView(), PullToRefreshListView.class).get(0).setRefreshing(true); // pulled up at the end
		assertTrue(sent("approvalList").contains("<start>4</start>"));
		TestApp.idle(300);
		// The next page is empty, so the screen toasts that all data has loaded and the title
		// keeps its count of 4.
		assertEquals("数据已加载完了", ShadowToast.getTextOfLatestToast());
		waitShown(a, "未审批(4)");
		((TextView) a.findViewById(R.id.search_edit)).setText(" 王五 ");
		a.findViewById(R.id.search).performClick();
		waitShown(a, "未审批(1)");
		assertTrue(B2GStandInServer.lastRequest("approvalList").contains("<cxygxm>王五</cxygxm>"));
	}

	/** Taps the row and opens the screen it starts, as Android would. */
	private static <T extends Activity> T openRow(TravelApproveAvtivity list, int row, Class<T> screen) {
		// Rows are indexed on the pending tab's list, matching the order asserted in the first
		// test.
		rows(all(list.getWindow().getDecorView(), ListView.class).get(0)).get(row).performClick();
		return open(screen, TestApp.next(list));
	}

	/**
	 * Finds a button by its label rather than its id. That matters for labels such as "通  过",
	 * where the two spaces are part of the text. Only shown views count, and on no match the
	 * failure prints everything shown.
	 */
	private static TextView button(Activity a, String text) {
		for (TextView t : all(a.getWindow().getDecorView(), TextView.class)) {
			if (t.isShown() && text.equals(t.getText().toString())) {
				return t;
			}
		}
		throw new AssertionError("no " + text + " in:\n" + shown(a));
	}

	/** The list opened anew on the tab (1 已审批, 2 已拒绝) with the title, and the application its row opens. */
	private static Activity decided(int tab, String title) {
		// A fresh list is opened so that it reloads and reflects decisions made earlier in the
		// test.
		TravelApproveAvtivity list = open(TravelApproveAvtivity.class, new Intent());
		waitShown(list, "未审批(");
		// The TextViews under pagerTabs index the tabs in order, with 0 for pending.
		all(list.findViewById(R.id.pagerTabs), TextView.class).get(tab).performClick();
		// Gives the pager time to animate before the scroll frames are driven by hand.
		TestApp.idle(600);
		list.findViewById(R.id.viewPager).computeScroll(); // the frame that ends the tab's slide
		list.findViewById(R.id.viewPager).computeScroll();
		waitShown(list, title);
		// Each tab's page has its own ListView. The loop taps the first row of whichever list
		// begins with SQ1701.
		for (ListView l : all(list.getWindow().getDecorView(), ListView.class)) {
			if (rows(l).size() > 0 && shown(rows(l).get(0)).contains("SQ1701")) {
				rows(l).get(0).performClick();
			}
		}
		return open(TravelApprovalApplyOrderDetailActivityChangs.class, TestApp.next(list));
	}

	/** The rows of the 审批记录 dialog, once the screen has its records. */
	private static String records(Activity application) {
		// Waits for the screen's own records request before tapping. Otherwise the tap can come
		// before the records load and show the "no information" toast instead of the dialog.
		sent("getOrderApprovalRecords");
		TestApp.idle(300);
		application.findViewById(R.id.shenpijilu).performClick();
		// Only the first record row is read. It holds the decision that stands.
		return shown(rows((ListView) dialog(AlertDialog.class).findViewById(R.id.item_shenpi)).get(0));
	}

	/** Waits until the order detail's 审批流程 panel reads 张三's step as the decision. */
	private static void waitDecision(Activity detail, final String decision) {
		// The name and status fields belong to the first step of the order detail's approval
		// panel.
		final TextView status = (TextView) detail.findViewById(R.id.flight_order_detailapprove_status);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return decision.equals(status.getText().toString());
			}
		});
		// The boolean returned by waitFor is not checked, so this assert is what turns a timeout
		// into a failure.
		assertEquals(decision, status.getText().toString());
		assertEquals("张三", ((TextView) detail.findViewById(R.id.flight_order_detailapprove_name)).getText().toString());
	}

	@Test
	public void pendingOrdersOfTheListAreApprovedOrRejected() {
		TravelApproveAvtivity list = open(TravelApproveAvtivity.class, new Intent());
		waitShown(list, "未审批(4)");
		FlightOrderDetailActivity flight = openRow(list, 0, FlightOrderDetailActivity.class);
		waitShown(flight, "CA1501");
		// The flight starts out pending, so a later "通过" proves the pass was recorded.
		waitDecision(flight, "待审批");
		forget("approveOrder");
		flight.findViewById(R.id.tv_pass).performClick();
		// The confirm dialog's left button accepts the pass.
		dialog(CustomDialog.class).findViewById(R.id.left).performClick();
		String xml = sent("approveOrder");
		// aprvStatus 1 means passed; the reject further down sends 0.
		assertTrue(xml, xml.contains("<orderNo>F1701</orderNo>") && xml.contains("<aprvStatus>1</aprvStatus>"));
		waitDecision(flight, "通过"); // the reloaded 审批流程 panel

		TrainOrderDetailActivity train = openRow(list, 1, TrainOrderDetailActivity.class);
		// The train detail is ready once its reject button is shown. Its pass button is then found
		// by label.
		waitShown(train, "不通过");
		forget("approveOrder");
		button(train, "通  过").performClick();
		dialog(CustomDialog.class).findViewById(R.id.left).performClick();
		assertTrue(sent("approveOrder").contains("<orderNo>T1701</orderNo>"));

		HotelOrderDetailActivity hotel = openRow(list, 2, HotelOrderDetailActivity.class);
		// The hotel detail is ready once its pass button is shown.
		waitShown(hotel, "通  过");
		forget("approveOrder");
		button(hotel, "不通过").performClick();
		CustomDialog reject = dialog(CustomDialog.class);
		((TextView) reject.findViewById(R.id.eit)).setText("超出标准");
		reject.findViewById(R.id.queding).performClick();
		xml = sent("approveOrder");
		assertTrue(xml, xml.contains("<orderNo>H1701</orderNo>") && xml.contains("<aprvStatus>0</aprvStatus>"));
		// Leaves time for the response so that its toast is the latest one.
		TestApp.idle(300);
		assertEquals("审批不通过", ShadowToast.getTextOfLatestToast());
		waitDecision(hotel, "不通过");
		// Opens the approval flow list, and the tap below opens its first step.
		hotel.findViewById(R.id.flight_order_detailapprovedetail_tv).performClick(); // 审批流程's 查看详情, then its step
		rows((ListView) hotel.findViewById(R.id.flight_order_detailapprove_listview)).get(0).performClick();
		// The step screen shows the typed rejection reason in brackets.
		waitShown(open(ApproveDetailPersonActivity.class, TestApp.next(hotel)), "审批类型：（超出标准）");
		// opened again, the list has the decided orders under their new state: only the application is pending
		TravelApproveAvtivity again = open(TravelApproveAvtivity.class, new Intent());
		// Flight, train and hotel have been decided, so only the application is left pending: 4 −
		// 3 = 1.
		waitShown(again, "未审批(1)");
		assertTrue(shown(rows(all(again.getWindow().getDecorView(), ListView.class).get(0)).get(0)).contains("SQ1701"));
		all(again.findViewById(R.id.pagerTabs), TextView.class).get(1).performClick();
		TestApp.idle(600);
		again.findViewById(R.id.viewPager).computeScroll(); // the frame that ends the tab's slide
		again.findViewById(R.id.viewPager).computeScroll();
		// The one order approved before the test plus the flight and train passed here give 3. The
		// rejected hotel is not counted on this tab.
		waitShown(again, "已审批(3)");
	}

	@Test
	public void approvedTabListsApprovedOrders() {
		TravelApproveAvtivity a = open(TravelApproveAvtivity.class, new Intent());
		waitShown(a, "未审批(4)");
		all(a.findViewById(R.id.pagerTabs), TextView.class).get(1).performClick();
		TestApp.idle(600);
		a.findViewById(R.id.viewPager).computeScroll(); // the frame that ends the tab's slide
		a.findViewById(R.id.viewPager).computeScroll();
		// Only one order is already approved before any test acts.
		waitShown(a, "已审批(1)");
		// Switching to tab 1 reloads the list with approvalStatu 1 in its request.
		assertTrue(B2GStandInServer.lastRequest("approvalList").contains("<approvalStatu>1</approvalStatu>"));
	}

	@Test
	public void applicationDetailShowsTheTripAndApproves() {
		// A currentFlag of 0, the pending tab, shows the approve and reject bar (rl_bmt). A
		// decided flag hides it, as the records test checks.
		Activity a = open(TravelApprovalApplyOrderDetailActivityChangs.class,
				new Intent().putExtra("orderID", "SQ1701").putExtra("currentFlag", 0));
		waitShown(a, "SQ1701");
		assertTrue(shown(a).contains("上海客户拜访"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bmt).getVisibility());
		ExpandableListView traffic = (ExpandableListView) a.findViewById(R.id.edlist);
		// Group 1 is rendered straight from the adapter, so its return leg can be read without
		// expanding the list.
		assertTrue(shown(traffic.getExpandableListAdapter().getGroupView(1, false, null, traffic)).contains("上海-北京"));
		// A click at position 0 opens the first leg's screen, which reads the leg 北京——上海.
		traffic.performItemClick(null, 0, 0);
		Intent leg = TestApp.next(a);
		assertEquals(ShnpiliuchenActivity.class.getName(), leg.getComponent().getClassName());
		Activity legScreen = open(ShnpiliuchenActivity.class, leg);
		assertTrue(shown(legScreen).contains("机票信息"));
		assertTrue(shown(legScreen).contains("北京——上海"));

		forget("approveOrder");
		a.findViewById(R.id.btn_no_pass).performClick(); // rejected first, then approved on the same screen
		CustomDialog no = dialog(CustomDialog.class);
		((TextView) no.findViewById(R.id.eit)).setText("行程不必要");
		no.findViewById(R.id.queding).performClick();
		// Waits for the reject to go out before clearing, so the next check reads the pass request
		// and not the reject.
		sent("approveOrder");
		forget("approveOrder");
		a.findViewById(R.id.btn_pass).performClick();
		dialog(CustomDialog.class).findViewById(R.id.left).performClick();
		assertTrue(sent("approveOrder").contains("<aprvStatus>1</aprvStatus>"));
		TestApp.idle(300);
		assertEquals("审批通过", ShadowToast.getTextOfLatestToast());
		// under 已审批 its 审批记录 has the decision that stands: the approver logged in, the result, the time in minutes
		forget("getOrderApprovalRecords");
		// The one order approved beforehand plus this application make 已审批(2).
		String record = records(decided(1, "已审批(2)"));
		// (?s) lets .* span lines. The time must have minutes but no seconds, followed by the
		// result on its own lines. The earlier rejection's opinion must not appear, because only
		// the decision that stands is listed.
		assertTrue(record, record.contains("审批人：张三") && !record.contains("行程不必要")
				&& record.matches("(?s).*\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}\n审批结果：\n通过\n.*"));
	}

	@Test
	public void rejectSendsTheComment() {
		Activity a = open(TravelApprovalApplyOrderDetailActivityChangs.class,
				new Intent().putExtra("orderID", "SQ1701").putExtra("currentFlag", 0));
		waitShown(a, "SQ1701");
		forget("approveOrder");
		a.findViewById(R.id.btn_no_pass).performClick();
		CustomDialog d = dialog(CustomDialog.class);
		((TextView) d.findViewById(R.id.eit)).setText("行程不必要");
		d.findViewById(R.id.queding).performClick();
		String xml = sent("approveOrder");
		// aprvStatus 0 marks a rejection.
		assertTrue(xml.contains("<aprvStatus>0</aprvStatus>"));
		// The typed opinion is sent as aprvContent.
		assertTrue(xml.contains("<aprvContent>行程不必要</aprvContent>"));
		// under 已拒绝 the application reads the opinion typed, and its 审批记录 the decision
		forget("getOrderApprovalRecords");
		// Tab 2 is 已拒绝. This application is its only row.
		Activity rejected = decided(2, "已拒绝(1)");
		waitShown(rejected, "审批意见：行程不必要");
		String record = records(rejected);
		assertTrue(record, record.contains("审批人：张三") && record.contains("\n不通过\n") && record.contains("行程不必要"));
	}

	@Test
	public void approvalRecordsOfADecidedApplication() {
		Activity a = open(TravelApprovalApplyOrderDetailActivityChangs.class,
				new Intent().putExtra("orderID", "SQ1703").putExtra("currentFlag", 2));
		waitShown(a, "审批意见：同意出差");
		// The approval bar is hidden for a decided application.
		assertEquals(View.GONE, a.findViewById(R.id.rl_bmt).getVisibility());
		a.findViewById(R.id.shenpijilu).performClick();
		AlertDialog d = dialog(AlertDialog.class);
		ListView records = (ListView) d.findViewById(R.id.item_shenpi);
		assertTrue(shown(rows(records).get(0)).contains("审批人：张三"));

		Activity pending = open(TravelApprovalApplyOrderDetailActivityChangs.class,
				new Intent().putExtra("orderID", "SQ1701").putExtra("currentFlag", 0));
		waitShown(pending, "SQ1701");
		pending.findViewById(R.id.shenpijilu).performClick();
		// A pending application has no records yet, so the tap shows a toast and no dialog.
		assertEquals("暂无相关信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void olderApplicationDetailWithLogAndChangeRecord() {
		Activity a = open(TravelApprovalApplyOrderDetailActivity.class,
				new Intent().putExtra("ORDER_NO", "SQ1701").putExtra("currentFlag", 0));
		waitShown(a, "订单号:SQ1701");
		String s = shown(a);
		assertTrue(s.contains("张三(研发部)"));
		assertTrue(s.contains("同行人\n李四\n目的地\n上海\n"));
		assertTrue(s.contains("¥900"));
		assertTrue(s.contains("已变更1次"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.travel_approval_apply_order_detail_bottom_layout).getVisibility());
		a.findViewById(R.id.travle_approval_apply_orer_detail_approval_records).performClick();
		// The records dialog numbers its steps. The second step is waited for.
		waitShown(waitDialog(CustomDialog.class).getWindow().getDecorView(), "2、李总于");
		a.findViewById(R.id.travel_approval_apply_order_detail_changerecord).performClick();
		Intent change = TestApp.next(a);
		// The change record screen is opened with the same order number and tab flag.
		assertEquals("SQ1701", change.getStringExtra("ORDER_NO"));
		assertEquals(0, change.getIntExtra("currentFlag", -1));
	}

	@Test
	public void changeOrderDetailApprovesTheChange() {
		Activity a = open(TravelApprovalChangeOrderDetailAcitivity.class,
				new Intent().putExtra("ORDER_NO", "SQ1701").putExtra("currentFlag", 0));
		// Opened with the application's number SQ1701, the screen shows its change order GQ1701.
		waitShown(a, "订单号:GQ1701");
		assertTrue(shown(a).contains("会议提前"));
		View bar = a.findViewById(R.id.travel_approval_change_order_detail_bottom_layout);
		assertEquals(View.VISIBLE, bar.getVisibility());
		forget("approveOrder");
		a.findViewById(R.id.travel_approval_change_order_detail_bottom_pass).performClick();
		dialog(CustomDialog.class).findViewById(R.id.left).performClick();
		String xml = sent("approveOrder");
		// The approval is sent with orderType 9 and the change order's own number, not the
		// application's.
		assertTrue(xml.contains("<orderType>9</orderType>") && xml.contains("<orderNo>GQ1701</orderNo>"));
		TestApp.idle(500);
		// Once the approval is confirmed, the bar is hidden so that the change cannot be decided
		// twice.
		assertEquals(View.GONE, bar.getVisibility());
	}
}
