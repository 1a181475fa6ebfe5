/*
 * Collects a new contact's Chinese name, English name, certificate number, relation and phone,
 * then saves it and returns it to the hosting activity. A listener on the Chinese name keeps the
 * English name filled with an uppercase pinyin rendering built by getPinYin. finish() is the entry
 * point: only when checkInputInfo passes does it start the save request through operateContact. It
 * then hands a Contact back with result code 100 and closes the activity, without waiting for the
 * request to answer.
 */
package cn.fenritor.vip.ui.contact.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.libary.FormatTextWatcher;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.CheckColumn;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.entity.SpinnerContent;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.CommonRequest;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.apache.commons.lang.StringUtils;

@SuppressLint("ValidFragment")
public class FlightAddPersonFragment extends Fragment implements View.OnClickListener {
	private EditText edit_name, edit_zjhm, edit_phone, edit_relative, edit_ename;
	private TextView cancel, sure;
	private Contact mContact;
	FormatTextWatcher formatTextWatcher;
	/**
	 * Chooses the certificate check in checkInputInfo: "NI" runs CheckColumn.checkSFZ, and any
	 * other code only requires a non-empty number; nothing here changes it from "NI".
	 */
	private String currentSpinnerCode = "NI";
	private List<SpinnerContent> certItems;

	TopView topView;
	View rootView;

	private int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The shared contact edit layout is reused, so its own top bar and first bottom bar are
		// hidden below.
		rootView = inflater.inflate(R.layout.clk_info_edit, null);
		initView();
		return rootView;
	}

	private void initView() {
		cancel = (TextView) rootView.findViewById(R.id.cancel);
		sure = (TextView) rootView.findViewById(R.id.sure);
		rootView.findViewById(R.id.topview).setVisibility(View.GONE);
		rootView.findViewById(R.id.topview).setVisibility(View.GONE);
		rootView.findViewById(R.id.bottom_layout1).setVisibility(View.GONE);
		LinearLayout infos = (LinearLayout) rootView.findViewById(R.id.clk_info_expand);
		edit_name = (EditText) infos.findViewById(R.id.edit_name);
		edit_ename = (EditText) infos.findViewById(R.id.edit_ename);
		edit_zjhm = (EditText) infos.findViewById(R.id.edit_zjhm);
		edit_relative = (EditText) infos.findViewById(R.id.edit_relative);
		edit_phone = (EditText) infos.findViewById(R.id.edit_phone);
		SetViewUtils.setVisible(infos.findViewById(R.id.flight_order_tip), true);
		edit_phone.addTextChangedListener(new FormatTextWatcher(edit_phone,3,8));
		edit_name.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String namestr = edit_name.getText().toString();
				// The length guard keeps substring from failing on an empty field; a single
				// character such as 张 gives an empty given name and the English name ZHANG/.
				if (namestr.length() > 0) {
					String name = namestr.substring(0, 1);
					String lastname = namestr.substring(1, namestr.length());
					// Treats the first character as the surname and the rest as the given name.
					// For example, 张三丰 gives ZHANG and SANFENG, joined by '/'. The English name is
					// overwritten on every change to the Chinese name, and clearing the Chinese
					// name leaves it as it was.
					edit_ename.setText(getPinYin(name).trim() + "/" + getPinYin(lastname).replaceAll(" ", ""));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		// Must run after the views above are found, because it attaches listeners to them.
		initVaule();
	}

	private void initVaule() {
		cancel.setOnClickListener(this);
		sure.setOnClickListener(this);
		// A TransformationMethod changes only how the text is displayed, so getText still returns
		// the number with the case it was typed in.
		edit_zjhm.setTransformationMethod(new InputCheck.AllCapTransformationMethod());
		formatTextWatcher = new FormatTextWatcher(edit_zjhm,6,15);
		edit_zjhm.addTextChangedListener(formatTextWatcher);
	}

	/**
	 * Checks the fields in order and shows a toast only for the first failure; it returns true
	 * only when every check passes.
	 */
	private boolean checkInputInfo() {
		boolean result = false;
		if (StringUtils.isBlank(edit_name.getText().toString())) {
			ToastUtils.ToastNoRepeat(getActivity(), "姓名不能为空");
		} else if (StringUtils.isBlank(edit_ename.getText().toString())) {
			ToastUtils.ToastNoRepeat(getActivity(), "英文名不能为空");
		} else {
			// Spaces are removed before checking, so for example "110101 1990" is checked as the
			// ten characters 1101011990.
			String edit_zjhm_text = edit_zjhm.getText().toString().replace(" ", "");
			Log.e("edit_zjhm", "length == " + edit_zjhm_text.length());
			if("NI".equals(currentSpinnerCode)){
				String checkResult = CheckColumn.checkSFZ(edit_zjhm_text);
				// An empty string from checkSFZ means the number passed; any other value is the
				// message shown to the user.
				if(!"".equals(checkResult)){
					ToastUtils.ToastNoRepeat(getActivity(),checkResult);
					return result;
				}
			}else{
				if ("".equals(edit_zjhm_text)) {
					ToastUtils.ToastNoRepeat(getActivity(), "证件号码输入不能为空");
					return result;
				}
			}
			if (StringUtils.isBlank(edit_phone.getText().toString().replaceAll(" ", ""))) {
				ToastUtils.ToastNoRepeat(getActivity(), "手机号码输入不能为空");
			} else if (edit_phone.getText().toString().replaceAll(" ", "").length() != 11) {
				ToastUtils.ToastNoRepeat(getActivity(), "手机号码必须为11为数字");
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * onRequest builds the add request from the current field values. onSuccess returns null when
	 * the save succeeds, the server's erm text when the status is non-zero and erm is not blank,
	 * and a network hint when the response cannot be parsed. WaitProgressDialog decides what to do
	 * with the returned string.
	 */
	public void operateContact() {
		WaitProgressDialog progressDialog = new WaitProgressDialog(getActivity());
		progressDialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			public String onSuccess(String result) {
				Response response = PraseJson.getPraseResponse(result, Response.class);
				if (response != null) {
					if (response.getSts() == 0) {
						// finish() closes the activity right after starting this request, so the
						// fragment may already be detached when the reply arrives.
						if (getActivity() != null) {
							ToastUtils.ToastNoRepeat(getActivity(), "新增成功!");
						}
					} else {
						if (StringUtils.isNotBlank(response.getErm())) {
							return response.getErm();
						}
					}
				} else {
					return "请检查网络是否畅通!";
				}

				return null;
			}

			public String onRequest() {
				CommonRequest commonRequest = new CommonRequest();
				commonRequest.setModifyType("I");
				commonRequest.setConName(edit_name.getText().toString());
				commonRequest.setEnglishName(edit_ename.getText().toString());
				commonRequest.setPassport(edit_zjhm.getText().toString().replaceAll(" ", ""));
				commonRequest.setRelation(edit_relative.getText().toString());
				// The phone and the certificate number are sent without their display spaces.
				commonRequest.setMobilephone(edit_phone.getText().toString().replaceAll(" ", ""));
				return new RequestForJson().modifyCommonContact(commonRequest.toXML());
			}
		}, "1");

	}

	/**
	 * Setting the text fires the name listener, so the English name field is refilled as well.
	 */
	public void setEdit_name(String edit_name) {
		this.edit_name.setText(edit_name);
	}

	/**
	 * Replaces each character in the range U+4E00 to U+9FA5 with its first listed reading,
	 * uppercase and without tone, followed by a space; all other characters are copied unchanged.
	 * For example, 张三 gives "ZHANG SAN ". If the format is rejected, the text built so far is
	 * returned.
	 */
	private String getPinYin(String hanyu) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();// 设置汉字拼音输出的格式
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);// 大写
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE); // 无声调
		format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
		char[] input = hanyu.trim().toCharArray();
		StringBuffer output = new StringBuffer("");
		try {
			for (int i = 0; i < input.length; i++) {
				// 匹配中文
				if (java.lang.Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {
					String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
					if (temp != null && temp.length > 0) {
						// Only the first reading of a character with several readings is used.
						output.append(temp[0]).append(" ");
					} else {
						output.append(java.lang.Character.toString(input[i]));
					}
				} else
					output.append(java.lang.Character.toString(input[i]));
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return output.toString();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * The returned Contact carries no English name, and its certificate type is always "NI".
	 */
	public void finish() {
		if(checkInputInfo()){
			operateContact();
			Intent intent = new Intent();
			mContact = new Contact();
			mContact.setName(edit_name.getText().toString());
			mContact.setCertNo(edit_zjhm.getText().toString().replaceAll(" ", ""));
			mContact.setPhone(edit_phone.getText().toString().replaceAll(" ", ""));
			mContact.setRelation(edit_relative.getText().toString());
			mContact.setCertType("NI");
			intent.putExtra("contact", mContact);
			intent.putExtra("isSingle",true);
			getActivity().setResult(100, intent);
			getActivity().finish();
		}
	}
}
