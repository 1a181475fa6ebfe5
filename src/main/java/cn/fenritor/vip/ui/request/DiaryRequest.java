/*
 * Request body carrying one employee id, which XStream writes as an empId element of a request
 * root. A null id writes no element.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 行走记忆查询：员工id
 */
public class DiaryRequest extends Request {

	private static final long serialVersionUID = 1L;

	private String empId;

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request", DiaryRequest.class);
		return xstream.toXML(this);
	}
}
