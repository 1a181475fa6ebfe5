/*
 * Robolectric tests of the itinerary screen shown after a booking, each started with one in-memory
 * ticket order. They check the delivery choices, the order change request the screen sends, and
 * the reminder dialog that offers to cancel. Setup logs in and puts one passenger with a cost
 * centre into the static DataCache, which the screen reads. open() builds the intent extras and
 * waits for the ticket's change rule text, so each test starts from a loaded screen. Requests go
 * to B2GStandInServer, and the tests read back what it recorded.
 */
package cn.fenritor.vip.flight.ui;

import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.dialog;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.start;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForRequest;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForText;
import static cn.fenritor.vip.flight.ui.FlightOrderTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flight.bean.BookTicketResponse;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.BarButton;

/** Job 18: itinerary delivery and cost details after booking, started with the extras its code reads. */
@RunWith(RobolectricTestRunner.class)
public class FlightOrderItineraryTest {

	/**
	 * Runs before each test because DataCache fields are static and outlive a test; without this
	 * reset, one test's passengers would reach the next.
	 */
	@Before
	public void booked() {
		TestApp.login();
		DataCache.searchType = 0;
		Contact passenger = new Contact();
		passenger.setName("张三");
		passenger.setEmpId("E1001");
		passenger.setCct("CC01");
		passenger.setCmc("研发中心");
		// A fresh list replaces whatever an earlier test left, so the screen sees exactly this
		// passenger. Its cost centre name 研发中心 and code CC01 are checked later in the cost field
		// and in the sent request.
		DataCache.flightContacts = new ArrayList<Contact>();
		DataCache.flightContacts.add(passenger);
	}

	/**
	 * Builds a one-ticket order list with order number FO1001 and the given reminder. The reminder
	 * test passes a non-empty text and expects it in a dialog; the other tests pass "".
	 */
	private static FlightOrderItineraryActivity open(String reminder) {
		BookTicketResponse.Ticket ticket = new BookTicketResponse.Ticket();
		ticket.setOrn("FO1001");
		ticket.setTgt("退改签：起飞前2小时外收取5%");
		ticket.setRpo(reminder);
		ArrayList<BookTicketResponse.Ticket> orders = new ArrayList<BookTicketResponse.Ticket>();
		orders.add(ticket);
		// The contact phone here comes back as contactMobile in the modifyTicketOrder request.
		Intent intent = new Intent().putExtra("phone", "13800138000").putExtra("name", "张三").putExtra("wb", "0")
				.putExtra("orders", orders);
		FlightOrderItineraryActivity itinerary = start(FlightOrderItineraryActivity.class, intent);
		// Waiting for the change rule text means the ticket has been bound to the screen before
		// any test clicks.
		waitForText(itinerary.findViewById(R.id.tv_tgt), "退改签：起飞前2小时外收取5%");
		return itinerary;
	}

	@Test
	public void deliveryByCityCourierIsSavedOnTheOrder() {
		FlightOrderItineraryActivity itinerary = open("");
		// The cost field is filled from the passenger's cost centre name set in booked().
		assertEquals("研发中心", ((TextView) itinerary.findViewById(R.id.ed_cost)).getText().toString());
		// Tapping the credentials row makes the delivery layout visible; the type grid sits inside
		// it.
		itinerary.findViewById(R.id.flight_order_itinerary_credentials).performClick();
		assertEquals(View.VISIBLE, itinerary.findViewById(R.id.flight_order_itinerary_layout).getVisibility());
		GridView types = (GridView) itinerary.findViewById(R.id.flight_order_itinerary_gridview);
		// performItemClick needs a row view, so the adapter builds one. Position 1 picks the type
		// later sent as deliveryType 2, with postage 20 shown as ¥20.
		types.performItemClick(types.getAdapter().getView(1, null, types), 1, 0);
		BarButton postFee = (BarButton) itinerary.findViewById(R.id.postFee);
		assertEquals("¥20", postFee.getValue());
		assertEquals(View.VISIBLE, postFee.getVisibility());
		// The address row starts CommonContactActivity with type 5; the test plays back its result
		// instead of running that screen.
		itinerary.findViewById(R.id.address_layout).performClick();
		Intent contacts = Shadows.shadowOf(itinerary).getNextStartedActivity();
		assertEquals(CommonContactActivity.class.getName(), contacts.getComponent().getClassName());
		assertEquals(5, contacts.getIntExtra("type", 0));
		Contact recipient = new Contact();
		recipient.setName("李四");
		recipient.setPhone("13900139000");
		recipient.setAdd("北京市海淀区示例街2号");
		// receiveResult hands the recipient to the screen as if the picker had returned RESULT_OK
		// with a "contact" extra.
		Shadows.shadowOf(itinerary).receiveResult(contacts, Activity.RESULT_OK, new Intent().putExtra("contact", recipient));
		itinerary.findViewById(R.id.flight_order_itinerary_submit).performClick();
		// After the success toast, the screen opens the order detail for FO1001 with fromWhere 1.
		waitForToast("成功");
		Intent detail = TestApp.next(itinerary);
		assertEquals(FlightOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("FO1001", detail.getStringExtra("orderId"));
		assertEquals(1, detail.getIntExtra("fromWhere", 0));
		// lastRequest gives the XML last sent for the operation; it is also the assertion message,
		// so a failure prints the whole body.
		String sent = B2GStandInServer.lastRequest("modifyTicketOrder");
		assertTrue(sent, sent.contains("<deliveryType>2</deliveryType>") && sent.contains("<postPrice>20</postPrice>")
				&& sent.contains("<deliveryAddress>北京市海淀区示例街2号</deliveryAddress>") && sent.contains("<recipient>李四</recipient>")
				&& sent.contains("<costCenter>CC01</costCenter>") && sent.contains("<contactMobile>13800138000</contactMobile>"));
	}

	@Test
	public void anotherLoginGetsTheSameDeliveryTypes() {
		// A second account logs in before the screen opens, and the grid still offers 3 delivery
		// types.
		TestApp.login("wangwu", "123456");
		assertEquals(3, ((GridView) open("").findViewById(R.id.flight_order_itinerary_gridview)).getAdapter().getCount());
	}

	@Test
	public void reminderLetsTheTravellerCancelTheBookedOrders() {
		// A non-empty reminder is shown at once in a CustomDialog as its message.
		FlightOrderItineraryActivity itinerary = open("舱位价格已变动，请确认");
		assertEquals("舱位价格已变动，请确认", dialog().getMessage().getText().toString());
		// The right button accepts the cancel: a cancelTicketOrder request for FO1001 goes out,
		// then the order list opens.
		dialog().getRight().performClick();
		// Polls rather than reading once, so the check does not depend on when the request is sent
		// after the click.
		waitForRequest("cancelTicketOrder", "<orderID>FO1001</orderID>");
		assertEquals(FlightOrderListActivity.class.getName(), TestApp.waitForNext(itinerary).getComponent().getClassName());
	}
}
