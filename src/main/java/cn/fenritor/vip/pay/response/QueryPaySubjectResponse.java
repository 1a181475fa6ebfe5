/*
 * Payment methods the server allows for the current orders, split into four lists filled from JSON
 * keys. Third-party and company methods share PayTypeBean, and both card lists share PayBankBean,
 * so the field an entry sits in, not its element type, tells what kind it is.
 */
package cn.fenritor.vip.pay.response;

import cn.fenritor.vip.pay.entity.PayBankBean;
import cn.fenritor.vip.pay.entity.PayTypeBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可用支付方式：第三方、信用卡银行、储蓄卡银行、因公（单位）付款；空列表不显示对应页签。
 */
public class QueryPaySubjectResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A missing key leaves a list null rather than empty, so any size() or loop over it needs a
	 * null check first.
	 */
	private ArrayList<PayTypeBean> paytype;// 第三方
	private ArrayList<PayBankBean> wkxyklist;// 信用卡
	private ArrayList<PayBankBean> wkjjklist;// 储蓄卡
	private ArrayList<PayTypeBean> yckpaytype;// 因公付款

	public ArrayList<PayTypeBean> getPaytype() {
		return paytype;
	}

	public void setPaytype(ArrayList<PayTypeBean> paytype) {
		this.paytype = paytype;
	}

	public ArrayList<PayBankBean> getWkxyklist() {
		return wkxyklist;
	}

	public void setWkxyklist(ArrayList<PayBankBean> wkxyklist) {
		this.wkxyklist = wkxyklist;
	}

	public ArrayList<PayBankBean> getWkjjklist() {
		return wkjjklist;
	}

	public void setWkjjklist(ArrayList<PayBankBean> wkjjklist) {
		this.wkjjklist = wkjjklist;
	}

	public ArrayList<PayTypeBean> getYckpaytype() {
		return yckpaytype;
	}

	public void setYckpaytype(ArrayList<PayTypeBean> yckpaytype) {
		this.yckpaytype = yckpaytype;
	}
}
