/*
 * Lays out the hexagon cells as a honeycomb of five-cell bands: a row of three, then an offset row
 * of two, with each cell's slot taken from its number. onMeasure derives the hexagon radius from
 * the width and, when the height is bounded, from the height too, then sizes every child exactly.
 * onLayout reuses that radius, so it depends on onMeasure having run first. addView also records
 * each child in the shared ViewListHelper list.
 */
package cn.fenritor.vip.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页六边形格子的容器：按格子的 number 摆成蜂窝状，每两行 5 格（上行 3 格、下行 2 格嵌在中间），
 * 格子大小取可用宽度和高度都放得下的最大值，水平居中
 */
public class SexangleViewGroup extends ViewGroup {

	private static final float SQRT3 = (float) Math.sqrt(3);

	/** 六边形外接圆半径 */
	private float radius;

	public SexangleViewGroup(Context context) {
		super(context);
	}

	@Override
	public void addView(View child) {
		super.addView(child);
		ViewListHelper.getInstance().viewList.add(child);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int rows = getRowCount();
		// 宽度放 3 个格子；高度：首行 2r，之后每行 1.5r
		radius = width / (3 * SQRT3);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > 0
				&& rows > 0) {
			// For example, width 300 gives r ≈ 57.7; with 2 rows and height 200 the height cap is
			// 200 / 3.5 ≈ 57.1, so the smaller value wins.
			radius = Math.min(radius, height / (2 + 1.5f * (rows - 1)));
		}
		int cellW = (int) (SQRT3 * radius);
		int cellH = (int) (2 * radius);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.EXACTLY));
		}
		// The height used is 2r for the first row plus 1.5r for each further row, because
		// pointy-top rows overlap by a quarter of their height.
		int usedH = rows > 0 ? (int) (2 * radius + 1.5f * radius * (rows - 1)) : 0;
		setMeasuredDimension(width, resolveSize(usedH, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		float cellW = SQRT3 * radius;
		// left0 centers a band three cells wide; the offset rows start half a cell further right.
		float left0 = ((r - l) - 3 * cellW) / 2;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int number = child instanceof SexangleImageView ? ((SexangleImageView) child)
					.getNumber() : i;
			// For example, number 8 gives 8 % 5 = 3, so it is row 3 (the two-cell row of band 1)
			// at column 0, shifted half a cell right.
			int row = number / 5 * 2 + (number % 5 < 3 ? 0 : 1);
			int col = number % 5 < 3 ? number % 5 : number % 5 - 3;
			float x = left0 + col * cellW + (row % 2 == 1 ? cellW / 2 : 0);
			float y = row * 1.5f * radius;
			child.layout((int) x, (int) y, (int) x + child.getMeasuredWidth(), (int) y
					+ child.getMeasuredHeight());
		}
	}

	private int getRowCount() {
		int max = -1;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int number = child instanceof SexangleImageView ? ((SexangleImageView) child)
					.getNumber() : i;
			max = Math.max(max, number);
		}
		if (max < 0) {
			return 0;
		}
		// The row count is the highest number's row plus one; for example, max 6 gives 6 / 5 * 2 +
		// 1 = 3 rows, and children that are not hexagon cells count by their index.
		return max / 5 * 2 + (max % 5 < 3 ? 1 : 2);
	}

	/** 当前首页上的格子（重建前由首页清空） */
	public static class ViewListHelper {

		private static ViewListHelper viewListHelper;

		/**
		 * Grows by one entry for each addView call on any SexangleViewGroup; nothing in this class
		 * removes entries.
		 */
		public List<View> viewList = new ArrayList<View>();

		public static synchronized ViewListHelper getInstance() {
			if (viewListHelper == null) {
				viewListHelper = new ViewListHelper();
			}
			return viewListHelper;
		}
	}
}
