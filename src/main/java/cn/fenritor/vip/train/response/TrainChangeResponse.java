/*
 * Adds only the change number gid; success or failure is read from the inherited Response status.
 */
package cn.fenritor.vip.train.response;

import cn.fenritor.vip.entity.Response;

/**
 * 申请改签返回：sts 0 或 2 为受理，gid 改签单号
 */
public class TrainChangeResponse extends Response {

	private static final long serialVersionUID = 1L;
	private String gid;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}
}
