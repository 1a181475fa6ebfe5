/*
 * Per-day price breakdown that wraps a list of Pri entries, one per day.
 */
package cn.fenritor.vip.hotel.response;

import java.util.List;

/**
 * 日均明细：pri 每日价格
 */
public class Pif {

	private List<Pri> pri;

	public List<Pri> getPri() {
		return pri;
	}

	public void setPri(List<Pri> pri) {
		this.pri = pri;
	}
}
