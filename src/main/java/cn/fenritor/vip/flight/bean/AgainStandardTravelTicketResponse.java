/*
 * Holds the three string fields of a travel-standard recheck reply on top of what Response holds;
 * the class adds no logic, so deciding compliance from vii is left to callers.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

/**
 * 出差标准复核返回：vii 违规代码（空、"0"、"0000" 为不违规），vic 违规说明，ifv 是否违规
 */
public class AgainStandardTravelTicketResponse extends Response {
	private String vii;// 违规代码
	private String vic;// 违规说明
	private String ifv;// 是否违规

	public String getVii() {
		return vii;
	}

	public void setVii(String vii) {
		this.vii = vii;
	}

	public String getVic() {
		return vic;
	}

	public void setVic(String vic) {
		this.vic = vic;
	}

	public String getIfv() {
		return ifv;
	}

	public void setIfv(String ifv) {
		this.ifv = ifv;
	}
}
