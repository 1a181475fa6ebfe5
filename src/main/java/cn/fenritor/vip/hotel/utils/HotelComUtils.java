/*
 * Static helpers for the hotel screens. showPhoneDialog opens a CustomDialog that closes on an
 * outside touch; its body comes from creatDialogView, which fills one text view with the phone
 * number stored under PropertiesUtil.PHONE and the other with the caller's value. getCharPos looks
 * for the smallest position among several separators in a string.
 */
package cn.fenritor.vip.hotel.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.CustomDialog;

import org.apache.commons.lang.StringUtils;

public class HotelComUtils {
	public static void showPhoneDialog(final Context context,final String value) {
		
		
		final CustomDialog mDialog = new CustomDialog(context);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setTitle("拨打电话");
		View customView = creatDialogView(mDialog, value, context);
		mDialog.setCustomView(customView);
		
		mDialog.showDialog();
	}
	/**
	 * 创建拨打电话对话框视图
	 * @return
	 */
	private static View creatDialogView(final CustomDialog mDialog,final String value,final Context context) {
		View mainView = LayoutInflater.from(context).inflate(R.layout.hotel_phone_dialog, null);
		TextView hotel_phone_dialog_com_phone_value  = (TextView) mainView.findViewById(R.id.hotel_phone_dialog_com_phone_value);
		TextView hotel_phone_dialog_htl_phone_value  = (TextView) mainView.findViewById(R.id.hotel_phone_dialog_htl_phone_value);
		SetViewUtils.setView(hotel_phone_dialog_com_phone_value,SharedPreferencesUtils.get(PropertiesUtil.PHONE));
		SetViewUtils.setView(hotel_phone_dialog_htl_phone_value,value);
		return mainView;
	}
	
	/**
	 * A blank content, or a null or empty set, returns -1. The first entry's position is taken as
	 * is, even -1, and a later entry counts only if it is found and comes earlier. Example: set
	 * {"x", ","} with content "a,b,c,d": "x" gives -1; "," sits at 1, but split yields 4 pieces
	 * and 4 > 1, so the search switches to "\,", finds nothing, and the result stays -1.
	 */
	public static int getCharPos(final String[] set,final String content) {
		int minCtr = -1;
		if(StringUtils.isNotBlank(content)&&set!=null&&set.length>0) {
			for(int i=0;i<set.length;i++) {
				String character = set[i];
				int ctr = content.indexOf(character);//字符串所在位置
				if(i==0) {
					minCtr = ctr;
				}else {
					// split treats character as a regular expression, so the piece count follows
					// regex rules for that entry.
					if(content.split(character).length>ctr) {//改取转义形式的字符位置
						ctr = content.indexOf("\\"+character);
					}
					if(ctr!=-1&&(minCtr==-1||minCtr>ctr)) {
						minCtr = ctr;
					}
				}
			}
		}
		return minCtr;
	}
	
	
}
