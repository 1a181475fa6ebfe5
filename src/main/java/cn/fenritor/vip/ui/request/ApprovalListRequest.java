/*
 * Filter set for the approval list query. XStream writes it as a request element whose children
 * are named after the fields, so renaming a field changes the XML sent.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 我的审批列表查询：审批状态(0未审批/1已审批/2已拒绝)、日期范围、日期类型、出行人关键字，分页起点在基类
 */
public class ApprovalListRequest extends Request {

	private static final long serialVersionUID = 1L;

	/**
	 * Filters left null produce no element, since XStream skips null fields.
	 */
	private String approvalStatu;
	private String startDate;
	private String endDate;
	private String dateType;
	private String cxygxm;

	public String getApprovalStatu() {
		return approvalStatu;
	}

	public void setApprovalStatu(String approvalStatu) {
		this.approvalStatu = approvalStatu;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getDateType() {
		return dateType;
	}

	public void setDateType(String dateType) {
		this.dateType = dateType;
	}

	public String getCxygxm() {
		return cxygxm;
	}

	public void setCxygxm(String cxygxm) {
		this.cxygxm = cxygxm;
	}

	@Override
	public String toXML() {
		// A new XStream is built on every call, so the alias set here never affects other request
		// classes.
		XStream xstream = new XStream();
		xstream.alias("request", ApprovalListRequest.class);
		return xstream.toXML(this);
	}
}
