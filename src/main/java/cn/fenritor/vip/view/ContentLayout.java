/*
 * Frame that stacks a content view under an error overlay and switches the overlay between a
 * lasting error panel and a short info banner. The overlay's child views are looked up only in
 * setDefaultErrorView, so the show and hide methods need that default overlay; with a
 * caller-supplied errorView those fields stay null. The overlay blocks touches to the content only
 * while clickable, which lockContentView and unLockContentView toggle. The AttributeSet
 * constructor adds no children, so init(View) has to be called before any show method.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.fenritor.vip.ui.hmydhk.R;

import com.nineoldandroids.animation.ObjectAnimator;

public class ContentLayout extends FrameLayout {
	View hint_err;

	TextView hint_info;

	TextView network_error_title;

	TextView network_error_desc;

	TextView submit;

	View contentView;

	View errorView;

	OnClickListener submitListener;

	// 提示信息显示一段时间后收起
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					ObjectAnimator.ofFloat(hint_info, "y", new float[] { 0, -hint_info.getHeight() }).start();
					break;
			}
		}
	};

	public ContentLayout(Context context, View contentView) {
		super(context);
		this.contentView = contentView;
		init();
	}

	public ContentLayout(Context context, View contentView, View errorView) {
		super(context);
		this.contentView = contentView;
		this.errorView = errorView;
		init();
	}

	public ContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init() {
		if (errorView == null) {
			setDefaultErrorView();
		}
		// Order matters: errorView is added last, so it draws above the content and can catch
		// touches.
		addView(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(errorView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}

	/**
	 * 有多个不同contentview时候 锁定之后更换view
	 */
	public void init(View view) {

		// The old overlay is dropped and a fresh one inflated, so hint_info and the other fields
		// now point at new views.
		removeAllViews();
		setDefaultErrorView();
		addView(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(errorView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

	}

	protected void setDefaultErrorView() {
		errorView = LayoutInflater.from(getContext()).inflate(R.layout.list_err_layout, null);
		hint_err = errorView.findViewById(R.id.hint_err);
		hint_info = (TextView) errorView.findViewById(R.id.hint_info);
		network_error_title = (TextView) errorView.findViewById(R.id.network_error_title);
		network_error_desc = (TextView) errorView.findViewById(R.id.network_error_desc);
		submit = (TextView) errorView.findViewById(R.id.submit);
		// Reattaches a listener that was set before the overlay existed or before it was rebuilt.
		if (submit != null && submitListener != null)
			submit.setOnClickListener(submitListener);
	}

	public void showErrorMessage(final String info, int id, String desc) {
		lockContentView();
		hint_err.setVisibility(View.VISIBLE);
		hint_info.setVisibility(View.GONE);
		submit.setVisibility(View.VISIBLE);
		// The button takes the caller's id, so one shared listener can tell the requested action
		// apart by getId().
		submit.setId(id);
		submit.setText(desc);
		network_error_title.setText(info);
	}

	public void showErrorMessage(final String info) {
		lockContentView();
		hint_err.setVisibility(View.VISIBLE);
		hint_info.setVisibility(View.GONE);
		submit.setVisibility(View.GONE);
		network_error_title.setText(info);
	}

	public void showErrorDescMessage(final String info) {
		network_error_desc.setVisibility(View.VISIBLE);
		network_error_desc.setText(info);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Overridden to route clicks to the retry button rather than the frame; the listener is
		// kept so a rebuilt overlay gets it too.
		submitListener = l;
		if (submit != null)
			submit.setOnClickListener(l);
	}

	public void showInfoMessage(String info) {
		unLockContentView();
		hint_err.setVisibility(View.GONE);
		hint_info.setVisibility(View.VISIBLE);
		hint_info.setText(info);
		// Slides the banner in from above, and 1500 ms later the handler slides it back. A second
		// call within that time queues another hide, and the earlier one still fires early.
		ObjectAnimator.ofFloat(hint_info, "y", new float[] { -hint_info.getHeight(), 0 }).start();
		handler.sendEmptyMessageDelayed(0, 1500);
	}

	public void hideErrorView() {
		hint_err.setVisibility(View.GONE);
		hint_info.setVisibility(View.GONE);
		network_error_desc.setVisibility(View.GONE);
		unLockContentView();
	}

	/**
	 * A clickable overlay takes the taps, so the content underneath cannot be used while an error
	 * shows.
	 */
	public void lockContentView() {
		errorView.setClickable(true);
	}

	public void unLockContentView() {
		errorView.setClickable(false);
	}
}
