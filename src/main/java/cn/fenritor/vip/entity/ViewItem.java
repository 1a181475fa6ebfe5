/*
 * Pairs one pager page's tab title with its content view; both start null and are set
 * independently.
 */
package cn.fenritor.vip.entity;

import android.view.View;

/**
 * 一页分页视图：页签标题和页面内容，由ViewPagerAdapter按顺序展示
 */
public class ViewItem {

	private String title;
	private View view;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
