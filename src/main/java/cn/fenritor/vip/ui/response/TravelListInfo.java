/*
 * Serializable holder for a single string, apn, so it can be passed inside a Bundle.
 */
package cn.fenritor.vip.ui.response;

import java.io.Serializable;

/**
 * 出差申请单：申请单号(apn)
 */
public class TravelListInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String apn;

	public String getApn() {
		return apn;
	}

	public void setApn(String apn) {
		this.apn = apn;
	}
}
