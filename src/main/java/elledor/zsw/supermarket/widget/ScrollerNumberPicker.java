/*
 * Wheel-style picker that draws a vertical list of strings around a central band and lets the user
 * drag or tap to choose one. mPos is the fractional index shown at the centre and mSelected is its
 * rounded value. A drag moves mPos relative to where the touch began and calls selecting each time
 * the rounded index changes. Release snaps to the nearest item through setDefault and reports it
 * with endSelect.
 */
package elledor.zsw.supermarket.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器:上下拖动或点击条目,选中居中的一项
 */
public class ScrollerNumberPicker extends View {

	public interface OnSelectListener {
		/** 停止滚动时选中的条目 */
		void endSelect(int id, String text);

		/** 滚动中经过的条目 */
		void selecting(int id, String text);
	}

	private static final int ITEM_NUMBER = 5;
	private ArrayList<String> mData = new ArrayList<String>();
	private int mSelected;
	/** 居中显示的位置(条目下标,拖动时带小数) */
	private float mPos;
	private float mDownY, mDownPos;
	/**
	 * Height of one row in pixels (40dp); it also converts drag distance into index change.
	 */
	private final float mUnit;
	private final int mTouchSlop;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnSelectListener mListener;

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mUnit = 40 * density;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setStrokeWidth(density);
	}

	public void setData(List<String> data) {
		mData = new ArrayList<String>(data);
		// Clamps the previous selection to the new size, e.g. selection 7 with 3 new items becomes
		// 2.
		setDefault(mSelected);
	}

	public void setDefault(int index) {
		// For an empty list, min gives -1 and max lifts it to 0, so mSelected is 0 with nothing to
		// show; getSelectedText and onTouchEvent check for empty first.
		mSelected = Math.max(0, Math.min(index, mData.size() - 1));
		mPos = mSelected;
		invalidate();
	}

	public String getSelectedText() {
		return mData.isEmpty() ? "" : mData.get(mSelected);
	}

	public void setOnSelectListener(OnSelectListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Preferred size is 2.5 rows wide and ITEM_NUMBER rows tall, e.g. 100x200 px at density 1,
		// unless the parent's spec overrides it.
		setMeasuredDimension(resolveSize((int) (mUnit * 2.5f), widthMeasureSpec),
				resolveSize((int) (mUnit * ITEM_NUMBER), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float center = getHeight() / 2f;
		float density = getResources().getDisplayMetrics().density;
		mPaint.setColor(Color.parseColor("#2E9E4F"));
		canvas.drawLine(0, center - mUnit / 2, getWidth(), center - mUnit / 2, mPaint);
		canvas.drawLine(0, center + mUnit / 2, getWidth(), center + mUnit / 2, mPaint);
		for (int i = 0; i < mData.size(); i++) {
			// Item i sits (i - mPos) rows from the centre, e.g. mPos 2.4 puts item 3 at 0.6 rows
			// below it.
			float y = center + (i - mPos) * mUnit;
			// Items more than a row beyond either edge are skipped.
			if (y < -mUnit || y > getHeight() + mUnit) {
				continue;
			}
			boolean selected = i == Math.round(mPos);
			mPaint.setColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
			mPaint.setTextSize((selected ? 18 : 14) * density);
			// ascent is negative, so subtracting half of ascent plus descent centres the glyphs
			// vertically on y.
			canvas.drawText(mData.get(i), getWidth() / 2f, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no items, touches are ignored, so the get calls below never index an empty list.
		if (mData.isEmpty()) {
			return false;
		}
		int max = mData.size() - 1;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = event.getY();
				mDownPos = mPos;
				// Stops a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving the finger up raises mPos, within [0, max]; e.g. with mUnit 40, a touch
				// that starts at mPos 1 and moves up 60px gives 2.5, which rounds to 3.
				mPos = Math.max(0, Math.min(max, mDownPos - (event.getY() - mDownY) / mUnit));
				if (Math.round(mPos) != mSelected) {
					mSelected = Math.round(mPos);
					if (mListener != null) {
						mListener.selecting(mSelected, mData.get(mSelected));
					}
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// ACTION_CANCEL falls through. An up event within the touch slop counts as a tap:
				// the chosen row lies (y - centre) / mUnit rows from mDownPos, so a tap 80px below
				// the centre with mUnit 40 moves two rows down.
				if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getY() - mDownY) < mTouchSlop) {
					// 点击:选中被点的条目
					mPos = Math.max(0, Math.min(max, mDownPos + (event.getY() - getHeight() / 2f) / mUnit));
				}
				// Snaps and redraws; endSelect fires on every up or cancel, even when the item has
				// not changed.
				setDefault(Math.round(mPos));
				if (mListener != null) {
					mListener.endSelect(mSelected, mData.get(mSelected));
				}
				break;
		}
		// Returning true after ACTION_DOWN keeps the rest of the gesture coming to this view.
		return true;
	}
}
