/*
 * One train ticket order as it comes from the server, shared by the order list
 * (TrainOrderListResponse.tos) and the order detail (TrainSearchOrderDeatilResponse.tod). It has
 * no logic: every field, counts and money included, is a string that starts as null, so code that
 * compares, sums or formats values must parse them and check for null itself.
 */
package cn.fenritor.vip.train.response;

import java.io.Serializable;

/**
 * 火车票订单（列表与详情共用）
 */
public class TrainOrderBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String ord;// 订单号
	private String cch;// 车次
	private String sfm;// 出发站
	private String ddm;// 到达站
	/**
	 * Date and time come in two strings, so a full departure moment needs both joined, for example
	 * sfr, a space, then sfs.
	 */
	private String sfr;// 出发日期 yyyy-MM-dd
	private String sfs;// 出发时间 HH:mm
	private String ddr;// 到达日期
	private String dds;// 到达时间
	private String dzt;// 订单状态
	/**
	 * A count held as text; parse it before any arithmetic or comparison with numbers.
	 */
	private String snb;// 送审次数
	/**
	 * Flags such as bnp and fkf are strings, so tests must use equals with the text value rather
	 * than ==, and treat null as not set.
	 */
	private String bnp;// 1 因公
	private String spi;// 审批规则id
	private String apm;// 审批提示
	private String ccm;// 成本中心
	private String pjm;// 项目
	private String frn;// 失败原因
	/**
	 * Money fields pj, fee and bxj are strings as received; summing them needs parsing that copes
	 * with null or non-numeric text, as the change screen does for its difference with
	 * CommonUtil.isNumeric.
	 */
	private String pj;// 票价
	private String fee;// 服务费
	private String bxj;// 保险费
	private String fkf;// 0 需支付
	private String tdn;// 关联订单
	private String vs;// 支付版本
	private String bmn;// 企业审批号
	private String lxr;// 联系人
	private String lxj;// 联系人手机
	/**
	 * btm is a plain string, not a parsed time, so ordering orders by it compares text.
	 */
	private String btm;// 预订时间
	private String czr;// 乘车人

	public String getOrd() {
		return ord;
	}

	public void setOrd(String ord) {
		this.ord = ord;
	}

	public String getCch() {
		return cch;
	}

	public void setCch(String cch) {
		this.cch = cch;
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

	public String getDdr() {
		return ddr;
	}

	public void setDdr(String ddr) {
		this.ddr = ddr;
	}

	public String getDds() {
		return dds;
	}

	public void setDds(String dds) {
		this.dds = dds;
	}

	public String getDzt() {
		return dzt;
	}

	public void setDzt(String dzt) {
		this.dzt = dzt;
	}

	public String getSnb() {
		return snb;
	}

	public void setSnb(String snb) {
		this.snb = snb;
	}

	public String getBnp() {
		return bnp;
	}

	public void setBnp(String bnp) {
		this.bnp = bnp;
	}

	public String getSpi() {
		return spi;
	}

	public void setSpi(String spi) {
		this.spi = spi;
	}

	public String getApm() {
		return apm;
	}

	public void setApm(String apm) {
		this.apm = apm;
	}

	public String getCcm() {
		return ccm;
	}

	public void setCcm(String ccm) {
		this.ccm = ccm;
	}

	public String getPjm() {
		return pjm;
	}

	public void setPjm(String pjm) {
		this.pjm = pjm;
	}

	public String getFrn() {
		return frn;
	}

	public void setFrn(String frn) {
		this.frn = frn;
	}

	public String getPj() {
		return pj;
	}

	public void setPj(String pj) {
		this.pj = pj;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getBxj() {
		return bxj;
	}

	public void setBxj(String bxj) {
		this.bxj = bxj;
	}

	public String getFkf() {
		return fkf;
	}

	public void setFkf(String fkf) {
		this.fkf = fkf;
	}

	public String getTdn() {
		return tdn;
	}

	public void setTdn(String tdn) {
		this.tdn = tdn;
	}

	public String getVs() {
		return vs;
	}

	public void setVs(String vs) {
		this.vs = vs;
	}

	public String getBmn() {
		return bmn;
	}

	public void setBmn(String bmn) {
		this.bmn = bmn;
	}

	public String getLxr() {
		return lxr;
	}

	public void setLxr(String lxr) {
		this.lxr = lxr;
	}

	public String getLxj() {
		return lxj;
	}

	public void setLxj(String lxj) {
		this.lxj = lxj;
	}

	public String getBtm() {
		return btm;
	}

	public void setBtm(String btm) {
		this.btm = btm;
	}

	public String getCzr() {
		return czr;
	}

	public void setCzr(String czr) {
		this.czr = czr;
	}
}
