/*
 * Asks for the stops of one flight, given its number, its departure and arrival airports and its
 * date, serialised to XML rooted at request. The abbreviated field names become the element names
 * as written.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 经停查询
 */
public class FlightStopOverRequest extends Request {
	private String hbh;// 航班号
	private String cfcity;// 出发机场
	private String ddcity;// 到达机场
	private String date;// 起飞日期

	public String getHbh() {
		return hbh;
	}

	public void setHbh(String hbh) {
		this.hbh = hbh;
	}

	public String getCfcity() {
		return cfcity;
	}

	public void setCfcity(String cfcity) {
		this.cfcity = cfcity;
	}

	public String getDdcity() {
		return ddcity;
	}

	public void setDdcity(String ddcity) {
		this.ddcity = ddcity;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	@Override
	public String toXML() {
		// Null fields are left out, so an unset date sends no date element.
		XStream xStream = new XStream();
		xStream.alias("request", FlightStopOverRequest.class);
		return xStream.toXML(this);
	}
}
