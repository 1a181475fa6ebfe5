/*
 * Shows colleagues as rows with name, mobile and one certificate line chosen by the certificate
 * type cdt. addAllData stores each name's pinyin on the items before appending them, while
 * updateData swaps in a whole list; both then redraw. The check icon follows showChecked, which
 * starts false and is package-visible.
 */
package cn.fenritor.vip.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.utils.PinYinUtil;

import java.util.ArrayList;
import java.util.List;

public class FlightColleagueListAdapter extends BaseAdapter {

    private Context context;
    List<ClkMx> emps = new ArrayList<ClkMx>();

    public FlightColleagueListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // emps can become null through updateData, so the count falls back to 0.
        return emps == null ? 0 : emps.size();
    }

    @Override
    public ClkMx getItem(int position) {
        return emps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    /**
     * Read on each bind; after changing it, notifyDataSetChanged is needed for visible rows to
     * follow.
     */
    boolean showChecked = false; //显示选择框?

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClkMx clkMx = emps.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.common_people_layout_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!showChecked) {
            holder.img_checked.setVisibility(View.INVISIBLE);
        } else if (showChecked) {
            holder.img_checked.setVisibility(View.VISIBLE);
        }
        holder.contact_name.setText(clkMx.getEmn());
        holder.contact_phone.setText(clkMx.getMob());

        String cdt = clkMx.getCdt();
        // NI labels an identity card and ID "other", both showing cdi; PP shows the passport
        // number from getPp; any other type shows the raw cdt and cdi, with null turned into "" so
        // a recycled row drops its old text.
        if ("NI".equals(cdt)) {
            holder.common_contact_cert_name.setText("身 份 证 :");
            holder.contact_Id.setText(clkMx.getCdi());
        } else if ("ID".equals(cdt)) {
            holder.common_contact_cert_name.setText("其 他 :");
            holder.contact_Id.setText(clkMx.getCdi());
        } else if ("PP".equals(cdt)) {
            holder.common_contact_cert_name.setText("护 照 :");
            holder.contact_Id.setText(clkMx.getPp());
        } else {
            holder.common_contact_cert_name.setText(cdt == null ? "" : cdt);
            holder.contact_Id.setText(clkMx.getCdi() == null ? "" : clkMx.getCdi());
        }
        return convertView;
    }

    /**
     * Each incoming item gets its pinyin set from emn before being appended, so the passed objects
     * are changed in place; an empty list still triggers a redraw.
     */
    public void addAllData(List<ClkMx> emps) {

        for (int i = 0; i < emps.size(); i++) {
            ClkMx clkMx = emps.get(i);
            String emn = clkMx.getEmn();
            clkMx.setNamepinying(PinYinUtil.getPinYin(emn));
        }

        this.emps.addAll(emps);
        notifyDataSetChanged();
    }

    public List<ClkMx> getAllemps() {
        return this.emps;
    }
    /**
     * The adapter keeps the caller's list itself, so later addAllData or cleanAllData calls change
     * that list too; pinyin is not computed for these items.
     */
    public void updateData(List<ClkMx> emps) {
        this.emps = emps;
        notifyDataSetChanged();
    }

    /**
     * Clears without notifyDataSetChanged, so the rows on screen stay until the next redraw, for
     * example from addAllData.
     */
    public void cleanAllData() {
        if (emps != null)
            emps.clear();
    }


    class ViewHolder {
        public TextView contact_name;
        public TextView contact_phone;
        public TextView contact_Id;
        public ImageView img_checked;
        public TextView common_contact_cert_name;

        ViewHolder(View convertView) {
            img_checked = (ImageView) convertView.findViewById(R.id.img_checked);
            contact_name = (TextView) convertView.findViewById(R.id.contact_name);
            contact_phone = (TextView) convertView.findViewById(R.id.contact_phone);
            contact_Id = (TextView) convertView.findViewById(R.id.contact_Id);
            common_contact_cert_name = (TextView) convertView.findViewById(R.id.common_contact_cert_name);
        }
    }

}
