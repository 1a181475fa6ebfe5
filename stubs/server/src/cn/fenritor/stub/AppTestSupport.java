/*
 * Test helper written for this project: starts the B2G stand-in server with the JVM's HTTP proxy
 * pointed at it (so the fixed vendor host of the update check reaches it, loopback stays
 * direct), forgets the orders it remembered when a test ends, and lets the app's background work
 * run under Robolectric until a condition holds.
 */
package cn.fenritor.stub;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Shadows;

import android.os.Looper;

public class AppTestSupport {

	private static final long STEP_MILLIS = 20;

	public static B2GStandInServer startServer() {
		B2GStandInServer server = B2GStandInServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(B2GStandInServer.PORT));
		System.setProperty("http.nonProxyHosts", "localhost|127.*");
		return server;
	}

	/** Each test starts from the stand-in data, with no order of another test. */
	public static void forgetOrders() {
		StandInOrders.forget();
	}

	/**
	 * Runs the main looper's tasks, letting its clock move on by a short step each round (so
	 * postDelayed work comes due as real time passes, while worker threads finish their calls),
	 * until cond holds or maxMillis of real time have passed. Returns cond's last value.
	 */
	public static boolean idleUntil(Callable<Boolean> cond, long maxMillis) {
		long end = System.currentTimeMillis() + maxMillis;
		while (true) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(STEP_MILLIS, TimeUnit.MILLISECONDS);
			boolean done = check(cond);
			if (done || System.currentTimeMillis() >= end) {
				return done;
			}
			try {
				Thread.sleep(STEP_MILLIS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return check(cond);
			}
		}
	}

	private static boolean check(Callable<Boolean> cond) {
		try {
			return Boolean.TRUE.equals(cond.call());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
