/*
 * Scroller that ignores whatever duration a caller asks for and runs every scroll for mDuration,
 * 1000 ms.
 */
package elledor.zsw.supermarket.plugin.galleryview;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 轮播图切换用的滚动器：固定的较长滚动时间
 */
public class WidgetBottomScrollerImage extends Scroller {

	/**
	 * 滚动时间（毫秒）
	 */
	private int mDuration = 1000;

	public WidgetBottomScrollerImage(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// Both overloads are overridden so that callers passing an explicit duration still get the
		// fixed one.
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

}
