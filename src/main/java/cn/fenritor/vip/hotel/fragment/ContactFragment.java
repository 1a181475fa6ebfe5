/*
 * Collects the booking contact's name, phone and optional email, prefilled from DataCache.getEmp()
 * when that returns a record. The notebook icon launches the system contact picker, and
 * onActivityResult writes the picked contact's display name and first phone number back into the
 * fields. check_input validates the fields one at a time with a toast on failure, and getLinkInfo
 * copies the field text into a LinkInfo with the spaces removed from the phone.
 */
package cn.fenritor.vip.hotel.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.edittextemail.EmailEditText;
import cn.fenritor.common.utils.CheckColumn;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.android.widget.libary.FormatTextWatcher;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.hotel.entity.LinkInfo;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.ClkMx;

import org.apache.commons.lang.StringUtils;

/**
 * 联系人信息Fragment
 */
public class ContactFragment extends Fragment{

	private ClearEditText contact_fragment_name;//联系人
	private ClearEditText contact_fragment_phone;//联系电话
	private ImageView contact_fragment_notebook;//通讯录按钮
	private EmailEditText contact_fragment_email;//邮箱
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.contact_fragment_layout, container, false);
		contact_fragment_name = (ClearEditText) view.findViewById(R.id.contact_fragment_name);
		contact_fragment_phone = (ClearEditText) view.findViewById(R.id.contact_fragment_phone);
		contact_fragment_notebook = (ImageView) view.findViewById(R.id.contact_fragment_notebook);
		contact_fragment_email = (EmailEditText) view.findViewById(R.id.contact_fragment_email);
		//分段显示
		contact_fragment_phone.addTextChangedListener(new FormatTextWatcher(contact_fragment_phone, 3,8));
		// Prefill runs after the watcher is attached, so a cached mobile number also passes
		// through the FormatTextWatcher.
		ClkMx comp = DataCache.getEmp();
		if(comp!=null){
			contact_fragment_name.setText(comp.getEmn());
			contact_fragment_phone.setText(comp.getMob());
			contact_fragment_email.setText(comp.getEm());
		}
		contact_fragment_notebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				// Request code 100 is the only code onActivityResult acts on.
				startActivityForResult(intent, 100);
			}
		});
		return view;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			// A null Intent leaves the fields unchanged; resultCode is not checked.
			if(data!=null)
			{
				// 查看联系人姓名
				Uri uri = data.getData();
				String name = "";
				String phoneNumber = "";
				ContentResolver cr = getActivity().getContentResolver();
				Cursor cursor = cr.query(uri, null, null, null, null);
				// Only the first row of the picked contact is read, for its display name and its
				// _ID.
				cursor.moveToFirst();
				String columnNameName = ContactsContract.Contacts.DISPLAY_NAME;
				name = cursor.getString(cursor
						.getColumnIndex(columnNameName));
				// 获取联系人ID
				String columnNameId = ContactsContract.Contacts._ID;
				String ContactId = cursor
						.getString(cursor
								.getColumnIndex(columnNameId));
				cursor.close();
				// 得到联系人电话
				Cursor phone = cr
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null, "contact_id="
										+ ContactId, null,
								null);
				// Only the first phone row of the contact is used; a contact with no phone row
				// leaves phoneNumber as an empty string.
				if (phone.moveToNext()) {
					phoneNumber = phone
							.getString(phone
									.getColumnIndex("data1"));

				}
				phone.close();
				contact_fragment_name.setText(name);
				// Every "+86" is removed and the ends trimmed, e.g. "+86 138 0000 0000" becomes
				// "138 0000 0000".
				contact_fragment_phone.setText(StringUtils.trimToEmpty(phoneNumber.replaceAll("\\+86", "")));
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks run in order and stop at the first failure with one toast: blank name, blank phone,
	 * phone failing CheckColumn.checkPhoneT after its spaces are removed, then a non-blank email
	 * failing CheckColumn.checkEmail. A blank email passes.
	 */
	public boolean check_input(boolean isToast) {
		boolean valid = false;
		if (StringUtils.isBlank((contact_fragment_name.getText().toString())))
		{
			ToastUtils.Toast_default("请输入联系人姓名");
		} else if(StringUtils.isBlank(contact_fragment_phone.getText()
				.toString()))
		{
			ToastUtils.Toast_default("请输入联系人电话");
		} else if(!CheckColumn.checkPhoneT(contact_fragment_phone.getText()
				.toString().replaceAll(" ", ""))){
			ToastUtils.Toast_default("联系人电话输入错误");
		}else if(StringUtils.isNotBlank(contact_fragment_email.getText()
				.toString())&&!CheckColumn.checkEmail(contact_fragment_email.getText()
				.toString()))
		{
			ToastUtils.Toast_default("邮箱输入错误");
			
		}else{
			valid = true;
		}
		
		return valid;
	}
	
	/**
	 * Name and email are taken as typed, without trimming; only the mobile has all spaces
	 * stripped.
	 */
	public LinkInfo getLinkInfo() {
		LinkInfo linkInfo = new LinkInfo();
		linkInfo.setLinkman(contact_fragment_name.getText().toString());
		linkInfo.setMobile(contact_fragment_phone.getText()
				.toString().replaceAll(" ", ""));
		linkInfo.setEmail(contact_fragment_email.getText().toString());
		return linkInfo;
	}
}
