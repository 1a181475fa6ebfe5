/*
 * Response holding the list of OrderApprovalInfo approval nodes in alt; the list is null until
 * setAlt is called.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class GetOrderApprovalRecordsResponse extends Response {
	private List<OrderApprovalInfo> alt;

	public List<OrderApprovalInfo> getAlt() {
		return alt;
	}

	public void setAlt(List<OrderApprovalInfo> alt) {
		this.alt = alt;
	}
}
