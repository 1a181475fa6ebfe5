package cn.fenritor.vip.hotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.hotel.response.Ord;
import cn.fenritor.vip.hotel.ui.HotelOrderDetailActivity;
import cn.fenritor.vip.hotel.utils.HotelStaueUtils;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Rows for the hotel order list. Tapping a row opens that order's details.
 */
public class HotelOrderListAdapter extends BaseAdapter {

    private Context context;
    private List<Ord> list;

    public HotelOrderListAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<Ord>();
    }

    /**
     * With isFush the given list replaces the current one and is adopted, not copied; null becomes
     * an empty list. Without it the rows are appended, and null is ignored.
     */
    public void refresh(List<Ord> list, boolean isFush) {
        if (isFush) {
            if(list!=null) {
                this.list = list;
            }else{
                this.list = new ArrayList<Ord>();
            }
        } else {
            if(list!=null) {
                this.list.addAll(list);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns the number of items in the data set held by the adapter.
     *
     * @return The number of items in the data set held by the adapter
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Ord getItem(int position) {
        return list.get(position);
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
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.hotel_order_list_item, null);
            viewHolder.hotel_order_list_item_name = (TextView) view
                    .findViewById(R.id.hotel_order_list_item_name);
            viewHolder.hotel_order_list_item_contact = (TextView) view
                    .findViewById(R.id.hotel_order_list_item_contact);
            viewHolder.hotel_order_list_item_price = (TextView) view
                    .findViewById(R.id.hotel_order_list_item_price);
            viewHolder.hotel_order_list_item_room_number = (TextView) view
                    .findViewById(R.id.hotel_order_list_item_room_number);
            viewHolder.hotel_order_list_item_room_status = (TextView) view
                    .findViewById(R.id.hotel_order_list_item_room_status);
            viewHolder.hotel_order_list_item_date = (TextView) view
                    .findViewById(R.id.hotel_order_list_item_date);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The price colour is applied on every bind, whether or not the order has a price.
        ResourceUtil.setFontColor(ResourceUtil.getResourceHn(R.color.oranges_), context.getResources(), viewHolder.hotel_order_list_item_price);
        final Ord ord = getItem(position);
        if(ord!=null){
            SetViewUtils.setView(viewHolder.hotel_order_list_item_name,
                    ord.getHnm());
            SetViewUtils.setView(viewHolder.hotel_order_list_item_contact, ord.getGue());
            if (StringUtils.isNotBlank(ord.getPym())) {
                SetViewUtils.setView(viewHolder.hotel_order_list_item_price,
                        "¥" + ord.getPym());
            } else {
                viewHolder.hotel_order_list_item_price.setText("");
            }
            // Builds the room and night text, room count first, each part only when its source is
            // non-blank.
            String jianye = "";
            if (StringUtils.isNotBlank(ord.getRmn())) {
                jianye += ord.getRmn() + "间";
            }
            // The jys value is divided by the room count at scale 1 before formatting as nights.
            if (StringUtils.isNotBlank(ord.getJys()) && CommonUtil.isNumeric(ord.getJys())) {
                // The divisor defaults to 1 when the room count is blank or not numeric.
                double mn = 1;
                if (StringUtils.isNotBlank(ord.getRmn()) && CommonUtil.isNumeric(ord.getRmn())) {
                    mn = Double.parseDouble(ord.getRmn());
                }
                jianye += "/" + FormatUtils.formatPrice(Arith.div(Double.parseDouble(ord.getJys()), mn, 1)) + "夜";
            }
            SetViewUtils.setView(
                    viewHolder.hotel_order_list_item_room_number, jianye);
            SetViewUtils.setView(viewHolder.hotel_order_list_item_room_status,
                    HotelStaueUtils.getHotelOrderState(ord.getOst(), ord.getSnb()));
            // Shows the check-in and check-out dates joined by "/".
            SetViewUtils.setView(viewHolder.hotel_order_list_item_date, CommonUtil.getFlightDate(ord.getCid(), false, false) + "/" + CommonUtil.getFlightDate(ord.getCod(), false, false));
            // Attached only for a non-null order. It passes the Ord under "Ord" and marks the
            // launch with JUMP_CLASS_NAME "HotelOrderListActivity".
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HotelOrderDetailActivity.class);
                    intent.putExtra("Ord", ord);
                    intent.putExtra("JUMP_CLASS_NAME","HotelOrderListActivity");
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }

    private class ViewHolder {
        private TextView hotel_order_list_item_name;
        private TextView hotel_order_list_item_contact;
        private TextView hotel_order_list_item_price;
        private TextView hotel_order_list_item_room_number;
        private TextView hotel_order_list_item_room_status;
        private TextView hotel_order_list_item_date;

    }
}
