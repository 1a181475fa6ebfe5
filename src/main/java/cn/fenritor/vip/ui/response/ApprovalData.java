/*
 * Holds one approval record as plain string fields and formats its date span for display. It does
 * not extend Response; formatShowDate is its only logic, reading pat as the start and bkd as the
 * end.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;

public class ApprovalData {
	
	
	/**
	 * 开始日期
	 */
	private String pat;
	
	/**
	 * 结束日期
	 */
	private String bkd;
	
	/**
	 * ave through xzw are stored and returned only; formatShowDate does not read them.
	 */
	private String ave;
	
	private String cnm;
	
	private String cxy;
	
	private String duc;
	
	private String eta;
	
	private String igh;
	
	private String ime;
	
	private String ook;
	
	private String oom;
	
	private String ord;
	
	private String ost;
	
	private String prn;
	
	private String ric;
	
	private String rtp;
	
	private String snb;
	
	private String vio;
	
	private String vir;
	
	private String xzw;
	
	public String getOrd() {
		return ord;
	}

	public void setOrd(String ord) {
		this.ord = ord;
	}

	public String getOst() {
		return ost;
	}

	public void setOst(String ost) {
		this.ost = ost;
	}

	public String getDuc() {
		return duc;
	}

	public void setDuc(String duc) {
		this.duc = duc;
	}

	public String getCxy() {
		return cxy;
	}

	public void setCxy(String cxy) {
		this.cxy = cxy;
	}

	public String getPat() {
		return pat;
	}

	public void setPat(String pat) {
		this.pat = pat;
	}

	public String getBkd() {
		return bkd;
	}

	public void setBkd(String bkd) {
		this.bkd = bkd;
	}

	public String getIme() {
		return ime;
	}

	public void setIme(String ime) {
		this.ime = ime;
	}

	public String getAve() {
		return ave;
	}

	public void setAve(String ave) {
		this.ave = ave;
	}

	public String getEta() {
		return eta;
	}

	public void setEta(String eta) {
		this.eta = eta;
	}

	public String getXzw() {
		return xzw;
	}

	public void setXzw(String xzw) {
		this.xzw = xzw;
	}

	public String getOom() {
		return oom;
	}

	public void setOom(String oom) {
		this.oom = oom;
	}

	public String getIgh() {
		return igh;
	}

	public void setIgh(String igh) {
		this.igh = igh;
	}

	public String getOok() {
		return ook;
	}

	public void setOok(String ook) {
		this.ook = ook;
	}

	public String getRic() {
		return ric;
	}

	public void setRic(String ric) {
		this.ric = ric;
	}

	public String getCnm() {
		return cnm;
	}

	public void setCnm(String cnm) {
		this.cnm = cnm;
	}

	public String getPrn() {
		return prn;
	}

	public void setPrn(String prn) {
		this.prn = prn;
	}

	public String getVio() {
		return vio;
	}

	public void setVio(String vio) {
		this.vio = vio;
	}

	public String getVir() {
		return vir;
	}

	public void setVir(String vir) {
		this.vir = vir;
	}

	public String getSnb() {
		return snb;
	}

	public void setSnb(String snb) {
		this.snb = snb;
	}

	public String getRtp() {
		return rtp;
	}

	public void setRtp(String rtp) {
		this.rtp = rtp;
	}
	
	/**
	 * Both pat and bkd are dereferenced, so neither may be null. Equal values print one
	 * getHotelDateF date; otherwise the two formatted dates are joined with a hyphen, e.g. pat A
	 * and bkd B give getHotelDateF(A)-getHotelDateF(B).
	 */
	public String formatShowDate(){
		StringBuilder sb = new StringBuilder();
		sb.append(pat.equals(bkd) ? CommonUtil.getHotelDateF(pat,false) : CommonUtil.getHotelDateF(pat,false) + "-" +CommonUtil.getHotelDateF(bkd,false));
		// Unlike the other formatters, the suffix depends only on bkd matching getStringDateShort,
		// so a multi-day span ending on that date still gets 当天.
		if(bkd.equals(DateUtils.getStringDateShort())){
			sb.append("当天");
		}
		return sb.toString();
	}
	
}
