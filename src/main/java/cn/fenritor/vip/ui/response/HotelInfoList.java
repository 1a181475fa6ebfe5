/*
 * Serializable holder of nine string fields with plain getters and setters. Despite its name, each
 * instance is one element: GetTravelOrderResponse keeps these in a List<HotelInfoList>. Nothing
 * here parses or checks the values, so they stay as the strings received.
 */
package cn.fenritor.vip.ui.response;

import java.io.Serializable;

public class HotelInfoList implements Serializable {
	/**
	 * Fixed at 1L; under Java serialization, changing it stops previously written instances from
	 * being read back.
	 */
	private static final long serialVersionUID = 1L;
	private String psn;
	private String ctn;
	/**
	 * All fields start as null, and no accessor substitutes a default.
	 */
	private String bgd;
	private String edd;
	private String htn;
	private String rmn;
	private String rmu;
	private String fys;
	private String hmk; // 审批备注

	public String getPsn() {
		return psn;
	}

	public void setPsn(String psn) {
		this.psn = psn;
	}

	public String getCtn() {
		return ctn;
	}

	public void setCtn(String ctn) {
		this.ctn = ctn;
	}

	public String getBgd() {
		return bgd;
	}

	public void setBgd(String bgd) {
		this.bgd = bgd;
	}

	public String getEdd() {
		return edd;
	}

	public void setEdd(String edd) {
		this.edd = edd;
	}

	public String getHtn() {
		return htn;
	}

	public void setHtn(String htn) {
		this.htn = htn;
	}

	public String getRmn() {
		return rmn;
	}

	public void setRmn(String rmn) {
		this.rmn = rmn;
	}

	public String getRmu() {
		return rmu;
	}

	public void setRmu(String rmu) {
		this.rmu = rmu;
	}

	public String getFys() {
		return fys;
	}

	public void setFys(String fys) {
		this.fys = fys;
	}

	public String getHmk() {
		return hmk;
	}

	/**
	 * Stores the argument as given, including null.
	 */
	public void setHmk(String hmk) {
		this.hmk = hmk;
	}
}
