/*
 * Asks for every cabin of one flight within the search session named by qkey, with the employee
 * rank passed along; the fields become children of a request element.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 航班全部舱位查询
 */
public class MoreCabinRequest extends Request {
	private String employeesRank;// 员工级别
	private String flightNo;
	private String qkey;

	public String getEmployeesRank() {
		return employeesRank;
	}

	public void setEmployeesRank(String employeesRank) {
		this.employeesRank = employeesRank;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getQkey() {
		return qkey;
	}

	public void setQkey(String qkey) {
		this.qkey = qkey;
	}

	@Override
	public String toXML() {
		// Fields left unset produce no element.
		XStream xStream = new XStream();
		xStream.alias("request", MoreCabinRequest.class);
		return xStream.toXML(this);
	}
}
