/*
 * Stand-in written for this project (not the BestPay SDK): it reaches no payment gateway.
 * pay() opens the stand-in PaymentActivity, which answers the caller's onActivityResult at once
 * as cancelled (never paid).
 */
package com.bestpay.app;

import java.util.Hashtable;

import android.app.Activity;
import android.content.Intent;

public class PaymentTask {

	public static final int REQUEST_CODE = 1000;

	private final Activity activity;

	public PaymentTask(Activity activity) {
		this.activity = activity;
	}

	public void pay(Hashtable<String, String> params) {
		Intent intent = new Intent(activity, PaymentActivity.class);
		intent.putExtra("ORDERSEQ", params.get("ORDERSEQ"));
		intent.putExtra("ORDERAMOUNT", params.get("ORDERAMOUNT"));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
