/*
 * Plays an entrance animation on the parts of a screen one after another: startAnimation finds the
 * first view under root that does not have exactly one child and animates each child of it with a
 * delay that grows with its index. Each animation sets a start state, then animates back to rest.
 */
package elledor.zsw.supermarket.plugin.switchanimation;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

/**
 * 页面进入动画：页面的各个部分依次淡入、翻转或左右交错滑入
 */
public class SwitchAnimationUtil {

	/**
	 * 动画类型
	 */
	public enum AnimationType {
		ALPHA, FLIP_HORIZON, HORIZON_CROSS
	}

	/**
	 * 每个部分的动画时长（毫秒）
	 */
	private static final int DURATION = 500;

	/**
	 * 相邻两部分的间隔（毫秒）
	 */
	private static final int DELAY = 100;

	/**
	 * 对root的各个部分（单个子View的容器向下找到有多个子View的那一层）依次播放动画
	 */
	public void startAnimation(View root, AnimationType type) {
		View parent = root;
		// Descends through containers with exactly one child, such as a scroll view wrapping a
		// single layout.
		while (parent instanceof ViewGroup && ((ViewGroup) parent).getChildCount() == 1) {
			parent = ((ViewGroup) parent).getChildAt(0);
		}
		// A leaf or an empty container is animated itself, with no delay.
		if (!(parent instanceof ViewGroup) || ((ViewGroup) parent).getChildCount() == 0) {
			animate(parent, type, 0);
			return;
		}
		ViewGroup group = (ViewGroup) parent;
		for (int i = 0; i < group.getChildCount(); i++) {
			animate(group.getChildAt(i), type, i);
		}
	}

	private void animate(View view, AnimationType type, int index) {
		// Each part waits index × 100 ms and runs for 500 ms, so the third part starts at 200 ms
		// and ends at 700 ms.
		ViewPropertyAnimator animator = view.animate().setStartDelay(index * DELAY).setDuration(DURATION);
		if (type == AnimationType.FLIP_HORIZON) {
			view.setRotationY(90f);
			animator.rotationY(0f);
		} else if (type == AnimationType.HORIZON_CROSS) {
			// Before layout the width is 0, so the screen width is used to start fully off-screen;
			// even indexes come in from the left, odd ones from the right.
			int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
			view.setTranslationX(index % 2 == 0 ? -width : width);
			animator.translationX(0f);
		} else {
			view.setAlpha(0f);
			animator.alpha(1f);
		}
	}

}
