/*
 * Keeps one process-wide list of flight flow pages; the screens shown here add themselves in
 * onCreate, and one removeAllActivity call finishes them all at once.
 */
package cn.fenritor.vip.flight.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 机票预订流程中打开的页面栈（查询、列表、舱位、填写订单、订单详情等），
 * 预订完成、返回首页或重新查询时一次全部关闭。
 */
public class FlightActivityManger {

	private static FlightActivityManger instance;

	private final List<Activity> activities = new ArrayList<Activity>();

	private FlightActivityManger() {
	}

	public static synchronized FlightActivityManger getInstance() {
		if (instance == null) {
			instance = new FlightActivityManger();
		}
		return instance;
	}

	/**
	 * 记录一个流程页面；已经关闭的页面顺便移出栈。
	 */
	public void addActivity(Activity activity) {
		// Walking from the end keeps the remaining indices valid after each remove, and dropping
		// finishing pages here stops closed screens from piling up.
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).isFinishing()) {
				activities.remove(i);
			}
		}
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/**
	 * 关闭栈中全部页面（后开的先关）并清空。
	 */
	public void removeAllActivity() {
		// The list is cleared after the loop, so it ends empty even for pages that were already
		// finishing and were skipped.
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
