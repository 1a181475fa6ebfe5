/*
 * Holds the delivery options returned for an order; each Dlv carries its name, fee, description
 * and a list of pickup addresses wrapped in Addr objects.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 配送方式返回
 */
public class DeliveryTypeResponse extends Response {
	private List<Dlv> dlv;

	public List<Dlv> getDlv() {
		return dlv;
	}

	public void setDlv(List<Dlv> dlv) {
		this.dlv = dlv;
	}

	/**
	 * 配送方式：dtp 名称，ppr 配送费，dld 说明，add 自取地址
	 */
	public static class Dlv implements Serializable {
		private static final long serialVersionUID = 1L;

		private String dtp;// 配送方式
		/**
		 * ppr is a primitive double, so an option with no fee set reads as 0.0.
		 */
		private double ppr;// 配送费
		private String dld;// 说明
		private List<Addr> add;// 地址列表

		public String getDtp() {
			return dtp;
		}

		public void setDtp(String dtp) {
			this.dtp = dtp;
		}

		public double getPpr() {
			return ppr;
		}

		public void setPpr(double ppr) {
			this.ppr = ppr;
		}

		public String getDld() {
			return dld;
		}

		public void setDld(String dld) {
			this.dld = dld;
		}

		public List<Addr> getAdd() {
			return add;
		}

		public void setAdd(List<Addr> add) {
			this.add = add;
		}
	}

	/**
	 * 地址
	 */
	public static class Addr implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Each address sits in its own Addr wrapping one string, so reading one takes getAdd() on
		 * the Dlv and then getAdd() on each entry.
		 */
		private String add;

		public String getAdd() {
			return add;
		}

		public void setAdd(String add) {
			this.add = add;
		}
	}
}
