/*
 * Login form fragment hosted by LoginActivity. It prefills card number, user name and password
 * from shared preferences, keeps three remember options linked, and on submit passes the typed
 * values to loginActivity.login. cacheDate writes the inputs back according to those options. The
 * option radio buttons are made non-clickable and toggled through their surrounding layouts, so
 * onClick owns every change of their state. Views are looked up in onActivityCreated, after
 * onCreateView has set loginActivity.
 */
package cn.fenritor.vip.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.DialogUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.ui.hmydhk.R;

import org.apache.commons.lang.StringUtils;

public class AuvgoLoginFragment extends LoginBaseFragment implements View.OnClickListener {

	private EditText ed_card_number;
	private EditText ed_username;
	private EditText ed_password;
	private LinearLayout save_username;
	private RadioButton cb_save_username;
	private LinearLayout save_password;
	private RadioButton cb_save_password;
	private LinearLayout auto_login;
	private RadioButton cb_auto_login;
	private TextView submit;
	private LoginActivity loginActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Setting scaledDensity to density makes sp text sizes ignore the system font-scale
		// setting.
		metrics.scaledDensity = metrics.density;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.auvgo_login_layout, null);
		// The cast requires the hosting activity to be a LoginActivity.
		loginActivity = (LoginActivity) getActivity();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initValue();
	}

	private void initView() {
		ed_card_number = (EditText) getView().findViewById(
				R.id.ed_card_number);
		ed_username = (EditText) getView().findViewById(R.id.ed_username);
		ed_password = (EditText) getView().findViewById(R.id.ed_password);
		save_username = (LinearLayout) getView().findViewById(
				R.id.save_username);
		cb_save_username = (RadioButton) getView().findViewById(
				R.id.cb_save_username);
		save_password = (LinearLayout) getView().findViewById(
				R.id.save_password);
		cb_save_password = (RadioButton) getView().findViewById(
				R.id.cb_save_password);
		auto_login = (LinearLayout) getView().findViewById(R.id.auto_login);
		cb_auto_login = (RadioButton) getView().findViewById(R.id.cb_auto_login);
		// The title is replaced only when an app name has been saved.
		if (StringUtils.isNotBlank(SharedPreferencesUtils
				.get(PropertiesUtil.APP_NAME))) {
			SetViewUtils.setView(
					(TextView) getView().findViewById(R.id.login_title),
					SharedPreferencesUtils.get(PropertiesUtil.APP_NAME));
		}
		submit = (TextView) getView().findViewById(R.id.submit);
	}

	private void initValue() {
		String cardNo = SharedPreferencesUtils.get("CardNo");
		String userName = SharedPreferencesUtils.get("UserName");
		String password = SharedPreferencesUtils.get("PassWord");
		ed_card_number.setText(cardNo);
		ed_username.setText(userName);
		ed_password.setText(password);
		// With clicks disabled on the radio buttons, the parent layouts' listeners are the one
		// place that toggles them.
		cb_save_username.setClickable(false);
		cb_save_password.setClickable(false);
		cb_auto_login.setClickable(false);
		save_username.setOnClickListener(this);
		save_password.setOnClickListener(this);
		auto_login.setOnClickListener(this);
		submit.setOnClickListener(this);
		// A remember box starts checked when a saved value exists. Auto-login is not restored here
		// from the saved isAutoLogin flag.
		if(StringUtils.isNotBlank(userName)){
			cb_save_username.setChecked(true);
		}
		if(StringUtils.isNotBlank(password)){
			cb_save_password.setChecked(true);
		}
		// A non-blank message left on the activity is shown once the form is ready.
		if(StringUtils.isNotBlank(loginActivity.msg)){
			DialogUtils.showMessageDialog(getActivity(), loginActivity.msg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The options form a chain: auto-login needs a saved password, which needs a saved user
		// name. Clearing the user name clears both later options, so with all three on, tapping
		// here leaves all three off.
		case R.id.save_username:
			cb_save_username.setChecked(!cb_save_username.isChecked());
			if(!cb_save_username.isChecked()){
				cb_save_password.setChecked(false);
				cb_auto_login.setChecked(false);
			}
			break;
		// Turning the password option on also turns the user name option on. Turning it off turns
		// auto-login off.
		case R.id.save_password:
			cb_save_password.setChecked(!cb_save_password.isChecked());
			if(!cb_save_password.isChecked()){
				cb_auto_login.setChecked(false);
			}else{
				cb_save_username.setChecked(true);
			}
			break;

		case R.id.auto_login:
			cb_auto_login.setChecked(!cb_auto_login.isChecked());
			// Turning auto-login on turns on both other options. Turning it off leaves them as
			// they are.
			if(cb_auto_login.isChecked()){
				cb_save_password.setChecked(true);
				cb_save_username.setChecked(true);
			}
			break;
		case R.id.submit:
			// Inputs are passed untrimmed. Any checking is left to LoginActivity.login.
			String userName = ed_username.getText().toString();
			String passWord = ed_password.getText().toString();
			String cardNo = ed_card_number.getText().toString();
			loginActivity.login(cardNo,userName,passWord);
			break;

		default:
			break;
		}
	}
	@Override
	public void cacheDate() {
		if(cb_save_username.isChecked()){
			SharedPreferencesUtils.put("UserName", ed_username.getText().toString());
		}else{
			SharedPreferencesUtils.put("UserName", "");
		}
		if(cb_save_password.isChecked()){
			SharedPreferencesUtils.put("PassWord",ed_password.getText().toString());
		}else{
			SharedPreferencesUtils.put("PassWord", "");
		}
		SharedPreferencesUtils.put("CardNo", ed_card_number.getText().toString());
		SharedPreferencesUtils.put("isAutoLogin", cb_auto_login.isChecked());
	}

}
