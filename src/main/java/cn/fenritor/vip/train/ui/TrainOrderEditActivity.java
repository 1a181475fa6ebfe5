/*
 * Drives the train order form: it reads the chosen train, the search request, 12306 account data
 * and insurance bands from the launching intent, fills the form, and submits the order. Choosing a
 * seat in the seat spinner writes that seat's price and code into trainQueryData, picks the
 * matching insurance band into currentBxInfo, and reprices. The passenger list persons is shared
 * by the passenger rows, the price total, the price-detail panel and the outgoing request. Pickers
 * opened for passengers, cost center, project and contact report back through onActivityResult by
 * request code. Submitting runs checkInput, then ID-card checks, then an optional 12306 account
 * step, and finally trainOrder, which builds the XML request and sends it through
 * WaitProgressDialog.
 */
package cn.fenritor.vip.train.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.android.widget.libary.FormatTextWatcher;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.HintWordConstant;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.entity.SpinnerItem;
import cn.fenritor.vip.flight.fragment.FlightOrderEditSupplementaryFragment;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.request.Account;
import cn.fenritor.vip.train.request.TrainOrderRequest;
import cn.fenritor.vip.train.request.TrainPassenger;
import cn.fenritor.vip.train.request.TrainQueryRequest;
import cn.fenritor.vip.train.response.BxInfo;
import cn.fenritor.vip.train.response.SearchTrainLxrByAccountResponse;
import cn.fenritor.vip.train.response.TrainOrderResponse;
import cn.fenritor.vip.train.response.TrainQueryData;
import cn.fenritor.vip.train.response.TrainZw;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.ItineraryInfoActivity;
import cn.fenritor.vip.ui.ToBookRangeActivity;
import cn.fenritor.vip.ui.TravelCostCenterActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.ui.response.CostMx;
import cn.fenritor.vip.ui.response.ProjectMx;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 填写订单
 */
@SuppressLint("NewApi")
public class TrainOrderEditActivity extends BaseAcitivty implements
		OnClickListener {

	TextView text_jtxx;
	private TextView text_cc, text_cfz, start_time, text_cfrq, text_ddz,
			end_time, text_ddrq, text_use_time, text_ccrNum;
	private Drawable drawableStart, drawablePass, drawableEnd;
	private LinearLayout linear_check_ins_layout;
	private TextView ticket_text_info;
	private TextView text_qptpxz;
	private LinearLayout linear_add_layout;
	private LinearLayout text_lldhImg;
	/**
	 * Approval rule id delivered asynchronously by FlightComms.setApprovalRule; it is cleared when
	 * the public passenger set changes and is only put on the request when not blank.
	 */
	private String ruleId = "";
	private TextView reset_choose;
	private TextView insuranceText;
	private LinearLayout train_order_cost_center_fragment;
	private TextView fwfText;
	private RelativeLayout fwflayout;
	private CheckBox linear_check_ins;
	private RelativeLayout bxlayout;
	private Spinner train_order_edit_insurance_instructions, spinner_zxlx;
	private String[] spinnerItem;
	TextView approval_rule;
	/**
	 * Contact last returned by the contact picker (request 202); it is handed back to that picker
	 * as the preselected entry.
	 */
	private Contact lxrCon;
	TextView costButton, projectButton;
	private FlightOrderEditSupplementaryFragment supplementaryFragment;
	public FragmentManager fragmentManager;
	private String isProject;
	PopupWindow mPriceWindow;
	CostMx currentCostMx;
	ProjectMx currentProjectMx;
	/**
	 * 0 for public (business) travel and 1 for private, passed to the supplementary fragment when
	 * it is created.
	 */
	private int travelType;
	private TextView submitbtn;
	TrainQueryData trainQueryData;
	Account account;
	/**
	 * Insurance bands keyed by seat price range; selectBxBySeatPrice scans them in list order.
	 */
	ArrayList<BxInfo> trainBxl;
	/**
	 * Passenger list shared by the rows, setPrice, the price detail, setPassengers and checkInput;
	 * any change must be followed by setPassengerInfoShow or setPrice to keep the screen in step.
	 */
	ArrayList<Contact> persons;
	/**
	 * Insurance band matching the current seat price, or null when none matches; it also carries
	 * the per-person service fee.
	 */
	BxInfo currentBxInfo;
	SearchTrainLxrByAccountResponse accountResponse;
	TrainQueryRequest trainQueryRequest;
	private EditText editText_llr, editText_lldh;

	ImageView insuranceInfo;

	ViewTreeObserver observer;

	TopView topView;

	/**
	 * Created in initTrainInfoData, so it exists before any submit can reach trainOrder.
	 */
	private TrainOrderRequest request;

	private HintWordConstant.TRAIN_TYPE accountType = HintWordConstant.TRAIN_TYPE.DEFAULT;

	int personCurrentIndex;

	float priceLayoutY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must run first because initView reads trainQueryRequest to decide public or
		// private travel, and initValue needs the views found by initView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_order_edit_layout);
		initData();
		initView();
		initValue();
	}

	private void initData() {
		TrainActivityManger.getInstance().addActivity(this);
		trainQueryData = (TrainQueryData) getIntent().getSerializableExtra(
				"trainQueryData");
		trainQueryRequest = (TrainQueryRequest) getIntent()
				.getSerializableExtra("trainQueryRequest");
		accountResponse = (SearchTrainLxrByAccountResponse) getIntent()
				.getSerializableExtra("SearchTrainLxrByAccountResponse");
		account = (Account) getIntent().getSerializableExtra("Account");
		trainBxl = (ArrayList<BxInfo>) getIntent().getSerializableExtra(
				"trainBxl");
		// Overwrites the DEFAULT initializer with whatever the intent carries under "type";
		// placeOrder compares it to A12306 to decide whether an account step is needed.
		accountType = (HintWordConstant.TRAIN_TYPE) getIntent()
				.getSerializableExtra("type");
		// Starts empty; initValue may add the logged-in employee as the first passenger.
		persons = new ArrayList<Contact>();
	}

	private void initView() {
		topView = (TopView) findViewById(R.id.topview);
		linear_check_ins_layout = (LinearLayout) findViewById(R.id.linear_check_ins_layout);
		linear_check_ins = (CheckBox) findViewById(R.id.linear_check_ins);
		train_order_edit_insurance_instructions = (Spinner) findViewById(R.id.train_order_edit_insurance_instructions);
		approval_rule = (TextView) findViewById(R.id.train_approval_rule);
		insuranceInfo = (ImageView) findViewById(R.id.insuranceInfo);

		submitbtn = (TextView) findViewById(R.id.tv_submitbtn);
		text_jtxx = (TextView) findViewById(R.id.text_jtxx);
		text_jtxx.setVisibility(View.INVISIBLE);
		text_cc = (TextView) findViewById(R.id.text_cc);
		text_cfz = (TextView) findViewById(R.id.text_cfz);
		text_ddz = (TextView) findViewById(R.id.text_ddz);
		start_time = (TextView) findViewById(R.id.start_time);
		end_time = (TextView) findViewById(R.id.end_time);
		text_cfrq = (TextView) findViewById(R.id.text_cfrq);
		text_ddrq = (TextView) findViewById(R.id.text_ddrq);
		editText_llr = (EditText) findViewById(R.id.editText_llr);
		editText_lldh = (EditText) findViewById(R.id.editText_lldh);
		text_use_time = (TextView) findViewById(R.id.text_use_time);
		// 乘车人数
		text_ccrNum = (TextView) findViewById(R.id.text_ccrNum);
		ticket_text_info = (TextView) findViewById(R.id.returnticket_text_instruction);
		// 取票提示
		text_qptpxz = (TextView) findViewById(R.id.text_qptpxz);
		linear_add_layout = (LinearLayout) findViewById(R.id.linear_add_layout);
		reset_choose = (TextView) findViewById(R.id.reset_choose);

		insuranceText = (TextView) findViewById(R.id.insuranceText);
		fwfText = (TextView) findViewById(R.id.fwfText);

		fwflayout = (RelativeLayout) findViewById(R.id.fwflayout);
		text_lldhImg = (LinearLayout) findViewById(R.id.text_lldhImg);

		bxlayout = (RelativeLayout) findViewById(R.id.bxlayout);
		spinner_zxlx = (Spinner) findViewById(R.id.spinner_zxlx);
		costButton = (TextView) findViewById(R.id.train_order_cost_value);
		projectButton = (TextView) findViewById(R.id.train_order_project_value);

		// 联系人电话输入格式化
		editText_lldh.addTextChangedListener(new FormatTextWatcher(
				editText_lldh, 3, 8));
		train_order_cost_center_fragment = (LinearLayout) findViewById(R.id.train_order_cost_center_fragment);

		// Public trips map to 0 and private trips to 1, and the supplementary fragment receives
		// this value together with the fixed value 1.
		if (trainQueryRequest.isPublic()) {
			travelType = 0;
		} else {
			travelType = 1;
		}
		supplementaryFragment = new FlightOrderEditSupplementaryFragment(
				1, travelType);
		fragmentManager = getSupportFragmentManager();

		// The supplementary fragment later supplies cost center, project, approval number and
		// travel items, and validates them in checkInput.
		fragmentManager.beginTransaction()
				.replace(R.id.train_order_cost_center_fragment,
						supplementaryFragment).commit();
	}

	private void initValue() {
		// 无输入项目中心的情况，修改label默认显示
		isProject = SharedPreferencesUtils.get("PROJECTCENTRENUMBER");
		if ("0".equals(isProject)) {
			projectButton.setText("(选填)");
		} else if ("1".equals(isProject)) {
			projectButton.setText("(必填)");
		}

		// When employee data is cached, the contact fields are prefilled and the employee becomes
		// a passenger with ticket type "1", which checkInput counts as the required adult ticket.
		ClkMx comp = DataCache.getEmp();
		if (null != comp) {
			if (StringUtils.isNotBlank(comp.getEmn())) {
				editText_llr.setText(comp.getEmn());
			}
			if (StringUtils.isNotBlank(comp.getMob())) {
				editText_lldh.setText(comp.getMob());
			}
			Contact cont = new Contact();
			// Only business trips get a default cost center and an approval-rule lookup; private
			// trips hide those rows further down.
			if (trainQueryRequest.isPublic()) {
				// 设置默认的成本中心

				if (StringUtils.isNotBlank(comp.getCnm())) {
					currentCostMx = new CostMx();
					currentCostMx.setCnm(comp.getCnm());
					currentCostMx.setCtn(comp.getCdh());
					currentCostMx.setCti(comp.getCct());
					costButton.setText(currentCostMx.getCnm());
					cont.setCct(comp.getCdh());
					cont.setCmc(comp.getCnm());
					cont.setCdh(comp.getCct());
				}

				// 审批规则设置
				FlightComms.setApprovalRule(context, approval_rule, "",
						comp.getEid(), "", "0", "5",
						new FlightComms.RuleImpl() {
							@Override
							public void onResult(String rule) {
								ruleId = rule;
							}
						});
			}
			cont.setEmpId(comp.getEid());
			cont.setName(comp.getEmn());
			cont.setCertType(OrderUtils.get_card_type(comp.getCdt()));
			cont.setCertNo(comp.getCdi());
			cont.setTicketType("1");
			// Private bookings carry the 12306 login on each passenger so setPassengers can copy
			// it into the request.
			if (null != account) {
				cont.setUsername(account.getUserName());
				cont.setPassword(account.getPassword());
			}
			persons.add(cont);
			setPassengerInfoShow();
		}

		findViewById(R.id.hotel_bm_layout).setBackgroundResource(
				ResourceUtil.getResource(R.color.vip_book_left));// 预订人x轴线
		findViewById(R.id.reset_choose).setBackgroundResource(
				ResourceUtil.getResource(R.drawable.submit_button));
		linear_check_ins
				.setBackgroundResource(ResourceUtil
						.getResourceTn(R.drawable.check_box_img));

		text_qptpxz.setOnClickListener(this);
		text_lldhImg.setOnClickListener(this);
		reset_choose.setOnClickListener(this);
		linear_add_layout.setOnClickListener(this);
		submitbtn.setOnClickListener(this);
		ticket_text_info.setOnClickListener(this);
		insuranceInfo.setOnClickListener(this);
		linear_check_ins_layout.setOnClickListener(this);
		findViewById(R.id.train_info_two_layout).setVisibility(View.GONE);
		findViewById(R.id.train_order_price_detail_layout).setOnClickListener(
				this);
		// 标题信息
		topView.setTitle(getResources().getString(R.string.train_order_edit));
		topView.setRightButtonBg(R.drawable.plane_03);
		// The top-right button asks for confirmation, then opens the home screen and closes every
		// activity registered with TrainActivityManger, which discards the unsaved form.
		topView.setDobutton(new TopView.Dobutton() {

			@Override
			public void execute() {
				final CustomDialog c = new CustomDialog(TrainOrderEditActivity.this);
				c.setMessage("返回首页您当前信息将无法保存是否确定返回？");
				c.setLeftButton("确定", new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(TrainOrderEditActivity.this,
								IndexActivity.class);
						startActivity(intent);
						TrainActivityManger.getInstance().removeAllActivity();
					}
				});
				c.setRightButton("取消", null);
				c.showDialog();
			}
		});
		// Private trips have no cost center or project center, so those rows and their divider
		// lines are hidden.
		if (!trainQueryRequest.isPublic()) {
			findViewById(R.id.train_order_cost_center_layout).setVisibility(
					View.GONE);
			findViewById(R.id.train_order_project_center_layout).setVisibility(
					View.GONE);
			findViewById(R.id.train_order_cost_line).setVisibility(View.GONE);
			findViewById(R.id.train_order_project_line)
					.setVisibility(View.GONE);
		}
		// Runs last because it builds the seat spinner, whose selection sets the ticket price that
		// setPrice and the insurance band depend on.
		initTrainInfoData();
	}

	/**
	 * 显示价格详情
	 */
	public void showPriceDetail() {
		LinearLayout more_price_layout = (LinearLayout) findViewById(R.id.more_price_layout);
		more_price_layout.removeAllViews();
		for (int i = 0; i < persons.size(); i++) {
			LinearLayout lll = new LinearLayout(this);
			TextView name = createPriceTextView();
			TextView price = createPriceTextView();
			TextView bx = createPriceTextView();
			TextView fwf = createPriceTextView();
			name.setText(persons.get(i).getName());
			price.setText("¥" + FormatUtils.formatPrice(trainQueryData.getPrice()));
			ResourceUtil.setFontColor(
					ResourceUtil.getResourceHn(R.color.oranges_),
					getResources(), price);
			// The insurance column shows a price only when the box is checked, a band is selected
			// with a name, and its price is numeric and above zero; otherwise it shows "--".
			if (linear_check_ins.isChecked()
					&& currentBxInfo != null
					&& StringUtils.isNotBlank(currentBxInfo.getBmc())
					&& CommonUtil.isNumeric(currentBxInfo.getXsj())
					&& Double.parseDouble(currentBxInfo.getXsj()) > 0) {
				bx.setText("¥" + FormatUtils.formatPrice(currentBxInfo.getXsj()));
				bx.setTextColor(Color.parseColor("#fff85d00"));
			} else {
				bx.setText("--");
			}
			if (isExitsFwf()) {
				fwf.setText("¥" + FormatUtils.formatPrice(currentBxInfo.getFwf() + ""));
				fwf.setTextColor(Color.parseColor("#fff85d00"));
			} else {
				fwf.setText("--");
			}
			lll.addView(name);
			lll.addView(price);
			lll.addView(bx);
			lll.addView(fwf);
			more_price_layout.addView(lll);
		}
		findViewById(R.id.train_order_price_detail_layout).setVisibility(
				View.VISIBLE);
		findViewById(R.id.train_price_detail_bg).setOnClickListener(this);
		// 浮层加载动画
		ObjectAnimator.ofFloat(findViewById(R.id.train_price_detail_bg),
				"alpha", 0.f, 0.4f).start();
		final View v = findViewById(R.id.train_order_edit_price_detail_layout);
		// The panel's height is unknown until layout, so the slide is set up in a pre-draw
		// callback. The listener removes itself first so it runs once, and returning false skips
		// that frame so the panel does not flash at its resting place.
		v.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						v.getViewTreeObserver().removeOnPreDrawListener(this);
						FrameLayout ll = (FrameLayout) findViewById(R.id.train_order_price_detail_layout);
						// Slides from the container's bottom edge to where the panel sits flush
						// above the bottom padding; for a 1000 px container, a 400 px panel and 20
						// px padding, y runs from 1000 to 580.
						ObjectAnimator.ofFloat(v, "y",
								ll.getHeight(),
								ll.getHeight() - v.getHeight()
										- ll.getPaddingBottom()).start();
						return false;
					}
				});
	}

	/**
	 * Each cell fills the row height of 30 dp and has weight 1, so the four cells of a price row
	 * share the row's width equally.
	 */
	public TextView createPriceTextView() {
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenUtils.dip2px(this, 30));
		TextView temp = new TextView(this);
		ll.weight = 1;
		temp.setTextSize(16);
		temp.setSingleLine();
		temp.setLayoutParams(ll);
		return temp;
	}

	/**
	 * Reverses showPriceDetail: it fades the backdrop from 0.4 to 0, slides the panel back down to
	 * the container's bottom edge, and only sets the container GONE when the slide ends so the
	 * animation stays visible.
	 */
	public void hidePriceDetail() {
		ObjectAnimator.ofFloat(findViewById(R.id.train_price_detail_bg),
				"alpha", 0.4f, 0.f).start();
		final View v = findViewById(R.id.train_order_edit_price_detail_layout);
		final FrameLayout ll = (FrameLayout) findViewById(R.id.train_order_price_detail_layout);
		ObjectAnimator ob = ObjectAnimator.ofFloat(
				v,
				"y",
				ll.getHeight() - v.getHeight()
						- ll.getPaddingBottom(), ll.getHeight());
		ob.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				findViewById(R.id.train_order_price_detail_layout)
						.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
		ob.start();
	}

	@Override
	public void onClick(View v) {
		// Request codes used here are matched in onActivityResult: 202 contact, 204 public
		// passengers, 100 private passengers, 200 cost center, 201 project center.
		switch (v.getId()) {
		// 联系人获取
		case R.id.contact_item_icon:
			Intent iiii = new Intent(v.getContext(),
					CommonContactActivity.class);
			if (null != lxrCon) {
				ArrayList<Contact> list = new ArrayList<Contact>();
				list.add(lxrCon);
				iiii.putExtra("contacts", list);
			}
			iiii.putExtra("type", 3);
			doActivityForResult(iiii, 202);
			break;
		case R.id.train_price_detail_bg:
		case R.id.train_order_price_detail_layout:
			hidePriceDetail();
			break;
		case R.id.priceInfo:
			showPriceDetail();
			break;
		case R.id.reset_choose:
			// Opens the seat spinner's drop-down; picking a seat there reprices through the
			// spinner listener.
			spinner_zxlx.performClick();
			break;
		case R.id.text_qptpxz:// 取票提示
			Intent intent = new Intent().setClass(this,
					TrainRulesRemindActivity.class);
			startActivity(intent);
			break;
		case R.id.rela_add_layout:// 乘车人
			// Business trips choose passengers through ToBookRangeActivity. Private trips use the
			// 12306 passenger list when account data was passed in, and the common contact list
			// otherwise; both private routes return under 100.
			if (trainQueryRequest.isPublic()) {// 公务跳转
				Intent i = new Intent(v.getContext(),
						ToBookRangeActivity.class);
				i.putExtra("type", 1);
				i.putExtra("contacts", persons);
				doActivityForResult(i, 204);
			} else {// 私务跳转
				Intent i = null;
				// 判断12306账号和常用联系人
				if (accountResponse != null) {
					i = new Intent(v.getContext(),
							TrainAccountConstantListActivity.class);
					i.putExtra("ACCOUNT_CONSTANT_DATA",
							accountResponse.getPas());
					i.putExtra("Account", account);
					i.putExtra("contacts", persons);
				} else {
					i = new Intent(v.getContext(),
							CommonContactActivity.class);
					i.putExtra("type", 1);
					i.putExtra("contacts", persons);
				}
				doActivityForResult(i, 100);
			}
			break;
		case R.id.linear_check_ins_layout:// 购买保险的
			// The checkbox state is toggled by tapping the layout and then the total is
			// recomputed. showBxFwf makes the layout unclickable when insurance is mandatory.
			if (linear_check_ins.isChecked()) {
				linear_check_ins.setChecked(false);
			} else {
				linear_check_ins.setChecked(true);
			}
			setPrice();
			break;
		case R.id.insuranceInfo:// 保险详情和规则
			Intent intent2 = new Intent().setClass(this,
					ItineraryInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("trainBxl", trainBxl);
			bundle.putSerializable("currentBxInfo", currentBxInfo);
			intent2.putExtras(bundle);
			startActivity(intent2);
			break;
		case R.id.train_order_cost_center_layout:// 成本中心选择
			Intent ii = new Intent(v.getContext(),
					TravelCostCenterActivity.class);
			ii.putExtra("costMx", currentCostMx);
			doActivityForResult(ii, 200);
			break;
		case R.id.train_order_project_center_layout:// 项目中心选择
			Intent iii = new Intent(v.getContext(),
					TravelCostCenterActivity.class);
			iii.putExtra("type", 1);
			iii.putExtra("projectMx", currentProjectMx);
			doActivityForResult(iii, 201);
			break;
		case R.id.tv_submitbtn: // 下单逻辑功能
			placeOrder();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are ignored, so backing out of a picker leaves the form unchanged.
		if (null != data) {
			switch (requestCode) {
			case 100:
				// A single returned contact is appended. A full list first drops every
				// non-temporary passenger and then appends the returned list, so only temporary
				// entries survive from the old list.
				if (data.getBooleanExtra("isSingle", false)) {
					Contact c = (Contact) data.getSerializableExtra("contact");
					persons.add(c);
				} else {
					List<Contact> cs = (List<Contact>) data
							.getSerializableExtra("contacts");
					// The index is stepped back after each removal so that the element shifted
					// into slot i is still checked.
					for (int i = 0; i < persons.size(); i++) {
						if (!persons.get(i).isTemporary()) {
							persons.remove(i);
							i--;
						}
					}
					persons.addAll(cs);
				}
				setPassengerInfoShow();
				break;
			// 成本中心选择
			case 200:
				// A cost center without a name keeps the label's previous text.
				currentCostMx = (CostMx) data.getSerializableExtra("costMx");
				if (StringUtils.isNotBlank(currentCostMx.getCnm())) {
					costButton.setText(currentCostMx.getCnm());
				}
				break;
			// 项目成本选择
			case 201:
				currentProjectMx = (ProjectMx) data
						.getSerializableExtra("projectMx");
				if (StringUtils.isNotBlank(currentProjectMx.getPnm())) {
					projectButton.setText(currentProjectMx.getPnm());
				}
				break;
			// 联系人获取
			case 202:
				lxrCon = (Contact) data.getSerializableExtra("contact");
				setValueNoEmpty(editText_llr, lxrCon.getName());
				setValueNoEmpty(editText_lldh, lxrCon.getPhone());
				break;
			// 单人信息修改
			case 203:
				Contact con = (Contact) data.getSerializableExtra("contact");
				// Edits are copied onto every passenger with the same employee id, then the rows
				// and total are rebuilt.
				if (null != con && null != persons && persons.size() > 0) {
					for (Contact item : persons) {
						if (con.getEmpId().equals(item.getEmpId())) {
							item.setCertName(con.getCertName());
							item.setCertNo(con.getCertNo());
							item.setName(con.getName());
							item.setTicketType(con.getTicketType());
							item.setCertType(con.getCertType());
						}
					}
					setPassengerInfoShow();
				}
				break;
			case 204:
				List<Contact> cs = (List<Contact>) data
						.getSerializableExtra("contacts");
				for (int i = 0; i < persons.size(); i++) {
					if (!persons.get(i).isTemporary()) {
						persons.remove(i);
						i--;
					}
				}
				// When the passenger set changes, the old approval rule is cleared and looked up
				// again for all new employee ids, joined with commas. For ids A and B the loop
				// builds ",A,B", and substring(1) sends "A,B".
				if (null != cs && cs.size() > 0) {// 修改申请人以后要将审批规则Id 清空，并且重新调取
					String empId = "";
					for (Contact item : cs) {
						empId += "," + item.getEmpId();
					}

					SetViewUtils.setView(approval_rule, "");
					ruleId = "";
					if (empId.length() > 0) {
						FlightComms.setApprovalRule(context, approval_rule, "",
								empId.substring(1), "", "0", "5",
								new FlightComms.RuleImpl() {
									@Override
									public void onResult(String rule) {
										ruleId = rule;
									}
								});
					}

					// The cost center is reset from the first returned passenger, replacing any
					// previous choice.
					Contact minCon = cs.get(0);
					currentCostMx = new CostMx();
					currentCostMx.setCnm(minCon.getCmc());// 成本中心名称
					currentCostMx.setCtn(minCon.getCct());// 成本中心类型
					currentCostMx.setCti(minCon.getCdh());// 成本中心代码
					if (StringUtils.isNotBlank(currentCostMx.getCnm())) {
						costButton.setText(currentCostMx.getCnm());
					}
					persons.addAll(cs);
				}
				setPassengerInfoShow();
				break;
			case 300:
				// Result code 1 means the 12306 account step completed; its returned passenger
				// list replaces persons before the order is sent.
				if (resultCode == 1) {
					persons = (ArrayList<Contact>) data
							.getSerializableExtra("persons");
					trainOrder();
				}
				break;
			default:
				break;
			}
		}
	}

	private void initTrainInfoData() {
		inintSpinner();
		drawableStart = getResources().getDrawable(
				ResourceUtil.getResource(R.drawable.icon_train_start));
		drawablePass = getResources().getDrawable(
				ResourceUtil.getResource(R.drawable.icon_train_pass));
		drawableEnd = getResources().getDrawable(
				ResourceUtil.getResource(R.drawable.icon_train_end));

		drawableStart.setBounds(0, 0, drawableStart.getMinimumWidth(),
				drawableStart.getMinimumHeight());
		drawablePass.setBounds(0, 0, drawablePass.getMinimumWidth(),
				drawablePass.getMinimumHeight());
		drawableEnd.setBounds(0, 0, drawableEnd.getMinimumWidth(),
				drawableEnd.getMinimumHeight());

		text_cc.setText(trainQueryData.getTrc());
		text_cfz.setText(trainQueryData.getFsn());
		start_time.setText(trainQueryData.getStt());
		text_cfrq.setText(CommonUtil.getHotelDate(
				trainQueryRequest.getTrainDate(), false));

		text_ddz.setText(trainQueryData.getTsn());
		end_time.setText(trainQueryData.getArt());
		text_use_time.setText("耗时"
				+ FormatUtils.chekc_time_consuming(trainQueryData.getRt()));

		// The arrival-day offset becomes a label: "0" gives 当日达, "1" gives 次日达, and any other
		// value n gives n+1 followed by 日达, so "2" shows 3日达.
		if ("1".equals(trainQueryData.getArd())) {
			text_ddrq.setText("次日达");
		} else if (!"0".equals(trainQueryData.getArd())) {
			text_ddrq.setText(Integer.parseInt(trainQueryData.getArd()) + 1
					+ "日达");
		} else {
			text_ddrq.setText("当日达");
		}

		// The departure station gets the start icon when it is the train's origin and the
		// pass-through icon otherwise; trimming makes stray spaces irrelevant to the match.
		if (StringUtils.trimToEmpty(trainQueryData.getFsn()).equals(
				StringUtils.trimToEmpty(trainQueryData.getSsn()))) {
			// 表示该站是始发站
			start_time.setCompoundDrawables(null, null, drawableStart, null);
		} else {
			// 表示经过该站
			start_time.setCompoundDrawables(null, null, drawablePass, null);
		}

		if (StringUtils.trimToEmpty(trainQueryData.getTsn()).equals(
				StringUtils.trimToEmpty(trainQueryData.getEsn()))) {
			// 表示该站是终点站
			end_time.setCompoundDrawables(drawableEnd, null, null, null);
		} else {
			// 表示经过该站
			end_time.setCompoundDrawables(drawablePass, null, null, null);
		}
		request = new TrainOrderRequest();

		setPassengerInfoShow();
	}

	/**
	 * 初始化坐席数据
	 */
	@SuppressWarnings("unused")
	private void inintSpinner() {
		// Index, within the filtered spinner list, of the seat preselected through the "TrainZw"
		// extra; it stays 0 when no match is found.
		int choosed = 0;
		TrainZw temp = (TrainZw) getIntent().getSerializableExtra("TrainZw");
		final List<TrainZw> trainZws = trainQueryData.getZws();
		final List<SpinnerItem> listitem = new ArrayList<SpinnerItem>();
		ArrayAdapter<SpinnerItem> myaAdapter = new ArrayAdapter<SpinnerItem>(
				this, android.R.layout.simple_spinner_item, listitem);
		for (int i = 0; i < trainZws.size(); i++) {
			// Seats whose Gwn is "0" are left out. Each item keeps its index in trainZws so the
			// listener can map back; if seat 0 is skipped and seat 2 matches the preselection,
			// choosed becomes 1 while the item still points at seat 2.
			if (!"0".equals(trainZws.get(i).getGwn())) {
				String str = trainZws.get(i).getZlm() + "   ¥"
						+ FormatUtils.formatPrice(trainZws.get(i).getGwp().replace("¥", ""));
				SpinnerItem intem1 = new SpinnerItem(i, str,
						FormatUtils.formatPrice(trainZws.get(i).getGwp()), i);
				if (temp != null && StringUtils.isNotBlank(temp.getZlm())) {
					if (temp.getZlm().equals(trainZws.get(i).getZlm())) {
						// Taking the size before the add gives the position this item will have in
						// the filtered list.
						choosed = listitem.size();
					}
				}
				listitem.add(intem1);
			}
		}
		spinner_zxlx.setAdapter(myaAdapter);
		myaAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_zxlx
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						SpinnerItem model = (SpinnerItem) spinner_zxlx
								.getSelectedItem();
						final TrainZw tz = trainZws.get(model.GetwhichItem());
						int nameLength = tz.getZlm().length();
						SpannableString redtitle = new SpannableString(
								listitem.get(arg2).GetValue());
						// Colors everything after the seat name, that is the spaces and the price,
						// in the highlight color.
						redtitle.setSpan(
								new ForegroundColorSpan(getResources().getColor(
										ResourceUtil
												.getResourceHn(R.color.oranges_))),
								nameLength, listitem.get(arg2).GetValue()
										.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						((TextView) arg1).setText(redtitle);
						((TextView) arg1).setTextSize(18.0f);
						// The chosen seat's price and code are written into the shared
						// trainQueryData; selectBxBySeatPrice, setPrice, the price detail and
						// setPassengers all read them from there.
						trainQueryData.setPrice(tz.getGwp());
						trainQueryData.setSeatType(tz.getZwc());
						showBxFwf();
						setPrice();
					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		// Selecting the preselected seat lets the listener fill price and seat type before the
		// user touches the spinner.
		spinner_zxlx.setSelection(choosed, true);
	}

	/**
	 * 选择保险以及规则
	 */
	private void showBxFwf() {
		// The band follows the seat price, so it is recomputed on every seat change and a band
		// chosen earlier is discarded.
		currentBxInfo = selectBxBySeatPrice();
		if (currentBxInfo != null) {
			if (StringUtils.isNotBlank(currentBxInfo.getBmc())) {
				SetViewUtils.setVisible(insuranceText, true);
				SetViewUtils.setVisible(train_order_edit_insurance_instructions, false);
				// When insurance is mandatory the box is forced on and the layout stops taking
				// taps; otherwise it is reset to unchecked and left tappable.
				if(isExitsInsurance()){
					linear_check_ins.setChecked(true);
					linear_check_ins_layout.setClickable(false);
				}else{
					linear_check_ins.setChecked(false);
					linear_check_ins_layout.setClickable(true);
				}
				String str = currentBxInfo.getBmc() + "¥" + currentBxInfo.getXsj() + "/人";
				SpannableString ss = new SpannableString(str);
				// The span starts at the currency sign: for name "A" and price "20" the text is
				// "A¥20/人" (length 6), the start is 6 - 2 - 3 = 1, and "¥20/人" is colored.
				ss.setSpan(
						new ForegroundColorSpan(getResources().getColor(
								ResourceUtil.getResource(R.color.oranges_))),
						str.length() - currentBxInfo.getXsj().length() - 3, str.length(),
						SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				insuranceText.setText(ss);
				bxlayout.setVisibility(View.VISIBLE);
				
			} else {
				bxlayout.setVisibility(View.GONE);
			}
			refresh_fwf();
		} else {
			// Without a matching band there is neither insurance nor a service fee to show.
			bxlayout.setVisibility(View.GONE);
			fwflayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否存在保险
	 */
	private boolean isExitsInsurance() {

		// Insurance counts as mandatory when the band has a name and price and a numeric Bfs above
		// zero.
		return currentBxInfo != null && StringUtils.isNotBlank(currentBxInfo.getBmc())
				&& StringUtils.isNotBlank(currentBxInfo.getXsj()) && CommonUtil.isNumeric(currentBxInfo.getBfs())
				&& Double.parseDouble(currentBxInfo.getBfs()) > 0;
	}

	private boolean isExitsFwf() {
		return currentBxInfo != null && currentBxInfo.getFwf() != null
				&& !"".equals(currentBxInfo.getFwf())
				&& currentBxInfo.getFwf() > 0;
	}

	/**
	 * 根据坐席的价格及保险分段法配套相对应的保险
	 */
	private BxInfo selectBxBySeatPrice() {
		// Strips the currency sign before parsing, so the price may come with or without it.
		double price = Double.parseDouble(trainQueryData.getPrice().replaceAll(
				"¥", ""));
		if (trainBxl != null) {
			for (int i = 0; i < trainBxl.size(); i++) {
				BxInfo item = trainBxl.get(i);
				if (item.getJgs() != null) {
					// A band matches when the price lies above Jgs and at or below Jgz; with Jgs
					// 100 and Jgz 200, a price of 120 matches and 100 does not. The first match in
					// list order wins, and bands without Jgs are skipped.
					if (price > item.getJgs() && price <= item.getJgz()) {
						return trainBxl.get(i);
					}
				}
			}
		}
		return null;
	}

	@SuppressWarnings("deprecation")
	private void setPassengerInfoShow() {
		// Rows are rebuilt from scratch on each call, so rows collapsed by a removal disappear on
		// the next rebuild.
		linear_add_layout.removeAllViews();
		if (persons.size() > 0) {
			// The empty-state prompt is shown only when there are no passengers.
			findViewById(R.id.linear_add).setVisibility(View.GONE);
			String adultCardId = "";
			for (int i = 0; i < persons.size(); i++) {
				final Contact model = persons.get(i);
				final View personView = LayoutInflater.from(this).inflate(
						R.layout.train_order_edite_activity_item, null);

				TextView tv_name = (TextView) personView
						.findViewById(R.id.text_name);
				tv_name.setText(model.getName()
						+ "("
						+ FormatUtils
								.getTrainTicketType(model.getTicketType()) + ")");

				TextView tv_zjlx = (TextView) personView
						.findViewById(R.id.text_sfz);
				tv_zjlx.setText(FormatUtils.getTrainCertType(model
						.getCertType()));
				TextView tv_zjhm = (TextView) personView
						.findViewById(R.id.text_cardid);
				tv_zjhm.setText(CommonUtil.dearl18IdCard(model.getCertNo()));
				if (StringUtils.isBlank(adultCardId)) {
					adultCardId = CommonUtil.dearl18IdCard(model.getCertNo());
				}
				LinearLayout linear = (LinearLayout) personView
						.findViewById(R.id.image_reduce);
				// Removing takes the contact out of persons and collapses the row by animation
				// instead of rebuilding the list, then reprices.
				linear.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						persons.remove(model);
						removeViewWithAnimator(personView);
						setPrice();
					}
				});
				// Tapping a row opens the contact editor in mode 6; the result returns under 203
				// and is matched by employee id.
				personView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(v.getContext(),
								CommonContactActivity.class);
						i.putExtra("contact", model);
						i.putExtra("type", 6);
						i.putExtra("isPublic", trainQueryRequest.isPublic());
						doActivityForResult(i, 203);
					}
				});
				linear_add_layout.addView(personView);
			}
		} else {
			findViewById(R.id.linear_add).setVisibility(View.VISIBLE);
		}
		// Called on every rebuild so the total and the adult and child counts always follow
		// persons.
		setPrice();
	}

	/**
	 * 设置车票需要支出的费用
	 */
	private void setPrice() {
		// Sums, per passenger, the ticket price, the insurance price when the box is checked and
		// the price is numeric, and the service fee. Two passengers at ¥100 with ¥20 insurance and
		// a ¥5 fee total 2 × 125 = 250.
		double price = 0;
		int adultNum = 0;
		int childNum = 0;
		TextView totalprice = (TextView) findViewById(R.id.totalprice);
		for (int i = 0; i < persons.size(); i++) {
			Contact contact = persons.get(i);
			// 计算车票价格
			price = Arith.add(price, Double.parseDouble(trainQueryData
					.getPrice().replaceAll("¥", "")));
			// 保险的处理
			if (null != currentBxInfo
					&& StringUtils.isNotBlank(currentBxInfo.getBmc())) {
				if (linear_check_ins.isChecked()) {
					if (CommonUtil.isNumeric(currentBxInfo.getXsj())) {
						price = Arith.add(price,
								Double.parseDouble(currentBxInfo.getXsj()));
					}
				}
			}
			// 增加服务费

			if (isExitsFwf()) {
				price = Arith.add(price, currentBxInfo.getFwf());
			}

			// 成人票数和儿童票数
			if ("2".equals(contact.getTicketType())) {
				childNum++;
			} else {
				adultNum++;
			}
		}
		totalprice.setText("¥" + CommonUtil.dealWithPrice(price + ""));
		text_ccrNum.setText("(成人" + adultNum + "人" + "  儿童" + childNum + "人)");
	}

	/**
	 * 使用属性动画，删除添加一个view
	 * 
	 * @param v
	 */
	public void removeViewWithAnimator(final View v) {
		// Animates a "height" int property from the current height to 0; the update listener
		// writes each value into the layout params so the row actually shrinks.
		ObjectAnimator oa = ObjectAnimator.ofInt(v, "height", v.getHeight(), 0);
		oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator va) {
				// The cast holds for rows added to linear_add_layout, which is a LinearLayout.
				LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) v.getLayoutParams();
				l.height = (Integer) va.getAnimatedValue("height");
				v.setLayoutParams(l);
			}
		});
		oa.start();
	}

	/**
	 * 乘车人信息
	 */
	public List<TrainPassenger> setPassengers() {
		List<TrainPassenger> passengers = new ArrayList<TrainPassenger>();
		for (int i = 0; i < persons.size(); i++) {
			TrainPassenger tp = new TrainPassenger();
			Contact c = persons.get(i);
			tp.setPassengerId(c.getEmpId());
			tp.setPassengerName(c.getName());
			// Spaces inserted by display formatting are removed from the certificate number.
			tp.setPassportNo(c.getCertNo().replaceAll(" ", ""));
			tp.setPassportTypeId(c.getCertType());
			tp.setPiaoType(c.getTicketType());
			tp.setZwCode(trainQueryData.getSeatType());
			tp.setPrice(trainQueryData.getPrice());

			// The service fee is set only when the band carries a positive fee.
			if (isExitsFwf()) {
				tp.setFee(FormatUtils.formatPrice(currentBxInfo.getFwf().doubleValue()));
			}

			tp.setUsername(c.getUsername());
			tp.setPassword(c.getPassword());
			passengers.add(tp);
		}
		return passengers;
	}

	public void placeOrder() {

		// Validation stops at the first problem: checkInput shows its own toast, and the ID-card
		// loop reports the first passenger whose ID-card number fails.
		if (checkInput()) {
			for (int i = 0; i < persons.size(); i++) {
				Contact p = persons.get(i);
				try {
					// Only certificate type "1" is validated; an empty message from IDCardValidate
					// means the number passed, and the number is upper-cased and stripped of
					// spaces first.
					if ("1".equals(p.getCertType())) {// 身份证的判断
						String msg = InputCheck.IDCardValidate(p.getCertNo()
								.toUpperCase().replaceAll(" ", ""));
						if (!"".equals(msg)) {
							Toast.makeText(getApplicationContext(),
									"【" + p.getName() + "】" + msg,
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
				} catch (ParseException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"【" + p.getName() + "】证件号码格式不对",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// 12306-account bookings first collect account details for the passengers; that screen
			// returns under 300 with result code 1, and onActivityResult then calls trainOrder.
			if (HintWordConstant.TRAIN_TYPE.A12306 == accountType) {
				Intent intent = new Intent(this,
						Train12306AccountInputActivity.class);
				intent.putExtra("persons", persons);
				startActivityForResult(intent, 300);
			} else {
				trainOrder();
			}
		}
	}

	private void trainOrder() {
		request.setCheci(trainQueryData.getTrc());
		request.setFromStationCode(trainQueryData.getFsc());
		request.setFromStationName(trainQueryData.getFsn());
		request.setPassengers(setPassengers());
		request.setToStationCode(trainQueryData.getTsc());
		request.setToStationName(trainQueryData.getTsn());
		request.setTrainDate(trainQueryRequest.getTrainDate());
		request.setLxrsj(editText_lldh.getText().toString().replaceAll(" ", ""));
		request.setLxr(editText_llr.getText().toString());
		// Business trips add cost center, project, approval number and travel items from the
		// supplementary fragment, plus the approval rule id when one has arrived.
		if (trainQueryRequest.isPublic()) {
			request.setCostCenter(supplementaryFragment.getCostCenter());
			request.setXmdh(supplementaryFragment.getXmdh());
			request.setVip_bmdh(supplementaryFragment.getApprovalNo());
			request.setClsx(supplementaryFragment.getTravelitems());
			if (StringUtils.isNotBlank(ruleId)) {
				request.setSpgzid(ruleId);
			}
		}
		// Travel category: "1" for business, "2" for private.
		request.setCllx(trainQueryRequest.isPublic() ? "1" : "2");
		request.setTrainTime(trainQueryData.getStt());
		request.setDdDate(VeDate.getNextDay(
				FormatUtils
						.formatTrainDate(trainQueryRequest.getTrainDate()),
				trainQueryData.getArd()));
		if ("1".equals(trainQueryData.getArd())) {
			request.setDdDate("次日达");
		} else if (!"0".equals(trainQueryData.getArd())) {
			request.setDdDate(Integer.parseInt(trainQueryData.getArd()) + 1
					+ "日达");
		} else {
			request.setDdDate("当日达");
		}
		request.setDdDate(DateUtils.getNextDay(
				trainQueryRequest.getTrainDate(), trainQueryData.getArd()));
		request.setDdTime(trainQueryData.getArt());
		// Insurance is requested only when the box is checked and a named band is selected,
		// sending the band's type.
		if (linear_check_ins.isChecked()
				&& currentBxInfo != null
				&& StringUtils.isNotBlank(currentBxInfo.getBmc())) {
			// 设置保险
			request.setBxfs("1");
			request.setBxlx(currentBxInfo.getBlx());
		}
		// The request is serialized once on the calling thread, so form changes after this point
		// do not reach the server.
		final String requestt = request.toXML();
		new WaitProgressDialog(this).startNetWork(
				new WaitProgressDialog.RequestCallBackImpl() {
					TrainOrderResponse tor;

					@Override
					public String onSuccess(String json) {
						tor = PraseJson.getPraseResponse(json,
								TrainOrderResponse.class);
						if (tor != null) {
							// Any status other than -1 counts as success. More than one order in
							// the reply shows a dialog with the order id that leads to the order
							// list; otherwise the order detail screen opens directly.
							if (tor.getSts() != -1) {
								if(tor.getOds()!=null && tor.getOds().size()>1){
									CustomDialog msgshow = new CustomDialog(TrainOrderEditActivity.this);
									msgshow.showCloseIcon();
									msgshow.setMessage("订单提交成功，订单编号为：" + tor.getOid() + "，已进入12306售票排队系统，您可以点击确定查询订单详情");
									msgshow.setRightButton("确定",
											new OnClickListener() {
												@Override
												public void onClick(View arg0) {
													Intent i = new Intent(
															TrainOrderEditActivity.this,
															TrainOrderListActivity.class);
													i.putExtra("isBook", true);
													i.putExtra("ddbh",tor.getOid());
													doActivity(i, false);
												}
											});
									msgshow.showDialog();
								}
								else{
									Intent i = new Intent(
											TrainOrderEditActivity.this,
											TrainOrderDetailActivity.class);
									i.putExtra("isBook", true);
									i.putExtra("ddbh",tor.getOid());
									doActivity(i, false);
								}
								 
							} else {
								// Returns the server's error text on failure, the network-error
								// string when the reply cannot be parsed, and null on success.
								return tor.getErm();
							}
						} else {
							return getString(R.string.network_err);
						}
						return null;
					}

					@Override
					public String onRequest() {
						long starttime = System.currentTimeMillis();
						String result = new RequestForJson()
								.trainOrder(requestt);
						try {
							// Pads the call to at least 5000 ms; if the request took 1200 ms the
							// thread sleeps 3800 ms, and a request slower than 5 s returns without
							// sleeping.
							long cost = 5000
									- (System.currentTimeMillis() - starttime);
							Log.e("eee", "停留=============" + cost + "毫秒");
							if (cost > 0) {
								Thread.sleep(cost);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return result;
					}

				}, "1");
	}

	/**
	 * Returns true only if every check passes; each failing check shows its own toast and stops
	 * the chain. Allowed are 1 to 5 passengers with at least one ticket of type "1", a contact
	 * name that passes checkName, a phone number (spaces removed) that passes checkPhone, and the
	 * supplementary fragment's own checks.
	 */
	private boolean checkInput() {
		if (persons.size() <= 0) {
			ToastUtils.Toast_default(this, "请添加乘车人");
		} else if (persons.size() > 5) {
			ToastUtils.Toast_default(this, "乘车人最多不能超过5个");
		} else {
			boolean flag = false;
			for (Contact contact : persons) {
				if ("1".equals(contact.getTicketType())) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				ToastUtils.Toast_default(this, "至少有一张成人票");
			} else if (StringUtils.isBlank(editText_llr.getText().toString())) {
				ToastUtils.Toast_default(this, "请填写联系人");
			} else if (!InputCheck.checkName(editText_llr.getText().toString())) {
				ToastUtils.Toast_default(this, "请检查联系人姓名的格式");
			} else if (StringUtils.isBlank(editText_lldh.getText().toString()
					.replaceAll(" ", ""))) {
				ToastUtils.Toast_default(this, "请填写联系电话");
			} else if (!InputCheck.checkPhone(editText_lldh.getText().toString()
					.replaceAll(" ", ""))) {
				ToastUtils.Toast_default(this, "请检查联系电话的格式");
			} else if (supplementaryFragment.checkSupplementaryFragmentInfo()) {
				return true;
			}
		}
		return false;
	}

	private void init_bx_data(List<BxInfo> list) {
		spinnerItem = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			BxInfo item = list.get(i);
			spinnerItem[i] = item.getBmc() + " ¥ " + item.getXsj() + "/人";
			if (null != currentBxInfo
					&& StringUtils.isNotBlank(currentBxInfo.getBmc())
					&& currentBxInfo.getBmc().equals(item.getBmc())) {
				selected = i;
			}
		}
		init_bx_Spinner();
	}

	/**
	 * 刷新服务费显示
	 */
	private void refresh_fwf() {
		// Shows the per-person fee line when the band has a positive fee; the span starts at index
		// 5, right after the five characters 收取服务费, so the price and "/人" are colored.
		if (isExitsFwf()) {
			String strf = "收取服务费¥"
					+ FormatUtils.formatPrice(currentBxInfo.getFwf().doubleValue()) + "/人";
			SpannableString ssf = new SpannableString(strf);
			ssf.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							ResourceUtil.getResource(R.color.oranges_))),
					5, strf.length(),
					SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			fwfText.setText(ssf);
			fwflayout.setVisibility(View.VISIBLE);
		} else {
			fwflayout.setVisibility(View.GONE);
		}
	}

	private int selected = 0;

	/**
	 * Builds the insurance spinner from spinnerItem and preselects index selected. Picking an item
	 * sets currentBxInfo to the band at that index in trainBxl, then refreshes the fee line and
	 * the total.
	 */
	private void init_bx_Spinner() {
		ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(this,
				R.layout.sprinner_tv, spinnerItem);
		myAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		train_order_edit_insurance_instructions.setAdapter(myAdapter);
		train_order_edit_insurance_instructions
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						currentBxInfo = trainBxl.get(arg2);
						refresh_fwf();
						setPrice();
					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		train_order_edit_insurance_instructions.setSelection(selected, true);
	}

	private ArrayList<BxInfo> formact_bx_data(ArrayList<BxInfo> list) {
		ArrayList<BxInfo> temp = new ArrayList<BxInfo>();
		if (null != list && list.size() > 0) {
			for (BxInfo item : list) {
				if (StringUtils.isNotBlank(item.getBmc())
						&& StringUtils.isNotBlank(item.getXsj())) {
					temp.add(item);
				}
			}
		}
		return temp;
	}

	public ArrayList<Contact> getPersons() {
		return persons;
	}

	public void setPersons(ArrayList<Contact> persons) {
		this.persons = persons;
	}

}
