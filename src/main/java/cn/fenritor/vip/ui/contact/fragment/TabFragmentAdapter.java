/*
 * Switches the fragment shown in one container. showFragment builds a single transaction that adds
 * the chosen fragment on first use, shows it, hides every other fragment already added, and then
 * records it as current. The added flags are sized from the list at construction, so the list must
 * not grow afterwards.
 */
package cn.fenritor.vip.ui.contact.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * 页签与Fragment的切换：同一容器中只显示当前页签的Fragment，其余隐藏；Fragment第一次显示时才加入容器。
 * 创建时显示第一个。
 */
public class TabFragmentAdapter {

	private FragmentManager fragmentManager;
	private List<Fragment> fragments;
	private int containerId;
	/**
	 * added[i] turns true once fragment i has been added by this adapter. Fragments never added
	 * are skipped when hiding.
	 */
	private boolean[] added;
	private int currentTab = -1;

	public TabFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, int containerId) {
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
		this.containerId = containerId;
		this.added = new boolean[fragments.size()];
		// A transaction is committed during construction, so the fragment manager must accept
		// commits by then. An empty list leaves no current tab, and getCurFragment then returns
		// null.
		showFragment(0);
	}

	/**
	 * An index with no fragment (for example a tab that opens another screen) changes nothing.
	 */
	public void showFragment(int index) {
		if (index < 0 || index >= fragments.size()) {
			return;
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (i == index) {
				if (!added[i]) {
					ft.add(containerId, fragment);
					added[i] = true;
				}
				ft.show(fragment);
			} else if (added[i]) {
				ft.hide(fragment);
			}
		}
		// Example: with three tabs after showFragment(0), showFragment(2) adds and shows fragment
		// 2, hides fragment 0, and leaves fragment 1 alone because it was never added.
		ft.commit();
		currentTab = index;
	}

	public Fragment getCurFragment() {
		return currentTab < 0 ? null : fragments.get(currentTab);
	}
}
