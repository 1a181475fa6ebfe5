/*
 * Tests the two modes of BankListActivity, the bank list and the used-card history, reached from
 * the card tabs of PayListActivity through the PayScreens helpers. openPicker clicks a layout on a
 * card page and returns the started-for-result intent. picker builds the picker from that intent,
 * and back hands the picker's result to the pay screen. The history test first pays once with a
 * debit card so that the card is stored, then opens a second pay screen whose history offers it.
 */
package cn.fenritor.vip.pay.ui;

import static cn.fenritor.vip.pay.ui.PayScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.pay.adapter.BankListAdapter;
import cn.fenritor.vip.ui.hmydhk.R;

/** The bank picker and the used-card picker of the card pay pages. */
@RunWith(RobolectricTestRunner.class)
public class BankListActivityTest {

	@Test
	public void bankPickerSearchesIndexesAndReturnsBank() {
		PayListActivity pay = flightOrder();
		// Page 2 is the debit card tab of the flight order's pay screen.
		View debit = page(pay, 2);
		ShadowActivity.IntentForResult started = openPicker(pay, debit, R.id.pay_list_page_issuing_bank_layout);
		// The issuing-bank layout starts the picker with request code 101.
		assertEquals(101, started.requestCode);
		BankListActivity banks = picker(started);
		assertEquals("银行选择", ((TopView) banks.findViewById(R.id.bank_list_topview)).getTitle());
		ListView list = (ListView) banks.findViewById(R.id.bank_list_listview);
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
		// A-Z index: 交通银行 (jtyh) is the first J, 中国农业银行 (zgnyyh) the second Z
		BankListAdapter adapter = (BankListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(1, adapter.getPositionForSection('J'));
		assertEquals(0, adapter.getPositionForSection('Z'));
		// Typing into the search field filters the list down to the single matching bank.
		type(banks.getWindow().getDecorView(), R.id.bank_list_search, "建设");
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
		clickRow(list, "中国建设银行");
		assertTrue(banks.isFinishing());
		// The result has to be handed back before the check below, since the debit page only shows
		// the bank once the result arrives.
		back(pay, started, banks);
		assertEquals("中国建设银行", text(debit, R.id.pay_list_page_issuing_bank_value));
	}

	@Test
	public void historyPickerRefillsUsedCardWithoutDuplicates() {
		PayListActivity pay = flightOrder();
		View debit = page(pay, 2);
		// This debit payment stores the bank and card, which the second pay screen's history
		// picker then lists.
		pickBank(pay, debit, "中国农业银行");
		type(debit, R.id.pay_list_page_pay_card, "6228480000000000041");
		debit.findViewById(R.id.pay_list_page_card_submit).performClick();
		// Closing the result dialog ends the first payment before a new pay screen is built.
		resultDialog().dismiss();

		PayListActivity again = flightOrder();
		View page = page(again, 2);
		ShadowActivity.IntentForResult started = openPicker(again, page, R.id.pay_list_page_history_layout);
		BankListActivity history = picker(started);
		assertEquals("历史选择", ((TopView) history.findViewById(R.id.bank_list_topview)).getTitle());
		// In history mode the search bar is hidden.
		assertEquals(View.GONE, history.findViewById(R.id.bank_list_search_layout).getVisibility());
		// A history row's label is the bank name, two spaces, then the card number.
		clickRow((ListView) history.findViewById(R.id.bank_list_listview), "中国农业银行  6228480000000000041");
		back(again, started, history);
		assertEquals("中国农业银行", text(page, R.id.pay_list_page_issuing_bank_value));
		// The refilled number is shown grouped by four.
		assertEquals("6228 4800 0000 0000 041", text(page, R.id.pay_list_page_pay_card));
		page.findViewById(R.id.pay_list_page_card_submit).performClick();
		resultDialog();
		// The repeated payment sends the refilled card, the debit pay mode 1006102 and the form
		// code ZF103.
		String sent = B2GStandInServer.lastRequest("pay");
		assertTrue(sent, sent.contains("<yhk_bh>6228480000000000041</yhk_bh>") && sent.contains("<zffs>1006102</zffs>")
				&& sent.contains("<zfdjm>ZF103</zfdjm>"));
		// Counts the stored rows for this card: exactly one shows that the second payment did not
		// add a duplicate, and the row keeps the pay mode that was sent.
		int rows = 0;
		for (Map<String, Object> row : DBTools.select_bank_history("DC")) {
			if ("6228480000000000041".equals(row.get("cardnum"))) {
				rows++;
				assertEquals("1006102", row.get("zffs"));
			}
		}
		assertEquals(1, rows);
	}
}
