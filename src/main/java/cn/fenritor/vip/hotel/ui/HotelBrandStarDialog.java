/*
 * Bottom sheet for filtering hotels by price, star rating, two brand groups and facilities. Each
 * section wraps base-data items (Da, St, Bd, Fa) in a Choice whose checked flag writes straight
 * through to the shared cached base data, so a selection persists between openings and across
 * screens; a snapshot taken as each section is built lets cancellation restore it. Callers
 * construct it, call showDialog and set the callback; on submit the checked items, skipping index
 * 0 of every section, are joined with commas and handed to the callback.
 */
package cn.fenritor.vip.hotel.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.response.Bd;
import cn.fenritor.vip.hotel.response.Da;
import cn.fenritor.vip.hotel.response.Fa;
import cn.fenritor.vip.hotel.response.HotelBaseDataListResponse;
import cn.fenritor.vip.hotel.response.St;
import cn.fenritor.vip.ui.hmydhk.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 酒店筛选框：价格（单选）、星级、经济型品牌、高端品牌、设施（多选），选项来自共用查询状态中的基础数据，
 * 每组第一项是“不限”。选中状态直接记在基础数据上，搜索页与列表页看到同一份；取消时恢复打开时的选择。
 * 确定后通过 DadaRefreshForSearch 交回：显示文字、星级名称、品牌名称（逗号分隔）、价格区间"最低-最高"、设施名称。
 */
public class HotelBrandStarDialog extends Dialog {

	/**
	 * 筛选结果回调。show 为选中项的显示文字（都不限时为“不限”），其余为空串表示不限。
	 */
	public interface DadaRefreshForSearch {
		/**
		 * Invoked after the sheet is dismissed on submit; price is the chosen price item's id, and
		 * star, brand and facilities are comma-joined names, each empty when only the first item
		 * of its section is checked.
		 */
		void refresh(String show, String star, String brand, String price, String facilities);
	}

	/** 一个可选项，统一 Da/St/Bd/Fa 的显示文字和选中状态 */
	private interface Choice {
		/**
		 * Adapter over the four base-data types so sections are built, toggled and read with one
		 * code path; value is what goes to the callback, label is what the cell shows.
		 */
		String label();

		String value();

		boolean isChecked();

		void setChecked(boolean checked);
	}

	/** 一组选项：是否单选、选项、打开时的选中状态、对应的格子 */
	private class Section {
		/**
		 * True only for the price section, where choose keeps exactly one item checked.
		 */
		boolean single;
		List<Choice> items = new ArrayList<Choice>();
		/**
		 * Checked flags captured in addSection, same length and order as items; restore writes
		 * them back.
		 */
		boolean[] saved;
		/**
		 * One cell per item in the same order, so index i of views matches index i of items; stays
		 * empty for a section with no items.
		 */
		List<TextView> views = new ArrayList<TextView>();
	}

	private Context context;
	/** 1：从搜索页打开，确定只记下条件；2：从列表页打开，确定后重新查询 */
	private int type;
	/**
	 * Read only when submit runs, so it can be set after showDialog.
	 */
	private DadaRefreshForSearch forSearch;
	/**
	 * Every section in display order, walked by the clear button and by restore.
	 */
	private List<Section> sections = new ArrayList<Section>();
	private Section priceSection, starSection, simBrandSection, highBrandSection, facilitySection;

	public HotelBrandStarDialog(Context context, int type) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.type = type;
	}

	public void setForSearch(DadaRefreshForSearch forSearch) {
		this.forSearch = forSearch;
	}

	/**
	 * 基础数据还没取到时只提示，不打开。
	 */
	public void showDialog() {
		// Options and their checked state live on the cached base data, so without it there is
		// nothing to build.
		final HotelBaseDataListResponse baseData = HotelDataCatchManager.getInstance().getDatacatch().getBaseData();
		if (baseData == null) {
			ToastUtils.Toast_default(context, "筛选条件正在加载，请稍后再试");
			return;
		}
		// The layout is set only after the base-data check passes, so no empty sheet is built when
		// data is absent.
		setContentView(R.layout.hotel_brand_star_dialog);
		LinearLayout content = (LinearLayout) findViewById(R.id.hotel_brand_star_content);
		// Price is the only single-choice section; the order of these calls sets both the
		// on-screen order and the order of sections.
		priceSection = addSection(content, "价格", true, priceChoices(baseData.getDas()));
		starSection = addSection(content, "星级", false, starChoices(baseData.getStr()));
		simBrandSection = addSection(content, "经济型品牌", false, brandChoices(baseData.getSimbds()));
		highBrandSection = addSection(content, "高端品牌", false, brandChoices(baseData.getHighbds()));
		facilitySection = addSection(content, "设施", false, facilityChoices(baseData.getFas()));

		TextView submit = (TextView) findViewById(R.id.hotel_brand_star_submit);
		// Type 2 means the caller re-queries on confirm, so the button says so.
		submit.setText(type == 2 ? "确定并查询" : "确  定");
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		findViewById(R.id.hotel_brand_star_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		findViewById(R.id.hotel_brand_star_clean).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the flags through the base data's own method, then repaints every section
				// from the new flags; the snapshot is untouched, so a later cancel still brings
				// back the opening state.
				baseData.clean_checked();
				for (Section section : sections) {
					showChecked(section);
				}
			}
		});
		// Runs on cancel(), the back key or other cancellation, but not on the dismiss() in
		// submit, so a confirmed selection is never rolled back.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				restore();
			}
		});
		// Stretch the sheet to full width and pin it to the bottom edge.
		Window window = getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}
		show();
	}

	/**
	 * Reads the sections in a fixed order, so the display text lists price, stars, brands and
	 * facilities in that order.
	 */
	private void submit() {
		List<String> shows = new ArrayList<String>();
		String price = "";
		// chosen skips index 0, so price stays empty when only the first price item is checked;
		// otherwise the last chosen item wins.
		for (Choice item : chosen(priceSection)) {
			price = item.value();
			shows.add(item.label());
		}
		String star = join(chosen(starSection), shows);
		// Economy and high-end brands are sent as one list, economy names first.
		List<Choice> brands = new ArrayList<Choice>(chosen(simBrandSection));
		brands.addAll(chosen(highBrandSection));
		String brand = join(brands, shows);
		String facilities = join(chosen(facilitySection), shows);
		// Example: price label A and star labels B and C give "A,B,C"; nothing chosen gives an
		// empty string, which is replaced by "不限" below.
		String show = StringUtils.join(shows, ",");
		// dismiss rather than cancel, so the cancel listener does not restore the opening
		// selection.
		dismiss();
		if (forSearch != null) {
			forSearch.refresh(StringUtils.isNotBlank(show) ? show : "不限", star, brand, price, facilities);
		}
	}

	/** 取消：恢复打开时的选中状态 */
	private void restore() {
		// Writes saved flags back through each Choice, returning the shared base data to its state
		// at opening; cells need no repaint since the dialog is closing.
		for (Section section : sections) {
			for (int i = 0; i < section.items.size(); i++) {
				section.items.get(i).setChecked(section.saved[i]);
			}
		}
	}

	/** 选中的项（不含第一项“不限”） */
	private List<Choice> chosen(Section section) {
		// Starts at index 1 because the first item of every section is the no-limit option, which
		// is never sent.
		List<Choice> result = new ArrayList<Choice>();
		for (int i = 1; i < section.items.size(); i++) {
			if (section.items.get(i).isChecked()) {
				result.add(section.items.get(i));
			}
		}
		return result;
	}

	/**
	 * Besides returning the comma-joined values, appends each label to shows, so the order of
	 * calls decides the display order.
	 */
	private String join(List<Choice> items, List<String> shows) {
		List<String> values = new ArrayList<String>();
		for (Choice item : items) {
			values.add(item.value());
			shows.add(item.label());
		}
		return StringUtils.join(values, ",");
	}

	/**
	 * The snapshot and registration happen before the empty check, so restore can index saved for
	 * every section, including empty ones.
	 */
	private Section addSection(LinearLayout content, String title, boolean single, List<Choice> items) {
		final Section section = new Section();
		section.single = single;
		section.items = items;
		section.saved = new boolean[items.size()];
		for (int i = 0; i < items.size(); i++) {
			section.saved[i] = items.get(i).isChecked();
		}
		sections.add(section);
		// An empty section gets no title or cells, so its views list stays empty and showChecked
		// paints nothing for it.
		if (items.isEmpty()) {
			return section;
		}
		int pad = ScreenUtils.dip2px(context, 8);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(15);
		titleView.setTextColor(Color.parseColor("#333333"));
		titleView.setPadding(pad, pad, pad, pad / 2);
		content.addView(titleView);
		LinearLayout row = null;
		// Three cells per row; a new row starts at indexes 0, 3, 6 and so on.
		for (int i = 0; i < items.size(); i++) {
			if (i % 3 == 0) {
				row = new LinearLayout(context);
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setPadding(pad / 2, 0, pad / 2, 0);
				content.addView(row);
			}
			// Copied to a final local so each click listener captures its own index.
			final int position = i;
			TextView cell = new TextView(context);
			cell.setText(items.get(i).label());
			cell.setGravity(Gravity.CENTER);
			cell.setTextSize(13);
			cell.setSingleLine(true);
			cell.setHeight(ScreenUtils.dip2px(context, 36));
			// Zero width with weight 1 makes every cell an equal third of the row.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			params.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
			cell.setLayoutParams(params);
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					choose(section, position);
				}
			});
			section.views.add(cell);
			row.addView(cell);
		}
		// 最后一行不满三格时补空位，让格子宽度一致
		for (int i = items.size() % 3; i > 0 && i < 3; i++) {
			// Runs only when the last row is partly filled: with 7 items i starts at 1 and two
			// blanks are added, with 8 items one blank, with 6 items none.
			View blank = new View(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 1, 1);
			params.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
			row.addView(blank, params);
		}
		// Paint the initial state read from the base data.
		showChecked(section);
		return section;
	}

	/**
	 * 单选组只留点中的一项；多选组点“不限”清掉其他项，点其他项切换选中并取消“不限”，全部取消后回到“不限”。
	 */
	private void choose(Section section, int position) {
		// Example in a multi-choice section with no-limit checked: tapping item 2 checks it and
		// clears item 0; tapping item 2 again unchecks it, chosen is then empty, so item 0 is
		// checked again.
		List<Choice> items = section.items;
		// Tapping no-limit in any section, or any item in the single-choice price section, leaves
		// only the tapped item checked.
		if (section.single || position == 0) {
			for (int i = 0; i < items.size(); i++) {
				items.get(i).setChecked(i == position);
			}
		} else {
			Choice item = items.get(position);
			item.setChecked(!item.isChecked());
			items.get(0).setChecked(false);
			if (chosen(section).isEmpty()) {
				items.get(0).setChecked(true);
			}
		}
		showChecked(section);
	}

	/**
	 * Iterates views, not items, so an empty section paints nothing and each index stays within
	 * items.
	 */
	private void showChecked(Section section) {
		for (int i = 0; i < section.views.size(); i++) {
			TextView cell = section.views.get(i);
			if (section.items.get(i).isChecked()) {
				cell.setBackgroundColor(context.getResources().getColor(R.color.green_));
				cell.setTextColor(Color.WHITE);
			} else {
				cell.setBackgroundColor(Color.parseColor("#EEEEEE"));
				cell.setTextColor(Color.parseColor("#333333"));
			}
		}
	}

	/**
	 * Price sends the Da id as its value, while the star, brand and facility choices below send
	 * their display name.
	 */
	private List<Choice> priceChoices(List<Da> list) {
		List<Choice> result = new ArrayList<Choice>();
		// A null list yields an empty section, which addSection shows as nothing.
		if (list != null) {
			for (final Da da : list) {
				result.add(new Choice() {
					public String label() {
						return da.getFun();
					}

					public String value() {
						return da.getId();
					}

					public boolean isChecked() {
						return da.isChecked();
					}

					public void setChecked(boolean checked) {
						da.setChecked(checked);
					}
				});
			}
		}
		return result;
	}

	private List<Choice> starChoices(List<St> list) {
		List<Choice> result = new ArrayList<Choice>();
		if (list != null) {
			for (final St st : list) {
				result.add(new Choice() {
					public String label() {
						return st.getSna();
					}

					public String value() {
						return st.getSna();
					}

					public boolean isChecked() {
						return st.isChecked();
					}

					public void setChecked(boolean checked) {
						st.setChecked(checked);
					}
				});
			}
		}
		return result;
	}

	private List<Choice> brandChoices(List<Bd> list) {
		List<Choice> result = new ArrayList<Choice>();
		if (list != null) {
			for (final Bd bd : list) {
				result.add(new Choice() {
					public String label() {
						return bd.getShn();
					}

					public String value() {
						return bd.getShn();
					}

					public boolean isChecked() {
						return bd.isChecked();
					}

					public void setChecked(boolean checked) {
						bd.setChecked(checked);
					}
				});
			}
		}
		return result;
	}

	private List<Choice> facilityChoices(List<Fa> list) {
		List<Choice> result = new ArrayList<Choice>();
		if (list != null) {
			for (final Fa fa : list) {
				result.add(new Choice() {
					public String label() {
						return fa.getNam();
					}

					public String value() {
						return fa.getNam();
					}

					public boolean isChecked() {
						return fa.isChecked();
					}

					public void setChecked(boolean checked) {
						fa.setChecked(checked);
					}
				});
			}
		}
		return result;
	}
}
