/*
 * An ImageView that builds its own pressed and normal background with a fixed arrow image, and
 * that takes its pressed state from its parent.
 */
package cn.fenritor.android.widget.topview;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.fenritor.android.widget.libary.R;

/**
 * 标题栏左侧的返回箭头。默认不自己处理点击（点击交给外层的返回区域），按下外层时显示按下的背景；
 * 调用 setOnClickListener 后由它自己响应。
 */
public class BackArrowView extends ImageView {

	public BackArrowView(Context context) {
		super(context);
		init();
	}

	public BackArrowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		StateListDrawable bg = new StateListDrawable();
		// The pressed entry goes first because a StateListDrawable uses the first matching entry,
		// and the empty state set matches every state.
		bg.addState(new int[] { android.R.attr.state_pressed },
				getResources().getDrawable(R.drawable.btn_back_arrow_press));
		bg.addState(new int[] {}, getResources().getDrawable(R.drawable.btn_back_arrow));
		setBackgroundDrawable(bg);
		setImageResource(R.drawable.btn_back_arrow_img);
		setScaleType(ScaleType.CENTER_INSIDE);
		setDuplicateParentStateEnabled(true);
		setContentDescription("返回");
	}
}
