/*
 * Displays the signed-in employee's cached profile from DataCache and lets a few fields be edited
 * and sent to the server. isEdit decides, through setEdit, whether the read-only text views or the
 * ClearEditText fields and the bottom button bar are visible. It starts true when JUMP_CLASS_FLAG
 * is "FlightScheduleDetailActivity" and becomes true from the top bar's edit button. Confirming
 * sends a ModifyEmployeeRequest built from the non-blank edit fields. On a zero status, catch_data
 * copies the same values into the cached ClkMx, and the screen then either returns result 100 or
 * redraws the read-only views.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.ModifyEmployeeRequest;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.WaitProgressDialog;

import org.apache.commons.lang.StringUtils;

public class UserInfoActivity extends BaseAcitivty implements View.OnClickListener {

	TopView topView;
	private TextView workNum;
	private TextView change_password;
	private TextView name;
	private TextView eName;
	private ClearEditText eName_ed;
	private TextView idNum;
	private ClearEditText idNum_ed;
	private TextView department;
	private TextView approve;
	private TextView permissionLevel;
	private TextView ddfw;
	private TextView cost_center;
	private TextView approveRules;
	private TextView phone;
	private ClearEditText phone_ed;
	private TextView email;
	private ClearEditText email_ed;
	private TextView address;
	private ClearEditText address_ed;
	private TextView cancel;
	private TextView sure;
	/**
	 * Edit-mode flag read by setEdit; every assignment to it is followed by a setEdit call, either
	 * directly or via initeView.
	 */
	boolean isEdit = false;
	/**
	 * Caller identifier from the intent extra, null when absent. The value
	 * "FlightScheduleDetailActivity" starts in edit mode, hides the password link, requires a
	 * phone number and makes a successful save return a result.
	 */
	private String JUMP_CLASS_FLAG;
    
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.user_info_layout);
		JUMP_CLASS_FLAG = getIntent().getStringExtra("JUMP_CLASS_FLAG");
		// Must be decided before initeView, because initeView ends by calling setEdit with this
		// flag.
		if("FlightScheduleDetailActivity".equals(JUMP_CLASS_FLAG)){ //飞行安排信息编辑
			this.isEdit = true;
		}
		initData();
		initeView();
		initVaule();
	}

	private void initData() {
		ActivityManger.getInstance().addActivity(this);
	}

	private void initeView() {
		workNum = (TextView) findViewById(R.id.workNum);
		change_password = (TextView) findViewById(R.id.change_password);
		name = (TextView) findViewById(R.id.name);
		eName = (TextView) findViewById(R.id.eName);
		eName_ed = (ClearEditText) findViewById(R.id.eName_ed);
		idNum = (TextView) findViewById(R.id.idNum);
		idNum_ed = (ClearEditText) findViewById(R.id.idNum_ed);
		department = (TextView) findViewById(R.id.department);
		approve = (TextView) findViewById(R.id.approve);
		permissionLevel = (TextView) findViewById(R.id.permissionLevel);
		ddfw = (TextView) findViewById(R.id.ddfw);
		cost_center = (TextView) findViewById(R.id.cost_center);
		approveRules = (TextView) findViewById(R.id.approveRules);
		phone = (TextView) findViewById(R.id.phone);
		phone_ed = (ClearEditText) findViewById(R.id.phone_ed);
		email = (TextView) findViewById(R.id.email);
		email_ed = (ClearEditText) findViewById(R.id.email_ed);
		address = (TextView) findViewById(R.id.address);
		address_ed = (ClearEditText) findViewById(R.id.address_ed);
		cancel = (TextView) findViewById(R.id.cancel);
		sure = (TextView) findViewById(R.id.sure);
		findViewById(R.id.sure_right_layout).setBackgroundResource(ResourceUtil.getResource(R.color.vip_book_left));
		cancel.setOnClickListener(this);
		sure.setOnClickListener(this);
		change_password.setOnClickListener(this);
		SpannableString spannableString = new SpannableString(getResources().getString(R.string.vip_change_password));
		// The underline span covers the whole password-link text.
		spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 256);
		change_password.setText(spannableString);
		change_password.setTextColor(getResources().getColor(ResourceUtil.getResource(R.color.hotelblue)));
		topView = (TopView) this.findViewById(R.id.topview);
		topView.setTitle("个人资料");
		topView.setRightButtonBg(R.drawable.user_edit);
		topView.setDobutton(new TopView.Dobutton() {

			@Override
			public void execute() {
				isEdit = true;
				setEdit();

			}
		});
		
	
		if("FlightScheduleDetailActivity".equals(JUMP_CLASS_FLAG)){ //飞行安排信息编辑
			SetViewUtils.setVisible(change_password, false);
		}else{
			SetViewUtils.setVisible(change_password, true);
		}
		
		// Runs only after every view is bound, since setEdit toggles their visibility and fills
		// the edit fields from the cache.
		setEdit();
	}

	private void initVaule() {
		initUserInfoView();
	}

	private void initUserInfoView() {
		// With no cached employee, every view keeps its layout default.
		if (DataCache.getEmp() != null) {
			ClkMx model = DataCache.getEmp();
			workNum.setText(model.getEno());
			name.setText(model.getEmn());
			eName.setText(model.getEnm());
			idNum.setText(model.getCdi());
			department.setText(model.getCmc());
			// Only "1" shows 是; anything else, including null, shows 否.
			approve.setText("1".equals(model.getIsc()) ? "是" : "否");
			permissionLevel.setText(formact_qx(model.getLev()));
			// The range text is set unless isb is exactly "否", so a null isb still shows it.
			if(!"否".equals(model.getIsb())){
				ddfw.setText(model.getBrg());
			}
			cost_center.setText(model.getCnm());
			approveRules.setText(model.getRnm());
			phone.setText(model.getMob());
			email.setText(model.getEm());
			address.setText(model.getAdd());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			// Outside edit mode this closes the screen. In edit mode it only leaves edit mode
			// without sending anything; typed text stays in the fields until setEdit refills them.
			if (!isEdit) {
				finish();
			} else {
				isEdit = false;
				setEdit();
			}
			break;
		case R.id.sure:
				isEdit = false;
				setEdit();
				
				// In the flight schedule flow, an empty phone field shows a toast and no request
				// is sent.
				if("FlightScheduleDetailActivity".equals(JUMP_CLASS_FLAG) && StringUtils.isBlank(phone_ed.getText().toString())){//  飞行安排 手机必填
					ToastUtils.Toast_default(context, "请输入手机号码！");
				} else{
					
					undate_user_info();
					
				}
				
			break;
		case R.id.change_password:
			Intent intent = new Intent(UserInfoActivity.this, AccountModifyActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Swaps each editable row between its read-only TextView and its ClearEditText and shows or
	 * hides the bottom_layout1 bar. Entering edit mode also pre-fills the edit fields from the
	 * cache.
	 */
	public void setEdit() {
		if (isEdit) {
			eName_ed.setVisibility(View.VISIBLE);
			eName.setVisibility(View.GONE);
			idNum_ed.setVisibility(View.VISIBLE);
			idNum.setVisibility(View.GONE);
			phone_ed.setVisibility(View.VISIBLE);
			phone.setVisibility(View.GONE);
			email_ed.setVisibility(View.VISIBLE);
			email.setVisibility(View.GONE);
			address_ed.setVisibility(View.VISIBLE);
			address.setVisibility(View.GONE);
			findViewById(R.id.bottom_layout1).setVisibility(View.VISIBLE);
			// Only non-blank cached values are copied in, so a field whose cached value is blank
			// keeps whatever text it already holds, such as text typed before a cancel.
			if (DataCache.getEmp() != null) {
				ClkMx model = DataCache.getEmp();
				if (StringUtils.isNotBlank(model.getEnm())) {
					eName_ed.setText(model.getEnm());
					eName_ed.setShowClean(true);
				}
				if (StringUtils.isNotBlank(model.getMob())) {
					phone_ed.setText(model.getMob());
					phone_ed.setShowClean(true);
				}
				if (StringUtils.isNotBlank(model.getEm())) {
					email_ed.setText(model.getEm());
					email_ed.setShowClean(true);
				}
				if (StringUtils.isNotBlank(model.getAdd())) {
					address_ed.setText(model.getAdd());
					address_ed.setShowClean(true);
				}
				if (StringUtils.isNotBlank(model.getCdi())) {
					idNum_ed.setText(model.getCdi());
					idNum_ed.setShowClean(true);
				}
			}
		} else {
			eName_ed.setVisibility(View.GONE);
			eName.setVisibility(View.VISIBLE);
			idNum_ed.setVisibility(View.GONE);
			idNum.setVisibility(View.VISIBLE);
			phone_ed.setVisibility(View.GONE);
			phone.setVisibility(View.VISIBLE);
			email_ed.setVisibility(View.GONE);
			email.setVisibility(View.VISIBLE);
			address_ed.setVisibility(View.GONE);
			address.setVisibility(View.VISIBLE);
			findViewById(R.id.bottom_layout1).setVisibility(View.GONE);
		}
	}

	// 更新用户信息
	private void undate_user_info() {
		WaitProgressDialog dialog = new WaitProgressDialog(UserInfoActivity.this);
		dialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String result) {
				Response response;
				if (StringUtils.isNotBlank(result)) {
					response = PraseJson.getPraseResponse(result, Response.class);
					if (response != null) {
						// The status is turned into a string and compared with "0". Any other
						// status, a null parse result or a blank result leaves the cache and the
						// views unchanged.
						if ("0".equals(response.getSts() + "")) {
							// The cache is updated before initVaule so that the redrawn read-only
							// views show the saved values.
							catch_data();
							if ("FlightScheduleDetailActivity".equals(JUMP_CLASS_FLAG)){
								Intent intent = UserInfoActivity.this.getIntent();
								// Result code 100 is returned with the original intent to the
								// flight schedule caller, and then the screen closes.
								UserInfoActivity.this.setResult(100, intent);
								finish();
							}else{
								initVaule();
							}
							
						}
					}
				}
				// Always returns null, whatever the outcome.
				return null;
			}

			@Override
			public String onRequest() {
				return new RequestForJson().modifyEmployee(set_request().toXML());
			}
		});
	}

	/**
	 * Builds an update request of type "U". Only non-blank fields are set, so blanking a field in
	 * the form sends no value for it rather than clearing it.
	 */
	private ModifyEmployeeRequest set_request() {
		ModifyEmployeeRequest request = new ModifyEmployeeRequest();
		request.setModifyType("U");
		if (StringUtils.isNotBlank(phone_ed.getText().toString())) {
			request.setMobile(phone_ed.getText().toString());
		}
		if (StringUtils.isNotBlank(eName_ed.getText().toString())) {
			request.setEnglishName(eName_ed.getText().toString());
		}
		if (StringUtils.isNotBlank(email_ed.getText().toString())) {
			request.setEmail(email_ed.getText().toString());
		}
		if (StringUtils.isNotBlank(idNum_ed.getText().toString())) {
			request.setCardId(idNum_ed.getText().toString());
		}
		if (StringUtils.isNotBlank(address_ed.getText().toString())) {
			request.setAddress(address_ed.getText().toString());
		}
		return request;
	}

	/**
	 * Uses the same non-blank rule as set_request, so the cached profile changes in exactly the
	 * fields that were sent.
	 */
	private void catch_data() {
		ClkMx model = DataCache.getEmp();
		if (model != null) {
			if (StringUtils.isNotBlank(phone_ed.getText().toString())) {
				model.setMob(phone_ed.getText().toString());
			}
			if (StringUtils.isNotBlank(eName_ed.getText().toString())) {
				model.setEnm(eName_ed.getText().toString());
			}
			if (StringUtils.isNotBlank(email_ed.getText().toString())) {
				model.setEm(email_ed.getText().toString());
			}
			if (StringUtils.isNotBlank(idNum_ed.getText().toString())) {
				model.setCdi(idNum_ed.getText().toString());
			}
			if (StringUtils.isNotBlank(address_ed.getText().toString())) {
				model.setAdd(address_ed.getText().toString());
			}
		}
	}
    //  1-个人 3-主任 5-经理 9-超管
	private String formact_qx(String code) {
		if (StringUtils.isNotBlank(code)) {
			if (code.equals("1")) {
				return "个人级";
			} else if (code.equals("3")) {
				return "主任级";
			} else if (code.equals("5")) {
				return "经理级";
			} else if (code.equals("9")) {
				return "超级管理员";
			}
		}
		return "";
	}
}
