package cn.fenritor.vip.flight.ui;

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

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.flight.ui.adapter.FlightNormalOrderAdapter;
import cn.fenritor.vip.ui.PersonalCenterActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.CustomDialog;

/** Helpers of the flight order tests: start a screen, wait for its replies, work its dialogs and rows. */
class FlightOrderTestSupport {

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The flight order list as the personal centre's row opens it (home tile 个人中心), its orders listed. */
	static FlightOrderListActivity orders() {
		return orders(4);
	}

	/** As orders(), once the login's normal orders (that many) are listed. */
	static FlightOrderListActivity orders(int normal) {
		PersonalCenterActivity centre = start(PersonalCenterActivity.class, new Intent());
		centre.findViewById(R.id.flight_order_list).performClick();
		FlightOrderListActivity list = startNext(centre, FlightOrderListActivity.class);
		waitForRows(list, FlightNormalOrderAdapter.class, normal);
		return list;
	}

	/**
	 * 机票订单 opened on the tab (1 退票订单, 2 改签订单) whose adapter lists the order just made first of its rows
	 * (zhangsan's data order and it; another login's alone), 已申请 for its flight (zhangsan's refund of FO1002: CA1519, else CA1501)
	 * and its passenger; what its row opens, once checked to be that order.
	 */
	static Intent openedFirstInTab(int tab, Class<?> adapterClass, String made, int rows) {
		FlightOrderListActivity orders = orders(rows == 2 ? 4 : 1); // zhangsan's orders, or wangwu's F1732
		((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(tab);
		View row = row(waitForRows(orders, adapterClass, rows), 0);
		assertEquals("已申请", FlightBookFlow.text(row, R.id.flight_order_status));
		assertEquals(tab == 1 && rows == 2 ? "CA1519" : "CA1501", FlightBookFlow.text(row, R.id.flightNo));
		assertEquals(rows == 2 ? "张三" : "王五", FlightBookFlow.text(row, R.id.cjry)); // whose ticket it was
		row.performClick();
		Intent open = TestApp.next(orders);
		assertEquals(made, open.getStringExtra("orderId"));
		return open;
	}

	/** Builds the screen that the given activity started last, with the intent it built. */
	static <T extends Activity> T startNext(Activity from, Class<T> expected) {
		Intent next = TestApp.waitForNext(from);
		if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + next);
		}
		return start(expected, next);
	}

	static void waitForText(final View view, final String text) {
		assertWaited("text " + text, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(String.valueOf(((android.widget.TextView) view).getText()));
			}
		});
	}

	static void waitForToast(final String text) {
		assertWaited("toast " + text, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	static void waitForRequest(final String operation, final String part) {
		assertWaited(operation + " with " + part, new Callable<Boolean>() {
			public Boolean call() {
				String xml = B2GStandInServer.lastRequest(operation);
				return xml != null && xml.contains(part);
			}
		});
	}

	private static void assertWaited(String what, Callable<Boolean> condition) {
		if (!TestApp.waitFor(condition)) {
			throw new AssertionError("waited in vain for " + what);
		}
	}

	/** The CustomDialog shown last that is still open (null if none). */
	static CustomDialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof CustomDialog && shown.get(i).isShowing()) {
				return (CustomDialog) shown.get(i);
			}
		}
		return null;
	}

	/** Waits for an open CustomDialog whose message is the given text, and returns it. */
	static CustomDialog waitForDialog(final String message) {
		assertWaited("dialog " + message, new Callable<Boolean>() {
			public Boolean call() {
				return dialog() != null && message.equals(String.valueOf(dialog().getMessage().getText()));
			}
		});
		return dialog();
	}

	private static Adapter adapter(ListView list) {
		Adapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The row the list's adapter makes for the position (header rows of the list not counted). */
	static View row(ListView list, int position) {
		return adapter(list).getView(position, null, list);
	}

	/** The number of rows of the list's adapter (header and footer rows not counted). */
	static int rows(ListView list) {
		return adapter(list).getCount();
	}

	/** Waits until the screen's list with the given adapter holds that many rows, and returns it. */
	static ListView waitForRows(final Activity screen, final Class<?> adapterClass, final int count) {
		assertWaited(count + " rows of " + adapterClass.getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				ListView list = listOf(screen.getWindow().getDecorView(), adapterClass);
				return list != null && rows(list) == count;
			}
		});
		return listOf(screen.getWindow().getDecorView(), adapterClass);
	}

	/** The first ListView under the view whose (wrapped) adapter is of the given class. */
	static ListView listOf(View root, Class<?> adapterClass) {
		if (root instanceof ListView && adapterClass.isInstance(adapter((ListView) root))) {
			return (ListView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				ListView found = listOf(((ViewGroup) root).getChildAt(i), adapterClass);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
