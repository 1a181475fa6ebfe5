/*
 * Shows one flight order, fetched from the server by order number, with its fare breakdown, flight
 * legs, passengers, cost and delivery details, and a set of action buttons chosen by order status
 * and by the fromWhere extra. initView reads the launch extras, attaches the approval fragment and
 * schedules the first load. Each successful load in getOrderDetail stores the response field and
 * then rebuilds the legs, the passengers, the price and info section and the bottom buttons, in
 * that order. The click handlers for pay, approve, refund, endorse, check-in and flight following
 * read the stored response and the values derived from it: all, passengerName and pst. Back
 * navigation and the visible buttons both depend on fromWhere.
 */
package cn.fenritor.vip.flight.ui;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.topview.BackArrowView;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.checkin.ui.CheckInSelectRangeActivity;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.FlightComms.ResultImpl;
import cn.fenritor.vip.flight.bean.FlightEndorseInfoResponse;
import cn.fenritor.vip.flight.bean.FlightOrderDetailResponse;
import cn.fenritor.vip.flight.bean.FlightOrderDetailResponse.Fli;
import cn.fenritor.vip.flight.bean.FlightOrderDetailResponse.Psg;
import cn.fenritor.vip.flight.bean.FlightRefundInfoResponse;
import cn.fenritor.vip.flight.bean.FlightSearchResponse.Cad;
import cn.fenritor.vip.flight.bean.FlightSearchResponse.FlightData;
import cn.fenritor.vip.flight.bean.OrderRequest;
import cn.fenritor.vip.flight.fragment.FlightOrderDetailApproveFragment;
import cn.fenritor.vip.flight.request.FlightOrderDetailRequest;
import cn.fenritor.vip.flightdynamic.request.FlightScheduleFoucsRequest;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleFoucsResponse;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * @Title: FlightOrderDetailActivity.java
 * @Package cn.fenritor.vip.flight.ui
 * @Description: flight_order_detail_layout
 */
public class FlightOrderDetailActivity extends BaseAcitivty implements OnClickListener {

    /**
     * Containers that the builders fill or show: cabin_layout holds one row per leg,
     * passenger_layout holds one row per passenger, and approve_layouts holds the pass and reject
     * links used when fromWhere is 2.
     */
    LinearLayout cabin_layout, approve_layouts, passenger_layout;
    TopView topView;
    /**
     * Fare cells filled in setValue: tv_1 shows spr, tv_2 shows aif and tax as "a/b", tv_3 shows
     * the insurance total, tv_4 shows oth and tv_5 shows fee. tv_3 to tv_5 are written only when
     * their amount is above zero.
     */
    TextView tv_1, tv_2, tv_3, tv_4, tv_5;
    /**
     * Discount note, set only when ret is "1" and spr exceeds stp.
     */
    TextView tv_yh;
    TextView tv_nopass, tv_pass;
    SubmitButton sub_approve, sub_pay, flight_zdmx;
    TextView sub_cancel;
    SubmitButton sub_endorse, sub_refund;

    /**
     * Holds the approval fragment, which initView places here through a fragment transaction.
     */
    private LinearLayout approve_lineral;

    /**
     * Separators that initBottomButtonView hides or shows along with the bottom buttons.
     */
    TextView lines_cancel, lines_endorse, lines_approve, lines_pay;

    private ImageView approve_lineral_bootomline;

    private TextView tv_orderId, tv_orderStatus, tv_travelStatus;

    PullToRefreshScrollView refreshScrollView;
    BackArrowView arrowView;
    /**
     * Last detail that loaded with sts 0. It is null until the first such load, and most click
     * handlers and view builders dereference it.
     */
    FlightOrderDetailResponse response;
    /**
     * Comes from the "orderId" extra and stays empty when the activity starts without extras. It
     * is sent in the detail, refund, endorse and approval requests.
     */
    private String orderId = "";
    /**
     * Runs the server calls from inside each onRequest callback handed to WaitProgressDialog.
     */
    RequestForJson r;
    double str1 = 0, str4 = 0;
    /**
     * Taken from the extras and 0 by default. A value of 1 shows the alert, changes the title and
     * makes back rebuild the order list. A value of 2 limits the bottom area to the approval
     * links. A value of 3 keeps refund and endorse hidden.
     */
    int fromWhere = 0;
    /**
     * Set after a successful pass or reject. Later reloads then keep the approval links hidden
     * even while currentFlag is 0 and the status is still "0" or "1".
     */
    boolean approved = false;

    LinearLayout cost_layout, company_approve_layout, special_info_layout;

    TextView special_info;
    TextView tv_costName, tv_projectName, tv_wbReason, tv_company_approve;
    private TextView wangshangzhiji_btn, hangbandongtai_btn;

    LinearLayout delivery_layout;

    TextView tv_deliveryType, tv_deliveryTime, tv_deliveryAddress;

    /**
     * Built with the argument 1, attached once in initView and given orderId again on every
     * successful load.
     */
    FlightOrderDetailApproveFragment approvefragment = new FlightOrderDetailApproveFragment(1);

    LinearLayout flight_order_detail_alert, wbReason_layout, vii_layout;
    private TextView flight_order_detail_alert_msg;
    int count;
    /**
     * Passenger names joined with commas, rebuilt in initFlightPassengerView and sent as "cjrname"
     * in the payment extras.
     */
    String passengerName;
    TextView total_price;
    /**
     * Shared by initOrderDetailView and show. Each of them replaces it with a new dialog, so the
     * click guards test whichever dialog was created last.
     */
    CustomDialog customDialog;
    /**
     * Order total computed in setValue. get_produc turns it into the payment price, so it is 0
     * until a detail has loaded.
     */
    double all;
    /**
     * Comes from the "pnr" extra when that extra is present and stays null otherwise. It is passed
     * through to Products.
     */
    String pnr;
    /**
     * Read with a default of 0. It matters only on the fromWhere 2 path in initBottomButtonView.
     */
    int currentFlag;

    TextView zdmx, tv_vii;

    /**
     * Creates the layout before initView looks up its views, because every findViewById there
     * needs it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_order_detail_layout);
        initView();
    }

    /**
     * Hidden in setValue when the project name is blank while a cost name exists.
     */
    LinearLayout project_layout;

    /**
     * Binds the views, attaches the approval fragment, reads the launch extras, sets the title and
     * back handling, and schedules the first detail load.
     */
    @SuppressLint("NewApi")
    private void initView() {
        // Registers this screen with the manager, so toOrderList can clear every registered screen
        // when fromWhere is 1.
        FlightActivityManger.getInstance().addActivity(this);
        r = new RequestForJson();
        topView = (TopView) findViewById(R.id.topView);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_pass = (TextView) findViewById(R.id.tv_pass);// 通过审核
        tv_nopass = (TextView) findViewById(R.id.tv_nopass);// 不通过审核
        tv_yh = (TextView) findViewById(R.id.tv_yh);
        approve_layouts = (LinearLayout) findViewById(R.id.approve_layouts);
        passenger_layout = (LinearLayout) findViewById(R.id.passenger_layout);
        cabin_layout = (LinearLayout) findViewById(R.id.cabin_layout);
        sub_approve = (SubmitButton) findViewById(R.id.sub_approve);
        sub_pay = (SubmitButton) findViewById(R.id.sub_pay);
        sub_cancel = (TextView) findViewById(R.id.sub_cancel);
        sub_endorse = (SubmitButton) findViewById(R.id.sub_endorse);
        sub_refund = (SubmitButton) findViewById(R.id.sub_refund);
        lines_cancel = (TextView) findViewById(R.id.lines_cancel);
        lines_endorse = (TextView) findViewById(R.id.lines_endorse);
        lines_approve = (TextView) findViewById(R.id.lines_approve);
        lines_pay = (TextView) findViewById(R.id.lines_pay);
        approve_lineral_bootomline = (ImageView) findViewById(R.id.approve_lineral_bootomline);
        approve_lineral = (LinearLayout) findViewById(R.id.approve_lineral);
        tv_orderId = (TextView) findViewById(R.id.tv_orderId);
        tv_orderStatus = (TextView) findViewById(R.id.tv_orderStatus);
        tv_travelStatus = (TextView) findViewById(R.id.tv_travelStatus);
        cost_layout = (LinearLayout) findViewById(R.id.cost_layout);
        tv_costName = (TextView) findViewById(R.id.tv_costName);
        tv_projectName = (TextView) findViewById(R.id.tv_projectName);
        tv_wbReason = (TextView) findViewById(R.id.tv_wbReason);
        delivery_layout = (LinearLayout) findViewById(R.id.delivery_layout);
        tv_deliveryType = (TextView) findViewById(R.id.tv_deliveryType);
        tv_deliveryTime = (TextView) findViewById(R.id.tv_deliveryTime);
        tv_deliveryAddress = (TextView) findViewById(R.id.tv_deliveryAddress);
        flight_order_detail_alert = (LinearLayout) findViewById(R.id.flight_order_detail_alert);
        flight_order_detail_alert_msg = (TextView) findViewById(R.id.flight_order_detail_alert_msg);
        flight_zdmx = (SubmitButton) findViewById(R.id.flight_zdmx);
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        total_price = (TextView) findViewById(R.id.flight_order_detail_total_price);
        project_layout = (LinearLayout) findViewById(R.id.project_layout);
        company_approve_layout = (LinearLayout) findViewById(R.id.company_approve_layout);
        tv_company_approve = (TextView) findViewById(R.id.tv_company_approve);
        special_info_layout = (LinearLayout) findViewById(R.id.special_info_layout);
        special_info = (TextView) findViewById(R.id.special_info);
        tv_vii = (TextView) findViewById(R.id.tv_vii);
        vii_layout = (LinearLayout) findViewById(R.id.vii_layout);
        wbReason_layout = (LinearLayout) findViewById(R.id.wbReason_layout);
        zdmx = (TextView) findViewById(R.id.zdmx);
        hangbandongtai_btn = (TextView) findViewById(R.id.hangbandongtai_btn);
        wangshangzhiji_btn = (TextView) findViewById(R.id.wangshangzhiji_btn);

        // The three order-header texts and the five fare cells all get the deep_yello color
        // resolved through ResourceUtil.
        tv_orderId.setTextColor(getResources().getColor(ResourceUtil.getResourceTn(R.color.deep_yello)));
        tv_orderStatus.setTextColor(getResources().getColor(ResourceUtil.getResourceTn(R.color.deep_yello)));
        tv_travelStatus.setTextColor(getResources().getColor(ResourceUtil.getResourceTn(R.color.deep_yello)));
        ResourceUtil.setFontColor(ResourceUtil.getResourceTn(R.color.deep_yello), getResources(), tv_1, tv_2, tv_3, tv_4, tv_5);
        sub_approve.setOnClickListener(this);
        sub_pay.setOnClickListener(this);
        sub_cancel.setOnClickListener(this);
        sub_refund.setOnClickListener(this);
        sub_endorse.setOnClickListener(this);
        tv_pass.setOnClickListener(this);
        tv_nopass.setOnClickListener(this);
        wangshangzhiji_btn.setOnClickListener(this);
        hangbandongtai_btn.setOnClickListener(this);

        // One transaction is opened here and committed at the end of initView. The fragment
        // replaces the container's content only when it is not already added. Any existing child
        // views are removed first.
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        if (!approvefragment.isAdded()) {
            if (approve_lineral.getChildCount() > 0) {
                approve_lineral.removeAllViews();
            }
            beginTransaction.replace(R.id.approve_lineral, approvefragment);
        }
        // Gives the fragment the bottom line image so it can show or hide that line itself.
        approvefragment.setImageBottomLiner(approve_lineral_bootomline);
        // Pulling down reloads the detail without the blocking dialog. The indicator stops when
        // onSuccess calls onRefreshComplete.
        refreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getOrderDetail(false);
            }
        });
        // Without extras, orderId stays empty, fromWhere and currentFlag stay 0, and pst and pnr
        // stay null.
        if (getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getString("orderId");
            fromWhere = getIntent().getExtras().getInt("fromWhere");
            pst = getIntent().getExtras().getString("pst");
            currentFlag = getIntent().getExtras().getInt("currentFlag", 0);// 待审或已审，只有从待审跳转过来的 可以进行操作。
            // pnr is overwritten only when the extra exists, so a missing extra leaves it null
            // rather than setting it to an empty value.
            if (getIntent().getExtras().getString("pnr") != null) {
                pnr = getIntent().getExtras().getString("pnr");
            }
        }
        // The alert is hidden by default. It can be shown here for fromWhere 1, or later by
        // refrehsShwoMsg when the order has status "4" and a non-blank gem.
        flight_order_detail_alert.setVisibility(View.GONE);
        topView.setTitle("订单详情");
        if (fromWhere == 1) {
            flight_order_detail_alert.setVisibility(View.VISIBLE);
            topView.setTitle("订单核对");
        }
        // Shows the number from the extras until setValue replaces it with the server's orn.
        tv_orderId.setText("订单号：" + orderId);
        arrowView = topView.getBackButton();
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toOrderList();
            }
        });
        // The first load runs 500 ms after the view is posted. setRefreshing(true) shows the pull
        // indicator without the blocking dialog.
        refreshScrollView.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshScrollView.setRefreshing(true);
                getOrderDetail(false);
            }
        }, 500);
        // Committed only after the listeners and extras are set up. Until then the fragment is not
        // attached.
        beginTransaction.commit();
    }

    /**
     * Routes the hardware back key through toOrderList, so it behaves the same as the top back
     * arrow.
     */
    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击返回，分情况返回
            toOrderList();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * For fromWhere 1, every screen registered with FlightActivityManger is removed and the order
     * list is opened. Any other value simply finishes this screen. FlightComms.normalReSet is set
     * to true on both paths.
     */
    public void toOrderList() {
        if (fromWhere != 1) {
            finish();
        } else {
            FlightActivityManger.getInstance().removeAllActivity();
            doActivity(FlightOrderListActivity.class);
        }
        FlightComms.normalReSet = true;
    }

    /**
     * Departure and arrival strings of the leg last processed by initFlightRangeView. Both are
     * overwritten on each loop pass.
     */
    String fromTime, toTime;

    /**
     * Fills the fare, status, cost, delivery, total and special-info views from response. It may
     * also set pst, which initBottomButtonView reads next, so it must run before that call.
     */
    private void setValue() {
        if (response != null) {
            // The insurance total is summed with Arith from each passenger's non-zero bxj. For
            // example, passengers with 20 and 30 give 50. If the sum is 0, the order's ina is used
            // instead.
            double bxprice = 0.0;
            if (response.getPif() != null)
                for (FlightOrderDetailResponse.Psg pif : response.getPif()) {
                    if (pif.getBxj() != 0.0) {
                        bxprice = Arith.add(bxprice, pif.getBxj());
                    }
                }
            if (bxprice == 0.0) {// 如果计算的保险价等于0.00，则使用订单的保险金额
                bxprice = response.getIna();
            }
            // A non-blank rli is passed to FlightComms.setApprovalRule with the APPORVE mode.
            if (StringUtils.isNotBlank(response.getRli())) {
                FlightComms.setApprovalRule(context, null, FlightComms.APPORVE, null, response.getRli(), null, null, null);
            }
            tv_1.setText("¥" + FormatUtils.formatPrice(response.getSpr()));
            tv_2.setText("¥" + FormatUtils.formatPrice(response.getAif()) + "/¥" + FormatUtils.formatPrice(response.getTax()));
            if (bxprice > 0.0) {
                tv_3.setText("¥" + FormatUtils.formatPrice(bxprice));
            }
            if (response.getOth() > 0.0) {
                tv_4.setText("¥" + FormatUtils.formatPrice(response.getOth()));
            }
            if (response.getFee() > 0.0) {
                tv_5.setText("¥" + FormatUtils.formatPrice(response.getFee()));
            }
            tv_orderId.setText("订单号：" + response.getOrn());
            // A pst from the extras takes priority. A blank one falls back to the server's ptt.
            // onActivityResult nulls pst so that a reload after payment uses ptt.
            if (StringUtils.isBlank(pst)) {
                pst = response.getPtt();
            }
            // The status text comes from ost, snb and pst. A non-blank tgz then overwrites it.
            tv_orderStatus.setText(FlightComms.getOrderStatus(response.getOst(), response.getSnb(), pst));
            tv_travelStatus.setText("|" + FlightComms.getTravelType(response.getBtp()));
            if (StringUtils.isNotBlank(response.getTgz())) {
                tv_orderStatus.setText(response.getTgz());
            }
            // The company approval row is only ever shown here. If a later load has a blank bmh,
            // this method does not hide it again.
            if (StringUtils.isNotBlank(response.getBmh())) {
                company_approve_layout.setVisibility(View.VISIBLE);
                tv_company_approve.setText(response.getBmh());
            }
            // The cost block appears when either the cost name or the project name is set. The
            // project row is hidden when only the cost name exists.
            if (StringUtils.isNotBlank(response.getCnm()) || StringUtils.isNotBlank(response.getPnm())) {
                cost_layout.setVisibility(View.VISIBLE);
                setValueNoEmpty(tv_costName, response.getCnm());
                setValueNoEmpty(tv_projectName, response.getPnm());
                if (StringUtils.isBlank(response.getPnm())) {
                    project_layout.setVisibility(View.GONE);
                }
            } else {
                cost_layout.setVisibility(View.GONE);
            }
            if (StringUtils.isNotBlank(response.getVii())) {
                tv_vii.setText(response.getVii());
                vii_layout.setVisibility(View.VISIBLE);
            } else {
                vii_layout.setVisibility(View.GONE);
            }
            if (StringUtils.isNotBlank(response.getVlr())) {
                tv_wbReason.setText(response.getVlr());
                wbReason_layout.setVisibility(View.VISIBLE);
            } else {
                wbReason_layout.setVisibility(View.GONE);
            }
            // A dtp of "1" hides the delivery block. Any other value shows the type text from
            // FlightComms.getDelivery, the time, and the address row only when dad is non-blank.
            if ("1".equals(response.getDtp())) {
                delivery_layout.setVisibility(View.GONE);
            } else {
                delivery_layout.setVisibility(View.VISIBLE);
                setValueNoEmpty(tv_deliveryType, FlightComms.getDelivery((response.getDtp())));
                setValueNoEmpty(tv_deliveryTime, response.getDtm());
                if (StringUtils.isNotBlank(response.getDad())) {
                    tv_deliveryAddress.setVisibility(View.VISIBLE);
                    setValueNoEmpty(tv_deliveryAddress, response.getDad());
                } else {
                    tv_deliveryAddress.setVisibility(View.GONE);
                }
            }
            // Example: ret "1", spr 1000, stp 900, aif 50, tax 0, insurance 30, oth 0, fee 10.
            // Then pm is 900, all is 50+0+30+0+10+900 = 990, and the note shows a discount of 100.
            double pm = "1".equals(response.getRet()) ? response.getStp() : response.getSpr();// ret 为 1 时取 stp，否则取 spr
            all = Arith.add(Arith.add(Arith.add(Arith.add(Arith.add(response.getAif(), response.getTax()), bxprice), response.getOth()), response.getFee()), pm);
            if ("1".equals(response.getRet()) && Arith.sub(response.getSpr(), response.getStp()) > 0) {
                tv_yh.setText("(已优惠￥" + FormatUtils.formatPrice(Arith.sub(response.getSpr(), response.getStp())) + ")");
            }
            String total_price_text = "￥" + FormatUtils.formatPrice(all);
            total_price.setText(total_price_text);

            // The special-info row is shown only when DataCache.searchType is 0 and trr is
            // non-blank. Nothing here hides it again.
            String sptip = response.getTrr();
            if (DataCache.searchType == 0) {
                if (StringUtils.isNotBlank(sptip)) {
                    SetViewUtils.setView(special_info, sptip);
                    SetViewUtils.setVisible(special_info_layout, true);
                }
            }
            // Only status "3" can show the check-in and flight-follow buttons. A null or
            // non-numeric checkin is caught and counts as 0. Follow appears when at least one leg
            // passes the same time test that craeteHbdtView uses. Neither button is hidden again
            // on reload.
            if ("3".equals(response.getOst())) {
                int checkin = 0;
                try {
                    checkin = Integer.parseInt(response.getCheckin());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (checkin > 0) {
                    wangshangzhiji_btn.setVisibility(View.VISIBLE);
                }

                for (Fli fli : response.getFif()) {
                    if (VeDate.getTwoMil_long(VeDate.getStringDate(), FormatUtils.formatDateToHHMMSS(fli.getDpt())) < 0) {
                        hangbandongtai_btn.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Flips the price-detail panel between GONE and VISIBLE and swaps the arrow icon to match. It
     * then scrolls the inner ScrollView to the bottom so the panel is in view.
     */
    public void openPriceComposition(View v) {
        final ScrollView scrollView = refreshScrollView.getRefreshableView();
        int visibility = findViewById(R.id.flight_order_price_detail).getVisibility();
        findViewById(R.id.flight_order_price_detail).setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
        ImageView detailpricedirection = (ImageView) findViewById(R.id.detailpricedirection);
        detailpricedirection.setImageResource(visibility == View.GONE ? R.drawable.detaildown : R.drawable.detailright);

        // Posted so that the scroll runs after the visibility change has been laid out. Scrolling
        // immediately would use the old content height.
        scrollView.post(new Runnable() {

            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * showDialog only decides whether WaitProgressDialog shows its dialog. onRequest sends the
     * orderId wrapped in FlightOrderDetailRequest XML, and onSuccess parses the reply under the
     * "res" key.
     */
    private void getOrderDetail(boolean showDialog) {
        new WaitProgressDialog(this).startNetWork(showDialog, new RequestCallBackImpl() {

            @Override
            public String onSuccess(String json) {

                // Runs first so the pull indicator stops on success, on sts failure and on an
                // unparsable reply alike.
                refreshScrollView.onRefreshComplete();

                // The field is replaced only by a successful response, since later click
                // handlers read this field.
                FlightOrderDetailResponse detail = PraseJson.getPraseResponse(json, FlightOrderDetailResponse.class, "res");
                if (detail != null) {
                    if (detail.getSts() == 0) {
                        response = detail;
                        if ("4".equals(response.getOst())) {// 异常状态，提示用户。
                            refrehsShwoMsg(response.getGem());
                        }
                        // Runs the fragment first, then legs and passengers, then setValue, and
                        // finally the buttons. The buttons depend on the pst value that setValue
                        // may fill in.
                        approvefragment.initApproveFragment(orderId);
                        initFlightRangeView();
                        initFlightPassengerView();
                        setValue();
                        initBottomButtonView(response.getOst(), response.getTgz());
                    } else {
                        showToast("获取订单失败,请重新尝试或联系客服!");
                    }
                } else {
                    showToast("服务器未响应");
                }
                return null;

            }

            @Override
            public String onRequest() {
                FlightOrderDetailRequest request = new FlightOrderDetailRequest();
                request.setOrderNo(orderId);
                return r.getOrderInfoByNo(request.toXML());
            }
        });
    }

    /**
     * Requires a loaded response, because the rule text comes from its rli. Confirming sends the
     * approval request for number with "JP", and a true result leads to show(). The cancel button
     * only closes the dialog.
     */
    private void initOrderDetailView(final String number) {
        flight_order_detail_alert.setVisibility(View.GONE);
        customDialog = new CustomDialog(this);
        FlightComms.setApprovalRule(context, customDialog.getMessage(), null, null, response.getRli(), null, null, null);
        customDialog.setRightButton("取消", null);
        customDialog.setLeftButton("确定", new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The isShowing check makes a repeated tap do nothing once the dialog has been
                // dismissed, so the approval is sent only once per dialog.
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                    FlightComms.sendApporve(number, "JP", FlightOrderDetailActivity.this, new ResultImpl() {

                        @Override
                        public void onResult(boolean bool) {
                            if (bool) {
                                show();
                            }
                        }
                    });
                }
            }
        });
        customDialog.show();
    }

    /**
     * Success dialog after sending for approval. Its confirm button leaves through toOrderList, so
     * with fromWhere 1 the order list is rebuilt.
     */
    public void show() {
        customDialog = new CustomDialog(FlightOrderDetailActivity.this);
        customDialog.setMessage("送审成功,请耐心等待审核通过。");
        customDialog.setCancleButton("确定");
        customDialog.setLeftButton("确定", new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }
                toOrderList();
            }
        });
        customDialog.showDialog();
    }

    /**
     * Converts each leg into a FlightData so FlightComms.setFlightCabinValue can build a cabin
     * row. It expects dpt and art as "date time" strings separated by one space.
     */
    private void initFlightRangeView() {
        if ((response != null && response != null && response.getFif() != null)) {
            cabin_layout.removeAllViews();
            for (Fli fli : response.getFif()) {
                fromTime = fli.getDpt();
                toTime = fli.getArt();
                FlightData flightData = new FlightData();
                flightData.setFln(fli.getFln());
                // The split gives the date first and the time second. Example: departure "day1
                // 22:00" and arrival "day2 01:10" give art "01:10+" followed by
                // VeDate.getDays(arrival date, departure date).
                flightData.setDpd(fromTime.split(" ")[0]);
                flightData.setDpc(fli.getDpc());
                flightData.setArc(fli.getArc());
                flightData.setDpt(fromTime.split(" ")[1]);
                if (toTime.split(" ")[0].equals(fromTime.split(" ")[0])) {
                    flightData.setArt(toTime.split(" ")[1]);
                } else {
                    flightData.setArt(toTime.split(" ")[1] + "+" + VeDate.getDays(toTime.split(" ")[0], fromTime.split(" ")[0]));
                }
                // The airline code is the first two characters of the flight number with "*"
                // removed. For example, "*AB1234" gives "AB". A flight number with fewer than two
                // characters left would make substring throw.
                flightData.setAiw(fli.getFln().replace("*", "").substring(0, 2));
                flightData.setFlm(fli.getPtp());
                flightData.setDtm(fli.getFte());
                flightData.setAtm(fli.getTte());
                Cad cad = new Cad();
                cad.setCab(fli.getCab());
                // The discount is scaled by 100 for Cad. For example, 0.85 becomes 85.
                cad.setDis(fli.getDis() * 100);
                cad.setNot(fli.getRer());
                flightData.setCad(cad);
                Log.v("TAG", "" + DateUtils.getTwoMil(toTime, fromTime));
                // The duration shown is DateUtils.getTimes of the millisecond gap that getTwoMil
                // computes from the full arrival and departure strings.
                flightData.setFyt(DateUtils.getTimes(DateUtils.getTwoMil(toTime, fromTime)));
                View view = FlightComms.setFlightCabinValue(flightData, 1, context);
                // Compares references, so only the last element of the list loses its bottom
                // separator.
                if (response.getFif().get(response.getFif().size() - 1) == fli) {
                    view.findViewById(R.id.flight_cabin_bottomlineral).setVisibility(View.GONE);
                }
                cabin_layout.addView(view);
            }
        }
    }

    /**
     * Rebuilds one inflated row per passenger. Names are joined with commas and no trailing comma,
     * for example "A,B,C". A null or empty list leaves the previous rows and passengerName
     * unchanged.
     */
    private void initFlightPassengerView() {
        if (response != null && response.getPif() != null && !response.getPif().isEmpty()) {
            count = 0;
            passenger_layout.removeAllViews();
            passengerName = "";
            for (int i = 0; i < response.getPif().size(); i++) {
                Psg psg = response.getPif().get(i);
                if (i != response.getPif().size() - 1) {
                    passengerName += psg.getPnm() + ",";
                } else {
                    passengerName += psg.getPnm();
                }
                View v = getLayoutInflater().inflate(R.layout.flight_order_detail_passenger_layout, null);
                LinearLayout ticketNo_layout = (LinearLayout) v.findViewById(R.id.ticketNo_layout);
                TextView ticket_no = (TextView) v.findViewById(R.id.ticket_no);
                // The ticket-number row is shown only when ph is non-blank. Otherwise it keeps the
                // layout's own default visibility.
                if (StringUtils.isNotBlank(psg.getPh())) {
                    ticketNo_layout.setVisibility(View.VISIBLE);
                    setValueNoEmpty(ticket_no, psg.getPh());
                }
                TextView passenger_name = (TextView) v.findViewById(R.id.passenger_name);
                TextView passenger_type = (TextView) v.findViewById(R.id.passenger_type);
                TextView passenger_id = (TextView) v.findViewById(R.id.passenger_id);
                setValueNoEmpty(passenger_name, psg.getPnm());
                passenger_type.setText(FlightComms.setPassengerType(psg.getPst()));
                ResourceUtil.setBgColor(ResourceUtil.getResourceTn(R.color.deep_green), getResources(), passenger_type);
                setValueNoEmpty(passenger_id, psg.getIdn());
                passenger_layout.addView(v);
            }
        }
    }

    /**
     * 根据订单状态显示底部按钮
     *
     * @param orderStatus 订单状态
     * @param tgz
     */
    private void initBottomButtonView(String orderStatus, String tgz) {
        // Every button and separator is hidden first, so a reload after a status change does not
        // leave old buttons on screen.
        sub_pay.setVisibility(View.GONE);
        sub_cancel.setVisibility(View.GONE);
        sub_endorse.setVisibility(View.GONE);
        sub_refund.setVisibility(View.GONE);
        sub_approve.setVisibility(View.GONE);
        lines_approve.setVisibility(View.GONE);
        lines_pay.setVisibility(View.GONE);
        lines_cancel.setVisibility(View.GONE);
        lines_endorse.setVisibility(View.GONE);
        // With fromWhere 2 only the approval links are managed. They are shown for status "0" or
        // "1" while currentFlag is 0 and nothing has been approved here yet. The early return
        // skips all other buttons.
        if (fromWhere == 2) {
            if ("0".equals(response.getOst()) || "1".equals(response.getOst())) {
                if (currentFlag == 0 && !approved) {
                    approve_layouts.setVisibility(View.VISIBLE);
                } else {
                    approve_layouts.setVisibility(View.GONE);
                }
            } else {
                approve_layouts.setVisibility(View.GONE);
                lines_approve.setVisibility(View.GONE);
            }
            return;
        }
        // For statuses "A", "0" and "1", cancel is shown only when fromWhere is not 1 and the
        // status is not "A". Approve is shown for "0" and "1". Pay is added for "1" unless pst is
        // "1".
        if ("A".equals(orderStatus) || "0".equals(orderStatus) || "1".equals(orderStatus)) {
            if (fromWhere != 1) {
                if (!"A".equals(orderStatus)) {
                    sub_cancel.setVisibility(View.VISIBLE);
                    lines_cancel.setVisibility(View.VISIBLE);
                }
            } else {
                if ("1502".equals("1501")) {
                    final CustomDialog cs = new CustomDialog(context);
                    cs.setMessage("您还可以预订其他行程一起送审");
                    cs.setLeftButton("继续送审", new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            cs.dismiss();
                            initOrderDetailView(orderId);
                        }
                    });
                    cs.setRightButton("继续预订", new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            cs.dismiss();
                            Intent intent = new Intent(FlightOrderDetailActivity.this, IndexActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    cs.showDialog();
                }
            }
            if (!"A".equals(orderStatus)) {
                lines_approve.setVisibility(View.VISIBLE);
                sub_approve.setVisibility(View.VISIBLE);
            }
            if ("1".equals(orderStatus)) {
                if (!"1".equals(pst)) {
                    sub_pay.setVisibility(View.VISIBLE);
                    lines_pay.setVisibility(View.VISIBLE);
                }
            }
        } else if ("2".equals(orderStatus)) {
            if (fromWhere != 1 && !"1".equals(pst)) {
                sub_cancel.setVisibility(View.VISIBLE);
                lines_cancel.setVisibility(View.VISIBLE);
            }
            if (!"1".equals(pst)) {
                sub_pay.setVisibility(View.VISIBLE);
                lines_pay.setVisibility(View.VISIBLE);
            }
        } else if ("3".equals(orderStatus)) {
            if (fromWhere != 3) {
                if (StringUtils.isBlank(tgz)) {
                    sub_refund.setVisibility(View.VISIBLE);
                    sub_endorse.setVisibility(View.VISIBLE);
                    lines_endorse.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Dispatches every listener set in initView by view id. Most branches use the stored response,
     * so they assume a detail has already loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hangbandongtai_btn:
                doHangbandongtai();
                break;
            case R.id.wangshangzhiji_btn:
                wangShangZhiJi();
                break;
            // The approval button ends in initOrderDetailView with this screen's orderId.
            case R.id.sub_approve:
                if (StringUtils.isNotBlank("")) {
                    final CustomDialog cs = new CustomDialog(v.getContext());
                    cs.setMessage("与本次行程还存在其他关联的订单，是否一起送审");
                    cs.setLeftButton("单订单送审", new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            cs.dismiss();
                            initOrderDetailView(orderId);
                        }
                    });
                    cs.setRightButton("批量送审", new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            cs.dismiss();
                            initOrderDetailView("");
                        }
                    });
                    cs.showDialog();
                } else {
                    initOrderDetailView(orderId);
                }
                break;
            case R.id.sub_cancel:
                // FlightComms shows the confirmation and performs the cancel. A true result
                // reloads the detail so that the buttons follow the new status.
                FlightComms.cancelFlightOrder(this, "你确定要取消订单吗？", 1, orderId, new ResultImpl() {

                    @Override
                    public void onResult(boolean bool) {
                        if (bool) {
                            getOrderDetail(false);
                        }
                    }
                }, true);
                break;
            case R.id.sub_pay:
                // Payment data comes from get_produc. The request code 768 is what
                // onActivityResult matches to reload after the payment screen returns.
                Intent intent = new Intent(this, PayListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Products", get_produc());
                intent.putExtra("where", 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, 768);
                break;
            case R.id.sub_refund:
                getRefund();
                break;
            case R.id.sub_endorse:
                getEndorse();
                break;
            case R.id.tv_nopass:
                sendApprove(false);
                break;
            case R.id.tv_pass:
                sendApprove(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a back press from payment, reloads the detail. pst is cleared
        // first so the status comes from the server's ptt.
        if (requestCode == 768) {
            pst = null;
            refreshScrollView.setRefreshing(true);
            getOrderDetail(false);
        }
    }

    /**
     * Payment status value, taken from the "pst" extra or else from response.getPtt(). It affects
     * the status text and whether pay and cancel appear.
     */
    String pst;

    /**
     * true sends a pass and false a reject through FlightComms.approveOrder, with "1" and orderId.
     * A true result reloads the detail and sets approved, which keeps the approval links hidden
     * afterwards.
     */
    public void sendApprove(boolean bool) {
        FlightComms.approveOrder(this, bool, new ResultImpl() {

            @Override
            public void onResult(boolean bool) {
                if (bool) {
                    refreshScrollView.setRefreshing(true);
                    getOrderDetail(false);
                    approved = true;
                }
            }
        }, "1", orderId);
    }

    /**
     * Asks the server for refund data with the blocking dialog shown. On sts 0, the refund screen
     * opens with orderId and the parsed reply.
     */
    private void getRefund() {
        new WaitProgressDialog(this).startNetWork(true, new RequestCallBackImpl() {

            @Override
            public String onSuccess(String json) {
                // This local response hides the order-detail field only within this callback. A
                // non-zero sts opens nothing and shows a message.
                FlightRefundInfoResponse response = PraseJson.getPraseResponse(json, FlightRefundInfoResponse.class);
                if (response != null) {
                    if (response.getSts() == 0) {
                        Intent intent = new Intent(FlightOrderDetailActivity.this, FlightRefundActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("response", response);
                        startActivity(intent);
                    } else {
                        showToast("获取退票信息失败,请重新尝试或联系客服!");
                    }
                } else {
                    showToast("服务器未响应");
                }
                return null;

            }

            @Override
            public String onRequest() {
                OrderRequest request = new OrderRequest();
                request.setOrderNo(orderId);
                return r.refundLeg(request.toXML());
            }
        });
    }

    /**
     * Fetches endorsement data through r.mealLeg with the blocking dialog shown. On sts 0, the
     * endorse screen opens with the parsed reply and orderId.
     */
    private void getEndorse() {
        new WaitProgressDialog(this).startNetWork(true, new RequestCallBackImpl() {

            @Override
            public String onSuccess(String json) {
                // This local response hides the order-detail field only within this callback. A
                // non-zero sts opens nothing and shows a message.
                FlightEndorseInfoResponse response = PraseJson.getPraseResponse(json, FlightEndorseInfoResponse.class);
                if (response != null) {
                    if (response.getSts() == 0) {
                        Intent intent = new Intent(FlightOrderDetailActivity.this, FlightEndorseActivity.class);
                        intent.putExtra("response", response);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    } else {
                        showToast("获取改签信息失败,请重新尝试或联系客服!");
                    }
                } else {
                    showToast("服务器未响应");
                }
                return null;

            }

            @Override
            public String onRequest() {
                OrderRequest request = new OrderRequest();
                request.setOrderNo(orderId);
                return r.mealLeg(request.toXML());
            }
        });
    }

    /**
     * Shows a dialog listing the legs that can be followed. Confirming with none selected shows a
     * toast and keeps the dialog open. Otherwise the selected legs are followed and the dialog
     * closes.
     */
    private void doHangbandongtai() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setCustomView(craeteHbdtView());
        dialog.setTitle("关注航班动态");
        dialog.setTitleColor(Color.parseColor("#000000"));
        dialog.setLeftButton("确定", new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkHbdtList.size() == 0) {
                    ToastUtils.Toast_default("请选择需要关注的航段！");
                } else {
                    guanzhuHangBanDongTai(checkHbdtList);
                    dialog.dismiss();
                }
            }
        });
        dialog.setRightButton("取消", new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Legs chosen in the follow dialog. craeteHbdtView empties it and refills it with every
     * eligible leg, row taps toggle entries, and guanzhuHangBanDongTai removes each leg once its
     * request succeeds.
     */
    private List<Fli> checkHbdtList = new ArrayList<FlightOrderDetailResponse.Fli>();

    private View craeteHbdtView() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Cleared so that choices from an earlier dialog, or legs left by a failed follow, do not
        // carry over.
        checkHbdtList.clear();
        for (final Fli fli : response.getFif()) {
            // Only legs for which VeDate.getTwoMil_long(now, departure) is negative get a row.
            // Each one is added to the list straight away, so a leg starts selected and the first
            // tap on its row removes it.
            if (VeDate.getTwoMil_long(VeDate.getStringDate(), FormatUtils.formatDateToHHMMSS(fli.getDpt())) < 0) {
                checkHbdtList.add(fli);
                getLayoutInflater();
                LinearLayout layoutitem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.flight_order_hbdt_dialog, null);
                final TextView check_btn = (TextView) layoutitem.findViewById(R.id.check_btn);
                layoutitem.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (checkHbdtList.contains(fli)) {
                            check_btn.setBackgroundResource(R.drawable.button_unchecked);
                            checkHbdtList.remove(fli);
                        } else {
                            check_btn.setBackgroundResource(R.drawable.button_checked);
                            checkHbdtList.add(fli);
                        }
                    }
                });
                TextView hbh = (TextView) layoutitem.findViewById(R.id.hbh);
                hbh.setText(fli.getFln());
                TextView cfsj = (TextView) layoutitem.findViewById(R.id.cfsj);
                cfsj.setText(fli.getDpt() + "  出发");
                layout.addView(layoutitem);
            }
        }
        return layout;
    }

    /**
     * Follows the legs one request at a time. It takes the first leg, sends it, and on success
     * removes that leg and calls itself on the rest. With two legs this makes two requests and two
     * success toasts. The first failure stops the chain and leaves the remaining legs in the list.
     */
    private void guanzhuHangBanDongTai(final List<Fli> list) {
        if (list != null && list.size() != 0) {
            final Fli fli = list.get(0);
            new WaitProgressDialog(this, true).startNetWork(new RequestCallBackImpl() {

                @Override
                public String onSuccess(String json) {
                    FlightScheduleFoucsResponse response = PraseUtils.parseJson(json, FlightScheduleFoucsResponse.class);
                    if (response != null) {
                        // Here sts is compared as the string "0", not as the number 0 used by the
                        // other replies.
                        if ("0".equals(response.getSts())) {
                            ToastUtils.Toast_default(FlightOrderDetailActivity.this, "航班" + fli.getFln() + "关注成功");
                            list.remove(fli);
                            guanzhuHangBanDongTai(list);
                        } else {
                            String s = StringUtils.isNotBlank(response.getErm()) ? response.getErm() : "关注航班动态失败";
                            ToastUtils.Toast_default(FlightOrderDetailActivity.this, s);
                        }
                    } else {
                        ToastUtils.Toast_default(FlightOrderDetailActivity.this, "网络连接超时!");
                    }
                    return null;
                }

                @Override
                public String onRequest() {
                    FlightScheduleFoucsRequest foucsRequest = new FlightScheduleFoucsRequest();
                    foucsRequest.setFlightNo(fli.getFln());
                    // The travel range is the departure code followed by the arrival code. The
                    // contact name and phone come from the order detail field, because the reply
                    // declared in onSuccess is not in scope here.
                    foucsRequest.setTravelRange(fli.getDpc() + fli.getArc());
                    foucsRequest.setFlightDate(fli.getDpt());
                    foucsRequest.setXm(response.getLk());
                    foucsRequest.setLxrTel(response.getLkm());
                    return r.customB2GFlightSchedule(foucsRequest.toXml());
                }
            });

        }
    }

    /**
     * Opens check-in with type "2" and the order number from the loaded response.
     */
    private void wangShangZhiJi() {
        Intent intent = new Intent(this, CheckInSelectRangeActivity.class);
        intent.putExtra("type", "2");
        intent.putExtra("orderNo", response.getOrn());
        startActivity(intent);
    }

    /**
     * Builds the payment description. The price is String.valueOf(all), so 990 becomes "990.0".
     * Other values are a reference from VeDate.getNo(4), the passenger names under "cjrname", an
     * empty "callno", the order's vs as version, and the pnr from the extras, which may be null.
     */
    private Products get_produc() {
        Products p = new Products();
        p.setSubject("机票订单支付");
        p.setBody("机票订单支付");
        p.setCldh(StringUtils.trimToEmpty(response.getOrn()));
        p.setPrice(String.valueOf(all));
        p.setResId(VeDate.getNo(4));
        Map<String, String> map_pay = new HashMap<>();
        map_pay.put("cjrname", passengerName);
        map_pay.put("callno", "");
        p.setMap(map_pay);
        p.setVersion(response.getVs());
        p.setPnr(pnr);
        return p;
    }

    // 异常消息提醒
    private void refrehsShwoMsg(String msg) {
        // A blank message leaves the alert as it is, so a visibility set earlier by initView is
        // not undone here.
        if (StringUtils.isNotBlank(msg)) {
            flight_order_detail_alert.setVisibility(View.VISIBLE);
            flight_order_detail_alert_msg.setText(msg);
        }
    }
}
