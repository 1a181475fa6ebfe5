/*
 * Request that carries one check-in date string and builds its XML with a fresh XStream whose root
 * element is <request>.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 获取可选到店时间段Request（getArriveTime）：入住日期 yyyy-MM-dd
 */
public class HotelArriveTimeRequest extends HotelBaseRequest {

	private static final long serialVersionUID = 1L;
	private String checkInDate;

	public String getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		// The field name checkInDate becomes the XML element name, so renaming the field changes
		// the request.
		xStream.alias("request", HotelArriveTimeRequest.class);
		return xStream.toXML(this);
	}
}
