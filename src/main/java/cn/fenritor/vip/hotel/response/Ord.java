/*
 * Serializable summary of one order: every field is a String moved verbatim through plain
 * accessors, with no derived values or checks. Unlike HotelOrderInfoResponse it does not extend
 * HotelBaseResponse, so it carries no status or error fields.
 */
package cn.fenritor.vip.hotel.response;

import java.io.Serializable;

/**
 * All fields are Strings, so default Java serialization writes each one; adding a field of a
 * non-serializable type would make serializing an Ord fail.
 */
public class Ord implements Serializable{

	private String orn;//订单号 
	private String ort;//订单类型
	private String bke;//预订人邮箱 
	private String hnm;//酒店名称
	private String cod;//酒店城市code
	private String cid;//酒店城市Id
	/**
	 * rnm and rmn are independent fields with their own accessors; nothing here copies one into
	 * the other.
	 */
	private String rnm;//房型 
	/**
	 * The status text is stored apart from pfg and jys, and the three are never reconciled in this
	 * class.
	 */
	private String ost;//状态
	private String rmn;
	private String jys;//行程状态
	private String gue;//入住人名
	private String dst;//目的地
	/**
	 * The amount stays text, so parse it at the point of use and handle null.
	 */
	private String pym;//总金额 
	private String pfg;//支付状态
	private String pmt;//支付方式
	/**
	 * The room count is also a String, matching the rwa field of HotelOrderInfoResponse.
	 */
	private String rwa;//预订房数 
	private String bzn;
	private String lar;//最晚到店时间
	private String pat;
	private String lma;
	private String lkt;
	private String snb;
	public String getOrn() {
		return orn;
	}
	public void setOrn(String orn) {
		this.orn = orn;
	}
	public String getOrt() {
		return ort;
	}
	public void setOrt(String ort) {
		this.ort = ort;
	}
	public String getBke() {
		return bke;
	}
	public void setBke(String bke) {
		this.bke = bke;
	}
	public String getGue() {
		return gue;
	}
	public void setGue(String gue) {
		this.gue = gue;
	}
	public String getHnm() {
		return hnm;
	}
	public void setHnm(String hnm) {
		this.hnm = hnm;
	}
	public String getRnm() {
		return rnm;
	}
	public void setRnm(String rnm) {
		this.rnm = rnm;
	}
	public String getOst() {
		return ost;
	}
	public void setOst(String ost) {
		this.ost = ost;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getCod() {
		return cod;
	}
	public void setCod(String cod) {
		this.cod = cod;
	}
	public String getRmn() {
		return rmn;
	}
	public void setRmn(String rmn) {
		this.rmn = rmn;
	}
	public String getJys() {
		return jys;
	}
	public void setJys(String jys) {
		this.jys = jys;
	}
	public String getPym() {
		return pym;
	}
	public void setPym(String pym) {
		this.pym = pym;
	}
	public String getRwa() {
		return rwa;
	}
	public void setRwa(String rwa) {
		this.rwa = rwa;
	}
	public String getPat() {
		return pat;
	}
	public void setPat(String pat) {
		this.pat = pat;
	}
	public String getLma() {
		return lma;
	}
	public void setLma(String lma) {
		this.lma = lma;
	}
	public String getLkt() {
		return lkt;
	}
	public void setLkt(String lkt) {
		this.lkt = lkt;
	}
	public String getLar() {
		return lar;
	}
	public void setLar(String lar) {
		this.lar = lar;
	}
	public String getPmt() {
		return pmt;
	}
	public void setPmt(String pmt) {
		this.pmt = pmt;
	}
	public String getDst() {
		return dst;
	}
	public void setDst(String dst) {
		this.dst = dst;
	}
	public String getBzn() {
		return bzn;
	}
	public void setBzn(String bzn) {
		this.bzn = bzn;
	}
	public String getPfg() {
		return pfg;
	}
	public void setPfg(String pfg) {
		this.pfg = pfg;
	}
	public String getSnb() {
		return snb;
	}
	public void setSnb(String snb) {
		this.snb = snb;
	}
}
