/*
 * Inherits its full-height measuring from CustomExpandableListView and adds only the one- and
 * two-argument constructors.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.fenritor.vip.utils.CustomExpandableListView;

/**
 * 放在 ScrollView 里的 ExpandableListView：按全部展开行的高度测量，不再自己滚动
 * （与 CustomExpandableListView 相同）
 */
public class ScrollViewForListView extends CustomExpandableListView {

	public ScrollViewForListView(Context context) {
		super(context);
	}

	public ScrollViewForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
