/*
 * Holds a train query result: the train rows in tds, the BxInfo list in bxl, and text fields for
 * the bottom note, sale availability, the no-sale message and qzgmbx.
 */
package cn.fenritor.vip.train.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class TrainQueryResponse extends Response {

	private List<TrainQueryData> tds;

	private List<BxInfo> bxl;// 保险列表

	private String mtf; // 最下方提示
	/**
	 * A string rather than a boolean, so callers decide availability by comparing text. The
	 * accepted values are not defined in this class.
	 */
	private String isSale; // 是否可购票
	private String saleNotice; // 不可购票提示信息
	private String qzgmbx; //强制购买保险

	public String getQzgmbx() {
		return qzgmbx;
	}

	public void setQzgmbx(String qzgmbx) {
		this.qzgmbx = qzgmbx;
	}

	public List<TrainQueryData> getTds() {
		return tds;
	}

	public void setTds(List<TrainQueryData> tds) {
		this.tds = tds;
	}

	public List<BxInfo> getBxl() {
		return bxl;
	}

	public void setBxl(List<BxInfo> bxl) {
		this.bxl = bxl;
	}

	public String getMtf() {
		return mtf;
	}

	public void setMtf(String mtf) {
		this.mtf = mtf;
	}

	public String getIsSale() {
		return isSale;
	}

	public void setIsSale(String isSale) {
		this.isSale = isSale;
	}

	public String getSaleNotice() {
		return saleNotice;
	}

	public void setSaleNotice(String saleNotice) {
		this.saleNotice = saleNotice;
	}

}
