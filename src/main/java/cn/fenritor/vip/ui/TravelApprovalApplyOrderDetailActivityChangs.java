/*
 * Shows the detail screen for one application order. It reads an order ID and a mode flag from the
 * launching Intent, then loads the order detail on every resume and on each pull-to-refresh, and
 * fills the text views and two expandable lists from the reply. The mode flag decides whether the
 * approve/reject buttons appear and whether approval records are loaded. Those records feed an
 * opinion line and a dialog that lists them. Both replies are kept in fields that the click
 * handlers read, so taps always act on whatever the latest load stored.
 */
package cn.fenritor.vip.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.adapter.ShenpijiluAdapter;
import cn.fenritor.vip.ui.adapter.TravelApprovalApplyOrderDetailActivityAdapter;
import cn.fenritor.vip.ui.adapter.TravelApprovalApplyOrderDetailActivityhotAdapter;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.ApplyOrderDetailRequest;
import cn.fenritor.vip.ui.request.GetOrderApprovalRecordsRequ;
import cn.fenritor.vip.ui.response.ApplyOrderDetailResponse;
import cn.fenritor.vip.ui.response.getOrderApprovalRecordsResponse;
import cn.fenritor.vip.utils.CustomExpandableListView;
import cn.fenritor.vip.view.ShnpiliuchenActivity;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/** 出差申请详单界面
 */
public class TravelApprovalApplyOrderDetailActivityChangs  extends BaseAcitivty {

    /**
     * Order number taken from the Intent; sent with the detail request, the records request and
     * the approve/reject calls.
     */
    private String orderID;
    private LinearLayout rl_bmt;
    private TopView shentopview;
    private TextView tvdate;
    private TextView evectionName;
    private TextView tv_shenqindanhao;
    private CustomExpandableListView edlist;
    private CustomExpandableListView hotlist;
    private Button btn_no_pass; //审批不通过
    private Button btn_pass;   //审批通过
    private PullToRefreshScrollView scrollview;
    /**
     * Last detail reply whose status was "0". It stays null until such a reply arrives and is not
     * replaced by failed or blank replies, so the group click handlers index into the last good
     * data.
     */
    private ApplyOrderDetailResponse response;
    private TextView tvBranch;
    private TextView tvchenbenzhongxin;
    private TextView tvxiangmuzhongxin;
    private TextView tvchucaimudi;
    private TextView tvsuixinrenyuan;
    private TextView tvPrice;
    private TextView tvstartData;
    private TextView tvenddata;
    private TravelApprovalApplyOrderDetailActivityAdapter adapter;
    private TravelApprovalApplyOrderDetailActivityhotAdapter hotAdapter;
    /**
     * Null until initPopuptWindow() builds a window; the touch handler sets it back to null after
     * dismissing.
     */
    private PopupWindow popupWindow;
    /**
     * Mode from the Intent, defaulting to 0. 0 shows the bottom buttons; 1 loads records without
     * the opinion area; 2 shows the opinion area and loads records. Any other value hides both and
     * loads no records.
     */
    private int currentFlag;
    /**
     * Last parsed records reply, stored whatever its status. dig() and initPopuptWindow() read it
     * later.
     */
    private getOrderApprovalRecordsResponse goarresponse;
    private TextView shenpijilu;
    private TextView shenpiyijian;
    private LinearLayout ll_yijian;
    private View viewBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shenpidindan);
        // Must run before initView(), because initView() branches on currentFlag.
        initDate();
        // No detail request is made here; onResume(), which follows onCreate, makes the first one.
        initView();
    }

    /**
     * 接受
     */
    private void initDate() {
        orderID = getIntent().getStringExtra("orderID");
        currentFlag = getIntent().getIntExtra("currentFlag",0);

    }

    /**
     * 初始化控件
     */
    private void    initView() {
        viewBg = findViewById(R.id.myView);
        // Starts hidden; the popup code sets it back to GONE whenever it closes a window.
        viewBg.setVisibility(View.GONE);
        shentopview = (TopView) findViewById(R.id.shentopview);
        shentopview.setTitle("申请单详");

        rl_bmt = (LinearLayout) findViewById(R.id.rl_bmt);
        tvdate = (TextView) findViewById(R.id.tvdate);
        tv_shenqindanhao = (TextView) findViewById(R.id.tv_shenqindanhao);
        evectionName = (TextView) findViewById(R.id.evectionName);
        btn_no_pass = (Button) findViewById(R.id.btn_no_pass);
        btn_pass = (Button) findViewById(R.id.btn_pass);
        tvBranch = (TextView) findViewById(R.id.tvBranch);
        tvchenbenzhongxin = (TextView) findViewById(R.id.tvchenbenzhongxin);
        tvxiangmuzhongxin = (TextView) findViewById(R.id.tvxiangmuzhongxin);
        tvchucaimudi = (TextView) findViewById(R.id.tvchucaimudi);
        tvsuixinrenyuan = (TextView) findViewById(R.id.tvsunxinrenyuan);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        shenpiyijian = (TextView) findViewById(R.id.shenpiyijian);
        tvstartData = (TextView) findViewById(R.id.tvstartData);
        tvenddata = (TextView) findViewById(R.id.tvenddata);
        ll_yijian = (LinearLayout) findViewById(R.id.ll_yijian);

        scrollview = (PullToRefreshScrollView) findViewById(R.id.ptrs);
        // Only pulling down from the top triggers a refresh, which re-runs getOrderData().
        scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        hotlist = (CustomExpandableListView) findViewById(R.id.hotlist);
        // Null group indicators remove the default expand arrows on both lists.
        hotlist.setGroupIndicator(null);

        edlist = (CustomExpandableListView) findViewById(R.id.edlist);
        edlist.setGroupIndicator(null);

        edlist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Group position maps straight to an index in the latest detail reply's traffics
                // list, so the adapter must have been filled from that same reply.
                Intent in = new Intent(TravelApprovalApplyOrderDetailActivityChangs.this,ShnpiliuchenActivity.class);
                in.putExtra("type",1);
                in.putExtra("traffics", (Serializable) response.getTraffics().get(groupPosition));
                startActivity(in);
                // Returning true consumes the click, so the group does not expand or collapse; it
                // only opens the detail screen with type 1.
                return true;
            }
        });
        hotlist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Intent sin = new Intent(TravelApprovalApplyOrderDetailActivityChangs.this,ShnpiliuchenActivity.class);
                sin.putExtra("type",2);
                sin.putExtra("hot", (Serializable) response.getHts().get(groupPosition));
                startActivity(sin);
                // Returning false lets the list also toggle the group's expansion after opening
                // the detail screen with type 2, unlike the other list.
                return false;
            }
        });
        adapter = new TravelApprovalApplyOrderDetailActivityAdapter(this);
        hotAdapter = new TravelApprovalApplyOrderDetailActivityhotAdapter(this);
        hotlist.setAdapter(hotAdapter);

        edlist.setAdapter(adapter);
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getOrderData();
            }
        });
        //控制底部的按钮是否显示
        if (currentFlag == 0){
            rl_bmt.setVisibility(View.VISIBLE);
        }else {
            rl_bmt.setVisibility(View.GONE);
        }

        //控制意见审批的是否显示
        if(1 == currentFlag ){
            getOrderApprovalRecords();
        }
        if(2 == currentFlag ){
            ll_yijian.setVisibility(View.VISIBLE);
            // The opinion line is filled later by the records callback, only once that reply
            // arrives.
            getOrderApprovalRecords();
        }else {
            ll_yijian.setVisibility(View.GONE);
        }

        /**
         * 审批记录
         */
        findViewById(R.id.shenpijilu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog needs goarresponse; until the records load finishes, or when no
                // records were requested, this shows the toast instead.
                dig();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first launch and again on every return to this screen, so the detail reloads
        // after the user comes back from a detail screen.
        getOrderData();
    }

    /**
     * 申请单详情查询
     */
    private void getOrderData() {
        WaitProgressDialog wpDialog = new WaitProgressDialog(this);
        wpDialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
            @Override
            public String onSuccess(String json) {
                // Called first so the refresh spinner stops even when the reply is blank,
                // unparsable or has a non-zero status.
                scrollview.onRefreshComplete();
                if(StringUtils.isNotBlank(json)){
                    ApplyOrderDetailResponse reply = PraseUtils.parseJson(json,ApplyOrderDetailResponse.class);
                    if(reply == null){
                        return null;
                    }
                    // The status is turned into a string before comparing with "0", so this works
                    // whether it parses as a number or as text.
                    if("0".equals(String.valueOf(reply.getSts()))){
                        response = reply;
                        SetViewUtils.setView(tv_shenqindanhao,response.getOdn());       //申请单号
                        // The same value is written both here and to the start date field below.
                        SetViewUtils.setView(tvdate,response.getSte());
                        SetViewUtils.setView(evectionName,response.getApun());
                        SetViewUtils.setView(tvBranch,response.getApdptn());
                        SetViewUtils.setView(tvchenbenzhongxin,response.getCtnm());
                        SetViewUtils.setView(tvxiangmuzhongxin,response.getObjn());
                        SetViewUtils.setView(tvchucaimudi,response.getTrn());
                        SetViewUtils.setView(tvsuixinrenyuan,response.getTrs());
                        SetViewUtils.setView(tvPrice,response.getTct());
                        SetViewUtils.setView(tvstartData,response.getSte());
                        SetViewUtils.setView(tvenddata,response.getEte());

                        // Both adapters are refreshed from the same reply that was just stored in
                        // response. This keeps list positions aligned with what the click handlers
                        // read.
                        adapter.refreshAdapter(response.getTraffics());
                        hotAdapter.refreshAdapter(response.getHts());
                    }
                }
                // The return value is not used here; every path returns null.
                return null;
            }
            @Override
            public String onRequest() {
                ApplyOrderDetailRequest request = new ApplyOrderDetailRequest();
                request.setApplyOrderNo(orderID);
                RequestForJson requestForJson = new RequestForJson();
                String json = requestForJson.getApplyOrderDetail(request.toXML());
                return json;
            }
        });
    }
    public void getOrderApprovalRecords(){
        WaitProgressDialog wpDialog = new WaitProgressDialog(this);
        wpDialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
            @Override
            public String onSuccess(String json) {
                if(StringUtils.isNotBlank(json)){
                    // Assigned before any status check, so a reply with a non-zero status is still
                    // kept and later shown by dig().
                    goarresponse = PraseUtils.parseJson(json,getOrderApprovalRecordsResponse.class);
                    if(goarresponse == null){
                        return null;
                    }
                    if(2 == currentFlag){
                        // The opinion line uses only the first record's value, and only in mode 2
                        // with status "0" and a non-empty list.
                        if("0".equals(String.valueOf(goarresponse.getSts()))
                                && goarresponse.getAlt() != null && !goarresponse.getAlt().isEmpty()){
                            SetViewUtils.setView(shenpiyijian,"审批意见："+goarresponse.getAlt().get(0).getApn());
                            SetViewUtils.setVisible(shenpiyijian,true);
                        }
                    }
                }
                return null;
            }

            @Override
            public String onRequest() {
                GetOrderApprovalRecordsRequ requ = new GetOrderApprovalRecordsRequ();
                requ.setOrderNo(orderID);
                // Fixed order type "7", the same value the approve/reject calls pass.
                requ.setOrderType("7");
                requ.setDataType("2");
                RequestForJson requestForJson = new RequestForJson();
                String json = requestForJson.getOrderApprovalRecords(requ.toXML());
                return json;
            }
        });
    }


    /**
     * 审批按钮
     */
    public void andPass(View v){
        // Dispatches on the tapped view's ID, so any view passed here with another ID does
        // nothing.
        switch (v.getId()){
            /**
             * 审批未通过
             */
            case R.id.btn_no_pass:
               // The outcome is ignored, and no reload is started here; the shown data changes
               // only on the next resume or pull-to-refresh.
               FlightComms.approveOrder(context, false, new FlightComms.ResultImpl() {
                   @Override
                   public void onResult(boolean isSucc) {
                   }
               }, "7", orderID);
                break;
            /**
             * 审批通过
             */
            case R.id.btn_pass:
                FlightComms.approveOrder(context, true, new FlightComms.ResultImpl() {
                    @Override
                    public void onResult(boolean isSucc) {
                    }
                }, "7", orderID);
                break;
            default:
                break;
        }
    }

    @SuppressLint({ "NewApi", "InflateParams" }) 
    public void dig(){
        // Inflated with no parent because the dialog becomes the view's container through setView.
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.item_shenpijilu, null);
        ListView item_shenpi = (ListView)view.findViewById(R.id.item_shenpi); //listView审批列表
        TextView tv = (TextView)view.findViewById(R.id.tv_shenpiyijian);
        // The dialog is built only when at least one record exists; a missing reply, missing list
        // or empty list all lead to the toast.
        if(goarresponse != null && goarresponse.getAlt() != null && goarresponse.getAlt().size()>0){
            if(goarresponse != null && (2 == currentFlag)){
                if("0".equals(String.valueOf(goarresponse.getSts()))){
                    // The opinion text again shows only the first record's value, under the same
                    // mode 2 and status "0" conditions the records callback uses.
                    SetViewUtils.setView(tv,"审批意见："+goarresponse.getAlt().get(0).getApn());
                }
            }
            // A fresh adapter and dialog are built on every tap, so the list always reflects the
            // current goarresponse.
            ShenpijiluAdapter adapter = new ShenpijiluAdapter(this,goarresponse.getAlt());
            item_shenpi.setAdapter(adapter);
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("审批记录")
                    .setView(view).setPositiveButton("确定", null).create();
            dialog.show();
        }else {
            ToastUtils.Toast_default("暂无相关信息");
        }

    }
    /**
     * 审批记录的弹出框
     */
    public void initPopuptWindow() {
        View popupWindow_view = getLayoutInflater().inflate(R.layout.item_shenpijilu, null, false);
        // The final true makes the window focusable at creation; the setFocusable call below
        // repeats that.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    viewBg.setVisibility(View.GONE);
                    // Clearing the field lets the next getPopupWindow() call build a new window
                    // instead of dismissing this one.
                    popupWindow = null;
                }
                // Returning false lets the touch continue to child views after the window closes.
                return false;
            }
        });

        ListView listviewpop = (ListView) popupWindow_view.findViewById(R.id.item_shenpi); //listView审批列表
        listviewpop.setFocusable(true);
        // Precondition: goarresponse must be non-null here, since getAlt() is called on it without
        // a check.
        ShenpijiluAdapter adapter = new ShenpijiluAdapter(this,goarresponse.getAlt());
        listviewpop.setAdapter(adapter);
        popupWindow_view.setFocusable(true);
    }

    /**
     * 关闭或创建审批记录弹出框
     */
    private void getPopupWindow(){
        // Only the touch handler sets popupWindow to null, so a dismiss here keeps the field. A
        // later call then dismisses the same window again rather than building a new one.
        if (popupWindow !=null){
            popupWindow.dismiss();
            viewBg.setVisibility(View.GONE);
        }else {
            initPopuptWindow();
        }
    }
}
