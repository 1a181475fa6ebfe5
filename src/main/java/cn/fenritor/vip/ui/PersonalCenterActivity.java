/*
 * Runs the personal center screen. On creation it caches app info, binds the layout rows, and
 * shows the signed-in employee's name and role from DataCache. Every tap goes through one onClick
 * switch. It either opens another screen (order lists, batch review pages with a title and search
 * code, contacts, travel memory, check-in or flight schedule) or runs a local action. The local
 * actions are a three-way clear-history dialog whose checkbox state lives in checkarr, a version
 * check that fetches update info and caches it in upDataInfo and DataCache, logout, and sharing of
 * a saved QR image whose bitmap is recycled in onDestroy.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.entity.AppInfo;
import cn.fenritor.common.utils.AppInfoUtils;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.common.utils.HttpUtils_2;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.checkin.ui.CheckInOrderListActivity;
import cn.fenritor.vip.common.utils.HintWordConstant;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.common.utils.SharedUtils;
import cn.fenritor.vip.common.utils.sax.PraseXML;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.UpdateInfo;
import cn.fenritor.vip.flight.ui.FlightOrderListActivity;
import cn.fenritor.vip.flightdynamic.ui.FlightScheduleSearchActivity;
import cn.fenritor.vip.hotel.ui.HotelOrderListActivity;
import cn.fenritor.vip.index.BitMapUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.ui.TrainOrderListActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Acts as its own click listener for every row registered in initView. The checkboxes inside the
 * clear-history dialog use the separate clickListener field instead.
 */
public class PersonalCenterActivity extends BaseAcitivty implements
        OnClickListener {
    TopView topView;
    private RelativeLayout flight_order_list;
    private RelativeLayout hotel_order_list;
    private RelativeLayout train_order_list;
    private RelativeLayout flight_hb_list;
    private RelativeLayout flight_zj_list;
    private RelativeLayout contact_address_layout;
    private RelativeLayout check_update;
    private RelativeLayout travelDiary;
    private RelativeLayout login_out;
    private RelativeLayout clear_history;
    private RelativeLayout ewm_share_layout;

    private RelativeLayout personal_icon_ss_layout;
    private RelativeLayout personal_icon_dzf_layout;
    private RelativeLayout personal_icon_wcx_layout;
    private LinearLayout personalInfo;
    private TextView up_version;
    private ImageView img_new;

    /**
     * Filled in initData and read by initView and the update check, which compare the server's
     * version against this version name.
     */
    private AppInfo appInfo;
    /**
     * Last parsed update response. It is null until the first check, and it is reset to null when
     * the server status is not "1", so the next tap on check_update fetches again.
     */
    private UpdateInfo upDataInfo;
    /**
     * Checkbox icons of the clear-history dialog. Each modifyIdsDialog call assigns them afresh,
     * and clickListener reads them.
     */
    ImageView flight_check, hotel_check, train_check;
    /**
     * Selection flags for the clear-history dialog, indexed 0 flight, 1 hotel, 2 train. A value of
     * 0 means not selected and 1 means selected.
     */
    int checkarr[] = {0, 0, 0};

    private TextView user_name, user_type;
    /**
     * Held in a field so onDestroy can recycle the QR bitmap loaded by share.
     */
    private Bitmap bgmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_layout);
        // initData must run before initView, because initView dereferences appInfo when it sets
        // the version label.
        initData();
        initView();
        registerBoradcastReceiver();
    }

    private void initData() {
        // Registering here lets the removeAllActivity call in loginOut include this screen.
        ActivityManger.getInstance().addActivity(this);
        appInfo = AppInfoUtils.getAppInfo();
    }

    private void initView() {
        topView = (TopView) findViewById(R.id.topview);
        up_version = (TextView) findViewById(R.id.up_version);
        img_new = (ImageView) findViewById(R.id.img_new);
        topView.setTitle(getResources().getString(R.string.center));
        flight_order_list = (RelativeLayout) findViewById(R.id.flight_order_list);
        hotel_order_list = (RelativeLayout) findViewById(R.id.hotel_order_list);
        train_order_list = (RelativeLayout) findViewById(R.id.train_order_list);
        flight_hb_list = (RelativeLayout) findViewById(R.id.flight_hb_list);
        flight_zj_list = (RelativeLayout) findViewById(R.id.flight_zj_list);
        contact_address_layout = (RelativeLayout) findViewById(R.id.contact_address_layout);
        travelDiary = (RelativeLayout) findViewById(R.id.travelDiary);
        check_update = (RelativeLayout) findViewById(R.id.check_update);
        login_out = (RelativeLayout) findViewById(R.id.login_out);
        clear_history = (RelativeLayout) findViewById(R.id.clear_history);
        ewm_share_layout = (RelativeLayout) findViewById(R.id.ewm_share_layout);
        personalInfo = (LinearLayout) findViewById(R.id.personalInfo);

        up_version = (TextView) findViewById(R.id.up_version);
        user_name = (TextView) findViewById(R.id.user_name);
        user_type = (TextView) findViewById(R.id.user_type);
        // The two literals differ, so the comparison is always false and the beach layout always
        // receives false.
        SetViewUtils.setVisible(findViewById(R.id.person_center_beach_layout), "1502".equals("1501"));
        personal_icon_ss_layout = (RelativeLayout) findViewById(R.id.personal_icon_ss_layout);
        personal_icon_dzf_layout = (RelativeLayout) findViewById(R.id.personal_icon_dzf_layout);
        personal_icon_wcx_layout = (RelativeLayout) findViewById(R.id.personal_icon_wcx_layout);

        personalInfo.setOnClickListener(this);
        flight_order_list.setOnClickListener(this);
        hotel_order_list.setOnClickListener(this);
        train_order_list.setOnClickListener(this);
        flight_hb_list.setOnClickListener(this);
        flight_zj_list.setOnClickListener(this);
        contact_address_layout.setOnClickListener(this);
        travelDiary.setOnClickListener(this);
        check_update.setOnClickListener(this);
        login_out.setOnClickListener(this);
        ewm_share_layout.setOnClickListener(this);
        clear_history.setOnClickListener(this);
        personal_icon_ss_layout.setOnClickListener(this);
        personal_icon_dzf_layout.setOnClickListener(this);
        personal_icon_wcx_layout.setOnClickListener(this);

        // Name and role are filled only when an employee is cached. A blank role leaves user_type
        // untouched rather than showing empty parentheses.
        if (null != DataCache.getEmp()) {
            user_name.setText(DataCache.getEmp().getEmn());
            if ("1".equals(DataCache.getEmp().getIsb()) || !"1".equals(DataCache.getEmp().getIsc())) {
            }
            if (StringUtils.isNotBlank(DataCache.getEmp().getRol())) {
                user_type.setText("(" + DataCache.getEmp().getRol() + ")");
            }
        }

        // Shows the installed version until upUpInfo replaces it with either the newest or the
        // current version.
        SetViewUtils.setView(up_version, "当前 " + appInfo.getVersionName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personalInfo:
                Intent intent = new Intent(this, UserInfoActivity.class);
                startActivity(intent);

                break;

            // The three shortcut icons open the same BatchReviewActivity and differ only in their
            // extras. TITLE_VALUE is the page title (pending authorization, pending payment, not
            // yet traveled) and SEARCH_VALUE is "1", "2" or "3" respectively.
            case R.id.personal_icon_ss_layout:
                Intent intent11 = new Intent(this, BatchReviewActivity.class);
                Bundle b11 = new Bundle();
                b11.putString("TITLE_VALUE", "待授权");
                b11.putString("SEARCH_VALUE", "1");
                intent11.putExtras(b11);
                startActivity(intent11);
                break;
            case R.id.personal_icon_dzf_layout:
                Intent intent22 = new Intent(this, BatchReviewActivity.class);
                Bundle b12 = new Bundle();
                b12.putString("TITLE_VALUE", "待付款");
                b12.putString("SEARCH_VALUE", "2");
                intent22.putExtras(b12);
                startActivity(intent22);
                break;
            case R.id.personal_icon_wcx_layout:
                Intent intent33 = new Intent(this, BatchReviewActivity.class);
                Bundle b13 = new Bundle();
                b13.putString("TITLE_VALUE", "未出行");
                b13.putString("SEARCH_VALUE", "3");
                intent33.putExtras(b13);
                startActivity(intent33);
                break;


            case R.id.flight_order_list:
                Intent intent1 = new Intent(this, FlightOrderListActivity.class);
                startActivity(intent1);
                break;
            case R.id.hotel_order_list:
                Intent intent2 = new Intent(this, HotelOrderListActivity.class);
                startActivity(intent2);
                break;
            case R.id.train_order_list:
                Intent intent3 = new Intent(this, TrainOrderListActivity.class);
                startActivity(intent3);
                break;
            case R.id.flight_hb_list:
                Intent intent4 = new Intent(this, FlightScheduleSearchActivity.class);
                intent4.putExtra("tab", 2);
                startActivity(intent4);
                break;
            case R.id.flight_zj_list:
                Intent intent5 = new Intent(this, CheckInOrderListActivity.class);
                startActivity(intent5);
                break;
            case R.id.contact_address_layout:
                Intent intent6 = new Intent(this, ContactMangerActivity.class);
                startActivity(intent6);
                break;
            case R.id.travelDiary:
                Intent intent7 = new Intent(this, TravelMemoryActivity.class);
                startActivity(intent7);
                break;
            case R.id.ewm_share_layout:
                share();
                break;
            case R.id.check_update:
                // A cached response whose non-blank version differs from the installed one is
                // shown again without a network call. Otherwise a fresh request is made, which
                // includes the cases where nothing is cached or the versions match.
                if (upDataInfo != null && StringUtils.isNotBlank(upDataInfo.getVersion()) && !upDataInfo.getVersion().equals(appInfo.getVersionName())) {
                    setDialog(upDataInfo);
                } else
                    getUpApkData();
                break;
            case R.id.clear_history:
                modifyIdsDialog();
                break;
            case R.id.login_out:
                // Logout runs only from the confirm button. The cancel button just dismisses the
                // dialog.
                final CustomDialog cs = new CustomDialog(v.getContext());
                cs.setMessage("确认注销吗?");
                cs.setLeftButton("确认", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cs.dismiss();
                        loginOut();
                    }
                });
                cs.setRightButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cs.dismiss();
                    }
                });
                cs.showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Separate listener for the rows inside the clear-history dialog. It only flips flags; the
     * actual deletion waits for the confirm button.
     */
    final OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each row toggles its flag and swaps its icon. With checkarr[0] at 0, a tap shows
            // jpcx_29 and sets the flag to 1; a second tap shows jpcx_11 and sets it back to 0.
            // This only works after modifyIdsDialog has bound the icon fields.
            switch (v.getId()) {
                case R.id.flight_cklayout:
                    if (checkarr[0] == 0) {//没有选中
                        flight_check.setImageDrawable(getResources().getDrawable(R.drawable.jpcx_29));
                    } else {
                        flight_check.setImageDrawable(getResources().getDrawable(R.drawable.jpcx_11));
                    }
                    checkarr[0] = checkarr[0] == 0 ? 1 : 0;
                    break;
                case R.id.hotel_cklayout:
                    if (checkarr[1] == 0) {//没有选中
                        hotel_check.setImageDrawable(getResources().getDrawable(R.drawable.jpcx_29));
                    } else {
                        hotel_check.setImageDrawable(getResources().getDrawable(R.drawable.jpcx_11));
                    }
                    checkarr[1] = checkarr[1] == 0 ? 1 : 0;
                    break;
                case R.id.train_cklayout:
                    if (checkarr[2] == 0) {//没有选中
                        train_check.setImageDrawable(getResources().getDrawable(R.drawable.jpcx_29));
                    } else {
                        train_check.setImageDrawable(getResources().getDrawable(R.drawable.jpcx_11));
                    }
                    checkarr[2] = checkarr[2] == 0 ? 1 : 0;
                    break;

                default:
                    break;
            }
        }
    };

    public void modifyIdsDialog() {
        // Resets the flags on each opening so selections from an earlier dialog do not carry over.
        checkarr = new int[]{0, 0, 0};
        final CustomDialog dialog = new CustomDialog(this);
        // The dialog body is inflated without a parent, and its checkbox icons are stored in
        // fields for clickListener to update.
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.clear_historytype_layout, null);
        RelativeLayout flight_cklayout = (RelativeLayout) view.findViewById(R.id.flight_cklayout);
        RelativeLayout hotel_cklayout = (RelativeLayout) view.findViewById(R.id.hotel_cklayout);
        RelativeLayout train_cklayout = (RelativeLayout) view.findViewById(R.id.train_cklayout);
        flight_check = (ImageView) view.findViewById(R.id.flight_check);
        hotel_check = (ImageView) view.findViewById(R.id.hotel_check);
        train_check = (ImageView) view.findViewById(R.id.train_check);
        flight_cklayout.setOnClickListener(clickListener);
        hotel_cklayout.setOnClickListener(clickListener);
        train_cklayout.setOnClickListener(clickListener);
        dialog.setCustomView(view);
        dialog.setType(CustomDialog.TYPE_WRAP);
        dialog.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("清除历史查询记录");
        dialog.setLeftButton("确定", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then clears only the categories whose flag is 1.
                dialog.dismiss();
                // cushsh chains the steps. Once a DBTools delete returns false, the later
                // categories are skipped and the failure toast is shown. With nothing checked it
                // stays true, so the success toast still appears.
                boolean cushsh = true;
                if (cushsh)
                    if (checkarr[0] == 1) {
                        // Drops the remembered departure and arrival cities and codes before
                        // clearing the stored city history.
                        SharedPreferencesUtils.remove("flight_fromCode");
                        SharedPreferencesUtils.remove("flight_fromCity");
                        SharedPreferencesUtils.remove("flight_toCode");
                        SharedPreferencesUtils.remove("flight_toCity");
                        cushsh = DBTools.delete_flightcity_history();
                    }
                if (cushsh)
                    if (checkarr[1] == 1) {
                        // Hotel and train follow the same pattern: remove the remembered city
                        // preferences, then delete the table history and keep its result in
                        // cushsh.
                        SharedPreferencesUtils.remove("HOTEL_CITY_HISTORY_NAME");
                        SharedPreferencesUtils.remove("HOTEL_CITY_HISTORY_CODE");
                        cushsh = DBTools.delete_Hotel_Poi_History();
                    }
                if (cushsh)
                    if (checkarr[2] == 1) {
                        SharedPreferencesUtils.remove("TRAIN_HISTORY_CITYNAME");
                        SharedPreferencesUtils.remove("TRAIN_HISTORY_CITYCODE");
                        cushsh = DBTools.delete_traincity_history();
                    }

                if (cushsh)
                    ToastUtils.Toast_default(PersonalCenterActivity.this, "历史查询记录已清除");
                else
                    ToastUtils.Toast_default(PersonalCenterActivity.this, "清除历史查询记录失败");

            }
        });
        dialog.setRightButton("取消", null);
        dialog.showDialog();
    }

    private void loginOut() {
        // Credentials are cleared before navigation, so they are already gone when the login
        // screen is started.
        SharedPreferencesUtils.put("PassWord", "");

        SharedPreferencesUtils.put("isAutoLogin", false);

        doActivity(LoginActivity.class, true);
        // Closes every activity registered with ActivityManger, including this one added in
        // initData, after the login screen has been requested.
        ActivityManger.getInstance().removeAllActivity();
    }

    public void getUpApkData() {
        // onRequest builds the query from the company id stored in preferences and returns the raw
        // response, which onSuccess then parses.
        new WaitProgressDialog(this).startNetWork(new RequestCallBackImpl() {

            @Override
            public String onSuccess(String json) {
                List<UpdateInfo> updateInfos = new ArrayList<UpdateInfo>();
                // A new UpdateInfo replaces any earlier one before parsing, so fields from a
                // previous response cannot mix into this one.
                upDataInfo = new UpdateInfo();
                PraseXML.parseUpdateInfo(json, upDataInfo);
                // Status "1" is the only accepted response. Anything else clears upDataInfo and
                // shows the network timeout hint.
                if ("1".equals(upDataInfo.getStatus())) {
                    // A matching version means there is nothing to install, so only a toast is
                    // shown.
                    if (!upDataInfo.getVersion().equals(appInfo.getVersionName())) {
                        // The download link carries the same company id as the query.
                        upDataInfo.setUrl("http://phone.app-host.example:89/android/and_source!download.shtml?p=b2gapp&lb=1&compid=" + SharedPreferencesUtils.get(PropertiesUtil.VDMS_COMPID));
                        updateInfos.add(upDataInfo);
                        // Caches a one-element list, which upUpInfo reads back as its first entry.
                        DataCache.setUpdateInfolist(updateInfos);
                        setDialog(upDataInfo);
                        upUpInfo();
                    } else {
                        showToast("已是最新版本");
                    }
                } else {
                    upDataInfo = null;
                    showToast(HintWordConstant.ERR_NET_TIMEOUT);
                }
                // The return value is null on every path.
                return null;
            }

            @Override
            public String onRequest() {
                String url = "http://phone.app-host.example:89/android/and_source!getandroid.shtml?p=b2gapp&lb=1&compid=" + SharedPreferencesUtils.get(PropertiesUtil.VDMS_COMPID);
                return HttpUtils_2.get(url);
            }
        });
    }

    public void upUpInfo() {
        PackageInfo packInfo;
        // Chooses the version label from the cached update list, falling back to the installed
        // version when the list is null or empty.
        if (DataCache.getUpdateInfolist() != null && DataCache.getUpdateInfolist().size() > 0) {
            // Overwrites upDataInfo with the cached entry, which after getUpApkData is the same
            // object.
            upDataInfo = DataCache.getUpdateInfolist().get(0);
            // The literal text "null" is stripped before the blank check. A description of "null"
            // becomes "" and takes the current-version branch, which hides the new badge.
            if (StringUtils.isNotBlank(upDataInfo.getDescription().replaceAll("null", ""))) {
                up_version.setText("最新 V" + upDataInfo.getVersion());
                img_new.setVisibility(View.VISIBLE);
            } else {
                try {
                    PackageManager packageManager = getPackageManager();
                    // Reads the installed version from the package manager rather than from
                    // appInfo. A NameNotFoundException is only printed, which leaves the label and
                    // badge unchanged.
                    packInfo = packageManager.getPackageInfo(getPackageName(), 0);
                    up_version.setText("当前 V" + packInfo.versionName);
                    img_new.setVisibility(View.GONE);
                    Log.e("eeee", "当前版本");
                } catch (NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With no cached list, the same current-version display is used.
            try {
                PackageManager packageManager = getPackageManager();
                packInfo = packageManager.getPackageInfo(getPackageName(), 0);
                up_version.setText("当前 V" + packInfo.versionName);
                img_new.setVisibility(View.GONE);
                Log.e("eeee", "当前版本");
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void share() {
        // The image file name comes from preferences, and the bitmap is loaded from the VETRIP
        // folder on external storage.
        final String saveName = SharedPreferencesUtils.get("APP_SHARE_EWM");
        if (StringUtils.isNotBlank(saveName)) {
            bgmap = BitMapUtils.getDiskBitmap(Environment.getExternalStorageDirectory().toString() + "/VETRIP/" + saveName);
            // If loading returns null, no dialog is shown and nothing is reported.
            if (bgmap != null) {
                CustomDialog dialog = new CustomDialog(this);
                dialog.setTitle("二维码分享");
                dialog.showCloseIcon();
                ImageView img = new ImageView(this);
                img.setImageBitmap(bgmap);
                dialog.setCustomView(img);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setLeftButton("分  享", new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Shares the file path rather than the decoded bitmap.
                        SharedUtils.showOnekeyshare(null, false, PersonalCenterActivity.this, Environment.getExternalStorageDirectory().toString() + "/VETRIP/" + saveName);
                    }
                });
                dialog.setRightButton("取  消", null);
                dialog.showDialog();
            }
        } else {
            ToastUtils.Toast_default(this, "");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the last bitmap loaded by share. bgmap stays null when share never loaded one.
        if (bgmap != null) {
            bgmap.recycle();
        }
    }
}
