/*
 * Serializable holder of one transport entry's fields, nearly all strings plus a double trcst,
 * each with plain accessors. Two methods build display text from fields that must already be set.
 * fromatPersonShow joins tvnm, dpdt reformatted through CommonUtil.getHotelDate, a fixed word and
 * ftno. fromatTravelShwo puts dpctnm and arctnm between fixed words. Neither method checks for
 * null, so string concatenation writes any unset field as the text "null".
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.common.utils.CommonUtil;

import java.io.Serializable;

/***
 * 请求订单总体交通数据信息数据
 */
public class Traffice implements Serializable {

	/**
	 * Fixed at 1L; under Java serialization, changing it stops previously written instances from
	 * being read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 行程标识
	 */
	private String dlid;
	/**
	 * 运输类型:
	 */
	private String tftp;
	/**
	 * 出发时间:
	 */
	private String dpdt;
	/**
	 * 行程状态:
	 */
	private String sts;
	/**
	 * 顺序号:
	 */
	private String indx;
	/**
	 * 编码是否拼接运输方式:
	 */
	private String ifpl;
	/**
	 * 编码是否拼接起始城市:
	 */
	private String ifcsb;
	/**
	 * 订单号:
	 */
	private String odn;
	/**
	 * 出行人ID:
	 */
	private String id;

	/***
	 * 起飞城市编码
	 */
	private String dpct;
	/***
	 * 到达城市编码
	 */
	private String arct;
	/***
	 * 起飞时间
	 */
	private String dptm;
	/***
	 * 到达时间
	 */
	private String artm;
	/***
	 * 航班/车次号
	 */
	private String ftno;
	/***
	 * 仓位等级
	 */
	private String cab;
	/***
	 * 交通工具名称
	 */
	private String tvnm;
	/***
	 * 交通工具编号
	 */
	private String tvid;
	private String trct;
	/**
	 * 交通工具成本
	 */
	private double trcst;
	/**
	 * 代理费编号:
	 */
	private String agcd;
	/**
	 * 代理费名称:
	 */
	private String agrm;
	/**
	 * 差标描述:
	 */
	private String odtd;
	/**
	 * 订单状态:
	 */
	private String rtf;
	/**
	 * 订单行程的运价代码:
	 */
	private String odtr;
	/***
	 * 起飞城市名称
	 */
	private String dpctnm;
	/***
	 * 到达城市名称
	 */
	private String arctnm;
	/***
	 * 当前订单起飞机场
	 */
	private String odp;
	/**
	 * 备注
	 */
	private String rmk;

	/**
	 * Accessors here only store and return values; no setter checks input or updates another
	 * field.
	 */
	public String getDlid() {
		return dlid;
	}

	public void setDlid(String dlid) {
		this.dlid = dlid;
	}

	public String getTftp() {
		return tftp;
	}

	public void setTftp(String tftp) {
		this.tftp = tftp;
	}

	public String getDpdt() {
		return dpdt;
	}

	public void setDpdt(String dpdt) {
		this.dpdt = dpdt;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getIndx() {
		return indx;
	}

	public void setIndx(String indx) {
		this.indx = indx;
	}

	public String getIfpl() {
		return ifpl;
	}

	public void setIfpl(String ifpl) {
		this.ifpl = ifpl;
	}

	public String getIfcsb() {
		return ifcsb;
	}

	public void setIfcsb(String ifcsb) {
		this.ifcsb = ifcsb;
	}

	public String getOdn() {
		return odn;
	}

	public void setOdn(String odn) {
		this.odn = odn;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * dpct and arct are separate from dpctnm and arctnm; setting one does not fill in the other,
	 * and fromatTravelShwo reads only the name fields.
	 */
	public String getDpct() {
		return dpct;
	}

	public void setDpct(String dpct) {
		this.dpct = dpct;
	}

	public String getArct() {
		return arct;
	}

	public void setArct(String arct) {
		this.arct = arct;
	}

	public String getDptm() {
		return dptm;
	}

	public void setDptm(String dptm) {
		this.dptm = dptm;
	}

	public String getArtm() {
		return artm;
	}

	public void setArtm(String artm) {
		this.artm = artm;
	}

	public String getFtno() {
		return ftno;
	}

	public void setFtno(String ftno) {
		this.ftno = ftno;
	}

	public String getCab() {
		return cab;
	}

	public void setCab(String cab) {
		this.cab = cab;
	}

	public String getTvnm() {
		return tvnm;
	}

	public void setTvnm(String tvnm) {
		this.tvnm = tvnm;
	}

	public String getTvid() {
		return tvid;
	}

	public void setTvid(String tvid) {
		this.tvid = tvid;
	}

	public String getTrct() {
		return trct;
	}

	public void setTrct(String trct) {
		this.trct = trct;
	}

	/**
	 * As a primitive double, trcst reads 0.0 when never set, so an unset value cannot be told
	 * apart from a real zero.
	 */
	public double getTrcst() {
		return trcst;
	}

	/**
	 * The value is stored unrounded; binary doubles cannot hold every decimal exactly, so a value
	 * such as 0.1 is kept only approximately.
	 */
	public void setTrcst(double trcst) {
		this.trcst = trcst;
	}

	public String getAgcd() {
		return agcd;
	}

	public void setAgcd(String agcd) {
		this.agcd = agcd;
	}

	public String getAgrm() {
		return agrm;
	}

	public void setAgrm(String agrm) {
		this.agrm = agrm;
	}

	public String getOdtd() {
		return odtd;
	}

	public void setOdtd(String odtd) {
		this.odtd = odtd;
	}

	public String getRtf() {
		return rtf;
	}

	public void setRtf(String rtf) {
		this.rtf = rtf;
	}

	public String getOdtr() {
		return odtr;
	}

	public void setOdtr(String odtr) {
		this.odtr = odtr;
	}

	public String getDpctnm() {
		return dpctnm;
	}

	public void setDpctnm(String dpctnm) {
		this.dpctnm = dpctnm;
	}

	public String getArctnm() {
		return arctnm;
	}

	public void setArctnm(String arctnm) {
		this.arctnm = arctnm;
	}

	public String getOdp() {
		return odp;
	}

	public void setOdp(String odp) {
		this.odp = odp;
	}

	public String getRmk() {
		return rmk;
	}

	public void setRmk(String rmk) {
		this.rmk = rmk;
	}
	/**
	 * 格式化显示出行人信息
	 * 
	 * @return
	 */
	public String fromatPersonShow() {
		// The parts are joined with no separator: tvnm is followed directly by the formatted date,
		// then the fixed word and ftno. Unlike formatShowMsg in the approval log, dpdt is passed
		// whole to getHotelDate rather than split on a space first.
		return tvnm + CommonUtil.getHotelDate(dpdt, true) + "乘坐" + ftno;
	}

	/**
	 * 格式化出发地的交通信息
	 * 
	 * @return
	 */
	public String fromatTravelShwo() {
		// With dpctnm "A" and arctnm "B" this gives "从A到B"; if arctnm was never set, the result is
		// "从A到null".
		return "从" + dpctnm + "到" + arctnm;
	}

}
