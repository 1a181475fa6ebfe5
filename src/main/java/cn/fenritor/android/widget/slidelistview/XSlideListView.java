/*
 * A ListView that, on each down event, picks the row under the finger if that row is itself a
 * SlideView, and passes that row every event of the gesture. While the row reports a horizontal
 * slide, move events are kept from the list so it does not scroll. The up event reaches the list
 * only as a cancel, so no item click fires. rightViewWidth and viewStatus are only stored and read
 * back here.
 */
package cn.fenritor.android.widget.slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.fenritor.android.widget.libary.AndroidUtils;

/**
 * 行可左滑（SlideView）的列表：把触摸转交给手指下的 SlideView，横向滑动时不再当作点击或滚动
 */
public class XSlideListView extends ListView {

	/** 右侧区域宽度（像素） */
	private int rightViewWidth;
	/** 当前滑动状态（SlideView.SLIDE_STATUS_*） */
	private int viewStatus = SlideView.SLIDE_STATUS_OFF;
	private SlideView mFocusedItemView;

	public XSlideListView(Context context) {
		super(context);
		rightViewWidth = AndroidUtils.dip2px(context, 160);
	}

	public XSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rightViewWidth = AndroidUtils.dip2px(context, 160);
	}

	public int getRightViewWidth() {
		return rightViewWidth;
	}

	public void setViewStatus(int status) {
		this.viewStatus = status;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mFocusedItemView = null;
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			if (position != INVALID_POSITION) {
				// pointToPosition gives an adapter position; subtracting the first visible
				// position turns it into a child index.
				View child = getChildAt(position - getFirstVisiblePosition());
				if (child instanceof SlideView) {
					mFocusedItemView = (SlideView) child;
				}
			}
		}
		if (mFocusedItemView != null) {
			boolean sliding = mFocusedItemView.onRequireTouchEvent(event);
			if (sliding && event.getAction() == MotionEvent.ACTION_MOVE) {
				return true;
			}
			if (sliding && event.getAction() == MotionEvent.ACTION_UP) {
				// The cancel is sent on a copy, which is recycled afterwards, so the original
				// event is left unchanged.
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
