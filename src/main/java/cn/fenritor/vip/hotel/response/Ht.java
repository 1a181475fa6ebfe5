/*
 * Serializable hotel row used for list rows and passed between screens as an Intent extra:
 * HotelListActivity sends a list of them to HotelMapActivity, which sends a single one to the room
 * list. Price, recommendation and distance are numbers held as text and must be parsed before
 * arithmetic, while lat and lon are doubles that HotelMapActivity formats directly.
 */
package cn.fenritor.vip.hotel.response;

import java.io.Serializable;

/**
 * 酒店（列表行、常住酒店），经Intent传递。mpr 最低价、rde 推荐度（0-100）、dsc 距离（公里）须为数字文本；lat/lon 为纬度/经度
 */
public class Ht implements Serializable {

	/**
	 * Keep fixed while fields change compatibly, since instances travel inside Intent extras.
	 */
	private static final long serialVersionUID = 1L;
	private String hid;//酒店id
	private String hnm;//酒店名称
	private String add;//地址
	private String cit;//城市名称
	private String dsc;//距离(公里)
	private String iur;//图片地址
	private String mpr;//最低价
	private String rde;//推荐度
	private String snm;//星级名称
	private String tel;//电话
	/**
	 * When both lat and lon keep their default 0, HotelMapActivity's list still prints them as
	 * 0.000000; only its single-hotel path treats 0, 0 as missing coordinates.
	 */
	private double lat;//纬度
	private double lon;//经度

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getHnm() {
		return hnm;
	}

	public void setHnm(String hnm) {
		this.hnm = hnm;
	}

	public String getAdd() {
		return add;
	}

	public void setAdd(String add) {
		this.add = add;
	}

	public String getCit() {
		return cit;
	}

	public void setCit(String cit) {
		this.cit = cit;
	}

	public String getDsc() {
		return dsc;
	}

	public void setDsc(String dsc) {
		this.dsc = dsc;
	}

	public String getIur() {
		return iur;
	}

	public void setIur(String iur) {
		this.iur = iur;
	}

	public String getMpr() {
		return mpr;
	}

	public void setMpr(String mpr) {
		this.mpr = mpr;
	}

	public String getRde() {
		return rde;
	}

	public void setRde(String rde) {
		this.rde = rde;
	}

	public String getSnm() {
		return snm;
	}

	public void setSnm(String snm) {
		this.snm = snm;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}
}
