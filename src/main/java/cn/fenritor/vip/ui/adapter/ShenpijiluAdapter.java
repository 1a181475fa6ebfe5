/*
 * Backs the approval record list. Each row combines the level, approver and time into one message,
 * shows a result word derived from aps, and shows the opinion row only when there is an opinion.
 * Views are reused but looked up again on every getView call.
 */
package cn.fenritor.vip.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.ui.Approverrecord;
import cn.fenritor.vip.ui.hmydhk.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 审批记录列表：每行显示审批级别、审批人、审批时间和审批结果（1通过、0不通过、其余待审批）
 */
public class ShenpijiluAdapter extends BaseAdapter {

	private List<Approverrecord> records;
	private LayoutInflater inflater;

	public ShenpijiluAdapter(Context context, List<Approverrecord> records) {
		inflater = LayoutInflater.from(context);
		// The caller's list is held as is, not copied. A null list becomes an empty one, so
		// getCount returns 0 instead of failing.
		this.records = records != null ? records : new ArrayList<Approverrecord>();
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Approverrecord getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.travel_approve_log_item, null);
		}
		Approverrecord record = getItem(position);
		String status;
		// Only "1" and "0" are decided results; null or any other value, such as "2", shows 待审批.
		if ("1".equals(record.getAps())) {
			status = "通过";
		} else if ("0".equals(record.getAps())) {
			status = "不通过";
		} else {
			status = "待审批";
		}
		StringBuilder msg = new StringBuilder();
		// Example: apl "2" with a blank ena and no end gives 第2级审批  审批人： with nothing after the
		// colon, because ena is trimmed to empty.
		if (StringUtils.isNotBlank(record.getApl())) {
			msg.append("第").append(record.getApl()).append("级审批  ");
		}
		msg.append("审批人：").append(StringUtils.trimToEmpty(record.getEna()));
		if (StringUtils.isNotBlank(record.getEnd())) {
			msg.append("\n").append(record.getEnd());
		}
		SetViewUtils.setView((TextView) convertView.findViewById(R.id.travel_approve_log_item_msg), msg.toString());
		SetViewUtils.setView((TextView) convertView.findViewById(R.id.travel_approve_log_item_result), status);
		// The opinion row is hidden for a blank apn; the text is still set so a reused row does
		// not keep an old opinion.
		SetViewUtils.setVisible(convertView.findViewById(R.id.travel_approve_log_item_opinion_layout),
				StringUtils.isNotBlank(record.getApn()));
		SetViewUtils.setView((TextView) convertView.findViewById(R.id.travel_approve_log_item_opinion),
				StringUtils.trimToEmpty(record.getApn()));
		// The list draws its own dividers, so the item's separator line stays hidden.
		SetViewUtils.setVisible(convertView.findViewById(R.id.travel_approve_log_item_xian), false);
		return convertView;
	}
}
