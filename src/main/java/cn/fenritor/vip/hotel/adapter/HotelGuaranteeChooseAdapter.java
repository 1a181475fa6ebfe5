/*
 * Backs a single-choice list for one hotel guarantee field, selected by the type string. The
 * constructor reads that field's stored value from the shared HotelDataCatch held by
 * HotelDataCatchManager. getView shows a check icon on each row whose value matches it. Clicking a
 * row writes that row's value back into the same field of the shared cache, hands the Item to the
 * hosting activity with result code 100, and finishes that activity.
 */
package cn.fenritor.vip.hotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.hotel.entity.HotelDataCatch;
import cn.fenritor.vip.hotel.entity.Item;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.ui.hmydhk.R;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HotelGuaranteeChooseAdapter extends BaseAdapter {

    private List<Item> chooses;
    private Context context;
    private String type;
    /**
     * Snapshot of the chosen field's value, taken once in the constructor; it is never re-read, so
     * later changes to the cache do not move the check mark.
     */
    private String ischeck;
    HotelDataCatch dataCatch;

    public HotelGuaranteeChooseAdapter(List<Item> chooses, Context context,
            String type) {
        dataCatch = HotelDataCatchManager.getInstance().getDatacatch();
        this.chooses = chooses;
        this.context = context;
        this.type = type;
        // The type string picks one of four cached fields. Any other string leaves ischeck null,
        // so no row is checked and a click only returns the item.
        if ("IssuingBankAerospace".equals(type)) {
            ischeck = dataCatch.getGuarantee_Bank_Aerospace();
        } else if ("IssuingBankElong".equals(type)) {
            ischeck = dataCatch.getGuarantee_Bank_Elong();
        } else if ("IssuingType".equals(type)) {
            ischeck = dataCatch.getGuarantee_Issuing_Type();
        } else if ("CertificateType".equals(type)) {
            ischeck = dataCatch.getGuarantee_Certificate_Type();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return chooses.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Item getItem(int position) {
        return chooses.get(position);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Standard holder pattern: the two child views are looked up once per inflated row and
        // reused through the view tag.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.hotel_guarantee_choose_item, null);
            holder.hotel_guarantee_choose_item_itemname = (TextView) convertView
                    .findViewById(R.id.hotel_guarantee_choose_item_itemname);
            holder.hotel_guarantee_choose_item_itemcheck = (ImageView) convertView
                    .findViewById(R.id.hotel_guarantee_choose_item_itemcheck);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Item item = getItem(position);
        if (item != null) {
            SetViewUtils.setView(holder.hotel_guarantee_choose_item_itemname,
                    item.getValue());
            // Both invisible branches are needed because rows are recycled, and a reused view
            // could still carry a visible check from an earlier row. INVISIBLE keeps the icon's
            // layout space, so row text does not shift.
            if (StringUtils.isNotBlank(ischeck)) {
                // Matching is by value text. For example, with ischeck "ID card" and rows
                // "Passport" and "ID card", only the second row shows the check; rows with equal
                // values would all be checked.
                if (ischeck.equals(chooses.get(position).getValue())) {
                    SetViewUtils.setVisible(
                            holder.hotel_guarantee_choose_item_itemcheck, true);
                } else {
                    holder.hotel_guarantee_choose_item_itemcheck
                            .setVisibility(View.INVISIBLE);
                }
            } else {
                holder.hotel_guarantee_choose_item_itemcheck
                        .setVisibility(View.INVISIBLE);
            }
            // The listener is set again on every bind, so a recycled row's click captures the item
            // now shown in it, not the earlier one.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Mirrors the constructor's mapping, so the value read for display and the
                    // value written on click are the same cache field.
                    if ("IssuingBankAerospace".equals(type)) {
                        dataCatch.setGuarantee_Bank_Aerospace(item.getValue());
                    } else if ("IssuingBankElong".equals(type)) {
                        dataCatch.setGuarantee_Bank_Elong(item.getValue());
                    } else if ("IssuingType".equals(type)) {
                        dataCatch.setGuarantee_Issuing_Type(item.getValue());
                    } else if ("CertificateType".equals(type)) {
                        dataCatch.setGuarantee_Certificate_Type(item.getValue());
                    }
                    // The caller reads the choice from the "Item" extra when it gets result code
                    // 100. The casts require the clicked view's context to be an Activity.
                    Intent data = new Intent();
                    data.putExtra("Item",item);
                    ((Activity) v.getContext()).setResult(100, data);
                    ((Activity) v.getContext()).finish();
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the name text and the check icon of one inflated row.
     */
    public final class ViewHolder {
        public TextView hotel_guarantee_choose_item_itemname;
        public ImageView hotel_guarantee_choose_item_itemcheck;
    }
}
