/*
 * Builds a horizontal strip of text tabs that share the row equally. The tab at currentPosition
 * shows the selected text and background colors, and every other tab shows the unselected ones.
 * Tabs live in parentView, which is this layout itself unless the constructor applies the framed
 * style; that style moves them into an inner bordered container, so it must run before any tab is
 * added. Each tab's id is its index, so a click first calls the listener given to
 * setOnClickListener and then selects that index. onDraw paints an optional indicator and
 * underline along the bottom, plus dividers between tabs.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;

import java.util.Locale;

public class ToolButton extends LinearLayout {

	public interface IconTabProvider {
		int getPageIconResId(int position);
	}

	private int currentPosition = 0;
	/**
	 * Fraction from 0 to 1 of the way the indicator has slid from the current tab toward the next
	 * one; onDraw blends the two tabs' edges by it.
	 */
	private float currentPositionOffset = 0F;

	private int indicatorColor = Color.parseColor("#FB9C2D");
	private int underlineColor = 0xffdddddd;
	private int dividerColor = 0x1A000000;

	/**
	 * These are starting pixel values; init replaces indicatorHeight, dividerWidth and
	 * dividerPadding with dp-converted sizes, while underlineHeight stays 2 px.
	 */
	private int indicatorHeight = 5;
	private int underlineHeight = 2;

	private int dividerWidth = 2;
	private int dividerPadding = 12;

	private int tabTextSize = 15;
	private int tabTextColor = Color.parseColor("#797D81");
	private int tabTextSelectColor = Color.parseColor("#FFFFFF");
	private int tabTextBgColor = Color.parseColor("#00000000");
	private int tabTextBgSelectColor = Color.parseColor("#00000000");
	private Typeface tabTypeface = null;
	private int tabTypefaceStyle = Typeface.NORMAL;
	private int tabBackgroundResId = R.drawable.background_tab;

	private Paint rectPaint;
	private Paint dividerPaint;
	/**
	 * A single instance shared by every tab: width MATCH_PARENT with weight 1 makes the tabs split
	 * the row equally, and any change to it affects all tabs.
	 */
	private LayoutParams defaultTabLayoutParams;

	private boolean isShowIndicator = true;

	/**
	 * The size is in sp and is read only when a tab is created, so it affects only tabs added
	 * afterwards.
	 */
	public void setTabTextSize(int tabTextSize) {
		this.tabTextSize = tabTextSize;
	}

	/**
	 * Switches to the framed look. Tabs go into a new inner container with 20 px side margins and
	 * 10 px top and bottom margins. Unselected tabs show white text on a clear background, the
	 * selected tab shows black on white, there is no indicator, and dividers are white with no
	 * padding. It must run after init, which would otherwise set dividerPadding back to 10 dp.
	 */
	private void setStyle(Context context) {
		LinearLayout parent = new LinearLayout(context);
		parent.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams parentlp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		parent.setLayoutParams(parentlp);
		// The margins go onto the same params object that is already attached, so they still apply
		// when the container is added below.
		parentlp.bottomMargin = 10;
		parentlp.topMargin = 10;
		parentlp.rightMargin = 20;
		parentlp.leftMargin = 20;
		parent.setPadding(2, 2, 2, 2);
		parent.setBackgroundResource(R.drawable.auvgo_nav_white_frame);
		dividerPadding = 0;
		dividerColor = 0xFFFFFFFF;
		this.tabTextColor = Color.parseColor("#FFFFFF");
		this.tabTextSelectColor = Color.parseColor("#000000");
		this.tabTextBgColor = Color.parseColor("#00000000");
		this.tabTextBgSelectColor = Color.parseColor("#FFFFFF");
		this.isShowIndicator = false;
		this.setBackgroundColor(getResources().getColor(
				R.color.auvgo_topview_color));
		addView(parent);
		// From here on, every tab operation targets the inner container instead of this view.
		this.parentView = parent;
	}

	private Locale locale;

	/**
	 * Field initializers run before the constructor body, so this points to the strip itself until
	 * setStyle replaces it.
	 */
	private LinearLayout parentView = this;

	public ToolButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		// The framed style is applied only when the two stored preference strings are equal and
		// the view's tag is not the string 000.
		if (SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE).equals(
				SharedPreferencesUtils.get(PropertiesUtil.COMPID))) {
			if (!"000".equals(this.getTag())) {
				setStyle(context);
			}
		}
	}

	public void init() {
		// ViewGroups skip onDraw by default; without this, the indicator and dividers would never
		// be painted.
		setWillNotDraw(false);

		setBackgroundColor(Color.parseColor("#34495e"));

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);

		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);
		dividerPaint.setStrokeWidth(dividerWidth);

		if (locale == null) {
			locale = getResources().getConfiguration().locale;
		}

		defaultTabLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		defaultTabLayoutParams.weight = 1;
		indicatorHeight = AndroidUtils.dip2px(getContext(), 5);
		dividerPadding = AndroidUtils.dip2px(getContext(), 10);
		dividerWidth = AndroidUtils.dip2px(getContext(), 2);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenUtils.dip2px(getContext(), 48));
		setLayoutParams(ll);
	}

	public TextView addTextTab(String title) {
		TextView tab = new TextView(getContext());
		tab.setClickable(true);
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
		tab.setTypeface(tabTypeface, tabTypefaceStyle);
		addTab(tab);
		return tab;
	}

	public void setRightDrawable(int position, int rightImgId) {
		// setCompoundDrawables needs drawables with bounds, so the bounds are set to the
		// drawable's minimum size first.
		Drawable rightdrawable = this.getResources().getDrawable(rightImgId);
		rightdrawable.setBounds(0, 0, rightdrawable.getMinimumWidth(),
				rightdrawable.getMinimumHeight());
		((TextView) parentView.getChildAt(position)).setCompoundDrawables(null,
				null, rightdrawable, null);
	}
	
	/**
	 * position is a child index of parentView, and that child must be a TextView.
	 */
	public TextView setTabText(int position, String text){
		TextView textView = ((TextView) parentView.getChildAt(position));
		textView.setText(text);
		return textView;
	}

	public TextView addTextTab(String title, int rightImgId) {
		TextView tab = new TextView(getContext());
		tab.setClickable(true);
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
		tab.setTypeface(tabTypeface, tabTypefaceStyle);
		Drawable rightdrawable = this.getResources().getDrawable(rightImgId);
		rightdrawable.setBounds(0, 0, rightdrawable.getMinimumWidth(),
				rightdrawable.getMinimumHeight());
		tab.setCompoundDrawables(null, null, rightdrawable, null);
		addTab(tab);
		// Padding is set after addTab because addTab resets all padding to zero; this keeps 10 dp
		// between the right image and the tab's edge.
		int padding = ScreenUtils.dip2px(getContext(), 10);
		tab.setPadding(0, 0, padding, 0);
		return tab;
	}

	private void addTab(TextView tab) {

		tab.setFocusable(true);
		tab.setPadding(0, 0, 0, 0);

		tab.setBackgroundResource(ResourceUtil
				.getResourceTn(tabBackgroundResId));
		// The id equals the tab's index, which the click listener passes to setCurrentItem.
		tab.setId(tabCount);
		tab.setOnClickListener(onClickListener);
		parentView.addView(tab, tabCount, defaultTabLayoutParams);

		// The first tab starts out selected, matching the initial currentPosition of 0.
		if (tabCount == 0) {
			tab.setTextColor(tabTextSelectColor);
			tab.setBackgroundColor(tabTextBgSelectColor);
		} else {
			tab.setTextColor(tabTextColor);
			tab.setBackgroundColor(tabTextBgColor);
		}

		tabCount++;
	}
	
	/**
	 * Clears the tabs from whichever container holds them, so in framed mode the inner container
	 * itself stays. It also resets tabCount so that new tabs get ids from 0 again.
	 */
	public void removeAllViews(){
		if (parentView != this) {
			parentView.removeAllViews();
		} else {
			super.removeAllViews();
		}
		tabCount = 0;
	}

	OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The outside listener runs before the selection changes, so getCurrentPosition still
			// returns the previous tab inside it.
			if (onClickListener2 != null) {
				onClickListener2.onClick(v);
			}
			setCurrentItem(v.getId());
		}
	};
	private int tabCount;
	private OnClickListener onClickListener2;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no tabs, getChildAt would return null, so nothing is drawn.
		if (isInEditMode() || tabCount == 0) {
			return;
		}

		final int height = parentView.getHeight();

		// draw indicator line

		rectPaint.setColor(indicatorColor);

		// default: line below current tab
		View currentTab = parentView.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();

		// if there is an offset, start interpolating left and right coordinates
		// between current and next tab
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {

			View nextTab = parentView.getChildAt(currentPosition + 1);
			final float nextTabLeft = nextTab.getLeft();
			final float nextTabRight = nextTab.getRight();

			// Linear blend: with an offset of 0.25, a current tab spanning 0–100 and a next tab
			// spanning 100–200, lineLeft is 25 and lineRight is 125.
			lineLeft = (currentPositionOffset * nextTabLeft + (1f - currentPositionOffset)
					* lineLeft);
			lineRight = (currentPositionOffset * nextTabRight + (1f - currentPositionOffset)
					* lineRight);
		}

		if (isShowIndicator) {
			canvas.drawRect(lineLeft, height - indicatorHeight, lineRight,
					height, rectPaint);
		}

		// draw underline

		if (isShowIndicator) {
			rectPaint.setColor(underlineColor);
			canvas.drawRect(0, height - underlineHeight, parentView.getWidth(),
					height, rectPaint);
		}

		// draw divider

		dividerPaint.setColor(dividerColor);
		// Draws one divider per gap, at the right edge of each tab except the last.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = parentView.getChildAt(i);
			if (parentView != this) {
				LinearLayout.LayoutParams sublp = (LinearLayout.LayoutParams) parentView
						.getLayoutParams();
				// Tab coordinates are relative to the inner container, so its margins shift them
				// into this view's space. With top and bottom margins of 10 and dividerPadding of
				// 0, the line runs from 10 to height + 10, which is the container's vertical span.
				canvas.drawLine(tab.getRight() + sublp.leftMargin,
						dividerPadding + sublp.topMargin, tab.getRight()
								+ sublp.rightMargin, height - dividerPadding
								+ sublp.bottomMargin, dividerPaint);
			} else {
				canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(),
						height - dividerPadding, dividerPaint);
			}

		}
	}

	/**
	 * currentItem should be a valid child index while tabs exist, since onDraw reads that child.
	 * Every child is recolored, then invalidate redraws the indicator at the new position.
	 */
	public void setCurrentItem(int currentItem) {
		currentPosition = currentItem;
		for (int i = 0; i < parentView.getChildCount(); i++) {
			TextView view = (TextView) parentView.getChildAt(i);
			if (i == currentPosition) {
				view.setTextColor(tabTextSelectColor);
				view.setBackgroundColor(tabTextBgSelectColor);
			} else {
				view.setTextColor(tabTextColor);
				view.setBackgroundColor(tabTextBgColor);
			}
		}

		invalidate();
	}

	public TextView getCurrentItemTextView(int currItm) {
		return ((TextView) parentView.getChildAt(currItm));
	}

	public void setShowIndicator(boolean isShowIndicator) {
		this.isShowIndicator = isShowIndicator;
		// This also fixes parentView's height at 40 dp; the cast requires parentView's params to
		// be LinearLayout.LayoutParams.
		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) parentView.getLayoutParams();
		ll.height = ScreenUtils.dip2px(getContext(), 40);
		parentView.setLayoutParams(ll);
		postInvalidate();
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		this.onClickListener2 = l;
	}

}
