/*
 * Tests one payment flow per test on PayListActivity, built through the PayScreens helpers for
 * flight, hotel and train orders. B2GStandInServer answers each request and records it. A test
 * queues an answer before the action that sends the request, then inspects lastRequest. Result
 * dialogs are driven by pressing their left or right button with press, and each button leads
 * somewhere different per order type and outcome.
 */
package cn.fenritor.vip.pay.ui;

import static cn.fenritor.vip.pay.ui.PayScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Properties;

import cn.fenritor.TestApp;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.stub.B2GStandInServer;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.train.ui.TrainOrderDetailActivity;
import cn.fenritor.vip.ui.hmydhk.R;

import com.alipay.sdk.app.PayTask;
import com.bestpay.app.PaymentActivity;
import com.unionpay.uppay.PayActivity;

/** Order payment, one test a job: options, card pay, third-party channels, company pay, result dialog. */
@RunWith(RobolectricTestRunner.class)
public class PayListActivityTest {

	/**
	 * The success message for a ticket order; PayCheckTest uses it too.
	 */
	static final String TICKET_PAID = "订单已支付成功，我们会马上为您出票，并第一时间短信通知您。";

	@Test
	public void flightOrderLoadsTotalAndPayTabs() {
		PayListActivity pay = flightOrder();
		assertEquals("订单支付", ((TopView) pay.findViewById(R.id.pay_list_topview)).getTitle());
		assertEquals("¥1060", text(pay.getWindow().getDecorView(), R.id.pay_list_order_price));
		// tabs() joins the tab titles, each followed by a space, so the string ends with one.
		assertEquals("第三方 信用卡 储蓄卡 因公付款 ", tabs(pay));
		String asked = B2GStandInServer.lastRequest("queryCanPayPaySubject");
		// The flight order is queried with business type 1 and its order number FO1001.
		assertTrue(asked, asked.contains("<ywType>1</ywType>") && asked.contains("<ddbh>FO1001</ddbh>"));
	}

	@Test
	public void creditCardPayRefusedShowsServerMessage() {
		PayListActivity pay = flightOrder();
		View card = page(pay, 1);
		pickBank(pay, card, "招商银行");
		assertEquals("招商银行", text(card, R.id.pay_list_page_issuing_bank_value));
		// A sixteen-digit number, inside the 15 to 19 digits the card check allows.
		type(card, R.id.pay_list_page_pay_card, "6225880000000018");
		type(card, R.id.pay_list_page_verification_code, "123");
		// Next year's period is picked so the date check passes.
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		pickPeriod(card, year);
		assertTrue(text(card, R.id.pay_list_page_period_value).startsWith(year + "-"));
		card.findViewById(R.id.pay_list_page_card_submit).performClick();
		assertEquals("失败|支付未受理：银行卡未扣款", titleAndMessage(resultDialog()));
		String sent = B2GStandInServer.lastRequest("pay");
		// A credit card sends its security code, period year, card type CC, pay type 1 and form
		// code ZF308.
		assertTrue(sent, sent.contains("<yhk_bh>6225880000000018</yhk_bh>") && sent.contains("<lzm>123</lzm>")
				&& sent.contains("<year>" + year + "</year>") && sent.contains("<yhk_lx>CC</yhk_lx>")
				&& sent.contains("<paytype>1</paytype>") && sent.contains("<zfdjm>ZF308</zfdjm>"));
	}

	@Test
	public void debitCardPaidByTheServerReturnsToOrder() {
		PayListActivity pay = flightOrder();
		View card = page(pay, 2);
		// The debit tab has no validity period field.
		assertEquals(View.GONE, card.findViewById(R.id.pay_list_page_period_layout).getVisibility());
		pickBank(pay, card, "中国建设银行");
		type(card, R.id.pay_list_page_pay_card, "6217000010000000017");
		assertEquals("6217 0000 1000 0000 017", text(card, R.id.pay_list_page_pay_card));
		B2GStandInServer.answerNext("pay", "{\"Res\": {\"paystate\": \"PAYSUCCESS\"}}");
		card.findViewById(R.id.pay_list_page_card_submit).performClick();
		Dialog result = resultDialog();
		assertEquals("成功|" + TICKET_PAID, titleAndMessage(result));
		assertTrue(B2GStandInServer.lastRequest("pay").contains("<yhk_lx>DC</yhk_lx>"));
		// The right button sets RESULT_OK and finishes the pay screen.
		press(result, R.id.right);
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pay).getResultCode());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void thirdPartyListCreatesPaymentForChosenChannel() {
		PayListActivity pay = flightOrder();
		ListView list = (ListView) page(pay, 0);
		assertEquals(3, list.getAdapter().getCount());
		// Row 2 of the third-party list is 翼支付, and it carries a left-hand icon.
		TextView row = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.hotel_city);
		assertEquals("翼支付", row.getText().toString());
		assertNotNull(row.getCompoundDrawables()[0]);
		clickRow(list, "支付宝");
		// settle lets the asynchronous pay request finish before it is inspected.
		settle();
		String sent = B2GStandInServer.lastRequest("pay");
		// Alipay sends pay type 2, pay mode 1006398 and the order total as 1060.0.
		assertTrue(sent, sent.contains("<paytype>2</paytype>") && sent.contains("<zffs>1006398</zffs>")
				&& sent.contains("<transAmt>1060.0</transAmt>") && sent.contains("<cldh>FO1001</cldh>"));
		// the Alipay stand-in answers "cancelled by the user": no dialog
		assertNull(shownDialog());
	}

	@Test
	public void alipayPaidShowsSuccessAndGoesHome() {
		PayListActivity pay = flightOrder();
		PayTask.setNextResultStatus("9000");
		clickRow((ListView) page(pay, 0), "支付宝");
		Dialog result = resultDialog();
		assertEquals("成功|" + TICKET_PAID, titleAndMessage(result));
		// The Alipay trade number is the order number FO1001 with ZFB in front of it.
		assertTrue(PayTask.lastPayInfo().contains("out_trade_no=\"ZFBFO1001\""));
		// The left button goes home; the intent carries FLAG_ACTIVITY_CLEAR_TOP.
		press(result, R.id.left);
		Intent home = TestApp.next(pay);
		assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void unionPayCancelledShowsNothing() {
		final PayListActivity pay = flightOrder();
		clickRow((ListView) page(pay, 0), "银联在线支付");
		ShadowActivity.IntentForResult started = started(pay, PayActivity.class);
		// The UnionPay plugin is given the order number with UP in front of it as its "tn" extra.
		assertEquals("UPFO1001", started.intent.getStringExtra("tn"));
		Activity plugin = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
		// No answer is set for the plugin, and handing its result back shows no dialog.
		back(pay, started, plugin);
		assertNull(shownDialog());
	}

	@Test
	public void bestpayOrderAcceptedOpensCashierThenPrompt() {
		PayListActivity pay = flightOrder();
		clickRow((ListView) page(pay, 0), "翼支付");
		// the order step accepts the order: the cashier opens with the order's own amount
		ShadowActivity.IntentForResult started = started(pay, PaymentActivity.class);
		// The order sequence is the order number with YZF in front of it, and the amount is sent
		// as "1060.0".
		assertEquals("YZFFO1001", started.intent.getStringExtra("ORDERSEQ"));
		assertEquals("1060.0", started.intent.getStringExtra("ORDERAMOUNT"));
		back(pay, started, Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get());
		Dialog prompt = resultDialog();
		assertEquals("付款提示", text(prompt.getWindow().getDecorView(), R.id.title));
		// The prompt's left button finishes the pay screen.
		press(prompt, R.id.left);
		assertTrue(pay.isFinishing());
	}

	/** A company whose own settings file (read before the asset) names it SHHBSL: its company pay is titled 单位付款. */
	@Test
	public void companyPayForHotelOrderPaidByTheServer() throws Exception {
		// The settings copy goes into filesDir/conf, and DATABASE_PATH is pointed there; all of
		// this has to happen before the login below reads it.
		File dir = new File(CrashApplication.getinstance().getFilesDir(), "conf");
		dir.mkdirs();
		SharedPreferencesUtils.put("DATABASE_PATH", dir.getPath() + "/");
		Properties settings = new Properties();
		// Starting from the asset's own settings keeps every other key, and only COMPID is
		// changed.
		settings.load(CrashApplication.getinstance().getAssets().open("system.properties"));
		settings.setProperty("COMPID", "SHHBSL");
		FileOutputStream out = new FileOutputStream(new File(dir, "system.properties"));
		settings.store(out, null);
		out.close();
		TestApp.login();
		PayListActivity pay = hotelOrder();
		// This company's hotel order offers a single tab, company pay.
		assertEquals(1, pager(pay).getAdapter().getCount());
		assertEquals("单位付款", pager(pay).getAdapter().getPageTitle(0));
		B2GStandInServer.answerNext("pay", "{\"Res\": {\"paystate\": \"PAYSUCCESS\"}}");
		clickRow((ListView) page(pay, 0), "预存款支付");
		Dialog result = resultDialog();
		assertEquals("成功|订单支付成功", titleAndMessage(result));
		String sent = B2GStandInServer.lastRequest("pay");
		// Company pay sends pay type 3, pay mode 1006305, and the hotel business type 17 with the
		// hotel order number.
		assertTrue(sent, sent.contains("<paytype>3</paytype>") && sent.contains("<zffs>1006305</zffs>")
				&& sent.contains("<ywType>17</ywType>") && sent.contains("<cldh>HT2030031001</cldh>"));
		// The right button finishes the pay screen after a company payment succeeds.
		press(result, R.id.right);
		assertTrue(pay.isFinishing());
	}

	@Test
	public void trainOrderPayRefusedLeadsToOrderDetail() {
		PayListActivity pay = trainOrder();
		// For the train order the card tab checked here is page 1.
		View card = page(pay, 1);
		pickBank(pay, card, "中国建设银行");
		type(card, R.id.pay_list_page_pay_card, "6217000020000000016");
		card.findViewById(R.id.pay_list_page_card_submit).performClick();
		Dialog result = resultDialog();
		assertEquals("失败|支付未受理：银行卡未扣款", titleAndMessage(result));
		// After a refused train payment the left button opens the train order detail, carrying the
		// order number as "ddbh".
		press(result, R.id.left);
		Intent detail = TestApp.next(pay);
		assertEquals(TrainOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("T300601001", detail.getStringExtra("ddbh"));
	}
}
