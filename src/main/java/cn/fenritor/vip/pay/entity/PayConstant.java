package cn.fenritor.vip.pay.entity;

/**
 * 支付常量
 */
public class PayConstant {

	/** 银联控件的环境："00" 正式环境，"01" 测试环境 */
	public static String payMode = "00";
}
