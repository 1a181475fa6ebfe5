/*
 * Serializable daily price entry; dat is a yyyy-MM-dd date and spr a numeric string. cpr is text,
 * so a full-booked day is recognized by comparing it with the string "-1".
 */
package cn.fenritor.vip.hotel.response;

import java.io.Serializable;

/**
 * 每日价格：dat 日期 yyyy-MM-dd，spr 售价（数字文本），cpr 为"-1"时当日满房
 */
public class Pli implements Serializable {

	private static final long serialVersionUID = 1L;
	private String dat;
	private String spr;
	private String cpr;

	public String getDat() {
		return dat;
	}

	public void setDat(String dat) {
		this.dat = dat;
	}

	public String getSpr() {
		return spr;
	}

	public void setSpr(String spr) {
		this.spr = spr;
	}

	public String getCpr() {
		return cpr;
	}

	public void setCpr(String cpr) {
		this.cpr = cpr;
	}
}
