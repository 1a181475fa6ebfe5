/*
 * Shows the payment screen for the orders passed in as a Products extra and adds up their
 * comma-separated prices. After onResume it fetches the available payment subjects and builds one
 * ViewPager tab for each non-empty group: third party, credit card, debit card and company
 * payment. The card tabs check their forms and send a PayInfoRequest through createPayment. The
 * list tabs pass a request to ThirdPayListAdapter, which calls back into payexecute to start the
 * chosen external payment. Results come back through handler, onActivityResult or hand_yzf and
 * mostly end in returnPage, while the response field doubles as the "already loaded" flag.
 */
package cn.fenritor.vip.pay.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.android.widget.libary.FormatTextWatcher;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.ViewItem;
import cn.fenritor.vip.flight.ui.FlightOrderDetailActivity;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.pay.adapter.ThirdPayListAdapter;
import cn.fenritor.vip.pay.entity.AlipayTools;
import cn.fenritor.vip.pay.entity.PayBankBean;
import cn.fenritor.vip.pay.entity.PayConstant;
import cn.fenritor.vip.pay.entity.PayOrder;
import cn.fenritor.vip.pay.entity.PayTypeBean;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.entity.Result;
import cn.fenritor.vip.pay.entity.yzf.CryptTool;
import cn.fenritor.vip.pay.entity.yzf.PayResponseModel;
import cn.fenritor.vip.pay.entity.yzf.Util;
import cn.fenritor.vip.pay.request.PayInfoRequest;
import cn.fenritor.vip.pay.request.QueryPaySubjectRequest;
import cn.fenritor.vip.pay.response.CreatePayInfoResponse;
import cn.fenritor.vip.pay.response.QueryPaySubjectResponse;
import cn.fenritor.vip.train.adapter.ViewPagerAdapter;
import cn.fenritor.vip.train.ui.TrainEndorseOrderDetailActivity;
import cn.fenritor.vip.train.ui.TrainOrderDetailActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.PagerSlidingTabStrip;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.bestpay.app.PaymentTask;
import com.lidroid.xutils.util.LogUtils;
import com.solok.datetime.TimePicker;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 支付列表
 */
public class PayListActivity extends BaseAcitivty {
	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to decide whether a
	 * picked bank fills the credit tab or the debit tab. The bank list and the history list of one
	 * tab both use the same code, so either result lands in the same fields.
	 */
	private final int JUMP_BANK_LIST_CREDIT = 100;// 跳转银行卡列表-信用卡
	private final int JUMP_BANK_LIST_CASH = 101;// 跳转银行卡列表-借记卡
	private final int JUMP_BANK_HISTORY_CREDIT = 200;// 跳转信用卡历史记录

	/**
	 * Credit-tab views kept as fields so onActivityResult can fill them after a bank pick; they
	 * stay null until get_view_page_credit_card has run.
	 */
	TextView credit_bank_value;
	private ClearEditText credit_bank_number;
	/**
	 * Debit-tab counterparts of the credit fields above, assigned in get_view_page_cash_card and
	 * filled from onActivityResult.
	 */
	TextView cash_bank_value;
	private ClearEditText cash_bank_number;
	private PagerSlidingTabStrip pay_list_pagertabs;
	private ViewPager pay_list_viewpager;
	/**
	 * Parsed payment subjects. This stays null until refresh_show succeeds, and onResume refetches
	 * only while it is null, so a blank reply is retried on the next resume.
	 */
	private QueryPaySubjectResponse response;
	private List<Map<String, Object>> historyList;
	private ViewPagerAdapter pageAdapter;
	/**
	 * Set only in onActivityResult; createPayment reads the payment subject fields (zfkm, zfdjm,
	 * zffs, by2) from whichever bean its tab passes in.
	 */
	private PayBankBean creditBankBean;//信用卡的银行
	private PayBankBean cashBankBean;//借记卡的银行
	private Products product;
	/**
	 * Parallel arrays split from product's cldh and price strings, where index i of each describes
	 * the same order; the loops walk orders and read prices[i], so both strings need the same
	 * number of entries.
	 */
	private String[] orders;
	/**
	 * Taken from the "where" extra, default 0; value 1 makes the order-detail helpers return
	 * RESULT_OK and finish instead of opening a detail screen.
	 */
	int where;
	/**
	 * Accumulated in init_price from 0, so init_price must run exactly once per instance for the
	 * total to be right.
	 */
	private double totalPrice;
	private String[] prices;

	/**
	 * Last chosen bank names, sent as CheckBankName each time the matching bank list is reopened.
	 */
	private String creditBankName = "";
	private String cashBankName = "";
	/**
	 * Values from the cached employee record that prefill the cardholder-name, card_number and
	 * phone fields of both card tabs.
	 */
	private String xm = "";
	private String zjhm = "";
	private String sj = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_list_layout);
		
		// init_yhxx runs first because the card tabs copy xm, zjhm and sj into their fields,
		// although those tabs are only built later, when the reply to the onResume request
		// arrives.
		init_yhxx();
		init_widget();
		
	}

	private void init_widget() {
		init_topview();
		// Extras are read before init_price, which needs product to compute the total.
		init_jump_data();
		TextView pay_list_order_price = (TextView) findViewById(R.id.pay_list_order_price);
		pay_list_order_price.setTextColor(getResources().getColor(
				ResourceUtil.getResource(R.color.oranges_)));
		pay_list_pagertabs = (PagerSlidingTabStrip) findViewById(R.id.pay_list_pagertabs);
		pay_list_viewpager = (ViewPager) findViewById(R.id.pay_list_viewpager);
		init_icon();
		init_price(pay_list_order_price);
	}

	public void init_yhxx() {
		// The employee record is dereferenced directly, so DataCache must already hold one when
		// this screen opens.
		ClkMx clkmx = DataCache.getEmp();
		this.xm = clkmx.getEmn();
		this.zjhm = clkmx.getCdi();
		this.sj = clkmx.getMob();
	}

	private void init_jump_data() {
		// Without extras, product stays null and where stays 0.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			product = (Products) bundle.getSerializable("Products");
			where = bundle.getInt("where", 0);
		}
	}

	private void init_topview() {
		TopView topview = (TopView) findViewById(R.id.pay_list_topview);
		topview.setTitle("订单支付");
	}

	@SuppressWarnings("deprecation")
	private void init_price(TextView order_price) {
		if (product != null) {
			// Example: cldh "A,B" with price "100.5,20" gives orders {A,B}, prices {100.5,20} and
			// totalPrice 120.5 after the two Arith.add calls. The label then shows "¥" followed by
			// FormatUtils.formatPrice(120.5).
			orders = product.getCldh().split(",");
			prices = product.getPrice().split(",");
			for (int i = 0; i < orders.length; i++) {
				totalPrice = Arith.add(totalPrice, Double.parseDouble(prices[i]));
			}
			String priceStr = "¥" + FormatUtils.formatPrice(totalPrice);
			order_price.setText(priceStr);
		}
	}

	private void init_show(QueryPaySubjectResponse response) {
		// Called only from the success path of refresh_show; the tab strip is bound after the
		// adapter is set so that it reads the finished pages.
		pageAdapter = new ViewPagerAdapter(get_view_page_data(response));
		pay_list_viewpager.setAdapter(pageAdapter);
		pay_list_pagertabs.setViewPager(pay_list_viewpager);
	}

	private List<ViewItem> get_view_page_data(QueryPaySubjectResponse response) {
		// Tabs come in a fixed order (third party, credit, debit, company payment), and a group
		// that is null or empty gets no tab, so a response with all groups empty yields a pager
		// with no pages.
		List<ViewItem> viewPageList = new ArrayList<ViewItem>();
		if (response != null) {
			if ((response.getPaytype() != null)
					&& (response.getPaytype().size() > 0)) {
				viewPageList
						.add(get_view_page_third_party(response.getPaytype()));
			}
			if ((response.getWkxyklist() != null)
					&& (response.getWkxyklist().size() > 0)) {
				viewPageList.add(get_view_page_credit_card(response
						.getWkxyklist()));
			}
			if ((response.getWkjjklist() != null)
					&& (response.getWkjjklist().size() > 0)) {
				viewPageList.add(get_view_page_cash_card(response.getWkjjklist()));
			}
			if ((response.getYckpaytype() != null)
					&& (response.getYckpaytype().size() > 0)) {
				viewPageList
						.add(get_view_page_agreement_arrears(response.getYckpaytype()));
			}
		}
		return viewPageList;
	}

	/**
	 * Inflates the shared card layout and wires one click listener to four targets: bank choice,
	 * card history, expiry picker and submit. The bank-value and pay-card views go into fields, so
	 * onActivityResult fills the views of the most recently built credit tab.
	 */
	private ViewItem get_view_page_credit_card(final List<PayBankBean> payTypeList) {
		final ViewItem item = new ViewItem();
		final View creditView = getLayoutInflater().inflate(
				R.layout.pay_list_page_card, null);
		LinearLayout pay_list_page_history_layout = (LinearLayout) creditView
				.findViewById(R.id.pay_list_page_history_layout);
		LinearLayout pay_list_page_issuing_bank_layout = (LinearLayout) creditView
				.findViewById(R.id.pay_list_page_issuing_bank_layout);
		credit_bank_value = (TextView) creditView
				.findViewById(R.id.pay_list_page_issuing_bank_value);
		final ClearEditText pay_list_page_cardholder_name = (ClearEditText) creditView
				.findViewById(R.id.pay_list_page_cardholder_name);
		final ClearEditText pay_list_page_card_number = (ClearEditText) creditView
				.findViewById(R.id.pay_list_page_card_number);
		credit_bank_number = (ClearEditText) creditView
				.findViewById(R.id.pay_list_page_pay_card);
		LinearLayout pay_list_page_period_layout = (LinearLayout) creditView
				.findViewById(R.id.pay_list_page_period_layout);
		final TextView pay_list_page_period_value = (TextView) creditView
				.findViewById(R.id.pay_list_page_period_value);
		final ClearEditText pay_list_page_verification_code = (ClearEditText) creditView
				.findViewById(R.id.pay_list_page_verification_code);
		final ClearEditText pay_list_page_phone = (ClearEditText) creditView
				.findViewById(R.id.pay_list_page_phone);
		SubmitButton pay_list_page_card_submit = (SubmitButton) creditView
				.findViewById(R.id.pay_list_page_card_submit);

		TextView pay_list_page_card_promit_info =  (TextView) creditView
				.findViewById(R.id.pay_list_page_card_promit_info);
		pay_list_page_card_promit_info.setTextColor(getResources().getColor(
				ResourceUtil.getResourceHn(R.color.red)));

		// The view named card_number holds the ID number: it is prefilled with zjhm and checked by
		// isCheckIdCard on submit, while the pay card number is entered in credit_bank_number.
		pay_list_page_card_number.addTextChangedListener(new FormatTextWatcher(
				pay_list_page_card_number, 6, 15));
		SetViewUtils.setView(pay_list_page_cardholder_name,this.xm);
		SetViewUtils.setView(pay_list_page_card_number,this.zjhm);
		SetViewUtils.setView(pay_list_page_phone,this.sj);
		
		View.OnClickListener cred_ocl = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = null;
				Bundle bundle = null;
				switch (view.getId()) {
					case R.id.pay_list_page_issuing_bank_layout:
						// 跳转银行卡列表
						intent = new Intent(PayListActivity.this, BankListActivity.class);
						bundle = new Bundle();
						// Flag 1 sends the full credit bank list from response for a bank pick,
						// and flag 2 below sends saved history instead; both return under
						// JUMP_BANK_LIST_CREDIT.
						bundle.putSerializable("BankBeanList", response.getWkxyklist());
						bundle.putInt("flag",1);
						bundle.putString("CheckBankName",creditBankName);
						intent.putExtras(bundle);
						PayListActivity.this.startActivityForResult(intent,JUMP_BANK_LIST_CREDIT);
						break;
					case R.id.pay_list_page_history_layout:
						intent = new Intent(PayListActivity.this, BankListActivity.class);
						bundle = new Bundle();
						// History is read for card type "CC", the same code this tab's submit
						// passes to createPayment, which saves the card under it.
						bundle.putSerializable("historyList", (Serializable) DBTools.select_bank_history("CC"));
						bundle.putInt("flag",2);
						intent.putExtras(bundle);
						PayListActivity.this.startActivityForResult(intent,JUMP_BANK_LIST_CREDIT);
						break;
					case R.id.pay_list_page_period_layout:
						// 选择日期
						final CustomDialog selectDialog = new CustomDialog(context);
						selectDialog.setCanceledOnTouchOutside(false);
						selectDialog.show();
						View view_yzm = TimePicker.initView_Control_YZM(context,selectDialog,
								new TimePicker.TimePickerResult() {
							
									@Override
									public void onResult(String date) {
										if (StringUtils.isNotBlank(date)) {
											// The picker returns year-month, for example "Y-05".
											// It is accepted when its year is later than the
											// current one, or equal with a month not before the
											// current month; otherwise the toast shows and the
											// dialog stays open.
											String[] arr = date.split("-");
											if ((arr != null) && (arr.length == 2)) {
												Calendar current = Calendar.getInstance();
												int year = current.get(Calendar.YEAR);
												// Calendar.MONTH counts from 0, hence the +1 so it
												// compares with the picker's 1-based month; in the
												// fifth month "Y-05" passes and "Y-04" is refused.
												int month = current.get(Calendar.MONTH) + 1;
												if ((Double.parseDouble(arr[0]) > year) || 
												   ((Double.parseDouble(arr[0]) == year) && (Double.parseDouble(arr[1]) >= month))) {
													pay_list_page_period_value.setText(date);
													selectDialog.dismiss();
												} else {
													ToastUtils.Toast_default(context,"有效期不能小于当前时间");
												}
											}
										}
									}
								}, false, true, false);
						selectDialog.setCustomView(view_yzm);
						selectDialog.setTitle("选择有效期");
						break;
					case R.id.pay_list_page_card_submit:
						// 提交按钮
						if (!isTextInput(credit_bank_value, "选择银行")) {
							ToastUtils.Toast_default(PayListActivity.this, "请输银行");
							break;
						}
						if (!isClearEditTextInput(pay_list_page_cardholder_name)) {
							ToastUtils.Toast_default(PayListActivity.this, "请输入持卡人");
							break;
						}
						if (!isClearEditTextInput(pay_list_page_card_number)) {
							ToastUtils.Toast_default(PayListActivity.this, "请输入证件号码");
							break;
						}
						// isCheckIdCard shows its own toast on failure, so this branch adds none.
						if(!isCheckIdCard(pay_list_page_card_number.getTextTrim().toString())){
							break;
						}
						
						if (!isClearEditTextInput(credit_bank_number)) {
							ToastUtils.Toast_default(PayListActivity.this, "请输入支付卡号");
							break;
						}
						if (!isClearEditTextInput(pay_list_page_verification_code)) {
							ToastUtils.Toast_default(PayListActivity.this, "请输入验证码");
							break;
						}
						if (!isClearEditTextInput(pay_list_page_phone)) {
							ToastUtils.Toast_default(PayListActivity.this, "请输入联系电话");
							break;
						}
						if (!isTextInput(pay_list_page_period_value, "请选择")) {
							ToastUtils.Toast_default(PayListActivity.this, "请选择有效期");
							break;
						}
						// Uses the trimmed text and a minimum length of 15; it runs after the
						// empty check, so an empty card number gets the "请输入支付卡号" toast instead.
						if(credit_bank_number.getTextTrim().length()<15){
							ToastUtils.Toast_default("银行卡号必须为15-19位数字");
							break;
						}
						
						PayInfoRequest reuqest = factory_PayInfoRequest();
						// Spaces are stripped from each field, so the grouping added by the text
						// watchers never reaches the request.
						reuqest.setXm(pay_list_page_cardholder_name.getText().toString().replaceAll(" ", ""));
						reuqest.setSj(pay_list_page_phone.getText().toString().replaceAll(" ", ""));
						reuqest.setYhk_bh(credit_bank_number.getText().toString().replace(" ", ""));
						reuqest.setZjhm(pay_list_page_card_number.getTextTrim().toString().replaceAll(" ", ""));
						reuqest.setLzm(pay_list_page_verification_code.getText().toString().replaceAll(" ", ""));
						// The expiry "YYYY-MM" is split into year and month; text without a dash
						// leaves both unset on the request.
						String[] yxqt = pay_list_page_period_value.getText().toString()
										.replaceAll(" ", "")
										.split("-");
						if ((yxqt != null) && (yxqt.length > 1)) {
							reuqest.setYear(yxqt[0]);
							reuqest.setMonth(yxqt[1]);
						}
						// The card number is passed with its spaces; createPayment stores this
						// exact text into history.
						createPayment(creditBankBean,reuqest,"CC",credit_bank_number.getText().toString());
						break;
				}
			}
		};
		
		pay_list_page_issuing_bank_layout.setOnClickListener(cred_ocl);
		pay_list_page_history_layout.setOnClickListener(cred_ocl);
		pay_list_page_period_layout.setOnClickListener(cred_ocl);
		pay_list_page_card_submit.setOnClickListener(cred_ocl);

		item.setTitle("信用卡");
		item.setView(creditView);
		return item;
	}

	/**
	 * 文本框是否输入
	 * 
	 * @param cet
	 * @return
	 */
	private boolean isClearEditTextInput(ClearEditText cet) {
		// Blank means empty or whitespace only, as StringUtils.isNotBlank defines it, and a null
		// widget counts as not filled.
		return (cet != null) && StringUtils.isNotBlank(cet.getText().toString());
	}

	/**
	 * 是否选择
	 * 
	 * @param tv
	 * @param check
	 * @return
	 */
	private boolean isTextInput(TextView tv, String check) {
		// A view counts as chosen when its text differs from the given placeholder, so an empty
		// text counts as chosen unless the placeholder is empty too.
		return (tv != null) && (check != null)
				&& (!(check).equals(tv.getText().toString()));
	}

	
	/**
	 * IDCardValidate returns an error message, with "" meaning valid. Any other message, including
	 * the fixed one used when it throws ParseException, is shown as a toast and makes the check
	 * fail.
	 */
	private boolean isCheckIdCard(String zjhm) {
		String temp="";
		try {
			temp = InputCheck.IDCardValidate(zjhm);
		} catch (ParseException e) {
			e.printStackTrace();
			temp = "证件号码格式不正确";
		}
		boolean z=true;
		if(!"".equals(temp)){
			showToast(temp);
			z=false;
		}
		return z;
	}

	/**
	 * 借记卡布局
	 * 
	 * @param payTypeList
	 * @return
	 */
	private ViewItem get_view_page_cash_card(	List<PayBankBean> payTypeList) {
		// Built from the same layout as the credit tab, but the expiry and verification-code rows
		// are hidden, so the debit request carries no year, month or code.
		final ViewItem item = new ViewItem();
		final View cashView = getLayoutInflater().inflate(R.layout.pay_list_page_card,null);

		cashView.findViewById(R.id.pay_list_page_period_layout).setVisibility(View.GONE);
		cashView.findViewById(R.id.pay_list_page_verification_code_layout).setVisibility(View.GONE);
		LinearLayout pay_list_page_history_layout = (LinearLayout) cashView.findViewById(R.id.pay_list_page_history_layout);
		LinearLayout pay_list_page_issuing_bank_layout = (LinearLayout) cashView.findViewById(R.id.pay_list_page_issuing_bank_layout);
		cash_bank_value = (TextView) cashView.findViewById(R.id.pay_list_page_issuing_bank_value);
		final ClearEditText pay_list_page_cardholder_name = (ClearEditText) cashView.findViewById(R.id.pay_list_page_cardholder_name);
		final ClearEditText pay_list_page_card_number = (ClearEditText) cashView.findViewById(R.id.pay_list_page_card_number);
		cash_bank_number = (ClearEditText) cashView.findViewById(R.id.pay_list_page_pay_card);
		final ClearEditText pay_list_page_phone = (ClearEditText) cashView.findViewById(R.id.pay_list_page_phone);
		TextView pay_list_page_card_promit_info =  (TextView) cashView
				.findViewById(R.id.pay_list_page_card_promit_info);
		pay_list_page_card_promit_info.setTextColor(getResources().getColor(
				ResourceUtil.getResourceHn(R.color.red)));

		pay_list_page_card_number.addTextChangedListener(new FormatTextWatcher(
				pay_list_page_card_number, 6, 15));
		pay_list_page_phone.addTextChangedListener(new FormatTextWatcher(
				pay_list_page_phone, 3, 8));
		SetViewUtils.setView(pay_list_page_cardholder_name,this.xm);
		SetViewUtils.setView(pay_list_page_card_number,this.zjhm);
		SetViewUtils.setView(pay_list_page_phone,this.sj);

		// 银行卡号每四位插入一个空格
		cash_bank_number.addTextChangedListener(new TextWatcher() {

			// State shared by the three callbacks of one edit: beforeTextChanged records the old
			// length and space count, onTextChanged copies the new text into buffer and decides
			// whether to reformat, and afterTextChanged rewrites the field.
			int beforeTextLength = 0;
			int onTextLength = 0;
			boolean isChanged = false;
			int location = 0;// 记录光标的位置
			private char[] tempChar;
			private StringBuffer buffer = new StringBuffer();
			int konggeNumberB = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				int size = s.length();
				onTextLength = size;
				buffer.append(s.toString());
				// Reformatting runs only when the length changed and exceeds 3. The !isChanged
				// term stops recursion: setText in afterTextChanged re-enters these callbacks
				// while isChanged is still true, so the nested pass clears it and skips
				// reformatting.
				if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
					isChanged = true;
				} else {
					isChanged = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				beforeTextLength = s.length();
				if (buffer.length() > 0) {
					// The buffer is emptied before each edit so onTextChanged's append holds only
					// the new text, and konggeNumberB counts the spaces present before the edit.
					buffer.delete(0, buffer.length());
				}
				konggeNumberB = 0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ') {
						konggeNumberB++;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (isChanged) {
					location = cash_bank_number.getSelectionEnd();
					int index = 0;
					// All spaces are removed first, so the positions inserted below do not depend
					// on how the user placed or deleted spaces.
					while (index < buffer.length()) {
						if (buffer.charAt(index) == ' ') {
							buffer.deleteCharAt(index);
						} else {
							index++;
						}
					}

					// Spaces go in at indexes 4, 9, 14 and so on of the growing buffer, which is
					// after every four digits. For example, typing "0" after "6222" gives "62220",
					// which becomes "6222 0" with konggeNumberC 1 against konggeNumberB 0.
					index = 0;
					int konggeNumberC = 0;
					while (index < buffer.length()) {
						if ((index == 4 || index == 9 || index == 14 || index == 19 
								|| index == 24 || index == 29)) {
							buffer.insert(index, ' ');
							konggeNumberC++;
						}
						index++;
					}

					// The cursor moves right by the number of spaces added beyond those present
					// before the edit; in the example above it moves from 5 to 6, and it is then
					// clamped to the text length.
					if (konggeNumberC > konggeNumberB) {
						location += (konggeNumberC - konggeNumberB);
					}
					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}
					cash_bank_number.setText(str);
					Editable etable = cash_bank_number.getText();
					// The selection is set on the Editable returned after setText, because setText
					// replaces the text the old cursor belonged to.
					Selection.setSelection(etable, location);
					isChanged = false;
				}
			}
		});
		SubmitButton pay_list_page_card_submit = (SubmitButton) cashView.findViewById(R.id.pay_list_page_card_submit);
		
		// Same flow as the credit listener, but it leaves with return instead of break, has no
		// expiry or code checks, and uses card type "DC" for history.
		View.OnClickListener cash_ocl = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = null;
				Bundle bundle = null;
				
				switch (view.getId()) {
					case R.id.pay_list_page_issuing_bank_layout:
						// 跳转银行卡列表
						intent = new Intent(PayListActivity.this, BankListActivity.class);
						bundle = new Bundle();
						bundle.putSerializable("BankBeanList", response.getWkjjklist());
						bundle.putInt("flag",1);
						bundle.putString("CheckBankName",cashBankName);
						intent.putExtras(bundle);
						PayListActivity.this.startActivityForResult(intent,JUMP_BANK_LIST_CASH);
						break;
					case R.id.pay_list_page_history_layout:
						intent = new Intent(PayListActivity.this, BankListActivity.class);
						bundle = new Bundle();
						bundle.putSerializable("historyList", (Serializable) DBTools.select_bank_history("DC"));
						bundle.putInt("flag",2);
						intent.putExtras(bundle);
						PayListActivity.this.startActivityForResult(intent,JUMP_BANK_LIST_CASH);
						break;
					case R.id.pay_list_page_card_submit:
						// 提交按钮
						if (!isTextInput(cash_bank_value, "选择银行")) {
							ToastUtils.Toast_default(PayListActivity.this, "请输银行");
							return;
						}
						if (!isClearEditTextInput(pay_list_page_cardholder_name)) {
							ToastUtils.Toast_default(PayListActivity.this, "请输入持卡人");
							return;
						}
						if (!isClearEditTextInput(pay_list_page_card_number)) {
							ToastUtils.Toast_default(PayListActivity.this, "请输入证件号码");
							return;
						}
						// The length check comes before the empty-card check here, so an empty
						// card number gets the "15-19位" toast.
						if(cash_bank_number.getTextTrim().length()<15){
							ToastUtils.Toast_default("银行卡号必须为15-19位数字");
							return;
						}
						if (!isClearEditTextInput(cash_bank_number)) {
							ToastUtils.Toast_default(PayListActivity.this, "请输入支付卡号");
							return;
						}
						if (!isClearEditTextInput(pay_list_page_phone)) {
							ToastUtils.Toast_default(PayListActivity.this, "请输入联系电话");
							return;
						}
						
						PayInfoRequest reuqest = factory_PayInfoRequest();
						reuqest.setXm(pay_list_page_cardholder_name.getText().toString().replaceAll(" ", ""));
						reuqest.setSj(pay_list_page_phone.getText().toString().replaceAll(" ", ""));
						reuqest.setYhk_bh(cash_bank_number.getText().toString().replace(" ", ""));
						reuqest.setZjhm(pay_list_page_card_number.getTextTrim().toString().replaceAll(" ", ""));
						// "DC" is the card type under which createPayment saves this card, the
						// same one the history button reads.
						createPayment(cashBankBean,reuqest,"DC",cash_bank_number.getText().toString());
						break;
				}
			}
		};
		pay_list_page_history_layout.setOnClickListener(cash_ocl);
		pay_list_page_issuing_bank_layout.setOnClickListener(cash_ocl);
		pay_list_page_card_submit.setOnClickListener(cash_ocl);

		item.setTitle("储蓄卡");
		item.setView(cashView);
		return item;
	}

	/**
	 * Both list tabs share ThirdPayListAdapter and the payexecute callback. The adapter gets a
	 * fresh PayInfoRequest and totalPrice, both of which depend on init_price having run in
	 * onCreate before the reply arrives.
	 */
	private ViewItem get_view_page_third_party(List<PayTypeBean> payTypeList) {
		ViewItem item = new ViewItem();
		ListView listview = new ListView(this);
		ThirdPayListAdapter adapter = new ThirdPayListAdapter(this, payTypeList, factory_PayInfoRequest(), totalPrice);
		// payexecute is a field initialized when the activity is constructed, so it is set before
		// any tab is built.
		adapter.setForList(payexecute);
		listview.setAdapter(adapter);
		item.setTitle("第三方");
		item.setView(listview);
		return item;
	}

	private ViewItem get_view_page_agreement_arrears(List<PayTypeBean> payTypeList) {
		ViewItem item = new ViewItem();
		ListView listview = new ListView(this);
		ThirdPayListAdapter adapter = new ThirdPayListAdapter(this, payTypeList,factory_PayInfoRequest(), totalPrice);
		adapter.setForList(payexecute);
		listview.setAdapter(adapter);
		// The title depends on the company id saved in SharedPreferences: "SHHBSL" gets "单位付款",
		// and every other value keeps "因公付款".
		String compid = SharedPreferencesUtils.get(PropertiesUtil.COMPID);
		item.setTitle("因公付款");

		if ("SHHBSL".equals(compid)) {
			item.setTitle("单位付款");
		}
		item.setView(listview);
		return item;
	}

	/**
	 * 刷新数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 判断是否已经获取过
		if (response == null) {
			refresh_show();
		}
	}

	/**
	 * 加载数据
	 */
	private void refresh_show() {
		// 显示dialog
		new WaitProgressDialog(this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

					@Override
					public String onSuccess(String json) {
						// A blank reply, or one that parses to null, leaves response null, so no
						// tabs are built and the next onResume asks again.
						if (StringUtils.isNotBlank(json)) {
							response = PraseUtils.parseJson(json,
									QueryPaySubjectResponse.class, "Res");
							if (response != null) {
								init_show(response);
							}
						}
						return null;
					}
					@Override
					public String onRequest() {
						QueryPaySubjectRequest request = new QueryPaySubjectRequest();
						// The order number is sent as product stores it, which may be several
						// comma-separated numbers, and the ywtype only when it is not blank.
						if (product != null) {
							if(StringUtils.isNotBlank(product.getYwtype())){
								request.setYwType(product.getYwtype());
							}
							request.setDdbh(product.getCldh());
						}
						return new RequestForJson().queryCanPayPaySubject(request.toXML());
					}
				});
	}

	/**
	 * 把网络没有的icon图片添加默认
	 */
	private void init_icon() {
		// Fills missing entries of the shared icon map with bundled bitmaps for six payment codes,
		// so lookups for those codes find a bitmap even when the server sent none; existing
		// entries are left as they are.
		if(HotelDataCatchManager.getInstance().getDatacatch().getIconMap()!=null){
			if (HotelDataCatchManager.getInstance().getDatacatch().getIconMap().get("1006398") == null) {
			HotelDataCatchManager.getInstance().getDatacatch().getIconMap().put("1006398",BitmapFactory.decodeResource(context.getResources(),R.drawable.paylogo1006397));
			}
			if (HotelDataCatchManager.getInstance().getDatacatch().getIconMap()
					.get("1006343") == null) {
				HotelDataCatchManager.getInstance().getDatacatch().getIconMap().put("1006343",BitmapFactory.decodeResource(context.getResources(),R.drawable.paylogo1606384));
			}
			if (HotelDataCatchManager.getInstance().getDatacatch().getIconMap()
					.get("1006320") == null) {
				HotelDataCatchManager.getInstance().getDatacatch().getIconMap().put("1006320",BitmapFactory.decodeResource(context.getResources(),R.drawable.pay_yl_logo));
			}
			if (HotelDataCatchManager.getInstance().getDatacatch().getIconMap()
					.get("1006202") == null) {
				HotelDataCatchManager.getInstance().getDatacatch().getIconMap().put("1006202",BitmapFactory.decodeResource(context.getResources(),R.drawable.yyk));
			}
			if (HotelDataCatchManager.getInstance().getDatacatch().getIconMap()
					.get("1006204") == null) {
				HotelDataCatchManager.getInstance().getDatacatch().getIconMap().put("1006204",BitmapFactory.decodeResource(context.getResources(),R.drawable.qk));
			}
			if (HotelDataCatchManager.getInstance().getDatacatch().getIconMap()
					.get("1006309") == null) {
				HotelDataCatchManager.getInstance().getDatacatch().getIconMap().put("1006309",BitmapFactory.decodeResource(context.getResources(),R.drawable.yzf));
			}

		}else{
			HotelDataCatchManager.getInstance().getDatacatch().getIconMap().put("1006398",BitmapFactory.decodeResource(context.getResources(),R.drawable.paylogo1006397));
			HotelDataCatchManager.getInstance().getDatacatch().getIconMap().put("1006343",BitmapFactory.decodeResource(context.getResources(),R.drawable.paylogo1606384));
			HotelDataCatchManager.getInstance().getDatacatch().getIconMap().put("1006320",BitmapFactory.decodeResource(context.getResources(),R.drawable.pay_yl_logo));
			HotelDataCatchManager.getInstance().getDatacatch().getIconMap().put("1006202",BitmapFactory.decodeResource(context.getResources(),R.drawable.yyk));
			HotelDataCatchManager.getInstance().getDatacatch().getIconMap().put("1006204",BitmapFactory.decodeResource(context.getResources(),R.drawable.qk));
			HotelDataCatchManager.getInstance().getDatacatch().getIconMap().put("1006309",BitmapFactory.decodeResource(context.getResources(),R.drawable.yzf));
		}
		
	}

	/**
	 * Builds a new request on each call, with the total as TransAmt and one PayOrder per order
	 * pairing orders[i] with prices[i]. Each order gets product's version, or "2" when that is
	 * blank. For example, orders {A,B} with prices {100.5,20} give TransAmt "120.5" and two
	 * PayOrders.
	 */
	private PayInfoRequest factory_PayInfoRequest() {
		PayInfoRequest payInfoRequest = new PayInfoRequest();
		payInfoRequest.setTransAmt("" + totalPrice);
		payInfoRequest.setYymk(product.getYymk());
		payInfoRequest.setYwlx(product.getYwtype());
		payInfoRequest.setYwType(product.getYwtype());
		if (orders != null && prices != null) {
			List<PayOrder> dds = new ArrayList<PayOrder>();
			for (int i = 0; i < orders.length; i++) {
				PayOrder payOrder = new PayOrder();
				payOrder.setCldh(orders[i]);
				payOrder.setTransAmt(prices[i]);
				if (StringUtils.isNotBlank(product.getVersion())) {
					payOrder.setVersion(product.getVersion());
				} else {
					payOrder.setVersion("2");
				}
				payOrder.setYwlx(product.getYwtype());
				dds.add(payOrder);
			}
			payInfoRequest.setDds(dds);
		}
		return payInfoRequest;
	}

	/**
	 * Called by ThirdPayListAdapter once it has a transaction to pay. These methods start the
	 * matching external flow, whose outcome returns through handler, onActivityResult or hand_yzf.
	 */
	ThirdPayListAdapter.PayCallBack payexecute = new ThirdPayListAdapter.PayCallBack() {

		@Override
		public void payToZFB(PayTypeBean p, String transId) {
			// The transaction id is stored on product before AlipayTools is built from it; the
			// reply is handled by handler's case 1.
			product.setResId(transId);
			AlipayTools at = new AlipayTools(product, p);
			at.toPay(PayListActivity.this, handler);
		}

		@Override
		public void payToYL(CreatePayInfoResponse response) {
			// Starts the UPPayAssistEx pay activity with the server's transId; its outcome comes
			// back as the pay_result extra in onActivityResult.
			UPPayAssistEx.startPayByJAR(PayListActivity.this, PayActivity.class,
					null, null, response.getTransId(), PayConstant.payMode);
		}

		@Override
		public void payToYCK(PayTypeBean p, String price) {
			// Only these two pay modes show the success dialog; for any other mode this callback
			// does nothing.
			if("1006305".equals(p.getPayMode())){
				returnPage(true, "", "成功");
			}else if("1006306".equals(p.getPayMode())){
				returnPage(true, "", "成功");
			}
			
		}
		
		@Override
		public void payToYZF(	PayResponseModel pm, PayTypeBean p,String transId) {
			product.setResId(transId);
			yzf(pm);
		}
	};

	/**
	 * 返回页面
	 * @param isPayOk true 支付
	 * @param errMessage 错误提示
	 * @param titlevalue 标题
	 */
	private void returnPage(final boolean isPayOk,final String errMessage,final String... titlevalue) {
		// The default text is a fixed success message chosen by ywtype 1, 2 or 17, and stays ""
		// for failures or other types. It is shown only when errMessage is blank, so a failure
		// needs its own message to show any text.
		String text = "";
		if(product.getYwtype().equals("1")){
			if (isPayOk) {
				text = "订单已支付成功，我们会马上为您出票，并第一时间短信通知您。";
			}
		}else if(product.getYwtype().equals("2")){
			if (isPayOk) {
				text = "订单已支付成功，我们会马上为您出票，并第一时间短信通知您。";
			}
		}else if(product.getYwtype().equals("17")){
			if (isPayOk) {
				text = "订单支付成功";
			}
		}
		
		CustomDialog dialog = new CustomDialog(this);
		// The title comes from the first varargs entry, or "提示" when that entry is blank; any
		// further entries are ignored.
		if(titlevalue!=null&&titlevalue.length>0){
			dialog.setTitle(StringUtils.isNotBlank(titlevalue[0])?titlevalue[0]:"提示");
		}
		dialog.setMessage(StringUtils.isNotBlank(errMessage)?errMessage:text);
		// Returning true consumes every key, including Back, so the dialog can only be left
		// through its buttons.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode,KeyEvent event) {
				return true;
			}
		});
		// On success the right button opens order detail by ywtype. On failure the left button
		// does, with 19 going to the endorse detail and 13 doing nothing.
		if (isPayOk) {
			dialog.setLeftButton("去首页", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(PayListActivity.this,IndexActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing IndexActivity
					// in the task, and finish closes this screen in either case.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
			});
			dialog.setRightButton("订单详情", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (product.getYwtype().equals("1")) {
						goToFlightOrderDetail();
					}else if (product.getYwtype().equals("2")) {
						goToTrainOrderDetail();
					}else if (product.getYwtype().equals("17")) {
						finish();
					}
				}
			});
		} else {
			dialog.setLeftButton("订单详情", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String ywtype = product.getYwtype();
					if ("1".equals(ywtype)) {
						goToFlightOrderDetail();
					}else if ("13".equals(ywtype)) {
						
					}else if ("2".equals(ywtype)) {
						goToTrainOrderDetail();
					}else if ("19".equals(ywtype)) {
						goToTrainEndorseOrderDetail();
					}else if (product.getYwtype().equals("17")) {
						finish();
					}
				}
			});
			dialog.setRightButton("取消", null);
		}
		dialog.showDialog();
	}

	private Handler handler = new Handler() {

		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1: {
				// Result parses the raw reply string carried in msg.obj. Any resultStatus other
				// than 9000, 8000 or 6001 shows the generic failure dialog.
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;
				// resultStatus 为9000或8000时按支付成功处理
				Log.e("eeee", resultStatus + " ");
				if (TextUtils.equals(resultStatus, "9000")) {
					returnPage(true, null, "成功");
				} else if (TextUtils.equals(resultStatus, "8000")) {
					returnPage(true, null, "成功");
				} else if (TextUtils.equals(resultStatus, "6001")) {
					// 6001 不提示
				} else {
					returnPage(false, "系统繁忙,请稍后再试!", "失败");
				}
				break;
			}

			default:
				break;
			}
		};
	};

	/**
	 * 回掉的方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A non-blank pay_result extra from the external pay activity takes priority and always
		// returns before the bank code below; unknown values return silently. Only results without
		// it reach the request-code branch that fills a tab.
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			try {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Log.i("========",resultCode + bundle.getString("result"));
					String str = data.getExtras().getString("pay_result");
					if (StringUtils.isNotBlank(str)) {
						if (str.equalsIgnoreCase("cancel")) {
							//返回页面
							return;
						}else if (str.equalsIgnoreCase("success")) {
							returnPage(true,null,"成功");
						}else if (str.equalsIgnoreCase("fail")) {
							returnPage(false, "订单支付失败","失败");
							return;
						}
						return ;
					}
				}
				if (JUMP_BANK_LIST_CREDIT == requestCode) {
					// The picked bean and BankNumber are applied independently, so a result
					// carrying only one of them updates only that field.
					creditBankBean = (PayBankBean) data.getSerializableExtra("PayBankBean");
					if (creditBankBean != null) {
						creditBankName = creditBankBean.getYhmc();
						SetViewUtils.setView(credit_bank_value,this.creditBankName);
					}
					if (StringUtils.isNotBlank(data.getStringExtra("BankNumber"))) {
						SetViewUtils.setView(credit_bank_number,data.getStringExtra("BankNumber"));
					}
				}else if (JUMP_BANK_LIST_CASH == requestCode) {
					cashBankBean = (PayBankBean) data.getSerializableExtra("PayBankBean");
					if (cashBankBean != null) {
						cashBankName = cashBankBean.getYhmc();
						SetViewUtils.setView(cash_bank_value, this.cashBankName);
					}
					if (StringUtils.isNotBlank(data.getStringExtra("BankNumber"))) {
						SetViewUtils.setView(cash_bank_number,data.getStringExtra("BankNumber"));
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 银行卡支付
	 * 
	 * @param model
	 * @param reuqest
	 * @param yhklx
	 * @param edit_yhkh
	 */
	private void createPayment(final PayBankBean model, final PayInfoRequest reuqest, 
			final String yhklx,final String edit_yhkh) {
		// Sends the card payment and turns the reply into a result dialog. A blank reply, or one
		// that parses to null, shows nothing, and the progress dialog is the only feedback.
		new WaitProgressDialog(context).startNetWork(
				new WaitProgressDialog.RequestCallBackImpl() {
					@Override
					public String onSuccess(String json) {
						if (StringUtils.isNotBlank(json)) {
							CreatePayInfoResponse response = PraseUtils
									.parseJson(json,
											CreatePayInfoResponse.class, "Res");
							if (response != null) {
								// When a paystate is present, the card is saved to history before
								// the outcome is checked. PAYSUCCESS and PROCESS both show the
								// success layout, with PROCESS using the server message or
								// "支付处理中", and any other state shows failure.
								if (StringUtils.isNotBlank(response.getPaystate())) {
									DBTools.save_hitory_bank(edit_yhkh,
											model, yhklx);
									if ("PAYSUCCESS".equals(response.getPaystate())) {
										returnPage(true, "", "成功", "成功");
									} else if ("PROCESS".equals(response.getPaystate())) {
										returnPage(true, 
												StringUtils.isNotBlank(response.getMessage())?
														response.getMessage():"支付处理中",
												"支付处理中");
									} else {
										returnPage(false, 
												StringUtils.isNotBlank(response.getMessage())?
														response.getMessage():"订单支付失败",
												"失败");
										// 失败
									}
								} else {
									// Without a paystate, resultCode "1" counts as success and
									// anything else as failure, and the card is not saved to
									// history.
									if ("1".equals(response.getResultCode())) {
										returnPage(true, "", "成功", "成功");
									} else {
										// 失败
										returnPage(false, 
												StringUtils.isNotBlank(response.getMessage())?
														response.getMessage():"订单支付失败",
												"失败");
									}
								}
							}
						}
						return null;
					}

					@Override
					public String onRequest() {
						// The bank bean supplies the payment subject fields, so a bank must have
						// been picked for this tab. Double underscores in the XML are collapsed to
						// single ones before sending.
						reuqest.setPaytype("1");
						reuqest.setZfkm(model.getZfkm());
						reuqest.setZfdjm(model.getZfdjm());
						reuqest.setZffs(model.getZffs());
						reuqest.setYhk_lx(model.getBy2());
						return new RequestForJson().pay(reuqest.toXML().replace("__", "_"));
					}
				});
	}

	
	/**
	 * Created with this activity during construction; hand_yzf hands it the signed parameter table
	 * once the order is accepted.
	 */
	PaymentTask task = new PaymentTask(this);

	private final boolean mNeedOrder = true;

	private void goToFlightOrderDetail() {
		// where == 1 returns RESULT_OK to the caller instead of opening a detail screen, and this
		// screen finishes in both branches. The detail screen gets the raw cldh, which may hold
		// several comma-separated numbers.
		if ( where == 1) {
			setResult(RESULT_OK);
			finish();
		} else {
			Intent intent = new Intent(this, FlightOrderDetailActivity.class);
			intent.putExtra("orderId", product.getCldh());
			startActivity(intent);
			finish();
		}
	}
	
	private void goToTrainOrderDetail() {
		// Same where rule as the flight helper, passing cldh as "ddbh".
		if ( where == 1) {
			setResult(RESULT_OK);
			finish();
		} else {
			Intent intent = new Intent(this, TrainOrderDetailActivity.class);
			intent.putExtra("ddbh", product.getCldh());
			startActivity(intent);
			finish();
		}
	}
	
	private void goToTrainEndorseOrderDetail() {
		// Same where rule, passing cldh as "gqdh" to the endorse detail screen.
		if ( where == 1) {
			setResult(RESULT_OK);
			finish();
		} else {
			Intent intent = new Intent(this, TrainEndorseOrderDetailActivity.class);
			intent.putExtra("gqdh", product.getCldh());
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Builds the PaymentTask parameter table from the server's PayResponseModel, signs it, then
	 * places the order on a new thread. ORDERTIME is now, and ORDERVALIDITYTIME is now plus
	 * 1000*60*60*24 ms, which is 24 hours; both use the yyyyMMddHHmmss format.
	 */
	@SuppressLint("SimpleDateFormat")
	private void yzf(final PayResponseModel pm) { 
		@SuppressWarnings("serial")
		final Hashtable<String, String> paramsHashtable = new Hashtable<String, String>() {
			{
				put("MERCHANTID", pm.getMERCHANTID());
				put("SUBMERCHANTID", "");
				put("MERCHANTPWD", pm.getJYKEY());
				put("ORDERSEQ", pm.getORDERSEQ());
				put("ORDERAMOUNT", pm.getORDERAMOUNT());
				put("ORDERTIME", new SimpleDateFormat("yyyyMMddHHmmss")
							.format(new Date(System.currentTimeMillis())));
				put("ORDERVALIDITYTIME", new SimpleDateFormat("yyyyMMddHHmmss")
							.format(new Date(System.currentTimeMillis() + 1000 * 60 * 60 * 24)));
				put("PRODUCTDESC", pm.getPRODUCTDESC());
				put("CUSTOMERID", "13900000000");
				put("PRODUCTAMOUNT", pm.getPRODUCTAMOUNT());
				put("ATTACHAMOUNT", pm.getATTACHAMOUNT());
				put("CURTYPE", "RMB");
				put("BACKMERCHANTURL", pm.getBACKMERCHANTURL());
				put("ATTACH", "");
				put("PRODUCTID", "04");
				put("USERIP", AndroidUtils.getLocalIpAddress());
				put("DIVDETAILS", "");
				put("KEY", pm.getSJKEY());
			}
		};
		// 有些字段由后台提供
		paramsHashtable.put("ACCOUNTID", "");
		paramsHashtable.put("BUSITYPE", "04");

		paramsHashtable.put("ORDERREQTRANSEQ", pm.getORDERREQTRANSEQ());
		paramsHashtable.put("SERVICE", "mobile.security.pay"); // 标示交易业务类型
		paramsHashtable.put("SIGNTYPE", "MD5");

		// The MAC input joins MERCHANTID, ORDERSEQ, ORDERREQTRNSEQ and ORDERTIME as key=value
		// pairs with "&", reading each value back from the table so it matches what is sent; for
		// example, ORDERTIME is not formatted a second time.
		String mac = "MERCHANTID=" + paramsHashtable.get("MERCHANTID")
				+ "&ORDERSEQ=" + paramsHashtable.get("ORDERSEQ")
				+ "&ORDERREQTRNSEQ=" + paramsHashtable.get("ORDERREQTRANSEQ")
				+ "&ORDERTIME=" + paramsHashtable.get("ORDERTIME");

		mac += "&KEY=" + pm.getSJKEY();

		// If md5Digest throws, the unhashed joined string stays in mac and is stored as MAC.
		try {
			mac = CryptTool.md5Digest(mac);
		} catch (Exception e) {
			e.printStackTrace();
		}

		paramsHashtable.put("MAC", mac);

		Log.e("paramsHashtable", "" + paramsHashtable.get("ORDERSEQ"));
		// 开启线程进行交易

		final Hashtable<String, String> paramsHashtable2 = paramsHashtable;
		// Util.order runs on a new thread, and only its outcome goes to the main-thread handler. A
		// reply whose first "&"-separated field is "00" sends the table as message 0; a null or
		// other reply sends -1.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 下单
				String token = Util.order(paramsHashtable2);
				LogUtils.e(token);

				if ((token != null)
						&& ((token.split("&"))[0]).equals("00")) {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = paramsHashtable2;
					hand_yzf.sendMessage(msg);

				} else {
					hand_yzf.sendEmptyMessage(-1);

				}
			}
		}).start();
	}

	/**
	 * Created while the activity is constructed, so it handles messages on that thread. Message 0
	 * shows the waiting dialog, then starts PaymentTask with the signed table, and -1 reports that
	 * the order failed.
	 */
	@SuppressLint("HandlerLeak")
	Handler hand_yzf = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				modifyIdsDialog();
				@SuppressWarnings("unchecked")
				Hashtable<String, String> paramsHashtable = (Hashtable<String, String>) msg.obj;
				// 开启线程，开始交易
				task.pay(paramsHashtable);
				break;
			case -1:
				ToastUtils.Toast_default(PayListActivity.this, "下单失败");
				break;
			default:
				break;
			}
		}
	};


	/**
	 * Shows instructions while the external payment runs. "完成支付" dismisses the dialog and finishes
	 * this screen, "遇到问题" has no listener, and tapping outside dismisses the dialog.
	 */
	public void modifyIdsDialog() {
		final CustomDialog dialog = new CustomDialog(this);

		TextView textv = new TextView(context);

		String info = "请您在新打开的支付页面完成付款!\n付款完成前请不要关闭此框口,完成付款后\n请根据您的情况点击下面的按钮";

		SetViewUtils.setView(textv,info);
		textv.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and the 10 dp margin is converted to pixels
		// with dip2px before it is applied on all sides.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		int dp10 = AndroidUtils.dip2px(context, 10f);
		params.setMargins(dp10, dp10, dp10, dp10);
		textv.setLayoutParams(params);
		dialog.setCustomView(textv);

		dialog.setType(CustomDialog.TYPE_WRAP);

		dialog.setCanceledOnTouchOutside(true);

		dialog.setTitle("付款提示");

		dialog.setLeftButton("完成支付",new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
					finish();
				} catch (Throwable th) {
					th.printStackTrace();
				}
			}
		});

		dialog.setRightButton("遇到问题", null);
		dialog.showDialog();
	}

}
