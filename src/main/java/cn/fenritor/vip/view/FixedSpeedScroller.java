/*
 * Scroller whose scroll calls always last mDuration ms, whatever duration the caller passes.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定时长的 Scroller：换给 ViewPager 后，翻页动画都用 mDuration 毫秒
 */
public class FixedSpeedScroller extends Scroller {

	private int mDuration = 1500;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration argument is ignored, so callers such as page flips cannot shorten or
		// lengthen the animation.
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	/**
	 * Applies to scrolls started after this call; a scroll already running keeps its duration.
	 */
	public void setmDuration(int time) {
		mDuration = time;
	}

	public int getmDuration() {
		return mDuration;
	}
}
