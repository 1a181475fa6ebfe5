/*
 * Performs a blocking GET with 10-second connect and read timeouts and returns the body decoded as
 * UTF-8. It returns null on a non-200 status or any exception, such as the one Android throws for
 * network use on the main thread. The connection is disconnected in finally.
 */
package cn.fenritor.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 普通HTTP GET（版本检测）：返回UTF-8文本，请求失败或状态码不是200时返回null
 */
public class HttpUtils_2 {

	private static final int TIMEOUT = 10 * 1000;

	public static String get(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			// The whole body is collected before decoding, so a multi-byte character split across
			// 1 KB reads is still decoded correctly.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
