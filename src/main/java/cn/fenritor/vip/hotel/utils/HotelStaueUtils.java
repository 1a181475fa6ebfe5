/*
 * Turns hotel codes into Chinese display text, and one label set back into codes. Lookups such as
 * get_order_state pass a key array and a matching display array, which line up position by
 * position, to ConversionUtils.conversionToMap on every call. They then return the mapped text, or
 * a fallback when it is null or blank. The remaining methods use fixed if-chains, and all state is
 * static arrays that are only read.
 */
package cn.fenritor.vip.hotel.utils;

import cn.fenritor.common.utils.ConversionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * <p>
 * 描述：状态值工具类
 * </p>
 */
public class HotelStaueUtils {
	
	/*** 图片类型key   ***/
	private static String [] imgKeyStr = {"0","1","2","3","4","5","6","7","8","9","10"};
	/*** 图片类型值  ***/
	private static String [] imgValueStr = {"展示图","餐厅","休闲室","会议室","服务","酒店外观","大堂/接待台","酒店介绍","房型","背景图","其他"};
	
	/*** 排序key   ***/
	private static String [] sortkeyStr = {"价格    低→高 ","星级    高→低","价格    高→低","星级    低→高","推荐度","评分    高→低"};
	/*** 排序值  ***/
	private static String [] sorrValueStr = {"0","1","2","3","4","5"};
	
	
	/*** B2C订单状态key  酒店***/
	private static String [] orderKeyStr = {"A","B","1","2","3","4","5","6"};
	/*** B2C订单状态值 酒店 ***/
	private static String [] orderValueStr = {"未审批","审批中","待确认","已确认","入住中","已离店","已取消","NOSHOW"};
	
	/*** B2C付款状态码key 酒店***/
	private static String [] payKeyStr = {"0","1","2"};
	/*** B2C付款状态码值 酒店 ***/
	private static String [] payValueStr = {"未付款","付款中","已付款"};
	
	
	/*** B2C酒店支付方式***/
	private static String [] payTypeKeyStr = {"0","1","2"};
	/*** B2C酒店支付方式***/
	private static String [] payTypeValueStr = {"现付","预付","预付"};
	
	/**
	 * Order codes for which get_order_cancel_show hides the cancel button.
	 */
	private static String[] cancelStowStr = {"4","7","8","A"};
	/**
	 * 获取排序状态值 
	 * @param key
	 * @return
	 */
	public static String get_hotel_sort_state(String key) {
		// Here the key array holds the sort labels and the value array the codes, so this goes
		// from label text to a code. The label must match exactly, inner spaces included; for
		// example "推荐度" gives "4".
		Map<String,String> map = ConversionUtils.conversionToMap(sortkeyStr,sorrValueStr); 
		if(StringUtils.isNotBlank(map.get(key))) {
			return map.get(key);
		}
		// Unknown or null labels fall back to "4", the code paired with "推荐度".
		return "4";
	}
	
	/**
	 * 获取外部订单状态值 
	 * @param key
	 * @return
	 */
	public static String get_order_state(String key) {
		// Maps codes such as "2" to "已确认"; null or codes not in orderKeyStr give "".
		Map<String,String> map = ConversionUtils.conversionToMap(orderKeyStr,orderValueStr); 
		if(StringUtils.isNotBlank(map.get(key))) {
			return map.get(key);
		}
		return "";
	}
	
	/**获取付款状态值 
	 * @param key
	 * @return
	 */
	public static String get_Order_Pay_State(String key) {
		Map<String,String> map = ConversionUtils.conversionToMap(payKeyStr,payValueStr); 
		if(StringUtils.isNotBlank(map.get(key))) {
			return map.get(key);
		}
		return "";
	}
	
	/**获取付款方式值 
	 * @param key
	 * @return
	 */
	public static String get_Room_Pay_Type(String key) {
		// payTypeValueStr maps both "1" and "2" to "预付", while getHotelPayType knows only "0" and
		// "1".
		Map<String,String> map = ConversionUtils.conversionToMap(payTypeKeyStr,payTypeValueStr); 
		if(StringUtils.isNotBlank(map.get(key))) {
			return map.get(key);
		}
		return "";
	}
	
	/**获取图片类型描述
	 * @param key
	 * @return
	 */
	public static String get_Img_Type(String key) {
		Map<String,String> map = ConversionUtils.conversionToMap(imgKeyStr,imgValueStr); 
		if(StringUtils.isNotBlank(map.get(key))) {
			return map.get(key);
		}
		return "";
	}
	
	/**
	 * 判断订单是否可以显示取消按钮
	 * 状态为 4、7、8、A 时不显示
	 * @param orderCode
	 * @return
	 */
	public static boolean get_order_cancel_show(final String orderCode) {
		List<String> listStr = new ArrayList<String>();
		for(String ItemStr:cancelStowStr) {
			listStr.add(ItemStr);
		}
		// Null and any code outside cancelStowStr return true, so the button shows; for example
		// "A" returns false and "2" returns true.
		return ! listStr.contains(orderCode);
	}
	
	/**
	 * Matching is exact and case-sensitive: "4A" gives "四星/高档", while any other non-empty value
	 * such as "1" or "4a" falls to "客栈/旅馆". Null or "" gives "".
	 */
	public static String getHotelStar(final String staue) {
		if(StringUtils.isNotEmpty(staue)) {
			if(staue.equals("5")|| staue.equals("5A")) {
				return "五星/豪华";
			}else if(staue.equals("4") || staue.equals("4A")) {
				return "四星/高档";
			}else if(staue.equals("3") || staue.equals("3A")) {
				return "三星/舒适";
			}else if(staue.equals("2") || staue.equals("2A")) {
				return "二星/经济";
			}else{
				return "客栈/旅馆";
			}
		}else {
			return "";
		}
	}
	
	/**
	 * Buckets a score into half-star steps, with each band's lower bound inclusive: 60 gives 1.5,
	 * 82.5 gives 3, and 100 or more gives 5. Zero, negative or NaN rates match no branch and give
	 * 0.
	 */
	public static float getStarBg(final float rate) {
		float result = 0f;
		if (0 < rate && rate < 60) {
			result = 1f;
		} else if (60 <= rate && rate < 70) {
			result = 1.5f;
		} else if (70 <= rate && rate < 75) {
			result = 2f;
		} else if (75 <= rate && rate < 80) {
			result = 2.5f;
		} else if (80 <= rate && rate < 85) {
			result = 3f;
		} else if (85 <= rate && rate < 90) {
			result = 3.5f;
		} else if (90 <= rate && rate < 95) {
			result = 4f;
		} else if (95 <= rate && rate < 100) {
			result = 4.5f;
		} else if (rate >= 100) {
			result = 5f;
		}
		return result;
	}
	
	/**
	 * Codes "0" and "1" both read "充足" and "3" reads "需申请"; "2", null and any unknown code read
	 * "满房".
	 */
	public static String getRoomStatus(String statue) {
		if("0".equals(statue)) {
			return "充足";
		}else if("1".equals(statue)) {
			return "充足";
		}else if("2".equals(statue)) {
			return "满房";
		}else if("3".equals(statue)) {
			return "需申请";
		}
		return "满房";
	}
	
	/**
	 * Only "0" and "1" are known here; "2", null and anything else give "".
	 */
	public static String getHotelPayType(String cf) {
		if("0".equals(cf)) {
			return "现付";
		}else if("1".equals(cf)) {
			return "预付";
		}
		return "";
	}
	
	/**
	 * Same lookup as get_order_state, except that state "A" becomes "已送审" when snb parses to a
	 * positive int. NumberUtils.toInt turns null or non-numeric snb into 0, so "A" with "abc"
	 * stays "未审批".
	 */
	public static String getHotelOrderState(final String state,final String snb) {
		if(StringUtils.isBlank(state)) {
			return "";
		}else {
			Map<String,String> map = ConversionUtils.conversionToMap(orderKeyStr,orderValueStr); 
			if(StringUtils.isNotBlank(map.get(state))) {
				String status = map.get(state);
				if("A".equals(state)) {
					if(NumberUtils.toInt(snb, 0)>0) {
						status = "已送审";
					}
				}
				return status;
			}
		}
		return "";
	}
	
	/**
	 * Goes the other way, from document-type labels to codes "0" to "3"; null and unknown labels
	 * give "".
	 */
	public static String getIDType(String str) {
		if("身份证".equals(str)) {
			return "0";
		}else if("护照".equals(str)) {
			return "1";
		}else if("军人证".equals(str)) {
			return "2";
		}else if("其他证件".equals(str)) {
			return "3";
		}else {
			return "";
		}
	}
	
	
}
