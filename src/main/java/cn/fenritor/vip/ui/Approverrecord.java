/*
 * Plain holder for one approval record: seven string fields, each with a getter and setter and no
 * logic. Values are exactly what callers store, and each is null until its setter runs.
 */
package cn.fenritor.vip.ui;

/**
 * 审批记录
 */
public class Approverrecord {

	/** 审批时间 */
	private String end;
	/** 员工编号 */
	private String eno;
	/** 员工姓名 */
	private String ena;
	/** 审批级别 */
	private String apl;
	/** 审批方式 */
	private String apt;
	/** 审批状态 */
	private String aps;
	/** 审批人姓名 */
	private String apn;

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getEno() {
		return eno;
	}

	public void setEno(String eno) {
		this.eno = eno;
	}

	public String getEna() {
		return ena;
	}

	public void setEna(String ena) {
		this.ena = ena;
	}

	public String getApl() {
		return apl;
	}

	public void setApl(String apl) {
		this.apl = apl;
	}

	public String getApt() {
		return apt;
	}

	public void setApt(String apt) {
		this.apt = apt;
	}

	public String getAps() {
		return aps;
	}

	public void setAps(String aps) {
		this.aps = aps;
	}

	public String getApn() {
		return apn;
	}

	public void setApn(String apn) {
		this.apn = apn;
	}
}
