/*
 * Lists the flights a passenger can check in for and leads from a chosen flight to seat selection.
 * onCreate reads the launch extras: type "1" or "2" marks a system order, and any other value
 * brings the passenger's airline, card and city details. getQueryData then fetches the flight
 * list, and createView renders one row per flight; only rows with IfCk "1" can be tapped. A tap
 * runs CheckUserMobile, then ifCanPrintPdf checks boarding-pass support, then getData requests
 * check-in or seats and opens CheckInSelectSeatActivity. Either request can come back asking for a
 * hand code, which CheckInLogic.yzm collects before the same request is repeated with it.
 */
package cn.fenritor.vip.checkin.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.checkin.entiy.CheckInUtils;
import cn.fenritor.vip.checkin.logic.CheckInLogic;
import cn.fenritor.vip.checkin.logic.CheckInLogic.CheckInYZMCallback;
import cn.fenritor.vip.checkin.request.FlightFromAirwaysRequest;
import cn.fenritor.vip.checkin.request.SearchFlightRequest;
import cn.fenritor.vip.checkin.request.SeatListRequest;
import cn.fenritor.vip.checkin.request.ToCheckInRequest;
import cn.fenritor.vip.checkin.response.CheckInSelectSeatResponse;
import cn.fenritor.vip.checkin.response.CheckSupportBoardResponse;
import cn.fenritor.vip.checkin.response.SelectRangeResponse;
import cn.fenritor.vip.checkin.response.SelectRangeResponse.FlightList;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.VeSubmitButton;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Extends the app's base activity, whose inherited context field is used below for inflating views
 * and decoding logo bitmaps.
 */
public class CheckInSelectRangeActivity extends BaseAcitivty {
    private String passenger;
    private String airways;

    /**
     * Reply of the last flight query, kept because getData sends its RqId with the seat-list
     * request, so getData must only run after getQueryData has stored a reply.
     */
    private SelectRangeResponse response;

    /**
     * Departure date text cut from a flight's fTime. createView overwrites it for every row, so
     * after rendering it holds the last row's date, which is why getData recomputes it for the
     * tapped flight.
     */
    private String cfrq="";

    private GridView gridView;

    private RequestForJson requestData;
    /**
     * Launch type from the extras. "1" and "2" are system orders: "2" sends orderNo with the
     * search, while "1" takes orderNo from the tapped row. Type "1" also adds the non-system link
     * and points the fallback link at the in-app query screen. A null or any other value means the
     * passenger-details flow.
     */
    private String type;
    /**
     * Sent as sfbr in the passenger-details query and checked before the two retry buttons are
     * shown; the system-order query always sends "0" instead.
     */
    private String sfbr = "1";
    /**
     * Set by getParams_2 on every launch. Because it is static, it is shared by all instances, and
     * it decides which request getQueryData and getData send and whether CheckUserMobile demands a
     * mobile number.
     */
    public static boolean IF_SYSTEM_ORDER=false;
    /**
     * Read from preferences on each launch (getParams_2), so it follows the member logged in now;
     * getData and the seat screen send it as the member id for system orders.
     */
    public static String memberId= SharedPreferencesUtils.get("memberId");
    /**
     * Order number sent with system-order requests; it is read from the extras on launch and
     * replaced by the tapped row's odNo when type is "1".
     */
    public static String orderNo ="";
    /**
     * Member's mobile number, refreshed in onResume from the cached member; for system orders
     * CheckUserMobile accepts only a value of exactly 11 characters.
     */
    public static String mobileNum = "";
    private String checkinMobile;
    /**
     * Two retry buttons from the layout; both share listener.
     */
    private VeSubmitButton bangtongshizhiji1;
    private VeSubmitButton bangtongshizhiji2;
    private String fromCity;
    private String cardType;
    private String cardId;
    /**
     * Parsed reply of the last getData request, used only to check its status and NcFl before the
     * seat screen opens.
     */
    private CheckInSelectSeatResponse checkInSelectSeatResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_select_range_layout);
        // Must run before any request, because it creates requestData and sets IF_SYSTEM_ORDER,
        // which onRequest reads. The empty argument below sends the first query without a hand
        // code.
        getParams_2();
        initView();
        getQueryData("");
    }

    /**
     * Shared by both retry buttons: it resets sfbr, hides the buttons again through initView and
     * repeats the query without a hand code.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sfbr = "1";
            initView();
            getQueryData("");
        }
    };


    /**
     * Looks the buttons up again on every call, hides both while sfbr is "1" and attaches
     * listener; with any other sfbr the buttons keep their current visibility.
     */
    private void initView(){
        bangtongshizhiji1 = (VeSubmitButton) findViewById(R.id.bangtongshizhiji1);
        bangtongshizhiji2 = (VeSubmitButton) findViewById(R.id.bangtongshizhiji2);
        if("1".equals(sfbr)){
            bangtongshizhiji1.setVisibility(View.GONE);
            bangtongshizhiji2.setVisibility(View.GONE);
        }
        bangtongshizhiji1.setOnClickListener(listener);
        bangtongshizhiji2.setOnClickListener(listener);

    }
    @Override
    protected void onResume() {
        // Runs before super.onResume, so mobileNum follows the cached member each time the screen
        // comes back to the front. With no cached member, the earlier value, possibly left by
        // another instance, is kept.
        if(DataCache.getEmp() != null){
            mobileNum = DataCache.getEmp().getMob();
        }
        super.onResume();
    }
    private void getParams_2(){
        requestData = new RequestForJson();
        memberId = SharedPreferencesUtils.get("memberId");
        Bundle bundle = getIntent().getExtras();
        // Without extras, type stays null, so the code below takes the passenger-details branch.
        if(null!=bundle){
            orderNo=bundle.getString("orderNo");
            type=bundle.getString("type");
        }
        if("1".equals(type)||"2".equals(type)){
            IF_SYSTEM_ORDER = true;
        }else{

            // Reads every value the passenger-details query sends; a key missing from the extras
            // leaves its field null.
            airways=getIntent().getExtras().getString("airways");
            passenger=getIntent().getExtras().getString("passenger");
            cardType=getIntent().getExtras().getString("cardType");
            fromCity=getIntent().getExtras().getString("fromCity");
            checkinMobile=getIntent().getExtras().getString("checkinMobile");
            cardId=getIntent().getExtras().getString("cardId");
            IF_SYSTEM_ORDER = false;
        }
    }

    /**
     * Sends one flight query and handles its reply. yzm is the hand code, empty on the first try,
     * and only the passenger-details request carries it. onRequest builds the request according to
     * IF_SYSTEM_ORDER, and onSuccess receives the raw JSON.
     */
    private void getQueryData(final String yzm){
        new WaitProgressDialog(this,true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
            @Override
            public String onSuccess(String json) {
                // Stored in the field so getData can later send its RqId.
                response = PraseUtils.parseJson(json, SelectRangeResponse.class,"Res");
                ClkMx model = DataCache.getEmp();
                // Only status "0" counts as success; a null parse or any other status falls
                // through to the error panel in the final else.
                if(response != null && "0".equals(response.getSts())){
                    List<FlightList> flightList = response.getFlist();
                    if(flightList != null && !flightList.isEmpty()){
                         createView(flightList);
                         if("0".equals(sfbr) && StringUtils.isNotBlank(model.getLev()) && !"1".equals(model.getLev())){
                             bangtongshizhiji1.setVisibility(View.VISIBLE);
                         }
                    } else {
                        // An empty list with NcFl "1" means the server wants a hand code. The
                        // NAMESPACE preference joined with CdAd is what CheckInLogic.yzm receives,
                        // and its callback reruns this query with the entered code, so the query
                        // repeats for as long as replies keep asking.
                        if("1".equals(response.getNcFl())){
                                CheckInLogic.yzm(SharedPreferencesUtils.get(PropertiesUtil.NAMESPACE)+response.getCdAd(), CheckInSelectRangeActivity.this, new CheckInYZMCallback() {
                                    @Override
                                    public void callBack(String yzm) {
                                        getQueryData(yzm);
                                    }
                                });
                        } else {
                                ((LinearLayout) findViewById(R.id.linear_find)).setVisibility(View.VISIBLE);
                                // Empty list without a code request: shows the reply's error text
                                // and an orange link that leads to the in-app query screen for
                                // type "1", or to the airline website from CheckInUtils.getHkgsUrl
                                // otherwise.
                                TextView text_content = (TextView) findViewById(R.id.text_hkgs);
                                TextView text_error = (TextView) findViewById(R.id.text_error);
                                if("0".equals(sfbr) && StringUtils.isNotBlank(model.getLev()) && !"1".equals(model.getLev())){
                                    bangtongshizhiji2.setVisibility(View.VISIBLE);
                                }
                                String str="";
                                if ("1".equals(type)) {
                                    str="非系统预订，值机入口";
                                } else {
                                    str="官网值机";
                                }
                                SpannableString ss = new SpannableString(str);
                                // The span runs from index 0 to the text length, so the whole link
                                // text is coloured.
                                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA500")), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                text_error.setText(response.getErMg());
                                SetViewUtils.setVisible(text_error, true);
                                text_content.setText(ss);
                                text_content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if ("1".equals(type)) {
                                            Intent intent=new Intent(CheckInSelectRangeActivity.this,CheckInQueryActivity.class);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            // The airline key comes from the static
                                            // CheckInSuccessActivity.hkgs, not from this reply.
                                            String url = CheckInUtils.getHkgsUrl(CheckInSuccessActivity.hkgs);
                                            intent.setData(Uri.parse(url));
                                            startActivity(intent);
                                        }
                                    }
                                });
                        }
                    }
                } else {
                    ((LinearLayout) findViewById(R.id.linear_find)).setVisibility(View.VISIBLE);
                    // Same panel as the empty-list case, used for a failed or unparsable reply but
                    // without the retry button; the error text is null when nothing could be
                    // parsed.
                    TextView text_content = (TextView) findViewById(R.id.text_hkgs);
                    TextView text_error = (TextView) findViewById(R.id.text_error);
                    String str="";
                    if ("1".equals(type)) {
                        str="非系统预订，值机入口";
                    } else {
                        str="官网值机";
                    }
                    SpannableString ss = new SpannableString(str);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA500")), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text_error.setText(response != null ? response.getErMg() : null);
                    SetViewUtils.setVisible(text_error, true);
                    text_content.setText(ss);
                    text_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("1".equals(type)) {
                                Intent intent=new Intent(CheckInSelectRangeActivity.this,CheckInQueryActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                String url = CheckInUtils.getHkgsUrl(CheckInSuccessActivity.hkgs);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            }
                        }
                    });
                }
                return null;
            }

            @Override
            public String onRequest() {
                // System orders send a SearchFlightRequest carrying only sfbr "0" and, for type
                // "2", orderNo; the yzm argument is not sent on this path.
                if(IF_SYSTEM_ORDER){
                    SearchFlightRequest searchFlightRequest =new SearchFlightRequest();
                    if("2".equals(type)){
                        searchFlightRequest.setOrderNo(orderNo);
                    }
                    searchFlightRequest.setSfbr("0");
                    return requestData.searchFlight(searchFlightRequest.toXML());
                } else {
                    // The passenger-details flow sends every value read in getParams_2 plus the
                    // current sfbr and the hand code.
                    FlightFromAirwaysRequest flightFromAirwaysRequest = new FlightFromAirwaysRequest();
                    flightFromAirwaysRequest.setAirways(airways);
                    flightFromAirwaysRequest.setCardType(cardType);
                    flightFromAirwaysRequest.setCheckinMobile(checkinMobile);
                    flightFromAirwaysRequest.setFromCity(fromCity);
                    flightFromAirwaysRequest.setPassenger(passenger);
                    flightFromAirwaysRequest.setSfbr(sfbr);
                    flightFromAirwaysRequest.setCardId(cardId);
                    flightFromAirwaysRequest.setHandCode(yzm);
                    return requestData.getFlightFromAirways(flightFromAirwaysRequest.toXML());
                }
            }
        });
    }


    /***
     * @param flightList
     * 创建View
     *
     */
    private void createView(List<FlightList> flightList) {
        // Clears earlier rows first, so a repeated query replaces the list instead of adding a
        // second copy.
        LinearLayout linear_add = (LinearLayout) findViewById(R.id.linear_add);
        linear_add.removeAllViews();
        for (final FlightList list : flightList) {
            View view = LayoutInflater.from(this).inflate(R.layout.checkin_select_range_item, null);

            ImageView flight_info_sharing_airlogo = (ImageView) view.findViewById(R.id.flight_info_sharing_airlogo);
            TextView hk_name = (TextView) view.findViewById(R.id.hk_name);
            TextView plane_xh = (TextView) view.findViewById(R.id.plane_xh);
            TextView start_name = (TextView) view.findViewById(R.id.start_name);
            TextView start_time = (TextView) view.findViewById(R.id.start_time);
            TextView end_name = (TextView) view.findViewById(R.id.end_name);
            TextView end_time = (TextView) view.findViewById(R.id.end_time);
            TextView date = (TextView) view.findViewById(R.id.date);
            TextView ifcheck = (TextView) view.findViewById(R.id.ifcheck);
            TextView text_psName = (TextView) view.findViewById(R.id.text_psName);

            LinearLayout titlelayout = (LinearLayout) view.findViewById(R.id.titlelayout);
            // Title colour, time colour and plane image are chosen through ResourceUtil helpers
            // rather than fixed resources.
            titlelayout.setBackgroundResource(ResourceUtil.getResourceHn(R.color.green_));
            ResourceUtil.setFontColor(ResourceUtil.getResourceHn(R.color.light_blue2), getResources(), start_time, end_time);
            view.findViewById(R.id.flight_info_sharing_unlessimage).setBackgroundResource(ResourceUtil.getResourceTn(R.drawable.plane_1));

            if (StringUtils.isNotBlank(list.getAirw())) {
                // The logo resource name is "air_line_" plus the first two characters of the
                // airline code with every "*" removed, so "*AB1" becomes "air_line_AB". An id of
                // zero means no such drawable exists, and the logo is cleared.
                int imgId = CommonUtil.getResourceName("air_line_"+list.getAirw().replace("*", "").substring(0, 2));
                if (imgId != 0){
                    Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
                    flight_info_sharing_airlogo.setImageBitmap(mBitmap);
                } else {
                    flight_info_sharing_airlogo.setImageBitmap(null);
                }
                // When airw is blank, neither the logo nor the name is set, and the row keeps the
                // inflated defaults.
                hk_name.setText(CommonUtil.getAirCompanyName(list.getAirw()));
            }

            plane_xh.setText(list.getFtNo());
            start_name.setText(list.getfCityN());


            // An fTime longer than 10 characters is split: the last 5 characters become the
            // departure time, and everything before the last 6 becomes cfrq. A 16-character value
            // gives characters 11 to 15 as the time and 0 to 9 as the date, dropping index 10.
            // Shorter values leave both unset.
            if (list.getfTime().length() > 10) {
                start_time.setText(list.getfTime().substring(list.getfTime().length() - 5, list.getfTime().length()));
                cfrq = list.getfTime().substring(0, list.getfTime().length()-6);
                date.setText(CommonUtil.getHotelDate(cfrq, false));
            }

            // Uses the city name from CommonUtil when it finds a non-empty one, and the raw tCityN
            // otherwise.
            String endName = CommonUtil.getCityName(list.gettCityN());
			if (endName != null && endName.length() > 0){
				end_name.setText(endName);
			} else { 
				end_name.setText(list.gettCityN());
			}
            // Arrival time uses the same last-5-characters rule, but unlike fTime the value is
            // checked for null first.
            if(list.gettTime() != null && list.gettTime().length() > 10){
                end_time.setText(list.gettTime().substring(list.gettTime().length() - 5, list.gettTime().length()));
            }

            // 是否到办理时机
            String str = selectZt(list.getIfCk(), list);
            ifcheck.setText(str);
            text_psName.setText(list.getPasg());

            linear_add.addView(view);

            // Only code "1" (open) makes the row tappable; rows in other states just show their
            // status text.
            if (list.getIfCk().equals("1")) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For type "1", the tapped row's order number replaces the static orderNo,
                        // which getData then sends.
                        if("1".equals(type)){
                            orderNo = list.getOdNo();
                        }
                        CheckUserMobile(list);
                    }
                });
            }
        }

        // 非系统预定跳转值机查询页面
        if("1".equals(type)){
            // For type "1", a centred link to the non-system check-in query screen is added below
            // the rows, with 40 px margins above and below.
            TextView nosystem = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,  //宽度
                    LinearLayout.LayoutParams.WRAP_CONTENT);    //高度
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = 40;
            params.bottomMargin = 40;
            nosystem.setLayoutParams(params);
            String str = "非系统预订，值机入口";
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA500")), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
            nosystem.setText(ss);
            nosystem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(CheckInSelectRangeActivity.this,CheckInQueryActivity.class);
                    startActivity(intent);
                }
            });
            linear_add.addView(nosystem);
        }

    }
    /**
     * System orders need an 11-character mobileNum before going on, otherwise a dialog asks the
     * user to complete their profile. The passenger-details flow skips this check because it
     * already sent checkinMobile with its query.
     */
    private void CheckUserMobile(FlightList list) {
        if(IF_SYSTEM_ORDER){
            if(mobileNum!=null&&mobileNum.length()==11){
                ifCanPrintPdf(list);
            }else{
                ShowNoMobileNum();
            }
        }else{
            ifCanPrintPdf(list);
        }
    }

    /**
     * Information dialog only: its single "确定" button ends here, and the check-in flow does not
     * continue.
     */
    private void ShowNoMobileNum() {
        final CustomDialog d = new CustomDialog(this);
        TextView text = new TextView(this);
        text.setText("值机需要真实有效的手机号，请到会员中心完善您的个人信息。");
        text.setTextSize(16);
        d.setCustomView(text);
        d.setCancleButton("确定");
        d.show();
    }

    /**
     * Asks whether boarding passes can be issued for the flight's airline and departure city, then
     * continues to getData. The results go into static fields of CheckInSuccessActivity:
     * IntifCanPdf gets the notice text and ifCanPdf the yes/no answer.
     */
    private void ifCanPrintPdf(final FlightList list) {
        new WaitProgressDialog(this, true).startNetWork(
                new WaitProgressDialog.RequestCallBackImpl() {
                    @Override
                    public String onSuccess(String json) {
                        if (StringUtils.isNotBlank(json)) {
                            CheckSupportBoardResponse response = PraseUtils.parseJson(json, CheckSupportBoardResponse.class, "Res");
                            if (response != null) {
                                if (response.getSts() != null && response.getSts().equals("0")) {
                                    //设置提示信息
                                    CheckInSuccessActivity.IntifCanPdf = response.getInst();
                                    // BdF "1" continues at once; any other value first shows the
                                    // notice text, and only the "是" (yes) button continues to
                                    // getData.
                                    if (response.getBdF() != null && response.getBdF().equals("1")) {
                                        CheckInSuccessActivity.ifCanPdf = true;
                                        getData(list,"");

                                    } else {
                                        CheckInSuccessActivity.ifCanPdf = false;
                                        final CustomDialog d = new CustomDialog(CheckInSelectRangeActivity.this);
                                        TextView text = new TextView(CheckInSelectRangeActivity.this);
                                        text.setText(response.getInst());
                                        text.setTextSize(16);
                                        d.setCustomView(text);
                                        d.setLeftButton("否", null);
                                        d.setRightButton("是", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                getData(list,"");
                                                d.dismiss();
                                            }
                                        });
                                        d.show();


                                    }

                                } else {
                                    // A non-"0" status only shows the error message, and a blank
                                    // or unparsable reply does nothing, so in both cases the user
                                    // stays on the list.
                                    if (response.getErMg() != null) {
                                        ToastUtils.Toast_default(CheckInSelectRangeActivity.this, response.getErMg());
                                    }
                                }
                            }

                        }
                        return null;
                    }

                    @Override
                    public String onRequest() {
                        // The request XML is built by string concatenation, with dataType fixed at
                        // "2".
                        String requestXml = "<request>" +
                                "<airways>" + list.getAirw() + "</airways>" +
                                "<fromCity>" + list.getfCity() + "</fromCity>" +
                                "<dataType>2</dataType>" +
                                "</request>";

                        return requestData.checkSupportBoard(requestXml);
                    }
                });
    }


    /**
     * Second step after a tap: a check-in request for system orders, a seat-list request
     * otherwise. yzm is the hand code, empty on the first call.
     */
    private void getData(final FlightList list,final String yzm){
        new WaitProgressDialog(this,true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
            @Override
            public String onSuccess(String json) {
                checkInSelectSeatResponse=PraseUtils.parseJson(json,CheckInSelectSeatResponse.class,"Res");
                // Recomputes cfrq from the tapped flight, because createView left the last row's
                // date in the field.
                if (list.getfTime().length() > 10) {
                    cfrq = list.getfTime().substring(0, list.getfTime().length()-6);
                }
                Intent intent = new Intent();
                intent.putExtra("start_name", list.getfCityN());
                intent.putExtra("end_name", list.gettCityN());
                intent.putExtra("plane_cfrq", cfrq);
                intent.setClass(CheckInSelectRangeActivity.this, CheckInSelectSeatActivity.class);
                // A null parse or missing status does nothing. The status value is not compared
                // here, so any reply with a status that does not ask for a code opens the seat
                // screen with the raw JSON as seatResult.
                if(checkInSelectSeatResponse!=null&&checkInSelectSeatResponse.getSts()!=null) {
                    // NcFl "1" in the seat reply asks for a hand code; the seat request is then
                    // repeated with the entered code instead of opening the seat screen.
                    if("1".equals(checkInSelectSeatResponse.getNcFl())){
                        CheckInLogic.yzm(SharedPreferencesUtils.get(PropertiesUtil.NAMESPACE)+checkInSelectSeatResponse.getCdAd(), CheckInSelectRangeActivity.this, new CheckInYZMCallback() {
                            @Override
                            public void callBack(String yzm) {
                                getData(list, yzm);
                            }
                        });
                    } else {
                        intent.putExtra("seatResult",json);
                        intent.putExtra("ftNo",list.getFtNo());
                        startActivity(intent);
                    }
                }
                return null;
            }

            @Override
            public String onRequest() {
                ToCheckInRequest toCheckIn=new ToCheckInRequest();
                // System orders send the member id, order number and mobile number from the static
                // fields, together with the flight's ticket and passenger ids.
                if(IF_SYSTEM_ORDER){
                toCheckIn.setMemberId(memberId);
                toCheckIn.setOrderNo(orderNo);
                toCheckIn.setCheckinMobile(mobileNum);
                toCheckIn.setFlightNo(list.getFtNo());
                toCheckIn.setTicketNo(list.getTkNo());
                toCheckIn.setPassengerId(list.getPasId());
                toCheckIn.setHandCode(yzm);
                    return requestData.toCheckIn(toCheckIn.toXML());
                }else {
                    SeatListRequest req = new SeatListRequest();
                    // Depends on the reply of the last getQueryData, whose RqId ties the seat list
                    // to that query.
                    req.setRequestId(response.getRqId());
                    req.setFlightNo(list.getFtNo());
                    req.setHandCode(yzm);
                    return requestData.getSeatList(req.toXML());
                }
            }
        });
    }
    /***
     * @param str
     * 选择值机状态
     */
    private String selectZt(String str , FlightList list) {
        // Maps IfCk codes to row text: "0" unavailable, "1" open, "2" already done, and "3" not
        // yet open, with the window shown as CtmB--CtmE. Any other code is returned unchanged and
        // shown as it is.
        if (str.equals("0")) {
            str = "该航班在线值机不可办理";
        } else if (str.equals("1")) {
            str = "该航班在线值机已开放";
        } else if (str.equals("2")) {
            str = "该航班在线值机已办理";
        } else if (str.equals("3")) {
            str = "未到办理时间："+list.getCtmB()+"--"+list.getCtmE();
        }
        return str;
    }
}
