/*
 * Static helpers that animate views passed in by callers. Most calls build a fresh animator and
 * start it at once, using the shared 300 ms duration. The city-swap pair runs in order:
 * translateYCity moves the text away and leaves it offset, then translateYCity2 brings it back
 * from the opposite side. Helpers that hide something clean up in an end listener: translateY
 * resets the offset after hiding, and translatePriceLayout dismisses the popup.
 */
package cn.fenritor.vip.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 界面动画：城市互换、展开收起、价格明细弹出、列表载入
 */
public class AnimatorUtils {

	/**
	 * Milliseconds used by every helper here except translatePriceLayout, which takes its own
	 * duration.
	 */
	private static final int DURATION = 300;

	/**
	 * 城市互换第一步：文字从原位移开，isDown 为 true 时下移 height，否则上移 height（停在新位置）
	 */
	public static void translateYCity(TextView view, boolean isDown, int height) {
		// With height 50, isDown true ends at +50 and false ends at -50; the view stays offset
		// until translateYCity2 or something else resets it.
		float to = isDown ? height : -height;
		ObjectAnimator.ofFloat(view, "translationY", 0f, to).setDuration(DURATION).start();
	}

	/**
	 * 城市互换第二步：已移开的文字回到原位；isDown 为 true 时从上方（-height）下移回来，否则从下方上移回来
	 */
	public static void translateYCity2(TextView view, boolean isDown, int height) {
		// The text starts on the side opposite the first step's direction. For isDown true and
		// height 50, it enters from -50 back to 0.
		float from = isDown ? -height : height;
		ObjectAnimator.ofFloat(view, "translationY", from, 0f).setDuration(DURATION).start();
	}

	/**
	 * 视图高度从 fromHeight 渐变到 toHeight；listener 可为 null
	 */
	public static void setViewHeightChangeAnimate(final View view, int fromHeight, int toHeight,
			Animator.AnimatorListener listener) {
		// Example: animating from 0 to 240 steps the height through integer values over 300 ms,
		// writing the layout params on each frame.
		ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ViewGroup.LayoutParams params = view.getLayoutParams();
				// Skips the frame when the view has no layout params yet, since assigning height
				// on null would throw.
				if (params != null) {
					params.height = (Integer) animation.getAnimatedValue();
					view.setLayoutParams(params);
				}
			}
		});
		if (listener != null) {
			animator.addListener(listener);
		}
		animator.setDuration(DURATION);
		animator.start();
	}

	/**
	 * 从顶部滑入（show 为 true）或向上滑出并隐藏（show 为 false）
	 */
	public static void translateY(final View view, final boolean show, int height) {
		ObjectAnimator animator = show ? ObjectAnimator.ofFloat(view, "translationY", -height, 0f)
				: ObjectAnimator.ofFloat(view, "translationY", 0f, -height);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (!show) {
					// Resetting translationY after GONE means a later show starts from the normal
					// slide-in range instead of the hidden offset.
					view.setVisibility(View.GONE);
					view.setTranslationY(0f);
				}
			}
		});
		animator.setDuration(DURATION).start();
	}

	/**
	 * 价格明细：show 为 true 时明细从底部升起、背景渐显；为 false 时明细落下、背景渐隐，结束后关闭弹窗
	 */
	public static void translatePriceLayout(LinearLayout layout, boolean show, int height,
			final PopupWindow popupWindow, RelativeLayout background, int duration) {
		AnimatorSet set = new AnimatorSet();
		if (show) {
			set.playTogether(ObjectAnimator.ofFloat(layout, "translationY", height, 0f),
					ObjectAnimator.ofFloat(background, "alpha", 0f, 1f));
		} else {
			set.playTogether(ObjectAnimator.ofFloat(layout, "translationY", 0f, height),
					ObjectAnimator.ofFloat(background, "alpha", 1f, 0f));
			set.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// Checks isShowing so that a popup already closed elsewhere is not dismissed
					// again.
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			});
		}
		set.setDuration(duration);
		set.start();
	}

	/**
	 * 列表各行依次播放 animRes 动画载入
	 */
	public static void setLoadAnimation(ListView listView, int animRes, Context context) {
		Animation animation = AnimationUtils.loadAnimation(context, animRes);
		LayoutAnimationController controller = new LayoutAnimationController(animation);
		// Each row starts 0.2 of the animation's duration after the previous one, from top to
		// bottom.
		controller.setDelay(0.2f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		listView.setLayoutAnimation(controller);
	}
}
