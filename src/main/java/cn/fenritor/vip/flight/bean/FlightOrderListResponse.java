/*
 * Holds one page of ticket orders for list views. ods carries the rows and act a total count that
 * is set on its own. Each Ord is a flat, serializable summary of one order. Route, flight,
 * statuses and times are strings; the paid and cashback amounts are doubles.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 机票订单列表：act 为总条数
 */
public class FlightOrderListResponse extends Response {
	private List<Ord> ods;
	/**
	 * Set separately from ods, with nothing tying it to ods.size(). Paging logic should use act,
	 * not the list length.
	 */
	private int act;

	public List<Ord> getOds() {
		return ods;
	}

	public void setOds(List<Ord> ods) {
		this.ods = ods;
	}

	public int getAct() {
		return act;
	}

	public void setAct(int act) {
		this.act = act;
	}

	/**
	 * 订单
	 */
	public static class Ord implements Serializable {
		private static final long serialVersionUID = 1L;

		private String air;// 航程
		private String fln;// 航班号
		private String pnm;// 乘机人
		private String ost;// 订单状态
		private String snb;// 审批状态
		private String pst;// 支付状态
		private String dpt;// 起飞时间
		/**
		 * This ret is documented as a cashback flag, while FlightOrderDetailResponse documents its
		 * ret as an agreement-fare flag. Check the source data before treating the two alike.
		 */
		private String ret;// 是否返现
		/**
		 * Primitive doubles, so a missing paid or cashback amount reads as 0.0, the same as a
		 * genuine zero.
		 */
		private double pav;// 支付金额
		private double rwm;// 返现金额
		private String orn;// 订单号
		/**
		 * The only Ord field without a description. It is passed through as a plain string.
		 */
		private String pnr;

		public String getAir() {
			return air;
		}

		public void setAir(String air) {
			this.air = air;
		}

		public String getFln() {
			return fln;
		}

		public void setFln(String fln) {
			this.fln = fln;
		}

		public String getPnm() {
			return pnm;
		}

		public void setPnm(String pnm) {
			this.pnm = pnm;
		}

		public String getOst() {
			return ost;
		}

		public void setOst(String ost) {
			this.ost = ost;
		}

		public String getSnb() {
			return snb;
		}

		public void setSnb(String snb) {
			this.snb = snb;
		}

		public String getPst() {
			return pst;
		}

		public void setPst(String pst) {
			this.pst = pst;
		}

		public String getDpt() {
			return dpt;
		}

		public void setDpt(String dpt) {
			this.dpt = dpt;
		}

		public String getRet() {
			return ret;
		}

		public void setRet(String ret) {
			this.ret = ret;
		}

		public double getPav() {
			return pav;
		}

		public void setPav(double pav) {
			this.pav = pav;
		}

		public double getRwm() {
			return rwm;
		}

		public void setRwm(double rwm) {
			this.rwm = rwm;
		}

		public String getOrn() {
			return orn;
		}

		public void setOrn(String orn) {
			this.orn = orn;
		}

		public String getPnr() {
			return pnr;
		}

		public void setPnr(String pnr) {
			this.pnr = pnr;
		}
	}
}
