/*
 * Flight-dynamics query sent as XML. toXML uses XStream with the root aliased to "request", and
 * each field becomes a child element named after it, so the field names are part of what the
 * server reads. Fields left null are left out of the output by XStream.
 */
package cn.fenritor.vip.flightdynamic.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 航班动态查询：日期 yyyy-MM-dd，起降地三字码相连（如 PEKSHA）和/或航班号
 */
public class FlightScheduleRequest extends Request {

	private static final long serialVersionUID = 1L;

	private String flightDate;
	private String travelRange;
	private String flightNo;

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getTravelRange() {
		return travelRange;
	}

	public void setTravelRange(String travelRange) {
		this.travelRange = travelRange;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", FlightScheduleRequest.class);
		return xStream.toXML(this);
	}

}
