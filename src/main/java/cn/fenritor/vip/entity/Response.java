/*
 * Serializable holder for an int sts and the strings erm and erc, exposed through plain getters
 * and setters; rtp has no accessor.
 */
package cn.fenritor.vip.entity;

import java.io.Serializable;

public class Response implements Serializable {

	private int sts;
	private String erm;
	private String erc;
	private String rtp;

	public int getSts() {
		return sts;
	}

	public void setSts(int sts) {
		this.sts = sts;
	}

	public String getErm() {
		return erm;
	}

	public void setErm(String erm) {
		this.erm = erm;
	}

	public String getErc() {
		return erc;
	}

	public void setErc(String erc) {
		this.erc = erc;
	}

}
