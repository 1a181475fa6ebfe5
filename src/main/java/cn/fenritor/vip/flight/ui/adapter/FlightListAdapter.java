/*
 * Binds a list of FlightData search results to ListView rows. Each row is filled from the flight,
 * its Cad, the FlightCityDao airport and logo lookups, and DataCache price settings. Tapping a row
 * checks how soon the flight departs and asks for confirmation if it is within two hours.
 * gotoCabinlist then stores the flight in DataCache as a one-way, outbound or return leg according
 * to DataCache.rangType and DataCache.types, and opens FlightCabinListActivity. The three-argument
 * setList filters a copy of the given list by airline and departure band and returns the remaining
 * count. Neither setList calls notifyDataSetChanged.
 */
package cn.fenritor.vip.flight.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.common.entity.AirPort;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.entity.FlightLogoInfo;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.FlightComms.ResultImpl;
import cn.fenritor.vip.flight.bean.FlightSearchResponse.Cad;
import cn.fenritor.vip.flight.bean.FlightSearchResponse.FlightData;
import cn.fenritor.vip.flight.bean.InsuranceResponse;
import cn.fenritor.vip.flight.ui.FlightCabinListActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

@SuppressLint("NewApi")
public class FlightListAdapter extends BaseAdapter {
    /**
     * cad and port are overwritten on every getView call, so they hold only the row most recently
     * bound, not per-row state.
     */
    Context context;
    LayoutInflater mInflater;
    List<FlightData> list;
    AirPort port;
    Cad cad;

    public void setList(List<FlightData> list) {
        this.list = list;
    }

    public FlightListAdapter(Context context, List<FlightData> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {

        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever setList filtering removes flights.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FlightData flightData = (FlightData) getItem(position);
        cad = flightData.getCad();
        ViewHolder holder;
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // kept in its tag. Any view set only under a condition below keeps what the recycled row
        // last showed when that condition fails.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.flight_list_item, null);

            holder.flight_tg_info = (TextView) convertView.findViewById(R.id.flight_tg_info);
            holder.flight_list_breach = (TextView) convertView.findViewById(R.id.flight_list_breach);
            holder.flightno = (TextView) convertView.findViewById(R.id.flightno);
            holder.flighttype = (TextView) convertView.findViewById(R.id.flighttype);
            holder.flight_list_item_flirate = (TextView) convertView.findViewById(R.id.flight_list_item_flirate);
            holder.from_airport = (TextView) convertView.findViewById(R.id.from_airport);
            holder.to_airport = (TextView) convertView.findViewById(R.id.to_airport);
            holder.from_time = (TextView) convertView.findViewById(R.id.from_time);
            holder.to_time = (TextView) convertView.findViewById(R.id.to_time);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.ticketStasus = (TextView) convertView.findViewById(R.id.ticketStasus);
            holder.flight_cabin = (TextView) convertView.findViewById(R.id.flight_cabin);
            holder.air_logo = (ImageView) convertView.findViewById(R.id.air_logo);
            holder.stopOver = (TextView) convertView.findViewById(R.id.stopOver);
            holder.flight_dis = (TextView) convertView.findViewById(R.id.flight_dis);//折扣显示
            holder.hkgsname = (TextView) convertView.findViewById(R.id.hkgsname);//航空公司名称
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The price colour is reapplied on every bind rather than only at inflation.
        ResourceUtil.setFontColor(ResourceUtil.getResource(R.color.oranges_), context.getResources(), holder.price);
        // The stop-over label shows only when stp is exactly "1".
        if ("1".equals(flightData.getStp())) {
            holder.stopOver.setVisibility(View.VISIBLE);
        } else {
            holder.stopOver.setVisibility(View.GONE);
        }
        // Concatenating getZdl() with "" always yields a non-blank string, so this branch runs for
        // every flight. The value is scaled by 100, rounded by Arith.round with scale 0 and cast
        // to int, so 0.85 prints as "准点率:85%".
        if (StringUtils.isNotBlank(flightData.getZdl() + "")) {
            holder.flight_list_item_flirate.setText("准点率:" + (int) Arith.round(flightData.getZdl() * 100, 0) + "%");
        }
        holder.flightno.setText(flightData.getFln());
        // Setting the empty string in the else branch clears a model left over from a recycled
        // row.
        if (StringUtils.isNotBlank(flightData.getFlm())) {
            holder.flighttype.setText("("+flightData.getFlm() + ")");
        } else {
            holder.flighttype.setText("");
        }
        FlightComms.setValueNoEmpty(holder.flight_tg_info, cad.getNsp());
        holder.from_time.setText(flightData.getDpt());
        if (StringUtils.isNotBlank(flightData.getArt())) {
            // The split is on a literal '+' (escaped for the regex). For example, "07:30+1" gives
            // ["07:30", "1"] and is shown as "07:30次日" (next day), while a value without '+' is
            // shown unchanged.
            String[] tempstr = flightData.getArt().split("\\+");
            if (tempstr != null && tempstr.length > 1) {
                holder.to_time.setText(tempstr[0] + "次日");
            } else {
                holder.to_time.setText(tempstr[0]);
            }
        } else {
            holder.to_time.setText("");
        }
        // The breach label is hidden only when vii equals "0000"; any other value, including null,
        // shows it.
        if ("0000".equals(cad.getVii())) {
            holder.flight_list_breach.setVisibility(View.GONE);
        } else {
            holder.flight_list_breach.setVisibility(View.VISIBLE);
        }
        String bx = "";
        // With a positive checkIns(cad) and a positive price, the insurance amount is the first
        // DataCache insurance entry's ina, parsed as a double and multiplied by checkIns. For
        // example, pri 500, ina "20" and checkIns 2 give "¥" + formatted 500 + "+" + formatted 40.
        // This needs at least one insurance entry with a numeric ina. bx then marks the cabin or
        // discount text with "+保险".
        if (FlightComms.checkIns(cad) > 0 && cad.getPri() > 0) {
            double dou = Double.parseDouble(DataCache.getInsuranceInfos().get(0).getIna());
            dou = Arith.mul(dou, FlightComms.checkIns(cad));
            holder.price.setText("¥" + FormatUtils.formatPrice(cad.getPri()) + "+" + FormatUtils.formatPrice(dou));
            bx = "+保险";
        } else {
            holder.price.setText("¥" + FormatUtils.formatPrice(cad.getPri()));
        }

        // A positive rwm replaces the cabin and discount text with a "优惠¥" amount only when
        // DataCache.priType is "1". Otherwise the row shows the cabin type name and FormatUtils'
        // discount text.
        if (cad.getRwm() > 0 && "1".equals(DataCache.priType)) {
            holder.flight_cabin.setText("优惠" + "¥" + FormatUtils.formatPrice(cad.getRwm()) + bx);
            holder.flight_dis.setText("");
        } else {
            holder.flight_cabin.setText(FlightComms.getCabinType(cad.getCat()));
            String zk = FormatUtils.contror_discount_show(cad.getDis());
            holder.flight_dis.setText("" + zk + bx);
        }

        // Seat colour: "0" uses a fixed ARGB colour, "A" uses the getResourceTn green and any
        // other value uses the getResource green. A blank sen leaves the seat view untouched.
        if (StringUtils.isNotBlank(cad.getSen())) {
            if ("0".equals(cad.getSen())) {
                holder.ticketStasus.setTextColor(0xffe67065);
            } else if ("A".equals(cad.getSen())) {
                ResourceUtil.setFontColor(ResourceUtil.getResourceTn(R.color.normal_green), context.getResources(), holder.ticketStasus);
            } else {
                ResourceUtil.setFontColor(ResourceUtil.getResource(R.color.normal_green), context.getResources(), holder.ticketStasus);
            }
            holder.ticketStasus.setText(FormatUtils.getSeatNum(cad.getSen()));
        }
        if (StringUtils.isNotBlank(flightData.getAiw())) {


            // The logo drawable is looked up by the name "air_line_" plus the first two characters
            // of aiw, so aiw must have at least two characters. An id of 0 means no such resource,
            // and the image is cleared.
            int imgId = CommonUtil.getResourceName("air_line_" + flightData.getAiw().substring(0, 2));

            if (imgId != 0) {
                holder.bitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
                holder.air_logo.setImageBitmap(holder.bitmap);
            } else {
                holder.air_logo.setImageBitmap(null);
            }
        }
        // Each queryLogoInfo call runs the lookup again. The airline name comes from the first
        // match.
        FlightLogoInfo logoInfo = new FlightLogoInfo();
        if (FlightCityDao.queryLogoInfo(flightData.getAiw()).size() > 0) {
            logoInfo = FlightCityDao.queryLogoInfo(flightData.getAiw()).get(0);
            holder.hkgsname.setText(logoInfo.getName());
        }
        // The departure text is the first matching airport's name followed by dtm.
        if (FlightCityDao.queryAirport(flightData.getDpc()).size() > 0) {
            port = new AirPort();
            port = FlightCityDao.queryAirport(flightData.getDpc()).get(0);
            holder.from_airport.setText(port.getName() + flightData.getDtm());
        }
        // The arrival text is built the same way from arc and atm.
        if (FlightCityDao.queryAirport(flightData.getArc()).size() > 0) {
            port = new AirPort();
            if (FlightCityDao.queryAirport(flightData.getArc()) != null) {
                port = FlightCityDao.queryAirport(flightData.getArc()).get(0);
                holder.to_airport.setText(port.getName() + flightData.getAtm());
            }
        }
        // The listener is replaced on each bind so that it captures this row's flightData, not
        // that of the row the view was recycled from.
        convertView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // dpd and dpt (HH:mm) are joined with ":00" seconds and parsed by
                // VeDate.strToDateLong. A gap over 2*3600*1000 = 7,200,000 ms from now goes
                // straight to the cabin list.
                String StartTime = flightData.getDpd() + " " + flightData.getDpt() + ":00";
                Date date = VeDate.strToDateLong(StartTime);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                Calendar cal2 = Calendar.getInstance();
                if (cal.getTimeInMillis() - cal2.getTimeInMillis() > (2 * 3600 * 1000)) {//满足条件
                    gotoCabinlist(flightData);
                } else {
                    // Inside two hours, a false dialog result continues to the cabin list and a
                    // true result leaves the user on this list.
                    FlightComms.showDialogs("该航班距离起飞时间不到两小时，如不确定能及时到达机场，请预订后续航班，否则由此造成的损失将自行承担。请确认是否预订！", "取消", "继续预订", context, new ResultImpl() {

                        public void onResult(boolean actionResult) {
                            if (actionResult) {

                            } else {
                                gotoCabinlist(flightData);
                            }
                        }
                    });
                }
            }
        });
        return convertView;
    }

    /**
     * 进入舱位列表
     *
     * @param data2
     */
    private void gotoCabinlist(FlightData data2) {
        // 单程
        if (DataCache.rangType == 0) {
            // When rangType is 0, the flight is stored as the only selected flight.
            DataCache.setFlightData(data2);
        }
        // 往返
        else if (DataCache.rangType == 1) {
            // 去程
            if (DataCache.types == 0) {
                // When rangType is 1 and types is 0, the flight is stored as the outbound leg.
                DataCache.setFlightData(data2);
            } else if (DataCache.types == 1) {// 返程
                // The return leg is stored before the checks so that checkRoundFlight can read
                // both legs. It is reset to null if the airports don't pair up.
                DataCache.setFlightDatas(data2);
                // 当往程和返程的机场不同时
                if (!checkRoundFlight(DataCache.getFlightData(), DataCache.getFlightDatas())) {
                    DataCache.setFlightDatas(null);
                    FlightComms.showDialog("您选择的去程和返程不能组合成往返订单，请选择与去程机场相同的航班", context, null);
                    return;
                }
                // 当往返为同一天 回程的起飞时间 距离 去程到达时间 少于两小时提示
                if (DataCache.getFlightData().getDpd().equals(DataCache.getFlightDatas().getDpd())
                        && !DataCache.getFlightData().getArt().contains("+1")) {
                    // When both legs leave on the same dpd and the outbound arrival lacks "+1",
                    // FlightComms.getMinutes(return departure, outbound arrival) must reach 120.
                    // Otherwise a dialog is shown and the return leg stays stored in DataCache.
                    if (FlightComms.getMinutes(DataCache.getFlightDatas().getDpt(),
                            DataCache.getFlightData().getArt()) < 2 * 60) {
                        FlightComms.showDialog("您选择的回程出发时间过于接近去程到达时间，建议您选择回程出发时间晚于去程到达时间2小时的航班", context, null);
                        return;
                    }
                }

            }
        }
        // Other rangType or types values skip DataCache and still open the cabin list with these
        // extras.
        Intent intent = new Intent(context, FlightCabinListActivity.class);
        intent.putExtra("fromTime", data2.getDpt());
        intent.putExtra("toTime", data2.getArt());
        intent.putExtra("flightNo", data2.getFln());
        intent.putExtra("aiw", data2.getAiw());
        context.startActivity(intent);
    }

    private boolean checkRoundFlight(FlightData flight1, FlightData flight2) {
        // The check passes when either leg is missing. Otherwise the outbound dpc must equal the
        // return arc, and the outbound arc must equal the return dpc.
        return flight1 == null || flight2 == null || (flight1.getDpc().equals(flight2.getArc()) && flight1.getArc().equals(flight2.getDpc()));
    }

    /**
     * bitmap holds the logo last decoded for the row this holder currently belongs to.
     */
    class ViewHolder {
        TextView flight_tg_info;
        TextView flight_list_breach;
        TextView flightno;
        TextView flighttype;
        TextView flight_list_item_flirate;
        TextView from_airport;
        TextView to_airport;
        TextView from_time;
        TextView to_time;
        TextView price;
        TextView ticketStasus;
        TextView flight_cabin;
        Bitmap bitmap;
        ImageView air_logo;
        TextView stopOver;
        TextView flight_dis;//折扣显示
        TextView hkgsname;//航空公司名称

    }
    /**
     * 根据条件过滤航班
     *
     * @param list
     * @param hkgs
     * @param time
     * @return
     */
    public int setList(List<FlightData> list, String hkgs, String time) {
        // A null list keeps filtering the current list. A non-null list is copied, so removals
        // don't touch the caller's list.
        if (list != null) {
            this.list = new ArrayList<FlightData>(list);
        }
        // Flights to remove are gathered in a set and removed after the loop, avoiding
        // modification during iteration; a flight failing both filters is added only once.
        Set<FlightData> del_list = new HashSet<FlightData>();
        for (FlightData fflist : this.list) {
            //航空公司
            if (!"".equals(hkgs)) {
                // hkgs is searched with indexOf, so a flight is kept when its aiw appears anywhere
                // in hkgs. An empty hkgs disables the airline filter. hkgs and time must be
                // non-null.
                if (hkgs.indexOf(fflist.getAiw()) == -1) {
                    del_list.add(fflist);
                }
            }
            //时间段
            System.err.println(time);
            // "1" removes flights for which getTwoHourD against 12:00 returns 0. "2", "3" and "4"
            // remove a flight when the upper-bound call returns 0 or the lower-bound call is
            // positive, with bounds 12:00–14:00, 14:00–18:00 and 18:00–24:00. Any other non-empty
            // value applies no time filter.
            if (!"".equals(time)) {
                if ("1".equals(time)) {
                    double large = VeDate.getTwoHourD("12:00", fflist.getDpt());
                    if (large == 0) del_list.add(fflist);
                } else if ("2".equals(time)) {
                    double large = VeDate.getTwoHourD("14:00", fflist.getDpt());
                    double small = VeDate.getTwoHourD("12:00", fflist.getDpt());
                    if (large == 0 || small > 0) {
                        del_list.add(fflist);
                    }
                } else if ("3".equals(time)) {
                    double large = VeDate.getTwoHourD("18:00", fflist.getDpt());
                    double small = VeDate.getTwoHourD("14:00", fflist.getDpt());
                    if (large == 0 || small > 0) {
                        del_list.add(fflist);
                    }
                } else if ("4".equals(time)) {
                    double large = VeDate.getTwoHourD("24:00", fflist.getDpt());
                    double small = VeDate.getTwoHourD("18:00", fflist.getDpt());
                    if (large == 0 || small > 0) {
                        del_list.add(fflist);
                    }
                }
            }
        }
        this.list.removeAll(del_list);
        // The caller gets the filtered count but must refresh the view itself.
        return this.list.size();
    }
}
