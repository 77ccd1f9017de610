/*
 * Maps 0..1 to 0.5·((2x−1)³+1): f(0)=0, f(0.5)=0.5, f(1)=1, flat at the midpoint.
 */
package elledor.zsw.supermarket.plugin.contextmenu;

import android.view.animation.Interpolator;

/**
 * 先快后慢再快的插值器（中间停顿）
 */
public class HesitateInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float input) {
		float temp = 2 * input - 1;
		return 0.5F * (temp * temp * temp + 1);
	}

}
