/*
 * Describes one segment to price as flight, route, cabin, departure date and policy, all held as
 * strings that nothing here validates.
 */
package cn.fenritor.vip.flight.bean;

import java.io.Serializable;

/**
 * 查询运价的航段
 */
public class Qpv implements Serializable {
	private static final long serialVersionUID = 1L;

	private String flightNo;
	/**
	 * Origin and destination codes concatenated, so PEKSHA splits into PEK and SHA when both codes
	 * have three letters.
	 */
	private String voyage;// 航程 如 PEKSHA
	private String cabin;
	private String depDate;
	private String policyId;

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getVoyage() {
		return voyage;
	}

	public void setVoyage(String voyage) {
		this.voyage = voyage;
	}

	public String getCabin() {
		return cabin;
	}

	public void setCabin(String cabin) {
		this.cabin = cabin;
	}

	public String getDepDate() {
		return depDate;
	}

	public void setDepDate(String depDate) {
		this.depDate = depDate;
	}

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}
}
