/*
 * ViewPager whose only addition is a per-page registration hook for adapters that does nothing, so
 * pages move exactly as in a standard ViewPager.
 */
package elledor.zsw.supermarket.plugin.galleryview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 轮播图ViewPager，只有标准切换效果（standard）
 */
public class JazzyViewPager extends ViewPager {

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 适配器登记每一页的View；标准效果按ViewPager原样移动页面，用不到它
	 */
	public void setObjectForPosition(Object obj, int position) {
	}

}
