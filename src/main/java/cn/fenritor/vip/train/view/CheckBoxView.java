/*
 * Text view used as a checkbox by swapping its background: the unchecked and checked drawables are
 * loaded once in the constructor, and the view starts by showing the unchecked one.
 */
package cn.fenritor.vip.train.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;

public class CheckBoxView extends TextView {
	private boolean isChecked = false;
	private Drawable drawable;
	private Drawable drawable2;
	public CheckBoxView(Context context,AttributeSet attrs) {
		super(context,attrs);
		drawable = context.getResources().getDrawable(
				R.drawable.button_unchecked);
		drawable2 = context.getResources().getDrawable(
				ResourceUtil.getResourceTn(R.drawable.button_checked));
		this.setBackgroundDrawable(drawable);
	}

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * The background is switched before the flag is stored. This view has no click handling of its
	 * own, so callers toggle it by calling this method.
	 */
	public void setChecked(boolean isChecked) {
		if (isChecked) {
			this.setBackgroundDrawable(drawable2);
		} else {
			this.setBackgroundDrawable(drawable);
		}
		this.isChecked = isChecked;
	}

}
