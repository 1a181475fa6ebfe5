/*
 * Holds one cell row as plain fields: home, tag, color and texts as strings and number as an int,
 * each with a getter and setter and no validation.
 */
package cn.fenritor.vip.index;

/**
 * 首页六边形格子的一行数据：图标编号 home、颜色编号 color、标识 tag、文字 texts、位置 number
 */
public class ViewInfo {

	private String home;
	private String tag;
	/**
	 * Position slot; it is 0 when never set.
	 */
	private int number;
	private String color;
	private String texts;

	public String getHome() {
		return home;
	}

	public void setHome(String home) {
		this.home = home;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getTexts() {
		return texts;
	}

	public void setTexts(String texts) {
		this.texts = texts;
	}
}
