/*
 * Builds an Alipay order string from the product and the merchant fields of the payment type,
 * optionally signs it, and runs PayTask on a new thread because the SDK call blocks until the user
 * finishes. The raw result string is posted to the caller's handler as what=1, so the handler must
 * handle that code. getPayInfo chains getOrderInfo, getTotalFee and sign. When no private key is
 * set or signing fails, the order string is sent unsigned.
 */
package cn.fenritor.vip.pay.entity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import org.apache.commons.lang.StringUtils;

/**
 * 支付宝支付：用订单（out_trade_no 为支付流水号 resId，金额为各订单金额之和）和服务端下发的
 * 商户参数拼出订单串，有私钥时用 RSA(SHA1withRSA) 签名，再在子线程交给支付宝 SDK；
 * SDK 的原始结果以 what=1 发回 handler。
 */
public class AlipayTools {

	private Products product;
	private PayTypeBean payType;

	public AlipayTools(Products product, PayTypeBean payType) {
		this.product = product;
		this.payType = payType;
	}

	public void toPay(final Activity activity, final Handler handler) {
		// The order string is built on the calling thread; only the SDK call moves to the
		// background.
		final String payInfo = getPayInfo();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(payInfo);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				// sendMessage hands the result to the handler's own thread, where the caller can
				// touch the UI.
				handler.sendMessage(msg);
			}
		}).start();
	}

	/** 订单串加签名 */
	private String getPayInfo() {
		String orderInfo = getOrderInfo();
		String sign = sign(orderInfo, payType.getPrivateKey());
		if (StringUtils.isBlank(sign)) {
			return orderInfo;
		}
		try {
			// The Base64 signature can contain '+', '/' and '=', so it is URL-encoded before it
			// goes into the order string; if encoding fails, the raw signature is used.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
	}

	private String getOrderInfo() {
		StringBuilder sb = new StringBuilder();
		// Each value is trimmed and quoted, and a null field becomes an empty quoted value such as
		// partner="".
		sb.append("partner=\"").append(StringUtils.trimToEmpty(payType.getPartner())).append("\"");
		sb.append("&seller_id=\"").append(StringUtils.trimToEmpty(payType.getSeller())).append("\"");
		sb.append("&out_trade_no=\"").append(StringUtils.trimToEmpty(product.getResId())).append("\"");
		sb.append("&subject=\"").append(StringUtils.trimToEmpty(product.getSubject())).append("\"");
		sb.append("&body=\"").append(StringUtils.trimToEmpty(product.getBody())).append("\"");
		sb.append("&total_fee=\"").append(getTotalFee()).append("\"");
		sb.append("&notify_url=\"").append(StringUtils.trimToEmpty(payType.getNotifyUrl())).append("\"");
		sb.append("&service=\"mobile.securitypay.pay\"");
		sb.append("&payment_type=\"1\"");
		sb.append("&_input_charset=\"utf-8\"");
		sb.append("&it_b_pay=\"30m\"");
		return sb.toString();
	}

	/** 各订单金额之和，两位小数 */
	private String getTotalFee() {
		BigDecimal total = BigDecimal.ZERO;
		if (StringUtils.isNotBlank(product.getPrice())) {
			// Prices are comma-separated and blank parts are skipped, so "100, 50.5," sums to
			// 150.50; a part that is not a number throws NumberFormatException.
			for (String price : product.getPrice().split(",")) {
				if (StringUtils.isNotBlank(price)) {
					total = total.add(new BigDecimal(price.trim()));
				}
			}
		}
		// Rounds half up to two places, so 0.125 becomes 0.13; a blank price yields 0.00.
		return total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** RSA 签名（SHA1withRSA），私钥为 PKCS8 的 Base64；没有私钥或签名失败时返回空串 */
	private String sign(String content, String privateKey) {
		if (StringUtils.isBlank(privateKey)) {
			return "";
		}
		try {
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the signature on one line so it fits in a single quoted field.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
