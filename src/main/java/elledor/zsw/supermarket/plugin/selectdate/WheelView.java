/*
 * Draws a vertical wheel of adapter items, with the current item between two lines at the centre
 * and its neighbours above and below, and changes that item through drags, flings and taps.
 * Touches go to a GestureDetector: drags feed doScroll directly, while flings and snapping run the
 * Scroller and feed doScroll frame by frame through scrollStep. doScroll keeps scrollingOffset,
 * the pixel shift of the drawn rows, under one item height by moving currentItem whenever the
 * offset passes a whole item. Item views are rebuilt into an off-screen LinearLayout whenever
 * refresh marks them dirty, and are drawn shifted by that offset.
 */
package elledor.zsw.supermarket.plugin.selectdate;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：显示当前项和上下几项，上下拖动或甩动改变当前项
 */
public class WheelView extends View {

    /** 可见项数 */
    private static final int VISIBLE_ITEMS = 5;
    /** 当前项 */
    private int currentItem = 0;
    /** 每项高度 */
    private int itemHeight = 0;
    /** 当前项相对中间位置的偏移（像素） */
    private int scrollingOffset = 0;
    /** 是否正在滚动 */
    private boolean scrolling = false;
    /** 甩动时上一次的位置 */
    private int lastScrollY;

    private WheelViewAdapter viewAdapter;
    /** 放可见项的布局，画在本View上 */
    private LinearLayout itemsLayout;
    /**
     * Set by refresh so that the next measure or draw rebuilds the item views for the new current
     * item or data.
     */
    private boolean itemsDirty = true;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private Paint linePaint = new Paint();

    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // When the adapter's count shrinks below the current index, moves to the last item,
            // e.g. index 30 with 30 items becomes 29, which also fires the change listeners.
            if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
                setCurrentItem(viewAdapter.getItemsCount() - 1);
            }
            refresh();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        linePaint.setColor(0xFF2E9E4F);
        linePaint.setStrokeWidth(2);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling or snap so the finger takes over; returning true is what
                // makes the detector report the following scroll and fling.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is positive when the finger moves up, so the sign is flipped: dragging
                // down gives a positive offset and shows earlier items.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The fling starts at 0, so scrollStep measures each frame's movement from the
                // lastScrollY reset here; the wide limits leave stopping to doScroll's edge
                // checks.
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                postOnAnimation(scrollStep);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (itemHeight > 0) {
                    // Rounds the tap's distance from the centre to the nearest whole item, e.g.
                    // with height 200 and item height 40, y 170 gives distance 70 and (70 + 20) /
                    // 40 = 2 items below, while y 90 gives (-10 - 20) / 40 = 0, the current item.
                    int distance = (int) e.getY() - getHeight() / 2;
                    int items = (distance + (distance > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
                    int index = currentItem + items;
                    // Taps on the empty placeholder rows beyond either end are ignored.
                    if (viewAdapter != null && index >= 0 && index < viewAdapter.getItemsCount()) {
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(WheelView.this, index);
                        }
                    }
                }
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // The old adapter is unregistered so its data changes no longer refresh this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        refresh();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Does nothing without items; the index is clamped to the valid range, and listeners fire
        // only on an actual change.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            refresh();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private void refresh() {
        itemsDirty = true;
        requestLayout();
        invalidate();
    }

    /**
     * Scroll-start listeners fire once per gesture; justify clears the flag and fires the finish
     * listeners when the wheel comes to rest.
     */
    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /** 移动delta像素，越过一项的高度就改变当前项 */
    private void doScroll(int delta) {
        if (itemHeight == 0 || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // With item height 40, an offset of 30 plus a delta of 25 gives 55 and count 1, so the
        // previous item becomes current and 15 px remain. Division truncates toward zero, so the
        // remainder keeps the drag's sign.
        scrollingOffset += delta;
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        // Past either end, or pulling beyond the first or last item, the index is clamped, the
        // offset dropped and any fling stopped, so the wheel cannot scroll past its items.
        if ((pos < 0 || pos >= viewAdapter.getItemsCount()
                || (pos == 0 && scrollingOffset > 0)
                || (pos == viewAdapter.getItemsCount() - 1 && scrollingOffset < 0))) {
            pos = Math.max(0, Math.min(pos, viewAdapter.getItemsCount() - 1));
            scrollingOffset = 0;
            scroller.forceFinished(true);
        } else {
            scrollingOffset -= count * itemHeight;
        }
        setCurrentItem(pos);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        // Keeps a scrolling parent from taking over vertical drags.
        getParent().requestDisallowInterceptTouchEvent(true);
        gestureDetector.onTouchEvent(event);
        // On finger-up with no fling running, snaps straight away; when the detector has just
        // started a fling the scroller is busy, and scrollStep snaps when the fling ends.
        if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    /** 甩动结束后回到最近的一项 */
    private void justify() {
        if (scrollingOffset != 0) {
            int offset = scrollingOffset;
            // Snaps to whichever item is nearer: with item height 40, an offset of 25 scrolls
            // another 15 px onto the previous item, while an offset of 10 scrolls back 10 px.
            if (Math.abs(offset) > itemHeight / 2) {
                offset += offset > 0 ? -itemHeight : itemHeight;
            }
            lastScrollY = 0;
            // Scrolling by -offset makes doScroll bring scrollingOffset to 0 or to a full item,
            // and a full item then moves currentItem.
            scroller.startScroll(0, 0, 0, -offset, 200);
            postOnAnimation(scrollStep);
        } else if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /** 甩动和回位的每一帧 */
    private Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // Feeds doScroll the movement since the last frame; once the scroller finishes,
            // justify either snaps or, at zero offset, ends the scroll.
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                doScroll(y - lastScrollY);
                lastScrollY = y;
                if (scroller.isFinished()) {
                    justify();
                } else {
                    postOnAnimation(this);
                }
            }
        }
    };

    /** 按当前项重建可见项并测量 */
    private void buildItems(int width) {
        itemsLayout.removeAllViews();
        if (viewAdapter != null) {
            int half = VISIBLE_ITEMS / 2;
            // Builds VISIBLE_ITEMS + 2 rows, three above to three below the current item, so a
            // partly scrolled row can show at the top and bottom; positions outside the adapter
            // become empty items.
            for (int i = currentItem - half - 1; i <= currentItem + half + 1; i++) {
                View item = i >= 0 && i < viewAdapter.getItemsCount()
                        ? viewAdapter.getItem(i, null, itemsLayout) : viewAdapter.getEmptyItem(null, itemsLayout);
                if (item != null) {
                    itemsLayout.addView(item);
                }
            }
        }
        itemsLayout.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        // The first row's height stands for all rows, so the adapter's items are expected to share
        // one height.
        itemHeight = itemsLayout.getChildCount() > 0 ? itemsLayout.getChildAt(0).getMeasuredHeight() : 0;
        itemsDirty = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        buildItems(width);
        // Unless the parent fixes the height, the wheel is exactly VISIBLE_ITEMS items tall.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : itemHeight * VISIBLE_ITEMS;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemsDirty) {
            buildItems(getWidth());
        }
        if (itemHeight == 0) {
            return;
        }
        int centerTop = (getHeight() - itemHeight) / 2;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // Row 3 of the built rows, the current item, lands at centerTop: with height 200 and item
        // height 40, centerTop is 80 and the shift is 80 - 120 = -40, putting row 3 at 80;
        // scrollingOffset then moves all rows together.
        canvas.translate(0, centerTop - (VISIBLE_ITEMS / 2 + 1) * itemHeight + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        // The two lines frame the centre slot that holds the current item.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

}
