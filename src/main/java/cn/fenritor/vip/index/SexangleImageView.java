/*
 * Draws one pointy-top hexagon cell for the home grid and handles only touches that land inside
 * the hexagon. onSizeChanged rebuilds the hexagon path and a matching Region whenever the size
 * changes. onDraw fills that path with the color slot, darkens it while pressed, then draws the
 * icon and label unless the text is empty. onTouchEvent tests each touch point against the Region.
 * The pressed flag is shared by touch handling and drawing, and setPressedState is the only place
 * that changes it, repainting the cell and notifying IsClickListener.
 */
package cn.fenritor.vip.index;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 首页的一个六边形格子（尖角朝上）：按颜色编号填色，中间画图标（BitMapUtils.getMainBitmap 的
 * home 编号）和文字。view 的 tag 即格子标识（plane、train ...）。
 * 只响应落在六边形内的触摸：按下/松开通知 IsClickListener，在格子内松开时回调 OnMyClickListener。
 * 格子不能拖动换位，位置 number 由 SexangleViewGroup 摆放，所以不需要改写 DBHelper
 */
public class SexangleImageView extends ImageView {

	/** 颜色编号 0..7 对应的填充色，7 为无文字的装饰格 */
	private static final int[] COLORS = { 0xFFE08E0B, 0xFF43A047, 0xFF2F80ED,
			0xFF1A8FC9, 0xFF8E44AD, 0xFFE86E4B, 0xFF16A085, 0xFFDCE3EA };

	private int home;
	private int color;
	private String texts;
	/**
	 * Position slot read by SexangleViewGroup for layout; it stays 0 until setNumber is called,
	 * which places the cell in the first slot.
	 */
	private int number;
	private boolean pressed;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path hexagon = new Path();
	private Region region = new Region();

	private OnMyClickListener onMyClickListener;
	private IsClickListener isClickListener;

	/**
	 * A null text is stored as an empty string, which onDraw treats as a decorative cell with no
	 * icon or label; the tag string becomes the view tag.
	 */
	public SexangleImageView(Context context, int home, int color, String tag,
			String texts, DBHelper dbHelper) {
		super(context);
		this.home = home;
		this.color = color;
		this.texts = texts == null ? "" : texts;
		setTag(tag);
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
		this.onMyClickListener = onMyClickListener;
	}

	public void setIsClickListener(IsClickListener isClickListener) {
		this.isClickListener = isClickListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float cx = w / 2f;
		// r is half the height, so the slanted edges meet the vertical sides at a quarter and
		// three quarters of the height; for example, a 100x116 view puts the side corners at y=29
		// and y=87.
		float r = h / 2f;
		float halfW = w / 2f;
		hexagon.reset();
		hexagon.moveTo(cx, 0);
		hexagon.lineTo(cx + halfW, r / 2);
		hexagon.lineTo(cx + halfW, h - r / 2);
		hexagon.lineTo(cx, h);
		hexagon.lineTo(cx - halfW, h - r / 2);
		hexagon.lineTo(cx - halfW, r / 2);
		hexagon.close();
		// The clip region is the full view bounds, so the Region covers exactly the filled
		// hexagon, and onTouchEvent uses it for hit testing.
		region.setPath(hexagon, new Region(0, 0, w, h));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		canvas.save();
		// Scaling to 96% around the center leaves a small gap between neighbouring cells; the
		// Region is not scaled, so the touch area stays the full hexagon.
		canvas.scale(0.96f, 0.96f, w / 2f, h / 2f);
		paint.setStyle(Paint.Style.FILL);
		// An out-of-range color code falls back to the last slot instead of indexing outside the
		// array.
		paint.setColor(COLORS[(color >= 0 && color < COLORS.length) ? color : COLORS.length - 1]);
		canvas.drawPath(hexagon, paint);
		if (pressed) {
			paint.setColor(0x40000000);
			canvas.drawPath(hexagon, paint);
		}
		canvas.restore();
		// Empty text marks a decorative cell, so only the fill is drawn.
		if (texts.length() == 0) {
			return;
		}
		float textSize = h / 9f;
		// The icon is looked up by the home code; when the entry is null the icon is skipped but
		// the label is still drawn.
		Bitmap icon = BitMapUtils.getMainBitmap(getContext()).get(home);
		if (icon != null) {
			float size = h * 0.32f;
			float left = (w - size) / 2f;
			// The icon is 32% of the height and its top sits 0.8 icon heights above the center; at
			// h=100 it spans y=24.4 to 56.4, and the text baseline falls at 50 + 11.1 * 1.6 ≈
			// 67.8.
			float top = h / 2f - size * 0.8f;
			canvas.drawBitmap(icon, new Rect(0, 0, icon.getWidth(), icon.getHeight()),
					new RectF(left, top, left + size, top + size), null);
		}
		paint.setColor(Color.WHITE);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(texts, w / 2f, h / 2f + textSize * 1.6f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning false for a down outside the hexagon, such as in a corner of the bounding
			// box, lets the touch reach whatever lies beneath, for example an overlapping
			// neighbour cell.
			if (!region.contains(x, y)) {
				return false;
			}
			setPressedState(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// Sliding out of the hexagon releases the press, so a later ACTION_UP no longer counts
			// as a click.
			if (pressed && !region.contains(x, y)) {
				setPressedState(false);
			}
			return true;
		case MotionEvent.ACTION_UP:
			// A click fires only on an up that follows a press still held inside the hexagon; the
			// pressed state is cleared first, so the listener sees the cell already released.
			if (pressed) {
				setPressedState(false);
				if (onMyClickListener != null) {
					onMyClickListener.onClick(this);
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (pressed) {
				setPressedState(false);
			}
			return true;
		}
		// Any other action code goes to ImageView's default handling.
		return super.onTouchEvent(event);
	}

	private void setPressedState(boolean pressed) {
		this.pressed = pressed;
		invalidate();
		if (isClickListener != null) {
			isClickListener.onClick(pressed);
		}
	}

	/** 点击格子 */
	public interface OnMyClickListener {
		void onClick(View view);
	}

	/** 按下（true）和松开（false） */
	public interface IsClickListener {
		void onClick(boolean pressed);
	}
}
