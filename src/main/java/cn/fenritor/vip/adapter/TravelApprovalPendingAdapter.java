/*
 * Shows pending approval records as list rows, and each row's layout depends on the record's type
 * code from getDuc(). addAll passes records through fliterData, so only types 0, 1, 2, 3, 4 and 7
 * are held. getView hands each record to a type-specific builder, which inflates a fresh row,
 * fills it through a ViewHolder and prepares an Intent for the matching detail screen. Each row's
 * click listener adds the shared extras and starts that screen from the row's Activity context, or
 * does nothing when no screen was chosen.
 */
package cn.fenritor.vip.adapter;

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
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.flight.ui.FlightOrderDetailActivity;
import cn.fenritor.vip.hotel.ui.HotelOrderDetailActivity;
import cn.fenritor.vip.hotel.utils.HotelStaueUtils;
import cn.fenritor.vip.train.ui.TrainOrderDetailActivity;
import cn.fenritor.vip.ui.TravelApprovalApplyOrderDetailActivityChangs;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.ApprovalData;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 待审批adapter
 *
 */
public class TravelApprovalPendingAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ApprovalData> items;
    /**
     * Set by the caller and forwarded unchanged to detail screens under the currentFlag extra.
     */
    private int currentFlag;

    Context context;
    public TravelApprovalPendingAdapter(Context context, int currentFlag) {
        this.context = context;
        // Starts with an empty mutable list, so clear and addAll work before any data arrives.
        items = fliterData(new ArrayList<ApprovalData>());
        mInflater = LayoutInflater.from(context);
        this.currentFlag = currentFlag;
    }

    /**
     * Only empties the held list; it does not call notifyDataSetChanged itself.
     */
    public void clear() {
        items.clear();
    }

    /**
     * Appends only the records that pass fliterData. For input types 0, 5 and 7, the 0 and 7
     * records are kept and the 5 is dropped without notice.
     */
    public void addAll(List<ApprovalData> data) {
        items.addAll(fliterData(data));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Builds a new list and leaves the input untouched. A record with a null type is dropped,
     * because each literal-first equals returns false for null.
     */
    private List<ApprovalData> fliterData(List<ApprovalData> list) {
        List<ApprovalData> newlist = new ArrayList<ApprovalData>();
        for (ApprovalData approvalData : list) {
            if ("0".equals(approvalData.getDuc())
                    || "1".equals(approvalData.getDuc())
                    || "2".equals(approvalData.getDuc())
                    || "3".equals(approvalData.getDuc())
                    || "4".equals(approvalData.getDuc())
                    || "7".equals(approvalData.getDuc())) {
                newlist.add(approvalData);
            } else {
                continue;
            }
        }
        return newlist;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ApprovalData model = ((ApprovalData) getItem(position));
        // A new ViewHolder is made on every call, and convertView is not reused because each type
        // branch inflates its own layout.
        ViewHolder holder = new ViewHolder();
        return getView(model.getDuc(), convertView, holder, model);
    }

    /**
     * Builds one row for the given type code. The Intent is created first, the branch fills it in,
     * and the click listener reads it later; types with no detail screen leave its component
     * unset.
     */
    public View getView(String type, View convertView, ViewHolder holder, final ApprovalData model) {
        final Intent intent = new Intent();
        // Records whose type is not 0, 1, 2 or 3 enter this branch, and after filtering that means
        // only hotel rows (4) and type 7 rows.
        if (!"0".equals(type) && !"1".equals(type) && !"2".equals(type) && !"3".equals(type) && !"7".equals("type")) {
            if ("4".equals(type)) {// 酒店订单
                convertView = mInflater.inflate(R.layout.hotel_order_list_item_forapprove, null);
                holder.name = (TextView) convertView.findViewById(R.id.hotel_order_list_item_name);
                holder.contact = (TextView) convertView.findViewById(R.id.hotel_order_list_item_contact);
                holder.price = (TextView) convertView.findViewById(R.id.hotel_order_list_item_price);
                holder.room_number = (TextView) convertView.findViewById(R.id.hotel_order_list_item_room_number);
                holder.room_bead = (TextView) convertView.findViewById(R.id.hotel_order_list_item_room_bead);
                holder.room_guarantee = (TextView) convertView.findViewById(R.id.hotel_order_list_item_room_guarantee);
                holder.room_status = (TextView) convertView.findViewById(R.id.hotel_order_list_item_room_status);
                holder.night = (TextView) convertView.findViewById(R.id.hotel_order_list_item_night);

                // The cancel section and the room status are hidden in approval rows, although the
                // status text is still filled in below.
                SetViewUtils.setVisible(convertView.findViewById(R.id.hotel_order_list_item_cancel_layout), false);
                SetViewUtils.setVisible(holder.room_status, false);

                holder.date = (TextView) convertView.findViewById(R.id.hotel_order_list_item_date);

                if (holder.type_img != null) {
                    holder.type_img.setVisibility(View.VISIBLE);
                    holder.type_img.setImageResource(R.drawable.personal_center_18);
                }

                SetViewUtils.setView(holder.name, model.getEta());
                SetViewUtils.setView(holder.contact, model.getCxy());
                // Counts get a unit suffix: getOom() of 2 shows "2间", and getIgh() of 3 shows
                // "3夜".
                SetViewUtils.setView(holder.room_number, model.getOom() + "间");
                SetViewUtils.setView(holder.room_bead, model.getXzw());
                SetViewUtils.setView(holder.price, "¥" + FormatUtils.formatPrice(model.getRic()));
                SetViewUtils.setView(holder.room_status, HotelStaueUtils.getHotelOrderState(model.getOst(), model.getSnb()));
                SetViewUtils.setView(holder.night, model.getIgh() + "夜");

                // The stay is shown as two month-and-day values, from getPat() to getIme(), joined
                // by a slash.
                SetViewUtils.setView(holder.date, CommonUtil.formact_month_and_day(model.getPat(), false) + "/"
                        + CommonUtil.formact_month_and_day(model.getIme(), false));

                intent.setClass(context, HotelOrderDetailActivity.class);
                // The hotel detail screen gets the order number under the key Ord, and the click
                // listener also adds it as orderID.
                intent.putExtra("Ord", model.getOrd());
            }else if("7".equals(type)){
                // Type 7 rows show the application number, the person, and a one-line description
                // of the trip.
                convertView = mInflater.inflate(R.layout.itme_seven, null);
                holder.tv_sqnumber= (TextView) convertView.findViewById(R.id.tv_sqnumber);
                holder.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_chucaileix= (TextView) convertView.findViewById(R.id.tv_chucaileix);

                SetViewUtils.setView(holder.tv_sqnumber,model.getOrd());
                SetViewUtils.setView(holder.tv_name,model.getCxy());
                // The wording takes the first non-empty source: getPat(), then getOok(), and
                // otherwise a fixed text with no date.
                if(!StringUtils.isEmpty(model.getPat())){
                    SetViewUtils.setView(holder.tv_chucaileix,"于"+ VeDate.FramatInDate(model.getPat())+"因项目出差");
                }else if(!StringUtils.isEmpty(model.getOok())){
                    // Only the first ten characters of getOok() are passed to VeDate.FramatInDate.
                    String ook = model.getOok().substring(0, 10);
                    SetViewUtils.setView(holder.tv_chucaileix,"于"+VeDate.FramatInDate(ook)+"申请项目出差");
                }else{
                    SetViewUtils.setView(holder.tv_chucaileix,"项目出差");
                }

                // Type 7 opens the application detail screen with no branch-specific extras and
                // depends on the orderID added by the click listener.
                intent.setClass(context, TravelApprovalApplyOrderDetailActivityChangs.class);
            }
        } else {
            // Types 0 to 3 share the ticket layout, with the status text and the pay control
            // hidden. type_img is looked up here, so the null check below only guards a layout
            // that lacks that view.
            convertView = mInflater.inflate(R.layout.train_tickets_order_item_layout, null);
            holder.route = (TextView) convertView.findViewById(R.id.route);
            holder.trainnum = (TextView) convertView.findViewById(R.id.trainnum);
            holder.train_order_price = (TextView) convertView.findViewById(R.id.train_order_price);
            holder.train_order_status = (TextView) convertView.findViewById(R.id.train_order_status);
            holder.cjry = (TextView) convertView.findViewById(R.id.cjry);
            holder.cf_date = (TextView) convertView.findViewById(R.id.cf_date);
            holder.zwlx = (TextView) convertView.findViewById(R.id.zwlx);
            holder.type_img = (ImageView) convertView.findViewById(R.id.type_img);
            holder.cfpre_txt=(TextView) convertView.findViewById(R.id.cfpre_txt);

            SetViewUtils.setVisible(holder.train_order_status, false);
            SetViewUtils.setVisible(convertView.findViewById(R.id.train_pay), false);

            if (holder.type_img != null) {
                holder.type_img.setVisibility(View.VISIBLE);
            }

            // Type 3 is a train order: it gets the train icon, the departure label and the train
            // order status.
            if("3".equals(type)){// 火车订单
                holder.type_img.setImageResource(R.drawable.personal_center_18);
                SetViewUtils.setView(holder.cfpre_txt,"发车：");
                holder.route.setText(model.getAve());
                holder.train_order_status.setText(OrderUtils.getTrainOrderState(model.getOst(), model.getSnb()));

                holder.cjry.setText(model.getCxy());

                String outtime="";
                if(StringUtils.isNotBlank(model.getPat())){
                    outtime=CommonUtil.getHotelDate(model.getPat(),false);
                }
                // The time is appended only when getIme() holds at least two colons. For
                // "08:30:00" the split gives three parts, and the text before the last colon,
                // "08:30", is added directly after the date.
                if(StringUtils.isNotBlank(model.getIme())&&model.getIme().split(":").length>2){
                    outtime+=model.getIme().substring(0,model.getIme().lastIndexOf(":"));
                }

                holder.cf_date.setText(outtime);

                intent.setClass(context, TrainOrderDetailActivity.class);
                intent.putExtra("isBook", false);
                intent.putExtra("ddbh", model.getOrd());
            }else{
                holder.type_img.setImageResource(R.drawable.personal_center_11);
                SetViewUtils.setView(holder.cfpre_txt,"起飞：");
                holder.route.setText(model.getAve());


                holder.cjry.setText(model.getCxy());

                String outtime="";
                if(StringUtils.isNotBlank(model.getPat())){
                    outtime=CommonUtil.getHotelDate(model.getPat(),false);
                }
                if(StringUtils.isNotBlank(model.getIme())&&model.getIme().split(":").length>2){
                    outtime+=model.getIme().substring(0,model.getIme().lastIndexOf(":"));
                }

                holder.cf_date.setText(outtime);

                    // Only type 0 sets a destination. Types 1 and 2 leave the Intent without a
                    // component, so tapping those rows does nothing.
                    if ("0".equals(type)) {// 机票
                        holder.train_order_status.setText(OrderUtils.getFlightOrderStatus(model.getOst()));
                        intent.setClass(context, FlightOrderDetailActivity.class);
                        intent.putExtra("fromWhere", 2);
                        intent.putExtra("currentFlag", currentFlag);
                        intent.putExtra("orderId", model.getOrd());
                    } else if ("1".equals(type)) {
                    }
            }

            // For all of types 0 to 3, trainnum shows getEta() and the price shows the raw
            // getRic() value, which is not formatted the way the hotel price is.
            holder.trainnum.setText(model.getEta());
            holder.train_order_price.setText("¥" + model.getRic());
        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rows whose branch set no target class return here, so no screen is started.
                if (intent.getComponent() == null) {
                    return;
                }
                // These extras are added at click time for every row that has a target. For
                // flights, currentFlag is set again with the same value.
                intent.putExtra("orderID", model.getOrd());
                intent.putExtra("JUMP_CLASS_NAME", "TravelApproveAvtivity");
                intent.putExtra("currentFlag", currentFlag);
                ((Activity) v.getContext()).startActivity(intent);
            }

        });

        return convertView;
    }

    /**
     * Holds the views for every row layout. Each branch fills only its own fields, and the rest
     * stay null.
     */
    class ViewHolder {
        public ImageView type_img;// 订单类型
        public TextView cjry;// 创建入住人
        public TextView zwlx;// 座位类型
        public TextView cf_date;// 起飞时间

        private TextView room_guarantee;// 保证方式
        private TextView room_bead;// 床型
        private TextView room_number;// 房间数
        private TextView room_status;// 房间状态
        private TextView night;// 入住夜数
        private TextView date;// 入住日期
        private TextView price;// 价格
        private TextView contact;// 联系人
        private TextView name;// 名称
        private TextView pay;// 支付状态
        public TextView route;//线路

        public TextView train_order_status;// 订单状态
        public TextView trainnum;// 车次
        public TextView train_order_price;// 总额

        private TextView cfpre_txt;

        private TextView tv_sqnumber;//申请单号
        private TextView tv_name;//创建入住人姓名
        private TextView tv_chucaileix;//出差说明
    }
}
