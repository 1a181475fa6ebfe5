/*
 * Serializable suggestion entry for a place or hotel name. It carries a display name, area text,
 * city id and name, coordinates and a type code. All values are strings with plain accessors.
 */
package cn.fenritor.vip.hotel.entity;

import java.io.Serializable;

/**
 * 地标/酒店名称联想项：pnm 名称，dnm 所在区域/地址，cid/cnm 城市id/名称，lon/lat 经纬度，type "2" 地标、"3" 酒店名称
 */
public class Poi implements Serializable {

	private static final long serialVersionUID = 1L;
	private String pnm;
	private String dnm;
	private String cid;
	private String cnm;
	/**
	 * Longitude and latitude stay text as received and are never parsed here, so a bad value only
	 * fails where a caller converts it.
	 */
	private String lon;
	private String lat;
	private String type;

	public String getPnm() {
		return pnm;
	}

	public void setPnm(String pnm) {
		this.pnm = pnm;
	}

	public String getDnm() {
		return dnm;
	}

	public void setDnm(String dnm) {
		this.dnm = dnm;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCnm() {
		return cnm;
	}

	public void setCnm(String cnm) {
		this.cnm = cnm;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
