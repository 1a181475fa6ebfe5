/*
 * Small replacement written for this project (not the Android-PullToRefresh library): the
 * pull-to-refresh container around a ListView. Its indicators are the ListView's first header
 * and footer rows, so item positions count one header row ahead of the adapter. Scrolling to the
 * last item starts a refresh from the end when the mode allows it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Reaching the last item during a user scroll starts a refresh from the end. The real library does
 * not do this; it only reports that case to an OnLastItemVisibleListener, which this stub lacks.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private AbsListView.OnScrollListener userScrollListener;
	private boolean userScrolling;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = attrs == null ? new ListView(context) : new ListView(context, attrs);
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				userScrolling = scrollState != SCROLL_STATE_IDLE;
				if (userScrollListener != null) {
					userScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (userScrollListener != null) {
					userScrollListener.onScroll(view, first, visible, total);
				}
				if (userScrolling && total > 0 && first + visible >= total) {
					refreshFromEnd();
				}
			}
		});
		return lv;
	}

	@Override
	protected void placeIndicators(ListView view, View header, View footer) {
		FrameLayout top = new FrameLayout(getContext());
		top.addView(header);
		view.addHeaderView(top, null, false);
		FrameLayout bottom = new FrameLayout(getContext());
		bottom.addView(footer);
		view.addFooterView(bottom, null, false);
		addInternal(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = getRefreshableView();
		if (lv.getChildCount() == 0) {
			return true;
		}
		return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = getRefreshableView();
		int n = lv.getChildCount();
		if (n == 0) {
			return true;
		}
		return lv.getLastVisiblePosition() >= lv.getCount() - 1
				&& lv.getChildAt(n - 1).getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		userScrollListener = listener;
	}
}
