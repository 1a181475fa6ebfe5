/*
 * Runs an AutoCompleteTextView for email entry that suggests full addresses built from the text
 * typed so far. It also shows a clear icon on the right while the field has focus and text. Each
 * text change rebuilds the shared suggestion list and attaches a new adapter over it. A tap
 * released on the icon runs the set RigthClickEvent, or clears the text if none is set. isEmailStr
 * checks the whole text against a simple address pattern.
 */
package cn.fenritor.android.widget.edittextemail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.android.widget.libary.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailEditText extends AutoCompleteTextView {
	private Drawable mClearDrawable;
	private boolean hasFoucs;
	private ArrayAdapter<String> mAdapter;
	/**
	 * the list view all objects
	 */
	private List<String> mListObjects = null;
	/**
	 * Domain suffixes set through setListStr; when this is null, five built-in suffixes are used.
	 */
	private List<String> setListObjest = null;
	private Context context;
	private ClearEditText.RigthClickEvent rigthClickEvent;
	public EmailEditText(Context context, AttributeSet a) {
		super(context, a);
		this.context = context;
		init();
	}

	public EmailEditText(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		// 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,获取图片的顺序是左上右下（0,1,2,3,）
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(
					R.drawable.icon_close_searchhotel);
		}
		// Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds form,
		// draws with the drawable's existing bounds.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());

		setClearIconVisible(false);

		mListObjects = new ArrayList<String>();
		// add text change listener for searching
		addTextChangedListener(watcher);
		mAdapter = new EmailAutoCompleteAdapter(context,
				android.R.layout.simple_spinner_item, mListObjects);

		setAdapter(mAdapter);
	}

	public void setListStr(ArrayList<String> setListObjest) {
		this.setListObjest = setListObjest;
	}

	public boolean isEmailStr() {// 判断邮箱输入是否正确
		boolean isEmail = false;
		// Concatenating with "" turns the Editable into a String. Empty text returns false.
		String str = ""+getText();
		if(str.length()>0){

			String reg = "[a-zA-Z0-9._+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+";
			Pattern p = Pattern.compile(reg);
			Matcher m = p.matcher(str);
			if(m.matches()){
				isEmail = true;
			}

		}
		return isEmail;

	}
	private void setDataList(String str) {
		mListObjects.clear();
		// Once an '@' has been typed, the list is left empty, so no suggestions show. Otherwise
		// each suffix is appended to the raw text, so custom suffixes must include their own '@'.
		if (!str.contains("@")) {

			if (setListObjest != null) {

				for (String addStr : setListObjest) {
					mListObjects.add(str + addStr);
				}

			}else {
				mListObjects.add(str + "@qq.com");
				mListObjects.add(str + "@163.com");
				mListObjects.add(str + "@yahoo.com");
				mListObjects.add(str + "@sina.com");
				mListObjects.add(str + "@foxmail.com");

			}

		}
		// The new adapter wraps the same mListObjects instance that was just refilled.
		mAdapter = new EmailAutoCompleteAdapter(context, android.R.layout.simple_spinner_item, mListObjects);
		setAdapter(mAdapter);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// mClearDrawable非空，删除图标显示，按钮为自身右边，手指离开屏幕， 则进行删除操作
		if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
			boolean isClean = false;
			// The hit area runs from the icon's left edge (the total right padding includes the
			// icon and its padding) to the inner edge of the plain right padding.
			if (event.getX() > getWidth() - getTotalPaddingRight()
					&& (event.getX() < ((getWidth() - getPaddingRight())))) {
				isClean = true;
			}
			if (isClean) {
				if (rigthClickEvent != null) {
					rigthClickEvent.execute();
				} else {
					setText("");
				}
			}
		}

		// The event is always passed on, so a tap on the icon is still seen by the base class.
		return super.onTouchEvent(event);
	}
	/**
	 * 设置删除图标的显示与隐藏
	 */
	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}
	public void setRigthClickEvent(ClearEditText.RigthClickEvent rigthClickEvent) {
		this.rigthClickEvent = rigthClickEvent;
	}

	public void setShowClean(boolean isShowClean) {
		// The icon shows only when the field has focus and the caller asks for it.
		this.setClearIconVisible(hasFoucs && isShowClean);
	}
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// Stored so the watcher and setShowClean know whether the icon may be shown.
		this.hasFoucs = focused;
		if (focused) {
			setClearIconVisible(getText().length() > 0 ? true : false);
		} else {
			setClearIconVisible(false);
		}
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	private TextWatcher watcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The icon follows the text length only while the field has focus.
			if (hasFoucs) {
				setClearIconVisible(s.length() > 0 ? true : false);
			}
			String enteredText = s.toString();
			// Text that is empty or only spaces leaves the previous suggestion list in place.
			if (!TextUtils.isEmpty(enteredText) && enteredText.trim().length() > 0) {
				setDataList(enteredText);
			}
		}


		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	private class EmailAutoCompleteAdapter extends ArrayAdapter<String> {
		Context context;
		List<String> mListObjects;

		public EmailAutoCompleteAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			this.context = context;
			this.mListObjects = objects;
		}

		@Override
		public int getCount() {
			return mListObjects.size();
		}

		/**
		 * Builds a new row view on every call instead of reusing convertView: black 15sp text,
		 * 20px left padding, 35dp by 100dp.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView email = new TextView(context);
			email.setTextColor(Color.parseColor("#000000"));
			email.setTextSize(15);
			email.setGravity(Gravity.CENTER_VERTICAL);
			email.setPadding(20, 0, 0, 0);
			email.setHeight(AndroidUtils.dip2px(context, 35));
			email.setWidth(AndroidUtils.dip2px(context, 100));
			email.setText(mListObjects.get(position));

			return email;
		}
	}
}
