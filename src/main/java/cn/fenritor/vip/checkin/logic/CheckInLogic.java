/*
 * Shows a dialog that loads an image from the given URL and offers a text field. When the confirm
 * button is pressed, the typed text goes to the caller's callback and the dialog closes. Blank
 * input shows a toast and keeps the dialog open, so the callback only receives non-blank text.
 */
package cn.fenritor.vip.checkin.logic;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.CustomDialog;

import com.lidroid.xutils.BitmapUtils;

import org.apache.commons.lang.StringUtils;

/**
 * 功能：值机公共类
 */
public class CheckInLogic {

    /**
     * 显示验证码
     */
    public static void yzm(final String url, final Activity context, final CheckInYZMCallback callback) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle("验证码");
        dialog.showCloseIcon();
        View view=dialog.setCustomView(R.layout.check_in_yzm_dialog);
        ImageView yzm= (ImageView) view.findViewById(R.id.check_in_yzm_dialog_yzm);
        BitmapUtils bitmap=new BitmapUtils(context);
        bitmap.display(yzm,url);
        final ClearEditText yzm_et= (ClearEditText) view.findViewById(R.id.check_in_yzm_dialog_et);

        dialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isBlank also rejects whitespace-only text, but the value passed on in the else
                // branch is read again untrimmed, so " 12 " reaches the callback with its spaces.
                if(StringUtils.isBlank(yzm_et.getText().toString())){
                    ToastUtils.Toast_default("请输入验证码");
                }else{
                    callback.callBack(yzm_et.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog();

    }

    public interface CheckInYZMCallback{
        void callBack(String value);
    }
}
