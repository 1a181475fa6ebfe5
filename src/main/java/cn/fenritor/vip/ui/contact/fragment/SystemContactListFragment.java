/*
 * Shows the device's phone contacts so the user can either pick one contact, which is returned at
 * once, or toggle several into a running selection that finish() returns. When the view is
 * created, choosedEmp is seeded from the hosting activity's "contacts" extra. getPhoneContactData
 * then reads each phone row that has a number, builds Contact objects with pinyin, checks the rows
 * that match a seeded entry by name and number, sorts them by first pinyin letter and hands the
 * list to the adapter. The side bar jumps to the first row under a letter, and the search button
 * filters the full list by name or pinyin substring.
 */
package cn.fenritor.vip.ui.contact.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.ui.adapter.PhoneContactAdapter;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.PinYinUtil;
import cn.fenritor.vip.view.ContactListSlidBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.lang.StringUtils;

/**
 * 通讯录联系人列表
 */
public class SystemContactListFragment extends Fragment implements View.OnClickListener {
	/**
	 * The index constants below must follow this column order; "display_name" and "data1" are the
	 * Phone table's display name and number columns.
	 */
	private static final String[] PHONES_PROJECTION = new String[] { "display_name", "data1", "photo_id",
			"contact_id" };
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;
	private static final int PHONES_NUMBER_INDEX = 1;
	private static final int PHONES_PHOTO_ID_INDEX = 2;
	private static final int PHONES_CONTACT_ID_INDEX = 3;
	private ListView contactlv;
	private PhoneContactAdapter contactAdapter;
	private TextView dialogview;
	private ContactListSlidBar slidbar;
	private ClearEditText contact_search_edit;
	private TextView contact_search_btn;

	/**
	 * Keeps the full, unfiltered list; search builds filtered copies from it, and an empty query
	 * puts it back in the adapter.
	 */
	private ArrayList<Contact> phonecontactList = new ArrayList<Contact>();// 联系人 联系方式 实体类的集合
	/**
	 * 当前列表的已选择联系人
	 */
	private ArrayList<Contact> choosedEmp;
	private ArrayList<Contact> contacts;
	/**
	 * Sets the tap behaviour: 8 returns the tapped contact at once, and 9 with a
	 * "FlightOrderEditActivity" caller caps the selection at 9. Any other value just toggles
	 * checks.
	 */
	private int type;
	private String classname;

	/**
	 * The framework re-creates fragments through this constructor, so after re-creation type comes
	 * only from the saved state.
	 */
	public SystemContactListFragment() {
		super();
	}

	public SystemContactListFragment(int type) {
		super();
		this.type = type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Falls back to the constructor value when the bundle has no "type".
			type = savedInstanceState.getInt("type", type);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type", type);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.systemcontactlistfragment, container, false);
		contactlv = (ListView) view.findViewById(R.id.listview);
		slidbar = (ContactListSlidBar) view.findViewById(R.id.sidrbar);
		dialogview = (TextView) view.findViewById(R.id.dialog);
		contact_search_edit = (ClearEditText) view.findViewById(R.id.contact_search_edit);
		contact_search_btn = (TextView) view.findViewById(R.id.contact_search_btn);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Previously chosen contacts are copied in here so getPhoneContactData can check the
		// matching rows.
		choosedEmp = new ArrayList<Contact>();
		classname = getActivity().getIntent().getStringExtra("ClassName");
		contacts = (ArrayList<Contact>) getActivity().getIntent().getSerializableExtra("contacts");
		if (contacts != null && contacts.size() > 0) {
			choosedEmp.addAll(contacts);
		}
		contact_search_btn.setOnClickListener(this);

		// Must run before the listeners below are used, because they all dereference
		// contactAdapter.
		initData();
		contactlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only adding is blocked: with 9 chosen, tapping an unchecked row shows the toast,
				// while tapping a checked row still removes it and leaves 8.
				if (type == 9 && choosedEmp.size() >= 9 && !contactAdapter.getItem(position).isCheck()
						&& "FlightOrderEditActivity".equals(classname)) {
					ToastUtils.Toast_default("你能选择的最大乘机人不能超过9个!");
					return;
				}
				if (type == 8) {
					Contact contact = contactAdapter.getItem(position);
					Intent i = new Intent();
					i.putExtra("contact", contact);
					// Result code 100 is shared with finish(); the caller tells them apart by the
					// "contact" versus "contacts" extra.
					getActivity().setResult(100, i);
					getActivity().finish();
				} else {
					Contact contact = contactAdapter.getItem(position);
					if (contact.isCheck()) {
						contact.setCheck(false);
						choosedEmp.remove(contact);
					} else {
						contact.setCheck(true);
						choosedEmp.add(contact);
					}
					contactAdapter.notifyDataSetChanged();
				}
			}
		});
		slidbar.setOnTouchingLetterChangedListener(new ContactListSlidBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = contactAdapter.getPositionForSection(s.charAt(0));
				// -1 means no row starts with that letter, so the list is left where it is.
				if (position != -1) {
					contactlv.setSelection(position);
				}

			}
		});
		// This replaces the listener set to the fragment above, so the fragment's own onClick
		// never receives this button's clicks.
		contact_search_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String editstring = contact_search_edit.getText().toString().trim();
				if (TextUtils.isEmpty(editstring)) {
					contactAdapter.updateData(phonecontactList);
				} else {
					// 需要筛选
					ArrayList<Contact> screendata = new ArrayList<Contact>();
					for (int i = 0; i < phonecontactList.size(); i++) {
						Contact contact = phonecontactList.get(i);
						// The match is a plain substring test on either the name or its pinyin, so
						// it is case-sensitive.
						if (contact.getName().contains(editstring) || contact.getNamepinying().contains(editstring)) {
							screendata.add(contact);
						}
					}

					contactAdapter.updateData(screendata);
				}
			}
		});
		super.onViewCreated(view, savedInstanceState);
	}

	private void initData() {
		// 加载适配器indexBar
		contactAdapter = new PhoneContactAdapter(getActivity());
		contactlv.setAdapter(contactAdapter);
		slidbar.setTextView(dialogview);
		getPhoneContactData();
	}

	private void getPhoneContactData() {
		// Cleared first so that reloading does not append duplicates.
		phonecontactList.clear();
		ContentResolver resolver = getActivity().getContentResolver();
		Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION,
				null, null, null);
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
				if (TextUtils.isEmpty(phoneNumber))
					continue;
				String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
				Contact contact = new Contact();
				contact.setName(contactName);
				contact.setPhone(phoneNumber);
				contact.setIsphonecontact(true);
				contact.setNamepinying(PinYinUtil.getPinYin(contactName));
				phonecontactList.add(contact);
			}
			phoneCursor.close();
		}
		// 给已选择的联系人加勾（两个集合比对，如果联系人和电话都相同就加勾）Contact.setCheck()
		for (int i = 0; i < choosedEmp.size(); i++) {
			Contact contact = choosedEmp.get(i);
			if (contact.isIsphonecontact()) {
				for (int j = 0; j < phonecontactList.size(); j++) {
					Contact phoneContact = phonecontactList.get(j);
					if (contact.getName().equals(phoneContact.getName())
							&& contact.getPhone().equals(phoneContact.getPhone())) {
						phoneContact.setCheck(true);
					}
				}
			}
		}
		// 加载
		if (phonecontactList != null) {
			// Collections.sort is stable, so contacts that share a first letter keep the
			// provider's order.
			Collections.sort(phonecontactList, new FirstLetterComparator());
		}
		contactAdapter.updateData(phonecontactList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_search_btn:
			break;
		default:
			break;
		}
	}

	/**
	 * Returns every selected contact, seeded ones included, under "contacts".
	 */
	public void finish() {
		Intent i = new Intent();
		i.putExtra("contacts", choosedEmp);
		getActivity().setResult(100, i);
		getActivity().finish();
	}

	/**
	 * Orders contacts only by the first pinyin character. Contacts with blank pinyin sort after
	 * all others.
	 */
	private class FirstLetterComparator implements Comparator<Contact> {
		/**
		 * Example: "li" against "zhang" compares "l" with "z" and gives a negative result, so "li"
		 * comes first. Two blank pinyins compare equal and keep their order.
		 */
		@Override
		public int compare(Contact o1, Contact o2) {
			int result = 0;
			boolean blank1 = StringUtils.isBlank(o1.getNamepinying());
			boolean blank2 = StringUtils.isBlank(o2.getNamepinying());
			if (!blank1 && !blank2) {
				String flt1 = String.valueOf(o1.getNamepinying().charAt(0));
				String flt2 = String.valueOf(o2.getNamepinying().charAt(0));
				result = flt1.compareTo(flt2);
			} else if (blank1 != blank2) {
				result = blank1 ? 1 : -1;
			}
			return result;
		}
	}
}
