/*
 * Static helpers that turn raw flight and train data into display text for Android views: seat
 * counts, durations, prices, discounts, dates and airport routes. Train lists are handled in
 * steps. checkTrainData picks a default seat for each train with getMinPrice and fills in price,
 * seat name and availability text through setTrainSeatNum, which relies on check_seat_num.
 * setTrainSeatType later re-picks the seat by name and removes trains that lack it. Availability
 * text has the form "label#RRGGBB", and the colour set depends on two shared-preference values.
 * getCityByAirport keeps a static code-to-city cache shared by every caller.
 */
package cn.fenritor.vip.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.train.request.TrainFliterContent;
import cn.fenritor.vip.train.response.TrainQueryData;
import cn.fenritor.vip.train.response.TrainZw;
import cn.fenritor.vip.ui.hmydhk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class FormatUtils {
	// Parallel arrays: index i of the keys pairs with index i of the values, so both must keep the
	// same length and order, because get_meal_state builds maps from them in either direction.
	public static String[] mealTypeKey={"B","C","D","M","S","L","O"};
	public static String[] mealTypeValue={"早餐","快餐","正餐","餐食","小吃","午餐","冷食餐"};
	
	// Trims the raw count, then maps it. Blank, "无", "--" or "0" mean sold out; "*", "有" or a
	// number of 50 or more mean plenty; any other number or text gives "A", which setTrainSeatNum
	// reads as tight supply. For example, "12" gives "A" and "80" gives plenty.
	public static String check_seat_num(String seatnum){
		if(StringUtils.isNotBlank(StringUtils.trimToEmpty(seatnum))){
			if("*".equals(StringUtils.trimToEmpty(seatnum)) || "有".equals(StringUtils.trimToEmpty(seatnum))){
				return "票量充足";
			}else if("无".equals(StringUtils.trimToEmpty(seatnum)) || "--".equals(StringUtils.trimToEmpty(seatnum)) || "0".equals(StringUtils.trimToEmpty(seatnum))){
				return "已售完";
			}else{
				if(isNumeric(StringUtils.trimToEmpty(seatnum))){
					if(Integer.parseInt(StringUtils.trimToEmpty(seatnum))>=50){
						return "票量充足";
					}else{
						return "A";
					}
				}else{
					return "A";
				}
				
			}
		}else{
			return "已售完";
		}
	}
	/**
	 * 判断字符串是否为数字
	 * @param str 
	 * @return
	 */
	public static boolean isNumeric(String str){ 
		// "[0-9]*" also matches the empty string, so "" counts as numeric; check_seat_num never
		// passes it here because blank input is handled earlier.
		Pattern pattern = Pattern.compile("[0-9]*"); 
		return pattern.matcher(str).matches();    
		} 
	/**
	 * 计算耗时时间
	 * @param time
	 * @return
	 */
	public static String chekc_time_consuming(String time){
		String result = "";
		String[] arrtime = StringUtils.trimToEmpty(time).split(":");
		if(Integer.parseInt(arrtime[0])>0){
			if("0".equals(""+arrtime[0].charAt(0))){
				arrtime[0] = arrtime[0].substring(1, arrtime[0].length());
			}
			result = arrtime[0]+"小时";
		}
		if(Integer.parseInt(arrtime[1])>0){
			if("0".equals(""+arrtime[1].charAt(0))){
				arrtime[1] = arrtime[1].substring(1, arrtime[1].length());
			}
			
			result = result + arrtime[1]+"分钟";
		}
		
		return result;
	}
	public static String formatTrainDate(String st) {
		try {
			// Turns "yyyyMMdd" into "yyyy-MM-dd", so "20140712" becomes "2014-07-12"; input
			// shorter than six characters, or null, hits the catch and comes back unchanged.
			st = st.substring(0, 4) + "-" + st.substring(4,6) + "-" + st.substring(6);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return st;
	}
	
	public static String formatTime(String st) {
		try {
			// "0930" becomes "09:30"; input shorter than two characters, or null, is returned
			// unchanged.
			st = st.substring(0, 2) + ":" + st.substring(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return st;
	}
	
	
	public static  String formatDateToHHMMSS(String time) {
	  String a=time;
	  try {
		  // Appends seconds, so "09:30" becomes "09:30:00"; blank or null input is returned as it
		  // was.
		  if(!StringUtils.isBlank(time)){
		a=time+":00";
		  }
	  } catch (Exception e) {
	  }
	  return a;
	 }


	/**
	 * 将数字转换为折扣
	 * @param str
	 * @return
	 */
	public static String formatDiscount(String str){
		// Passes the parsed fraction and 100 to Arith.mul and truncates to an int, so "0.85" gives
		// "85"; blank gives "0", and non-numeric text makes parseDouble throw.
		return StringUtils.isNotBlank(str)? ""+(int)Arith.mul(Double.parseDouble(str),100):"0";
		
	}
	/**
	 * 将数字转换为折扣
	 * @param dou
	 * @return
	 */
	public static String formatDiscount(double dou){
		return ""+(int)Arith.mul(dou,100);
		
	}
	/**
	 * 数字的格式化 如果为整数就将.0去掉
	 * @param dou
	 * @return
	 */
	public static String formatPrice(double dou){
		// String.valueOf gives text such as "12.0"; when the part after the dot parses to zero
		// only the integer part is kept, so 12.0 gives "12" while 12.5 stays "12.5".
		String str = String.valueOf(dou);
		String[] strarr=str.split("\\.");
		if(strarr.length>1&&Double.parseDouble(strarr[1])==0){
			 str =strarr[0];
		}
		
		return str;
	}
	/**
	 * 数字的格式化 如果为整数就将.0去掉
	 * @param str
	 * @return
	 */
	public static String formatPrice(String str){
		// Null becomes "0", "30.00" becomes "30", and text without a dot is returned as is; a
		// non-numeric fractional part makes parseDouble throw.
		if(null==str){
			str="0";
		}else{
			
			String[] strarr=str.split("\\.");
			if(strarr.length>1&&Double.parseDouble(strarr[1])==0){
				str =strarr[0];
			}
		}
		return str;
	}
	
	public static String getSeatNum(String seatNum){
		// "A" is the tight-supply marker produced by check_seat_num; any other value, such as "5",
		// is shown as "5张".
		if("A".equals(seatNum)){
			return "充足";
		}else if("0".equals(seatNum)){
			return "无座位";
		}else{
			return seatNum+"张";
		}
	}
	
	/**
	 * 将yyyy-MM-dd格式化为M月d日
	 * @param date
	 * @return
	 */
	public static String formatDate(String date){
		// "2014-07-12" gives "7月12日"; input with fewer than two dashes throws on the index.
		String month = date.split("-")[1];
		String day = date.split("-")[2];
		if(month.startsWith("0")){
			month = month.substring(1,month.length());
		}
		if(day.startsWith("0")){
			day = day.substring(1,day.length());
		}
		return month+"月"+day+"日";
	}
	
	/**
	 * 格式化返回对象日期格式为2014-07-12
	 * @param year
	 * @param month
	 * @param date
	 * @return
	 */
	public static String formatDate(String year,String month,String date){
		StringBuffer buffer = new StringBuffer();
		buffer.append(year);
		buffer.append("-");
		// Pads only single-character month and day, so ("2014","7","2") gives "2014-07-02"; the
		// year is never padded.
		if(month.length()<2){
			buffer.append("0");
		}
		buffer.append(month);
		buffer.append("-");
		if(date.length()<2){
			buffer.append("0");
		}
		buffer.append(date);
		return buffer.toString();
	}
	/**
	 * MAP返回XML串
	 * @param map
	 * @return
	 */
	public static String mapToXML(Map map) {
		// Wraps each key as an element inside <Data> in the map's iteration order, with values
		// written through toString and not escaped; a null map gives "", and a null value throws.
		String xml = "";
		if (map == null) {
			return xml;
		}
		xml = "<Data>";
		Set set = map.keySet();
		Iterator i = set.iterator();
		while (i.hasNext()) {
			String key = i.next().toString();
			xml += "<" + key + ">";
			xml += map.get(key).toString();
			xml += "</" + key + ">";
		}
		xml += "</Data>";
		return xml;
	}
			/**
			 * 
			 * @param state 餐类型
			 * @param getvalue 是否通过编码获取中文
			 * @return
			 */
			public static String get_meal_state(String state,boolean getvalue){
				Map<String,String> map;
				// With getvalue true a code such as "B" gives its Chinese name, and with false the
				// name gives the code; an unknown state returns null, a blank one returns "", and
				// the map is rebuilt on every call.
				if(getvalue){
					map=conversionToMap(mealTypeKey,mealTypeValue);
				}else{
					map=conversionToMap(mealTypeValue,mealTypeKey);
				}
				return StringUtils.isNotBlank(state)?map.get(StringUtils.trimToEmpty(state)):"";
			}
			
			
			
			public static Map<String, String> conversionToMap(String[] str,String[] value) {
				Map<String, String> dataMap = new HashMap<String, String>();
				// Keys and values are trimmed, and a duplicate key keeps its last value; empty or
				// unequal arrays give an empty map and only a console message.
				if (str.length > 0 && str.length == value.length) {
					for (int i = 0; i < str.length; i++) {
						dataMap.put(StringUtils.trimToEmpty(str[i]), StringUtils.trimToEmpty(value[i]));
					}
				} else {
					System.out.println("key与value不能为空且长度要一致");
				}
				return dataMap;
			}
			
			// 控制折扣（保留一位小数）
			public static String contror_discount_show(double discount) {
				// Takes a discount on a 0–100 scale, where -1 is a special offer. 85 gives
				// Arith.round(8.5,1) and "8.5折"; 80 gives 8.0, which formatPrice shortens to "8折";
				// 150 gives "全价1.5倍"; any other negative value gives "".
				if (-1 == discount) {
					return "特惠";
				} else if(discount == 0){
					return "";
				} else if(discount < 100 && discount > 0){
					return FormatUtils.formatPrice(Arith.round(discount / 10, 1)) + "折";
				} else if(discount == 100){
					return "全价";
				} else if(discount > 100){
					return "全价" + FormatUtils.formatPrice(Arith.round(discount / 100, 1)) + "倍";
				}
				return "";
			}
	public static String getTrainSeatType(String seatType) {
		// Unmatched codes, including null, fall through to "无座".
		return "1".equals(seatType)?"硬座":
			"2".equals(seatType)?"软座":
			"3".equals(seatType)?"硬卧":
			"4".equals(seatType)?"软卧":
			"6".equals(seatType)?"高级软卧":
			"O".equals(seatType)?"二等座":
			"M".equals(seatType)?"一等座":
			"P".equals(seatType)?"特等座":
			"9".equals(seatType)?"商务座":"无座";
	}
	public static String getTrainCertType(String castType) {
		if(StringUtils.isNotBlank(castType)){
			// The code is upper-cased first, so "ni" matches too; "1", "NI" and "2" all mean
			// identity card, and an unknown or blank code gives "".
			String ct = castType.toUpperCase();
			return "1".equals(ct)||"NI".equals(ct)?"身份证":
				"2".equals(ct)?"身份证":
					"C".equals(ct)?"港澳通行证":
						"G".equals(ct)?"台湾通行证":
							"B".equals(ct)?"护照":"";
		}
		return "";
		
	}
	
	public static String getTrainTicketType(String ticketType) {
		// Any unknown code, including null, falls back to adult, the same as "1".
		return "1".equals(ticketType)?"成人票":
			"2".equals(ticketType)?"儿童票":
			"3".equals(ticketType)?"学生票":
			"4".equals(ticketType)?"残军票":"成人票";
	}
	
	public static void checkTrainData(List<TrainQueryData> modelList) {
		for (int i = 0; i < modelList.size(); i++) {
			TrainQueryData tqd = modelList.get(i);
			// Updates each train in place; a train with no seats is marked "N" so setTrainSeatNum
			// shows it as suspended, which also keeps the null model from being read.
			if(tqd.getZws()!=null&&tqd.getZws().size()!=0){
				TrainZw model = getMinPrice(tqd.getZws());
				tqd.setSeatType(model.getZwc());
				tqd.setSeatTypeName(model.getZlm());
				tqd.setPrice(model.getGwp());
				setTrainSeatNum(tqd,model);
			}else{
				tqd.setCbn("N");
				setTrainSeatNum(tqd,null);
			}
		
		}
		
	}
	public static void setTrainSeatNum(TrainQueryData tqd,TrainZw model) {
		// Only "Y" reads the model, so it must be non-null then; cbn values other than Y, N or
		// IS_TIME_NOT_BUY leave seatNum untouched.
		if("Y".equals(tqd.getCbn())){
			String waitnum=check_seat_num(model.getGwn());

				// The colour pair is chosen by comparing the SKIN_TYPE and COMPID preference
				// values: different values give green and soft red, equal values give grey and
				// pure red.
				if(!SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE).equals(SharedPreferencesUtils.get(PropertiesUtil.COMPID))){
					tqd.setSeatNum("票量充足#7ab900");
					// Neither "票量充足" nor "已售完" contains "A", so only the "A" marker switches the
					// text to tight supply.
					if (waitnum.contains("A")) {
						tqd.setSeatNum("票量紧张#E67065");
					}
				}else{
					tqd.setSeatNum("票量充足#666666");
					if (waitnum.contains("A")) {
						tqd.setSeatNum("票量紧张#ff0000");
					}
				}
			
			
		}else if("N".equals(tqd.getCbn())){	// 列车的预定属性（Y/N） 是否支持预定
			tqd.setSeatNum("暂停销售#b8b8b8");
			
		}else if("IS_TIME_NOT_BUY".equals(tqd.getCbn())){
			tqd.setSeatNum("系统维护#b8b8b8");
			
		}
		
	}
	// Compares no prices: returns the first seat with a non-blank code and a non-blank, non-"0"
	// count, or else the first entry, so the list must not be empty.
	private static TrainZw getMinPrice(List<TrainZw> modelList) {
		TrainZw result = null;
		for (TrainZw model : modelList) {
			if(StringUtils.isNotBlank(model.getZwc())&&StringUtils.isNotBlank(model.getGwn())&&!"0".equals(model.getGwn())){
				result=model;
				break;
			}
		}	
		if(result == null){
			result=modelList.get(0);
		}
		return result;
	}

	// 高级筛选列车列表
	public static List<TrainQueryData> upScreeningTrainList(List<TrainQueryData> modelList, TrainFliterContent model,Context context) {
		// Returns a new list without changing the input. Each active criterion appends the train
		// when its own test passes, so one train can appear several times and a train no criterion
		// accepts is left out.
		List<TrainQueryData> temp=new ArrayList<TrainQueryData>();
		for (int i = 0; i < modelList.size(); i++) {
			TrainQueryData trainQueryData=modelList.get(i);
			trainQueryData.getZws();
			// 车型类型
			if(StringUtils.isNotBlank(model.getTraintype())&&!"不限".equals(model.getTraintype())){
				// Under train_screening_a, trains whose code has none of G, D or C are added; the
				// train_screening_b branch adds those with none of Z, K or T and does not check
				// the code for blank.
				if(context.getResources().getString(R.string.train_screening_a).equals( model.getTraintype()) &&StringUtils.isNotBlank(trainQueryData.getTrc())){
					if(trainQueryData.getTrc().contains("G")||trainQueryData.getTrc().contains("D")||trainQueryData.getTrc().contains("C")){
						
					}else{
						temp.add(trainQueryData);
					}
				}else if(context.getResources().getString(R.string.train_screening_b).equals( model.getTraintype())){
					if(trainQueryData.getTrc().contains("Z")||trainQueryData.getTrc().contains("K")||trainQueryData.getTrc().contains("T")){
					}else{
						temp.add(trainQueryData);
					}
				}
			} 
			//出发
			if(StringUtils.isNotBlank(model.getDeptime())&&!"不限".equals(model.getDeptime())){
				// The time filter must read "start-end"; a value without "-" fails on
				// timePeriod[1].
				String[] timePeriod=model.getDeptime().split("-");
				if(!(VeDate.getTwoHourD(trainQueryData.getStt(),timePeriod[0])>0)||VeDate.getTwoHourD(trainQueryData.getStt(),timePeriod[1])!=0){
					temp.add(trainQueryData);
				}
			}
			// 到达
			if(StringUtils.isNotBlank(model.getArrtime())&&!"不限".equals(model.getArrtime())){
				String[] timePeriod=model.getArrtime().split("-");
				if(!(VeDate.getTwoHourD(trainQueryData.getArt(),timePeriod[0])>0)||VeDate.getTwoHourD(trainQueryData.getArt(),timePeriod[1])!=0){
					temp.add(trainQueryData);
				}
			}
			// 筛选始发或中转
			if (model.isZksf()) {
				// 始发：出发站和行车起点站相同
				if (!StringUtils.trimToEmpty(trainQueryData.getFsn()).equals(StringUtils.trimToEmpty(trainQueryData.getSsn()))) {
					// Added when the departure and origin stations differ after trimming, with
					// null treated as empty.
					temp.add(trainQueryData);
				}
			}
			// 出发站筛选
			if (StringUtils.isNotBlank(model.getCfz())&&!context.getResources().getString(R.string.vip_no_limit).equals(model.getCfz())) {
				// The vip_no_limit resource string switches this filter off; otherwise the train
				// is added when its departure station differs from the chosen one.
				if(!StringUtils.trimToEmpty(trainQueryData.getFsn()).equals(StringUtils.trimToEmpty(model.getCfz()))){
					temp.add(trainQueryData);
				}
				
			}
			
				// 到达站筛选
				if (StringUtils.isNotBlank(model.getDdz())&&!context.getResources().getString(R.string.vip_no_limit).equals(model.getDdz())) {
					if(!StringUtils.trimToEmpty(trainQueryData.getTsn()).equals(StringUtils.trimToEmpty(model.getDdz()))){
						temp.add(trainQueryData);
					}
				}
				
		
				
				}
		return temp;
		
	}
	public static void setTrainSeatType(List<TrainQueryData> modelList, String seatType) {
		for (int i = 0; i < modelList.size(); i++) {
			TrainQueryData trainQueryData = modelList.get(i);
			List<TrainZw> list = trainQueryData.getZws();
			// A blank seatType or a train without seats leaves that train untouched, and "不限"
			// re-applies the default seat from getMinPrice.
			if (StringUtils.isNotBlank(seatType) && (list != null && list.size() > 0)) {
				if (!"不限".equals(seatType)) {
					TrainZw tqd = get_SxSeat(list, seatType);
					if (tqd != null && !"0".equals(tqd.getGwn())) {
						trainQueryData.setSeatType(tqd.getZwc());
						trainQueryData.setPrice(tqd.getGwp());
						trainQueryData.setSeatTypeName(tqd.getZlm());
						setTrainSeatNum(trainQueryData, tqd);
					} else {
						// remove(i) shifts later trains left, and --i makes the loop visit index i
						// again so the next train isn't skipped; the list passed in must therefore
						// be modifiable.
						modelList.remove(i);
						--i;
					}
				}else{
					TrainZw model = getMinPrice(trainQueryData.getZws());
					trainQueryData.setSeatType(model.getZwc());
					trainQueryData.setSeatTypeName(model.getZlm());
					trainQueryData.setPrice(getMinPrice(trainQueryData.getZws()).getGwp());
					setTrainSeatNum(trainQueryData,model);
				}
			}
		}

	}

	private static TrainZw get_SxSeat(List<TrainZw> modelList, String seatType) {
		TrainZw result=null;
		for (TrainZw model : modelList) {
			// Matches the seat name (getZlm) exactly and returns the first hit, or null when none
			// match.
			if(StringUtils.isNotBlank(model.getZlm())&&model.getZlm().equals(seatType)){
				result=model;
				break;
				
			}
		}	
		return result;
	}
	public static void setTextViewCompoundDrawables(TextView tv, int left, int top, int right, int bottom) {  
		Drawable imgLeft = null;
		Drawable imgTop = null;
		Drawable imgRight = null;
		Drawable imgBottom = null;
		// setCompoundDrawables draws only within bounds already set, so each drawable is bounded
		// to its minimum size; an id of 0 or less leaves that side empty.
		if(left > 0){
			imgLeft = tv.getContext().getResources().getDrawable(left);  
			imgLeft.setBounds(0, 0, imgLeft.getMinimumWidth(), imgLeft.getMinimumHeight());  
		}
		if(top > 0){
			imgTop = tv.getContext().getResources().getDrawable(top);  
			imgTop.setBounds(0, 0, imgTop.getMinimumWidth(), imgTop.getMinimumHeight());  
		}
		if(right > 0){
			imgRight = tv.getContext().getResources().getDrawable(right);  
			imgRight.setBounds(0, 0, imgRight.getMinimumWidth(), imgRight.getMinimumHeight());
		}
		if(bottom > 0){
			imgBottom = tv.getContext().getResources().getDrawable(bottom);  
			imgBottom.setBounds(0, 0, imgBottom.getMinimumWidth(), imgBottom.getMinimumHeight());
		}
		tv.setCompoundDrawables(imgLeft, imgTop, imgRight, imgBottom);  
	}
	// Lives for the whole process and stores only non-blank names, so a failed lookup is retried
	// on every call.
	private static Map<String, String> cityNameCache=new HashMap<String, String>();
	
	public static String route(String routedata) {
		String route="";
		// Six characters are read as two three-letter codes and nine as three, for example
		// "ABCDEF" gives city(ABC) → city(DEF); any other length gives "", and null throws.
		if(routedata.length() == 6){
			String depCode=routedata.substring(0,3);
			String arrCode=routedata.substring(3);
			route = getCityByAirport(depCode)+" → "+getCityByAirport(arrCode);
		}else if(routedata.length() == 9){
			String depCode=routedata.substring(0,3);
			String midCode=routedata.substring(3,6);
			String arrCode=routedata.substring(6);
			route = getCityByAirport(depCode)+" → "+getCityByAirport(midCode)+" → "+getCityByAirport(arrCode);
		}
		return route;
	}
	public static String getCityByAirport(String code){
		String city="";
		try {
			// Checks the cache first and then the database table "common"; any exception,
			// including a null lookup result, is caught and gives "".
			if(StringUtils.isNotBlank(cityNameCache.get(code))){
				return cityNameCache.get(code);
			}
			CityContent select_flight_city_by_code = DBTools.select_flight_city_by_code(code, "common");
			city=select_flight_city_by_code.getCityName();
			if(StringUtils.isNotBlank(city)){
				cityNameCache.put(code, city);
				return city;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	public static String formatDateShwo(String date, boolean isShowYear, boolean isShowW) {
		// Uses the "yyyy-MM-dd" pattern and leaves out the time.
		return FormatUtils.formatDateShwo(date,"yyyy-MM-dd",isShowYear, isShowW, false);
	}
	/**
	 * 格式化日期(自定义格式显示)
	 * @param date 日期
	 * @param format 日期格式
	 * @param isShowYear 是否显示年份
	 * @param isShowW 是否显示周几
	 * @param isShowTime 是否显示时间
	 * @return
	 */
	public static String formatDateShwo(String date,String format, boolean isShowYear, boolean isShowW,boolean isShowTime){
		StringBuilder sb=new StringBuilder();
		if(StringUtils.isNotBlank(date)){
			SimpleDateFormat sdf=new SimpleDateFormat(format);
			Calendar calendar=Calendar.getInstance();
			try {
				// If parsing fails the calendar keeps the current time, so today's date is shown.
				calendar.setTime(sdf.parse(date));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(isShowYear){
				sb.append(calendar.get(Calendar.YEAR)).append("年");
			}
			// MONTH is zero-based, so a July date gives 6, printed as "07".
			sb.append(formatT((calendar.get(Calendar.MONTH)+1))).append("月").append(formatT(calendar.get(Calendar.DAY_OF_MONTH))).append("日 ");
			if(isShowW){
				sb.append(FormatUtils.format_week(calendar.get(Calendar.DAY_OF_WEEK))).append(" ");
				// The raw input is compared with VeDate's short-date strings, so 今天, 明天 and 后天
				// appear only when the input has the same text form.
				if(date.equals(VeDate.getStringDateShort())){
					sb.append("今天");
				}else if(date.equals(VeDate.getNextDay(VeDate.getStringDateShort(), "1"))){
					sb.append("明天");
				}else if(date.equals(VeDate.getNextDay(VeDate.getStringDateShort(), "2"))){
					sb.append("后天");
				}
			}
			if(isShowTime){
				sb.append(formatT(calendar.get(Calendar.HOUR_OF_DAY))).append(":").append(formatT(calendar.get(Calendar.MINUTE))).append(" ");
			}
		}
		return sb.toString();
	}
	public static String format_week(int week){
		StringBuilder sb=new StringBuilder();
		// Uses Calendar.DAY_OF_WEEK numbering, where 1 is Sunday; values outside 1–7 give "".
		if(1==week){
			sb.append("周日");
		}else if(2==week){
			sb.append("周一");
		}else if(3==week){
			sb.append("周二");
		}else if(4==week){
			sb.append("周三");
		}else if(5==week){
			sb.append("周四");
		}else if(6==week){
			sb.append("周五");
		}else if(7==week){
			sb.append("周六");
		}
		return sb.toString();
	}
	private static String formatT(int time){
		// Pads to two digits: 7 gives "07" and 12 gives "12".
		return time<10?"0"+time:""+time;
	}
}
