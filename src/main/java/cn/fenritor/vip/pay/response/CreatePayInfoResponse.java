/*
 * Result of the create-payment call, filled from JSON by key name. paystate, resultCode and
 * transId are plain strings for callers to compare. payResponseModel is a nested object that stays
 * null when the reply has no such key, as it does for channels other than Bestpay.
 */
package cn.fenritor.vip.pay.response;

import cn.fenritor.vip.pay.entity.yzf.PayResponseModel;

import java.io.Serializable;

/**
 * 创建支付（pay）的结果。银行卡：paystate PAYSUCCESS 成功 / PROCESS 处理中 / 其他失败，
 * 无 paystate 时 resultCode "1" 为成功。第三方：transId 为银联交易流水号或支付宝、翼支付的支付流水号，
 * 翼支付另有 payResponseModel。
 */
public class CreatePayInfoResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String paystate;
	private String message;
	private String resultCode;
	/**
	 * One field for every third-party channel, so what the ID refers to depends on which payment
	 * method produced the reply.
	 */
	private String transId;
	private PayResponseModel payResponseModel;

	public String getPaystate() {
		return paystate;
	}

	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getTransId() {
		return transId;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

	public PayResponseModel getPayResponseModel() {
		return payResponseModel;
	}

	public void setPayResponseModel(PayResponseModel payResponseModel) {
		this.payResponseModel = payResponseModel;
	}
}
