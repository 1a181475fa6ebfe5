/*
 * Lists train contacts with a check box per row and records the checked ones in chooseds, allowing
 * at most five at once. Rows come from a private copy of the given list, while chooseds is the
 * very list passed to setChooseds and is changed in place by row taps, so callers see selections
 * through that reference or getChooseds. Matching rows to selections relies on Contact.equals,
 * both for drawing check marks and for removal.
 */
package cn.fenritor.vip.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.train.view.CheckBoxView;
import cn.fenritor.vip.ui.hmydhk.R;

import java.util.ArrayList;

public class TrainAccountConstantListAdapter extends BaseAdapter {

	private ArrayList<Contact> list = new ArrayList<Contact>();
	private ArrayList<Contact> chooseds = new ArrayList<Contact>();
	private Context context;

	public TrainAccountConstantListAdapter(ArrayList<Contact> list, Context context) {
		// Copied so later changes to the caller's list do not alter the rows; a null or empty list
		// leaves the adapter empty.
		if (list != null && !list.isEmpty()) {
			this.list.addAll(list);
		}
		this.context = context;
	}

	public ArrayList<Contact> getChooseds() {
		return chooseds;
	}

	public void setChooseds(ArrayList<Contact> chooseds) {
		this.chooseds = chooseds;
	}

	public void refreshData(ArrayList<Contact> list) {
		// A null or empty list is ignored and the old rows stay shown.
		if (list != null && !list.isEmpty()) {
			this.list.clear();
			this.list.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Contact getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.train_account_constant_list_item, null);
			holder.train_account_list_item_check_img = (CheckBoxView) convertView.findViewById(R.id.train_account_list_item_check_img);
			holder.train_account_list_item_name = (TextView) convertView.findViewById(R.id.train_account_list_item_name);
			holder.train_account_list_item_cardnum = (TextView) convertView.findViewById(R.id.train_account_list_item_cardnum);
			holder.train_account_list_item_canbuy = (TextView) convertView.findViewById(R.id.train_account_list_item_canbuy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Contact item = getItem(position);
		if (item != null) {
			SetViewUtils.setView(holder.train_account_list_item_name, item.getName());
			SetViewUtils.setView(holder.train_account_list_item_cardnum, item.getCertNo());
			SetViewUtils.setView(holder.train_account_list_item_canbuy, item.getSta());
			// Recycled rows can carry an old check mark, so it is cleared and then set only when
			// item equals an entry in chooseds.
			if (!chooseds.isEmpty()) {
				holder.train_account_list_item_check_img.setChecked(false);
				int len = chooseds.size();
				for (int i = 0; i < len; i++) {
					Contact choosed = chooseds.get(i);
					if (item.equals(choosed)) {
						holder.train_account_list_item_check_img.setChecked(true);
						break;
					}
				}
			}
		}
		// A new listener on each bind captures this row's holder and item; the check box state
		// decides whether a tap adds or removes.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!holder.train_account_list_item_check_img.isChecked()) {
					// A sixth choice shows a toast and leaves the box unchecked.
					if (chooseds.size() < 5) {
						holder.train_account_list_item_check_img.setChecked(true);
						chooseds.add(item);
					} else {
						ToastUtils.Toast_default("火车票最多同时预订5人!");
					}
				} else {
					holder.train_account_list_item_check_img.setChecked(false);
					chooseds.remove(item);
				}
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		CheckBoxView train_account_list_item_check_img;
		TextView train_account_list_item_name;
		TextView train_account_list_item_cardnum;
		TextView train_account_list_item_canbuy;
	}
}
