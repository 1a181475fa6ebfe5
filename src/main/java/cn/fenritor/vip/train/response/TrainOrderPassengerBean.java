/*
 * One passenger line of an order, used as tox by the order, return and change detail replies and
 * by TrainDataCache for the passengers chosen for a change; all values are strings with no logic.
 */
package cn.fenritor.vip.train.response;

import java.io.Serializable;

/**
 * 订单中的一位乘客
 */
public class TrainOrderPassengerBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String czr;// 姓名
	/**
	 * cxi and zwl are display and code strings taken as they are; no seat lookup happens here.
	 */
	private String cxi;// 车厢座位
	private String zwl;// 座位代码
	private String zjl;// 证件类型
	private String zjh;// 证件号码
	/**
	 * crl, stp and sgq are text flags: compare them with equals against "1" or "0", and read null
	 * as nothing sent.
	 */
	private String crl;// 1 成人 2 儿童
	private String stp;// 0 已退票
	private String sgq;// 1 已改签
	/**
	 * Per-passenger amounts are strings; parse them before adding, and guard against null.
	 */
	private String pj;// 票价
	private String bxj;// 保险费
	private String fee;// 服务费
	private String tno;// 票号

	public String getCzr() {
		return czr;
	}

	public void setCzr(String czr) {
		this.czr = czr;
	}

	public String getCxi() {
		return cxi;
	}

	public void setCxi(String cxi) {
		this.cxi = cxi;
	}

	public String getZwl() {
		return zwl;
	}

	public void setZwl(String zwl) {
		this.zwl = zwl;
	}

	public String getZjl() {
		return zjl;
	}

	public void setZjl(String zjl) {
		this.zjl = zjl;
	}

	public String getZjh() {
		return zjh;
	}

	public void setZjh(String zjh) {
		this.zjh = zjh;
	}

	public String getCrl() {
		return crl;
	}

	public void setCrl(String crl) {
		this.crl = crl;
	}

	public String getStp() {
		return stp;
	}

	public void setStp(String stp) {
		this.stp = stp;
	}

	public String getSgq() {
		return sgq;
	}

	public void setSgq(String sgq) {
		this.sgq = sgq;
	}

	public String getPj() {
		return pj;
	}

	public void setPj(String pj) {
		this.pj = pj;
	}

	public String getBxj() {
		return bxj;
	}

	public void setBxj(String bxj) {
		this.bxj = bxj;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getTno() {
		return tno;
	}

	public void setTno(String tno) {
		this.tno = tno;
	}
}
