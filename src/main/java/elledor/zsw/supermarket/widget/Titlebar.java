/*
 * Title bar built from an inflated layout with a back image, a title and right-side image and text
 * slots. By default the back image finishes the hosting Activity; setBackOnclickListener replaces
 * that. The right slots become visible only when setRightIV or setRightTV gives them content and a
 * click handler.
 */
package elledor.zsw.supermarket.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elledor.zsw.supermarket.R;

/**
 * 页面顶部标题栏：返回键、标题、右侧文字或图标
 */
public class Titlebar extends RelativeLayout {

	private ImageView mIvBack, mIvRight;
	private TextView mTvTitle, mTvRight;

	public Titlebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_titlebar, this, true);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvRight = (ImageView) findViewById(R.id.iv_right);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvRight = (TextView) findViewById(R.id.tv_right);
		// The cast assumes the view's context is the Activity itself.
		mIvBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).finish();
			}
		});
	}

	public void setTitle(int resId) {
		mTvTitle.setText(resId);
	}

	public void setTitle(String title) {
		mTvTitle.setText(title);
	}

	public void setBackSrc(int resId) {
		mIvBack.setImageResource(resId);
	}

	/**
	 * Replaces the default finish behaviour rather than adding to it.
	 */
	public void setBackOnclickListener(OnClickListener listener) {
		mIvBack.setOnClickListener(listener);
	}

	public void hideBackButton() {
		mIvBack.setVisibility(View.GONE);
	}

	/**
	 * Each call replaces the previous listener; no method here hides the slot again.
	 */
	public void setRightIV(int resId, OnClickListener listener) {
		mIvRight.setImageResource(resId);
		mIvRight.setVisibility(View.VISIBLE);
		mIvRight.setOnClickListener(listener);
	}

	public void setRightTV(int resId, OnClickListener listener) {
		// Resolves the string, then shares the visibility and listener setup of the String
		// overload.
		setRightTV(getResources().getString(resId), listener);
	}

	public void setRightTV(String text, OnClickListener listener) {
		mTvRight.setText(text);
		mTvRight.setVisibility(View.VISIBLE);
		mTvRight.setOnClickListener(listener);
	}
}
