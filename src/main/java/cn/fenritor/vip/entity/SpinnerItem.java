package cn.fenritor.vip.entity;

/**
 * 坐席下拉项：显示文字、价格，以及该项在原始坐席列表中的下标
 */
public class SpinnerItem {

	private int id;
	private String value;
	private String price;
	private int whichItem;

	public SpinnerItem(int id, String value, String price, int whichItem) {
		this.id = id;
		this.value = value;
		this.price = price;
		this.whichItem = whichItem;
	}

	public String GetValue() {
		return value;
	}

	public int GetwhichItem() {
		return whichItem;
	}

	/**
	 * ArrayAdapter shows an item by its toString, so the spinner lists the value text.
	 */
	@Override
	public String toString() {
		return value;
	}
}
