/*
 * Shows one region level at a time. showLevel filters the region resource by parent code and hands
 * the rows to TravelItineraryAdapter with the level number and the handler. The handler receives
 * the level in what and the picked name in obj. Levels 1 and 2 move one level down or finish early
 * when that level is empty, and level 3 finishes. The handler reads province_code and city_code to
 * find the next level, so those codes must be set before the matching message arrives.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.adapter.TravelItineraryAdapter;
import cn.fenritor.vip.entity.MyListItem;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择：先列出省，点省列出其下的市，点市列出其下的区县，选到没有下级的一级为止，
 * 以RESULT_OK返回所选的省、市、区县名称（province、city、area），代码留在本类的静态字段中。
 * 地区数据是资源travel_regions，每项为“代码|名称|上级代码”，省的上级代码为0。
 */
public class TravelItineraryActivity extends BaseAcitivty {

	/**
	 * Static so that callers can read the codes after this screen finishes; onCreate resets all
	 * three for each new pick.
	 */
	public static String province_code;
	public static String city_code;
	public static String areas_code;

	private ListView listView;
	private TopView topView;
	private String provinceName = "";
	private String cityName = "";
	private String[] regions;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String name = (String) msg.obj;
			switch (msg.what) {
			case 1:
				provinceName = name;
				// Lower codes are cleared so picking a new province does not leave an earlier city
				// or area code behind.
				city_code = null;
				areas_code = null;
				// A province with no cities finishes at once with an empty city and area.
				if (!showLevel(province_code, 2, "选择城市")) {
					finishWith("");
				}
				break;
			case 2:
				cityName = name;
				areas_code = null;
				if (!showLevel(city_code, 3, "选择区县")) {
					finishWith("");
				}
				break;
			case 3:
				finishWith(name);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_itinerary_layout);
		topView = (TopView) findViewById(R.id.travel_itinerary_topview);
		listView = (ListView) findViewById(R.id.travel_itinerary_list);
		regions = getResources().getStringArray(R.array.travel_regions);
		province_code = null;
		city_code = null;
		areas_code = null;
		// Provinces are the entries whose parent code is "0".
		showLevel("0", 1, "选择省份");
	}

	/**
	 * Lists the regions under parentCode. False when there are none, so the pick ends one level up.
	 */
	private boolean showLevel(String parentCode, int flag, String title) {
		List<MyListItem> items = new ArrayList<MyListItem>();
		for (String region : regions) {
			// The bar is escaped because split takes a regular expression. Entries that do not
			// split into exactly three parts are skipped.
			String[] parts = region.split("\\|");
			if (parts.length == 3 && parts[2].equals(parentCode)) {
				MyListItem item = new MyListItem();
				item.setPcode(parts[0]);
				item.setName(parts[1]);
				items.add(item);
			}
		}
		// With no children the title and list stay as they were.
		if (items.isEmpty()) {
			return false;
		}
		topView.setTitle(title);
		listView.setAdapter(new TravelItineraryAdapter(this, items, handler, flag));
		return true;
	}

	private void finishWith(String areaName) {
		Intent intent = new Intent();
		intent.putExtra("province", provinceName);
		intent.putExtra("city", cityName);
		intent.putExtra("area", areaName);
		setResult(RESULT_OK, intent);
		finish();
	}
}
