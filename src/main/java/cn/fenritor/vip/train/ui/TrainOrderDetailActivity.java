/*
 * Shows one train ticket order, fetched by the order number passed in the starting intent, and
 * offers the actions its status allows. onCreate reads the extras, wires the views and then starts
 * a pull-to-refresh whose listener loads the order detail. Each load stores the parsed reply in
 * the shared response field, then rebuilds the header, the price breakdown, the passenger rows and
 * a bottom bar of buttons. Those buttons carry small integer ids that onClick dispatches on:
 * cancel, send for approval, refund, endorse, pay, approve and reject. The refund dialog collects
 * the chosen passengers into the tickets list before the refund request is sent.
 */
package cn.fenritor.vip.train.ui;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.flight.fragment.FlightOrderDetailApproveFragment;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.train.request.TrainOrderCancelRequest;
import cn.fenritor.vip.train.request.TrainQueryOrderDetailRequest;
import cn.fenritor.vip.train.request.TrainTicket;
import cn.fenritor.vip.train.request.TrainTicketReturnRequest;
import cn.fenritor.vip.train.response.TrainOrderBean;
import cn.fenritor.vip.train.response.TrainOrderPassengerBean;
import cn.fenritor.vip.train.response.TrainSearchOrderDeatilResponse;
import cn.fenritor.vip.train.view.CheckBoxView;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.VeSubmitButton;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class TrainOrderDetailActivity extends BaseAcitivty implements OnClickListener {
	/**
	 * Order number from the "ddbh" extra; the detail query, cancel, refund, approval and payment
	 * requests all send it.
	 */
	String orderNumber;
	/**
	 * Latest parsed detail reply, replaced on every load; the view builders and button actions all
	 * read it, and those buttons only exist after a load has filled it.
	 */
	TrainSearchOrderDeatilResponse response;
	TrainQueryOrderDetailRequest request;
	/**
	 * Payable amount built in initTrainInfoView from the order's pj, fee and bxj values; goToPay
	 * sends it as the price.
	 */
	double totalPrice = 0;
	/**
	 * Copy of the passenger list from the last load; the refund dialog builds its rows from it,
	 * not from response.
	 */
	List<TrainOrderPassengerBean> listtrainOrderMx;
	ScrollView scrollView;
	private TextView text_cc, text_cfz, text_ddz, end_time, start_time, totalprice, text_cfrq, text_ddrq, text_use_time,
	        train_order_state, train_order_vip_type, train_order_no, priceInfo, seat_price;
	private LinearLayout more_layout;
	PullToRefreshScrollView refreshScrollView;
	/**
	 * Tickets picked in the refund dialog; returnTicket makes a new empty list each time the
	 * dialog opens, and Tpitemlistener adds and removes entries.
	 */
	List<TrainTicket> tickets;
	TopView topView;
	/**
	 * True when the screen opens right after booking; it triggers the post-booking dialog, hides
	 * the cancel buttons and changes how back navigation works.
	 */
	boolean isBook;
	/**
	 * Name of the calling screen; when it is one of the two endorse screens, the bottom action bar
	 * stays hidden.
	 */
	String action;
	private TextView textforTrainEditText;
	private LinearLayout layout_shenpren;
	private String[] strMsg = {"正在连接12306", "登录中", "为您输验证码", "验证乘客姓名和证件号码", "正在下单", "确认 座位"};
	/**
	 * Approval fragment placed into layout_shenpren; each detail load started from the refresh
	 * button or the pull gesture reinitialises it with the order number.
	 */
	FlightOrderDetailApproveFragment approvefragment = new FlightOrderDetailApproveFragment(2);
	private TextView train_order_qptpxz;
	private TextView tvqysph;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_order_detail_main);
		// initData must run first, because initView reads isBook and action, and initValue reads
		// request.
		initData();
		initView();
		initColor();
		initValue();
	}

	private void initData() {
		// The registration with TrainActivityManger lets goBack close the whole chain of train
		// screens in one step after a booking.
		orderNumber = getIntent().getStringExtra("ddbh");
		isBook = getIntent().getBooleanExtra("isBook", false);
		action = getIntent().getStringExtra("action");
		listtrainOrderMx = new ArrayList<TrainOrderPassengerBean>();
		request = new TrainQueryOrderDetailRequest();
		TrainActivityManger.getInstance().addActivity(this);
	}

	@SuppressLint("NewApi")
    private void initView() {
		topView = (TopView) findViewById(R.id.topview);
		train_order_qptpxz=(TextView) findViewById(R.id.train_order_qptpxz);
		tvqysph=(TextView) findViewById(R.id.tvqysph);
		// This title is kept only in the booking case; otherwise it is replaced further down with
		// the train_order_detail string.
		topView.setTitle("订单核对");
		topView.setRightButtonBg(R.drawable.flight_btn_titlebar_refresh);
		// The title bar's right button reloads with a blocking dialog (true), unlike the pull
		// gesture, which passes false.
		topView.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				getOrderDetailData(true);
			}
		});
		topView.getBackView().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				goBack();
			}
		});
		textforTrainEditText = (TextView) findViewById(R.id.textforTrainEditText);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		scrollView = refreshScrollView.getRefreshableView();
		text_cc = (TextView) findViewById(R.id.text_cc);
		text_cfz = (TextView) findViewById(R.id.text_cfz);
		text_ddz = (TextView) findViewById(R.id.text_ddz);
		start_time = (TextView) findViewById(R.id.start_time);
		findViewById(R.id.train_info_two_layout).setVisibility(View.GONE);
		end_time = (TextView) findViewById(R.id.end_time);
		text_cfrq = (TextView) findViewById(R.id.text_cfrq);
		train_order_no = (TextView) findViewById(R.id.train_order_no);
		train_order_vip_type = (TextView) findViewById(R.id.train_order_vip_type);
		text_ddrq = (TextView) findViewById(R.id.text_ddrq);
		text_use_time = (TextView) findViewById(R.id.text_use_time);
		train_order_state = (TextView) findViewById(R.id.train_order_state);
		totalprice = (TextView) findViewById(R.id.totalprice);
		priceInfo = (TextView) findViewById(R.id.priceInfo);
		more_layout = (LinearLayout) findViewById(R.id.more_layout);
		layout_shenpren = (LinearLayout) findViewById(R.id.layout_shenpren);
		// The fragment is only swapped in if it is not already added; any leftover children are
		// removed first so the container holds just the fragment. The transaction is committed
		// either way.
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		if (!approvefragment.isAdded()) {
			if (layout_shenpren.getChildCount() > 0) {
				layout_shenpren.removeAllViews();
			}
			ft.replace(R.id.layout_shenpren, approvefragment);
		}
		ft.commit();
		seat_price = (TextView) findViewById(R.id.seat_price);
		seat_price.setVisibility(View.GONE);
		priceInfo.setOnClickListener(this);
		// Right after booking, the order may still be queued. The user confirms the dialog to run
		// the booking-specific load, getOrderDetailDataHb, which can lead straight to payment.
		if (isBook) {
			CustomDialog c = new CustomDialog(this);
			c.setMessage("订单提交成功，已进入12306售票排队系统，您可以点击确定查询订单详情！");
			c.setLeftButton("确定", new OnClickListener() {
				@Override
				public void onClick(View v) {
					c.dismiss();
					getOrderDetailDataHb();
				}
			});
			c.showDialog();
		} else {
			topView.setTitle(getResources().getString(R.string.train_order_detail));
		}

		//如果是从改签页面进入该页面，则不显示底部操作按钮
		if (StringUtils.isNotBlank(action) && (action.equals("TrainEndorseContrastActivity") || action.equals(
		        "TrainEndorseOrderDetailActivity"))) {
			findViewById(R.id.train_order_detail_bottom).setVisibility(View.GONE);
		}

		// Pulling down reloads without a blocking dialog, since the pull indicator already shows
		// progress.
		refreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getOrderDetailData(false);
			}
		});

		// The rules link opens the ticket rules screen.
		train_order_qptpxz.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent().setClass(TrainOrderDetailActivity.this, TrainRulesRemindActivity.class);
				startActivity(intent);
			}
		});

	}

	private void initColor() {
		// Order number, state, trip type and total share one highlight colour; the rules link gets
		// a separate one.
		ResourceUtil.setFontColor(ResourceUtil.getResourceHn(R.color.oranges_),getResources(),train_order_no, train_order_state, train_order_vip_type, totalprice);
		ResourceUtil.setFontColor(ResourceUtil.getResourceTn(R.color.train_tgq),getResources(),train_order_qptpxz);
	}

	/**
	 * Called last in onCreate, after initView has registered the refresh listener that this method
	 * triggers.
	 */
	private void initValue() {
		request.setOrderNo(orderNumber);
		// The main content stays hidden until a successful load makes it visible, so no
		// half-filled order is shown.
		findViewById(R.id.train_order_detail_main_layout).setVisibility(View.GONE);
		// After 400 ms, setRefreshing(true) starts the pull-to-refresh, which calls the listener
		// registered in initView and so performs the first load.
		refreshScrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshScrollView.setRefreshing(true);
			}
		}, 400);
	}

	/**
	 * Shared loader for the refresh button, the pull gesture and the reloads that follow actions.
	 * isDialog chooses whether WaitProgressDialog blocks the screen. onSuccess returns null once
	 * the reply is handled; otherwise it returns the error text, either the server's erm or the
	 * generic network error.
	 */
	public void getOrderDetailData(boolean isDialog) {
		new WaitProgressDialog(this, true).startNetWork(isDialog, new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onRequest() {
				return new RequestForJson().searchTrainOrderDetail(request.toXML());
			}

			@Override
			public String onSuccess(String json) {
				// The pull indicator is stopped before parsing, so it does not keep spinning on a
				// failed reply.
				refreshScrollView.onRefreshComplete();
				response = PraseJson.getPraseResponse(json, TrainSearchOrderDeatilResponse.class);
				// The approval fragment is refreshed even when the reply later turns out to be an
				// error.
				approvefragment.initApproveFragment(orderNumber);
				if (response != null) {
					if (response.getSts() == 0) {
						//解析基本订单数据
						TrainOrderBean bean = response.getTod();
						if (bean != null) {
							// initTrainInfoView must run before the passenger rows are rebuilt,
							// because it rebuilds the bottom bar from response.getTox() and does
							// not wait for listtrainOrderMx to be refilled.
							initTrainInfoView();
							init_popup_data();
						}
						if (response.getTox() != null && response.getTox().size() > 0) {
							initPassagerInfoView();
						}
						findViewById(R.id.train_order_detail_main_layout).setVisibility(View.VISIBLE);
						return null;
					} else {
						return response.getErm();
					}
				}
				return getString(R.string.network_err);
			}
		}, "1");
	}

	/**
	 * Booking-time loader with no blocking dialog. It fills the screen like getOrderDetailData but
	 * does not refresh the approval fragment. Its result then depends on the order status: a wait
	 * message keeps the user informed while the order is still being placed.
	 */
	public void getOrderDetailDataHb() {
		new WaitProgressDialog(this, false).startNetWork(new WaitProgressDialog.RequestCallBackImplHb() {

			@Override
			public String onRequest() {
				return new RequestForJson().searchTrainOrderDetail(request.toXML());
			}

			@Override
			public String onSuccess(String json) {
				refreshScrollView.onRefreshComplete();
				response = PraseJson.getPraseResponse(json, TrainSearchOrderDeatilResponse.class);
				if (response != null) {
					if (response.getSts() == 0) {
						//解析基本订单数据
						TrainOrderBean bean = response.getTod();
						if (bean != null) {
							initTrainInfoView();
							init_popup_data();
						}
						if (response.getTox() != null && response.getTox().size() > 0) {
							initPassagerInfoView();
						}
						findViewById(R.id.train_order_detail_main_layout).setVisibility(View.VISIBLE);
						// Only status "1" ends the wait. Any other status, or a missing order
						// bean, returns the hint asking the user to refresh from the top-right
						// button later.
						if (bean != null && "1".equals(bean.getDzt())) {
							if (StringUtils.isNotBlank(bean.getSpi()) && ("A".equals(bean.getDzt()) || "B".equals(
							        bean.getDzt()))) {
								String overproof = "1502";
								if (overproof.equals("1501")) {
									final CustomDialog cs = new CustomDialog(context);
									cs.setMessage("您还可以预订其他行程一起送审");
									cs.setLeftButton("继续送审", new OnClickListener() {
										@Override
										public void onClick(View v) {
											cs.dismiss();
											sendApporve(orderNumber);
										}
									});
									cs.setRightButton("继续预订", new OnClickListener() {
										@Override
										public void onClick(View v) {
											cs.dismiss();
											Intent intent = new Intent(TrainOrderDetailActivity.this,
											        IndexActivity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(intent);
										}
									});
									cs.showDialog();
								}
							} else {
								// Goes straight to payment using the order just loaded, so
								// totalPrice has already been computed by initTrainInfoView.
								goToPay();
							}
							return null;
						} else {
							return "正在为您下单，请等待！稍候请尝试点击右上角刷新查看订单状态！";
						}
					} else {
						return response.getErm();
					}
				}
				return getString(R.string.network_err);
			}

			// Returning null leaves the passed text view unchanged.
			@Override
			public String onShow(TextView showValue) {
				return null;
			}
		});
	}

	//解析上半部分数据
	private void initTrainInfoView() {
		// Fills the header from the order bean and ends by rebuilding the bottom button bar, so
		// every load refreshes the actions too.
		TrainOrderBean model = response.getTod();
		if (model != null) {
			text_cc.setText(model.getCch());
			text_cfz.setText(model.getSfm());
			text_ddz.setText(model.getDdm());
			start_time.setText(model.getSfs());
			end_time.setText(model.getDds());
			// The enterprise approval number row is shown only when bmn has text.
			if(!StringUtils.isEmpty(model.getBmn())){
				SetViewUtils.setVisible(tvqysph,true);
				SetViewUtils.setView(tvqysph,"企业审批号:" + model.getBmn());
			}else {
				SetViewUtils.setVisible(tvqysph,false);
			}
			Drawable image_start = getResources().getDrawable(ResourceUtil.getResource(R.drawable.icon_train_start));
			Drawable image_end = getResources().getDrawable(ResourceUtil.getResource(R.drawable.icon_train_end));
			// setCompoundDrawables uses each drawable's own bounds, so the bounds are set to the
			// minimum size first or the icons would not appear. The start icon goes to the right
			// of the departure time and the end icon to the left of the arrival time.
			image_start.setBounds(0, 0, image_start.getMinimumWidth(), image_start.getMinimumHeight());
			image_end.setBounds(0, 0, image_end.getMinimumWidth(), image_end.getMinimumHeight());
			start_time.setCompoundDrawables(null, null, image_start, null);
			end_time.setCompoundDrawables(image_end, null, null, null);

			text_cfrq.setText(CommonUtil.getHotelDate(model.getSfr(), false));
			text_ddrq.setText(CommonUtil.getHotelDate(model.getDdr(), false));
			train_order_no.setText(model.getOrd());
			train_order_state.setText(OrderUtils.getTrainOrderState(model.getDzt(), model.getSnb()));

			//判断订单类型
			train_order_vip_type.setText("1".equals(model.getBnp()) ? "因公" : "因私");
			// These views live in the main layout, not in fields, so they are looked up on each
			// load.
			TextView editText_cbzx = (TextView) findViewById(R.id.editText_cbzx);
			TextView editText_project = (TextView) findViewById(R.id.editText_project);
			TextView train_order_detail_promort_sm = (TextView) findViewById(R.id.train_order_detail_promort_sm);
			TextView train_order_detail_promort_info = (TextView) findViewById(R.id.train_order_detail_promort_info);
			//如果因公，设置成本中心、项目等选项是否可见
			if ("1".equals(model.getBnp())) {
				//有审批规则且订单处于A或B状态时显示审批信息
				if (StringUtils.isNotBlank(model.getSpi()) && ("A".equals(model.getDzt()) || "B".equals(model.getDzt()))) {
					// The approval rule is shown only for business orders in status A or B. After
					// the rule is written into textforTrainEditText, the text is overwritten with
					// apm. sendApporve later reads this text to decide whether to confirm first.
					FlightComms.setApprovalRule(this, (TextView) findViewById(R.id.textforTrainEditText), "", "",
					                            model.getSpi(), null, null, null);
					textforTrainEditText.setText(response.getTod().getApm());
				}
				// The cost centre row appears only when ccm has text; the project row follows the
				// same rule with pjm.
				if (StringUtils.isNotBlank(model.getCcm())) {
					SetViewUtils.setVisible(findViewById(R.id.train_order_detail_cost), true);
					editText_cbzx.setText(model.getCcm());
				} else {
					SetViewUtils.setVisible(findViewById(R.id.train_order_detail_cost), false);
				}

				//设置项目信息
				if (StringUtils.isNotBlank(model.getPjm())) {
					editText_project.setText(model.getPjm());
					SetViewUtils.setVisible(findViewById(R.id.train_order_detail_project), true);
				} else {
					SetViewUtils.setVisible(findViewById(R.id.train_order_detail_project), false);
				}

			} else {
				// Private orders hide cost centre, project and approval text, so sendApporve finds
				// the text blank unless an earlier load filled it.
				SetViewUtils.setVisible(findViewById(R.id.train_order_detail_cost), false);
				SetViewUtils.setVisible(findViewById(R.id.train_order_detail_project), false);
				SetViewUtils.setVisible(findViewById(R.id.textforTrainEditText), false);
			}
			//有失败原因时显示提示信息
			if (StringUtils.isNotBlank(model.getFrn()) && !"null".equals(model.getFrn()) && !"A".equals(
			        model.getDzt()) && !"B".equals(model.getDzt()) &&!"3".equals(model.getDzt())) {
				SetViewUtils.setVisible(train_order_detail_promort_sm, true);
				SetViewUtils.setVisible(train_order_detail_promort_info, true);
				SetViewUtils.setView(train_order_detail_promort_sm, model.getFrn());
				train_order_detail_promort_info.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent itent = new Intent(TrainOrderDetailActivity.this, TrainOrderFailMsgActivity.class);
						startActivity(itent);
					}
				});
			} else {
				SetViewUtils.setVisible(train_order_detail_promort_sm, false);
				SetViewUtils.setVisible(train_order_detail_promort_info, false);
			}

			//计算价格
			if (StringUtils.isNotBlank(model.getPj()) && CommonUtil.isNumeric(model.getPj())) {
				totalPrice = Double.parseDouble(model.getPj());
			}
			if (StringUtils.isNotBlank(model.getFee()) && CommonUtil.isNumeric(model.getFee())) {
				totalPrice += Double.parseDouble(model.getFee());
			}
			if (StringUtils.isNotBlank(model.getBxj()) && CommonUtil.isNumeric(model.getBxj())) {
				totalPrice += Double.parseDouble(model.getBxj());
			}

			// A zero total leaves the price text unchanged.
			if (totalPrice > 0) {
				totalprice.setText("¥" + FormatUtils.formatPrice(totalPrice));
			}
			initShowButtonView();
		}
	}

	//初始化订单状态显示按钮
	private void initShowButtonView() {
		// Rebuilds the bottom bar from scratch on each load; button ids 0 to 6 map to the cases in
		// onClick.
		TrainOrderBean bean = response.getTod();
		if (bean != null) {
			String ddzt = bean.getDzt();
			LinearLayout tb = (LinearLayout) findViewById(R.id.train_order_detail_bottom);
			tb.removeAllViews();
			// No buttons are added unless CommonUtil.check_order_time accepts the departure date
			// sfr and time sfs.
			if (CommonUtil.check_order_time(bean.getSfr(), bean.getSfs())) {
				//判断行程是否为因公
				if ("1".equals(bean.getBnp())) {
					// Business orders in status A or B show two sets of buttons. Opened from the
					// approval list with currentFlag 0, the bar holds reject (6) and approve (5).
					// From anywhere else it holds cancel (0, skipped right after booking) and send
					// for approval (1).
					if ("A".equals(ddzt) || "B".equals(ddzt)) {
						//如果是从审批页面进入
						if ("TravelApproveAvtivity".equals(getIntent().getStringExtra("JUMP_CLASS_NAME"))) {
							//如果当前订单可以审批，否则隐藏审批按钮
							if (getIntent().getIntExtra("currentFlag", 1) == 0) {
								tb.addView(returnSubmitButtonView("不通过", 6));
								tb.addView(returnLineView());
								tb.addView(returnSubmitButtonView("通  过", 5));
							}
						} else {
							//判断当前订单是否是从预订页面而来
							if (!isBook) {
								tb.addView(returnSubmitButtonView("取  消", 0));
							}
							tb.addView(returnLineView());
							tb.addView(returnSubmitButtonView("送  审", 1));
						}
					} else if ("0".equals(ddzt) && !isBook && !"TravelApproveAvtivity".equals(getIntent()
					        .getStringExtra("JUMP_CLASS_NAME"))) {
						tb.addView(returnSubmitButtonView("取  消", 0));
					} else if ("1".equals(ddzt) && !"TravelApproveAvtivity".equals(getIntent().getStringExtra(
					        "JUMP_CLASS_NAME"))) {
						//判断当前订单是否是从预订页面而来
						if (!isBook) {
							tb.addView(returnSubmitButtonView("取  消", 0));
							tb.addView(returnLineView());
						}
						//根据是否费控而判断是否有“支付”按钮
						if ("0".equals(bean.getFkf())) {
							tb.addView(returnSubmitButtonView("支付", 4));
						}
					}
				} else {
					if ("0".equals(ddzt) && !isBook) {
						tb.addView(returnSubmitButtonView("取  消", 0));
					} else if ("1".equals(ddzt)) {
						//判断当前订单是否是从预订页面而来
						if (!isBook) {
							tb.addView(returnSubmitButtonView("取  消", 0));
							tb.addView(returnLineView());
						}
						//根据是否费控而判断是否有“支付”按钮
						if ("0".equals(bean.getFkf())) {
							tb.addView(returnSubmitButtonView("支付", 4));
						}
					}
				}
				// Status "2" can get refund and endorse buttons, each gated by its own passenger
				// check; neither is offered from the approval list.
				if ("2".equals(ddzt) && !"TravelApproveAvtivity".equals(getIntent().getStringExtra("JUMP_CLASS_NAME"))) {
					//能够申请退票
					if (check_return(response.getTox())) {
						tb.addView(returnSubmitButtonView("申请退票", 2));
					}
					//能够申请改签
					if (checkIsCanToEndorse()) {
						tb.addView(returnLineView());
						tb.addView(returnSubmitButtonView("申请改签", 3));
					}
				}
			}
		}
	}

	/**
	 * The id passed in is both the view id and the key that onClick switches on. Weight 1 with
	 * MATCH_PARENT splits the bar evenly among the buttons. Only the cancel button (id 0) gets the
	 * dark grey background.
	 */
	private View returnSubmitButtonView(String title, int id) {
		VeSubmitButton sb = new VeSubmitButton(this);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		                                                             LinearLayout.LayoutParams.MATCH_PARENT);
		ll.weight = 1;
		sb.setText(title);
		sb.setId(id);
		sb.setRoundRect(false);
		sb.setLayoutParams(ll);
		if (id == 0) {
			sb.setBackgroundColor(getResources().getColor(R.color.darkgrey));
		}
		sb.setOnClickListener(this);
		return sb;
	}

	/**
	 * Divider image placed between two buttons.
	 */
	private View returnLineView() {
		ImageView img = new ImageView(this);
		img.setImageResource(R.drawable.line_grays);
		return img;
	}

	//乘客部分数据填充
	private void initPassagerInfoView() {
		// The refund dialog reads listtrainOrderMx, so it is refreshed here on every load that has
		// passengers.
		listtrainOrderMx.clear();
		listtrainOrderMx.addAll(response.getTox());
		LinearLayout ll = (LinearLayout) findViewById(R.id.train_order_passenger);
		ll.removeAllViews();
		for (int i = 0; i < response.getTox().size(); i++) {
			ll.addView(returnPassagerView(response.getTox().get(i)));
		}
	}

	/**
	 * Inflates one passenger row. crl "2" picks the b badge and any other value the a badge. stp
	 * "0" shows the refunded label, the same value returnTicket uses to drop refunded passengers.
	 */
	public View returnPassagerView(TrainOrderPassengerBean model) {
		View v = getLayoutInflater().inflate(R.layout.trian_order_passanger_layout, null);
		TextView train_order_passanger_name = (TextView) v.findViewById(R.id.train_order_passanger_name);
		TextView ticket_seat = (TextView) v.findViewById(R.id.ticket_seat);
		TextView ticket_seat_type = (TextView) v.findViewById(R.id.ticket_seat_type);
		TextView tv_passanger_ID = (TextView) v.findViewById(R.id.tv_passanger_ID);
		TextView passangerType_imng = (TextView) v.findViewById(R.id.passangerType_imng);
		TextView tv_passanger_type = (TextView) v.findViewById(R.id.tv_passanger_type);
		TextView istuipiao = (TextView) v.findViewById(R.id.istuipiao);
		train_order_passanger_name.setText(model.getCzr());
		ticket_seat.setText(model.getCxi());
		ticket_seat_type.setText(FormatUtils.getTrainSeatType(model.getZwl()));
		tv_passanger_type.setText(FormatUtils.getTrainCertType(model.getZjl()));
		tv_passanger_ID.setText(model.getZjh());
		ResourceUtil.setFontColor(ResourceUtil.getResourceTn(R.color.oranges_),getResources(),istuipiao);
		if ("2".equals(model.getCrl())) {
			passangerType_imng.setBackgroundResource(ResourceUtil.getResourceTn(R.drawable.passenger_type_b));
		} else {
			passangerType_imng.setBackgroundResource(ResourceUtil.getResourceTn(R.drawable.passenger_type_a));
		}
		if ("0".equals(model.getStp())) {
			SetViewUtils.setVisible(istuipiao, true);
		}
		return v;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.priceInfo:
			if (more_layout.getVisibility() == View.VISIBLE) {
				more_layout.setVisibility(View.GONE);
			} else {
				more_layout.setVisibility(View.VISIBLE);
			}
			// The scroll is posted so it runs after the visibility change has been laid out;
			// scrolling immediately would use the old height.
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
			break;
		case 0: // 取消订单
			// Cancelling asks for confirmation first. A successful cancel shows a toast and
			// reloads with a blocking dialog, so the status and buttons update.
			final CustomDialog c = new CustomDialog(v.getContext());
			c.setMessage("确定要取消订单吗?");
			c.setLeftButton("确定", new OnClickListener() {
				@Override
				public void onClick(View v) {
					c.dismiss();
					new WaitProgressDialog(TrainOrderDetailActivity.this).startNetWork(
					        new WaitProgressDialog.RequestCallBackImpl() {
						        @Override
						        public String onRequest() {
							        TrainOrderCancelRequest request = new TrainOrderCancelRequest();
							        request.setOrderNo(orderNumber);
							        return new RequestForJson().trainCancel(request.toXML());
						        }

						        @Override
						        public String onSuccess(String json) {
							        Response response = PraseJson.getPraseResponse(json, Response.class);
							        if (response != null) {
								        if (response.getSts() == 0) {
									        ToastUtils.Toast_default(v.getContext(), "取消订单成功");
									        getOrderDetailData(true);
									        return null;
								        } else {
									        return response.getErm();
								        }
							        }
							        return getString(R.string.network_err);
						        }
					        }, "1");
				}
			});
			c.setRightButton("取消", null);
			c.showDialog();
			break;
		case 1: // 点击送审，首先判断当前订单关联
			// When tdn holds related order numbers, the user chooses between sending just this
			// order or the batch in tdn; otherwise only this order is sent.
			if (StringUtils.isNotBlank(response.getTod().getTdn())) {
				final CustomDialog cs = new CustomDialog(v.getContext());
				cs.setMessage("与本次行程还存在其他关联的订单，是否一起送审");
				cs.setLeftButton("单订单送审", new OnClickListener() {
					@Override
					public void onClick(View v) {
						cs.dismiss();
						sendApporve(orderNumber);
					}
				});
				cs.setRightButton("批量送审", new OnClickListener() {
					@Override
					public void onClick(View v) {
						cs.dismiss();
						sendApporve(response.getTod().getTdn());
					}
				});
				cs.showDialog();
			} else {
				sendApporve(orderNumber);
			}
			break;
		case 2:// 申请退票
			tpDialog();
			break;
		case 3:// 申请改签
			goToEndorse();
			break;
		case 4:// 支付
			goToPay();
			break;
		case 5: // 火车票审批通过
			// Approval and rejection share the same call, differing only in the boolean. On
			// success the bar is hidden at once, then the order reloads.
			FlightComms.approveOrder(this, true, new FlightComms.ResultImpl() {
				@Override
				public void onResult(boolean isSuccess) {
					if (isSuccess) {
						findViewById(R.id.train_order_detail_bottom).setVisibility(View.GONE);
						getOrderDetailData(true);
					}
				}
			},"5",orderNumber);
			break;
		case 6://火车票审批不通过
			FlightComms.approveOrder(this, false, new FlightComms.ResultImpl() {
				@Override
				public void onResult(boolean isSuccess) {
					if (isSuccess) {
						findViewById(R.id.train_order_detail_bottom).setVisibility(View.GONE);
						getOrderDetailData(true);
					}
				}
			},"5",orderNumber);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the payment product. The subject and body are the "火车票：from至to 车次：train" line; the
	 * version is included only when vs has text. The price is String.valueOf(totalPrice), so 125.0
	 * becomes "125.0". A null order number becomes an empty string through trimToEmpty. The
	 * passenger names go into the "cjrname" map entry, and PayListActivity receives the product
	 * with "where" set to 1.
	 */
	public void goToPay() {
		Products p = new Products();
		TrainOrderBean tod = response.getTod();
		if (tod != null) {
			String hc = "火车票：" + tod.getSfm() + "至" + tod.getDdm() + " 车次：" + tod.getCch();
			if (StringUtils.isNotBlank(tod.getVs())) {
				p.setVersion(tod.getVs());
			}
			p.setSubject(hc);
			p.setBody(hc);
		}
		p.setYwtype("2");
		p.setYymk("312013409");
		p.setPrice(String.valueOf(totalPrice));
		p.setCldh(StringUtils.trimToEmpty(orderNumber));
		p.setResId(VeDate.getNo(4));
		Map<String, String> map_pay = new HashMap<String, String>();
		map_pay.put("cjrname", getCzrString());
		p.setMap(map_pay);
		Intent intent = new Intent();
		intent.setClass(this, PayListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Products", p);
		bundle.putInt("where", 1);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Joins passenger names with commas and no trailing comma: Zhang, Li and Wang give
	 * "Zhang,Li,Wang". A null or empty list gives "".
	 */
	public String getCzrString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; response.getTox() != null && i < response.getTox().size(); i++) {
			sb.append(response.getTox().get(i).getCzr());
			// The last name breaks out of the loop before a comma is appended.
			if (i >= response.getTox().size() - 1) {
				break;
			}
			sb.append(",");
		}
		return sb.toString();
	}

	/**
	 * Endorsement is not done online. The dialog only shows the service phone number stored under
	 * PropertiesUtil.PHONE.
	 */
	public void goToEndorse() {
		CustomDialog dialog = new CustomDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("线上改签功能无法使用，请拨打客服电话："
		        + SharedPreferencesUtils.get(PropertiesUtil.PHONE)
		        + " 进行线下改签");
		dialog.setCanceledOnTouchOutside(true);
		dialog.showDialog();
	}

	/**
	 * True as soon as at least one passenger qualifies. That is a blank sgq, or sgq "0" together
	 * with stp "1". For example, one passenger with sgq "1" and another with sgq blank gives a
	 * count of 1, so true. No passengers gives false.
	 */
	private boolean checkIsCanToEndorse() {
		int count = 0;
		if (response.getTox() != null && response.getTox().size() > 0) {
			for (int i = 0; i < response.getTox().size(); i++) {
				TrainOrderPassengerBean model = response.getTox().get(i);
				//如果该乘客的改签标识为空，则代表可以改签
				if (StringUtils.isBlank(model.getSgq())) {
					count++;
				} else if ("0".equals(model.getSgq()) && "1".equals(model.getStp())) {
					count++;
				}
			}
		}
		if (count > 0) {
			return true;
		} else {
			return false;
		}
	}

	//解析costInfo数据
	private void init_popup_data() {
		// Rebuilds one price row per passenger. A blank pj shows "--". Insurance (bxj) and fee
		// show "--" when blank or exactly "0", so "0.00" would still print as "¥0.00".
		LinearLayout more_price_layout = (LinearLayout) findViewById(R.id.price_layout);
		more_price_layout.removeAllViews();
		for (int i = 0; response.getTox() != null && i < response.getTox().size(); i++) {
			TrainOrderPassengerBean model = response.getTox().get(i);
			View v = LayoutInflater.from(this).inflate(R.layout.train_priceinfo_item, null);
			TextView priceInfo_name = (TextView) v.findViewById(R.id.priceInfo_name);
			TextView tv_1 = (TextView) v.findViewById(R.id.tv_1);
			TextView tv_2 = (TextView) v.findViewById(R.id.tv_2);
			TextView tv_3 = (TextView) v.findViewById(R.id.tv_3);
			ResourceUtil.setFontColor(ResourceUtil.getResourceHn(R.color.oranges_),this.getResources(),tv_1,tv_2,tv_3);
			priceInfo_name.setText(model.getCzr());
			if (StringUtils.isNotBlank(model.getPj())) {
				tv_1.setText("¥" + model.getPj());
			} else {
				tv_1.setText("--");
			}
			if (StringUtils.isNotBlank(model.getBxj()) && !"0".equals(model.getBxj())) {
				tv_2.setText("¥" + model.getBxj());
			} else {
				tv_2.setText("--");
			}
			if (StringUtils.isNotBlank(model.getFee()) && !"0".equals(model.getFee())) {
				tv_3.setText("¥" + model.getFee());
			} else {
				tv_3.setText("--");
			}
			//最后的分割线不显示
			if (i == response.getTox().size() - 1) {
				SetViewUtils.setVisible(v.findViewById(R.id.flight_order_edit_price_detail_unlessxian), false);
			}
			more_price_layout.addView(v);
		}
	}

	/**
	 * Sends the order number with the tickets picked in the dialog. Success only shows a toast;
	 * the order is not reloaded here.
	 */
	public void returnTicketRequest() {
		final TrainTicketReturnRequest request = new TrainTicketReturnRequest();
		request.setOrderNo(orderNumber);
		request.setTickets(tickets);
		new WaitProgressDialog(this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onRequest() {
				return new RequestForJson().trainReturnTicket(request.toXML());
			}

			@Override
			public String onSuccess(String json) {
				Response response = PraseJson.getPraseResponse(json, Response.class);
				if (response != null) {
					if (response.getSts() == 0) {
						showToast("申请退票成功!");
					} else {
						return response.getErm();
					}
				} else {
					return getString(R.string.network_err);
				}
				return null;
			}
		}, "1");
	}

	/**
	 * The confirm button refuses an empty selection with a toast and keeps the dialog open.
	 * returnTicket is called while building the dialog, so each opening starts with no tickets
	 * picked.
	 */
	public void tpDialog() {
		final CustomDialog dialog = new CustomDialog(this);
		dialog.setCustomView(returnTicket());
		dialog.setTitle("申请退票");
		dialog.setLeftButton("确定", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (tickets.size() > 0) {
					dialog.dismiss();
					returnTicketRequest();
				} else {
					ToastUtils.ToastNoRepeat(TrainOrderDetailActivity.this, "请选择乘客");
				}
			}
		});
		dialog.setRightButton("取消", null);
		dialog.showDialog();
	}

	public View returnTicket() {
		// Resets the selection so tickets from a previous dialog do not carry over.
		tickets = new ArrayList<TrainTicket>();
		View linear_returnticket = LayoutInflater.from(this)
		                                         .inflate(R.layout.train_return_select_passenger_layout, null);
		ListView listview = (ListView) linear_returnticket.findViewById(R.id.listView1);
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

		for (int i = 0; i < listtrainOrderMx.size(); i++) {
			Log.v("", "listtrainOrderMx.size()-" + listtrainOrderMx.size());
			TrainOrderPassengerBean orderBean = listtrainOrderMx.get(i);
			//已退票的乘客不再显示
			if (!"0".equals(orderBean.getStp())) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", orderBean.getCzr());
				if ("1".equals(orderBean.getCrl())) {
					map.put("type", R.drawable.passenger_type_a);
				} else if ("2".equals(orderBean.getCrl())) {
					map.put("type", R.drawable.passenger_type_b);
				}
				map.put("cardno", orderBean.getZjh());
				map.put("bean", orderBean);
				list.add(map);
			}
		}

		// SimpleAdapter binds the "name", "type" and "cardno" keys to the three views in the same
		// order.
		SimpleAdapter adapter = new SimpleAdapter(this,
		                                          list,
		                                          R.layout.train_order_return_ticket_dialog_content,
		                                          new String[]{"name", "type", "cardno"},
		                                          new int[]{R.id.text_name_returnticket,
		                                                    R.id.passenger_type,
		                                                    R.id.passenger_card_no});
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new Tpitemlistener());
		return linear_returnticket;
	}

	/**
	 * Toggles a row's checkbox. Checking builds a TrainTicket from the row's bean, adds it to
	 * tickets and stores it as the row's tag. Unchecking removes whatever ticket the tag holds.
	 * tickets.size() therefore counts the checked rows that tpDialog sees.
	 */
	class Tpitemlistener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CheckBoxView cb = (CheckBoxView) view.findViewById(R.id.checkbox_returnticket);
			if (cb.isChecked()) {
				cb.setChecked(false);
				tickets.remove(view.getTag());
			} else {
				TrainTicket ticket = new TrainTicket();
				cb.setChecked(true);
				//列表中只有未退票的乘客，按显示的条目取乘客
				TrainOrderPassengerBean bean = (TrainOrderPassengerBean) ((Map<?, ?>) parent
				        .getItemAtPosition(position)).get("bean");
				ticket.setTicketno(bean.getTno());
				ticket.setPassporttypeseid(bean.getZjl());
				ticket.setPassengername(bean.getCzr());
				ticket.setPassportseno(bean.getZjh());
				tickets.add(ticket);
				view.setTag(ticket);
			}
		}
	}

	/**
	 * After a booking, the whole train screen chain is closed and the order list opened. Otherwise
	 * the screen returns result code 100 to its caller and finishes.
	 */
	private void goBack() {
		if (isBook) {
			TrainActivityManger.getInstance().removeAllActivity();
			doActivity(TrainOrderListActivity.class);
		} else {
			setResult(100);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key takes the same path as the title bar's back button and consumes
		// the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 是否存在既未退票也未改签的乘客，存在则可以申请退票
	 */
	private boolean check_return(List<TrainOrderPassengerBean> list) {
		// Returns on the first passenger whose stp is not "0" and whose sgq is not "1". For
		// example, stp "1" with sgq "0" gives true. A null or empty list gives false.
		if (list != null && list.size() > 0) {
			for (TrainOrderPassengerBean item : list) {
				if (!"0".equals(item.getStp())) {
					if (!"1".equals(item.getSgq())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * The text in textforTrainEditText decides the flow. If it has text, it is shown for
	 * confirmation before sending; otherwise the order goes straight to FlightComms.sendApporve
	 * with type "HCP".
	 */
	private void sendApporve(final String number) {
		String showMsg = ((TextView) findViewById(R.id.textforTrainEditText)).getText().toString();
		if(StringUtils.isNotBlank(showMsg)){
			final CustomDialog cs = new CustomDialog(this.context);
			cs.setMessage(showMsg);
			cs.setLeftButton("确定", new OnClickListener() {
				@Override
				public void onClick(View v) {
					cs.dismiss();
					FlightComms.sendApporve(number, "HCP", context, new FlightComms.ResultImpl() {
						@Override
						public void onResult(boolean isSuccess) {
							if (isSuccess) {
								// After a booking, a successful send leaves via goBack to the
								// order list; otherwise the order reloads to show its new status.
								if (isBook) {
									goBack();
								} else {
									ToastUtils.ToastNoRepeat(context, "送审成功，请耐心等待审核结果 ");
									getOrderDetailData(true);
								}
							}
						}
					});
				}
			});
			cs.setRightButton("取消",null);
			cs.showDialog();

		}else{
			// The direct path does not check isBook: it always shows a toast and reloads on
			// success.
			FlightComms.sendApporve(number, "HCP", this.context, new FlightComms.ResultImpl() {
			@Override
			public void onResult(boolean isSuccess) {
				if (isSuccess) {
					ToastUtils.ToastNoRepeat(context, "已成功送审");
					getOrderDetailData(true);
				}
			}
		});
		}}
}
