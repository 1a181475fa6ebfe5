/*
 * Serializable guarantee rule whose only field is the rule's description text.
 */
package cn.fenritor.vip.hotel.response;

import java.io.Serializable;

/**
 * 担保规则：rdc 规则说明
 */
public class Grr implements Serializable {

	private static final long serialVersionUID = 1L;
	private String rdc;

	public String getRdc() {
		return rdc;
	}

	public void setRdc(String rdc) {
		this.rdc = rdc;
	}
}
