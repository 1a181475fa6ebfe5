/*
 * Builds the enterprise sign-up form and sends it to the server as a RegMenberRequest. On create
 * it asks the server for the "sshy", "qygm" and "zctk" parameter groups. The first two fill the
 * industry and scale spinners and the last supplies the terms text. Spinner listeners, the city
 * picker result and check_input each write into the one shared request object. A submit then
 * serializes that object and reports the server's message. Each network call goes through
 * WaitProgressDialog: onRequest builds and sends the payload and returns the raw reply, and
 * onSuccess parses that reply.
 */
package cn.fenritor.vip.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.edittextemail.EmailEditText;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.ui.TrainRulesRemindActivity;
import cn.fenritor.vip.train.view.CheckBoxView;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.ParaCompsRequest;
import cn.fenritor.vip.ui.request.RegMenberRequest;
import cn.fenritor.vip.ui.response.ParaCompsResponse;
import cn.fenritor.vip.ui.response.ParaCompsResponse.ParaComp;
import cn.fenritor.vip.ui.response.ParaCompsResponse.ParaComp.Pa;
import cn.fenritor.vip.ui.response.RegMenberResponse;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class EnterpriseRegistrationActivity extends BaseAcitivty {
	private ClearEditText enterprise_regist_company_name, enterprise_regist_contact, enterprise_regist_phone,
			enterprise_regist_company_address, enterprise_regist_post;
	private EmailEditText enterprise_regist_email;
	private TextView enterprise_regist_city, enterprise_regist_terms;
	private SubmitButton enterprise_regist_submit;
	private Spinner enterprise_regist_industry, enterprise_regist_scale;
	private RelativeLayout enterprise_regist_choose_layout;
	private CheckBoxView enterprise_regist_choose;
	private final int JUMP_HOTEL_CITY = 100;
	/**
	 * Key and value arrays run in parallel, and index 0 is always the placeholder with key "". A
	 * form left on the placeholder therefore sends an empty sshy or qygm.
	 */
	private String[] industryKey = { "" }, industryValue = { "====请选择====" };
	private String[] scaleKey = { "" }, scaleValue = { "====请选择====" };
	/**
	 * Holds the pva of the last "zctk" entry seen by getParaComps, and stays null until that reply
	 * is parsed.
	 */
	private String ZCTK;
	/**
	 * One instance for the activity's life: the spinner listeners set sshy and qygm as items are
	 * picked, and check_input fills the remaining fields just before each submit.
	 */
	private RegMenberRequest request = new RegMenberRequest();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.enterprise_registration_layout);
		// The reply handler sets adapters on the spinner fields that init_widget assigns.
		getParaComps(EnterpriseRegistrationActivity.this, "sshy,qygm,zctk");
		init_widget();
	}

	private void init_widget() {
		enterprise_regist_company_name = (ClearEditText) findViewById(R.id.enterprise_regist_company_name);
		enterprise_regist_city = (TextView) findViewById(R.id.enterprise_regist_city);
		enterprise_regist_industry = (Spinner) findViewById(R.id.enterprise_regist_industry);
		enterprise_regist_scale = (Spinner) findViewById(R.id.enterprise_regist_scale);
		enterprise_regist_company_address = (ClearEditText) findViewById(R.id.enterprise_regist_company_address);
		enterprise_regist_post = (ClearEditText) findViewById(R.id.enterprise_regist_post);
		enterprise_regist_contact = (ClearEditText) findViewById(R.id.enterprise_regist_contact);
		enterprise_regist_phone = (ClearEditText) findViewById(R.id.enterprise_regist_phone);
		enterprise_regist_email = (EmailEditText) findViewById(R.id.enterprise_regist_email);
		enterprise_regist_choose_layout = (RelativeLayout) findViewById(R.id.enterprise_regist_choose_layout);
		enterprise_regist_choose = (CheckBoxView) findViewById(R.id.enterprise_regist_choose);
		enterprise_regist_terms = (TextView) findViewById(R.id.enterprise_regist_terms);
		enterprise_regist_submit = (SubmitButton) findViewById(R.id.enterprise_regist_submit);

		init_spinner_data();
		set_click();
	}

	@SuppressLint("NewApi")
	private void init_spinner_data() {
		// These first adapters hold only the placeholder, and getParaComps swaps in new adapters
		// once real options arrive.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_text, industryValue);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		enterprise_regist_industry.setAdapter(adapter);

		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(context, R.layout.spinner_text, scaleValue);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		enterprise_regist_scale.setAdapter(adapter2);

		enterprise_regist_industry.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Reads the field at call time, so after getParaComps replaces industryKey the
				// position still matches the new adapter. For example, with three industries,
				// position 2 maps to the second industry's prv.
				request.setSshy(industryKey[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		enterprise_regist_scale.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				request.setQygm(scaleKey[position]);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private void set_click() {
		OnClickListener ocl = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.enterprise_regist_city:
					Intent intent = new Intent().setClass(EnterpriseRegistrationActivity.this, CityListActivity.class);
					// The chosen city comes back through onActivityResult, which reads the
					// "cityContent" extra.
					intent.putExtra("type", 2);
					intent.putExtra("currentCity", currentCity);
					startActivityForResult(intent, JUMP_HOTEL_CITY);
					break;
				case R.id.enterprise_regist_choose_layout:
					// Tapping anywhere on the row flips the checkbox, and check_input requires it
					// to be checked before any submit.
					if (enterprise_regist_choose.isChecked()) {
						enterprise_regist_choose.setChecked(false);
					} else {
						enterprise_regist_choose.setChecked(true);
					}
					break;
				case R.id.enterprise_regist_terms:
					Intent intent3 = new Intent(EnterpriseRegistrationActivity.this, TrainRulesRemindActivity.class);
					Bundle bundle = new Bundle();
					// Passes whatever ZCTK holds at tap time, which is null if the parameter reply
					// has not been handled yet.
					bundle.putString("showContent", ZCTK);
					bundle.putString("TITLE_VALUE", "企业商旅平台注册条款");
					intent3.putExtras(bundle);
					startActivity(intent3);
					break;
				case R.id.enterprise_regist_submit:

					// check_input both validates the form and copies the text fields into request,
					// so it must run before onRequest serializes request.
					if (check_input()) {
						new WaitProgressDialog(EnterpriseRegistrationActivity.this)
								.startNetWork(new RequestCallBackImpl() {

									@Override
									public String onSuccess(String string) {
										String des = null;
										if (StringUtils.isNotBlank(string)) {
											RegMenberResponse response = PraseUtils.parseJson(string,
													RegMenberResponse.class, "res");
											// The status is compared as text through + "", so a
											// numeric or string sts both match "0". On success the
											// server's sm is used, or a fixed message when sm is
											// blank.
											if ("0".equals(response.getSts() + "")) {
												if (StringUtils.isNotBlank(response.getSm())) {
													des = response.getSm();
												} else {
													des = "申请提交成功，请联系代理人进行审核！";
												}
											} else {
												// On failure des is the server's erm, and it stays
												// null if erm is blank.
												if (StringUtils.isNotBlank(response.getErm())) {
													des = response.getErm();
												}
											}
										}
										// A blank reply body also yields null here.
										return des;
									}

									@Override
									public String onRequest() {
										RequestForJson db = new RequestForJson();
										String xml = db.regMember(request.toXML());
										return xml;
									}
								}, "2");
					}
					break;
				}
			}
		};
		enterprise_regist_city.setOnClickListener(ocl);
		enterprise_regist_terms.setOnClickListener(ocl);
		enterprise_regist_submit.setOnClickListener(ocl);
		enterprise_regist_choose_layout.setOnClickListener(ocl);
	}

	private boolean check_input() {
		boolean isokay = false;
		// Checks run top to bottom, and only the first blank field is toasted. The spinners are
		// not checked, so a placeholder selection passes.
		if (StringUtils.isBlank(enterprise_regist_company_name.getText().toString())) {
			ToastUtils.Toast_default(this, "请输入企业名称");
		} else if (StringUtils.isBlank(enterprise_regist_city.getText().toString())) {
			ToastUtils.Toast_default(this, "请选择城市");
		} else if (StringUtils.isBlank(enterprise_regist_company_address.getText().toString())) {
			ToastUtils.Toast_default(this, "请输入公司地址");
		} else if (StringUtils.isBlank(enterprise_regist_post.getText().toString())) {
			ToastUtils.Toast_default(this, "请输入邮编");
		} else if (StringUtils.isBlank(enterprise_regist_contact.getText().toString())) {
			ToastUtils.Toast_default(this, "请输入联系人");
		} else if (StringUtils.isBlank(enterprise_regist_phone.getText().toString())) {
			ToastUtils.Toast_default(this, "请输入手机");
		} else if (StringUtils.isBlank(enterprise_regist_email.getText().toString())) {
			ToastUtils.Toast_default(this, "请输入邮箱");
		} else if (!enterprise_regist_choose.isChecked()) {
			ToastUtils.Toast_default(this, "需勾选同意《企业商旅平台注册条款》 才能继续！");
		} else {
			isokay = true;
			request.setGsmc(enterprise_regist_company_name.getText().toString());
			// currentCity starts as an empty CityContent and is replaced only by the picker
			// result.
			request.setCsbh(currentCity.getCityCode());
			request.setGsdz(enterprise_regist_company_address.getText().toString());
			request.setYzbm(enterprise_regist_post.getText().toString());
			request.setLxr(enterprise_regist_contact.getText().toString());
			request.setLxsj(enterprise_regist_phone.getText().toString());
			request.setDzyx(enterprise_regist_email.getText().toString());
		}
		return isokay;
	}

	CityContent currentCity = new CityContent();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode and resultCode are not checked. Any returned data replaces currentCity with
		// its "cityContent" extra, and the label changes only when that extra is non-null.
		if (data != null) {
			currentCity = (CityContent) data.getSerializableExtra("cityContent");
			if (currentCity != null) {
				enterprise_regist_city.setText(currentCity.getCityName());
			}
		}
	}

	/**
	 * paraNoComp is a comma-separated list of parameter group names sent in one request. The
	 * reply's entries are grouped back by their prn.
	 */
	public void getParaComps(Context context, String paraNoComp) {
		new WaitProgressDialog(context).startNetWork(new RequestCallBackImpl() {

			@Override
			public String onSuccess(String string) {
				if (StringUtils.isNotBlank(string)) {
					ParaCompsResponse response = PraseJson.getPraseResponse(string, ParaCompsResponse.class);
					if (response != null && "0".equals(response.getSts() + "")) {
						ParaComp paraCom = response.getPcs();
						if (paraCom != null) {
							List<Pa> pa = paraCom.getPac();
							List<Pa> sshy = new ArrayList<Pa>();
							List<Pa> qygm = new ArrayList<Pa>();
							Pa temp;
							// One pass sorts each entry by prn. If several "zctk" entries arrive,
							// the last one wins.
							if (pa != null && pa.size() > 0) {
								for (int i = 0; i < pa.size(); i++) {
									temp = pa.get(i);
									if ("sshy".equals(temp.getPrn())) {
										sshy.add(temp);
									}
									if ("qygm".equals(temp.getPrn())) {
										qygm.add(temp);
									}
									if ("zctk".equals(temp.getPrn())) {
										ZCTK = temp.getPva();
									}
								}
							}

							if (!sshy.isEmpty()) {// 所属行业
								// For example, four industries give arrays of length 5, with the
								// placeholder at 0 and the industries at 1 to 4. An empty group
								// leaves the old arrays and adapter in place.
								industryKey = new String[sshy.size() + 1];
								industryValue = new String[sshy.size() + 1];
								industryKey[0] = "";
								industryValue[0] = "====请选择====";
								for (int j = 0; j < sshy.size(); j++) {
									temp = sshy.get(j);
									industryKey[j + 1] = temp.getPrv();
									industryValue[j + 1] = temp.getPva();
								}

								ArrayAdapter<String> adapter = new ArrayAdapter<String>(
										EnterpriseRegistrationActivity.this, R.layout.spinner_text, industryValue);
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								enterprise_regist_industry.setAdapter(adapter);
							}

							if (!qygm.isEmpty()) {// 企业规模
								scaleKey = new String[qygm.size() + 1];
								scaleValue = new String[qygm.size() + 1];
								scaleKey[0] = "";
								scaleValue[0] = "====请选择====";
								for (int j = 0; j < qygm.size(); j++) {
									temp = qygm.get(j);
									scaleKey[j + 1] = temp.getPrv();
									scaleValue[j + 1] = temp.getPva();
								}
								ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
										EnterpriseRegistrationActivity.this, R.layout.spinner_text, scaleValue);
								adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								enterprise_regist_scale.setAdapter(adapter2);
							}
						}
					}
				}
				// Nothing is returned here, because the reply is fully handled by rebuilding the
				// spinners and storing ZCTK.
				return null;
			}

			@Override
			public String onRequest() {
				RequestForJson db = new RequestForJson();
				ParaCompsRequest request = new ParaCompsRequest();
				// A blank argument leaves paraNoComp unset on the request.
				if (StringUtils.isNotBlank(paraNoComp)) {
					request.setParaNoComp(paraNoComp);
				}
				String xml = db.getParaComps(request.toXML());
				return xml;
			}
		});
	}
}
