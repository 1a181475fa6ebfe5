/*
 * Response subclass describing one order as a set of string fields plus two lists, one of
 * TrafficInfo entries and one of HotelInfoList entries. It only stores and returns values: dates,
 * amounts and counts stay as the strings received, and nothing here parses, checks or formats
 * them.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.entity.TrafficInfo;

import java.util.List;

/**
 * 
 * 出行订单查询返回
 * 
 */
public class GetTravelOrderResponse extends Response {
	/**
	 * Under Java serialization, changing this value makes instances written with the old value
	 * fail to read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 出行订单号:
	 */
	private String trr;
	/**
	 * 申请单编号:
	 */
	private String ano;
	/**
	 * 申请单状态:
	 */
	private String aal;
	/**
	 * 名称:
	 */
	private String spn;
	/**
	 * 出行事由:
	 */
	private String tlp;
	/**
	 * 出行开始日期:
	 */
	private String std;
	/**
	 * 出行结束日期:
	 */
	private String end;
	/**
	 * 行程明细:
	 */
	private String det;
	/**
	 * 总成本:
	 */
	private String cmc;
	/**
	 * 人数:
	 */
	private String sun;
	/**
	 * 预订人:
	 */
	private String dar;
	/**
	 * 备注:
	 */
	private String cbz;
	/**
	 * 最低折扣:
	 */
	private String zdf;
	/**
	 * 违规原因：
	 */
	private String qfy;
	/**
	 * 交通列表:
	 */
	private List<TrafficInfo> jt;
	/**
	 * 酒店列表:
	 */
	private List<HotelInfoList> hotl;

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public String getSpn() {
		return spn;
	}

	public void setSpn(String spn) {
		this.spn = spn;
	}

	public String getAal() {
		return aal;
	}

	public void setAal(String aal) {
		this.aal = aal;
	}

	public String getTlp() {
		return tlp;
	}

	public void setTlp(String tlp) {
		this.tlp = tlp;
	}

	public String getStd() {
		return std;
	}

	public void setStd(String std) {
		this.std = std;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getDet() {
		return det;
	}

	public void setDet(String det) {
		this.det = det;
	}

	/**
	 * Amounts and counts such as cmc and sun are kept as text, so any arithmetic needs the caller
	 * to parse them and to handle null or non-numeric values.
	 */
	public String getCmc() {
		return cmc;
	}

	public void setCmc(String cmc) {
		this.cmc = cmc;
	}

	public String getSun() {
		return sun;
	}

	public void setSun(String sun) {
		this.sun = sun;
	}

	public String getTrr() {
		return trr;
	}

	public void setTrr(String trr) {
		this.trr = trr;
	}

	public String getDar() {
		return dar;
	}

	public void setDar(String dar) {
		this.dar = dar;
	}

	/**
	 * Returns the stored list itself, null if never set; changes a caller makes to it change this
	 * response.
	 */
	public List<TrafficInfo> getJt() {
		return jt;
	}

	public void setJt(List<TrafficInfo> jt) {
		this.jt = jt;
	}

	/**
	 * Each element is a HotelInfoList, which holds one entry despite its name; the list is null
	 * until setHotl is called.
	 */
	public List<HotelInfoList> getHotl() {
		return hotl;
	}

	public void setHotl(List<HotelInfoList> hotl) {
		this.hotl = hotl;
	}

	public String getCbz() {
		return cbz;
	}

	public void setCbz(String cbz) {
		this.cbz = cbz;
	}

	public String getZdf() {
		return zdf;
	}

	public void setZdf(String zdf) {
		this.zdf = zdf;
	}

	public String getQfy() {
		return qfy;
	}

	public void setQfy(String qfy) {
		this.qfy = qfy;
	}

}
