package cn.fenritor.vip.pay.ui;

import static cn.fenritor.vip.pay.ui.PayScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.Callable;

import cn.fenritor.TestApp;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.ui.hmydhk.R;

import com.alipay.sdk.app.PayTask;
import com.unionpay.uppay.PayActivity;

/** The rules payment rests on: card number and ID checks, the channels' answers, order sums. */
@RunWith(RobolectricTestRunner.class)
public class PayCheckTest {

	private static void submit(View card) {
		card.findViewById(R.id.pay_list_page_card_submit).performClick();
	}

	private static String toastAfter(final View card) {
		// Clears the recorded toasts so that a toast from an earlier submit is never read as this
		// one's.
		ShadowToast.reset();
		submit(card);
		// The toast is posted asynchronously; 200 ms of idling lets it appear before it is read.
		TestApp.idle(200);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void cardNumberNeedsFifteenDigitsNotCountingSpaces() {
		PayListActivity pay = flightOrder();
		View debit = page(pay, 2);
		pickBank(pay, debit, "交通银行");
		// Thirteen digits are shown grouped as "6217 0000 1000 0" and refused, because the count
		// is below 15.
		type(debit, R.id.pay_list_page_pay_card, "6217000010000");
		assertEquals("6217 0000 1000 0", text(debit, R.id.pay_list_page_pay_card));
		assertEquals("银行卡号必须为15-19位数字", toastAfter(debit));
		View credit = page(pay, 1);
		pickBank(pay, credit, "招商银行");
		// Typed with spaces: still thirteen digits, so the spaces do not help it pass.
		type(credit, R.id.pay_list_page_pay_card, "6225 8800 0000 0");
		type(credit, R.id.pay_list_page_verification_code, "123");
		// Next year keeps the validity period acceptable, so that only the card number can be
		// refused.
		pickPeriod(credit, Calendar.getInstance().get(Calendar.YEAR) + 1);
		assertEquals("银行卡号必须为15-19位数字", toastAfter(credit));
		// A refusal happens before anything is sent, so no result dialog opens.
		assertNull(shownDialog());
	}

	@Test
	public void holderIdNumberIsChecked() {
		PayListActivity pay = flightOrder();
		View credit = page(pay, 1);
		// filled in from the login: 张三, his ID number and mobile
		assertEquals("张三", text(credit, R.id.pay_list_page_cardholder_name));
		// The ID field shows the number grouped, so spaces are removed before it is compared.
		assertEquals("110101198001010010", text(credit, R.id.pay_list_page_card_number).replace(" ", ""));
		assertEquals("13800138000", text(credit, R.id.pay_list_page_phone));
		pickBank(pay, credit, "招商银行");
		// Only the last character differs from the login's valid number; the check rejects it as
		// invalid.
		type(credit, R.id.pay_list_page_card_number, "110101198001010011");
		assertEquals("身份证无效，不是合法的身份证号码", toastAfter(credit));
		// Seventeen characters fail the length rule, which allows only 15 or 18.
		type(credit, R.id.pay_list_page_card_number, "11010119800101001");
		assertEquals("身份证号码长度应该为15位或18位", toastAfter(credit));
		// Only the birth-date digits differ, and they read 19801301, which the birthday check
		// rejects.
		type(credit, R.id.pay_list_page_card_number, "110101198013010011");
		assertEquals("身份证生日无效", toastAfter(credit));
	}

	@Test
	public void cardPayInProcessOrCodeOneCountsAsDone() {
		PayListActivity pay = flightOrder();
		View debit = page(pay, 2);
		pickBank(pay, debit, "中国建设银行");
		type(debit, R.id.pay_list_page_pay_card, "6217000010000000025");
		// A PROCESS state gives the in-process dialog, not a failure.
		B2GStandInServer.answerNext("pay", "{\"Res\": {\"paystate\": \"PROCESS\"}}");
		submit(debit);
		Dialog process = resultDialog();
		assertEquals("支付处理中|支付处理中", titleAndMessage(process));
		// The in-process dialog's left button leads to the home page.
		assertEquals("去首页", ((android.widget.TextView) process.findViewById(R.id.left)).getText().toString());
		process.dismiss();
		// A resultCode of "1" with no paystate is also shown as success.
		B2GStandInServer.answerNext("pay", "{\"Res\": {\"resultCode\": \"1\"}}");
		submit(debit);
		assertEquals("成功|" + PayListActivityTest.TICKET_PAID, titleAndMessage(resultDialog()));
	}

	@Test
	public void alipayAnswers() {
		PayListActivity pay = flightOrder();
		// Status "8000" is shown as success here and "4000" below as failure, each with its own
		// dialog.
		PayTask.setNextResultStatus("8000");
		clickRow((ListView) page(pay, 0), "支付宝");
		Dialog paid = resultDialog();
		assertEquals("成功|" + PayListActivityTest.TICKET_PAID, titleAndMessage(paid));
		// The amount goes into the Alipay order string with two decimals: 1060 becomes "1060.00".
		assertTrue(PayTask.lastPayInfo(), PayTask.lastPayInfo().contains("&total_fee=\"1060.00\"&"));
		paid.dismiss();
		PayTask.setNextResultStatus("4000");
		clickRow((ListView) page(pay, 0), "支付宝");
		assertEquals("失败|系统繁忙,请稍后再试!", titleAndMessage(resultDialog()));
	}

	private static void unionPay(Activity pay, String answer) {
		clickRow((ListView) page(pay, 0), "银联在线支付");
		ShadowActivity.IntentForResult started = started(pay, PayActivity.class);
		PayActivity.setNextResult(answer);
		back(pay, started, Robolectric.buildActivity(PayActivity.class, started.intent).setup().get());
	}

	@Test
	public void unionPayAnswers() {
		PayListActivity pay = flightOrder();
		unionPay(pay, "success");
		Dialog paid = resultDialog();
		assertEquals("成功|" + PayListActivityTest.TICKET_PAID, titleAndMessage(paid));
		paid.dismiss();
		unionPay(pay, "fail");
		assertEquals("失败|订单支付失败", titleAndMessage(resultDialog()));
	}

	@Test
	public void centreBatchPayByCompanyIsRefused() {
		PayListActivity pay = batchOrders();
		// The batch of centre orders totals ¥1060 and gets four tabs, with company pay on tab 3.
		assertEquals("¥1060", text(pay.getWindow().getDecorView(), R.id.pay_list_order_price));
		assertEquals(4, pager(pay).getAdapter().getCount());
		ShadowToast.reset();
		clickRow((ListView) page(pay, 3), "公司月结");
		// The refusal toast arrives asynchronously, so the test waits for any toast first.
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("支付未受理：单位账户未扣款", ShadowToast.getTextOfLatestToast());
		// A refused company payment leaves the pay screen open.
		assertFalse(pay.isFinishing());
		// Whitespace is stripped so the nested order block matches however the XML is laid out;
		// the total is sent as 1060.0, while each order's own amount in dd is 1060.
		String sent = B2GStandInServer.lastRequest("pay").replaceAll("\\s", "");
		assertTrue(sent, sent.contains("<transAmt>1060.0</transAmt>")
				&& sent.contains("<dd><cldh>FO1001</cldh><transAmt>1060</transAmt><version>1</version><ywlx>1</ywlx></dd>"));
	}

	@Test
	public void bestpayOrderRefusedByTheOrderStep() {
		PayListActivity pay = flightOrder();
		// Clears the recorded toasts so the wait below only ends on a toast caused by this click.
		ShadowToast.reset();
		// a model with no amount: the order step refuses the order, the cashier never opens
		B2GStandInServer.answerNext("pay", "{\"Res\": {\"transId\": \"YZF1\", \"payResponseModel\": {\"MERCHANTID\": \"0200000001\","
				+ " \"JYKEY\": \"J\", \"SJKEY\": \"S\", \"ORDERSEQ\": \"YZF1\", \"ORDERREQTRANSEQ\": \"YZF101\", \"ORDERAMOUNT\": \"\","
				+ " \"PRODUCTAMOUNT\": \"\", \"ATTACHAMOUNT\": \"0\", \"PRODUCTDESC\": \"订单支付\", \"BACKMERCHANTURL\": \"\"}}}");
		clickRow((ListView) page(pay, 0), "翼支付");
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("下单失败", ShadowToast.getTextOfLatestToast());
		// The order step refuses the order, so no dialog opens, in addition to the cashier never
		// opening.
		assertNull(shownDialog());
	}
}
