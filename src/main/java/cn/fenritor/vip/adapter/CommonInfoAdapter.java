/*
 * Turns contact or address records from the server into Contact rows for a people list, optionally
 * with a check image. The context must be a CommonContactActivity, because the constructor reads
 * the contacts already picked on the edit screen from its intent's "contacts" extra into
 * cacheContacts. addAll marks each server contact that matches a picked one as checked and removes
 * the match from the cache. getView then puts every checked contact it draws back into the cache,
 * so cacheContacts ends up holding the current selection. clear, addAll and addAllAddres do not
 * redraw the list, so callers must call notifyDataSetChanged themselves.
 */
package cn.fenritor.vip.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.android.widget.slidelistview.SlideView;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.AddressMx;
import cn.fenritor.vip.ui.response.ContactMx;
import cn.fenritor.vip.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CommonInfoAdapter extends BaseAdapter {
	Context context;
	List<Contact> contacts;
	List<Contact> cacheContacts;
	boolean showChecked = false;
	SlideView mLastSlideViewWithStatusOn;
	private LayoutInflater mInflater;
	int type;

	public CommonInfoAdapter(Context context, int type) {
		this.type = type;
		this.context = context;
		contacts = new ArrayList<Contact>();
		cacheContacts = (List<Contact>) ((CommonContactActivity) context).getIntent().getSerializableExtra("contacts");// 编辑界面带过来的数据
		mInflater = LayoutInflater.from(context);
		// The check column is shown for type values up to 3 and for 9. Type 8 is handled
		// separately in getView.
		if (type <= 3) {
			showChecked = true;
		}
		if (type == 9) {
			showChecked = true;
		}
	}

	/**
	 * Creates the cache lazily, so callers get an empty list instead of null when no "contacts"
	 * extra was passed.
	 */
	public List<Contact> getCacheContacts() {
		if (cacheContacts == null) {
			cacheContacts = new ArrayList<Contact>();
		}
		return cacheContacts;
	}

	public void clear() {
		contacts.clear();
	}

	public void addAll(List<ContactMx> list, int type) {
		for (int i = 0; i < list.size(); i++) {
			Contact c = new Contact();
			ContactMx cm = list.get(i);
			c.setName(cm.getCnm());
			c.setPhone(cm.getMb());
			// A non-blank ID number wins, then a passport number; otherwise the row falls back to
			// an ID card with the blank ID number. The ID card type code is "NI" when the type
			// argument is 0 and "1" otherwise.
			if (StringUtils.isNotBlank(cm.getIdn())) {
				c.setCertName("身  份  证");
				c.setCertNo(cm.getIdn());
				c.setCertType(type == 0 ? "NI" : "1");
			} else if (StringUtils.isNotBlank(cm.getPp())) {
				c.setCertName("护\u3000\u3000照");
				c.setCertNo(cm.getPp());
				c.setCertType("PP");
			} else {
				c.setCertName("身  份  证");
				c.setCertNo(cm.getIdn());
				c.setCertType(type == 0 ? "NI" : "1");
			}

			c.setEmpId(cm.getCid());
			c.setPassport(cm.getPp());
			if (cacheContacts != null) {
				// Walking backward keeps the indices valid while matched entries are removed. A
				// cached, non-temporary contact matches when its name equals the server name and
				// one of two cases holds. In the first, its number with spaces removed equals the
				// ID number with spaces removed, and its type maps to 身份证. In the second, its
				// number equals the passport number and its type maps to 护照. For example, a cached
				// "1101 01" matches a server ID of "110101". Every match is removed, not just the
				// first.
				for (int j = cacheContacts.size() - 1; j >= 0; j--) {
					Contact cj = cacheContacts.get(j);
					if (!cj.isTemporary() && StringUtils.isNotBlank(cj.getName()) && StringUtils.isNotBlank(cj.getCertType())
							&& StringUtils.isNotBlank(cj.getCertNo())
							&& cj.getName().equals(cm.getCnm())
							&& ((cj.getCertNo().replaceAll(" ", "").equals(StringUtils.replace(cm.getIdn(), " ", "")) && "身份证".equals(FormatUtils
									.getTrainCertType(cj.getCertType())))
									|| (cj.getCertNo().equals(cm.getPp()) && "护照".equals(FormatUtils
											.getTrainCertType(cj.getCertType())))
									)) {
						c.setCheck(true);
						cacheContacts.remove(j);
					}
				}
			}
			contacts.add(c);
		}
	}
	public void addAllAddres(List<AddressMx> list, int type) {
		for (int i = 0; i < list.size(); i++) {
			Contact c = new Contact();
			AddressMx cm = list.get(i);
			c.setName(cm.getNm());
			c.setPhone(cm.getTel());
			// The address also goes into the cert number, so getView shows it on the cert line
			// under the 联系地址 label.
			c.setCertName("联系地址");
			c.setCertNo(cm.getAdd());
			c.setAdd(cm.getAdd());
			contacts.add(c);
		}
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.common_people_layout_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Contact contact = (Contact) getItem(position);
		if (!showChecked) {
			// With the check column off, type 8 still makes the image visible but leaves whatever
			// image resource the view already had.
			if (type == 8) {
				holder.img_checked.setVisibility(View.VISIBLE);
			} else {
				holder.img_checked.setVisibility(View.INVISIBLE);
			}
		} else if (showChecked) {
			holder.img_checked.setVisibility(View.VISIBLE);
			if (contact.isCheck() == true) {
				holder.img_checked.setImageResource(ResourceUtil
						.getResourceTn(R.drawable.button_checked));
				// Drawing a checked contact adds it back to the selection cache; the contains
				// check, which relies on Contact's equals, keeps it from being added twice.
				if (!cacheContacts.contains(contact)) {
					cacheContacts.add(contact);
				}
			} else {
				holder.img_checked.setImageResource(R.drawable.button_unchecked);
			}
		}
		holder.contact_name.setText(contact.getName());
		holder.contact_phone.setText(contact.getPhone());
		holder.contact_Id.setText(contact.getCertNo());
		holder.common_contact_cert_name.setText(contact.getCertName() + "：");
		return convertView;
	}

	class ViewHolder {
		public ImageView img_checked;
		public TextView contact_name;
		public TextView contact_phone;
		public TextView contact_Id;
		public TextView common_contact_cert_name;

		ViewHolder(View convertView) {
			img_checked = (ImageView) convertView
					.findViewById(R.id.img_checked);
			contact_name = (TextView) convertView
					.findViewById(R.id.contact_name);
			contact_phone = (TextView) convertView
					.findViewById(R.id.contact_phone);
			contact_Id = (TextView) convertView.findViewById(R.id.contact_Id);
			common_contact_cert_name = (TextView) convertView
					.findViewById(R.id.common_contact_cert_name);
		}
	}

	/** Handler to submit the event of delete **/
	public Handler delayToRemoveHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 is an int, so this removes by index rather than by object. The index must still
			// be in range when the message is handled.
			CommonInfoAdapter.this.contacts.remove(msg.arg1);
			CommonInfoAdapter.this.notifyDataSetChanged();
		};
	};
}
