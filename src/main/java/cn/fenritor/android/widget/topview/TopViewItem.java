/*
 * Pairs a menu entry's text with an icon resource id; both are fixed at construction and only read
 * through getters.
 */
package cn.fenritor.android.widget.topview;

/**
 * 标题栏弹出菜单的一项：文字和图标资源（0 为无图标）
 */
public class TopViewItem {

	private String itemValue;
	private int itemIconRes;

	public TopViewItem(String itemValue, int itemIconRes) {
		this.itemValue = itemValue;
		this.itemIconRes = itemIconRes;
	}

	public String getItemValue() {
		return itemValue;
	}

	public int getItemIconRes() {
		return itemIconRes;
	}
}
