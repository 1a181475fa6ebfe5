/*
 * One train row from a query result, with every value held as a string and its seats as a list of
 * TrainZw. The class is serializable, so serializing an instance also serializes zws, and the list
 * and its TrainZw elements must be serializable for that to work.
 */
package cn.fenritor.vip.train.response;

import java.io.Serializable;
import java.util.List;

public class TrainQueryData implements Serializable {
	private static final long serialVersionUID = -1350914975509146650L;
	/**
	 * Running days are kept as text, so any count or comparison needs the caller to parse it.
	 */
	private String abc; // 运行天数
	private String iss;// 是否开始
	private String san;// 出发车站简称
	/**
	 * Arrival and departure times are plain strings; no format is checked here.
	 */
	private String ard; // 到达时间
	private String tsd; // 出发时间
	private String trc; // 硬座
	private String tno; // 车次id
	/**
	 * Price is a String, so any sum or comparison must parse it first.
	 */
	private String price;
	private String cbn; // 车次号
	/**
	 * seatType, seatNum and seatTypeName hold single values beside the zws list. Nothing in this
	 * class keeps them in step with that list.
	 */
	private String seatType;
	private String seatNum;
	private String seatTypeName; // 座位名称 一等座/二等座...
	private String ttp; // 车次类型
	private String fsn;
	private String fsc;
	private String tsn;
	private String tsc;
	private String ssn;
	private String esn;
	private String stt; // 出发
	private String art;
	private String rt;
	private String rtm;
	private String sdt;// 出发日期
	/**
	 * Stays null until setZws is called. getZws returns the stored list itself, so changes made
	 * through it change this object.
	 */
	private List<TrainZw> zws; // 座位集合

	public String getIss() {
		return iss;
	}

	public void setIss(String iss) {
		this.iss = iss;
	}

	public String getSan() {
		return san;
	}

	public void setSan(String san) {
		this.san = san;
	}

	public String getSeatTypeName() {
		return seatTypeName;
	}

	public void setSeatTypeName(String seatTypeName) {
		this.seatTypeName = seatTypeName;
	}

	public String getSdt() {
		return sdt;
	}

	public void setSdt(String sdt) {
		this.sdt = sdt;
	}

	public String getCbn() {
		return cbn;
	}

	public String getPrice() {
		return price;
	}

	public String getSeatNum() {
		return seatNum;
	}

	public void setSeatNum(String seatNum) {
		this.seatNum = seatNum;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public void setCbn(String cbn) {
		this.cbn = cbn;
	}

	public String getArd() {
		return ard;
	}

	public void setArd(String ard) {
		this.ard = ard;
	}

	public String getTsd() {
		return tsd;
	}

	public void setTsd(String tsd) {
		this.tsd = tsd;
	}

	public String getTrc() {
		return trc;
	}

	public void setTrc(String trc) {
		this.trc = trc;
	}

	public String getTno() {
		return tno;
	}

	public void setTno(String tno) {
		this.tno = tno;
	}

	public String getAbc() {
		return abc;
	}

	public void setAbc(String abc) {
		this.abc = abc;
	}

	public String getTtp() {
		return ttp;
	}

	public void setTtp(String ttp) {
		this.ttp = ttp;
	}

	public String getFsn() {
		return fsn;
	}

	public void setFsn(String fsn) {
		this.fsn = fsn;
	}

	public String getFsc() {
		return fsc;
	}

	public void setFsc(String fsc) {
		this.fsc = fsc;
	}

	public String getTsn() {
		return tsn;
	}

	public void setTsn(String tsn) {
		this.tsn = tsn;
	}

	public String getTsc() {
		return tsc;
	}

	public void setTsc(String tsc) {
		this.tsc = tsc;
	}

	public String getSsn() {
		return ssn;
	}

	public void setSsn(String ssn) {
		this.ssn = ssn;
	}

	public String getEsn() {
		return esn;
	}

	public void setEsn(String esn) {
		this.esn = esn;
	}

	public String getStt() {
		return stt;
	}

	public void setStt(String stt) {
		this.stt = stt;
	}

	public String getArt() {
		return art;
	}

	public void setArt(String art) {
		this.art = art;
	}

	public String getRt() {
		return rt;
	}

	public void setRt(String rt) {
		this.rt = rt;
	}

	public String getRtm() {
		return rtm;
	}

	public void setRtm(String rtm) {
		this.rtm = rtm;
	}

	public List<TrainZw> getZws() {
		return zws;
	}

	public void setZws(List<TrainZw> zws) {
		this.zws = zws;
	}

}
