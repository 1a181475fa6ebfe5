/*
 * A check-in query form: the user picks an airline, a departure city and a document type, enters
 * passenger name, document number and mobile number, and submit opens CheckInSelectRangeActivity
 * with those values as extras. On start, the departure city comes from CrashApplication.locacity,
 * else from stored preferences, else stays "PEK", and passenger fields are prefilled from
 * DataCache.getEmp(). A background request fetches the supported airlines; only on success does
 * HkgsDataFlag move from 2 (built-in arrays) to 3 (server list), which selects the list the
 * airline dialog shows. Dialog row clicks write HkgsCode and ZjlxCode, which validation, city
 * selection and submit then read.
 */
package cn.fenritor.vip.checkin.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.libary.FormatTextWatcher;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.checkin.entiy.CheckInUtils;
import cn.fenritor.vip.checkin.response.GetAirwaysDataResponse;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CheckInQueryActivity extends BaseAcitivty implements View.OnClickListener {
    private RelativeLayout relative_cfcs, relative_hkgs;
    private TextView text_cfcs, text_hkgs, text_sfz;
    private ClearEditText editText_cjr, editText_cjrhm, editText_sjh;
    /**
     * strZjlx, strZjlxCode, strZjlx2, strZjlx2Hint, chengjirennumber and strZjlx2MxErms are
     * parallel arrays on the same index: 0 is the ID card, 1 the passport. The hint and label
     * strings are compared literally in ifCanQuery and delalIdCard, so editing them changes
     * validation.
     */
    private String[] strZjlx = new String[]{"身份证", "护照"};
    private String[] strZjlxCode = new String[]{"NI", "PP"};
    private String[] strZjlx2 = new String[]{"身  份  证", "护    照"};
    private String[] strZjlx2Hint = new String[]{"乘机人身份证号", "乘机人护照号"};
    /**
     * Remembers one number per document type so that switching type in the dialog restores the
     * number last known for that type instead of keeping the other one.
     */
    private String[] chengjirennumber = new String[]{"", ""};
    private int[] strZjlx2MxErms = new int[]{20, 20};
    /**
     * Built-in airline names, paired by index with strHkgsCode below (15 each); shown only while
     * HkgsDataFlag stays 2.
     */
    private String[] strHkgs = new String[]{"四川航空", "祥鹏航空", "国航航空", "大新华航空", "上海航空",
            "天津航空", "吉祥航空", "海南航空", "首都航空", "联航航空", "厦门航空", "东方航空", "河北航空",
            "山东航空", "深圳航空"};
    private String[] strHkgsCode = new String[]{"3U", "8L", "CA", "CN", "FM", "GS", "HO", "HU", "JD", "KN", "MF", "MU", "NS", "SC", "ZH"};
    private LinearLayout text_ccrImg;
    /**
     * Departure city code sent on submit and passed to the city list; "PEK" is kept when neither
     * the app location nor stored preferences supply one.
     */
    private String from_city_code = "PEK";
    private SubmitButton submitbtn;
    /**
     * An empty HkgsCode means no airline is chosen yet, which blocks both city selection and
     * submit. ZjlxCode starts as "NI", the code at index 0.
     */
    private String HkgsCode = "", ZjlxCode = "NI";
    /**
     * Kept as a field so the adapter's row click listener can dismiss whichever dialog is
     * currently open; each ShowDialog call replaces it.
     */
    private AlertDialog dialog;
    /**
     * Passed straight to ShowDialog as its mode: 2 uses the built-in airline arrays, 3 uses the
     * fetched response.
     */
    private int HkgsDataFlag = 2;
    /**
     * Held after a successful fetch so createView mode 3 can build its list from it.
     */
    private GetAirwaysDataResponse response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_query_layout);

        initView();

    }

    private void initView() {
        submitbtn = (SubmitButton) findViewById(R.id.submitbtn);
        text_hkgs = (TextView) findViewById(R.id.text_hkgs);
        text_cfcs = (TextView) findViewById(R.id.text_cfcs);
        text_sfz = (TextView) findViewById(R.id.text_sfz);

        editText_cjr = (ClearEditText) findViewById(R.id.editText_cjr);
        editText_cjrhm = (ClearEditText) findViewById(R.id.editText_cjrhm);
        editText_sjh = (ClearEditText) findViewById(R.id.editText_sjh);

        relative_cfcs = (RelativeLayout) findViewById(R.id.relative_cfcs);
        relative_hkgs = (RelativeLayout) findViewById(R.id.relative_hkgs);
        text_ccrImg = (LinearLayout) findViewById(R.id.text_ccrImg);//常乘人

        // The frequent-passenger button is made visible here in code, whatever the layout's
        // initial state.
        text_ccrImg.setVisibility(View.VISIBLE);
        dealWithView();
        // Departure city priority: app location first, then the stored flight city pair, otherwise
        // the "PEK" default.
        if (CrashApplication.locacity != null) {
            from_city_code = CrashApplication.locacity.getCityCode();
            text_cfcs.setText(CrashApplication.locacity.getCityName());
        } else {
            // The stored pair is used only when neither the code nor the city name equals the
            // empty string, so code and label stay in step.
            if (!"".equals(SharedPreferencesUtils.get("flight_fromCode")) && !"" .equals(SharedPreferencesUtils.get("flight_fromCity"))) {
                from_city_code = SharedPreferencesUtils.get("flight_fromCode");
                text_cfcs.setText(SharedPreferencesUtils.get("flight_fromCity"));
            }
        }
        // Prefill: slot 0 of chengjirennumber gets the ID card number and slot 1 the passport
        // number, so either can be restored later by the type dialog.
        ClkMx emp = DataCache.getEmp();
        if (emp != null) {
            SetViewUtils.setView(editText_cjr, emp.getEmn());
            SetViewUtils.setView(editText_cjrhm, emp.getCdi());
            chengjirennumber[0] = emp.getCdi();
            chengjirennumber[1] = emp.getPp();

            SetViewUtils.setView(editText_sjh, emp.getMob());
        }
        submitbtn.setOnClickListener(this);
        text_sfz.setOnClickListener(this);
        relative_cfcs.setOnClickListener(this);
        relative_hkgs.setOnClickListener(this);
        text_ccrImg.setOnClickListener(this);

        //示例图片切换
        final LinearLayout example_png = (LinearLayout) findViewById(R.id.example_png);
        // 第一次进入时显示示例图片
        String ifShowCkExample = SharedPreferencesUtils.get("ifShowCkExample");
        // A missing or empty flag means first entry, so the example image is shown.
        if (ifShowCkExample == null || ifShowCkExample.equals("")) {
            example_png.setVisibility(View.VISIBLE);
        } else {
            example_png.setVisibility(View.GONE);
        }
        example_png.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                example_png.setVisibility(View.GONE);
            }
        });
        // Written unconditionally after the visibility check, so the image appears automatically
        // only once; afterwards only tapping the help text reopens it.
        SharedPreferencesUtils.put("ifShowCkExample", "no");
        TextView text_help = (TextView) findViewById(R.id.text_help);
        text_help.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                example_png.setVisibility(View.VISIBLE);
            }
        });
        // Started last, after the listeners are set; until it succeeds the airline dialog shows
        // the built-in list.
        getBaseData();
    }

    /**
     * 获取值机支持的航空公司信息
     */
    private void getBaseData() {
        // onRequest builds the request body and performs the call; onSuccess parses the "Res" node
        // of the reply. Only a status of "0" switches to the server list and publishes it to
        // CheckInUtils.AirDs; any other result leaves mode 2 in place.
        new WaitProgressDialog(this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
            @Override
            public String onSuccess(String value) {
                response = PraseUtils.parseJson(value, GetAirwaysDataResponse.class, "Res");
                if (response != null && response.getSts() != null && response.getSts().equals("0")) {
                    HkgsDataFlag = 3;
                    CheckInUtils.AirDs = response.getAirDs();
                }
                return null;
            }

            @Override
            public String onRequest() {
                String xml = "<request><dataType>2</dataType></request>";
                return new RequestForJson().getAirwaysData(xml);
            }
        });
    }

    private void dealWithView() {
        editText_cjrhm.addTextChangedListener(new FormatTextWatcher(editText_cjrhm, 6, 15));
        // setRawInputType shows a numeric keyboard without replacing the key listener, so the
        // field's accepted characters are not narrowed by this call.
        editText_cjrhm.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Values from these two formatted fields have spaces stripped before they are validated or
        // sent.
        editText_sjh.addTextChangedListener(new FormatTextWatcher(editText_sjh, 3, 8));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitbtn:// 查询
                // Only valid input gets past ifCanQuery, which toasts the first problem it finds.
                if (ifCanQuery()) {
                    Intent intent2 = new Intent(this, CheckInSelectRangeActivity.class);
                    intent2.putExtra("airways", HkgsCode);//吉祥航空：HO  国航航空：CA  深圳航空：ZH
                    intent2.putExtra("passenger", editText_cjr.getText().toString());
                    intent2.putExtra("cardType", ZjlxCode);//NI:身份证  PP：护照
                    intent2.putExtra("fromCity", from_city_code);//出发城市
                    // Phone and document number are sent without spaces; the document number also
                    // goes through delalIdCard so a trailing lowercase x becomes X.
                    intent2.putExtra("checkinMobile", editText_sjh.getText().toString().replaceAll(" ", ""));
                    intent2.putExtra("cardId", delalIdCard(editText_cjrhm.getText().toString()).replaceAll(" ", ""));
                    startActivity(intent2);
                }
                break;
            case R.id.relative_hkgs://航空公司
                ShowDialog(HkgsDataFlag);
                break;
            case R.id.relative_cfcs://出发城市
                // The city list is filtered by airline, so an airline must be chosen first; the
                // result comes back with requestCode 1.
                if (HkgsCode.length() > 0) {
                    Intent intent = new Intent(this, CheckInCityListActivity.class);
                    CityContent citys = new CityContent();
                    citys.setCityCode(from_city_code);
                    intent.putExtra("CityCode", from_city_code);
                    intent.putExtra("airways", HkgsCode);
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtils.Toast_default(this, "请先选择航空公司");
                }
                break;
            case R.id.text_ccrImg:// 乘客信息 选择常用乘机人信息
                Intent intent = new Intent(this, CommonContactActivity.class);
                intent.putExtra("type", 8);
                // Contact picks are recognised in onActivityResult by resultCode 100, not by this
                // requestCode 0.
                startActivityForResult(intent, 0);
                break;
            case R.id.text_sfz:
                ShowDialog(1);
                break;

            default:
                break;
        }
    }

    /**
     * Strips spaces, then, only while the label reads as ID card and the text contains a lowercase
     * x, drops the last character and appends "X". Example: "110105 19491231 002x" becomes
     * "11010519491231002X". Passport numbers only lose their spaces.
     */
    private String delalIdCard(String st) {
        st = st.replaceAll(" ", "");
        if ("身  份  证".equals(text_sfz.getText().toString())) {
            if (st.contains("x")) {
                return st.substring(0, st.length() - 1) + "X";
            }
        }
        return st;
    }

    /**
     * 是否能够查询
     */
    private boolean ifCanQuery() {
        // Checks run in a fixed order and only the first failure is reported. Example: with no
        // airline chosen, the toast asks for the airline even when every text field is empty.
        boolean flag = true;
        String error = "";
        if (HkgsCode.length() == 0) {
            error = "请选择航空公司";
        } else if (editText_cjr.getText().toString().length() == 0) {
            error = "请填写乘机人";
        } else if (editText_cjrhm.getText().toString().length() == 0) {
            error = "请填写凭证号码";
        } else if (editText_sjh.getText().toString().replaceAll(" ", "").length() == 0 || editText_sjh.getText().toString().replaceAll(" ", "").length() < 11) {
            error = "请输入正确的手机号";
        } else if (editText_cjrhm.getHint().toString().equals("乘机人身份证号")) {
            if (!InputCheck.checkSFZ(delalIdCard(editText_cjrhm.getText().toString()))) {
                error = "身份证号码不合法";
            }
        }
        if (error.length() > 0) {
            flag = false;
            ToastUtils.Toast_default(this, error);
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result carries no data and leaves the form unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            String city = data.getStringExtra("city");
            String city_code = data.getStringExtra("city_code");
            // Both city name and code must be non-blank, so the label and the code sent on submit
            // always change together.
            if (StringUtils.isNotBlank(city) && StringUtils.isNotBlank(city_code)) {
                text_cfcs.setText(city);
                from_city_code = city_code;
            }
        }
        if (resultCode == 100) {
            Contact contact = (Contact) data.getSerializableExtra("contact");
            if (contact != null) {
                SetViewUtils.setView(editText_cjr, contact.getName());
                String cl_cardtype = contact.getCertType();// 证件类型
                int indexcl = 0;
                // Both remembered numbers are cleared first so the previous passenger's other
                // document number cannot survive the switch to a new contact.
                chengjirennumber[0] = "";
                chengjirennumber[1] = "";
                // A cert type of "NI" or "1" maps to the ID card slot and "PP" to the passport
                // slot. Any other type leaves index 0, so the ID card label and hint appear with
                // an empty number.
                if (strZjlxCode[0].equals(cl_cardtype) || "1".equals(cl_cardtype)) {
                    indexcl = 0;
                    chengjirennumber[0] = contact.getCertNo();
                } else if (strZjlxCode[1].equals(cl_cardtype)) {
                    indexcl = 1;
                    chengjirennumber[1] = contact.getCertNo();
                }

                editText_cjrhm.setHint(strZjlx2Hint[indexcl]);
                SetViewUtils.setView(editText_cjrhm, chengjirennumber[indexcl]);
                text_sfz.setText(strZjlx2[indexcl]);

                ZjlxCode = strZjlxCode[indexcl];
                SetViewUtils.setView(editText_sjh, contact.getPhone());
            }
        }

    }

    /**
     * 每个dialog可设置不同的点击事件
     *
     * @param switck 1、证件类型
     *               2、航空公司（缺省数据）
     *               3、航空公司（接口数据）
     */
    private void ShowDialog(int switck) {
        // Content is set after show() because an AlertDialog installs its own layout when first
        // shown, which would otherwise replace the custom view.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setContentView(createView(switck));
    }

    private View createView(int switck) {
        View view = LayoutInflater.from(this).inflate(R.layout.checkin_query_dialog_item, null);
        // 显示的标题，显示的资料
        TextView textTitle = (TextView) view.findViewById(R.id.text_title);
        TextView int_text = (TextView) view.findViewById(R.id.int_text);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        // Mode 1 lists document types and hides the hint text; modes 2 and 3 list airlines, cap
        // the list at half the screen height and attach the scroll hint.
        switch (switck) {
            case 1:// 证件类型
                textTitle.setText("请选择证件类型");
                int_text.setVisibility(View.GONE);
                listView.setAdapter(new dialogAdapter(strZjlx, CheckInQueryActivity.this, 1));
                break;
            case 2://航空公司（缺省数据）
                textTitle.setText("支持在线值机的航司");
                listView.setAdapter(new dialogAdapter(strHkgs, strHkgsCode, CheckInQueryActivity.this, 2));
                listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() / 2));
                int_text.setText("* ↑上滑可查看更多的航空公司\n* 其他航空公司暂不支持，请登录航空公司官网或前往机场柜台办理");
                addListListener(listView, int_text);
                break;

            case 3://航空公司（接口数据）
                textTitle.setText("支持在线值机的航司");
                // Reached only in mode 3, which is set only after response was parsed non-null
                // with status "0". Names and codes are copied into index-aligned arrays for the
                // adapter.
                List<GetAirwaysDataResponse.AirD> AirDs = response.getAirDs();
                String[] resHkgs = new String[AirDs.size()];
                String[] resHkgsCode = new String[AirDs.size()];
                for (int i = 0; i < AirDs.size(); i++) {
                    resHkgs[i] = AirDs.get(i).getAiwN();
                    resHkgsCode[i] = AirDs.get(i).getAirw();
                }
                listView.setAdapter(new dialogAdapter(resHkgs, resHkgsCode, CheckInQueryActivity.this, 3));
                listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() / 2));
                int_text.setText("* ↑上滑可查看更多的航空公司\n* 其他航空公司暂不支持，请登录航空公司官网或前往机场柜台办理");
                addListListener(listView, int_text);
                break;

            default:
                break;
        }

        return view;
    }

    /**
     * The hint text is updated only when scrolling stops: at the last row it points downward, at
     * the first row upward, and in the middle of the list it keeps its current text.
     */
    private void addListListener(ListView listView, final TextView int_text) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        int_text.setText("* ↓下滑可查看更多的航空公司\n* 其他航空公司暂不支持，请登录航空公司官网或前往机场柜台办理");
                    } else if (view.getFirstVisiblePosition() == 0) {
                        int_text.setText("* ↑上滑可查看更多的航空公司\n* 其他航空公司暂不支持，请登录航空公司官网或前往机场柜台办理");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    int nowLength = 0;

    /**
     * One adapter serves all three dialog modes. The three-argument constructor leaves strCode
     * null, which is fine only for mode 1 because that mode never reads strCode.
     */
    private class dialogAdapter extends BaseAdapter {

        String[] str;
        Context context;
        int switck;
        String[] strCode;

        public dialogAdapter(String[] str, Context context, int switck) {
            super();
            this.str = str;
            this.context = context;
            this.switck = switck;
        }

        public dialogAdapter(String[] str, String[] strCode, Context context, int switck) {
            super();
            this.str = str;
            this.strCode = strCode;
            this.context = context;
            this.switck = switck;
        }

        @Override
        public int getCount() {
            return str.length;
        }

        @Override
        public Object getItem(int position) {
            return str[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View lyView, ViewGroup arg2) {
            ViewHolder viewHolder;
            // Standard holder reuse: a new row is inflated and tagged only when no recycled view
            // is given, and its separator line and padding are set just once.
            if (lyView == null) {
                viewHolder = new ViewHolder();
                lyView = LayoutInflater.from(CheckInQueryActivity.this).inflate(R.layout.checkin_citylist_item, null);
                viewHolder.textView = (TextView) lyView.findViewById(R.id.hotel_city);
                viewHolder.image = (ImageView) lyView.findViewById(R.id.usual_arrow);
                viewHolder.imageLine = (ImageView) lyView.findViewById(R.id.hotel_usual_line);
                viewHolder.imageLine.setVisibility(View.GONE);
                viewHolder.textView.setPadding(5, 0, 0, 0);
                viewHolder.image.setImageBitmap(null);
                lyView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) lyView.getTag();
            }
            // Airline rows show the logo returned by CheckInUtils.getHkgsBmp for the code, text as
            // code followed by name, and a check mark on the currently chosen HkgsCode.
            if (switck == 2 || switck == 3) {
                Drawable img_off = getResources().getDrawable(CheckInUtils.getHkgsBmp(strCode[position]));
                img_off.setBounds(0, 0,
                        img_off.getMinimumWidth(),
                        img_off.getMinimumHeight());
                viewHolder.textView.setCompoundDrawables(img_off, null,
                        null, null);
                viewHolder.textView.setText(strCode[position] + str[position]);
                if (HkgsCode.equals(strCode[position])) {
                    viewHolder.image.setImageResource(R.drawable.icon_check);
                } else {
                    viewHolder.image.setImageBitmap(null);
                }
            } else {
                viewHolder.textView.setText(str[position]);
                // Position indexes strZjlxCode directly, which assumes the listed names are in the
                // same order as strZjlx.
                if (ZjlxCode.equals(strZjlxCode[position])) {
                    viewHolder.image.setImageResource(R.drawable.icon_check);
                } else {
                    viewHolder.image.setImageBitmap(null);
                }
            }
            // The row's id is reset to its position on every bind, including recycled views, so
            // the click listener reads the tapped index through v.getId().
            lyView.setId(position);
            lyView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (switck) {
                        case 1:
                            // Switching document type updates the label, hint and max width, and
                            // restores the number remembered for that type, or clears the field if
                            // none is stored.
                            text_sfz.setText(strZjlx2[v.getId()]);
                            editText_cjrhm.setHint(strZjlx2Hint[v.getId()]);
                            editText_cjrhm.setText(TextUtils.isEmpty(chengjirennumber[v.getId()]) ? "" : chengjirennumber[v.getId()]);
                            editText_cjrhm.setMaxEms(strZjlx2MxErms[v.getId()]);
                            ZjlxCode = strZjlxCode[v.getId()];
                            break;
                        case 2:
                            Drawable img_off = getResources().getDrawable(CheckInUtils.getHkgsBmp(strCode[v.getId()]));
                            img_off.setBounds(0, 0,
                                    img_off.getMinimumWidth(),
                                    img_off.getMinimumHeight());
                            // Mode 2 shows only the airline name, while mode 3 shows code followed
                            // by name. Both set HkgsCode and the static
                            // CheckInSuccessActivity.hkgs. The chosen departure city is not reset
                            // when the airline changes.
                            text_hkgs.setText(str[v.getId()]);
                            text_hkgs.setCompoundDrawables(img_off, null, null, null);
                            HkgsCode = strCode[v.getId()];
                            CheckInSuccessActivity.hkgs = strCode[v.getId()];
                            break;
                        case 3:
                            Drawable img_off2 = getResources().getDrawable(CheckInUtils.getHkgsBmp(strCode[v.getId()]));
                            img_off2.setBounds(0, 0,
                                    img_off2.getMinimumWidth(),
                                    img_off2.getMinimumHeight());
                            text_hkgs.setText(strCode[v.getId()] + str[v.getId()]);
                            text_hkgs.setCompoundDrawables(img_off2, null, null, null);
                            HkgsCode = strCode[v.getId()];
                            CheckInSuccessActivity.hkgs = strCode[v.getId()];
                            break;
                        default:
                            break;
                    }
                    // Runs after every mode, including an unmatched one, so any row tap closes the
                    // dialog.
                    dialog.dismiss();
                }
            });
            return lyView;
        }

    }

    /**
     * Caches a row's views inside the row's tag so getView does not have to look them up again on
     * each rebind.
     */
    static class ViewHolder {
        TextView textView;
        ImageView image;
        ImageView imageLine;
    }
}
