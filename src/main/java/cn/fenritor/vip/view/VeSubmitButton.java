/*
 * Submit button whose two constructors both call setBackground. That method swaps in a fixed
 * opaque color only when the stored skin type equals the stored company id.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;

public class VeSubmitButton extends SubmitButton {

	public VeSubmitButton(Context context) {
		super(context);
		setBackground();
	}

	public VeSubmitButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackground();

	}

	private void setBackground() {
		if(SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE).equals(SharedPreferencesUtils.get(PropertiesUtil.COMPID))){
			this.setBackgroundColor(0xffffba00);
		}
		
	}

}
