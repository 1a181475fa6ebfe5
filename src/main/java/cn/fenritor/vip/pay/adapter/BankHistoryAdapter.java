/*
 * Lists previously used bank cards from rows of string-keyed maps, showing each row's bank name
 * and card number in a reused city-list item. A tap rebuilds a PayBankBean from the row's fields
 * and returns it as the activity's OK result, adding the card number when it is not blank, then
 * finishes the activity. value() turns absent or null map entries into empty strings, so neither
 * the display nor the bean receives null.
 */
package cn.fenritor.vip.pay.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.vip.pay.entity.PayBankBean;
import cn.fenritor.vip.ui.hmydhk.R;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 用过的银行卡（bank_history 表的行）。点一行把该行还原成 PayBankBean，连同卡号 "BankNumber" 返回并关闭页面。
 */
public class BankHistoryAdapter extends BaseAdapter {

	private Activity activity;
	private List<Map<String, Object>> list;

	public BankHistoryAdapter(Activity activity, List<Map<String, Object>> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before the data arrives.
		return list == null ? 0 : list.size();
	}

	@Override
	public Map<String, Object> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static String value(Map<String, Object> row, String key) {
		Object v = row.get(key);
		return v == null ? "" : v.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.checkin_citylist_item, null);
		}
		final Map<String, Object> row = list.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.hotel_city);
		ImageView arrow = (ImageView) convertView.findViewById(R.id.usual_arrow);
		// The shared layout's arrow image is cleared; on a recycled view this also removes any
		// image left from earlier use.
		arrow.setImageBitmap(null);
		name.setText(value(row, "yhmc") + "  " + value(row, "cardnum"));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PayBankBean bean = new PayBankBean();
				bean.setZfdjm(value(row, "zfdjm"));
				bean.setYhbh(value(row, "yhbh"));
				bean.setBy2(value(row, "by2"));
				bean.setYhjm(value(row, "yhjm"));
				bean.setYhmc(value(row, "yhmc"));
				bean.setZfkm(value(row, "zfkm"));
				bean.setZffs(value(row, "zffs"));
				Intent data = new Intent();
				data.putExtra("PayBankBean", bean);
				String cardnum = value(row, "cardnum");
				// A blank card number is left out, so the receiver gets no BankNumber extra rather
				// than an empty one.
				if (StringUtils.isNotBlank(cardnum)) {
					data.putExtra("BankNumber", cardnum);
				}
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			}
		});
		return convertView;
	}
}
