/*
 * Top bar that, when the stored skin type equals the stored company id, sets its title background
 * to the app's top-view color resource and its right area to a fixed color string.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.ui.hmydhk.R;

public class VeTopView extends TopView {

	public VeTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE).equals(SharedPreferencesUtils.get(PropertiesUtil.COMPID))){
			setTitleBackcolor(getResources().getColor(R.color.auvgo_topview_color));
			setTopViewRightBackground("#094390");
		}
	}

}
