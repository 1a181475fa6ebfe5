/*
 * Response bean whose single field, ars, wraps the list arl of ApprovalRuleMx, read as
 * getArs().getArl(). The extra level matches the nested shape of the response.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * 审批规则查询结果：匹配到的规则列表(ars.arl)
 */
public class ApprovalRuleResponse extends Response {

	private static final long serialVersionUID = 1L;

	private Ars ars;

	public Ars getArs() {
		return ars;
	}

	public void setArs(Ars ars) {
		this.ars = ars;
	}

	public static class Ars {
		private List<ApprovalRuleMx> arl;

		public List<ApprovalRuleMx> getArl() {
			return arl;
		}

		public void setArl(List<ApprovalRuleMx> arl) {
			this.arl = arl;
		}
	}
}
