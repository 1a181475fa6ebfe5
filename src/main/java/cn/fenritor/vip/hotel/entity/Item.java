/*
 * Immutable-by-construction code and label pair used for selectable options, with setters for
 * later change. It can turn itself into a PayBankBean so the choice can be kept as a bank record.
 */
package cn.fenritor.vip.hotel.entity;

import cn.fenritor.vip.pay.entity.PayBankBean;
import java.io.Serializable;

/**
 * 键值选项（发卡行、卡类型、证件类型）：key 代码，value 显示名称
 */
public class Item implements Serializable {

	private static final long serialVersionUID = 1L;
	private String key;
	private String value;

	public Item(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * 转为银行信息保存到担保卡历史：key 为银行代码（zfdjm），value 为银行名称（yhmc）。
	 */
	public PayBankBean changeTo() {
		// A new bean is built on each call and only the code and name are copied; every other bean
		// field is left at its default.
		PayBankBean bean = new PayBankBean();
		bean.setZfdjm(key);
		bean.setYhmc(value);
		return bean;
	}
}
