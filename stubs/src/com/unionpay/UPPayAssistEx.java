/*
 * Stand-in written for this project (not the UnionPay plugin): it reaches no payment gateway.
 * It opens the stand-in PayActivity, which answers the caller's onActivityResult at once with
 * "pay_result" = "cancel" (never paid).
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	public static final int REQUEST_CODE = 10;

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
