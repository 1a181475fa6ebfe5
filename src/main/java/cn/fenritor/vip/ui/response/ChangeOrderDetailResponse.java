/*
 * Holds a change-order detail as a Response: header strings for number, status, review and
 * applicant, plus a list of Traffice entries. All members are plain getters and setters with no
 * logic.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.ArrayList;

public class ChangeOrderDetailResponse extends Response {
	private String apodno;//单号
	
	private String odsts;//状态
	
	private String cksts;//审核状态
	
	private String ckrid;//审核人ID
	
	private String mbid;//会员Id
	
	private String cgunm;//所属单位
	
	private String cgtm;//改签时间
	
	private String apr;//申请人
	
	private String trs;
	
	/**
	 * Stored and returned by reference, never copied; null until setTrfs is called.
	 */
	private ArrayList<Traffice> trfs;
	
	
	/**
	 * Declared explicitly so Java serialization does not derive an id from the class shape, which
	 * would change whenever a field is added.
	 */
	private static final long serialVersionUID = 1L;


	public String getApodno() {
		return apodno;
	}


	public void setApodno(String apodno) {
		this.apodno = apodno;
	}


	public String getOdsts() {
		return odsts;
	}


	public void setOdsts(String odsts) {
		this.odsts = odsts;
	}


	public String getCksts() {
		return cksts;
	}


	public void setCksts(String cksts) {
		this.cksts = cksts;
	}


	public String getCkrid() {
		return ckrid;
	}


	public void setCkrid(String ckrid) {
		this.ckrid = ckrid;
	}


	public String getMbid() {
		return mbid;
	}


	public void setMbid(String mbid) {
		this.mbid = mbid;
	}


	public String getCgunm() {
		return cgunm;
	}


	public void setCgunm(String cgunm) {
		this.cgunm = cgunm;
	}


	public String getCgtm() {
		return cgtm;
	}


	public void setCgtm(String cgtm) {
		this.cgtm = cgtm;
	}


	public String getApr() {
		return apr;
	}


	public void setApr(String apr) {
		this.apr = apr;
	}


	public String getTrs() {
		return trs;
	}


	public void setTrs(String trs) {
		this.trs = trs;
	}


	public ArrayList<Traffice> getTrfs() {
		return trfs;
	}


	public void setTrfs(ArrayList<Traffice> trfs) {
		this.trfs = trfs;
	}
}
