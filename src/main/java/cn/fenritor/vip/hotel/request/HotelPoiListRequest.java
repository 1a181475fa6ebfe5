/*
 * Request that carries a city id and the user's typed text for place and hotel lookup. It
 * serialises under a <request> root.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 按输入文字查找城市内地标/酒店Request（poiList）
 */
public class HotelPoiListRequest extends HotelBaseRequest {

	private static final long serialVersionUID = 1L;
	private String cityId;
	/**
	 * The typed text is sent exactly as set, with no trimming or empty check in this class.
	 */
	private String value;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", HotelPoiListRequest.class);
		return xStream.toXML(this);
	}
}
