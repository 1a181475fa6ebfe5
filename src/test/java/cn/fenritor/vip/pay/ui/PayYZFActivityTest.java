/*
 * Checks the Bestpay page screen, which is started directly with the YZF_URL extra: it shows its
 * title, loads exactly the given URL in its WebView and has JavaScript turned on.
 */
package cn.fenritor.vip.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.fenritor.TestApp;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.ui.hmydhk.R;

/** The Bestpay web page: nothing in the app opens it, so it is started with the extra it reads. */
@RunWith(RobolectricTestRunner.class)
public class PayYZFActivityTest {

	@Test
	public void loadsTheGivenPayPageWithScript() {
		TestApp.prepare();
		String url = "http://127.0.0.1/yzf/pay?ORDERSEQ=YZF1901";
		// The URL is handed over only through the YZF_URL extra on an explicit intent to the
		// screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayYZFActivity.class).putExtra("YZF_URL", url);
		PayYZFActivity page = Robolectric.buildActivity(PayYZFActivity.class, intent).setup().get();
		assertEquals("翼支付", ((TopView) page.findViewById(R.id.pay_yzf_topview)).getTitle());
		WebView web = (WebView) page.findViewById(R.id.pay_yzf_webview);
		// Robolectric's WebView shadow records the loadUrl call, so the URL can be read back even
		// though no page is fetched.
		assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
	}
}
