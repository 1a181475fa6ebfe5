/*
 * Request body for unfollowing a flight, holding the flight number and the phone number the follow
 * was made under. toXML serialises it with XStream, using "request" as the root element and each
 * field name as a child element.
 */
package cn.fenritor.vip.flightdynamic.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 取消关注航班
 */
public class FlightScheduleCancelFoucsRequest extends Request {

	private static final long serialVersionUID = 1L;

	private String flightNo;
	private String phoneNumber;

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", FlightScheduleCancelFoucsRequest.class);
		return xStream.toXML(this);
	}

}
