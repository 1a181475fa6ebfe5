/*
 * Builds a reusable dialog from one inflated root layout. The layout holds a title, a message, an
 * optional icon and close icon, up to two buttons, and a content frame that can hold a list, a
 * custom view or a progress overlay. Callers configure it through the setters, many of which
 * return the dialog for chaining. They then call showDialog or showDialogBottom, which size the
 * window from the screen width and the measured content before showing it. All button and close
 * clicks go through one shared listener, which runs the stored left or right callback or
 * dismisses, and dismiss notifies the optional change listener.
 */
package cn.fenritor.vip.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;

import java.util.HashSet;
import java.util.Set;

public class CustomDialog extends Dialog {
	TextView title;
	ImageView close_dialog;
	TextView message;
	ImageView icon;
	TextView divider;
	TextView btn_line;
	/**
	 * Translucent, clickable overlay that showProgress lays over the content frame; because it is
	 * clickable, it takes touches meant for the views beneath it.
	 */
	TextView content_background;
	Button left, right;
	LinearLayout btn_bg;
	ProgressBar progressBar;
	View.OnClickListener leftListener;
	View.OnClickListener rightListener;
	View rootView = null;
	/**
	 * Width mode, read only by showDialog and showDialogBottom: TYPE_WRAP or TYPE_FULL; any other
	 * value leaves the window width as it was.
	 */
	int type = 0;
	/**
	 * Window gravity applied only by showDialog; showDialogBottom forces bottom gravity itself.
	 */
	int gravity = Gravity.CENTER;
	OnDialogChangeListener onDialogChangeListener;
	FrameLayout content;
	public static final int TYPE_WRAP = 0;
	public static final int TYPE_FULL = 1;

	public CustomDialog(Context context) {
		super(context, R.style.MyDialog);
		viewInit();
	}

	public CustomDialog(Context context, int them) {
		super(context, them);
		viewInit();
	}

	/**
	 * Runs from both constructors, so every view field is bound before any setter can be called.
	 * Both buttons get the same tab background, and when the stored skin type equals the stored
	 * company id, the title gets a fixed highlight colour and the button text turns white.
	 */
	private void viewInit() {
		rootView = getLayoutInflater().inflate(R.layout.root_dialog_layout,
				null);
		setContentView(rootView);
		title = (TextView) rootView.findViewById(R.id.title);
		close_dialog = (ImageView) rootView.findViewById(R.id.close_dialog);
		message = (TextView) rootView.findViewById(R.id.message);
		icon = (ImageView) rootView.findViewById(R.id.icon);
		left = (Button) rootView.findViewById(R.id.left);
		right = (Button) rootView.findViewById(R.id.right);
		left.setBackgroundResource(ResourceUtil
				.getResource(R.drawable.background_tab));
		right.setBackgroundResource(ResourceUtil
				.getResource(R.drawable.background_tab));
		if (SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE).equals(
				SharedPreferencesUtils.get(PropertiesUtil.COMPID))) {
			title.setTextColor(Color.parseColor("#FFBA00"));
			left.setTextColor(Color.WHITE);
			right.setTextColor(Color.WHITE);
		} 
		btn_bg = (LinearLayout) rootView.findViewById(R.id.btn_bg);
		divider = (TextView) rootView.findViewById(R.id.divider);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

		content = (FrameLayout) rootView.findViewById(R.id.content);

		btn_line = (TextView) rootView.findViewById(R.id.btn_line);

		// Created in code rather than found in the layout, it enters the view tree only when
		// showProgress adds it.
		content_background = new TextView(getContext());
		content_background.setBackgroundColor(0x66FFFFFF);
		content_background.setClickable(true);
		content_background.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		content_background.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * The close icon is routed through the shared listener, whose close case always dismisses.
	 */
	public void showCloseIcon() {
		close_dialog.setVisibility(View.VISIBLE);
		close_dialog.setOnClickListener(onClickListener);
	}

	public void setIcon(int resId) {
		icon.setVisibility(View.VISIBLE);
		icon.setImageResource(resId);
	}

	public void setTitle(String str) {
		title.setText(str);
	}

	public void setTitleGravity(int gravity) {
		title.setGravity(gravity);
	}

	public void setTitleColor(int colorId) {
		title.setTextColor(colorId);
	}

	public CustomDialog setMessage(String str) {
		message.setText(str);
		return this;
	}

	public TextView getMessage() {
		return message;
	}

	/**
	 * Replaces whatever the content frame held with a list whose only checked row is now; an index
	 * outside items checks nothing.
	 */
	public ListView setSingleItems(String[] items, int now,
			AdapterView.OnItemClickListener itemClickListener) {
		content.removeAllViews();
		ListView listview = returnListView(items, now, itemClickListener);
		content.addView(listview);
		return listview;
	}

	/**
	 * Same as the single-index variant, but every index in now is shown checked, so several rows
	 * can carry the mark.
	 */
	public ListView setSingleItems(String[] items, Set<Integer> now,
			AdapterView.OnItemClickListener itemClickListener) {
		content.removeAllViews();
		ListView listview = returnListView(items, now, itemClickListener);
		content.addView(listview);
		return listview;
	}

	public void setMoultItems(String[] items, boolean[] now) {

	}

	/**
	 * Wraps the single index in a one-element set so both variants share one adapter; for example,
	 * now = 2 becomes {2}.
	 */
	public ListView returnListView(String[] items, int now,
			AdapterView.OnItemClickListener itemClickListener) {
		Set<Integer> is = new HashSet<Integer>();
		is.add(now);
		return returnListView(items, is, itemClickListener);
	}

	/**
	 * Builds the list without attaching it, so the caller decides where it goes. The adapter holds
	 * the now set itself, so changing that set later changes which rows show the check mark once
	 * the list redraws.
	 */
	public ListView returnListView(String[] items, final Set<Integer> now,
			AdapterView.OnItemClickListener itemClickListener) {
		ListViewForScrollView listView = new ListViewForScrollView(getContext());
		listView.setSelector(R.drawable.background_tab);
		listView.setBackgroundColor(Color.WHITE);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				R.layout.dialog_list_item, items) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled, so the check mark's visibility is set in both branches;
				// setting it only for checked rows would leave stale marks on reused rows.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.dialog_list_item, null);
				}
				if (now.contains(position)) {
					convertView.findViewById(R.id.check_img).setVisibility(
							View.VISIBLE);
				} else {
					convertView.findViewById(R.id.check_img).setVisibility(
							View.GONE);
				}
				((TextView) convertView.findViewById(R.id.title))
						.setText(getItem(position));
				((ImageView) convertView.findViewById(R.id.check_img))
						.setImageResource(ResourceUtil
								.getResourceTn(R.drawable.hotel_sort_03));
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		// With a null listener, rows are shown but taps trigger no callback.
		if (itemClickListener != null)
			listView.setOnItemClickListener(itemClickListener);
		return listView;
	}

	/**
	 * Stores the callback but wires the button to the shared listener, which runs it only while no
	 * progress is showing. The divider shows only if the right button is also visible, so calling
	 * both button setters, in either order, ends with the divider shown.
	 */
	public CustomDialog setLeftButton(String str, View.OnClickListener l) {
		this.leftListener = l;
		left.setText(str);
		left.setOnClickListener(onClickListener);
		btn_bg.setVisibility(View.VISIBLE);
		left.setVisibility(View.VISIBLE);
		btn_line.setVisibility(View.VISIBLE);
		if (right.getVisibility() == View.GONE) {
			divider.setVisibility(View.GONE);
		} else {
			divider.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * Shows the left button alone and hides the right button and the divider. leftListener is left
	 * as it is, so a callback set earlier by setLeftButton still runs; if none was set, a click
	 * dismisses.
	 */
	public CustomDialog setCancleButton(String str) {
		left.setText(str);
		left.setOnClickListener(onClickListener);
		btn_bg.setVisibility(View.VISIBLE);
		left.setVisibility(View.VISIBLE);
		btn_line.setVisibility(View.VISIBLE);
		right.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
		return this;
	}

	public CustomDialog setRightButton(String str, View.OnClickListener l) {
		this.rightListener = l;
		right.setText(str);
		right.setOnClickListener(onClickListener);
		btn_bg.setVisibility(View.VISIBLE);
		right.setVisibility(View.VISIBLE);
		btn_line.setVisibility(View.VISIBLE);
		if (left.getVisibility() == View.GONE) {
			divider.setVisibility(View.GONE);
		} else {
			divider.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * Must be paired with closeProgerss. The overlay is a single view, and adding it again while
	 * it is still in the frame fails because it already has a parent. While the bar is visible,
	 * button callbacks are skipped.
	 */
	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
		content.addView(content_background);
	}

	/**
	 * INVISIBLE rather than GONE keeps the bar's space in the layout; isProgressVal checks only
	 * for VISIBLE, so it returns false afterwards.
	 */
	public void closeProgerss() {
		progressBar.setVisibility(View.INVISIBLE);
		content.removeView(content_background);
	}

	public boolean isProgressVal() {
		return progressBar.getVisibility() == View.VISIBLE;
	}

	public Button getLeft() {
		return left;
	}

	public Button getRight() {
		return right;
	}

	/**
	 * Clears the content frame and hides the message, then inflates resId without a parent, so the
	 * root's layout attributes are not applied. The inflated view is returned so the caller can
	 * bind it.
	 */
	public View setCustomView(int resId) {
		content.removeAllViews();
		message.setVisibility(View.GONE);
		View cview = getLayoutInflater().inflate(resId, null);
		content.addView(cview);
		return cview;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	/**
	 * Unlike the resource variant, this does not clear the frame, so views added earlier stay and
	 * cview is stacked over them.
	 */
	public void setCustomView(View cview) {
		message.setVisibility(View.GONE);
		content.addView(cview);
	}

	/**
	 * Call this after setType and setGravity, which are read only here and in showDialogBottom.
	 * For example, on a 1080 px wide screen with TYPE_WRAP, where 50 dp converts to 150 px, the
	 * width is 1080 - 150 = 930 px.
	 */
	public void showDialog() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		WindowManager.LayoutParams l = getWindow().getAttributes();
		if (type == TYPE_WRAP) {
			l.width = width - AndroidUtils.dip2px(getContext(), 50);
		} else if (type == TYPE_FULL) {
			l.width = width;
		}

		l.gravity = gravity;
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// Measuring with UNSPECIFIED gives the content's natural height. If that height reaches
		// 300 dp, the window height is capped there; shorter content keeps the height already in
		// the window attributes.
		content.measure(w, h);
		if (content.getMeasuredHeight() >= ScreenUtils
				.dip2px(getContext(), 300)) {
			l.height = ScreenUtils.dip2px(getContext(), 300);
		}
		getWindow().setAttributes(l);
		show();
	}

	/**
	 * Same sizing as showDialog, but gravity is forced to the bottom and the dialogWindowAnim
	 * style is applied, so the gravity field is ignored.
	 */
	public void showDialogBottom() {
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		WindowManager.LayoutParams l = getWindow().getAttributes();
		if (type == TYPE_WRAP) {
			l.width = width - AndroidUtils.dip2px(getContext(), 50);
		} else if (type == TYPE_FULL) {
			l.width = width;
		}

		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		content.measure(w, h);
		if (content.getMeasuredHeight() >= ScreenUtils
				.dip2px(getContext(), 300)) {
			l.height = ScreenUtils.dip2px(getContext(), 300);
		}
		getWindow().setAttributes(l);
		show();
	}

	// 设置窗口高度
	public void setDialogHeight(int x) {
		// Screen height divided by x using integer division, for example 1920 / 3 = 640 px; an x
		// of zero throws ArithmeticException.
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		WindowManager.LayoutParams l = getWindow().getAttributes();
		l.height = height / x;
	}

	public void setDialogHeight(int x, int y) {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		WindowManager.LayoutParams l = getWindow().getAttributes();
		// Multiplies before dividing so the fraction keeps its precision: 1920 * 2 / 3 = 1280,
		// whereas computing 2 / 3 first would give 0. A y of zero throws ArithmeticException.
		l.height = height * x / y;
	}

	/**
	 * One listener shared by both buttons and the close icon, which it tells apart by view id.
	 * When a callback is set, clicks are ignored while progress shows, and the dialog stays open
	 * unless the callback closes it. When no callback is set, the button just dismisses, even
	 * during progress.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left:
				if (leftListener != null) {
					if (!isProgressVal()) {
						leftListener.onClick(v);
					}
				} else {
					dismiss();
				}
				break;
			case R.id.right:
				if (rightListener != null) {
					if (!isProgressVal()) {
						rightListener.onClick(v);
					}
				} else {
					dismiss();
				}
				break;
			case R.id.close_dialog:
				dismiss();
				break;
			}
		}
	};

	@Override
	public void dismiss() {
		// The change listener is notified after the base dismissal on every call, including calls
		// made directly by callers.
		super.dismiss();
		if (onDialogChangeListener != null) {
			onDialogChangeListener.onDismiss();
		}
	}

	public void setOnDialogChangeListener(
			OnDialogChangeListener onDialogChangeListener) {
		this.onDialogChangeListener = onDialogChangeListener;
	}

	/**
	 * Callback for dismissal; it has no access modifier, so only classes in this package can
	 * implement it.
	 */
	interface OnDialogChangeListener {
		void onDismiss();
	}
}
