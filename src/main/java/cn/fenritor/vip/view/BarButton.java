/*
 * Composite row view that inflates barbutton_layout and fills its optional left icon, title,
 * single-line value text and optional arrow icon. It is built either in code from resource ids and
 * strings or from XML through the BarButton styleable. Every constructor ends in initView, which
 * needs context and all style fields set first. A resource id of -1 means none: the background is
 * left as is and the images are cleared. The value field and the shown text are held apart, so
 * only some setters update both.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.vip.ui.hmydhk.R;

import org.apache.commons.lang.StringUtils;

/**
 * 自定义按钮
 */
public class BarButton extends LinearLayout {
	private ImageView arrow, arroww;
	private TextView title;
	private ImageView leftImg;
	private int background, arrowStyle;
	/**
	 * Starts at -1 so the five-argument constructor, which takes no left image, shows none.
	 */
	private int leftimgStyle = -1;
	private String titleValue;
	private String value = "";
	private String code = "";
	private TextView value_view;
	private Context context;
	private TypedArray typedArray;
	private String viewId;

	public BarButton(Context context, int background, int arrowStyle, int leftimgStyle, String titleValue, String value) {
		super(context);
		this.context = context;
		this.background = background;
		this.arrowStyle = arrowStyle;
		this.titleValue = titleValue;
		this.leftimgStyle = leftimgStyle;
		this.value = value;
		initView();
	}

	/**
	 * leftimgStyle keeps its -1 default here, so the left image is cleared.
	 */
	public BarButton(Context context, int background, int arrowStyle, String titleValue, String value) {
		super(context);
		this.context = context;
		this.background = background;
		this.arrowStyle = arrowStyle;
		this.titleValue = titleValue;
		this.value = value;
		initView();
	}

	public BarButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		typedArray = context.obtainStyledAttributes(attrs, R.styleable.BarButton);
		// Attributes are read by index into R.styleable.BarButton, so indices 0 to 4 must follow
		// the declared attribute order; a missing reference gives -1.
		background = typedArray.getResourceId(0, -1);
		arrowStyle = typedArray.getResourceId(3, -1);
		leftimgStyle = typedArray.getResourceId(4, -1);
		// trimToEmpty turns an absent string attribute into "" rather than null, so setTitle and
		// setText never get null from XML.
		titleValue = StringUtils.trimToEmpty(typedArray.getString(1));
		value = StringUtils.trimToEmpty(typedArray.getString(2));
		initView();
		typedArray.recycle();
	}

	private void initView() {

		setOrientation(LinearLayout.HORIZONTAL);
		// Inflated with a null parent, so the XML root's layout params are dropped and the
		// fill-parent size passed to addView below is used instead.
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.barbutton_layout, null);

		if (-1 != background) {
			setBackgroundDrawable(getResources().getDrawable(background));
		}

		leftImg = (ImageView) view.findViewById(R.id.leftImg);
		if (leftimgStyle != -1) {
			leftImg.setImageDrawable(getResources().getDrawable(leftimgStyle));
		} else {
			leftImg.setImageDrawable(null);
		}

		title = (TextView) view.findViewById(R.id.title);
		title.setGravity(Gravity.LEFT);
		setTitle(titleValue);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.barbutton_text_size));
		value_view = (TextView) view.findViewById(R.id.value_view);
		value_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.barbutton_text_size));
		value_view.setText(value);
		value_view.setSingleLine(true);
		// 超出部分用...
		value_view.setEllipsize(TextUtils.TruncateAt.END);

		arrow = (ImageView) view.findViewById(R.id.arrow);
		if (arrowStyle == -1) {
			arrow.setImageDrawable(null);
		} else {
			arrow.setImageDrawable(getResources().getDrawable(arrowStyle));
		}

		addView(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		setClickable(true);
		setFocusable(true);
	}

	public void setTitle(String titles) {
		title.setText(titles);
	}

	public void setLeftImage(Drawable background) {
		leftImg.setImageDrawable(background);
	}

	/**
	 * Changes only the shown text; getValue still returns the older value. setValue(String) keeps
	 * both in step.
	 */
	public void setText(String value) {
		this.value_view.setText(value);
	}

	/**
	 * code is only set by setCode and read here; the view never displays it.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String titleValue) {
		this.code = titleValue;
	}

	/**
	 * Also leaves the value field unchanged; a String argument selects the more specific
	 * setValue(String) overload instead.
	 */
	public void setValue(CharSequence value) {
		this.value_view.setText(value);
	}

	public ImageView getArrow() {
		return arrow;
	}

	/**
	 * Replaces only the field: the arrow already in the layout stays on screen, and later
	 * setOnClickListenerToArrow calls go to the new view.
	 */
	public void setArrow(ImageView arrow) {
		this.arrow = arrow;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
		this.value_view.setText(value);
	}

	public TextView getTextView() {
		return this.value_view;
	}

	public String getViewId() {
		return viewId;
	}

	public void setOnClickListenerToArrow(View.OnClickListener lister) {
		arrow.setOnClickListener(lister);
	}

	public void setOnClickListenerToArroww(View.OnClickListener lister) {
		arroww.setOnClickListener(lister);
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

}
