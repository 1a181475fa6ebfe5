/*
 * Holds the single city name found for a city code.
 */
package cn.fenritor.vip.entity;

/**
 * 城市代码查到的城市名称
 */
public class Citys {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
