/*
 * Shows a seat map for online check-in and submits the chosen seat. It reads a seat-map JSON
 * string from the launching intent, parses it, and fills three grids: column headers, row headers
 * and seats. Tapping a free seat stores its number in strZwh, and the top-bar submit button sends
 * it. If the server replies that a verification code is needed, the code is fetched and checkIn is
 * called again with it. The request outcome goes to CheckInSuccessActivity as intent extras and
 * static fields.
 */
package cn.fenritor.vip.checkin.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.vip.checkin.entiy.CheckInUtils;
import cn.fenritor.vip.checkin.logic.CheckInLogic;
import cn.fenritor.vip.checkin.request.CheckInRequest;
import cn.fenritor.vip.checkin.request.QuickCheckInRequest;
import cn.fenritor.vip.checkin.response.CheckInResponse;
import cn.fenritor.vip.checkin.response.CheckInSelectSeatResponse;
import cn.fenritor.vip.checkin.response.CheckInSelectSeatResponse.ColList;
import cn.fenritor.vip.checkin.response.CheckInSelectSeatResponse.ColList.Seats;
import cn.fenritor.vip.checkin.view.DefinHorizontalScrollView;
import cn.fenritor.vip.checkin.view.DefineScrollView;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CheckInSelectSeatActivity extends BaseAcitivty {

	/**
	 * Given defineSc as its partner in initView, and defineSc is given this view in turn.
	 */
	private DefinHorizontalScrollView hScrollView;//第二horizontalScrollView
	private DefinHorizontalScrollView defineSc;//第一horizontalScrollView
	private GridView gridView;// 数据
	private GridView gridView_num;// 列头
	private GridView gridView_left;// 行头
	private GvAdapter gvAdapter;
	private TopView topView;
	/**
	 * listLeft holds the first cell of every row after row 0, used as row headers. seatsList holds
	 * all remaining cells of those rows, row by row, matching the seat grid's positions.
	 */
	private ArrayList<Seats> listLeft, seatsList;
	
	private TextView hk_name, plane_xh, text_psname, text_zxh;
	private String flightNo, ticketNo, requestId,ftNo;
	/**
	 * Seat number of the selected seat; null while no seat is selected, which blocks submission.
	 */
	private String strZwh = null;
	private RequestForJson requestData;
	private String result;
	private CheckInSelectSeatResponse checkInSelectSeatResponse;
	
	/**
	 * Number of seat columns in the grid: the size of the first row minus its leading row-header
	 * cell.
	 */
	private int column = 0;

	private int columnWidthDp = 42, columnWidth;
	private int columnHeightDp = 30;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.checkin_selectseat_layout);
		// initView must run first, because initData writes into the TextViews it looks up.
		initView();
		initData();
			
	}
	private void initData() {
		// A blank or missing seat result, or one that fails to parse, leads to doFalse with the
		// flight number from the "ftNo" extra.
		result = getIntent().getExtras().getString("seatResult");
		ftNo= getIntent().getExtras().getString("ftNo");
		if(StringUtils.isNotBlank(result)){
			
			checkInSelectSeatResponse = PraseUtils.parseJson(result, CheckInSelectSeatResponse.class, "Res");
			if(checkInSelectSeatResponse == null){
				doFalse(ftNo);
				return;
			}
			// Status "0" fills the flight details and builds the seat map. Any other status hides
			// the seat UI and shows the server's error text as a link to getcUrlMc().
			if(checkInSelectSeatResponse.getSts().equals("0")){
				hk_name.setText(CommonUtil.getAirCompanyName(checkInSelectSeatResponse.getfInfo().getAirw()));
				plane_xh.setText(checkInSelectSeatResponse.getfInfo().getFtNo());
				text_psname.setText(checkInSelectSeatResponse.getfInfo().getPasg());
				flightNo = checkInSelectSeatResponse.getfInfo().getFtNo();
				ticketNo = checkInSelectSeatResponse.getfInfo().getTkNo();
				// requestId is reused by the quick check-in request. Flight and ticket numbers are
				// kept for both request kinds.
				requestId = checkInSelectSeatResponse.getRqId();
				initSeatView();
			}else{
				((TextView)findViewById(R.id.checkSeat_bottom)).setVisibility(View.GONE);
				((LinearLayout)findViewById(R.id.titlelayout)).setVisibility(View.GONE);
				((LinearLayout)findViewById(R.id.seat_tab)).setVisibility(View.GONE);
				TextView text_content = (TextView) findViewById(R.id.text_hkgs);
				text_content.setVisibility(View.VISIBLE);
				String str = checkInSelectSeatResponse.getErMg();
				SpannableString ss = new SpannableString(str);
				ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2A00FF")), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new UnderlineSpan(), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				text_content.setText(ss);
				text_content.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent("android.intent.action.VIEW");    
						intent.setData(Uri.parse(checkInSelectSeatResponse.getcUrlMc()));    
						startActivity(intent);
					}
				});
			}
		}else{
			doFalse(ftNo);
		}
	}
	
	/**
	 * Shows a carrier-specific fallback link instead of the seat map. The carrier code is the
	 * first two characters of the number after all '*' are removed; for example "*CA1234" gives
	 * "CA".
	 */
	private void doFalse(String no) {
		((TextView) findViewById(R.id.checkSeat_bottom)).setVisibility(View.GONE);
		TextView text_content = (TextView) findViewById(R.id.text_hkgs);
		text_content.setVisibility(View.VISIBLE);
		final String url = CheckInUtils.getHkgsUrl(no.replace("*", "").substring(0, 2));
		String strHkgs = CheckInUtils.getHkgsStr(no.replace("*", "").substring(0, 2));
		final String str = "由于网络通讯不顺畅，请"+strHkgs;
		SpannableString ss = new SpannableString(str);
		// The span starts at offset 10, which is the last character of the 11-character fixed
		// prefix, so that character and the carrier text are coloured and underlined.
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2A00FF")), 10, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new UnderlineSpan(), 10, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text_content.setText(ss);
		text_content.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent("android.intent.action.VIEW");    
				intent.setData(Uri.parse(url));    
				startActivity(intent);
			}
		});
	}

	private void initView() {
		requestData = new RequestForJson();
		String start_name = getIntent().getExtras().getString("start_name");
		String end_name = getIntent().getExtras().getString("end_name");
		((LinearLayout)findViewById(R.id.titlelayout)).setBackgroundResource(ResourceUtil.getResourceHn(R.color.green_));
		
		hk_name = (TextView) findViewById(R.id.hk_name);
		plane_xh = (TextView) findViewById(R.id.plane_xh);
		text_psname = (TextView) findViewById(R.id.text_psname);
		text_zxh = (TextView) findViewById(R.id.text_zxh);
		TextView plane_cfrq = (TextView) findViewById(R.id.plane_cfrq);
		plane_cfrq.setText(CommonUtil.getHotelDate(getIntent().getExtras().getString("plane_cfrq"),false));
		hScrollView = (DefinHorizontalScrollView) findViewById(R.id.hScrollView);
		defineSc = (DefinHorizontalScrollView) findViewById(R.id.defineSc);
		// The two horizontal scroll views are linked to each other here, and the two vertical ones
		// just below.
		defineSc.setView(hScrollView);
		hScrollView.setView(defineSc);
		DefineScrollView scroll_one = (DefineScrollView) findViewById(R.id.scroll_one);
		DefineScrollView scroll_two = (DefineScrollView) findViewById(R.id.scroll_two);
		scroll_two.setView(scroll_one);
		scroll_one.setView(scroll_two);
		
		topView = (TopView)findViewById(R.id.topView);
		topView.setRighttext("提交");
		topView.setTitleTextSize(14);
		topView.setTitle(start_name+"→"+end_name);
		// Submitting without a selected seat only shows a toast; with one it starts the first
		// check-in attempt with an empty verification code.
		topView.setDobutton(new TopView.Dobutton() {
			
			@Override
			public void execute() {
				if(strZwh != null){
					checkIn("");
				}else{
					Toast.makeText(CheckInSelectSeatActivity.this, "请选择座位号", 3000).show();
				}
			}
		});
	}

	/**
	 * Lays out the grids from getColList(). Row 0 is treated as the header row, and column 0 of
	 * every row as the row header. The seat grid's width is column * columnWidth, and its height
	 * is the row count, including the header row, times dip(40). For example, 7 rows whose first
	 * row has 7 cells gives column = 6, a width of 6 × dp42 and a height of 7 × dp40.
	 */
	private void initSeatView() {
		final List<ColList> list = checkInSelectSeatResponse.getColList();
		// createList also rebuilds listLeft as a side effect, so it must run before gridView_left
		// gets its adapter.
		seatsList = createList(list);
		column = list.get(0).getSeats().size()-1;
		columnWidth = ScreenUtils.dip2px(this, columnWidthDp);

		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setColumnWidth(columnWidth);

		gridView.setNumColumns(column);

		LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) gridView.getLayoutParams(); // 取控件当前的布局参数
		linearParams1.width = column * columnWidth;
		linearParams1. height = list.size()*ScreenUtils.dip2px(this,columnHeightDp+10);

		gridView.setLayoutParams(linearParams1);
		// Adapter mode 1 is the seat grid, 2 the column header and 3 the row header; getView uses
		// the mode for type "k" cells.
		gvAdapter = new GvAdapter(seatsList, 1);
		gridView.setAdapter(gvAdapter);
		gridView.setOnItemClickListener(new onItemSelectListener(seatsList));

		gridView_num = (GridView) findViewById(R.id.gridView_num);// 列头
		gridView_num.setColumnWidth(columnWidth);
		gridView_num.setNumColumns(column);
		LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) gridView_num.getLayoutParams(); // 取控件当前的布局参数
		linearParams2.width = column * columnWidth;
		linearParams2.height = ScreenUtils.dip2px(this,columnHeightDp);

		gridView_num.setLayoutParams(linearParams2);
		//列头
		List<Seats> listNum = list.get(0).getSeats();
		// This removes the corner cell from row 0's own list, leaving one header per seat column.
		// row 0 is read only by this method, so the change is made here.
		listNum.remove(0);
		gridView_num.setAdapter(new GvAdapter(listNum, 2));
		
	
		gridView_left = (GridView) findViewById(R.id.gridView_left);// 行头
		gridView_left.setNumColumns(1);
		LinearLayout.LayoutParams linearParams3 = (LinearLayout.LayoutParams) gridView_left
				.getLayoutParams(); // 取控件当前的布局参数
		linearParams3.width = ScreenUtils.dip2px(this, 20);
		linearParams3.height = list.size()*ScreenUtils.dip2px(this, columnHeightDp+10);
		gridView_left.setLayoutParams(linearParams3);
		gridView_left.setAdapter(new GvAdapter(listLeft,3));
		
		
		// More than 8 columns shows the checkSeat_right view.
		if(column > 8){
			((TextView)findViewById(R.id.checkSeat_right)).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Skips row 0. For each later row, cell 0 goes to listLeft and the rest go to the returned
	 * list in order, so the returned list's position p maps to row p / column + 1.
	 */
	private ArrayList<Seats> createList(List<ColList> colList) {
		ArrayList<Seats> list = new ArrayList<Seats>();
		listLeft = new ArrayList<Seats>();
		for (int i = 1; i < colList.size(); i++) {
			ColList co = colList.get(i);
			List<Seats> listSeat = co.getSeats();
			for (int j = 0; j < listSeat.size(); j++) {
				if (j != 0) {
					list.add(listSeat.get(j));
				} else {
					listLeft.add(listSeat.get(j));
				}
			}
		}
		return list;
	}

	/**
	 * Renders one cell as a fresh TextView on every call, with no view reuse. Every cell starts
	 * with tag false, which the click listener reads as "not selected".
	 */
	class GvAdapter extends BaseAdapter { 
		List<Seats> list;
		Context context = CheckInSelectSeatActivity.this;
		/**
		 * postionNew, set by changeState, and postionOld are not read by getView.
		 */
		int postionNew = -1;
		int postionOld = -2;
		int i = -1;
		
		public GvAdapter(List<Seats> seatsList,int i) {
			list = seatsList;
			this.i = i;
		}

		public void changeState(int postion) {
			postionNew = postion;
		}

		@Override
		public int getCount() {

			return list.size();
		}

		@Override
		public Object getItem(int arg0) {

			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {

			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			Seats seat = list.get(arg0);
			TextView text;
			text = new TextView(context);
			text.setGravity(Gravity.CENTER);
			text.setWidth(ScreenUtils.dip2px(context, columnHeightDp));
			text.setHeight(ScreenUtils.dip2px(context, columnHeightDp));
			if(seat.getStTyp() != null){
				// Type "0" shows the seat number text. Type "1" is a seat: status "0" uses the
				// unselectable drawable, and any other status uses the selectable one. Type "2"
				// draws nothing. Types "k" and "e" draw an empty cell, except that "k" shows "过"
				// in the column-header grid.
				if (seat.getStTyp().equals("0")) {
					text.setText(seat.getStNo());
				} else if (seat.getStTyp().equals("1")) { //可选
					if (seat.getStStas().equals("0")) {
						text.setBackgroundResource(R.drawable.seat_unselect);
					} else {
						text.setBackgroundResource(ResourceUtil.getResourceHn(R.drawable.seat_canselect));
					}
				} else if (seat.getStTyp().equals("2")) {
					// no text or background for this type
				} else if(seat.getStTyp().equals("k") ){
					if (i == 2) {
						text.setText("过");
					}else{
						text.setText("");
					}
				}else if(seat.getStTyp().equals("e")){
					 text.setText("");
				}
			}
			// Any selection is held only in the view's tag. A grid that redraws its cells starts
			// them unselected again.
			text.setTag(false);
			return text;
		}

		

	}

	/**
	 * Allows at most one selected seat. Only cells of type "1" with status "1" react; all others
	 * are ignored. oldView remembers the last tapped seat view.
	 */
	class onItemSelectListener implements OnItemClickListener {
		View oldView = null;
		Seats seat ;
		List<Seats> list ;
		public onItemSelectListener(ArrayList<Seats> seatsList) {
			list = seatsList;
		}

		

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int postion, long arg3) {
			seat = list.get(postion);
			if("1".equals(seat.getStTyp())){
				if( seat.getStStas().equals("1") ){
					// Tapping the selected seat again clears the selection. Tapping an unselected
					// seat selects it and records its number.
					if((Boolean) view.getTag()){
						view.setBackgroundResource(ResourceUtil.getResourceHn(R.drawable.seat_canselect));
						view.setTag(false);
						strZwh = null;
						text_zxh.setText("");
					}else{
						view.setBackgroundResource(ResourceUtil.getResourceHn(R.drawable.seat_isselect));
						view.setTag(true);
						strZwh = seat.getStNo();
						text_zxh.setText("您选的座位号为:"+strZwh);
					}
					// A different previously tapped view is reset to the selectable look and tag
					// false, so only one seat shows as selected.
					if (oldView == null || oldView == view) {
					} else {
						oldView.setBackgroundResource(ResourceUtil.getResourceHn(R.drawable.seat_canselect));
						oldView.setTag(false);
					}
					oldView = view;
				}
				
			}

		}

	}
	/**
	 * 登机
	 */
	private void checkIn(final String yzm) {
		WaitProgressDialog dialog = new WaitProgressDialog(this);
		dialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onRequest() {
				String result = null;
				// A system order sends the full request with member id, order number and data
				// version. Otherwise the shorter quick request uses the stored requestId. Both
				// send the request as XML.
				if(CheckInSelectRangeActivity.IF_SYSTEM_ORDER){
					CheckInRequest checkInRequest = new CheckInRequest();
					checkInRequest.setMemberId(CheckInSelectRangeActivity.memberId);
					checkInRequest.setOrderNo(CheckInSelectRangeActivity.orderNo);
					checkInRequest.setVersion(checkInSelectSeatResponse.getfInfo().getVersion());
					checkInRequest.setRequestId(checkInSelectSeatResponse.getRqId());
					checkInRequest.setFlightNo(flightNo);
					checkInRequest.setTicketNo(ticketNo);
					checkInRequest.setSeatCode(strZwh);
					checkInRequest.setHandCode(yzm);
					result = requestData.checkIn(checkInRequest.toXML());
				}else{
					QuickCheckInRequest qciq = new QuickCheckInRequest();
					qciq.setRequestId(requestId);
					qciq.setFlightNo(flightNo);
					qciq.setTicketNo(ticketNo);
					qciq.setSeatCode(strZwh);
					qciq.setHandCode(yzm);
					result = requestData.quickCheckIn(qciq.toXML());
				}
				return result;
			}

			@Override
			public String onSuccess(String result) {
				// A blank or unparseable reply does nothing: no page opens and no message shows.
				if(StringUtils.isNotBlank(result)){
					CheckInResponse checkInResponse = PraseUtils.parseJson(result, CheckInResponse.class, "Res");
					if(checkInResponse != null){
						Intent intent = new Intent();
						intent.putExtra("ftno", flightNo);
						if(checkInResponse.getSts().equals("0")){//成功
							// Flag NcFl "1" means a code is needed. The code page address is the
							// stored namespace preference joined with getCdAd(), and the callback
							// calls checkIn again with the entered code. Only that second call
							// opens the result page.
							if("1".equals(checkInResponse.getNcFl())){
								CheckInLogic.yzm(SharedPreferencesUtils.get(PropertiesUtil.NAMESPACE)+checkInResponse.getCdAd(), CheckInSelectSeatActivity.this,
										new CheckInLogic.CheckInYZMCallback() {
											@Override
											public void callBack(String yzm) {
												checkIn(yzm);
											}
										});
								// wait for the verification code, the retry opens the result page
								return null;
							}else{
								intent.putExtra("ifSc", "true");
								intent.putExtra("Pasg", checkInResponse.getcOrd().getPasg());
								intent.putExtra("StNo", checkInResponse.getcOrd().getStNo());
								// Passed through static fields, not extras; CheckInSuccessActivity
								// reads them in doSuccess.
								CheckInSuccessActivity.orderId = checkInResponse.getcOrd().getcOrN();
								CheckInSuccessActivity.IntifCanPdf= checkInResponse.getcOrd().getInst();
							}
						}else{
							// On a failed status the error toast is shown and the result page
							// still opens, in its failure mode.
							intent.putExtra("ifSc", "false");
							Toast.makeText(CheckInSelectSeatActivity.this, checkInResponse.getErMg(), 3000).show();
						}
						intent.setClass(CheckInSelectSeatActivity.this, CheckInSuccessActivity.class);
						startActivity(intent);
					}
				}
				return null;
			}
		});

	}
}
