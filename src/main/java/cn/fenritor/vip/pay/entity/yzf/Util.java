/*
 * Places a Bestpay order over HTTP in one static call. order first builds a form body from the
 * table, then takes the service address from BESTPAY_ORDER_URL in system.properties, or the
 * built-in address when that is empty. It then POSTs the body and reads the whole reply. The
 * connection is disconnected in finally on every path.
 */
package cn.fenritor.vip.pay.entity.yzf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

import cn.fenritor.vip.common.utils.PropertiesUtil;

/**
 * 翼支付下单：把支付参数（不含密钥 KEY 和交易密码 MERCHANTPWD）以表单 POST 到翼支付下单服务，
 * 返回应答原文；应答以 "00&" 开头表示下单成功。网络或服务出错时返回 null。
 */
public class Util {

	/** 翼支付下单服务地址；system.properties 的 BESTPAY_ORDER_URL 可另指 */
	private static final String ORDER_URL = "https://webpaywg.bestpay.com.cn/order.action";

	public static String order(Hashtable<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// Hashtable has no fixed iteration order, so the order of fields in the body can
			// differ from call to call.
			for (Map.Entry<String, String> e : params.entrySet()) {
				if ("KEY".equals(e.getKey()) || "MERCHANTPWD".equals(e.getKey())) {
					continue;
				}
				// The '&' goes in front of every field but the first, so the body has no leading
				// or trailing separator.
				if (body.length() > 0) {
					body.append('&');
				}
				// Keys go in unencoded. A null value is sent as an empty field such as "NAME=",
				// and values are UTF-8 URL-encoded, so a space becomes "+".
				body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			PropertiesUtil settings = PropertiesUtil.getinstance();
			// An exception here, including a null url at the length check, lands in the catch, and
			// no request is sent.
			String url = settings.strFactory(settings.readSystemConfiguration(true, "system.properties"), "BESTPAY_ORDER_URL");
			conn = (HttpURLConnection) new URL(url.length() > 0 ? url : ORDER_URL).openConnection();
			// A connect or read past 15 seconds throws, which shows up to the caller as a null
			// return.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// getResponseCode sends the already written body and waits for the status line.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			in.close();
			// trim removes whitespace and line breaks around the reply before the caller checks
			// its "00&" prefix.
			return new String(bos.toByteArray(), "UTF-8").trim();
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
