/*
 * Pulls resultStatus out of an Alipay result: the constructor splits on ';' and hands the
 * resultStatus segment to getValue. A null or empty input leaves resultStatus null.
 */
package cn.fenritor.vip.pay.entity;

import android.text.TextUtils;

/**
 * 支付宝返回结果，形如 resultStatus={9000};memo={...};result={...}，取出 resultStatus。
 * 9000 成功，8000 处理中，6001 用户取消，其他为失败。
 */
public class Result {

	public String resultStatus;

	public Result(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = getValue(part, "resultStatus");
			}
		}
	}

	/** "key={value}" 中花括号里的值 */
	private String getValue(String content, String key) {
		String prefix = key + "={";
		int end = content.lastIndexOf("}");
		if (!content.startsWith(prefix) || end < prefix.length()) {
			return "";
		}
		// For "resultStatus={9000}" the prefix is 14 characters and the last '}' is at 18, giving
		// "9000".
		return content.substring(prefix.length(), end);
	}
}
