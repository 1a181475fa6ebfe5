/*
 * Request that carries a longitude and latitude as strings and serialises them under a <request>
 * root.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 按经纬度查询当前位置描述Request（getNearLocation）
 */
public class NearLocationRequest extends HotelBaseRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * Unlike the city-locating request, these start as null and must be set by the caller or they
	 * are left out of the XML.
	 */
	private String lon;
	private String lat;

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

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", NearLocationRequest.class);
		return xStream.toXML(this);
	}
}
