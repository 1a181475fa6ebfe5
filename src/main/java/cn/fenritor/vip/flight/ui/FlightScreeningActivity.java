/*
 * Lets the user narrow a flight list by departure time, cabin class, product type and airline,
 * then hands the choices back to the calling screen. onCreate builds the airline labels from
 * DataCache. initData turns the incoming intent extras and the cached cabin keys into selected
 * positions, and initValue then builds one header-plus-list row per filter through
 * returnScreenItemView. Each row's list, adapter and title view go into viewMap so that clicks and
 * the reset handler can reach every row. Item clicks update the time, hkgs and cplx fields and the
 * cached cabin list, and the top-right button returns those three fields with RESULT_OK.
 */
package cn.fenritor.vip.flight.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightN;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class FlightScreeningActivity extends BaseAcitivty {

	TopView mTopView;
	LinearLayout flight_screening_item;
	ArrayAdapter<String> adapter;
	ScreenItemModel timeScreen;
	ScreenItemModel cabinScreen;
	ScreenItemModel hkgsScreen;
	ScreenItemModel cplxScreen;
	/**
	 * One slot per filter type, 0 to 3; its length drives the loops that show, hide and reset
	 * rows, so it must equal the number of rows built.
	 */
	int[] currentIndex = new int[4];

	/**
	 * Keyed by filter type: the type itself holds the row's list view, 100 minus type its adapter,
	 * and 200 minus type its title view; with types 0 to 3 the three key ranges never overlap.
	 */
	Map<Integer, Object> viewMap;
	/**
	 * Filters returned to the caller: time is a timeTitle index as text, hkgs and cplx are
	 * comma-joined codes, and empty means no restriction.
	 */
	private String time = "";
	private String hkgs = "";
	private String cplx = "";
	private String[] timeTitle = { "不限", "上午(00:00-12:00)",
			"中午(12:00-14:00)", "下午(14:00-18:00)", "晚上(18:00-24:00)" };
	/**
	 * Replaced in onCreate when airlines are cached; index 0 stays the no-limit label, so cached
	 * airline i sits at label index i+1.
	 */
	private String[] hkgsTitle = { "不限" };
	private String[] cwTitle = OrderUtils.cabinItems;
	private String[] cplxTitle = OrderUtils.cplxItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.flight_screening_layout);
		if(!DataCache.getFlightStr().isEmpty()){
			hkgsTitle= new String[DataCache.getFlightStr().size()+1];
			hkgsTitle[0]="不限";
			for(int i=0;i<DataCache.getFlightStr().size();i++){
				hkgsTitle[i+1] = DataCache.getFlightStr().get(i).getName();
			}
		}
		// Order matters: initData needs the airline labels built above, and initValue needs the
		// selections that initData sets.
		initView();
		initData();
		initValue();
	}

	private void initView() {
		viewMap = new HashMap<Integer, Object>();
		flight_screening_item = (LinearLayout) findViewById(R.id.flight_screening_item);
		mTopView = (TopView) findViewById(R.id.flight_screening_topview);
		mTopView.setRightButtontext("确定");
		mTopView.setDobutton(new TopView.Dobutton() {

			@Override
			public void execute() {
				Intent intent = new Intent();
				intent.putExtra("hkgs", hkgs);// 航空公司
				intent.putExtra("time", time);// 时间
				intent.putExtra("cplx", cplx);// 产品
				setResult(RESULT_OK, intent);
				FlightScreeningActivity.this.finish();
			}
		});
	}

	private void initData() {
		timeScreen = new ScreenItemModel();
		cabinScreen = new ScreenItemModel();
		hkgsScreen = new ScreenItemModel();
		cplxScreen = new ScreenItemModel();

		Intent intent = getIntent();
		time = intent.getStringExtra("time");
		hkgs = intent.getStringExtra("hkgs");
		cplx = intent.getStringExtra("cplx");
		if (StringUtils.isNotBlank(time)) {
			// time is a position in timeTitle, so "3" picks the fourth label; getType() still
			// returns the default 0 here because setType runs later in initValue.
			int in = Integer.parseInt(time);
			currentIndex[timeScreen.getType()] = in;
			timeScreen.setTitleValue(timeTitle[in]);
			timeScreen.setCheckPosition(in);
		} else {
			timeScreen.setTitleValue("不限");
			timeScreen.setCheckPosition(0);
		}
		if (StringUtils.isNotBlank(cplx)) {
			// Each product key is turned into its label through the parallel cplxItems_key and
			// cplxItems arrays; the label's position in cplxTitle, searched from 1, becomes the
			// selection.
			String[] strs = cplx.split(",");
			if (strs.length > 0) {
				for (int i = 0; i < strs.length; i++) {
					String item = strs[i];
					item = OrderUtils.cplxItems[ArrayUtils.indexOf(
							OrderUtils.cplxItems_key, item)];
					for (int j = 1; j < cplxTitle.length; j++) {
						if (cplxTitle[j].equals(item)) {
							cplxScreen.addSelectd(String.valueOf(j));
						}
					}
				}
			}
		}
		// With nothing matched, fall back to position 0, so every multi-select row starts with one
		// selection.
		if (cplxScreen.getmultiSelectd().size() == 0) {
			cplxScreen.addSelectd("0");
		}
		if(!DataCache.getCws().isEmpty()){
			for (String item : DataCache.getCws()) {
				item = OrderUtils.cabinItems[ArrayUtils.indexOf(
						OrderUtils.cabinItems_key, item)];
				for (int j = 1; j < cwTitle.length; j++) {
					if (cwTitle[j].equals(item)) {
						cabinScreen.addSelectd(String.valueOf(j));
					}
				}
			}
		}
		if (cabinScreen.getmultiSelectd().size() == 0) {
			cabinScreen.addSelectd("0");
		}
		if (StringUtils.isNotBlank(hkgs)) {
			if(!DataCache.getFlightStr().isEmpty()){
				for (FlightN item : DataCache.getFlightStr()) {
					// An airline counts as selected when its code appears anywhere inside the hkgs
					// text.
					if (hkgs.indexOf(item.getCode()) != -1) {
						for (int j = 1; j < hkgsTitle.length; j++) {
							if (hkgsTitle[j].equals(item.getName())) {
								hkgsScreen.addSelectd(String.valueOf(j));
							}
						}
					}
				}
			}
			if (hkgsScreen.getmultiSelectd().size() == 0) {
				hkgsScreen.addSelectd("0");
			}
		} else {
			hkgsScreen.setTitleValue("不限");
			hkgsScreen.addSelectd("0");
		}
	}

	private void initValue() {

		// content must be set before getShowString, which returns an empty string while content is
		// null. Rows are added as time, cabin, product, airline, with types 0, 1, 3, 2.
		timeScreen.setType(0);
		timeScreen.setItemValue("时间选择");
		timeScreen.setContent(timeTitle);
		flight_screening_item.addView(returnScreenItemView(timeScreen));

		cabinScreen.setType(1);
		cabinScreen.setItemValue("舱位类型");
		cabinScreen.setContent(cwTitle);
		cabinScreen.setTitleValue(cabinScreen.getShowString());
		flight_screening_item.addView(returnScreenItemView(cabinScreen));
		cplxScreen.setType(3);
		cplxScreen.setItemValue("产品类型");
		cplxScreen.setContent(cplxTitle);
		cplxScreen.setTitleValue(cplxScreen.getShowString());
		flight_screening_item.addView(returnScreenItemView(cplxScreen));
		hkgsScreen.setType(2);
		hkgsScreen.setItemValue("航空公司");
		hkgsScreen.setContent(hkgsTitle);
		hkgsScreen.setTitleValue(hkgsScreen.getShowString());
		flight_screening_item.addView(returnScreenItemView(hkgsScreen));
	}

	private View returnScreenItemView(final ScreenItemModel model) {
		View v = getLayoutInflater()
				.inflate(R.layout.flight_screening_item, null);

		final TextView tv_item = (TextView) v.findViewById(R.id.item_value);
		final TextView tv_title = (TextView) v.findViewById(R.id.title_value);
		tv_item.setText(model.getItemValue());
		tv_title.setText(model.getTitleValue());
		ResourceUtil.setFontColor(ResourceUtil.getResourceTn(R.color.green_),
				getResources(), tv_title);

		final ListViewForScrollView listView = (ListViewForScrollView) v
				.findViewById(R.id.listView);

		viewMap.put(200 - model.getType(), tv_title);
		viewMap.put(model.getType(), listView);

		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.flight_srceening_list_item, model.getContent()) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				if (convertView == null) {
					ViewHodler hodler = new ViewHodler();
					convertView = getLayoutInflater().inflate(
							R.layout.flight_srceening_list_item, null);
					hodler.icon = (ImageView) convertView
							.findViewById(R.id.icon);
					hodler.name = (TextView) convertView
							.findViewById(R.id.name);
					hodler.check_img = (ImageView) convertView
							.findViewById(R.id.check_img);
					convertView.setTag(hodler);
				}
				ViewHodler hodler = (ViewHodler) convertView.getTag();
				hodler.check_img.setImageResource(ResourceUtil
						.getResource(R.drawable.icon_check));

				// Airline rows past position 0 show a logo; position-1 indexes the cached airline
				// list because label 0 is no-limit, and the drawable is found by the name
				// air_line_ plus the code, with a zero id clearing the icon.
				if (model.getType() == 2 && position != 0) {
					hodler.icon.setVisibility(View.VISIBLE);
					if(!DataCache.getFlightStr().isEmpty()){
						String aiw = DataCache.getFlightStr().get(position-1).getCode();
						if (StringUtils.isNotBlank(aiw)) {
							int imgId = CommonUtil
									.getResourceName("air_line_"
											+ aiw);
							if (imgId != 0) {
								Bitmap bitmap = BitmapFactory.decodeResource(
										context.getResources(), imgId);
								hodler.icon.setImageBitmap(bitmap);
							} else {
								hodler.icon.setImageBitmap(null);
							}
						}
					}
				} else {
					hodler.icon.setVisibility(View.GONE);
				}

				// Recycled views keep their old check mark, so it is hidden first and shown again
				// only for selected positions: the selection list for types 1 to 3, checkPosition
				// for time.
				hodler.check_img.setVisibility(View.GONE);
				if (model.getType() == 2 || model.getType() == 1
						|| model.getType() == 3) {

					for (String selected : model.getmultiSelectd()) {
						if (String.valueOf(position).equals(selected)) {
							hodler.check_img.setVisibility(View.VISIBLE);
						}
					}
				} else {
					if (model.getCheckPosition() == position) {
						hodler.check_img.setVisibility(View.VISIBLE);
					}
				}
				hodler.name.setText(getItem(position));
				return convertView;
			}

			class ViewHodler {
				TextView name;
				ImageView icon;
				ImageView check_img;
			}
		};

		listView.setAdapter(adapter);
		viewMap.put(100 - model.getType(), adapter);

		tv_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening one row's list hides the other three; this casts viewMap entries 0 to 3,
				// so all four rows must already be built.
				for (int i = 0; i < currentIndex.length; i++) {
					if (i == model.getType()) {
						((View) viewMap.get(i)).setVisibility(View.VISIBLE);
					} else {
						((View) viewMap.get(i)).setVisibility(View.GONE);
					}
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Types 1 to 3 toggle the tapped position. With [2], tapping 2 empties the list,
				// so removeSelected restores [0]; with [2, 3], tapping 0 adds it, which leaves
				// only [0].
				if (2 == model.getType() || 1 == model.getType()
						|| 3 == model.getType()) {
					String result = model.multiSelectdExist(String
							.valueOf(position));
					if (StringUtils.isNotBlank(result)) {
						model.removeSelected(result);
					} else {
						model.addSelectd(String.valueOf(position));
					}
					tv_title.setText(model.getShowString());
				} else {
					model.setCheckPosition(position);
					tv_title.setText(model.getContent()[position]);
				}
				// Publish the new state: time becomes the position as text, or empty for no-limit;
				// the cabin cache is rebuilt from cabinItems_key at each selected index; airlines
				// and products become comma-joined codes.
				adapter.notifyDataSetChanged();
				switch (model.getType()) {
				case 0:
					if (position == 0) {
						time = "";
					} else {
						time = position + "";
					}
					break;
				case 1:
					DataCache.getCws().clear();
					for(String index:model.getmultiSelectd()){
						DataCache.getCws().add(OrderUtils.cabinItems_key[Integer.parseInt(index)]);
					}
					break;
				case 2:
					hkgs = model.getSearchCode();
					break;
				case 3:
					cplx = model.getCplxCode();
					break;
				default:
					break;
				}
			}
		});
		return v;
	}

	/**
	 * 所有数据要重置
	 */
	public void RestoredefaultClick(View v) {
		// Hides each list, redraws it and shows the no-limit title before the models and returned
		// filters are reset below.
		for (int i = 0; i < currentIndex.length; i++) {
			((View) viewMap.get(i)).setVisibility(View.GONE);
			((ArrayAdapter<String>) viewMap.get(100 - i))
					.notifyDataSetChanged();
			((TextView) viewMap.get(200 - i)).setText("不限");
			currentIndex[i] = 0;
		}
		timeScreen.setCheckPosition(0);
		// addSelectd with "0" clears the list first, so this drops every earlier choice.
		cabinScreen.addSelectd("0");
		hkgsScreen.addSelectd("0");
		cplxScreen.addSelectd("0");
		time = "";
		DataCache.setCws(new ArrayList<String>());
		hkgs = "";
		cplx = "";
	}

	/**
	 * One filter row: its type, header and title texts, option labels in content, and either
	 * checkPosition (time) or a list of selected positions as strings, where "0" means no limit.
	 */
	public class ScreenItemModel {
		int type;
		String itemValue;
		String titleValue;
		String[] content;
		int checkPosition = 0;

		public int getCheckPosition() {
			return checkPosition;
		}

		public void setCheckPosition(int checkPosition) {
			this.checkPosition = checkPosition;
		}

		public String getItemValue() {
			return itemValue;
		}

		public void setItemValue(String itemValue) {
			this.itemValue = itemValue;
		}

		public String getTitleValue() {
			return titleValue;
		}

		public void setTitleValue(String titleValue) {
			this.titleValue = titleValue;
		}

		public String[] getContent() {
			return content;
		}

		public void setContent(String[] content) {
			this.content = content;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		/**
		 * 是否已选中该项
		 * 
		 * @return 已选中时返回该项，否则返回空串
		 */
		public String multiSelectdExist(String msg) {
			// Returns the stored string so callers can remove it by value; the empty string means
			// absent.
			for (String s : multiSelect) {
				if (s.equals(msg)) {
					return s;
				}
			}
			return "";
		}

		ArrayList<String> multiSelect = new ArrayList<>();

		public ArrayList<String> getmultiSelectd() {
			return multiSelect;
		}

		/**
		 * Position 0 is exclusive: adding it clears the list, and adding any other position drops
		 * 0 first. For example, [0] plus 2 gives [2]. Duplicates are not checked here.
		 */
		public void addSelectd(String msg) {
			if ("0".equals(msg)) {
				multiSelect.clear();
			} else{
				String result = multiSelectdExist("0");
				if (StringUtils.isNotBlank(result)) {
					multiSelect.remove(result);
				}
			}
			multiSelect.add(msg);
		}

		public void removeSelected(String mgs) {
			multiSelect.remove(mgs);
			// Removing the last choice selects 0 again, so the list is never left empty.
			if (multiSelect.size() == 0) {
				addSelectd("0");
			}
		}

		/**
		 * Joins selected labels with commas, e.g. selections [1, 3] give content[1], a comma, then
		 * content[3]; each piece starts with a comma and substring(1) drops the first.
		 */
		public String getShowString() {
			StringBuilder sb = new StringBuilder();
			for (String index : multiSelect) {
				if (content != null) {
					sb.append("," + content[Integer.parseInt(index)]);
				}
			}
			return sb.length() > 0 ? sb.substring(1) : "";
		}

		/**
		 * Maps each selected label back to the codes of every cached airline with that exact name;
		 * a label that matches no name adds nothing.
		 */
		public String getSearchCode() {
			StringBuilder sb = new StringBuilder();
			for (String index : multiSelect) {
				if (content != null) {
					for(FlightN item:DataCache.getFlightStr()){
						if(item.getName().equals(content[Integer.parseInt(index)])){
							sb.append("," + item.getCode());
						}
					}
				}
			}
			return sb.length() > 0 ? sb.substring(1) : "";
		}
		
		/**
		 * Maps positions straight through cplxItems_key, so unlike getSearchCode, position 0 also
		 * yields a key.
		 */
		public String getCplxCode() {
			StringBuilder sb = new StringBuilder();
			for (String index : multiSelect) {
				sb.append(",").append(OrderUtils.cplxItems_key[Integer.parseInt(index)]);
			}
			return sb.length() > 0 ? sb.substring(1) : "";
		}
	}
}
