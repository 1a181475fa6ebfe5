/*
 * Loads and shows the approval records of one order. initApproveFragment sends the stored type and
 * the order number through WaitProgressDialog. On success it parses the response and shows or
 * hides the fragment root, together with an optional bottom line image. refreshViewShow then sorts
 * the records by apl, puts one record's name and status in the header, and gives the whole list to
 * the adapter. Tapping the detail text toggles the record list. The root view and adapter are
 * created in onCreateView and onViewCreated, so the request's success callback must arrive after
 * both have run.
 */
package cn.fenritor.vip.flight.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.flight.bean.GetOrderApprovalRecordsResponse;
import cn.fenritor.vip.flight.bean.OrderApprovalInfo;
import cn.fenritor.vip.flight.request.GetOrderApprovalRecordsRequest;
import cn.fenritor.vip.flight.ui.adapter.FlightOrderDetailApprovePersonAdapter;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.ListViewForScrollView;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.List;

/**
 * The type passed to the constructor is kept in a field and in the saved instance state.
 * initApproveFragment sends it as the order type.
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class FlightOrderDetailApproveFragment extends Fragment implements
		View.OnClickListener {

	private View view;
	private TextView detailapprove_name, flight_order_detailapprove_status,
			detailapprovedetail_tv;
	private ImageView detailexpandimg,approve_lineral_bootomline;
	private LinearLayout price_detail_lineral;
	private ListViewForScrollView approve_listview;
	private FlightOrderDetailApprovePersonAdapter approvepersonadapter;
	private GetOrderApprovalRecordsResponse approveResponse;
	// Stays 0 when the no-argument constructor is used and no saved state holds a value.
	private int type;

	public FlightOrderDetailApproveFragment() {
	}

	@SuppressLint("ValidFragment")
	public FlightOrderDetailApproveFragment(int type) {
		this.type = type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// The current value is the default, so a bundle without "type" keeps the value given
			// to the constructor.
			type = savedInstanceState.getInt("type", type);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type", type);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.flightorderdetailapprovefragment,
				container, false);
		detailapprove_name = (TextView) view
				.findViewById(R.id.flight_order_detailapprove_name);// 姓名
		flight_order_detailapprove_status = (TextView) view
				.findViewById(R.id.flight_order_detailapprove_status);// 审批状态
		detailapprovedetail_tv = (TextView) view
				.findViewById(R.id.flight_order_detailapprovedetail_tv);// 查看详情

		detailexpandimg = (ImageView) view
				.findViewById(R.id.flight_order_detailexpandimg);// 查看详情按钮
		price_detail_lineral = (LinearLayout) view
				.findViewById(R.id.flight_order_price_detail_lineral);// 行程流程列表
		approve_listview = (ListViewForScrollView) view
				.findViewById(R.id.flight_order_detailapprove_listview);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The adapter is created here, so refreshViewShow can only run safely after this callback.
		detailapprovedetail_tv.setOnClickListener(this);
		approvepersonadapter = new FlightOrderDetailApprovePersonAdapter(
				getActivity());
		approve_listview.setAdapter(approvepersonadapter);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flight_order_detailapprovedetail_tv:
			// isShown is false when the list or any ancestor is hidden, so in that case a tap
			// makes the list VISIBLE rather than hiding it.
			if (price_detail_lineral.isShown()) {
				price_detail_lineral.setVisibility(View.GONE);
				detailexpandimg.setImageResource(R.drawable.detailright);
			} else {
				price_detail_lineral.setVisibility(View.VISIBLE);
				detailexpandimg.setImageResource(R.drawable.detaildown);
			}
			break;

		}
	}

	/**
	 * 请求审批流程
	 * 网络请求
	 * @param orderId
	 */
	public void initApproveFragment(String orderId) {
		GetOrderApprovalRecordsRequest recordrequest = new GetOrderApprovalRecordsRequest();
		// The int is sent as its decimal string, for example 2 becomes "2".
		recordrequest.setOrderType(type+"");//订单类型
		recordrequest.setOrderNo(orderId);//订单号
		new WaitProgressDialog(getActivity()).startNetWork(false, new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String responseForJson) {
				// Stays null on success; otherwise it is set to the server's erm and returned to
				// the dialog.
				String ermString = null;
				approveResponse = PraseJson.getPraseResponse(responseForJson, GetOrderApprovalRecordsResponse.class);
				// Only sts 0 shows the fragment; any other value hides the root view and the
				// bottom line.
				if(approveResponse.getSts()==0){
					view.setVisibility(View.VISIBLE);
					// The bottom line exists only if setImageBottomLiner was called, hence the
					// null check.
					if(approve_lineral_bootomline!=null){
						approve_lineral_bootomline.setVisibility(View.VISIBLE);
					}
					refreshViewShow();
				}else{
					if(approve_lineral_bootomline!=null){
						approve_lineral_bootomline.setVisibility(View.GONE);
					}
					view.setVisibility(View.GONE);
					ermString = approveResponse.getErm();
				}
				return ermString;
			}
			@Override
			public String onRequest() {
				return new RequestForJson().getOrderApprovalRecords(recordrequest.toXML());
			}
		});
	}

	/**
	 * 获取审批流程并按apl排序后展示
	 */
	protected void refreshViewShow() {
		List<OrderApprovalInfo> approveDatas = approveResponse.getAlt();
		if(approveDatas.size()>0){
			// Bubble sort by apl parsed as an integer, swapping in place in the list getAlt
			// returned; apl "3","1","2" becomes "1","2","3" after one pass, and a non-numeric apl
			// throws NumberFormatException.
			if(approveDatas.size()>1){//按apl升序排列流程
				for (int i = 0; i < approveDatas.size() - 1; i++) {
					// After pass i, the i+1 largest values are already at the end, so the inner
					// bound shrinks.
					for (int j =1; j < approveDatas.size() - i; j++) {
						if (Integer.valueOf(approveDatas.get(j-1).getApl())
								.compareTo(Integer.valueOf(approveDatas.get(j).getApl())) > 0) {
							OrderApprovalInfo temp = approveDatas.get(j - 1);
							approveDatas.set(j - 1, approveDatas.get(j));
							approveDatas.set(j, temp);
						}
					}
				}
			}
			// The list is known to be non-empty here, so the index is always valid.
			int index = getTitleViewShow(approveDatas);
			OrderApprovalInfo approveDataEntity=approveDatas.get(index);
			detailapprove_name.setText(approveDataEntity.getEna()==null?"":approveDataEntity.getEna());
			String status = approveDataEntity.getAps();
			// aps "1" means passed and "0" not passed; any other value, null included, shows as
			// pending.
			if("1".equals(status)){
				flight_order_detailapprove_status.setText("通过");
			}else if("0".equals(status)){
				flight_order_detailapprove_status.setText("不通过");
			}else{
				flight_order_detailapprove_status.setText("待审批");
			}
			approvepersonadapter.refreshData(approveDatas);
		}else{
			if(approve_lineral_bootomline!=null){
				approve_lineral_bootomline.setVisibility(View.GONE);
			}
			// An empty record list hides the fragment just like a failed response.
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取需要展示的流程 返回第一个未通过的流程，全部通过则展示最后一个流程
	 * 
	 * @param approvePersonDatas
	 *            原始数据
	 * @return 显示的流程的索引
	 */
	private int getTitleViewShow(List<OrderApprovalInfo> approvePersonDatas) {
		int index = 0;
		for (int i = 0; i < approvePersonDatas.size(); i++) {
			String is_pass = approvePersonDatas.get(i).getAps();
			// Passed records are skipped; the first record whose aps is not "1" is returned, so
			// "1","1","0" gives index 2.
			if ("1".equals(is_pass)) {
			} else {
				return i;
			}
		}
		// Reached only when every record passed, so the last record is shown; an empty list would
		// give -1, which the caller rules out.
		index = approvePersonDatas.size() - 1;
		return index;
	}
	
	public void setImageBottomLiner(ImageView approve_lineral_bootomline){
		this.approve_lineral_bootomline=approve_lineral_bootomline;
	}

	
}
