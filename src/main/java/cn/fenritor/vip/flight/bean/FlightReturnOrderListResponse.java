/*
 * Holds one page of refund orders: ods carries the rows and act the separately set total. This Ord
 * is a different class from FlightOrderListResponse.Ord despite the shared simple name. Code using
 * both must qualify it by its outer class.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 退票单列表：act 为总条数
 */
public class FlightReturnOrderListResponse extends Response {
	private List<Ord> ods;
	/**
	 * Independent of ods.size(). Paging code should read this value rather than count the rows.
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
	 * 退票单
	 */
	public static class Ord implements Serializable {
		private static final long serialVersionUID = 1L;

		private String air;// 航程
		private String fln;// 航班号
		private String pnm;// 乘机人
		/**
		 * Refund status kept as the raw string. It is named rfg here, while the detail response
		 * uses rfs for the same kind of value.
		 */
		private String rfg;// 退票状态
		private String dpt;// 起飞时间
		private double rep;// 退款金额
		private String rno;// 退票单号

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

		public String getRfg() {
			return rfg;
		}

		public void setRfg(String rfg) {
			this.rfg = rfg;
		}

		public String getDpt() {
			return dpt;
		}

		public void setDpt(String dpt) {
			this.dpt = dpt;
		}

		public double getRep() {
			return rep;
		}

		public void setRep(double rep) {
			this.rep = rep;
		}

		public String getRno() {
			return rno;
		}

		public void setRno(String rno) {
			this.rno = rno;
		}
	}
}
