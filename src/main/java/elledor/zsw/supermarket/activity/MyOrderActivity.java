/*
 * Shows the user's orders in four swipeable pages (pending payment, pending receipt, pending
 * review, completed), with a row of tab labels and a sliding indicator image above them. onCreate
 * sizes each tab and the indicator to a quarter of the screen width, builds the labels in initNav
 * and then the pages in initViewPager. Tapping a label selects the page at the same index. The
 * inner page listener moves the indicator as the pager scrolls and settles. That listener shares
 * item_width, currentFragmentIndex, beginPosition, endPosition and isEnd, all in pixels or page
 * indexes.
 */
package elledor.zsw.supermarket.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.adapter.ViewPagerAdapter;
import elledor.zsw.supermarket.fragment.OrderItemFragment;
import elledor.zsw.supermarket.widget.Titlebar;

/***
 * 我的订单
 */
public class MyOrderActivity extends FragmentActivity implements View.OnClickListener  {
	/**
	 * Index of the last page reported by onPageSelected; onPageScrolled compares it with the
	 * reported position to tell the swipe direction.
	 */
	private int currentFragmentIndex;
	/**
	 * Width in pixels of one tab slot and of the indicator; slot i starts at x = item_width * i.
	 */
	private int item_width;
	private FragmentManager mChildFragmentManager;
	
	private ImageView mImageView;
    private LinearLayout mLinearLayout;
    private HorizontalScrollView mHorizontalScrollView;
	private ViewPager pager;
    private ViewPagerAdapter fragmentPagerAdapter;
    /**
     * True from the settling state until the next drag, which stops onPageScrolled from moving the
     * indicator.
     */
    private boolean isEnd;
    private OrderItemFragment firstFragment;
    private OrderItemFragment secondFragment;
    private OrderItemFragment thirdFragment;
    private OrderItemFragment fourthFragment;
    private ArrayList<Fragment> fragmentList;
    /**
     * X offsets of the indicator's translate animations; each animation starts at beginPosition,
     * and endPosition is where the indicator was last placed.
     */
    private int beginPosition, endPosition;
    private int type;
    
    private Titlebar mTitlebar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myorder);
		
		mTitlebar = (Titlebar) findViewById(R.id.titlebar);
		mTitlebar.setTitle(R.string.my_orders);
		
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.hsv_view);
        mLinearLayout =(LinearLayout) findViewById(R.id.hsv_content);
        mImageView = (ImageView) findViewById(R.id.img1);
        
        mChildFragmentManager = getSupportFragmentManager();
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. a 1080 px screen gives
        // 270.5, which becomes 270.
        item_width = (int) (getScrnWeight()/4.0+0.5);
        mImageView.getLayoutParams().width = item_width;
		pager = (ViewPager) findViewById(R.id.pager);

		initNav();
		initViewPager();
	}
	@Override
	public void onClick(View v) {
		// The tag is the Integer index set in initNav, so tapping label i shows page i and
		// onPageSelected moves the indicator.
		pager.setCurrentItem((int)v.getTag());
	}
	
	private void initViewPager(){
		fragmentList = new ArrayList<Fragment>();
		firstFragment = new OrderItemFragment("待付款", 0);
		secondFragment = new OrderItemFragment("待收货", 1);
		thirdFragment = new OrderItemFragment("待评价", 2);
		fourthFragment = new OrderItemFragment("已完成", 3);
		fragmentList.add(firstFragment);
		fragmentList.add(secondFragment);
		fragmentList.add(thirdFragment);
		fragmentList.add(fourthFragment);
		
		fragmentPagerAdapter = new ViewPagerAdapter(mChildFragmentManager);
		fragmentPagerAdapter.setData(fragmentList);
		pager.setAdapter(fragmentPagerAdapter);
		
		// 设置缓存页面的数目
		pager.setOffscreenPageLimit(fragmentList.size()-1); 
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
		//设置当前fragment页面为：fragment第一页面
		pager.setCurrentItem(0);
	}
	/**
     * 初始化导航栏选项
     */
    private void initNav() {
		String[] array = { "待付款", "待收货", "待评价", "已完成" };
		for (int i = 0; i < array.length; i++) {
			TextView mTextView = new TextView(this);
			mTextView.setText(array[i]);
			mTextView.setTextSize(16);
			mTextView.setGravity(Gravity.CENTER);
			mTextView.setTextColor(getResources().getColor(R.color.text_black));
			// getScrnWeight() / 4 is integer division, so the fraction is dropped before the 0.5
			// is added, e.g. 1083 px gives 270 here while item_width gets 271.
			mLinearLayout.addView(mTextView, (int) (getScrnWeight() / 4 + 0.5), 500);
			mTextView.setOnClickListener(this);
			mTextView.setTag(i);
		}
	}
    
    //获取当前屏幕的宽度
 	public int getScrnWeight() {
 		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
 		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
 		return mDisplayMetrics.widthPixels;
 	}
   
    /**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Moves the indicator from where scrolling left it to slot position, with duration 0
			// so it jumps there, and records that slot as the next start.
			Animation mAnimation = new TranslateAnimation(endPosition, item_width*position, 0, 0);
			beginPosition = item_width * position;
			currentFragmentIndex = position;
			mAnimation.setFillAfter(true);// 图片停在动画结束位置
			mAnimation.setDuration(0);//滑动所用的时间
			mImageView.startAnimation(mAnimation);
			// Scrolls the tab strip so the tab before the selected one is at the left edge; for
			// page 0 the target is -item_width, which the scroll view clamps to 0.
			mHorizontalScrollView.smoothScrollTo((currentFragmentIndex-1)*item_width,0);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (!isEnd) {
				// Swiping toward the next page, position equals the current index and the offset
				// grows from 0 to 1, e.g. width 270, index 1, offset 0.4 gives 270 + 108 = 378.
				if (currentFragmentIndex == position)   {
					endPosition = item_width * currentFragmentIndex + (int)(item_width * positionOffset);
				} 
				// Swiping back, the pager reports the previous page and the offset falls from 1 to
				// 0, e.g. width 270, index 2, offset 0.75 gives 540 - 67 = 473.
				if (currentFragmentIndex == position+1) {
					endPosition = item_width * currentFragmentIndex - (int)(item_width * (1 - positionOffset));
				} 

				Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
				mAnimation.setFillAfter(true);// True:图片停在动画结束位置
				mAnimation.setDuration(0);
				mImageView.startAnimation(mAnimation);
				mHorizontalScrollView.invalidate();
				// Chains the frames so the next scroll callback animates from where this one
				// ended.
				beginPosition = endPosition;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_DRAGGING){
				isEnd = false;
			}else if(state == ViewPager.SCROLL_STATE_SETTLING){
				isEnd = true;
				// Once settling starts, drag tracking stops and the start point is reset to the
				// current slot.
				beginPosition = currentFragmentIndex * item_width;

				if (pager.getCurrentItem() == currentFragmentIndex) {
					mImageView.clearAnimation();
					// Snaps the indicator from its last dragged offset to the recorded page's slot
					// over 1 ms, then stores that slot as endPosition so later animations start
					// from it.
					Animation mAnimation = new TranslateAnimation(endPosition, currentFragmentIndex * item_width, 0, 0);
					mAnimation.setFillAfter(true);// True:图片停在动画结束位置
					mAnimation.setDuration(1);
					mImageView.startAnimation(mAnimation);
					mHorizontalScrollView.invalidate();
					endPosition = currentFragmentIndex * item_width;
				}
			}
		}
	}
    /**
     * Returns the index last stored by onPageSelected, or 0 from the field default before any
     * selection.
     */
    public int getCurrent(){
    	return currentFragmentIndex;
    }

	
}
