/*
 * Plays the shake animation defined by the empty_shake animation resource on the given view,
 * loaded through the supplied context.
 */
package elledor.zsw.supermarket.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import elledor.zsw.supermarket.R;

public class AnimUtil {
	
	// 控件晃动动画
	public static void shakeView(Context context, View v) {
		Animation shakeAn = AnimationUtils.loadAnimation(context, R.anim.empty_shake);
		v.startAnimation(shakeAn);
	}

}
