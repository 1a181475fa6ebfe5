/*
 * Holds the refund and rebooking rules text in nte, plus a second, undocumented string in frk.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

/**
 * 退改签规定：nte 规定内容
 */
public class TgqResponse extends Response {
	private String nte;
	private String frk;

	public String getNte() {
		return nte;
	}

	public void setNte(String nte) {
		this.nte = nte;
	}

	public String getFrk() {
		return frk;
	}

	public void setFrk(String frk) {
		this.frk = frk;
	}
}
