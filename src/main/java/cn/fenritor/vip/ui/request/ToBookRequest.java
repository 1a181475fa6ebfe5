/*
 * Carries the empNo and deptNo strings and serializes them with XStream into XML rooted at a
 * request element, one child element per field. XStream leaves null fields out of the XML.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 代订员工查询：员工姓名/工号关键字、部门编号，分页起点在基类
 */
public class ToBookRequest extends Request {

	private static final long serialVersionUID = 1L;

	private String empNo;
	private String deptNo;

	public String getEmpNo() {
		return empNo;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public String getDeptNo() {
		return deptNo;
	}

	public void setDeptNo(String deptNo) {
		this.deptNo = deptNo;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request", ToBookRequest.class);
		return xstream.toXML(this);
	}
}
