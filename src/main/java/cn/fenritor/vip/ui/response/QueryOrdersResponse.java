/*
 * Response subclass with three string status fields and a list of inner Order records. Each Order
 * is a flat set of string fields with plain accessors. Prices, fees and codes are all kept as
 * text, and nothing here parses or checks them. Field declarations are scattered among the
 * accessors, which Java allows and which does not affect behaviour.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * 
 * 查询订单返回类
 * 
 */
public class QueryOrdersResponse extends Response{
	/**
	 * Under Java serialization, changing this constant stops instances written with the old value
	 * from being read back.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 成功提交次数:
	 */
	private String cot;
	/**
	 * 执行状态:
	 */
	private String act;
	
	
	/**
	 * Reads the sta field, which is declared just below; Java resolves fields anywhere in the
	 * class body, so this placement is legal.
	 */
	public String getSta() {
		return sta;
	}
	public void setSta(String sta) {
		this.sta = sta;
	}
	/**
	 * 执行状态:
	 */
	private String sta;
	
	
	public String getCot() {
		return cot;
	}
	public void setCot(String cot) {
		this.cot = cot;
	}
	public String getAct() {
		return act;
	}
	public void setAct(String act) {
		this.act = act;
	}
	/**
	 * Returns the ods list declared further down; it is null until setOds is called, and the same
	 * list reference is shared with the caller.
	 */
	public List<Order> getOds() {
		return ods;
	}
	public void setOds(List<Order> ods) {
		this.ods = ods;
	}
	/**
	 * 订单列表:
	 */
	private List<Order> ods;

	/**
	 * Static accessor that returns the constant 1L; it needs no instance and is reached through
	 * the class name.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Non-static inner class, so creating an Order in code needs an enclosing QueryOrdersResponse,
	 * as in outer.new Order().
	 */
	public class Order{
		/**
		 * Every Order field starts as null and has no initializer, so a getter returns null for
		 * anything the source omitted.
		 */
		private String rnr;//查询字段:
		private String apr;//出差申请人:
		private String rli;//ARLine编码:
		private String orn;//订单号:
		private String otp;//订单类型:
		private String ort;//订单时间:
		private String pat;//乘机人证件号:
		private String pnm;//乘机人姓名:
		private String fln;//航班号:
		private String dpt;//出发机场:
		private String cab;//舱位:
		private String air;//航空公司:
		/**
		 * Prices and fees such as pav, fee and ppr are strings; a caller that adds them must parse
		 * each one first and decide what to do on null or malformed text.
		 */
		private String pav;//价格（agent净价）:
		private String fee;//机建费:
		private String ppr;//RW价格:
		private String rwr;//RW原因:
		private String rwm;//订单调整描述:
		private String ast;//部门编码:
		private String pst;//部门名称:
		private String pid;//乘机人ID:
		private String isa;//同行人编号（同行人ID）:
		private String tdn;//票号:
		private String art;//到达机场编码:
		
		public String getApr() {
			return apr;
		}
		public void setApr(String apr) {
			this.apr = apr;
		}
		public String getRli() {
			return rli;
		}
		public void setRli(String rli) {
			this.rli = rli;
		}
		public String getOrn() {
			return orn;
		}
		public void setOrn(String orn) {
			this.orn = orn;
		}
		public String getOtp() {
			return otp;
		}
		public void setOtp(String otp) {
			this.otp = otp;
		}
		public String getOrt() {
			return ort;
		}
		public void setOrt(String ort) {
			this.ort = ort;
		}
		public String getPat() {
			return pat;
		}
		public void setPat(String pat) {
			this.pat = pat;
		}
		public String getPnm() {
			return pnm;
		}
		public void setPnm(String pnm) {
			this.pnm = pnm;
		}
		public String getFln() {
			return fln;
		}
		public void setFln(String fln) {
			this.fln = fln;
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
		public String getAir() {
			return air;
		}
		public void setAir(String air) {
			this.air = air;
		}
		public String getPav() {
			return pav;
		}
		public void setPav(String pav) {
			this.pav = pav;
		}
		public String getFee() {
			return fee;
		}
		public void setFee(String fee) {
			this.fee = fee;
		}
		public String getPpr() {
			return ppr;
		}
		public void setPpr(String ppr) {
			this.ppr = ppr;
		}
		public String getRwr() {
			return rwr;
		}
		public void setRwr(String rwr) {
			this.rwr = rwr;
		}
		public String getRwm() {
			return rwm;
		}
		public void setRwm(String rwm) {
			this.rwm = rwm;
		}
		public String getAst() {
			return ast;
		}
		public void setAst(String ast) {
			this.ast = ast;
		}
		public String getPst() {
			return pst;
		}
		public void setPst(String pst) {
			this.pst = pst;
		}
		public String getPid() {
			return pid;
		}
		public void setPid(String pid) {
			this.pid = pid;
		}
		public String getIsa() {
			return isa;
		}
		public void setIsa(String isa) {
			this.isa = isa;
		}
		public String getTdn() {
			return tdn;
		}
		public void setTdn(String tdn) {
			this.tdn = tdn;
		}
		public String getArt() {
			return art;
		}
		public void setArt(String art) {
			this.art = art;
		}
		/**
		 * The rnr accessors come last although the field is declared first; the order has no
		 * effect.
		 */
		public String getRnr() {
			return rnr;
		}
		public void setRnr(String rnr) {
			this.rnr = rnr;
		}
		
		
	}
	

}
