/*
 * Plain data holders for a flight search result, with no logic of their own: the response adds a
 * list of FlightData to what Response carries. Each FlightData describes one flight and holds one
 * Cad with that flight's cabin, price and booking fields. Every member is a field with a getter
 * and setter that store and return references as given, so nothing is copied, checked or defaulted
 * beyond Java's own defaults.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * The list set here is the same object callers read back, so changes made through getFltDts are
 * visible to every holder of this response.
 */
public class FlightSearchResponse extends Response {
	/**
	 * Fixed serialization version id; changing it makes instances serialized under the old value
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setFltDts is called, since there is no empty-list default, so readers must check
	 * for null before iterating.
	 */
	List<FlightData> fltDts;
	public List<FlightData> getFltDts() {
		return fltDts;
	}
	public void setFltDts(List<FlightData> fltDts) {
		this.fltDts = fltDts;
	}
	/**
	 * One flight row; all fields are Strings except zdl, so no time, date or rate here is parsed
	 * or validated, and each reads null until set.
	 */
	public  static class FlightData {
		/**
		 * 航班序号
		 */
		private String fln;
		/**
		 * 起飞机场
		 */
		private String dpc;
		/**
		 * 起飞日期
		 */
		private String dpd;
		/**
		 * 到达日期
		 */
		private String arc;
		/**
		 * 起飞时间
		 */
		private String dpt;
		/**
		 * 到达时间
		 */
		private String art;
		
		/** 离港航站楼 */
		private String dtm; 
		/** 到港航站楼 */
		private String atm; 
		
		/**
		 * 难登率
		 */
		private String e;
		/**
		 * 舱位列表
		 */
		private Cad cad;
		/**
		 * cfn has no comment in the code and no logic beyond its accessors, so its meaning comes
		 * only from whoever fills it.
		 */
		private String cfn;
		
		/**
		 * 航班类型，可用值为：
		 W = 窄体机 -175
		 N = 窄体机
		 B = 宽体机
		 M = 中体机
		 */
		private String fut;
		/**
		 * 值机状态
		 */
		private String std;
		
		private String oca;
		
		private String mea;
		private String flm;
		private String fyt;
		private String stp;
		/**
		 * 航班延误概率
		 */
		private String aif;
		/**
		 * 预计起飞时间
		 */
		private String aiw; 
		
		/** 航班经停点 */
		private String ast;
		
		/**
		 * zdl is a primitive double declared below its accessors; when never set it reads 0.0,
		 * which cannot be told apart from a real value of zero.
		 */
		public double getZdl() {
			return zdl;
		}
		public void setZdl(double zdl) {
			this.zdl = zdl;
		}
		/** 正点率 */
		private double zdl;
		
		public String getAst() {
			return ast;
		}
		public void setAst(String ast) {
			this.ast = ast;
		}
		/**
		 * Returns the single Cad object, not a collection, and null if setCad was never called.
		 */
		public Cad getCad() {
			return cad;
		}
		public void setCad(Cad cad) {
			this.cad = cad;
		}
		public String getDpd() {
			return dpd;
		}
		public void setDpd(String dpd) {
			this.dpd = dpd;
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
		public String getCfn() {
			return cfn;
		}
		public void setCfn(String cfn) {
			this.cfn = cfn;
		}
		public String getAiw() {
			return aiw;
		}
		public void setAiw(String aiw) {
			this.aiw = aiw;
		}
		public String getFlm() {
			return flm;
		}
		public void setFlm(String flm) {
			this.flm = flm;
		}
		public String getFyt() {
			return fyt;
		}
		public void setFyt(String fyt) {
			this.fyt = fyt;
		}
		public String getAif() {
			return aif;
		}
		public void setAif(String aif) {
			this.aif = aif;
		}
		public String getFut() {
			return fut;
		}
		public void setFut(String fut) {
			this.fut = fut;
		}
		public String getMea() {
			return mea;
		}
		public void setMea(String mea) {
			this.mea = mea;
		}
		public String getE() {
			return e;
		}
		public void setE(String e) {
			this.e = e;
		}
		
		public String getStp() {
			return stp;
		}
		public void setStp(String stp) {
			this.stp = stp;
		}
		public String getDtm() {
			return dtm;
		}
		public void setDtm(String dtm) {
			this.dtm = dtm;
		}
		public String getAtm() {
			return atm;
		}
		public void setAtm(String atm) {
			this.atm = atm;
		}
		public String getStd() {
			return std;
		}
		public void setStd(String std) {
			this.std = std;
		}
		public String getOca() {
			return oca;
		}
		public void setOca(String oca) {
			this.oca = oca;
		}
		
	}
	/**
	 * Cabin data for one flight; the double fields (yj, dis, pri, price, rwm, fee) read 0.0 when
	 * unset, while the String fields read null.
	 */
	public static class Cad {
		/**预定资源 无数据则继续使用当前数据 */
		private String nml; 
		/**中转备降*/
		private String yzbmd;
		/** 是否经济舱*/
		private String sfb;  
		/** 是否需要证件：1 2：代表港澳通行证*/
		private String pyt;
		/** 是否需要证件：1 2：代表港澳通行证*/
		private String ptn;
		
		
		
		/**关联人数*/
		private String pnu;
		/**关联序号*/
		private String flns;
		
		/**
		 * yj is a primitive double with no comment in the code, so an unset value reads 0.0.
		 */
		private double yj;
		/**舱位*/
		private String cab;
		/**舱等*/
		private String can;
		/**舱位状态*/
		private String cat;
		/**折扣*/
		private double dis;
		/**销售价*/
		private String sen;
		/**共享航班*/
		private String isp;
		/**价格ID*/
		private String pid;
		/**基础价格*/
		private double pri;
		private double price;

		private String pt;
		/**返点 元*/
		private double rwm;
		/**返点率*/
		private String rwr;
		/**退改签规则*/
		private String prt;
		/**经济舱分代理价；true：代表可以调用政策接口，false：不可调用*/
		private String bsm;
		/**燃油费*/
		private double fee;
		/**是否可预定 A：可预定 S：随舱产品可预定 SZF：随舱支付产品可预定 N：不可预定*/
		private String not;	
		/** 晚报 */
		private String nsp;
		/** 行程 */
		private String bxs;
		/** 虚拟航班 */
		private String vii;
		/** 频率 */
		private String spp;
		/** 时间 */
		private String vio;
		/**标识唯一舱位数据，检验舱位是否可用*/
		private String frk;
		/**是否检验舱位可用成功*/
		private int checkSuccess = 0;
		
		public String getNml() {
			return nml;
		}
		public void setNml(String nml) {
			this.nml = nml;
		}
		public String getYzbmd() {
			return yzbmd;
		}
		public void setYzbmd(String yzbmd) {
			this.yzbmd = yzbmd;
		}
		public String getSfb() {
			return sfb;
		}
		public void setSfb(String sfb) {
			this.sfb = sfb;
		}
		
		/**
		 * pyt and ptn carry the same comment but are separate fields, each set and read only
		 * through its own accessors.
		 */
		public String getPyt() {
			return pyt;
		}
		public void setPyt(String pyt) {
			this.pyt = pyt;
		}
		public String getPtn() {
			return ptn;
		}
		public void setPtn(String ptn) {
			this.ptn = ptn;
		}
		public double getYj() {
			return yj;
		}
		public void setYj(double yj) {
			this.yj = yj;
		}
		public String getPnu() {
			return pnu;
		}
		public void setPnu(String pnu) {
			this.pnu = pnu;
		}
		public String getFlns() {
			return flns;
		}
		public void setFlns(String flns) {
			this.flns = flns;
		}
		/**
		 * checkSuccess starts at 0 from its initializer and changes only through setCheckSuccess;
		 * this class gives no meaning to other values.
		 */
		public int getCheckSuccess() {
			return checkSuccess;
		}
		public String getFrk() {
			return frk;
		}
		public void setFrk(String frk) {
			this.frk = frk;
		}
		public void setPrice(double price) {
			this.price = price;
		}
		public void setCheckSuccess(int checkSuccess) {
			this.checkSuccess = checkSuccess;
		}
		/**
		 * Returns the raw code text; the codes listed on the field are not checked here, so any
		 * string or null can come back and callers must compare exact text.
		 */
		public String getNot() {
			return not;
		}
		public void setNot(String not) {
			this.not = not;
		}
		/**
		 * fee is a double and reads 0.0 when never set.
		 */
		public double getFee() {
			return fee;
		}
		public void setFee(double fee) {
			this.fee = fee;
		}
		public String getBxs() {
			return bxs;
		}
		public void setBxs(String bxs) {
			this.bxs = bxs;
		}
		public String getNsp() {
			return nsp;
		}
		public void setNsp(String nsp) {
			this.nsp = nsp;
		}
		public String getVii() {
			return vii;
		}
		public void setVii(String vii) {
			this.vii = vii;
		}
		public String getSpp() {
			return spp;
		}
		public void setSpp(String spp) {
			this.spp = spp;
		}
		public String getVio() {
			return vio;
		}
		public void setVio(String vio) {
			this.vio = vio;
		}
		public String getPid() {
			return pid;
		}
		public void setPid(String pid) {
			this.pid = pid;
		}
		/**
		 * pri and price are separate fields; setting one leaves the other untouched.
		 */
		public double getPri() {
			return pri;
		}
		public String getPt() {
			return pt;
		}
		public void setPt(String pt) {
			this.pt = pt;
		}
		/**
		 * rwm is numeric while the related rwr is kept as a String, so callers must parse rwr
		 * themselves.
		 */
		public double getRwm() {
			return rwm;
		}
		public void setRwm(double rwm) {
			this.rwm = rwm;
		}
		public String getPrt() {
			return prt;
		}
		public void setPrt(String prt) {
			this.prt = prt;
		}
		public double getDis() {
			return dis;
		}
		public void setDis(double dis) {
			this.dis = dis;
		}
		/**
		 * sen is held as a String even though the neighbouring price fields are doubles, so
		 * arithmetic on it needs parsing first.
		 */
		public String getSen() {
			return sen;
		}
		public void setSen(String sen) {
			this.sen = sen;
		}
		/**
		 * The setter for pri sits apart from its getter but writes the same field that getPri
		 * reads.
		 */
		public void setPri(double pri) {
			this.pri = pri;
		}
		public String getRwr() {
			return rwr;
		}
		public void setRwr(String rwr) {
			this.rwr = rwr;
		}
		public String getCab() {
			return cab;
		}
		public void setCab(String cab) {
			this.cab = cab;
		}
		public String getCan() {
			return can;
		}
		public void setCan(String can) {
			this.can = can;
		}
		public String getCat() {
			return cat;
		}
		public void setCat(String cat) {
			this.cat = cat;
		}
		
		public String getIsp() {
			return isp;
		}
		public void setIsp(String isp) {
			this.isp = isp;
		}
		/**
		 * bsm holds the text "true" or "false" per its field comment, not a boolean, so it must be
		 * compared as a string.
		 */
		public String getBsm() {
			return bsm;
		}
		public void setBsm(String bsm) {
			this.bsm = bsm;
		}
	}
}
