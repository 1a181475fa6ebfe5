/*
 * Request for the flights followed under one phone number, serialised by toXML through XStream
 * under a "request" root. FlightScheduleFocusListActivity fills the phone from the cached
 * employee's mobile.
 */
package cn.fenritor.vip.flightdynamic.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 已关注的航班
 */
public class FlightScheduleFoucsListRequest extends Request {

	private static final long serialVersionUID = 1L;

	private String phoneNumber;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", FlightScheduleFoucsListRequest.class);
		return xStream.toXML(this);
	}

}
