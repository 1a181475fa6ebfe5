/*
 * Holds one flight change detail reply on top of Response: the change header (order, status, time,
 * reason, fees), the original segment, the new segment and a list of Tk passengers. Original and
 * new fields pair up as ofn/nfn, oea/dea, ora/ara, opt/dpt, oti/ati, ocf/fda, oda/ada and osc/nsc,
 * so comparing the two segments means reading these pairs side by side.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 改签单详情：o 开头的字段为原航段，n 开头及 dea、ara、dpt、ati、fda、ada 为新航段
 */
public class FlightEndorseDetailResponse extends Response {
	private String orn;// 原订单号
	private String chs;// 改签状态
	private String apt;// 申请时间
	private String chr;// 改签原因
	/**
	 * fee and chf are primitive doubles, so missing amounts read as 0.0 rather than null.
	 */
	private double fee;// 服务费
	private double chf;// 改签费合计
	private String pnr;
	private String ofn;// 原航班号
	private String oea;// 原出发机场
	private String ora;// 原到达机场
	private String opt;// 原起飞时间
	private String oti;// 原到达时间
	private String ocf;// 原起飞日期
	private String oda;// 原到达日期
	private String osc;// 原舱位
	private String nfn;// 新航班号
	private String dea;// 新出发机场
	private String ara;// 新到达机场
	private String dpt;// 新起飞时间
	private String ati;// 新到达时间
	private String fda;// 新起飞日期
	private String ada;// 新到达日期
	private String nsc;// 新舱位
	/**
	 * Null until setTks runs; each Tk carries its own change fee, separate from the chf total
	 * above.
	 */
	private List<Tk> tks;

	public String getOrn() {
		return orn;
	}

	public void setOrn(String orn) {
		this.orn = orn;
	}

	public String getChs() {
		return chs;
	}

	public void setChs(String chs) {
		this.chs = chs;
	}

	public String getApt() {
		return apt;
	}

	public void setApt(String apt) {
		this.apt = apt;
	}

	public String getChr() {
		return chr;
	}

	public void setChr(String chr) {
		this.chr = chr;
	}

	public double getFee() {
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public double getChf() {
		return chf;
	}

	public void setChf(double chf) {
		this.chf = chf;
	}

	public String getPnr() {
		return pnr;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public String getOfn() {
		return ofn;
	}

	public void setOfn(String ofn) {
		this.ofn = ofn;
	}

	public String getOea() {
		return oea;
	}

	public void setOea(String oea) {
		this.oea = oea;
	}

	public String getOra() {
		return ora;
	}

	public void setOra(String ora) {
		this.ora = ora;
	}

	public String getOpt() {
		return opt;
	}

	public void setOpt(String opt) {
		this.opt = opt;
	}

	public String getOti() {
		return oti;
	}

	public void setOti(String oti) {
		this.oti = oti;
	}

	public String getOcf() {
		return ocf;
	}

	public void setOcf(String ocf) {
		this.ocf = ocf;
	}

	public String getOda() {
		return oda;
	}

	public void setOda(String oda) {
		this.oda = oda;
	}

	public String getOsc() {
		return osc;
	}

	public void setOsc(String osc) {
		this.osc = osc;
	}

	public String getNfn() {
		return nfn;
	}

	public void setNfn(String nfn) {
		this.nfn = nfn;
	}

	public String getDea() {
		return dea;
	}

	public void setDea(String dea) {
		this.dea = dea;
	}

	public String getAra() {
		return ara;
	}

	public void setAra(String ara) {
		this.ara = ara;
	}

	public String getDpt() {
		return dpt;
	}

	public void setDpt(String dpt) {
		this.dpt = dpt;
	}

	public String getAti() {
		return ati;
	}

	public void setAti(String ati) {
		this.ati = ati;
	}

	public String getFda() {
		return fda;
	}

	public void setFda(String fda) {
		this.fda = fda;
	}

	public String getAda() {
		return ada;
	}

	public void setAda(String ada) {
		this.ada = ada;
	}

	public String getNsc() {
		return nsc;
	}

	public void setNsc(String nsc) {
		this.nsc = nsc;
	}

	public List<Tk> getTks() {
		return tks;
	}

	public void setTks(List<Tk> tks) {
		this.tks = tks;
	}

	/**
	 * 改签乘机人
	 */
	public static class Tk implements Serializable {
		/**
		 * Tk is serializable by itself, with a fixed serialVersionUID of 1L keeping its serialized
		 * form compatible as long as that value is unchanged.
		 */
		private static final long serialVersionUID = 1L;

		private String pnm;// 姓名
		private String ptp;// 乘机人类型
		/**
		 * idn is a string, so letters and leading zeros in a certificate number are kept as given.
		 */
		private String idn;// 证件号
		/**
		 * cfe is a primitive double and reads as 0.0 when no fee is set.
		 */
		private double cfe;// 改签费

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

		public double getCfe() {
			return cfe;
		}

		public void setCfe(double cfe) {
			this.cfe = cfe;
		}
	}
}
