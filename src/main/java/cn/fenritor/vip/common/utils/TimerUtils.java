/*
 * Runs a countdown on a new background thread and reports it to the caller's Handler; each call
 * starts an independent countdown.
 */
package cn.fenritor.vip.common.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 验证码重发倒计时：每秒发一条 arg1=1、arg2=剩余秒数 的消息，结束时发 arg1=2
 */
public class TimerUtils {

	public static final int SECONDS = 60;

	public static void startJS(final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int left = SECONDS; left > 0; left--) {
					Message msg = handler.obtainMessage();
					msg.arg1 = 1;
					msg.arg2 = left;
					handler.sendMessage(msg);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						// An interrupt ends the countdown early, yet the finish message below is
						// still sent.
						break;
					}
				}
				Message msg = handler.obtainMessage();
				msg.arg1 = 2;
				handler.sendMessage(msg);
			}
		}).start();
	}
}
