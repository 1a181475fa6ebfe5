/*
 * Fills the rows of a followed-flights list from FlightScheduleBean entries: airline logo and
 * name, flight date, departure and arrival airports, status and two pairs of times. Flights not
 * dated today show only planned times under a fixed 计划 status, while today's flights pick labels,
 * colors and times from the fst and dst codes. Resolved airport names are written back into each
 * bean while binding, so the bean later handed to FlightScheduleDetailActivity on a tap carries
 * them. The phone given through setPhone is passed along with every tap, so it should be set
 * before rows are clicked.
 */
package cn.fenritor.vip.flightdynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.flightdynamic.request.FlightScheduleRequest;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleResponse;
import cn.fenritor.vip.flightdynamic.ui.FlightScheduleDetailActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FlightScheduleFocusListAdapter extends BaseAdapter {
	List<FlightScheduleResponse.FlightScheduleBean> list;
	FlightScheduleResponse response;
	Context context;
	FlightScheduleRequest request;
	RequestForJson jsonRequest;
	/**联系人手机**/
	String unPhone;

	public FlightScheduleFocusListAdapter(Context context,List<FlightScheduleResponse.FlightScheduleBean> list) {
		this.list = list;
		this.context = context;
		jsonRequest = new RequestForJson();
	}

	/**
	 * Stores the phone that each row's click adds to the intent as unPhone; until this is called
	 * it stays null.
	 */
	public void setPhone(String phone){
		unPhone = phone;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FlightScheduleResponse.FlightScheduleBean model = list.get(position);

		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.flight_schedule_focus_list_item, null);
			holder.flight_date = (TextView)convertView.findViewById(R.id.flight_date);
			holder.flight_info = (TextView)convertView.findViewById(R.id.flight_info);//航空公司，航班号
			holder.arr_name = (TextView)convertView.findViewById(R.id.arr_name);//到达机场
			holder.depart_name = (TextView)convertView.findViewById(R.id.depart_name);//出发机场
			holder.title_left_top = (TextView)convertView.findViewById(R.id.title_left_top);
			holder.title_left_top_time = (TextView)convertView.findViewById(R.id.title_left_top_time);
			holder.title_left_bottom_time = (TextView)convertView.findViewById(R.id.title_left_bottom_time);
			holder.title_right_top = (TextView)convertView.findViewById(R.id.title_right_top);
			holder.title_right_top_time = (TextView)convertView.findViewById(R.id.title_right_top_time);
			holder.title_right_bottom_time = (TextView)convertView.findViewById(R.id.title_right_bottom_time);
			holder.flight_status = (TextView)convertView.findViewById(R.id.flight_status);//正常，延误，取消等
			holder.punctuality_rate = (TextView)convertView.findViewById(R.id.punctuality_rate);//准点率
			holder.flight_status_yw = (TextView)convertView.findViewById(R.id.flight_status_yw);
			holder.icon = (ImageView)convertView.findViewById(R.id.icon);//航空公司图片
			// The background change is applied only when a row is first inflated and the SKIN_TYPE
			// and COMPID preference values are equal; reused rows keep whatever their creation
			// set.
			if(SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE).equals(SharedPreferencesUtils.get(PropertiesUtil.COMPID))){
				convertView.findViewById(R.id.flight_looked).setBackgroundResource(R.color.auvgo_topview_bg_color);
			}
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// The logo resource is looked up by name from the first two characters of the flight
		// number with '*' removed, e.g. *AB123 gives air_line_AB; a result of 0 means no such
		// resource and clears the image so a reused row shows no stale logo.
		int imgId = CommonUtil.getResourceName("air_line_" + model.getFno().replace("*","").substring(0, 2));
		if(imgId != 0){
			holder.bitmap=BitmapFactory.decodeResource(context.getResources(),imgId);
			holder.icon.setImageBitmap(holder.bitmap);
		}else{
			holder.icon.setImageBitmap(null);
		}
		holder.flight_date.setText(CommonUtil.getHotelDate(model.getFda(),false));
		// A name found from the airport code wins; the bean's own name is the fallback when the
		// lookup is blank.
		String depart_airport = CommonUtil.getAirPortName(model.getDpc());
		if(StringUtils.isNotBlank(depart_airport)){
			holder.depart_name.setText(depart_airport);
		}else{
			holder.depart_name.setText(model.getDepart_name());
		}
		String arr_airport = CommonUtil.getAirPortName(model.getArc());
		if(StringUtils.isNotBlank(arr_airport)){
			holder.arr_name.setText(arr_airport);
		}else{
			holder.arr_name.setText(model.getArr_name());
		}
		holder.flight_info.setText(CommonUtil.getAirCompanyName(model.getFno().replace("*","").substring(0, 2)) + "|" + model.getFno());
		// These write the names just shown back into the bean, which the click handler may pass on
		// whole.
		model.setDepart_name(holder.depart_name.getText().toString());
		model.setArr_name(holder.arr_name.getText().toString());

		// Today's date from DateUtils.getStringDateShort is compared as text with fda, so both
		// must use the same format; any other date takes the planned-only layout and hides the
		// second time line.
		if(!model.getFda().equals(DateUtils.getStringDateShort())){
			//非当日航班
			holder.title_left_bottom_time.setVisibility(View.GONE);
			holder.flight_status_yw.setText("");
			holder.title_right_bottom_time.setVisibility(View.GONE);
			holder.title_left_top.setText("计划起飞");
			holder.title_left_top_time.setText(model.getPts());
			holder.title_right_top.setText("计划到达");
			holder.title_right_top_time.setText(model.getPt());
			holder.flight_status.setText("计划");
			holder.flight_status.setTextColor(Color.parseColor("#3076D4"));
		}else{
			//当日航班
			holder.title_left_bottom_time.setVisibility(View.VISIBLE);
			holder.title_right_bottom_time.setVisibility(View.VISIBLE);
			// The state is a label and a color joined by '#'; substring(0, index) is the label and
			// substring(index) keeps the '#' that Color.parseColor needs, e.g. #3076D4.
			String state = OrderUtils.getFlightScheduleState(model.getFst(),model.getDst());
			int index=state.indexOf('#');

			// A dst of 1 marks the flight delayed and any other value on time, but for fst 0 or 4
			// no suffix is shown at all.
			String isYw;
			if("1".equals(model.getDst())){
				isYw = "(延误)";
			}else{
				isYw = "(准点)";
			}
			if("0".equals(model.getFst()) || "4".equals(model.getFst())){
				isYw = "";
			}

			holder.flight_status_yw.setText(isYw);
			holder.flight_status.setText(state.substring(0, index));

			holder.flight_status.setTextColor(Color.parseColor(state.substring(index)));
			holder.flight_status_yw.setTextColor(Color.parseColor(state.substring(index)));
			// fst drives the branches below when dst is not 1; values outside 0 to 4 leave all
			// four times as empty strings.
			String flight_status = model.getFst();

			// A status outside the branches below keeps these titles, so each has its '/'.
			String temp_ltime_title = "预计起飞/实际起飞";
			String temp_rtime_title = "预计到达/实际到达";
			String temp1 = "";
			String temp2 = "";
			String temp3 = "";
			String temp4 = "";
			// A delayed dst overrides the fst branches and shows cts over pts for departure and ct
			// over pt for arrival, the same as fst 0, 1 and 4; any blank time is shown as --:--.
			if(("1").equals(model.getDst())){
				temp_ltime_title = "预计起飞/实际起飞";//左上左下标题
				temp_rtime_title = "预计到达/实际到达";//右上右下标题
				if(StringUtils.isBlank(model.getCts())){
					temp1 = "--:--";
				}else{
					temp1 = model.getCts();
				}
				if(StringUtils.isBlank(model.getPts())){
					temp2 = "--:--";
				}else{
					temp2 = model.getPts();
				}
				//到达时间
				if(StringUtils.isBlank(model.getCt())){
					temp3 = "--:--";
				}else{
					temp3 = model.getCt();
				}
				if(StringUtils.isBlank(model.getPt())){
					temp4 = "--:--";
				}else{
					temp4 = model.getPt();
				}
			}else{
				if(("0").equals(flight_status) || ("1").equals(flight_status)){
					temp_ltime_title = "预计起飞/实际起飞";//左上左下标题
					temp_rtime_title = "预计到达/实际到达";//右上右下标题
					if(StringUtils.isBlank(model.getCts())){
						temp1 = "--:--";
					}else{
						temp1 = model.getCts();
					}
					if(StringUtils.isBlank(model.getPts())){
						temp2 = "--:--";
					}else{
						temp2 = model.getPts();
					}
					//到达时间
					if(StringUtils.isBlank(model.getCt())){
						temp3 = "--:--";
					}else{
						temp3 = model.getCt();
					}
					if(StringUtils.isBlank(model.getPt())){
						temp4 = "--:--";
					}else{
						temp4 = model.getPt();
					}
				}else if(("2").equals(flight_status)){
					temp_ltime_title = "实际起飞/计划起飞";//左上左下标题
					temp_rtime_title = "实际到达/计划到达";//右上右下标题
					if(StringUtils.isBlank(model.getRts())){
						temp1 = "--:--";
					}else{
						temp1 = model.getRts();
					}
					if(StringUtils.isBlank(model.getPts())){
						temp2 = "--:--";
					}else{
						temp2 = model.getPts();
					}
					//到达时间
					if(StringUtils.isBlank(model.getCt())){
						temp3 = "--:--";
					}else{
						temp3 = model.getCt();
					}
					if(StringUtils.isBlank(model.getPt())){
						temp4 = "--:--";
					}else{
						temp4 = model.getPt();
					}
				}else if(("3").equals(flight_status)){
					temp_ltime_title = "实际起飞/计划起飞";//左上左下标题
					temp_rtime_title = "实际到达/计划到达";//右上右下标题
					//开始时间
					if(StringUtils.isBlank(model.getRts())){
						temp1 = "--:--";
					}else {
						temp1 = model.getRts();
					}
					if(StringUtils.isBlank(model.getPts())){
						temp2 = "--:--";
					}else {
						temp2 = model.getPts();
					}
					//到达时间
					if(StringUtils.isBlank(model.getRt())){
						temp3 = "--:--";
					}else{
						temp3 = model.getRt();
					}
					if(StringUtils.isBlank(model.getPt())){
						temp4 = "--:--";
					}else {
						temp4 = model.getPt();
					}
				}else if(("4").equals(flight_status)){
					temp_ltime_title = "预计起飞/实际起飞";//左上左下标题
					temp_rtime_title = "预计到达/实际到达";//右上右下标题
					//开始时间
					if(StringUtils.isBlank(model.getCts())){
						temp1 = "--:--";
					}else{
						temp1 = model.getCts();
					}
					if(StringUtils.isBlank(model.getPts())){
						temp2 = "--:--";
					}else{
						temp2 = model.getPts();
					}
					//到达时间
					if(StringUtils.isBlank(model.getCt())){
						temp3 = "--:--";
					}else{
						temp3 = model.getCt();
					}
					if(StringUtils.isBlank(model.getPt())){
						temp4 = "--:--";
					}else{
						temp4 = model.getPt();
					}
				}
			}

			// Each title splits on its single '/': the first part labels the top time and the
			// second prefixes the bottom one, e.g. 实际起飞/计划起飞 with pts 08:00 gives 实际起飞 on top and
			// 计划起飞:08:00 below.
			String[] title_temp1 = temp_ltime_title.split("/");
			String[] title_temp2 = temp_rtime_title.split("/");
			holder.title_left_top.setText(title_temp1[0]);
			holder.title_left_top_time.setText(temp1);
			holder.title_left_bottom_time.setText(title_temp1[1]+":"+temp2);
			holder.title_right_top.setText(title_temp2[0]);
			holder.title_right_top_time.setText(temp3);
			holder.title_right_bottom_time.setText(title_temp2[1]+":"+temp4);
		}

		// The listener is set on every bind so a reused row opens the flight it now shows. A
		// flight dated today is sent as a new FlightScheduleRequest holding only date and number,
		// with isFoucs set to 1, while other dates pass the bean itself; both carry unPhone and a
		// JUMP_CLASS_FLAG naming the focus list.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				if(model.getFda().equals(DateUtils.getStringDateShort())){
					request = new FlightScheduleRequest();
					request.setFlightDate(model.getFda());
					request.setFlightNo(model.getFno());
					intent.setClass(context, FlightScheduleDetailActivity.class);
					intent.putExtra("unPhone", unPhone);
					intent.putExtra("FlightScheduleRequest", request);
					intent.putExtra("isFoucs", "1");
					intent.putExtra("JUMP_CLASS_FLAG", "FlightScheduleFocusListActivity");
					context.startActivity(intent);
				}else{
					intent.setClass(context, FlightScheduleDetailActivity.class);
					intent.putExtra("unPhone", unPhone);
					intent.putExtra("FlightScheduleBean", model);
					intent.putExtra("JUMP_CLASS_FLAG", "FlightScheduleFocusListActivity");
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}



	public void getFlightScheduleData(boolean isFoucs){
		new WaitProgressDialog(context,true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				return null;
			}

			@Override
			public String onRequest() {
				return "";
			}
		});
	}

	/**
	 * Caches one row's views and the bitmap last decoded for its logo, so rebinding needs no
	 * findViewById.
	 */
	class ViewHolder{
		TextView flight_date;
		TextView flight_info;
		TextView arr_name;
		TextView depart_name;

		TextView title_left_top;
		TextView title_left_top_time;
		TextView title_left_bottom_time;
		TextView title_right_top;
		TextView title_right_top_time;
		TextView title_right_bottom_time;
		TextView flight_status;
		TextView punctuality_rate;
		TextView flight_status_yw;
		Bitmap bitmap;
		ImageView icon;
	}
}
