/*
 * Small replacement written for this project (not the Android-PullToRefresh library): the
 * pull-to-refresh container around a ScrollView; children declared inside it in a layout go
 * into the ScrollView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshScrollView(Context context, Mode mode) {
		super(context, mode);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return attrs == null ? new ScrollView(context) : new ScrollView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView sv = getRefreshableView();
		View child = sv.getChildAt(0);
		return child == null || sv.getScrollY() >= child.getHeight() - sv.getHeight();
	}
}
