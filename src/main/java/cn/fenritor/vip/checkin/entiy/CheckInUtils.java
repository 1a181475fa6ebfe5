/*
 * Static helpers for the online check-in screens: map an airline two-letter code to its icon,
 * website and link text, turn a check-in status code into text, and send a boarding pass by email.
 * The three parallel arrays are read through indexOf, which returns their shared index.
 * inputStringDialog collects and validates an address and hands it to a callback, which a caller
 * can pass on to sentEmail. sentEmail posts its request through WaitProgressDialog and shows the
 * outcome as a toast.
 */
package cn.fenritor.vip.checkin.entiy;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.checkin.response.GetAirwaysDataResponse;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 功能：值机公共方法（航司图标、官网值机地址、值机状态文字、发送登机牌邮件）
 */
public class CheckInUtils {

    /** 服务端返回的支持在线值机的航司，查询页取到后保存 */
    public static List<GetAirwaysDataResponse.AirD> AirDs;

    /** 航司二字码、名称、官网，三者按下标对应 */
    private static final String[] HKGS_CODE = new String[]{"3U", "8L", "CA", "CN", "FM", "GS", "HO", "HU", "JD", "KN", "MF", "MU", "NS", "SC", "ZH"};
    /**
     * Must keep the same length and order as HKGS_CODE, because an index found there is used
     * directly here and in HKGS_URL.
     */
    private static final String[] HKGS_NAME = new String[]{"四川航空", "祥鹏航空", "国航航空", "大新华航空", "上海航空",
            "天津航空", "吉祥航空", "海南航空", "首都航空", "联航航空", "厦门航空", "东方航空", "河北航空",
            "山东航空", "深圳航空"};
    private static final String[] HKGS_URL = new String[]{"http://www.sichuanair.com", "http://www.luckyair.net",
            "http://www.airchina.com.cn", "http://www.grandchinaair.com", "http://www.shanghai-air.com",
            "http://www.tianjin-air.com", "http://www.juneyaoair.com", "http://www.hainanairlines.com",
            "http://www.jdair.net", "http://www.flycua.com", "http://www.xiamenair.com", "http://www.ceair.com",
            "http://www.hbhk.com.cn", "http://www.sda.cn", "http://www.shenzhenair.com"};

    /**
     * Receives the validated text from inputStringDialog.
     */
    public interface GetInputString {
        void excute(String str);
    }

    /**
     * Returns the position of the trimmed code in HKGS_CODE, ignoring case, or -1; e.g. " mu "
     * matches "MU" at index 11, and null is treated as an empty string.
     */
    private static int indexOf(String code) {
        for (int i = 0; i < HKGS_CODE.length; i++) {
            if (HKGS_CODE[i].equalsIgnoreCase(StringUtils.trimToEmpty(code))) {
                return i;
            }
        }
        return -1;
    }

    /** 航司图标 air_line_二字码，没有时为默认图标 */
    public static int getHkgsBmp(String code) {
        // The code is trimmed and appended to the prefix, so " MU" looks up air_line_MU.
        return CommonUtil.getResourceNameByReflect("air_line_" + StringUtils.trimToEmpty(code));
    }

    /** 航司官网地址；表里没有的航司用国航（与 CheckInSuccessActivity.hkgs 的默认一致） */
    public static String getHkgsUrl(String code) {
        int i = indexOf(code);
        // Unknown codes fall back to the CA entry, which indexOf finds again on each call.
        return i >= 0 ? HKGS_URL[i] : HKGS_URL[indexOf("CA")];
    }

    /** 官网值机的链接文字 */
    public static String getHkgsStr(String code) {
        int i = indexOf(code);
        // Codes missing from the table take their name from CommonUtil.getAirCompanyName, and a
        // blank result becomes a generic airline word.
        String name = i >= 0 ? HKGS_NAME[i] : CommonUtil.getAirCompanyName(code);
        if (StringUtils.isBlank(name)) {
            name = "航空公司";
        }
        return "登录" + name + "官网办理值机";
    }

    /** 值机记录状态 */
    public static String selectOrderListZt(String ckSt) {
        if ("0".equals(ckSt)) {
            return "未值机";
        } else if ("1".equals(ckSt)) {
            return "值机中";
        } else if ("2".equals(ckSt)) {
            return "已值机";
        } else if ("3".equals(ckSt)) {
            return "已取消";
        } else if ("4".equals(ckSt)) {
            return "值机失败";
        }
        // Unknown codes are returned trimmed, and null becomes an empty string.
        return StringUtils.trimToEmpty(ckSt);
    }

    /**
     * 把值机订单的电子登机牌发到邮箱（getB2GEmail），type "4" 为值机登机牌
     */
    public static void sentEmail(final Activity activity, final String email, final String orderNo, final String type) {
        new WaitProgressDialog(activity, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
            @Override
            public String onRequest() {
                // Each value is trimmed, with null turned into empty, and XML-escaped before it
                // goes into its element.
                String xml = "<request>"
                        + "<email>" + StringEscapeUtils.escapeXml(StringUtils.trimToEmpty(email)) + "</email>"
                        + "<orderNo>" + StringEscapeUtils.escapeXml(StringUtils.trimToEmpty(orderNo)) + "</orderNo>"
                        + "<type>" + StringEscapeUtils.escapeXml(StringUtils.trimToEmpty(type)) + "</type>"
                        + "</request>";
                return new RequestForJson().getB2GEmail(xml);
            }

            @Override
            public String onSuccess(String json) {
                Response response = PraseUtils.parseJson(json, Response.class);
                // sts 0 means the mail was sent; otherwise the server's erm text is shown when
                // present, and a null parse result or blank message gives a generic failure toast.
                if (response != null && response.getSts() == 0) {
                    ToastUtils.Toast_default(activity, "登机牌已发送至" + email);
                } else if (response != null && StringUtils.isNotBlank(response.getErm())) {
                    ToastUtils.Toast_default(activity, response.getErm());
                } else {
                    ToastUtils.Toast_default(activity, "邮件发送失败，请稍后再试");
                }
                return null;
            }
        });
    }

    /** 输入邮箱的对话框，地址合法时交给 callback */
    public static void inputStringDialog(Activity activity, final GetInputString callback) {
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitle("请输入邮箱地址");
        final EditText editText = new EditText(activity);
        editText.setHint("接收登机牌的邮箱");
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        dialog.setCustomView(editText);
        dialog.setLeftButton("取消", null);
        dialog.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or invalid input keeps the dialog open and shows a toast; only a valid
                // address closes it, and the callback runs after that.
                String str = editText.getText().toString().trim();
                if (str.length() > 0 && InputCheck.checkEmail(str)) {
                    dialog.dismiss();
                    callback.excute(str);
                } else {
                    ToastUtils.Toast_default("请输入正确的邮箱地址");
                }
            }
        });
        dialog.showDialog();
    }
}
