/*
 * Serializable bean of eleven String fields with plain getters and setters, carrying traffic
 * entries between callers. No setter validates, trims or converts, so nulls and empty strings are
 * stored as given. Because the only fields are Strings, the class serializes directly.
 */
package cn.fenritor.vip.entity;

import java.io.Serializable;

public class TrafficInfo implements Serializable{
	/**
	 * Fixed serial version, so serialized forms stay compatible only while the field layout
	 * remains compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String fno;
	private String cab;
	private String dpc;
	private String dcc;
	private String dpd;
	private String arc;
	private String acc;
	private String ard;
	private String hmk;
	private String trfs;
	private String trl;
	public String getTrl() {
		return trl;
	}
	public void setTrl(String trl) {
		this.trl = trl;
	}
	public String getTrfs() {
		return trfs;
	}
	public void setTrfs(String trfs) {
		this.trfs = trfs;
	}
	public String getFno() {
		return fno;
	}
	public void setFno(String fno) {
		this.fno = fno;
	}
	public String getCab() {
		return cab;
	}
	public void setCab(String cab) {
		this.cab = cab;
	}
	public String getDpc() {
		return dpc;
	}
	public void setDpc(String dpc) {
		this.dpc = dpc;
	}
	public String getDcc() {
		return dcc;
	}
	public void setDcc(String dcc) {
		this.dcc = dcc;
	}
	public String getDpd() {
		return dpd;
	}
	public void setDpd(String dpd) {
		this.dpd = dpd;
	}
	public String getArc() {
		return arc;
	}
	public void setArc(String arc) {
		this.arc = arc;
	}
	public String getAcc() {
		return acc;
	}
	public void setAcc(String acc) {
		this.acc = acc;
	}
	public String getArd() {
		return ard;
	}
	public void setArd(String ard) {
		this.ard = ard;
	}
	public String getHmk() {
		return hmk;
	}
	public void setHmk(String hmk) {
		this.hmk = hmk;
	}
	
	
}
