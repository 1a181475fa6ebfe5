/*
 * Stand-in written for this project (not the BestPay SDK's screen): it takes no payment and
 * finishes at once, answering the caller with RESULT_CANCELED and the extra "result" = "cancel".
 */
package com.bestpay.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("result", "cancel");
		setResult(RESULT_CANCELED, data);
		finish();
	}
}
