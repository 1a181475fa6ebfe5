package cn.fenritor.vip.hotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.common.utils.DBTools;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.hotel.entity.Poi;
import cn.fenritor.vip.hotel.ui.HotelSearchActivity;
import cn.fenritor.vip.ui.hmydhk.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Lists points of interest for the hotel search. Choosing one records it through DBTools and
 * returns it to the calling activity with result code 100.
 */
public class HotelPOIAdapter extends BaseAdapter {

    private Context context;
    private List<Poi> poiList;

    public HotelPOIAdapter(Context context) {
        this.context = context;
        poiList = new ArrayList<Poi>();
    }

    /**
     * Adopts the list as given, null included, which getCount reports as 0.
     */
    public void refresh(List<Poi> poiList) {
        this.poiList = poiList;
        this.notifyDataSetInvalidated();
    }

    /**
     * Returns the number of items in the data set held by the adapter.
     *
     * @return The number of items in the data set held by the adapter
     */
    @Override
    public int getCount() {
        // Null-safe, because refresh may store a null list.
        return poiList != null ? poiList.size() : 0;
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Poi getItem(int position) {
        return poiList.get(position);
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
     * @param pos    The position of the item whose view we want.
     * @param view   The old view to reuse, if possible.
     * @param parent The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        HolderView holder;
        if (view == null) {
            holder = new HolderView();
            view = LayoutInflater.from(context).inflate(R.layout.hotel_poi_list_item, null);
            holder.hotel_poi_list_item_title = (TextView) view
                    .findViewById(R.id.hotel_poi_list_item_title);
            holder.hotel_poi_list_item_address = (TextView) view
                    .findViewById(R.id.hotel_poi_list_item_address);
            view.setTag(holder);
        } else {
            holder = (HolderView) view.getTag();
        }
        final Poi poi = getItem(pos);
        if(poi!=null){
            SetViewUtils.setView(holder.hotel_poi_list_item_title, poi.getPnm());
            SetViewUtils.setView(holder.hotel_poi_list_item_address, poi.getDnm());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent().setClass(context, HotelSearchActivity.class);
                    // Type "3" returns a hotel name. Other types return coordinates and name only
                    // when both longitude and latitude are non-blank; otherwise the result carries
                    // no extras.
                    if("3".equals(poi.getType())){
                        intent.putExtra("HotelName", poi.getPnm());
                    }else if(StringUtils.isNotBlank(poi.getLon()) && StringUtils.isNotBlank(poi.getLat())) {
                        intent.putExtra("LONGITUDE", poi.getLon());
                        intent.putExtra("LATITUDE", poi.getLat());
                        intent.putExtra("POINAME", poi.getPnm());
                    }
                    // Saved with type "3" for hotel-name entries and "2" for everything else. The
                    // context must be an Activity for the result and finish calls.
                    DBTools.hotel_poi_insert(poi, "3".equals(poi.getType()) ? "3" : "2");
                    ((Activity)context).setResult(100, intent);
                    ((Activity)context).finish();
                }
            });
        }

        return view;
    }

    private class HolderView {
        TextView hotel_poi_list_item_title;
        TextView hotel_poi_list_item_address;
    }
}
