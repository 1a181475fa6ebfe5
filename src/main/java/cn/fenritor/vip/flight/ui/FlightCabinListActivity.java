/*
 * Shows the cabins on sale for one flight in an expandable list and routes the cabin the user
 * picks to the next booking step. onCreate builds the header from DataCache, then getData fetches
 * the cabins; getCabinList groups them by price type, and yzBmd starts one whitelist check for
 * each cabin it selects, which updates that cabin and refreshes the adapter. A tap passes through
 * a whitelist-failure dialog, getRecommendCabin, showRecommendDialog or showWbDialog, and ends in
 * sudmit. The click path and sudmit share recommendFlag, flightData, violationText,
 * viiForOrderEdit and NO_CHOOSE, and also DataCache, where types 0 means the outbound leg and 1
 * the return leg.
 */
package cn.fenritor.vip.flight.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.BaseSoapRequestImp;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SimpleFileReadAndWrite;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.DialogUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.SharedUtils;
import cn.fenritor.vip.datasort.SortUtil;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.MyGroupObject;
import cn.fenritor.vip.flight.bean.FlightEndorseContrast;
import cn.fenritor.vip.flight.bean.FlightSearchResponse;
import cn.fenritor.vip.flight.bean.FlightValidWhiteResponse;
import cn.fenritor.vip.flight.bean.MoreCabinResponse;
import cn.fenritor.vip.flight.request.FlightValidWhiteRequest;
import cn.fenritor.vip.flight.request.MoreCabinRequest;
import cn.fenritor.vip.flight.ui.adapter.FlightCabinListAdapter;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.contrary.ContraryReasonActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

//舱位列表
public class FlightCabinListActivity extends BaseAcitivty {
	private MoreCabinRequest request;
	private MoreCabinResponse response;
	private ExpandableListView cabin_listView;
	private FlightCabinListAdapter mAdapter;// 适配器
	List<MyGroupObject> lists;
	private LinearLayout cabin_info;
	private String fromTime;
	private String toTime;
	private String flightNo;
	private String cabinFilter;
	TopView mTopView;
	String recommend_formTime = "";
	String recommend_toTime = "";
	/**
	 * Reset to 0 at the start of every getRecommendCabin call; the click handler reads it to
	 * decide whether to show the recommendation dialog, and the dialog uses it to pick which times
	 * to show.
	 */
	int recommendFlag = 0;// 1:本航班有推荐舱位 2:其他航班有推荐舱位
	/**
	 * Set true when the user goes ahead with a cabin that breaks policy or turns down a cheaper
	 * recommendation; sudmit then saves the reason and opens ContraryReasonActivity instead of the
	 * normal next screen.
	 */
	boolean NO_CHOOSE = false;
	String violationText = ""; // 违反的各种规定原因
	String viiForOrderEdit = ""; // 传给订单填写页的违规原因
	/**
	 * Field initializers run at construction, before onCreate, so these keep the outbound and
	 * return flight objects that DataCache held when the screen was created; the recommendation
	 * cancel button puts them back.
	 */
	final FlightSearchResponse.FlightData initflightdata = DataCache.getFlightData();
	final FlightSearchResponse.FlightData initflightdatas = DataCache.getFlightDatas();

	@Override
	protected void onCreate(Bundle b) {
		// Order matters: initView reads the intent extras, and initValue must create request and
		// mAdapter before getData, because its callbacks use both.
		super.onCreate(b);
		setContentView(R.layout.flight_cabin_list_layout);
		initView();
		initValue();
		getData();
	}

	private void initView() {
		// Registers this screen with the flight activity manager, which can then close it together
		// with the rest of the booking flow.
		FlightActivityManger.getInstance().addActivity(this);
		cabin_listView = (ExpandableListView) findViewById(R.id.cabin_listView);
		cabin_info = (LinearLayout) findViewById(R.id.cabin_info);
		fromTime = getIntent().getExtras().getString("fromTime");
		flightNo = getIntent().getExtras().getString("flightNo");
		cabinFilter = getIntent().getExtras().getString("aiw");
		toTime = getIntent().getExtras().getString("toTime");
		mTopView = (TopView) findViewById(R.id.flight_cabin_topview);
		String title = DataCache.getFromCityName() + "→"+ DataCache.getToCityName();

		// For a round trip (rangType 1) with types 1, the title swaps the two cities and the
		// header shows the return flight; otherwise the header shows the outbound flight.
		if (DataCache.getRangType() == 1) {
			if (DataCache.types ==1) {
				title = DataCache.getToCityName() + "→"	+ DataCache.getFromCityName();
				cabin_info.addView(FlightComms.setFlightCabinValue( DataCache.getFlightDatas(), 2, this));
			}else{
				cabin_info.addView(FlightComms.setFlightCabinValue( DataCache.getFlightData(), 2, this));
			}
			// The "(去程)" suffix added here is what onResume looks for when it resets
			// DataCache.types to 0.
			title = title+"("+(DataCache.types ==1 ? "回程" : "去程")+")";
		} else {
			cabin_info.addView(FlightComms.setFlightCabinValue( DataCache.getFlightData(), 2, this));
		}
		mTopView.setTitle(title);

		// 右上角分享
		mTopView.setRightButtonBg(R.drawable.share);
		mTopView.setDobutton(new TopView.Dobutton() {

			@Override
			public void execute() {
				SharedUtils.showOnekeyshare(null, false, mTopView.getContext());
			}
		});
		
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the list when the user comes back, because whitelist results and cabin fields
		// may have changed in the meantime.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		if(mTopView!=null){
			// A title marked as outbound means this screen belongs to the outbound leg, so types
			// is set back to 0 even if a later return-leg step set it to 1.
			if(mTopView.getTitle().contains("去程")){
				DataCache.types=0;
			}
		}
		// Clears the saved violation reason for the current leg each time the screen is shown, so
		// a reason from an earlier pick does not reach the order form; sudmit saves it again when
		// needed.
		if (DataCache.types==0) {
			DataCache.setViiForOrderEdit("");
		}else{
			DataCache.setViiForOrderEdits("");
		}
	}

	private void initValue() {
		request = new MoreCabinRequest();
		lists = new ArrayList<MyGroupObject>();
		// The adapter receives the handler below and shares the lists instance, which setLists
		// replaces after each fetch.
		mAdapter = new FlightCabinListAdapter(this, lists,handler);
		cabin_listView.setAdapter(mAdapter);
		cabin_listView.setGroupIndicator(null);
		cabin_listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			//这个方法判断展开的是哪一个group然后循环比较 再合理的关闭掉不需要的group达到只展开一个group的效果
			public void onGroupExpand(int groupPosition) {
				// Goes through every group and collapses the ones other than the group just
				// expanded, so only one stays open.
				for (int i = 0; i < mAdapter.getGroupCount(); i++) {
					if (i == groupPosition) {
						continue;
					} else {
						if (cabin_listView.isGroupExpanded(groupPosition)) {
							cabin_listView.collapseGroup(i);
						}
					}
				}
			}
		});
		//group中条目的点击事件
		mAdapter.setOnItemClickListener(new FlightCabinListAdapter.OnItemsClickListener() {

			@Override
			public void onClick(View v, int group, int child) {
				// The tag on sub_layout tells whether a group header or a child row was tapped, so
				// the cabin is read from getGroup or from getChild.
				FlightSearchResponse.Cad cad = new FlightSearchResponse.Cad();
				LinearLayout layout = (LinearLayout) v
						.findViewById(R.id.sub_layout);
				if ("ChildView".equals(layout.getTag().toString())) {
					cad = (FlightSearchResponse.Cad) mAdapter.getChild(group, child);
				} else if ("GroupView".equals(layout.getTag().toString())) {
					cad = mAdapter.getGroup(group);
				}
				// A yzbmd of "-1" means the whitelist check failed; the dialog lists the names
				// returned by that check, and the booking stops here.
				if ("-1".equals(cad.getYzbmd())) {
					DialogUtils.showYzbmdFailDialog(context,
							cad.getNml());
				} else {
					// These three fields are reset on every tap so a reason or flag left by an
					// earlier pick cannot reach sudmit.
					violationText = ""; // 保存违反政策列表文本
					viiForOrderEdit = "";
					NO_CHOOSE = false;
					if (StringUtils.isNotBlank(cad.getVio())) {
						violationText = cad.getVio();
						viiForOrderEdit = cad.getVio();
					}
					// When DataCache.recommentType is above 0, a cheaper cabin is looked for
					// first; if none is found (flag 0), the normal policy check below runs.
					if (DataCache.recommentType > 0) {
						FlightSearchResponse.Cad ca = new FlightSearchResponse.Cad();
						ca = getRecommendCabin(cad);
						if (recommendFlag == 1|| recommendFlag == 2) {
							showRecommendDialog(ca,cad);
						} else {
							Log.v("", "recommendFlag====" + recommendFlag);
							// A vii of "0000" marks a compliant cabin that goes straight to
							// sudmit; any other value first shows the policy-violation dialog.
							if (!"0000".equals(cad.getVii())) {
								// 违规舱位
								showWbDialog(cad);
							} else {
								sudmit(cad);
							}
						}
					} else if (!"0000".equals(cad.getVii())) {
						showWbDialog(cad);
					} else {
						sudmit(cad);
					}
				}
			}
		});

	}


	/**
	 * Sends the chosen cabin on. When rebooking (DataCache.endorse) it builds a flight segment and
	 * opens the comparison screen; otherwise it stores the cabin on the right leg and opens the
	 * next screen. If NO_CHOOSE is set, the cabin is still stored but ContraryReasonActivity is
	 * opened instead.
	 */
	public void sudmit(FlightSearchResponse.Cad cad) {
		// 跳转去改签比较页面
		if (DataCache.endorse) {
			FlightEndorseContrast.FlightHD flightHD = new FlightEndorseContrast.FlightHD();
			flightHD.setCab(cad.getCab());
			flightHD.setFno(DataCache.getFlightData().getFln());
			flightHD.setFromCity(DataCache.getFlightData().getDpc());
			flightHD.setToCity(DataCache.getFlightData().getArc());
			flightHD.setFte(DataCache.getFlightData().getDtm());
			flightHD.setTte(DataCache.getFlightData().getAtm());
			flightHD.setQre(cad.getNsp());
			String formtime = DataCache.getFlightData().getDpt();
			String totime = DataCache.getFlightData().getArt();
			// The arrival time can end in a day offset, e.g. "01:20+1" splits into ["01:20","1"],
			// so the arrival date becomes VeDate.getNextDay(departure date, "1") followed by "
			// 01:20".
			String[] tempstr = totime.split("\\+");
			flightHD.setFromDatetime(DataCache.getFlightData().getDpd() + " "+ formtime);
			if (tempstr != null && tempstr.length > 1) {
				// 到达时间隔天用“＋1”表示
				flightHD.setToDatetime(VeDate.getNextDay(DataCache. getFlightData().getDpd(), tempstr[1])+ " " + tempstr[0]);
			} else {
				flightHD.setToDatetime(DataCache.getFlightData().getDpd() + " "+ totime);
			}
			flightHD.setPid(cad.getPid());
			// When the segment list has more than one entry, index 1 is removed before the new
			// segment is appended; with exactly two entries, this replaces the second while
			// keeping the first.
			if (DataCache.getEndorseContact().getFlightHDs().size() > 1) {
				DataCache.getEndorseContact().getFlightHDs().remove(1);
				DataCache.getEndorseContact().getFlightHDs().add(flightHD);
			} else {
				DataCache.getEndorseContact().getFlightHDs().add(flightHD);
			}
			doActivity(new Intent(this, FlightEndorseContrastActivity.class),false);
		} else {
			// 保存违规原因
			if (NO_CHOOSE) {
			if (DataCache.types == 0){
		       DataCache.setViiForOrderEdit(viiForOrderEdit);
				}else{
			   DataCache.setViiForOrderEdits(viiForOrderEdit);
				}
			}
			Intent i = new Intent();
			// On the outbound leg of a round trip the cabin is attached to the outbound flight and
			// the flight list opens again for the return leg. types switches to 1 only when
			// NO_CHOOSE is false; on the NO_CHOOSE path it stays 0.
			if (DataCache.rangType == 1 && DataCache.types == 0) { // 如果是往返机票，先保存去程舱位，继续选择返程机票
				if (!NO_CHOOSE) {
					DataCache.types =1;
				}
				i.setClass(this, FlightListActivity.class);
				DataCache.getFlightData().setCad(cad);
			} else {
				if (DataCache.rangType == 1 && DataCache.types ==1) {
					i.setClass(this, FlightOrderEditActivity.class);
					DataCache.getFlightDatas().setCad(cad);
				}else{
					i.setClass(this, FlightOrderEditActivity.class);
					DataCache.getFlightData().setCad(cad);
				}
			}
			// Only one screen is started: the reason screen when NO_CHOOSE is set, otherwise the
			// intent prepared above.
			if (NO_CHOOSE) {
				Intent intent = new Intent(this,ContraryReasonActivity.class);
				intent.putExtra("JUMP_FLAG", "flight");
				intent.putExtra("wfc", true);// 未选择最低价
				startActivity(intent);
			} else {
				if (i != null) {
					doActivity(i, false);
				}
			}
		}

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 rebuilds the groups from the current response and pushes them to the
			// adapter; other values are ignored.
			switch (msg.what) {
			case 1:
				lists = getCabinList();// 刷新页面。
				mAdapter.setLists(lists, cabinFilter);
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	/**
	 * Looks for a cheaper cabin than the one picked. It sets recommendFlag to 1 for a cheaper
	 * cabin on this flight or 2 for a cheaper cabin on another flight, and returns that cabin, or
	 * the original one with flag 0. Candidates must have a price above 0 and sen other than "0";
	 * if the picked cabin's prt is not "0", they must also have prt other than "0".
	 */
	private FlightSearchResponse.Cad getRecommendCabin(
			FlightSearchResponse.Cad cad) {// 获取推荐舱位
		recommendFlag = 0;
		// flightNo is read from the intent again because an earlier call may have replaced it with
		// a recommended flight's number.
		flightNo = getIntent().getExtras().getString("flightNo");
		// With no departure time from the intent, no search is made and the picked cabin comes
		// back with flag 0.
		if (!StringUtils.isBlank(fromTime)) {
			SortUtil.sortFlightDataByPrice( // 根据价格排序
					DataCache.getSearchResponse().getFltDts(), 1);
			if ("0".equals(cad.getPrt())) {
				// Takes the first qualifying cabin on this flight in list order, which
				// getCabinList has already reordered, not necessarily the cheapest. With
				// recommentType 1 this ends the search.
				for (int i = 0; i < response.getCds().size(); i++) {
					if (response.getCds().get(i).getPri() > 0 // 优惠推荐
							&& response.getCds().get(i).getPri() < cad.getPri()
							&& !"0".equals(response.getCds().get(i).getSen())) {
						cad = response.getCds().get(i);
						recommendFlag = 1;
						if (DataCache.recommentType == 1)
							return cad;
						break;
					}
				}
				if(DataCache.types==0){
					// No break in this loop: each match must beat the best price found so far,
					// because cad moves to it. E.g. picked 800, flights at 600, 700 and 500 give
					// 600 then 500; equal prices keep the earlier flight.
					for (FlightSearchResponse.FlightData data : DataCache.getSearchResponse().getFltDts()) {
						boolean bool = false;
						if (DataCache.recommentType == 2) { // 全天优惠推荐
							if (data.getCad().getPri() > 0
									&& data.getCad().getPri() < cad.getPri()
									&& !"0".equals(data.getCad().getSen())) {
								bool = true;
							}
						} else if (DataCache.recommentType == 3) { // 前后几个小时优惠推荐
							// Type 3 also requires the flight to depart within DataCache.HOUR of
							// the original departure time, checked by FlightComms.isInHour, and
							// HOUR must be positive.
							if (DataCache.HOUR > 0
									&& FlightComms.isInHour(data.getDpt(),
											fromTime, DataCache.HOUR)
									&& data.getCad().getPri() > 0
									&& data.getCad().getPri() < cad.getPri()
									&& !"0".equals(data.getCad().getSen())) {
								bool = true;
							}
						}
						if (bool) { // 优惠价格推荐了，将此舱位和相应的航班信息取出来
							cad = data.getCad();
							// The matching flight is kept in flightData so the confirm button can
							// make it the flight for the current leg.
							flightData = data;
							flightNo = data.getFln();
							recommend_formTime = data.getDpt();
							recommend_toTime = data.getArt();
							recommendFlag = 2;
						}
					}
				}else{
					// Same search as above, but over the return-leg search results because types
					// is 1.
					for (FlightSearchResponse.FlightData data : DataCache.getSearchResponses().getFltDts()) {
						boolean bool = false;
						if (DataCache.recommentType == 2) { // 全天优惠推荐
							if (data.getCad().getPri() > 0
									&& data.getCad().getPri() < cad.getPri()
									&& !"0".equals(data.getCad().getSen())) {
								bool = true;
							}
						} else if (DataCache.recommentType == 3) { // 前后几个小时优惠推荐
							if (DataCache.HOUR > 0
									&& FlightComms.isInHour(data.getDpt(),
											fromTime, DataCache.HOUR)
									&& data.getCad().getPri() > 0
									&& data.getCad().getPri() < cad.getPri()
									&& !"0".equals(data.getCad().getSen())) {
								bool = true;
							}
						}
						if (bool) { // 优惠价格推荐了，将此舱位和相应的航班信息取出来
							flightData = data;
							cad = data.getCad();
							flightNo = data.getFln();
							recommend_formTime = data.getDpt();
							recommend_toTime = data.getArt();
							recommendFlag = 2;
						}
					}
				}
			} else {
				// Same as the prt "0" branch above, except that every candidate must also have prt
				// other than "0".
				for (int i = 0; i < response.getCds().size(); i++) {
					if (response.getCds().get(i).getPri() > 0
							&& response.getCds().get(i).getPri() < cad.getPri()
							&& !"0".equals(response.getCds().get(i).getPrt())
							&& !"0".equals(response.getCds().get(i).getSen())) {
						cad = response.getCds().get(i);
						recommendFlag = 1;
						if (DataCache.recommentType == 1)
							return cad;
						break;
					}
				}
				if(DataCache.types==0){
					for (FlightSearchResponse.FlightData data : DataCache.getSearchResponse().getFltDts()) { // 拿全天航班进行比较
						boolean bool = false;
						if (DataCache.recommentType == 2) { // 全天优惠推荐
							if (!"0".equals(data.getCad().getPrt())
									&& data.getCad().getPri() > 0
									&& data.getCad().getPri() < cad.getPri()
									&& !"0".equals(data.getCad().getSen())) {
								bool = true;
							}
						} else if (DataCache.recommentType == 3) { // 前后几个小时优惠推荐
							if (DataCache.HOUR > 0
									&& FlightComms.isInHour(data.getDpt(),
											fromTime, DataCache.HOUR)
									&& !"0".equals(data.getCad().getPrt())
									&& data.getCad().getPri() > 0
									&& data.getCad().getPri() < cad.getPri()
									&& !"0".equals(data.getCad().getSen())) {
								bool = true;
							}
						}
						if (bool) { // 优惠价格推荐了，将此舱位和相应的航班信息取出来
							cad = data.getCad();
							flightData = data;
							flightNo = data.getFln();
							recommend_formTime = data.getDpt();
							recommend_toTime = data.getArt();
							recommendFlag = 2;
						}
					}
				}else{
					for (FlightSearchResponse.FlightData data : DataCache.getSearchResponses().getFltDts()) { // 拿全天航班进行比较
						boolean bool = false;
						if (DataCache.recommentType == 2) { // 全天优惠推荐
							if (!"0".equals(data.getCad().getPrt())
									&& data.getCad().getPri() > 0
									&& data.getCad().getPri() < cad.getPri()
									&& !"0".equals(data.getCad().getSen())) {
								bool = true;
							}
						} else if (DataCache.recommentType == 3) { // 前后几个小时优惠推荐
							if (DataCache.HOUR > 0
									&& FlightComms.isInHour(data.getDpt(),
											fromTime, DataCache.HOUR)
									&& !"0".equals(data.getCad().getPrt())
									&& data.getCad().getPri() > 0
									&& data.getCad().getPri() < cad.getPri()
									&& !"0".equals(data.getCad().getSen())) {
								bool = true;
							}
						}
						if (bool) { // 优惠价格推荐了，将此舱位和相应的航班信息取出来
							flightData = data;
							cad = data.getCad();
							flightNo = data.getFln();
							recommend_formTime = data.getDpt();
							recommend_toTime = data.getArt();
							recommendFlag = 2;
						}
					}
				}
			}
		}
		// If nothing matched, this is the cabin passed in and recommendFlag stays 0.
		return cad;
	}
	/**
	 * Holds the other flight found by getRecommendCabin when recommendFlag is 2; it is written
	 * into DataCache only if the user confirms the recommendation.
	 */
	FlightSearchResponse.FlightData flightData = new FlightSearchResponse.FlightData();

	/**
	 * 推荐优惠弹窗
	 * 
	 * @param cad1 推荐的舱位
	 * @param cad2 原先选择的舱位
	 */
	private void showRecommendDialog(final FlightSearchResponse.Cad cad1,final FlightSearchResponse.Cad cad2) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.flight_recommend_cabin_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(this)
				.setView(view).show();
		dialog.setCanceledOnTouchOutside(true);
		TextView recommend_time = (TextView) view
				.findViewById(R.id.recommend_time); // 推荐时间
		LinearLayout type3_layout = (LinearLayout) view
				.findViewById(R.id.type3_layout);
		LinearLayout type_layout = (LinearLayout) view
				.findViewById(R.id.type_layout);
		TextView tv_recommend = (TextView) view
				.findViewById(R.id.tv_recommend); // 推荐标题
		TextView recommend_flightNo = (TextView) view
				.findViewById(R.id.recommend_flightNo);
		TextView fromTimes = (TextView) view
				.findViewById(R.id.recommend_fromTime); // 起飞时间
		TextView toTimes = (TextView) view
				.findViewById(R.id.recommend_toTime); // 达到时间
		TextView recommend_price = (TextView) view
				.findViewById(R.id.recommend_price); // 价格
		TextView recommend_discount = (TextView) view
				.findViewById(R.id.recommend_discount); // 折扣
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title); // 标题
		Button recommend_sure = (Button) view
				.findViewById(R.id.recommend_sure);
		Button recommend_cancel = (Button) view
				.findViewById(R.id.recommend_cancel);
		setValueNoEmpty(recommend_time, fromTime);
		setValueNoEmpty(recommend_flightNo, flightNo);
		//底部按钮和icon图标的适配
		recommend_sure.setBackgroundResource(ResourceUtil.getResourceTn(R.drawable.dark_yellow_btn));
		recommend_cancel.setBackgroundResource(ResourceUtil.getResourceTn(R.drawable.dark_yellow_btn));
		view.findViewById(R.id.warn_icon).setBackgroundResource(ResourceUtil.getResourceTn(R.drawable.warn));
		tv_title.setTextColor(getResources().getColor(ResourceUtil.getResource(R.color.oranges_)));
		recommend_price.setTextColor(getResources().getColor(ResourceUtil.getResource(R.color.oranges_)));
		// Flag 1 is the same flight, so the times passed in through the intent are shown; flag 2
		// shows the recommended flight's times. A "+n" arrival suffix is shown as the time
		// followed by "次日".
		if (recommendFlag == 1) {
			setValueNoEmpty(fromTimes, fromTime);
			toTimes.setText("——" + toTime);
			String[] tempstr = toTime.split("\\+");
			if (tempstr != null && tempstr.length > 1) {
				toTimes.setText("——" + tempstr[0] + "次日");
			} else {
				toTimes.setText("——" + toTime);
			}
		} else if (recommendFlag == 2) {
			setValueNoEmpty(fromTimes, recommend_formTime);
			String[] tempstr = recommend_toTime.split("\\+");
			if (tempstr != null && tempstr.length > 1) {
				toTimes.setText("——" + tempstr[0] + "次日");
			} else {
				toTimes.setText("——" + recommend_toTime);
			}
		}
		recommend_price.setText("¥" + FormatUtils.formatPrice(cad1.getPri()));
		recommend_discount.setText(FormatUtils.contror_discount_show(cad1	.getDis()) + " (" + cad1.getCab() + ")");
		// The title names the rule that was broken and appends violationText after a ";". For type
		// 3 only the title is set, and the two layouts keep their visibility from the inflated
		// layout.
		if (DataCache.recommentType == 1) {
			tv_title.setText("违背航班最低价");
			type3_layout.setVisibility(View.GONE);
			type_layout.setVisibility(View.VISIBLE);
			tv_recommend.setText("本次航班有更低价舱位推荐：");
			tv_title.setText(tv_title.getText()+";"+violationText);
		} else if (DataCache.recommentType == 2) {
			tv_title.setText("违背全天最低价");
			type3_layout.setVisibility(View.GONE);
			type_layout.setVisibility(View.VISIBLE);
			tv_recommend.setText("全天航班有更低价舱位推荐：");
			tv_title.setText(tv_title.getText()+";"+violationText);
		} else if (DataCache.recommentType == 3) {
			setValueNoEmpty(tv_title, "违背前后" + String.valueOf(DataCache.HOUR) + "小时最低价");
			tv_title.setText(tv_title.getText()+";"+violationText);
		}
		recommend_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// Accepting a recommendation from another flight makes that flight the current
				// leg's flight before the recommended cabin goes through the same vii check as a
				// direct tap.
				if(recommendFlag == 2){
					if (DataCache.types==0) {
						DataCache.setFlightData(flightData);
					}else{
						DataCache.setFlightDatas(flightData);
					}
				}
				if (!"0000".equals(cad1.getVii())) {
					showWbDialog(cad1);
				} else {
					sudmit(cad1);
				}
			}
		});
		recommend_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// flightNo holds the recommended flight's number when recommendFlag is 2, so the
				// stored recommended cabin records which flight it came from.
				cad1.setFlns(flightNo); // 临时保存推荐航班的航班号
				if (DataCache.types==0) {
					DataCache.setCad(cad1);
				}else{
					DataCache.setCads(cad1);
				}
				// Turning down a cheaper cabin counts as a violation: NO_CHOOSE is set and the
				// reason names the broken rule plus any policy text, e.g. "全天最低价;" followed by
				// violationText.
				NO_CHOOSE = true;
				if (DataCache.recommentType == 1) {
					viiForOrderEdit = "航班最低价";
				} else if (DataCache.recommentType == 2) {
					viiForOrderEdit = "全天最低价";
				} else if (DataCache.recommentType == 3) {
					viiForOrderEdit = "前后" + DataCache.HOUR + "小时最低价";
				}
				if (StringUtils.isNotBlank(violationText)) {
					viiForOrderEdit = viiForOrderEdit + ";" + violationText;
				}
				Log.v("TAG","替换前："+cad2.getVii());
				// Rewrites the original cabin's vii: the first character is kept, the second
				// becomes "1", and characters 2 to 3 are kept, so "0000" becomes "0100"; anything
				// after the fourth character is dropped.
				if(StringUtils.isNotBlank(cad2.getVii()) && cad2.getVii().length()>=4){
					String v1 = cad2.getVii().substring(0, 1);
					String v2 = "1";
					String v3 = cad2.getVii().substring(2, 4);
					cad2.setVii(v1+v2+v3);
				}
				Log.v("TAG","替换后："+cad2.getVii());
				// Puts back the flight data held when the screen was created, so the original
				// cabin is booked on its own flight.
				DataCache.setFlightData(initflightdata);
				DataCache.setFlightDatas(initflightdatas);
				sudmit(cad2);
			}
		});
	}

	/**
	 * 违规舱位弹窗
	 */
	public void showWbDialog(final FlightSearchResponse.Cad cad) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.show_cabin_wb_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(this)
				.setView(view).show();
		dialog.setCanceledOnTouchOutside(true);
		TextView wbFlightno = (TextView) view.findViewById(R.id.wbFlightno);
		TextView travels = (TextView) view.findViewById(R.id.travels);
		Button wbSure = (Button) view.findViewById(R.id.wbSure);
		Button wbCancel = (Button) view.findViewById(R.id.wbCancel);
		// The dialog shows the cabin's policy text, and that same text becomes the reason passed
		// on. It is set even if the user cancels, but sudmit reads it only when NO_CHOOSE is true.
		setValueNoEmpty(travels, cad.getVio());
		setValueNoEmpty(wbFlightno, flightNo);
		TextView tv_1 = (TextView) view.findViewById(R.id.title_lint);
		ImageView img =  (ImageView)view.findViewById(R.id.warn_icon);
		//适配底部按钮和icon图标
		wbSure.setBackgroundResource(ResourceUtil.getResourceTn(R.drawable.dark_yellow_btn));
		wbCancel.setBackgroundResource(ResourceUtil.getResourceTn(R.drawable.dark_yellow_btn));
		img.setBackgroundResource(ResourceUtil.getResourceTn(R.drawable.warn));
		tv_1.setTextColor(getResources().getColor(ResourceUtil.getResource(R.color.oranges_)));
		viiForOrderEdit = travels.getText().toString();
		wbSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// Confirming books the cabin against policy; cancel only closes the dialog and
				// leaves the user on the list.
				NO_CHOOSE = true;
				sudmit(cad);
			}
		});
		wbCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}

	private void getData() {
		final RequestForJson r = new RequestForJson();
		new WaitProgressDialog(this, true)
				.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

					@Override
					public String onSuccess(String json) {
						// The body under the "res" key is parsed. Cabins are shown only for status
						// 0 with a non-null cabin list; otherwise the server's message is shown
						// when present, or a no-response toast if parsing gave null.
						response = PraseJson.getPraseResponse(json,
								MoreCabinResponse.class, "res");
						if (response != null) {
							if (response.getSts() == 0
									&& response.getCds() != null) {
								lists = getCabinList();
								mAdapter.setLists(lists, cabinFilter);
								mAdapter.notifyDataSetChanged();
								yzBmd();
							} else {
								if (StringUtils.isNotBlank(response.getErm())) {
									showToast(response.getErm());
								}
							}
						} else {
							showToast("服务器未响应");
						}
						// Appends the request XML, the raw reply and a timestamped separator to a
						// log file whatever the outcome.
						SimpleFileReadAndWrite.writeAppend("/VETRIP/FLIGHT_LOG.txt",request.toXML()+"\n");
						SimpleFileReadAndWrite.writeAppend("/VETRIP/FLIGHT_LOG.txt",	json+"\n");
						SimpleFileReadAndWrite.writeAppend("/VETRIP/FLIGHT_LOG.txt","時間："+DateFormat.getDateTimeInstance().format(new Date())+"-------------------------------------\n");
						return null;
					}

					@Override
					public String onRequest() {
						// The employee rank is sent only when it is set and searchType is 0;
						// otherwise an empty rank is sent.
						if (StringUtils.isNotBlank(DataCache.getEmpLv()) && DataCache.searchType == 0) {
							request.setEmployeesRank(DataCache.getEmpLv());
						} else {
							request.setEmployeesRank("");
						}
						//往返的返程使用返程航班号和HKEY，否则使用去程航班号和QKEY
						if(DataCache.getRangType() == 1 && DataCache.getTypes()==1){
								request.setFlightNo(DataCache.getFlightDatas().getFln());
								request.setQkey(DataCache.HKEY);
						}else{
								request.setFlightNo(DataCache.getFlightData().getFln());
								request.setQkey(DataCache.QKEY);
						}
						if (StringUtils.isNotBlank(DataCache.getEmpId()))
							request.setLoginUserId(DataCache.getEmpId());
						String Xml = request.toXML();
						return r.queryMoreCabin(Xml);
					}
				});

	}

	/**
	 * 根据获取到的数据进行组合处理
	 * 
	 */
	private List<MyGroupObject> getCabinList() {
		List<MyGroupObject> groupObjects = null;
		// An empty cabin list returns null, not an empty list.
		if (response.getCds().isEmpty()) {
		} else {
			List<FlightSearchResponse.Cad> C0 = new ArrayList<FlightSearchResponse.Cad>();
			// Removing at i and then stepping i back keeps the next element from being skipped.
			// E.g. prices [500, 0, 300 with sen "0"] become [500, 300, 0] after this pass, then
			// [500, 0, 300] after the special-cabin pass.
			for (int i = 0; i < response.getCds().size(); i++) { // 将无票移到队尾
				if (response.getCds().get(i).getPri() == 0) {
					C0.add(response.getCds().get(i));
					response.getCds().remove(i); // 将无票舱位从所有中移除
					i--;
				}
			}
			response.getCds().addAll(C0);
			List<FlightSearchResponse.Cad> C1 = new ArrayList<FlightSearchResponse.Cad>();
			for (int i = 0; i < response.getCds().size(); i++) { // 将特殊舱位移到队尾
				if ("0".equals(response.getCds().get(i).getSen())) {
					C1.add(response.getCds().get(i));
					response.getCds().remove(i);
					i--;
				}
			}
			response.getCds().addAll(C1);
			groupObjects = new ArrayList<MyGroupObject>();
			List<FlightSearchResponse.Cad> list1 = new ArrayList<FlightSearchResponse.Cad>();
			List<FlightSearchResponse.Cad> list2 = new ArrayList<FlightSearchResponse.Cad>();
			List<FlightSearchResponse.Cad> list3 = new ArrayList<FlightSearchResponse.Cad>();
			List<FlightSearchResponse.Cad> list4 = new ArrayList<FlightSearchResponse.Cad>();
			List<FlightSearchResponse.Cad> list5 = new ArrayList<FlightSearchResponse.Cad>();
			List<FlightSearchResponse.Cad> list6 = new ArrayList<FlightSearchResponse.Cad>();
			// Sorts cabins into six lists by prt and sets each cabin's display name; prt values
			// other than "1" to "6" go into the economy list.
			for (int i = 0; i < response.getCds().size(); i++) {
				if ("1".equals(response.getCds().get(i).getPrt())) {
					response.getCds().get(i).setCan("特惠");
					list1.add(response.getCds().get(i));
				} else if ("2".equals(response.getCds().get(i).getPrt())) {
					response.getCds().get(i).setCan("特价");
					list2.add(response.getCds().get(i));
				} else if ("3".equals(response.getCds().get(i).getPrt())) {
					response.getCds().get(i).setCan("经济");
					list3.add(response.getCds().get(i));
				} else if ("4".equals(response.getCds().get(i).getPrt())) {
					response.getCds().get(i).setCan("明珠");
					list4.add(response.getCds().get(i));
				} else if ("5".equals(response.getCds().get(i).getPrt())) {
					response.getCds().get(i).setCan("公务");
					list5.add(response.getCds().get(i));
				} else if ("6".equals(response.getCds().get(i).getPrt())) {
					response.getCds().get(i).setCan("头等");
					list6.add(response.getCds().get(i));
				} else {
					response.getCds().get(i).setCan("经济");
					list3.add(response.getCds().get(i));
				}
			}
			// 每组第一个舱位作为组头显示
			if (!list1.isEmpty()) {
				FlightSearchResponse.Cad cad = list1.get(0);
				list1.remove(0);
				MyGroupObject object = new MyGroupObject(cad, list1);
				groupObjects.add(object);
			}

			if (!list2.isEmpty()) {
				FlightSearchResponse.Cad cad = list2.get(0);
				list2.remove(0);
				MyGroupObject object = new MyGroupObject(cad, list2);
				groupObjects.add(object);
			}
			if (!list3.isEmpty()) {
				FlightSearchResponse.Cad cad = list3.get(0);
				list3.remove(0);
				MyGroupObject object = new MyGroupObject(cad, list3);
				groupObjects.add(object);
			}
			if (!list4.isEmpty()) {
				FlightSearchResponse.Cad cad = list4.get(0);
				list4.remove(0);
				MyGroupObject object = new MyGroupObject(cad, list4);
				groupObjects.add(object);
			}
			if (!list5.isEmpty()) {
				FlightSearchResponse.Cad cad = list5.get(0);
				list5.remove(0);
				MyGroupObject object = new MyGroupObject(cad, list5);
				groupObjects.add(object);
			}
			if (!list6.isEmpty()) {
				FlightSearchResponse.Cad cad = list6.get(0);
				list6.remove(0);
				MyGroupObject object = new MyGroupObject(cad, list6);
				groupObjects.add(object);
			}
		}
		return groupObjects;
	}

	/**
	 * 验证白名单
	 */
	private void yzBmd() {
		List<Contact> contacts = DataCache.getFlightContacts();
		if (contacts != null && contacts.size() > 0) {
			// Each ID number and name is prefixed with a comma, e.g. ",123,456"; getBmdData drops
			// the leading comma with substring(1).
			final StringBuffer idCards = new StringBuffer();
			final StringBuffer passageNames = new StringBuffer();
			for (Contact contact : contacts) {
				idCards.append(",").append(contact.getCertNo());
				passageNames.append(",").append(contact.getName());
			}
			// Sends one whitelist request for every group header whose child list is non-null, and
			// for every child whose sfb is "1". The requests run separately, and each result
			// updates its own cabin object.
			if (lists != null) {
				for (MyGroupObject groupObject : lists) {
					if (groupObject != null) {
						if (groupObject.getCadChild() != null) {
							getBmdData(groupObject.getCadGroup(), idCards, passageNames);
							for (FlightSearchResponse.Cad cad : groupObject.getCadChild()) {
								if ("1".equals(cad.getSfb())) {
									getBmdData(cad, idCards, passageNames);
								}
							}
						}
					}
				}
			}

		}
	}

	/**
	 * 访问网络，验证舱位白名单
	 *
	 * @param cad
	 * @param idCards
	 * @param passageNames
	 */
	private void getBmdData(final FlightSearchResponse.Cad cad, final StringBuffer idCards, final StringBuffer passageNames) {

		new WaitProgressDialog(this).startNetWorkNoDialog(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				FlightValidWhiteResponse response = PraseUtils.parseJson(json, FlightValidWhiteResponse.class);
				if (response != null) {
					if (response.getSts() == 0) {
						// A vsc of "1" passes; any other vsc marks the cabin "-1" and keeps the
						// returned names for the failure dialog. A non-zero status leaves the
						// cabin unchanged, but the list is still redrawn.
						if ("1".equals(response.getVsc())) {
							cad.setYzbmd("1");
						} else {
							cad.setYzbmd("-1");
							cad.setNml(response.getNml());
						}
					}
					// 刷新界面
					mAdapter.notifyDataSetChanged();
				}
				return null;
			}

			@Override
			public String onRequest() {
				BaseSoapRequestImp r = new RequestForJson();
				FlightValidWhiteRequest request = new FlightValidWhiteRequest();
				request.setIdCards(idCards.substring(1));
				request.setPassageNames(passageNames.substring(1));
				// On the return leg of a round trip the request uses the second-segment fields and
				// HKEY; otherwise it uses the first-segment fields and QKEY.
				if(DataCache.getRangType() == 1 && DataCache.getTypes()==1){
					request.setSecpolciyId(cad.getPid());
					request.setSeccabin(cad.getCab());
					request.setSecflightNo(DataCache.getFlightDatas().getFln());
					request.setHkey(DataCache.HKEY);
				}else{
					request.setPolciyId(cad.getPid());
					request.setCabin(cad.getCab());
					request.setFlightNo(DataCache.getFlightData().getFln());
					request.setQkey(DataCache.QKEY);
				}
				return r.validWhitelist(request.toXML());
			}

		});
	}

}
