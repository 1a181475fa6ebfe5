package cn.fenritor.vip.pay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.CustomDialog;

/** Test helper: the pay screen opened as the order screens open it, its pages, rows and dialogs. */
class PayScreens {

	/** Logs in and builds the intent an order screen's 支付 button builds (where 1 = come back to it). */
	static Intent payIntent(String cldh, String price, String ywtype, String yymk, Integer where) {
		TestApp.login();
		Products p = new Products();
		p.setSubject("订单支付");
		p.setBody("订单支付");
		p.setCldh(cldh);
		p.setPrice(price);
		p.setResId("R" + cldh);
		p.setVersion("1");
		if (ywtype != null) {
			p.setYwtype(ywtype);
			p.setYymk(yymk);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Products", p);
		if (where != null) {
			intent.putExtra("where", where.intValue());
		}
		intent.putExtras(bundle);
		return intent;
	}

	/** FlightOrderDetailActivity sub_pay: no ywtype/yymk set, where 1. */
	static PayListActivity flightOrder() {
		return open(payIntent("PF1901", "790.0", null, null, 1));
	}

	/** Opens the pay screen and waits for its pay options. */
	static PayListActivity open(Intent intent) {
		final PayListActivity pay = Robolectric.buildActivity(PayListActivity.class, intent).setup().get();
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pager(pay).getAdapter() != null;
			}
		});
		return pay;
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

	/**
	 * The Bestpay order call goes to the vendor's gateway over HTTPS: send it to a closed local
	 * port instead, so no test reaches a payment gateway (the order is never placed).
	 */
	static void noGateway() {
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", "9");
	}

	static void gatewayRestored() {
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}
}
