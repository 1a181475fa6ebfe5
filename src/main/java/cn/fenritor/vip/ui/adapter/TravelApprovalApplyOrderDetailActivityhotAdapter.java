package cn.fenritor.vip.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.ApplyOrderDetailResponse.Hotel;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 出差申请单的住宿行程：每个住宿一组（图标、入住日期、房价×间夜的金额），没有子项，点组由界面打开住宿详情
 */
public class TravelApprovalApplyOrderDetailActivityhotAdapter extends BaseExpandableListAdapter {

	private ArrayList<Hotel> hotels = new ArrayList<Hotel>();
	private LayoutInflater inflater;

	public TravelApprovalApplyOrderDetailActivityhotAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void refreshAdapter(ArrayList<Hotel> hotels) {
		this.hotels = hotels != null ? hotels : new ArrayList<Hotel>();
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return hotels.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 0;
	}

	@Override
	public Hotel getGroup(int groupPosition) {
		return hotels.get(groupPosition);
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
		Hotel data = getGroup(groupPosition);
		ImageView icon = (ImageView) convertView.findViewById(R.id.travle_approval_apply_order_detail_travelrecord_icon);
		icon.setBackgroundResource(R.drawable.icon_hotel_greem);
		TextView price = (TextView) convertView.findViewById(R.id.travle_approval_apply_order_detail_travelrecord_price);
		// pcst (price a night) and ntct (nights) are numeric text; the amount is left blank when
		// either does not parse.
		String amount = "";
		if (StringUtils.isNotBlank(data.getPcst()) && StringUtils.isNotBlank(data.getNtct())) {
			try {
				amount = "¥" + FormatUtils.formatPrice(Arith.mul(Double.parseDouble(data.getPcst()),
						Double.parseDouble(data.getNtct())));
			} catch (NumberFormatException e) {
				amount = "";
			}
		}
		price.setText(amount);
		SetViewUtils.setView((TextView) convertView.findViewById(R.id.travle_approval_apply_order_detail_travelrecord_value),
				data.formatShwoDate());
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
