package cn.fenritor.vip.pay.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.vip.flight.ui.FlightOrderDetailActivity;
import cn.fenritor.vip.flight.ui.FlightOrderListActivity;
import cn.fenritor.vip.hotel.ui.HotelOrderDetailActivity;
import cn.fenritor.vip.hotel.ui.HotelOrderListActivity;
import cn.fenritor.vip.train.ui.TrainOrderListActivity;
import cn.fenritor.vip.ui.BatchReviewActivity;
import cn.fenritor.vip.ui.PersonalCenterActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.CustomDialog;

/** Test helper: the pay screen opened from the order lists and details a user pays from, its pages, rows and dialogs. */
public class PayScreens {

	/** The pay screen that the button of an order screen opens, once it shows its pay options. */
	static PayListActivity payFrom(Activity screen, View button) {
		button.performClick();
		return open(TestApp.waitForNext(screen));
	}

	/** Once logged in: the personal centre (as home opens it) and the screen its entry opens. */
	static <T extends Activity> T fromCentre(int entry, Class<T> screen) {
		PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class, new Intent()).setup().get();
		centre.findViewById(entry).performClick();
		Intent next = TestApp.next(centre);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** The list of the first tab of an order list screen. */
	static ListView firstTab(Activity orders) {
		ViewPager pager = (ViewPager) orders.findViewById(R.id.viewPager);
		return find((View) pager.getAdapter().instantiateItem(pager, 0), ListView.class);
	}

	/** The flight order list's first row, FO1001; its detail's 支付 (where 1). */
	static PayListActivity flightOrder() {
		TestApp.login();
		FlightOrderListActivity orders = fromCentre(R.id.flight_order_list, FlightOrderListActivity.class);
		firstRow(firstTab(orders)).performClick();
		FlightOrderDetailActivity detail = Robolectric.buildActivity(FlightOrderDetailActivity.class, TestApp.next(orders)).setup().get();
		waitText(detail.getWindow().getDecorView(), R.id.tv_orderStatus, "已订座");
		return payFrom(detail, detail.findViewById(R.id.sub_pay));
	}

	/** Once logged in: the hotel order list's first row, HT2030031001; its detail's 支  付 (ywtype 17, no where). */
	static PayListActivity hotelOrder() {
		HotelOrderListActivity orders = fromCentre(R.id.hotel_order_list, HotelOrderListActivity.class);
		firstRow(find(orders.findViewById(R.id.hotel_order_list_error_layout), ListView.class)).performClick();
		HotelOrderDetailActivity detail = Robolectric.buildActivity(HotelOrderDetailActivity.class, TestApp.next(orders)).setup().get();
		waitText(detail.getWindow().getDecorView(), R.id.hotel_order_detail_orderid, "HT2030031001");
		waitText(detail.getWindow().getDecorView(), R.id.hotel_order_detail_bottom_submit, "支  付");
		return payFrom(detail, detail.findViewById(R.id.hotel_order_detail_bottom_submit));
	}

	/** The train order list of the personal centre; the 支付 of its first row, T300601001 (ywtype 2, no where). */
	static PayListActivity trainOrder() {
		TestApp.login();
		TrainOrderListActivity orders = fromCentre(R.id.train_order_list, TrainOrderListActivity.class);
		return payFrom(orders, firstRow(firstTab(orders)).findViewById(R.id.train_pay));
	}

	/** The personal centre's 待付款 list: its first order (FO1001) ticked and paid (where 1). */
	static PayListActivity batchOrders() {
		TestApp.login();
		BatchReviewActivity batch = fromCentre(R.id.personal_icon_dzf_layout, BatchReviewActivity.class);
		ListView list = find(batch.getWindow().getDecorView(), ListView.class);
		firstRow(list).findViewById(R.id.person_centen_batch_tab).performClick();
		return payFrom(batch, batch.findViewById(R.id.linear_right));
	}

	/** The adapter of the list's own rows (no header or footer rows). */
	static Adapter rows(ListView list) {
		Adapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The list's first row once the list has loaded. */
	static View firstRow(final ListView list) {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list).getCount() > 0;
			}
		});
		return rows(list).getView(0, null, list);
	}

	static void waitText(final View root, final int id, final String text) {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(text(root, id));
			}
		});
	}

	/** Opens the pay screen and waits for its pay options. */
	public static PayListActivity open(Intent intent) {
		final PayListActivity pay = Robolectric.buildActivity(PayListActivity.class, intent).setup().get();
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pager(pay).getAdapter() != null;
			}
		});
		return pay;
	}

	/** The titles of the pay screen's tabs (one a pay subject list), each followed by a space. */
	public static String tabs(Activity pay) {
		String tabs = "";
		for (int i = 0; pager(pay).getAdapter() != null && i < pager(pay).getAdapter().getCount(); i++) {
			tabs += pager(pay).getAdapter().getPageTitle(i) + " ";
		}
		return tabs;
	}

	static ViewPager pager(Activity pay) {
		return (ViewPager) pay.findViewById(R.id.pay_list_viewpager);
	}

	/** The page view of tab i. */
	static View page(Activity pay, int i) {
		ViewPager pager = pager(pay);
		return (View) pager.getAdapter().instantiateItem(pager, i);
	}

	static void type(View page, int id, String text) {
		((TextView) page.findViewById(id)).setText(text);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The row of a list whose text is (or starts with) the given one, clicked. */
	static void clickRow(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView name = (TextView) row.findViewById(R.id.hotel_city);
			if (name != null && name.getText().toString().startsWith(text)) {
				row.performClick();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Taps a page's layout that opens BankListActivity, and returns that screen (and its request). */
	static ShadowActivity.IntentForResult openPicker(Activity pay, View page, int id) {
		page.findViewById(id).performClick();
		return started(pay, BankListActivity.class);
	}

	static BankListActivity picker(ShadowActivity.IntentForResult started) {
		return Robolectric.buildActivity(BankListActivity.class, started.intent).setup().get();
	}

	/** Hands the picker's result back to the pay screen, as Android does when it finishes. */
	static void back(Activity pay, ShadowActivity.IntentForResult started, Activity picked) {
		Shadows.shadowOf(pay).receiveResult(started.intent, Shadows.shadowOf(picked).getResultCode(),
				Shadows.shadowOf(picked).getResultIntent());
	}

	/** Picks a bank through the issuing-bank picker. */
	static void pickBank(Activity pay, View page, String bank) {
		ShadowActivity.IntentForResult started = openPicker(pay, page, R.id.pay_list_page_issuing_bank_layout);
		BankListActivity banks = picker(started);
		clickRow((ListView) banks.findViewById(R.id.bank_list_listview), bank);
		back(pay, started, banks);
	}

	/** Picks the card's expiry in the page's picker: the given year (the month as the picker starts). */
	static void pickPeriod(View card, int year) {
		card.findViewById(R.id.pay_list_page_period_layout).performClick();
		Dialog picker = shownDialog();
		find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(year);
		button(picker.getWindow().getDecorView(), "确定").performClick();
	}

	/**
	 * Waits until the screen has started the given activity for a result; returns that request.
	 * (Robolectric keeps one queue for the whole app: other starts, e.g. of the login, are skipped.)
	 */
	static ShadowActivity.IntentForResult started(final Activity from, final Class<?> target) {
		final ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ShadowActivity.IntentForResult next;
				while (found[0] == null && (next = Shadows.shadowOf(from).getNextStartedActivityForResult()) != null) {
					if (target.getName().equals(next.intent.getComponent().getClassName())) {
						found[0] = next;
					}
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** Waits for a CustomDialog (the result dialog) to show; returns it. */
	static CustomDialog resultDialog() {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shownDialog() != null;
			}
		});
		return shownDialog();
	}

	static CustomDialog shownDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof CustomDialog && d.isShowing() ? (CustomDialog) d : null;
	}

	/** Waits until the pay call's progress dialog has closed, then lets the channel answer. */
	static void settle() {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && !d.isShowing();
			}
		});
		TestApp.idle(500);
	}

	/** Title and message of a dialog, as "title|message". */
	static String titleAndMessage(Dialog d) {
		return text(d.getWindow().getDecorView(), R.id.title) + "|" + text(d.getWindow().getDecorView(), R.id.message);
	}

	static void press(Dialog d, int button) {
		d.getWindow().getDecorView().findViewById(button).performClick();
	}

	/** The first view of the given type under root, depth first. */
	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				T found = find(g.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The button with the given text under root. */
	static View button(View root, String label) {
		if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = button(g.getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
