/*
 * Android screen that gathers travel extras for flight tickets that are already booked, then sends
 * one modification request per ticket. The extras are the itinerary delivery method and address,
 * cost center, project, approval number, pickup phone and special info. onCreate builds the views,
 * reads the intent extras and the cached contacts, then fetches delivery types; a successful fetch
 * calls initValue, which fills the delivery grid and may show a reminder dialog. SubmitVipOrder
 * validates through checkSelect and then calls getOrder for each ticket. Fields such as titles,
 * fee, currentIndex, cost_bh, project_bh, spgzid and bmdh are filled by callbacks, clicks and
 * picker results, and read later when each request is built.
 */
package cn.fenritor.vip.flight.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.topview.BackArrowView;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.checkin.request.ModifyTicketOrderRquest;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.flight.bean.BookTicketResponse;
import cn.fenritor.vip.flight.bean.DeliveryTypeResponse;
import cn.fenritor.vip.flight.request.Requests;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.TravelCostCenterActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.CostMx;
import cn.fenritor.vip.ui.response.ProjectMx;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.BarButton;
import cn.fenritor.vip.view.ScrollViewForGridView;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 *
 * 填写配送地址
 */
public class FlightOrderItineraryActivity extends BaseAcitivty {

	BackArrowView arrowView;
	TopView itinerary_topView;
	BarButton postFee;
	LinearLayout special_info_layout;

	TextView tv_tgt;
	TextView tv_name;
	TextView tv_phone;
	TextView tv_address;
	TextView tv_address_n;
	TextView tv_address_s;
	TextView tv_apporve;// 审批规则

	BarButton flight_order_itinerary_credentials;
	private LinearLayout flight_order_itinerary_layout;
	ScrollViewForGridView flight_order_itinerary_gridview;
	/**
	 * Delivery-type names collected from the delivery-type response, one per entry.
	 */
	ArrayList<String> mItems;
	/**
	 * Grid position of the chosen delivery type; it starts at 0, matching the default titles and
	 * fee taken from the first entry in getDeliveryType.
	 */
	int currentIndex = 0;

	LinearLayout address_layout;
	LinearLayout address_layout2;
	ClearEditText company_approve_num;// 填写审批单号
	ClearEditText phones;
	ClearEditText special_info;//特殊信息
	private LinearLayout informationlineral;//企业订制信息

	LinearLayout cost_layout;// 成本中心
	LinearLayout project_layout;// 项目

	TextView ed_cost;
	TextView ed_project;

	ProjectMx currentProjectMx;// 项目
	CostMx currentCostMx;// 费用

	/**
	 * Tickets from the "orders" intent extra; each one's order number gets its own modification
	 * request on submit.
	 */
	ArrayList<BookTicketResponse.Ticket> orders;

	private String phone = "";
	private String name = "";
	/**
	 * Approval rule id, filled asynchronously by the setApprovalRule callback; while it stays
	 * empty, getOrder leaves it out of the request.
	 */
	private String spgzid = "";
	/**
	 * Defaults to "0" but is replaced by the "wb" extra whenever extras exist; Bundle.getString
	 * gives null if that key is absent. It is passed to the approval-rule lookup.
	 */
	String wb = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_itinerary_layout);
		// initView must run first, because the delivery-type callback writes to postFee and the
		// grid view found here.
		initView();
		getDeliveryType();
	}

	private void initView() {
		FlightActivityManger.getInstance().addActivity(this);
		address_layout2 = (LinearLayout) findViewById(R.id.address_layout2);
		tv_address_s = (TextView) findViewById(R.id.tv_address_s);
		tv_address_n = (TextView) findViewById(R.id.tv_address_n);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		cost_layout = (LinearLayout) findViewById(R.id.cost_layout);
		project_layout = (LinearLayout) findViewById(R.id.project_layout);
		special_info_layout = (LinearLayout) findViewById(R.id.special_info_layout);

		ed_cost = (TextView) findViewById(R.id.ed_cost);
		ed_project = (TextView) findViewById(R.id.ed_project);


		flight_order_itinerary_gridview = (ScrollViewForGridView) findViewById(R.id.flight_order_itinerary_gridview);
		itinerary_topView = (TopView) findViewById(R.id.itinerary_topView);
		flight_order_itinerary_layout = (LinearLayout) findViewById(R.id.flight_order_itinerary_layout);
		address_layout = (LinearLayout) findViewById(R.id.address_layout);

		phones = (ClearEditText) findViewById(R.id.phones);
		tv_apporve = (TextView) findViewById(R.id.tv_apporve);
		postFee = (BarButton) findViewById(R.id.postFee);
		postFee.getTextView().setTextColor(Color.parseColor("#f60000"));
		flight_order_itinerary_credentials = (BarButton) findViewById(R.id.flight_order_itinerary_credentials);
		company_approve_num = (ClearEditText) findViewById(R.id.company_approve_num);
		informationlineral = (LinearLayout) findViewById(R.id.flight_order_edit_supplementaryinformation_lineral);
		special_info = (ClearEditText) findViewById(R.id.special_info);
		// Special info is shown only for searchType 0, and getOrder likewise sends it only for
		// searchType 0.
		if(DataCache.searchType == 0){
			SetViewUtils.setVisible(special_info_layout,true);
		}



		tv_tgt = (TextView) findViewById(R.id.tv_tgt);

		TextView tv = (TextView) findViewById(R.id.top_tips);
		ResourceUtil.setFontColor(ResourceUtil.getResource(R.color.oranges_), getResources(), tv);
		address_layout.setOnClickListener(onClickListener);
		if (getIntent().getExtras() != null) {
			phone = getIntent().getExtras().getString("phone");
			name = getIntent().getExtras().getString("name");
			wb = getIntent().getExtras().getString("wb");
			orders = (ArrayList<BookTicketResponse.Ticket>) getIntent().getSerializableExtra("orders");
		}
		arrowView = itinerary_topView.getBackButton();
		// The back arrow is hidden, so the right button and the back key are the only ways out,
		// and both ask for confirmation.
		arrowView.setVisibility(View.GONE);
		cost_layout.setOnClickListener(onClickListener);
		project_layout.setOnClickListener(onClickListener);

		FlightActivityManger.getInstance().addActivity(this);

		// 显示配送地址
		if (StringUtils.isNotBlank(SharedPreferencesUtils.get("Itinerary_Name"))
				&& StringUtils.isNotBlank(SharedPreferencesUtils.get("Itinerary_Phone"))
				&& StringUtils.isNotBlank(SharedPreferencesUtils.get("Itinerary_Address"))) {
			// Reached only when all three saved values are non-blank; getAddress writes these keys
			// after a contact is picked.
			tv_name.setText(SharedPreferencesUtils.get("Itinerary_Name"));
			tv_phone.setText(SharedPreferencesUtils.get("Itinerary_Phone"));
			tv_address.setText(SharedPreferencesUtils.get("Itinerary_Address"));
		}
		// 根据返回的联系人工卡号查询审批规则和成本中心、项目
		if (DataCache.flightContacts != null && !DataCache.flightContacts.isEmpty()) {

			// The first cached contact supplies the default cost center code and name; a later
			// cost-center pick (request 200) replaces cost_bh.
			Contact currentContact = DataCache.flightContacts.get(0);
			// 成本中心
			cost_bh =currentContact.getCct();

			setValueNoEmpty(ed_cost, currentContact.getCmc());

			// 多个联系人工号
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < DataCache.flightContacts.size(); i++) {
				sb.append(DataCache.flightContacts.get(i).getEmpId());
				if (i != DataCache.flightContacts.size() - 1) {
					sb.append(",");
				}
			}

			if (DataCache.searchType == 0) {
				FlightComms.setApprovalRule(context, tv_apporve, null,
						sb.toString(), null, wb, "1", new FlightComms.RuleImpl() {
							@Override
							public void onResult(String ruleId) {
								spgzid = ruleId;
							}
						});
			}

			// With searchType 1 the cost and project rows are hidden, so checkSelect skips the
			// cost-center check, which only tests a visible row.
			if (DataCache.searchType == 1) {
				cost_layout.setVisibility(View.GONE);
				project_layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Runs only after delivery types have loaded. It shows the tgt text of the tickets, may offer
	 * to cancel orders, and wires up the delivery grid and the leave button.
	 */
	private void initValue(final List<DeliveryTypeResponse.Dlv> dlv) {
		if (orders == null || orders.isEmpty()) {
			ToastUtils.ToastNoRepeat(FlightOrderItineraryActivity.this, "抱歉，订单号异常");
		} else {
			String tgts = "";
			String rpos = "";
			// Slots stay null for tickets whose rpo text is blank, so only those with rpo text can
			// be cancelled; e.g. three tickets with rpo only on the second give {null, orn2,
			// null}.
			final String[] order = new String[orders.size()];
			for (int i = 0; i < orders.size(); i++) {
				if (StringUtils.isNotBlank(orders.get(i).getTgt())) {
					tgts += orders.get(i).getTgt();
					if (i < orders.size() - 1) {
						tgts += "\n";
					}
				}

				if (StringUtils.isNotBlank(orders.get(i).getRpo())) {
					rpos += orders.get(i).getRpo();
					if (i < orders.size() - 1) {
						rpos += "\n";
					}

					order[i] = orders.get(i).getOrn();
				}
			}

			FlightComms.setValueNoEmpty(tv_tgt, tgts);
			// The continue/cancel dialog appears only when at least one ticket has rpo text.
			if (!"".equals(rpos)) {
				FlightComms.showDialogs(rpos, "继续预订", "取消订单", FlightOrderItineraryActivity.this,
						new FlightComms.ResultImpl() {

							@Override
							public void onResult(boolean isStart) {
								// Choosing "取消订单" cancels every collected order. Only the first
								// collected cancel carries a callback, which opens the order list and
								// clears the flight activity stack.
								if (!isStart) {
									boolean first = true;
									for (int i = 0; i < order.length; i++) {
										if (order[i] == null) {
											continue;
										}
										if (first) {
											first = false;
											FlightComms.cancelOrder(context, "", 1, order[i],
													new FlightComms.ResultImpl() {

														@Override
														public void onResult(boolean isStart) {
															doActivity(FlightOrderListActivity.class);
															FlightActivityManger.getInstance()
																	.removeAllActivity();
														}
													}, true);
										} else {
											FlightComms.cancelOrder(context, "", 1, order[i], null,
													false);
										}
									}
								}
							}
						});
			}
		}

		// The grid is set up even when the order list is missing, so delivery choices still
		// display.
		final PsAdapter mAdapter = new PsAdapter(FlightOrderItineraryActivity.this, dlv);
		flight_order_itinerary_gridview.setAdapter(mAdapter);
		flight_order_itinerary_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Picking a cell updates titles and fee, which getOrder reads later.
				// notifyDataSetChanged redraws the cells, so the check mark, the address label and
				// the address rows follow the new choice.
				currentIndex = position;
				DeliveryTypeResponse.Dlv duepay = (DeliveryTypeResponse.Dlv) mAdapter.getItem(position);
				if (duepay != null) {
					titles = duepay.getDtp();
					fee = duepay.getPpr();
					postFee.setValue("¥" + FormatUtils.formatPrice(fee));
					// The fee row is shown only when the price is above zero.
					SetViewUtils.setVisible(postFee, fee > 0);
				}

				mAdapter.notifyDataSetChanged();
			}
		});

		flight_order_itinerary_credentials.setOnClickListener(onClickListener);
		itinerary_topView.setRightButtonBg(R.drawable.plane_03);
		itinerary_topView.setDobutton(new TopView.Dobutton() {

			@Override
			public void execute() {
				FlightComms.goIndex(FlightOrderItineraryActivity.this, "您的差旅信息尚未补充完整，是否确定要离开当前页面?");
			}
		});
	}

	/**
	 * Sends one request per ticket. Only the ticket at index 0 passes true, so the success toast
	 * appears once. Each successful request opens the detail screen for its own order and clears
	 * the flight activity stack.
	 */
	public void SubmitVipOrder(View v) {
		if (checkSelect()) {
			for (BookTicketResponse.Ticket order : orders) {
				boolean bo = false;
				if (orders.indexOf(order) == 0) {
					bo = true;
				}
				getOrder(order.getOrn(),bo);
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isback = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FlightComms.goIndex(FlightOrderItineraryActivity.this, "您的差旅信息尚未补充完整，是否确定要离开当前页面?");
			isback = true;
		} else {
			isback = super.onKeyUp(keyCode, event);
		}

		return isback;
	}

	/**
	 * Approval number copied from the input in checkSelect and read when each request is built.
	 */
	String bmdh;

	/**
	 * The cost center must be non-blank while its row is visible. The phone is optional, but if
	 * entered it must be exactly 11 characters, e.g. a 7-character value toasts and returns false.
	 * The final result depends only on whether orders is non-empty.
	 */
	private boolean checkSelect() {
		boolean flag = false;
		if (cost_layout.getVisibility() == View.VISIBLE && StringUtils.isBlank(ed_cost.getText().toString())) {
			showToast("您未择成本中心");
		} else {
			if (StringUtils.isNotBlank(phones.getText().toString())) {
				if (phones.getText().toString().length() == 11) {
					flag = true;
				} else {
					ToastUtils.ToastNoRepeat(FlightOrderItineraryActivity.this, "请输入正确的接机电话");
					return false;
				}
			}

			bmdh = company_approve_num.getText().toString();

			if (orders != null && !orders.isEmpty()) {
				flag = true;
			} else {
				ToastUtils.ToastNoRepeat(FlightOrderItineraryActivity.this, "抱歉，订单号异常");
				return false;
			}
		}
		return flag;
	}

	/**
	 * Builds the request from the current screen state. The order id and the contact name and
	 * phone are always set; other fields are added only when non-blank or when searchType is 0.
	 * bool controls only the success toast.
	 */
	private void getOrder(final String orn,final boolean bool) {
		final RequestForJson r = new RequestForJson();
		WaitProgressDialog mWaitProgressDialog = new WaitProgressDialog(FlightOrderItineraryActivity.this,
				true);
		mWaitProgressDialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onRequest() {
				ModifyTicketOrderRquest request = new ModifyTicketOrderRquest();
				request.setOrderID(orn);
				request.setContactName(name);
				request.setContactMobile(phone);

				if (StringUtils.isNotBlank(bmdh)) {
					request.setBmdh(bmdh);
				}

				if (DataCache.searchType == 0 && StringUtils.isNotBlank(spgzid)) {
					request.setSpgzid(spgzid);
				}
				if(DataCache.searchType == 0){
					request.setCostCenter(cost_bh);
				if (StringUtils.isNotBlank(project_bh)) {
					request.setXmdh(project_bh);
				}
				/*
					特殊信息
				 */
				String speciatp = special_info.getText().toString();

				if(StringUtils.isNotBlank(speciatp)){
					request.setClsx(speciatp);
				}
				}

				// With the delivery section open, the recipient, the delivery type mapped from
				// titles and the price are sent, and the address field used depends on the type
				// name. With the section closed, the type is sent as "1".
				if(flight_order_itinerary_layout.getVisibility() == View.VISIBLE){
					request.setRecipient(tv_name.getText().toString());
					request.setDeliveryType(FlightComms.getDeliverys(titles));
					if("市内配送".equals(titles)){
						request.setDeliveryAddress(tv_address.getText().toString());
					}else if("邮寄行程单".equals(titles)){
						request.setRcptAddress(tv_address.getText().toString());
					}
					if(fee > 0){
						request.setPostPrice(FormatUtils.formatPrice(fee));
					}
				}else{
					request.setDeliveryType("1");
				}

				Log.w("TAG", "" + request.toXML());
				return r.modifyTicketOrder(request.toXML());
			}

			@Override
			public String onSuccess(String json) {
				Response response = PraseJson.getPraseResponse(json, Response.class, "res");
				// A status of 0 means success; otherwise the server's error message is shown, or a
				// generic "no response" toast when there is none.
				if (response != null && response.getSts() == 0) {
					if (bool) {
						showToast("成功");
					}
					Intent intent = new Intent(FlightOrderItineraryActivity.this, FlightOrderDetailActivity.class);
					intent.putExtra("orderId", orn);
					// fromWhere 1 tells the detail screen how it was reached.
					intent.putExtra("fromWhere", 1);
					startActivity(intent);
					FlightActivityManger.getInstance().removeAllActivity();
				} else if (response != null && StringUtils.isNotBlank(response.getErm())) {
					showToast(response.getErm());
				} else {
					showToast("服务器未响应");
				}
				return null;
			}
		});
	}

	/**
	 * Project and cost-center codes sent in the request; cost_bh may come from the first contact
	 * or from the cost picker.
	 */
	private String project_bh;
	private String cost_bh;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data, such as a closed picker, change nothing.
		if (data == null) {
			return;
		}

		switch (requestCode) {
		case 200:
			currentCostMx = (CostMx) data.getSerializableExtra("costMx");
			// The name is shown only if non-blank, but the code is always replaced by the picked
			// value.
			if(StringUtils.isNotBlank(currentCostMx.getCnm())){
				ed_cost.setText(currentCostMx.getCnm());
			}
			cost_bh = currentCostMx.getCtn();
			break;
		case 201:
			currentProjectMx = (ProjectMx) data.getSerializableExtra("projectMx");
			if(StringUtils.isNotBlank(currentProjectMx.getPnm())){
				ed_project.setText(currentProjectMx.getPnm());
			}
			project_bh = currentProjectMx.getPid();
			break;
		// The contact picker result fills in the recipient name, phone and address.
		case 552: // 选取常用联系人
			getAddress(data);
			break;
		default:
			break;
		}

		if (requestCode == 552 && resultCode == Activity.RESULT_OK) {
			getAddress(data);
		}
	}

	/**
	 *
	 * 带回的信息
	 */
	public void getAddress(Intent data) {
		Contact contact = (Contact) data.getSerializableExtra("contact");
		if (contact != null) {
			if (StringUtils.isNotBlank(contact.getName())) {
				tv_name.setText(contact.getName());
				SharedPreferencesUtils.put("Itinerary_Name", contact.getName());
			}
			if (StringUtils.isNotBlank(contact.getPhone())) {
				tv_phone.setText(contact.getPhone());
				SharedPreferencesUtils.put("Itinerary_Phone", contact.getPhone());
			}
			if (StringUtils.isNotBlank(contact.getAdd())) {
				tv_address.setText(contact.getAdd());
				SharedPreferencesUtils.put("Itinerary_Address", contact.getAdd());
			}

			setValueNoEmpty(tv_name, contact.getName());
			setValueNoEmpty(tv_phone, contact.getPhone());
			setValueNoEmpty(tv_address, contact.getAdd());
		}
	}

	/**
	 * Shared click handler. The cost and project rows open the same picker, with type 1 for
	 * projects; request codes 200 and 201 match the cases in onActivityResult.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cost_layout:
				Intent ii = new Intent(v.getContext(), TravelCostCenterActivity.class);
				ii.putExtra("costMx", currentCostMx);
				doActivityForResult(ii, 200);
				break;
			case R.id.project_layout:
				Intent iii = new Intent(v.getContext(), TravelCostCenterActivity.class);
				iii.putExtra("type", 1);
				iii.putExtra("projectMx", currentProjectMx);
				doActivityForResult(iii, 201);
				break;
			case R.id.flight_order_itinerary_credentials:
				// Toggles the delivery section. When it was selected, the section hides and
				// getOrder then sends delivery type "1"; otherwise the section opens for immediate
				// delivery.
				boolean isSelect = flight_order_itinerary_credentials.isSelected();
				flight_order_itinerary_credentials.setSelected(isSelect ? false : true);
				if (isSelect) {
					flight_order_itinerary_layout.setVisibility(View.GONE);
					flight_order_itinerary_credentials.getArrow().setImageResource(R.drawable.table_off);
					flight_order_itinerary_credentials.setValue("公司统一配送");
				} else {
					flight_order_itinerary_layout.setVisibility(View.VISIBLE);
					flight_order_itinerary_credentials.getArrow()
							.setImageResource(ResourceUtil.getResourceTn(R.drawable.table_on));
					flight_order_itinerary_credentials.setValue("即时配送");
				}
				break;

			case R.id.address_layout:
				Intent intent = new Intent(FlightOrderItineraryActivity.this, CommonContactActivity.class);
				// Opens the contact picker in mode 5; the result returns under request code 552.
				intent.putExtra("type", 5);
				startActivityForResult(intent, 552);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Loads delivery types. On success with a non-empty list, the first entry becomes the default
	 * titles and fee and initValue runs. An empty list does nothing, so no grid or reminder dialog
	 * appears. A server error message is only logged.
	 */
	private void getDeliveryType() {
		final RequestForJson r = new RequestForJson();
		WaitProgressDialog mWaitProgressDialog = new WaitProgressDialog(FlightOrderItineraryActivity.this,
				true);
		mWaitProgressDialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onRequest() {
				return r.getDeliveryType(new Requests().toXML());
			}

			@Override
			public String onSuccess(String json) {
				DeliveryTypeResponse response = PraseJson.getPraseResponse(json, DeliveryTypeResponse.class,
						"res");
				if (response != null && response.getSts() == 0) {
					if (response.getDlv() != null && !response.getDlv().isEmpty()) {
						mItems = new ArrayList<String>();
						for (int i = 0; i < response.getDlv().size(); i++) {
							mItems.add(response.getDlv().get(i).getDtp());
							List<DeliveryTypeResponse.Addr> addr = response.getDlv().get(i).getAdd();
							if (addr != null && !addr.isEmpty()) {
								// Replaced for each entry that has addresses, so afterwards it
								// holds only the last such entry's addresses.
								adds = new String[addr.size()];
								for (int j = 0; j < addr.size(); j++) {
									adds[j] = addr.get(j).getAdd();
								}
							}
						}
						titles = response.getDlv().get(0).getDtp();
						fee = response.getDlv().get(0).getPpr();
						postFee.setValue("¥" + FormatUtils.formatPrice(fee));
						SetViewUtils.setVisible(postFee, fee > 0);

						// 填写配送地址
						initValue(response.getDlv());
					}
				} else if (response != null && StringUtils.isNotBlank(response.getErm())) {
					Log.e("TAG", response.getErm());
				} else {
					showToast("服务器未响应");
				}
				return null;
			}
		});
	}

	String[] adds;
	/**
	 * Name of the chosen delivery type; it decides the address label, which address rows are
	 * visible, and the address field in the request.
	 */
	String titles;
	double fee = 0;

	/**
	 * One cell per delivery type. getView also updates views of the activity: the selected cell's
	 * dld text, the address label and the address rows.
	 */
	class PsAdapter extends BaseAdapter {
		List<DeliveryTypeResponse.Dlv> list;

		Context context;

		public PsAdapter(Context context, List<DeliveryTypeResponse.Dlv> list) {
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return this.list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			DeliveryTypeResponse.Dlv mPerson = (DeliveryTypeResponse.Dlv) getItem(position);
			// Inflates a cell and its holder only when no recycled view is passed in; recycled
			// views reuse the stored holder.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.flight_order_itinerary_grid_item, null);

				ViewHolder holder = new ViewHolder();
				holder.check_img = (ImageView) convertView.findViewById(R.id.check_img);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			setValueNoEmpty(holder.title, mPerson.getDtp());
			if(currentIndex == position){
				// Only the selected cell writes its dld text into the shared address view, so that
				// view always describes the current choice.
				setValueNoEmpty(tv_address_s, mPerson.getDld());
				holder.check_img.setImageResource(ResourceUtil.getResourceTn(R.drawable.button_checked));
			}else{
				holder.check_img.setImageResource(R.drawable.button_unchecked);
			}


			if ("市内配送".equals(titles)) {
				tv_address_n.setText("配送地址");
			} else if ("邮寄行程单".equals(titles)) {
				tv_address_n.setText("邮寄地址");
			}

			// Delivery types other than city delivery and mailed itinerary hide the pickable
			// address row and show the second address row instead.
			if (!"市内配送".equals(titles) && !"邮寄行程单".equals(titles)) {
				address_layout.setVisibility(View.GONE);
				address_layout2.setVisibility(View.VISIBLE);
			} else {
				address_layout.setVisibility(View.VISIBLE);
				address_layout2.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			TextView title;
			TextView tv_note;
			ImageView check_img;
		}
	}
}
