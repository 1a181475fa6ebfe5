/*
 * Draws 27 index letters (A to Z, then #) in equal vertical slots and turns a finger's y position
 * into a slot. While the finger is down, each change of slot highlights that letter, calls the
 * listener and shows the letter in the optional dialog view. Lifting or cancelling clears the
 * highlight, the background tint and the dialog.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的字母索引条：手指按到的字母通过监听回调，并显示在提示框里
 */
public class ContactListSlidBar extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener listener;
	private TextView textDialog;
	/**
	 * Index of the highlighted letter; -1 means none is pressed.
	 */
	private int choose = -1;
	private Paint paint = new Paint();

	public ContactListSlidBar(Context context) {
		super(context);
	}

	public ContactListSlidBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContactListSlidBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 按住时显示当前字母的提示框
	 */
	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		if (height == 0) {
			return;
		}
		// Integer division, so a height of 540 gives 20 px per letter and any leftover pixels stay
		// blank at the bottom.
		int singleHeight = height / LETTERS.length;
		paint.setAntiAlias(true);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources()
				.getDisplayMetrics()));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#1E6FD9") : Color.parseColor("#666666"));
			paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			float x = width / 2 - paint.measureText(LETTERS[i]) / 2;
			// The baseline sits at the bottom of the slot: with 20 px slots, letter 0 is drawn at
			// 20 and letter 26 at 540.
			float y = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Proportional slot from the touch point, e.g. y 270 on a 540 px bar gives 13, the letter
		// N; points above or below the bar give indexes outside 0..26.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			setBackgroundColor(Color.TRANSPARENT);
			if (textDialog != null) {
				textDialog.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
		setBackgroundColor(Color.parseColor("#22000000"));
		// Only a new in-range slot fires the callback, so holding still or dragging past either
		// end does not repeat it, while the tint above is set on every event.
		if (index != choose && index >= 0 && index < LETTERS.length) {
			choose = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
			if (textDialog != null) {
				textDialog.setText(LETTERS[index]);
				textDialog.setVisibility(View.VISIBLE);
			}
			invalidate();
		}
		// Because every event is consumed here, the view's own onTouchEvent is not run.
		return true;
	}

	/**
	 * 按到的字母变化时回调
	 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
