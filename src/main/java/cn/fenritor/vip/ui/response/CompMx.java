/*
 * Serializable class with no fields of its own; AccountLoginResponse holds it as comp.
 */
package cn.fenritor.vip.ui.response;

import java.io.Serializable;

/**
 * 登录结果中的企业信息(comp)，登录后原样存入DataCache；应用没有读取其中的字段
 */
public class CompMx implements Serializable {

	private static final long serialVersionUID = 1L;
}
