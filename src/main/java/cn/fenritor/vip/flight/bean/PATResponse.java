/*
 * Returns fares looked up by segment, as a list of Pf entries that each hold one amount.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 按航段查询运价
 */
public class PATResponse extends Response {
	private List<Pf> pfs;

	public List<Pf> getPfs() {
		return pfs;
	}

	public void setPfs(List<Pf> pfs) {
		this.pfs = pfs;
	}

	/**
	 * ptr 运价
	 */
	public static class Pf implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * An unset fare reads as 0.0, which cannot be told apart from a real zero.
		 */
		private double ptr;

		public double getPtr() {
			return ptr;
		}

		public void setPtr(double ptr) {
			this.ptr = ptr;
		}
	}
}
