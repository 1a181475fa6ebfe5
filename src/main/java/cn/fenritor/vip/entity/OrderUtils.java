/*
 * Translates train, flight, hotel and delivery order codes into Chinese display labels, and some
 * labels back into codes, plus a few selection lists and string helpers. Several translations live
 * as parallel key and label arrays. On the first lookup, a synchronized lazy initializer copies
 * each pair into a static HashMap, storing both code→label and label→code, so one getter answers
 * in either direction. The other translations are hard-coded chains of comparisons. The date-state
 * checks pick, by state, whether to defer to CommonUtil.check_order_time or simply return true.
 */
package cn.fenritor.vip.entity;

import cn.fenritor.vip.common.utils.CommonUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * 订单程序中用到的通用方法类
 */
public class OrderUtils {

	/**
	 * Labels for train endorse states, matched by index to TrainEndorseStateKey; both arrays must
	 * keep the same length and order, because initTrainEndorseState pairs them by position.
	 */
	public static final String[] TrainEndorseStateValue = { "已申请", "等待确认", "已确认待支付",
			"已确认", "等待改签", "已改签未退款", "已改签", "已完成", "已取消" };
	private static final String[] TrainEndorseStateKey = { "0", "1A", "1B", "1",
			"2A", "2B", "2", "3", "4" };

	/**
	 * 差旅类型：根据名称取对应的键值
	 * 
	 * @param value
	 * @return
	 */
	public static String getCllxKeyByValue(String value) {
		// Linear scan of CLLX_VALUE returning the CLLX_KEY at the same index, e.g. "因公" gives "1";
		// a null or unknown value falls through to "", the same key that "不限" yields.
		for (int i = 0; i < CLLX_VALUE.length; i++) {
			if (CLLX_VALUE[i].equals(value))
				return CLLX_KEY[i];
		}
		return "";

	}

	/**
	 * Index-paired with TrainOrderStateKey, e.g. "1A" ↔ "等待订座"; initTrainOrderState loops over
	 * this array's length, so the key array must be at least as long.
	 */
	public static final String[] TrainOrderStateValue = { "未审批", "审批中",
			"等待订座", "已订座", "等待出票", "已出票", "等待取消", "已取消" };
	/**
	 * The first option "不限" pairs with an empty key.
	 */
	public static final String[] CLLX_VALUE = { "不限", "因公", "因私" };
	public static final String[] CLLX_KEY = { "", "1", "2" };

	public static final String[] TrainOrderStateKey = { "A", "B", "1A", "1",
			"2A", "2", "3A", "3" };

	/**
	 * Paired by index with FlightScheduleStateKey, so "A" ↔ "延误".
	 */
	public static final String[] FlightScheduleStateValue = { "未起飞", "待起飞",
			"飞行中", "已到达", "已取消", "延误" };
	public static final String[] FlightScheduleStateKey = { "0", "1", "2", "3",
			"4", "A" };

	public static final String[] FlightNoramlOrderStateValue = { "申请中", "未审批",
			"审批中", "已订座", "已出票", "已取消" };
	public static final String[] FlightNoramlOrderStateKey = { "A", "0", "1",
			"2", "3", "4" };

	/**
	 * Lazy lookup caches, null until their getter's initializer first runs; each holds both
	 * directions of one key/label pair.
	 */
	private static Map<String, String> trainOrderMap;
	private static Map<String, String> trainEndorseMap;
	private static Map<String, String> flightScheduleMap;

	/**
	 * Public and filled lazily, so it is null until getFlightOrderStatus has been called once.
	 */
	public static Map<String, String> flightNormalMap;

	public static Map<String, String> trainReturnMap;

	/**
	 * Synchronized so that concurrent first calls build the map once; after that the null check
	 * skips the work.
	 */
	private static synchronized void initFlightOrderStatus() {
		if (flightNormalMap == null) {
			flightNormalMap = new HashMap<String, String>();
			for (int i = 0; i < FlightNoramlOrderStateValue.length; i++) {
				flightNormalMap.put(FlightNoramlOrderStateValue[i],
						FlightNoramlOrderStateKey[i]);
				flightNormalMap.put(FlightNoramlOrderStateKey[i],
						FlightNoramlOrderStateValue[i]);
			}
		}
	}

	/**
	 * Builds a fresh one-way map from parallel arrays; it loops over key.length, so value must be
	 * at least as long.
	 */
	private static Map<String, String> put_status(String[] key, String[] value) {
		Map<String, String> result = new HashMap<>();
		for (int i = 0; i < key.length; i++) {

			result.put(key[i], value[i]);
		}
		return result;
	}

	/**
	 * Accepts either a code ("3") or a label ("已出票") and returns the other side, or null if
	 * unknown.
	 */
	public static String getFlightOrderStatus(String orderState) {
		initFlightOrderStatus();
		return flightNormalMap.get(orderState);
	}

	public static String getTrainReturnOrderState(String orderState) {
		initTrainReturnState();
		return trainReturnMap.get(orderState);
	}

	public static final String[] TrainReturnOrderStateValue = { "申请中",
			"等待退票", "已退票待退款", "已完成", "已取消" };
	public static final String[] TrainReturnOrderStateKey = { "0", "1A", "1",
			"2", "3" };

	/**
	 * Both directions go into one map, which works because no code string equals a label string.
	 */
	private static synchronized void initTrainReturnState() {
		if (trainReturnMap == null) {
			trainReturnMap = new HashMap<String, String>();
			for (int i = 0; i < TrainReturnOrderStateKey.length; i++) {
				trainReturnMap
						.put(TrainReturnOrderStateKey[i], TrainReturnOrderStateValue[i]);
				trainReturnMap
						.put(TrainReturnOrderStateValue[i], TrainReturnOrderStateKey[i]);
			}
		}
	}

	private static synchronized void initTrainOrderState() {
		if (trainOrderMap == null) {
			trainOrderMap = new HashMap<String, String>();
			for (int i = 0; i < TrainOrderStateValue.length; i++) {
				trainOrderMap.put(TrainOrderStateKey[i], TrainOrderStateValue[i]);
				trainOrderMap.put(TrainOrderStateValue[i], TrainOrderStateKey[i]);
			}
		}
	}

	/**
	 * Plain two-way lookup, except that code "A" becomes "已送审" when snb parses to a positive int;
	 * NumberUtils.toInt yields 0 for null or non-numeric text, so ("A","2") gives "已送审" and
	 * ("A","x") gives "未审批".
	 */
	public static String getTrainOrderState(String state, String snb) {
		initTrainOrderState();
		String ddzt = trainOrderMap.get(state);
		if ("A".equals(state) && NumberUtils.toInt(snb, 0) > 0) {
			ddzt = "已送审";
		}
		return ddzt;
	}

	private static synchronized void initTrainEndorseState() {
		if (trainEndorseMap == null) {
			trainEndorseMap = new HashMap<String, String>();
			for (int i = 0; i < TrainEndorseStateKey.length; i++) {
				trainEndorseMap.put(TrainEndorseStateKey[i],
						TrainEndorseStateValue[i]);
				trainEndorseMap.put(TrainEndorseStateValue[i],
						TrainEndorseStateKey[i]);
			}
		}
	}

	public static String getTrainEndorseOrderState(String orderState) {
		initTrainEndorseState();
		return trainEndorseMap.get(orderState);
	}

	/**
	 * Blank input is caught first, so the later equals calls never run on null.
	 */
	public static String getHotelOrderState(String orderState) {
		// Several codes share a label: "3" and "3A" give 已订妥, "4" and "6" give 已入住, "7" and "8"
		// give 已取消, while "5" and unknown codes give "".
		orderState = StringUtils.isBlank(orderState) ? "" : orderState
				.equals("1") ? "待确认" : orderState.equals("2") ? "已确认"
				: orderState.equals("3") ? "已订妥" : orderState.equals("3A") ? "已订妥"
						: orderState.equals("4") ? "已入住" : orderState.equals("5") ? ""
								: orderState.equals("6") ? "已入住" : orderState
										.equals("7") ? "已取消" : orderState
										.equals("8") ? "已取消" : "";
		return orderState;

	}

	/**
	 * Reverse of getHotelOrderState, returning one code per label, so "已入住" always comes back as
	 * "4" and "已取消" as "7".
	 */
	public static String getHotelStatus(String status) {
		return "待确认".equals(status) ? "1" : "已确认".equals(status) ? "2"
				: "已订妥".equals(status) ? "3" : "已入住".equals(status) ? "4"
						: "已取消".equals(status) ? "7" : "";
	}

	/**
	 * Only codes 0, 1, 2 and A consult the order time; every other state, including null, passes.
	 */
	public static boolean checkFlightOrderDateState(String state, String DTGDTF,
			String DTGTIM) {
		if ("1".equals(state) || "2".equals(state) || "0".equals(state)
				|| "A".equals(state))
			return CommonUtil.check_order_time(DTGDTF, DTGTIM);
		else
			return true;
	}

	/**
	 * Compares labels, not codes, and calls equals on state, so state must be non-null.
	 */
	public static boolean checkTrainOrderDateState(String state, String DTGDTF,
			String DTGTIM) {
		if (state.equals("等待订座") || state.equals("已订座"))
			return CommonUtil.check_order_time(DTGDTF, DTGTIM);
		else
			return true;
	}

	/**
	 * Hotel variant keyed by raw codes "1" and "2"; state must be non-null.
	 */
	public static boolean checkHotelOrderDateState(String state, String DTGDTF,
			String DTGTIM) {
		if (state.equals("1") || state.equals("2"))
			return CommonUtil.check_order_time(DTGDTF, DTGTIM);
		else
			return true;
	}

	/**
	 * Unknown codes, including null, are returned unchanged rather than mapped to "".
	 */
	public static String get_flight_endorse_order_staue(String staue) {
		if ("1".equals(staue)) {
			staue = "已申请";
		} else if ("2".equals(staue)) {
			staue = "改签中";
		} else if ("3".equals(staue)) {
			staue = "改签中";
		} else if ("4".equals(staue)) {
			staue = "已改签";
		} else if ("5".equals(staue)) {
			staue = "已改签";
		} else if ("6".equals(staue)) {
			staue = "已改签";
		} else if ("7".equals(staue)) {
			staue = "已取消";
		} else if ("8".equals(staue)) {
			staue = "已取消";
		} else if ("9".equals(staue)) {
			staue = "已完成";
		}
		return staue;
	}

	/**
	 * Same pass-through rule: only "0" and "1" are translated.
	 */
	public static String get_flight_endorse_pay_staue(String staue) {
		if ("1".equals(staue)) {
			staue = "已支付";
		} else if ("0".equals(staue)) {
			staue = "未支付";
		}
		return staue;
	}

	/**
	 * Unlike the endorse mapping, codes not listed (e.g. "2") become "".
	 */
	public static String get_flight_refund_order_staue(String staue) {
		if ("1".equals(staue)) {
			staue = "已申请";
		} else if ("3".equals(staue)) {
			staue = "待退款";
		} else if ("4".equals(staue)) {
			staue = "待退款";
		} else if ("5".equals(staue)) {
			staue = "已完成";
		} else if ("6".equals(staue)) {
			staue = "待退款";
		} else if ("7".equals(staue)) {
			staue = "已取消";
		} else {
			staue = "";
		}

		return staue;
	}

	/**
	 * Returns a label joined by '#' to a six-hex-digit suffix; delay code "A" from
	 * FlightScheduleStateKey has no branch here.
	 */
	public static String getFlightScheduleState(String flight_status,
			String delayed_status) {
		String state = "";
		if ("0".equals(flight_status)) {
			state = "未起飞#666666";
		} else if ("1".equals(flight_status)) {
			state = "待起飞#3076D4";
		} else if ("2".equals(flight_status)) {
			state = "飞行中#3076D4";
		} else if ("3".equals(flight_status)) {
			state = "已到达#666666";
		} else if ("4".equals(flight_status)) {
			state = "已取消#CA4848";
		} else {
			// Unknown status leaves the label part empty but keeps the suffix.
			state = "#666666";
		}
		return state;
	}

	/**
	 * Two-way lookup: "2" gives "飞行中" and "延误" gives "A".
	 */
	public static String getFlightScheduleState(String flight_status_value) {
		initFlightSchuduleState();
		return flightScheduleMap.get(flight_status_value);
	}

	private static synchronized void initFlightSchuduleState() {
		if (flightScheduleMap == null) {
			flightScheduleMap = new HashMap<String, String>();
			for (int i = 0; i < FlightScheduleStateKey.length; i++) {
				flightScheduleMap.put(FlightScheduleStateKey[i],
						FlightScheduleStateValue[i]);
				flightScheduleMap.put(FlightScheduleStateValue[i],
						FlightScheduleStateKey[i]);
			}
		}
	}

	/**
	 * Codes "0" to "7" each have a label; null or anything else gives "".
	 */
	public static String get_delivery_status(String status) {
		return "0".equals(status) ? "待送未送" : "1".equals(status) ? "自取未取" : "2"
				.equals(status) ? "待送送中" : "3".equals(status) ? "部分配送" : "4"
				.equals(status) ? "完成配送" : "5".equals(status) ? "自取已取"
				: "6".equals(status) ? "自办未通知" : "7".equals(status) ? "自办已通知" : "";
	}

	public static String get_delivery_type(String type) {
		return "4".equals(type) ? "机场自取" : "1".equals(type) ? "无需配送"
				: "2".equals(type) ? "市内配送" : "3".equals(type) ? "市内自取" : "";
	}

	/**
	 * Keys equal values, so a known label comes back unchanged and anything else gives null.
	 */
	public static String get_hotel_order_staue(String type) {
		init_hotelOrderStaueMap();
		return hotelOrderStaueMap.get(type);
	}

	private static Map<String, String> hotelOrderStaueMap;
	/**
	 * "已入住" appears twice; the second put just overwrites the same entry.
	 */
	public static final String[] hotelOrderStauesKey = { "待确认", "已订妥", "已入住",
			"NOSHOW", "已入住", "已取消" };
	public static final String[] hotelOrderStauesValue = { "待确认", "已订妥", "已入住",
			"NOSHOW", "已入住", "已取消" };

	private static synchronized void init_hotelOrderStaueMap() {
		if (hotelOrderStaueMap == null) {
			hotelOrderStaueMap = new HashMap<String, String>();
			for (int i = 0; i < hotelOrderStauesKey.length; i++) {
				hotelOrderStaueMap.put(hotelOrderStauesKey[i],
						hotelOrderStauesValue[i]);
			}
		}
	}

	/**
	 * Parallel to cabinItems_key by index, with "不限" paired to an empty key.
	 */
	public static String[] cabinItems = new String[] { "不限", "经济舱", "明珠舱",
			"公务舱", "头等舱" };
	public static String[] cabinItems_key = new String[] { "", "0", "10", "7",
			"6" };

	/**
	 * Parallel to cplxItems_key by index.
	 */
	public static String[] cplxItems = new String[] { "不限", "普通", "特惠", "特价",
			"促销", "尊享", "官网", "OTA", "协议" };
	public static String[] cplxItems_key = new String[] { "", "PTZC", "TSZC",
			"ASMS_TJZC", "CXZC", "CPS_JZYX", "HSZC", "OTA", "XYZC" };

	/**
	 * 多个订单时逗号分隔
	 * 
	 * @param collection
	 * @return
	 */
	public static String arrayToString(Collection collection) {

		// Joins elements with commas by appending "x," each time and then cutting the trailing
		// comma, so [a, b] gives "a,b"; an empty collection gives "", null elements print as
		// "null", and collection itself must be non-null.
		String str = "";
		if (!collection.isEmpty()) {
			Iterator it = collection.iterator();// 进行集合的遍历。
			while (it.hasNext()) {
				str += it.next() + ",";
			}
			str = str.length() == 0 ? str : str.substring(0, str.length() - 1);
		}
		return str;
	}

	/**
	 * 证件类型转换
	 * 
	 * @return
	 */
	public static String get_card_type(String certificatetype) {
		// "NI" maps to "1" and "P" to "B"; any other value, including null, defaults to "1".
		return "NI".equals(certificatetype) ? "1" : "P".equals(certificatetype) ? "B"
				: "1";
	}

}
