/*
 * Shows the train search results for the route and date passed in the intent as a
 * TrainQueryRequest. The list can be sorted, filtered and re-queried for another date. onCreate
 * runs initData, initView and initValue in that order, because initValue reads the request and the
 * views that the first two set up, and then starts the first fetch. The items list is shared by
 * the adapter, the sort tabs, the filter result and the row clicks. trainQueryResponse keeps the
 * full, unfiltered result of the last fetch, which filtering and the detail screen read. Date
 * changes edit the request in place and fetch again.
 */
package cn.fenritor.vip.train.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.datasort.SortUtil;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.adapter.TrainListAdapter;
import cn.fenritor.vip.train.request.TrainFliterContent;
import cn.fenritor.vip.train.request.TrainQueryRequest;
import cn.fenritor.vip.train.response.TrainQueryData;
import cn.fenritor.vip.train.response.TrainQueryResponse;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.ToolButton;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 火车票列表
 */
public class TrainListActivity extends BaseAcitivty {

    private ToolButton train_list_toolbutton;

    /**
     * Labels for the sort tabs. The click handler treats tab ids 0 to 2 as these labels in array
     * order, and id 3 as the filter tab appended after them.
     */
    private String[] toolArr = new String[]{"出发时间", "价格", "耗时"};
    /**
     * The list the adapter displays. It is refilled in place with clear and addAll, never
     * reassigned, so the adapter keeps the same reference.
     */
    private ArrayList<TrainQueryData> items;
    private TrainListAdapter mAdapter;
    TrainQueryRequest trainQueryRequest;

    /**
     * Holds the last parsed response, or null when parsing failed. While it is null, filtering and
     * row clicks do nothing.
     */
    TrainQueryResponse trainQueryResponse;
    private TopView train_list_topView;//标题
    private ListView train_list_listView;//列表

    private ContentLayout train_list_content_layout;
    private LinearLayout ll;
    /**
     * 网络连接
     */
    RequestForJson request;

    /**create*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_list_layout);
        initData();
        initView();
        initValue();
    }
    /** 初始化数据*/
    private void initData() {
        items = new ArrayList<TrainQueryData>();
        mAdapter = new TrainListAdapter(this,items);
        // Callers must pass this extra, because initValue reads its date and city names without a
        // null check.
        trainQueryRequest = (TrainQueryRequest) getIntent().getSerializableExtra("trainQueryRequest");
        request = new RequestForJson();
        // Starts empty and is sent to the filter screen, so that screen opens with the previous
        // choices.
        trainFliterContent = new TrainFliterContent();
        /**将火车相关的的页面放入栈中*/
        TrainActivityManger.getInstance().addActivity(this);
    }
    /** 初始化界面*/
    private void initView() {
        train_list_topView = (TopView) findViewById(R.id.train_list_topView);
        train_list_toolbutton = (ToolButton) findViewById(R.id.train_list_toolbutton);
        train_list_content_layout = (ContentLayout) findViewById(R.id.train_list_content_layout);
        ll = (LinearLayout) findViewById(R.id.ll);
        tig = (TextView) findViewById(R.id.tig);
    }
    private TextView train_list_date_value;//日期
    /** 初始化界面，添加事件，展示数据*/
    private void initValue() {
        train_list_topView.setRightButtonBg(R.drawable.plane_03);
        train_list_topView.setDobutton(new TopView.Dobutton() {
            @Override
            public void execute() {
                // Closes every registered train screen, including this one, which initData
                // registered.
                TrainActivityManger.getInstance().removeAllActivity();
            }
        });
        // The list is built in code and handed to ContentLayout, which hosts it along with the
        // error view.
        train_list_listView = new ListView(this);
        train_list_listView.setCacheColorHint(0);
        train_list_listView.setDivider(getResources().getDrawable(R.drawable.line_gray));
        train_list_listView.setSelector(getResources().getDrawable(R.drawable.background_tab));

        train_list_content_layout.init(train_list_listView);
        train_list_date_value = (TextView) findViewById(R.id.train_list_date_value);

        findViewById(R.id.day_layout).setBackgroundResource(ResourceUtil.getResourceTn(R.color.deep_gray));
        findViewById(R.id.train_list_pre_day).setBackgroundResource(ResourceUtil.getResourceTn(R.drawable.background_tab));
        findViewById(R.id.train_list_date).setBackgroundResource(ResourceUtil.getResourceTn(R.drawable.background_tab));
        findViewById(R.id.train_list_last_day).setBackgroundResource(ResourceUtil.getResourceTn(R.drawable.background_tab));
        findViewById(R.id.line_img1).setBackgroundResource(ResourceUtil.getResourceTn(R.drawable.line_grays));
        findViewById(R.id.line_img2).setBackgroundResource(ResourceUtil.getResourceTn(R.drawable.line_grays));

        train_list_date_value.setText(trainQueryRequest.getTrainDate());
        train_list_topView.setTitle(trainQueryRequest.getFromCityName()+"→"+trainQueryRequest.getToCityName());

        train_list_listView.setAdapter(mAdapter);
        // Each sort tab starts out with an up arrow.
        for(int i=0;i<toolArr.length;i++){
            train_list_toolbutton.addTextTab(toolArr[i]+" ↑");
        }
        train_list_toolbutton.addTextTab("筛选");
        train_list_toolbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tab's selected state doubles as the sort direction flag, flipped on every
                // click.
                v.setSelected(!v.isSelected());
                switch (v.getId()) {
                    case 0://出发时间
                        // The mode codes differ per tab. On a first click, which makes the tab
                        // selected, departure time gets 2, price gets 1 and duration gets 2.
                        // Duration is sorted through sortTrainDataByArrTime.
                        SortUtil.sortTrainDataByDepTime(items,v.isSelected()?2:1);
                        break;
                    case 1://价格
                        SortUtil.sortTrainDataByPrice(items, ((!v.isSelected())?2:1));
                        break;
                    case 2://耗时
                        SortUtil.sortTrainDataByArrTime(items, ((!v.isSelected())?1:2));
                        break;
                    case 3://筛选
                        // The filter tab needs a non-empty response. Otherwise the click ends
                        // here, leaving only the selection toggle above.
                        if(trainQueryResponse==null||trainQueryResponse.getTds()==null||trainQueryResponse.getTds().size()<=0){
                            return;
                        }
                        Intent intent = new Intent(TrainListActivity.this,TrainFliterActivity.class);
                        // The full response list is sent rather than items, so each filter starts
                        // from every train of the last fetch.
                        intent.putExtra("items", (ArrayList<TrainQueryData>)trainQueryResponse.getTds());
                        intent.putExtra("trainFliterContent", trainFliterContent);
                        // The result comes back in onActivityResult under request code 104.
                        doActivityForResult(intent,104);
                        return;
                }
                // Resets the other sort tabs to an up arrow and unselected. The clicked tab keeps
                // its new selection state.
                for(int i=0;i<toolArr.length;i++){
                    if(v.getId()!=i){
                        train_list_toolbutton.setTabText(i, toolArr[i]+ " ↑").setSelected(false);
                    }else{
                        train_list_toolbutton.setTabText(i, toolArr[i]+ " ↑");
                    }
                }

                // For example, a first click on price gives selected=true, mode 1 and the label
                // "价格 ↓". A second click gives selected=false, mode 2 and "价格 ↑".
                String s = v.isSelected()?" ↓":" ↑";
                train_list_toolbutton.setTabText(v.getId(), toolArr[v.getId()]+ s);
                // The sorts reorder items in place, so a notify is enough to redraw.
                mAdapter.notifyDataSetChanged();
            }
        });
        train_list_content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Id 0 is the "返回" button of the no-results message, which closes the screen. Id 1
                // is the "显示全部车次" button of the empty-filter message, which clears the filter and
                // fetches again.
                if (v.getId() == 0) {//判断返回的
                    finish();
                }else if(v.getId() == 1){
                    trainFliterContent = new TrainFliterContent();
                    getTrainListData();
                }
            }
        });

        train_list_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Ignores taps until a response has been parsed.
                if(trainQueryResponse==null){
                    return;
                }
                // The sale flag is checked before the maintenance flag. Either one shows a dialog
                // and blocks booking.
                if("1".equals(trainQueryResponse.getIsSale())){
                    final CustomDialog c = new CustomDialog(TrainListActivity.this);
                    c.setMessage(trainQueryResponse.getSaleNotice());
                    c.setLeftButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            c.dismiss();
                        }
                    });
                    c.showDialog();
                    return;
                }else if("1".equals(trainQueryResponse.getMtf())){
                    final CustomDialog c = new CustomDialog(TrainListActivity.this);
                    c.setMessage("系统维护中，不可预订车票。");
                    c.setLeftButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            c.dismiss();
                        }
                    });
                    c.showDialog();
                    return;
                }
                // Only rows whose cbn is "Y" open the detail screen. Taps on other rows do
                // nothing. The detail screen gets the row, the request, the whole response and its
                // bxl list.
                if("Y".equals(items.get(position).getCbn())){
                    Intent i = new Intent(v.getContext(), TrainParticularActivity.class);
                    i.putExtra("trainQueryData", (Serializable) items.get(position));
                    i.putExtra("trainQueryRequest",trainQueryRequest);
                    i.putExtra("trr",trainQueryResponse);
                    i.putExtra("trainBxl",(ArrayList)trainQueryResponse.getBxl());
                    startActivity(i);
                }
            }
        });
        getTrainListData();
    }
    private void getTrainListData(){
        // The fetch runs onRequest, and its result string goes to onSuccess. onSuccess returns
        // null when the fetch succeeded or the list was empty, and otherwise an error message.
        new WaitProgressDialog(this, true)
                .startNetWork(new WaitProgressDialog.RequestCallBackImpl(){
            @Override
            public String onSuccess(String result) {
                train_list_content_layout.hideErrorView();
                String errorMsg = null;
                // Every fetch overwrites the response, even with null when parsing fails.
                trainQueryResponse = PraseJson.getPraseResponse(result, TrainQueryResponse.class);
                if(trainQueryResponse!=null){
                    if(trainQueryResponse.getSts()==0){
                        if(trainQueryResponse.getTds()!=null&&trainQueryResponse.getTds().size()>0){
                            // Replaces the rows with the new result, then runs checkTrainData on
                            // them before the title count and the redraw.
                            items.clear();
                            items.addAll(trainQueryResponse.getTds());
                            FormatUtils.checkTrainData(items);
                            train_list_topView.setTitleBelowText("共"+items.size()+"条");
                            mAdapter.notifyDataSetChanged();
                        }else{
                            // An empty result shows the error view with button id 0.
                            train_list_content_layout.showErrorMessage(getResources().getString(R.string.train_search_no_list), 0, "返回");
                            train_list_content_layout.showErrorDescMessage("请重新选择查询条件");
                        }
                    }else{
                        errorMsg = trainQueryResponse.getErm();
                    }
                }else{
                    errorMsg = "网络连接异常!";
                }
                return errorMsg;
            }

            @Override
            public String onRequest() {
                // The request body is the XML of trainQueryRequest, so date edits made before this
                // call take effect.
                return request.getTrainTicketList(trainQueryRequest.toXML());
            }
        }, "1");
    }
    private TextView tig;
    /** 按钮监听事件,实现日期页面跳转以及改变*/
    public void onClick(View v) {
        // Handles the three views of the date bar by id. Any other id is ignored.
        switch (v.getId()) {
            case R.id.train_list_pre_day:
                // Steps the date with offset 1. If getDays from today to the candidate is below 0,
                // the request and the label stay unchanged and nothing is fetched.
                String tempDatePre = DateUtils.getYesterdayDate(trainQueryRequest.getTrainDate(),1);
                if(DateUtils.getDays(tempDatePre,DateUtils.getStringDateShort())<0){
                    showToast("日期不能小于今天");
                    return;
                }
                trainQueryRequest.setTrainDate(tempDatePre);
                SetViewUtils.setView(train_list_date_value,tempDatePre);
                getTrainListData();
                break;
            case R.id.train_list_date://日期跳转
                Intent i = new Intent(v.getContext(), CalendarActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("DATE", trainQueryRequest.getTrainDate());
                // The calendar's upper limit is today plus DataCache.getTrainDateCount days, which
                // is separate from the fixed limit of the next-day button.
                bundle.putString("maxDate", VeDate.getNextDay(VeDate.getStringDateShort(),DataCache.getTrainDateCount()));
                bundle.putString("TITEL_VALUE", "出发日期");
                i.putExtras(bundle);
                doActivityForResult(i,103);
                break;
            case R.id.train_list_last_day:
                // Steps the date with offset -1. The move is refused when the candidate is more
                // than 59 days after today.
                String tempDateLast = DateUtils.getYesterdayDate(trainQueryRequest.getTrainDate(),-1);
                if(DateUtils.getDays(tempDateLast,DateUtils.getStringDateShort())>59){
                    showToast("日期不能超过预售期");
                    return;
                }
                trainQueryRequest.setTrainDate(tempDateLast);
                SetViewUtils.setView(train_list_date_value,tempDateLast);
                getTrainListData();
                break;
            default:
                break;
        }
    }

    private TrainFliterContent trainFliterContent;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result leaves the date and the filter unchanged.
        if(data!=null){
            switch (requestCode) {
                case 103://重新选择出发日期
                    String back_date = data.getStringExtra("BACK_DATE_DEPART");
                    // A blank date from the calendar is ignored.
                    if(StringUtils.isNotBlank(back_date)){
                        trainQueryRequest.setTrainDate(back_date);
                        ((TextView)findViewById(R.id.train_list_date_value)).setText(back_date);
                        getTrainListData();
                    }
                    break;
                case 104://筛选结果

                    // Rebuilds the list from the full response, then removes the trains that
                    // upScreeningTrainList returns. That call is given a copy, not the response's
                    // own list.
                    train_list_content_layout.hideErrorView();
                    trainFliterContent = (TrainFliterContent) data.getSerializableExtra("trainFliterContent");
                    items.clear();
                    items.addAll(trainQueryResponse.getTds());
                    items.removeAll(FormatUtils.upScreeningTrainList(new ArrayList<TrainQueryData>(trainQueryResponse.getTds()), trainFliterContent, this));
                    if(items.size()>0){
                        // The seat type is applied only when trains remain. Otherwise the error
                        // view offers button id 1 to show all trains.
                        FormatUtils.setTrainSeatType(items, trainFliterContent.getSeattype());
                    }else{
                        train_list_content_layout.showErrorMessage("未找到满足条件的车次", 1, "显示全部车次");
                        train_list_content_layout.showErrorDescMessage("您可以修改筛选条件重新筛选");
                    }
                    //改变筛选的数字
                    train_list_topView.setTitleBelowText("共"+items.size()+"条");
                    // The count in the title is updated in both cases, so an empty filter shows
                    // "共0条".
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
