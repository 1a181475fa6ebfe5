/*
 * Response bean pairing a list of ApprovalData records (ods) with an int count (act). The count is
 * kept as its own field and is not taken from the list size.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * 我的审批列表：订单列表(ods)和总条数(act)
 */
public class ApprovalListResponse extends Response {

	private static final long serialVersionUID = 1L;

	private List<ApprovalData> ods;
	private int act;

	public List<ApprovalData> getOds() {
		return ods;
	}

	public void setOds(List<ApprovalData> ods) {
		this.ods = ods;
	}

	public int getAct() {
		return act;
	}

	public void setAct(int act) {
		this.act = act;
	}
}
