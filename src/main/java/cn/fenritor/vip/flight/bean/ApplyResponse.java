/*
 * Adds the refund request number, rid, to the response; it is null until set.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

/**
 * 申请退票返回：rid 退票单号
 */
public class ApplyResponse extends Response {
	private String rid;

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}
}
