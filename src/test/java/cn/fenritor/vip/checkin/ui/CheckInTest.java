/*
 * Drives each step of online check-in through the real activities against the test server. It
 * covers the query form, the departure-city list, the flight range, captchas, the boarding-pass
 * notice, the seat map, the result screen, the record list and cancelling with an SMS code. The
 * static helpers are shared with CheckInRulesTest: range fills in and sends the form, seatMap
 * continues to the seat map intent, and tapSeat and checkedIn choose a seat and submit. Screens
 * are started from the intents the previous screen launched, and the tests assert on the requests
 * the server received.
 */
package cn.fenritor.vip.checkin.ui;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cn.fenritor.TestApp;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.CustomDialog;

/** Online check-in, one test a job: query, city, flight range, captcha, seat map, check-in, result, orders, cancel. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

	@Before
	public void setUp() {
		// Logs in as the default member, whose name and mobile the form fills in.
		TestApp.login();
		CheckinTestSupport.begin();
		CrashApplication.locacity = null;
	}

	/** Taps the row of the choice dialog the form opened last. */
	static void pick(int row) {
		// Clicks the row view returned by getView, so the row's own click listener runs, not the
		// list's item click.
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		list.getAdapter().getView(row, null, list).performClick();
	}

	/**
	 * The query form (home's 网上值机) filled in and sent: the airline (MU or CA), the passenger, a passport ("PP")
	 * or the ID number, the departure city (Beijing as it starts for MU, else picked from the airline's cities).
	 */
	static CheckInSelectRangeActivity range(String airline, String passenger, String cardType, String cardId, String fromCity) {
		CheckInQueryActivity query = start(intent(CheckInQueryActivity.class).putExtra("type", "1"));
		settled();
		query.findViewById(R.id.relative_hkgs).performClick();
		// Row 0 of the airline dialog is MU and row 1 is CA.
		pick("MU".equals(airline) ? 0 : 1);
		((EditText) query.findViewById(R.id.editText_cjr)).setText(passenger);
		if ("PP".equals(cardType)) {
			// Row 1 of the document dialog is passport; without this step the form keeps the ID
			// card type.
			query.findViewById(R.id.text_sfz).performClick();
			pick(1);
		}
		((EditText) query.findViewById(R.id.editText_cjrhm)).setText(cardId);
		// The city list is opened unless the flight is MU from Beijing, the city the form starts
		// with.
		if (!"MU".equals(airline) || "SHA".equals(fromCity)) {
			query.findViewById(R.id.relative_cfcs).performClick();
			Intent open = TestApp.next(query);
			CheckInCityListActivity cities = start(open);
			settled();
			// The ListView is the first child of contentLayout.
			ListView list = (ListView) ((android.view.ViewGroup) cities.findViewById(R.id.contentLayout)).getChildAt(0);
			// Row 1 is 上海 (SHA), as departureCityIsPickedFromTheAirlinesCities checks; row 0 is
			// used in every other case.
			list.getAdapter().getView("SHA".equals(fromCity) ? 1 : 0, null, list).performClick();
			// The result is fed back by hand, because Robolectric does not deliver activity
			// results itself.
			Shadows.shadowOf(query).receiveResult(open, Shadows.shadowOf(cities).getResultCode(), Shadows.shadowOf(cities).getResultIntent());
		}
		query.findViewById(R.id.submitbtn).performClick();
		return start(TestApp.next(query));
	}

	static LinearLayout rows(Activity screen) {
		// The view is looked up before settling and then filled by the replies that arrive while
		// the looper runs.
		LinearLayout rows = (LinearLayout) screen.findViewById(R.id.linear_add);
		settled();
		return rows;
	}

	static String text(View v, int id) {
		// Reads the text of the TextView with that id under v.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Flight range -> open row -> boarding-pass notice "是" -> the seat map intent. */
	static Intent seatMap() {
		CheckInSelectRangeActivity screen = range("MU", "张三", "NI", "110101198001010010", "PEK");
		int before = dialogs();
		// The first flight is open for check-in; tapping its row brings up the boarding-pass
		// notice, which is accepted with the right button.
		rows(screen).getChildAt(0).performClick();
		right(dialog(before));
		return TestApp.waitForNext(screen);
	}

	/** Taps a seat cell of the seat map as a user does. */
	static void tapSeat(Activity seats, int position) {
		GridView grid = (GridView) seats.findViewById(R.id.gridView);
		// The position is passed as both the position and the id of the item click.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	/** Seat 1B (cell 1) chosen on the seat map and submitted; returns the result screen's intent. */
	static Intent checkedIn(Intent seatMap) {
		CheckInSelectSeatActivity seats = start(seatMap);
		// Cell 1 is seat 1B.
		tapSeat(seats, 1);
		seats.findViewById(R.id.linear_right).performClick();
		return TestApp.waitForNext(seats);
	}

	@Test
	public void queryFormSendsPassengerAirlineAndCityToTheFlightRange() {
		CheckInQueryActivity query = start(intent(CheckInQueryActivity.class).putExtra("type", "1"));
		settled();
		query.findViewById(R.id.relative_hkgs).performClick();
		ListView airlines = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		// Two airlines are offered.
		assertEquals(2, airlines.getAdapter().getCount());
		airlines.getAdapter().getView(0, null, airlines).performClick();
		// Name and mobile are not typed: they come from the logged-in member, and the city stays
		// PEK.
		assertEquals("MU东方航空", text(query.getWindow().getDecorView(), R.id.text_hkgs));
		((EditText) query.findViewById(R.id.editText_cjrhm)).setText("110101198001010010");
		query.findViewById(R.id.submitbtn).performClick();

		Intent next = TestApp.next(query);
		assertEquals(CheckInSelectRangeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("MU", next.getStringExtra("airways"));
		assertEquals("张三", next.getStringExtra("passenger"));
		assertEquals("NI", next.getStringExtra("cardType"));
		assertEquals("110101198001010010", next.getStringExtra("cardId"));
		assertEquals("13800138000", next.getStringExtra("checkinMobile"));
		assertEquals("PEK", next.getStringExtra("fromCity"));
	}

	@Test
	public void departureCityIsPickedFromTheAirlinesCities() {
		CheckInQueryActivity query = start(intent(CheckInQueryActivity.class).putExtra("type", "1"));
		settled();
		query.findViewById(R.id.relative_hkgs).performClick();
		ListView airlines = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		airlines.getAdapter().getView(0, null, airlines).performClick();
		query.findViewById(R.id.relative_cfcs).performClick();
		Intent open = TestApp.next(query);
		// The city list is asked for the chosen airline's cities.
		assertEquals("MU", open.getStringExtra("airways"));

		CheckInCityListActivity cities = start(open);
		request("getCheckinCitys", "<airways>MU</airways>");
		settled();
		ListView list = (ListView) ((android.view.ViewGroup) cities.findViewById(R.id.contentLayout)).getChildAt(0);
		// Row 1 of the list is 上海.
		list.getAdapter().getView(1, null, list).performClick();
		Intent picked = Shadows.shadowOf(cities).getResultIntent();
		assertEquals("上海", picked.getStringExtra("city"));
		// RESULT_OK and the picked intent are passed to the form by hand.
		Shadows.shadowOf(query).receiveResult(open, Activity.RESULT_OK, picked);
		assertEquals("上海", text(query.getWindow().getDecorView(), R.id.text_cfcs));
	}

	@Test
	public void flightRangeShowsEachFlightsCheckInState() {
		CheckInSelectRangeActivity screen = range("MU", "张三", "NI", "110101198001010010", "PEK");
		// The form path sends sfbr 1, while the order path in CheckInRulesTest sends 0.
		request("getFlightFromAirways", "<airways>MU</airways>", "<cardType>NI</cardType>", "<fromCity>PEK</fromCity>",
				"<checkinMobile>13800138000</checkinMobile>", "<sfbr>1</sfbr>");
		LinearLayout rows = rows(screen);
		// Three flights: one open, one not yet open, one already done.
		assertEquals(3, rows.getChildCount());
		assertEquals("MU5101", text(rows.getChildAt(0), R.id.plane_xh));
		assertEquals("08:00", text(rows.getChildAt(0), R.id.start_time));
		assertEquals("该航班在线值机已开放", text(rows.getChildAt(0), R.id.ifcheck));
		// The flight that is not yet open shows its window from today plus 2 days at 19:00 to
		// today plus 3 days at 18:00; TestApp.day(n) gives today plus n days as yyyy-MM-dd.
		assertEquals("未到办理时间：" + TestApp.day(2) + " 19:00--" + TestApp.day(3) + " 18:00", text(rows.getChildAt(1), R.id.ifcheck));
		assertEquals("该航班在线值机已办理", text(rows.getChildAt(2), R.id.ifcheck));
		// Only an open flight's row takes taps.
		assertTrue(rows.getChildAt(0).hasOnClickListeners());
		assertFalse(rows.getChildAt(1).hasOnClickListeners());
	}

	@Test
	public void captchaIsAskedForAndTheQuerySentAgainWithIt() {
		CheckInSelectRangeActivity screen = range("MU", "李雷", "PP", "E12345678", "SHA");
		// This passenger's first query gets a captcha; the dialog at index 0 is answered and the
		// query is sent again.
		answerCaptcha(0, "AB12");
		request("getFlightFromAirways", "<handCode>AB12</handCode>", "<fromCity>SHA</fromCity>", "<cardType>PP</cardType>");
		assertEquals("MU5107", text(rows(screen).getChildAt(0), R.id.plane_xh));
	}

	@Test
	public void boardingPassNoticeThenSeatMapOpens() {
		CheckInSelectRangeActivity screen = range("MU", "张三", "NI", "110101198001010010", "PEK");
		// The dialog count is taken before the tap, so dialog(before) is the notice.
		int before = dialogs();
		rows(screen).getChildAt(0).performClick();
		// The notice follows checkSupportBoard for the airline and the departure city.
		request("checkSupportBoard", "<airways>MU</airways>", "<fromCity>PEK</fromCity>");
		CustomDialog notice = dialog(before);
		assertTrue(shows(notice.getWindow().getDecorView(), "北京出发暂不支持电子登机牌，是否继续值机？"));
		right(notice);

		// Once the notice is accepted, the seat list is requested with the flight's requestId.
		request("getSeatList", "<requestId>RQ-MU-1</requestId>", "<flightNo>MU5101</flightNo>");
		Intent next = TestApp.waitForNext(screen);
		assertEquals(CheckInSelectSeatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("MU5101", next.getStringExtra("ftNo"));
		// The server gives tomorrow as this flight's departure day.
		assertEquals(TestApp.day(1), next.getStringExtra("plane_cfrq"));
		// The seat-list reply carries the next requestId, which quickCheckIn sends in
		// chosenSeatIsCheckedIn.
		assertTrue(next.getStringExtra("seatResult").contains("RQ-MU-2"));
	}

	@Test
	public void chosenSeatIsCheckedIn() {
		CheckInSelectSeatActivity seats = start(seatMap());
		// The title is the departure city, an arrow, then the arrival city.
		assertEquals("北京→上海", text(seats.getWindow().getDecorView(), R.id.top_view_title));
		assertEquals("张三", text(seats.getWindow().getDecorView(), R.id.text_psname));
		tapSeat(seats, 1);
		assertEquals("您选的座位号为:1B", text(seats.getWindow().getDecorView(), R.id.text_zxh));
		seats.findViewById(R.id.linear_right).performClick();

		// quickCheckIn carries requestId RQ-MU-2 from the seat-list reply, together with the
		// chosen seat.
		request("quickCheckIn", "<requestId>RQ-MU-2</requestId>", "<flightNo>MU5101</flightNo>",
				"<ticketNo>7811234567890</ticketNo>", "<seatCode>1B</seatCode>");
		Intent next = TestApp.waitForNext(seats);
		assertEquals(CheckInSuccessActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("true", next.getStringExtra("ifSc"));
		// The result's order id is read from a static field of CheckInSuccessActivity.
		assertEquals("CK-MU-0001", CheckInSuccessActivity.orderId);
	}

	@Test
	public void caFlightIsCheckedInAsMuOnesAre() {
		CheckInSelectRangeActivity screen = range("CA", "张三", "NI", "110101198001010010", "PEK");
		// No notice is confirmed for this flight; the row tap goes straight to the seat map.
		rows(screen).getChildAt(0).performClick();
		assertEquals("true", checkedIn(TestApp.waitForNext(screen)).getStringExtra("ifSc"));
		request("quickCheckIn", "<requestId>RQ-CA-2</requestId>", "<flightNo>CA1519</flightNo>", "<seatCode>1B</seatCode>");
		assertEquals("CK-CA-0002", CheckInSuccessActivity.orderId);
		// The new record is row 1 of the list.
		LinearLayout rows = rows(start(intent(CheckInOrderListActivity.class)));
		assertEquals("CA1519 1B", text(rows.getChildAt(1), R.id.plane_xh) + " " + text(rows.getChildAt(1), R.id.text_seatCode));
	}

	@Test
	public void resultSendsTheBoardingPassByEmail() {
		CheckInSuccessActivity result = start(checkedIn(seatMap()));
		View screen = result.getWindow().getDecorView();
		// The success text and the member's email address are shown.
		assertEquals("值机成功，电子登机牌可发送到邮箱", text(screen, R.id.text_content));
		assertEquals("zhangsan@example.com", text(screen, R.id.textview_email));
		result.findViewById(R.id.submitbtn).performClick();
		// The mail request sends type 4 with the record's order number and the address.
		request("getB2GEmail", "<orderNo>CK-MU-0001</orderNo>", "<type>4</type>", "zhangsan@example.com");
		toast("登机牌已发送至zhangsan@example.com");
	}

	@Test
	public void orderListShowsRecordsAndTheirButtons() {
		CheckInOrderListActivity orders = start(intent(CheckInOrderListActivity.class));
		// Asks for the first page: start 0, 15 records.
		request("searchOrder", "<start>0</start>", "<count>15</count>");
		LinearLayout rows = rows(orders);
		assertEquals(3, rows.getChildCount());
		assertEquals("共3条", text(orders.getWindow().getDecorView(), R.id.top_view_title_below));
		assertEquals("已值机", text(rows.getChildAt(0), R.id.text_zt));
		assertEquals("Y舱", text(rows.getChildAt(0), R.id.text_Cw));
		assertEquals("已取消", text(rows.getChildAt(2), R.id.text_zt));
		// Row 0, checked in, shows its buttons; row 1 hides only the email button; row 2,
		// cancelled, hides all buttons.
		assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.linear_button).getVisibility());
		assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.button_email).getVisibility());
		assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.linear_button).getVisibility());

		rows.getChildAt(0).findViewById(R.id.button_email).performClick();
		request("getB2GEmail", "<orderNo>CK-MU-0001</orderNo>");
		toast("登机牌已发送至zhangsan@example.com");
		// another login has no check-in records of its own yet; his check-in by his own card is his first
		TestApp.login("wangwu", "123456");
		CheckinTestSupport.begin();
		// An empty list comes with its own toast.
		assertEquals(0, rows(start(intent(CheckInOrderListActivity.class))).getChildCount());
		toast("未查询到值机记录");
		CheckInSelectRangeActivity screen = range("CA", "王五", "NI", "110101197505050038", "PEK");
		rows(screen).getChildAt(0).performClick();
		// A fresh check-in creates this member's first record.
		assertEquals("true", checkedIn(TestApp.waitForNext(screen)).getStringExtra("ifSc"));
		rows = rows(start(intent(CheckInOrderListActivity.class)));
		assertEquals(1, rows.getChildCount());
		assertEquals("CA1501 1B", text(rows.getChildAt(0), R.id.plane_xh) + " " + text(rows.getChildAt(0), R.id.text_seatCode));
		int before = dialogs(); // and it can be cancelled, as the data's records can
		rows.getChildAt(0).findViewById(R.id.button_cancel).performClick();
		// Confirming is enough here; there is no SMS step as in cancelWith.
		right(dialog(before));
		toast("取消值机成功");
		assertEquals("已取消", text(rows(start(intent(CheckInOrderListActivity.class))).getChildAt(0), R.id.text_zt));
	}

	@Test
	public void cancelCheckInWithTheSmsCode() {
		CheckInOrderListActivity orders = start(intent(CheckInOrderListActivity.class));
		LinearLayout rows = rows(orders);
		cancelWith(rows, "135790"); // a wrong code is refused with its reason; the record stays checked in
		toast("验证码135790错误");
		assertEquals("已值机", text(rows(orders).getChildAt(0), R.id.text_zt));
		assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.button_cancel).getVisibility());
		cancelWith(rows, "246810");
		toast("取消值机成功");
		rows = rows(orders); // the list reloaded: the record cancelled, no buttons left
		assertEquals("已取消", text(rows.getChildAt(0), R.id.text_zt));
		assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.linear_button).getVisibility());
	}

	/** The first row's 取消值机: confirm, the SMS code sent, the code typed and confirmed. */
	private static void cancelWith(LinearLayout rows, String code) {
		// The count is taken before tapping, so dialog(before) is the confirm dialog and before +
		// 1 the SMS dialog.
		int before = dialogs();
		rows.getChildAt(0).findViewById(R.id.button_cancel).performClick();
		right(dialog(before));
		// Confirming sends validateCancelCheckIn, after which an SMS code is requested for the
		// ticket number.
		request("validateCancelCheckIn", "<checkinOrderNo>CK-MU-0001</checkinOrderNo>", "<version>1</version>");
		request("getMobileCaptcha", "<cardNo>7811234567890</cardNo>", "<requestId>RQ-CX-1</requestId>");
		toast("验证码已成功发送至手机，请注意查收！");
		CustomDialog sms = dialog(before + 1);
		((EditText) sms.findViewById(R.id.edit_yzm)).setText(code);
		// The right button sends cancelCheckIn with the typed code.
		right(sms);
		request("cancelCheckIn", "<checkinOrderNo>CK-MU-0001</checkinOrderNo>", "<verification>" + code + "</verification>");
	}
}
