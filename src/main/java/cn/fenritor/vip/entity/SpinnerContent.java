package cn.fenritor.vip.entity;

/**
 * 下拉框选项：提交用的代码和显示的名称
 */
public class SpinnerContent {

	private String code;
	private String title;

	public SpinnerContent(String code, String title) {
		this.code = code;
		this.title = title;
	}

	public String getCode() {
		return code;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * ArrayAdapter shows an item by its toString, so the spinner lists the names.
	 */
	@Override
	public String toString() {
		return title;
	}
}
