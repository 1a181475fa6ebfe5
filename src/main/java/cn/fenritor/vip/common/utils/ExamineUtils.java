/*
 * Maps approval status codes "0" through "4" to their Chinese display labels and returns any other
 * code, including null, unchanged.
 */
package cn.fenritor.vip.common.utils;

public class ExamineUtils {
	public static String getExamineStatusZw(String examinecode) {
		if ("0".equals(examinecode)) {
			examinecode = "已申请";
		} else if ("1".equals(examinecode)) {
			examinecode = "审批中";
		} else if ("2".equals(examinecode)) {
			examinecode = "审批通过";
		} else if ("3".equals(examinecode)) {
			examinecode = "审批驳回";
		}else if ("4".equals(examinecode)) {
			examinecode = "无需审批";
		}
		return examinecode;
	}
}
