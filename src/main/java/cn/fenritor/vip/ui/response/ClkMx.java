/*
 * Mutable holder of many string fields, each with a plain getter and setter that do no checks or
 * conversion. All fields start as null except namepinying, which starts as an empty string. No
 * method reads any field other than its own, so an instance carries only what a caller or
 * deserializer has stored into it. Unlike most classes beside it, it neither extends Response nor
 * implements Serializable.
 */
package cn.fenritor.vip.ui.response;

public class ClkMx {
	/**
	 * Every field here except namepinying has no initializer, so its getter returns null until its
	 * setter is called.
	 */
	private String enm;
	private String cmc;
	private String bir;
	private String emn;
	private String cdh;
	private String cct;
	private String erk;
	private String rol;
	private String isb;
	private String pp;
	private String dpn;
	private String cdt;
	private String cdi;
	private String add;
	private String isc;
	private String em;
	private String cnm;
	private String sex;
	private String tel;
	private String sts;
	private String rnm;
	private String rid;
	private String eid;
	private String nat;
	private String mob;
	private String lev;
	private String pob;
	private String psc;
	private String zjm;
	private String val;
	private String eno;
	private String dty;
	private String brg;
	private String poi;
	private String ifb;
	private String ct;
	/**
	 * The empty-string default means getNamepinying returns "" rather than null on a fresh
	 * instance; only an explicit setNamepinying(null) makes it null.
	 */
	private String namepinying = "";  //人名拼音

	public String getNamepinying() {
		return namepinying;
	}

	/**
	 * Stores the argument as given, so passing null replaces the empty-string default.
	 */
	public void setNamepinying(String namepinying) {
		this.namepinying = namepinying;
	}

	/**
	 * Accessors are not in the order the fields are declared; no member depends on another, so
	 * reordering them changes nothing.
	 */
	public String getCdh() {
		return cdh;
	}

	public void setCdh(String cdh) {
		this.cdh = cdh;
	}

	public String getRnm() {
		return rnm;
	}

	public void setRnm(String rnm) {
		this.rnm = rnm;
	}

	public String getEno() {
		return eno;
	}

	public void setEno(String eno) {
		this.eno = eno;
	}

	public String getEmn() {
		return emn;
	}

	public void setEmn(String emn) {
		this.emn = emn;
	}

	public String getEnm() {
		return enm;
	}

	public void setEnm(String enm) {
		this.enm = enm;
	}

	public String getDpn() {
		return dpn;
	}

	public void setDpn(String dpn) {
		this.dpn = dpn;
	}

	public String getErk() {
		return erk;
	}

	public void setErk(String erk) {
		this.erk = erk;
	}

	public String getDty() {
		return dty;
	}

	public void setDty(String dty) {
		this.dty = dty;
	}

	public String getLev() {
		return lev;
	}

	public void setLev(String lev) {
		this.lev = lev;
	}

	public String getNat() {
		return nat;
	}

	public void setNat(String nat) {
		this.nat = nat;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBir() {
		return bir;
	}

	public void setBir(String bir) {
		this.bir = bir;
	}

	public String getRol() {
		return rol;
	}

	public void setRol(String rol) {
		this.rol = rol;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getIsb() {
		return isb;
	}

	public void setIsb(String isb) {
		this.isb = isb;
	}

	public String getIsc() {
		return isc;
	}

	public void setIsc(String isc) {
		this.isc = isc;
	}

	public String getIfb() {
		return ifb;
	}

	public void setIfb(String ifb) {
		this.ifb = ifb;
	}

	public String getCdt() {
		return cdt;
	}

	public void setCdt(String cdt) {
		this.cdt = cdt;
	}

	public String getCdi() {
		return cdi;
	}

	public void setCdi(String cdi) {
		this.cdi = cdi;
	}

	public String getPp() {
		return pp;
	}

	public void setPp(String pp) {
		this.pp = pp;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public String getPob() {
		return pob;
	}

	public void setPob(String pob) {
		this.pob = pob;
	}

	public String getPoi() {
		return poi;
	}

	public void setPoi(String poi) {
		this.poi = poi;
	}

	public String getMob() {
		return mob;
	}

	public void setMob(String mob) {
		this.mob = mob;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEm() {
		return em;
	}

	public void setEm(String em) {
		this.em = em;
	}

	public String getPsc() {
		return psc;
	}

	public void setPsc(String psc) {
		this.psc = psc;
	}

	/**
	 * Like the other accessors, this returns the stored reference directly; a later setAdd call
	 * replaces it rather than combining values.
	 */
	public String getAdd() {
		return add;
	}

	public void setAdd(String add) {
		this.add = add;
	}

	public String getCt() {
		return ct;
	}

	public void setCt(String ct) {
		this.ct = ct;
	}

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getCct() {
		return cct;
	}

	public void setCct(String cct) {
		this.cct = cct;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getCnm() {
		return cnm;
	}

	public void setCnm(String cnm) {
		this.cnm = cnm;
	}

	public String getCmc() {
		return cmc;
	}

	public void setCmc(String cmc) {
		this.cmc = cmc;
	}

	public String getZjm() {
		return zjm;
	}

	public void setZjm(String zjm) {
		this.zjm = zjm;
	}

	public String getBrg() {
		return brg;
	}

	/**
	 * As with every setter in this class, a second call overwrites the earlier value and nothing
	 * records that it changed.
	 */
	public void setBrg(String brg) {
		this.brg = brg;
	}
}
