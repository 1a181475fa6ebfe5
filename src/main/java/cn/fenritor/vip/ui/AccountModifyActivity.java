/*
 * Password change screen. The title bar's confirm button reads the three password fields and
 * validates them with checkInfo. Only if they pass does it send the old and new passwords through
 * a progress-dialog network call. While the new password is typed, a strength image is updated
 * from CheckColumn's level. The forgot link opens FindPasswordActivity for a result, and a
 * returned password is filled into the old-password field. The trimmed values are kept in instance
 * fields so that validation and the request callback read the same strings.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.CheckColumn;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.ModifyMmRequest;
import cn.fenritor.vip.ui.response.PasswordResponse;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.WaitProgressDialog;

import org.apache.commons.lang.StringUtils;

/**
 * 账户安全页面
 */
public class AccountModifyActivity extends BaseAcitivty implements View.OnClickListener {

	private EditText oldPwd_ed, newPwd_ed, newPwds_ed;

	TopView topView;

	/**
	 * Trimmed copies of the inputs, taken when confirm is pressed. checkInfo and onRequest read
	 * these, not the views.
	 */
	String oldPwd;
	String newPwd;
	String newPwds;

	ImageView safe_img;

	/**
	 * Request code for the find-password screen, matched again in onActivityResult.
	 */
	final private int JUMP_FIND_PASSWORD = 100;

	TextView forget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_modify_layout);
		initeView();
	}

	private void initeView() {
		safe_img = (ImageView) findViewById(R.id.safe_img);
		oldPwd_ed = (EditText) findViewById(R.id.oldPwd_ed);
		newPwd_ed = (EditText) findViewById(R.id.newPwd_ed);
		newPwds_ed = (EditText) findViewById(R.id.newPwds_ed);
		oldPwd_ed.setBackgroundResource(ResourceUtil.getResource(R.drawable.input_select));
		newPwd_ed.setBackgroundResource(ResourceUtil.getResource(R.drawable.input_select));
		newPwds_ed.setBackgroundResource(ResourceUtil.getResource(R.drawable.input_select));

		forget = (TextView) findViewById(R.id.forget);
		forget.setOnClickListener(this);

		topView = (TopView) findViewById(R.id.topview);
		topView.setTitle("账户安全");
		topView.setRightButtontext("确认");
		topView.setDobutton(new TopView.Dobutton() {

			@Override
			public void execute() {
				// The values are captured before checkInfo runs, so validation uses the text as it
				// is at the moment of confirming. The watcher below also overwrites newPwd on each
				// edit.
				oldPwd = oldPwd_ed.getText().toString().trim();
				newPwd = newPwd_ed.getText().toString().trim();
				newPwds = newPwds_ed.getText().toString().trim();

				if (checkInfo()) {
					requestModify();
				}

			}
		});

		newPwd_ed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field resets the image to the level-0 picture. A one-character entry
				// changes nothing, so strength is rated only from two characters on. A level other
				// than 1, 2 or 3 also leaves the image as it was.
				if (!s.toString().equals("")) {
					if (s.length() > 1) {
						newPwd = newPwd_ed.getText().toString().trim();
						int level = CheckColumn.checkPassWordLevel(newPwd);
						Log.v("", "level===" + level);
						if (level == 1)
							safe_img.setImageResource(ResourceUtil.getResource(R.drawable.pwd_safe_1));
						else if (level == 2)
							safe_img.setImageResource(ResourceUtil.getResource(R.drawable.pwd_safe_2));
						else if (level == 3)
							safe_img.setImageResource(ResourceUtil.getResource(R.drawable.pwd_safe_3));
					}

				} else {
					safe_img.setImageResource(R.drawable.pwd_safe_0);
				}

			}
		});

	}

	/**
	 * Checks run in order, stop at the first failure and toast its message. For example, old, new
	 * and repeat all 'abc123' pass every step until the last and are rejected as the same
	 * password. Length under 6 is tested before CheckColumn.checkPassWord, whose non-blank return
	 * counts as a failure.
	 */
	private boolean checkInfo() {
		boolean result = false;
		if ("".equals(oldPwd)) {
			ToastUtils.ToastNoRepeat(this, "请输入原密码");
		} else if ("".equals(newPwd)) {
			ToastUtils.ToastNoRepeat(this, "请输入新密码");
		} else if (newPwd.length() < 6) {
			ToastUtils.ToastNoRepeat(this, "新密码为6-20位数字与英文字母组成");
		} else if (StringUtils.isNotBlank(CheckColumn.checkPassWord(newPwd))) {
			ToastUtils.ToastNoRepeat(this, "新密码为6-20位数字与英文字母组成");
		} else if (StringUtils.isBlank(newPwds)) {
			ToastUtils.ToastNoRepeat(this, "确认新密码不能为空");
		} else if (!newPwds.equals(newPwd)) {
			ToastUtils.ToastNoRepeat(this, "两次输入新密码不一致");
		} else if (oldPwd.equals(newPwd)) {
			ToastUtils.ToastNoRepeat(this, "新密码与原密码相同");
		} else {
			result = true;
		}
		return result;
	}

	private void requestModify() {
		WaitProgressDialog dialog = new WaitProgressDialog(AccountModifyActivity.this);
		dialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			// Returned from onSuccess: it stays null when the change succeeded and otherwise holds
			// the server message or the network error text.
			String error = null;

			@Override
			public String onSuccess(String result) {
				Response response = PraseJson.getPraseResponse(result, Response.class);
				if (null != response) {
					// Status 0 means success. The user is sent to LoginActivity and the activity
					// manager removes all activities it tracks. A response that cannot be parsed
					// falls back to the network error string.
					if (response.getSts() == 0) {
						showToast("修改密码成功");
						doActivity(LoginActivity.class, true);
						ActivityManger.getInstance().removeAllActivity();
					} else {
						error = response.getErm();
					}
				} else {
					error = getString(R.string.network_err);
				}
				return error;
			}

			@Override
			public String onRequest() {
				ModifyMmRequest requ = new ModifyMmRequest();
				// Spaces are removed from both passwords on top of the trim done on confirm.
				requ.setOldMm(oldPwd.replaceAll(" ", ""));
				requ.setMm(newPwd.replaceAll(" ", ""));
				return new RequestForJson().modifyMM(requ.toXML());
			}
		}, "1");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.forget:
			intent = new Intent(AccountModifyActivity.this, FindPasswordActivity.class);
			startActivityForResult(intent, JUMP_FIND_PASSWORD);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A screen closed without result data gives a null intent, so nothing is filled in.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case JUMP_FIND_PASSWORD:
			PasswordResponse pass = (PasswordResponse) data.getSerializableExtra("PasswordResponse");
			// Only a non-blank returned password replaces the old-password text.
			if (StringUtils.isNotBlank(pass.getPaw()))
				oldPwd_ed.setText(pass.getPaw());
			break;

		default:
			break;
		}
	}
}
