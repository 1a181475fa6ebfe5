/*
 * Models one ticket order as flat order-level fields plus two lists: pif for passengers and fif
 * for flight segments. Money amounts are doubles, while statuses, flags and counts are kept as raw
 * strings that nothing here converts or validates. The nested Psg and Fli types are plain value
 * holders that implement Serializable themselves. Nothing in this class derives one field from
 * another or checks that the lists are consistent with the totals.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 机票订单详情（getOrderInfoByNo）；取消订单也按此解析 sts/erm
 */
public class FlightOrderDetailResponse extends Response {
	/**
	 * Passengers and segments are held in independent lists, and no field here links a passenger
	 * to a particular segment.
	 */
	private List<Psg> pif;
	private List<Fli> fif;
	/**
	 * The price parts ina, spr, stp, aif, tax, oth and fee are stored separately and no total is
	 * computed here. A caller who needs a sum adds them up itself; for example, spr 1000, aif 50
	 * and fee 20 add to 1070. A missing amount reads as 0.0.
	 */
	private double ina;// 保险金额
	private String rli;// 审批规则ID
	private double spr;// 票面价
	private double stp;// 结算价
	private double aif;// 机建
	private double tax;// 燃油
	private double oth;// 其他费用
	private double fee;// 服务费
	private String orn;// 订单号
	/**
	 * ptt, ost and snb are three separate status strings that are set independently. No combined
	 * state is derived from them.
	 */
	private String ptt;// 支付状态
	private String ost;// 订单状态
	private String snb;// 审批状态
	private String btp;// 因公因私
	private String tgz;// 状态说明
	private String bmh;// 出差审批单号
	private String cnm;// 成本中心
	private String pnm;// 项目
	private String vii;// 违背事项
	private String vlr;// 违背原因
	private String dtp;// 配送方式
	private String dtm;// 配送时间
	private String dad;// 配送地址
	private String ret;// 是否协议价
	private String trr;// 特殊说明
	/**
	 * Stored as a String although documented as a count. Arithmetic needs Integer.parseInt, with a
	 * guard for null or non-numeric text first.
	 */
	private String checkin;// 可值机数
	private String gem;// 提示信息
	private String lk;// 联系人
	private String lkm;// 联系人电话
	private String vs;// 版本

	public List<Psg> getPif() {
		return pif;
	}

	public void setPif(List<Psg> pif) {
		this.pif = pif;
	}

	public List<Fli> getFif() {
		return fif;
	}

	public void setFif(List<Fli> fif) {
		this.fif = fif;
	}

	public double getIna() {
		return ina;
	}

	public void setIna(double ina) {
		this.ina = ina;
	}

	public String getRli() {
		return rli;
	}

	public void setRli(String rli) {
		this.rli = rli;
	}

	public double getSpr() {
		return spr;
	}

	public void setSpr(double spr) {
		this.spr = spr;
	}

	public double getStp() {
		return stp;
	}

	public void setStp(double stp) {
		this.stp = stp;
	}

	public double getAif() {
		return aif;
	}

	public void setAif(double aif) {
		this.aif = aif;
	}

	public double getTax() {
		return tax;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public double getOth() {
		return oth;
	}

	public void setOth(double oth) {
		this.oth = oth;
	}

	public double getFee() {
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public String getOrn() {
		return orn;
	}

	public void setOrn(String orn) {
		this.orn = orn;
	}

	public String getPtt() {
		return ptt;
	}

	public void setPtt(String ptt) {
		this.ptt = ptt;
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

	public String getBtp() {
		return btp;
	}

	public void setBtp(String btp) {
		this.btp = btp;
	}

	public String getTgz() {
		return tgz;
	}

	public void setTgz(String tgz) {
		this.tgz = tgz;
	}

	public String getBmh() {
		return bmh;
	}

	public void setBmh(String bmh) {
		this.bmh = bmh;
	}

	public String getCnm() {
		return cnm;
	}

	public void setCnm(String cnm) {
		this.cnm = cnm;
	}

	public String getPnm() {
		return pnm;
	}

	public void setPnm(String pnm) {
		this.pnm = pnm;
	}

	public String getVii() {
		return vii;
	}

	public void setVii(String vii) {
		this.vii = vii;
	}

	public String getVlr() {
		return vlr;
	}

	public void setVlr(String vlr) {
		this.vlr = vlr;
	}

	public String getDtp() {
		return dtp;
	}

	public void setDtp(String dtp) {
		this.dtp = dtp;
	}

	public String getDtm() {
		return dtm;
	}

	public void setDtm(String dtm) {
		this.dtm = dtm;
	}

	public String getDad() {
		return dad;
	}

	public void setDad(String dad) {
		this.dad = dad;
	}

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getTrr() {
		return trr;
	}

	public void setTrr(String trr) {
		this.trr = trr;
	}

	public String getCheckin() {
		return checkin;
	}

	public void setCheckin(String checkin) {
		this.checkin = checkin;
	}

	public String getGem() {
		return gem;
	}

	public void setGem(String gem) {
		this.gem = gem;
	}

	public String getLk() {
		return lk;
	}

	public void setLk(String lk) {
		this.lk = lk;
	}

	public String getLkm() {
		return lkm;
	}

	public void setLkm(String lkm) {
		this.lkm = lkm;
	}

	public String getVs() {
		return vs;
	}

	public void setVs(String vs) {
		this.vs = vs;
	}

	/**
	 * 乘机人
	 */
	public static class Psg implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * This pnm is documented as the passenger name, while the outer class's pnm is documented
		 * as the project. Mixing up the two getters silently returns the wrong data.
		 */
		private String pnm;// 姓名
		private String ph;// 票号
		private String pst;// 乘机人类型
		private String idn;// 证件号
		/**
		 * Per-passenger insurance amount, kept apart from the order-level ina. Nothing here checks
		 * that the two agree.
		 */
		private double bxj;// 保险金额

		public String getPnm() {
			return pnm;
		}

		public void setPnm(String pnm) {
			this.pnm = pnm;
		}

		public String getPh() {
			return ph;
		}

		public void setPh(String ph) {
			this.ph = ph;
		}

		public String getPst() {
			return pst;
		}

		public void setPst(String pst) {
			this.pst = pst;
		}

		public String getIdn() {
			return idn;
		}

		public void setIdn(String idn) {
			this.idn = idn;
		}

		public double getBxj() {
			return bxj;
		}

		public void setBxj(double bxj) {
			this.bxj = bxj;
		}
	}

	/**
	 * 航段
	 */
	public static class Fli implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Plain text, so ordering segments by this string matches time order only while every
		 * value keeps the zero-padded yyyy-MM-dd HH:mm form. art has no documented format.
		 */
		private String dpt;// 起飞时间 yyyy-MM-dd HH:mm
		private String art;// 到达时间
		private String fln;// 航班号
		private String dpc;// 出发机场
		private String arc;// 到达机场
		private String ptp;// 机型
		private String fte;// 出发航站楼
		private String tte;// 到达航站楼
		private String cab;// 舱位
		/**
		 * A fraction, not a percent: 0.75 is shown as 75%. An unset value reads as 0.0.
		 */
		private double dis;// 折扣（小数）
		private String rer;// 退改签规定

		public String getDpt() {
			return dpt;
		}

		public void setDpt(String dpt) {
			this.dpt = dpt;
		}

		public String getArt() {
			return art;
		}

		public void setArt(String art) {
			this.art = art;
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

		public String getPtp() {
			return ptp;
		}

		public void setPtp(String ptp) {
			this.ptp = ptp;
		}

		public String getFte() {
			return fte;
		}

		public void setFte(String fte) {
			this.fte = fte;
		}

		public String getTte() {
			return tte;
		}

		public void setTte(String tte) {
			this.tte = tte;
		}

		public String getCab() {
			return cab;
		}

		public void setCab(String cab) {
			this.cab = cab;
		}

		public double getDis() {
			return dis;
		}

		public void setDis(double dis) {
			this.dis = dis;
		}

		public String getRer() {
			return rer;
		}

		public void setRer(String rer) {
			this.rer = rer;
		}
	}
}
