/*
 * Bean holding flight search criteria as plain fields with getters and setters. toXML converts the
 * whole object to an XML string with XStream, under a root element named request. XStream writes
 * each field as a child element named after the Java field and skips fields that are null, so only
 * criteria that were set reach the XML. Any fields inherited from Request are written too.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 航班搜索请求参数
 */

public class FlightSearchRequest extends Request {
	/**
	 * This is a primitive int, so unlike the String fields it is always written to the XML, as 0
	 * when never set.
	 */
	private int cllx;
	private String departCity;
	private String arrivalCity;
	private String departDate;
	private String airways;
	private String passengerType;
	private String cabinType;
	private String employeesRank;
	private String qkey;
	private String hkey;
	private String vipCplxFilter;
	private String sortType;
	private String vipCwdjFilter;

	public String getVipCplxFilter() {
		return vipCplxFilter;
	}

	public void setVipCplxFilter(String vipCplxFilter) {
		this.vipCplxFilter = vipCplxFilter;
	}

	public String getVipCwdjFilter() {
		return vipCwdjFilter;
	}

	public void setVipCwdjFilter(String vipCwdjFilter) {
		this.vipCwdjFilter = vipCwdjFilter;
	}

	public int getCllx() {
		return cllx;
	}

	public void setCllx(int cllx) {
		this.cllx = cllx;
	}

	public String getDepartCity() {
		return departCity;
	}

	public void setDepartCity(String departCity) {
		this.departCity = departCity;
	}

	public String getArrivalCity() {
		return arrivalCity;
	}

	public void setArrivalCity(String arrivalCity) {
		this.arrivalCity = arrivalCity;
	}

	public String getDepartDate() {
		return departDate;
	}

	public void setDepartDate(String departDate) {
		this.departDate = departDate;
	}

	public String getAirways() {
		return airways;
	}

	public void setAirways(String airways) {
		this.airways = airways;
	}

	public String getPassengerType() {
		return passengerType;
	}

	public void setPassengerType(String passengerType) {
		this.passengerType = passengerType;
	}

	public String getCabinType() {
		return cabinType;
	}

	public void setCabinType(String cabinType) {
		this.cabinType = cabinType;
	}

	public String getEmployeesRank() {
		return employeesRank;
	}

	public void setEmployeesRank(String employeesRank) {
		this.employeesRank = employeesRank;
	}

	public String getQkey() {
		return qkey;
	}

	public void setQkey(String qkey) {
		this.qkey = qkey;
	}

	public String getHkey() {
		return hkey;
	}

	public void setHkey(String hkey) {
		this.hkey = hkey;
	}

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	@Override
	public String toXML() {
		// A new XStream is built on every call, so the alias below applies only to this
		// conversion.
		XStream xStream = new XStream();
		// Without this alias the root element would be the fully qualified class name.
		xStream.alias("request", FlightSearchRequest.class);
		// Element names come straight from field names, for example departCity becomes a
		// departCity element, so renaming a field changes the XML sent.
		return xStream.toXML(this);
	}

}
