/*
 * Singleton front for CrashApplication's activity list: addActivity registers there, and
 * removeAllActivity clears that list through clean_acitivitys with null.
 */
package cn.fenritor.vip.ui;

import android.app.Activity;

import cn.fenritor.vip.manager.CrashApplication;

/**
 * 个人中心/账户界面的界面管理：注销和修改密码后关闭已打开的界面。
 * 与 CrashApplication 的界面列表是同一份（BaseAcitivty 已登记每个界面），
 * 所以 removeAllActivity 关闭的是全部已打开界面（包括首页），只留下随后打开的登录页
 */
public class ActivityManger {

	private static ActivityManger activityManger;

	/**
	 * Lazily created, and synchronized so two threads cannot each create an instance.
	 */
	public static synchronized ActivityManger getInstance() {
		if (activityManger == null) {
			activityManger = new ActivityManger();
		}
		return activityManger;
	}

	public void addActivity(Activity activity) {
		CrashApplication.getinstance().addActivity(activity);
	}

	public void removeAllActivity() {
		CrashApplication.clean_acitivitys(null);
	}
}
