/*
 * Holds a JazzyViewPager banner with a title line and a row of dot indicators, and can page
 * through the images on a timer. setUrlList stores the list, creates or refreshes the adapter and
 * rebuilds the dots. Page changes from swipes or the timer go through setPageIndex, which updates
 * the title and moves the highlighted dot. autoPaly runs ViewPagerTask every 5 seconds on a
 * background thread. That task moves mCurrentIndex back and forth between the ends and posts to
 * handler, so the page switch happens on the thread the handler belongs to, and stop shuts the
 * timer down.
 */
package elledor.zsw.supermarket.plugin.galleryview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import elledor.zsw.supermarket.R;

/**
 * 首页的GallaryView
 */
public class WidgetGalleryView extends RelativeLayout {

	/**
	 * 首页ViewPager
	 */
	private JazzyViewPager mJVpImg;

	/**
	 * 页面上下文
	 */
	private Context mContext;

	/**
	 * 轮播图片总张数
	 */
	private int mIntTotalSize = 0;

	/**
	 * 上次选中的原点索引
	 */
	private int mOldCheckindex = 0;

	/**
	 * 当前图片索引
	 */
	private int mCurrentIndex = 0;

	/**
	 * 图片位置原点容器
	 */
	private LinearLayout mLlCurrentTotal;

	/**
	 * 是否加1 true:加1 false:减1(主要用于进行轮播，当轮播到最后一张时，就该减1进行轮播)
	 */
	private boolean mAutoAdd = true;

	/**
	 * 轮播定时器
	 */
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * 图片数据集合
	 */
	private ArrayList<ImageDisplayDto> mLstImageDisplayDto;

	/**
	 * 图片适配器
	 */
	private JazzyViewPagerAdapter mImgPagerAdapter;

	/**
	 * 图片标题显示
	 */
	private TextView textView;

	/**
	 * 在主线程切换到当前图片
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Bound to the looper of the thread that built this view. The background task only posts
		// empty messages here and never touches the pager itself.
		public void handleMessage(android.os.Message msg) {
			mJVpImg.setCurrentItem(mCurrentIndex);
		}
	};

	/**
	 * 自定义轮播效果
	 */
	private class ViewPagerTask implements Runnable {
		@SuppressLint("HandlerLeak")
		@Override
		public void run() {
			// The index bounces between the ends. With 3 images it goes from 0 to 1, then 2
			// (direction flips), then 1, then 0 (flips back), then 1, and so on.
			if (mAutoAdd) {
				mCurrentIndex++;
			} else {
				mCurrentIndex--;
			}
			// The direction is checked after each step, so the run that reaches the last index or
			// 0 sets the next run to turn around.
			if (mCurrentIndex + 1 >= mLstImageDisplayDto.size()) {
				mAutoAdd = false;
			}
			if (mCurrentIndex <= 0) {
				mAutoAdd = true;
			}
			handler.obtainMessage().sendToTarget();
		}
	}

	public WidgetGalleryView(Context context) {
		super(context);
		initView(context);
	}

	public WidgetGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public WidgetGalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Changes the existing layout params of this widget and the pager in place, so both must
	 * already have params.
	 */
	public void setHeight(int height) {
		ViewGroup.LayoutParams la = getLayoutParams();
		la.height = height;
		ViewGroup.LayoutParams lap = mJVpImg.getLayoutParams();
		lap.height = height;
	}

	public void setWidth(int width) {
		ViewGroup.LayoutParams la = getLayoutParams();
		la.width = width;
		ViewGroup.LayoutParams lap = mJVpImg.getLayoutParams();
		lap.width = width;
	}

	/**
	 * In the layout editor nothing is inflated, so every view field stays null there.
	 */
	public void initView(Context context) {
		if (!isInEditMode()) {
			mContext = context;
			View view = LayoutInflater.from(context).inflate(
					R.layout.widget_main_gallery, this);
			mJVpImg = (JazzyViewPager) findViewById(R.id.view_pager);
			// The scroller is replaced right after the pager is found and before any adapter is
			// set.
			setupViewPager();
			mLlCurrentTotal = (LinearLayout) view.findViewById(R.id.rgimgcount);
			textView = (TextView) view.findViewById(R.id.gallery_text);
			// 滑动事件监听器
			mJVpImg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int index) {
					int position = index;
					if (mLstImageDisplayDto != null) {
						// Turns a pager index into a picture index; with 4 pictures, page 6 maps
						// to 2. If no list has been set, the raw index is used.
						position = index % mLstImageDisplayDto.size();
					}
					mCurrentIndex = position;
					setPageIndex(position);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}
	}

	/**
	 * 通过反射替换ViewPager的滚动器
	 */
	private void setupViewPager() {
		try {
			Field mField;
			// Uses reflection to swap ViewPager's private mScroller for a
			// WidgetBottomScrollerImage with a linear interpolator. If the field cannot be found
			// or set, the error is only printed and the default scroller stays.
			mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			WidgetBottomScrollerImage mScroller = new WidgetBottomScrollerImage(
					mJVpImg.getContext(), new LinearInterpolator());
			mField.set(mJVpImg, mScroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置图片链接集合
	 * 
	 * @param list
	 *            图片链接集合
	 */
	public void setUrlList(ArrayList<ImageDisplayDto> list,
			JazzyViewPagerAdapter.OnImageItemClickListener listener) {
		this.mLstImageDisplayDto = list;
		// The size is reset first, so a null or empty list leaves it at 0. Then no dots are built
		// and isNeedPaly returns false.
		mIntTotalSize = 0;
		if (mLstImageDisplayDto != null && mLstImageDisplayDto.size() > 0) {
			mIntTotalSize = mLstImageDisplayDto.size();
			// Shows the first title now. The dots are rebuilt below by initPageRad, which
			// highlights the first one.
			setPageIndex(0);
		}
		// The adapter is created once, and later lists go to that same adapter. The listener
		// argument is used only on that first call.
		if (mImgPagerAdapter == null) {
			mImgPagerAdapter = new JazzyViewPagerAdapter(mContext,
					mLstImageDisplayDto, mJVpImg, listener);
			mJVpImg.setAdapter(mImgPagerAdapter);
		} else {
			mImgPagerAdapter.setLstImgUrls(list);
			mImgPagerAdapter.notifyDataSetChanged();
		}
		initPageRad(mIntTotalSize);
	}

	/**
	 * 初始化首页轮播图片信息（标题）
	 * 
	 * @param index
	 */
	public void setPageIndex(int index) {
		// Skips the title when the index is past the end of the list. The list itself must not be
		// null here.
		if (mLstImageDisplayDto.size() > index) {
			textView.setText(mLstImageDisplayDto.get(index).getTitle());
		}
		// Marks the dot at the new index and clears the one tracked by mOldCheckindex. This only
		// happens when the index has a matching dot.
		if (index < mLlCurrentTotal.getChildCount()) {
			if (mLlCurrentTotal.getChildAt(index) instanceof ImageView) {
				changeBack((ImageView) mLlCurrentTotal.getChildAt(index), true);
				changeBack(
						(ImageView) mLlCurrentTotal.getChildAt(mOldCheckindex),
						false);
				mOldCheckindex = index;
			}
		}
	}

	/**
	 * 初始化图片原点个数
	 * 
	 * @param size
	 *            图片数量
	 */
	public void initPageRad(int size) {
		// Rebuilds the dots from scratch, each 25 by 25 with 5 pixels of padding. The first dot
		// starts highlighted and mOldCheckindex goes back to 0.
		mLlCurrentTotal.removeAllViews();
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setPadding(5, 5, 5, 5);
			mLlCurrentTotal.addView(imageView, new LayoutParams(25, 25));
			if (i == 0) {
				changeBack(imageView, true);
				mOldCheckindex = 0;
			} else {
				changeBack(imageView, false);
			}
		}
	}

	/**
	 * 切换图片类型
	 * 
	 * @param iv
	 *            ImageView
	 * @param checked
	 *            是否选中
	 */
	private void changeBack(ImageView iv, boolean checked) {
		if (checked) {
			iv.setImageResource(R.mipmap.guide_dot_black);
		} else {
			iv.setImageResource(R.mipmap.guide_dot_white);
		}
	}

	/**
	 * 自动轮播
	 */
	public void autoPaly() {
		// 定时自动滚动切换图片
		if (isNeedPaly()) {
			// 初始化定时器
			scheduledExecutorService = Executors
					.newSingleThreadScheduledExecutor();
			// 启动定时器
			scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(),
					5, 5, TimeUnit.SECONDS);
		}
	}

	/**
	 * 停止自动轮播
	 */
	public void stop() {
		// 停用定时器
		if (scheduledExecutorService != null) {
			// After shutdown no further timed runs are scheduled. autoPaly makes a new executor on
			// every call, so stop only ends the most recent one.
			scheduledExecutorService.shutdown();
		}
	}

	/**
	 * 是否需要自动轮播
	 * 
	 * @return true:轮播 false:不轮播
	 */
	public boolean isNeedPaly() {
		// A list of one image or none never starts the timer.
		return mIntTotalSize > 1;
	}

}
