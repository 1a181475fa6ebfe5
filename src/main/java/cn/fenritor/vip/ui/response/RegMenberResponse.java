/*
 * Response subclass adding one string field, sm, with a plain getter and setter; it reads null
 * until set.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

public class RegMenberResponse extends Response {
	private String sm;

	public String getSm() {
		return sm;
	}

	public void setSm(String sm) {
		this.sm = sm;
	}

}
