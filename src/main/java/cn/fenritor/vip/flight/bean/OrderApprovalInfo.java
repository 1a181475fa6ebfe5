/*
 * Serializable record for one approval node, of the kind listed in
 * GetOrderApprovalRecordsResponse.alt, with seven fields and plain accessors and no logic. apl is
 * a primitive int, so an unset level reads 0, while the String fields read null. No
 * serialVersionUID is declared, so Java derives one from the class's shape, and changing the
 * fields changes it.
 */
package cn.fenritor.vip.flight.bean;

import java.io.Serializable;

public class OrderApprovalInfo implements Serializable {
	private String end;// 节点标识
	private String eno;// 节点操作员
	private String ena;// 节点名称
	private int apl;// 审批级别
	private String apt;// 审批类型
	private String aps;// 审批状态
	private String apn;// 节点操作审批类型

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

	public int getApl() {
		return apl;
	}

	public void setApl(int apl) {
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
