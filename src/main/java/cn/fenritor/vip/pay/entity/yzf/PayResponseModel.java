/*
 * Bestpay order parameters that the pay call returns inside CreatePayInfoResponse, filled from
 * JSON. The upper-case field names match those JSON keys one for one. The class only holds values:
 * it computes nothing and checks nothing, and its accessors just read or replace a field.
 */
package cn.fenritor.vip.pay.entity.yzf;

import java.io.Serializable;

/**
 * 翼支付下单参数，由 pay 接口在 CreatePayInfoResponse.payResponseModel 中返回（字段名即JSON键）。
 */
public class PayResponseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String MERCHANTID;// 商户号
	private String JYKEY;// 交易密码
	private String SJKEY;// 数据KEY，用于MAC
	private String ORDERSEQ;// 订单号
	private String ORDERREQTRANSEQ;// 订单请求流水号
	/**
	 * The three amounts are kept as strings exactly as received; no sum or format is worked out
	 * here.
	 */
	private String ORDERAMOUNT;// 订单金额
	private String PRODUCTAMOUNT;// 产品金额
	private String ATTACHAMOUNT;// 附加金额
	private String PRODUCTDESC;// 产品描述
	private String BACKMERCHANTURL;// 后台通知地址

	public String getMERCHANTID() {
		return MERCHANTID;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so this bare
	 * assignment writes the field and needs no this. The setters below rely on the same
	 * difference.
	 */
	public void setMERCHANTID(String mERCHANTID) {
		MERCHANTID = mERCHANTID;
	}

	public String getJYKEY() {
		return JYKEY;
	}

	public void setJYKEY(String jYKEY) {
		JYKEY = jYKEY;
	}

	public String getSJKEY() {
		return SJKEY;
	}

	public void setSJKEY(String sJKEY) {
		SJKEY = sJKEY;
	}

	public String getORDERSEQ() {
		return ORDERSEQ;
	}

	public void setORDERSEQ(String oRDERSEQ) {
		ORDERSEQ = oRDERSEQ;
	}

	public String getORDERREQTRANSEQ() {
		return ORDERREQTRANSEQ;
	}

	public void setORDERREQTRANSEQ(String oRDERREQTRANSEQ) {
		ORDERREQTRANSEQ = oRDERREQTRANSEQ;
	}

	public String getORDERAMOUNT() {
		return ORDERAMOUNT;
	}

	public void setORDERAMOUNT(String oRDERAMOUNT) {
		ORDERAMOUNT = oRDERAMOUNT;
	}

	public String getPRODUCTAMOUNT() {
		return PRODUCTAMOUNT;
	}

	public void setPRODUCTAMOUNT(String pRODUCTAMOUNT) {
		PRODUCTAMOUNT = pRODUCTAMOUNT;
	}

	public String getATTACHAMOUNT() {
		return ATTACHAMOUNT;
	}

	public void setATTACHAMOUNT(String aTTACHAMOUNT) {
		ATTACHAMOUNT = aTTACHAMOUNT;
	}

	public String getPRODUCTDESC() {
		return PRODUCTDESC;
	}

	public void setPRODUCTDESC(String pRODUCTDESC) {
		PRODUCTDESC = pRODUCTDESC;
	}

	public String getBACKMERCHANTURL() {
		return BACKMERCHANTURL;
	}

	public void setBACKMERCHANTURL(String bACKMERCHANTURL) {
		BACKMERCHANTURL = bACKMERCHANTURL;
	}
}
