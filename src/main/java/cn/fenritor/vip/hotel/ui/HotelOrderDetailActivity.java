/*
 * Loads one hotel order from the server, shows its details, and lets the user cancel it, send it
 * for approval, approve or reject it, or pay for it. The caller's intent extra JUMP_CLASS_NAME
 * steers much of the screen: getOrderNo reads the order number from a different extra per caller,
 * and the title, back navigation and bottom buttons change with it. onResume, pull-to-refresh and
 * the title-bar refresh button all call refresh_data. refresh_data parses the reply into the
 * shared response field and then runs the init_* methods that fill each section. The bottom
 * buttons are dispatched by their current label text, so the labels set in init_bottom_button_shwo
 * decide what dosurebtn and docancel do.
 */
package cn.fenritor.vip.hotel.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.fragment.FlightOrderDetailApproveFragment;
import cn.fenritor.vip.hotel.request.HotelOrderCancelRequest;
import cn.fenritor.vip.hotel.request.HotelOrderInfoRequest;
import cn.fenritor.vip.hotel.response.Cad;
import cn.fenritor.vip.hotel.response.HotelOrderCancelResponse;
import cn.fenritor.vip.hotel.response.HotelOrderCreateResponse;
import cn.fenritor.vip.hotel.response.HotelOrderInfoResponse;
import cn.fenritor.vip.hotel.response.Lkf;
import cn.fenritor.vip.hotel.response.Ord;
import cn.fenritor.vip.hotel.response.Pif;
import cn.fenritor.vip.hotel.response.Pri;
import cn.fenritor.vip.hotel.utils.HotelComUtils;
import cn.fenritor.vip.hotel.utils.HotelStaueUtils;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class HotelOrderDetailActivity extends BaseAcitivty {
	/**
	 * Simple name of the calling screen, read from the intent in init_widget. Every comparison is
	 * written as "literal".equals(JUMP_CLASS_NAME), so a missing extra (null) just matches no
	 * branch.
	 */
	private String JUMP_CLASS_NAME = "";
	/**
	 * Placed into hotel_order_detail_appor_layout by init_widget, and given the order number again
	 * after each successful refresh.
	 */
	FlightOrderDetailApproveFragment apporFragment = new FlightOrderDetailApproveFragment(3);
	private LinearLayout company_approve_layout;
	private TextView company_approve, travel_approval_value;
	private PullToRefreshScrollView hotel_order_detail_scroll;
	private TextView hotel_order_detail_orderid, hotel_order_detail_info_orderstatus;
	private RelativeLayout hotel_order_detail_price_info_layout;
	private View hotel_order_detail_price_detail_layout;
	TextView hotel_order_detail_bottom_submit, hotel_order_detail_price, hotel_order_detail_bottom_cancel;
	/**
	 * The last parsed order reply. It is overwritten by every non-blank reply, even one whose
	 * status is not "0". get_produc and the approve/reject calls read it, so they rely on a
	 * refresh having completed first.
	 */
	HotelOrderInfoResponse response;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.hotel_order_detail_layout);
		// No data is loaded here; onResume runs right after creation and does the first
		// refresh_data.
		init_widget();
	}

	@SuppressLint("NewApi")
	private void init_widget() {
		// Must be read before init_topview, because the title and back behaviour depend on it.
		JUMP_CLASS_NAME = getIntent().getStringExtra("JUMP_CLASS_NAME");
		init_topview((TopView) findViewById(R.id.hotel_order_detail_topview));
		hotel_order_detail_orderid = (TextView) findViewById(R.id.hotel_order_detail_orderid);
		hotel_order_detail_info_orderstatus = (TextView) findViewById(R.id.hotel_order_detail_info_orderstatus);
		hotel_order_detail_price_detail_layout = findViewById(R.id.hotel_order_detail_price_detail_layout);
		hotel_order_detail_price_info_layout = (RelativeLayout) findViewById(R.id.hotel_order_detail_price_info_layout);
		hotel_order_detail_scroll = (PullToRefreshScrollView) findViewById(R.id.hotel_order_detail_scroll);
		company_approve_layout = (LinearLayout) findViewById(R.id.hotel_order_detail_company_approve_layout);
		company_approve = (TextView) findViewById(R.id.hotel_order_detail_company_approve);
		// 查询订单审核详情
		getFragmentManager().beginTransaction().replace(R.id.hotel_order_detail_appor_layout, apporFragment).commit();
		// 初始化底部按钮
		init_bottom_bar();
		((ImageView) findViewById(R.id.icon_paysuc)).setImageResource(ResourceUtil.getResourceTn(R.drawable.pay_03));
		((TextView) findViewById(R.id.order_tip)).setTextColor(getResources().getColor(ResourceUtil.getResourceHn(R.color.orangered)));
		((TextView) findViewById(R.id.hotel_order_detail_price_info_value)).setTextColor(getResources().getColor(ResourceUtil.getResourceHn(R.color.normal_blue)));
		// The two color helpers used here (getResourceTn/getResourceHn) pick themed resource
		// variants. The plain ids are passed in and mapped by ResourceUtil.
		ResourceUtil.setFontColor(ResourceUtil.getResourceHn(R.color.red), getResources(), hotel_order_detail_orderid);
		// 点击价格
		hotel_order_detail_price_info_layout.setOnClickListener(btn_ocl);
		// Pull-to-refresh reloads the same order; refresh_data's onSuccess calls onRefreshComplete
		// to stop the pull spinner.
		hotel_order_detail_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// getOrderNo is called on every refresh, so its side effect of toggling
				// hotle_order_detail_pro_layout is reapplied each time.
				refresh_data(getOrderNo());
			}
		});

	}

	/**
	 * Callers that have just created or guaranteed an order get the "order check" title; all
	 * others get "order details".
	 */
	private void init_topview(TopView topview) {
		if ("HotelOrderEditActivity".equals(JUMP_CLASS_NAME) || "HotelGuaranteeActivity".equals(JUMP_CLASS_NAME)) {
			topview.setTitle("订单核对");
		} else {
			topview.setTitle("订单详情");
		}

		topview.setRightButtonBg(R.drawable.flight_btn_titlebar_refresh);
		// The title-bar right button is a manual refresh with the same effect as pull-to-refresh.
		topview.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				refresh_data(getOrderNo());
			}
		});
		// The on-screen back arrow and the hardware back key (onKeyDown) both go through goback,
		// so both navigate the same way.
		topview.getBackView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goback();
			}
		});
	}

	/**
	 * Both buttons start on btn_ocl. init_bottom_button_shwo later replaces the submit listener
	 * with one that passes the server's order number to dosurebtn.
	 */
	private void init_bottom_bar() {
		hotel_order_detail_bottom_submit = (TextView) findViewById(R.id.hotel_order_detail_bottom_submit);
		hotel_order_detail_price = (TextView) findViewById(R.id.hotel_order_detail_price);
		hotel_order_detail_bottom_cancel = (TextView) findViewById(R.id.hotel_order_detail_bottom_cancel);
		ResourceUtil.setFontColor(ResourceUtil.getResource(R.color.oranges_), getResources(), hotel_order_detail_price);
		hotel_order_detail_bottom_submit.setOnClickListener(btn_ocl);
		hotel_order_detail_bottom_cancel.setOnClickListener(btn_ocl);
	}

	/**
	 * Both the hint block and the reason block, each with its divider, are shown only when
	 * getVlr() is non-blank. The hint shows getVlr() and the reason shows getVii().
	 */
	private void init_contrary_view(HotelOrderInfoResponse response) {
		TextView hotel_order_detail_contrary_hint = (TextView) findViewById(R.id.hotel_order_detail_contrary_hint);
		TextView hotel_order_detail_contrary_value = (TextView) findViewById(R.id.hotel_order_detail_contrary_value);
		ResourceUtil.setFontColor(ResourceUtil.getResource(R.color.oranges_), getResources(), hotel_order_detail_contrary_hint, hotel_order_detail_contrary_value);
		if (StringUtils.isNotBlank(response.getVlr())) {
			SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_contrary_layout), true);
			SetViewUtils.setView(hotel_order_detail_contrary_hint, response.getVlr());
			SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_contrary_xian), true);
		} else {
			SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_contrary_layout), false);
			SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_contrary_xian), false);
		}

		if (StringUtils.isNotBlank(response.getVlr())) {
			SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_reason_layout), true);
			SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_contrary_xian2), true);
			SetViewUtils.setView(hotel_order_detail_contrary_value, response.getVii());
		} else {
			SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_reason_layout), false);
			SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_contrary_xian2), false);
		}
	}

	/**
	 * Fills the stay section: dates, guest names, room type and count, pay type, nightly price,
	 * arrival time, nights and contact.
	 */
	private void init_persion_view(HotelOrderInfoResponse response) {
		TextView hotel_order_detail_person_value = (TextView) findViewById(R.id.hotel_order_detail_person_value);
		TextView hotel_order_edit_rommtype_value = (TextView) findViewById(R.id.hotel_order_edit_rommtype_value);
		TextView hotel_order_edit_rommtype_number = (TextView) findViewById(R.id.hotel_order_edit_rommtype_number);
		TextView hotel_order_detail_paytype_value = (TextView) findViewById(R.id.hotel_order_detail_paytype_value);
		TextView hotel_order_detail_paytype_price = (TextView) findViewById(R.id.hotel_order_detail_paytype_price);
		TextView hotel_order_detail_indate_value = (TextView) findViewById(R.id.hotel_order_detail_indate_value);
		TextView hotel_order_detail_indate_mark = (TextView) findViewById(R.id.hotel_order_detail_indate_mark);
		TextView hotel_order_detail_outdate_value = (TextView) findViewById(R.id.hotel_order_detail_outdate_value);
		TextView hotel_order_detail_outdate_value_mark = (TextView) findViewById(R.id.hotel_order_detail_outdate_value_mark);
		TextView hotel_order_detail_contact_name = (TextView) findViewById(R.id.hotel_order_detail_contact_name);
		TextView hotel_order_detail_contact_phone = (TextView) findViewById(R.id.hotel_order_detail_contact_phone);
		SetViewUtils.setView(hotel_order_detail_indate_value, CommonUtil.getHotelDate(response.getCid(), false));
		SetViewUtils.setView(hotel_order_detail_outdate_value, CommonUtil.getHotelDate(response.getCod(), false));
		SetViewUtils.setView(hotel_order_detail_person_value, response.getNli());
		SetViewUtils.setView(hotel_order_edit_rommtype_value, response.getRmn());
		// The room count is shown raw with the "(间)" suffix, for example "2(间)".
		SetViewUtils.setView(hotel_order_edit_rommtype_number, response.getRnu() + "(间)");
		SetViewUtils.setView(hotel_order_detail_paytype_value, "(" + HotelStaueUtils.get_Room_Pay_Type(response.getPmt()) + ")");
		List<Pif> temp = response.getPif();
		if (temp != null && temp.size() > 0) {
			Pif pif = temp.get(0);
			// A missing or empty Pri list on the first Pif leaves the price blank, as does a null
			// Pri element.
			Pri pri = (pif.getPri() != null && pif.getPri().size() > 0) ? pif.getPri().get(0) : null;
			if (pri != null && StringUtils.isNotBlank(pri.getSpr())) {
				// Only the "¥"+price part is colored, because the span ends at the first "(". If
				// formatPrice returns "450", the text is "¥450(间/夜)" and characters 0..4, "¥450",
				// turn orange.
				String strjy = "¥" + FormatUtils.formatPrice(pri.getSpr()) + "(间/夜)";
				SpannableString spanString = new SpannableString(strjy);
				ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(ResourceUtil.getResource(R.color.oranges_)));
				spanString.setSpan(span, 0, strjy.indexOf("("), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				hotel_order_detail_paytype_price.setText(spanString);
			}
		}
		// When getLat() is blank, the arrival mark is not touched and keeps whatever text it
		// already had.
		if (StringUtils.isNotBlank(response.getLat()))
			SetViewUtils.setView(hotel_order_detail_indate_mark, response.getLat() + "之前到店");
		// 住店夜晚数
		if (StringUtils.isNotBlank(response.getRnt()) && CommonUtil.isNumeric(response.getRnt())) {
			// Nights are the total getRnt() divided by the room count getRnu(). The count defaults
			// to 1 when getRnu() is blank or not numeric. Example: rnt "6", rnu "2" gives 6/2 = 3,
			// shown as "共3晚" after formatting.
			double mn = 1;
			if (StringUtils.isNotBlank(response.getRnu()) && CommonUtil.isNumeric(response.getRnu())) {
				mn = Double.parseDouble(response.getRnu());
			}
			SetViewUtils.setView(hotel_order_detail_outdate_value_mark, "共" + FormatUtils.formatPrice(Arith.div(Double.parseDouble(response.getRnt()), (mn), 1)) + "晚");
		}
		// Only the first contact entry is shown; a null first element leaves the name and phone
		// unchanged.
		List<Lkf> lkfS = response.getLkf();
		if (lkfS != null && lkfS.size() > 0) {
			Lkf lkf = lkfS.get(0);
			if (lkf != null) {
				SetViewUtils.setView(hotel_order_detail_contact_name, lkf.getLkm());
				SetViewUtils.setView(hotel_order_detail_contact_phone, lkf.getMob());
			}
		}

	}

	// 核心差旅
	private void init_travel_view(HotelOrderInfoResponse response) {
		// 差旅费用中心
		View view = findViewById(R.id.hotel_order_detail_travel_include_layout);
		// Both cost-center and project rows are made non-clickable and their arrow icons are
		// hidden, so the travel block is read-only here.
		RelativeLayout hotel_order_detail_cost_cent_layout = (RelativeLayout) view.findViewById(R.id.hotel_order_detail_cost_cent_layout);
		hotel_order_detail_cost_cent_layout.setClickable(false);
		view.findViewById(R.id.hotel_order_detail_cost_cent_icon).setVisibility(View.GONE);
		// 项目中心
		RelativeLayout hotel_order_travel_proj_cent_layout = (RelativeLayout) view.findViewById(R.id.hotel_order_travel_proj_cent_layout);
		hotel_order_travel_proj_cent_layout.setClickable(false);
		view.findViewById(R.id.hotel_order_travel_proj_cent_icon).setVisibility(View.GONE);
		// 审核规则
		travel_approval_value = (TextView) view.findViewById(R.id.hotel_order_travel_approval_value);
		// Only orders with getBtp() "1" show the travel block and the company-approval line; for
		// any other value the travel block is hidden.
		if ("1".equals(response.getBtp())) {//1商务差旅
			SetViewUtils.setVisible(view, true);
			// 公司审批
			SetViewUtils.setVisible(company_approve_layout, StringUtils.isNotBlank(response.getBmn()));
			SetViewUtils.setView(company_approve, response.getBmn());

			// With no project name, the project row and the cost_cent_unxian divider are hidden.
			if (StringUtils.isNotBlank(response.getPnm())) {
				SetViewUtils.setView((TextView) view.findViewById(R.id.hotel_order_travel_proj_cent_value), response.getPnm());
			} else {
				SetViewUtils.setVisible(hotel_order_travel_proj_cent_layout, false);
				SetViewUtils.setVisible(view.findViewById(R.id.hotel_order_detail_cost_cent_unxian), false);
			}

			// With no cost-center name, the cost-center row and the travel_approval_unxian divider
			// are hidden.
			if (StringUtils.isNotBlank(response.getCnm())) {
				SetViewUtils.setView((TextView) view.findViewById(R.id.hotel_order_detail_cost_cent_value), response.getCnm());
			} else {
				SetViewUtils.setVisible(hotel_order_detail_cost_cent_layout, false);
				SetViewUtils.setVisible(view.findViewById(R.id.hotel_order_travel_approval_unxian), false);
			}

			// travel_approval_value is handed to setApprovalRule along with the login user id and
			// getRli(). sendApporve later reads this view's text, and a non-blank text makes it
			// ask for confirmation before sending.
			FlightComms.setApprovalRule(this, travel_approval_value, "", SharedPreferencesUtils.get("loginUserId"), //
					response.getRli(), null, null, null);
		} else {
			// For non-business orders the whole travel block is hidden, but the company-approval
			// layout is still made visible.
			SetViewUtils.setVisible(view, false);
			SetViewUtils.setVisible(company_approve_layout, true);
		}
	}

	/**
	 * Rebuilds the per-night price list from scratch. removeAllViews runs first so repeated
	 * refreshes do not stack duplicate rows.
	 */
	private void init_price_detail(List<Pri> list, String rnu) {
		LinearLayout price_list_layout = (LinearLayout) hotel_order_detail_price_detail_layout.findViewById(R.id.flight_order_edit_price_detail_price_list_layout);
		price_list_layout.removeAllViews();
		TextView flight_order_edit_price_detail_date_num = (TextView) hotel_order_detail_price_detail_layout.findViewById(R.id.flight_order_edit_price_detail_date_num);
		for (Pri pri : list) {
			// Each Pri becomes one row showing its date and "¥"+getSpr(). The price is taken
			// unformatted here, unlike the header price in init_persion_view.
			View item = LayoutInflater.from(this).inflate(R.layout.hotel_order_edit_price_detail_item, null);
			TextView hotel_order_edit_price_detail_item_date = (TextView) item.findViewById(R.id.hotel_order_edit_price_detail_item_date);
			TextView hotel_order_edit_price_detail_item_price = (TextView) item.findViewById(R.id.hotel_order_edit_price_detail_item_price);
			SetViewUtils.setView(hotel_order_edit_price_detail_item_date, pri.getDat());
			SetViewUtils.setView(hotel_order_edit_price_detail_item_price, "¥" + pri.getSpr());
			ResourceUtil.setFontColor(ResourceUtil.getResource(R.color.oranges_), getResources(), hotel_order_edit_price_detail_item_price);
			price_list_layout.addView(item);
		}
		// A room count of "2" shows as "2间"; a blank count leaves the label unchanged.
		if (StringUtils.isNotBlank(rnu))
			SetViewUtils.setView(flight_order_edit_price_detail_date_num, rnu + "间");
	}

	// 酒店信息
	private void init_hoelt_include(final HotelOrderInfoResponse response) {
		// Fills the hotel card with name, address, phone and a map shortcut, all from the same
		// response.
		View view = findViewById(R.id.hotel_order_detail_hotle_info_layout);
		TextView hotel_order_hotel_info_name = (TextView) view.findViewById(R.id.hotel_order_hotel_info_name);
		TextView hotel_order_hotel_info_address = (TextView) view.findViewById(R.id.hotel_order_hotel_info_address);
		ImageView hotel_order_detail_mapimg = (ImageView) view.findViewById(R.id.hotel_order_detail_mapimg);
		TextView hotel_order_hotel_info_cell_phone = (TextView) view.findViewById(R.id.hotel_order_hotel_info_cell_phone);

		hotel_order_hotel_info_name.setBackgroundColor(Color.WHITE);
		hotel_order_hotel_info_name.setTextAppearance(this, R.style.BlackBigText_17_g);
		SetViewUtils.setView(hotel_order_hotel_info_name, response.getHnm());
		SetViewUtils.setView(hotel_order_hotel_info_address, response.getAdd());
		// The phone number is set and becomes clickable, opening a call dialog, only when getTel()
		// is non-blank.
		if (StringUtils.isNotBlank(response.getTel())) {
			SetViewUtils.setView(hotel_order_hotel_info_cell_phone, response.getTel());
			hotel_order_hotel_info_cell_phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					HotelComUtils.showPhoneDialog(HotelOrderDetailActivity.this, response.getTel());
				}
			});
		}
		// 查看地图
		final Double lon = NumberUtils.toDouble(response.getLon(), 0);
		final Double ltt = NumberUtils.toDouble(response.getLtt(), 0);
		if (lon != 0 && ltt != 0) {
			hotel_order_detail_mapimg.setVisibility(View.VISIBLE);
			hotel_order_detail_mapimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The map screen receives the longitude as BLO, the latitude as BLA, the hotel
					// name, and JUMP_CLASS_NAME "HotelDetailActivity".
					final Intent intent = new Intent(HotelOrderDetailActivity.this, HotelMapActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("JUMP_CLASS_NAME", "HotelDetailActivity");// 跳转执行
					bundle.putDouble("BLO", lon); // 经度
					bundle.putDouble("BLA", ltt);// 纬度
					bundle.putString("HotelName", response.getHnm()); // 酒店名称
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
		// Icons and the phone text color are reset through ResourceUtil on every refresh, after
		// the listeners are set.
		ImageView iv = (ImageView) view.findViewById(R.id.hotel_order_hotel_info_cell_icon);
		iv.setImageResource(ResourceUtil.getResourceHn(R.drawable.icon_phone_blue));
		ResourceUtil.setFontColor(ResourceUtil.getResourceHn(R.color.normal_blue), getResources(), hotel_order_hotel_info_cell_phone);
		hotel_order_detail_mapimg.setImageResource(ResourceUtil.getResourceHn(R.drawable.icon_traveladdress));
	}

	// 担保
	private void init_guarantee_layout(HotelOrderInfoResponse response) {
		// The guarantee notice and card block are shown only when getIfg() is "1"; the card owner
		// comes from the first Cad entry.
		SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_guarantee_promot), "1".equals(response.getIfg()));
		SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_guarantee_layout), "1".equals(response.getIfg()));
		if ("1".equals(response.getIfg())) {

			List<Cad> cadList = response.getCad();
			if (cadList != null && cadList.size() > 0) {
				Cad item = cadList.get(0);
				if (item != null) {
					SetViewUtils.setView((TextView) findViewById(R.id.hotel_order_detail_card_owner), item.getOwm());
				}
			}
		}
	}

	// 底部按钮显示
	private void init_bottom_button_shwo(final String orderStaus, final String payType, final String orderId, String btp, String pfg, final String cod) {
		// Both buttons are hidden first. Nothing is shown unless CommonUtil.check_order_time(cod,
		// "") returns true, and only then is the submit listener replaced.
		SetViewUtils.setVisible(hotel_order_detail_bottom_cancel, false);
		SetViewUtils.setVisible(hotel_order_detail_bottom_submit, false);
		if (CommonUtil.check_order_time(cod, "")) {
			// Cancel is offered only when the screen was opened from the order list and
			// check_cancel_button allows it.
			if (check_cancel_button(orderStaus, payType, pfg) && "HotelOrderListActivity".equals(JUMP_CLASS_NAME)) {
				SetViewUtils.setVisible(hotel_order_detail_bottom_cancel, true);
				hotel_order_detail_bottom_cancel.setText("取  消");
			}
			// Statuses "A" and "B" show the submit button. Coming from TravelApproveAvtivity,
			// currentFlag 0 turns the buttons into approve/reject. Any other flag, including the
			// default 1 when the extra is missing, hides both buttons, which also overrides the
			// cancel decision above.
			if ("A".equals(orderStaus) || "B".equals(orderStaus)) {
				SetViewUtils.setVisible(hotel_order_detail_bottom_submit, true);
				if ("TravelApproveAvtivity".equals(JUMP_CLASS_NAME)) {
					if(getIntent().getIntExtra("currentFlag",1)==0){
						hotel_order_detail_bottom_submit.setText("通  过");
						hotel_order_detail_bottom_cancel.setText("不通过");
						SetViewUtils.setVisible(hotel_order_detail_bottom_cancel, true);
					}else{
						SetViewUtils.setVisible(hotel_order_detail_bottom_submit,false);
						SetViewUtils.setVisible(hotel_order_detail_bottom_cancel, false);
					}
				} else {
					// For other callers the submit button becomes the send-for-approval action
					// that dosurebtn matches by this exact label.
					hotel_order_detail_bottom_submit.setText("送  审");
					if ("1502".equals("1501") && "HotelOrderEditActivity".equals(JUMP_CLASS_NAME)) {
						final CustomDialog cs = new CustomDialog(context);
						cs.setMessage("您还可以预订其他行程一起送审");
						cs.setLeftButton("继续送审", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								cs.dismiss();
								sendApporve(orderId);
							}
						});
						cs.setRightButton("继续预订", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								cs.dismiss();
								Intent intent = new Intent(HotelOrderDetailActivity.this, IndexActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}
						});
						cs.showDialog();
					}
				}

			}
			// Runs after the approval branch, so it can relabel submit to "支  付". Example: ost
			// "1", pmt "2", pfg "0" from the order list shows cancel (check_cancel_button is true)
			// and pay (check_pay_button is true).
			if (check_pay_button(orderStaus, payType, pfg) && !"TravelApproveAvtivity".equals(JUMP_CLASS_NAME)) {
				SetViewUtils.setVisible(hotel_order_detail_bottom_submit, true);
				hotel_order_detail_bottom_submit.setText("支  付");
			}
			// Replaces btn_ocl on submit, so the click uses the order number from the reply
			// (getOrn) rather than re-reading the intent.
			hotel_order_detail_bottom_submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dosurebtn(orderId);
				}

			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing in onResume covers the first show and any return from pay, map or approval
		// screens, so the status and buttons reflect changes made elsewhere.
		refresh_data(getOrderNo());
	}

	/**
	 * onRequest builds the XML order-info request and returns the reply JSON. onSuccess updates
	 * the screen only when the parsed reply has status "0".
	 */
	private void refresh_data(final String ordId) {
		new WaitProgressDialog(HotelOrderDetailActivity.this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				// The pull spinner is stopped before any check, so it ends even for a blank or
				// failed reply.
				hotel_order_detail_scroll.onRefreshComplete();
				if (StringUtils.isNotBlank(json)) {
					response = PraseUtils.parseJson(json, HotelOrderInfoResponse.class);
					if (response != null && "0".equals(response.getSts())) {
						apporFragment.initApproveFragment(getOrderNo());
						// Price rows are rebuilt only when the first Pif carries a Pri list;
						// otherwise the previous rows remain.
						if (response.getPif() != null && response.getPif().size() > 0 && response.getPif().get(0).getPri() != null) {
							init_price_detail(response.getPif().get(0).getPri(), response.getRnu());
						}
						init_hoelt_include(response);
						init_travel_view(response);
						SetViewUtils.setView(hotel_order_detail_price, "¥" + response.getTpr());
						SetViewUtils.setView(hotel_order_detail_orderid, response.getOrn());
						String showorder = HotelStaueUtils.getHotelOrderState(response.getOst(), response.getSnb());
						// For orders that are not pay type "0" and have status "1", the state gets
						// a paid/unpaid suffix. Example: pmt "2", ost "1", pfg "1" appends "|已付".
						if (!"0".equals(response.getPmt()) && "1".equals(response.getOst())) {
							if ("1".equals(response.getPfg())) {
								showorder += "|已付";
							} else {
								showorder += "|未付";
							}
						}
						SetViewUtils.setView(hotel_order_detail_info_orderstatus, showorder);
						init_persion_view(response);

						init_contrary_view(response);//原因
						// Buttons are decided from status, pay type, paid flag and getCod(), using
						// the server order number for the submit action.
						init_bottom_button_shwo(response.getOst(), response.getPmt(), response.getOrn(), response.getBtp(), response.getPfg(), response.getCod());
						init_guarantee_layout(response);
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				HotelOrderInfoRequest request = new HotelOrderInfoRequest();
				request.setOrderNO(ordId);
				String json = new RequestForJson().getHoteOrderInfo(request.toXML());
				return json;
			}
		}, "1");
	}

	/**
	 * Shared listener for the cancel button, the submit button (until replaced) and the price
	 * header, dispatched by view id.
	 */
	private View.OnClickListener btn_ocl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hotel_order_detail_bottom_cancel://2,取消，不通过
				docancel();
				break;
			case R.id.hotel_order_detail_bottom_submit://1,支付,送审，通过
				// This path reads the order number from the intent through getOrderNo; it is used
				// only while init_bottom_button_shwo has not replaced the listener.
				dosurebtn(getOrderNo());

				break;
			case R.id.hotel_order_detail_price_info_layout://价格详情
				// Toggles the price detail panel. When it opens, the scroll to the bottom is
				// posted so it runs after layout has measured the newly visible panel.
				if (hotel_order_detail_price_detail_layout.getVisibility() == View.VISIBLE) {
					hotel_order_detail_price_detail_layout.setVisibility(View.GONE);
				} else {
					hotel_order_detail_price_detail_layout.setVisibility(View.VISIBLE);
					hotel_order_detail_scroll.post(new Runnable() {
						@Override
						public void run() {
							((ScrollView) hotel_order_detail_scroll.getRefreshableView()).fullScroll(ScrollView.FOCUS_DOWN);
						}
					});
				}
				break;
			default:
				break;
			}
		}

	};

	// 是否验证取消按钮
	private boolean check_cancel_button(String orderStaus, String payType, String pfg) {
		// Prepaid orders (payType not "0") can be cancelled in status A, B or 1 only while unpaid
		// (pfg "0"). Pay type "0" also allows status 2 and ignores pfg. Example: payType "0",
		// status "2" returns true; payType "1", status "1", pfg "1" returns false.
		boolean boo;
		if (!"0".equals(payType)) {
			boo = ("A".equals(orderStaus) || "B".equals(orderStaus) || "1".equals(orderStaus)) && "0".equals(pfg);
		} else {
			boo = ("A".equals(orderStaus) || "B".equals(orderStaus) || "1".equals(orderStaus) || "2".equals(orderStaus));
		}
		return boo;
	}

	// 是否验证支付按钮
	private boolean check_pay_button(String orderStaus, String payType, String pfg) {
		// Pay is offered only for a prepaid order (payType not "0") in status "1" that is unpaid
		// (pfg "0").
		boolean boo = !"0".equals(payType) && "1".equals(orderStaus) && "0".equals(pfg);
		return boo;
	}

	/**
	 * Sends the cancel request and reloads the order when the reply status is "0". getSts() is
	 * joined with "" so it compares as text whatever its type. A blank or failed reply shows
	 * nothing.
	 */
	private void cancel_order(final String orderNo) {
		new WaitProgressDialog(this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				if (StringUtils.isNotBlank(json)) {
					HotelOrderCancelResponse response = PraseUtils.parseJson(json, HotelOrderCancelResponse.class);
					if (response != null && "0".equals("" + response.getSts())) {
						refresh_data(orderNo);
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				HotelOrderCancelRequest reqeust = new HotelOrderCancelRequest();
				reqeust.setOrderNo(orderNo);
				return new RequestForJson().HotelOrderCancel(reqeust.toXML());
			}
		}, "1");
	}

	/**
	 * Returns "" when the caller is unknown or its extra is missing. The edit and guarantee flows
	 * pass a serialized create response; the list passes an Ord; the approval screens pass a plain
	 * string under "Ord". It also shows hotle_order_detail_pro_layout only for the edit and
	 * guarantee flows.
	 */
	private String getOrderNo() {
		SetViewUtils.setVisible(findViewById(R.id.hotle_order_detail_pro_layout), false);
		if ("HotelOrderEditActivity".equals(JUMP_CLASS_NAME) || "HotelGuaranteeActivity".equals(JUMP_CLASS_NAME)) {
			SetViewUtils.setVisible(findViewById(R.id.hotle_order_detail_pro_layout), true);
			HotelOrderCreateResponse orderCreateResponse = (HotelOrderCreateResponse) getIntent().getSerializableExtra("HotelOrderCreateResponse");
			if (orderCreateResponse != null)
				return orderCreateResponse.getOrn();
		} else if ("HotelOrderListActivity".equals(JUMP_CLASS_NAME)) {
			Ord ord = (Ord) getIntent().getSerializableExtra("Ord");
			if (ord != null)
				return ord.getOrn();
		} else if ("TravelApproveAvtivity".equals(JUMP_CLASS_NAME)) {
			String orderNo = getIntent().getStringExtra("Ord");
			if (StringUtils.isNotBlank(orderNo))
				return orderNo;

		} else if ("BatchReviewActivity".equals(JUMP_CLASS_NAME)) {
			String orderNo = getIntent().getStringExtra("Ord");
			if (StringUtils.isNotBlank(orderNo))
				return orderNo;
		}
		return "";
	}

	// 支付
	private Products get_produc() {
		// Builds the payment item from the current response, so response must be non-null. The
		// price is getTpr() and the order number is trimmed to "" when null. The fixed codes and
		// the getNo(4) request id are passed through unchanged.
		Products p = new Products();
		p.setSubject("酒店订单支付");
		p.setBody("酒店订单支付");
		p.setPrice(response.getTpr());
		p.setCldh(StringUtils.trimToEmpty(response.getOrn()));
		p.setResId(VeDate.getNo(4));
		Map<String, String> map_pay = new HashMap<String, String>();
		map_pay.put("cjrname", response.getNli());
		map_pay.put("callno", "");
		p.setMap(map_pay);
		p.setVersion("1");
		p.setYymk("312013405");
		p.setYwtype("17");
		p.setPnr("");
		return p;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default finish does not also run after
		// goback.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goback();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void goback() {
		// After a booking flow, the activity stack is cleared and the order list is opened instead
		// of returning to the booking form; other callers simply finish.
		if ("HotelOrderEditActivity".equals(JUMP_CLASS_NAME) || "HotelGuaranteeActivity".equals(JUMP_CLASS_NAME)) {
			CrashApplication.clean_acitivitys(HotelOrderDetailActivity.this);
			Intent intent = new Intent().setClass(HotelOrderDetailActivity.this, HotelOrderListActivity.class);
			startActivity(intent);
		} else {
			finish();
		}
	}

	/**
	 * Acts on the submit label set in init_bottom_button_shwo. The labels must match exactly,
	 * including the double space, and any other label does nothing.
	 */
	private void dosurebtn(final String orderId) {
		if ("送  审".equals(hotel_order_detail_bottom_submit.getText().toString())) {
			if (StringUtils.isNotBlank("")) {
				final CustomDialog cs = new CustomDialog(HotelOrderDetailActivity.this);
				cs.setMessage("与本次行程还存在其他关联的订单，是否一起送审");
				cs.setLeftButton("单订单送审", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cs.dismiss();
						sendApporve(orderId);
					}
				});
				cs.setRightButton("批量送审", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cs.dismiss();
						sendApporve("");
					}
				});
				cs.showDialog();

			} else {
				sendApporve(orderId);
			}
		} else if ("通  过".equals(hotel_order_detail_bottom_submit.getText().toString())) {
			// Approval sends true with type "4" and the order number from response. On success it
			// reloads and hides the whole bottom button bar.
			FlightComms.approveOrder(this, true, new FlightComms.ResultImpl() {

				@Override
				public void onResult(boolean ok) {
					if (ok) {
						refresh_data(getOrderNo());
						SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_bottom_submitbutton_layout), false);
					}

				}
			}, "4", response.getOrn());
		} else if ("支  付".equals(hotel_order_detail_bottom_submit.getText().toString())) {
			Intent intent = new Intent(HotelOrderDetailActivity.this, PayListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("Products", get_produc());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	private void docancel() {
		// Cancel asks for confirmation first; the dialog's right button has a null listener.
		if ("取  消".equals(hotel_order_detail_bottom_cancel.getText().toString())) {

			final CustomDialog c = new CustomDialog(HotelOrderDetailActivity.this);
			c.setMessage("是否确定取消订单");
			c.setLeftButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					c.dismiss();
					// The cancel request uses the intent's order number via getOrderNo.
					cancel_order(getOrderNo());
				}
			});

			c.setRightButton("取消", null);
			c.showDialog();
		} else if ("不通过".equals(hotel_order_detail_bottom_cancel.getText().toString())) {
			// Rejection mirrors approval, passing false; on success it reloads and hides the
			// bottom bar.
			FlightComms.approveOrder(this, false, new FlightComms.ResultImpl() {

				@Override
				public void onResult(boolean ok) {
					if (ok) {
						refresh_data(getOrderNo());
						SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_bottom_submitbutton_layout), false);
					}
				}
			}, "4", response.getOrn());
		}
	}

	/**
	 * When the approval rule text is non-blank, it is shown in a confirmation dialog before
	 * sending. On success, booking flows go back to the order list, and other callers get a toast
	 * and a reload.
	 */
	private void sendApporve(final String number) {
		if (StringUtils.isNotBlank(travel_approval_value.getText().toString())) {
			final CustomDialog c = new CustomDialog(this);
			c.setMessage(travel_approval_value.getText().toString());
			c.setLeftButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					c.dismiss();
					FlightComms.sendApporve(number, "JD", HotelOrderDetailActivity.this, new FlightComms.ResultImpl() {

						@Override
						public void onResult(boolean ok) {
							if (ok) {
								if ("HotelOrderEditActivity".equals(JUMP_CLASS_NAME) || "HotelGuaranteeActivity".equals(JUMP_CLASS_NAME)) {
									goback();
								} else {
									ToastUtils.Toast_default(HotelOrderDetailActivity.this, "送审成功，请耐心等待审核结果 ");
									refresh_data(getOrderNo());
								}

							}
						}
					});
				}
			});
			c.setRightButton("取消", null);
			c.showDialog();

		} else {
			// Without rule text the order is sent at once, and success only shows a toast, with no
			// reload.
			FlightComms.sendApporve(number, "JD", HotelOrderDetailActivity.this, new FlightComms.ResultImpl() {

				@Override
				public void onResult(boolean ok) {
					if (ok) {
						ToastUtils.Toast_default(HotelOrderDetailActivity.this, "送审成功");
					}
				}
			});
		}
	}
}
