/*
 * Value holder for one payment method from the payment-subject query, filled from JSON by matching
 * keys to these field names. The same class fills both the third-party list and the
 * company-payment list of QueryPaySubjectResponse, so payMode and the list an entry sits in are
 * what set entries apart.
 */
package cn.fenritor.vip.pay.entity;

import java.io.Serializable;

/**
 * 第三方/因公支付方式（queryCanPayPaySubject 返回的 paytype / yckpaytype 元素，字段名即JSON键）。
 * payMode 区分渠道：1006320 银联，1006309 翼支付，1006305/1006306 因公（单位）付款，
 * 其余（1006398、1006343 ...）走支付宝。partner/seller/privateKey/notifyUrl 是服务端下发的
 * 支付宝商户参数，只有支付宝方式才有。
 */
public class PayTypeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a string, so every check against a channel code such as 1006320 is a string
	 * comparison.
	 */
	private String payMode;// 支付方式编码
	private String payName;// 支付方式名称
	/**
	 * The four merchant fields stay null whenever the JSON has no key for them.
	 */
	private String partner;// 支付宝合作者身份
	private String seller;// 支付宝收款账号
	private String privateKey;// 商户RSA私钥（PKCS8，Base64）
	private String notifyUrl;// 支付结果通知地址

	public String getPayMode() {
		return payMode;
	}

	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getSeller() {
		return seller;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
}
