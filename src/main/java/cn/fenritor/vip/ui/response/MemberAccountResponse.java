/*
 * Response bean whose only field, coa, wraps a single string, rbr, read as getCoa().getRbr(). Both
 * levels implement Serializable, so the object can be put whole into a Bundle.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;

/**
 * 会员账户（getMemberAccount）：coa.rbr 为返点方式（不返/现返/后返）
 */
public class MemberAccountResponse extends Response {

	private static final long serialVersionUID = 1L;

	private Coa coa;

	public Coa getCoa() {
		return coa;
	}

	public void setCoa(Coa coa) {
		this.coa = coa;
	}

	public static class Coa implements Serializable {

		private static final long serialVersionUID = 1L;

		private String rbr;

		public String getRbr() {
			return rbr;
		}

		public void setRbr(String rbr) {
			this.rbr = rbr;
		}
	}
}
