/*
 * Holds the version name that AppInfoUtils.getAppInfo fills in, starting from an empty string.
 */
package cn.fenritor.common.entity;

/**
 * 本应用的版本信息（取自安装包）
 */
public class AppInfo {

	private String versionName;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
