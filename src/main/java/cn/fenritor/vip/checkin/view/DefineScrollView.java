/*
 * Mirrors this view's vertical scroll position onto one linked view set through setView, while
 * keeping that view's own horizontal offset.
 */
package cn.fenritor.vip.checkin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 联动的纵向滚动：本视图纵向滚动时，setView 给出的另一个视图滚到同一纵向位置（座位图与行号同步）。
 */
public class DefineScrollView extends ScrollView {

    private DefineScrollView view;

    public DefineScrollView(Context context) {
        super(context);
    }

    public DefineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefineScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setView(DefineScrollView view) {
        this.view = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 已在同一位置时不再滚动，两个视图互相设置时不会来回触发
        if (view != null && view.getScrollY() != t) {
            view.scrollTo(view.getScrollX(), t);
        }
    }
}
