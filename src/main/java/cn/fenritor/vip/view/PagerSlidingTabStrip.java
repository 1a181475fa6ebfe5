/*
 * Builds one equal-width tab per adapter page from a ViewPager's page titles and keeps the tabs in
 * step with the pager. setViewPager must be given a pager that already has an adapter. It installs
 * an inner listener as the pager's page change listener, so other code listens through
 * setOnPageChangeListener and gets every event forwarded. The selected page drives the tab
 * colours, while the page being scrolled and its offset drive the indicator line under the tabs,
 * which slides between tabs during a drag.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 上方的页签条：页签文字取自适配器的 getPageTitle，当前页签文字变色并在下方画指示线，
 * 点页签翻到对应页
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private static final int TEXT_COLOR = Color.parseColor("#666666");
	private static final int SELECTED_COLOR = Color.parseColor("#1E6FD9");

	private LinearLayout tabsContainer;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;
	/**
	 * Selected page; only this value decides which tab is coloured.
	 */
	private int currentPosition = 0;
	/** 指示线所在的页签与偏移（拖动中随手指变化） */
	private int scrollPosition = 0;
	private float currentPositionOffset = 0f;
	private Paint rectPaint;
	private int indicatorHeight;
	private int tabPadding;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport stretches the tab row to the strip width, so the weighted tabs share it
		// when they fit.
		setFillViewport(true);
		// ViewGroups skip onDraw by default, and the indicator is drawn there, so drawing must be
		// turned on.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setColor(SELECTED_COLOR);
		indicatorHeight = dp(3);
		tabPadding = dp(12);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.setOnPageChangeListener(new PageListener());
		currentPosition = pager.getCurrentItem();
		scrollPosition = currentPosition;
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	/**
	 * 按适配器重新生成页签
	 */
	public void notifyDataSetChanged() {
		if (pager == null || pager.getAdapter() == null) {
			return;
		}
		// Rebuilding from scratch means any titles changed by setTitle are replaced by the
		// adapter's titles again.
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = pager.getAdapter().getPageTitle(i);
			addTab(i, title == null ? "" : title.toString());
		}
		updateTabStyles();
	}

	/**
	 * 改某个页签的文字
	 */
	public void setTitle(int position, String title) {
		// Positions without a tab are ignored; tabs exist only after setViewPager or
		// notifyDataSetChanged has run.
		if (position >= 0 && position < tabsContainer.getChildCount()) {
			((TextView) tabsContainer.getChildAt(position)).setText(title);
		}
	}

	/**
	 * 当前页签的位置
	 */
	public int getCurrentPosition() {
		return currentPosition;
	}

	private void addTab(final int position, String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(position);
			}
		});
		// Width 0 with weight 1 splits the row equally among the tabs.
		tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextColor(i == currentPosition ? SELECTED_COLOR : TEXT_COLOR);
		}
	}

	private void scrollToChild(int position) {
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Scrolls so the tab starts a third of the strip width from the left edge, e.g. a tab
			// at left 600 on a 900 px strip scrolls to 300; small left values clamp to 0.
			smoothScrollTo(Math.max(0, tab.getLeft() - getWidth() / 3), 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		if (isInEditMode() || count == 0) {
			return;
		}
		int height = getHeight();
		// Clamped because scrollPosition can point past the last tab after the adapter shrinks.
		int position = Math.min(scrollPosition, count - 1);
		View currentTab = tabsContainer.getChildAt(position);
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		if (currentPositionOffset > 0f && position < count - 1) {
			View nextTab = tabsContainer.getChildAt(position + 1);
			// Linear blend toward the next tab: offset 0.25 between tabs spanning 0–100 and
			// 100–200 gives a line from 25 to 125.
			left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
		}
		canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources()
				.getDisplayMetrics());
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Only the indicator follows the drag; the coloured tab changes in onPageSelected.
			scrollPosition = position;
			currentPositionOffset = positionOffset;
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// The strip scrolls only once paging settles, to bring the current tab into view.
				scrollToChild(pager.getCurrentItem());
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			scrollPosition = position;
			// Resetting the offset snaps the line onto the selected tab even if no later scroll
			// callback arrives.
			currentPositionOffset = 0f;
			updateTabStyles();
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}
}
