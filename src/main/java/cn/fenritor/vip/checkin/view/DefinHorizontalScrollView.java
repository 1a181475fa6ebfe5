/*
 * Mirrors this view's horizontal scroll position onto one linked view set through setView; with no
 * linked view it behaves as a plain HorizontalScrollView.
 */
package cn.fenritor.vip.checkin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 联动的横向滚动：本视图横向滚动时，setView 给出的另一个视图滚到同一横向位置（座位图与列头同步）。
 */
public class DefinHorizontalScrollView extends HorizontalScrollView {

    private DefinHorizontalScrollView view;

    public DefinHorizontalScrollView(Context context) {
        super(context);
    }

    public DefinHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefinHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setView(DefinHorizontalScrollView view) {
        this.view = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 已在同一位置时不再滚动，两个视图互相设置时不会来回触发
        if (view != null && view.getScrollX() != l) {
            view.scrollTo(l, view.getScrollY());
        }
    }
}
