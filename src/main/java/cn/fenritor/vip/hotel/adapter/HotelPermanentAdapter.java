/*
 * Shows a list of city groups, each a header row with the city name above a collapsible block of
 * hotel rows built from that item's Ht list. refresh appends to the adapter's own list and
 * redraws, while setList swaps the list reference without redrawing. getView reuses the outer row
 * through a HolderView tag, but load_chile_view clears and re-inflates every hotel child on each
 * bind. Tapping a hotel row opens HotelRoomListActivity with its Ht under the "Ht" extra, and
 * thumbnails load through the BitmapUtils given at construction.
 */
package cn.fenritor.vip.hotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.hotel.entity.HotelPermanentItem;
import cn.fenritor.vip.hotel.response.Ht;
import cn.fenritor.vip.hotel.ui.HotelRoomListActivity;
import cn.fenritor.vip.hotel.utils.HotelStaueUtils;
import cn.fenritor.vip.ui.hmydhk.R;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HotelPermanentAdapter extends BaseAdapter {

	/**
	 * Starts as an empty ArrayList owned by the adapter, so refresh can append to it, until
	 * setList replaces it with the caller's list.
	 */
	private List<HotelPermanentItem> list;
	private Context context;
	private BitmapUtils bitmap;

	public HotelPermanentAdapter(Context context, BitmapUtils bitmap) {
		this.context = context;
		this.bitmap = bitmap;
		this.list = new ArrayList<HotelPermanentItem>();
	}

	/**
	 * Appends rather than replaces, so repeated calls pile up pages; a null or empty list is
	 * ignored and causes no redraw.
	 */
	public void refresh(List<HotelPermanentItem> list) {
		if (list != null && list.size() > 0) {
			this.list.addAll(list);
			notifyDataSetChanged();
		}
	}

	/**
	 * After this, refresh appends into the caller's own list.
	 */
	public void setList(List<HotelPermanentItem> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HotelPermanentItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		final HolderView holder;
		// A recycled row already carries its HolderView tag, so only a fresh inflate looks up the
		// four views.
		if (contentView == null) {
			holder = new HolderView();
			contentView = LayoutInflater.from(context).inflate(R.layout.hotel_permanent_list_item, null);
			holder.hotel_permanent_list_item_shrinkage_layout = (LinearLayout) contentView.findViewById(R.id.hotel_permanent_list_item_shrinkage_layout);
			holder.hotel_permanent_list_item_more_layout = (LinearLayout) contentView.findViewById(R.id.hotel_permanent_list_item_more_layout);
			holder.hotel_permanent_list_item_shrinkage_icon = (ImageView) contentView.findViewById(R.id.hotel_permanent_list_item_shrinkage_icon);
			holder.hotel_permanent_list_item_city = (TextView) contentView.findViewById(R.id.hotel_permanent_list_item_city);
			contentView.setTag(holder);
		} else {
			holder = (HolderView) contentView.getTag();
		}
		HotelPermanentItem item = getItem(position);
		if (item != null) {
			SetViewUtils.setView(holder.hotel_permanent_list_item_city, item.getCityName());
			// Children are rebuilt on every bind because a recycled row may still hold another
			// city's hotels.
			this.load_chile_view(holder.hotel_permanent_list_item_more_layout, item.getHts());
			// Each bind resets the group to expanded with the down icon, so a collapse is lost
			// once the row scrolls away and is rebound.
			holder.hotel_permanent_list_item_more_layout.setVisibility(View.VISIBLE);
			holder.hotel_permanent_list_item_shrinkage_icon.setBackgroundResource(R.drawable.icon_shrink_down);
			// A new listener replaces the old one on each bind; it captures this bind's holder, so
			// it toggles whichever group the row now shows.
			holder.hotel_permanent_list_item_shrinkage_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (holder.hotel_permanent_list_item_more_layout.getVisibility() == View.VISIBLE) {
						holder.hotel_permanent_list_item_more_layout.setVisibility(View.GONE);
						holder.hotel_permanent_list_item_shrinkage_icon.setBackgroundResource(R.drawable.icon_shrink_up);
					} else {
						holder.hotel_permanent_list_item_more_layout.setVisibility(View.VISIBLE);
						holder.hotel_permanent_list_item_shrinkage_icon.setBackgroundResource(R.drawable.icon_shrink_down);
					}

				}
			});
		}
		return contentView;
	}

	/**
	 * Adds one inflated hotel_list_item per non-null Ht, in list order; null entries are skipped,
	 * and a null or empty list leaves the container empty.
	 */
	private void load_chile_view(LinearLayout view, List<Ht> list) {
		view.removeAllViews();
		if (list != null && list.size() > 0) {
			for (final Ht ht : list) {

				if (ht != null) {
					HolderChinView holder = new HolderChinView();
					View child = LayoutInflater.from(context).inflate(R.layout.hotel_list_item, null);
					holder.hotel_list_item_img = (ImageView) child.findViewById(R.id.hotel_list_item_img);
					holder.hotel_list_item_name = (TextView) child.findViewById(R.id.hotel_list_item_name);
					holder.hotel_list_item_star = (TextView) child.findViewById(R.id.hotel_list_item_star);
					holder.hotel_list_item_price = (TextView) child.findViewById(R.id.hotel_list_item_price);
					holder.hotel_list_item_stand = (TextView) child.findViewById(R.id.hotel_list_item_stand);
					holder.hotel_list_item_ratingbar = (RatingBar) child.findViewById(R.id.hotel_list_item_ratingbar);
					holder.hotel_list_item_address = (TextView) child.findViewById(R.id.hotel_list_item_address);
					SetViewUtils.setView(holder.hotel_list_item_name, ht.getHnm());
					String price = ht.getMpr();
					// A blank price leaves the price and stand views as inflated. Only a value
					// that Arith.round(..., 1) turns into exactly 0 shows "查看" and hides the stand
					// label; any other value shows "¥" plus FormatUtils.formatPrice. A non-numeric
					// string makes Double.parseDouble throw NumberFormatException.
					if (StringUtils.isNotBlank(price)) {
						double mpr = Arith.round(Double.parseDouble(price), 1);
						if (0 == mpr) {
							SetViewUtils.setView(holder.hotel_list_item_price, "查看");
							holder.hotel_list_item_stand.setVisibility(View.INVISIBLE);
						} else {
							SetViewUtils.setView(holder.hotel_list_item_price, "¥" + FormatUtils.formatPrice(mpr));
							holder.hotel_list_item_stand.setVisibility(View.VISIBLE);
						}
					}
					SetViewUtils.setView(holder.hotel_list_item_star, ht.getSnm());
					String recomDegree = ht.getRde();
					// The rating bar is shown only for a non-blank rde, rated by
					// HotelStaueUtils.getStarBg on the parsed float.
					if (StringUtils.isNotBlank(recomDegree)) {
						float rde = Float.parseFloat(recomDegree);
						holder.hotel_list_item_ratingbar.setRating(HotelStaueUtils.getStarBg(rde));
						SetViewUtils.setVisible(holder.hotel_list_item_ratingbar, true);
					} else {
						SetViewUtils.setVisible(holder.hotel_list_item_ratingbar, false);
					}
					holder.hotel_list_item_address.setText(ht.getAdd());
					if (StringUtils.isNotBlank(ht.getIur())) {
						bitmap.display(holder.hotel_list_item_img, ht.getIur());
					}
					// The final ht is captured by the listener; putExtra with it compiles only
					// because Ht is Serializable or Parcelable.
					child.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, HotelRoomListActivity.class);
							intent.putExtra("Ht", ht);
							context.startActivity(intent);

						}
					});
					view.addView(child);
				}
			}
		}

	}

	private class HolderView {
		LinearLayout hotel_permanent_list_item_shrinkage_layout;
		TextView hotel_permanent_list_item_city;
		LinearLayout hotel_permanent_list_item_more_layout;
		ImageView hotel_permanent_list_item_shrinkage_icon;
	}

	/**
	 * Unlike HolderView it is never stored as a tag, since children are rebuilt on each bind.
	 */
	private class HolderChinView {
		ImageView hotel_list_item_img;// 酒店图片
		TextView hotel_list_item_name;// 酒店名称
		TextView hotel_list_item_star;// 酒店星级
		TextView hotel_list_item_price;// 最低价
		TextView hotel_list_item_stand;// 标准价
		RatingBar hotel_list_item_ratingbar;// 评分
		TextView hotel_list_item_address;// 地址
	}
}
