/*
 * Text view whose three constructors each set its background to the button drawable, looked up
 * through ResourceUtil.getResource.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;

public class VeTextView extends TextView {

	public VeTextView(Context context) {
		super(context);
		setBackground();
	}

	public VeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackground();

	}

	public VeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackground();
	}

	/**
	 * Runs after the super constructor, so it overrides any background given in XML attributes.
	 */
	private void setBackground() {
		this.setBackgroundResource(ResourceUtil.getResource(R.drawable.button));
	}

}
