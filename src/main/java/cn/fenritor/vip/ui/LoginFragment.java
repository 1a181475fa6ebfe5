/*
 * Drives a login screen: it shows a stored background image, hotline and app title, fills the
 * fields from stored credentials, and passes the typed username and password to the owning
 * LoginActivity. Three check boxes keep a chain in which auto login implies save password, which
 * implies save username. cacheDate writes the choices back to shared preferences, and the next
 * initValue reads them again.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.DialogUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.train.view.CheckBoxView;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.BitMapManager;

import org.apache.commons.lang.StringUtils;

public class LoginFragment extends LoginBaseFragment implements View.OnClickListener{

	private EditText ed_password;
	private ClearEditText ed_username;
	private CheckBoxView cb_save_username, cb_save_password, cb_auto_login;
	private TextView login_find_pass, login_enter_regis;
	private SubmitButton submit;
	private LinearLayout save_username, save_password, auto_login;
	private LoginActivity loginActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Setting scaledDensity to density makes sp text sizes render like dp, so the system font
		// size setting no longer scales this screen's text.
		metrics.scaledDensity = metrics.density;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_layout, null);
		// The cast assumes the fragment is hosted only by LoginActivity; submit and cacheDate rely
		// on this reference.
		loginActivity = (LoginActivity) getActivity();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run first, because initValue uses the views it finds; both need getView(),
		// which exists only after onCreateView.
		initView();
		initValue();
	}

	private void initView() {
		// A non-blank stored image name loads the background from the VETRIP folder on external
		// storage; otherwise the bundled drawable is used.
		String imgName = SharedPreferencesUtils.get("HOME_PAGE_BG0");
		if(StringUtils.isNotBlank(imgName)){
			BitMapManager.getInstance().display((ImageView) getView().findViewById(R.id.login_bg_img), Environment.getExternalStorageDirectory().toString()+"/VETRIP/"+imgName,getActivity());
		}else{
			((ImageView) getView().findViewById(R.id.login_bg_img)).setBackgroundResource(R.drawable.bg);
		}
		// The hotline and title keep their layout text when the stored value is blank.
		if(StringUtils.isNotBlank(SharedPreferencesUtils.get(PropertiesUtil.PHONE))){
			SetViewUtils.setView(((TextView) getView().findViewById(R.id.tel)), "服务热线:"+SharedPreferencesUtils.get(PropertiesUtil.PHONE));
		}
		if(StringUtils.isNotBlank(SharedPreferencesUtils.get(PropertiesUtil.APP_NAME))){
			SetViewUtils.setView(((TextView) getView().findViewById(R.id.login_title)), SharedPreferencesUtils.get(PropertiesUtil.APP_NAME));
		}
		ed_username = (ClearEditText) getView().findViewById(R.id.ed_username);
		ed_password = (EditText) getView().findViewById(R.id.ed_password);
		cb_save_username = (CheckBoxView) getView().findViewById(
				R.id.cb_save_username);
		cb_save_password = (CheckBoxView) getView().findViewById(
				R.id.cb_save_password);
		cb_auto_login = (CheckBoxView) getView().findViewById(
				R.id.cb_auto_login);
		login_find_pass = (TextView) getView().findViewById(R.id.login_find_pass);
		login_enter_regis = (TextView) getView().findViewById(R.id.login_enter_regis);
		submit = (SubmitButton) getView().findViewById(R.id.submit);
		save_username = (LinearLayout) getView().findViewById(R.id.save_username);
		save_password = (LinearLayout) getView().findViewById(R.id.save_password);
		auto_login = (LinearLayout) getView().findViewById(R.id.auto_login);
	}

	private void initValue() {
		
		String username = SharedPreferencesUtils.get("UserName");
		String password = SharedPreferencesUtils.get("PassWord");
		ed_username.setText(username);
		ed_password.setText(password);
		cb_save_username.setOnClickListener(this);
		cb_save_password.setOnClickListener(this);
		cb_auto_login.setOnClickListener(this);
		login_find_pass.setOnClickListener(this);
		login_enter_regis.setOnClickListener(this);
		save_username.setOnClickListener(this);
		save_password.setOnClickListener(this);
		auto_login.setOnClickListener(this);
		submit.setOnClickListener(this);
		// A blank stored value leaves its box unchecked, which matches the empty strings that
		// cacheDate stores for unchecked boxes.
		if(StringUtils.isNotBlank(username)){
			cb_save_username.setChecked(true);
		}
		if(StringUtils.isNotBlank(password)){
			cb_save_password.setChecked(true);
		}
		// A non-blank message set on the activity is shown in a dialog as soon as the screen
		// opens.
		if(StringUtils.isNotBlank(loginActivity.msg)){
			DialogUtils.showMessageDialog(getActivity(), loginActivity.msg);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.save_username:
			// Unchecking save username also clears save password and auto login, so the chain
			// still holds.
			cb_save_username.setChecked(!cb_save_username.isChecked());
			if(cb_save_username.isChecked()==false){
				cb_save_password.setChecked(false);
				cb_auto_login.setChecked(false);
			}
			break;
		case R.id.save_password:
			// Toggling save password pulls its neighbours along: checking it also checks save
			// username, and unchecking it clears auto login.
			cb_save_password.setChecked(!cb_save_password.isChecked());
			if(cb_save_password.isChecked()==false){
				cb_auto_login.setChecked(false);
			}else{
				cb_save_username.setChecked(true);
			}
			break;
		case R.id.auto_login:
			// Checking auto login checks both save boxes; unchecking it leaves them as they are.
			cb_auto_login.setChecked(!cb_auto_login.isChecked());
			if(cb_auto_login.isChecked()){
				cb_save_password.setChecked(true);
				cb_save_username.setChecked(true);
			}
			break;
		case R.id.submit://登录
			String username = ed_username.getText().toString();
			String password = ed_password.getText().toString();
			// The raw field text is passed without trimming or a blank check.
			loginActivity.getLoginMember(username, password);
			break;
		//忘记密码	
		case R.id.login_find_pass:
			startActivity(new Intent(getActivity(), FindPasswordActivity.class));
			break;
		//进入注册	
		case R.id.login_enter_regis:
			Intent intent = new Intent(getActivity(), EnterpriseRegistrationActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void cacheDate() {
		// Each unchecked box stores an empty string instead of removing the key, so saved values
		// are cleared on the next write.
		if(cb_save_username.isChecked())
			SharedPreferencesUtils.put("UserName", ed_username.getText().toString());
		else
			SharedPreferencesUtils.put("UserName", "");
		if(cb_save_password.isChecked())
			SharedPreferencesUtils.put("PassWord", ed_password.getText().toString());	
		else
			SharedPreferencesUtils.put("PassWord", "");
		// CardNo is written only when auto login is checked and the activity's card number is not
		// blank. Otherwise the earlier value stays in place.
		if(cb_auto_login.isChecked() && StringUtils.isNotBlank(loginActivity.ed_card_number))
			SharedPreferencesUtils.put("CardNo", loginActivity.ed_card_number);
		// isAutoLogin is always written as a boolean. Example: with auto login unchecked it
		// becomes false, while any old CardNo remains.
		SharedPreferencesUtils.put("isAutoLogin", cb_auto_login.isChecked());
	}
}
