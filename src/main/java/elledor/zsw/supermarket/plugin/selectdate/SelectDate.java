/*
 * Popup with three wheels for year, month and day; its submit button writes the chosen date as
 * yyyy-MM-dd into the TextView given through setTextView and closes, while cancel just closes. The
 * constructor parses an optional starting date, falls back to today, and positions each wheel by
 * index, since every index is the value minus that wheel's minimum. Year and month changes call
 * updateDays, which resizes the day adapter to that month's length; the day wheel's data observer
 * then pulls an out-of-range day back to the last valid one.
 */
package elledor.zsw.supermarket.plugin.selectdate;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import elledor.zsw.supermarket.R;

/**
 * 选择日期的弹出窗口：年、月、日三个滚轮，确定后把日期（yyyy-MM-dd）写到TextView
 */
public class SelectDate extends PopupWindow {

    /** 最早的年份 */
    private static final int MIN_YEAR = 1900;

    private WheelView mWvYear, mWvMonth, mWvDay;
    private NumericAdapter mDayAdapter;
    /** 显示所选日期的TextView */
    private TextView mTextView;

    public SelectDate(Activity context, String initialDate) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_date_select, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable, here fully transparent, is set together with outside-touchable so
        // that taps outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        Calendar calendar = Calendar.getInstance();
        int maxYear = calendar.get(Calendar.YEAR);
        // Defaults are today's date; Calendar.MONTH is 0-based, hence the +1.
        int year = maxYear, month = calendar.get(Calendar.MONTH) + 1, day = calendar.get(Calendar.DAY_OF_MONTH);
        // Splits on runs of non-digits, so both "yyyy-MM-dd" and "yyyy/M/d" style input give three
        // parts. A leading non-digit makes the first part empty, which fails parsing; parts parsed
        // before a failure keep their parsed values.
        String[] parts = initialDate == null ? new String[0] : initialDate.trim().split("\\D+");
        if (parts.length >= 3) {
            try {
                year = Integer.parseInt(parts[0]);
                month = Integer.parseInt(parts[1]);
                day = Integer.parseInt(parts[2]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        mWvYear = (WheelView) view.findViewById(R.id.year);
        mWvMonth = (WheelView) view.findViewById(R.id.month);
        mWvDay = (WheelView) view.findViewById(R.id.day);
        mWvYear.setViewAdapter(new NumericAdapter(context, MIN_YEAR, maxYear, "年"));
        mWvMonth.setViewAdapter(new NumericAdapter(context, 1, 12, "月"));
        mDayAdapter = new NumericAdapter(context, 1, 31, "日");
        mWvDay.setViewAdapter(mDayAdapter);
        // Index is value minus minimum, e.g. 1990 becomes 90 and March becomes 2; setCurrentItem
        // clamps anything outside the range.
        mWvYear.setCurrentItem(year - MIN_YEAR);
        mWvMonth.setCurrentItem(month - 1);
        // The change listeners are not attached yet, so the day count is set explicitly here, and
        // before placing the day so the day is clamped to that month's length, e.g. a starting day
        // 31 in a 30-day month lands on 30.
        updateDays();
        mWvDay.setCurrentItem(day - 1);

        // Only year and month change the number of days, so the day wheel gets no change listener.
        OnWheelChangedListener changedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        mWvYear.addChangingListener(changedListener);
        mWvMonth.addChangingListener(changedListener);
        OnWheelClickedListener clickedListener = new OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView wheel, int itemIndex) {
                // Tapping a visible neighbour selects it directly.
                wheel.setCurrentItem(itemIndex);
            }
        };
        mWvYear.addClickingListener(clickedListener);
        mWvMonth.addClickingListener(clickedListener);
        mWvDay.addClickingListener(clickedListener);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTextView != null) {
                    // Indexes turn back into values by adding each wheel's minimum; Locale.US
                    // keeps the digits ASCII.
                    mTextView.setText(String.format(Locale.US, "%04d-%02d-%02d",
                            MIN_YEAR + mWvYear.getCurrentItem(), mWvMonth.getCurrentItem() + 1,
                            mWvDay.getCurrentItem() + 1));
                }
                dismiss();
            }
        });
    }

    /**
     * 设置显示所选日期的TextView
     */
    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    /** 按所选年月设置天数 */
    private void updateDays() {
        // clear() drops the current time fields so only the year, month and day set below count.
        // The month wheel index equals Calendar's 0-based month, e.g. index 1 is February, giving
        // 28 or 29 days depending on the year.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(MIN_YEAR + mWvYear.getCurrentItem(), mWvMonth.getCurrentItem(), 1);
        mDayAdapter.setMax(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * 数字滚轮的适配器：min到max，每项带单位
     */
    private static class NumericAdapter implements WheelViewAdapter {
        private Context context;
        private int min, max;
        private String unit;
        private DataSetObservable observable = new DataSetObservable();

        NumericAdapter(Context context, int min, int max, String unit) {
            this.context = context;
            this.min = min;
            this.max = max;
            this.unit = unit;
        }

        /**
         * Observers are notified only when the maximum really changes, so scrolling between months
         * of equal length does not rebuild the day wheel.
         */
        void setMax(int max) {
            if (this.max != max) {
                this.max = max;
                observable.notifyChanged();
            }
        }

        @Override
        public int getItemsCount() {
            // e.g. min 1 and max 30 give 30 items, indexes 0 to 29.
            return max - min + 1;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Reuses getEmptyItem's styling, then replaces the blank text with value and unit,
            // e.g. index 2 on the month wheel shows "3月".
            TextView textView = (TextView) getEmptyItem(cachedView, parent);
            textView.setText((min + index) + unit);
            return textView;
        }

        @Override
        public View getEmptyItem(View cachedView, ViewGroup parent) {
            TextView textView = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(18);
            textView.setTextColor(0xFF333333);
            // Vertical padding of 10dp in pixels; the wheel takes its item height from these
            // views, so real and empty items share one height.
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(0, padding, 0, padding);
            textView.setText(" ");
            return textView;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }

}
