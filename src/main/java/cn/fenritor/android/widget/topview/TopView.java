/*
 * Builds a title bar by inflating topview_layout into this LinearLayout. Callers can then set the
 * title's text, color and size and a subtitle, show a right-side button that runs a Dobutton
 * callback, swap the title for a pair of toggle buttons, and fill and show a dropdown PopupWindow
 * menu. Both constructors store the context, run inintView to look up the child views, then run
 * initPopWindow, so every setter relies on those fields already being set. set_Pop_Menu adds rows
 * to the popup built at construction, and showPopMenu displays it.
 */
package cn.fenritor.android.widget.topview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.android.widget.libary.R;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TopView extends LinearLayout {
	/**
	 * Applied to relative_left through setTitleBackcolor at the end of inintView.
	 */
	private String back_color = "#13A186";
	private View linear_back;
	// 标题
	private String titleText = "";
	private String titleTextColor = "#FFFFFF";
	private String titleTextSize = "20";
	private FrameLayout title_bar;
	private TextView top_view_title;
	// 右侧按钮背景色
	private String top_view_right_bg_color = "#03715C";
	private ImageView top_view_right_img;
	private TextView top_view_right;
	private TextView top_view_title_below;
	private LinearLayout linear_right;
	/**
	 * All three right-button click listeners read this when the button is clicked, so setDobutton
	 * may come before or after the button is set up; while it is null, clicks do nothing.
	 */
	private Dobutton dobuRighttton;
	private BackArrowView top_view_left;
	private RelativeLayout relative_left;
	private Context context;
	private LinearLayout top_view_title_check_layout;
	private TextView top_view_title_left_btn;
	private TextView top_view_title_right_btn;

	private PopupWindow popupWindow;

	public TopView(Context context) {
		super(context);
		this.context = context;
		inintView();
		initPopWindow();
	}

	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.TitleText);
		// 依次为标题文字、颜色、大小
		titleText = typedArray.getString(0);
		titleTextColor = typedArray
				.getString(1);
		titleTextSize = typedArray
				.getString(2);
		inintView();
		initPopWindow();
	}

	private void inintView() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Screen width in pixels, so title_bar spans the whole display at a fixed 50dp height.
		int width = wm.getDefaultDisplay().getWidth();
		View view = LayoutInflater.from(context).inflate(R.layout.topview_layout,
				null);
		top_view_title = (TextView) view.findViewById(R.id.top_view_title);
		top_view_right = (TextView) view.findViewById(R.id.top_view_right);
		top_view_right_img = (ImageView) view
				.findViewById(R.id.top_view_right_img);
		top_view_title_below = (TextView) view
				.findViewById(R.id.top_view_title_below);
		relative_left = (RelativeLayout) view.findViewById(R.id.relative_left);
		linear_right = (LinearLayout) view.findViewById(R.id.linear_right);
		top_view_left = (BackArrowView) view.findViewById(R.id.top_view_left);
		title_bar = (FrameLayout) view.findViewById(R.id.title_bar);
		top_view_title_check_layout = (LinearLayout) view
				.findViewById(R.id.top_view_title_check_layout);
		top_view_title_left_btn = (TextView) view
				.findViewById(R.id.top_view_title_left_btn);
		top_view_title_right_btn = (TextView) view
				.findViewById(R.id.top_view_title_right_btn);
		title_bar.setLayoutParams(new LinearLayout.LayoutParams(width, AndroidUtils
				.dip2px(context, 50)));
		linear_back = (LinearLayout) view.findViewById(R.id.linear_back);
		// Tapping the back area casts the context to Activity and finishes it, so the view must be
		// created with an Activity context.
		linear_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((Activity) context).finish();
			}
		});
		addView(view);
		setTitleBackcolor(back_color);
		// 设置标题 颜色 大小
		if (titleText != null) {
			top_view_title.setText(titleText);
		}
		if (titleTextColor != null) {
			// Color.parseColor throws IllegalArgumentException on strings it cannot parse, so the
			// value must look like "#RRGGBB".
			top_view_title.setTextColor(Color.parseColor(titleTextColor));
		}
		if (titleTextSize != null) {
			// Float.valueOf throws NumberFormatException on non-numeric text; "20" gives a size of
			// 20 in setTextSize's default scaled-pixel unit.
			top_view_title.setTextSize(Float.valueOf(titleTextSize));
		}
	}

	public void setTitle(String str) {
		top_view_title.setText(str);
		top_view_title.setGravity(Gravity.CENTER_VERTICAL);
	}

	public String getTitle() {
		return top_view_title.getText().toString();
	}

	/**
	 * 标题下方的文字
	 * 
	 * @param str
	 */
	public void setTitleBelowText(String str) {
		top_view_title_below.setText(str);
		// The subtitle only becomes visible once text has been set here.
		top_view_title_below.setVisibility(View.VISIBLE);
	}

	public void setTitlecolor(String str) {
		top_view_title.setTextColor(Color.parseColor(str));
	}

	public void setTitleTextSize(float size) {
		top_view_title.setTextSize(size);
	}

	public void setTitleBackcolor(String str) {
		// Takes a color string parsed by Color.parseColor; the int overload below skips parsing.
		relative_left.setBackgroundColor(Color.parseColor(str));
	}

	public void setTitleBackcolor(int color) {
		relative_left.setBackgroundColor(color);
	}
	public void setRigthTextSize(float size){
	    top_view_right.setTextSize(size);
	}
	public void setRighttext(String str) {
		// Resets the size to 14 on every call, overriding an earlier setRigthTextSize, so call
		// that afterwards to change the size.
		top_view_right.setTextSize(14);
		top_view_right.setText(str);
		linear_right.setVisibility(View.VISIBLE);
		linear_right.setBackgroundColor(Color
				.parseColor(top_view_right_bg_color));
		linear_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dobuRighttton != null) {
					dobuRighttton.execute();
				}
			}
		});
	}

	/**
	 * 设置右侧按钮的文字
	 * 
	 * @param str
	 */
	public void setRightButtontext(String str) {
		// Unlike setRighttext, this keeps the current text size.
		top_view_right.setText(str);
		linear_right.setVisibility(View.VISIBLE);
		linear_right.setBackgroundColor(Color
				.parseColor(top_view_right_bg_color));
		linear_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dobuRighttton != null) {
					dobuRighttton.execute();
				}
			}
		});
	}

	/**
	 * 设置右侧按钮的图片
	 * 
	 * @param resource
	 */
	public void setRightButtonBg(int resource) {
		// Sets only the image; linear_right keeps whatever background color it already had.
		top_view_right_img.setImageResource(resource);
		linear_right.setVisibility(View.VISIBLE);
		linear_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dobuRighttton != null) {
					dobuRighttton.execute();
				}
			}
		});
	}

	public void setDobutton(Dobutton dobuRighttton) {
		this.dobuRighttton = dobuRighttton;
	}

	/**
	 * 设置TopView右侧按钮的背景颜色
	 * 
	 * @param color
	 */
	public void setTopViewRightBackground(String color) {
		top_view_right_bg_color = color;
	}

	public BackArrowView getBackButton() {
		return top_view_left;
	}

	public LinearLayout getRightText() {
		return linear_right;
	}

	public View getBackView() {
		return linear_back;
	}
	
	/**
	 * 把标题换成两个按钮
	 */
	public void showTitleCheckLayout(){
		top_view_title_check_layout.setVisibility(View.VISIBLE);
		// Null listeners still switch the highlight between the two buttons. A later
		// setTitleLeftBtnListener or setTitleRightBtnListener replaces them, so call this method
		// first or real listeners are overwritten.
		setTitleLeftBtnListener(null);
		setTitleRightBtnListener(null);
		top_view_title.setVisibility(View.GONE);
	}
	/*
	 * 设置按钮显示的文字
	 */
	public void setTitleLeftBtnText(String val){
		top_view_title_left_btn.setText(val);
	}
	public void setTitleRightBtnText(String val){
		top_view_title_right_btn.setText(val);
	}
	

	public void setTitleLeftBtnListener(final TitleCheckBtnClickListener listener){
			top_view_title_left_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The tapped left button gets the checked drawable and black text, and the
					// right button gets the plain drawable and white text; the right listener does
					// the mirror image.
					top_view_title_left_btn.setBackgroundResource(R.drawable.left_btn_check);
					top_view_title_right_btn.setBackgroundResource(R.drawable.right_btn);
					top_view_title_left_btn.setTextColor(Color.parseColor("#000000"));
					top_view_title_right_btn.setTextColor(Color.parseColor("#FFFFFF"));
					if(listener!=null){
						listener.onClick();
					}
				}
			});
	}
	
	public void setTitleRightBtnListener(final TitleCheckBtnClickListener listener){
		top_view_title_right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				top_view_title_left_btn.setBackgroundResource(R.drawable.left_btn);
				top_view_title_right_btn.setBackgroundResource(R.drawable.right_btn_check);
				top_view_title_left_btn.setTextColor(Color.parseColor("#FFFFFF"));
				top_view_title_right_btn.setTextColor(Color.parseColor("#000000"));
				if(listener!=null){
					listener.onClick();
				}
			}
		});
	}

	
	/**
	 * Callback run when the right button area is tapped.
	 */
	public interface Dobutton {
		public void execute();
	}
	
	
	private void initPopWindow(){
		// Vertical container that becomes the popup's content; set_Pop_Menu appends rows to it
		// through getContentView.
		LinearLayout popView= new LinearLayout(context);
		LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		popView.setOrientation(LinearLayout.VERTICAL);
		popView.setLayoutParams(parmas);
		// The width comes from a dimension resource and the height wraps the rows.
		popupWindow= new PopupWindow(popView, (int)getResources().getDimension(R.dimen.activity_backarr_width), LayoutParams.WRAP_CONTENT);
		// Color 0 gives the popup a fully transparent background.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}
	public PopupWindow set_Pop_Menu(final List<TopViewItem> itemList,final PopWindowMenu cellback) {
		
		// Rows are only appended, never cleared, so a second call adds its rows after the first
		// call's rows. A null or empty list returns the popup unchanged.
		if(itemList!=null&&itemList.size()>0){
			for(final TopViewItem item:itemList){
				View view= LayoutInflater.from(context).inflate(R.layout.top_popwindow_item,null);
				ImageView top_pop_item_icon=(ImageView) view.findViewById(R.id.top_pop_item_icon);
				TextView top_pop_item_value=(TextView) view.findViewById(R.id.top_pop_item_value);
				// A blank value leaves the row layout's default text, and an icon resource of 0
				// leaves the icon unset.
				if(StringUtils.isNotBlank(item.getItemValue())){
					top_pop_item_value.setText(item.getItemValue());
				}
				if(item.getItemIconRes()!=0){
					top_pop_item_icon.setBackgroundResource(item.getItemIconRes());
				}
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Passes the tapped item to the callback; the popup stays open unless the
						// callback dismisses it.
						cellback.execute(item);
					}
				});
				((LinearLayout) popupWindow.getContentView()).addView(view);
			}
		}
		return popupWindow;
	}


	
	
	public PopupWindow showPopMenu(View parent,final int x,int y){
		// Anchors the popup below parent, offset by x and y pixels. Focusable and
		// outside-touchable are set after showing, and update() applies them to the visible
		// window.
		popupWindow.showAsDropDown(parent, x, y);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);  
    		popupWindow.update();
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				
			}
		});
		
		return popupWindow;
	}
	
	
/**
 * Receives the TopViewItem of a tapped menu row.
 */
public interface PopWindowMenu{
		
		public void execute(TopViewItem item);
     
	}
/**
 * Called after a title toggle button has switched its highlight.
 */
public interface TitleCheckBtnClickListener{
	
	public void onClick();

 }
}
