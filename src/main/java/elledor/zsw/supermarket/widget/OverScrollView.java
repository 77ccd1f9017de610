/*
 * ScrollView that reports reaching its top or bottom edge. onOverScrolled watches the clamped-Y
 * flag, calls the listener once for each arrival and rearms after the scroll leaves the edge.
 */
package elledor.zsw.supermarket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 拉过顶部或底部时通知监听器的ScrollView
 */
public class OverScrollView extends ScrollView {

	public interface OverScrollListener {
		void headerScroll();

		void footerScroll();
	}

	private OverScrollListener mListener;
	/** 本次到达边缘是否已通知,离开边缘后重置 */
	private boolean mTold;

	public OverScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOverScrollListener(OverScrollListener listener) {
		mListener = listener;
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		// clampedY is false while the scroll stays within range, which rearms the next
		// notification.
		if (!clampedY) {
			mTold = false;
		} else if (!mTold && mListener != null) {
			mTold = true;
			// A clamped scrollY of 0 is the top edge; any other clamped value is treated as the
			// bottom.
			if (scrollY == 0) {
				mListener.headerScroll();
			} else {
				mListener.footerScroll();
			}
		}
	}
}
