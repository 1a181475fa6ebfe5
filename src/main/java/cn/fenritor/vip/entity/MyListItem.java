/*
 * Holds one region's display name and its code as two independent string properties, both null
 * until set.
 */
package cn.fenritor.vip.entity;

/**
 * 地区列表项：地区名称和地区代码
 */
public class MyListItem {

	private String name;
	private String pcode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
}
