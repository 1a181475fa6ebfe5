/*
 * Static helpers that convert between dp and px using the display density, and that find the
 * device's first non-loopback IPv4 address.
 */
package cn.fenritor.android.widget.libary;

import android.content.Context;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 控件库的尺寸换算与本机地址
 */
public class AndroidUtils {

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: at density 1.5, 25 dp gives 37.5
		// + 0.5, which becomes 38.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * px 转 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 本机的IPv4地址（回环地址除外），取不到时返回空串
	 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			// getNetworkInterfaces may return null when there are no interfaces, hence the check.
			while (en != null && en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> addrs = intf.getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress addr = addrs.nextElement();
					// A four-byte raw address means IPv4. The first match in enumeration order is
					// returned, so on a device with several interfaces the result depends on that
					// order.
					if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
