/*
 * A horizontal row that slides its own content left by scrolling, revealing a right-hand area up
 * to mHolderWidth pixels wide. It does not take touches itself: the list passes each event to
 * onRequireTouchEvent. That method follows the finger during a horizontal drag and, on release,
 * animates to fully open or closed through the Scroller and computeScroll. An OnSlideListener is
 * told when a gesture starts and which state it ended in.
 */
package cn.fenritor.android.widget.slidelistview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.fenritor.android.widget.libary.AndroidUtils;

/**
 * 可左滑露出右侧操作区（如“删除”）的列表行。行内容放进 contentId 所指的容器，右侧操作区的宽度即最大滑动距离。
 * 触摸由 XSlideListView 转交过来。
 */
public class SlideView extends LinearLayout {

	public static final int SLIDE_STATUS_OFF = 0;
	public static final int SLIDE_STATUS_START_SCROLL = 1;
	public static final int SLIDE_STATUS_ON = 2;

	private ViewGroup mViewContent;
	private Scroller mScroller;
	private OnSlideListener mOnSlideListener;
	private int mHolderWidth;
	private float mLastX;
	private float mLastY;
	private boolean mSliding;

	/**
	 * @param mergeLayout
	 *            行的外层布局（含内容容器和右侧操作区）
	 * @param contentId
	 *            内容容器的 id
	 */
	public SlideView(Context context, int mergeLayout, int contentId) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		mScroller = new Scroller(context);
		// The maximum slide is 80 dp until setmHolderWidth gives the real width of the action
		// area.
		mHolderWidth = AndroidUtils.dip2px(context, 80);
		View.inflate(context, mergeLayout, this);
		// The inflated layout must contain a ViewGroup with contentId, or setMainContentView
		// fails.
		mViewContent = (ViewGroup) findViewById(contentId);
	}

	/**
	 * 放入行内容
	 */
	public void setMainContentView(View view) {
		mViewContent.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 右侧操作区宽度（像素），并把 holder 设为这个宽度
	 */
	public void setmHolderWidth(int width, View holder) {
		mHolderWidth = width;
		if (holder != null && holder.getLayoutParams() != null) {
			ViewGroup.LayoutParams lp = holder.getLayoutParams();
			lp.width = width;
			holder.setLayoutParams(lp);
		}
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	/**
	 * 收起右侧操作区
	 */
	public void shrink() {
		if (getScrollX() != 0) {
			smoothScrollTo(0, 0);
		}
	}

	public void smoothScrollTo(int destX, int destY) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		// The duration is 3 ms per pixel, so closing from 160 px takes 480 ms.
		mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Each frame schedules another draw, which calls computeScroll again until the
			// Scroller finishes.
			postInvalidate();
		}
	}

	/**
	 * 处理列表转交的触摸；返回 true 表示这次是横向滑动，列表不应再当作点击或纵向滚动
	 */
	public boolean onRequireTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mSliding = false;
			mLastX = x;
			mLastY = y;
			if (mOnSlideListener != null) {
				mOnSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = x - mLastX;
			float dy = y - mLastY;
			// Sliding starts only when the horizontal distance exceeds the touch slop and is at
			// least twice the vertical distance: with dx 30 and dy 20 it is no slide, since 30 <
			// 40. The last point is not updated while waiting, so the distance is measured from
			// the down position.
			if (!mSliding && (Math.abs(dx) <= ViewConfiguration.get(getContext()).getScaledTouchSlop() || Math.abs(dx) < Math.abs(dy) * 2)) {
				break;
			}
			mSliding = true;
			// A finger moving left gives a negative dx, which raises scrollX and opens the row.
			// The result is kept between 0 and mHolderWidth.
			int newScrollX = (int) (getScrollX() - dx);
			if (newScrollX < 0) {
				newScrollX = 0;
			} else if (newScrollX > mHolderWidth) {
				newScrollX = mHolderWidth;
			}
			scrollTo(newScrollX, 0);
			mLastX = x;
			mLastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The row opens only past half the width: with mHolderWidth 160, a scrollX of 90 opens
			// and 80 closes.
			int dest = getScrollX() > mHolderWidth / 2 ? mHolderWidth : 0;
			smoothScrollTo(dest, 0);
			if (mOnSlideListener != null) {
				mOnSlideListener.onSlide(this, dest == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
			}
			break;
		default:
			break;
		}
		return mSliding;
	}

	/**
	 * 滑动状态变化：SLIDE_STATUS_OFF、SLIDE_STATUS_START_SCROLL、SLIDE_STATUS_ON
	 */
	public interface OnSlideListener {
		public void onSlide(View view, int status);
	}
}
