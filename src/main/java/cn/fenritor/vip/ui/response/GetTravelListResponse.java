/*
 * Response subclass holding two int counters and a list of TravelListInfo; the ints read 0 and the
 * list reads null when never set.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * 获取列表返回数据
 */
public class GetTravelListResponse extends Response {

	/**
	 * 成功提交次数:
	 */
	private int cot;
	/**
	 * 总页数:
	 */
	private int tol;
	/**
	 * 列表:
	 */
	private List<TravelListInfo> tlf;

	public int getCot() {
		return cot;
	}

	public void setCot(int cot) {
		this.cot = cot;
	}

	public int getTol() {
		return tol;
	}

	public void setTol(int tol) {
		this.tol = tol;
	}

	public List<TravelListInfo> getTlf() {
		return tlf;
	}

	/**
	 * Keeps the caller's list reference itself, so later changes to that list show through getTlf.
	 */
	public void setTlf(List<TravelListInfo> tlf) {
		this.tlf = tlf;
	}

}
