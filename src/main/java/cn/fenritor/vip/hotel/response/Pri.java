/*
 * Day entry inside Pif with the same dat and spr fields as Pli, but without cpr and not
 * Serializable.
 */
package cn.fenritor.vip.hotel.response;

/**
 * 日均明细中的一天：dat 日期，spr 售价
 */
public class Pri {

	private String dat;
	private String spr;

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
}
