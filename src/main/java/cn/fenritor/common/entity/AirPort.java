/*
 * A serializable holder for one airport's name, with an explicit serialVersionUID used for
 * serialization.
 */
package cn.fenritor.common.entity;

import java.io.Serializable;

/**
 * 机场（本地库 airport 表）
 */
public class AirPort implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 机场名称 */
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
