/*
 * Draws a TextView as a submit button in one of two looks, chosen from the view's tag in init(): a
 * filled rounded rectangle (type 1) or an outlined one (type 2, tag "line"). The touch listener
 * sets isPressed, and onDraw reads it to lay a translucent overlay over the fill or to fill the
 * outline. In outline mode, changeLineTextColor() also swaps the text colour. onMeasure sizes the
 * two rectangles that onDraw uses, so drawing relies on measurement having run first. A bitmap
 * given through setBackgroundByCK replaces both looks and resizes the view to that bitmap.
 */
package cn.fenritor.android.widget.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.fenritor.android.widget.libary.AndroidUtils;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 自定义提交按钮
 * 
 */
@SuppressLint("NewApi")
public class SubmitButton extends TextView{
	Paint mPaint;
	private Paint mBitmapPaint, mBackgroundPaint, mPressedPaint;
	private RectF mBackgroundRect;
	private Bitmap mBitmap;
	private Rect mBitmapRect;
	/**
	 * Eight hex digits, alpha first and with no '#', so that getBackgroundAlpha can replace the
	 * first two digits.
	 */
	String backgroundColor = "ffff6600";
	private boolean isPressed = false;
	/**
	 * Corner radius in pixels for every rounded rectangle drawn here; a tag of "false" sets it to
	 * 0.
	 */
	private float radio = 5f;
	/**
	 * mLineBackgroundColor is the outline-mode text colour while released and the fill colour
	 * while pressed.
	 */
	private int width, height, mLineBackgroundColor = Color.parseColor("#ff6600");
	/**
	 * Outline-mode text colour while pressed.
	 */
	public int mTextBackgroundColor = Color.parseColor("#ffffff");
	private Paint mRectBackground,mPressPaint,mLineBackground;
	private int type = 1;//1代表填充按钮,2代表线形按钮
	private RectF mLineRect;
	public SubmitButton(Context context) {
		super(context);
		init();
	}

	public SubmitButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 
	 * @param mLineBackgroundColor 设置画笔的颜色
	 */
	public void setmLineBackgroundColor(int mLineBackgroundColor) {
		this.mLineBackgroundColor = mLineBackgroundColor;
		changeLineTextColor();
		postInvalidate();
	}

	private void init() {
		mBitmapRect = new Rect();
		mBitmapPaint = new Paint();
		mBitmapPaint.setAntiAlias(true);
		mBitmapPaint.setDither(true);
		
		mLineRect = new RectF();
		mLineBackground = new Paint();
		mLineBackground.setColor(Color.parseColor("#ff6600"));
		mLineBackground.setAntiAlias(true);
		mLineBackground.setStyle(Paint.Style.STROKE);
		mLineBackground.setStrokeWidth(AndroidUtils.dip2px(getContext(), 1));
		
		mRectBackground = new Paint();
		mRectBackground.setColor(Color.parseColor("#ffffff"));
		mRectBackground.setAntiAlias(true);
		
		mPressPaint = new Paint();
		mPressPaint.setColor(Color.parseColor("#22000000"));
		mPressPaint.setAntiAlias(true);
		setClickable(true);
		// Returns false, so TextView's own touch handling (clicks) still runs; the listener only
		// tracks pressed state for drawing.
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					isPressed = true;
					postInvalidate();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					isPressed = false;
					postInvalidate();
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// Dragging the finger out of the bounds drops the pressed look, but moving
					// back in does not restore it.
					boolean bl = isPointInView(event.getX(), event.getY());
					if (!bl) {
						isPressed = false;
						postInvalidate();
					}
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					isPressed = false;
					postInvalidate();
				}
				// Runs after every event so the outline-mode text colour follows isPressed.
				changeLineTextColor();
				return false;
			}
		});
		// Only a plain colour background is copied into backgroundColor; other drawables leave the
		// default. For example, 0xff336699 formats as "ff336699".
		if (getBackground() != null
				&& !(getBackground() instanceof ColorDrawable)) {
			;
		} else if (getBackground() != null) {
			ColorDrawable cd = (ColorDrawable) getBackground();
			backgroundColor = String.format("%08x", cd.getColor());
		}
		mBackgroundPaint = new Paint();
		mBackgroundPaint.setAntiAlias(true);
		mBackgroundPaint.setColor(Color.parseColor("#" + backgroundColor));
		mBackgroundRect = new RectF();

		mPressedPaint = new Paint();
		mPressedPaint.setAntiAlias(true);
		mPressedPaint.setColor(0x22000000);
		// The tag "false" only sets square corners; as a non-blank tag that is not "line", it also
		// leaves type at 1.
		if (getTag() != null && getTag().equals("false")) {
			radio = 0;
		}
		
		if (StringUtils.isNotBlank((String)getTag())) {
			type = getTag().toString().equals("line")?2:1;
		}
		
		if (type == 1) {
			setTextColor(Color.parseColor("#ffffff"));
		}else {
			setTextColor(mLineBackgroundColor);
		}
		setGravity(Gravity.CENTER);
		setTextSize(17.0f);
		
	}

	/**
	 * Builds a "#AARRGGBB" string from backgroundColor with a new alpha. For example, 0.5 gives
	 * (int) 127.5 = 127, which is "7f", so "ffff6600" becomes "#7fff6600". 0.02 gives 5, which is
	 * padded to "05". Alpha 0 is fully transparent black, and 1 or more returns the stored colour
	 * unchanged.
	 */
	public String getBackgroundAlpha(float alpha) {
		String s;
		if (alpha == 0) {
			s = "#00000000";
		} else if (alpha >= 1.0) {
			s = "#" + backgroundColor;
		} else {
			String alpha_ = Integer.toHexString((int) (255 * alpha));
			// 透明度需要两位十六进制
			if (alpha_.length() < 2) {
				alpha_ = "0" + alpha_;
			}
			s = "#" + alpha_ + backgroundColor.substring(2);
		}
		return s;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The null checks cover the time before init() has built the rectangles. Both rectangles
		// take the measured size.
		if(mBackgroundRect!=null){
			mBackgroundRect.left = 0;
			mBackgroundRect.top = 0;
			mBackgroundRect.right = getMeasuredWidth();
			mBackgroundRect.bottom = getMeasuredHeight();
			width = getMeasuredWidth();
			height = getMeasuredHeight();
		}
		if (mLineRect!=null) {	
			// Inset by half a pixel on each side, so less of the outline stroke, which is centred
			// on the rectangle edge, is cut off at the view bounds.
			mLineRect.left = 0.5f;
			mLineRect.top = 0.5f;
			mLineRect.right = getMeasuredWidth()-0.5f;
			mLineRect.bottom = getMeasuredHeight()-0.5f;
		}
	}

	public SubmitButton setRoundRect(boolean isRound) {
		radio = isRound ? 4f : 0f;
		return this;
	}


	/**
	 * Any drawable that is not a ColorDrawable is treated as a BitmapDrawable. The view takes the
	 * bitmap's pixel size, and onDraw then draws the bitmap instead of either button look.
	 */
	public void setBackgroundByCK(Drawable background) {
		if(background!=null&&!(background instanceof ColorDrawable)){
			mBitmap = ((BitmapDrawable)background).getBitmap();
			setWidth(mBitmap.getWidth());
			setHeight(mBitmap.getHeight());
			postInvalidate();
		}
	}
	
	/**
	 * Arguments are in dp and are converted with this class's dip2px.
	 */
	public void setWidthAndHeight(int width,int height){
		setWidth(dip2px(getContext(), width));
		setHeight(dip2px(getContext(), height));
	}
	
	@Override
	public void setBackgroundColor(int color) {
		// Recolours the fill and the outline stroke. It leaves backgroundColor (used by
		// getBackgroundAlpha) and mLineBackgroundColor (text colour and pressed fill) unchanged.
		if(mBackgroundPaint!=null){
			mBackgroundPaint.setColor(color);
			mLineBackground.setColor(color);
			postInvalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap != null) {
			// Centres the bitmap. For example, in a 200px-wide view a 100px bitmap starts at 50.
			mBitmapRect.left = getMeasuredWidth() / 2 - mBitmap.getWidth() / 2;
			mBitmapRect.top = getMeasuredHeight() / 2 - mBitmap.getHeight() / 2;
			mBitmapRect.right = mBitmapRect.left + mBitmap.getWidth();
			mBitmapRect.bottom = mBitmapRect.top + mBitmap.getHeight();
			canvas.drawBitmap(mBitmap, null, mBitmapRect, mBitmapPaint);
			if (isPressed) {
				canvas.drawRoundRect(mBackgroundRect, radio, radio,
						mPressedPaint);
			}
		}else {
			if(type == 1){
				canvas.drawRoundRect(mBackgroundRect, radio, radio,
						mBackgroundPaint);
				if (isPressed) {
					canvas.drawRoundRect(mBackgroundRect, radio, radio,
							mPressedPaint);
				}
			}else if (type == 2) {
				drawLineRect(canvas);
			}
		}
		// Called last so the text is painted over the background.
		super.onDraw(canvas);
	}
	/**
	 * 当按钮是线形按钮时画笔draw
	 * @param canvas
	 */
	public void drawLineRect(Canvas canvas){
		//当按钮按下时画笔颜色变为填充颜色
		if (isPressed) {
			// The pressed fill is drawn before the outline so the stroke stays visible on top.
			mRectBackground.setColor(mLineBackgroundColor);
		}else {
			mRectBackground.setColor(Color.parseColor("#00000000"));
		}
		canvas.drawRoundRect(mLineRect, radio, radio, mRectBackground);
		canvas.drawRoundRect(mLineRect, radio, radio, mLineBackground);
	}
	/**
	 * 当按钮按下时改变字体颜色，线性按钮时
	 */
	public void changeLineTextColor(){
		if(type == 2){
			if (isPressed) {
				// Text colour is always set here rather than read back, so callers just call this
				// method after isPressed or the colours change.
				setTextColor(mTextBackgroundColor);
			}else {
				setTextColor(mLineBackgroundColor);
			}
		}
	}
	
	public boolean isPointInView(float localX, float localY) {
		return localX >= 0 && localX < (getRight() - getLeft()) && localY >= 0
				&& localY < (getBottom() - getTop());
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel. For example, 35dp at density 1.5 gives 52.5 +
		// 0.5, which is 53.
		return (int) (dipValue * scale + 0.5f);
	}
}
