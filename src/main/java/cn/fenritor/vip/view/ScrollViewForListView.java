package cn.fenritor.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 放在 ScrollView 里的 ExpandableListView：按全部展开行的高度测量，不再自己滚动
 */
public class ScrollViewForListView extends ExpandableListView {

	public ScrollViewForListView(Context context) {
		super(context);
	}

	public ScrollViewForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
