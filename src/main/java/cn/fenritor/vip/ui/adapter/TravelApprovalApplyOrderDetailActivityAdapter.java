package cn.fenritor.vip.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.Traffice;

import java.util.ArrayList;

/**
 * 出差申请单的交通行程：每个行程一组（图标、出发-到达和日期、金额），没有子项，点组由界面打开行程详情
 */
public class TravelApprovalApplyOrderDetailActivityAdapter extends BaseExpandableListAdapter {

	private ArrayList<Traffice> traffics = new ArrayList<Traffice>();
	private LayoutInflater inflater;

	public TravelApprovalApplyOrderDetailActivityAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void refreshAdapter(ArrayList<Traffice> traffics) {
		this.traffics = traffics != null ? traffics : new ArrayList<Traffice>();
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return traffics.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 0;
	}

	@Override
	public Traffice getGroup(int groupPosition) {
		return traffics.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.travel_approval_apply_order_detial_travelrecords_item, null);
		}
		Traffice data = getGroup(groupPosition);
		ImageView icon = (ImageView) convertView.findViewById(R.id.travle_approval_apply_order_detail_travelrecord_icon);
		SetViewUtils.setView((TextView) convertView.findViewById(R.id.travle_approval_apply_order_detail_travelrecord_price),
				"¥" + FormatUtils.formatPrice(data.getTrcst()));
		SetViewUtils.setView((TextView) convertView.findViewById(R.id.travle_approval_apply_order_detail_travelrecord_value),
				data.getDpctnm() + "-" + data.getArctnm() + " " + CommonUtil.getHotelDateF(data.getDpdt(), false));
		// 1 flight, 3 train; other transport kinds keep the row without an icon.
		if ("1".equals(data.getTftp())) {
			icon.setBackgroundResource(R.drawable.icon_flight_green);
		} else if ("3".equals(data.getTftp())) {
			icon.setBackgroundResource(R.drawable.icon_train_greem);
		} else {
			icon.setBackgroundResource(0);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return null;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
