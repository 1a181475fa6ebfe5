/*
 * An EditText that shows a clear icon in its right drawable slot only while it is focused,
 * showClean is on and the text is not empty, and that can add input formatting chosen by the
 * numbertype attribute. The icon's visibility is recomputed in three places: focus changes, text
 * changes seen through the view's own TextWatcher, and setShowClean. A tap inside the icon's area
 * either runs the RigthClickEvent or empties the text. Focus and text callbacks are also passed on
 * to an optional combined listener.
 */
package cn.fenritor.android.widget.edittextclear;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.fenritor.android.widget.libary.FormatTextWatcher;
import cn.fenritor.android.widget.libary.R;

/**
 * 带清除图标的输入框：有焦点且有内容时右侧显示清除图标，点击图标清空内容（或执行设置的事件）。
 * 属性 numbertype：idcard（身份证，6/15位后加空格，字母大写）、phone（手机号，3/8位后加空格）、
 * bank（银行卡号，每4位加空格）、email（邮箱键盘）。
 */
public class ClearEditText extends EditText implements TextWatcher {

	private static final int TYPE_IDCARD = 0;
	private static final int TYPE_PHONE = 1;
	private static final int TYPE_BANK = 2;
	private static final int TYPE_EMAIL = 3;

	private Drawable mClearDrawable;
	/**
	 * Holds the last focus state from onFocusChanged so onTextChanged and setShowClean can decide
	 * visibility.
	 */
	private boolean hasFoucs;
	private boolean showClean = true;
	private RigthClickEvent rigthClickEvent;
	private OnFocusChangeListenerAndTextWatcher listener;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		// Index 2 is the right drawable, so a right drawable given in the layout is used as the
		// icon instead of the library default.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.drawable.del_icon_normal);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so without this the icon
		// would have empty bounds.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		// Hiding the icon here also removes a right drawable set in the layout until visibility is
		// next recomputed.
		setClearIconVisible(false);
		addTextChangedListener(this);
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.clearedittext);
			if (a.hasValue(R.styleable.clearedittext_numbertype)) {
				// The value is matched against the TYPE_ constants; any other value leaves the
				// field unchanged.
				setNumberType(a.getInt(R.styleable.clearedittext_numbertype, -1));
			}
			a.recycle();
		}
	}

	private void setNumberType(int type) {
		switch (type) {
		case TYPE_IDCARD:
			// This only changes what is displayed: a typed 'x' shows as 'X', but getText and
			// getTextTrim still return the lower-case letter.
			setTransformationMethod(new android.text.method.ReplacementTransformationMethod() {
				@Override
				protected char[] getOriginal() {
					return new char[] { 'x' };
				}

				@Override
				protected char[] getReplacement() {
					return new char[] { 'X' };
				}
			});
			addTextChangedListener(new FormatTextWatcher(this, 6, 15));
			break;
		case TYPE_PHONE:
			setInputType(InputType.TYPE_CLASS_PHONE);
			addTextChangedListener(new FormatTextWatcher(this, 3, 8));
			break;
		case TYPE_BANK:
			setInputType(InputType.TYPE_CLASS_NUMBER);
			// Spaces at 4, 9, 14, 19 and 24 group the digits in fours, e.g. 16 digits become "1234
			// 5678 9012 3456".
			addTextChangedListener(new FormatTextWatcher(this, 4, 9, 14, 19, 24));
			break;
		case TYPE_EMAIL:
			setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			break;
		default:
			break;
		}
	}

	/**
	 * 去掉所有空格后的内容（格式化输入框的原始值）
	 */
	public String getTextTrim() {
		// Needed because the formatting watchers store their separators in the text itself.
		return getText().toString().replace(" ", "");
	}

	/**
	 * 是否显示清除图标
	 */
	public void setShowClean(boolean isShowClean) {
		this.showClean = isShowClean;
		setClearIconVisible(hasFoucs && isShowClean && getText().length() > 0);
	}

	public void setRigthClickEvent(RigthClickEvent rigthClickEvent) {
		this.rigthClickEvent = rigthClickEvent;
	}

	/**
	 * 同时接收焦点变化和文字变化（本控件自己的清除图标照常工作）
	 */
	public void setOnFocusChangeListenerAndTextWatcher(OnFocusChangeListenerAndTextWatcher listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The right drawable is non-null only while the clear icon is shown, so taps do nothing
		// while it is hidden.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The hit area runs from the icon's left edge, including its compound padding, to the
			// inner edge of the plain right padding.
			boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
					&& event.getX() < (getWidth() - getPaddingRight());
			if (touchable) {
				if (rigthClickEvent != null) {
					rigthClickEvent.execute();
				} else {
					// Clearing fires onTextChanged with empty text, which hides the icon again.
					setText("");
				}
			}
		}
		// The event still reaches EditText, so focus and cursor placement work as usual.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		this.hasFoucs = focused;
		setClearIconVisible(focused && showClean && getText().length() > 0);
		if (listener != null) {
			listener.onFocusChange(this, focused);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (listener != null) {
			listener.beforeTextChanged(s, start, count, after);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		// Edits made while unfocused, such as setText from code, leave the icon as it is until the
		// next focus change.
		if (hasFoucs) {
			setClearIconVisible(showClean && s.length() > 0);
		}
		if (listener != null) {
			listener.onTextChanged(s, start, count, after);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (listener != null) {
			listener.afterTextChanged(s);
		}
	}

	/**
	 * 设置清除图标的显示与隐藏
	 */
	protected void setClearIconVisible(boolean visible) {
		// Only the right slot changes; the left, top and bottom drawables are passed back as they
		// were.
		Drawable right = visible ? mClearDrawable : null;
		Drawable[] ds = getCompoundDrawables();
		setCompoundDrawables(ds[0], ds[1], right, ds[3]);
	}

	/**
	 * 点击清除图标时执行（代替清空）
	 */
	public interface RigthClickEvent {
		public void execute();
	}

	/**
	 * 焦点变化与文字变化的监听
	 */
	public interface OnFocusChangeListenerAndTextWatcher extends View.OnFocusChangeListener, TextWatcher {
	}
}
