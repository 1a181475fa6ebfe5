/*
 * Builds the save directory path under CommonUtil's root path; only the SD-card branch ends with a
 * trailing slash.
 */
package cn.fenritor.vip.utils;

import cn.fenritor.vip.common.utils.CommonUtil;

public class FileManager {
	public static String getSaveFilePath() {
		if (CommonUtil.hasSDCard()) {
			
			return CommonUtil.getRootFilePath() + "fenritor.fx/files/";
		} else {
			return CommonUtil.getRootFilePath() + "fenritor.fx/files";
		}
	}
}
