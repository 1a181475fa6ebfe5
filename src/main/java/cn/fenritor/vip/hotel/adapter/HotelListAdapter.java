package cn.fenritor.vip.hotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.hotel.response.Ht;
import cn.fenritor.vip.hotel.ui.HotelRoomListActivity;
import cn.fenritor.vip.hotel.utils.HotelStaueUtils;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Rows for the hotel search results. Tapping a row opens that hotel's room list.
 */
public class HotelListAdapter extends BaseAdapter {

    private Context context;
    private List<Ht> hts;
    private BitmapUtils bitmap;

    /**
     * Starts empty; rows are supplied later through refresh.
     */
    public HotelListAdapter(Context context, BitmapUtils bitmap) {
        this.context = context;
        this.hts = new ArrayList<Ht>();
        this.bitmap = bitmap;
    }

    /**
     * Copies the given list, so later changes to the caller's list are not seen here.
     */
    public HotelListAdapter(Context context, List<Ht> hts) {
        this.context = context;
        this.hts = new ArrayList<Ht>(hts);
        this.bitmap = new BitmapUtils(context);
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<Ht> getHts() {
        return hts;
    }

    /**
     * With isAdd the rows are appended to the current list. Otherwise the caller's list itself is
     * adopted, so later appends also write into that list.
     */
    public void refresh(List<Ht> hts, boolean isAdd) {
        if (isAdd) {
            this.hts.addAll(hts);
        } else {
            this.hts = hts;
        }
        this.notifyDataSetChanged();
    }

    public void clean () {
        this.hts.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Returns the number of items in the data set held by the adapter.
     *
     * @return The number of items in the data set held by the adapter
     */
    @Override
    public int getCount() {
        return hts.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Ht getItem(int position) {
        return hts.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data
     * set.
     *
     * @param position The position of the item whose view we want.
     * @param view     The old view to reuse, if possible.
     * @param parent   The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HolderView holder;
        if (view == null) {
            holder = new HolderView();
            view = LayoutInflater.from(context).inflate(R.layout.hotel_list_item, null);
            holder.hotel_list_item_img = (ImageView) view
                    .findViewById(R.id.hotel_list_item_img);
            holder.hotel_list_item_name = (TextView) view
                    .findViewById(R.id.hotel_list_item_name);
            holder.hotel_list_item_star = (TextView) view
                    .findViewById(R.id.hotel_list_item_star);
            holder.hotel_list_item_price = (TextView) view
                    .findViewById(R.id.hotel_list_item_price);
            holder.hotel_list_item_stand = (TextView) view
                    .findViewById(R.id.hotel_list_item_stand);
            holder.hotel_list_item_ratingbar = (RatingBar) view
                    .findViewById(R.id.hotel_list_item_ratingbar);
            holder.hotel_list_item_address = (TextView) view
                    .findViewById(R.id.hotel_list_item_address);
            view.setTag(holder);
        } else {
            holder = (HolderView) view.getTag();
        }
        final Ht ht = getItem(position);
        if(ht!=null){
            holder.hotel_list_item_name.setText(ht.getHnm());
            String price = ht.getMpr();
            // Only numeric prices are rendered, after rounding to scale 1. A value of zero or
            // below shows a prompt instead of an amount and hides the stand label.
            if (CommonUtil.isNumeric(price)) {
                double mpr = Arith.round(Double.parseDouble(price), 1);
                if (mpr <= 0) {
                    SetViewUtils.setView(holder.hotel_list_item_price, "查看");
                    holder.hotel_list_item_stand.setVisibility(View.INVISIBLE);
                } else {
                    SetViewUtils.setView(holder.hotel_list_item_price, "¥" + FormatUtils.formatPrice(mpr));
                    SetViewUtils.setVisible(
                            holder.hotel_list_item_stand, true);
                }
            } else {
                holder.hotel_list_item_price.setText("");
                holder.hotel_list_item_stand.setVisibility(View.INVISIBLE);
            }
            SetViewUtils.setView(holder.hotel_list_item_star, ht.getSnm());
            ResourceUtil.setFontColor(ResourceUtil.getResourceHn(R.color.light_blue2), context.getResources(), holder.hotel_list_item_star);
            ResourceUtil.setFontColor(ResourceUtil.getResource(R.color.oranges_), context.getResources(), holder.hotel_list_item_price);
            String recomDegree = ht.getRde();
            if (StringUtils.isNotBlank(recomDegree)) {
                // The recommendation degree must parse as a float; any other non-blank text throws
                // NumberFormatException.
                float rde = Float.parseFloat(recomDegree);
                holder.hotel_list_item_ratingbar.setRating(HotelStaueUtils
                        .getStarBg(rde));
                SetViewUtils.setVisible(
                        holder.hotel_list_item_ratingbar, true);
            } else {
                SetViewUtils.setVisible(
                        holder.hotel_list_item_ratingbar, false);
            }
            String address = ht.getAdd();
            String des = ht.getDsc();
            double dou;
            // The distance is read as kilometres, and blank or "0" leaves the plain address. At 1
            // km or more it rounds up to 0.1 km, so 2.31 becomes 2.4 km. Below 1 km it shows
            // rounded metres, so 0.456 becomes 456 m.
            if (StringUtils.isNotBlank(des) && ! "0".equals(des)) {
                if (Double.parseDouble(des) >= 1) {
                    dou = Math.ceil(Double.parseDouble(des) * 10) / 10;
                    address = "<font color='#3BBBEA'>距离" + dou + "公里</font>" + "    " + "<font color='#AAAAAA'>" + address
                            + "</font>";
                } else {
                    dou = Double.parseDouble(des) * 1000;
                    address = "<font color='#3BBBEA'>距离" + Math.round(dou) + "米</font>" + "    " + "<font color='#AAAAAA'>" + address
                            + "</font>";
                }
            }
            // The address is always parsed as HTML, so markup characters in a plain address are
            // interpreted too.
            Spanned spanned = Html.fromHtml(address);
            holder.hotel_list_item_address.setText(spanned);
            if (StringUtils.isNotBlank(ht.getIur())) {
                bitmap.display(holder.hotel_list_item_img, ht.getIur());
            } else {
                holder.hotel_list_item_img.setImageResource(R.drawable.hotel_icon_loading);
            }
        }
        // Passes the row's Ht under "Ht" to the room list screen.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HotelRoomListActivity.class);
                intent.putExtra("Ht", ht);
                context.startActivity(intent);
            }
        });

        return view;
    }

    private class HolderView {
        ImageView hotel_list_item_img;
        TextView hotel_list_item_name;
        TextView hotel_list_item_star;
        RatingBar hotel_list_item_ratingbar;
        TextView hotel_list_item_stand;
        TextView hotel_list_item_price;
        TextView hotel_list_item_address;
    }

}
