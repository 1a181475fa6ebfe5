package cn.fenritor.vip.flight.ui;

import static cn.fenritor.vip.flight.ui.FlightBookFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flight.ui.adapter.FlightNormalOrderAdapter;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.TravelCostCenterActivity;
import cn.fenritor.vip.ui.TravelViews;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.CostMx;
import cn.fenritor.vip.view.CustomDialog;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Jobs 7 and 8: filling and submitting the flight order, trip-application numbers, up to the order detail. */
@RunWith(RobolectricTestRunner.class)
public class FlightBookingTest {

	/**
	 * Runs after every test: waits until no wait dialog of a screen that is still alive is
	 * showing. Otherwise a reply to a call this test left running could dismiss a dialog in the
	 * next test's windows.
	 */
	@After
	public void settle() {
		FlightBookFlow.settle();
	}


	/** The order form for the cabin row picked in the flight's cabin list. */
	private static FlightOrderEditActivity orderEdit(FlightListActivity l, String flightNo, int group, int child) {
		// The group and child follow FlightBookFlow.cabinRow: a child of -1 taps the group row
		// itself, any other value taps that child row of the group.
		FlightCabinListActivity c = FlightBookFlow.cabins(l, flightNo);
		FlightBookFlow.tapCabin(c, group, child);
		// The form is built from the intent the cabin screen started, the way the system would
		// start it, so it reads the extras the booking flow put there.
		return Robolectric.buildActivity(FlightOrderEditActivity.class, TestApp.next(c)).setup().get();
	}

	private static Intent submit(FlightOrderEditActivity e) {
		e.findViewById(R.id.flight_order_submit).performClick();
		// The form starts its next screen only after its server calls reply, so the started intent
		// is waited for here. Elsewhere the tests read TestApp.next(e) at once, which gives null
		// when nothing was started.
		return TestApp.waitForNext(e);
	}

	private static String booked() {
		// Only the most recent bookTicket request is kept in view. In a round trip this is the
		// second booking's XML, which is why legType 2 is asserted there.
		return B2GStandInServer.lastRequest("bookTicket");
	}

	/** The order check screen that the booking opened, once its order is read. */
	private static FlightOrderDetailActivity checked(Intent detail) {
		FlightOrderDetailActivity d = FlightOrderTestSupport.start(FlightOrderDetailActivity.class, detail);
		// The status text 已订座 appears only once the detail screen has read the order from the
		// server. Fields checked before that could still hold the layout's defaults.
		FlightOrderTestSupport.waitForText(d.findViewById(R.id.tv_orderStatus), "已订座");
		return d;
	}

	/** Back from the order screen to the login's flight orders, once that many are listed. */
	private static FlightOrderListActivity orders(FlightOrderDetailActivity d, int rows) {
		// The back key on the detail screen opens the login's order list (the first test asserts
		// this). That list is then started from the intent the detail screen sent.
		d.onKeyUp(KeyEvent.KEYCODE_BACK, null);
		FlightOrderListActivity orders = FlightOrderTestSupport.start(FlightOrderListActivity.class, TestApp.next(d));
		FlightOrderTestSupport.waitForRows(orders, FlightNormalOrderAdapter.class, rows);
		return orders;
	}

	/** The newest order's row of the list. */
	private static View newest(FlightOrderListActivity orders) {
		// Row 0 of the list's FlightNormalOrderAdapter is taken as the newest order; the tests
		// then match it against the booking just made.
		return FlightOrderTestSupport.row(FlightOrderTestSupport.listOf(orders.getWindow().getDecorView(), FlightNormalOrderAdapter.class), 0);
	}

	@Test
	public void oneWayOrderOnTheDefaultRouteIsBookedAndOpensOrderDetail() throws Exception {
		// the search screen as it opens (上海 to 北京首都), a day its calendar offers
		FlightSearchActivity s = FlightBookFlow.search();
		// Only the departure day is picked, so the search keeps the screen's default cities. That
		// is why the request below asks SHA to PEK, not the PEK to SHA that FlightBookFlow.list
		// picks.
		FlightBookFlow.pick(s, R.id.flight_search_from_date, FlightBookFlow.date(TestApp.day(2)));
		FlightListActivity l = FlightBookFlow.submit(s);
		String search = B2GStandInServer.lastRequest("searchTicket");
		assertTrue(search, search.contains("<departCity>SHA</departCity>") && search.contains("<arrivalCity>PEK</arrivalCity>"));
		// every flight shows its airports with their terminals
		assertEquals("虹桥国际机场T2", text(FlightBookFlow.row(l, "MU5102"), R.id.from_airport));
		assertEquals("首都国际机场T1", text(FlightBookFlow.row(l, "HU7606"), R.id.to_airport));
		// Group row 0 of MU5102 is its Y cabin, as the bookTicket XML below shows with
		// <cabin>Y</cabin>.
		FlightOrderEditActivity e = orderEdit(l, "MU5102", 0, -1);
		assertTrue(FlightBookFlow.texts(e.flight_cabin_info_layout).contains("|MU5102"));
		assertEquals("张三", text(e.flight_order_person_layout.getChildAt(0), R.id.passenger_name));
		// zhangsan's form starts with two insurance copies: ¥15 for each of 1 passenger and 2
		// copies, 30 in all within the 1320 total.
		assertEquals("¥15x1人x2份", e.flight_order_edit_insurance_price.getText().toString());
		assertEquals("订单合计：¥1320", e.totalPrice.getText().toString());

		Intent detail = submit(e);
		assertEquals(FlightOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("F20300319001", detail.getStringExtra("orderId"));
		// fromWhere 1 marks the detail screen as opened by a booking. That screen then titles
		// itself 订单核对 and shows the pay button, not the cancel one.
		assertEquals(1, detail.getIntExtra("fromWhere", 0));
		// Before booking, the form fetches the travel standard again for the traveller's employee
		// id; E1001 is zhangsan's.
		assertTrue(B2GStandInServer.lastRequest("againStandardTravelTicket").contains("<travelPersonId>E1001</travelPersonId>"));
		String xml = booked();
		for (String part : new String[] { "<legType>1</legType>", "<flightNo>MU5102</flightNo>", "<cabin>Y</cabin>",
				"<name>张三</name>", "<contactMobile>13800138000</contactMobile>", "<insurance>2</insurance>",
				"<deliveryType>1</deliveryType>", "<cllx>1</cllx>" }) {
			assertTrue(part, xml.contains(part));
		}
		assertTrue(l.isFinishing()); // the booking flow is closed
		// the booking log, with the passengers in it, stays in the app's own files, not on shared storage
		File log = new File(l.getFilesDir(), "/VETRIP/FLIGHT_LOG.txt");
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("F20300319001"));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "/VETRIP/FLIGHT_LOG.txt").exists());

		// the order detail, as the check of the order booked: to be paid, not cancelled here; back goes to the orders
		final FlightOrderDetailActivity d = Robolectric.buildActivity(FlightOrderDetailActivity.class, detail).setup().get();
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "已订座".equals(text(d, R.id.tv_orderStatus));
			}
		}));
		assertEquals("订单核对", d.topView.getTitle());
		assertEquals(View.VISIBLE, d.findViewById(R.id.flight_order_detail_alert).getVisibility());
		// the order carries what was booked: the flight on the day picked, its cabin, the passenger, the form's total
		assertEquals("|MU5102", text(d.findViewById(R.id.cabin_layout), R.id.flightno));
		String day = text(d.findViewById(R.id.cabin_layout), R.id.cabin_info_date1);
		assertTrue(day, day.startsWith(CommonUtil.getHotelDate(TestApp.day(2), false).trim()));
		assertTrue(FlightBookFlow.texts(d.findViewById(R.id.cabin_layout)).contains("Y舱"));
		assertTrue(FlightBookFlow.texts(d.findViewById(R.id.passenger_layout)).contains("张三|"));
		assertEquals("￥1320", text(d, R.id.flight_order_detail_total_price));
		assertEquals("研发部", text(d, R.id.tv_costName)); // the form's default, sent as its department's code
		// the form left project, application number and delivery empty: so does the order
		assertFalse(d.findViewById(R.id.project_layout).isShown());
		assertFalse(d.findViewById(R.id.company_approve_layout).isShown());
		assertFalse(d.findViewById(R.id.delivery_layout).isShown());
		assertEquals(View.VISIBLE, d.findViewById(R.id.sub_pay).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.sub_cancel).getVisibility());
		d.onKeyUp(KeyEvent.KEYCODE_BACK, null);
		assertEquals(FlightOrderListActivity.class.getName(), TestApp.next(d).getComponent().getClassName());
	}

	@Test
	public void changedStandardAsksTheReasonAgainBeforeBooking() {
		FlightOrderEditActivity e = orderEdit(FlightBookFlow.list(false), "CA1501", 1, 0);
		// The passenger picker answers a single contact. The form adds 李四 as a second row below
		// the login's own passenger.
		FlightBookFlow.pick(e, R.id.flight_order_edit_add_passenger, new Intent().putExtra("isSingle", true).putExtra("contact", lisi()));
		assertEquals("订单合计：¥2140", e.totalPrice.getText().toString()); // B for two: (990 + 50) x 2 + insurance 60
		e.findViewById(R.id.flight_order_submit).performClick();
		FlightBookFlow.waitDialog("您的违背原因已经发生变化");
		FlightBookFlow.clickDialog("重新选择");
		// 重新选择 opens the reason picker. Its JUMP_FLAG tells it the reasons are for a flight.
		Intent reason = TestApp.next(e);
		assertEquals("flight", reason.getStringExtra("JUMP_FLAG"));
		Rea rea = new Rea();
		rea.setNo("R02");
		rea.setRna("客户指定航班");
		// The picker's answer is a Rea under the key "Rea". The form shows its name and keeps its
		// code, both of which the booking below sends.
		Shadows.shadowOf(e).receiveResult(reason, Activity.RESULT_OK, new Intent().putExtra("Rea", rea));
		assertEquals("客户指定航班", e.tv_wbReason.getText().toString());
		assertEquals("超出差旅标准经济舱8折", e.tv_wb.getText().toString());

		Intent detail = submit(e);
		assertEquals("F20300319001", detail.getStringExtra("orderId"));
		String xml = booked();
		// The booking carries the new reason's text and code, the violation text the form showed,
		// and the item code 0100.
		assertTrue(xml, xml.contains("<violationReason>客户指定航班</violationReason>") && xml.contains("<violationReasonCode>R02</violationReasonCode>")
				&& xml.contains("<violation>超出差旅标准经济舱8折</violation>") && xml.contains("<violationItem>0100</violationItem>"));
		// the order is priced and named by the cabin booked, on the check screen, its pay screen, the list and the detail
		FlightOrderDetailActivity d = checked(detail);
		// tv_1 is the fare alone: 990 x 2 passengers = 1980. The 2140 total adds 50 tax for each
		// passenger and 60 insurance.
		assertEquals("¥1980", text(d, R.id.tv_1));
		assertEquals("￥2140", text(d, R.id.flight_order_detail_total_price));
		assertTrue(FlightBookFlow.texts(d.findViewById(R.id.cabin_layout)).contains("B舱8折"));
		d.findViewById(R.id.sub_pay).performClick();
		// The pay screen is started for a result, so it is read from the started-for-result queue.
		// The Products price is the total as a double's string.
		Intent pay = Shadows.shadowOf(d).getNextStartedActivityForResult().intent;
		assertEquals("2140.0", ((cn.fenritor.vip.pay.entity.Products) pay.getSerializableExtra("Products")).getPrice());
		FlightOrderListActivity orders = orders(d, 5);
		assertEquals("¥2140", text(newest(orders), R.id.flight_order_price));
		newest(orders).performClick();
		d = checked(TestApp.next(orders));
		assertEquals("￥2140", text(d, R.id.flight_order_detail_total_price));
	}

	/**
	 * An adult with certificate type 1 and an 18-digit number. adultWithAFifteenDigitIdIsBooked
	 * changes both fields on its own copy.
	 */
	private static Contact lisi() {
		Contact li = new Contact();
		li.setName("李四");
		li.setCertType("1");
		li.setCertNo("110101198502020022");
		return li;
	}

	@Test
	public void failedBookingGoesBackToSearch() {
		FlightOrderEditActivity e = orderEdit(FlightBookFlow.list(false), "MU5101", 1, -1);
		e.findViewById(R.id.flight_order_submit).performClick();
		assertTrue(FlightBookFlow.waitDialog("预订失败").contains("该舱位座位已售完"));
		FlightBookFlow.clickDialog("确定");
		// After 确定 on the failure dialog, the form sends the user back to a new search screen.
		assertEquals(FlightSearchActivity.class.getName(), TestApp.next(e).getComponent().getClassName());
	}

	@Test
	public void orderIsCheckedAndInsuranceStaysWithinLimits() {
		// zhaoliu's company fixes no insurance count: the default (1) may be changed up to 2
		FlightListActivity l = FlightBookFlow.list(FlightBookFlow.search("zhaoliu"), FlightBookFlow.DAY, false);
		FlightOrderEditActivity e = orderEdit(l, "CA1501", 1, -1);
		// With no count fixed by the company, the form starts at one copy.
		assertEquals("¥15x1人x1份", e.flight_order_edit_insurance_price.getText().toString());
		e.flight_order_edit_add.performClick();
		// The first tap goes from 1 to 2. The second leaves it at 2, the upper limit.
		e.flight_order_edit_add.performClick();
		assertEquals("¥15x1人x2份", e.flight_order_edit_insurance_price.getText().toString());
		e.flight_order_edit_red.performClick();
		e.flight_order_edit_red.performClick();
		// Two taps bring 2 down to 0. The third keeps 0, so the count never goes negative.
		e.flight_order_edit_red.performClick();
		assertEquals("¥15x1人x0份", e.flight_order_edit_insurance_price.getText().toString());
		// With no insurance the total is the cabin's fare with tax alone: 1290 for one passenger.
		assertEquals("订单合计：¥1290", e.totalPrice.getText().toString());

		// A seven-digit number fails the form's phone check, which runs before the passenger check
		// below.
		e.contact_item_phone_edit.setText("1380013");
		e.findViewById(R.id.flight_order_submit).performClick();
		assertEquals("请输入正确的联系电话", ShadowToast.getTextOfLatestToast());
		// Removing the only passenger row leaves the form with nobody to book, which the next
		// submit reports.
		e.flight_order_person_layout.getChildAt(0).findViewById(R.id.flight_order_edit_del_passenger).performClick();
		e.findViewById(R.id.flight_order_submit).performClick();
		assertEquals("请添加乘机人", ShadowToast.getTextOfLatestToast());
		// Neither failed check started a screen, so no booking went through.
		assertNull(TestApp.next(e));
	}

	@Test
	public void whitelistProductRefusesUnlistedPassenger() {
		// Group 2 of CA1501 is a product only for listed travellers. The form shows that limit in
		// its prompt text.
		FlightOrderEditActivity e = orderEdit(FlightBookFlow.list(false), "CA1501", 2, -1);
		assertTrue(text(e, R.id.flight_order_edit_promopt).contains("本产品仅适用于指定的旅客"));
		Intent add = FlightBookFlow.pick(e, R.id.flight_order_edit_add_passenger,
				new Intent().putExtra("isSingle", true).putExtra("contact", lisi()));
		// Type 9 is the passenger picker mode this product's form asks for.
		assertEquals(9, add.getIntExtra("type", 0));
		assertEquals(2, e.flight_order_person_layout.getChildCount());

		e.findViewById(R.id.flight_order_submit).performClick();
		// The whitelist is checked on submit, and 李四 is named as outside it. No screen is started
		// while the dialog is shown.
		assertTrue(FlightBookFlow.waitDialog("不在产品指定旅客名单之内").contains("乘机人李四不在产品指定旅客名单之内"));
		assertNull(TestApp.next(e));
		// without him the W fare is booked for one: the order asks what the form showed, under its cabin
		FlightBookFlow.dialog().dismiss();
		e.flight_order_person_layout.getChildAt(1).findViewById(R.id.flight_order_edit_del_passenger).performClick();
		// Removing 李四's row (index 1) leaves zhangsan alone on the W fare, at a total of 780.
		assertEquals("订单合计：¥780", e.totalPrice.getText().toString());
		FlightOrderDetailActivity d = checked(submit(e));
		assertEquals("￥780", text(d, R.id.flight_order_detail_total_price));
		assertTrue(FlightBookFlow.texts(d.findViewById(R.id.cabin_layout)).contains("W舱5.6折"));
	}

	@Test
	public void itineraryDeliveryNeedsRecipientAndIsBooked() {
		FlightSearchActivity s = FlightBookFlow.search();
		// Toggles the search's trip type to 因私. The detail screen later shows this as |因私.
		s.findViewById(R.id.h_destination_travel_type_layout).performClick(); // 因私
		final FlightOrderEditActivity e = orderEdit(FlightBookFlow.list(s, FlightBookFlow.DAY, false), "CA1501", 1, -1);
		final GridView types = (GridView) e.findViewById(R.id.flight_order_itinerary_gridview);
		// The itinerary-type grid is filled from a server reply, so the checkbox is only ticked
		// once it has rows.
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return types.getAdapter() != null && types.getAdapter().getCount() > 0;
			}
		});
		// a ticked box delivers: its picker's first option (taken unless another is tapped) is 市内配送, charged
		((CheckBox) e.findViewById(R.id.reimbursement_checkbox)).setChecked(true);
		// Ticking the box adds delivery. The total now includes the charge the booking later sends
		// as postPrice 20.0.
		assertEquals("订单合计：¥1340", e.totalPrice.getText().toString());
		e.findViewById(R.id.flight_order_submit).performClick();
		// Delivery needs a recipient, and none has been picked yet, so submit stops at this toast.
		assertEquals("配送地址收件人的姓名为空", ShadowToast.getTextOfLatestToast());

		Contact to = new Contact();
		to.setName("王五");
		to.setPhone("13700137000");
		to.setAdd("北京市海淀区示例路2号");
		// The address picker is asked in mode 5. Its answered contact gives the recipient, phone
		// and address sent below.
		Intent picker = FlightBookFlow.pick(e, R.id.address_layout, new Intent().putExtra("contact", to));
		assertEquals(5, picker.getIntExtra("type", 0));
		Intent detail = submit(e);
		String xml = booked();
		for (String part : new String[] { "<deliveryType>2</deliveryType>", "<route>1</route>", "<recipient>王五</recipient>",
				"<deliveryAddress>北京市海淀区示例路2号</deliveryAddress>", "<postPrice>20.0</postPrice>" }) {
			assertTrue(part, xml.contains(part));
		}
		// The recipient's name is kept in shared preferences under Itinerary_Name.
		assertEquals("王五", SharedPreferencesUtils.get("Itinerary_Name"));
		// the order keeps the delivery and charges it
		FlightOrderDetailActivity d = checked(detail);
		assertEquals("市内配送", text(d, R.id.tv_deliveryType));
		assertEquals(TestApp.day(0) + " 18:00", text(d, R.id.tv_deliveryTime)); // the eve of the flight
		assertEquals("北京市海淀区示例路2号", text(d, R.id.tv_deliveryAddress));
		assertEquals("￥1340", text(d, R.id.flight_order_detail_total_price));
		assertEquals("|因私", text(d, R.id.tv_travelStatus)); // the trip type booked
	}

	@Test
	public void costCentreProjectAndContactPickedAreBooked() {
		FlightOrderEditActivity e = orderEdit(FlightBookFlow.list(false), "CA1501", 1, -1);
		assertEquals("研发部", text(e, R.id.ed_cost)); // the employee's own
		CostMx cost = new CostMx(); // the second of the cost centres the picker lists
		cost.setCti("CC02");
		cost.setCtn("销售成本中心");
		cost.setCnm("销售部客户拜访");
		// The picker is opened with the employee's own centre D0001. It answers CC02, whose name
		// and cost text the form then shows and sends.
		Intent costPicker = FlightBookFlow.pick(e, R.id.cost_layout, new Intent().putExtra("costMx", cost));
		assertEquals("D0001", ((CostMx) costPicker.getSerializableExtra("costMx")).getCtn()); // the employee's own
		// a project added on the picker's screen and picked from its list
		e.findViewById(R.id.project_layout).performClick();
		Intent projects = TestApp.next(e);
		// Type 1 opens the cost-centre screen as a project picker. The screen is driven by hand
		// below, and its result is returned to the form.
		assertEquals(1, projects.getIntExtra("type", 0));
		Activity picker = TravelViews.open(TravelCostCenterActivity.class, projects);
		TravelViews.loaded(picker, R.id.travel_cost_center_content_layout, 2);
		picker.findViewById(R.id.add_project_btn).performClick();
		CustomDialog add = TravelViews.dialog(CustomDialog.class);
		((TextView) add.findViewById(R.id.xmmc)).setText("项目丁");
		add.findViewById(R.id.left).performClick();
		// After the add dialog confirms 项目丁 the list has three rows. Position 1 is the one picked.
		TravelViews.loaded(picker, R.id.travel_cost_center_content_layout, 3).performItemClick(null, 1, 0);
		Shadows.shadowOf(e).receiveResult(projects, Activity.RESULT_OK, TravelViews.result(picker, 100));
		assertEquals("项目丁", text(e, R.id.ed_project));
		Contact wang = new Contact();
		wang.setName("王五");
		wang.setPhone("13700137000");
		// The contact picker is opened in mode 3. Its answer replaces the order's contact name and
		// mobile.
		assertEquals(3, FlightBookFlow.pick(e, R.id.contact_item_icon, new Intent().putExtra("contact", wang)).getIntExtra("type", 0));

		Intent detail = submit(e);
		String xml = booked();
		// The project is sent by its code P001. Its name 项目丁 comes back on the detail screen.
		for (String part : new String[] { "<costCenter>销售成本中心</costCenter>", "<xmdh>P001</xmdh>", "<contactName>王五</contactName>",
				"<contactMobile>13700137000</contactMobile>" }) {
			assertTrue(part, xml.contains(part));
		}
		FlightOrderDetailActivity d = checked(detail);
		assertEquals("销售部客户拜访", text(d, R.id.tv_costName)); // as the form showed it
		assertEquals("项目丁", text(d, R.id.tv_projectName));
		assertEquals(View.GONE, d.findViewById(R.id.company_approve_layout).getVisibility());
	}

	@Test
	public void tripApplicationNumberIsPickedAndChecked() {
		// zhaoliu's company (示例物流有限公司) requires and checks the trip application number (parameter 1039)
		FlightListActivity l = FlightBookFlow.list(FlightBookFlow.search("zhaoliu"), FlightBookFlow.DAY, false);
		FlightOrderEditActivity e = orderEdit(l, "CA1501", 1, -1);
		// The form shows zhaoliu's number grouped with spaces. The booking sends the digits alone,
		// as 13600136004.
		assertEquals("136 0013 6004", ((EditText) e.findViewById(R.id.contact_item_phone_edit)).getText().toString());
		e.findViewById(R.id.flight_order_submit).performClick();
		// His company requires an application number, so an empty one stops submit with this
		// toast.
		assertEquals("请选择企业审批号", ShadowToast.getTextOfLatestToast());

		e.findViewById(R.id.eterpriseexaminenumber_clicknextto).performClick();
		Intent request = TestApp.next(e);
		// The number picker is given the traveller as the contact whose applications it lists.
		assertEquals("赵六", ((Contact) request.getSerializableExtra("sousuocontact")).getName());
		final EnterpriseExamineNumbersActivity n = Robolectric.buildActivity(EnterpriseExamineNumbersActivity.class, request)
				.setup().get();
		final PullToRefreshListView list = (PullToRefreshListView) n.findViewById(R.id.travel_cost_center_listview);
		final ListView lv = list.getRefreshableView();
		waitRows(lv, 2);
		// The first page shows two rows and a 加载更多 footer, which the pull-to-refresh list keeps
		// outside its wrapped adapter.
		assertTrue(FlightBookFlow.texts(lv).contains("加载更多"));
		// Refreshing asks for the next page. The request's start of 2 follows the two rows already
		// shown, and the list grows to three.
		list.setRefreshing(true); // pull up: the next page
		waitRows(lv, 3);
		assertTrue(B2GStandInServer.lastRequest("getTravelList").contains("<start>2</start>"));
		((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(1, null, lv).performClick();
		Intent result = Shadows.shadowOf(n).getResultIntent();
		assertTrue(n.isFinishing());

		Shadows.shadowOf(e).receiveResult(request, Activity.RESULT_OK, result);
		EditText number = (EditText) e.findViewById(R.id.company_approve_num_edittv);
		assertEquals("SQ2030002", number.getText().toString());
		e.findViewById(R.id.flight_order_submit).performClick();
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "出差申请单号无效，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertNull(TestApp.next(e));
		// Typed in lower case. The booking sends it as SQ2030001, so the form upper-cases it.
		number.setText("sq2030001");
		e.flight_order_edit_red.performClick(); // his company fixes no insurance count: none chosen
		assertEquals("¥15x1人x0份", e.flight_order_edit_insurance_price.getText().toString());
		Intent detail = submit(e);
		assertEquals(FlightOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(booked().contains("<travelOrderNo>SQ2030001</travelOrderNo>"));
		assertTrue(booked().contains("<contactMobile>13600136004</contactMobile>") && booked().contains("<insurance>0</insurance>"));
		// the order shows the number sent and costs no insurance; it is in zhaoliu's own order list, whence it opens
		FlightOrderDetailActivity d = checked(detail);
		assertEquals("SQ2030001", text(d, R.id.tv_company_approve));
		// With no insurance the order costs the bare 1290, matching the earlier insurance test on
		// the same cabin.
		assertEquals("￥1290", text(d, R.id.flight_order_detail_total_price));
		FlightOrderListActivity orders = orders(d, 1);
		assertEquals("赵六", text(newest(orders), R.id.cjry));
		newest(orders).performClick();
		d = checked(TestApp.next(orders));
		assertEquals("SQ2030001", text(d, R.id.tv_company_approve));
	}

	/**
	 * Counts only the wrapped adapter's rows, without the list's header and footer. waitFor's
	 * result is ignored, so a timeout shows up in the caller's next assertion.
	 */
	private static void waitRows(final ListView lv, final int rows) {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == rows;
			}
		});
	}

	@Test
	public void roundTripBooksBothLegs() {
		// wangwu's round trip: PEK to SHA on DAY, back on BACK.
		FlightListActivity out = FlightBookFlow.list(FlightBookFlow.search("wangwu"), FlightBookFlow.DAY, true);
		assertEquals("北京→上海(去程)", out.mTopView.getTitle());
		FlightCabinListActivity c = FlightBookFlow.cabins(out, "CA1501");
		FlightBookFlow.tapCabin(c, 0, -1); // R 特价, a product applied for: confirmed first
		// The R special is a product he applied for, so tapping it opens a confirm dialog first;
		// button1 accepts.
		FlightBookFlow.dialog().findViewById(R.id.button1).performClick();
		// Confirming the outbound cabin does not open the order form. It starts a second list for
		// the return.
		Intent next = TestApp.next(c);
		assertEquals(FlightListActivity.class.getName(), next.getComponent().getClassName());

		FlightListActivity back = FlightBookFlow.loaded(Robolectric.buildActivity(FlightListActivity.class, next).setup().get());
		assertEquals("上海→北京(回程)", back.mTopView.getTitle());
		String search = B2GStandInServer.lastRequest("searchTicket");
		// The return search flies SHA on BACK and carries the outbound search's key from
		// DataCache.HKEY.
		assertTrue(search, search.contains("<departDate>" + FlightBookFlow.BACK + "</departDate>") && search.contains("<departCity>SHA</departCity>")
				&& search.contains("<qkey>" + DataCache.HKEY + "</qkey>"));
		// the return must leave from the outbound's arrival airport
		FlightBookFlow.row(back, "HU7606").performClick();
		assertTrue(FlightBookFlow.waitDialog("不能组合成往返订单").contains("请选择与去程机场相同的航班"));
		// The refused return flight starts nothing; the user stays on the return list.
		assertNull(TestApp.next(back));

		FlightCabinListActivity rc = FlightBookFlow.cabins(back, "MU5102");
		assertEquals("上海→北京(回程)", rc.mTopView.getTitle());
		// the fare of the return leg's cabin is asked for the return flight
		final android.view.View first = FlightBookFlow.cabinRow(rc, 1, -1);
		// The group row shows -- until sub_tj fetches its fare, which for the return flight is
		// ¥3300.
		first.findViewById(R.id.sub_tj).performClick();
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !"--".equals(text(first, R.id.flight_cabin_price));
			}
		});
		assertEquals("¥3300", text(first, R.id.flight_cabin_price));
		FlightBookFlow.tapCabin(rc, 0, -1);
		FlightOrderEditActivity e = Robolectric.buildActivity(FlightOrderEditActivity.class, TestApp.next(rc)).setup().get();
		// One cabin block for each leg.
		assertEquals(2, e.flight_cabin_info_layout.getChildCount());
		FlightBookFlow.pick(e, R.id.flight_order_edit_add_passenger, new Intent().putExtra("isSingle", true).putExtra("contact", lisi()));
		// Of the 3940, the outbound order gets (600 + 50) x 2 + 60 = 1360 and the return (1240 +
		// 50) x 2 = 2580, as the two details show below.
		assertEquals("订单合计：¥3940", e.totalPrice.getText().toString()); // (600 + 50) x 2 + (1240 + 50) x 2 + insurance 60

		e.findViewById(R.id.flight_order_submit).performClick();
		// Both orders are booked. The dialog lists their numbers, and 确定 then opens the outbound
		// order.
		assertTrue(FlightBookFlow.waitDialog("往返程订单号").contains("【F20300319001】、【F20300319002】"));
		FlightBookFlow.clickDialog("确定");
		Intent outbound = TestApp.next(e);
		assertEquals("F20300319001", outbound.getStringExtra("orderId"));
		assertTrue(booked().contains("<legType>2</legType>"));
		// each order holds its own leg: the flight on the day picked for it, its cabin and fare, the passengers, its part of the total
		FlightOrderDetailActivity d = checked(outbound);
		assertEquals("|CA1501", text(d.findViewById(R.id.cabin_layout), R.id.flightno));
		String day = text(d.findViewById(R.id.cabin_layout), R.id.cabin_info_date1);
		assertTrue(day, day.startsWith(CommonUtil.getHotelDate(FlightBookFlow.DAY, false).trim()));
		assertTrue(FlightBookFlow.texts(d.findViewById(R.id.cabin_layout)).contains("R舱4.8折"));
		// R fare 600 x 2 passengers = 1200, without tax or insurance.
		assertEquals("¥1200", text(d, R.id.tv_1));
		assertEquals("￥1360", text(d, R.id.flight_order_detail_total_price));
		assertEquals("行政部", text(d, R.id.tv_costName)); // his own department's
		// wangwu's own orders list both legs and his issued F1732 (and none of zhangsan's)
		FlightOrderListActivity orders = orders(d, 3);
		View newest = newest(orders);
		assertEquals("上海-北京", text(newest, R.id.route));
		newest.performClick();
		d = FlightOrderTestSupport.start(FlightOrderDetailActivity.class, TestApp.next(orders));
		FlightOrderTestSupport.waitForText(d.findViewById(R.id.tv_orderStatus), "已订座");
		assertEquals("|MU5102", text(d.findViewById(R.id.cabin_layout), R.id.flightno));
		day = text(d.findViewById(R.id.cabin_layout), R.id.cabin_info_date1);
		assertTrue(day, day.startsWith(CommonUtil.getHotelDate(FlightBookFlow.BACK, false).trim()));
		assertTrue(FlightBookFlow.texts(d.findViewById(R.id.passenger_layout)).contains("王五|"));
		assertEquals("￥2580", text(d, R.id.flight_order_detail_total_price));
		// and his 待付款 (个人中心) both of them, as he booked them
		String unpaid = TravelViews.centreRows(R.id.personal_icon_dzf_layout, "待付款(2)");
		assertTrue(unpaid, unpaid.contains("MU5102") && unpaid.contains("CA1501") && unpaid.contains("王五"));
	}

	@Test
	public void roundTripWithChangedOutboundStandardBooksOnlyAfterTheNewReason() {
		// zhangsan's round trip. CA1501's group 1, child 0 is the B cabin, the one priced 990 in
		// changedStandardAsksTheReasonAgainBeforeBooking.
		FlightCabinListActivity c = FlightBookFlow.cabins(FlightBookFlow.list(true), "CA1501");
		FlightBookFlow.tapCabin(c, 1, 0); // B: its standard is broken when the order is checked
		// Tapping the outbound cabin started the return list.
		FlightListActivity back = FlightBookFlow.loaded(Robolectric.buildActivity(FlightListActivity.class, TestApp.next(c)).setup().get());
		FlightCabinListActivity rc = FlightBookFlow.cabins(back, "MU5102");
		FlightBookFlow.tapCabin(rc, 0, -1);
		final FlightOrderEditActivity e = Robolectric.buildActivity(FlightOrderEditActivity.class, TestApp.next(rc)).setup().get();
		e.findViewById(R.id.flight_order_submit).performClick();
		FlightBookFlow.waitDialog("您的违背原因已经发生变化");
		// the return leg keeps to the standard: its check books nothing while the reason is asked
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return e.travelTicketResponsehashMap.containsKey("BACK");
			}
		});
		// With every call answered, the reason dialog must still be showing, so no booking was
		// sent behind it.
		FlightBookFlow.settle();
		assertTrue(FlightBookFlow.texts(FlightBookFlow.dialog().getWindow().getDecorView()).contains("您的违背原因已经发生变化"));
		FlightBookFlow.clickDialog("重新选择");
		Intent reason = TestApp.next(e);
		Rea rea = new Rea();
		rea.setNo("R02");
		rea.setRna("客户指定航班");
		Shadows.shadowOf(e).receiveResult(reason, Activity.RESULT_OK, new Intent().putExtra("Rea", rea));

		// The second submit books both legs with the new reason. The last booking's XML carries
		// its code and item.
		e.findViewById(R.id.flight_order_submit).performClick();
		FlightBookFlow.waitDialog("往返程订单号");
		String xml = booked();
		assertTrue(xml, xml.contains("<violationReasonCode>R02</violationReasonCode>") && xml.contains("<violationItem>0100</violationItem>"));
	}

	@Test
	public void removingTheLastPassengerClearsTheTotal() {
		FlightOrderEditActivity e = orderEdit(FlightBookFlow.list(false), "MU5101", 1, -1);
		// Removing the only passenger leaves zero people to price, so the total shows ¥0.
		e.flight_order_person_layout.getChildAt(0).findViewById(R.id.flight_order_edit_del_passenger).performClick();
		assertEquals("订单合计：¥0", e.totalPrice.getText().toString());
	}

	@Test
	public void adultWithAFifteenDigitIdIsBooked() {
		FlightOrderEditActivity e = orderEdit(FlightBookFlow.list(false), "CA1501", 1, -1);
		Contact li = lisi();
		// Type NI with a 15-digit number, the older identity card format.
		li.setCertType("NI");
		li.setCertNo("110101850202002");
		FlightBookFlow.pick(e, R.id.flight_order_edit_add_passenger, new Intent().putExtra("isSingle", true).putExtra("contact", li));
		// Removes zhangsan (row 0), so only 李四 with the 15-digit id is booked.
		e.flight_order_person_layout.getChildAt(0).findViewById(R.id.flight_order_edit_del_passenger).performClick();
		// A started intent means the form accepted the id and booked.
		assertNotNull(submit(e));
		assertTrue(booked().contains("110101850202002"));
	}
}
