/*
 * Serializable arrival slot: display text plus earliest and latest arrival times, both as HH:mm
 * strings rather than time values, so callers parse them before comparing.
 */
package cn.fenritor.vip.hotel.response;

import java.io.Serializable;

/**
 * 到店时间段：dpl 显示文字，elt 最早到店时间，lte 最晚到店时间（HH:mm）
 */
public class Tim implements Serializable {

	private static final long serialVersionUID = 1L;
	private String dpl;
	private String elt;
	private String lte;

	public String getDpl() {
		return dpl;
	}

	public void setDpl(String dpl) {
		this.dpl = dpl;
	}

	public String getElt() {
		return elt;
	}

	public void setElt(String elt) {
		this.elt = elt;
	}

	public String getLte() {
		return lte;
	}

	public void setLte(String lte) {
		this.lte = lte;
	}
}
