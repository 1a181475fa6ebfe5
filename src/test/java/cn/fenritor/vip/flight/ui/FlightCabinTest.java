/*
 * Robolectric tests that drive the cabin list screen of a flight against a stub server and check
 * what it shows and where it leads. Each test opens the cabin list for one flight number through
 * FlightBookFlow helpers, taps a group or child row, then asserts on the dialog shown, the next
 * started activity and the values left in DataCache. Some tests carry the flow on into
 * ContraryReasonActivity or FlightOrderEditActivity, built from the captured intent. Assertions
 * read DataCache after earlier taps, so the order of steps within a test matters.
 */
package cn.fenritor.vip.flight.ui;

import static cn.fenritor.vip.flight.ui.FlightBookFlow.cabinRow;
import static cn.fenritor.vip.flight.ui.FlightBookFlow.tapCabin;
import static cn.fenritor.vip.flight.ui.FlightBookFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flight.bean.FlightSearchResponse.Cad;
import cn.fenritor.vip.ui.contrary.ContraryReasonActivity;
import cn.fenritor.vip.ui.hmydhk.R;

/** Jobs 5 and 6: cabins and fares of a flight, whitelist, fare query, violations, change rules, stopovers. */
@RunWith(RobolectricTestRunner.class)
public class FlightCabinTest {

	/**
	 * Hands cleanup to FlightBookFlow.settle after every test, so each test starts its own flow
	 * from the search screen.
	 */
	@After
	public void settle() {
		FlightBookFlow.settle();
	}


	/**
	 * Gives the class name of the activity the cabin list started, or null when TestApp.next
	 * returns no intent, so tests can compare it with a class name.
	 */
	private static String next(FlightCabinListActivity c) {
		Intent i = TestApp.next(c);
		return i == null ? null : i.getComponent().getClassName();
	}

	@Test
	public void cabinsAreGroupedByProductAndEconomyGoesToOrderEdit() {
		final FlightCabinListActivity c = FlightBookFlow.cabins(FlightBookFlow.list(false), "CA1501");
		assertTrue(FlightBookFlow.texts(c.findViewById(R.id.cabin_info)).contains("|CA1501"));
		final ExpandableListAdapter a = FlightBookFlow.cabinList(c).getExpandableListAdapter();
		StringBuilder groups = new StringBuilder();
		// Child index -1 is used for the group row itself, so this joins the type label of each
		// group header; trim drops the trailing space.
		for (int g = 0; g < a.getGroupCount(); g++) {
			groups.append(text(cabinRow(c, g, -1), R.id.flight_cabin_type)).append(' ');
		}
		assertEquals("特价 经济 明珠 公务 头等", groups.toString().trim());
		// Group 1 is the economy group: its header shows the price, and its first child shows
		// cabin B with its discount.
		assertEquals("¥1240", text(cabinRow(c, 1, -1), R.id.flight_cabin_price));
		assertEquals("B/8折", text(cabinRow(c, 1, 0), R.id.flight_cabin_discount));
		// the whitelist product is checked for the travellers
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(((Cad) a.getGroup(2)).getYzbmd());
			}
		}));
		assertEquals(View.VISIBLE, cabinRow(c, 2, -1).findViewById(R.id.bmd_icon).getVisibility());

		// Tapping the economy header books it directly and leaves cabin Y in the cached flight
		// data.
		tapCabin(c, 1, -1);
		assertEquals(FlightOrderEditActivity.class.getName(), next(c));
		assertEquals("Y", DataCache.getFlightData().getCad().getCab());
	}

	@Test
	public void specialFareIsConfirmedAndZeroFareIsQueried() {
		final FlightCabinListActivity c = FlightBookFlow.cabins(FlightBookFlow.list(false), "CA1501");
		// Group 0 is the special fare: its application dialog must be accepted with button1 before
		// the order form is started.
		tapCabin(c, 0, -1);
		FlightBookFlow.waitDialog("本次预订的产品需要申请");
		FlightBookFlow.dialog().findViewById(R.id.button1).performClick();
		assertEquals(FlightOrderEditActivity.class.getName(), next(c));
		assertEquals("R", DataCache.getFlightData().getCad().getCab());

		// Group 4 is first class. Its header offers a fare query, and clicking sub_tj fetches the
		// fare, so the price text is polled until it reads ¥3600.
		final View first = cabinRow(c, 4, -1);
		assertEquals(View.VISIBLE, first.findViewById(R.id.zero_price_layout).getVisibility());
		first.findViewById(R.id.sub_tj).performClick();
		assertTrue(TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "¥3600".equals(text(first, R.id.flight_cabin_price));
			}
		}));
		// no fare for the other first-class cabin: the notice read at login (para 9032) is shown
		cabinRow(c, 4, 0).findViewById(R.id.sub_tj).performClick();
		assertTrue(FlightBookFlow.waitDialog("特价机票以实际出票价格为准").contains("特价机票以实际出票价格为准"));
	}

	@Test
	public void companyFareIsCheckedAndTheNewFareAdopted() {
		FlightCabinListActivity c = FlightBookFlow.cabins(FlightBookFlow.list(false), "MU5101");
		// The company fare is checked with a getSegment request. Its changed-fare dialog must be
		// confirmed before the application dialog appears, and the adopted ¥760 replaces the
		// cached price.
		tapCabin(c, 0, -1);
		FlightBookFlow.waitDialog("运价已变更为¥760");
		assertTrue(B2GStandInServer.lastRequest("getSegment").contains("<deptCity>PEK</deptCity>"));
		FlightBookFlow.clickDialog("确定");
		FlightBookFlow.waitDialog("本次预订的产品需要申请");
		FlightBookFlow.dialog().findViewById(R.id.button1).performClick();
		assertEquals(FlightOrderEditActivity.class.getName(), next(c));
		// A delta of 0 demands the exact fare.
		assertEquals(760, DataCache.getFlightData().getCad().getPri(), 0);
	}

	@Test
	public void violatingCabinAsksReasonThenGoesToOrderEdit() {
		FlightCabinListActivity c = FlightBookFlow.cabins(FlightBookFlow.list(false), "CZ3901");
		tapCabin(c, 0, -1);
		// The violation dialog opens at once. Pressing wbSure starts the reason screen with
		// JUMP_FLAG set to "flight" and wfc set to true.
		AlertDialog wb = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("超出差旅标准经济舱5折", text(wb.getWindow().getDecorView(), R.id.travels));
		wb.findViewById(R.id.wbSure).performClick();
		Intent reason = TestApp.next(c);
		assertEquals("flight", reason.getStringExtra("JUMP_FLAG"));
		assertTrue(reason.getBooleanExtra("wfc", false));

		// The reason screen is built from the captured intent. Its reasons load asynchronously, so
		// the test waits for two entries before it picks the first.
		final ContraryReasonActivity r = Robolectric.buildActivity(ContraryReasonActivity.class, reason).setup().get();
		final ListView reasons = (ListView) r.findViewById(R.id.flight_contrary_listview);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return reasons.getAdapter().getCount() == 2;
			}
		});
		reasons.performItemClick(null, 0, 0);
		assertEquals("会议时间紧", DataCache.getRea().getRna());
		Intent edit = TestApp.next(r);
		assertEquals(FlightOrderEditActivity.class.getName(), edit.getComponent().getClassName());

		// the order form shows the violation and its reason, and books with them
		FlightOrderEditActivity e = Robolectric.buildActivity(FlightOrderEditActivity.class, edit).setup().get();
		assertEquals("超出差旅标准经济舱5折", e.tv_wb.getText().toString());
		assertEquals("会议时间紧", e.tv_wbReason.getText().toString());
		e.findViewById(R.id.flight_order_submit).performClick();
		assertEquals("F20300319001", TestApp.waitForNext(e).getStringExtra("orderId"));
		// The bookTicket request must carry both the violation text and its reason.
		String xml = B2GStandInServer.lastRequest("bookTicket");
		assertTrue(xml, xml.contains("<violationReason>会议时间紧</violationReason>") && xml.contains("<violation>超出差旅标准经济舱5折</violation>"));
	}

	@Test
	public void cheaperCabinOfTheFlightIsRecommended() {
		// wangwu's travel standard recommends the flight's lowest fare (flp 1)
		FlightCabinListActivity c = FlightBookFlow.cabins(FlightBookFlow.list(FlightBookFlow.search("wangwu"), FlightBookFlow.DAY, false), "CA1501");
		// With wangwu's standard, tapping the economy header opens the recommendation dialog
		// instead of booking.
		tapCabin(c, 1, -1);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("本次航班有更低价舱位推荐：", text(d.getWindow().getDecorView(), R.id.tv_recommend));
		assertEquals("¥990", text(d.getWindow().getDecorView(), R.id.recommend_price));
		// keeping the dearer cabin is a violation: its reason is asked and the cheaper one is recorded
		d.findViewById(R.id.recommend_cancel).performClick();
		assertEquals(ContraryReasonActivity.class.getName(), next(c));
		assertEquals("B", DataCache.getCad().getCab());
		assertEquals("CA1501", DataCache.getCad().getFlns());
		assertEquals("航班最低价", DataCache.getViiForOrderEdit());
		assertEquals("Y", DataCache.getFlightData().getCad().getCab());
		assertEquals("0100", DataCache.getFlightData().getCad().getVii());
	}

	@Test
	public void cheapestFlightOfTheDayIsRecommended() {
		// wangwu books for 李四 too, whose travel standard recommends the day's lowest fare (flp 2)
		FlightSearchActivity s = FlightBookFlow.search("wangwu");
		// A second traveller with a different standard is added before the list is loaded, which
		// changes the recommendation to the whole day's cheapest flight.
		FlightBookFlow.pickTraveller(s, "李四", "E2001", "2");
		FlightCabinListActivity c = FlightBookFlow.cabins(FlightBookFlow.list(s, FlightBookFlow.DAY, false), "CA1501");
		tapCabin(c, 1, -1);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("全天航班有更低价舱位推荐：", text(d.getWindow().getDecorView(), R.id.tv_recommend));
		assertEquals("CZ3901", text(d.getWindow().getDecorView(), R.id.recommend_flightNo));
		assertEquals("¥650", text(d.getWindow().getDecorView(), R.id.recommend_price));
		// Accepting switches the booked flight to CZ3901, whose fare then raises the
		// travel-standard dialog.
		d.findViewById(R.id.recommend_sure).performClick();
		// the recommended flight is taken; its fare breaks the standard, so that is asked next
		assertEquals("CZ3901", DataCache.getFlightData().getFln());
		AlertDialog wb = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("超出差旅标准经济舱5折", text(wb.getWindow().getDecorView(), R.id.travels));
	}

	@Test
	public void changeRulesAndStopoversAreShown() {
		// The flight list is kept so the second flight's cabins can be opened from it after the
		// first.
		FlightListActivity l = FlightBookFlow.list(false);
		FlightCabinListActivity c = FlightBookFlow.cabins(l, "CA1501");
		cabinRow(c, 1, -1).findViewById(R.id.cpsm_layout).performClick();
		String rules = FlightBookFlow.waitDialog("起飞前24小时以外退票收取5%手续费");
		assertTrue(rules, rules.contains("产品说明") && rules.contains("起飞前24小时以外退票收取5%手续费"));
		// The change rules are fetched with a getRemarkString request carrying the cabin's policy
		// id.
		assertTrue(B2GStandInServer.lastRequest("getRemarkString").contains("<policyId>P1</policyId>"));
		// The rules dialog is closed before the second flight's cabin list is opened.
		FlightBookFlow.dialog().dismiss();

		FlightCabinListActivity cz = FlightBookFlow.cabins(l, "CZ3901");
		// The stopover link sits in the cabin_info header. Clicking it lists each stop with its
		// number and waiting time.
		View stop = cz.findViewById(R.id.cabin_info).findViewById(R.id.stopover);
		assertEquals(View.VISIBLE, stop.getVisibility());
		stop.performClick();
		String stops = FlightBookFlow.waitDialog("杭州");
		assertTrue(stops, stops.contains("1.杭州") && stops.contains("35分钟"));
	}
}
