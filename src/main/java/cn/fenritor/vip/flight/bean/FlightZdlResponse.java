/*
 * Pairs flight numbers with on-time rates in a list of Fzl entries. No lookup by flight number is
 * provided, so callers scan the list.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 航班准点率
 */
public class FlightZdlResponse extends Response {
	private List<Fzl> fzl;

	public List<Fzl> getFzl() {
		return fzl;
	}

	public void setFzl(List<Fzl> fzl) {
		this.fzl = fzl;
	}

	/**
	 * fno 航班号，zdl 准点率（小数）
	 */
	public static class Fzl implements Serializable {
		private static final long serialVersionUID = 1L;

		private String fno;
		/**
		 * A fraction, so 0.85 means 85 percent on time. An unset value reads as 0.0.
		 */
		private double zdl;

		public String getFno() {
			return fno;
		}

		public void setFno(String fno) {
			this.fno = fno;
		}

		public double getZdl() {
			return zdl;
		}

		public void setZdl(double zdl) {
			this.zdl = zdl;
		}
	}
}
