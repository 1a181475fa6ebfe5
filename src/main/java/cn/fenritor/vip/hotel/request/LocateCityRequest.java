/*
 * Request that carries a longitude and latitude taken from the application's static position. It
 * serialises under a <request> root.
 */
package cn.fenritor.vip.hotel.request;

import cn.fenritor.vip.manager.CrashApplication;

import com.thoughtworks.xstream.XStream;

/**
 * 定位城市Request（locateCity）。调用方不设任何字段，经纬度取创建时应用记录的当前位置
 * （CrashApplication.mlontitude/mlatitude，未定位时为0）。
 */
public class LocateCityRequest extends HotelBaseRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * Field initialisers run once per construction, so each request captures the position at that
	 * moment and does not see later updates to the static values.
	 */
	private String lon = CrashApplication.mlontitude + "";
	/**
	 * The number is turned into text by string concatenation, so the exact digits depend on the
	 * static field's numeric type.
	 */
	private String lat = CrashApplication.mlatitude + "";

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		// Setters can override the captured coordinates before toXML is called.
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", LocateCityRequest.class);
		return xStream.toXML(this);
	}
}
