/*
 * Screen that queries hotels page by page and keeps the query conditions in step with the shared
 * query state. onCreate takes the request from the Intent or from the shared HotelDataCatch,
 * restores the sort index and loads from row 0; pulling down reloads, pulling up passes the
 * current row count as start. Sort changes and filter results from HotelBrandStarDialog are
 * written into the request, and into the shared request when it is a different object, before
 * reloading. onResume reloads when the shared check-in or check-out date differs from the dates of
 * the last completed request.
 */
package cn.fenritor.vip.hotel.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.HintWordConstant;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.hotel.adapter.HotelListAdapter;
import cn.fenritor.vip.hotel.entity.HotelDataCatch;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.request.HotelListRequest;
import cn.fenritor.vip.hotel.response.HotelListResponse;
import cn.fenritor.vip.hotel.response.Ht;
import cn.fenritor.vip.hotel.utils.HotelStaueUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 酒店列表：用搜索页传来的查询条件（"HotelListRequest"，没有时用共用查询状态里的那一份）和共用的入住/离店日期
 * 查询 getHotelList，下拉重新查询、上拉加载下一页（start 为已显示的条数）。可改排序（排序代码见
 * HotelStaueUtils）和品牌/星级/价格/设施筛选（同时写回共用查询条件，返回搜索页后一致）。点一行由
 * HotelListAdapter 打开该酒店的房型列表；右上“地图”把当前列表交给 HotelMapActivity。
 */
public class HotelListActivity extends BaseAcitivty {

	/** 排序选项，文字与 HotelStaueUtils 的排序文字一致（含空格；查找表的文字去了首尾空白），由它换成排序代码 */
	private static final String[] SORT_ITEMS = { "推荐度", "价格    低→高", "价格    高→低", "星级    高→低", "星级    低→高", "评分    高→低" };
	/** 错误提示上“重新查询”按钮的id */
	private static final int RETRY = 10;

	/**
	 * Shared state: dates, keyword, filter display text and the search page's request are read
	 * from and written to it.
	 */
	private HotelDataCatch dataCatch = HotelDataCatchManager.getInstance().getDatacatch();
	/**
	 * Either a deserialized copy from the Intent or the shared request itself, hence the identity
	 * check in refreshForList.
	 */
	private HotelListRequest request;
	private HotelListAdapter adapter;
	private BitmapUtils bitmapUtils;
	private ContentLayout contentLayout;
	private PullToRefreshListView listView;
	private TextView infoValue, sortValue, screeningValue;
	/**
	 * Index into SORT_ITEMS of the current sort.
	 */
	private int sortIndex = 0;
	/** 上次查询用的入住/离店日期，在房型页改过日期回来时据此重新查询 */
	private String loadedCheckIn, loadedCheckOut;

	/**
	 * Filter callback: stores the display text, applies the filters to the request in use and to
	 * the shared one if it is a separate object, refreshes the header and reloads from the first
	 * row.
	 */
	private HotelBrandStarDialog.DadaRefreshForSearch refreshForList = new HotelBrandStarDialog.DadaRefreshForSearch() {

		@Override
		public void refresh(String show, String star, String brand, String price, String facilities) {
			dataCatch.setScreeningvalue(show);
			set_screening(request, star, brand, price, facilities);
			// Reference comparison: a request from an Intent extra is a deserialized copy, so both
			// objects need the update for the search page to show the same filters.
			if (request != dataCatch.getHotelListRequest()) {
				set_screening(dataCatch.getHotelListRequest(), star, brand, price, facilities);
			}
			show_condition();
			load(true);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_list_layout);
		// Extras yield a copy; without one the shared request is used directly, so later changes
		// here also reach the search page.
		if (getIntent().getExtras() != null) {
			request = (HotelListRequest) getIntent().getExtras().getSerializable("HotelListRequest");
		}
		if (request == null) {
			request = dataCatch.getHotelListRequest();
		}
		init_topview(getIntent().getStringExtra("checkCityName"));
		init_widget();
		// 沿用条件里已有的排序，否则按推荐度
		for (int i = 0; i < SORT_ITEMS.length; i++) {
			// Keeps the last index whose sort code matches the request; if none matches, index 0
			// stays.
			if (HotelStaueUtils.get_hotel_sort_state(SORT_ITEMS[i]).equals(request.getSort())) {
				sortIndex = i;
			}
		}
		// Writes the chosen code back, so a request with no matching sort gets the code for the
		// first option.
		request.setSort(HotelStaueUtils.get_hotel_sort_state(SORT_ITEMS[sortIndex]));
		show_condition();
		load(true);
	}

	private void init_topview(String cityName) {
		TopView topView = (TopView) findViewById(R.id.hotel_list_topview);
		topView.setTitle(StringUtils.isNotBlank(cityName) ? cityName + "酒店" : "酒店列表");
		topView.setRightButtontext("地图");
		topView.setDobutton(new TopView.Dobutton() {

			@Override
			public void execute() {
				// Sends only rows already loaded; with none there is nothing to list on the map.
				if (adapter.getCount() == 0) {
					ToastUtils.Toast_default(HotelListActivity.this, "暂无酒店可在地图上查看");
					return;
				}
				Intent intent = new Intent(HotelListActivity.this, HotelMapActivity.class);
				intent.putExtra("JUMP_CLASS_NAME", "HotelListActivity");
				// Wrapped in an ArrayList, a Serializable list type, so it fits in the Intent;
				// HotelMapActivity reads it back under the same "Hts" key.
				intent.putExtra("Hts", new ArrayList<Ht>(adapter.getHts()));
				startActivity(intent);
			}
		});
	}

	private void init_widget() {
		infoValue = (TextView) findViewById(R.id.hotel_list_info_value);
		sortValue = (TextView) findViewById(R.id.hotel_list_sort_value);
		screeningValue = (TextView) findViewById(R.id.hotel_list_screening_value);
		bitmapUtils = new BitmapUtils(this);
		adapter = new HotelListAdapter(this, bitmapUtils);
		// Mode.BOTH enables both pull-down reload and pull-up next page.
		listView = new PullToRefreshListView(this, Mode.BOTH);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				load(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				load(false);
			}
		});
		contentLayout = (ContentLayout) findViewById(R.id.hotel_list_content);
		contentLayout.init(listView);
		contentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the retry button that show_error adds with id RETRY triggers a reload.
				if (v.getId() == RETRY) {
					load(true);
				}
			}
		});
		findViewById(R.id.hotel_list_sort_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				choose_sort();
			}
		});
		findViewById(R.id.hotel_list_screening_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Type 2 makes the dialog's button read as confirm-and-query; the callback is used
				// only on submit, so setting it after showDialog still works.
				HotelBrandStarDialog dialog = new HotelBrandStarDialog(HotelListActivity.this, 2);
				dialog.showDialog();
				dialog.setForSearch(refreshForList);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refresh the header because the shared dates, keyword or filter text may have changed on
		// another screen.
		show_condition();
		// 在房型页改了入住/离店日期，价格随之变化，重新查询
		if (loadedCheckIn != null && (!loadedCheckIn.equals(dataCatch.getCheckInDay()) || !loadedCheckOut.equals(dataCatch.getCheckOutDay()))) {
			load(true);
		}
	}

	private void choose_sort() {
		String[] labels = new String[SORT_ITEMS.length];
		for (int i = 0; i < SORT_ITEMS.length; i++) {
			labels[i] = sort_label(i);
		}
		// Choosing the already selected item only closes the dialog, with no new query.
		new AlertDialog.Builder(this).setTitle("排序").setSingleChoiceItems(labels, sortIndex, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (which != sortIndex) {
					sortIndex = which;
					request.setSort(HotelStaueUtils.get_hotel_sort_state(SORT_ITEMS[which]));
					show_condition();
					load(true);
				}
			}
		}).show();
	}

	private String sort_label(int index) {
		// Collapses the runs of spaces used for alignment into one, so "价格    低→高" is shown as "价格
		// 低→高".
		return SORT_ITEMS[index].replaceAll("\\s+", " ").trim();
	}

	/**
	 * 星级、品牌、设施为空串表示不限；价格"最低-最高"，任一端可空（如"600-"只限最低价）。
	 */
	private void set_screening(HotelListRequest target, String star, String brand, String price, String facilities) {
		// defaultString turns null into an empty string, which stands for no limit.
		target.setStar(StringUtils.defaultString(star));
		target.setBrand(StringUtils.defaultString(brand));
		target.setFacility(StringUtils.defaultString(facilities));
		// Limit -1 keeps trailing empty parts: "600-" gives ["600", ""], "-300" gives ["", "300"],
		// and "" gives [""], so the maximum becomes empty.
		String[] prices = StringUtils.defaultString(price).split("-", -1);
		target.setMinPrice(prices[0]);
		target.setMaxPrice(prices.length > 1 ? prices[1] : "");
	}

	/** 顶部显示日期、间夜、关键字，以及当前排序和筛选 */
	private void show_condition() {
		String checkIn = dataCatch.getCheckInDay();
		String checkOut = dataCatch.getCheckOutDay();
		StringBuilder info = new StringBuilder();
		info.append("入住 ").append(FormatUtils.formatDateShwo(checkIn, false, false));
		info.append("   离店 ").append(FormatUtils.formatDateShwo(checkOut, false, false));
		info.append("   共").append(VeDate.getTwoDay(checkOut, checkIn)).append("晚");
		if (StringUtils.isNotBlank(dataCatch.getKeyWordValue())) {
			info.append("\n关键字：").append(dataCatch.getKeyWordValue());
		}
		infoValue.setText(info.toString());
		sortValue.setText(sort_label(sortIndex));
		// Empty filter text is shown as no limit.
		screeningValue.setText(StringUtils.isNotBlank(dataCatch.getScreeningvalue()) ? dataCatch.getScreeningvalue() : "不限");
	}

	/**
	 * @param refresh true 从第一条重新查询，false 接着已显示的条数加载下一页
	 */
	private void load(final boolean refresh) {
		// The next page starts at the number of rows already shown; with 20 rows loaded, start is
		// 20.
		final int start = refresh ? 0 : adapter.getCount();
		// Dates are read before the request starts and kept with this call, so they also record
		// which dates the result belongs to.
		final String checkIn = dataCatch.getCheckInDay();
		final String checkOut = dataCatch.getCheckOutDay();
		contentLayout.hideErrorView();
		new WaitProgressDialog(this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onRequest() {
				// The same request object is reused: start and dates are overwritten on every call
				// before it is turned into XML.
				request.setStart(start);
				request.setCheckInDate(checkIn);
				request.setCheckOutDate(checkOut);
				return new RequestForJson().getHotelList(request.toXML());
			}

			@Override
			public String onSuccess(String json) {
				// Ends the pull indicator for every outcome, errors included.
				listView.onRefreshComplete();
				// Recorded even when the response fails, so onResume reloads only after the dates
				// change again.
				loadedCheckIn = checkIn;
				loadedCheckOut = checkOut;
				// A blank body and a parse result of null are both reported as a network timeout.
				HotelListResponse response = StringUtils.isNotBlank(json) ? PraseUtils.parseJson(json, HotelListResponse.class) : null;
				if (response == null) {
					show_error(refresh, HintWordConstant.ERR_NET_TIMEOUT);
				} else if ("0".equals(response.getSts())) {
					// Status "0" counts as success; any other status shows the server message or a
					// default text.
					List<Ht> hts = response.getHts();
					if (hts != null && hts.size() > 0) {
						// The second argument is false on a reload and true when loading the next
						// page.
						adapter.refresh(hts, !refresh);
						if (refresh) {
							// Scroll back to the top after a reload so the first result is
							// visible.
							listView.getRefreshableView().setSelection(0);
						}
					} else if (refresh) {
						// An empty first page clears the list and offers retry; an empty later
						// page only reports that there are no more hotels.
						show_error(true, "没有找到符合条件的酒店");
					} else {
						ToastUtils.Toast_default(HotelListActivity.this, "没有更多酒店了");
					}
				} else {
					show_error(refresh, StringUtils.isNotBlank(response.getErm()) ? response.getErm() : "查询酒店失败");
				}
				return null;
			}
		});
	}

	/**
	 * 重新查询失败时清空列表并显示提示和“重新查询”按钮；加载下一页失败只提示，已显示的酒店保留。
	 */
	private void show_error(boolean refresh, String msg) {
		// A reload failure clears the adapter so rows from the earlier query do not sit under the
		// error message.
		if (refresh) {
			adapter.clean();
			contentLayout.showErrorMessage(msg, RETRY, "重新查询");
		} else {
			ToastUtils.Toast_default(HotelListActivity.this, msg);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Release the image cache of the BitmapUtils created in init_widget.
		bitmapUtils.clearCache();
	}
}
