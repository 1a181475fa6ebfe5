/*
 * Screen for adding or editing a saved contact address, chosen by the intent's 'type' extra: 0
 * adds, and 1 edits the Contact passed in. onCreate must run initData before initValue, because
 * the edit branch prefills the fields from that contact. Confirm validates the four inputs, then
 * sends an insert ('I') or update ('U') request through a progress dialog. On success an add
 * returns the new Contact to the caller, while an edit returns only RESULT_OK. Phone text is
 * stored and sent with its spaces removed.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.android.widget.libary.FormatTextWatcher;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.flight.request.ModifyAddressRequest;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.WaitProgressDialog;

import org.apache.commons.lang.StringUtils;

/**
 * 新增/修改地址
 */
public class AddresManagerActivity extends BaseAcitivty implements View.OnClickListener {

	private EditText nameEdit, phoneEdit, postcodeEdit, addressEdit;
	private TopView topview;

	/**
	 * 0 for add and 1 for edit, read from the 'type' extra with 0 as the default.
	 */
	private int type;
	/**
	 * Set only when type is 1. Its id names the record in an update request.
	 */
	private Contact mContact = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_manager_layout);
		initData();
		initView();
		initValue();
	}

	private void initData() {
		type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			mContact = (Contact) getIntent().getSerializableExtra("contact");
		}
	}

	private void initView() {
		topview = (TopView) findViewById(R.id.address_topview);
		nameEdit = (EditText) findViewById(R.id.edit_name);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		postcodeEdit = (EditText) findViewById(R.id.edit_postcode);
		addressEdit = (EditText) findViewById(R.id.edit_address);

		// Every later read of this field removes spaces before length checks, results and
		// requests.
		phoneEdit.addTextChangedListener(new FormatTextWatcher(phoneEdit, 3, 8));

		final TextView canceButton = (TextView) findViewById(R.id.manager_cancel);
		final TextView sureButton = (TextView) findViewById(R.id.manager_sure);
		sureButton.setBackgroundResource(ResourceUtil.getResource(R.drawable.background_tab));
		canceButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
	}

	private void initValue() {
		switch (type) {
		case 0:
			topview.setTitle("新增常用地址");
			break;
		case 1:
			topview.setTitle("修改常用地址");
			nameEdit.setText(mContact.getName());
			phoneEdit.setText(mContact.getPhone().replaceAll(" ", ""));
			postcodeEdit.setText(mContact.getPoscode());
			addressEdit.setText(mContact.getAdd());
			// Puts the cursor at the end of the prefilled name.
			nameEdit.setSelection(nameEdit.getText().toString().length());
			break;
		}

	}

	/**
	 * Checks stop at the first failure and toast it. The phone length is counted after removing
	 * spaces, so '138 1234 5678' counts as 11. The postcode is counted as typed, so it must be
	 * exactly 6 characters. Only lengths are checked for both fields.
	 */
	private boolean checkInputInfo() {
		if (StringUtils.isBlank(nameEdit.getText().toString())) {
			ToastUtils.Toast_default(this, "请填写姓名");
			return false;
		}
		if (StringUtils.isBlank(phoneEdit.getText().toString())) {
			ToastUtils.Toast_default(this, "请填写手机号");
			return false;
		}

		if (phoneEdit.getText().toString().replaceAll(" ", "").length() != 11) {
			ToastUtils.Toast_default(this, "手机号必须是11位数字");
			return false;
		}

		if (StringUtils.isBlank(postcodeEdit.getText().toString())) {
			ToastUtils.Toast_default(this, "请填写邮政编码");
			return false;
		}

		if (postcodeEdit.getText().toString().length() != 6) {
			ToastUtils.Toast_default(this, "邮政编码必须是6位数字");
			return false;
		}

		if (StringUtils.isBlank(addressEdit.getText().toString())) {
			ToastUtils.Toast_default(this, "请填写地址");
			return false;
		}

		return true;
	}

	/**
	 * Builds a Contact from the current inputs, puts it in the result intent under 'contact' with
	 * RESULT_OK, and closes the screen. It is called only after a successful add.
	 */
	public void toFinish() {
		Contact myContact = new Contact();
		myContact.setName(nameEdit.getText().toString());
		myContact.setPhone(phoneEdit.getText().toString().replaceAll(" ", ""));
		myContact.setAdd(addressEdit.getText().toString());
		myContact.setPoscode(postcodeEdit.getText().toString());

		Intent intent = new Intent(AddresManagerActivity.this, CommonContactActivity.class);
		intent.putExtra("contact", myContact);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * The flag is passed straight to WaitProgressDialog.startNetWork. onClick passes false for an
	 * add and true for an edit.
	 */
	public void operateContact(boolean dialog) {
		WaitProgressDialog wait = new WaitProgressDialog(AddresManagerActivity.this);
		wait.startNetWork(dialog, new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String result) {
				final Response response = PraseJson.getPraseResponse(result, Response.class);
				if (null != response) {
					if (response.getSts() == 0) {
						// A successful add returns the new contact data. An edit returns RESULT_OK
						// without data.
						if (type == 0) {
							toFinish();
						} else {
							setResult(RESULT_OK);
							finish();
						}
						if (type == 0) {
							showToast("新增成功!");
						} else {
							showToast("修改成功!");
						}

					} else {
						showToast(response.getErm());
					}
				} else {
					showToast("服务器未响应");
				}
				// Null is returned in every branch because each outcome has already been shown as
				// a toast here.
				return null;
			}

			@Override
			public String onRequest() {
				ModifyAddressRequest requ = new ModifyAddressRequest();

				// Both branches send the same four fields. The update also carries the existing
				// contact's id.
				if (type == 0) {
					requ.setModifyType("I");
					requ.setName(nameEdit.getText().toString());
					requ.setPostcode(postcodeEdit.getText().toString());
					requ.setTel(phoneEdit.getText().toString().replaceAll(" ", ""));
					requ.setAddress(addressEdit.getText().toString());

				} else {
					requ.setModifyType("U");
					requ.setName(nameEdit.getText().toString());
					requ.setPostcode(postcodeEdit.getText().toString());
					requ.setTel(phoneEdit.getText().toString().replaceAll(" ", ""));
					requ.setAddress(addressEdit.getText().toString());
					requ.setId(mContact.getId());
				}
				RequestForJson request = new RequestForJson();
				String xml = request.modifyCommomAddress(requ.toXML());
				return xml;
			}
		}, "1");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.manager_cancel:
			// Cancel closes the screen without setting a result.
			finish();
			break;
		case R.id.manager_sure:
			if (checkInputInfo()) {
				if (type == 0) {
					operateContact(false);
				} else {
					operateContact(true);
				}
			}
			break;
		}
	}
}
