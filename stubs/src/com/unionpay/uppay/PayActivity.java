/*
 * Stand-in written for this project (not the UnionPay plugin's screen): it takes no payment and
 * finishes at once, answering the caller with the extra "pay_result" = "cancel". Only a test's
 * own call to setNextResult may make the next answer something else ("success" / "fail").
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	private static String nextResult = "cancel";

	/** For tests only: the "pay_result" the next opened PayActivity answers; then back to "cancel". */
	public static synchronized void setNextResult(String result) {
		nextResult = result;
	}

	private static synchronized String takeResult() {
		String r = nextResult;
		nextResult = "cancel";
		return r;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result = takeResult();
		Intent data = new Intent();
		data.putExtra("pay_result", result);
		setResult("cancel".equals(result) ? RESULT_CANCELED : RESULT_OK, data);
		finish();
	}
}
