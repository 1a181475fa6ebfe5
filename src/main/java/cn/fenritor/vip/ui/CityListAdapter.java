/*
 * Backs an expandable city picker: each group is a title from groupItems, and its children are the
 * CityContent list stored in childItems under that same title string. Child rows show the city
 * name, an optional parent-city name and a check mark for the city passed to setCurrentCity.
 * Tapping a row records it through DBTools unless the list type is 1, then hands the city back to
 * the hosting Activity with result code 100 and closes it.
 */
package cn.fenritor.vip.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.common.utils.DBTools;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

//城市列表适配器
public class CityListAdapter extends BaseExpandableListAdapter implements ExpandableListAdapter {
	/**
	 * Keyed by the group title strings, so every entry of groupItems needs a matching key for
	 * getChild and getChildrenCount to find its cities.
	 */
	private Map<String, List<CityContent>> childItems;
	private String[] groupItems;
	private LayoutInflater mInflater;
	private CityContent currentCity;
	/**
	 * Passed to DBTools.save_city_hitory along with the chosen city; the value 1 skips saving. It
	 * stays 0 until setType is called.
	 */
	private int type;

	public CityListAdapter(Context context, String[] groupItems, Map<String, List<CityContent>> childItems) {
		this.groupItems = groupItems;
		this.mInflater = LayoutInflater.from(context);
		this.childItems = childItems;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setCurrentCity(CityContent city) {
		this.currentCity = city;
	}

	@Override
	public CityContent getChild(int groupPosition, int childPosition) {
		// The group index is first turned into its title, and that title picks the list;
		// childPosition then indexes into that list.
		List<CityContent> citys = childItems.get(groupItems[groupPosition]);
		CityContent child = citys.get(childPosition);
		return child;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<CityContent> citys = childItems.get(groupItems[groupPosition]);
		return citys.size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean arg2, View convertView, ViewGroup parent) {
		final CityContent model = getChild(groupPosition, childPosition);
		if (convertView == null) {
			ViewHolderForChild holder = new ViewHolderForChild();
			convertView = mInflater.inflate(R.layout.city_list_item, null);
			holder.cityName = (TextView) convertView.findViewById(R.id.cityName);
			holder.img_check = (ImageView) convertView.findViewById(R.id.flight_city_list_check_img);
			holder.superCityName = (TextView) convertView.findViewById(R.id.superCityName);
			convertView.setTag(holder);
		}
		// A recycled row keeps the holder set when it was inflated, so all three views are
		// refilled below for the new city.
		ViewHolderForChild holder = (ViewHolderForChild) convertView.getTag();
		holder.cityName.setText(model.getCityName());
		// With no current city set, the check mark keeps whatever visibility the layout or the
		// recycled row already had.
		if (currentCity != null) {
			if (currentCity.getCityName().equals(model.getCityName())) {
				holder.img_check.setVisibility(View.VISIBLE);
			} else {
				holder.img_check.setVisibility(View.INVISIBLE);
			}
		}
		// A blank parent-city name is set to an empty string so that a recycled row does not keep
		// the previous city's value.
		if (StringUtils.isNotBlank(model.getSuperCityName())) {
			holder.superCityName.setText(model.getSuperCityName());
		} else {
			holder.superCityName.setText("");
		}
		// The row view takes the click itself, since isChildSelectable returns false. The cast
		// requires the list to be shown inside an Activity.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// type 1 is the history list, which is not saved again
				if (getType() != 1) {
					DBTools.save_city_hitory(model, getType());
				}
				Intent i = new Intent();
				// The caller reads the picked city from the "cityContent" extra.
				i.putExtra("cityContent", model);
				((Activity) v.getContext()).setResult(100, i);
				((Activity) v.getContext()).finish();
			}
		});
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupItems[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return groupItems.length;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, so the first child of every group is 0; only together
		// with the group id do they tell rows apart.
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.city_list_group, null);
			ViewHolderForGroup holder = new ViewHolderForGroup();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			// The title colour is chosen once, when the group view is first inflated, from whether
			// the stored skin type equals the stored company id.
			if (SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE).equals(SharedPreferencesUtils.get(PropertiesUtil.COMPID))) {
				holder.title.setTextColor(Color.parseColor("#FFBA00"));
			}
			holder.img_open = (ImageView) convertView.findViewById(R.id.img_open);
			holder.img_open.setBackgroundResource(ResourceUtil.getResource(R.drawable.book_10));
			convertView.setTag(holder);
		}

		ViewHolderForGroup holder = (ViewHolderForGroup) convertView.getTag();
		holder.title.setText(groupItems[groupPosition]);

		// The arrow image is reset on every bind because group views are recycled between expanded
		// and collapsed groups.
		if (isExpanded) {
			holder.img_open.setBackgroundResource(ResourceUtil.getResource(R.drawable.personal_hotelx_03));
		} else {
			holder.img_open.setBackgroundResource(ResourceUtil.getResource(R.drawable.book_10));
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public class ViewHolderForGroup {
		TextView title;
		ImageView img_open;
	}

	public class ViewHolderForChild {
		TextView cityName;
		ImageView img_check;
		TextView superCityName;
	}

}
