/*
 * Carries cityId and needType, plus the base request fields, and writes them as XML under a
 * request root through toXML.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 获取酒店商圈区域信息Request
 */
public class HotelPoiXzqSqRequest extends HotelBaseRequest {
	private String cityId;
	private String needType;
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getNeedType() {
		return needType;
	}
	public void setNeedType(String needType) {
		this.needType = needType;
	}
	/**
	 * No underscore replacement is applied here, and neither field name in this class contains
	 * one.
	 */
	@Override
	public String toXML() {
		XStream xSteam = new XStream();
		xSteam.alias("request", HotelPoiXzqSqRequest.class);
		return xSteam.toXML(this);
	}
}
