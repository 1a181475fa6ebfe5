/*
 * Screen for adding or editing a frequent contact: name, English name, ID number, passport,
 * relation and mobile phone. The intent's "type" extra picks the mode, and a passed "contact"
 * prefills the fields. Typing a Chinese name fills the English name through getPinYin. On confirm,
 * checkInputInfo validates the fields. operateContact then sends an insert or update through
 * RequestForJson behind a WaitProgressDialog. On a zero status, tofinish copies the fields into a
 * Contact and returns it with result code 100.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.libary.FormatTextWatcher;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.CheckColumn;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.entity.SpinnerContent;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.CommonRequest;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.apache.commons.lang.StringUtils;

public class ClkInfoEditActivity extends BaseAcitivty implements View.OnClickListener {

	private TextView cancel;
	private TopView topview;
	private TextView sure;
	private int type;

	private EditText edit_name;
	private EditText edit_ename;
	private EditText edit_zjhm;
	private EditText edit_relative;
	private EditText edit_phone;
	private EditText edit_zjhm_hz;
	/**
	 * Never reassigned in this class, so any non-blank ID number goes through
	 * CheckColumn.checkSFZ.
	 */
	private String currentSpinnerCode = "NI";// 默认身份证

	private List<SpinnerContent> certItems;
	private LinearLayout edit_zjhm_hz_layout;
	/**
	 * Null when adding a new contact, in which case tofinish creates one. In update mode its
	 * getEmpId supplies the contact id.
	 */
	private Contact mContact;
	FormatTextWatcher formatTextWatcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clk_info_edit);
		// initData must run first so that mContact is known when initVaule fills the fields, and
		// initView must come before initVaule because it looks up the views.
		initData();
		initView();
		initVaule();
	}

	private void initData() {
		type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			mContact = (Contact) getIntent().getSerializableExtra("contact");
		}
		String flightorderedit = getIntent().getStringExtra("flightorderedit");
		// A contact passed from the flight order edit flow prefills the form even with type 0, and
		// in that case saving still inserts.
		if ("flightorderedit".equals(flightorderedit)) {
			mContact = (Contact) getIntent().getSerializableExtra("contact");
		}
	}

	private void initView() {
		cancel = (TextView) findViewById(R.id.cancel);
		topview = (TopView) findViewById(R.id.topview);
		sure = (TextView) findViewById(R.id.sure);
		sure.setBackgroundResource(ResourceUtil.getResource(R.drawable.background_tab));

		LinearLayout infos = (LinearLayout) findViewById(R.id.clk_info_expand);
		edit_name = (EditText) infos.findViewById(R.id.edit_name);
		edit_ename = (EditText) infos.findViewById(R.id.edit_ename);
		edit_zjhm = (EditText) infos.findViewById(R.id.edit_zjhm);
		edit_relative = (EditText) infos.findViewById(R.id.edit_relative);
		edit_phone = (EditText) infos.findViewById(R.id.edit_phone);

		//护照号码
		edit_zjhm_hz_layout = (LinearLayout) infos.findViewById(R.id.edit_zjhm_hz_layout);
		// The passport row is always made visible here, which also makes initEditData copy the
		// passport into its field.
		edit_zjhm_hz_layout.setVisibility(View.VISIBLE);
		edit_zjhm_hz = (EditText) infos.findViewById(R.id.edit_zjhm_hz);
		edit_phone.addTextChangedListener(new FormatTextWatcher(edit_phone, 3, 8));

		edit_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Every change to the name rewrites the English name. The first character is taken
				// as the surname and the rest as the given name. The spaces getPinYin puts after
				// each character are dropped from both parts, so 张三丰 becomes ZHANG/SANFENG.
				// Clearing the name leaves the English name as it was.
				String nameStr = edit_name.getText().toString();
				if (nameStr.length() > 0) {
					String firstname = nameStr.substring(0, 1);
					String lastname = nameStr.substring(1, nameStr.length());
					edit_ename.setText(getPinYin(firstname).trim() + "/" + getPinYin(lastname).replaceAll(" ", ""));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

	}

	private void initVaule() {
		initEditData();
		// Types other than 0 and 1 keep the title from the layout.
		switch (type) {
		case 0:
			topview.setTitle("新增常用联系人");
			break;
		case 1:
			topview.setTitle("修改常用联系人");
			break;
		}

		cancel.setOnClickListener(this);
		sure.setOnClickListener(this);

		//证件号码过滤
		edit_zjhm.setTransformationMethod(new InputCheck.AllCapTransformationMethod());
		formatTextWatcher = new FormatTextWatcher(edit_zjhm, 6, 15);
		edit_zjhm.addTextChangedListener(formatTextWatcher);
	}

	private void initEditData() {
		if (mContact != null) {
			if (StringUtils.isNotBlank(mContact.getName())) {
				edit_name.setText(mContact.getName());
				edit_name.setSelection(edit_name.getText().toString().length());
			}
			if (StringUtils.isNotBlank(mContact.geteName())) {
				edit_ename.setText(mContact.geteName());
			}
			if (StringUtils.isNotBlank(mContact.getRelation())) {
				edit_relative.setText(mContact.getRelation());
			}

			if (StringUtils.isNotBlank(mContact.getPhone())) {
				edit_phone.setText(mContact.getPhone());
			}

			// Visibility 0 is View.VISIBLE, and initView has already set this layout visible, so
			// the passport is copied.
			if (!(edit_zjhm_hz_layout.getVisibility() == 0)) {
			} else {
				edit_zjhm_hz.setText(mContact.getPassport());
			}

			// This runs after onCreate returns, so the ID number is set only after initVaule has
			// attached formatTextWatcher to edit_zjhm, and the text passes through that watcher.
			edit_zjhm.postDelayed(new Runnable() {

				@Override
				public void run() {
					setValueNoEmpty(edit_zjhm, mContact.getCertNo());
				}
			}, 300);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.sure:
			if (checkInputInfo()) {
				// Type 0 inserts. Any other type updates and needs mContact for its id. The screen
				// closes with the contact once the server accepts it (onSuccess).
				operateContact(mContact, (type == 0) ? "I" : "U");
			}
			break;
		default:
			break;
		}
	}

	private boolean checkInputInfo() {
		boolean flag = false;
		if (StringUtils.isBlank(edit_name.getText().toString())) {
			ToastUtils.Toast_default(ClkInfoEditActivity.this, "请填写姓名");
		} else if (StringUtils.isBlank(edit_ename.getText().toString())) {
			ToastUtils.Toast_default(ClkInfoEditActivity.this, "请填写英文名");
		} else {

			// Spaces are removed and letters are upper-cased before the blank and ID checks,
			// matching what operateContact sends.
			String edit_zjhm_value = edit_zjhm.getText().toString().replaceAll(" ", "").toUpperCase();
			Log.e("edit_zjhm", "length == " + edit_zjhm_value.length());
			// Either the passport or the ID number is enough; the form is rejected only when both
			// are blank.
			if (StringUtils.isBlank(edit_zjhm_hz.getText().toString().replaceAll(" ", "")) && StringUtils.isBlank(edit_zjhm_value)) {
				ToastUtils.Toast_default(ClkInfoEditActivity.this, "请至少填写一种证件号码");
			} else {
				if ("NI".equals(currentSpinnerCode) && StringUtils.isNotBlank(edit_zjhm_value)) {
					String checkResult = CheckColumn.checkSFZ(edit_zjhm_value);
					// checkSFZ returns an empty string for a valid number and otherwise a message,
					// which is shown as it is.
					if (!"".equals(checkResult)) {
						ToastUtils.Toast_default(ClkInfoEditActivity.this, checkResult);
						return flag;
					}
				}
				if (StringUtils.isBlank(edit_phone.getText().toString().replaceAll(" ", ""))) {
					ToastUtils.Toast_default(ClkInfoEditActivity.this, "请填写手机号码");
				} else if (edit_phone.getText().toString().replaceAll(" ", "").length() != 11) {
					ToastUtils.Toast_default(ClkInfoEditActivity.this, "手机号码必须为11为数字");
				} else {
					flag = true;
				}
			}
		}
		return flag;
	}

	public void operateContact(final Contact c, final String type) {
		new WaitProgressDialog(ClkInfoEditActivity.this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onRequest() {
				CommonRequest commonRequest = new CommonRequest();
				commonRequest.setModifyType(type);
				// An insert sends no contact id; an update takes it from the passed contact.
				if ("U".equals(type)) {
					commonRequest.setConId(c.getEmpId());
				}
				commonRequest.setConName(edit_name.getText().toString());
				commonRequest.setEnglishName(edit_ename.getText().toString());
				String passport = edit_zjhm_hz.getText().toString().replaceAll(" ", "");
				commonRequest.setPassport(passport);
				if (StringUtils.isNotBlank(edit_zjhm.getText().toString().replace(" ", ""))) {
					String idno = edit_zjhm.getText().toString().replace(" ", "").toUpperCase();
					commonRequest.setIdNo(idno);
				} else {
					// A blank ID number is sent as a single "." rather than as an empty value.
					commonRequest.setIdNo(".");
				}
				commonRequest.setRelation(edit_relative.getText().toString());
				commonRequest.setMobilephone(edit_phone.getText().toString().replaceAll(" ", ""));
				RequestForJson requestForJson = new RequestForJson();
				// The request is serialized to XML, and the server's reply comes back as a string
				// that is handed to onSuccess.
				return requestForJson.modifyCommonContact(commonRequest.toXML());
			}

			@Override
			public String onSuccess(String result) {
				String errorMessage = null;
				Response mResponse = PraseJson.getPraseResponse(result, Response.class);
				if (mResponse != null) {
					// Status 0 shows the success toast and closes the screen, while any other
					// status returns the server's error text. A reply that cannot be parsed
					// returns null without closing the screen.
					if (mResponse.getSts() == 0) {
						if ("I".equals(type)) {
							showToast("新增成功!");
						} else {
							showToast("修改成功!");
						}
						ClkInfoEditActivity.this.tofinish();
					} else {
						errorMessage = mResponse.getErm();
					}
				}
				return errorMessage;
			}
		}, "1");
	}

	//获得中文的拼音
	private String getPinYin(String strs) {
		// The format gives upper case, no tone marks, and ü kept as a Unicode letter.
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
		char[] ch = strs.trim().toCharArray();
		StringBuffer sbf = new StringBuffer("");
		try {
			for (int i = 0; i < ch.length; i++) {
				// Only characters in the basic CJK range are converted. Each one is followed by a
				// space and uses the first reading the library lists. Letters, digits and other
				// characters are copied unchanged, so 张三 gives ZHANG SAN with a trailing space.
				if (Character.toString(ch[i]).matches("[\\u4E00-\\u9FA5]+")) {
					sbf.append(PinyinHelper.toHanyuPinyinStringArray(ch[i], format)[0]);
					sbf.append(" ");
				} else {
					sbf.append(Character.toString(ch[i]));
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// On a bad format combination, the text converted so far is returned.
			e.printStackTrace();
		}
		return sbf.toString();
	}

	public void tofinish() {
		Intent i = new Intent();
		// In insert mode no contact was passed, so a new one carries the entered values back.
		if (mContact == null) {
			mContact = new Contact();
		}

		mContact.setName(edit_name.getText().toString());
		mContact.seteName(edit_ename.getText().toString());
		// The ID number is stored as the field text, while the phone and passport have their
		// spaces removed.
		mContact.setCertNo(edit_zjhm.getText().toString());
		mContact.setPhone(edit_phone.getText().toString().replaceAll(" ", ""));
		mContact.setRelation(edit_relative.getText().toString());
		mContact.setPassport(edit_zjhm_hz.getText().toString().replaceAll(" ", ""));
		i.putExtra("contact", mContact);
		i.putExtra("isSingle", true);
		// The caller receives result code 100 with the "contact" and "isSingle" extras.
		setResult(100, i);
		finish();
	}
}
