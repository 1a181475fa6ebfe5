/*
 * Holds the fields of one version-check result as plain string properties.
 */
package cn.fenritor.vip.entity;

/**
 * 版本更新信息（版本检测XML）：版本号、状态（"1"为已发布）、更新说明（"#"分行）、安装包地址。
 * 说明默认为""，显示前直接对它做替换
 */
public class UpdateInfo {

	private String version;
	private String status;
	/**
	 * Starting from "" lets callers run string methods on the description without a null check,
	 * until setDescription stores null.
	 */
	private String description = "";
	private String url;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
