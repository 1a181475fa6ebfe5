/*
 * Parsed reply to the reason list query: the Response status fields, such as sts and erm, plus
 * rsn, the list of Rea entries.
 */
package cn.fenritor.vip.ui.contrary.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * 原因列表（getReasonOfContrary）
 */
public class ContraryReasonResponse extends Response {
	private List<Rea> rsn;// 原因列表

	public List<Rea> getRsn() {
		return rsn;
	}

	public void setRsn(List<Rea> rsn) {
		this.rsn = rsn;
	}
}
