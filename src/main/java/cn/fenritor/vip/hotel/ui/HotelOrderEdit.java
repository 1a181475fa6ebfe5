/*
 * Runs a hotel booking form. It reads the chosen Ht and Rm from the launching intent and uses the
 * first Rp of that Rm. From these it fills the dates, nightly prices, guarantee text and
 * violation-reason row. A spinner of one to ten rooms sets how many guest name fields exist: each
 * selection rebuilds them from the shared contacts list and recomputes the bottom total as one
 * room's price times the field count. Child activities return cost centre, project, reason, guests
 * and contact person through onActivityResult. Submitting checks the form, then either runs a
 * vouch check first or creates the order directly; both paths build their request from the fields
 * held on the activity.
 */
package cn.fenritor.vip.hotel.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.edittextemail.EmailEditText;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.android.widget.topview.TopView.Dobutton;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.FlightComms.RuleImpl;
import cn.fenritor.vip.hotel.entity.HotelPessenger;
import cn.fenritor.vip.hotel.entity.HotelRoom;
import cn.fenritor.vip.hotel.entity.LinkInfo;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.request.HotelArriveTimeRequest;
import cn.fenritor.vip.hotel.request.HotelOrderCreateRequest;
import cn.fenritor.vip.hotel.request.ValideVouchRequest;
import cn.fenritor.vip.hotel.response.HotelArriveTimeResponse;
import cn.fenritor.vip.hotel.response.HotelOrderCreateResponse;
import cn.fenritor.vip.hotel.response.Ht;
import cn.fenritor.vip.hotel.response.Pli;
import cn.fenritor.vip.hotel.response.Rm;
import cn.fenritor.vip.hotel.response.Rp;
import cn.fenritor.vip.hotel.response.Tim;
import cn.fenritor.vip.hotel.response.ValideVouchResponse;
import cn.fenritor.vip.hotel.utils.HotelComUtils;
import cn.fenritor.vip.hotel.utils.HotelStaueUtils;
import cn.fenritor.vip.hotel.utils.SpannableUtils;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.ToBookRangeActivity;
import cn.fenritor.vip.ui.TravelCostCenterActivity;
import cn.fenritor.vip.ui.contrary.ContraryReasonActivity;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.ui.response.CostMx;
import cn.fenritor.vip.ui.response.ProjectMx;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Booking state lives in fields shared by the click handler, the network callbacks and
 * onActivityResult, so each of them reads whatever the others last wrote.
 */
public class HotelOrderEdit extends BaseAcitivty {
	/**
	 * hotel, roomSelection and ratePlan are filled from intent extras in init_jump_data and later
	 * read by the price, validation and request-building code.
	 */
	private Ht hotel;
	private Rm roomSelection;
	private Rp ratePlan;
	View hotel_order_edit_price_detail_include_layout;
	RelativeLayout hotel_order_edit_price_detail_layout;
	Spinner hotel_order_edit_room_num_spinner;
	LinearLayout hotel_order_edit_default_add_person_icon_layout, hotel_order_edit_default_passanger_morelayout;
	EditText hotel_order_edit_default_passanger_value;
	private EmailEditText hotel_order_edit_email;
	TextView hotel_order_bottom_price;
	TextView hotel_order_travel_approval_value;
	/**
	 * Holds one EditText per booked room, with the default guest field first; its size is the room
	 * count sent with requests and used to multiply the total.
	 */
	private List<EditText> personEdList;
	/**
	 * Set from the "rea" extra or from ContraryReasonActivity; check_contact_input requires it
	 * whenever the Rp's getIfs() is "1".
	 */
	private Rea violationReason;
	private RequestForJson reqeustData;
	/**
	 * Price lines of the chosen Rp: refresh_price sums their getSpr() values into one room's
	 * price, and each line becomes a row in the price detail panel.
	 */
	List<Pli> priceLines;
	/**
	 * Arrival window currently chosen; its getElt() and getLte() go into both the vouch and create
	 * requests, and its getDpl() label marks the selected row in the dialog.
	 */
	private Tim checked;
	/**
	 * Windows returned by the server; while this is null or empty, both onResume and the
	 * arrival-time row request them again.
	 */
	private List<Tim> timeWindows;
	private TextView hotel_order_edit_add_person_arrivetime_value;
	private TextView hotel_order_edit_contrary_value;
	private int nowtime;
	/**
	 * Dates read from the HotelDataCatchManager cache; they are passed unchanged into every
	 * request and formatted for display by setCheckDate.
	 */
	private String checkInDay, checkOutDay;
	private TextView cost_cent_value, proj_cent_value;
	/**
	 * Current cost centre and project; each is sent to TravelCostCenterActivity as the current
	 * choice and replaced by whatever that activity returns.
	 */
	CostMx currentCostMx;
	ProjectMx currentProjectMx;
	/**
	 * Request codes for startActivityForResult; onActivityResult branches on them, so each value
	 * must stay distinct.
	 */
	private final int JUMP_COST_CENT = 100;
	private final int JUMP_PROJECT_CENT = 200;
	private final int JUMP_CONTRARY = 300;
	private final int JUMP_BOOK_RANG = 400;
	private final int JUMP_BOOK_COMM = 500;
	private final int JUMP_CONTANT = 600;
	private ImageView contact_item_icon;
	private ClearEditText contact_item_name_edit, contact_item_phone_edit;
	/**
	 * Contact person last picked with CommonContactActivity type 3; it is sent back as the
	 * preselected entry the next time the picker opens.
	 */
	Contact lxrCon;
	/**
	 * Guest list shared by the spinner, the add-guest flows, the row delete buttons and
	 * getHotelRoomList; entry i fills the name field of room i+1.
	 */
	ArrayList<Contact> contacts = new ArrayList<Contact>();

	/**
	 * Approval rule id delivered through the RuleImpl callbacks of FlightComms.setApprovalRule; it
	 * is added to the order only when not blank.
	 */
	String ruleId;

	/**
	 * Builds the whole form from the layout as soon as the activity is created.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.hotel_order_edit_layout);
		init_widget();
	}

	/**
	 * Order matters here. The bottom bar and the default guest field are found before anything
	 * refreshes the price. Contacts are copied from the cache before the spinner and travel view
	 * read them. init_jump_data runs before the spinner and travel view, because both use
	 * ratePlan.
	 */
	private void init_widget() {
		init_bottom_bar();
		init_top_view((TopView) findViewById(R.id.hotel_order_edit_topview));
		reqeustData = new RequestForJson();
		personEdList = new ArrayList<EditText>();
		LinearLayout hotel_order_edit_add_person_arrivetimelayout = (LinearLayout) findViewById(R.id.hotel_order_edit_add_person_arrivetimelayout);
		hotel_order_edit_add_person_arrivetime_value = (TextView) findViewById(R.id.hotel_order_edit_add_person_arrivetime_value);
		ResourceUtil.setFontColor(ResourceUtil.getResourceHn(R.color.blue), getResources(), hotel_order_edit_add_person_arrivetime_value);
		hotel_order_edit_email = (EmailEditText) findViewById(R.id.hotel_order_edit_email);
		hotel_order_edit_room_num_spinner = (Spinner) findViewById(R.id.hotel_order_edit_room_num_spinner);
		hotel_order_edit_default_add_person_icon_layout = (LinearLayout) findViewById(R.id.hotel_order_edit_default_add_person_icon_layout);
		hotel_order_edit_default_passanger_value = (EditText) findViewById(R.id.hotel_order_edit_default_passanger_value);
		// The default field counts as room 1 from the start, so the first refresh_price call below
		// already multiplies by one.
		personEdList.add(hotel_order_edit_default_passanger_value);
		hotel_order_edit_default_passanger_morelayout = (LinearLayout) findViewById(R.id.hotel_order_edit_default_passanger_morelayout);
		hotel_order_edit_price_detail_layout = (RelativeLayout) findViewById(R.id.hotel_order_edit_price_detail_layout);
		hotel_order_edit_price_detail_include_layout = hotel_order_edit_price_detail_layout
				.findViewById(R.id.hotel_order_edit_price_detail_include_layout);
		hotel_order_edit_price_detail_layout.setOnClickListener(btn_ocl);
		hotel_order_edit_default_add_person_icon_layout.setOnClickListener(btn_ocl);
		// A null or empty cache leaves contacts empty, which makes init_room_num_spinner fall back
		// to the logged-in employee as the only guest.
		List<Contact> temp = HotelDataCatchManager.getInstance().getDatacatch().getPerssengerList();
		if (temp != null && temp.size() > 0) {
			contacts.clear();
			contacts.addAll(temp);
		}
		checkInDay = HotelDataCatchManager.getInstance().getDatacatch().getCheckInDay();
		checkOutDay = HotelDataCatchManager.getInstance().getDatacatch().getCheckOutDay();
		init_jump_data();
		init_room_num_spinner(contacts);
		init_travel_view(HotelDataCatchManager.getInstance().getDatacatch().isPublic(), contacts);
		init_contact_layout();
		hotel_order_edit_add_person_arrivetimelayout.setOnClickListener(btn_ocl);
		// Shows a total straight away, before the spinner's first selection callback rebuilds the
		// guest fields.
		refresh_price();
		hotel_order_edit_email.setHint("（选填）用于接收确认邮件");
	}

	/**
	 * Only the first Rp of the Rm is used. Price detail rows are built here, once, and only when
	 * that Rp has price lines. The "rea" extra is read only when an Rm was passed.
	 */
	private void init_jump_data() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			hotel = (Ht) bundle.getSerializable("Ht");
			if (hotel != null) {
				init_hotelinfo_include(hotel);
			}
			roomSelection = (Rm) bundle.getSerializable("Rm");
			if (roomSelection != null) {
				List<Rp> rps = roomSelection.getRps();
				if (rps != null && rps.size() > 0) {
					ratePlan = rps.get(0);
					if (ratePlan != null) {
						priceLines = ratePlan.getPls();
						init_Rp(ratePlan);
						if (priceLines != null && priceLines.size() > 0) {
							init_detail_include_layout(true);
						}
					}
				}
				// init_Rm reads ratePlan.getPmt() for its pay-type suffix, so it has to run after
				// ratePlan is set above.
				init_Rm(roomSelection);
				// A reason passed in is shown at once and satisfies the reason check in
				// check_contact_input; hotel_order_edit_contrary_value is assigned inside init_Rp,
				// which runs before this.
				violationReason = (Rea) bundle.getSerializable("rea");
				if (violationReason != null) {
					SetViewUtils.setView(hotel_order_edit_contrary_value, violationReason.getRna());
				}
			}
		}
	}

	/**
	 * The right button asks for confirmation before leaving. Confirming starts IndexActivity with
	 * FLAG_ACTIVITY_CLEAR_TOP, which clears any activities above an existing IndexActivity, then
	 * finishes this screen. The cancel button gets a null listener, leaving its behaviour to
	 * CustomDialog.
	 */
	private void init_top_view(TopView view) {
		view.setRightButtonBg(R.drawable.plane_03);
		view.setDobutton(new Dobutton() {
			@Override
			public void execute() {
				final CustomDialog c = new CustomDialog(HotelOrderEdit.this);
				c.setMessage("返回首页您当前信息将无法保存是否确定返回？");
				c.setLeftButton("确定", new OnClickListener() {
					@Override
					public void onClick(View v) {
						c.dismiss();
						Intent intent = new Intent(HotelOrderEdit.this, IndexActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				});
				c.setRightButton("取消", null);
				c.showDialog();
			}
		});
	}

	/**
	 * Both bottom buttons share btn_ocl, which tells them apart by view id.
	 */
	private void init_bottom_bar() {
		View bottom_bar = findViewById(R.id.hotel_order_edit_bottom_bar);
		SubmitButton hotel_order_bottom_submitbutton = (SubmitButton) bottom_bar.findViewById(R.id.hotel_order_bottom_submitbutton);
		SubmitButton hotel_order_bottom_price_info = (SubmitButton) bottom_bar.findViewById(R.id.hotel_order_bottom_price_info);
		hotel_order_bottom_price = (TextView) bottom_bar.findViewById(R.id.hotel_order_bottom_price);
		LinearLayout hotel_bm_layout = (LinearLayout) bottom_bar.findViewById(R.id.hotel_bm_layout);
		hotel_bm_layout.setBackgroundResource(ResourceUtil.getResource(R.color.vip_book_left));
		hotel_order_bottom_price_info.setOnClickListener(btn_ocl);
		hotel_order_bottom_submitbutton.setOnClickListener(btn_ocl);
	}

	/**
	 * Fills name, phone and address from the Ht; tapping the phone cell opens a phone dialog for
	 * getTel() through btn_ocl.
	 */
	private void init_hotelinfo_include(Ht info) {
		View view = findViewById(R.id.hotel_order_edit_hotle_info_layout);
		TextView hotel_name = (TextView) view.findViewById(R.id.hotel_order_hotel_info_name);
		LinearLayout hotel_order_hotel_info_cell_layout = (LinearLayout) view.findViewById(R.id.hotel_order_hotel_info_cell_layout);
		TextView hotel_order_hotel_info_cell_phone = (TextView) view.findViewById(R.id.hotel_order_hotel_info_cell_phone);
		TextView hotel_order_hotel_info_address = (TextView) view.findViewById(R.id.hotel_order_hotel_info_address);
		hotel_order_hotel_info_cell_layout.setOnClickListener(btn_ocl);
		SetViewUtils.setView(hotel_name, info.getHnm());
		SetViewUtils.setView(hotel_order_hotel_info_cell_phone, info.getTel());
		SetViewUtils.setView(hotel_order_hotel_info_address, info.getAdd());
		ResourceUtil.setFontColor(ResourceUtil.getResourceHn(R.color.normal_blue), getResources(), hotel_order_hotel_info_cell_phone);
		((ImageView) view.findViewById(R.id.hotel_order_hotel_info_cell_icon)).setImageResource(ResourceUtil.getResourceHn(R.drawable.icon_phone_blue));
	}

	/**
	 * Fills the check-in and check-out dates, the getFcp() price and the guarantee block from the
	 * Rp. When getIfs() is "1", the violation row is shown with getSde() as its hint, and tapping
	 * it opens ContraryReasonActivity with the current text as CheckValue. Otherwise the row stays
	 * hidden, and check_contact_input asks for no reason.
	 */
	private void init_Rp(Rp ratePlan) {
		LinearLayout hotel_order_edit_contrary_layout = (LinearLayout) findViewById(R.id.hotel_order_edit_contrary_layout);
		TextView hotel_order_edit_contrary_hint = (TextView) findViewById(R.id.hotel_order_edit_contrary_hint);
		if (ratePlan != null) {
			TextView hotel_order_edit_datein_value = (TextView) findViewById(R.id.hotel_order_edit_datein_value);
			TextView hotel_order_edit_dateout_value = (TextView) findViewById(R.id.hotel_order_edit_dateout_value);
			ImageView iv = (ImageView) findViewById(R.id.hotel_order_edit_datein_icon);
			iv.setImageResource(ResourceUtil.getResourceHn(R.drawable.checkin));
			ImageView iv2 = (ImageView) findViewById(R.id.hotel_order_edit_dateout_icon);
			iv2.setImageResource(ResourceUtil.getResourceHn(R.drawable.checkout));
			TextView hotel_order_edit_room_type_prices = (TextView) findViewById(R.id.hotel_order_edit_room_type_prices);
			ResourceUtil.setFontColor(ResourceUtil.getResourceHn(R.color.oranges_), getResources(), hotel_order_edit_room_type_prices);
			SetViewUtils.setView(hotel_order_edit_room_type_prices, "¥" + FormatUtils.formatPrice(ratePlan.getFcp()));
			// Blank dates leave the date views as the layout defines them.
			if (StringUtils.isNotBlank(checkInDay)) {
				setCheckDate(checkInDay, hotel_order_edit_datein_value);
			}
			if (StringUtils.isNotBlank(checkOutDay)) {
				setCheckDate(checkOutDay, hotel_order_edit_dateout_value);
			}
			hotel_order_edit_contrary_value = (TextView) hotel_order_edit_contrary_layout.findViewById(R.id.hotel_order_edit_contrary_value);
			if ("1".equals(ratePlan.getIfs())) {
				SetViewUtils.setVisible(hotel_order_edit_contrary_layout, true);
				SetViewUtils.setView(hotel_order_edit_contrary_hint, ratePlan.getSde());
				hotel_order_edit_contrary_layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(HotelOrderEdit.this, ContraryReasonActivity.class);
						intent.putExtra("JUMP_FLAG", "HotelOrderEditActivity");
						intent.putExtra("CheckValue", hotel_order_edit_contrary_value.getText().toString());
						// The result comes back under JUMP_CONTRARY and is stored in
						// violationReason by onActivityResult.
						startActivityForResult(intent, JUMP_CONTRARY);
					}
				});
			} else {
				SetViewUtils.setVisible(hotel_order_edit_contrary_layout, false);
			}
		} else {
			SetViewUtils.setVisible(hotel_order_edit_contrary_layout, false);
		}
		// Guarantee text comes from getGrr().getRdc(); when it is missing or blank,
		// init_guarantee_show hides both the block and its divider.
		if (ratePlan.getGrr() != null && StringUtils.isNotBlank(ratePlan.getGrr().getRdc())) {
			init_guarantee_show(true, ratePlan.getGrr().getRdc());
		} else {
			init_guarantee_show(false, "");
		}
	}

	/**
	 * Shows the room name, plus the pay-type label from HotelStaueUtils in parentheses when that
	 * label for getPmt() is not blank; a blank name leaves the view untouched.
	 */
	private void init_Rm(Rm room) {
		TextView hotel_order_edit_rommtype_value = (TextView) findViewById(R.id.hotel_order_edit_rommtype_value);
		if (StringUtils.isNotBlank(room.getRnm())) {
			String temp = room.getRnm();
			if (StringUtils.isNotBlank(HotelStaueUtils.getHotelPayType(ratePlan.getPmt()))) {
				temp += "(" + HotelStaueUtils.getHotelPayType(ratePlan.getPmt()) + ")";
			}
			SetViewUtils.setView(hotel_order_edit_rommtype_value, temp);
		}
	}

	/**
	 * Shows or hides the guarantee block and its divider, then splits the text into a hint and a
	 * value around a colon.
	 */
	private void init_guarantee_show(boolean isShow, String value) {
		LinearLayout hoegl = (LinearLayout) findViewById(R.id.hotel_order_edit_guarantee_layout);
		TextView tv1 = (TextView) findViewById(R.id.hotel_order_edit_guarantee_hint);
		TextView tv2 = (TextView) findViewById(R.id.hotel_order_edit_guarantee_value);
		SetViewUtils.setVisible(hoegl, isShow);
		SetViewUtils.setVisible(findViewById(R.id.hotel_order_edit_guarantee_xian), isShow);
		// Background and text colours are applied whether or not the block is shown.
		hoegl.setBackgroundColor(getResources().getColor(ResourceUtil.getResourceHn(R.color.light_orange)));
		ResourceUtil.setFontColor(ResourceUtil.getResourceHn(R.color.dark_orange), getResources(), tv1, tv2);
		if (isShow) {
			// Accepts either an ASCII or a full-width colon. For example, with "ab:cd" and a
			// returned position of 2, tv1 gets "ab" and tv2 gets "cd". A result of -1 puts the
			// whole text in tv2 and hides tv1.
			int temp = HotelComUtils.getCharPos(new String[] { ":", "：" }, value);
			if (temp > -1) {
				SetViewUtils.setView(tv1, value.substring(0, temp));
				SetViewUtils.setView(tv2, value.substring(temp + 1));
			} else {
				SetViewUtils.setView(tv2, value);
				SetViewUtils.setVisible(tv1, false);
			}
		}
	}

	/**
	 * Shows the travel block only for public trips. With guests, the cost centre is taken from the
	 * first guest, and an approval rule is requested for every guest's employee id. Without
	 * guests, both come from the logged-in employee given by DataCache.getEmp(). The block's views
	 * are looked up only in the public branch.
	 */
	private void init_travel_view(boolean ispublic, ArrayList<Contact> list) {
		View view = findViewById(R.id.hotel_order_travel_include_layout);
		SetViewUtils.setVisible(view, ispublic);
		if (ispublic) {
			RelativeLayout cost_cent_layout = (RelativeLayout) view.findViewById(R.id.hotel_order_detail_cost_cent_layout);
			cost_cent_value = (TextView) cost_cent_layout.findViewById(R.id.hotel_order_detail_cost_cent_value);
			cost_cent_layout.setOnClickListener(btn_ocl);
			RelativeLayout proj_cent_layout = (RelativeLayout) view.findViewById(R.id.hotel_order_travel_proj_cent_layout);
			proj_cent_value = (TextView) proj_cent_layout.findViewById(R.id.hotel_order_travel_proj_cent_value);
			hotel_order_travel_approval_value = (TextView) view.findViewById(R.id.hotel_order_travel_approval_value);
			proj_cent_layout.setOnClickListener(btn_ocl);
			ClkMx clk = DataCache.getEmp();
			if (list != null && list.size() > 0) {
				Contact pass = list.get(0);
				currentCostMx = new CostMx();
				currentCostMx.setCnm(pass.getCmc());
				currentCostMx.setCtn(pass.getCct());
				currentCostMx.setCti(pass.getCdh());
				// Each id is prefixed with a comma, and substring(1) drops the leading one: ids 7
				// and 9 give ",7,9", which becomes "7,9".
				String empids = "";
				for (Contact item : list) {
					empids += "," + item.getEmpId();
				}
				SetViewUtils.setVisible(hotel_order_travel_approval_value, true);
				if (empids.length() > 0) {
					// The rule id comes back through RuleImpl.onResult and is kept in ruleId for
					// get_order_reqeust; getIfs() and trip code "4" are passed along.
					FlightComms.setApprovalRule(context, hotel_order_travel_approval_value, "", empids.substring(1), "",
							ratePlan.getIfs(), "4", new RuleImpl() {

								@Override
								public void onResult(String rule) {
									ruleId = rule;
								}
							});
				}
			} else {
				// The employee becomes the cost centre only when both getCnm() and getCdh() are
				// present.
				if (clk != null && StringUtils.isNotBlank(clk.getCnm()) && StringUtils.isNotBlank(clk.getCdh())) {
					currentCostMx = new CostMx();
					currentCostMx.setCnm(clk.getCnm());
					currentCostMx.setCtn(clk.getCdh());
					currentCostMx.setCti(clk.getCct());
				}
				SetViewUtils.setVisible(hotel_order_travel_approval_value, true);
				// Without an employee getRnm() and getRid(), no approval rule is requested and
				// ruleId stays unset.
				if (clk != null && StringUtils.isNotBlank(clk.getRnm()) && StringUtils.isNotBlank(clk.getRid())) {
					FlightComms.setApprovalRule(context, hotel_order_travel_approval_value, "", clk.getEid(), "", ratePlan.getIfs(),
							"4", new RuleImpl() {

								@Override
								public void onResult(String rule) {
									ruleId = rule;
								}
							});
				}
			}
			// check_contact_input later requires this text to be non-empty on public trips.
			SetViewUtils.setView(cost_cent_value, currentCostMx.getCnm());
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the first failing message as a toast and returns false; an empty message means the
	 * form passes.
	 */
	private boolean check_input() {
		boolean z = true;
		if (StringUtils.isNotBlank(check_contact_input())) {
			ToastUtils.Toast_default(this, check_contact_input());
			z = false;
		}
		return z;
	}

	/**
	 * Checks run in a fixed order, and the first failure wins. The order is: every guest field,
	 * contact name, contact phone, then the cost centre for public trips. Next comes the project,
	 * for public trips when the PROJECTCENTRENUMBER preference is "1". Last is the violation
	 * reason when getIfs() is "1". Each text test compares with "" exactly, so only fully empty
	 * text fails.
	 */
	private String check_contact_input() {
		if (personEdList != null && personEdList.size() > 0) {
			for (EditText item : personEdList) {
				if ("".equals(item.getText().toString())) {
					return "请填写入住人姓名！";
				}
			}
		}
		if ("".equals(contact_item_name_edit.getText().toString())) {
			return "请填写联系人姓名！";
		}
		if ("".equals(contact_item_phone_edit.getText().toString())) {
			return "请填写联系人电话！";
		}
		if (HotelDataCatchManager.getInstance().getDatacatch().isPublic() && "".equals(cost_cent_value.getText().toString())) {
			return "请选择成本！";
		}
		if (HotelDataCatchManager.getInstance().getDatacatch().isPublic() && "1".equals(SharedPreferencesUtils.get("PROJECTCENTRENUMBER"))
				&& "".equals(proj_cent_value.getText().toString())) {
			return "请选择项目！";
		}
		if (ratePlan != null && "1".equals(ratePlan.getIfs()) && violationReason == null) {
			return "请选择违背原因！";
		}
		return "";
	}

	/**
	 * Lists the arrival windows in a dialog; tapping outside it closes the dialog and leaves the
	 * current choice as it is.
	 */
	private void showSelectDialog(final List<Tim> list) {
		final CustomDialog selectDialog = new CustomDialog(this);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.showDialog();
		selectDialog.setCustomView(select_night(selectDialog, list));
		selectDialog.setTitle("到店时间");
	}

	/**
	 * Stacks the rows vertically inside a ScrollView 150 narrower than the screen width, so a long
	 * list scrolls inside the dialog.
	 */
	private View select_night(final CustomDialog selectDialog, List<Tim> times) {
		ScrollView scrollView = new ScrollView(this);
		ViewGroup.LayoutParams scrollparams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() - 150,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollView.setLayoutParams(scrollparams);
		LinearLayout layout = new LinearLayout(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);
		select_one(layout, selectDialog, times);
		scrollView.addView(layout);
		return scrollView;
	}

	/**
	 * Adds one 40 dp row per window, each showing its getDpl() label and a check icon. The icon is
	 * visible only on the row whose label equals the current checked label. Tapping a row stores
	 * it in checked, shows its label in the form and closes the dialog.
	 */
	private void select_one(LinearLayout view, final CustomDialog selectDialog, final List<Tim> times) {
		for (int i = 0; i < times.size(); i++) {
			final Tim time = times.get(i);
			final LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 40)));
			final ImageView image = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 25;
			image.setLayoutParams(layoutParams);
			image.setImageBitmap(BitmapFactory.decodeResource(getResources(), ResourceUtil.getResource(R.drawable.icon_check)));
			// Windows are matched by label rather than by object, so a choice from the local
			// fallback list still marks a server row with the same text.
			if (checked != null && StringUtils.isNotBlank(checked.getDpl()) && checked.getDpl().equals(time.getDpl())) {
				image.setVisibility(View.VISIBLE);
			} else {
				image.setVisibility(View.INVISIBLE);
			}
			final String s = time.getDpl();
			TextView textView = new TextView(this);
			textView.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(this, 40)));
			textView.setText(s);
			textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			textView.setTextSize(18);
			textView.setTextColor(Color.parseColor("#414040"));
			layout.addView(textView);
			layout.addView(image);
			layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					image.setVisibility(View.VISIBLE);
					checked = time;
					hotel_order_edit_add_person_arrivetime_value.setText(s);
					selectDialog.dismiss();
				}
			});
			view.addView(layout);
		}
	}

	/**
	 * Updates the room count label from personEdList on every call. Only with loadlist true does
	 * it append one row per price line, showing the date and the getSpr() price. Rows are never
	 * cleared, so the spinner path passes false to avoid duplicating them.
	 */
	private void init_detail_include_layout(boolean loadlist) {
		LinearLayout price_list_layout = (LinearLayout) hotel_order_edit_price_detail_include_layout
				.findViewById(R.id.flight_order_edit_price_detail_price_list_layout);
		TextView flight_order_edit_price_detail_date_num = (TextView) hotel_order_edit_price_detail_include_layout
				.findViewById(R.id.flight_order_edit_price_detail_date_num);
		if (personEdList != null && personEdList.size() > 0) {
			SetViewUtils.setView(flight_order_edit_price_detail_date_num, personEdList.size() + "间");
		}
		if (loadlist) {
			// With more than four nights in the cache, the panel is fixed at dp_160 high.
			if (HotelDataCatchManager.getInstance().getDatacatch().getNightCount() > 4) {
				RelativeLayout.LayoutParams parmas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						(int) getResources().getDimension(R.dimen.dp_160));
				hotel_order_edit_price_detail_include_layout.setLayoutParams(parmas);
			}
			if (priceLines != null && priceLines.size() > 0) {

				for (Pli pli : priceLines) {
					View item = LayoutInflater.from(this).inflate(R.layout.hotel_order_edit_price_detail_item, null);
					SetViewUtils.setView((TextView) item.findViewById(R.id.hotel_order_edit_price_detail_item_date), pli.getDat());
					TextView pricetv = (TextView) item.findViewById(R.id.hotel_order_edit_price_detail_item_price);
					SetViewUtils.setView(pricetv, "¥" + FormatUtils.formatPrice(pli.getSpr()));
					ResourceUtil.setFontColor(ResourceUtil.getResourceHn(R.color.oranges_), getResources(), pricetv);
					price_list_layout.addView(item);
				}
			}
		}
	}

	/**
	 * Offers 1 to 10 rooms, where position p means p+1 rooms; every selection rebuilds the guest
	 * fields and updates the room count label. With guests, position size-1 is selected so the
	 * room count matches them: three cached guests select the third entry. Without guests, the
	 * logged-in employee is added as the only guest and position 0 is selected.
	 */
	private void init_room_num_spinner(ArrayList<Contact> list) {
		// Only the selected position is used by the code; these strings are display text.
		String spinnerItem[] = { "1  间", "2  间", "3  间", "4  间", "5  间", "6  间", "7  间", "8  间", "9  间", "10  间" };
		ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text, spinnerItem);
		myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		hotel_order_edit_room_num_spinner.setAdapter(myAdapter);
		hotel_order_edit_room_num_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				addPassengerByBrank();
				init_detail_include_layout(false);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		if (list.size() > 0) {
			hotel_order_edit_room_num_spinner.setSelection(list.size() - 1, true);
		} else {
			ClkMx clk = DataCache.getEmp();
			if (clk != null) {
				Contact cont = new Contact();
				cont.setEmpId(clk.getEid());
				cont.setName(clk.getEmn());
				cont.setCct(clk.getCct());
				cont.setCmc(clk.getCnm());
				cont.setRid(clk.getRid());
				cont.setRnm(clk.getRnm());
				cont.setErk(clk.getErk());
				contacts.add(cont);
				hotel_order_edit_room_num_spinner.setSelection(0, true);
			}
		}
	}

	/**
	 * Rebuilds every guest field for the current spinner position. Old extra rows and the field
	 * list are cleared first. Field i takes contacts[i]'s name when present, and otherwise gets a
	 * numbered room hint. For an ArrayAdapter the selected item id equals the position, so
	 * position 2 builds three fields. On public trips, named fields cannot take focus and the
	 * extra rows have no delete button.
	 */
	private void addPassengerByBrank() {
		hotel_order_edit_default_passanger_morelayout.removeAllViews();
		personEdList.clear();
		// The room-count picker area is shown only on private trips.
		SetViewUtils.setVisible(findViewById(R.id.hotel_order_edit_room_num_icon_layout), !HotelDataCatchManager.getInstance()
				.getDatacatch().isPublic());
		SetViewUtils.setVisible(hotel_order_edit_default_add_person_icon_layout, check_shwo_addperson());
		if (hotel_order_edit_room_num_spinner.getSelectedItemId() == 0) {
			personEdList.add(hotel_order_edit_default_passanger_value);
			if (contacts.size() > 0) {
				Contact con = contacts.get(0);
				if (con != null && StringUtils.isNotBlank(con.getName())) {
					hotel_order_edit_default_passanger_value.setText(con.getName());
					hotel_order_edit_default_passanger_value.setFocusable(HotelDataCatchManager.getInstance().getDatacatch()
							.isPublic() ? false : true);
				} else {
					hotel_order_edit_default_passanger_value.setHint("房间1，入住人姓名");
				}
			}
		} else {
			for (int i = 0; i <= hotel_order_edit_room_num_spinner.getSelectedItemId(); i++) {
				Contact con;
				// Rooms beyond the guest list get a fresh Contact with no name, so their field
				// only shows the hint.
				if (i < contacts.size()) {
					con = contacts.get(i);
				} else {
					con = new Contact();
				}
				if (i == 0) {
					personEdList.add(hotel_order_edit_default_passanger_value);
					if (con != null && StringUtils.isNotBlank(con.getName())) {
						hotel_order_edit_default_passanger_value.setText(con.getName());
						hotel_order_edit_default_passanger_value.setFocusable(HotelDataCatchManager.getInstance().getDatacatch().isPublic() ? false
								: true);
					} else {
						hotel_order_edit_default_passanger_value.setHint("房间" + (i + 1) + "，入住人姓名");
					}
				} else {
					final View view = LayoutInflater.from(this).inflate(R.layout.hotel_order_edit_persion_item, null);
					final EditText edit_person = (EditText) view.findViewById(R.id.hotel_order_edit_person_item_passanger_name);
					personEdList.add(edit_person);
					hotel_order_edit_default_passanger_morelayout.addView(view);
					if (con != null && StringUtils.isNotBlank(con.getName())) {
						edit_person.setText(con.getName());
						edit_person.setFocusable(HotelDataCatchManager.getInstance().getDatacatch().isPublic() ? false : true);
					} else {
						edit_person.setHint("房间" + (i + 1) + "，入住人姓名");
					}
					LinearLayout delete_icon = (LinearLayout) view.findViewById(R.id.hotel_order_edit_person_item_delete_icon_layout);
					SetViewUtils.setVisible(delete_icon, !HotelDataCatchManager.getInstance().getDatacatch().isPublic());
					final Contact passenger = con;
					// Removes this row's view, field and contact, and steps the spinner back one
					// position; that selection change rebuilds the rows through the spinner
					// listener.
					delete_icon.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							hotel_order_edit_default_passanger_morelayout.removeView(view);
							personEdList.remove(edit_person);
							hotel_order_edit_room_num_spinner.setSelection(hotel_order_edit_room_num_spinner.getSelectedItemPosition() - 1,
									true);
							refresh_price();
							contacts.remove(passenger);
						}
					});
				}
			}
		}
		// Recomputes the total for the new number of fields.
		refresh_price();
	}

	/**
	 * Prefills contact name, mobile and email from the logged-in employee wherever those values
	 * are not blank; the icon opens a contact picker through btn_ocl.
	 */
	private void init_contact_layout() {
		final View contact_include = findViewById(R.id.hotel_order_edit_contact_layout);
		contact_item_icon = (ImageView) contact_include.findViewById(R.id.contact_item_icon);
		contact_item_name_edit = (ClearEditText) contact_include.findViewById(R.id.contact_item_name_edit);
		contact_item_phone_edit = (ClearEditText) contact_include.findViewById(R.id.contact_item_phone_edit);
		contact_item_icon.setOnClickListener(btn_ocl);
		ClkMx comp = DataCache.getEmp();
		if (comp != null) {
			if (StringUtils.isNotBlank(comp.getEmn())) {
				contact_item_name_edit.setText(comp.getEmn());
			}
			if (StringUtils.isNotBlank(comp.getMob())) {
				contact_item_phone_edit.setText(comp.getMob());
			}
			if (StringUtils.isNotBlank(comp.getEm())) {
				hotel_order_edit_email.setText(comp.getEm());
			}
		}
	}

	/**
	 * One listener serves every clickable view in the form and dispatches on the view id.
	 */
	private OnClickListener btn_ocl = new OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.hotel_order_bottom_price_info:
				// Slides the panel down by its own height over 300 ms and hides it only when the
				// animation ends, so it stays visible while moving.
				if (hotel_order_edit_price_detail_layout.getVisibility() == View.VISIBLE) {
					anim = ObjectAnimator
							.ofFloat(hotel_order_edit_price_detail_include_layout, "translationY",
									new float[] { 0F, hotel_order_edit_price_detail_include_layout.getHeight() }).setDuration(300);
					anim.addListener(new Animator.AnimatorListener() {

						@Override
						public void onAnimationStart(Animator animator) {
						}

						@Override
						public void onAnimationRepeat(Animator animator) {
						}

						@Override
						public void onAnimationEnd(Animator animator) {
							hotel_order_edit_price_detail_layout.setVisibility(View.GONE);
						}

						@Override
						public void onAnimationCancel(Animator animator) {
						}
					});
					anim.start();
				} else {
					// The panel's height is known only after layout, so the slide is built in a
					// pre-draw listener. The listener animates from that height to 0, then removes
					// itself so it fires once. Returning false skips that one frame, so the panel
					// is not drawn in its final place before sliding.
					hotel_order_edit_price_detail_layout.setVisibility(View.VISIBLE);
					hotel_order_edit_price_detail_include_layout.getViewTreeObserver().addOnPreDrawListener(
							new ViewTreeObserver.OnPreDrawListener() {

								@Override
								public boolean onPreDraw() {
									anim = ObjectAnimator
											.ofFloat(hotel_order_edit_price_detail_include_layout, "translationY",
													new float[] { hotel_order_edit_price_detail_include_layout.getHeight(), 0F })
											.setDuration(300);
									anim.start();
									hotel_order_edit_price_detail_include_layout.getViewTreeObserver().removeOnPreDrawListener(this);
									return false;
								}
							});
				}
				break;
			case R.id.hotel_order_bottom_submitbutton:
				if (check_input()) {
					// Pay types "T" and "0" go through the vouch check before ordering; every
					// other pay type creates the order directly.
					if ("T".equals(ratePlan.getPmt()) || "0".equals(ratePlan.getPmt())) {
						valideVouch();
					} else {
						createOrder();
					}
				}
				break;
			case R.id.hotel_order_edit_default_add_person_icon_layout:
				// Public trips pick guests in ToBookRangeActivity, private trips in
				// CommonContactActivity with type 2; both receive the current contacts.
				if (HotelDataCatchManager.getInstance().getDatacatch().isPublic()) {
					Intent intent = new Intent(HotelOrderEdit.this, ToBookRangeActivity.class);
					intent.putExtra("contacts", contacts);
					startActivityForResult(intent, JUMP_BOOK_RANG);
				} else {
					Intent intent = new Intent(HotelOrderEdit.this, CommonContactActivity.class);
					intent.putExtra("contacts", contacts);
					intent.putExtra("type", 2);
					startActivityForResult(intent, JUMP_BOOK_COMM);
				}
				break;
			case R.id.hotel_order_edit_add_person_arrivetimelayout:
				// Cached windows open the dialog at once. Otherwise getArriveTime fetches them and
				// preselects the first, without opening the dialog.
				if (timeWindows != null && timeWindows.size() > 0) {
					showSelectDialog(timeWindows);
				} else {
					getArriveTime();
				}
				break;
			case R.id.hotel_order_edit_price_detail_layout:
				// Tapping the backdrop hides the panel at once, with no animation.
				if (hotel_order_edit_price_detail_layout.getVisibility() == View.VISIBLE) {
					hotel_order_edit_price_detail_layout.setVisibility(View.GONE);
				}
				break;
			case R.id.hotel_order_hotel_info_cell_layout:
				HotelComUtils.showPhoneDialog(HotelOrderEdit.this, hotel.getTel());
				break;
			case R.id.hotel_order_detail_cost_cent_layout:
				Intent intent1 = new Intent(HotelOrderEdit.this, TravelCostCenterActivity.class);
				intent1.putExtra("type", 0);
				intent1.putExtra("costMx", currentCostMx);
				startActivityForResult(intent1, JUMP_COST_CENT);
				break;
			case R.id.hotel_order_travel_proj_cent_layout:
				Intent intent = new Intent(HotelOrderEdit.this, TravelCostCenterActivity.class);
				intent.putExtra("projectMx", currentProjectMx);
				intent.putExtra("type", 1);
				startActivityForResult(intent, JUMP_PROJECT_CENT);
				break;
			case R.id.contact_item_icon:
				// Opens the contact picker with type 3, passing the last picked contact, if any,
				// as a one-item list.
				Intent intent2 = new Intent(HotelOrderEdit.this, CommonContactActivity.class);
				intent2.putExtra("type", 3);
				if (lxrCon != null) {
					ArrayList<Contact> list = new ArrayList<Contact>();
					list.add(lxrCon);
					intent2.putExtra("contacts", list);
				}
				doActivityForResult(intent2, JUMP_CONTANT);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Runs the vouch check through WaitProgressDialog: onRequest builds the request, and onSuccess
	 * reads the reply. Status "0" with getIsv() "0" creates the order at once. getIsv() "1"
	 * branches on getFpf(): 31200810 asks for confirmation first, 31200811 and 31200805 create the
	 * order directly, and any other value opens HotelGuaranteeActivity with the full order
	 * request. Any other status returns getErm() to WaitProgressDialog; all other paths return
	 * null.
	 */
	private void valideVouch() {
		new WaitProgressDialog(HotelOrderEdit.this).startNetWork(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				if (StringUtils.isNotBlank(json)) {
					ValideVouchResponse response = PraseUtils.parseJson(json, ValideVouchResponse.class);
					if (response != null) {
						if ("0".equals(response.getSts())) {
							if (StringUtils.isNotBlank(response.getIsv())) {
								if ("0".equals(response.getIsv())) {
									createOrder();
								} else if ("1".equals(response.getIsv())) {
									if ("31200810".equals(ratePlan.getFpf())) {
										// Warns that member points are deducted as the guarantee;
										// only the positive button goes on to create the order.
										new AlertDialog.Builder(HotelOrderEdit.this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("确定")
												.setMessage("此酒店预订会扣除您的会员积分作为担保！").setPositiveButton("确定", new DialogInterface.OnClickListener() {

													@Override
													public void onClick(DialogInterface dialog, int which) {
														createOrder();
													}
												}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

													@Override
													public void onClick(DialogInterface dialog, int which) {
														dialog.dismiss();
													}
												}).show();
									} else if ("31200811".equals(ratePlan.getFpf()) || "31200805".equals(ratePlan.getFpf())) {
										createOrder();
									} else {
										// getGrt() and getRd() are passed only when both are
										// non-blank; getFpf() is always passed.
										Intent intent = new Intent(HotelOrderEdit.this, HotelGuaranteeActivity.class);
										intent.putExtra("HotelOrderCreateRequest", get_order_reqeust());
										if (StringUtils.isNotBlank(response.getRd()) && StringUtils.isNotBlank(response.getGrt())) {
											intent.putExtra("Grt", response.getGrt());
											intent.putExtra("Rd", response.getRd());
										}
										intent.putExtra("Fpf", ratePlan.getFpf());
										startActivity(intent);
									}
								}
							}
						} else {
							if (StringUtils.isNotBlank(response.getErm())) {
								return response.getErm();
							}
						}
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				ValideVouchRequest request = new ValideVouchRequest();
				request.setHotelId(hotel.getHid());
				request.setRoomId(roomSelection.getRmi());
				request.setCheckInDate(checkInDay);
				request.setCheckOutDate(checkOutDay);
				// The arrival window is optional here; without one, no times are sent.
				if (checked != null) {
					request.setEarliestArrTime(checked.getElt());
					request.setLatestArrTime(checked.getLte());
				}
				request.setRatePlanFrom(ratePlan.getFpf());
				request.setRatePlanId(ratePlan.getRpi());
				if (personEdList != null && personEdList.size() > 0) {
					// The room count is the number of guest fields, not the list of contacts.
					request.setRoomNum("" + personEdList.size());
				}
				return reqeustData.valideVouch(request.toXML());
			}
		}, "1");
	}

	/**
	 * On status "0", opens HotelOrderDetailActivity with the whole response and a JUMP_CLASS_NAME
	 * marker, without finishing this screen. Any other status returns getErm().
	 */
	private void createOrder() {
		new WaitProgressDialog(HotelOrderEdit.this).startNetWork(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				if (StringUtils.isNotBlank(json)) {
					HotelOrderCreateResponse response = PraseUtils.parseJson(json, HotelOrderCreateResponse.class);
					if (response != null) {
						if ("0".equals(response.getSts())) {
							Intent intent = new Intent(HotelOrderEdit.this, HotelOrderDetailActivity.class);
							intent.putExtra("HotelOrderCreateResponse", response);
							intent.putExtra("JUMP_CLASS_NAME", "HotelOrderEditActivity");
							startActivity(intent);
						} else {
							if (StringUtils.isNotBlank(response.getErm())) {
								return response.getErm();
							}
						}
					}

				}
				return null;
			}

			@Override
			public String onRequest() {
				// The request is built when the network call runs, so it reflects the form at that
				// moment.
				return reqeustData.orderCreate(get_order_reqeust().toXML());

			}
		}, "1");
	}

	/**
	 * Collects everything the order needs. This covers the ids from the Ht, Rm and Rp; cost centre
	 * and project when chosen; dates and contact person; guests and room count; violation data;
	 * arrival window; approval rule; and trip type "1" for public or "2" otherwise. The same
	 * request also goes to HotelGuaranteeActivity, so a field set here reaches both submit paths.
	 */
	private HotelOrderCreateRequest get_order_reqeust() {
		HotelOrderCreateRequest request = new HotelOrderCreateRequest();
		request.setHotelId(hotel.getHid());
		request.setRoomId(roomSelection.getRmi());
		request.setRatePlanId(ratePlan.getRpi());
		request.setRatePlanFrom(ratePlan.getFpf());
		if (currentCostMx != null && StringUtils.isNotBlank(currentCostMx.getCtn())) {
			request.setCostCenter(currentCostMx.getCtn());
		}
		if (currentProjectMx != null && StringUtils.isNotBlank(currentProjectMx.getPid())) {
			request.setProjectId(currentProjectMx.getPid());
		}
		request.setPayment(ratePlan.getPmt());
		request.setCheckInDate(checkInDay);
		request.setCheckOutDate(checkOutDay);
		LinkInfo linkInfo = new LinkInfo();
		linkInfo.setLinkman(contact_item_name_edit.getText().toString());
		// Only the mobile number is trimmed; name and email are sent as typed.
		linkInfo.setMobile(contact_item_phone_edit.getText().toString().trim());
		linkInfo.setEmail(hotel_order_edit_email.getText().toString());
		request.setLinkInfo(linkInfo);
		request.setCheckInInfo(getHotelRoomList(contacts));
		if (personEdList != null && personEdList.size() > 0) {
			request.setRoomNum("" + personEdList.size());
		}
		// When getIfs() is "1", the Rp's getSde() text is sent alongside the chosen reason set
		// below.
		if ("1".equals(ratePlan.getIfs())) {
			request.setViolation(ratePlan.getSde());
		}
		if (checked != null) {
			request.setEarliestArrTime(checked.getElt());
			request.setLatestArrTime(checked.getLte());
		}
		if (violationReason != null) {
			request.setViolationItem(violationReason.getTyp());
			request.setViolationReasonCode(violationReason.getNo());
			request.setViolationReason(violationReason.getRna());
		}
		if (StringUtils.isNotBlank(ruleId)) {
			request.setApprovalRuleId(ruleId);
		}
		request.setTripType(HotelDataCatchManager.getInstance().getDatacatch().isPublic() ? "1" : "2");
		return request;
	}

	/**
	 * Fetches windows for the check-in day without a progress dialog. A parsed reply stores the
	 * windows and preselects the first. A reply that cannot be parsed falls back to
	 * set_arrive_time_scope, and a blank reply changes nothing.
	 */
	private void getArriveTime() {
		new WaitProgressDialog(HotelOrderEdit.this, true).startNetWorkNoDialog(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				if (StringUtils.isNotBlank(json)) {
					HotelArriveTimeResponse response = PraseUtils.parseJson(json, HotelArriveTimeResponse.class, "res");
					if (response != null) {
						timeWindows = response.getTms();
						if (timeWindows != null && timeWindows.size() > 0) {
							checked = timeWindows.get(0);
							hotel_order_edit_add_person_arrivetime_value.setText(checked.getDpl());

						}
					} else {
						getarriveTimeFailed();
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				HotelArriveTimeRequest reqeust = new HotelArriveTimeRequest();
				reqeust.setCheckInDate(checkInDay);
				return reqeustData.getArriveTime(reqeust.toXML());
			}
		});
	}

	/**
	 * onResume also runs right after onCreate, so the first fetch starts here; later resumes retry
	 * until windows are stored.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (timeWindows == null || timeWindows.size() == 0) {
			getArriveTime();
		}
	}

	/**
	 * Preselects the first locally computed window. timeWindows stays empty, so the next resume or
	 * tap asks the server again.
	 */
	public void getarriveTimeFailed() {
		List<Tim> tms = set_arrive_time_scope();
		if (tms != null && tms.size() > 0) {
			checked = tms.get(0);
			hotel_order_edit_add_person_arrivetime_value.setText(checked.getDpl());
		}
	}

	/**
	 * Branches on the request code and applies any result that carries data, whatever its result
	 * code.
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent data) {
		super.onActivityResult(arg0, arg1, data);
		if (data != null) {
			if (JUMP_COST_CENT == arg0) {
				currentCostMx = (CostMx) data.getSerializableExtra("costMx");
				if (currentCostMx != null) {
					cost_cent_value.setText(currentCostMx.getCnm());
				}
			} else if (JUMP_PROJECT_CENT == arg0) {
				currentProjectMx = (ProjectMx) data.getSerializableExtra("projectMx");
				if (currentProjectMx != null) {
					proj_cent_value.setText(currentProjectMx.getPnm());
				}
			} else if (JUMP_CONTRARY == arg0) {
				violationReason = (Rea) data.getSerializableExtra("Rea");
				if (violationReason != null) {
					SetViewUtils.setView(hotel_order_edit_contrary_value, violationReason.getRna());
				}
			} else if (JUMP_BOOK_RANG == arg0) {
				// Replaces the guest list with the returned one, clears the approval text and
				// requests a new rule for the new ids. Selecting the position the spinner already
				// holds fires no selection event, so in that case the rows are rebuilt directly;
				// otherwise moving the spinner rebuilds them.
				List<Contact> tempContacts = (ArrayList<Contact>) data.getSerializableExtra("contacts");
				SetViewUtils.setView(hotel_order_travel_approval_value, "");
				if (tempContacts != null && tempContacts.size() > 0) {
					contacts.clear();
					String empId = "";
					for (Contact item : tempContacts) {
						empId += "," + item.getEmpId();
					}
					if (empId.length() > 0) {
						FlightComms.setApprovalRule(context, hotel_order_travel_approval_value, "", empId.substring(1), "",
								ratePlan.getIfs(), "4", new RuleImpl() {

									@Override
									public void onResult(String rule) {
										ruleId = rule;
									}
								});
					}
					contacts.addAll(tempContacts);
					if (contacts.size() > 0 && hotel_order_edit_room_num_spinner.getSelectedItemPosition() == contacts.size() - 1) {
						addPassengerByBrank();
						init_detail_include_layout(false);
					} else {
						hotel_order_edit_room_num_spinner.setSelection(contacts.size() - 1, true);
					}
				}
			} else if (JUMP_BOOK_COMM == arg0) {
				// Appends the returned guests after dropping the oldest entries by the amount over
				// 10. For example, 8 existing and 4 new give 12, so de is 2 and indices 1 then 0
				// are removed, leaving 6 + 4 = 10. Removing from the highest index down keeps the
				// lower indices valid.
				List<Contact> tempContacts = (List<Contact>) data.getSerializableExtra("contacts");
				if (tempContacts != null && tempContacts.size() > 0) {
					int totalcount = contacts.size() + tempContacts.size();
					if (totalcount > 10) {
						int de = totalcount - 10;
						for (int i = de - 1; i >= 0; i--) {
							if (contacts.size() > i) {
								contacts.remove(i);
							}
						}
					}
					contacts.addAll(tempContacts);
					if (contacts.size() > 0 && hotel_order_edit_room_num_spinner.getSelectedItemPosition() == contacts.size() - 1) {
						addPassengerByBrank();
						init_detail_include_layout(false);
					} else {
						hotel_order_edit_room_num_spinner.setSelection(contacts.size() - 1, true);
					}
				}
			} else if (JUMP_CONTANT == arg0) {
				// The picked contact fills the name and phone fields and becomes the preselection
				// for the next pick.
				lxrCon = (Contact) data.getSerializableExtra("contact");
				if (lxrCon != null) {
					contact_item_name_edit.setText(lxrCon.getName());
					contact_item_phone_edit.setText(lxrCon.getPhone());
				}
			}
		}

	}

	/**
	 * Puts every guest into one HotelRoom. Public trips take names and employee ids from contacts.
	 * Private trips take each non-blank guest field's text instead. Every guest gets the logged-in
	 * employee's mobile when DataCache.getEmp() is available.
	 */
	private List<HotelRoom> getHotelRoomList(ArrayList<Contact> list) {
		List<HotelRoom> rseult = new ArrayList<HotelRoom>();
		HotelRoom room = new HotelRoom();
		List<HotelPessenger> passlist = new ArrayList<HotelPessenger>();
		ClkMx comp = DataCache.getEmp();
		if (HotelDataCatchManager.getInstance().getDatacatch().isPublic()) {// 因公
			if (contacts.size() > 0) {
				for (Contact item : contacts) {
					HotelPessenger pass = new HotelPessenger();
					pass.setClkid(item.getEmpId());
					pass.setName(item.getName());
					if (comp != null) {
						pass.setMobile(comp.getMob());
					}
					passlist.add(pass);
				}
			}
		} else {

			if (personEdList != null && personEdList.size() > 0) {
				for (EditText item : personEdList) {
					if (StringUtils.isNotBlank(item.getText().toString())) {
						HotelPessenger pass = new HotelPessenger();
						pass.setName(item.getText().toString());
						if (comp != null) {
							pass.setMobile(comp.getMob());
						}
						passlist.add(pass);
					}
				}
			}
		}

		room.setPsgInfo(passlist);
		rseult.add(room);
		return rseult;
	}

	/**
	 * 
	 * 刷新价格
	 * 
	 */
	private void refresh_price() {
		// One room's price is the sum of getSpr() over the price lines, or getFcp() when there are
		// none. The total multiplies that price by the number of guest fields through Arith.mul.
		// For example, nights at 300 and 320 with two rooms give 620 × 2 = 1240. A non-numeric
		// getFcp() makes parseDouble throw NumberFormatException.
		if (ratePlan != null) {
			double total;
			if (priceLines != null && priceLines.size() > 0) {
				total = getDanPrice(priceLines);
			} else {
				total = Double.parseDouble(ratePlan.getFcp());
			}
			if (priceLines != null && priceLines.size() > 1) {
				double aa = priceLines.size();
			}
			if (personEdList != null && personEdList.size() > 0) {
				SetViewUtils.setView(hotel_order_bottom_price, "订单合计：¥" + FormatUtils.formatPrice(Arith.mul(total, personEdList.size())));
			}
		}
	}

	/**
	 * Formats the date with CommonUtil.getHotelDate; a result with more than two space-separated
	 * parts goes through SpannableUtils.format_color, anything shorter is shown as plain text.
	 */
	public void setCheckDate(String date, TextView view) {
		String checkin_date = CommonUtil.getHotelDate(date, false);
		String[] temp = checkin_date.split(" ");
		if (temp.length > 2) {
			view.setText(SpannableUtils.format_color(checkin_date));
		} else {
			SetViewUtils.setView(view, checkin_date);
		}
	}

	/**
	 * Slide animation of the price panel; each toggle replaces it.
	 */
	ObjectAnimator anim = null;

	/**
	 * Builds a fallback list from the current hour. Before 18 it gives the 12:00–18:00 window, at
	 * 18 or 19 the 18:00–20:00 window, and from 20 the 20:00–24:00 window, so any hour up to 24
	 * gets exactly one of these. An overnight 24:00–6:00 window is appended unless today's date
	 * string equals checkOutDay. At hour 19 with a later checkout, the list is the 20:00 window
	 * then the overnight one.
	 */
	private List<Tim> set_arrive_time_scope() {
		List<Tim> tms = new ArrayList<Tim>();
		nowtime = Integer.parseInt(DateUtils.getHour());
		if (nowtime < 18) {
			Tim item = new Tim();
			item.setDpl("18点之前");
			item.setElt("12:00");
			item.setLte("18:00");
			tms.add(item);
		}
		if (nowtime >= 18 && nowtime < 20) {
			Tim item = new Tim();
			item.setDpl("20点之前");
			item.setElt("18:00");
			item.setLte("20:00");
			tms.add(item);
		}
		if (nowtime >= 20 && nowtime <= 24) {
			Tim item = new Tim();
			item.setDpl("24点之前");
			item.setElt("20:00");
			item.setLte("24:00");
			tms.add(item);
		}

		if (!VeDate.getStringDateShort().equals(checkOutDay)) {
			Tim item = new Tim();
			item.setDpl("次日6点之前");
			item.setElt("24:00");
			item.setLte("6:00");
			tms.add(item);
		}

		return tms;
	}

	private void setpassengerData() {
		contacts.clear();
		for (int i = 0; i < personEdList.size(); i++) {
			if (!"".equals(personEdList.get(i).getText().toString()) && personEdList.get(i).getText().toString() != null) {
				Contact passen = new Contact();
				passen.setName(personEdList.get(i).getText().toString());
				contacts.add(passen);
			}
		}
	}

	// 获取单价
	private double getDanPrice(List<Pli> list) {
		double price = 0.00;
		if (list != null && list.size() > 0) {
			for (Pli item : list) {
				// Values CommonUtil.isNumeric rejects are skipped, and an empty or null list sums
				// to 0.
				if (CommonUtil.isNumeric(item.getSpr())) {
					price += Double.parseDouble(item.getSpr());
				}

			}
		}
		return price;
	}

	/**
	 * Private trips always show the add icon. Public trips hide it when the travel switch is "1"
	 * and the travel standard is "2". Otherwise they show it only when the employee's getIsb() is
	 * present and not "否", and hide it when the employee or the value is missing.
	 */
	private boolean check_shwo_addperson() {
		boolean z = false;
		if (HotelDataCatchManager.getInstance().getDatacatch().isPublic()) {
			if ("1".equals(DataCache.getTravelSwitch())) {
				if ("2".equals(DataCache.getTravelStandard())) {
					z = false;
				} else {
					if (DataCache.getEmp() != null && StringUtils.isNotBlank(DataCache.getEmp().getIsb())) {
						if ("否".equals(DataCache.getEmp().getIsb())) {
							z = false;
						} else {
							z = true;
						}
					}
				}
			} else {
				if (DataCache.getEmp() != null && StringUtils.isNotBlank(DataCache.getEmp().getIsb())) {
					if ("否".equals(DataCache.getEmp().getIsb())) {
						z = false;
					} else {
						z = true;
					}
				}
			}
		} else {
			z = true;
		}
		return z;
	}

}
