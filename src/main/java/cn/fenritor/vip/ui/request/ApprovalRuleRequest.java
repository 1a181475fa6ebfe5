/*
 * Request body for matching an approval rule. Employee id, rule id, violation flag and business
 * type are string fields, written by XStream under a request root.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 匹配审批规则：员工id、规则id、是否违背差标(sfwb)、业务类型(ywlx)
 */
public class ApprovalRuleRequest extends Request {

	private static final long serialVersionUID = 1L;

	private String employeeId;
	private String ruleId;
	/**
	 * XML element names are the field names, so sfwb and ywlx must keep these spellings for the
	 * server to read them.
	 */
	private String sfwb;
	private String ywlx;

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	public String getSfwb() {
		return sfwb;
	}

	public void setSfwb(String sfwb) {
		this.sfwb = sfwb;
	}

	public String getYwlx() {
		return ywlx;
	}

	public void setYwlx(String ywlx) {
		this.ywlx = ywlx;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request", ApprovalRuleRequest.class);
		return xstream.toXML(this);
	}
}
