/*
 * Represents one refund order: its fee figures and a single set of flight fields sit at the top
 * level, and the refunded passengers are in tks. The flight fields exist only once, so they
 * describe one segment. Each Tk is a serializable value holder with its own refund amount.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 退票单详情（getRefundInfoByNo）
 */
public class FlightRefundDetailResponse extends Response {
	private String rno;// 退票单号
	private String orn;// 原订单号
	private String rfs;// 退票状态
	private String apt;// 申请时间
	private String rfr;// 退票原因
	/**
	 * rfe, fee and rep are stored values set independently. Nothing here derives rep from the
	 * others, so any consistency check between them is the caller's job.
	 */
	private double rfe;// 退票手续费
	private double fee;// 服务费
	private double rep;// 应退合计
	private String fln;// 航班号
	private String dpc;// 出发机场
	private String arc;// 到达机场
	/**
	 * Text in yyyy-MM-dd HH:mm form. Parse it before comparing times, because string order matches
	 * time order only when every value is zero-padded.
	 */
	private String dpt;// 起飞时间 yyyy-MM-dd HH:mm
	private String cab;// 舱位
	/**
	 * Each Tk carries its own rep. The sum over tks is not compared with the top-level rep here.
	 */
	private List<Tk> tks;

	public String getRno() {
		return rno;
	}

	public void setRno(String rno) {
		this.rno = rno;
	}

	public String getOrn() {
		return orn;
	}

	public void setOrn(String orn) {
		this.orn = orn;
	}

	public String getRfs() {
		return rfs;
	}

	public void setRfs(String rfs) {
		this.rfs = rfs;
	}

	public String getApt() {
		return apt;
	}

	public void setApt(String apt) {
		this.apt = apt;
	}

	public String getRfr() {
		return rfr;
	}

	public void setRfr(String rfr) {
		this.rfr = rfr;
	}

	public double getRfe() {
		return rfe;
	}

	public void setRfe(double rfe) {
		this.rfe = rfe;
	}

	public double getFee() {
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public double getRep() {
		return rep;
	}

	public void setRep(double rep) {
		this.rep = rep;
	}

	public String getFln() {
		return fln;
	}

	public void setFln(String fln) {
		this.fln = fln;
	}

	public String getDpc() {
		return dpc;
	}

	public void setDpc(String dpc) {
		this.dpc = dpc;
	}

	public String getArc() {
		return arc;
	}

	public void setArc(String arc) {
		this.arc = arc;
	}

	public String getDpt() {
		return dpt;
	}

	public void setDpt(String dpt) {
		this.dpt = dpt;
	}

	public String getCab() {
		return cab;
	}

	public void setCab(String cab) {
		this.cab = cab;
	}

	public List<Tk> getTks() {
		return tks;
	}

	public void setTks(List<Tk> tks) {
		this.tks = tks;
	}

	/**
	 * 退票乘机人
	 */
	public static class Tk implements Serializable {
		private static final long serialVersionUID = 1L;

		private String pnm;// 姓名
		private String ptp;// 乘机人类型
		private String idn;// 证件号
		/**
		 * Per-passenger refund amount. A missing value reads as 0.0, which cannot be told apart
		 * from a genuine zero refund.
		 */
		private double rep;// 应退金额

		public String getPnm() {
			return pnm;
		}

		public void setPnm(String pnm) {
			this.pnm = pnm;
		}

		public String getPtp() {
			return ptp;
		}

		public void setPtp(String ptp) {
			this.ptp = ptp;
		}

		public String getIdn() {
			return idn;
		}

		public void setIdn(String idn) {
			this.idn = idn;
		}

		public double getRep() {
			return rep;
		}

		public void setRep(double rep) {
			this.rep = rep;
		}
	}
}
