/*
 * Shows the flight search results for one leg of a trip and lets the user search again by date,
 * sort the rows and filter them. onCreate reads the cached search request from DataCache, sets up
 * the views, then calls getData. getData fills in the request, sends it through WaitProgressDialog
 * and, on success, replaces the adapter's list, stores the response back in DataCache and asks for
 * on-time rates through getZdl. The top toolbar sorts the loaded flights in place or opens
 * FlightScreeningActivity, and the bottom toolbar moves the date by one day or opens
 * CalendarActivity. Results from those two activities come back through onActivityResult, which
 * starts a new getData call.
 */
package cn.fenritor.vip.flight.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.entity.FlightLogoInfo;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.AnimatorUtils;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.datasort.SortUtil;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightN;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.flight.bean.FlightSearchResponse;
import cn.fenritor.vip.flight.bean.FlightZdlResponse;
import cn.fenritor.vip.flight.request.FlightSearchRequest;
import cn.fenritor.vip.flight.ui.adapter.FlightListAdapter;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.ToolButton;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FlightListActivity extends BaseAcitivty{

	TopView mTopView;
	
	ListView mListView;
	FlightListAdapter adapter;
	ToolButton toolButton ;
	ToolButton flight_list_bottom_toolbutton ;
	TextView tv_date;
	/**
	 * Taken from DataCache in initData and changed by every search; onRequest stores it back into
	 * DataCache before each send.
	 */
	FlightSearchRequest flightSearchRequest;
	
	/*
	 * 请求响应工具类
	 */
	RequestForJson requestClient;
	/**
	 * Holds the rows the adapter shows. getData swaps in a new list object rather than clearing
	 * this one, and getZdl's callback writes on-time rates into these rows.
	 */
	List<FlightSearchResponse.FlightData> list ;
	
	SubmitButton reSearch;
	 
	private TextView tv_time;
	private TextView tv_price;
	private TextView tv_zdl;
	/**
	 * Each sort flag is 1 or 2. A click flips the clicked flag and resets the other two to 1; the
	 * value is passed to SortUtil as the order, and 2 draws the down arrow.
	 */
	private int zdlFlag = 1;
	private int priceFlag = 1;
	private int timeFlag = 1;
	/**
	 * Airline, time and product-type filters returned by FlightScreeningActivity (request 551) and
	 * handed back to it when it opens again; hkgs and cplx also go into every search request.
	 */
	private String hkgs = "";
	/**
	 * Airways value of the request as first read from DataCache; getData sends it instead of hkgs
	 * when DataCache.isEndorse() is true.
	 */
	private String hkgs_gq;
	private String time = "";
	private String cplx = "";
	
	LinearLayout chongshi;
	FlightSearchResponse flightSearchResponse;
	
	/**
	 * Request body built by getZdl and read by its onRequest callback.
	 */
	String xml = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_list_layout);
		initData();
		initView();
		initValue();
		// Captured before the first search, because getData overwrites the request's airways with
		// hkgs when not endorsing.
		hkgs_gq = "";
		if(null != flightSearchRequest)
		hkgs_gq = flightSearchRequest.getAirways();
		getData(DataCache.getCws());
	}
	
	private void initData() {
		requestClient = new RequestForJson();
		list = new ArrayList<FlightSearchResponse.FlightData>();
		// Registers with FlightActivityManger so the top bar's back action can close this screen
		// together with the others it tracks.
		FlightActivityManger.getInstance().addActivity(this);
		// The adapter starts with the empty list; getData later gives it new lists through
		// setList.
		adapter = new FlightListAdapter(this, list);
		flightSearchRequest = DataCache.getSearchRequest();
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.flight_listView);
		toolButton = (ToolButton) findViewById(R.id.flight_list_toolbutton);
		mTopView = (TopView) findViewById(R.id.flight_list_topview);
		flight_list_bottom_toolbutton = (ToolButton) findViewById(R.id.flight_list_bottom_toolbutton);
		chongshi = (LinearLayout) findViewById(R.id.flight_chongshi);
		reSearch = (SubmitButton) findViewById(R.id.reSearch);
		AnimatorUtils.setLoadAnimation(mListView, R.anim.left, this);
	}


	
	
	/**
	 * 初始化数据
	 */
	private void initValue(){
      
		String title = DataCache.getFromCityName()+"→"+DataCache.getToCityName();
		flightSearchRequest.setDepartDate(DataCache.getStartDate());
		// Only when rangType is 1 are the request's cities set here. For types 1 they are swapped
		// and the arrive date is used, so the title reads to→from with 回程; otherwise it reads
		// from→to with 去程.
		if(DataCache.rangType == 1){
			if(DataCache.types == 1){
				title = DataCache.getToCityName()+"→"+DataCache.getFromCityName();
				flightSearchRequest.setDepartDate(DataCache.getArriveDate());
				flightSearchRequest.setArrivalCity(DataCache.getFromFlightCode());
				flightSearchRequest.setDepartCity(DataCache.getToFlightCode());
			}else{
				flightSearchRequest.setArrivalCity(DataCache.getToFlightCode());
				flightSearchRequest.setDepartCity(DataCache.getFromFlightCode());
			}
			title+="("+(DataCache.types==1 ? "回程" : "去程")+")";
		}
		mTopView.setTitle(title);
		mTopView.setRightButtonBg(R.drawable.plane_03);
		mTopView.setDobutton(new TopView.Dobutton() {
			
			@Override
			public void execute() {
				//返回
				FlightActivityManger.getInstance().removeAllActivity();
			}
		});
		
		//工具栏1参数设置
		tv_time = toolButton.addTextTab("时间", R.drawable.train_list_up);
		tv_price = toolButton.addTextTab("价格", R.drawable.train_list_up);
		tv_zdl = toolButton.addTextTab("准点率", R.drawable.train_list_up);
		toolButton.addTextTab("航班筛选");
		
		// The view id is the tab's index in the order the tabs were added: 0 time, 1 price, 2
		// on-time rate, 3 screening. Clicks do nothing until a search has returned rows.
		toolButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(list == null || list.isEmpty()){
					
				}else{
					switch (v.getId()) {
					case 0:
						//时间
						sortByTime();
						break;
					case 1:
						//价格
						sortByPrice();
						break;
					case 2:
						//准点率
						sortZdl();
						break;
					case 3:
						//航班筛选
						Intent intent = new Intent(FlightListActivity.this,FlightScreeningActivity.class);
						// The airline list for the screening screen is built only once and kept in
						// DataCache. Each row's airline code is looked up in FlightCityDao, and
						// only codes that have a logo entry are added.
						if(DataCache.getFlightStr().isEmpty()){
							List<FlightN> list = new ArrayList<FlightN>();
							if(null != flightSearchResponse){
								if(null != flightSearchResponse.getFltDts() && !flightSearchResponse.getFltDts().isEmpty()){
									for(FlightSearchResponse.FlightData data : flightSearchResponse.getFltDts()){
										FlightN fn = new FlightN();
										fn.setCode(data.getAiw());
										List<FlightLogoInfo> temp = FlightCityDao.queryLogoInfo(data.getAiw());
										if(temp.size() > 0){
											FlightLogoInfo info = temp.get(0);
											fn.setName(info.getName());
											list.add(fn);
										}
									}
									List<FlightN> list1 = new ArrayList<FlightN>();
									//去除重复的航空公司
									if(!list.isEmpty() && list.size() > 1){
										for(int i=0;i<list.size() - 1;i++){
											for(int j=i+1;j<list.size();j++){
												if(list.get(i).getCode().equals(list.get(j).getCode())){
													list.remove(j);
													j--;
												}
											}
										}
									}
									DataCache.setFlightStr(list);
								}
							}
						}
						// The current filters are passed so the screening screen opens with them;
						// its result comes back as request 551.
						intent.putExtra("hkgs", hkgs);
						intent.putExtra("time", time);
						intent.putExtra("cplx", cplx);
					    startActivityForResult(intent, 551);
						break;

					default:
						if(!v.isSelected()){
							v.setSelected(true);
						}else{
							v.setSelected(false);
						}
						break;
					}
				}
			}
		});
		
		// 日期选择列表
		  flight_list_bottom_toolbutton.setShowIndicator(false);
		 TextView pre_date = flight_list_bottom_toolbutton.addTextTab("前一天");
		 pre_date.setTextColor(Color.parseColor("#ffffff"));

		  Drawable line = getResources().getDrawable(
		    R.drawable.line_white2);
		  pre_date.setHeight(-1);
		  line.setBounds(0, 0, line.getMinimumWidth(),
		    line.getMinimumHeight());
		  pre_date.setCompoundDrawables(null, //
		    null, //
		    line, //
		    null);

		  // The middle tab shows the request's depart date; getData rewrites this text before each
		  // search.
		  tv_date = flight_list_bottom_toolbutton.addTextTab(flightSearchRequest.getDepartDate());
		  Drawable d = getResources().getDrawable(
		    R.drawable.personal_center_15);
		  d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		  tv_date.setPadding(ScreenUtils.dip2px(FlightListActivity.this, 5), 0, 0, 0);
		  tv_date.setTextColor(Color.WHITE);
		  tv_date.setCompoundDrawables(//
		    d, //
		    null, //
		    null, //
		    null);
		  
		  
		  TextView next_date = flight_list_bottom_toolbutton.addTextTab("后一天");
		  next_date.setTextColor(Color.parseColor("#ffffff"));

		  next_date.setCompoundDrawables(//
		    line, //
		    null, //
		    null, //
		    null);

		  flight_list_bottom_toolbutton.setBackgroundColor(getResources().getColor(ResourceUtil.getResourceTn(R.color.deep_gray)));
		  flight_list_bottom_toolbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v("TAG", "v.getId():"+v.getId());
				switch (v.getId()) {
				// 前一天
				case 0:
					// The previous day is searched only when DateUtils.getDays of it and today's
					// date is zero or more. Otherwise a toast says the date cannot be before today
					// and nothing changes.
					String date1 = DateUtils.getNextDay(flightSearchRequest.getDepartDate(), "-1");
					String date2 = DateUtils.getStringDateShort();
					if(DateUtils.getDays(date1, date2) >= 0){
					      MobclickAgent.onEvent(FlightListActivity.this, "flightList_pre_date","机票列表前一天");
						flightSearchRequest.setDepartDate(date1);
						getData(DataCache.getCws());
					}else{
						ToastUtils.ToastNoRepeat(FlightListActivity.this, "查询日期不能小于今天");
					}
					break;
					
				// 触发弹出日期框
				case 1:
				    // The calendar opens on the current depart date and returns its pick as
				    // request 550; its title says 出发日期 when types is 0 and 返回日期 otherwise.
				    Intent i =  new Intent(v.getContext(), CalendarActivity.class);
				    Bundle bundle = new Bundle();
				    bundle.putString("DATE", flightSearchRequest.getDepartDate());
				    if(DataCache.types == 0){
				    	bundle.putString("TITEL_VALUE", "出发日期");
				    }else{
				    	bundle.putString("TITEL_VALUE", "返回日期");
				    }
				    i.putExtras(bundle);
				    doActivityForResult(i, 550);
					break;
				// 后一天
				case 2:
				      MobclickAgent.onEvent(FlightListActivity.this, "flightList_next_date","机票列表后一天");
					// No search is made once DateUtils.getTwoDay1 of the depart date and today is
					// above 180; at exactly 180 the next day is still searched. The analytics
					// event is sent before this check.
					if(DateUtils.getTwoDay1(flightSearchRequest.getDepartDate(),DateUtils.getStringDateShort())>180){
						ToastUtils.ToastNoRepeat(FlightListActivity.this, "请选择日期范围内查询");
					}else{
					String date = DateUtils.getNextDay(flightSearchRequest.getDepartDate(), "1");
					flightSearchRequest.setDepartDate(date);
					getData(DataCache.getCws());
					}
					break;
				
				}
			}
		});
		
		
		mListView.setAdapter(adapter);
		
		//重新搜索
		reSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 清除筛选条件
				time = "";
				// Search again with the time filter cleared and an empty cabin list.
				getData(new ArrayList<String>());
			}
		});
	}

	@Override
	protected void onResume() {

		super.onResume();

		// DataCache.types is shared state. When this screen shows the outbound leg (its title
		// holds 去程), types is set back to 0 on resume, so later reads such as onRequest pick the
		// outbound date and key.
		if (mTopView != null) {
			if (mTopView.getTitle().contains("去程")) {
				DataCache.types = 0;
			} 
		}
	    
	}
	
	// 重新设置日期
	public void setTodate(String date) {
		// Writes the date into the DataCache field that onRequest reads back: the arrive date for
		// the leg with rangType 1 and types 1, and the start date otherwise.
		if (DataCache.rangType==1&&DataCache.types==1) {
			DataCache.setArriveDate(date);
		} else {
			DataCache.setStartDate(date);
		}
	}
	
	/**
	 * Resets the other two arrows to up, flips timeFlag, sorts the response's flight list in
	 * place, then redraws through refreshListView. Starting from 1, the first click sets 2 with
	 * the down arrow and the second click sets 1 with the up arrow again.
	 */
	private void sortByTime() {
		priceFlag = 1;
		zdlFlag = 1;
        Drawable d;
        //将其他箭头置空
        d = getResources().getDrawable(R.drawable.train_list_up);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tv_price.setCompoundDrawables(null, null, d, null);
        tv_zdl.setCompoundDrawables(null, null, d, null);
        
        if (timeFlag == 1) {
        	timeFlag  = 2;
            d = getResources().getDrawable(R.drawable.train_list_down);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            tv_time.setCompoundDrawables(null, null, d, null);
        } else if (timeFlag  == 2) {
        	timeFlag  = 1;
        	// d still holds the up arrow loaded above.
        	tv_time.setCompoundDrawables(null, null, d, null);
        }
	
        SortUtil.sortFlightDataByDate(flightSearchResponse.getFltDts(), timeFlag);
		refreshListView();

	}
	
	/**
	 * Same toggle as sortByTime, applied to price.
	 */
	private void sortByPrice() {
		zdlFlag = 1;
		timeFlag = 1;
        Drawable d;
        d = getResources().getDrawable(R.drawable.train_list_up);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tv_time.setCompoundDrawables(null, null, d, null);
        tv_zdl.setCompoundDrawables(null, null, d, null);
        if (priceFlag == 1) {
        	 priceFlag = 2;
             d = getResources().getDrawable(R.drawable.train_list_down);
             d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
             tv_price.setCompoundDrawables(null, null, d, null);
        } else if (priceFlag == 2) {
        	 priceFlag = 1;
             tv_price.setCompoundDrawables(null, null, d, null);
        }       
        SortUtil.sortFlightDataByPrice(flightSearchResponse.getFltDts(), priceFlag);
		refreshListView();
	}
	
	/**
	 * Same toggle as sortByTime, applied to the on-time rate.
	 */
	private void sortZdl() {
		timeFlag = 1;
		priceFlag = 1;
        Drawable d;
        d = getResources().getDrawable(R.drawable.train_list_up);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tv_time.setCompoundDrawables(null, null, d, null);
        tv_price.setCompoundDrawables(null, null, d, null);
        if (zdlFlag == 1) {
        	zdlFlag = 2;
             d = getResources().getDrawable(R.drawable.train_list_down);
             d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
             tv_zdl.setCompoundDrawables(null, null, d, null);
        } else if (zdlFlag == 2) {
        	zdlFlag = 1;
        	tv_zdl.setCompoundDrawables(null, null, d, null);
        }       
        SortUtil.sortFlightZdl(flightSearchResponse.getFltDts(), zdlFlag);
		refreshListView();
	}
	
	
	/**
	 * cw is the cabin-class list sent as the VIP cabin filter; the re-search button sends an empty
	 * list. Filters and employee rank are set here, while the date, key and query type are filled
	 * in later by onRequest.
	 */
	public void getData(final List<String> cw){
		flightSearchRequest.setVipCwdjFilter(OrderUtils.arrayToString(cw));
		flightSearchRequest.setVipCplxFilter(cplx);
		if(DataCache.isEndorse() ){
			flightSearchRequest.setAirways(hkgs_gq);
		}else{
			flightSearchRequest.setAirways(hkgs);	
		}
		
		chongshi.setVisibility(View.GONE);
		// tv_date and DataCache are updated first because onRequest replaces the request's depart
		// date with the one in DataCache; without setTodate, a date set by the day buttons would
		// be lost.
		if(flightSearchRequest.getDepartDate()!=null){
            tv_date.setText(flightSearchRequest.getDepartDate());
			setTodate(flightSearchRequest.getDepartDate());
		}
			if(StringUtils.isNotBlank(DataCache.getEmpLv())&&DataCache.searchType == 0){
				flightSearchRequest.setEmployeesRank(DataCache.getEmpLv());//设置员工等级
			}else{
				flightSearchRequest.setEmployeesRank("");//设置员工等级,防止保留上一次的值
			}
		
		new WaitProgressDialog(FlightListActivity.this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				flightSearchResponse = PraseJson.getPraseResponse(json, 
						FlightSearchResponse.class, "res");
				// Results of the previous search are cleared first, so they never stay shown
				// under the new date.
				list = new ArrayList<FlightSearchResponse.FlightData>();
				adapter.setList(list);
				mTopView.setTitleBelowText("共0条");
				adapter.notifyDataSetChanged();
				
				// A null response leaves list empty, so the retry panel below is shown.
				if(null != flightSearchResponse){
					if(null != flightSearchResponse.getFltDts() && !flightSearchResponse.getFltDts().isEmpty()){
						
						list= flightSearchResponse.getFltDts();
						adapter.setList(list);
						mTopView.setTitleBelowText("共"+adapter.getCount() + "条");
						adapter.notifyDataSetChanged();
						
						//查询准点率
					List<String>	flightNos = new ArrayList<String>();
						// Rows are sorted by time in order 1, the order timeFlag starts at. The
						// response is kept in DataCache under the leg that types selects.
						SortUtil.sortFlightDataByDate(flightSearchResponse.getFltDts(), 1);
						if(DataCache.types == 0){
							DataCache.setSearchResponse(flightSearchResponse);
						}else{
							DataCache.setSearchResponses(flightSearchResponse);
						}
						for (FlightSearchResponse.FlightData flightData : flightSearchResponse.getFltDts()) {
							// Stars are stripped from flight numbers for the rate query; getZdl's
							// callback matches a rate to a row by the bare number or by the number
							// with a leading star.
							flightNos.add(flightData.getFln().replace("*", ""));
						}
						String loginUserId = SharedPreferencesUtils.get("loginUserId");
						getZdl(flightNos,loginUserId);
					}else{
						showToast("抱歉，本次航线没有查询到航班");
					}
				}				
				
				if(list.isEmpty()){
					chongshi.setVisibility(View.VISIBLE);
				}
				return null;
			}

			@Override
			public String onRequest() {
				// 设置查询类型
				flightSearchRequest.setCllx(DataCache.searchType+1);
				// The leg's key and date come from DataCache: HKEY and the arrive date for
				// rangType 1 with types 1, and QKEY with the start date otherwise.
				if(DataCache.rangType == 1&&DataCache.types == 1){
					flightSearchRequest.setQkey(DataCache.HKEY);
					flightSearchRequest.setDepartDate(DataCache.getArriveDate());
				}else{
					flightSearchRequest.setQkey(DataCache.QKEY);
					flightSearchRequest.setDepartDate(DataCache.getStartDate());
				}
				
				if(StringUtils.isNotBlank(DataCache.getEmpId())){
					flightSearchRequest.setLoginUserId(DataCache.getEmpId());
				}
				Log.v("-----====-----", flightSearchRequest.getDepartDate());
				String Xml = flightSearchRequest.toXML();
				// The request is stored back before sending, so DataCache holds what was last
				// sent.
				DataCache.setSearchRequest(flightSearchRequest);
				return requestClient.searchTicket(
						Xml);
			}
			
		});
	}
	
	 //获取准点率
		private void getZdl(List<String> flightNos,String loginUserId) {
				// Nothing is sent for an empty list. For the numbers A1 and B2 the body wraps
				// <flightNo>A1</flightNo><flightNo>B2</flightNo> in <flightNos>, next to dataType
				// 2 and the login user id.
				if (!flightNos.isEmpty()) {
					StringBuffer buffer = new StringBuffer();
					for (int i = 0; i < flightNos.size(); i++) {
						    String s = "<flightNo>"+flightNos.get(i)+"</flightNo>";
						    buffer.append(s);
					}
				
					xml= "<request><dataType>2</dataType>" +
							"<loginUserId>"+loginUserId+"</loginUserId>" +
									"<flightNos>"+buffer.toString()+"</flightNos>" +
											"</request>";
			
				new WaitProgressDialog(this, false).startNetWork(false,
						new WaitProgressDialog.RequestCallBackImpl() {
							@Override
							public String onSuccess(String json) {
								Log.w("TAG", json);
								FlightZdlResponse res = PraseJson.getPraseResponse(json,
										FlightZdlResponse.class, "res");
								if (res != null) {
									if (res.getFzl() == null || res.getFzl().isEmpty()) {
									} else {
										// Rates are written into the rows of list, which after
										// getData is the response's own list, so the sorted and
										// filtered views see them. refreshListView runs even when
										// no rates came back.
										for (FlightSearchResponse.FlightData flightData : list) {
											for (FlightZdlResponse.Fzl fzl : res.getFzl()) {
												if(flightData.getFln().equals(fzl.getFno()) || flightData.getFln().equals("*"+fzl.getFno())){
													flightData.setZdl(fzl.getZdl());
												}
											}
										}
									}
								}
								refreshListView();
								return null;
							}

							@Override
							public String onRequest() {
								return requestClient.queryFlightZDL(xml);
							}
						});
		}
		}
		
		
	/**
     * <pre>
     * 			刷新列表
     * </pre>
     */
	private void refreshListView() {
		// The adapter takes the full response list with the airline and time filters and returns a
		// count. That count goes into the title, and a count of zero or less shows the retry
		// panel.
		int size = adapter.setList(flightSearchResponse.getFltDts(),hkgs,time);
		mTopView.setTitleBelowText("共"+size + "条");
		adapter.notifyDataSetChanged();
		if(size <= 0){
			chongshi.setVisibility(View.VISIBLE);
		}
	}
	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null){
			switch (requestCode) {
			case 550:
			{
				String back_date = data.getStringExtra("BACK_DATE_DEPART");
				if(StringUtils.isNotBlank(back_date)){
					flightSearchRequest.setDepartDate(back_date);
					tv_date.setText(back_date);
					// Changing the depart date may make the return date invalid, so the leg dates
					// are checked again, with the picked date stored, before searching.
					setTodate(back_date);
					upFromAndToDate();
					// The cached cabin list is used when it has entries, and an empty list
					// otherwise.
					if(!DataCache.getCws().isEmpty()){
						getData(DataCache.getCws());
					}else{
						getData(new ArrayList<String>());
					}
				}
			}
				break;
			case 551:
			{
				// refreshListView redraws the current response with the new filters at once;
				// getData's callback replaces the rows when the new search returns.
				hkgs = data.getStringExtra("hkgs");
				time = data.getStringExtra("time");
				cplx = data.getStringExtra("cplx");
				getData(DataCache.getCws());
				refreshListView();
			}
				break;
			default:
				break;
			}
		}
	}
	
	// 出发日期与返回日期校验不通过时，返回日期改为出发日期的后一天
	private void upFromAndToDate() {
		// Runs after setTodate, so the start date checked here is the one just picked.
		if (DataCache.rangType==1 
				&& !DateUtils.CheckDates(DataCache.getStartDate(),
					DataCache.getArriveDate())) {
			DataCache.setArriveDate(VeDate.getNextDay(DataCache
					.getStartDate(), "1"));
		}
	}
}
