/*
 * Response bean of eleven string fields, from fnu to mht, with plain getters and setters and no
 * logic of its own.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

/**
 * 行走记忆：飞行次数(fnu)、飞行时长(fyt)、飞行距离(fds)、入住城市数(chc)、入住酒店数(chh)、入住晚数(chn)，以及最常去的地方等(mrg/mtp/mal/mct/mht)
 */
public class DiaryResponse extends Response {

	private static final long serialVersionUID = 1L;

	/**
	 * Every value is kept as a String, including the counts and distances, so a caller that needs
	 * a number must parse it and handle a null or non-numeric value itself.
	 */
	private String fnu;
	private String fyt;
	private String fds;
	private String chc;
	private String chh;
	private String chn;
	private String mrg;
	private String mtp;
	private String mal;
	private String mct;
	private String mht;

	public String getFnu() {
		return fnu;
	}

	public void setFnu(String fnu) {
		this.fnu = fnu;
	}

	public String getFyt() {
		return fyt;
	}

	public void setFyt(String fyt) {
		this.fyt = fyt;
	}

	public String getFds() {
		return fds;
	}

	public void setFds(String fds) {
		this.fds = fds;
	}

	public String getChc() {
		return chc;
	}

	public void setChc(String chc) {
		this.chc = chc;
	}

	public String getChh() {
		return chh;
	}

	public void setChh(String chh) {
		this.chh = chh;
	}

	public String getChn() {
		return chn;
	}

	public void setChn(String chn) {
		this.chn = chn;
	}

	public String getMrg() {
		return mrg;
	}

	public void setMrg(String mrg) {
		this.mrg = mrg;
	}

	public String getMtp() {
		return mtp;
	}

	public void setMtp(String mtp) {
		this.mtp = mtp;
	}

	public String getMal() {
		return mal;
	}

	public void setMal(String mal) {
		this.mal = mal;
	}

	public String getMct() {
		return mct;
	}

	public void setMct(String mct) {
		this.mct = mct;
	}

	public String getMht() {
		return mht;
	}

	public void setMht(String mht) {
		this.mht = mht;
	}
}
