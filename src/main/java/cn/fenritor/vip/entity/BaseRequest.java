/*
 * Serializable base type with no state, for requests without XML.
 */
package cn.fenritor.vip.entity;

import java.io.Serializable;

/**
 * 请求参数基类（不生成XML的请求）
 */
public class BaseRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
