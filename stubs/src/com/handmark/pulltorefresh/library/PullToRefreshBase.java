/*
 * Small replacement written for this project (not the Android-PullToRefresh library): a vertical
 * container holding a refreshable view. Dragging down at its top (PULL_FROM_START) or up at its
 * end (PULL_FROM_END) past a threshold, or setRefreshing, starts a refresh: an indicator shows
 * and the refresh listener is called; onRefreshComplete ends it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tracks a drag by its vertical distance from the touch-down point and starts a refresh when the
 * drag is released at 64 dp or more. Nothing moves while the user drags: only the header or footer
 * label changes its text and visibility. The real library instead scrolls the whole container with
 * the pull and animates its loading layouts back when the refresh completes.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		/**
		 * This stub has no MANUAL_REFRESH_ONLY value, which the real library's Mode enum offers.
		 */
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean allowsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean allowsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final String PULL_START = "下拉刷新";
	private static final String PULL_END = "上拉加载更多";
	private static final String RELEASE = "松开刷新";
	private static final String REFRESHING = "正在加载...";

	private T refreshableView;
	private TextView headerLabel;
	private TextView footerLabel;
	private Mode mode;
	private Mode currentMode;
	private boolean refreshing;
	private boolean scrollingWhileRefreshing;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;

	private int touchSlop;
	private int threshold;
	private float initialY;
	private Mode pulling;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null, Mode.PULL_FROM_START);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, modeFromXml(attrs));
	}

	public PullToRefreshBase(Context context, Mode mode) {
		super(context);
		init(context, null, mode);
	}

	/** The view that scrolls inside this container. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** Places the indicators; by default above and below the refreshable view. */
	protected void placeIndicators(T view, View header, View footer) {
		addInternal(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addInternal(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addInternal(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private void init(Context context, AttributeSet attrs, Mode mode) {
		setOrientation(VERTICAL);
		this.mode = mode;
		this.currentMode = Mode.PULL_FROM_START;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
		headerLabel = makeLabel(context);
		footerLabel = makeLabel(context);
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setId(View.NO_ID);
		refreshableView.setVisibility(View.VISIBLE);
		placeIndicators(refreshableView, headerLabel, footerLabel);
	}

	private static TextView makeLabel(Context context) {
		TextView tv = new TextView(context);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(0, pad, 0, pad);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.DKGRAY);
		tv.setVisibility(View.GONE);
		return tv;
	}

	/** ptrMode from a layout: disabled 0, pullFromStart 1, pullFromEnd 2, both 3 (or the names). */
	private static Mode modeFromXml(AttributeSet attrs) {
		if (attrs != null) {
			for (int i = 0; i < attrs.getAttributeCount(); i++) {
				if ("ptrMode".equals(attrs.getAttributeName(i))) {
					String v = attrs.getAttributeValue(i);
					if ("disabled".equals(v)) {
						return Mode.DISABLED;
					} else if ("pullFromEnd".equals(v) || "pullUpFromBottom".equals(v)) {
						return Mode.PULL_FROM_END;
					} else if ("both".equals(v)) {
						return Mode.BOTH;
					} else if ("pullFromStart".equals(v) || "pullDownFromTop".equals(v)) {
						return Mode.PULL_FROM_START;
					}
					int n = attrs.getAttributeIntValue(i, 1);
					// In this stub, a numeric ptrMode outside 0 to 3, such as the real library's
					// manualOnly (4), falls back to PULL_FROM_START.
					return n == 0 ? Mode.DISABLED : n == 2 ? Mode.PULL_FROM_END : n == 3 ? Mode.BOTH : Mode.PULL_FROM_START;
				}
			}
		}
		return Mode.PULL_FROM_START;
	}

	protected final void addInternal(View child, ViewGroup.LayoutParams params) {
		super.addView(child, -1, params);
	}

	/** Children declared inside this view in a layout go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, params);
		} else {
			throw new UnsupportedOperationException("The refreshable view holds no children");
		}
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final boolean isScrollingWhileRefreshingEnabled() {
		return scrollingWhileRefreshing;
	}

	public final void setScrollingWhileRefreshingEnabled(boolean allow) {
		scrollingWhileRefreshing = allow;
	}

	/**
	 * Starts a refresh as a pull from the start would (from the end when the mode is
	 * PULL_FROM_END) and calls the listener; showIndicator shows the "loading" line.
	 */
	public final void setRefreshing(boolean showIndicator) {
		if (!refreshing) {
			startRefresh(mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START, showIndicator);
		}
	}

	public final void onRefreshComplete() {
		refreshing = false;
		pulling = null;
		headerLabel.setVisibility(View.GONE);
		footerLabel.setVisibility(View.GONE);
	}

	/** Shows the pull hint at the start for a second, as a prompt to pull. */
	public final void demo() {
		if (refreshing) {
			return;
		}
		showLabel(Mode.PULL_FROM_START, PULL_START);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!refreshing && pulling == null) {
					headerLabel.setVisibility(View.GONE);
				}
			}
		}, 1000);
	}

	/** A refresh from the end, e.g. when a list is scrolled to its last item. */
	protected final void refreshFromEnd() {
		if (!refreshing && mode.allowsEnd()) {
			startRefresh(Mode.PULL_FROM_END, true);
		}
	}

	private void startRefresh(Mode from, boolean showIndicator) {
		refreshing = true;
		pulling = null;
		currentMode = from;
		if (showIndicator) {
			showLabel(from, REFRESHING);
		}
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			if (currentMode == Mode.PULL_FROM_END) {
				onRefreshListener2.onPullUpToRefresh(this);
			} else {
				onRefreshListener2.onPullDownToRefresh(this);
			}
		}
	}

	private void showLabel(Mode which, String text) {
		TextView label = which == Mode.PULL_FROM_END ? footerLabel : headerLabel;
		label.setText(text);
		label.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return !scrollingWhileRefreshing;
		}
		if (mode == Mode.DISABLED) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			pulling = null;
			break;
		case MotionEvent.ACTION_MOVE:
			checkPullStart(ev.getY() - initialY);
			break;
		default:
			break;
		}
		return pulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return !scrollingWhileRefreshing;
		}
		if (mode == Mode.DISABLED) {
			return false;
		}
		float dy;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			pulling = null;
			return true;
		case MotionEvent.ACTION_MOVE:
			dy = ev.getY() - initialY;
			if (pulling == null) {
				checkPullStart(dy);
			}
			if (pulling != null) {
				boolean far = Math.abs(dy) >= threshold;
				showLabel(pulling, far ? RELEASE : (pulling == Mode.PULL_FROM_END ? PULL_END : PULL_START));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dy = ev.getY() - initialY;
			if (pulling != null) {
				Mode from = pulling;
				pulling = null;
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= threshold) {
					startRefresh(from, true);
				} else {
					onRefreshComplete();
				}
			}
			return true;
		default:
			return true;
		}
	}

	private void checkPullStart(float dy) {
		if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) {
			pulling = Mode.PULL_FROM_START;
		} else if (dy < -touchSlop && mode.allowsEnd() && isReadyForPullEnd()) {
			pulling = Mode.PULL_FROM_END;
		}
	}
}
