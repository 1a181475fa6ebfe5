/*
 * Carries only an employee id on top of the base Request fields, serialised as a request element;
 * an unset id is left out.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 只带登录人和员工ID的请求
 */
public class Requests extends Request {
	private String employeeId;

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", Requests.class);
		return xStream.toXML(this);
	}
}
