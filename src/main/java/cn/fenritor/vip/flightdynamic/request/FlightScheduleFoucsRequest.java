/*
 * Request to follow a flight, carrying the flight number, route, date-time, xm and contact phone.
 * toXML writes each field through XStream as a child element named after the field, under a root
 * aliased to "request". Renaming a field therefore changes the element name the server receives.
 */
package cn.fenritor.vip.flightdynamic.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 关注航班：航班号、起降地三字码、日期时间 yyyy-MM-dd HH:mm、姓名、联系电话
 */
public class FlightScheduleFoucsRequest extends Request {

	private static final long serialVersionUID = 1L;

	private String flightNo;
	private String travelRange;
	private String flightDate;
	private String xm;
	private String lxrTel;

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getTravelRange() {
		return travelRange;
	}

	public void setTravelRange(String travelRange) {
		this.travelRange = travelRange;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getLxrTel() {
		return lxrTel;
	}

	public void setLxrTel(String lxrTel) {
		this.lxrTel = lxrTel;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", FlightScheduleFoucsRequest.class);
		return xStream.toXML(this);
	}

}
