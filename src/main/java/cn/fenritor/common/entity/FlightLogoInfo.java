/*
 * A serializable holder for one airline's name, built the same way as AirPort.
 */
package cn.fenritor.common.entity;

import java.io.Serializable;

/**
 * 航空公司（本地库 airline 表）
 */
public class FlightLogoInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 航空公司名称 */
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
