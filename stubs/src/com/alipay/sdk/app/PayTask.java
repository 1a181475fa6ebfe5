/*
 * Stand-in written for this project (not the Alipay SDK): it reaches no payment gateway and
 * shows no cashier. pay() answers at once in the SDK's result form with resultStatus 6001
 * (cancelled by the user, never paid). Only a test's own call to setNextResultStatus may make
 * the next answer something else. The order string it was handed is kept for tests (lastPayInfo).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static String nextResultStatus = "6001";

	private static String lastPayInfo;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** For tests only: the resultStatus the next pay() answers; then back to "6001". */
	public static synchronized void setNextResultStatus(String resultStatus) {
		nextResultStatus = resultStatus;
	}

	private static synchronized String takeResultStatus() {
		String r = nextResultStatus;
		nextResultStatus = "6001";
		return r;
	}

	/** For tests only: the order string the last pay() was handed. */
	public static synchronized String lastPayInfo() {
		return lastPayInfo;
	}

	public String pay(String payInfo) {
		synchronized (PayTask.class) {
			lastPayInfo = payInfo;
		}
		String status = takeResultStatus();
		String memo = "6001".equals(status) ? "用户取消" : "";
		return "resultStatus={" + status + "};memo={" + memo + "};result={}";
	}
}
