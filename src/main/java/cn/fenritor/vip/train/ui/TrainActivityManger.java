package cn.fenritor.vip.train.ui;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the open train screens so that a flow can close all of them at once (home icon, after
 * booking, after a change is submitted). A screen that was finished on its own is simply skipped.
 */
public class TrainActivityManger {

	private static TrainActivityManger instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	private TrainActivityManger() {
	}

	public static synchronized TrainActivityManger getInstance() {
		if (instance == null) {
			instance = new TrainActivityManger();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Drop screens that have finished since, so the list does not hold them.
		for (int i = activityList.size() - 1; i >= 0; i--) {
			if (activityList.get(i).isFinishing()) {
				activityList.remove(i);
			}
		}
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	public void removeAllActivity() {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
