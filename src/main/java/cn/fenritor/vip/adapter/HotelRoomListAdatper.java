/*
 * Shows hotel rooms as the groups of an expandable list, with each room's rate plans (Rp) as its
 * children, and reports a tap on a bookable rate plan through ChooseCallBack. refreshAdapter
 * copies a new room list into the adapter's own list and redraws it. All group and child counts
 * and lookups read that copy. getGroupView draws the room image, the name and an arrow that
 * follows the expanded state. getChildView draws the plan name, pay type and price and wires the
 * click. Child rows are not selectable through the list, so a choice is reported only through each
 * row's own click listener.
 */
package cn.fenritor.vip.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.hotel.response.Rm;
import cn.fenritor.vip.hotel.response.Rp;
import cn.fenritor.vip.hotel.utils.HotelStaueUtils;
import cn.fenritor.vip.ui.hmydhk.R;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class HotelRoomListAdatper extends BaseExpandableListAdapter implements ExpandableListAdapter {
	private Activity context;
	private ArrayList<Rm> dataList = new ArrayList<Rm>();
	private ChooseCallBack callBack;
	BitmapUtils bitmapUtil;

	public void setCallBack(ChooseCallBack callBack) {
		this.callBack = callBack;
	}

	public HotelRoomListAdatper(Activity context) {
		this.context = context;
		bitmapUtil=new BitmapUtils(context);
	}

	public void refreshAdapter(ArrayList<Rm> roomList) {
		// A null or empty list is ignored, so the rooms shown before stay in place instead of
		// being cleared.
		if (roomList != null && !roomList.isEmpty()) {
			dataList.clear();
			dataList.addAll(roomList);
			notifyDataSetChanged();
		}
	}

	public int getGroupCount() {
		return (dataList != null ? dataList.size() : 0);
	}

	public int getChildrenCount(int groupPosition) {
		// Counts the rate plans of the given group; whenever the list is non-empty, groupPosition
		// must be a valid index.
		return (dataList != null && !dataList.isEmpty() ? dataList.get(
				groupPosition).getRps().size() : 0);
	}

	public Rm getGroup(int groupPosition) {
		// An index at or past the end gives null instead of throwing, and the views below check
		// for it.
		return (getGroupCount() > groupPosition ? dataList.get(groupPosition)
				: null);
	}

	public Rp getChild(int groupPosition, int childPosition) {
		return (getChildrenCount(groupPosition) > childPosition ? dataList
				.get(groupPosition).getRps().get(childPosition) : null);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, which is allowed because hasStableIds reports false.
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		HolderGroupView holder;
		if (convertView == null) {
			holder = new HolderGroupView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_room_list_group_item, null);
			holder.hotel_room_list_group_item_img = (ImageView) convertView
					.findViewById(R.id.hotel_room_list_group_item_img);
			holder.hotel_room_list_group_item_name = (TextView) convertView
					.findViewById(R.id.hotel_room_list_group_item_name);
			holder.hotel_room_list_group_item_ins = (TextView) convertView
					.findViewById(R.id.hotel_room_list_group_item_ins);
			holder.hotel_room_list_group_item_arrwo = (ImageView) convertView
					.findViewById(R.id.hotel_room_list_group_item_arrwo);
			convertView.setTag(holder);
		} else {
			holder = (HolderGroupView) convertView.getTag();
		}
		Rm item = getGroup(groupPosition);
		if (item != null) {
			// An image is requested only when the URL is non-blank; otherwise the placeholder is put back.
			if(StringUtils.isNotBlank(item.getIur()))
			bitmapUtil.display(holder.hotel_room_list_group_item_img, item.getIur());
			else
			holder.hotel_room_list_group_item_img.setImageResource(R.drawable.hotel_icon_loading);
			SetViewUtils.setView(holder.hotel_room_list_group_item_name,
					item.getRnm());

			// The ins text is hidden on every bind, whatever the room holds.
			SetViewUtils.setVisible(holder.hotel_room_list_group_item_ins,
					false);
			holder.hotel_room_list_group_item_arrwo
					.setBackgroundResource(isExpanded ? R.drawable.icon_shrink_down
							: R.drawable.icon_shrink_up);
		}
		return convertView;
	}

	private static class HolderGroupView {
		ImageView hotel_room_list_group_item_img;
		TextView hotel_room_list_group_item_name;
		TextView hotel_room_list_group_item_ins;
		TextView hotel_room_list_group_item_price;
		ImageView hotel_room_list_group_item_arrwo;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		HolderChileView holder;
		if (convertView == null) {
			holder = new HolderChileView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_room_list_chile_item, null);
			holder.hotel_room_list_chile_item_title = (TextView) convertView
					.findViewById(R.id.hotel_room_list_chile_item_title);
			holder.hotel_room_list_chile_item_meal = (TextView) convertView
					.findViewById(R.id.hotel_room_list_chile_item_meal);
			holder.hotel_room_list_group_item_type = (TextView) convertView
					.findViewById(R.id.hotel_room_list_group_item_type);
			holder.hotel_room_list_chile_item_price = (TextView) convertView
					.findViewById(R.id.hotel_room_list_chile_item_price);
			holder.hotel_room_list_group_item_number = (TextView) convertView
					.findViewById(R.id.hotel_room_list_group_item_number);
			convertView.setTag(holder);
		} else {
			holder = (HolderChileView) convertView.getTag();
		}
		Rm room = getGroup(groupPosition);
		final Rp item = getChild(groupPosition, childPosition);
		if (item != null) {
			// Each plan row repeats its room's name as its title.
			if (room != null)
				SetViewUtils.setView(holder.hotel_room_list_chile_item_title,
						room.getRnm());
			SetViewUtils.setView(holder.hotel_room_list_chile_item_meal,
					item.getRpn());
			SetViewUtils.setView(holder.hotel_room_list_group_item_type,
					HotelStaueUtils.getHotelPayType(item.getPmt()));
			// The price text is the ¥ sign followed by FormatUtils.formatPrice applied to the
			// plan's fcp.
			SetViewUtils.setView(holder.hotel_room_list_chile_item_price, "¥"
					+ FormatUtils.formatPrice(item.getFcp()));
			// Plans whose fst is "2" get no click action. Any other value makes the row report the
			// plan to the callback, if one is set at the moment of the click.
			if (!"2".equals(item.getFst())) {
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (callBack != null) {
							callBack.exect(item);
						}
					}
				});
			} else {
				// 复用的视图不能保留上一个条目的点击事件
				convertView.setOnClickListener(null);
			}
		}
		return convertView;
	}

	public interface ChooseCallBack {
		public void exect(Rp item);
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false disables the list's own child selection and child clicks, so the
		// listener set in getChildView is how a plan gets picked.
		return false;
	}

	public int getChildType(int groupPosition, int childPosition) {
		return super.getChildType(groupPosition, childPosition);
	}

	private static class HolderChileView {
		TextView hotel_room_list_chile_item_title;
		TextView hotel_room_list_chile_item_meal;
		TextView hotel_room_list_group_item_submit;
		TextView hotel_room_list_group_item_type;
		TextView hotel_room_list_chile_item_price;
		TextView hotel_room_list_group_item_number;
	}

}
