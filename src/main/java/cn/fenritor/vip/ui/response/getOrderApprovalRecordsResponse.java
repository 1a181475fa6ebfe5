/*
 * Response bean with one list, alt, of Approverrecord entries. The class name starts with a
 * lower-case letter, so references must use it exactly as written.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.ui.Approverrecord;

import java.util.List;

/**
 * 订单审批记录列表(alt)
 */
public class getOrderApprovalRecordsResponse extends Response {

	private static final long serialVersionUID = 1L;

	private List<Approverrecord> alt;

	public List<Approverrecord> getAlt() {
		return alt;
	}

	public void setAlt(List<Approverrecord> alt) {
		this.alt = alt;
	}
}
