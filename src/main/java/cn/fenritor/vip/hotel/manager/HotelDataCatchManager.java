/*
 * Lazily created singleton that owns the one HotelDataCatch shared by the hotel pages. Pages fetch
 * it through getInstance and getDatacatch.
 */
package cn.fenritor.vip.hotel.manager;

import cn.fenritor.vip.hotel.entity.HotelDataCatch;

/**
 * 酒店各页面共用的查询状态（入住日期、出行人、查询条件、筛选基础数据等）的唯一持有者。
 * 离开酒店搜索时 cleanAll() 换成一份新的默认状态。
 */
public class HotelDataCatchManager {

	private static HotelDataCatchManager instance;
	private HotelDataCatch datacatch = new HotelDataCatch();

	private HotelDataCatchManager() {
	}

	/**
	 * The method is synchronized, so two threads calling it at once still receive the same
	 * instance.
	 */
	public static synchronized HotelDataCatchManager getInstance() {
		if (instance == null) {
			instance = new HotelDataCatchManager();
		}
		return instance;
	}

	public HotelDataCatch getDatacatch() {
		return datacatch;
	}

	public void cleanAll() {
		// Callers that kept the old HotelDataCatch reference keep seeing the stale state, so they
		// must call getDatacatch again after this.
		datacatch = new HotelDataCatch();
	}
}
