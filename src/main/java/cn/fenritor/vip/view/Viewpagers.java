/*
 * ViewPager that, each time it is asked whether to intercept a touch, asks its ancestors not to
 * intercept the rest of that gesture, so horizontal drags reach the pager; paging itself is
 * unchanged.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页轮播图的 ViewPager：手指在上面拖动时，不让外层的滚动容器抢走触摸
 */
public class Viewpagers extends ViewPager {

	public Viewpagers(Context context) {
		super(context);
	}

	public Viewpagers(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}
}
