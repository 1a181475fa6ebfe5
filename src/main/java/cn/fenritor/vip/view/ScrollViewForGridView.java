/*
 * GridView that measures to the height of all its rows, so an enclosing ScrollView does the
 * scrolling.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ScrollView 里的 GridView：按全部行的高度测量，不再自己滚动
 */
public class ScrollViewForGridView extends GridView {

	public ScrollViewForGridView(Context context) {
		super(context);
	}

	public ScrollViewForGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewForGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size that fits below the two mode bits makes the GridView
		// measure every row instead of capping its height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
