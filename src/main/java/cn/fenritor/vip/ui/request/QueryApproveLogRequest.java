/*
 * Names a document by type and number for an approval-history query and turns both, along with
 * whatever Request contributes, into XML under a request root.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 查询审批历史
 */
public class QueryApproveLogRequest extends Request{
	
	
	
	private String invoicesType;//单据类别
	
	private String invoicesNo;//单据号
	
	
	private static final long serialVersionUID = 1L;

	public String getInvoicesType() {
		return invoicesType;
	}

	public void setInvoicesType(String invoicesType) {
		this.invoicesType = invoicesType;
	}
	
	

	public String getInvoicesNo() {
		return invoicesNo;
	}

	public void setInvoicesNo(String invoicesNo) {
		this.invoicesNo = invoicesNo;
	}

	@Override
	public String toXML() {
		// XStream skips null fields, so a document type or number that was never set has no
		// element in the output.
		XStream xstream = new XStream();
		xstream.alias("request",QueryApproveLogRequest.class);
		return xstream.toXML(this);
	}
}
