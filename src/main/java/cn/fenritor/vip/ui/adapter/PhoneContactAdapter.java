/*
 * Shows phone contacts grouped by the first character of their pinyin. Each row has a name and a
 * checkbox mirroring contact.isCheck(). The first row of each initial also shows that initial as a
 * header, and the other rows show a grey divider instead. The header choice pairs
 * getSectionForPosition with getPositionForSection, and updateData keeps the caller's list and
 * redraws.
 */
package cn.fenritor.vip.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.ui.hmydhk.R;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class PhoneContactAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Contact> phonecontactList;


    public PhoneContactAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Before the first updateData the list is null and the adapter is empty.
        return phonecontactList == null ? 0 : phonecontactList.size();
    }

    @Override
    public Contact getItem(int position) {
        return phonecontactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Contact contact = getItem(position);
        final ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.phone_contact_list_item, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.ic_check = (CheckBox) view.findViewById(R.id.ic_check);
            viewHolder.gray_line = (TextView) view.findViewById(R.id.gray_line);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // Header row: shows the initial and hides the divider. Example with pinyin Li, Liu and
            // Wang: position 0 is the first 'L', so it gets header L; position 1 also maps to 'L',
            // but the first match is 0, so it gets the divider; position 2 gets header W.
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.gray_line.setVisibility(View.GONE);

            String lt = contact.getNamepinying();
            if (StringUtils.isNotBlank(lt)) {
                // The header shows the stored first character as is, without changing its case.
                viewHolder.tvLetter.setText(String.valueOf(lt.charAt(0)));
            } else {
                viewHolder.tvLetter.setText("");
            }
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
            viewHolder.gray_line.setVisibility(View.VISIBLE);
        }

        viewHolder.tvTitle.setText(contact.getName());
        // Only mirrors the stored flag; no change listener is set in this adapter.
        viewHolder.ic_check.setChecked(contact.isCheck());
        return view;

    }


    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        CheckBox ic_check;
        TextView gray_line;
    }

    public void updateData(ArrayList<Contact> phonecontactList) {
        this.phonecontactList = phonecontactList;
        notifyDataSetChanged();
    }

    /**
     * 根据position获取拼音首字母的Char ascii值
     *
     * @param position
     * @return
     */
    public int getSectionForPosition(int position) {
        // Returns the first pinyin character as its char code, with its case unchanged.
        return getItem(position).getNamepinying().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // A linear scan that returns the first index whose upper-cased initial equals section, or
        // -1 if none does; getView runs it for every row bound, so each bind costs time in step
        // with the list length.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = getItem(i).getNamepinying();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


}
