/*
 * Carries one page of rebooking orders. cos holds the returned records and act a separately set
 * total. Each Cod is a flat, serializable summary whose statuses stay as raw strings.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 改签单列表：act 为总条数
 */
public class FlightEndorseOrderListResponse extends Response {
	private List<Cod> cos;
	/**
	 * Nothing ties this to cos.size(). Paging code should read act rather than count the list.
	 */
	private int act;

	public List<Cod> getCos() {
		return cos;
	}

	public void setCos(List<Cod> cos) {
		this.cos = cos;
	}

	public int getAct() {
		return act;
	}

	public void setAct(int act) {
		this.act = act;
	}

	/**
	 * 改签单
	 */
	public static class Cod implements Serializable {
		private static final long serialVersionUID = 1L;

		private String cno;// 改签单号
		private String air;// 航程
		private String fln;// 航班号
		private String pnm;// 乘机人
		/**
		 * Kept as the raw status text. No mapping to meanings happens here, so comparisons must
		 * use the exact strings received.
		 */
		private String chs;// 改签状态
		private String dpt;// 起飞时间
		/**
		 * A primitive double, so an unset fee reads as 0.0, the same as a real zero. Sums of
		 * several fees can carry binary rounding error, so format them before display.
		 */
		private double chf;// 改签费
		private String pst;// 支付状态

		public String getCno() {
			return cno;
		}

		public void setCno(String cno) {
			this.cno = cno;
		}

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

		public String getChs() {
			return chs;
		}

		public void setChs(String chs) {
			this.chs = chs;
		}

		public String getDpt() {
			return dpt;
		}

		public void setDpt(String dpt) {
			this.dpt = dpt;
		}

		public double getChf() {
			return chf;
		}

		public void setChf(double chf) {
			this.chf = chf;
		}

		public String getPst() {
			return pst;
		}

		public void setPst(String pst) {
			this.pst = pst;
		}
	}
}
