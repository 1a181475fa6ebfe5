/*
 * Holds the fixed user-facing texts for network failures, empty results, input checks, and flight,
 * train, hotel and order outcomes, plus a two-value train type enum. Every field except the
 * network-timeout message is a literal constant. That one appends the stored PHONE preference
 * once, when the class is first loaded. The hotline must therefore already be stored by then, and
 * later changes to it are not reflected.
 */
package cn.fenritor.vip.common.utils;

public class HintWordConstant {
	/** 网络连接超时 */
	public static final String ERR_NET_TIMEOUT = "系统繁忙，请稍后重试或拨打客服热线"
			+ cn.fenritor.vip.common.utils.SharedPreferencesUtils
					.get(PropertiesUtil.PHONE);
	/** public data is null */
	public static final String ERR_PUBLIC_DATA_NULL = "网络连接超时!";
	public static final String ERR_PUBLIC_DATA_EMPTY = "对不起，未查询到数据!";
	/** public data item is all load */
	public static final String HINT_PUBLIC_LIST_DATA_LAST_OK = "已加载完成";

	public static final String ERR_CHECK_CONTACT_PHONE = "请填写正确的联系人电话";
	public static final String ERR_CHECK_CONTACT_EDIT = "请填写完整的联系人信息";

	public static final String ERR_SEARCH_TODAY_BEFORE = "查询日期不能小于今天!";
	/** 正在加载数据 */
	public static final String HINT_DATA_LOAD = "正在加载数据...";

	// 机票错误消息
	public static final String ERR_FLIGHT_CITY_SAME = "出发城市和到达城市不能相同!";
	public static final String HINT_FLIGHT_DATA_LIST_EMPTY = "对不起,未查询到直飞航班";
	public static final String ERR_FLIGHT_ROUND_SEARCH_DATE = "返程日期不能小于出发日期!";
	public static final String ERR_FLIGHT_SPACAE_SOLD_OUT = "该舱位已销售完毕,不能预订!";

	/** 火车票 */
	public static final String HINT_TRAIN_DATA_LIST_EMPTY = "对不起,未查询到直达车次";

	/**
	 * The two train sources are declared with DEFAULT first, so its ordinal is 0 and A12306's is
	 * 1, which matters wherever ordinals are stored or compared.
	 */
	public static enum TRAIN_TYPE {
		DEFAULT,
		/** 12306 */
		A12306
	}
	/** 未找到符合条件的车次,您可以重新筛选 */
	public static final String HINT_TRAIN_NEW_UPGRADE = "未找到满足条件的车次,您可以重新筛选";
	public static final String ERR_TRAIN_SYSTEM = "系统异常,请稍后再试!";
	/** reserve err begin */

	public static final String ERR_ORDER_UNORMAL = "订单发生异常,请电话咨询订单详情!";
	/** reserve err end */
	public static final String ERR_NET_DIE = "未找到可用网络,请检查网络连接!";
	public static final String ERR_NET_UNSTABLE = "请检查网络是否畅通!";

	/**
	 * Despite the ERR prefix, this text reports a successful cancellation, and the failure text
	 * follows it.
	 */
	public static final String ERR_ORDER_CANCEL_OK = "取消订单成功";
	public static final String ERR_ORDER_CANCEL_FAIL = "取消订单失败";
	/** 指定旅客产品提示 */
	public static final String BMD_TIPS = "<font color='red'>本产品仅适用于指定的旅客（姓名与证件号码均有备案），您在预订时输入姓名和证件号码即可知道是否可以使用，在航空公司备案后可享受更多的优惠，如何加入请与我们的客服联系。</font>";
	/** 促销板提示 */
	public static final String PMBXF_TIPS = "<font color='red'>您当前预订的是促销产品，行程单上的价格与预订价格会不相符</font>";
	/** 没有找到符合条件的酒店 */
	public static final String HINT_HOTEL_NO_ACCORD_DATA = "没有找到符合条件的酒店";
	/** 未找到有效的房源数据 */
	public static final String HINT_HOTEL_NO_ROOM_LIST = "未找到有效的房源数据";

	/** 筛选提示 */
	public static final String HINT_NO_SCREENING = "未找到满足条件的订单，您可以修改筛选条件重新筛选";

}
