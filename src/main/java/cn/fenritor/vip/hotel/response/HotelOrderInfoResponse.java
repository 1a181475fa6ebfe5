/*
 * Flat holder for one queried hotel order. Order, payment, guest, contact, room and hotel details
 * sit in String fields. Deduction records, linked fees, daily price details, check-in entries and
 * cancellation rules sit in typed lists. Accessors only read and replace field references, with no
 * parsing, defaults or validation. Prices, counts, coordinates and flags therefore stay text, and
 * any field never set stays null. Shared status and error fields come from HotelBaseResponse.
 */
package cn.fenritor.vip.hotel.response;

import java.util.List;

/** 
 * @ClassName: HotelOrderInfoResponse 
 * @Description:  酒店查询订单响应
 *
 */
public class HotelOrderInfoResponse extends HotelBaseResponse {

	private String orn;//订单编号
	private String bkn;//预报状态订单的编号
	/**
	 * The order status is raw text, and pfg holds payment separately; nothing in this class keeps
	 * the two consistent.
	 */
	private String ost;//订单状态
	/**
	 * The total is kept as text, with no rounding or currency handling here; the currency type
	 * lives apart in ccr.
	 */
	private String tpr;//总价
	private String pmt;//支付方式
	private String ccr;//货币类型
	private String btp;//预订类型
	private String trr;//退订规则
	private String cno;//供应商订单号
	private String mid;
	private String rat;//星级
	private String rmn;//房型名称
	/**
	 * The room count is a String, so parse it where it is used and expect null when the response
	 * omits it.
	 */
	private String rwa;//预订房数
	/**
	 * The invoice flag is text, not a boolean. ifn is stored whatever this flag holds.
	 */
	private String ifg;//是否需要发票
	private String ifn;//发票抬头
	private String rea;//拒绝理由
	private String snb;//流水号
	private String pfg;//是否已支付
	private String pnm;//入住人姓名
	private String pno;//入住人电话
	private String cnm;//联系人姓名
	private String bnm;//预定人姓名
	private String bmn;//预定人电话
	private String anm;//预定申请人姓名
	private String apn;//预定申请人电话
	private String rmi;//房型编号
	private String rpi;//价格计划
	/**
	 * The night total is text and is not derived from pif here; a caller that sums daily details
	 * must do so itself.
	 */
	private String rnt;//总间夜
	private String rmk;//房间备注
	private String rd;//房间描述
	private String hid;//酒店编号
	private String hnm;//酒店名称
	private String cty;//城市名称
	private String add;//地址
	private String tel;//电话
	private String cod;//城市三字码
	private String nli;//离店间夜限制
	private String mnu;
	/**
	 * eat and ltt carry the same label but are separate fields with their own accessors, so
	 * setting one leaves the other unchanged.
	 */
	private String eat;//最晚到店时间
	private String ltt;//最晚到店时间
	/**
	 * Latitude and longitude arrive as strings; a caller needing numbers must parse them and
	 * handle null or non-numeric text.
	 */
	private String lat;//纬度
	private String lon;//经度
	private String cid;
	private String rnu;//套数
	private String vii;
	private String vlr;
	
	/**
	 * Each list field stays null until its setter runs, so check for null before iterating.
	 */
	private List<Rif> rif;//扣款记录
	private List<Lkf> lkf;//关联费用
	private List<Pif> pif;//日均明细
	private List<Ci> cis;//入住信息
	/**
	 * Unlike the neighbouring fields, rli is a single String rather than a list.
	 */
	private String rli;//房型限制信息
	private List<Cad> cad;//可取消规则
	
	public String getOrn() {
		return orn;
	}
	public void setOrn(String orn) {
		this.orn = orn;
	}
	public String getCty() {
		return cty;
	}
	public void setCty(String cty) {
		this.cty = cty;
	}
	public String getHid() {
		return hid;
	}
	public void setHid(String hid) {
		this.hid = hid;
	}
	public String getHnm() {
		return hnm;
	}
	public void setHnm(String hnm) {
		this.hnm = hnm;
	}
	public String getRmi() {
		return rmi;
	}
	public void setRmi(String rmi) {
		this.rmi = rmi;
	}
	public String getRmn() {
		return rmn;
	}
	public void setRmn(String rmn) {
		this.rmn = rmn;
	}
	public String getPmt() {
		return pmt;
	}
	public void setPmt(String pmt) {
		this.pmt = pmt;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getCod() {
		return cod;
	}
	public void setCod(String cod) {
		this.cod = cod;
	}
	public String getRnu() {
		return rnu;
	}
	public void setRnu(String rnu) {
		this.rnu = rnu;
	}
	public String getEat() {
		return eat;
	}
	public void setEat(String eat) {
		this.eat = eat;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getMnu() {
		return mnu;
	}
	public void setMnu(String mnu) {
		this.mnu = mnu;
	}
	public String getNli() {
		return nli;
	}
	public void setNli(String nli) {
		this.nli = nli;
	}
	public String getRnt() {
		return rnt;
	}
	public void setRnt(String rnt) {
		this.rnt = rnt;
	}

	public String getOst() {
		return ost;
	}
	public void setOst(String ost) {
		this.ost = ost;
	}
	
	public String getTpr() {
		return tpr;
	}
	public void setTpr(String tpr) {
		this.tpr = tpr;
	}
	public String getRat() {
		return rat;
	}
	public void setRat(String rat) {
		this.rat = rat;
	}
	public String getRwa() {
		return rwa;
	}
	public void setRwa(String rwa) {
		this.rwa = rwa;
	}
	public String getRea() {
		return rea;
	}
	public void setRea(String rea) {
		this.rea = rea;
	}
	public String getIfg() {
		return ifg;
	}
	public void setIfg(String ifg) {
		this.ifg = ifg;
	}
	public String getCcr() {
		return ccr;
	}
	public void setCcr(String ccr) {
		this.ccr = ccr;
	}
	public String getBtp() {
		return btp;
	}
	public void setBtp(String btp) {
		this.btp = btp;
	}
	public String getTrr() {
		return trr;
	}
	public void setTrr(String trr) {
		this.trr = trr;
	}
	public String getCno() {
		return cno;
	}
	public void setCno(String cno) {
		this.cno = cno;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getRmk() {
		return rmk;
	}
	public void setRmk(String rmk) {
		this.rmk = rmk;
	}
	public String getRd() {
		return rd;
	}
	public void setRd(String rd) {
		this.rd = rd;
	}
	public String getRpi() {
		return rpi;
	}
	public void setRpi(String rpi) {
		this.rpi = rpi;
	}
	public String getBkn() {
		return bkn;
	}
	public void setBkn(String bkn) {
		this.bkn = bkn;
	}
	public String getBnm() {
		return bnm;
	}
	public void setBnm(String bnm) {
		this.bnm = bnm;
	}
	public String getCnm() {
		return cnm;
	}
	public void setCnm(String cnm) {
		this.cnm = cnm;
	}
	public String getPno() {
		return pno;
	}
	public void setPno(String pno) {
		this.pno = pno;
	}
	public String getPnm() {
		return pnm;
	}
	public void setPnm(String pnm) {
		this.pnm = pnm;
	}
	public String getBmn() {
		return bmn;
	}
	public void setBmn(String bmn) {
		this.bmn = bmn;
	}
	public String getApn() {
		return apn;
	}
	public void setApn(String apn) {
		this.apn = apn;
	}
	public String getAnm() {
		return anm;
	}
	public void setAnm(String anm) {
		this.anm = anm;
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
	public String getIfn() {
		return ifn;
	}
	public void setIfn(String ifn) {
		this.ifn = ifn;
	}
	/**
	 * Returns the stored list itself rather than a copy, so edits through it change this response.
	 */
	public List<Rif> getRif() {
		return rif;
	}
	public void setRif(List<Rif> rif) {
		this.rif = rif;
	}
	public List<Lkf> getLkf() {
		return lkf;
	}
	public void setLkf(List<Lkf> lkf) {
		this.lkf = lkf;
	}
	public List<Pif> getPif() {
		return pif;
	}
	public void setPif(List<Pif> pif) {
		this.pif = pif;
	}
	public List<Ci> getCis() {
		return cis;
	}
	public void setCis(List<Ci> cis) {
		this.cis = cis;
	}
	public String getAdd() {
		return add;
	}
	public void setAdd(String add) {
		this.add = add;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getRli() {
		return rli;
	}
	public void setRli(String rli) {
		this.rli = rli;
	}
	public String getPfg() {
		return pfg;
	}
	public void setPfg(String pfg) {
		this.pfg = pfg;
	}
	public List<Cad> getCad() {
		return cad;
	}
	/**
	 * Stores the caller's list reference as is; a null argument clears the cancellation rules.
	 */
	public void setCad(List<Cad> cad) {
		this.cad = cad;
	}
	public String getSnb() {
		return snb;
	}
	public void setSnb(String snb) {
		this.snb = snb;
	}
	public String getLtt() {
		return ltt;
	}
	public void setLtt(String ltt) {
		this.ltt = ltt;
	}
	public String getLon() {
		return lon;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	
}
