/*
 * Turns ClkMx employee records into checkable Contact rows and draws them. addAll builds each row
 * with toContact, unless the selected list already holds an entry with the same employee id; in
 * that case the selected Contact itself becomes the row. refresh_choosed later sets each row's
 * check flag again by matching against the selected list by identity or id, then redraws. getView
 * paints that flag as a checked or unchecked image, and a row toggle only flips the flag on the
 * row's own Contact.
 */
package cn.fenritor.vip.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 代订员工列表：每行一个员工，可勾选。已选择的员工（与调用方共用的列表）在行中显示为勾选，
 * 同一员工（empId相同）的行直接使用已选择列表中的那个Contact，这样取消勾选时调用方能按对象把它移除。
 */
public class ToBookRangeAdapter extends BaseAdapter {

	/**
	 * Rows in display order. Each element is either a Contact taken from the selected list or one
	 * built by toContact.
	 */
	private List<Contact> contacts = new ArrayList<Contact>();
	/**
	 * 已选择的员工，调用方传入并继续修改的同一个列表
	 */
	private List<Contact> choosed;
	/**
	 * 返回给调用方的已选择员工，默认就是已选择列表
	 */
	private List<Contact> cacheContacts;
	private LayoutInflater inflater;

	/**
	 * A null list is replaced by a new empty one, so lookups never see null; that list is also
	 * what getCacheContacts returns.
	 */
	public ToBookRangeAdapter(Context context, List<Contact> choosed) {
		inflater = LayoutInflater.from(context);
		this.choosed = choosed != null ? choosed : new ArrayList<Contact>();
		// Starts as the same list object. setCacheContacts can point it elsewhere, and
		// refresh_choosed does not move it when it swaps the selected list.
		this.cacheContacts = this.choosed;
	}

	/**
	 * append false replaces the rows, true adds them after the loaded ones. type 1 (train) turns
	 * the certificate type into the train codes ("1" ID card, "B" passport) and books an adult
	 * ticket; other types keep the employee's own code. The caller redraws.
	 */
	public void addAll(List<ClkMx> emps, int type, boolean append) {
		if (!append) {
			// Clearing happens before the null check, so addAll(null, t, false) leaves no rows.
			contacts.clear();
		}
		if (emps == null) {
			return;
		}
		for (ClkMx emp : emps) {
			// A selected entry is reused and marked checked, not copied, so toggling the row
			// changes the very object the caller holds.
			Contact chosen = findChoosed(emp.getEid());
			if (chosen != null) {
				chosen.setCheck(true);
				contacts.add(chosen);
			} else {
				contacts.add(toContact(emp, type));
			}
		}
	}

	private Contact toContact(ClkMx emp, int type) {
		Contact c = new Contact();
		c.setName(emp.getEmn());
		c.setEmpId(emp.getEid());
		c.setPhone(emp.getMob());
		c.setErk(emp.getErk());
		c.setCct(emp.getCdh());
		c.setCmc(emp.getCnm());
		c.setCdh(emp.getCct());
		c.setRid(emp.getRid());
		c.setRnm(emp.getRnm());
		String cdt = emp.getCdt();
		// Example: cdt "P" with a blank pp takes the number from cdi but is still named 护照. With
		// type 1 it gets cert type "B".
		boolean passport = "PP".equals(cdt) || "P".equals(cdt) || "B".equals(cdt);
		if (passport && StringUtils.isNotBlank(emp.getPp())) {
			c.setCertNo(emp.getPp());
		} else {
			c.setCertNo(emp.getCdi());
		}
		if (passport) {
			c.setCertName("护照");
		} else if (StringUtils.isBlank(cdt) || "NI".equals(cdt) || "1".equals(cdt)) {
			c.setCertName("身份证");
		} else {
			c.setCertName("其他");
		}
		// Only type 1 sets a ticket type. For other types it stays as a new Contact leaves it.
		if (type == 1) {
			c.setCertType(passport ? "B" : OrderUtils.get_card_type(cdt));
			c.setTicketType("1");
		} else {
			c.setCertType(cdt);
		}
		c.setCheck(false);
		return c;
	}

	private Contact findChoosed(String empId) {
		// Blank ids never match, so an employee without an id always gets a freshly built row.
		if (StringUtils.isBlank(empId)) {
			return null;
		}
		for (Contact c : choosed) {
			if (c != null && empId.equals(c.getEmpId())) {
				return c;
			}
		}
		return null;
	}

	/**
	 * True when the row is the same object as an entry, or when its non-blank employee id equals
	 * an entry's id. A row with a blank id matches by identity only.
	 */
	private boolean isChoosed(List<Contact> list, Contact row) {
		for (Contact c : list) {
			if (c == row) {
				return true;
			}
			if (c != null && StringUtils.isNotBlank(row.getEmpId())
					&& row.getEmpId().equals(c.getEmpId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 勾选或取消勾选一行
	 */
	public void setCheckForIndex(int index) {
		// Throws IndexOutOfBoundsException for an index outside the rows. The selected list and
		// the view are left unchanged, so the caller has to update them and redraw.
		Contact c = contacts.get(index);
		c.setCheck(!c.isCheck());
	}

	public void setCacheContacts(List<Contact> cacheContacts) {
		this.cacheContacts = cacheContacts;
	}

	public List<Contact> getCacheContacts() {
		// Null only after setCacheContacts(null); an empty list is made then, so callers never get
		// null.
		if (cacheContacts == null) {
			cacheContacts = new ArrayList<Contact>();
		}
		return cacheContacts;
	}

	/**
	 * 已选择列表变化后（如点掉上方的已选人员）重新对齐每行的勾选并刷新
	 */
	public void refresh_choosed(List<Contact> choosedList) {
		// A null argument keeps the current selected list and only re-syncs the flags.
		if (choosedList != null) {
			choosed = choosedList;
		}
		for (Contact row : contacts) {
			row.setCheck(isChoosed(choosed, row));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Contact getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Each recycled view is inflated once, and the holder stored in its tag saves repeated
		// findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.common_people_layout_item, null);
			holder = new ViewHolder();
			holder.img_checked = (ImageView) convertView.findViewById(R.id.img_checked);
			holder.contact_name = (TextView) convertView.findViewById(R.id.contact_name);
			holder.contact_phone = (TextView) convertView.findViewById(R.id.contact_phone);
			holder.contact_Id = (TextView) convertView.findViewById(R.id.contact_Id);
			holder.common_contact_cert_name = (TextView) convertView.findViewById(R.id.common_contact_cert_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Contact c = getItem(position);
		holder.img_checked.setVisibility(View.VISIBLE);
		if (c.isCheck()) {
			// Both branches set an image, so a recycled row never keeps the previous row's state.
			// Only the checked image goes through ResourceUtil.getResourceTn.
			holder.img_checked.setImageResource(ResourceUtil.getResourceTn(R.drawable.button_checked));
		} else {
			holder.img_checked.setImageResource(R.drawable.button_unchecked);
		}
		holder.contact_name.setText(c.getName());
		holder.contact_phone.setText(c.getPhone());
		// trimToEmpty turns a null cert name into an empty label, so the row then shows just the
		// colon.
		holder.common_contact_cert_name.setText(StringUtils.trimToEmpty(c.getCertName()) + "：");
		holder.contact_Id.setText(c.getCertNo());
		return convertView;
	}

	class ViewHolder {
		ImageView img_checked;
		TextView contact_name;
		TextView contact_phone;
		TextView contact_Id;
		TextView common_contact_cert_name;
	}
}
