/*
 * Shows selectable banks, marks the one whose name equals checkedBankName with a check icon, and
 * returns the tapped bank as the activity's OK result before finishing. For the side letter index
 * it maps letters to list positions by scanning the first character of each bean's letter field.
 * getSections supplies no section objects, so callers pass the letter's character code as the
 * section.
 */
package cn.fenritor.vip.pay.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.fenritor.vip.pay.entity.PayBankBean;
import cn.fenritor.vip.ui.hmydhk.R;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 银行选择列表：已选银行打勾，点一行以 "PayBankBean" 返回并关闭页面。
 * 按拼音首字母（PayBankBean.letter）提供分节位置，供侧边字母索引跳转。
 */
public class BankListAdapter extends BaseAdapter implements SectionIndexer {

	private Activity activity;
	private List<PayBankBean> list;
	private String checkedBankName;

	public BankListAdapter(Activity activity, List<PayBankBean> list, String checkedBankName) {
		this.activity = activity;
		this.list = list;
		this.checkedBankName = checkedBankName;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public PayBankBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.checkin_citylist_item, null);
		}
		final PayBankBean bean = list.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.hotel_city);
		ImageView check = (ImageView) convertView.findViewById(R.id.usual_arrow);
		name.setText(bean.getYhmc());
		// A blank checkedBankName checks no row, and the else branch clears the icon on recycled
		// rows that were checked before.
		if (StringUtils.isNotBlank(checkedBankName) && checkedBankName.equals(bean.getYhmc())) {
			check.setImageResource(R.drawable.icon_check);
		} else {
			check.setImageBitmap(null);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("PayBankBean", bean);
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			}
		});
		return convertView;
	}

	/** 首字母（大写）；没有时为 '#' */
	private char getFirstLetter(PayBankBean bean) {
		if (StringUtils.isBlank(bean.getLetter())) {
			return '#';
		}
		// Only the first character is used, upper-cased, so "zs" and "Z" both give 'Z'.
		return Character.toUpperCase(bean.getLetter().charAt(0));
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/** section 为字母的字符值，如 'Z'；返回第一家该字母开头的银行的位置，没有时为 -1 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			// A linear scan in which the first bean whose first letter matches wins; section 'c'
			// or 'C' both find the first bank whose letter starts with C.
			if (getFirstLetter(list.get(i)) == Character.toUpperCase((char) section)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the letter's char code as the section, the same encoding getPositionForSection
		// expects; a blank letter yields '#'.
		return getFirstLetter(list.get(position));
	}
}
