/*
 * Adds no fields; everything it carries comes from Response.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

/**
 * 批量送审结果，只有状态和错误信息
 */
public class SenApproveListResponse extends Response {

	private static final long serialVersionUID = 1L;
}
