/*
 * Collects fixed key strings for stored settings and web service names, along with the database
 * and properties file names. All are compile-time string constants, so their values are copied
 * into calling classes, and changing one needs those classes recompiled.
 */
package cn.fenritor.vip.common.utils;

public class QuantityString {

	/** 数据帐号+密码+key */
	public static final String ACCOUNT = "ACCOUNT";

	/**
	 * ACCOUNT, KEY and NAMESPACE hold the same text as the like-named fields in PropertiesUtil, so
	 * code using either set addresses the same keys.
	 */
	public static final String KEY = "KEY";
	/** 地址 */
	public static final String NAMESPACE = "NAMESPACE";

	public static final String UserName = "UserName";

	public static final String PassWord = "PassWord";

	public static final String ENTERPRISEREGISTRATION_SSHY = "ENTERPRISEREGISTRATION_SSHY";

	public static final String ENTERPRISEREGISTRATION_ZCTK = "ENTERPRISEREGISTRATION_ZCTK";

	public static final String ENTERPRISEREGISTRATION_QYGM = "ENTERPRISEREGISTRATION_QYGM";

	public static final String ETERPRISEEXAMINENUMBER = "ETERPRISEEXAMINENUMBER";

	public static final String ETERPRISEEXAMINENUMBERTWO = "ETERPRISEEXAMINENUMBERTWO";

	public static final String ETERPRISEEXAMINENUMBERXIAOYAN = "ETERPRISEEXAMINENUMBERXIAOYAN";

	public static final String isAutoLogin = "isAutoLogin";

	/**
	 * The value starts in lowercase unlike the field name, so the key text is memberId; the same
	 * holds for LoginUserId below.
	 */
	public static final String MemberId = "memberId";

	public static final String LoginUserId = "loginUserId";

	/** 分享二维码 */
	public static final String APP_SHARE_EWM = "APP_SHARE_EWM";

	/** 启动图片 */
	public static final String APP_START_BG = "APP_START_BG";
	/** 程序主background下标 */
	public static final String HOME_PAGE_BG0 = "HOME_PAGE_BG0";
	/** 机票和logo相间的 主页面 */
	public static final String HOME_PAGE_BG1 = "HOME_PAGE_BG1";
	/** 升级后修改后的主页面背景图 */
	public static final String HOME_PAGE_BG2 = "HOME_PAGE_BG2";
	/** 主页 */
	public static final String HOME_PAGE_BG3 = "HOME_PAGE_BG3";
	/** 主页背景滚动时间 */
	public static final String HOME_PAGE_BG_SCROO_TIME = "HOME_PAGE_BG_SCROO_TIME";

	public static final String HOME_PAGE_ICON = "HOME_PAGE_ICON";

	/** 佣金缓存 */
	public static final String TRAIN_COMMON_BY_TIEM = "TRAIN_COMMON_BY_TIEM";
	/** 火车票退款编号 */
	public static final String TRAIN_TICKET_REFUND = "TRAIN_TICKET_REFUND";
	/** 火车票改签编号 */
	public static final String TRAIN_TICKET_ENDORSE = "TRAIN_TICKET_ENDORSE";

	/** 火车票 乘车人保存编号 */
	public static final String TRAIN_BOOK_CHILDER = "TRAIN_BOOK_CHILDER";
	/** 火车票 订票人保存编号 */
	public static final String TRAIN_BOOK_INFO = "TRAIN_BOOK_INFO";

	public static final String TRAIN_ORDER_ERROR_CODE = "TRAIN_ORDER_ERROR_CODE";
	/**
	 * 直连
	 */
	public static final String B2GTrainWebService = "B2GTrainWebService";
	public static final String VipB2GCommonsWebService = "VipB2GCommonsWebService";
	// vipB2G 机票web service
	public static final String VIPB2GFLIGHTWEBSERVICE = "VipB2GTicketSearchWebService";
	// vipB2G 保险web service
	public static final String VIPB2GINSURANCEWEBSERVICE = "VipB2GInsuranceWebService";
	// vipB2G 用户信息webservice
	public static final String VIPB2GACCOUNTWEBSERVICE = "VipB2GAccountWebService";
	// vipB2G 酒店web service
	public static final String VIPB2GHOTELWEBSERVICE = "VipB2GHotelWebServcie";

	// VETRIP_FX的Logo
	public static final String VETRIP_FX = "VETRIP_FX";

	public static final String PROJECTCENTRENUMBER = "PROJECTCENTRENUMBER";

	/** 项目编号 */
	public static final String ASMS_VERSION = "1501";

	public static final String VipB2GTicketWebService = "VipB2GTicketWebService";
	public static final String VipB2GTicketOrderWebService = "VipB2GTicketOrderWebService";
	/**
	 * This holds the same text as VIPB2GHOTELWEBSERVICE above, so both names give one identical
	 * value.
	 */
	public static final String VipB2GHotelWebServcie = "VipB2GHotelWebServcie";
	/**
	 * This holds the same text as VIPB2GACCOUNTWEBSERVICE above.
	 */
	public static final String VipB2GAccountWebService = "VipB2GAccountWebService";
	public static final String DB_NAME = "fenritor_b2g_160627.db";

	/**
	 * PROPERTS_NAME and PROPERTS_NAME_NO are file names that fit PropertiesUtil's propertiesFile
	 * argument, which is looked up under DATABASE_PATH first and then in the assets.
	 */
	public static final String PROPERTS_NAME = "system.properties";

	public static final String PROPERTS_NAME_NO = "system_no_encryption.properties";
	/** 账号 */
	public static final String CardNo = "CardNo";
}
