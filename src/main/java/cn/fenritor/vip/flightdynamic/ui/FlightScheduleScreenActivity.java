/*
 * Shows a flight-dynamics filter screen with three single-choice lists (departure period, airline,
 * flight state) and returns the choices to the caller. initData reads the airline and state code
 * lists and the three saved indices from the launching Intent and fills the adapters. initView
 * binds the views, and initValue marks the saved choices and wires the listeners, so onCreate must
 * keep that order. Each list has a boolean array parallel to its items with exactly one true
 * entry; adapters draw the check mark from it and the click listeners rewrite it. Index 0 in every
 * list means no filter.
 */
package cn.fenritor.vip.flightdynamic.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.ListViewForScrollView;

import java.util.ArrayList;

public class FlightScheduleScreenActivity extends BaseAcitivty {
	TopView topView;
	View time_layout, hkgs_layout, state_layout;
	TextView time_value, hkgs_value, state_value;
	ListViewForScrollView timeListView, hkgsListView, stateListView;
	/**
	 * Fixed departure periods; a period's position is what gets returned as flight_time_index, so
	 * reordering them changes what a saved index selects.
	 */
	String[] timeItems = { "不限", "上午(00:00-12:00)", "中午(12:00-14:00)", "下午(14:00-18:00)", "晚上(18:00-24:00)" };
	/**
	 * Allocated at construction because timeItems is fixed, while the other two check arrays wait
	 * for the Intent lists in initData.
	 */
	boolean[] timeItemChecks = new boolean[timeItems.length];
	ArrayList<String> hkgsItems;
	ArrayList<String> stateItems;
	ArrayAdapter<String> timeAdapter, hkgsAdapter, stateAdapter;
	boolean[] hkgsItemChecks, stateItemChecks;
	/**
	 * Restored from the Intent in initData; the default 0 selects the first entry of each list.
	 */
	int timeIndex = 0, hkgsIndex = 0, stateIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_schedule_screen_layout);
		initData();
		
		initView();
		initValue();
		
	}

	/**
	 * ArrayAdapter.addAll needs API level 11, hence the lint suppression.
	 */
	@SuppressLint("NewApi")
	private void initData() {
		// Both lists must be present in the Intent: a missing extra yields null and the size()
		// calls below fail.
		hkgsItems = getIntent().getStringArrayListExtra("flightModelList");
		stateItems = getIntent().getStringArrayListExtra("flightStateList");
		// Each saved index must be below its list's length, or initValue throws when it marks that
		// index.
		hkgsIndex = getIntent().getIntExtra("hkgs_no_index", 0);
		stateIndex = getIntent().getIntExtra("flight_state_index", 0);
		timeIndex = getIntent().getIntExtra("flight_time_index", 0);
		hkgsItemChecks = new boolean[hkgsItems.size()];
		stateItemChecks = new boolean[stateItems.size()];
		initTimeAdapter();
		// The adapter's own copy only sets the row count; getView reads the text from the field by
		// position, so both must hold the same items in the same order.
		timeAdapter.addAll(timeItems);
		initStateAdapter();
		stateAdapter.addAll(stateItems);
		initHkgsAdapter();
		hkgsAdapter.addAll(hkgsItems);
	}

	private void initTimeAdapter() {
		timeAdapter = new ArrayAdapter<String>(this, R.layout.flight_schedule_screen_hkgs_item) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					ViewHolder holder = new ViewHolder();
					convertView = getLayoutInflater().inflate(R.layout.flight_schedule_screen_hkgs_item, null);
					holder.icon = (ImageView) convertView.findViewById(R.id.hkgs_icon);
					holder.hkgs_name = (TextView) convertView.findViewById(R.id.hkgs_name);
					holder.check_img = (ImageView) convertView.findViewById(R.id.check_img);
					convertView.setTag(holder);
				}
				ViewHolder holder = (ViewHolder) convertView.getTag();
				holder.hkgs_name.setText(timeItems[position]);
				// The check drawable is reapplied on every bind; the visibility set next alone
				// decides whether the mark shows.
				holder.check_img.setBackgroundResource(ResourceUtil.getResource(R.drawable.icon_check));
				holder.check_img.setVisibility(timeItemChecks[position] ? View.VISIBLE : View.INVISIBLE);
				return convertView;
			}
		};
	}

	private void initHkgsAdapter() {
		hkgsAdapter = new ArrayAdapter<String>(this, R.layout.flight_schedule_screen_hkgs_item) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					ViewHolder holder = new ViewHolder();
					convertView = getLayoutInflater().inflate(R.layout.flight_schedule_screen_hkgs_item, null);
					holder.icon = (ImageView) convertView.findViewById(R.id.hkgs_icon);
					holder.hkgs_name = (TextView) convertView.findViewById(R.id.hkgs_name);
					holder.check_img = (ImageView) convertView.findViewById(R.id.check_img);
					// Set once at inflate, so a recycled row keeps it and getView need not repeat
					// it.
					holder.check_img.setBackgroundResource(ResourceUtil.getResource(R.drawable.icon_check));
					convertView.setTag(holder);
				}
				ViewHolder holder = (ViewHolder) convertView.getTag();
				// Entry 0 is the no-filter label, shown as is with no logo; later entries are
				// airline codes.
				if (position == 0) {
					holder.hkgs_name.setText(hkgsItems.get(position));
					holder.icon.setVisibility(View.INVISIBLE);
				} else {
					holder.icon.setVisibility(View.VISIBLE);
					holder.hkgs_name.setText(CommonUtil.getAirCompanyName(hkgsItems.get(position)));
					// The logo drawable is looked up by name, e.g. code MU gives air_line_MU; 0
					// means no such drawable exists.
					int imgId = CommonUtil.getResourceName("air_line_" + hkgsItems.get(position));
					if (imgId != 0) {
						holder.img = BitmapFactory.decodeResource(context.getResources(), imgId);
						holder.icon.setImageBitmap(holder.img);
					} else {
						// Clearing is needed because a recycled row may still show the previous
						// airline's logo.
						holder.icon.setImageBitmap(null);
					}
				}
				holder.check_img.setVisibility(hkgsItemChecks[position] ? View.VISIBLE : View.INVISIBLE);
				return convertView;
			}
		};
	}

	/**
	 * Caches a row's views in its tag so recycled rows skip findViewById; img keeps the bitmap
	 * last decoded for that row.
	 */
	class ViewHolder {
		Bitmap img;
		ImageView icon;
		TextView hkgs_name;
		ImageView check_img;
	}

	private void initStateAdapter() {
		stateAdapter = new ArrayAdapter<String>(this, R.layout.flight_schedule_screen_hkgs_item) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					ViewHolder holder = new ViewHolder();
					convertView = getLayoutInflater().inflate(R.layout.flight_schedule_screen_hkgs_item, null);
					holder.icon = (ImageView) convertView.findViewById(R.id.hkgs_icon);
					// Hidden at inflate because state rows never show a logo, and recycled rows
					// stay hidden.
					holder.icon.setVisibility(View.GONE);
					holder.hkgs_name = (TextView) convertView.findViewById(R.id.hkgs_name);
					holder.check_img = (ImageView) convertView.findViewById(R.id.check_img);
					holder.check_img.setBackgroundResource(ResourceUtil.getResource(R.drawable.icon_check));
					convertView.setTag(holder);
				}
				ViewHolder holder = (ViewHolder) convertView.getTag();
				if (position == 0) {
					holder.hkgs_name.setText(stateItems.get(position));
				} else {
					// Non-zero entries are state codes turned into display text.
					holder.hkgs_name.setText(OrderUtils.getFlightScheduleState(stateItems.get(position)));
				}
				holder.check_img.setVisibility(stateItemChecks[position] ? View.VISIBLE : View.INVISIBLE);
				return convertView;
			}
		};
	}

	private void initView() {
		topView = (TopView) findViewById(R.id.topview);
		time_layout = findViewById(R.id.time_layout);
		hkgs_layout = findViewById(R.id.hkgs_layout);
		state_layout = findViewById(R.id.state_layout);
		time_value = (TextView) findViewById(R.id.time_value);
		hkgs_value = (TextView) findViewById(R.id.hkgs_value);
		state_value = (TextView) findViewById(R.id.state_value);
		timeListView = (ListViewForScrollView) findViewById(R.id.timeListView);
		hkgsListView = (ListViewForScrollView) findViewById(R.id.hkgsListView);
		stateListView = (ListViewForScrollView) findViewById(R.id.stateListView);
	}

	private void initValue() {

		topView.setTitle("航班动态筛选");
		topView.setRightButtontext("确认");
		topView.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				// Each loop stops at the first true entry; because the click listeners keep
				// exactly one true, that entry is the current choice.
				Intent intent = new Intent();
				for (int i = 0; i < hkgsItemChecks.length; i++) {
					if (hkgsItemChecks[i]) {
						String hkgs_no = hkgsItems.get(i);
						// Index 0 sends null so the caller can tell no airline filter was chosen,
						// while the index is still sent so this screen can be reopened with the
						// same choice.
						intent.putExtra("hkgs_no", i == 0 ? null : hkgs_no);
						intent.putExtra("hkgs_no_index", i);
						break;
					}
				}
				for (int i = 0; i < stateItemChecks.length; i++) {
					if (stateItemChecks[i]) {
						intent.putExtra("flight_state", i == 0 ? null : stateItems.get(i));
						intent.putExtra("flight_state_index", i);
						break;
					}
				}
				for (int i = 0; i < timeItemChecks.length; i++) {
					if (timeItemChecks[i]) {
						// Non-zero periods are returned as their full label, e.g. index 1 gives
						// 上午(00:00-12:00).
						intent.putExtra("flight_time", i == 0 ? null : timeItems[i]);
						intent.putExtra("flight_time_index", i);
						break;
					}
				}
				// The caller receives result code 2 together with these extras.
				FlightScheduleScreenActivity.this.setResult(2, intent);
				finish();
			}
		});
		// Needs initData to have sized the arrays; marks the saved choice in each list so the
		// first draw shows it.
		timeItemChecks[timeIndex] = true;
		hkgsItemChecks[hkgsIndex] = true;
		stateItemChecks[stateIndex] = true;
		time_value.setText(timeItems[timeIndex]);
		// At index 0 the header shows the fixed text 不限; other indices map their code to a display
		// name.
		hkgs_value.setText(hkgsIndex == 0 ? "不限" : CommonUtil.getAirCompanyName(hkgsItems.get(hkgsIndex)));
		state_value.setText(stateIndex == 0 ? "不限" : OrderUtils.getFlightScheduleState(stateItems.get(stateIndex)));
		time_value.setTextColor(getResources().getColor(ResourceUtil.getResource(R.color.light_green)));
		hkgs_value.setTextColor(getResources().getColor(ResourceUtil.getResource(R.color.light_green)));
		state_value.setTextColor(getResources().getColor(ResourceUtil.getResource(R.color.light_green)));
		// The temp_* views act as headers that toggle their list; init_resetvalue restores every
		// default.
		findViewById(R.id.temp_time_value).setOnClickListener(onClickListener);
		findViewById(R.id.temp_hkgs_value).setOnClickListener(onClickListener);
		findViewById(R.id.temp_state_value).setOnClickListener(onClickListener);
		findViewById(R.id.init_resetvalue).setOnClickListener(onClickListener);
		timeListView.setAdapter(timeAdapter);
		hkgsListView.setAdapter(hkgsAdapter);
		stateListView.setAdapter(stateAdapter);
		timeListView.setOnItemClickListener(onTimeItemClickListener);
		hkgsListView.setOnItemClickListener(onHkgsItemClickListener);
		stateListView.setOnItemClickListener(onStateItemClickListener);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Opening one list closes the other two, so at most one is visible at a time.
			switch (v.getId()) {
			case R.id.temp_time_value:// 起飞时段
				stateListView.setVisibility(View.GONE);
				hkgsListView.setVisibility(View.GONE);
				// Tapping the header of a list that is already open closes it again.
				timeListView.setVisibility(timeListView.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
				break;
			case R.id.temp_hkgs_value:// 航空公司
				timeListView.setVisibility(View.GONE);
				stateListView.setVisibility(View.GONE);
				hkgsListView.setVisibility(hkgsListView.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
				break;
			case R.id.temp_state_value:// 航班状态
				timeListView.setVisibility(View.GONE);
				hkgsListView.setVisibility(View.GONE);
				stateListView.setVisibility(stateListView.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
				break;
			case R.id.init_resetvalue:// 重置
				onReset(findViewById(R.id.init_resetvalue));
				break;
			default:

				break;
			}
		}
	};

	AdapterView.OnItemClickListener onStateItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// Clearing every entry before setting one keeps the single-choice rule that the
			// confirm button relies on.
			for (int i = 0; i < stateItemChecks.length; i++) {
				stateItemChecks[i] = false;
			}
			stateItemChecks[position] = true;
			if (position == 0) {
				state_value.setText(stateItems.get(position));
			} else {
				state_value.setText(OrderUtils.getFlightScheduleState(stateItems.get(position)));
			}
			// Redraws the rows so the check mark moves to the tapped item.
			stateAdapter.notifyDataSetChanged();
		}
	};
	AdapterView.OnItemClickListener onTimeItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			for (int i = 0; i < timeItemChecks.length; i++) {
				timeItemChecks[i] = false;
			}
			timeItemChecks[position] = true;
			// The time header always shows the period label itself, since timeItems needs no code
			// lookup.
			time_value.setText(timeItems[position]);
			timeAdapter.notifyDataSetChanged();
		}
	};
	AdapterView.OnItemClickListener onHkgsItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			for (int i = 0; i < hkgsItemChecks.length; i++) {
				hkgsItemChecks[i] = false;
			}
			hkgsItemChecks[position] = true;
			if (position == 0) {
				hkgs_value.setText(hkgsItems.get(position));
			} else {
				hkgs_value.setText(CommonUtil.getAirCompanyName(hkgsItems.get(position)));
			}
			hkgsAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Selects entry 0 in all three lists and shows each list's first entry in its header; it
	 * leaves any open list open and returns no result.
	 */
	public void onReset(View v) {
		for (int i = 0; i < hkgsItemChecks.length; i++) {
			hkgsItemChecks[i] = false;
		}
		hkgsItemChecks[0] = true;
		hkgs_value.setText(hkgsItems.get(0));
		hkgsAdapter.notifyDataSetChanged();
		for (int i = 0; i < stateItemChecks.length; i++) {
			stateItemChecks[i] = false;
		}
		stateItemChecks[0] = true;
		state_value.setText(stateItems.get(0));
		stateAdapter.notifyDataSetChanged();
		for (int i = 0; i < timeItemChecks.length; i++) {
			timeItemChecks[i] = false;
		}
		timeItemChecks[0] = true;
		time_value.setText(timeItems[0]);
		timeAdapter.notifyDataSetChanged();
	}

}
