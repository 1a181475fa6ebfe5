/*
 * Result shared by follow and unfollow calls: a plain serialisable holder of status sts and error
 * text erm, read through its getters.
 */
package cn.fenritor.vip.flightdynamic.response;

import java.io.Serializable;

/**
 * 关注 / 取消关注航班的结果：sts "0" 成功，erm 为错误信息
 */
public class FlightScheduleFoucsResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sts;
	private String erm;

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getErm() {
		return erm;
	}

	public void setErm(String erm) {
		this.erm = erm;
	}
}
