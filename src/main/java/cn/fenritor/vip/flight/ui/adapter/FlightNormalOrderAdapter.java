/*
 * Shows flight orders (Ord) as list rows with route, flight number, passenger, status, departure
 * date and price. Each row has a pay button for orders that are not yet paid. Tapping a row opens
 * FlightOrderDetailActivity with the order number, pnr and pst. Tapping pay builds a Products
 * object through get_produc and opens PayListActivity. setOrds swaps the list and refreshes the
 * view at once.
 */
package cn.fenritor.vip.flight.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.FlightOrderListResponse.Ord;
import cn.fenritor.vip.flight.ui.FlightOrderDetailActivity;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FlightNormalOrderAdapter extends BaseAdapter {
    Context context;
    LayoutInflater mInflater;
    List<Ord> ords;

    public void setOrds(List<Ord> ords) {
        this.ords = ords;
        this.notifyDataSetChanged();
    }

    public FlightNormalOrderAdapter(Context context, List<Ord> ords) {
        mInflater = LayoutInflater.from(context);
        this.ords = ords;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem is never reached.
        return ords == null ? 0 : ords.size();
    }

    @Override
    public Ord getItem(int position) {
        return ords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Ord ord = getItem(position);
        ViewHolder holder;
        // Views are inflated and looked up only for a new row; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.flight_normal_order_item, null);

            holder.route = (TextView) convertView.findViewById(R.id.route);
            holder.flightNo = (TextView) convertView.findViewById(R.id.flightNo);
            holder.cjry = (TextView) convertView.findViewById(R.id.cjry);
            holder.flight_order_status = (TextView) convertView.findViewById(R.id.flight_order_status);
            holder.cf_date = (TextView) convertView.findViewById(R.id.cf_date);
            holder.flight_order_price = (TextView) convertView.findViewById(R.id.flight_order_price);
            holder.flight_pay = (TextView) convertView.findViewById(R.id.flight_pay);
            holder.icon_fei = (TextView) convertView.findViewById(R.id.icon_fei);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FlightComms.setValueNoEmpty(holder.route, ord.getAir());
        FlightComms.setValueNoEmpty(holder.flightNo, ord.getFln());
        FlightComms.setValueNoEmpty(holder.cjry, ord.getPnm());
        // The status text combines ost, snb and pst through FlightComms.getOrderStatus.
        holder.flight_order_status.setText(FlightComms.getOrderStatus(ord.getOst(), ord.getSnb(), ord.getPst()));
        holder.cf_date.setText(CommonUtil.getOrderDate(ord.getDpt(),"yyyy-MM-dd HH:mm",true));

        // Both colours are reapplied on every bind.
        holder.icon_fei.setBackgroundColor(context.getResources().getColor(ResourceUtil.getResourceTn(R.color.light_blue2)));
        ResourceUtil.setFontColor(ResourceUtil.getResourceHn(R.color.oranges_), context.getResources(), holder.flight_order_price);

        // When ret is "1", the shown price is pav minus rwm via Arith.sub. For example, pav 800
        // and rwm 50 show "¥" + formatted 750; otherwise pav is shown alone.
        if("1".equals(ord.getRet())){
            holder.flight_order_price.setText("¥"+ FormatUtils.formatPrice(Arith.sub(ord.getPav(), ord.getRwm())));
        }else{

            holder.flight_order_price.setText("¥" + FormatUtils.formatPrice(ord.getPav()));
        }
        // Pay visibility is decided only when dpt has a space-separated date and time. Otherwise
        // the pay button is hidden.
        if (ord.getDpt() != null && ord.getDpt().split(" ").length > 1) {
            // Within that case, pay shows only for ost "2" with a pst other than "1". INVISIBLE,
            // not GONE, keeps the button's space in the row layout.
            if ("2".equals(ord.getOst()) && !"1".equals(ord.getPst())) {
                holder.flight_pay.setVisibility(View.VISIBLE);
            } else {
                holder.flight_pay.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.flight_pay.setVisibility(View.INVISIBLE);
        }

        // The listener is attached on every bind, whether or not the button is visible, and
        // captures this row's ord.
        holder.flight_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PayListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Products", get_produc(ord));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        convertView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, FlightOrderDetailActivity.class);
                intent.putExtra("fromWhere", 0);
                // The detail screen receives fromWhere 0, the order number, the pnr and the pst.
                intent.putExtra("orderId", ord.getOrn());
                intent.putExtra("pnr", ord.getPnr());
                intent.putExtra("pst", ord.getPst());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * The amount follows the same rule as the row's displayed price: ord.getRet() "1" takes rwm off.
     */
    private Products get_produc(Ord ord) {
        Products p = new Products();
        p.setSubject("机票订单支付");
        p.setBody("机票订单支付");
        // A null order number becomes "", and surrounding whitespace is trimmed.
        p.setCldh(StringUtils.trimToEmpty(ord.getOrn()));
        if("1".equals(ord.getRet())){
            double dd = Arith.sub(ord.getPav(), ord.getRwm());
            // String.valueOf gives the raw double text, e.g. "750.0", not the FormatUtils form
            // shown in the row.
            p.setPrice(String.valueOf(dd));
        }else{

            p.setPrice(String.valueOf(ord.getPav()));
        }
        p.setResId(VeDate.getNo(4));

        // The payment map carries the passenger name under "cjrname" and an empty "callno".
        Map<String, String> map_pay = new HashMap<String, String>();
        map_pay.put("cjrname", ord.getPnm());// 常旅客名称
        map_pay.put("callno", "");// 取票
        p.setMap(map_pay);//使用map对象传值
        p.setVersion("");

        p.setPnr(ord.getPnr());

        return p;
    }

    class ViewHolder {
        TextView route;
        TextView flightNo;
        TextView cjry;
        TextView flight_order_status;
        TextView cf_date;
        TextView flight_order_price;
        TextView flight_pay;
        TextView icon_fei;
    }
}
