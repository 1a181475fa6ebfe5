/*
 * One rule: an id string, rli, plus an Aps wrapper whose apr list holds Apr entries, each with the
 * epn and alv strings.
 */
package cn.fenritor.vip.ui.response;

import java.util.List;

/**
 * 审批规则：规则id(rli)和审批人列表(aps.apr)，每个审批人有姓名(epn)和审批级别(alv)
 */
public class ApprovalRuleMx {

	private String rli;
	private Aps aps;

	public String getRli() {
		return rli;
	}

	public void setRli(String rli) {
		this.rli = rli;
	}

	public Aps getAps() {
		return aps;
	}

	public void setAps(Aps aps) {
		this.aps = aps;
	}

	/**
	 * Only a wrapper level, so the approver list is reached as getAps().getApr(), and both calls
	 * can return null.
	 */
	public static class Aps {
		private List<Apr> apr;

		public List<Apr> getApr() {
			return apr;
		}

		public void setApr(List<Apr> apr) {
			this.apr = apr;
		}
	}

	/**
	 * 审批人
	 */
	public static class Apr {
		private String epn;
		private String alv;

		public String getEpn() {
			return epn;
		}

		public void setEpn(String epn) {
			this.epn = epn;
		}

		public String getAlv() {
			return alv;
		}

		public void setAlv(String alv) {
			this.alv = alv;
		}
	}
}
