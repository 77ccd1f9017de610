/*
 * Countdown text that runs itself as a Runnable. Each run shows the remaining time, then takes off
 * a second and reposts itself one second later, until less than a second remains. Callers set the
 * time first and then post the view to start it; detaching from the window cancels any pending
 * run.
 */
package elledor.zsw.supermarket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时文本:显示"前缀 时:分:秒",每秒减一秒,到0停止
 */
public class TimeTextView extends TextView implements Runnable {

	private long mTime;
	private String mPrefix = "";
	private boolean mRun;

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param time   剩余毫秒数
	 * @param prefix 时间前的文字
	 */
	public void setTime(long time, String prefix) {
		mTime = Math.max(0, time);
		mPrefix = prefix;
		showTime();
	}

	public boolean isRun() {
		return mRun;
	}

	@Override
	public void run() {
		mRun = true;
		showTime();
		// Below one second the countdown stops without reposting, so a run on 0 only redraws and
		// clears mRun.
		if (mTime < 1000) {
			mRun = false;
			return;
		}
		mTime -= 1000;
		postDelayed(this, 1000);
	}

	private void showTime() {
		long second = mTime / 1000;
		// Shows whole seconds only, e.g. 3725000 ms shows 01:02:05; the hour field is not capped
		// at 24.
		setText(String.format("%s %02d:%02d:%02d", mPrefix, second / 3600, second / 60 % 60, second % 60));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(this);
		mRun = false;
	}
}
