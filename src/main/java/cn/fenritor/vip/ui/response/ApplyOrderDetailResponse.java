/*
 * Holds the detail of a travel booking order as a Response: header fields as plain strings, a list
 * of Traffice entries and a list of nested Hotel entries. Nothing here parses or checks the
 * strings. The two formatShwoDate methods are the only logic, each turning a date pair into
 * display text by choosing a single-date or range format from CommonUtil and appending 当天 when a
 * one-day span matches the string DateUtils.getStringDateShort returns. The outer method reads ste
 * and ete; the hotel one reads ntdt and lvdt.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 出差预订单
 */
public class ApplyOrderDetailResponse extends Response{
	
	
	private String odn;//差旅预订单号
	
	private String trs;//出差事由
	
	private String trn;//出差事由代码
	
	private String tct;//出行类型
	
	/**
	 * The outer formatShwoDate calls equals on this field directly, so it must be non-null
	 * whenever that method runs.
	 */
	private String ste;//开始时间
	
	private String ete;//结束时间
	
	private String ods;//状态
	
	private String apun;//所属单位
	
	private String apdptn;//所属部门
	
	private String aptm;//提交时间
	
	private String ckst;//审核状态
	
	private String ctnm;//目的地
	
	private String cgnm;//系统后台代客户预订人name
	
	private String bkw;//预订方式
	
	/**
	 * con, apt, tsp, odf, ttp, bsn, brer, ifte and ifcg are only stored and returned; neither
	 * formatter reads them.
	 */
	private String con;

	private String apt;
	
	private String tmn;//出行人姓名
	
	private String sctm;//提交时间
	
	private String ckrid;//审核人ID
	
	private String ckunm;//审核人所属单位
	
	private String cktm;//审核时间
	
	private String objn;//所属机构
	
	private String sbwk;//提交方式
	
	private String brm;//预订人手机号
	
	private String tsp;
	
	private String ifsck;//启用审批标志
	
	private String odf;

	private String rmk;//申请人备注
	
	private String ttp;
	
	private String apon;//申请人
	
	private String job;//行政职务
	
	private String sub;//主题
	
	private String bsn;
	
	private String tfc;//机票数量
	
	private String brer;
	
	private String mntp;//员工类型
	
	private String oprnm;//差旅专员名称
	
	private String opdnm;//差旅专员部门名称
	
	private String wttd;//待处理
	
	private String ifte;
	
	private String ifcg;
	
	
	
	/**
	 * Inner, non-static class: each Hotel is tied to an enclosing ApplyOrderDetailResponse, so
	 * code outside the response must create it as response.new Hotel(). Its own odn and rmk hide
	 * the enclosing response's fields of the same names.
	 */
	public class Hotel implements Serializable{
		private static final long serialVersionUID = 1L;
		
		/**
		 * First date of the span shown by formatShwoDate; a null here sends both values to the
		 * range formatter.
		 */
		private String ntdt;
		
		/**
		 * Second date of the span; it is compared to ntdt as exact text, so equal dates written in
		 * different formats count as a range.
		 */
		private String lvdt;
		
		private String htct;
		
		private String rmct;
		
		private String ntct;
		
		private String pcst;
		
		private String htfe;
		
		private String sts;
		
		private String indx;
		
		private String rmk;
		
		private String ifpl;
		
		private String ifctb;
		
		private String htnm;
		
		private String htcd;
		
		private String rmnm;
		
		private String rmid;
		
		private String usid;
		
		private String htusnm;
		
		private String trdesc; //地点描述
		
		private String htctnm;
		
		private String odn;//申请单号
		
		private String ntrmk;//消费标准超额备注
		
		private String dlid;
		
		/**
		 * Builds display text for the stay. If ntdt and lvdt both equal the getStringDateShort
		 * string, the result is getHotelDateF(ntdt,false) followed by 当天. If ntdt equals lvdt on
		 * another day, it is the single date alone. If they differ, or ntdt is null, it is
		 * travelApprovalFormatDate(ntdt, lvdt).
		 */
		public String formatShwoDate(){
			StringBuilder sb = new StringBuilder();
			sb.append( ntdt!=null &&  ntdt.equals(lvdt) ? CommonUtil.getHotelDateF(ntdt,false) : CommonUtil.travelApprovalFormatDate(ntdt, lvdt));
			// The null check guards the equals call, so unlike the outer formatter this one
			// tolerates a missing ntdt.
			if(ntdt != null && (ntdt.equals(lvdt) && DateUtils.getStringDateShort().equals(ntdt))){
				sb.append("当天");
			}
			return sb.toString();
		}
		
		/**
		 * Returns the hotel's own odn, not the enclosing response's odn.
		 */
		public String getOdn() {
			return odn;
		}

		public void setOdn(String odn) {
			this.odn = odn;
		}

		public String getDlid() {
			return dlid;
		}

		public void setDlid(String dlid) {
			this.dlid = dlid;
		}

		public String getNtdt() {
			return ntdt;
		}

		public void setNtdt(String ntdt) {
			this.ntdt = ntdt;
		}

		public String getLvdt() {
			return lvdt;
		}

		public void setLvdt(String lvdt) {
			this.lvdt = lvdt;
		}

		public String getHtct() {
			return htct;
		}

		public void setHtct(String htct) {
			this.htct = htct;
		}

		public String getRmct() {
			return rmct;
		}

		public void setRmct(String rmct) {
			this.rmct = rmct;
		}

		public String getNtct() {
			return ntct;
		}

		public void setNtct(String ntct) {
			this.ntct = ntct;
		}

		public String getPcst() {
			return pcst;
		}

		public void setPcst(String pcst) {
			this.pcst = pcst;
		}

		public String getHtfe() {
			return htfe;
		}

		public void setHtfe(String htfe) {
			this.htfe = htfe;
		}

		public String getSts() {
			return sts;
		}

		public void setSts(String sts) {
			this.sts = sts;
		}

		public String getIndx() {
			return indx;
		}

		public void setIndx(String indx) {
			this.indx = indx;
		}

		public String getIfpl() {
			return ifpl;
		}

		public void setIfpl(String ifpl) {
			this.ifpl = ifpl;
		}

		public String getIfctb() {
			return ifctb;
		}

		public void setIfctb(String ifctb) {
			this.ifctb = ifctb;
		}

		public String getHtnm() {
			return htnm;
		}

		public void setHtnm(String htnm) {
			this.htnm = htnm;
		}

		public String getHtcd() {
			return htcd;
		}

		public void setHtcd(String htcd) {
			this.htcd = htcd;
		}

		public String getRmnm() {
			return rmnm;
		}

		public void setRmnm(String rmnm) {
			this.rmnm = rmnm;
		}

		public String getRmid() {
			return rmid;
		}

		public void setRmid(String rmid) {
			this.rmid = rmid;
		}

		public String getUsid() {
			return usid;
		}

		public void setUsid(String usid) {
			this.usid = usid;
		}

		public String getHtusnm() {
			return htusnm;
		}

		public void setHtusnm(String htusnm) {
			this.htusnm = htusnm;
		}

		public String getTrdesc() {
			return trdesc;
		}

		public void setTrdesc(String trdesc) {
			this.trdesc = trdesc;
		}

		public String getHtctnm() {
			return htctnm;
		}

		public void setHtctnm(String htctnm) {
			this.htctnm = htctnm;
		}

		/**
		 * Returns the hotel's rmk; the response's rmk is read through the outer getRmk.
		 */
		public String getRmk() {
			return rmk;
		}

		public void setRmk(String rmk) {
			this.rmk = rmk;
		}

		public String getNtrmk() {
			return ntrmk;
		}

		public void setNtrmk(String ntrmk) {
			this.ntrmk = ntrmk;
		}
		
	}
	
	
	/**
	 * Traffic entries of the order; null until set, since no list is created here.
	 */
	private ArrayList<Traffice> traffics;
	
	/**
	 * Hotel entries; likewise null until setHts is called, so callers must check before iterating.
	 */
	private ArrayList<Hotel> hts;

	public String getOdn() {
		return odn;
	}

	public void setOdn(String odn) {
		this.odn = odn;
	}

	public String getTrs() {
		return trs;
	}

	public void setTrs(String trs) {
		this.trs = trs;
	}

	public String getTrn() {
		return trn;
	}

	public void setTrn(String trn) {
		this.trn = trn;
	}

	public String getTct() {
		return tct;
	}

	public void setTct(String tct) {
		this.tct = tct;
	}

	public String getSte() {
		return ste;
	}

	public void setSte(String ste) {
		this.ste = ste;
	}

	public String getEte() {
		return ete;
	}

	public void setEte(String ete) {
		this.ete = ete;
	}

	public String getOds() {
		return ods;
	}

	public void setOds(String ods) {
		this.ods = ods;
	}

	public String getApun() {
		return apun;
	}

	public void setApun(String apun) {
		this.apun = apun;
	}

	public String getApdptn() {
		return apdptn;
	}

	public void setApdptn(String apdptn) {
		this.apdptn = apdptn;
	}

	public String getAptm() {
		return aptm;
	}

	public void setAptm(String aptm) {
		this.aptm = aptm;
	}

	public String getCkst() {
		return ckst;
	}

	public void setCkst(String ckst) {
		this.ckst = ckst;
	}

	public String getCtnm() {
		return ctnm;
	}

	public void setCtnm(String ctnm) {
		this.ctnm = ctnm;
	}

	public String getCgnm() {
		return cgnm;
	}

	public void setCgnm(String cgnm) {
		this.cgnm = cgnm;
	}

	public String getBkw() {
		return bkw;
	}

	public void setBkw(String bkw) {
		this.bkw = bkw;
	}

	public String getCon() {
		return con;
	}

	public void setCon(String con) {
		this.con = con;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes show up in this response.
	 */
	public ArrayList<Traffice> getTraffics() {
		return traffics;
	}

	public void setTraffics(ArrayList<Traffice> traffics) {
		this.traffics = traffics;
	}

	public ArrayList<Hotel> getHts() {
		return hts;
	}

	/**
	 * Keeps the caller's list by reference rather than copying it.
	 */
	public void setHts(ArrayList<Hotel> hts) {
		this.hts = hts;
	}

	public String getApt() {
		return apt;
	}

	public void setApt(String apt) {
		this.apt = apt;
	}

	public String getTmn() {
		return tmn;
	}

	public void setTmn(String tmn) {
		this.tmn = tmn;
	}

	public String getSctm() {
		return sctm;
	}

	public void setSctm(String sctm) {
		this.sctm = sctm;
	}

	public String getCkrid() {
		return ckrid;
	}

	public void setCkrid(String ckrid) {
		this.ckrid = ckrid;
	}

	public String getCkunm() {
		return ckunm;
	}

	public void setCkunm(String ckunm) {
		this.ckunm = ckunm;
	}

	public String getCktm() {
		return cktm;
	}

	public void setCktm(String cktm) {
		this.cktm = cktm;
	}

	public String getObjn() {
		return objn;
	}

	public void setObjn(String objn) {
		this.objn = objn;
	}

	public String getSbwk() {
		return sbwk;
	}

	public void setSbwk(String sbwk) {
		this.sbwk = sbwk;
	}

	public String getBrm() {
		return brm;
	}

	public void setBrm(String brm) {
		this.brm = brm;
	}

	public String getTsp() {
		return tsp;
	}

	public void setTsp(String tsp) {
		this.tsp = tsp;
	}

	public String getIfsck() {
		return ifsck;
	}

	public void setIfsck(String ifsck) {
		this.ifsck = ifsck;
	}

	public String getOdf() {
		return odf;
	}

	public void setOdf(String odf) {
		this.odf = odf;
	}

	public String getRmk() {
		return rmk;
	}

	public void setRmk(String rmk) {
		this.rmk = rmk;
	}

	public String getTtp() {
		return ttp;
	}

	public void setTtp(String ttp) {
		this.ttp = ttp;
	}

	public String getApon() {
		return apon;
	}

	public void setApon(String apon) {
		this.apon = apon;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getSub() {
		return sub;
	}

	public void setSub(String sub) {
		this.sub = sub;
	}

	public String getBsn() {
		return bsn;
	}

	public void setBsn(String bsn) {
		this.bsn = bsn;
	}

	public String getTfc() {
		return tfc;
	}

	public void setTfc(String tfc) {
		this.tfc = tfc;
	}

	public String getBrer() {
		return brer;
	}

	public void setBrer(String brer) {
		this.brer = brer;
	}

	public String getMntp() {
		return mntp;
	}

	public void setMntp(String mntp) {
		this.mntp = mntp;
	}

	public String getOprnm() {
		return oprnm;
	}

	public void setOprnm(String oprnm) {
		this.oprnm = oprnm;
	}

	public String getOpdnm() {
		return opdnm;
	}

	public void setOpdnm(String opdnm) {
		this.opdnm = opdnm;
	}

	public String getWttd() {
		return wttd;
	}

	public void setWttd(String wttd) {
		this.wttd = wttd;
	}

	public String getIfte() {
		return ifte;
	}

	public void setIfte(String ifte) {
		this.ifte = ifte;
	}

	public String getIfcg() {
		return ifcg;
	}

	public void setIfcg(String ifcg) {
		this.ifcg = ifcg;
	}

	/**
	 * Gives the same date text as Hotel.formatShwoDate, but over ste and ete. It calls ste.equals
	 * directly, so ste must not be null; a null ete just takes the range branch. Equal values that
	 * match getStringDateShort give the single date plus 当天; differing values give
	 * travelApprovalFormatDate(ste, ete).
	 */
	public String formatShwoDate() {
		StringBuilder sb = new StringBuilder();
		sb.append( ste.equals(ete) ? CommonUtil.getHotelDateF(ste,false) : CommonUtil.travelApprovalFormatDate(ste, ete));
		// The suffix is added only for a one-day span; a multi-day span starting or ending on that
		// date gets none.
		if(ste.equals(ete) && DateUtils.getStringDateShort().equals(ste)){
			sb.append("当天");
		}
		return sb.toString();
	}

}
