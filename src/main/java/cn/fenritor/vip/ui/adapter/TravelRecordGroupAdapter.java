/*
 * Base for expandable lists that show each travel record as one group with no children.
 * getGroupView inflates or reuses the shared row layout, looks up its icon, value and price views,
 * and hands them with the record to the subclass's bind. refreshAdapter swaps in a new record list
 * and redraws.
 */
package cn.fenritor.vip.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.vip.ui.hmydhk.R;

import java.util.ArrayList;

/**
 * 出差申请单的行程列表（交通、住宿）共用的部分：每个行程一组，没有子项，点组由界面打开行程详情。
 * 组行是travel_approval_apply_order_detial_travelrecords_item，图标、行程和金额由子类按行程填写。
 */
public abstract class TravelRecordGroupAdapter<T> extends BaseExpandableListAdapter {

	private ArrayList<T> records = new ArrayList<T>();
	private LayoutInflater inflater;

	public TravelRecordGroupAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void refreshAdapter(ArrayList<T> records) {
		// The passed list is kept as it is, not copied, so later changes by the caller show up at
		// the next redraw. A null list becomes an empty one.
		this.records = records != null ? records : new ArrayList<T>();
		notifyDataSetChanged();
	}

	/**
	 * Fills one group row: the transport icon, the route or date text and the amount.
	 */
	protected abstract void bind(T record, ImageView icon, TextView value, TextView price);

	@Override
	public int getGroupCount() {
		return records.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// With zero children, groups have nothing to expand. getChild and getChildView returning
		// null fits this count.
		return 0;
	}

	@Override
	public T getGroup(int groupPosition) {
		return records.get(groupPosition);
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
		// Ids are positions, and these shift when refreshAdapter swaps the list, so they are not
		// stable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.travel_approval_apply_order_detial_travelrecords_item, null);
		}
		// Views are looked up on every call rather than cached. bind must set every view it uses,
		// because the row may be recycled from another record.
		bind(getGroup(groupPosition),
				(ImageView) convertView.findViewById(R.id.travle_approval_apply_order_detail_travelrecord_icon),
				(TextView) convertView.findViewById(R.id.travle_approval_apply_order_detail_travelrecord_value),
				(TextView) convertView.findViewById(R.id.travle_approval_apply_order_detail_travelrecord_price));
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
