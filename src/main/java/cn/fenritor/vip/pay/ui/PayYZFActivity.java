/*
 * Shows a payment page titled 翼支付 in a WebView with JavaScript enabled, loading the address passed
 * in the YZF_URL intent extra.
 */
package cn.fenritor.vip.pay.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;

import org.apache.commons.lang.StringUtils;

public class PayYZFActivity extends BaseAcitivty {
	private WebView pay_yzf_webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_yzf_layout);
		TopView pay_yzf_topview = (TopView) findViewById(R.id.pay_yzf_topview);
		pay_yzf_topview.setTitle("翼支付");

		Bundle bundn = this.getIntent().getExtras();
		// The intent must carry extras; a missing or blank URL leaves the WebView empty instead of
		// loading.
		String YZF_URL = bundn.getString("YZF_URL");

		pay_yzf_webview = (WebView) findViewById(R.id.pay_yzf_webview);
		WebSettings settings = pay_yzf_webview.getSettings();
		settings.setJavaScriptEnabled(true);
		if (StringUtils.isNotBlank(YZF_URL)) {
			pay_yzf_webview.loadUrl(YZF_URL);
		}
	}
}
