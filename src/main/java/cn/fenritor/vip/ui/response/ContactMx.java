/*
 * Plain holder for five strings, cnm, mb, idn, pp and cid, one entry of the contact list in
 * CommonContactResponse. Unlike CostMx and ProjectMx, it does not implement Serializable.
 */
package cn.fenritor.vip.ui.response;

/**
 * 常用联系人：姓名(cnm)、手机(mb)、身份证号(idn)、护照号(pp)、联系人id(cid)
 */
public class ContactMx {

	private String cnm;
	private String mb;
	private String idn;
	private String pp;
	private String cid;

	public String getCnm() {
		return cnm;
	}

	public void setCnm(String cnm) {
		this.cnm = cnm;
	}

	public String getMb() {
		return mb;
	}

	public void setMb(String mb) {
		this.mb = mb;
	}

	public String getIdn() {
		return idn;
	}

	public void setIdn(String idn) {
		this.idn = idn;
	}

	public String getPp() {
		return pp;
	}

	public void setPp(String pp) {
		this.pp = pp;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}
}
