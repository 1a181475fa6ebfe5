/*
 * Lets a user recover a password in two steps. The mobile number field first requests a
 * verification code, and the reply's code and key are kept in the response field. The user then
 * submits the code, which is checked against that stored reply before a password request carrying
 * the code, the mobile number and the key is sent. A Handler driven by TimerUtils counts down on
 * the code button between requests. On success the activity returns result 100 with the
 * PasswordResponse and finishes.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.TimerUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.CodeRequest;
import cn.fenritor.vip.ui.request.PasswordRequest;
import cn.fenritor.vip.ui.response.CodeResponse;
import cn.fenritor.vip.ui.response.PasswordResponse;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import org.apache.commons.lang.StringUtils;

public class FindPasswordActivity extends BaseAcitivty {
	private EditText ed_yzm;
	private EditText pwd_ed;
	private TextView yzm_submit;
	private SubmitButton find_pwd_submit;
	private TopView topView;
	/**
	 * Holds the latest code reply: checkyzm compares against getCod and getPassword sends getKey.
	 * It is null until getYzm parses a reply.
	 */
	private CodeResponse response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.find_pwd_layout);

		initView();

	}

	public void initView() {
		ed_yzm = (EditText) findViewById(R.id.ed_yzm);
		// Despite its name, this field holds the mobile number, which is checked for 11 characters
		// and sent as the mobile.
		pwd_ed = (EditText) findViewById(R.id.pwd_ed);
		yzm_submit = (TextView) findViewById(R.id.yzm_submit);
		find_pwd_submit = (SubmitButton) findViewById(R.id.find_pwd_submit);

		// When a cached employee has a mobile number, it is prefilled and made non-focusable so
		// the user cannot type a different one.
		if (DataCache.getEmp() != null) {
			if (StringUtils.isNotBlank(DataCache.getEmp().getMob())) {
				pwd_ed.setText(DataCache.getEmp().getMob());
				pwd_ed.setFocusable(false);
			}
		}
		topView = (TopView) findViewById(R.id.topview);
		topView.setTitle("找回密码");
		find_pwd_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// checkyzm needs a code reply already stored in response, so getYzm must have
				// succeeded before this path can reach getPassword.
				if (checkInput()) {
					if (checkyzm()) {
						getPassword();
					}

				}

			}
		});
		yzm_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (checkInput()) {
					getYzm();
				}
			}
		});
	}

	public void getYzm() {
		ed_yzm.requestFocus();
		new WaitProgressDialog(this).startNetWork(new RequestCallBackImpl() {

			@Override
			public String onSuccess(String string) {
				if (StringUtils.isNotBlank(string)) {
					response = PraseJson.getPraseResponse(string, CodeResponse.class);
					if (response != null) {
						if ("0".equals(response.getSts() + "")) {
							showToast("验证码已发送,请注意查收！");
							// Starts the countdown that posts messages to handler.
							TimerUtils.startJS(handler);
						} else {
							if (StringUtils.isNotBlank(response.getErm())) {
								showToast(response.getErm());
							}
						}
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				RequestForJson db = new RequestForJson();
				CodeRequest request = new CodeRequest();
				request.setMobile(pwd_ed.getText().toString());
				String xml = db.getCode(request.toXML());
				return xml;
			}
		}, "1");
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 1 is a countdown tick that disables the button and shows arg2 seconds left, and
			// arg1 2 restores the button label and makes it clickable again.
			switch (msg.arg1) {
			case 1:
				yzm_submit.setClickable(false);
				yzm_submit.setFocusable(false);
				yzm_submit.setText(msg.arg2 + "秒后重试");
				break;
			case 2:
				yzm_submit.setText("获取验证码");
				yzm_submit.setClickable(true);
				break;
			}
		};
	};

	public boolean checkInput() {
		boolean isokay = false;
		if (StringUtils.isBlank(pwd_ed.getText().toString())) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
		} else if (pwd_ed.getText().toString().length() != 11) {
			Toast.makeText(this, "手机号码长度为11位", Toast.LENGTH_SHORT).show();
		} else {
			isokay = true;
		}
		return isokay;
	}

	private void getPassword() {
		new WaitProgressDialog(this).startNetWork(new RequestCallBackImpl() {

			@Override
			public String onSuccess(String string) {
				if (StringUtils.isNotBlank(string)) {
					PasswordResponse response = PraseJson.getPraseResponse(string, PasswordResponse.class);
					if (response != null) {
						if ("0".equals(response.getSts() + "")) {
							ToastUtils.Toast_default(FindPasswordActivity.this, "验证通过，密码稍后会发送到您的手机，请注意查收！");
							Intent intent = getIntent();
							// Returns the parsed reply under result code 100 on the intent this
							// activity was started with.
							intent.putExtra("PasswordResponse", response);
							setResult(100, intent);
							FindPasswordActivity.this.finish();
						} else {
							if (StringUtils.isNotBlank(response.getErm())) {
								ToastUtils.Toast_default(FindPasswordActivity.this, response.getErm());
							}
						}
					}
				}
				return null;

			}

			@Override
			public String onRequest() {
				RequestForJson db = new RequestForJson();
				PasswordRequest passwordRequest = new PasswordRequest();
				passwordRequest.setCode(StringUtils.trimToEmpty(ed_yzm.getText().toString()));
				passwordRequest.setMobile(StringUtils.trimToEmpty(pwd_ed.getText().toString()));
				// response is non-null here because checkyzm only returns true when a code reply
				// is stored.
				passwordRequest.setKey(response.getKey());
				String xml_string = db.getPassword(passwordRequest.toXML());
				return xml_string;
			}
		}, "1");

	}

	public boolean checkyzm() {
		boolean isokay = false;
		if (StringUtils.isBlank(ed_yzm.getText().toString())) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		} else if (response != null && ed_yzm.getText().toString().equals(response.getCod())) {
			isokay = true;
		} else {
			// No code requested yet, or the entered code does not match
			ToastUtils.Toast_default(this, "验证码输入有误");
		}
		return isokay;
	}

}
