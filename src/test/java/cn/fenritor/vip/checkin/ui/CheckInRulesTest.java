/*
 * Exercises the rules of the online check-in screens end to end. They cover form validation, seat
 * map layout and toggling, and captcha retries on the seat list and on check-in. They also cover
 * check-in started from a flight order, the member-mobile rule for system orders, a failed
 * check-in and a cancel without an SMS code. Each test logs in, drives the real activities through
 * helpers from CheckInTest and CheckinTestSupport, and asserts on the XML requests the server
 * received, on toasts and on the screens opened next.
 */
package cn.fenritor.vip.checkin.ui;

import static cn.fenritor.vip.checkin.ui.CheckInTest.pick;
import static cn.fenritor.vip.checkin.ui.CheckInTest.range;
import static cn.fenritor.vip.checkin.ui.CheckInTest.rows;
import static cn.fenritor.vip.checkin.ui.CheckInTest.seatMap;
import static cn.fenritor.vip.checkin.ui.CheckInTest.tapSeat;
import static cn.fenritor.vip.checkin.ui.CheckInTest.text;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.answerCaptcha;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.dialog;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.dialogs;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.intent;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.request;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.right;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.settled;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.shows;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.start;
import static cn.fenritor.vip.checkin.ui.CheckinTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.flight.ui.FlightOrderDetailActivity;
import cn.fenritor.vip.flight.ui.FlightOrderListActivity;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.PersonalCenterActivity;
import cn.fenritor.vip.ui.TravelViews;
import cn.fenritor.vip.ui.hmydhk.R;

/** Rules the check-in jobs rest on: form checks, seat map, captcha retries, system orders, failures, cancel. */
@RunWith(RobolectricTestRunner.class)
public class CheckInRulesTest {

	@Before
	public void setUp() {
		// Logs in as the default member; tests that need another member log in again themselves.
		TestApp.login();
		CheckinTestSupport.begin();
		// Cleared after login so that the app holds no located city when a test starts.
		CrashApplication.locacity = null;
	}

	@Test
	public void queryFormChecksAirlineMobileAndIdNumberButNotAPassport() {
		CheckInQueryActivity query = start(intent(CheckInQueryActivity.class).putExtra("type", "1"));
		settled();
		View submit = query.findViewById(R.id.submitbtn);
		// Each submit fails on the first unmet field, so the fields are filled one at a time: no
		// airline, then a seven-digit mobile, then an ID number the form rejects.
		submit.performClick();
		toast("请选择航空公司");
		query.findViewById(R.id.relative_hkgs).performClick();
		pick(0);
		EditText mobile = (EditText) query.findViewById(R.id.editText_sjh);
		mobile.setText("1380013");
		submit.performClick();
		toast("请输入正确的手机号");
		mobile.setText("13800138000");
		((EditText) query.findViewById(R.id.editText_cjrhm)).setText("110101198001010011");
		submit.performClick();
		toast("身份证号码不合法");

		// Row 1 of the document dialog switches to passport; the hint changes and the number is no
		// longer held to the ID check.
		query.findViewById(R.id.text_sfz).performClick();
		pick(1);
		assertEquals("乘机人护照号", ((EditText) query.findViewById(R.id.editText_cjrhm)).getHint().toString());
		((EditText) query.findViewById(R.id.editText_cjrhm)).setText("E12345678");
		submit.performClick();
		// A valid form starts the next screen instead of showing a toast, and its intent carries
		// the document type code and number.
		Intent next = TestApp.next(query);
		assertEquals("PP", next.getStringExtra("cardType"));
		assertEquals("E12345678", next.getStringExtra("cardId"));
	}

	@Test
	public void commonContactFillsPassengerDocumentAndMobile() {
		CheckInQueryActivity query = start(intent(CheckInQueryActivity.class).putExtra("type", "1"));
		query.findViewById(R.id.text_ccrImg).performClick();
		Intent contacts = TestApp.next(query);
		// Type 8 is the value the form sends to the contact list.
		assertEquals(8, contacts.getIntExtra("type", 0));
		CommonContactActivity picker = start(contacts);
		final ListView list = ((PullToRefreshListView) picker.findViewById(R.id.contact_listView)).getRefreshableView();
		// Waits until the list holds more rows than its headers plus one, so that a second contact
		// has loaded.
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > list.getHeaderViewsCount() + 1;
			}
		});
		View second = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		assertTrue(shows(second, "韩梅梅"));
		list.performItemClick(second, 2, 0); // the list counts a header row before the first contact
		// receiveResult hands the picker's result to the form's onActivityResult, a step
		// Robolectric leaves to the test.
		Shadows.shadowOf(query).receiveResult(contacts, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
		View form = query.getWindow().getDecorView();
		assertEquals("韩梅梅", text(form, R.id.editText_cjr));
		// Spaces are stripped because the fields may show numbers in groups.
		assertEquals("E87654321", text(form, R.id.editText_cjrhm).replace(" ", ""));
		assertEquals("护    照", text(form, R.id.text_sfz));
		assertEquals("13922223333", text(form, R.id.editText_sjh).replace(" ", ""));
	}

	private static String label(GridView grid, int position) {
		// Renders the cell with no recycled view and reads its text.
		return ((TextView) grid.getAdapter().getView(position, null, grid)).getText().toString();
	}

	@Test
	public void seatMapHasRowAndColumnLabelsAndOnlyFreeSeatsToggle() {
		CheckInSelectSeatActivity seats = start(seatMap());
		GridView grid = (GridView) seats.findViewById(R.id.gridView);
		GridView columns = (GridView) seats.findViewById(R.id.gridView_num);
		GridView rowLabels = (GridView) seats.findViewById(R.id.gridView_left);
		TextView chosen = (TextView) seats.findViewById(R.id.text_zxh);
		// 4 columns and 8 cells make two rows. Cell 2 is the aisle column, shown empty in the grid
		// and labelled 过 in the header.
		assertEquals(4, grid.getNumColumns());
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals("A B 过 C", label(columns, 0) + " " + label(columns, 1) + " " + label(columns, 2) + " " + label(columns, 3));
		assertEquals("", label(grid, 2));
		assertEquals("12", label(rowLabels, 0) + label(rowLabels, 1));

		// Cell 0 does not toggle, so the label stays empty and submitting then asks for a seat.
		tapSeat(seats, 0);
		assertEquals("", chosen.getText().toString());
		seats.findViewById(R.id.linear_right).performClick();
		toast("请选择座位号");
		View seat1B = grid.getAdapter().getView(1, null, grid);
		grid.performItemClick(seat1B, 1, 1);
		View seat1C = grid.getAdapter().getView(3, null, grid);
		// Choosing 1C after 1B moves the selection: 1B's tag turns FALSE and the label shows only
		// 1C.
		grid.performItemClick(seat1C, 3, 3);
		assertEquals("您选的座位号为:1C", chosen.getText().toString());
		assertEquals(Boolean.FALSE, seat1B.getTag());
		// A second tap on the chosen seat clears the selection.
		grid.performItemClick(seat1C, 3, 3);
		assertEquals("", chosen.getText().toString());
	}

	@Test
	public void seatListThatNeedsACaptchaIsAskedAgainWithIt() {
		CheckInSelectRangeActivity screen = range("MU", "李雷", "PP", "E12345678", "SHA");
		answerCaptcha(0, "AB12");
		// The dialog count is taken before the row tap, so the captcha dialog that the seat list
		// asks for is found at that index.
		int before = dialogs();
		// rows settles the screen, so the first query and its captcha retry have finished before
		// the request is checked.
		rows(screen);
		request("getFlightFromAirways", "<handCode>AB12</handCode>");
		rows(screen).getChildAt(0).performClick();
		// The seat list is first requested without a code; answering the second captcha dialog
		// sends the request again with that code.
		request("getSeatList", "<requestId>RQ-LL</requestId>");
		answerCaptcha(before, "ZX9");
		request("getSeatList", "<handCode>ZX9</handCode>");
		Intent next = TestApp.waitForNext(screen);
		assertTrue(next.getStringExtra("seatResult").contains("MU5107"));
	}

	/** 个人中心 → 机票订单 → the order of that row, its 网上值机 tapped once its detail offers it: the order's flights. */
	static CheckInSelectRangeActivity orderCheckIn(final int row) {
		// Each screen is started from the intent the previous one launched, following the user's
		// taps.
		PersonalCenterActivity centre = start(intent(PersonalCenterActivity.class));
		centre.findViewById(R.id.flight_order_list).performClick();
		FlightOrderListActivity orders = start(TestApp.next(centre));
		ViewPager pager = (ViewPager) orders.findViewById(R.id.viewPager);
		// Page 0 of the pager is instantiated by hand to reach its ListView.
		final ListView list = TravelViews.all((View) pager.getAdapter().instantiateItem(pager, 0), ListView.class).get(0);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Holds once a row at index row exists apart from the header and footer rows.
				return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount() + row;
			}
		});
		list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).performClick();
		FlightOrderDetailActivity order = start(TestApp.next(orders));
		final View checkIn = order.findViewById(R.id.wangshangzhiji_btn);
		// The button becomes visible only after the detail has loaded, so the test waits before
		// tapping it.
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return checkIn.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.VISIBLE, checkIn.getVisibility());
		checkIn.performClick();
		return start(TestApp.next(order));
	}

	@Test
	public void flightOrdersCheckInSendsOrderMemberAndMobileAndRetriesWithCaptcha() {
		CheckInSelectRangeActivity screen = orderCheckIn(1);
		// The range screen looks the flights up by order rather than by the query form.
		request("searchFlight", "<orderNo>FO1002</orderNo>", "<sfbr>0</sfbr>");
		// The flight date is kept so the new record's departure time can be checked later.
		String day = text(rows(screen).getChildAt(0), R.id.date);
		rows(screen).getChildAt(0).performClick();
		request("toCheckIn", "<memberId>M1001</memberId>", "<orderNo>FO1002</orderNo>", "<checkinMobile>13800138000</checkinMobile>",
				"<flightNo>CA1519</flightNo>", "<ticketNo>999-1234567890</ticketNo>", "<passengerId>P-ZS</passengerId>");
		CheckInSelectSeatActivity seats = start(TestApp.waitForNext(screen));
		// Cell 4 is the first seat of row 2, sent as seatCode 2A.
		tapSeat(seats, 4);
		int before = dialogs();
		seats.findViewById(R.id.linear_right).performClick();
		// Check-in from an order goes out as checkIn rather than quickCheckIn, and the server
		// answers by asking for a captcha.
		request("checkIn", "<orderNo>FO1002</orderNo>", "<version>3</version>", "<requestId>RQ-CA-2</requestId>", "<seatCode>2A</seatCode>");
		answerCaptcha(before, "QW3");
		request("checkIn", "<handCode>QW3</handCode>");
		assertEquals("true", TestApp.waitForNext(seats).getStringExtra("ifSc"));
		assertEquals("CK-CA-0002", CheckInSuccessActivity.orderId);
		// Row 1 of the record list holds the record just made.
		View record = rows(start(intent(CheckInOrderListActivity.class))).getChildAt(1);
		assertEquals("CA1519", text(record, R.id.plane_xh));
		assertTrue(text(record, R.id.start_time).startsWith(day));
		// wangwu's issued F1732 offers it too, for his CA1501
		TestApp.login("wangwu", "123456");
		CheckinTestSupport.begin();
		View flight = rows(orderCheckIn(0)).getChildAt(0);
		assertEquals("CA1501 王五", text(flight, R.id.plane_xh) + " " + text(flight, R.id.text_psName));
	}

	/** The other skin's home opens check-in with type "1": the member's system-booked flights; 孙七's record has no mobile. */
	@Test
	public void systemOrderNeedsTheMembersElevenDigitMobile() {
		// This member's record has no mobile, so the rule stops the flow.
		TestApp.login("sunqi", "123456");
		CheckinTestSupport.begin();
		CheckInSelectRangeActivity screen = start(intent(CheckInSelectRangeActivity.class).putExtra("type", "1"));
		int before = dialogs();
		assertEquals("CA1519", text(rows(screen).getChildAt(0), R.id.plane_xh));
		rows(screen).getChildAt(0).performClick();
		assertTrue(shows(dialog(before).getWindow().getDecorView(), "值机需要真实有效的手机号，请到会员中心完善您的个人信息。"));
		// No boarding-pass check was sent, because the mobile rule is applied before any server
		// call for the row.
		assertNull(B2GStandInServer.lastRequest("checkSupportBoard"));
	}

	@Test
	public void failedCheckInOpensTheFailureResult() {
		CheckInSelectSeatActivity seats = start(seatMap());
		// Cell 3 is seat 1C, which the server refuses.
		tapSeat(seats, 3);
		seats.findViewById(R.id.linear_right).performClick();
		request("quickCheckIn", "<seatCode>1C</seatCode>");
		Intent next = TestApp.waitForNext(seats);
		// The refusal message is shown as a toast, and the result screen still opens with ifSc
		// "false".
		toast("座位已被他人选择");
		assertEquals("false", next.getStringExtra("ifSc"));
		CheckInSuccessActivity result = start(next);
		assertEquals("值机失败", text(result.getWindow().getDecorView(), R.id.text_success));
		// A failed result hides the email row.
		assertEquals(View.GONE, result.findViewById(R.id.relative_email).getVisibility());
	}

	@Test
	public void noFlightShowsTheServersMessageAndTheAirlineSite() {
		// A query for which the server finds no flight.
		CheckInSelectRangeActivity screen = range("MU", "张三", "NI", "110101198001010010", "SHA");
		settled();
		assertEquals("未查询到可以值机的航班", text(screen.getWindow().getDecorView(), R.id.text_error));
		screen.findViewById(R.id.text_hkgs).performClick();
		// Tapping the airline label starts a view intent that leaves the app.
		assertEquals(Intent.ACTION_VIEW, TestApp.next(screen).getAction());
	}

	@Test
	public void cancelWithoutSmsCodeWhenTheAirlineAsksForNone() {
		CheckInOrderListActivity orders = start(intent(CheckInOrderListActivity.class));
		LinearLayout rows = rows(orders);
		int before = dialogs();
		// Row 1 is record CK-CA-0002, whose cancel needs no code.
		rows.getChildAt(1).findViewById(R.id.button_cancel).performClick();
		right(dialog(before));
		// Sent straight after confirming, with an empty verification; no SMS code was requested.
		request("cancelCheckIn", "<checkinOrderNo>CK-CA-0002</checkinOrderNo>", "<requestId>RQ-CX-2</requestId>", "<verification></verification>");
		toast("取消值机成功");
		assertNull(B2GStandInServer.lastRequest("getMobileCaptcha"));
	}
}
