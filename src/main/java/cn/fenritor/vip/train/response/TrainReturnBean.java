/*
 * One ticket return as strings, shared by the return list (TrainOrderListResponse.trs) and the
 * return detail (TrainReturnDetailResponse.trd); it holds no logic, and every field starts as
 * null.
 */
package cn.fenritor.vip.train.response;

import java.io.Serializable;

/**
 * 火车票退票单（列表与详情共用）
 */
public class TrainReturnBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String rno;// 退票单号
	private String ord;// 原订单号
	private String czr;// 乘车人
	private String sfm;// 出发站
	private String ddm;// 到达站
	private String cch;// 车次
	private String sfr;// 出发日期
	private String sfs;// 出发时间
	/**
	 * tpe and tpf are money as text; parse both before any arithmetic, and handle null or
	 * non-numeric values first.
	 */
	private String tpe;// 退款金额
	/**
	 * tpz is compared as text, so checks must match the server's strings exactly.
	 */
	private String tpz;// 退票状态
	private String tpf;// 退票手续费
	/**
	 * sqr, like sfr and sfs, is an unparsed date-time string.
	 */
	private String sqr;// 申请时间

	public String getRno() {
		return rno;
	}

	public void setRno(String rno) {
		this.rno = rno;
	}

	public String getOrd() {
		return ord;
	}

	public void setOrd(String ord) {
		this.ord = ord;
	}

	public String getCzr() {
		return czr;
	}

	public void setCzr(String czr) {
		this.czr = czr;
	}

	public String getSfm() {
		return sfm;
	}

	public void setSfm(String sfm) {
		this.sfm = sfm;
	}

	public String getDdm() {
		return ddm;
	}

	public void setDdm(String ddm) {
		this.ddm = ddm;
	}

	public String getCch() {
		return cch;
	}

	public void setCch(String cch) {
		this.cch = cch;
	}

	public String getSfr() {
		return sfr;
	}

	public void setSfr(String sfr) {
		this.sfr = sfr;
	}

	public String getSfs() {
		return sfs;
	}

	public void setSfs(String sfs) {
		this.sfs = sfs;
	}

	public String getTpe() {
		return tpe;
	}

	public void setTpe(String tpe) {
		this.tpe = tpe;
	}

	public String getTpz() {
		return tpz;
	}

	public void setTpz(String tpz) {
		this.tpz = tpz;
	}

	public String getTpf() {
		return tpf;
	}

	public void setTpf(String tpf) {
		this.tpf = tpf;
	}

	public String getSqr() {
		return sqr;
	}

	public void setSqr(String sqr) {
		this.sqr = sqr;
	}
}
