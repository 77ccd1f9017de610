/*
 * Quantity stepper made of an inflated layout with a minus view, a number view and a plus view.
 * Every change to mCount goes through setCount, which also writes the number into the middle view.
 * Clicks change nothing on their own: callers attach listeners and call addCount or reduceCount
 * from them.
 */
package elledor.zsw.supermarket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import elledor.zsw.supermarket.R;

/**
 * 数量选择:减号、数量、加号;加减由调用者设置的监听器调用addCount/reduceCount
 */
public class CustomNumerPick extends LinearLayout {

	private TextView mTvReduce, mTvNum, mTvAdd;
	private int mCount;
	/**
	 * Stays 0 unless setMinNum is called, so reduceCount cannot go below 0 by default; setMinNum
	 * does not adjust a count that is already lower.
	 */
	private int mMinNum;

	public CustomNumerPick(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_custom_num_pick, this, true);
		mTvReduce = (TextView) findViewById(R.id.tvreduce);
		mTvNum = (TextView) findViewById(R.id.et_num);
		mTvAdd = (TextView) findViewById(R.id.tvadd);
		// mCount is still 0 here, so the number view starts by showing 0.
		setCount(mCount);
	}

	public void setMinNum(int minNum) {
		mMinNum = minNum;
	}

	public void setCount(int count) {
		mCount = count;
		mTvNum.setText(String.valueOf(count));
	}

	public int getCount() {
		return mCount;
	}

	/**
	 * There is no upper bound; only reduceCount checks a limit.
	 */
	public void addCount() {
		setCount(mCount + 1);
	}

	/** 减一,不低于最小值 */
	public void reduceCount() {
		if (mCount > mMinNum) {
			setCount(mCount - 1);
		}
	}

	public void setAddClickListener(View.OnClickListener listener) {
		mTvAdd.setOnClickListener(listener);
	}

	public void setrduceClickListener(View.OnClickListener listener) {
		mTvReduce.setOnClickListener(listener);
	}
}
