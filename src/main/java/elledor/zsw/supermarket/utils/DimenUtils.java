/*
 * Converts dp to pixels by screen density, adding 0.5 before truncation so positive values round
 * to the nearest pixel, e.g. 3dp at density 1.5 gives 5.
 */
package elledor.zsw.supermarket.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DimenUtils {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
