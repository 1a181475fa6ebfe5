/*
 * Lists region entries, each showing a name and a code, and reports the tapped entry to its screen
 * through a Handler. The flag given at construction sets the level the list holds: on click, 1
 * stores the code in TravelItineraryActivity.province_code, 2 in city_code and 3 in areas_code.
 * The Handler then gets a Message whose what is the flag and whose obj is the entry's name, so the
 * screen can tell the levels apart.
 */
package cn.fenritor.vip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.vip.entity.MyListItem;
import cn.fenritor.vip.ui.TravelItineraryActivity;
import cn.fenritor.vip.ui.hmydhk.R;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 *
 *         地区列表适配器
 *
 */
public class TravelItineraryAdapter extends BaseAdapter {

    private Context context;
    private List<MyListItem> myList;
    /**
     * The level of this list, read when a row is clicked. Values other than 1, 2 or 3 store no
     * code but are still sent as what.
     */
    private int flag;
    public static String codes;
    public static String names;
    private LayoutInflater inflater;
    private Handler handler;

    public TravelItineraryAdapter(Context context, List<MyListItem> myList,
                                  Handler handler, int flag) {
        this.context = context;
        this.myList = myList;
        this.handler = handler;
        this.flag = flag;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public Object getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new items row and ignores convertView.
        ViewHolder viewHolder = new ViewHolder();
        final MyListItem myListItem = (MyListItem) getItem(position);
        convertView = inflater.inflate(R.layout.items, null);
        viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
        viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
        viewHolder.tv1.setText(myListItem.getName());
        viewHolder.tv2.setText(myListItem.getPcode());
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Message msg = new Message();

                // Only level 1 also sets arg1 to 11; other levels leave arg1 at the Message
                // default of 0.
                if (flag == 1) {
                    msg.arg1 = 11; // 设置是省还是市的标记
                    TravelItineraryActivity.province_code = myListItem.getPcode();
                } else if (flag == 2) {
                    TravelItineraryActivity.city_code = myListItem.getPcode();
                } else if (flag == 3) {
                    TravelItineraryActivity.areas_code = myListItem.getPcode();
                }
                msg.what = flag;
                // obj is never null: a missing or blank name such as "  " is sent as an empty
                // string.
                if (myListItem != null && StringUtils.isNotBlank(myListItem.getName())) {
                    msg.obj = myListItem.getName();
                } else {
                    msg.obj = "";
                }
                // The message is queued to the Handler's own thread, and the static code above is
                // already set by the time it is handled.
                handler.sendMessage(msg);
            }
        });

        return convertView;
    }


    /**
     * Builds a row in code rather than from a layout: a full-width line (-1 is MATCH_PARENT) 50
     * pixels high, with the name in black and the code added as a hidden view.
     */
    private View createView(MyListItem myListItem) {
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( -1,50);
        layout.setBackgroundColor(Color.TRANSPARENT);
        params.setMargins(15, 5, 5, 5);
        params.gravity = Gravity.CENTER_VERTICAL;

        TextView name = new TextView(context);
        name.setTextColor(Color.BLACK);
        name.setBackgroundColor(Color.TRANSPARENT);
        name.setText(myListItem.getName());
        name.setLayoutParams(params);
        layout.addView(name,params);
        TextView pcode = new TextView(context);
        pcode.setText(myListItem.getPcode());
        pcode.setVisibility(View.GONE);

        layout.addView(pcode);
        return layout;
    }

    public class ViewHolder {
        public TextView tv1;
        public TextView tv2;
    }

}
