/*
 * Holds one airline's code and name as a serializable pair; both fields stay null until set.
 */
package cn.fenritor.vip.entity;

import java.io.Serializable;

/**
 * 航班列表中出现的航空公司（筛选用）：二字码与名称
 */
public class FlightN implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
