/*
 * Draws A to Z in equal vertical slots and maps the touch point to a letter, clamped to the ends.
 * Down and move events show the letter in the optional dialog view and move the attached list to
 * that letter's first row through its adapter's SectionIndexer; any other action hides the dialog.
 * Without setListView1, only the dialog changes.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 列表右侧的字母索引条：按到字母时列表跳到该字母的第一行（列表的适配器需实现 SectionIndexer，
 * 以字母字符值为 section），并在提示框里显示该字母
 */
public class SideBar extends View {

	private static final char[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private ListView listView;
	private TextView textDialog;
	private Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setListView1(ListView listView) {
		this.listView = listView;
	}

	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// For example, y 260 on a 520 px bar gives 13, the letter N; values past either end are
		// clamped, so dragging off the bar keeps choosing A or Z.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (index < 0) {
			index = 0;
		} else if (index >= LETTERS.length) {
			index = LETTERS.length - 1;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			if (textDialog != null) {
				textDialog.setText(String.valueOf(LETTERS[index]));
				textDialog.setVisibility(View.VISIBLE);
			}
			jumpTo(LETTERS[index]);
		} else if (textDialog != null) {
			textDialog.setVisibility(View.INVISIBLE);
		}
		return true;
	}

	private void jumpTo(char letter) {
		if (listView == null) {
			return;
		}
		ListAdapter adapter = listView.getAdapter();
		int headers = 0;
		// A list with header views wraps its adapter, so the inner adapter does the lookup and the
		// header count is added back to the position.
		if (adapter instanceof HeaderViewListAdapter) {
			headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof SectionIndexer) {
			// The section passed is the character code of the letter, e.g. 67 for C, so the
			// adapter must use that numbering; a result of -1 leaves the list where it is.
			int position = ((SectionIndexer) adapter).getPositionForSection(letter);
			if (position != -1) {
				listView.setSelection(position + headers);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		if (height == 0) {
			return;
		}
		float itemHeight = height / (float) LETTERS.length;
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#666666"));
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources()
				.getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			// Centred text with its baseline a quarter slot above the slot bottom: with 20 px
			// slots, A sits at 15 and Z at 515.
			canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2, itemHeight * (i + 1) - itemHeight / 4, paint);
		}
	}
}
